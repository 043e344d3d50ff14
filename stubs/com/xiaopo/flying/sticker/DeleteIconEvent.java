// Stand-in for the sticker library's delete event (a shrunk build, not served): removes the current sticker.
package com.xiaopo.flying.sticker;

public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view) {
        view.c(view.getCurrentSticker());
    }
}
