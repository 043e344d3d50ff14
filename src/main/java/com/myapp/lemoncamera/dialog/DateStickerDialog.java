/*
 * Opens a centred popup for a date sticker's time, thing and day. Tapping the time field hands
 * that view to the listener so a chosen time can be written back into it. Confirm closes the popup
 * and sends the three current texts.
 */
package com.myapp.lemoncamera.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.myapp.lemoncamera.R;

/**
 * Edit popup of watermark five: a time, a thing and its day number.
 */
public class DateStickerDialog {

    public static void show(Activity activity, View parent, DateStickerListener listener) {
        PopupWindow popup = TextStickerDialog.open(activity, R.layout.popup_date_sticker, parent);
        View view = popup.getContentView();
        TextView time = view.findViewById(R.id.tv_time);
        time.setOnClickListener(v -> listener.onTimeClick(time));
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            popup.dismiss();
            // The time is read from the view at confirm, so whatever the listener wrote there is
            // sent; empty fields arrive as empty strings.
            listener.onConfirm(time.getText().toString(), TextStickerDialog.text(view, R.id.et_thing),
                    TextStickerDialog.text(view, R.id.et_day));
        });
    }
}
