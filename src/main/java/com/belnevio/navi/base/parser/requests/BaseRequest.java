/*
 * Holds the command name and timestamp that every request class in this package extends. The
 * constructor throws if either is null and both fields are final, so the getters never return
 * null.
 */
package com.belnevio.navi.base.parser.requests;

import kotlin.jvm.internal.Intrinsics;

public class BaseRequest {
    private final String cmd;
    private final String timeStamp;

    public BaseRequest(String timeStamp, String cmd) {
        Intrinsics.checkParameterIsNotNull(timeStamp, "timeStamp");
        Intrinsics.checkParameterIsNotNull(cmd, "cmd");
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
