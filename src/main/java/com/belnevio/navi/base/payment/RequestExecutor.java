/*
 * Declares the contracts for talking to the request executor. RequestApi turns each typed request
 * into a Single of its response. RequestCallbacks receives connection, value, message, error and
 * trip-lifecycle events on top of navigation events. RequestExecutorClient joins the two, so one
 * object can both be asked for results and be told about events. The constants classes each hold
 * one fixed name, exposed through getName.
 */
package com.belnevio.navi.base.payment;

import com.belnevio.navi.base.navigator.NavigationEvents;
import com.belnevio.navi.base.parser.requests.FinishTripRequest;
import com.belnevio.navi.base.parser.requests.PaymentRequest;
import com.belnevio.navi.base.parser.requests.PaymentStatusRequest;
import com.belnevio.navi.base.parser.requests.PimStatusRequest;
import com.belnevio.navi.base.parser.requests.StartTripRequest;
import com.belnevio.navi.base.parser.requests.UpdateTripRequest;
import com.belnevio.navi.base.parser.responses.BaseResponse;
import com.belnevio.navi.base.parser.responses.PaymentStatusResponse;
import com.belnevio.navi.base.parser.responses.PimStatusResponse;

import io.reactivex.Single;

public interface RequestExecutor {

    /**
     * Interface fields are implicitly static and final, so RequestExecutor.constants is one shared
     * instance.
     */
    RequestExecutorConstants constants = RequestExecutorConstants.INSTANCE;

    interface RequestApi {
        RequestApiConstants constants = RequestApiConstants.INSTANCE;

        Single<PimStatusResponse> getPimStatus(PimStatusRequest request);

        Single<PaymentStatusResponse> getPaymentStatus(PaymentStatusRequest request);

        /**
         * The start, update, payment and finish calls all resolve to a plain BaseResponse; only
         * the two status calls have their own response types.
         */
        Single<BaseResponse> getStartTripStatus(StartTripRequest request);

        Single<BaseResponse> getUpdateTripStatus(UpdateTripRequest request);

        Single<BaseResponse> requestPayment(PaymentRequest request);

        Single<BaseResponse> finishTrip(FinishTripRequest request);

        final class RequestApiConstants {
            static final RequestApiConstants INSTANCE = new RequestApiConstants();
            private static final String name = "RequestExecutor.API";

            private RequestApiConstants() {
            }

            public final String getName() {
                return name;
            }
        }
    }

    /**
     * App obtains its executor as this combined type from ExecutorConstants.
     */
    interface RequestExecutorClient extends RequestApi, RequestCallbacks {
    }

    final class RequestExecutorConstants {
        static final RequestExecutorConstants INSTANCE = new RequestExecutorConstants();
        private static final String name = "RequestExecutor";

        private RequestExecutorConstants() {
        }

        public final String getName() {
            return name;
        }
    }

    interface RequestCallbacks extends NavigationEvents {
        void onConnected();

        void onValueReceived(Long value);

        void onMessage(String message);

        void onDisconnected();

        void onError(String message);

        void onTripStarted();

        void onTripUpdated();

        void onTripFinished();
    }

}
