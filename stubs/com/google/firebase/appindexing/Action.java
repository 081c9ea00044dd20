package com.google.firebase.appindexing;

/**
 * Stand-in for Firebase App Indexing's Action (not served here): a named view of a URL.
 */
public class Action {

    final String name;
    final String url;

    public Action(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
