/*
 * Tests one UTF-16 char for the Han script; surrogate halves of supplementary characters never
 * pass.
 */
package textcheck.rules.input.chars;

public class CharChecks {
    /**
     * Chinese characters.
     */
    public static boolean isAcceptedChar(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }
}
