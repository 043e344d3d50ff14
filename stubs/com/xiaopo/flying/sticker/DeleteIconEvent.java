// Stand-in for the sticker library (not served): removes the current sticker.
package com.xiaopo.flying.sticker;

public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onTouch(StickerView view, float lastX, float lastY, float x, float y, boolean up) {
        if (up)
            view.remove(view.getCurrentSticker());
    }
}
