/*
 * Observes a ServiceCall and routes its outcome. Result code 0 calls onResult with the converted
 * result; any other code calls onError with the code and message. Subclasses override these two
 * methods to read typed results, and asString and asBoolean help them coerce loosely typed JSON
 * values.
 */
package com.renvanex.passport.service;

import com.renvanex.passport.OnBindListener;
import com.renvanex.passport.OnFailureListener;
import com.renvanex.passport.OnUnbindListener;

import java.util.Observable;
import java.util.Observer;

/**
 * Hands the end of a ServiceCall to onResult or onError. By default a result only completes the
 * listeners that take no value (bind, unbind) and an error goes to the listener's onFailure.
 */
public class ResultObserver implements Observer {
	protected final ServiceCall call;
	private final OnFailureListener listener;

	public ResultObserver(ServiceCall call) {
		this(call, null);
	}

	public ResultObserver(ServiceCall call, OnFailureListener listener) {
		this.call = call;
		this.listener = listener;
	}

	@Override
	public void update(Observable observable, Object data) {
		// ServiceCall sets the code to -1 for network and parse failures, so those failures reach
		// onError too.
		if (call.getResultCode() == 0) {
			onResult(call.getResult());
		} else {
			onError(call.getResultCode(), call.getMessage());
		}
	}

	public void onResult(Object obj) {
		if (listener instanceof OnBindListener) {
			((OnBindListener) listener).onSuccess();
		} else if (listener instanceof OnUnbindListener) {
			((OnUnbindListener) listener).onSuccess();
		}
	}

	public void onError(int code, String result) {
		if (listener != null) {
			listener.onFailure(code, result);
		}
	}

	protected static String asString(Object obj) {
		return obj == null ? null : String.valueOf(obj);
	}

	protected static boolean asBoolean(Object obj) {
		// A Boolean passes through unchanged. Otherwise only the text "true" or "1" counts as
		// true, so null, "false" and "0" all give false.
		return obj instanceof Boolean ? (Boolean) obj : "true".equals(String.valueOf(obj)) || "1".equals(String.valueOf(obj));
	}
}
