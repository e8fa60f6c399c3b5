// Stand-in for an internal of the NetEase NIM SDK (not served by any registry), written from what
// com.netease.nimlib.m.c.b.b calls: a named list of server addresses with a cursor. The live links
// come first, then the default links. b() is the address at the cursor (null when there is none).
// a() records a failure of the current address; after `tries` failures the cursor moves on. It
// returns false when the list is used up, and the cursor goes back to the start. Setting either
// list puts the cursor back at the start.
package com.netease.nimlib.m.c.b;

import java.util.Arrays;

public final class c {
    private final String name;
    private final int tries;
    private String[] links = new String[0];
    private String[] defaults = new String[0];
    private int index;
    private int failures;

    public c(String name, String[] links, String[] defaults, int tries) {
        this.name = name;
        this.tries = tries;
        a(links);
        b(defaults);
    }

    public synchronized void a(String[] links) {
        this.links = links == null ? new String[0] : links;
        index = 0;
        failures = 0;
    }

    public synchronized void b(String[] defaults) {
        this.defaults = defaults == null ? new String[0] : defaults;
        index = 0;
        failures = 0;
    }

    public synchronized String b() {
        if (index < links.length) {
            return links[index];
        }
        return index - links.length < defaults.length ? defaults[index - links.length] : null;
    }

    public synchronized boolean a() {
        if (++failures < tries) {
            return true;
        }
        failures = 0;
        if (++index < links.length + defaults.length) {
            return true;
        }
        index = 0;
        return false;
    }

    public synchronized int c() {
        return defaults.length;
    }

    public synchronized int d() {
        return links.length;
    }

    @Override
    public synchronized String toString() {
        return name + "{links=" + Arrays.toString(links) + ", defaults=" + Arrays.toString(defaults)
                + ", current=" + b() + "}";
    }
}
