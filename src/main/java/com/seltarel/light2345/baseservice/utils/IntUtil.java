/*
 * Parses text to an int and falls back to a default instead of throwing.
 */
package com.seltarel.light2345.baseservice.utils;

public class IntUtil {

    // 0 when the text holds no number.
    public static int parseInt(String value) {
        return parseIntOrDefault(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        return parseIntOrDefault(value, defaultValue);
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // The text is trimmed first, so " 42 " gives 42; "4.2", "" and values beyond the int
            // range such as "3000000000" throw and give the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
