/*
 * OnSubscribe that runs the action once per subscription and emits nothing; RxBus.executeAction
 * subscribes it on the io scheduler.
 */
package com.qualalix.library.util;

final class VoidActionAdapter implements rx.Observable.OnSubscribe {
    final rx.functions.Action0 action;

    VoidActionAdapter(rx.functions.Action0 action) {
        this.action = action;
    }

    @Override
    public final void call(Object t) {
        action.call();
    }
}
