package com.qualalix.library.util;

/**
 * Forwards every value delivered by the bus to the callback unchanged.
 */
final class RxBusCallbackAdapter implements c.c.b_2<Object> {
    final RxBus bus;
    final RxBus.EventCallback callback;

    RxBusCallbackAdapter(RxBus bus, RxBus.EventCallback callback) {
        this.bus = bus;
        this.callback = callback;
    }

    @Override
    public final void a(Object o) {
        callback.onEvent(o);
    }
}
