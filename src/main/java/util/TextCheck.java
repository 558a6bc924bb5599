/*
 * Accepts a path only when it is non-null and has at least one non-whitespace character, so "  "
 * fails.
 */
package util;

/**
 * Checks a file path before it is used.
 */
public final class TextCheck {
    private TextCheck() {
    }

    /** False for null or blank paths. */
    public static boolean isValidPath(String path) {
        return path != null && !path.trim().isEmpty();
    }
}
