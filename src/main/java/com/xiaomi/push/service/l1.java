/*
 * Queued service job whose a() returns a fixed description; b() passes the XMPushService to f.h,
 * then calls its G(true) only when d5.m returns true for it.
 */
package com.xiaomi.push.service;

import com.xiaomi.push.d5;

class l1 extends XMPushService.j {
    final XMPushService c;

    @Override
    public String a() {
        return "prepare the mi push account.";
    }

    l1(XMPushService xMPushService, int i) {
        super(i);
        this.c = xMPushService;
    }

    @Override
    public void b() {
        f.h(this.c);
        if (d5.m(this.c)) {
            this.c.G(true);
        }
    }
}
