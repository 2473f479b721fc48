/*
 * Checks an 18-character ID number in a fixed order: length, digit body, last character, birth
 * date, province prefix, then checksum. It returns the message of the first rule that fails, or an
 * empty string when all pass.
 */
package com.norvira.vdf.Utils.tool;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 身份证号码验证（18 位，GB 11643）
 * 前 6 位地区码（前两位是省份），7-14 位出生日期，15-17 位顺序码，第 18 位校验码
 */
public class IDCard {

    /**
     * 省、自治区、直辖市代码（地区码的前两位）
     */
    private static final Set<String> PROVINCE_CODES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15",
            "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46",
            "50", "51", "52", "53", "54",
            "61", "62", "63", "64", "65",
            "71", "81", "82"));

    /**
     * 前 17 位的加权因子
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 加权和除以 11 的余数对应的校验码
     */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 验证身份证号码，合法时返回 ""，否则返回错误信息
     */
    public static String IDCardValidate(String IDStr) throws ParseException {
        if (IDStr == null || IDStr.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        String ai = IDStr.substring(0, 17);
        if (!ai.matches("\\d{17}")) {
            return "身份证号码除最后一位外都应为数字";
        }
        // Upper-casing lets a lowercase x pass both this check and the checksum comparison.
        char last = Character.toUpperCase(IDStr.charAt(17));
        if (!Character.isDigit(last) && last != 'X') {
            return "身份证号码最后一位应为数字或X";
        }

        // 出生日期：真实存在，不早于 1900 年，不晚于今天
        String birthday = ai.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects a 30th of February instead of rolling it into March, and the
        // ParsePosition overload returns null on failure rather than throwing.
        format.setLenient(false);
        Date birthDate = format.parse(birthday, new ParsePosition(0));
        // The year is checked on its own because the parser accepts any four-digit year.
        if (birthDate == null || Integer.parseInt(birthday.substring(0, 4)) < 1900) {
            return "身份证出生日期无效";
        }
        if (birthDate.getTime() > System.currentTimeMillis()) {
            return "身份证出生日期不在有效范围";
        }

        if (!PROVINCE_CODES.contains(ai.substring(0, 2))) {
            return "身份证地区编码错误";
        }

        // Each of the first 17 digits is multiplied by its weight, and the sum modulo 11 indexes
        // CHECK_CODES. A remainder of 2 requires 'X' and a remainder of 0 requires '1'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (ai.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES.charAt(sum % 11) != last) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }
}
