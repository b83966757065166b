/*
 * Validates an ID number in three ordered steps, each returning its own message: the format, then
 * the birth date, then the check character. Each later step relies on the earlier ones, since the
 * date and checksum code assume digits at fixed positions. The weight and code tables drive the
 * checksum.
 */
package com.telsatix.weixuezhubao.utils;

import java.util.Calendar;

/**
 * Checks a resident identity card number: 18 characters (17 digits and a check character, 0-9 or
 * x/X, by ISO 7064 MOD 11-2), or the old 15-digit form (year without "19", no check character).
 * The birth date must exist and lie between 1900 and today.
 */
public class IDCardValidate {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'x', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** "" when id is valid, otherwise the reason to show the user. */
    public String IDCardCheck(String id) {
        // Passing this regex guarantees the fixed-position substrings and digit arithmetic below
        // cannot go out of range or read a non-digit.
        if (id == null || !(id.matches("\\d{15}") || id.matches("\\d{17}[\\dxX]"))) {
            return "身份证号码长度应该为15位或18位，且除最后一位外都应为数字";
        }
        // In the 15-digit form the birth date is yyMMdd at positions 6 to 11, so the "19" prefix
        // makes it yyyyMMdd.
        String birth = id.length() == 15 ? "19" + id.substring(6, 12) : id.substring(6, 14);
        if (!isValidDate(birth)) {
            return "身份证号码中的出生日期无效";
        }
        // The code table holds a lowercase 'x', so the last character is lowercased before
        // comparing and both x and X pass.
        if (id.length() == 18 && Character.toLowerCase(id.charAt(17)) != checkCode(id)) {
            return "身份证号码校验位不正确，不是合法的身份证号码";
        }
        return "";
    }

    /** The check character for the first 17 digits of id. */
    private static char checkCode(String id) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Subtracting '0' turns a digit character into its value. This is only reached for
            // 18-character numbers whose first 17 characters the regex proved to be digits.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder picks the code. For example, a sum of 189 gives 189 % 11 = 2, which is
        // 'x'.
        return CHECK_CODES[sum % 11];
    }

    /** yyyyMMdd names a real day from 1900-01-01 up to today. */
    private static boolean isValidDate(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        Calendar calendar = Calendar.getInstance();
        // In non-lenient mode an impossible date such as Feb 30 makes getTimeInMillis throw
        // instead of rolling into March.
        calendar.setLenient(false);
        // clear() zeroes the time fields, so the date is midnight. It is compared with the current
        // time below.
        calendar.clear();
        calendar.set(year, month - 1, day);
        try {
            calendar.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return false;
        }
        return year >= 1900 && calendar.getTimeInMillis() <= System.currentTimeMillis();
    }
}
