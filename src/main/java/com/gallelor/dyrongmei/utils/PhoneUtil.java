/*
 * Checks that the whole string is 1 plus ten digits: 12345678901 passes, +8612345678901 fails;
 * null throws.
 */
package com.gallelor.dyrongmei.utils;

import java.util.regex.Pattern;

/**
 * @describe 手机号校验
 */
public class PhoneUtil {

    // 大陆手机号：1 开头的 11 位数字
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean checkPhone(String phone) {
        return PHONE.matcher(phone).matches();
    }
}
