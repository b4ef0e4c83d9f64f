/*
 * Static string helpers for emptiness checks, truncation, a width count and a mobile number format
 * check. The emptiness checks treat the literal text null like null and "", and the truncation and
 * length helpers build on isNotEmpty.
 */
package com.bramelia.co.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {
    /**
     * 判断字符串是否非空。
     * 若输入字符串为null、空字符串或"null"，返回false
     */
    public static boolean isNotEmpty(String str) {
        if ("null".equals(str) || "".equals(str) || str == null) {
            return false;
        } else
            return true;
    }

    /**
     * 判断字符串是否非空，可判断null、""、"null"
     */
    public static boolean isNotEmptypro(String str) {
        if ("null".equals(str) || "".equals(str) || str == null) {
            return false;
        }
        return true;
    }

    /**
     * 截取字符串
     */
    public static String publicStringSubstring(String content, int length) {
        if (StringUtils.isNotEmpty(content)) {
            if (content.length() >= length) {
                // Content at least length long is cut to its first length chars and trimmed, e.g.
                // ("ab cd", 3) gives "ab"; shorter or empty input comes back unchanged.
                return content.substring(0, length).trim();
            } else {
                return content;
            }
        }
        return content;
    }

    /**
     * 验证所置字符数量
     */
    public static boolean replayStringLength(String content) {
        if (StringUtils.isNotEmpty(content)) {
            if (content.length() >= 5) {
                return true;
            }
        }
        return false;

    }
    /*
    判断字符串的真实长度
     */

    public static int calculatePlaces(String  s){

        int m = 0;
        char[] arr = s.toCharArray();
        for(int i=0;i<arr.length;i++){
            char tmpC = arr[i];
            // Chars from 0x0391 to 0xFFE5 count 2 and chars from 0x00 to 0xFF count 1, while
            // others add nothing, e.g. "a中" gives 3; s must be non-null.
            if(tmpC >= 0x0391 && tmpC <= 0xFFE5){
                m +=2;
            }else if(tmpC >= 0x00 && tmpC <= 0x00ff){
                m++;
            }
        }

        return m;
    }
    /**
     * 验证手机格式
     */
    public static boolean isMobileNum(String mobiles) {
        // Matches exactly 11 digits with a leading 1; mobiles must be non-null.
        String telRegex = "^(1[0-9])\\d{9}$";//第1位为数字1，后面10位为0～9的数字
        Pattern p = Pattern.compile(telRegex);
        Matcher matcher = p.matcher(mobiles);
        return matcher.matches();
    }

}
