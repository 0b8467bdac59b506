// Stand-in for the outside Bluetooth link library, which cannot be had here (see README).
package com.c.a;

/**
 * Stand-in for the outside Bluetooth link library that the taximeter talks to the app through;
 * that library can't be had here, and neither can a Bluetooth peer. Its client serves the peer
 * over a stream socket on this machine's loopback address instead, on the port that the system
 * property "pim.link.port" names (47474 by default). It holds only what the app calls.
 */
public final class c_2 {
    private c_2() {
    }

    /**
     * Makes the link client for a server name and service UUID.
     */
    public static a_2 a(d config) {
        return new a_2(config);
    }
}
