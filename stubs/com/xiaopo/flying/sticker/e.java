// Stand-in for the sticker library's flip event (a shrunk build, not served): mirrors the current
// sticker left to right.
package com.xiaopo.flying.sticker;

public class e implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view) {
        Sticker sticker = view.getCurrentSticker();
        sticker.matrix.preScale(-1, 1, sticker.width / 2f, sticker.height / 2f);
    }
}
