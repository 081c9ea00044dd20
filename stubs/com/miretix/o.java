package com.miretix;

/**
 * Stand-in for the push SDK's notification listener (see i0): a received notification, and the
 * link of an opened one.
 */
public interface o {

    void a(t notification);

    void b(String url);
}
