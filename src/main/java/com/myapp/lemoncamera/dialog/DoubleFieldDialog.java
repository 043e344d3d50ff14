/*
 * Opens a centred popup with a time field and a place field. Tapping the time passes its view to
 * the listener, and confirm closes the popup before sending both texts.
 */
package com.myapp.lemoncamera.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.myapp.lemoncamera.R;

/**
 * Edit popup of watermarks one, two and three: a time and a place.
 */
public class DoubleFieldDialog {

    public static void show(Activity activity, View parent, DoubleFieldListener listener) {
        PopupWindow popup = TextStickerDialog.open(activity, R.layout.popup_double_field, parent);
        View view = popup.getContentView();
        TextView time = view.findViewById(R.id.tv_time);
        time.setOnClickListener(v -> listener.onTimeClick(time));
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            popup.dismiss();
            // The time comes from the view's text at confirm, so it reflects what the listener
            // wrote into it.
            listener.onConfirm(time.getText().toString(), TextStickerDialog.text(view, R.id.et_place));
        });
    }
}
