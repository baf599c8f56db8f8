package com.qualalix.library.util;

final class ResultDeliveryAdapter implements c.c.b_2 {
    final RxBus.BackgroundTask callback;

    ResultDeliveryAdapter(RxBus.BackgroundTask callback) {
        this.callback = callback;
    }

    /**
     * Passes the produced value straight to consume.
     */
    @Override
    public final void a(Object t) {
        callback.consume(t);
    }
}
