/*
 * Checks the app's plain helpers against known inputs and outputs: MD5 hex and RSA sealing, ID
 * card validation, the mobile, email and QQ patterns, the VIP check on the application's user, and
 * date and duration formatting. Only the VIP test changes shared state, namely the application's
 * user, and that is cleared after every test.
 */
package com.telsatix.weixuezhubao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.login.modle.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.TimeZone;

import javax.crypto.Cipher;

/** The rules that sign-up, password reset, profile editing and VIP prices rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @After
    public void logOut() {
        WxApplication.newInstance().setToken(null);
    }

    @Test
    public void cryptoSignsForTheServersKeyAndHashes() throws Exception {
        // The well-known lowercase MD5 hex of 123456.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", CryptoUtils.hexMD5("123456"));

        // A fresh 1024-bit RSA pair; only its Base64-encoded public half is given to CryptoUtils.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);
        String sealed = CryptoUtils.encrypt("13800000000_juxue_1700000000", publicKey);

        // Decrypting with the private key and PKCS#1 padding must give back the plain text, which
        // ties encrypt to that RSA form.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        String opened = new String(cipher.doFinal(Base64.decode(sealed, Base64.DEFAULT)), StandardCharsets.UTF_8);
        assertEquals("13800000000_juxue_1700000000", opened);
    }

    @Test
    public void idCardNumbersAreCheckedByDateAndCheckDigit() {
        IDCardValidate validate = new IDCardValidate();
        // A lowercase check letter x is accepted, and so is the 15-digit form; an empty string
        // means the number is valid.
        assertEquals("", validate.IDCardCheck("11010519491231002x"));
        assertEquals("", validate.IDCardCheck("110105491231002"));
        assertEquals("身份证号码校验位不正确，不是合法的身份证号码", validate.IDCardCheck("110105194912310021"));
        // The birth date digits 19491331 have month 13.
        assertEquals("身份证号码中的出生日期无效", validate.IDCardCheck("110105194913310027"));
        // Ten digits are refused; the test only checks that some message comes back.
        assertFalse(validate.IDCardCheck("1101051949").isEmpty());
    }

    @Test
    public void contactsAndVipAreRecognised() {
        assertTrue(VerifyUtils.isMobileNumber("13800000000"));
        // A number starting with 12 is not a mobile number, and a QQ number may not start with 0.
        assertFalse(VerifyUtils.isMobileNumber("12800000000"));
        assertTrue(VerifyUtils.isEmail("lin@school.example"));
        assertFalse(VerifyUtils.isEmail("lin@"));
        assertTrue(VerifyUtils.isQQ("10001"));
        assertFalse(VerifyUtils.isQQ("01234"));

        // VIP status follows the user set on the application; with no user it is false.
        assertFalse(VerifyUtils.isVip());
        UserInfo user = new UserInfo();
        user.setIsVip(1);
        WxApplication.newInstance().setToken(user);
        assertTrue(VerifyUtils.isVip());
    }

    @Test
    public void datesAndDurationsAreFormatted() {
        // The default zone is pinned, so 1709596800000, which is midnight UTC on 2024-03-05,
        // formats as 08:00 in UTC+8.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals("2024-03-05 08:00", DateUtil.formatDateToString(1709596800000L, "yyyy-MM-dd HH:mm"));
        // 3725 s is 1 h 2 min 5 s; under an hour the hours field is left out, so 125 s gives
        // 02:05.
        assertEquals("01:02:05", DateUtil.secondTransform(3725));
        assertEquals("02:05", DateUtil.secondTransform(125));
        assertEquals("刚刚", DateUtil.format(System.currentTimeMillis() - 5000));
        // The extra second keeps the age past three hours even while the call runs.
        assertEquals("3小时前", DateUtil.format(System.currentTimeMillis() - 3 * 3600 * 1000L - 1000));
    }
}
