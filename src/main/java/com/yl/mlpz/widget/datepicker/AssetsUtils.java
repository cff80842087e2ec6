/*
 * Reads a whole asset into memory in 4096-byte chunks and decodes it as UTF-8; the finally block
 * closes the stream whether reading succeeds or throws, and any IOException then reaches the
 * caller.
 */
package com.yl.mlpz.widget.datepicker;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a text file shipped in assets/.
 */
public class AssetsUtils {

    public static String readText(Context context, String assetPath) throws IOException {
        InputStream in = context.getAssets().open(assetPath);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
