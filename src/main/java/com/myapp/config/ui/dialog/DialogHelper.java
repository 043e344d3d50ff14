package com.myapp.config.ui.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialogs shared by the app's screens.
 */
public class DialogHelper {

    /**
     * Asks whether to leave the screen. onConfirm runs on the confirm button; cancel only closes
     * the dialog.
     */
    public static void showExitDialog(Activity activity, MaterialDialog.SingleButtonCallback onConfirm) {
        new MaterialDialog.Builder(activity)
                .content("退出后未保存的水印将会丢失，确定退出吗？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(onConfirm)
                .show();
    }
}
