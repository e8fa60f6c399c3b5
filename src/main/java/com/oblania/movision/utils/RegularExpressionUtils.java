package com.oblania.movision.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularExpressionUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }
}
