package com.myapp.lemoncamera.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.myapp.lemoncamera.R;

/**
 * Popup at a button with the four watermarks to choose from.
 */
public class WatermarkMenuDialog {

    /** A choice closes the popup and is handed to listener as the clicked rl_ view. */
    public static void show(Activity activity, View anchor, final View.OnClickListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.popup_watermark_menu, null);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View.OnClickListener choice = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                listener.onClick(v);
            }
        };
        for (int id : new int[]{R.id.rl_one, R.id.rl_two, R.id.rl_three, R.id.rl_five})
            view.findViewById(id).setOnClickListener(choice);
        popup.showAsDropDown(anchor);
    }
}
