/*
 * Converts Chinese text between simplified and traditional forms by passing it straight to
 * opencc4j's ZhConverterUtil, keeping no state.
 */
package converter.chinese.text.util;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

/**
 * Simplified and traditional Chinese, through opencc4j.
 */
public class ChineseConverter {
    public static String toSimplified(String text) {
        return ZhConverterUtil.toSimple(text);
    }

    public static String toTraditional(String text) {
        return ZhConverterUtil.toTraditional(text);
    }
}
