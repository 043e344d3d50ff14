// Stand-in for the sticker library (not served): a drawable sticker keeping its layout id.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class f extends Sticker {
    private final int layoutId;

    public f(Drawable drawable, int layoutId) {
        this.layoutId = layoutId;
        a(drawable);
    }

    public int h() {
        return layoutId;
    }
}
