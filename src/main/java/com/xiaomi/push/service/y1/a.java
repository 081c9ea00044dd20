/*
 * Deprecated enum of four regions: Global, Europe, Russia and India.
 */
package com.xiaomi.push.service.y1;

@Deprecated
public enum a {
    Global,
    Europe,
    Russia,
    India
}
