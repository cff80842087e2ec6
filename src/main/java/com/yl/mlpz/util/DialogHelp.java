/*
 * Builds the app's standard dialogs on the support AlertDialog.Builder: each message, confirm,
 * phone and select dialog starts from getDialog and adds its message, buttons or items. Every
 * method returns the builder or ProgressDialog without showing it, so the caller can add more
 * settings and must still call show().
 */
package com.yl.mlpz.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 对话框辅助类
 */
public class DialogHelp {

    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * 等待对话框
     */
    public static ProgressDialog getWaitDialog(Activity activity, String message) {
        ProgressDialog waitDialog = new ProgressDialog(activity);
        waitDialog.setMessage(message);
        return waitDialog;
    }

    /**
     * 信息对话框 (只有确定)
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message) {
        // A null listener on the confirm button means a tap only dismisses the dialog.
        return getDialog(context).setMessage(message).setPositiveButton("确定", null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
            DialogInterface.OnClickListener onOkClickListener) {
        // Passes a null cancel listener, so cancel just dismisses.
        return getConfirmDialog(context, message, onOkClickListener, null);
    }

    /**
     * 确认对话框 (确定 / 取消)
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
            DialogInterface.OnClickListener onOkClickListener,
            DialogInterface.OnClickListener onCancelClickListener) {
        return getDialog(context).setMessage(message)
                .setPositiveButton("确定", onOkClickListener)
                .setNegativeButton("取消", onCancelClickListener);
    }

    /**
     * 拨号 / 提示对话框, title 为空时不显示标题
     */
    public static AlertDialog.Builder getPhoneDialog(Context context, String title, String message,
            DialogInterface.OnClickListener onOkClickListener,
            DialogInterface.OnClickListener onCancelClickListener) {
        AlertDialog.Builder builder = getConfirmDialog(context, message, onOkClickListener,
                onCancelClickListener);
        // StringUtils.isEmpty also treats a title made only of spaces, tabs or line breaks as
        // absent.
        if (!StringUtils.isEmpty(title))
            builder.setTitle(title);
        return builder;
    }

    /**
     * 列表选择对话框
     */
    public static AlertDialog.Builder getSelectDialog(Context context, String title, String[] items,
            DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = getDialog(context).setItems(items, onClickListener);
        if (!StringUtils.isEmpty(title))
            builder.setTitle(title);
        // The cancel label sits on the positive button with no listener, so it only closes the
        // list; picking an item calls onClickListener with that item's index.
        return builder.setPositiveButton("取消", null);
    }
}
