/*
 * Validates login, registration and newcomer-form input by running checks in a fixed order and
 * stopping at the first failure. The String methods return that message, while isgotonext shows it
 * as a toast and returns a boolean.
 */
package com.norvira.vdf.Utils.tool;

import android.text.TextUtils;

/**
 * 输入验证
 * 返回 String 的方法：通过时返回 ""，否则返回要提示的信息
 */
public class ValidateUtils {

    /**
     * 手机号：为空、格式不对
     */
    private static String checkPhone(String phone) {
        // TextUtils.isEmpty is true for null or zero length; whitespace-only input passes here and
        // is left to NumUtils.isMobileNO.
        if (TextUtils.isEmpty(phone)) {
            return "请输入手机号码";
        }
        if (!NumUtils.isMobileNO(phone)) {
            return "请输入正确的手机号码";
        }
        return "";
    }

    /**
     * 密码：为空、不是 NumUtils.isPassword 的格式
     */
    private static String checkPassword(String psw) {
        if (TextUtils.isEmpty(psw)) {
            return "请输入密码";
        }
        if (!NumUtils.isPassword(psw)) {
            return "请输入6-18位数字和字母组合的密码";
        }
        return "";
    }

    /**
     * 验证码登录、找回密码：手机号和短信验证码
     */
    public static String verificationLogin(String phone, String code) {
        String message = checkPhone(phone);
        if (!"".equals(message)) {
            return message;
        }
        if (TextUtils.isEmpty(code)) {
            return "请输入验证码";
        }
        return "";
    }

    /**
     * 密码登录：手机号和密码
     */
    public static String isLogin(String phone, String psw) {
        String message = checkPhone(phone);
        if (!"".equals(message)) {
            return message;
        }
        return checkPassword(psw);
    }

    /**
     * 注册：手机号，图形验证码（isImageCode 为 true 时），短信验证码，密码
     */
    public static String isRegister(String phone, boolean isImageCode, String imageCode, String captcha, String psw) {
        String message = checkPhone(phone);
        if (!"".equals(message)) {
            return message;
        }
        // The image code is checked only when isImageCode is true, and before the SMS code, so its
        // message comes first.
        if (isImageCode && TextUtils.isEmpty(imageCode)) {
            return "请输入图形验证码";
        }
        if (TextUtils.isEmpty(captcha)) {
            return "请输入验证码";
        }
        return checkPassword(psw);
    }

    /**
     * 新手注册的下一步：金额、用途、手机号、短信验证码；不通过时自己提示并返回 false
     */
    public static boolean isgotonext(String money, String yongtu, String phone, String code) {
        String message;
        if (TextUtils.isEmpty(money)) {
            message = "请选择借款金额";
        } else if (TextUtils.isEmpty(yongtu)) {
            message = "请选择借款用途";
        } else {
            // Phone and SMS code reuse verificationLogin, so their messages match the code-login
            // screen.
            message = verificationLogin(phone, code);
        }
        if (!"".equals(message)) {
            T.showShortToast(message);
            return false;
        }
        return true;
    }

    /**
     * 同上，图形验证码显示时还要有图形验证码
     */
    public static boolean isgotonext(String money, String yongtu, String phone, String code, String imgCode) {
        // The image code is checked last, so its toast appears only after all other fields pass;
        // the four-argument call has already shown its own toast on failure.
        if (!isgotonext(money, yongtu, phone, code)) {
            return false;
        }
        if (TextUtils.isEmpty(imgCode)) {
            T.showShortToast("请输入图形验证码");
            return false;
        }
        return true;
    }
}
