/*
 * Shows the stored options as a list dialog and hands the tapped string to the listener, which is
 * read at tap time; with no listener set, the tap only closes the dialog. The array is kept as
 * passed, and subclasses fix their options through the constructor.
 */
package com.yl.mlpz.widget.datepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A list dialog: tapping an option hands it to the listener.
 */
public class OptionPicker {
    protected final Activity activity;
    private final String[] options;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity).setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onOptionPickListener != null) {
                    // which indexes the same array given to setItems, so it names the tapped row.
                    onOptionPickListener.onOptionPicked(options[which]);
                }
            }
        }).show();
    }

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }
}
