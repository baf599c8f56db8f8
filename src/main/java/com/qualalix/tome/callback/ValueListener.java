/*
 * Callback that receives one value of the Data type parameter.
 */
package com.qualalix.tome.callback;

public interface ValueListener<Sender, Data> {
	void onValue(Data data);
}
