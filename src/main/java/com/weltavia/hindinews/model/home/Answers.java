/*
 * One answer option of a poll, holding only its read-only text.
 */
package com.weltavia.hindinews.model.home;

public class Answers {
    private String text;

    public String getText() {
        return text;
    }
}
