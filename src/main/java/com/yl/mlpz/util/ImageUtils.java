/*
 * Resolves picture Uris to file paths and loads reduced-size bitmaps. File Uris give their path
 * directly, and content Uris are looked up through the media store's DATA column. loadImgThumbnail
 * decodes a file in two passes down to a requested size.
 */
package com.yl.mlpz.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * 图片操作工具包
 */
public class ImageUtils {

    /**
     * 非标准 Uri (file:// 或以 /mnt/sdcard 等开头的路径) 转绝对路径; 标准 content Uri 返回 ""
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        if (uri == null)
            return "";
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        String path = Uri.decode(uri.toString());
        String sdDir = Environment.getExternalStorageDirectory().getPath();
        String[] prefixes = {"file:///sdcard/", "file:///mnt/sdcard/"};
        for (String prefix : prefixes) {
            if (path.startsWith(prefix))
                return sdDir + "/" + path.substring(prefix.length());
        }
        return "";
    }

    /**
     * 通过 content Uri 查询图片的绝对路径, 查不到时为 ""
     */
    public static String getAbsoluteImagePath(Activity context, Uri uri) {
        String imagePath = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // The query asks only for the DATA column; any failure, including a missing column, is
            // printed and leaves the path as "", and the finally block closes the cursor on every
            // path.
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                imagePath = cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return imagePath == null ? "" : imagePath;
    }

    /**
     * 按宽高缩小加载图片, 得到缩略图
     */
    public static Bitmap loadImgThumbnail(String filePath, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this first pass reads only the image size into outWidth and
        // outHeight and allocates no pixels.
        BitmapFactory.decodeFile(filePath, opts);
        int sample = 1;
        // Doubles the sample size while the halved image still covers w × h: a 4000×3000 file
        // asked for 400×300 stops at 8 (500×375), since 16 would give only 250 wide.
        while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
        if (bitmap == null)
            return null;
        // The result is stretched to exactly w × h, so a requested aspect ratio that differs from
        // the source distorts the image.
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
