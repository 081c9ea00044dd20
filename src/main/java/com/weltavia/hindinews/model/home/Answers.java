package com.weltavia.hindinews.model.home;

public class Answers {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
