/*
 * Null-tolerant conversions for strings and for values taken out of maps, plus the blank check
 * that DialogHelp and FileUtil rely on.
 */
package com.yl.mlpz.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串操作工具包
 */
public class StringUtils {

    /**
     * 判断字符串是否为空: null、"" 或只有空白字符都算空
     */
    public static boolean isEmpty(CharSequence input) {
        if (input == null || "".equals(input.toString()))
            return true;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Only space, tab, CR and LF count as blank; any other character, including other
            // Unicode spaces, makes the input non-empty.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 从 Map 取出的值转字符串, null 转为 ""
     */
    public static String getMapStr(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * 从 Map 取出的值转 int (Gson 的数字是 Double), 转换失败为 0
     */
    public static int getMapInt(Object obj) {
        // Numbers truncate toward zero, so a Double 3.9 gives 3; other values go through their
        // text, so " 12.7 " trims and parses to 12, and null becomes "", which fails and gives 0.
        if (obj instanceof Number)
            return ((Number) obj).intValue();
        try {
            return (int) Double.parseDouble(getMapStr(obj).trim());
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 字符串转整数, 失败返回默认值
     */
    public static int toInt(Object obj, int defValue) {
        if (obj == null)
            return defValue;
        try {
            // Integer.parseInt rejects text such as "12.0" or " 12", which then yields defValue.
            return Integer.parseInt(obj.toString());
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * null 转为 "", 其余去掉首尾空白
     */
    public static String getString(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurTimeStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
