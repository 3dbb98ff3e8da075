/*
 * Corrects a coordinate through a remote service and caches the offset it returns. correctLocation
 * reuses the stored delta while the position is within 1500 m of where that delta was computed.
 * Otherwise it builds a JSON body and starts a CorrectionThread, which encodes the body with
 * ByteCodec, posts it through postRequest, decodes the reply and passes it to parseResponse.
 * parseResponse stores the new delta and base and calls the callback. Failures report (360, 360),
 * and the requesting flag stops a second request from starting while one is pending.
 */
package com.tencent.tencentmap.lbssdk.service;

import android.location.Location;

import com.tencent.tencent.map.lbssdk.ByteCodec;
import com.tencent.tencent.map.lbssdk.ContextHolder;
import com.tencent.tencent.map.lbssdk.HttpClient2;
import com.tencent.tencent.map.lbssdk.HttpResponse2;
import com.tencent.tencent.map.lbssdk.NoContextException;
import com.tencent.tencent.map.lbssdk.ServiceException;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationCorrector
{
	/**
	 * Receives the corrected coordinates, or 360 and 360 when correction failed.
	 */
	public interface CorrectionCallback
	{

		public abstract void onCorrected(double latitude, double longitude);
	}

	/**
	 * Makes one attempt, then up to three retries 2 s apart, re-encoding requestBody each time.
	 * requesting is set true only before the first post.
	 */
	public final class CorrectionThread extends Thread
	{
		@Override
		public void run()
		{
			int i = 0;
			try
			{
				byte body[] = ByteCodec.encode(requestBody.getBytes());
				requesting = true;
				HttpResponse2 response = postRequest("http://ls.geo.example/deflect?c=1", "EXAMPLE LBS SDK", body);
				requesting = false;
				byte decoded[] = ByteCodec.decode(response.data);
				parseResponse(LocationCorrector.this, decoded, response.charset);
			}
			catch (Exception exception)
			{
		// i counts the retries, so posts 2, 3 and 4 happen at i = 1, 2 and 3. At i = 4 the thread
		// clears requesting and reports (360, 360).
		label0:
				do
				{
					i++;
					if (i <= 3)
					{
						try
						{
							sleep(2000L);
							byte retryBody[] = ByteCodec.encode(requestBody.getBytes());
							HttpResponse2 retryResponse = postRequest("http://ls.geo.example/deflect?c=1", "EXAMPLE LBS SDK", retryBody);
							requesting = false;
							byte retryDecoded[] = ByteCodec.decode(retryResponse.data);
							parseResponse(LocationCorrector.this, retryDecoded, retryResponse.charset);
							break label0;
						}
						catch (Exception exception1)
						{
						}
					}
                    else
                    {
                        requesting = false;
                        if(callback != null)
                            callback.onCorrected(360D, 360D);
                        break;
                    }
                }
                while (true);
            }
        }

    }

    private static LocationCorrector instance;
    /**
     * The delta is the response minus the requested position, and the base is the requested
     * position. For example, a request at latitude 39.9 answered with 39.9013 stores a delta of
     * 0.0013. A later call at 39.901 within range is then reported as 39.9023.
     */
    private static void parseResponse(LocationCorrector locationcorrector, byte data[], String charset)
    {
        StringBuffer stringbuffer = new StringBuffer();
        try
        {
            stringbuffer.append(new String(data, charset));
        }
        catch(Exception exception)
        {
            if(locationcorrector.callback != null)
                locationcorrector.callback.onCorrected(360D, 360D);
        }
        try
        {
            JSONObject jsonobject = (new JSONObject(stringbuffer.toString())).getJSONObject("location");
            double latitude = jsonobject.getDouble("latitude");
            double longitude = jsonobject.getDouble("longitude");
            locationcorrector.deltaLatitude = latitude - locationcorrector.requestLatitude;
            locationcorrector.deltaLongitude = longitude - locationcorrector.requestLongitude;
            locationcorrector.baseLatitude = locationcorrector.requestLatitude;
            locationcorrector.baseLongitude = locationcorrector.requestLongitude;
            if(locationcorrector.callback != null)
                locationcorrector.callback.onCorrected(latitude, longitude);
        }
        catch(JSONException jsonexception)
        {
            if(locationcorrector.callback != null)
                locationcorrector.callback.onCorrected(360D, 360D);
        }
    }

    public LocationCorrector()
    {
        baseLatitude = 0.0D;
        baseLongitude = 0.0D;
        requestLatitude = 0.0D;
        requestLongitude = 0.0D;
        deltaLatitude = 0.0D;
        deltaLongitude = 0.0D;
        worker = null;
        requesting = false;
        requestBody = "";
    }

    /**
     * True for null, an empty string or whitespace only.
     */
    public static boolean isBlank(String s)
    {
        if(s == null || s.trim().length() == 0)
            return true;
        else
            return false;
    }

    /**
     * Throws NoContextException when ContextHolder has no context. Otherwise it posts the bytes
     * through HttpClient2.request and rethrows any failure to the caller.
     */
    public static HttpResponse2 postRequest(String url, String userAgent, byte postData[])
        throws NoContextException, ServiceException, Exception
    {
        boolean hasContext;
        HttpResponse2 response;
        if(ContextHolder.getContext() != null)
            hasContext = true;
        else
            hasContext = false;
        if(!hasContext)
            throw new NoContextException();
        try
        {
            response = HttpClient2.request(false, url, userAgent, null, postData, false, true);
        }
        catch(Exception exception)
        {
            throw exception;
        }
        return response;
    }

    /**
     * One shared instance, created on the first call.
     */
    public static LocationCorrector getInstance()
    {
        if(instance == null)
            instance = new LocationCorrector();
        return instance;
    }

    /**
     * The callback is replaced before anything else, so a request already in flight reports to the
     * newest caller.
     */
    public final void correctLocation(double latitude, double longitude, CorrectionCallback correctioncallback)
    {
        callback = correctioncallback;
        // A zero delta on either axis counts as having no cached offset.
        if(deltaLatitude != 0.0D && deltaLongitude != 0.0D)
        {
            // distanceBetween writes the distance in metres to results[0].
            float results[] = new float[10];
            Location.distanceBetween(latitude, longitude, baseLatitude, baseLongitude, results);
            // reuse the last offset while within 1500 m of the position it was computed for
            if(results[0] < 1500F)
            {
                callback.onCorrected(latitude + deltaLatitude, longitude + deltaLongitude);
                return;
            }
        }
        // While a request is pending, this call returns without a callback of its own. The pending
        // result, computed for the earlier position, goes to the newest callback.
        if(!requesting)
        {
            requestBody = (new StringBuilder(
                    "{\"source\":101,\"access_token\":\"YOUR_ACCESS_TOKEN\",\"location\":{\"latitude\":")).append(latitude).append(",\"longitude\":").append(longitude).append("}").append("\t").append("}").toString();
            // Saved so that parseResponse can compute the delta against the position that was
            // actually sent.
            requestLatitude = latitude;
            requestLongitude = longitude;
            worker = new CorrectionThread();
            worker.start();
        }
    }

    /**
     * Position the current delta was computed for, which is the centre of the 1500 m reuse radius.
     */
    private double baseLatitude;
    private double baseLongitude;
    private CorrectionCallback callback;
    private double requestLatitude;
    private double requestLongitude;
    private double deltaLatitude;
    private double deltaLongitude;
    private CorrectionThread worker;
    private boolean requesting;
    /**
     * Rebuilt by each new request and read again by the worker on every attempt.
     */
    public String requestBody;

}
