// Stand-in for the sticker library's zoom event (a shrunk build, not served): scales the current
// sticker about its centre as the finger moves away from it or towards it.
package com.xiaopo.flying.sticker;

public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView view, float lastX, float lastY, float x, float y) {
        Sticker sticker = view.getCurrentSticker();
        float[] c = sticker.point(4);
        float before = (float) Math.hypot(lastX - c[0], lastY - c[1]);
        if (before > 0) {
            float scale = (float) Math.hypot(x - c[0], y - c[1]) / before;
            sticker.matrix.postScale(scale, scale, c[0], c[1]);
        }
    }
}
