// Stand-in for the sticker library (not served): draws stickers over its children, drags the current
// one, runs its icons' events.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private Sticker current;
    private BitmapStickerIcon touchedIcon;
    private boolean locked, constrained;
    private float lastX, lastY;
    private OnStickerOperationListener listener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, 1);
    }

    /** Adds the sticker centred (position 1, the only one used), as the current one. */
    public void addSticker(Sticker sticker, int position) {
        // The position argument is ignored and every sticker is centred. The sticker library
        // instead places it by its position flags.
        sticker.matrix.setTranslate((getWidth() - sticker.width) / 2f, (getHeight() - sticker.height) / 2f);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getSticker(int index) {
        return stickers.get(index);
    }

    public void remove(Sticker sticker) {
        if (sticker == current)
            current = null;
        stickers.remove(sticker);
        invalidate();
    }

    /** Puts the sticker in the current one's place. */
    public void replace(Sticker sticker) {
        if (current == null)
            return;
        if (sticker != current)
            sticker.matrix.set(current.matrix);
        stickers.set(stickers.indexOf(current), sticker);
        current = sticker;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
    }

    /** Locked: touches pass to the children. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Constrained: a dragged sticker's centre stays inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Saves children and stickers, without icons, as PNG and to the gallery. */
    public void save(File file) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Sticker shown = current;
        current = null;
        draw(new Canvas(bitmap));
        current = shown;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, file.getName(), null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers)
            sticker.draw(canvas);
        if (current != null)
            for (BitmapStickerIcon icon : icons) {
                icon.drawable.setBounds(iconBounds(icon));
                icon.drawable.draw(canvas);
            }
    }

    /**
     * Only one-finger taps and drags are handled here, while the sticker library also does pinch
     * zoom and rotation.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked)
            return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = iconAt(x, y);
                if (touchedIcon == null) {
                    current = stickerAt(x, y);
                    // The click is reported on touch down, even before a drag; the sticker library
                    // reports it when a touch that barely moved is lifted.
                    if (current != null && listener != null)
                        listener.onStickerClicked(current);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null)
                    touchedIcon.event.onTouch(this, lastX, lastY, x, y, false);
                else if (current != null)
                    move(x - lastX, y - lastY);
                break;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null)
                    touchedIcon.event.onTouch(this, lastX, lastY, x, y, true);
                touchedIcon = null;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return current != null || touchedIcon != null;
    }

    private void move(float dx, float dy) {
        current.matrix.postTranslate(dx, dy);
        if (constrained) {
            float[] c = current.point(4);
            current.matrix.postTranslate(Math.max(0, Math.min(getWidth(), c[0])) - c[0],
                    Math.max(0, Math.min(getHeight(), c[1])) - c[1]);
        }
    }

    private Rect iconBounds(BitmapStickerIcon icon) {
        float[] at = current.point(icon.corner);
        int w = icon.drawable.getIntrinsicWidth() / 2, h = icon.drawable.getIntrinsicHeight() / 2;
        return new Rect((int) at[0] - w, (int) at[1] - h, (int) at[0] + w, (int) at[1] + h);
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        if (current != null)
            for (BitmapStickerIcon icon : icons)
                if (iconBounds(icon).contains((int) x, (int) y))
                    return icon;
        return null;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--)
            if (stickers.get(i).contains(x, y))
                return stickers.get(i);
        return null;
    }

    public interface OnStickerOperationListener {
        void a(Sticker sticker);
        void b(Sticker sticker);
        void c(Sticker sticker);
        void d(Sticker sticker);
        void onStickerClicked(Sticker sticker);
        void f(Sticker sticker);
        void g(Sticker sticker);
        void h(Sticker sticker);
    }
}
