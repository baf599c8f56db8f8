package com.qualalix.library.util;

final class TaskProducerAdapter implements c.j.a_2 {
    final RxBus.BackgroundTask callback;

    TaskProducerAdapter(RxBus.BackgroundTask callback) {
        this.callback = callback;
    }

    /**
     * Calls produce() when invoked and hands its result, null included, to the object's a.
     */
    @Override
    public final void a(Object subscriber) {
        ((c.t) subscriber).a(callback.produce());
    }
}
