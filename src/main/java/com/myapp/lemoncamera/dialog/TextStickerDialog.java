/*
 * Holds the shared popup helpers for the sticker edit dialogs: inflate a layout into a focusable
 * wrap-content popup, centre it over a view, and read a field's text. The other dialogs reuse
 * these helpers. Its own popup sends the typed text and a colour taken from a radio group.
 */
package com.myapp.lemoncamera.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.myapp.lemoncamera.R;

/**
 * Edit popup of a text sticker: its text and one of a few colours.
 */
public class TextStickerDialog {

    public static void show(Activity activity, View parent, StickerTextEditDialog listener) {
        PopupWindow popup = open(activity, R.layout.popup_text_sticker, parent);
        View view = popup.getContentView();
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            popup.dismiss();
            int checked = ((RadioGroup) view.findViewById(R.id.rg_color)).getCheckedRadioButtonId();
            // Any id other than the black or red button gives white, including -1 when nothing is
            // checked.
            int color = checked == R.id.rb_black ? Color.BLACK : checked == R.id.rb_red ? Color.RED : Color.WHITE;
            listener.onTextEdited(text(view, R.id.et_text), color);
        });
    }

    /** A focusable popup of the layout. */
    static PopupWindow popup(Activity activity, int layoutId) {
        // Focusable so its edit fields can take input; inflating with a null root drops the root
        // view's own layout params.
        return new PopupWindow(activity.getLayoutInflater().inflate(layoutId, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /** Opens the layout centred over parent. */
    static PopupWindow open(Activity activity, int layoutId, View parent) {
        PopupWindow popup = popup(activity, layoutId);
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return popup;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
