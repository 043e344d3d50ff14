// Stand-in for the sticker library's icon event (a shrunk build, not served): what a touch on an
// icon of the current sticker does.
package com.xiaopo.flying.sticker;

public interface StickerIconEvent {
    /** The finger moved from (lastX, lastY) to (x, y). */
    default void onActionMove(StickerView view, float lastX, float lastY, float x, float y) {
    }

    default void onActionUp(StickerView view) {
    }
}
