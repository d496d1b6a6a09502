/*
 * One precompiled pattern does the check, and the other five methods are aliases of isValidPhone.
 */
package com.belrozo.memberapp.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks a mainland mobile number: 11 digits starting with 1[3-9].
 */
public class PhoneUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidPhone(CharSequence phone) {
        // Null or empty input is false before any matching. The text is trimmed, so " 13912345678
        // " passes, while "+8613912345678" fails, as does a number whose second digit is 2.
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.toString().trim()).matches();
    }

    public static boolean isValidPhoneNumber(CharSequence phone) {
        return isValidPhone(phone);
    }

    public static boolean isMobileNumber(CharSequence phone) {
        return isValidPhone(phone);
    }

    public static boolean isPhoneNumber(CharSequence phone) {
        return isValidPhone(phone);
    }

    public static boolean isMobilePhone(CharSequence phone) {
        return isValidPhone(phone);
    }

    public static boolean isPhoneValid(CharSequence phone) {
        return isValidPhone(phone);
    }
}
