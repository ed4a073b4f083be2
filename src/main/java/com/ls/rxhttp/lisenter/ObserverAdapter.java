package com.ls.rxhttp.lisenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer with empty handlers, so subclasses override only the events they need.
 */
public abstract class ObserverAdapter<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    /**
     * This does nothing. A subclass that does not override it ignores errors without a trace.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
