/*
 * Turns raw UTF-8 JSON messages into typed requests, runs them and sends each reply through the
 * dispatcher as JSON. handle checks the top-level cmd and timeStamp keys, picks a command via
 * MessageType, and passes the parsed object to handleRequest with a matching validator and
 * executor call. handleRequest converts the JSON into the request class with Gson, validates it,
 * and subscribes to the executor's Single in sendResponse, whose callbacks dispatch the outcome
 * when it arrives. Missing keys, failed validation, thrown exceptions and failed Singles are
 * answered with a BaseResponse built with false and an error message.
 */
package com.belnevio.navi.base.parser;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.belnevio.navi.base.dispatch.Dispatcher;
import com.belnevio.navi.base.errors.Messages;
import com.belnevio.navi.base.logging.Logger;
import com.belnevio.navi.base.logging.LoggerProvider;
import com.belnevio.navi.base.mapping.ResponseMapper;
import com.belnevio.navi.base.parser.requests.BaseRequest;
import com.belnevio.navi.base.parser.requests.FinishTripRequest;
import com.belnevio.navi.base.parser.requests.PaymentRequest;
import com.belnevio.navi.base.parser.requests.PaymentStatusRequest;
import com.belnevio.navi.base.parser.requests.PimStatusRequest;
import com.belnevio.navi.base.parser.requests.StartTripRequest;
import com.belnevio.navi.base.parser.requests.UpdateTripRequest;
import com.belnevio.navi.base.parser.responses.BaseResponse;
import com.belnevio.navi.base.parser.validation.RequestValidator;
import com.belnevio.navi.base.parser.validation.ValidationResult;
import com.belnevio.navi.base.payment.RequestExecutor;
import com.google.gson.Gson;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

public final class MessageRouter implements MessageHandler {
  private final Dispatcher dispatcher;
  private final Gson gson;
  private final RequestValidator requestValidator;
  private final RequestExecutor.RequestApi requestExecutor;
  private final Logger logger;

  /**
   * Keys read from the top level of every incoming message; the timeStamp value is echoed back in
   * error replies.
   */
  private final String commandKey = "cmd";
  private final String timeStampKey = "timeStamp";

  private final CompositeDisposable disposables = new CompositeDisposable();

  private final boolean singleSubscriber = true;

  public MessageRouter(
      Dispatcher dispatcher,
      Gson gson,
      RequestValidator requestValidator,
      RequestExecutor.RequestApi requestExecutor,
      Logger logger) {
    this.dispatcher = dispatcher;
    this.gson = gson;
    this.requestValidator = requestValidator;
    this.requestExecutor = requestExecutor;
    this.logger = logger;
  }

  // Default-argument constructor: bit 4 of the mask selects the default logger.
  public MessageRouter(
      Dispatcher dispatcher,
      Gson gson,
      RequestValidator requestValidator,
      RequestExecutor.RequestApi requestExecutor,
      Logger logger,
      int mask,
      DefaultConstructorMarker marker) {
    // For example, mask 16 gives 16 & 16 = 16, so the provider's logger replaces the argument,
    // while mask 0 keeps the logger that was passed in.
    this(dispatcher, gson, requestValidator, requestExecutor,
        (mask & 16) != 0 ? LoggerProvider.Companion.getLogger() : logger);
  }

  @Override
  public void handle(byte[] bytes) {
    try {

      // The whole payload is decoded as UTF-8, and malformed JSON throws here and is answered by
      // the catch block below.
      final JSONObject root = new JSONObject(new String(bytes, kotlin.text.Charsets.UTF_8));
      final ValidationResult validation = validate(root);
      // optString is used so that a missing timeStamp does not throw before validation can report
      // it.
      final String timeStamp = root.optString(timeStampKey);

      if (!validation.isValid()) {
        final BaseResponse response = new BaseResponse(timeStamp, false, validation.getError());
        dispatcher.dispatch(ResponseMapper.toJson(response));
        return;
      }

      // validate has already confirmed that cmd is present, so only its value decides the branch.
      final String commandType = root.getString(commandKey);

      // fromKey is exact and case-sensitive and never returns null: "START_TRIP" goes to
      // handleStartTrip, while "start_trip" or a literal "UNKNOWN" reaches the UNKNOWN case.
      switch (MessageType.LOOKUP.fromKey(commandType)) {
        case PIM_STATUS:
          handlePimStatus(root);
          break;
        case START_TRIP:
          handleStartTrip(root);
          break;
        case UPDATE_TRIP:
          handleUpdateTrip(root);
          break;
        case REQUEST_PAYMENT:
          handlePaymentRequest(root);
          break;
        case PAYMENT_STATUS:
          handlePaymentStatus(root);
          break;
        case FINISH_TRIP:
          handleFinishTrip(root);
          break;
        case UNKNOWN:
          BaseResponse response = new BaseResponse(timeStamp, false, Messages.unknownCommand(commandType));
          dispatcher.dispatch(ResponseMapper.toJson(response));
          break;
      }

    } catch (Exception e) {
      // Exceptions from parsing, Gson conversion or a validator all land here. The timestamp is
      // out of scope, so null is sent together with the exception's message.
      BaseResponse response = new BaseResponse(null, false, e.getMessage());
      dispatcher.dispatch(ResponseMapper.toJson(response));
    }
  }

  private void handlePimStatus(JSONObject object) {
    handleRequest(
        object,
        PimStatusRequest.class,
        it -> requestValidator.validatePimStatus(it),
        it -> requestExecutor.getPimStatus(it));
  }

  private void handleStartTrip(JSONObject object) {
    handleRequest(
        object,
        StartTripRequest.class,
        it -> requestValidator. validateStartTrip(it),
        it -> requestExecutor.getStartTripStatus(it));
  }

  private void handleUpdateTrip(JSONObject object) {
    handleRequest(
        object,
        UpdateTripRequest.class,
        it -> requestValidator.validateUpdateTrip(it),
        it -> requestExecutor.getUpdateTripStatus(it));
  }

  private void handlePaymentRequest(JSONObject object) {
    handleRequest(
        object,
        PaymentRequest.class,
        it -> requestValidator.validatePayment(it),
        it -> requestExecutor.requestPayment(it));
  }

  private void handlePaymentStatus(JSONObject object) {
    handleRequest(
        object,
        PaymentStatusRequest.class,
        it -> requestValidator.validatePaymentStatus(it),
        it -> requestExecutor.getPaymentStatus(it));
  }

  private void handleFinishTrip(JSONObject object) {
    handleRequest(
        object,
        FinishTripRequest.class,
        it -> requestValidator.validateFinishTrip(it),
        it -> requestExecutor.finishTrip(it));
  }


  /**
   * Shared pipeline for all six commands. The entire root object, cmd and timeStamp included, goes
   * to Gson as the request class, and the per-type validator must pass before the executor is
   * called.
   */
  private <T extends BaseRequest, R extends BaseResponse> void  handleRequest(JSONObject root,
                                                                             Class<T> classOfT,
                                                                             kotlin.jvm.functions.Function1<? super T, ValidationResult> validate,
                                                                             kotlin.jvm.functions.Function1<? super T, ? extends Single<R>> execute) {
    T request = gson.fromJson(root.toString(), classOfT);
    ValidationResult validation = validate.invoke(request);

    final String timeStamp = root.optString(timeStampKey);

    if (!validation.isValid()) {
      BaseResponse response = new BaseResponse(timeStamp, false, validation.getError());
      dispatcher.dispatch(ResponseMapper.toJson(response));
      return;
    }

    // When the Single is asynchronous, this method returns before the reply is dispatched.
    Single<R> observable = execute.invoke(request);
    sendResponse(timeStamp, observable);

  }

  /**
   * On success, the executor's response is dispatched unchanged. On error, the failure is logged
   * and replaced by a generic unknown-error reply carrying the request's timestamp, so the
   * exception detail is not sent.
   */
  private void sendResponse(String timeStamp, Single<? extends BaseResponse> requestObservable) {
    Disposable responseSubscription = requestObservable
        .subscribe(it -> {
              logger.info("ParserImpl", "Sending response");
              dispatcher.dispatch(ResponseMapper.toJson(it));
            },
            it -> {
              logger.error("ParserImpl", it);
              BaseResponse errorResponse = new BaseResponse(timeStamp, false, Messages.unknownError());
              dispatcher.dispatch(ResponseMapper.toJson(errorResponse));
            });

    // In single-subscriber mode only the first subscription is tracked.
    if (singleSubscriber && disposables.size() != 0) return;
    // After the first subscription is stored, the size check returns early, so later subscriptions
    // still run but are not added here.
    disposables.add(responseSubscription);
  }

  private ValidationResult validate(JSONObject root) {

    // cmd is checked before timeStamp, so a message lacking both reports only the missing cmd.
    if (!root.has(commandKey)) return new ValidationResult(false, Messages.missingKey(commandKey));
    if (!root.has(timeStampKey)) return new ValidationResult(false, Messages.missingKey(timeStampKey));

    return new ValidationResult(true);
  }
}
