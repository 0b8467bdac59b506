/*
 * Answers a status request with a fixed reply that echoes the request's timestamp, the other three
 * fields being constants. The request and the response are both logged as JSON under the status
 * tag. The work runs inside Single.fromCallable, so nothing is built or logged until someone
 * subscribes, and each subscription repeats it.
 */
package com.belnevio.navi.base.service.status;

import com.belnevio.navi.base.logging.Logger;
import com.belnevio.navi.base.logging.LoggerProvider;
import com.belnevio.navi.base.parser.requests.BaseRequest;
import com.belnevio.navi.base.parser.responses.PimStatusResponse;
import com.belnevio.navi.base.util.JsonExtensions;

import io.reactivex.Single;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.concurrent.Callable;

public final class StatusServiceImpl implements StatusService {

    /**
     * Every log line this class writes goes through this logger.
     */
    private final Logger logger;

    @Override
    public Single<PimStatusResponse> getPimStatus(final BaseRequest request) {
        return Single.fromCallable(new Callable() {
            public final PimStatusResponse buildResponse() {
                // Built before logging, so the response log shows the exact object that is
                // returned.
                PimStatusResponse response = new PimStatusResponse(request.getTimeStamp(), true, "", true);
                Logger requestLogger = StatusServiceImpl.this.logger;
                String requestTag = StatusService.constants.getTag();
                StringBuilder requestBuilder = (new StringBuilder()).append("handlePimStatusRequest Request : ");
                String requestJson = JsonExtensions.toJson(request, null, 1, null);
                requestLogger.log(requestTag, requestBuilder.append(requestJson).toString());
                Logger responseLogger = StatusServiceImpl.this.logger;
                String responseTag = StatusService.constants.getTag();
                StringBuilder responseBuilder = (new StringBuilder()).append("handlePimStatusRequest Response : ");
                String responseJson = JsonExtensions.toJson(response, null, 1, null);
                responseLogger.log(responseTag, responseBuilder.append(responseJson).toString());
                return response;
            }

            @Override
            public Object call() {
                return this.buildResponse();
            }
        });
    }

    public StatusServiceImpl(Logger logger) {
        super();
        this.logger = logger;
    }

    // Default-argument constructor: bit 0 of the mask selects the default logger.
    public StatusServiceImpl(Logger logger, int mask, DefaultConstructorMarker marker) {
        // Example: ExecutorFactory's new StatusServiceImpl(null, 1, null) gets LoggerProvider's
        // logger, since 1 & 1 is nonzero; mask 0 would keep the logger that was passed.
        this((mask & 1) != 0 ? LoggerProvider.Companion.getLogger() : logger);
    }

    /**
     * Delegates with mask 1, so this form always uses the default logger.
     */
    public StatusServiceImpl() {
        this(null, 1, null);
    }
}
