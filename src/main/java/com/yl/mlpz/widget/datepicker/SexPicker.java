/*
 * The listener receives one of these two strings, never an index.
 */
package com.yl.mlpz.widget.datepicker;

import android.app.Activity;

/**
 * Picks 男 or 女.
 */
public class SexPicker extends OptionPicker {

    public SexPicker(Activity activity) {
        super(activity, new String[]{"男", "女"});
    }
}
