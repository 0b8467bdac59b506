// Stand-in for the outside Bluetooth link library, which cannot be had here (see README).
package com.c.a.b;

/**
 * Stand-in (see com.c.a.c_2): what a link client reports to its listener, on the main thread.
 */
public interface c {
    /**
     * The link's state changed: one of com.c.a.a_2's STATE_ values.
     */
    void a(int state);

    /**
     * The link failed.
     */
    void a(Throwable error);

    /**
     * A chunk of bytes arrived from the peer.
     */
    void a(byte[] data);
}
