// Stand-in for the sticker library's drawable sticker (a shrunk build, not served) that keeps the id
// of the layout its drawable was drawn from.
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
