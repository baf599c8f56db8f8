package com.qualalix.library.util;

final class TaskProducerAction implements c.j.a_2 {
    final RxBus.BackgroundTask callback;

    TaskProducerAction(RxBus.BackgroundTask callback) {
        this.callback = callback;
    }

    /**
     * Calls produce() on whichever thread runs this, and hands its result, null included, to the
     * object's a.
     */
    @Override
    public final void a(Object subscriber) {
        ((c.t) subscriber).a(callback.produce());
    }
}
