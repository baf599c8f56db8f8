/*
 * Subscriber used by RxBus.executeTask; it passes each result, delivered on the main thread, to
 * the task's consume method.
 */
package com.qualalix.library.util;

final class ResultConsumerAdapter implements rx.functions.Action1 {
    final RxBus.BackgroundTask callback;

    ResultConsumerAdapter(RxBus.BackgroundTask callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object t) {
        callback.consume(t);
    }
}
