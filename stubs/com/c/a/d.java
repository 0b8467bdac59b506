// Stand-in for the outside Bluetooth link library, which cannot be had here (see README).
package com.c.a;

import java.util.UUID;

/**
 * Stand-in (see c_2): the name and service UUID that a link client is served under. Over loopback
 * the UUID picks nothing; the name names the client's thread.
 */
public final class d {
    final String serverName;

    public d(String serverName, UUID uuid) {
        this.serverName = serverName;
    }
}
