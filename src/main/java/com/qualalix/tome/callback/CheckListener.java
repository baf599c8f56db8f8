/*
 * Callback that receives a value and answers whether it is accepted.
 */
package com.qualalix.tome.callback;

public interface CheckListener<Sender, Data> {
	boolean accept(Data data);
}
