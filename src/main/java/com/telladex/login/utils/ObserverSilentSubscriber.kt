/*
 * Subclasses supply only onNext, which DisposableObserver still leaves abstract.
 */
package com.telladex.login.utils

import io.reactivex.observers.DisposableObserver

/**
 * 只关心 onNext 的观察者：错误和完成都静默忽略。
 */
abstract class ObserverSilentSubscriber<T> : DisposableObserver<T>() {
    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
