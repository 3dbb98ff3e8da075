/*
 * Tracks GPS fixes through LocationManager. start registers a GpsListener for location updates at
 * least 1000 ms apart and for GPS status events, and stop removes both. Both run under lock, so a
 * repeated call does nothing. The listener filters positions, counts satellites, saves a
 * LocationFix snapshot in lastFix and passes it to the callback. Enabling or disabling the
 * provider resets gpsStatusFlags and reports the change through onFlagsChanged. locationManager is
 * static, so every instance shares whichever manager the latest start obtained.
 */
package com.tencent.tencentmap.lbssdk.service;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Iterator;

public final class GpsLocator
{
	public interface LocationCallback
	{
		public abstract void onLocationFix(LocationFix locationfix);

		public abstract void onFlagsChanged(int flags);
	}

	/**
	 * Snapshot of one fix that holds its own copy of the Location, so later changes to the source
	 * don't reach it.
	 */
	public final class LocationFix
	    implements Cloneable
	{

		private Location location;
		private long fixTime;
		private int usedSatellites;

		public LocationFix(Location source, int satellites, int usedCount, int statusFlags, long time)
		{
			location = null;
			fixTime = 0L;
			usedSatellites = 0;
			// A null source gives a fix with no location, which isValid rejects.
			if (source == null)
			{
				return;
			} else
			{
				location = new Location(source);
				usedSatellites = usedCount;
				fixTime = time;
				return;
			}
		}

		public final Location getLocation()
		{
			return location;
		}

		/**
		 * Valid when the location exists, the used-satellite count is either unknown (0) or at
		 * least 3, and the fix is no older than 30 s. With 2 used satellites it is invalid, and
		 * with 0 it is valid.
		 */
		public final boolean isValid()
		{
			return location != null && (usedSatellites <= 0 || usedSatellites >= 3) && System.currentTimeMillis() - fixTime <= 30000L;
		}

		/**
		 * super.clone copies fields shallowly, so the Location is copied again to keep the clone
		 * independent.
		 */
		@Override
		public final Object clone()
		{
			LocationFix locationfix = null;
			try
			{
				locationfix = (LocationFix) super.clone();
			} catch (Exception exception)
			{
			}
			if (location != null) {
                locationfix.location = new Location(location);
            }

			return locationfix;
		}

	}

	final class GpsListener
	    implements android.location.GpsStatus.Listener, LocationListener
	{

	    private GpsListener()
	    {
	    }

	    /**
	     * In GpsStatus, event 1 means the engine started and sets bit 1, and event 3 is the first
	     * fix and sets bit 2. Only provider enable or disable clears these bits. Satellite counts
	     * are refreshed for every event.
	     */
	    @Override
	    public final void onGpsStatusChanged(int i)
	    {
	        switch(i)
	        {
	        case 1: // '\001'
	            gpsStatusFlags |= 1;
	            break;

	        case 2: // '\002'
	            gpsStatusFlags |= 1 - 1;
	            break;

	        default:
	            if(i == 3)
	                gpsStatusFlags |= 2;
	            break;
	        }
	        countSatellites();
	    }

	    @Override
	    public final void onLocationChanged(Location location)
	    {
	        if(location != null)
	        {
	            double latitude = location.getLatitude();
	            double longitude = location.getLongitude();
	            // rejects a known placeholder position, near-zero coordinates and out-of-range values
	            boolean valid = latitude != 29.999998211860657D && longitude != 103.99999916553497D
	                    && !(Math.abs(latitude) < 1e-08D) && !(Math.abs(longitude) < 1e-08D)
	                    && !(latitude < -90D) && !(latitude > 90D)
	                    && !(longitude < -180D) && !(longitude > 180D);
	            if(valid)
	            {
	                // The time, the satellite counts and the fix bit are all refreshed right
	                // before the snapshot, so the fix carries current values.
	                lastFixTime = System.currentTimeMillis();
	                countSatellites();
	                gpsStatusFlags |= 2;
	                lastFix = new LocationFix(location, satelliteCount, usedSatelliteCount, gpsStatusFlags, lastFixTime);
	                if(callback != null)
	                    callback.onLocationFix(lastFix);
	            }
	        }
	    }

	    /**
	     * Reacts only to the gps provider. It clears the satellite counts and every flag, then
	     * reports 0.
	     */
	    @Override
	    public final void onProviderDisabled(String s)
	    {
	        if(s != null)
	        {
	            try
	            {
	                if(!s.equals("gps"))
	                    return;
	            }
	            catch(Exception exception)
	            {
	                return;
	            }
	            usedSatelliteCount = 0;
	            satelliteCount = 0;
	            gpsStatusFlags = 0;
	            if(callback != null)
	                callback.onFlagsChanged(gpsStatusFlags);
	        }
	    }

	    /**
	     * Only the gps provider counts. Setting flags to 4 drops any started or fix bits set
	     * earlier.
	     */
	    @Override
	    public final void onProviderEnabled(String s)
	    {
	        if(s != null)
	        {
	            try
	            {
	                if(!s.equals("gps"))
	                    return;
	            }
	            catch(Exception exception)
	            {
	                return;
	            }
	            gpsStatusFlags = 4;
	            if(callback != null)
	                callback.onFlagsChanged(gpsStatusFlags);
	        }
	    }

	    @Override
	    public final void onStatusChanged(String s, int i, Bundle bundle)
	    {
	    }

	}

	private Context context;
	private GpsListener listener;
	private LocationCallback callback;
	private LocationFix lastFix;
	private boolean started;
	/**
	 * Zero-length array used only as the monitor for start and stop.
	 */
	private byte lock[];
	/**
	 * Bit flags: 4 means provider enabled, 1 means engine started, 2 means a fix was seen. The
	 * value is 1024 until start sets 4 or 0.
	 */
	private int gpsStatusFlags;
	private static LocationManager locationManager = null;
	private static float minAccuracy = 0.0F;
	private long lastFixTime;
	private boolean ready;
	private int satelliteCount;
	private int usedSatelliteCount;

	public GpsLocator()
	{
		context = null;
		listener = null;
		callback = null;
		lastFix = null;
		started = false;
		lock = new byte[0];
		gpsStatusFlags = 1024;
		lastFixTime = 0L;
		ready = false;
		satelliteCount = 0;
		usedSatelliteCount = 0;
	}

	/**
	 * Resets both counts first, so a null status leaves them at 0. It walks the reported
	 * satellites, bounded by getMaxSatellites, and counts those used in the fix. It relies on
	 * locationManager having been set by start.
	 */
	private void countSatellites()
	{
	    usedSatelliteCount = 0;
	    satelliteCount = 0;
	    GpsStatus gpsstatus = locationManager.getGpsStatus(null);
	    if(gpsstatus != null)
	    {
	        int maxSatellites = gpsstatus.getMaxSatellites();
	        Iterator<GpsSatellite> iterator = gpsstatus.getSatellites().iterator();
	        if(iterator != null)
	        {
	            while(iterator.hasNext() && satelliteCount <= maxSatellites)
	            {
	                satelliteCount++;
	                if(iterator.next().usedInFix())
	                    usedSatelliteCount++;
	            }
	        }
	    }
	}

	/**
	 * Unregisters only after a successful start. Clearing started lets start register again later.
	 */
	public final void stop()
	{
		synchronized(lock)
		{
			if(started)
			{
				if(locationManager != null && listener != null)
				{
					locationManager.removeGpsStatusListener(listener);
					locationManager.removeUpdates(listener);
				}
				started = false;
			}
		}
	}

	/**
	 * Returns true at once if already started. It returns false for a null argument, a missing
	 * service or a failed registration, and in that last case removes any update registration
	 * already made. context and callback are stored before these checks can fail.
	 */
	public final boolean start(LocationCallback locationcallback, Context ctx)
	{
		synchronized(lock)
		{
			if(started)
				return true;
			if(ctx == null || locationcallback == null)
				return false;
			context = ctx;
			callback = locationcallback;
			GpsListener gpsListener;
			try
			{
				locationManager = (LocationManager)context.getSystemService("location");
				listener = new GpsListener();
				if(locationManager == null)
					return false;
				gpsListener = listener;
			}
			catch(Exception exception)
			{
				return false;
			}
			if(gpsListener == null)
				return false;
			try
			{
				// The first flags reflect whether the gps provider is enabled when start runs.
				if(locationManager.isProviderEnabled("gps"))
					gpsStatusFlags = 4;
				else
					gpsStatusFlags = 0;
				locationManager.requestLocationUpdates("gps", 1000L, 0.0F, listener);
				locationManager.addGpsStatusListener(listener);
			}
			catch(Exception exception)
			{
				locationManager.removeUpdates(listener);
				return false;
			}
			started = true;
		}
		return started;
	}


}
