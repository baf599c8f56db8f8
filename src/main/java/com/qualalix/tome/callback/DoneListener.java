/*
 * Callback invoked when an operation completes, carrying no arguments.
 */
package com.qualalix.tome.callback;

public interface DoneListener<Data, Error> {
	void onComplete();
}
