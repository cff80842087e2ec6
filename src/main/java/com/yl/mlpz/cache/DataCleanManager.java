/*
 * Empties app storage directories by deleting their contents recursively. Each public method picks
 * a directory and hands it to one private walker, which keeps the directory itself.
 */
package com.yl.mlpz.cache;

import android.content.Context;

import java.io.File;

/**
 * 本应用数据清除管理器
 */
public class DataCleanManager {

    /**
     * 清除本应用内部缓存 (/data/data/包名/cache)
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 清除本应用文件目录下的内容 (/data/data/包名/files), 列表页缓存存于此处
     */
    public static void cleanFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    /**
     * 清除本应用所有数据库 (/data/data/包名/databases)
     */
    public static void cleanDatabases(Context context) {
        // The path of a database named x is used only for its parent, the databases directory; no
        // file named x has to exist.
        deleteFilesByDirectory(context.getDatabasePath("x").getParentFile());
    }

    /**
     * 清除自定义路径下的文件, 目录为 null 时什么也不做
     */
    public static void cleanCustomCache(File directory) {
        deleteFilesByDirectory(directory);
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            // listFiles gives null when the directory cannot be read, and nothing is deleted then.
            if (files == null)
                return;
            for (File item : files) {
                // Subdirectories are emptied first because File.delete fails on a non-empty
                // directory.
                if (item.isDirectory())
                    deleteFilesByDirectory(item);
                item.delete();
            }
        }
    }
}
