/*
 * Keeps one selected time clamped between the start and end given at construction, and mirrors it
 * onto five NumberPicker wheels. Each wheel change rebuilds a time from all the wheels, clamps it
 * and writes it back, so the wheels stay within the range. Confirm dismisses the dialog and
 * reports the selected milliseconds. Call show(String) to seed the selection; plain show() leaves
 * the wheels at their minimums and the selection at construction time.
 */
package com.myapp.lemoncamera.watermark.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.myapp.lemoncamera.R;

import java.util.Calendar;

/**
 * Wheels for year, month, day, hour and minute between two "yyyy.MM.dd HH:mm" times; a choice outside
 * them moves back to the nearer one.
 */
public class DatePickerDialog extends Dialog implements NumberPicker.OnValueChangeListener {
    private final long start, end;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker year, month, day, hour, minute;

    public DatePickerDialog(Context context, DateSelectListener listener, String start, String end) {
        super(context);
        setContentView(R.layout.dialog_date_picker);
        this.start = DateFormatUtil.stringToLong(start);
        this.end = DateFormatUtil.stringToLong(end);
        // The year range comes from the first four characters of each text, so both must start
        // with the year.
        year = wheel(R.id.np_year, Integer.parseInt(start.substring(0, 4)), Integer.parseInt(end.substring(0, 4)));
        month = wheel(R.id.np_month, 1, 12);
        day = wheel(R.id.np_day, 1, 31);
        hour = wheel(R.id.np_hour, 0, 23);
        minute = wheel(R.id.np_minute, 0, 59);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onTimeSelected(selected.getTimeInMillis());
        });
    }

    private NumberPicker wheel(int id, int min, int max) {
        NumberPicker picker = findViewById(id);
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setOnValueChangedListener(this);
        return picker;
    }

    public void show(String time) {
        select(DateFormatUtil.stringToLong(time));
        show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        // The day starts at 1 so an oversized day cannot roll the month over. The real day is then
        // capped by that month's length: February 2019 with day 31 gives the 28th.
        chosen.set(year.getValue(), month.getValue() - 1, 1, hour.getValue(), minute.getValue());
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        select(chosen.getTimeInMillis());
    }

    private void select(long time) {
        // Example: with the end at the start of 2020, turning the year wheel to 2021 selects the
        // end time itself.
        selected.setTimeInMillis(Math.max(start, Math.min(end, time)));
        // The day maximum is set before the day value. Otherwise moving from February to the 31st
        // of March would be cut or wrapped by the old maximum of 28.
        day.setMaxValue(selected.getActualMaximum(Calendar.DAY_OF_MONTH));
        year.setValue(selected.get(Calendar.YEAR));
        month.setValue(selected.get(Calendar.MONTH) + 1);
        day.setValue(selected.get(Calendar.DAY_OF_MONTH));
        hour.setValue(selected.get(Calendar.HOUR_OF_DAY));
        minute.setValue(selected.get(Calendar.MINUTE));
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        hour.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
        minute.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    public void setScrollLoop(boolean scrollLoop) {
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute})
            picker.setWrapSelectorWheel(scrollLoop);
    }

    public void setCanShowAnim(boolean canShowAnim) {
        // A value of 0 gives the window no animation style.
        getWindow().setWindowAnimations(canShowAnim ? android.R.style.Animation_Dialog : 0);
    }

    public void destroy() {
        dismiss();
    }

    public interface DateSelectListener {
        void onTimeSelected(long time);
    }
}
