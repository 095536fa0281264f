// Stands in for Android-PickerView's TimePickerView.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * One wheel for each field setType shows (year 1900-2100, month, day, hour, minute, second, in
 * that order), starting at now; the other fields keep now. 确定 hands the chosen date to the
 * listener (the day is cut to the month's last day).
 */
public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    public TimePickerView(Context context, boolean[] type, OnTimeSelectListener listener) {
        super(context, "");
        this.listener = listener;
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            if (type[i]) {
                pickers[i] = addWheel();
                pickers[i].setMinValue(RANGES[i][0]);
                pickers[i].setMaxValue(RANGES[i][1]);
                pickers[i].setValue(now.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            }
        }
    }

    private int value(int i, Calendar now) {
        return pickers[i] != null ? pickers[i].getValue() : now.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    @Override
    protected void onConfirm(View v) {
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(value(0, now), value(1, now) - 1, 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(value(2, now), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) {
            calendar.set(FIELDS[i], value(i, now));
        }
        listener.onTimeSelect(calendar.getTime(), v);
    }
}
