/*
 * A trip-start request that adds a trip id, a PaymentInfo and a DriverInfo to the inherited
 * timestamp and command. All fields are final and non-null after construction.
 * DefaultRequestValidator then requires a non-blank trip id and driver ref, plus a valid fare,
 * extras and total.
 */
package com.belnevio.navi.base.parser.requests;

import kotlin.jvm.internal.Intrinsics;

public final class StartTripRequest extends BaseRequest {
    private final DriverInfo driverInfo;
    private final PaymentInfo paymentInfo;
    private final String tripId;

    /**
     * Parameters come as paymentInfo, tripId, driverInfo, which is not the field order, so callers
     * must follow this order.
     */
    public StartTripRequest(String timeStamp, String cmd, PaymentInfo paymentInfo, String tripId, DriverInfo driverInfo) {
        super(timeStamp, cmd);
        Intrinsics.checkParameterIsNotNull(timeStamp, "timeStamp");
        Intrinsics.checkParameterIsNotNull(cmd, "cmd");
        Intrinsics.checkParameterIsNotNull(paymentInfo, "paymentInfo");
        Intrinsics.checkParameterIsNotNull(tripId, "tripId");
        Intrinsics.checkParameterIsNotNull(driverInfo, "driverInfo");
        this.paymentInfo = paymentInfo;
        this.tripId = tripId;
        this.driverInfo = driverInfo;
    }

    public final DriverInfo getDriverInfo() {
        return this.driverInfo;
    }

    public final PaymentInfo getPaymentInfo() {
        return this.paymentInfo;
    }

    public final String getTripId() {
        return this.tripId;
    }
}
