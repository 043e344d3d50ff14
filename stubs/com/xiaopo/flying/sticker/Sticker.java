// Stand-in for the sticker library (not served): a drawable placed on the StickerView by a matrix.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class Sticker {
    final Matrix matrix = new Matrix();
    Drawable drawable;
    int width, height;

    /** Shows the drawable, at its own size. */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        width = drawable.getIntrinsicWidth();
        height = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);
    }

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    void drawContent(Canvas canvas) {
        if (drawable != null)
            drawable.draw(canvas);
    }

    /** Corner 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, or 4 the centre, on the view. */
    float[] point(int corner) {
        float[] point = corner == 4 ? new float[]{width / 2f, height / 2f}
                : new float[]{corner % 2 * width, corner / 2 * height};
        matrix.mapPoints(point);
        return point;
    }

    boolean contains(float x, float y) {
        RectF bounds = new RectF(0, 0, width, height);
        matrix.mapRect(bounds);
        return bounds.contains(x, y);
    }
}
