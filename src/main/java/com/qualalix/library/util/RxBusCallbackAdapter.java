/*
 * Subscriber that RxBus.register attaches to the bus; it hands each posted event to the
 * EventCallback on the scheduler given to register.
 */
package com.qualalix.library.util;

final class RxBusCallbackAdapter implements rx.functions.Action1<Object> {
    final RxBus bus;
    final RxBus.EventCallback callback;

    RxBusCallbackAdapter(RxBus bus, RxBus.EventCallback callback) {
        this.bus = bus;
        this.callback = callback;
    }

    @Override
    public final void call(Object o) {
        callback.onEvent(o);
    }
}
