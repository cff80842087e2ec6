/*
 * Stores one ListEntity per private file through Java serialization and decides when such a file
 * is too old to use. saveObject and readObject write and read the object, and readObject first
 * asks isExistDataCache, returning null when the file is missing or cannot be read.
 * isCacheDataFailure and isSessionCacheDataFailure compare the file's last-modified age with the
 * static limits below. The first picks its limit from the current network type.
 */
package com.yl.mlpz.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.yl.mlpz.bean.ListEntity;
import com.yl.mlpz.util.TDevice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Cache manager
 */
public class CacheManager {

    /**
     * Limits are in milliseconds, e.g. 5 * 60 * 1000 = 300000. They are non-final statics shared
     * by every caller.
     */
    private static long wifi_cache_time = 5 * 60 * 1000;// 5分钟
    private static long other_cache_time = 60 * 60 * 1000;// 1小时
    private static long session_cache_time = 6 * 60 * 60 * 1000; // 6小时

    /**
     * Writes an entity to a private cache file
     *
     * @param context              上下文
     * @param listEntity           数据对象
     * @param filePath
     * @return true if the entity was written
     */
    public static boolean saveObject(Context context,ListEntity listEntity, String filePath) {
        // Set only after writeObject and flush both return, so any exception leaves the result
        // false.
        boolean saved = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name in the app's files directory,
            // so each save overwrites the previous cache rather than appending to it.
            fos = context.openFileOutput(filePath, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(listEntity);
            oos.flush();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close sits in its own try, so a stream still null after a failed open, or a
            // close that throws, neither skips the other close nor changes the returned result.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return saved;
    }

    /**
     * Object reading from the disk into memory
     * @param ctx                 上下文
     * @param filePath            路径
     * @return
     */
    public static ListEntity readObject(Context ctx, String filePath) {

        // A null context or a missing file ends here with null before any stream is opened.
        if (!isExistDataCache(ctx, filePath))
            return null;

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = ctx.openFileInput(filePath); //获得输入流
            ois = new ObjectInputStream(fis); //获得对象输入流
            return (ListEntity) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();

            // 反序列化失败 - 删除缓存文件
            if (e instanceof InvalidClassException) {
                // An InvalidClassException means the stored class no longer matches ListEntity.
                // Deleting the file makes the next call stop at the existence check instead of
                // failing the same way again.
                File data = ctx.getFileStreamPath(filePath);
                data.delete();
            }

        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        // Reached after any caught failure, so callers get null for both missing and unreadable
        // data.
        return null;
    }

    public static boolean isExistDataCache(Context cxt, String cachefile) {

        boolean exist = false;
        if (cxt == null) {
            return false;
        }
        File data = cxt.getFileStreamPath(cachefile);
        if (data.exists())
            exist = true;
        // Logs every lookup under the tag test.
        Log.d("test", "isExistDataCache: "+exist);
        return exist;
    }

    public static boolean isCacheDataFailure(Context cxt, String cachefile) {
        boolean failure = false;
        File data = cxt.getFileStreamPath(cachefile);

        if (data.exists()) {
            // Time since the last write, e.g. a file written 10 minutes ago has an age of 600000.
            long age = System.currentTimeMillis() - data.lastModified();

            int networkType = TDevice.getNetworkType();
            // On Wi-Fi that 600000 exceeds 300000, so the data counts as stale. On any other type
            // it stays under 3600000 and is kept. A missing file is never reported as stale.
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                failure = (age > wifi_cache_time);
            } else {
                failure = (age > other_cache_time);
            }
        }
        return failure;
    }

    public static boolean isSessionCacheDataFailure(Context cxt, String cachefile) {
        boolean failure = false;
        File data = cxt.getFileStreamPath(cachefile);

        if (data.exists()) {
            long age = System.currentTimeMillis() - data.lastModified();
            // Uses a fixed 21600000 ms (6 hours) whatever the network. A missing file again yields
            // false.
            failure = (age > session_cache_time);
        }
        return failure;
    }

}
