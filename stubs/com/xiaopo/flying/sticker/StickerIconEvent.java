// Stand-in for the sticker library (not served): what a touch on an icon does.
package com.xiaopo.flying.sticker;

public interface StickerIconEvent {
    /** The finger moved from (lastX, lastY) to (x, y), or was lifted there. */
    void onTouch(StickerView view, float lastX, float lastY, float x, float y, boolean up);
}
