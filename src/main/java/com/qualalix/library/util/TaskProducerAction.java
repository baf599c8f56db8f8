package com.qualalix.library.util;

final class TaskProducerAction implements rx.Observable.OnSubscribe {
    final RxBus.BackgroundTask callback;

    TaskProducerAction(RxBus.BackgroundTask callback) {
        this.callback = callback;
    }

    /**
     * Calls produce() on whichever thread runs this, and hands its result, null included, to the
     * subscriber's onNext.
     */
    @Override
    public final void call(Object subscriber) {
        ((rx.Subscriber) subscriber).onNext(callback.produce());
    }
}
