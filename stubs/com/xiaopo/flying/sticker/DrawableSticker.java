// Stand-in for the sticker library (not served): a drawable sticker keeping its layout id.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    private final int layoutId;

    public DrawableSticker(Drawable drawable, int layoutId) {
        this.layoutId = layoutId;
        setDrawable(drawable);
    }

    public int getLayoutId() {
        return layoutId;
    }
}
