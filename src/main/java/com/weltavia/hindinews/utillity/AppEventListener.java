package com.weltavia.hindinews.utillity;

/**
 * Marks the application and the utilities as receivers of app events. No event is declared yet.
 */
public interface AppEventListener {
}
