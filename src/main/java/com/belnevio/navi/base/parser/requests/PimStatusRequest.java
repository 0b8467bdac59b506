package com.belnevio.navi.base.parser.requests;

import b.c.b.i;

/**
 * Carries only the common fields. validatePimStatus accepts every instance.
 */
public final class PimStatusRequest extends BaseRequest {
    public PimStatusRequest(String timeStamp, String cmd) {
        super(timeStamp, cmd);
        i.b(timeStamp, "timeStamp");
        i.b(cmd, "cmd");
    }
}
