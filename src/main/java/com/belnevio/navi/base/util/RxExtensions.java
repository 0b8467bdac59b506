/*
 * Completable.defer calls next only when it is subscribed, after the receiver completes. If the
 * receiver fails, next is never built.
 */
package com.belnevio.navi.base.util;

import io.reactivex.Completable;

import java.util.concurrent.Callable;

public final class RxExtensions {
    private RxExtensions() {
    }

    /**
     * The next Completable is made, and runs, only after this one has completed.
     */
    public static Completable andThenDefer(Completable receiver, Callable<Completable> next) {
        return receiver.andThen(Completable.defer(next));
    }
}
