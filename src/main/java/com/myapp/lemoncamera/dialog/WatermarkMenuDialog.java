package com.myapp.lemoncamera.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.myapp.lemoncamera.R;

/**
 * Popup at a button with the four watermarks to choose from; a choice closes it and goes to the listener.
 */
public class WatermarkMenuDialog {

    public static void show(Activity activity, View anchor, View.OnClickListener listener) {
        PopupWindow popup = TextStickerDialog.popup(activity, R.layout.popup_watermark_menu);
        View view = popup.getContentView();
        View.OnClickListener choice = v -> {
            popup.dismiss();
            listener.onClick(v);
        };
        for (int id : new int[]{R.id.rl_one, R.id.rl_two, R.id.rl_three, R.id.rl_five})
            view.findViewById(id).setOnClickListener(choice);
        popup.showAsDropDown(anchor);
    }
}
