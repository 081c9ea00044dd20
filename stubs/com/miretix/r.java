package com.miretix;

/**
 * Stand-in for the push SDK's link handler (see i0): opens the link of a tapped notification.
 */
public interface r {

    void a(String url);
}
