/*
 * A response that adds a final isReady flag to the base fields. Only timeStamp and message can be
 * defaulted through the mask constructor; for example, mask 5 sets both to "".
 */
package com.belnevio.navi.base.parser.responses;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PimStatusResponse extends BaseResponse {
    private final boolean isReady;

    public PimStatusResponse(String timeStamp, boolean success, String message, boolean isReady) {
        super(timeStamp, success, message);
        this.isReady = isReady;
    }

    // Bits set in mask replace the matching argument with its default: 1 = timeStamp, 4 = message.
    public PimStatusResponse(String timeStamp, boolean success, String message, boolean isReady, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : timeStamp, success, (mask & 4) != 0 ? "" : message, isReady);
    }

    public final boolean isReady() {
        return this.isReady;
    }
}
