/*
 * Holds string keys used across the app, a flag for showing a dialog, and an int code, all as
 * public static fields that any class can read directly. None of them is final, so any code can
 * reassign a value at runtime. setIsdialogshow is the one setter given, and it covers the flag.
 */
package com.norvira.vdf.Utils.config;

/**
 * 配置文件
 */
public final class ConfigUtils {

    /**日志保存路径***/
    public static String CRASH_LOG_NAME="app_logo";

    /**登陆完成标示**/
    public static String INFO_LOGIN="user_logon";

    /**个人用户**/
    public static String INFO="user_info";

    /**cookie**/
    public static String REQ_COOKIE="key_cookie";

    /**user**/
    public static String REQ_TOKEN="key_token";

    /**phone**/
    public static String INFO_PHONE="user_phone";
    public static String INFO_MESSAGE="key_message";

    /**页码**/
    public static String PAGE="page";

    public static String RID="rid";
    public static String PID="pid";
    public static String TYPE="type";

    public static String ADVER="adver";

    /**
     * Starts as true. Because it is static, one change affects every later reader in the same
     * process.
     */
    public static boolean isdialogshow = true;

    public static String MONEY="money";//原价

    public static String SPMoney = "phone_"; //手机号码+原价

    public static String MONEYANDYONGTU = "moneyandyongtu";

    /**
     * This sets the same static flag that can also be written directly.
     */
    public static void setIsdialogshow(boolean isdialogshow) {
        ConfigUtils.isdialogshow = isdialogshow;
    }
    public static int GONEWPRODUCT=3;//跳转

    public static String SHOW_TIME = "showtime"; // 首页弹窗
}
