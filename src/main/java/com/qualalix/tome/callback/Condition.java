/*
 * Callback asked for a yes-or-no answer about the current state.
 */
package com.qualalix.tome.callback;

public interface Condition {
	boolean isSatisfied();
}
