/*
 * Runs one HTTP request on its own thread and reports the outcome to a listener. The boolean from
 * performRequest picks the path: false sends the requester's error code and message, true sends
 * the response body, so either callback runs on this background thread.
 */
package com.renvanex.woa.action;

import org.apache.http.client.methods.HttpUriRequest;

class RequestThread extends Thread {

    final ActionListener listener;
    final HttpUriRequest request;
    final Requester requester;

    RequestThread(Requester requester, HttpUriRequest request, ActionListener listener) {
        this.requester = requester;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!requester.performRequest(request)) {
            listener.onFailure(requester.errorCode, requester.errorMessage);
        } else {
            listener.onSuccess(requester.getResponseBody());
        }
    }
}
