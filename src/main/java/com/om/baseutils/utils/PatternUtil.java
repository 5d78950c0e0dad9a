package com.om.baseutils.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternUtil {
    private static final Pattern PAUSE = Pattern.compile("\\[(\\d+(?:\\.\\d+)?)秒\\]");

    /**
     * Finds pause markers such as "[1.5秒]"; group 1 is the seconds.
     */
    public static Matcher getPauseMatcher(String text) {
        return PAUSE.matcher(text);
    }
}
