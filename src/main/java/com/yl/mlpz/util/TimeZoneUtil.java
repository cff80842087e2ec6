/*
 * Lets the user pick a date and then a time in two chained system dialogs, and writes the combined
 * result into a TextView.
 */
package com.yl.mlpz.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择
 */
public class TimeZoneUtil {

    /**
     * 先选日期再选时间, 结果以 "yyyy-MM-dd-HH-mm" 写入 textView
     */
    public static void initDatePicker(final Activity activity, final TextView textView) {
        // This single Calendar seeds both dialogs with the date and time current when
        // initDatePicker was called, not when the date is chosen.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // DatePicker months start at 0, hence month + 1; each field is
                        // zero-padded, so month 0 and day 3 appear as "-01-03-", and Locale.US
                        // keeps the digits ASCII.
                        textView.setText(String.format(Locale.US, "%04d-%02d-%02d-%02d-%02d",
                                year, month + 1, day, hour, minute));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
