package com.tencent.qqxianwu.common.util;

import java.util.regex.Pattern;

public class PhoneNumberValidator {

    /** Eleven digits: "1", then 3 to 9, then nine more digits. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Null gives false; surrounding spaces are not trimmed. */
    public static boolean isValid(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
