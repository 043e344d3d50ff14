// Stand-in for the sticker library (not served): the flip event, mirroring the current sticker.
package com.xiaopo.flying.sticker;

public class FlipIconEvent implements StickerIconEvent {
    @Override
    public void onTouch(StickerView view, float lastX, float lastY, float x, float y, boolean up) {
        Sticker sticker = view.getCurrentSticker();
        if (up)
            sticker.matrix.preScale(-1, 1, sticker.width / 2f, sticker.height / 2f);
    }
}
