// Stand-in for an internal of the NetEase NIM SDK (not served by any registry), written from what
// com.netease.nimlib.m.c.b.b calls: the link address that b.d() hands out ("host:port", may be null).
package com.netease.nimlib.m.c.b;

public final class a {
    private final String address;

    public a(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return address;
    }
}
