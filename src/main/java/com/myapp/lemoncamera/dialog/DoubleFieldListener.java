package com.myapp.lemoncamera.dialog;

import android.widget.TextView;

public interface DoubleFieldListener {
    /** The time field was tapped; a time chosen for it is to be written into textView. */
    void onTimeClick(TextView textView);

    void onConfirm(String time, String place);
}
