/*
 * Subscriber used by RxBus.executeTaskOnIo; it passes each result, delivered on an io thread, to
 * the task's consume method.
 */
package com.qualalix.library.util;

final class ResultDeliveryAdapter implements rx.functions.Action1 {
    final RxBus.BackgroundTask callback;

    ResultDeliveryAdapter(RxBus.BackgroundTask callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object t) {
        callback.consume(t);
    }
}
