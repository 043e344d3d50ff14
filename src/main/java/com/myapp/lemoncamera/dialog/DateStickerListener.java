/*
 * Callbacks of the date sticker popup: a time tap, then the confirmed texts.
 */
package com.myapp.lemoncamera.dialog;

import android.widget.TextView;

public interface DateStickerListener {
    void onTimeClick(TextView textView);

    void onConfirm(String time, String thing, String day);
}
