package com.om.sdtl.utils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Keeps letters (any script), digits, spaces, "_" and "-", so the text can name a file.
     */
    public static String deleteSpecialChar(String s) {
        return s == null ? null : s.replaceAll("[^\\p{L}\\p{N} _-]", "");
    }
}
