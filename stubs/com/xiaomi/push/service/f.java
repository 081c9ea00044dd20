package com.xiaomi.push.service;

/**
 * Stand-in for a Mi Push SDK helper (see XMPushService): prepares nothing, there being no
 * account service.
 */
class f {

    static void h(XMPushService service) {
    }
}
