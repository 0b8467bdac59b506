/*
 * Declares a source of PIM status replies: getPimStatus takes any BaseRequest and returns a Single
 * of PimStatusResponse. StatusConstants holds the shared tag that implementations log under.
 */
package com.belnevio.navi.base.service.status;

import com.belnevio.navi.base.parser.requests.BaseRequest;
import com.belnevio.navi.base.parser.responses.PimStatusResponse;

import io.reactivex.Single;

public interface StatusService {

    StatusConstants constants = StatusConstants.INSTANCE;

    Single<PimStatusResponse> getPimStatus(BaseRequest status);

    final class StatusConstants {

        private static final String tag = "StatusProvider";
        static final StatusConstants INSTANCE;

        public final String getTag() {
            return tag;
        }

        private StatusConstants() {
        }

        static {
            INSTANCE = new StatusConstants();
        }
    }
}
