/*
 * Cuts a phone number down to its last four characters for display.
 */
package com.norvira.vdf.Utils.tool;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 手机号后四位（"手机用户" + 后四位），不足四位时原样返回
     */
    public static String get4num(String phone) {
        // Null yields an empty string and strings of four or fewer characters come back unchanged;
        // an 11-digit number ending in 5678 gives "5678".
        if (phone == null) {
            return "";
        }
        if (phone.length() <= 4) {
            return phone;
        }
        return phone.substring(phone.length() - 4);
    }
}
