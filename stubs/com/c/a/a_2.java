// Stand-in for the outside Bluetooth link library, which cannot be had here (see README).
package com.c.a;

import android.os.Handler;
import android.os.Looper;

import com.c.a.b.c;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/**
 * Stand-in (see c_2): the link client. Once started, it listens on loopback for one peer at a
 * time, hands each chunk that the peer sends to its listener, and writes to the peer what it is
 * given to send. Like the one Bluetooth service of a UUID, one client listens in a process: a
 * client that starts takes the port over from the one before.
 */
public final class a_2 {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_LISTENING = 1;
    public static final int STATE_CONNECTED = 2;

    private static a_2 running;

    private final d config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private c listener;
    private ServerSocket server;
    private volatile Socket peer;
    private Thread thread;

    a_2(d config) {
        this.config = config;
    }

    /**
     * Sets the listener that the link reports to.
     */
    public void a(c listener) {
        this.listener = listener;
    }

    /**
     * Starts listening for the peer.
     */
    public void a() {
        synchronized (a_2.class) {
            if (running != null) {
                running.close();
            }
            running = this;
        }
        try {
            server = new ServerSocket(Integer.getInteger("pim.link.port", 47474), 1, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            main.post(() -> listener.a(e));
            return;
        }
        thread = new Thread(this::serve, config.serverName);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Sends bytes to the peer; with no peer connected they go nowhere.
     */
    public void a(byte[] data) {
        Socket socket = peer;
        if (socket == null) {
            return;
        }
        try {
            synchronized (socket) {
                socket.getOutputStream().write(data);
                socket.getOutputStream().flush();
            }
        } catch (IOException e) {
            main.post(() -> listener.a(e));
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            main.post(() -> listener.a(STATE_LISTENING));
            try (Socket socket = server.accept()) {
                peer = socket;
                main.post(() -> listener.a(STATE_CONNECTED));
                InputStream in = socket.getInputStream();
                byte[] buffer = new byte[4096];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    byte[] chunk = Arrays.copyOf(buffer, n);
                    main.post(() -> listener.a(chunk));
                }
            } catch (IOException e) {
                if (!server.isClosed()) {
                    main.post(() -> listener.a(e));
                }
            }
            peer = null;
        }
        main.post(() -> listener.a(STATE_CLOSED));
    }

    // Returns once the port is free: a socket that a thread waits on is let go when that thread ends.
    private void close() {
        try {
            if (server != null) {
                server.close();
            }
            Socket socket = peer;
            if (socket != null) {
                socket.close();
            }
            if (thread != null) {
                thread.join();
            }
        } catch (IOException | InterruptedException ignored) {
            // Closing is all that is wanted.
        }
    }
}
