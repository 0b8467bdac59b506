/*
 * subscribeOn moves the subscription, and with it the work, to the io pool. observeOn hands
 * results and errors to the main thread, where views may be touched.
 */
package com.belnevio.navi.base.rx

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The work runs off the main thread, and its results arrive on it.
 */
fun Completable.applySchedulers(): Completable =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.applySchedulers(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
