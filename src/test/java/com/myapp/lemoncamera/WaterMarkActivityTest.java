package com.myapp.lemoncamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WaterMarkActivityTest {

    private WaterMarkActivity launch() {
        return Robolectric.buildActivity(WaterMarkActivity.class).setup().get();
    }

    @Test
    public void launchShowsTheButtonsAndAsksForStorage() {
        WaterMarkActivity activity = launch();
        assertEquals(activity.findViewById(R.id.sticker_view), activity.findViewById(R.id.pv).getParent());
        for (int id : new int[]{R.id.btn_add, R.id.btn_cancle, R.id.btn_watermark, R.id.btn_text, R.id.btn_save})
            assertTrue(((Button) activity.findViewById(id)).getText().length() > 0);
        assertEquals(110, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void permissionAnswerToastsOrOpensSettings() {
        WaterMarkActivity activity = launch();
        activity.onRequestPermissionsResult(110, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("授权成功！", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(110, new String[0], new int[0]);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.myapp.lemoncamera"), settings.getData());
    }
}
