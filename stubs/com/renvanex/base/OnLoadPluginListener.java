/* Stand-in for the account SDK base (outside code): the listener of BaseSdk.loadPlugin. */
package com.renvanex.base;

public interface OnLoadPluginListener {
	void onFailure(int code, String msg);

	void onSuccess(Class<?> cls, int version);
}
