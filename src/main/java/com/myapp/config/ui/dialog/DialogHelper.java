/*
 * Shows a confirm-or-cancel dialog warning that unsaved watermarks are lost; only the confirm
 * button runs the given callback, and cancel runs nothing.
 */
package com.myapp.config.ui.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogHelper {

    /** Asks whether to leave; onConfirm runs on confirm. */
    public static void showExitDialog(Activity activity, MaterialDialog.SingleButtonCallback onConfirm) {
        new MaterialDialog.Builder(activity)
                .content("确定退出吗？未保存的水印将会丢失。")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(onConfirm)
                .show();
    }
}
