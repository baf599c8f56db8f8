package com.qualalix.library.util;

/**
 * Ignores its argument and runs the wrapped action.
 */
final class VoidActionAdapter implements c.j.a_2 {
    final c.c.a_2 action;

    VoidActionAdapter(c.c.a_2 action) {
        this.action = action;
    }

    @Override
    public final void a(Object t) {
        action.a();
    }
}
