/*
 * Builds a new DatePickerDialog on each show() from the stored start date, year range and
 * listener, and reports the chosen date as zero-padded strings. Months are 1-based on this class's
 * side; they are shifted to the dialog's 0-based months on the way in and back on the way out.
 * Setters only affect later calls to show().
 */
package com.yl.mlpz.widget.datepicker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

/**
 * A year-month-day dialog limited to a range of years; the picked date is handed on as
 * "yyyy", "MM", "dd".
 */
public class DatePicker {
    private final Activity activity;
    private int startYear = 1970;
    private int endYear = 2050;
    private int selectedYear;
    private int selectedMonth = 1;
    private int selectedDay = 1;
    private OnYearMonthDayPickListener onDatePickListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
        // With month and day defaulting to 1, the first date shown is 1 January of the current
        // year.
        this.selectedYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** month counts from 1 */
    public void setSelectedItem(int year, int month, int day) {
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(String.valueOf(year),
                            String.format("%02d", month + 1), String.format("%02d", day));
                }
            }
        }, selectedYear, selectedMonth - 1, selectedDay);
        Calendar min = Calendar.getInstance();
        // The limits cover whole years, from 00:00:00 on 1 January of startYear to 23:59:59 on 31
        // December of endYear, in the default time zone.
        min.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar max = Calendar.getInstance();
        max.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.show();
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
