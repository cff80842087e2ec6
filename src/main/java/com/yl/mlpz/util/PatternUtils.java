package com.yl.mlpz.util;

import java.util.regex.Pattern;

/**
 * 号码格式校验
 */
public class PatternUtils {

    /**
     * 手机号码: 1 开头的 11 位数字
     */
    public static boolean isMobile(String str) {
        return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
    }

    /**
     * 固定电话: 可带区号 (0 开头 3-4 位, 可用 - 隔开), 号码 7-8 位
     */
    public static boolean isPhone(String str) {
        return str != null && Pattern.matches("^(0\\d{2,3}-?)?[1-9]\\d{6,7}$", str);
    }
}
