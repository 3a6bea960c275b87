/*
 * Extension functions that set the threads an RxJava chain subscribes and emits on, plus a
 * shortcut for handing a Disposable to an RxHelper.
 */
package com.sollevia.mytf1vod.core.rx

import com.sollevia.mytf1vod.core.utils.rx.RxHelper

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Upstream work runs on the io pool and items are delivered on the Android main thread.
 */
fun <T> Observable<T>.ioMain(): Observable<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.ioMain(): Single<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Upstream runs on the computation pool and items are delivered on the io pool.
 */
fun <T : Any> Observable<T>.computationIo(): Observable<T> = subscribeOn(Schedulers.computation()).observeOn(Schedulers.io())

fun <T : Any> Single<T>.computationIo(): Single<T> = subscribeOn(Schedulers.computation()).observeOn(Schedulers.io())

fun <T : Any> Observable<T>.doInIo(): Observable<T> = subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

fun <T : Any> Single<T>.doInIo(): Single<T> = subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

/**
 * Passes this disposable to rxHelper.storeDisposable and returns nothing, so it can end a
 * subscribe chain.
 */
fun Disposable.store(rxHelper: RxHelper) {
    rxHelper.storeDisposable(this)
}
