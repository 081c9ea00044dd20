/*
 * Null-tolerant helpers that normalise text before it is shown.
 */
package com.weltavia.hindinews.utillity;

/**
 * Class with Utility methods for String Handling
 *
 */
public class StringUtils {

    /**
     * Treats null and the words null or None, in any case, as missing and returns an empty string;
     * other input is trimmed. The check runs before trimming, so "  None " comes back as "None".
     */
    public static String trimOrEmpty(String modString) {
        if (modString == null || modString.equalsIgnoreCase("null") || modString.equalsIgnoreCase("None")) {
            return "";
        } else {
            return modString.trim();
        }
    }

    /**
     * Title-cases the first non-whitespace character of each word and lowercases the rest, keeping
     * the spacing; for example, "hELLO  wORLD" becomes "Hello  World". Null stays null.
     */
    public static String toTitleCase(String text) {
        if (text == null) return null;

        final StringBuilder result = new StringBuilder(text);
        final int length = result.length();

        boolean capitalizeNextChar = true;

        for (int i = 0; i < length; i++) {
            final char c = result.charAt(i);
            final boolean isWhitespace = Character.isWhitespace(c);
            if (capitalizeNextChar) {
                if (!isWhitespace) {
                    result.setCharAt(i, Character.toTitleCase(c));
                    capitalizeNextChar = false;
                }
            } else if (isWhitespace) {
                capitalizeNextChar = true;
            } else {
                result.setCharAt(i, Character.toLowerCase(c));
            }
        }
        return result.toString();
    }
}
