package com.om.sdtl.utils;

public class EmojiFilter {
    /**
     * Drops emoji and other characters outside the basic plane, and pictographic symbols.
     */
    public static String filterEmoji(String source) {
        if (source == null) return null;
        StringBuilder sb = new StringBuilder();
        source.codePoints().forEach(cp -> {
            if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F) return;
            sb.appendCodePoint(cp);
        });
        return sb.toString();
    }
}
