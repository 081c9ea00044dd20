package com.miretix;

/**
 * Stand-in for the push SDK's notification model (the SDK is on no registry; its own names are
 * these short ones): a title, a body and a link.
 */
public class t {

    public String title;
    public String body;
    public String url;

    @Override
    public String toString() {
        return "t{title=" + title + ", body=" + body + ", url=" + url + "}";
    }
}
