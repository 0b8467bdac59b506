/*
 * Builds a payment router wired to the app's storage. It combines a TripRepositoryImpl over six
 * storage providers with the screen manager's router and a status service, making fresh instances
 * on each call. As a zero-argument function object with one shared INSTANCE, it can be passed
 * wherever a Function0 is taken.
 */
package com.belnevio.navi.base.payment;

import com.belnevio.navi.base.screens.ScreenManager;
import com.belnevio.navi.base.service.status.StatusServiceImpl;
import com.belnevio.navi.base.storage.ActualPaymentStorageProvider;
import com.belnevio.navi.base.storage.BaseStorageProvider;
import com.belnevio.navi.base.storage.DriverStorageProvider;
import com.belnevio.navi.base.storage.ExpectedPaymentStorageProvider;
import com.belnevio.navi.base.storage.GiftCardStorageProvider;
import com.belnevio.navi.base.storage.TripStorageProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ExecutorFactory extends Lambda implements Function0 {

    @Override
    public Object invoke() {
        return createExecutor();
    }

    public final PaymentRouterImpl createExecutor() {
        // Mask 64 makes the repository use the default logger in place of the null.
        final TripRepositoryImpl repo = new TripRepositoryImpl(BaseStorageProvider.INSTANCE.get(),
                TripStorageProvider.INSTANCE.get(), DriverStorageProvider.INSTANCE.get(),
                ExpectedPaymentStorageProvider.INSTANCE.get(), ActualPaymentStorageProvider.INSTANCE.get(),
                GiftCardStorageProvider.INSTANCE.get(), null, 64, null);
        // Mask 56 sets bits 3, 4 and 5, matching the three nulls after repo; the status service
        // gets its default logger through mask 1.
        return new PaymentRouterImpl(ScreenManager.INSTANCE.getRouter(),
                new StatusServiceImpl(null, 1, null), repo, null, null, null, 56,
                null);
    }

    public static final ExecutorFactory INSTANCE;

    static {
        INSTANCE = new ExecutorFactory();
    }

    ExecutorFactory() {
        super(0);
    }
}
