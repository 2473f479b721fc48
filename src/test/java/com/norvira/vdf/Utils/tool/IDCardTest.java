/*
 * Checks the messages returned by IDCard.IDCardValidate, as plain JUnit with no Android runtime. A
 * valid 18-character number returns an empty string, including one ending in a lowercase x and one
 * born on 29 February of a leap year. Each other case returns its own message: a wrong check
 * character, an impossible or future birth date, a wrong length, a non-digit before the last
 * place, a bad last character, or an unknown area code.
 */
package com.norvira.vdf.Utils.tool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * 身份证校验：合法的返回 ""，其它情况返回对应的提示
 */
public class IDCardTest {

    @Test
    public void validIdsPass() throws Exception {
        assertEquals("", IDCard.IDCardValidate("11010519491231002X"));
        assertEquals("", IDCard.IDCardValidate("11010519491231002x"));
        // 闰年的 2 月 29 日
        assertEquals("", IDCard.IDCardValidate("110105200002290013"));
    }

    @Test
    public void wrongCheckDigitFails() throws Exception {
        assertEquals("身份证无效，不是合法的身份证号码", IDCard.IDCardValidate("110105194912310021"));
    }

    @Test
    public void impossibleOrFutureBirthDateFails() throws Exception {
        // 1999 年没有 2 月 29 日（校验码本身是对的）
        assertEquals("身份证出生日期无效", IDCard.IDCardValidate("110105199902290013"));
        assertEquals("身份证出生日期无效", IDCard.IDCardValidate("110105199913010013"));
        // This date is well formed but lies in the future, and it is reported with a different
        // message from an impossible date.
        assertEquals("身份证出生日期不在有效范围", IDCard.IDCardValidate("110105209901010012"));
    }

    @Test
    public void wrongLengthOrCharactersFail() throws Exception {
        assertEquals("身份证号码长度应该为18位", IDCard.IDCardValidate("11010519491231002"));
        assertEquals("身份证号码长度应该为18位", IDCard.IDCardValidate("11010519491231002X1"));
        // The length is correct here, so the non-digit inside the number is the fault reported.
        assertEquals("身份证号码除最后一位外都应为数字", IDCard.IDCardValidate("1101051949123100AX"));
        assertEquals("身份证号码最后一位应为数字或X", IDCard.IDCardValidate("11010519491231002Y"));
    }

    @Test
    public void unknownProvinceFails() throws Exception {
        assertEquals("身份证地区编码错误", IDCard.IDCardValidate("990105194912310023"));
    }
}
