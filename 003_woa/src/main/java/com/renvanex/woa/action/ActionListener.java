/*
 * Callback pair that receives either an error code with its message or the raw response body of a
 * finished request.
 */
package com.renvanex.woa.action;

public interface ActionListener {

    public void onFailure(int errorCode, String message);

    public void onSuccess(String responseBody);
}
