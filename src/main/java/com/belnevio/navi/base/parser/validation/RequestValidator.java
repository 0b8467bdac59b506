/*
 * Declares one validation method per request type, each returning a ValidationResult, and
 * DefaultRequestValidator implements it. Callers pick the method that matches the request class.
 * Adding a request kind means adding a method here, which every implementing class must then
 * define.
 */
package com.belnevio.navi.base.parser.validation;

import com.belnevio.navi.base.parser.requests.FinishTripRequest;
import com.belnevio.navi.base.parser.requests.PaymentRequest;
import com.belnevio.navi.base.parser.requests.PaymentStatusRequest;
import com.belnevio.navi.base.parser.requests.PimStatusRequest;
import com.belnevio.navi.base.parser.requests.StartTripRequest;
import com.belnevio.navi.base.parser.requests.UpdateTripRequest;

public interface RequestValidator {
    ValidationResult validateFinishTrip(FinishTripRequest request);
    ValidationResult validatePayment(PaymentRequest request);
    ValidationResult validatePaymentStatus(PaymentStatusRequest request);
    ValidationResult validatePimStatus(PimStatusRequest request);
    ValidationResult validateStartTrip(StartTripRequest request);
    ValidationResult validateUpdateTrip(UpdateTripRequest request);
}
