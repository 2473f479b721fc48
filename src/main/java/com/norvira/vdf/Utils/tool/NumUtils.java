/*
 * Helpers for text and numbers shown in the UI: checks on phone-number and password input,
 * equal-instalment loan sums, masked and comma-grouped strings, a countdown text and an age from
 * an ID number. setTVColor and copystr act on the UI. The others depend only on their arguments,
 * the default locale and the current clock.
 */
package com.norvira.vdf.Utils.tool;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumUtils {
    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {

        /*

        移动：134、135、136、137、138、139、150、151、157(TD)、158、159、187、188
        联通：130、131、132、152、155、156、185、186
        电信：133、153、180、189、（1349卫通）
        总结起来就是第一位必定为1，第二位必定为3或5或7或8，其他位置的可以为0-9
        */
        String telRegex = "^((17[0-9])|(13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
        // Needs exactly 11 digits starting 13, 15, 17 or 18; for example 13812345678 matches.
        Pattern pattern = Pattern.compile(telRegex);

        Matcher matcher = pattern.matcher(mobiles);

        return matcher.matches();
    }

    public static boolean isPassword(String data) {
        // Accepts 8 to 16 ASCII letters or digits and rejects all-digit or all-letter input:
        // abc12345 passes, 12345678 fails.
        String pswRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
        if (Pattern.compile(pswRegex).matcher(data).matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 等额本息 每月还款额
     *
     * @param total  总共多少钱
     * @param rate   每期利率
     * @param months 期限
     */
    public static String MonthRepays(double total, double rate, int months) {
        double r = 0;
        double bx = 0;
        r = rate;
        // Annuity formula P*r*(1+r)^n/((1+r)^n-1): 1200 at 0.01 over 12 periods gives about
        // 106.62. A rate of 0 makes it 0/0, which is NaN.
        bx = total * r * Math.pow((1 + r), months) / (Math.pow((1 + r), months) - 1);

        return doubleFormatStr(bx);
    }

    //总还款额
    public static String Allmoney(double total, double rate, int months, int hkr) {
        double r = 0;
        double bx = 0;
        r = rate;
        bx = total * r * Math.pow((1 + r), months) / (Math.pow((1 + r), months) - 1);
        // hkr multiplies the per-period amount, so the example above with hkr 12 gives about
        // 1279.42.
        return doubleFormatStr(bx * hkr);
    }

    public static String doubleFormatStr(double number) {
        NumberFormat nt = NumberFormat.getNumberInstance();
        //保留两位小数
        nt.setMaximumFractionDigits(2);
        return nt.format(number);
    }

    public static String getphone(String phone) {
        StringBuilder sb = new StringBuilder();
        char c;
        for (int i = 0; i < phone.length(); i++) {
            c = phone.charAt(i);
            // Indexes 3 to 6 are masked, so 13812345678 becomes 138****5678; shorter strings mask
            // only what falls in that range.
            if (i >= 3 && i <= 6) {
                sb.append('*');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    public static void setTVColor(String total, char s, char j, int color, TextView tv) {
        // The span runs from just after the first s to just before the first j, so for "a(5)b"
        // with '(' and ')' only 5 is colored. A missing s makes the span start at 0.
        int start = total.indexOf(s) + 1;//提取初始位置
        int end = total.indexOf(j);//提取末尾位置
        SpannableStringBuilder style = new SpannableStringBuilder(total);
        //设置字体颜色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
        //SPAN_EXCLUSIVE_EXCLUSIVE 使用前后点的字符输入该区域不执行操作
        style.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }

    public static String calculationRemainTime(String time, long chajia) {
        String total = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long mills = 0;
            Date nowDate = new Date(System.currentTimeMillis());
            Date arrivedDate = null;
            arrivedDate = format.parse(time);
            mills = arrivedDate.getTime() - chajia - nowDate.getTime();

            long day = mills / (60 * 60 * 24 * 1000);
            long hour = (mills / (60 * 60 * 1000) - day * 24);
            // Subtracts chajia from the parsed target before subtracting now, and each unit then
            // strips the larger ones. For example, mills 90061000 gives 1 day, 1 hour, 1 minute
            // and 1 second. A past time yields negative parts, and an unparsable time yields "".
            long min = ((mills / (60 * 1000)) - day * 24 * 60 - hour * 60);

            long s = (mills / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            total = "剩余" + day + "天" + hour + "小时" + min + "分" + s + "秒";
        } catch (ParseException e) {
            total = "";
            e.printStackTrace();
        }
        return total;
    }

    public static int IdNOToAge(String id) {
        int length = id.length();
        int age = 0;
        // Age is the current calendar year minus the birth year, with month and day ignored.
        // 18-character IDs keep the year at positions 6 to 9; every other length takes the
        // 15-character branch.
        if (length == 18) {
            String dates = id.substring(6, 10);
            SimpleDateFormat df = new SimpleDateFormat("yyyy");
            String year = df.format(new Date());
            age = Integer.parseInt(year) - Integer.parseInt(dates);
        } else {
            // 15-character IDs carry a two-digit birth year, all in the 1900s.
            String dates = "19" + id.substring(6, 8);
            SimpleDateFormat df = new SimpleDateFormat("yyyy");
            age = Integer.parseInt(df.format(new Date())) - Integer.parseInt(dates);
        }
        return age;
    }

    public static void copystr(Context mContext, String data) {
        ClipboardManager cm = (ClipboardManager) mContext.getApplicationContext().getSystemService(mContext.CLIPBOARD_SERVICE);
        cm.setText(data);
        T.showShortToast("已复制到剪切板");
    }

    public static String getporm2(int px) {
        double dd = Double.valueOf(px);
        DecimalFormat df = new DecimalFormat("#.00");
        // Divides by 10000 and keeps two decimals with no forced leading zero: 12345 gives 1.23
        // and 5000 gives .50.
        return df.format(dd / 10000);
    }

    public static String getTwoDecimal(double num) {

        DecimalFormat dFormat = new DecimalFormat("######0.00");

        return dFormat.format(num);

    }

    public static String addComma(String str) {
        //将字符串反转
        String reverseStr = new StringBuilder(str).reverse().toString();
        String dest = "";
        int len = reverseStr.length();
        //分割字符串，每次三位，并将分割的字符串添加','
        for (int i = 0; i < len; i++) {
            int start = i * 3;
            int end = start + 3;
            if (end > len) {
                //不能被三整除时，将原字符串的剩余部分加上
                dest += reverseStr.substring(start, len);
                break;
            }
            dest += reverseStr.substring(start, end) + ",";
        }
        if (dest.endsWith(","))
            dest = dest.substring(0, dest.length()-1);
        return new StringBuilder(dest).reverse().toString();
    }


    public static String getDivideNum(String str) {
        if (str != null) {
            int len = str.length();
            if (len > 3) {
                // Recurses on all but the last three characters, so 1234567 becomes
                // getDivideNum("1234") + ",567", which is 1,234,567. Null returns "".
                str = getDivideNum(str.substring(0, len - 3)) + "," + str.substring(len - 3, len);
                return str;
            }
        } else {
            str = "";
        }
        return str;
    }
}
