/*
 * Lets the user pick an image, show it in a PhotoView and lay movable stickers over it in a
 * StickerView: a default text sticker, or a watermark made by inflating a layout, filling its
 * TextViews and rendering it to a bitmap. Tapping a sticker opens an edit dialog whose confirm
 * callback rebuilds that sticker's drawable through createWatermarkDrawable, chosen by the layout
 * id the DrawableSticker carries. imagePath is the shared gate: the watermark and text buttons do
 * nothing but toast until a pick has set it. Date fields get a DatePickerDialog created fresh on
 * each tap, and any picker still held is destroyed in onDestroy.
 */
package com.myapp.lemoncamera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.chrisbanes.photoview.PhotoView;
import com.myapp.config.ui.dialog.DialogHelper;
import com.myapp.lemoncamera.dialog.DateStickerDialog;
import com.myapp.lemoncamera.dialog.DateStickerListener;
import com.myapp.lemoncamera.dialog.DoubleFieldDialog;
import com.myapp.lemoncamera.dialog.DoubleFieldListener;
import com.myapp.lemoncamera.dialog.StickerTextEditDialog;
import com.myapp.lemoncamera.dialog.TextStickerDialog;
import com.myapp.lemoncamera.dialog.WatermarkMenuDialog;
import com.myapp.lemoncamera.picker.ImagePicker;
import com.myapp.lemoncamera.util.DateFormatter;
import com.myapp.lemoncamera.util.FileSaver;
import com.myapp.lemoncamera.watermark.datepicker.DateFormatUtil;
import com.myapp.lemoncamera.watermark.datepicker.DatePickerDialog;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipIconEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.util.Arrays;

public class WaterMarkActivity extends Activity implements View.OnClickListener {
    private PhotoView photoView;
    private StickerView stickerView;
    /**
     * Set from the picked Uri's path and never cleared; only its emptiness is checked, as the
     * "image loaded" test for the watermark and text buttons.
     */
    private String imagePath;

    /**
     * datePicker is replaced on every showDatePicker call, so callers must run showDatePicker
     * before datePicker.show or the first tap would find it null.
     */
    private DatePickerDialog datePicker, lastDatePicker;

    /**
     * The picker drives the whole pick flow, so both onActivityResult and
     * onRequestPermissionsResult must be forwarded to it.
     */
    private ImagePicker imagePicker = new ImagePicker();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the picker match its own request and hand the image to the listener
        // given in pickImage.
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                // With cropping off, the picked image goes straight to the listener below.
                imagePicker.setCropEnabled(false);
                imagePicker.pickImage(this, new ImagePicker.ImageResultListener() {
                    @Override
                    public void onImageResult(Uri imageUri) {
                        // The stored path is only tested for emptiness later; the view itself
                        // loads from the Uri.
                        imagePath = imageUri.getPath();
                        photoView.setImageURI(imageUri);
                    }
                });
                break;
            case R.id.btn_cancle:
                // While a sticker is selected the exit dialog asks first and its callback
                // finishes; otherwise the activity finishes at once.
                if (stickerView.getCurrentSticker() != null) {
                    DialogHelper.showExitDialog(WaterMarkActivity.this, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            finish();
                        }
                    });
                } else
                    finish();
                break;
            case R.id.btn_watermark:
                // Without an image there is nothing to stamp, so the menu is not shown.
                if (TextUtils.isEmpty(imagePath)) {
                    Toast.makeText(this, "请先添加一张图像", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The menu is anchored at the pressed button; its handler switches on the id of
                // the chosen row, and any other id does nothing.
                WatermarkMenuDialog.show(this, v, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.rl_one:
                                // Earlier drawable stickers are cleared first so the new watermark
                                // replaces them instead of stacking.
                                removeDrawableStickers();
                                addWatermarkSticker(R.layout.watermark_one);
                                break;
                            case R.id.rl_two:
                                removeDrawableStickers();
                                addWatermarkSticker(R.layout.watermark_two);
                                break;
                            case R.id.rl_three:
                                removeDrawableStickers();
                                addWatermarkSticker(R.layout.watermark_three);
                                break;
                            case R.id.rl_five:
                                removeDrawableStickers();
                                addWatermarkSticker(R.layout.watermark_five);
                                break;
                        }
                    }
                });
                break;
            case R.id.btn_text:
                if (TextUtils.isEmpty(imagePath)) {
                    Toast.makeText(this, "请先添加一张图像", Toast.LENGTH_SHORT).show();
                    return;
                }
                // resizeText runs after text and size are set so the sticker's bounds fit the text
                // before it is added.
                TextSticker textSticker = new TextSticker(getApplicationContext());
                textSticker.setText("水印相机");
                textSticker.setTextColor(Color.WHITE);//设置贴图文字颜色
                textSticker.setTextSize(15.0F);//设置贴图文字大小
                textSticker.resizeText();
                stickerView.addSticker(textSticker, 1);
                break;
            case R.id.btn_save:

                // When createFile returns null nothing is written and only the failure toast
                // shows.
                File result = FileSaver.createFile(this, "Lemon");
                if (result != null) {
                    stickerView.save(result);
                    Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(this, "the file is null！", Toast.LENGTH_SHORT).show();
                break;

        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark);
        // initViews must run before setupStickerListener, which uses the stickerView field it
        // assigns.
        initViews();
        setupStickerListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any date picker still referenced when the activity goes away; either field may
        // be null if no date was ever edited.
        if (lastDatePicker != null)
            lastDatePicker.destroy();
        if (datePicker != null)
            datePicker.destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker sees the result first; code 110 is then the storage-permission request made
        // in setupStickerListener.
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        if (requestCode == 110) {
            // An empty grantResults, as when the request is interrupted, counts as denied and
            // sends the user to this package's app details screen in Settings.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //已经授权
                Toast.makeText(WaterMarkActivity.this, "授权成功！", Toast.LENGTH_SHORT).show();
            } else {
                //未授权
                Toast.makeText(WaterMarkActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                //引导用户到设置中去进行设置
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        }
    }

    /**
     * All five buttons share this activity's onClick, which switches on the view id.
     */
    private void initViews() {
        photoView = findViewById(R.id.pv);
        stickerView = findViewById(R.id.sticker_view);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
        findViewById(R.id.btn_watermark).setOnClickListener(this);
        findViewById(R.id.btn_text).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    /**
     * remove only drawable stickers
     */
    private void removeDrawableStickers() {
        // Walks the stickers by index and removes those that are DrawableSticker instances, so
        // text stickers stay in place.
        for (int i = 0; i < stickerView.getStickerCount(); i++) {
            if (stickerView.getSticker(i) instanceof DrawableSticker) {
                stickerView.remove(stickerView.getSticker(i));
            }
        }
    }


    private void setupStickerListener() {
        // The runtime check runs only on API 23 and up; the answer arrives in
        // onRequestPermissionsResult with code 110.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(WaterMarkActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                //未授权权限，弹出授权提示框
                ActivityCompat.requestPermissions(WaterMarkActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 110);
            }
        }
        // 设置水印贴图的回调，这里多用来监听贴图事件的反馈。
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(@NonNull final Sticker sticker) {
                // For text stickers, an empty edited text keeps the old text while colour and
                // centring still apply; resizeText refits the bounds before replace swaps the
                // sticker in and invalidate redraws.
                if (sticker instanceof TextSticker) {  //文字贴图
                    TextStickerDialog.show(WaterMarkActivity.this, stickerView, new StickerTextEditDialog()  {

                        @Override
                        public void onTextEdited(String text, int color) {
                            TextSticker textSticker = (TextSticker) sticker;
                            if (!TextUtils.isEmpty(text)) {
                                textSticker.setText(text);
                            }
                            textSticker.setTextColor(color);
                            textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                            textSticker.resizeText();
                            stickerView.replace(textSticker);
                            stickerView.invalidate();
                        }

                    });
                } else if (sticker instanceof DrawableSticker) {  //水印贴图
                    // The layout id stored at creation picks both the dialog and the layout to
                    // rebuild with; watermark_five uses the three-field date dialog and the others
                    // the two-field one, while an unmatched id does nothing.
                    switch (((DrawableSticker) sticker).getLayoutId()) {
                        case R.layout.watermark_one:
                            DoubleFieldDialog.show(WaterMarkActivity.this, stickerView, new DoubleFieldListener() {
                                @Override
                                public void onTimeClick(TextView textView) {
                                    // showDatePicker creates the picker bound to this TextView and
                                    // fills it with the current time, which the picker also opens
                                    // on.
                                    showDatePicker(textView);
                                    datePicker.show(DateFormatUtil.longToString(System.currentTimeMillis(), true));
                                }

                                @Override
                                public void onConfirm(String first, String second) {
                                    // The same sticker object gets a new drawable built from the
                                    // dialog's values, and replace swaps it in where it stands.
                                    sticker.setDrawable(createWatermarkDrawable(R.layout.watermark_one, first, second));//设置贴图
                                    stickerView.replace(sticker);
                                    stickerView.invalidate();
                                }
                            });
                            break;
                        case R.layout.watermark_two:
                            DoubleFieldDialog.show(WaterMarkActivity.this, stickerView, new DoubleFieldListener() {
                                @Override
                                public void onTimeClick(TextView textView) {
                                    showDatePicker(textView);
                                    datePicker.show(DateFormatUtil.longToString(System.currentTimeMillis(), true));
                                }

                                @Override
                                public void onConfirm(String first, String second) {
                                    sticker.setDrawable(createWatermarkDrawable(R.layout.watermark_two, first, second));//设置贴图
                                    stickerView.replace(sticker);
                                    stickerView.invalidate();
                                }
                            });
                            break;
                        case R.layout.watermark_three:
                            DoubleFieldDialog.show(WaterMarkActivity.this, stickerView, new DoubleFieldListener() {
                                @Override
                                public void onTimeClick(TextView textView) {
                                    showDatePicker(textView);
                                    datePicker.show(DateFormatUtil.longToString(System.currentTimeMillis(), true));
                                }

                                @Override
                                public void onConfirm(String first, String second) {
                                    sticker.setDrawable(createWatermarkDrawable(R.layout.watermark_three, first, second));//设置贴图
                                    stickerView.replace(sticker);
                                    stickerView.invalidate();
                                }
                            });
                            break;
                        case R.layout.watermark_five:
                            DateStickerDialog.show(WaterMarkActivity.this, stickerView, new DateStickerListener() {

                                @Override
                                public void onTimeClick(TextView textView) {
                                    showDatePicker(textView);
                                    datePicker.show(DateFormatUtil.longToString(System.currentTimeMillis(), true));
                                }

                                @Override
                                public void onConfirm(String first, String second, String third) {
                                    // createWatermarkDrawable takes only two strings, so thing and
                                    // day travel joined by "#" and are split again there; "trip"
                                    // and "5" become "trip#5".
                                    sticker.setDrawable(createWatermarkDrawable(R.layout.watermark_five, first, second + "#" + third));//设置贴图
                                    stickerView.replace(sticker);
                                    stickerView.invalidate();
                                }
                            });
                            break;
                    }
                }
            }

            // The remaining callbacks are left empty, so only a click on a sticker leads to any
            // action.
            @Override
            public void a(@NonNull Sticker sticker) {
            }

            @Override
            public void f(@NonNull Sticker sticker) {
            }

            @Override
            public void h(@NonNull Sticker sticker) {
            }

            @Override
            public void c(@NonNull Sticker sticker) {
            }

            @Override
            public void b(@NonNull Sticker sticker) {
            }

            @Override
            public void d(@NonNull Sticker sticker) {
            }

            @Override
            public void g(@NonNull Sticker sticker) {
            }
        });
    }

    /**
     * Each call resets the icon set, background, lock and constraint on the whole StickerView,
     * then adds a sticker drawn with empty fields so the layout's own text shows; the layout id
     * goes into the sticker for later click handling.
     */
    private void addWatermarkSticker(int layoutId) {
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.setIconEvent(new FlipIconEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon,  zoomIcon, flipIcon));

        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        //使用UI中的view设置bitmap生成贴图
        stickerView.addSticker(new DrawableSticker(createWatermarkDrawable(layoutId, "", ""), layoutId));
    }

    //根据水印layout文件生成贴图bitmap
    private Drawable createWatermarkDrawable(int layoutId, String first, String second) {
        View view = getLayoutInflater().inflate(layoutId, null);

        // Each case fills its TextViews; empty inputs fall back to text already in the layout,
        // which is how the empty strings from addWatermarkSticker yield the defaults. Any other
        // layout id is rendered unchanged.
        switch (layoutId) {
            case R.layout.watermark_one:
                TextView time = view.findViewById(R.id.tx_time);
                TextView place = view.findViewById(R.id.tx_place);

                if (TextUtils.isEmpty(first))
                    first = time.getText().toString();
                if (TextUtils.isEmpty(second))
                    second = place.getText().toString();
                time.setText(first);
                place.setText(second);
                break;
            case R.layout.watermark_two:
                TextView year2 = view.findViewById(R.id.tx_year);
                TextView week = view.findViewById(R.id.tx_week);

                if (TextUtils.isEmpty(first))
                    first = year2.getText().toString();
                year2.setText(first);
                // The weekday is derived from the date text, so both stay in step; second is not
                // used by this layout.
                week.setText(DateFormatter.getWeek(first));
                break;
            case R.layout.watermark_three:
                TextView time3 = view.findViewById(R.id.tx_time);
                TextView year3 = view.findViewById(R.id.tx_year);
                TextView place3 = view.findViewById(R.id.tx_place);

                // This layout falls back to a fixed time string rather than layout text, because
                // both the date and the time view are derived from it by DateFormatter.
                if (TextUtils.isEmpty(first))
                    first = "2019.11.11 12:00";
                if (TextUtils.isEmpty(second))
                    second = place3.getText().toString();
                year3.setText(DateFormatter.getDate(first));
                time3.setText(DateFormatter.getTime(first));
                // Places longer than six characters drop to size 5 (scaled pixels, the default
                // unit for setTextSize); a seven-character place shrinks, a six-character one
                // keeps the layout size. The view is inflated fresh each call, so the shrink never
                // carries over.
                if (second.length() > 6)
                    place3.setTextSize(5);
                place3.setText(second);
                break;
            case R.layout.watermark_five:
                TextView day = view.findViewById(R.id.tx_day);
                TextView thing = view.findViewById(R.id.tx_thing);
                TextView year5 = view.findViewById(R.id.tx_year);

                if (TextUtils.isEmpty(first))
                    first = "2019.11.11 12:00";
                // This date view shows the whole first string as given, with no DateFormatter
                // step.
                year5.setText(first);
                // An empty second value leaves the thing and day views with their layout text. A
                // non-empty value is split at its "#" keeping empty parts, so "trip#5" shows "trip"
                // and "第5天", and an empty thing or day ("#5", "trip#", "#") shows as empty.
                if (!TextUtils.isEmpty(second)) {
                    thing.setText(second.split("#", -1)[0]);
                    day.setText("第" + second.split("#", -1)[1] + "天");
                }
                break;
        }
        // The view is never attached to a window; it is only measured and drawn off-screen, and
        // the bitmap becomes the sticker's drawable.
        Bitmap bitmap = viewToBitmap(view);
        return new BitmapDrawable(bitmap);
    }

    private Bitmap viewToBitmap(View v) {
        // UNSPECIFIED in both directions lets the view take its natural content size; without
        // measure and layout its size would be zero and the cache would hold nothing.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    private void showDatePicker(final TextView textView) {
        // The field shows the current time at once; the picker's range runs from a fixed start up
        // to now, and a selected time is written back in the same format.
        String initTime = DateFormatUtil.longToString(System.currentTimeMillis(), true);
        textView.setText(initTime);
        datePicker = new DatePickerDialog(this, new DatePickerDialog.DateSelectListener() {
            @Override
            public void onTimeSelected(long millis) {
                textView.setText(DateFormatUtil.longToString(millis, true));
            }
        }, "2000.01.01 00:00", initTime);
        // These settings are applied here so that callers only need to call show with an opening
        // time.
        datePicker.setCancelable(true);
        datePicker.setCanShowPreciseTime(true);
        datePicker.setScrollLoop(true);
        datePicker.setCanShowAnim(true);
    }
}
