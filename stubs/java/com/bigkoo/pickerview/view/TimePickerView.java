// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view): a dialog with the app's layout whose wheels (NumberPickers with ids year, month, day, hour, min, second) pick a date in range.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView {

    private static final String[] WHEELS = {"year", "month", "day", "hour", "min", "second"};

    private final TimePickerBuilder builder;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final int[] values;
    private final FrameLayout container;
    private final Dialog dialog;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        Calendar date = builder.date;
        values = new int[]{date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)};
        FrameLayout root = new FrameLayout(context);
        container = new FrameLayout(context);
        View content = LayoutInflater.from(context).inflate(builder.layoutRes, container, false);
        container.addView(content);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        for (int i = 0; i < 6; i++) {
            wheels[i] = content.findViewById(context.getResources().getIdentifier(WHEELS[i], "id", context.getPackageName()));
            if (wheels[i] == null) continue;
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener((picker, oldValue, newValue) -> {
                Date picked = date();
                if (builder.changeListener != null) builder.changeListener.onTimeSelectChanged(picked);
            });
        }
        refresh();
        // The custom listener must be set here, because this stub calls it without a null check;
        // the library instead falls back to its own default layout when no custom layout and
        // listener are given.
        builder.customListener.customLayout(content);
        // This stub always shows the picker in a Dialog; the library uses a dialog only when the
        // builder asks for dialog mode, and otherwise adds the picker to the activity's window.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // Keeps every wheel inside the range: months of the first and last year, days of the month.
    private void refresh() {
        Calendar start = builder.startDate;
        Calendar end = builder.endDate;
        put(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        boolean firstYear = values[0] == start.get(Calendar.YEAR);
        boolean lastYear = values[0] == end.get(Calendar.YEAR);
        put(1, firstYear ? start.get(Calendar.MONTH) + 1 : 1, lastYear ? end.get(Calendar.MONTH) + 1 : 12);
        boolean firstMonth = firstYear && values[1] == start.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && values[1] == end.get(Calendar.MONTH) + 1;
        int days = new GregorianCalendar(values[0], values[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        put(2, firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1, lastMonth ? end.get(Calendar.DAY_OF_MONTH) : days);
        put(3, 0, 23);
        put(4, 0, 59);
        put(5, 0, 59);
    }

    private void put(int i, int min, int max) {
        values[i] = Math.max(min, Math.min(max, values[i]));
        NumberPicker wheel = wheels[i];
        if (wheel == null) return;
        if (wheel.getMinValue() != min || wheel.getMaxValue() != max || wheel.getDisplayedValues() == null) {
            String[] shown = new String[max - min + 1];
            for (int k = 0; k < shown.length; k++) shown[k] = (min + k) + builder.labels[i];
            wheel.setDisplayedValues(null);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setDisplayedValues(shown);
        }
        wheel.setValue(values[i]);
    }

    private Date date() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) values[i] = wheels[i].getValue();
        }
        refresh();
        return new GregorianCalendar(values[0], values[1] - 1, values[2], values[3], values[4], values[5]).getTime();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        builder.selectListener.onTimeSelect(date(), null);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
