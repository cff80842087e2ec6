package com.mobile.testDemo;

import android.content.Context;

/** Screen facts for sizing the demo's video views. */
public class ScreenInfoUtil
{
    /** The screen width in pixels. */
    public static int getScreenWidth(Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
