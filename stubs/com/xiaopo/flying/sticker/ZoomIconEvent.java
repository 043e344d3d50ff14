// Stand-in for the sticker library (not served): scales the current sticker as the finger moves.
package com.xiaopo.flying.sticker;

public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onTouch(StickerView view, float lastX, float lastY, float x, float y, boolean up) {
        Sticker sticker = view.getCurrentSticker();
        float[] c = sticker.point(4);
        float before = (float) Math.hypot(lastX - c[0], lastY - c[1]);
        if (!up && before > 0) {
            float scale = (float) Math.hypot(x - c[0], y - c[1]) / before;
            sticker.matrix.postScale(scale, scale, c[0], c[1]);
        }
    }
}
