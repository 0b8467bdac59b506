package com.belnevio.navi.base.parser.requests;

import b.c.b.i;

/**
 * Shared by every request: a timestamp and a command name, both set once and never changed.
 */
public class BaseRequest {
    private final String cmd;
    private final String timeStamp;

    public BaseRequest(String timeStamp, String cmd) {
        i.b(timeStamp, "timeStamp");
        i.b(cmd, "cmd");
        this.timeStamp = timeStamp;
        this.cmd = cmd;
    }

    public final String getCmd() {
        return this.cmd;
    }

    public final String getTimeStamp() {
        return this.timeStamp;
    }
}
