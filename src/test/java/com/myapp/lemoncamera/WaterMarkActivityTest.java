/*
 * Robolectric tests that drive the watermark screen through clicks, shadowed permission grants, a
 * fake gallery result and touches on the sticker view. The helpers chain as the screen works: pick
 * grants storage, taps add and answers the gallery intent; watermark opens the menu popup and
 * chooses an entry; touch taps the sticker centre to open its edit popup; and confirm fills a
 * field and presses confirm. JUnit makes a new instance per test, so each test gets a fresh
 * activity from the field initialisers.
 */
package com.myapp.lemoncamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.myapp.lemoncamera.util.DateFormatter;
import com.myapp.lemoncamera.watermark.datepicker.DatePickerDialog;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WaterMarkActivityTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};

    /**
     * setup() runs create, start and resume, so the view fields below can be found.
     */
    private final WaterMarkActivity activity = Robolectric.buildActivity(WaterMarkActivity.class).setup().get();
    private final StickerView stickers = activity.findViewById(R.id.sticker_view);

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Granting first makes the picker skip its permission request and start the gallery right
     * away.
     */
    private void pick() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        click(R.id.btn_add);
        answerGallery();
    }

    private void answerGallery() {
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The URI points at a drawable of the app's own package, so the image view can load it
        // without a real gallery.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(
                Uri.parse("android.resource://com.myapp.lemoncamera/" + R.drawable.sticker_ic_flip_white_18dp)));
    }

    private PopupWindow popup() {
        // Always the latest popup, so each helper acts on whichever popup opened last.
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    private <T extends View> T inPopup(int id) {
        return popup().getContentView().findViewById(id);
    }

    private void watermark(int choice) {
        click(R.id.btn_watermark);
        inPopup(choice).performClick();
        assertFalse(popup().isShowing());
    }

    /** Touches near the centre, where stickers are added. */
    private void touch() {
        // A down then up with no move selects the sticker under the point, which opens its edit
        // popup.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    stickers.getWidth() / 2f - 1, stickers.getHeight() / 2f - 1, 0));
    }

    private void confirm(int field, String text) {
        this.<TextView>inPopup(field).setText(text);
        inPopup(R.id.btn_confirm).performClick();
    }

    private static NumberPicker turn(DatePickerDialog picker, int wheel, int value) {
        NumberPicker turned = picker.findViewById(wheel);
        turned.setValue(value);
        // Setting a NumberPicker value from code fires no change listener, so the dialog's handler
        // is called directly.
        picker.onValueChange(turned, 0, value);
        return turned;
    }

    @Test
    public void launchShowsTheButtonsAndAsksForStorage() {
        // The photo sits inside the sticker view, so saving that view includes the photo.
        assertEquals(stickers, activity.findViewById(R.id.pv).getParent());
        for (int id : new int[]{R.id.btn_add, R.id.btn_cancle, R.id.btn_watermark, R.id.btn_text, R.id.btn_save})
            assertTrue(((TextView) activity.findViewById(id)).getText().length() > 0);
        // 110 is the screen's own storage request at launch, not the picker's.
        assertEquals(110, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void permissionAnswerToastsOrOpensSettings() {
        activity.onRequestPermissionsResult(110, STORAGE, GRANTED);
        assertEquals("授权成功！", ShadowToast.getTextOfLatestToast());
        // An empty result counts as a denial and opens this app's settings page.
        activity.onRequestPermissionsResult(110, new String[0], new int[0]);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.myapp.lemoncamera"), settings.getData());
    }

    @Test
    public void addImageAsksForThePickersPermissionThenShowsThePhoto() {
        click(R.id.btn_add);
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // The picker uses its own request code, and the gallery opens only after a grant for that
        // code is forwarded.
        assertNotEquals(110, code);
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(code, STORAGE, GRANTED);
        answerGallery();
        assertNotNull(((ImageView) activity.findViewById(R.id.pv)).getDrawable());
    }

    @Test
    public void watermarkNeedsAnImageAndAChoiceReplacesTheLastOne() {
        click(R.id.btn_watermark);
        // Without an image the watermark button only shows a toast.
        assertEquals("请先添加一张图像", ShadowToast.getTextOfLatestToast());
        pick();
        watermark(R.id.rl_one);
        watermark(R.id.rl_five);
        // A second choice replaces the current watermark rather than adding another, so the count
        // stays 1.
        assertEquals(1, stickers.getStickerCount());
        assertEquals(R.layout.watermark_five, ((DrawableSticker) stickers.getCurrentSticker()).getLayoutId());
    }

    @Test
    public void cancelAsksOnlyWhileAStickerIsCurrent() {
        pick();
        click(R.id.btn_text);
        click(R.id.btn_cancle);
        // With a sticker current, cancel shows the exit dialog instead of finishing; only its
        // positive button finishes the activity.
        assertFalse(activity.isFinishing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelWithoutAStickerFinishes() {
        click(R.id.btn_cancle);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesToTheGalleryOrSaysTheFileIsNull() {
        // With storage unmounted there is no file to write, and the screen reports it in a toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        click(R.id.btn_save);
        assertEquals("the file is null！", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(R.id.btn_save);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // A save both writes a file into the Lemon folder and inserts one gallery entry.
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Lemon").list().length);
    }

    @Test
    public void textNeedsAnImageThenTouchingTheStickerEditsTextAndColour() {
        click(R.id.btn_text);
        // Without an image the text button adds nothing.
        assertEquals(0, stickers.getStickerCount());
        pick();
        click(R.id.btn_text);
        assertEquals("水印相机", getField(stickers.getCurrentSticker(), "text"));
        touch();
        inPopup(R.id.rb_red).performClick();
        confirm(R.id.et_text, "你好");
        Object sticker = stickers.getCurrentSticker();
        assertEquals("你好", getField(sticker, "text"));
        assertEquals(Color.RED, ((TextPaint) getField(sticker, "paint")).getColor());
        touch();
        // Confirming an empty text keeps the previous text instead of clearing it.
        confirm(R.id.et_text, "");
        assertEquals("你好", getField(sticker, "text"));
    }

    @Test
    public void watermarkOneTakesATimeKeptInThePickersRangeAndAPlaceAndFallsBackWhenEmpty() {
        pick();
        watermark(R.id.rl_one);
        // The default width is kept to check that a long place widens the sticker and an empty
        // place restores it.
        int width = (int) getField(stickers.getCurrentSticker(), "width");
        touch();
        TextView time = inPopup(R.id.tv_time);
        time.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Asking for the 31st is expected to come back as today's day through the picker's range
        // clamp, so this depends on the range the screen passes.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), turn(picker, R.id.np_day, 31).getValue());
        // 2019 must lie inside the picker's range for the confirmed time to start with it.
        turn(picker, R.id.np_year, 2019);
        picker.findViewById(R.id.btn_confirm).performClick();
        assertTrue(time.getText().toString().startsWith("2019."));
        confirm(R.id.et_place, "一个比默认时间长得多的很长很长很长的地名");
        assertTrue((int) getField(stickers.getCurrentSticker(), "width") > width);
        touch();
        confirm(R.id.et_place, "");
        assertEquals(width, (int) getField(stickers.getCurrentSticker(), "width"));
    }

    @Test
    public void watermarkFiveTakesAnEmptyDay() {
        pick();
        watermark(R.id.rl_five);
        touch();
        // Only the day is left empty, and the sticker is still replaced rather than removed, so
        // the count stays 1.
        this.<TextView>inPopup(R.id.et_thing).setText("旅行");
        confirm(R.id.et_day, "");
        assertEquals(1, stickers.getStickerCount());
    }

    @Test
    public void dateFormatterSplitsTheTimeAndNamesItsWeekday() {
        // Weekday names are the Chinese locale's full names, from pattern EEEE.
        assertEquals("星期一", DateFormatter.getWeek("2019.11.11 12:00"));
        assertEquals("星期日", DateFormatter.getWeek("2026.12.13 23:59"));
        // The date part comes back unchanged, and HH:mm keeps the hour's leading zero.
        assertEquals("2024.02.29", DateFormatter.getDate("2024.02.29 09:05"));
        assertEquals("09:05", DateFormatter.getTime("2024.02.29 09:05"));
    }
}
