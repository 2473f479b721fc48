/*
 * Checks the messages ValidateUtils gives for the login, registration and loan-application forms.
 * verificationLogin, isLogin and isRegister return the first rule that fails as a string, or an
 * empty string when every field passes. The order of the cases follows the order in which the
 * fields are checked. isgotonext instead shows the reason as a toast and returns false, and shows
 * nothing when it returns true. Its five-argument form also requires an image code.
 */
package com.norvira.vdf.Utils.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 输入验证的提示，和页面上同一个输入框已经在用的提示一致
 */
@RunWith(RobolectricTestRunner.class)
public class ValidateUtilsTest {

    private static final String PHONE = "13812345678";

    @Test
    public void verificationLoginChecksPhoneThenCode() {
        assertEquals("请输入手机号码", ValidateUtils.verificationLogin("", "1234"));
        // Ten digits: a phone number is present but not a valid one.
        assertEquals("请输入正确的手机号码", ValidateUtils.verificationLogin("1381234567", "1234"));
        assertEquals("请输入验证码", ValidateUtils.verificationLogin(PHONE, ""));
        assertEquals("", ValidateUtils.verificationLogin(PHONE, "1234"));
    }

    @Test
    public void isLoginChecksPhoneThenPassword() {
        assertEquals("请输入手机号码", ValidateUtils.isLogin("", "abc12345"));
        // Eleven digits are still rejected, so the phone rule checks more than the length.
        assertEquals("请输入正确的手机号码", ValidateUtils.isLogin("12345678901", "abc12345"));
        assertEquals("请输入密码", ValidateUtils.isLogin(PHONE, ""));
        // Digits alone fail the letters-and-digits rule, even though the length lies within 6 to
        // 18.
        assertEquals("请输入6-18位数字和字母组合的密码", ValidateUtils.isLogin(PHONE, "12345678"));
        assertEquals("", ValidateUtils.isLogin(PHONE, "abc12345"));
    }

    @Test
    public void isRegisterChecksPhoneImageCodeSmsCodeAndPassword() {
        // The phone is checked first, so with it missing the image-code arguments are never
        // reached.
        assertEquals("请输入手机号码", ValidateUtils.isRegister("", false, null, "1234", "abc12345"));
        // The true flag asks for an image code, so an empty one fails before the SMS code is
        // checked.
        assertEquals("请输入图形验证码", ValidateUtils.isRegister(PHONE, true, "", "1234", "abc12345"));
        assertEquals("请输入验证码", ValidateUtils.isRegister(PHONE, false, null, "", "abc12345"));
        assertEquals("请输入密码", ValidateUtils.isRegister(PHONE, false, null, "1234", ""));
        // Letters alone fail the same combination rule that digits alone fail.
        assertEquals("请输入6-18位数字和字母组合的密码", ValidateUtils.isRegister(PHONE, false, null, "1234", "abcdefgh"));
        assertEquals("", ValidateUtils.isRegister(PHONE, false, null, "1234", "abc12345"));
    }

    @Test
    public void isgotonextToastsTheReasonAndReturnsFalse() {
        assertFalse(ValidateUtils.isgotonext("", "购物", PHONE, "1234"));
        assertEquals("请选择借款金额", ShadowToast.getTextOfLatestToast());
        assertFalse(ValidateUtils.isgotonext("10000元", "", PHONE, "1234"));
        assertEquals("请选择借款用途", ShadowToast.getTextOfLatestToast());
        assertFalse(ValidateUtils.isgotonext("10000元", "购物", "", "1234"));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(ValidateUtils.isgotonext("10000元", "购物", "1381234", "1234"));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(ValidateUtils.isgotonext("10000元", "购物", PHONE, ""));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The same four valid fields plus an empty fifth argument leave only the image code
        // missing.
        assertFalse(ValidateUtils.isgotonext("10000元", "购物", PHONE, "1234", ""));
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void isgotonextPassesSilently() {
        assertTrue(ValidateUtils.isgotonext("10000元", "购物", PHONE, "1234"));
        assertTrue(ValidateUtils.isgotonext("10000元", "购物", PHONE, "1234", "ab12"));
        // No toast was shown at all, so a passing call stays silent.
        assertNull(ShadowToast.getLatestToast());
    }
}
