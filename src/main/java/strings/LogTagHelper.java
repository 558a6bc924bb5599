/*
 * Joins a text and a number by string concatenation, e.g. "tag" and 3 give "tag3".
 */
package strings;

/** Builds log tags. */
public final class LogTagHelper {
    private LogTagHelper() {
    }

    public static String append(String text, int value) {
        return text + value;
    }
}
