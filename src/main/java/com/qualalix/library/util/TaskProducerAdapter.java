package com.qualalix.library.util;

final class TaskProducerAdapter implements rx.Observable.OnSubscribe {
    final RxBus.BackgroundTask callback;

    TaskProducerAdapter(RxBus.BackgroundTask callback) {
        this.callback = callback;
    }

    /**
     * Calls produce() when invoked and hands its result, null included, to the subscriber's onNext.
     */
    @Override
    public final void call(Object subscriber) {
        ((rx.Subscriber) subscriber).onNext(callback.produce());
    }
}
