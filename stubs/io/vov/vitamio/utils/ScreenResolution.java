// Stand-in for Vitamio's io.vov.vitamio.utils.ScreenResolution: the display size in pixels,
// (width, height), read from the framework's display metrics.
package io.vov.vitamio.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

public class ScreenResolution {

    public static Pair<Integer, Integer> getResolution(Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        return new Pair<Integer, Integer>(metrics.widthPixels, metrics.heightPixels);
    }
}
