/*
 * Implements RequestValidator by checking request fields in a fixed order and returning at the
 * first failure. A failure is a ValidationResult with success false and the localized text for
 * that field's key. Finish-trip, payment-status and PimStatusRequest requests pass once non-null.
 * Payment, start-trip and update-trip requests go through blank-text checks and FareValidator
 * checks on the PaymentInfo's fare, extras and total.
 */
package com.belnevio.navi.base.parser.validation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.belnevio.navi.base.Messages;
import com.belnevio.navi.base.util.FareValidator;
import com.belnevio.navi.base.parser.requests.FinishTripRequest;
import com.belnevio.navi.base.parser.requests.PaymentRequest;
import com.belnevio.navi.base.parser.requests.PaymentStatusRequest;
import com.belnevio.navi.base.parser.requests.PimStatusRequest;
import com.belnevio.navi.base.parser.requests.StartTripRequest;
import com.belnevio.navi.base.parser.requests.UpdateTripRequest;

public final class DefaultRequestValidator implements RequestValidator {
    /**
     * The key is the path of the field that failed, such as "tripId" or "driverInfo.ref". The
     * returned text from Messages is what the failing ValidationResult carries.
     */
    private final String localize(String key) {
        return Messages.INSTANCE.messageFor(key);
    }

    @Override // com.belnevio.navi.base.parser.validation.RequestValidator
    public ValidationResult validateFinishTrip(FinishTripRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        // Finish-trip requests have no fields to check here, so every non-null request passes.
        return new ValidationResult(true, null, 2, null);
    }

    @Override // com.belnevio.navi.base.parser.validation.RequestValidator
    public ValidationResult validatePayment(PaymentRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        // isBlank is true for "" and for whitespace-only text such as "  ", so either one fails
        // here.
        if (request.isFlatRateTrip() == null || StringsKt.isBlank(request.isFlatRateTrip())) {
            return new ValidationResult(false, localize("isFlatRateTrip"));
        }
        if (request.isInvoiceTrip() == null || StringsKt.isBlank(request.isInvoiceTrip())) {
            return new ValidationResult(false, localize("isInvoiceTrip"));
        }
        // This check must stay before the FareValidator calls, which dereference getPaymentInfo().
        if (request.getPaymentInfo() == null) {
            return new ValidationResult(false, localize("paymentInfo"));
        }
        // Only the first failing check is reported. A request with a blank isInvoiceTrip and an
        // invalid fare yields just the "isInvoiceTrip" message.
        if (FareValidator.isInvalidAmount(request.getPaymentInfo().getFare())) {
            return new ValidationResult(false, localize("fare"));
        }
        // Extras go through isInvalidExtras rather than isInvalidAmount. Total is checked last,
        // after fare and extras.
        if (FareValidator.isInvalidExtras(request.getPaymentInfo().getExtras())) {
            return new ValidationResult(false, localize("extras"));
        }
        if (FareValidator.isInvalidAmount(request.getPaymentInfo().getTotal())) {
            return new ValidationResult(false, localize("total"));
        }
        return new ValidationResult(true, null, 2, null);
    }

    @Override // com.belnevio.navi.base.parser.validation.RequestValidator
    public ValidationResult validatePaymentStatus(PaymentStatusRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        // Status queries carry only a timestamp and a command, so any non-null request passes.
        return new ValidationResult(true, null, 2, null);
    }

    @Override // com.belnevio.navi.base.parser.validation.RequestValidator
    public ValidationResult validatePimStatus(PimStatusRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        // No field checks apply, so every non-null request passes.
        return new ValidationResult(true, null, 2, null);
    }

    @Override // com.belnevio.navi.base.parser.validation.RequestValidator
    public ValidationResult validateStartTrip(StartTripRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        // The trip id is checked first, so a request missing both the trip id and the driver ref
        // reports "tripId".
        if (request.getTripId() == null || StringsKt.isBlank(request.getTripId())) {
            return new ValidationResult(false, localize("tripId"));
        }
        if (request.getPaymentInfo() == null) {
            return new ValidationResult(false, localize("paymentInfo"));
        }
        if (FareValidator.isInvalidAmount(request.getPaymentInfo().getFare())) {
            return new ValidationResult(false, localize("fare"));
        }
        if (FareValidator.isInvalidExtras(request.getPaymentInfo().getExtras())) {
            return new ValidationResult(false, localize("extras"));
        }
        if (FareValidator.isInvalidAmount(request.getPaymentInfo().getTotal())) {
            return new ValidationResult(false, localize("total"));
        }
        // The driver checks come after the payment checks, and this null test must come before
        // getRef(), which would otherwise throw.
        if (request.getDriverInfo() == null) {
            return new ValidationResult(false, localize("driverInfo"));
        }
        if (request.getDriverInfo().getRef() == null || StringsKt.isBlank(request.getDriverInfo().getRef())) {
            return new ValidationResult(false, localize("driverInfo.ref"));
        }
        return new ValidationResult(true, null, 2, null);
    }

    @Override // com.belnevio.navi.base.parser.validation.RequestValidator
    public ValidationResult validateUpdateTrip(UpdateTripRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        // Reads the current paymentInfo, which setPaymentInfo may have replaced since
        // construction. The fare, extras and total order matches validatePayment and
        // validateStartTrip, so the same fault yields the same key.
        if (request.getPaymentInfo() == null) {
            return new ValidationResult(false, localize("paymentInfo"));
        }
        if (FareValidator.isInvalidAmount(request.getPaymentInfo().getFare())) {
            return new ValidationResult(false, localize("fare"));
        }
        if (FareValidator.isInvalidExtras(request.getPaymentInfo().getExtras())) {
            return new ValidationResult(false, localize("extras"));
        }
        if (FareValidator.isInvalidAmount(request.getPaymentInfo().getTotal())) {
            return new ValidationResult(false, localize("total"));
        }
        return new ValidationResult(true, null, 2, null);
    }
}
