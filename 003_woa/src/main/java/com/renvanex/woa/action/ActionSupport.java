/*
 * Base for one request-response exchange with the account server. A subclass fills params, usually
 * through its buildParams and addCommonParams, and names its endpoint. send() then builds a GET
 * URL from the sorted params, or a POST from requestBody, and hands it to the Requester with this
 * object as listener. The reply arrives through onSuccess or onFailure, which store it and call
 * run(), on the Activity's UI thread when possible. run() parses the JSON, lets the subclass fill
 * result, and notifies observers with 0 (success), 1 (server error code) or 2 (transport or parse
 * failure).
 */
package com.renvanex.woa.action;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.renvanex.base.entry.BaseConfig;
import com.renvanex.woa.entry.AppContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Observable;
import java.util.TreeMap;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

abstract public class ActionSupport extends Observable implements ActionListener,
        Runnable {

    /**
     * Holds the server's non-zero resultCode or the transport error code; the success path leaves
     * it unchanged.
     */
    protected int resultCode;
    protected String message;
    /**
     * Filled by the subclass's parseResult and read by observers when code 0 is posted.
     */
    protected Object result;
    protected int actionCode;
    /**
     * Null means no body arrived, which run() reports as code 2.
     */
    protected String responseJson;
    protected byte[] requestBody;
    // 1 为 GET 参数请求，2 为 POST 字节流请求
    protected int requestMode;
    protected Context context;
    protected Requester requester;
    /**
     * A TreeMap, so GET query parameters always come out sorted by key.
     */
    protected TreeMap params;
    /**
     * When true and the context is an Activity, results are delivered on the UI thread.
     */
    protected boolean notifyOnUiThread;

    public ActionSupport(Context context, int actionCode) {
        this.context = context;
        this.actionCode = actionCode;
        this.requester = new Requester(context);
        // Defaults to GET; subclasses switch to 2 and set requestBody to send a POST.
        this.requestMode = 1;
        this.params = new TreeMap();
        this.notifyOnUiThread = true;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void onFailure(int errorCode, String message) {
        Log.e("ActionSupport", "do action response error");
        this.message = message;
        this.resultCode = errorCode;
        // Clearing the body makes run() take the failure branch and post code 2.
        this.responseJson = null;
        // Callbacks may arrive on a background request thread, so this hop is what lets observers
        // touch views.
        if (notifyOnUiThread && context instanceof Activity) {
            ((Activity) context).runOnUiThread(this);
        } else {
            run();
        }
    }

    @Override
    public void onSuccess(String responseJson) {
        if (BaseConfig.isDebug()) {
            Log.d("ActionSupport", "action response json is " + responseJson);
        }
        this.responseJson = responseJson;
        if (notifyOnUiThread && context instanceof Activity) {
            ((Activity) context).runOnUiThread(this);
        } else {
            run();
        }
    }

    public void sendRequest(String endpoint, Object requestBody) {
        if (BaseConfig.isDebug()) {
            Log.d("ActionSupport", "action request url is " + endpoint);
        }
        HttpUriRequest request = null;
        // Relies on createRequest returning an HttpPost for mode 2 and on requestBody being a byte
        // array.
        if (2 == requestMode) {
            request = requester.createRequest(endpoint, requestMode);
            ((HttpPost) request).setEntity(new ByteArrayEntity((byte[]) requestBody));
        } else {
            StringBuilder buffer = new StringBuilder(endpoint + "?");
            for (Object key : params.keySet()) {
                // Values are appended without encoding, so each must already be a URL-safe String;
                // a non-String value throws ClassCastException, which send() catches and prints.
                buffer.append(key + "=" + (String) params.get(key) + "&");
            }
            String url = buffer.toString();
            // Drops the trailing character: endpoint e with a=1 and b=2 gives e?a=1&b=2& and then
            // e?a=1&b=2; with no params, e? becomes e.
            url = url.substring(0, url.length() - 1);
            request = requester.createRequest(url, requestMode);
        }
        requester.execute(request, this);
    }

    abstract public void parseResult(JSONObject jsonObj) throws JSONException;

    public int getResultCode() {
        return resultCode;
    }

    /**
     * URL-encodes Build.MODEL as UTF-8 so spaces and symbols survive the query string, falling
     * back to a fixed placeholder if the charset is rejected.
     */
    protected String encodeDeviceModel(String source) {
        String urlEncoder = null;
        try {
            // 特殊字符容错
            urlEncoder = URLEncoder.encode(Build.MODEL, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            urlEncoder = "unknow";
        }
        return urlEncoder;
    }

    /**
     * Any exception while building or handing off the request is only printed, so observers get no
     * notification for it.
     */
    public void send() {
        try {
            String url = getEndpoint();
            if (requestMode == 1) {
                sendRequest(url, params);
            } else {
                sendRequest(url, this.requestBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared parameters that subclasses add after their own; as map entries they overwrite any
     * same-named key set earlier.
     */
    protected void addCommonParams() {
        params.put("appid", AppContext.getAppId());
        params.put("areaid", AppContext.getAreaId());
        params.put("clientversion", "2.6.0");
        params.put("endpointos", "android");
    }

    abstract protected String getEndpoint();

    @Override
    public void run() {
        try {
            // Observable ignores notifyObservers unless the changed flag is set first.
            setChanged();
            if (responseJson == null) {
                notifyObservers(2);
            } else {
                JSONObject jsonObj = new JSONObject(responseJson);
                // A missing resultCode field throws and is reported as code 2.
                int resultCode = jsonObj.getInt("resultCode");
                if (!jsonObj.isNull("resultMsg")) {
                    message = jsonObj.getString("resultMsg");
                }
                // Only a zero code lets the subclass parse the reply.
                if (resultCode == 0) {
                    parseResult(jsonObj);
                    notifyObservers(0);
                } else {
                    this.resultCode = resultCode;
                    notifyObservers(1);
                }
            }
        } catch (Exception e) {
            Log.e("ActionSupport", "parse json error on action run method");
            e.printStackTrace();
            message = "parse response json error";
            notifyObservers(2);
        }
    }
}
