/*
 * Small file helpers: a recursive byte count of a file tree, a human-readable size string, and an
 * extension lookup that uses StringUtils for its empty check.
 */
package com.yl.mlpz.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件操作工具包
 */
public class FileUtil {

    /**
     * 目录(或文件)的总大小, 单位字节; 目录为 null 或不存在时为 0
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists())
            return 0;
        if (!dir.isDirectory())
            return dir.length();
        long size = 0;
        // listFiles returns null when the directory can't be read, and such a directory adds
        // nothing to the total.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    /**
     * 文件大小转为 B、KB、MB、G
     */
    public static String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#.00");
        // Each unit is 1024 times the one before; for example, 1536 bytes land in the second
        // branch, giving 1536 / 1024 = 1.5, which "#.00" prints as "1.50KB".
        if (fileSize < 1024) {
            return df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            return df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            return df.format((double) fileSize / 1048576) + "MB";
        } else {
            return df.format((double) fileSize / 1073741824) + "G";
        }
    }

    /**
     * 文件扩展名 (不含点), 没有时为 ""
     */
    public static String getFileFormat(String fileName) {
        if (StringUtils.isEmpty(fileName))
            return "";
        int point = fileName.lastIndexOf('.');
        // A dot before the last slash belongs to a directory name, so "dir.v1/readme" gives ""
        // while "a/b.txt" gives "txt".
        if (point < 0 || point < fileName.lastIndexOf('/'))
            return "";
        return fileName.substring(point + 1);
    }
}
