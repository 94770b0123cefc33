/*
 * Regex and array helpers for strings; every helper returns false for a null or empty source
 * string, and patterns are compiled again on each call.
 */
package com.pelnemex.common;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类，提供常用校验和匹配方法
 */
public class StringUtil {

    // 判断字符串是否包含特殊符号
    public static boolean containsSpecialCharacters(String string) {
        // find reports true if any one listed ASCII or full-width symbol appears anywhere, so a#b
        // is true, while a-b, a_b and a.b are false because -, _ and . are not in the set.
        String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        return regexFind(regex, string);
    }

    /**
     * 判断数据是否为整数
     */
    public static boolean isInteger(String string) {
        // matches requires the whole string to fit: +12 and -0 are true, 1.0 and an empty string
        // are false, and a digit string too long for int or long still passes.
        String regex = "^(-|\\+)?\\d+$";
        return regexMatches(regex, string);
    }

    /**
     * 检查字符串是否以指定数组中的任意元素开头
     *
     * @param src      源字符串
     * @param prefixes 要检查的前缀数组
     * @return true 如果字符串以数组中任意元素开头
     */
    public static boolean startsWithAny(String src, String[] prefixes) {
        if (TextUtils.isEmpty(src) || prefixes == null || prefixes.length == 0) {
            return false;
        }
        
        for (String prefix : prefixes) {
            // An empty prefix matches any non-empty source, and a null element throws
            // NullPointerException.
            if (src.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static boolean regexFind(String regex, String string) {
        if (string == null)
            return false;
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(string);
        return m.find();
    }

    private static boolean regexMatches(String regex, String string) {
        if (string == null)
            return false;
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(string);
        return m.matches();
    }


    /**
     * 检查指定字符串是否包含数组中的任意子串
     *
     * @param src  源字符串
     * @param subs 子串数组
     * @return true 如果源字符串包含任意子串
     */
    public static boolean containsAny(String src, String[] subs) {
        if (TextUtils.isEmpty(src) || subs == null || subs.length == 0) {
            return false;
        }

        for (String sub : subs) {
            // An empty substring likewise matches any non-empty source.
            if (src.contains(sub)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查指定字符串是否等于数组中的任意元素
     *
     * @param src  源字符串
     * @param dest 目标字符串数组
     * @return true 如果源字符串等于目标数组中的任意元素
     */
    public static boolean equalsAny(String src, String[] dest) {
        // An empty source returns false even if dest contains an empty string.
        if (TextUtils.isEmpty(src) || dest == null || dest.length == 0) {
            return false;
        }

        boolean isReference = false;
        for (String str : dest) {
            if (src.equals(str)) {
                isReference = true;
                break;
            }
        }
        return isReference;
    }
}
