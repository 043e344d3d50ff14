package com.myapp.lemoncamera.watermark.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.myapp.lemoncamera.R;

import java.util.Calendar;

/**
 * Dialog with wheels for year, month, day, hour and minute. A choice outside the range given to the
 * constructor is moved back to its nearest end; confirm hands the chosen time to the listener.
 */
public class DatePickerDialog extends Dialog implements NumberPicker.OnValueChangeListener {
    private final long start, end;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker year, month, day, hour, minute;

    /** start and end are "yyyy.MM.dd HH:mm" texts. */
    public DatePickerDialog(Context context, final DateSelectListener listener, String start, String end) {
        super(context);
        setContentView(R.layout.dialog_date_picker);
        this.start = DateFormatUtil.stringToLong(start);
        this.end = DateFormatUtil.stringToLong(end);
        year = wheel(R.id.np_year, yearOf(this.start), yearOf(this.end));
        month = wheel(R.id.np_month, 1, 12);
        day = wheel(R.id.np_day, 1, 31);
        hour = wheel(R.id.np_hour, 0, 23);
        minute = wheel(R.id.np_minute, 0, 59);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onTimeSelected(selected.getTimeInMillis());
            }
        });
    }

    private int yearOf(long time) {
        selected.setTimeInMillis(time);
        return selected.get(Calendar.YEAR);
    }

    private NumberPicker wheel(int id, int min, int max) {
        NumberPicker picker = (NumberPicker) findViewById(id);
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setOnValueChangedListener(this);
        return picker;
    }

    /** Opens the wheels at a "yyyy.MM.dd HH:mm" time. */
    public void show(String time) {
        select(DateFormatUtil.stringToLong(time));
        show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(year.getValue(), month.getValue() - 1, 1, hour.getValue(), minute.getValue());
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        select(chosen.getTimeInMillis());
    }

    private void select(long time) {
        selected.setTimeInMillis(Math.max(start, Math.min(end, time)));
        day.setMaxValue(selected.getActualMaximum(Calendar.DAY_OF_MONTH));
        year.setValue(selected.get(Calendar.YEAR));
        month.setValue(selected.get(Calendar.MONTH) + 1);
        day.setValue(selected.get(Calendar.DAY_OF_MONTH));
        hour.setValue(selected.get(Calendar.HOUR_OF_DAY));
        minute.setValue(selected.get(Calendar.MINUTE));
    }

    /** Whether the hour and minute wheels are shown. */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        hour.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
        minute.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    /** Whether the wheels wrap from their last value to their first. */
    public void setScrollLoop(boolean scrollLoop) {
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute})
            picker.setWrapSelectorWheel(scrollLoop);
    }

    /** Whether the dialog's window animates as it opens and closes. */
    public void setCanShowAnim(boolean canShowAnim) {
        getWindow().setWindowAnimations(canShowAnim ? android.R.style.Animation_Dialog : 0);
    }

    public void destroy() {
        dismiss();
    }

    public interface DateSelectListener {
        void onTimeSelected(long time);
    }
}
