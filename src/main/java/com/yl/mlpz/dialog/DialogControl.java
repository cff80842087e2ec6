package com.yl.mlpz.dialog;

import android.app.ProgressDialog;

/**
 * Shows and hides a wait dialog
 */

public interface DialogControl {

    /**
     * Implementers show a wait dialog and return it.
     */
    public ProgressDialog showWaitDialog();

    public ProgressDialog showWaitDialog(int resid);

    public ProgressDialog showWaitDialog(String text);

    public void hideWaitDialog();
}
