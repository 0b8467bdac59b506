/*
 * The base of the response types: a timestamp, a success flag and a message, all final. The plain
 * constructor stores its arguments as given. The mask constructor substitutes "" for timeStamp or
 * message, and Companion.success uses it to build a successful response with an empty message.
 */
package com.belnevio.navi.base.parser.responses;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class BaseResponse {
    public static final Companion Companion = new Companion(null);
    private final String message;
    private final boolean success;
    private final String timeStamp;

    /**
     * There are no null checks here, unlike in the request classes, so a null timeStamp or message
     * is stored as given.
     */
    public BaseResponse(String timeStamp, boolean success, String message) {
        this.timeStamp = timeStamp;
        this.success = success;
        this.message = message;
    }

    // Bits set in mask replace the matching argument with its default: 1 = timeStamp, 4 = message.
    public BaseResponse(String timeStamp, boolean success, String message, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : timeStamp, success, (mask & 4) != 0 ? "" : message);
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final String getTimeStamp() {
        return this.timeStamp;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final BaseResponse success(String timeStamp) {
            Intrinsics.checkParameterIsNotNull(timeStamp, "timeStamp");
            // Mask 4 gives (4 & 4) != 0, so the null message becomes "", and (4 & 1) == 0, so
            // timeStamp is kept. For example, success("t") yields timeStamp "t", success true and
            // message "".
            return new BaseResponse(timeStamp, true, null, 4, null);
        }
    }
}
