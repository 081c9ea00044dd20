/*
 * A poll card: one question and its list of answer options, both read-only.
 */
package com.weltavia.hindinews.model.home;

import java.util.ArrayList;

public class OpinionCard {
    private String question;
    private ArrayList<Answers> answers;

    public String getQuestion() {
        return question;
    }

    public ArrayList<Answers> getAnswers() {
        return answers;
    }
}
