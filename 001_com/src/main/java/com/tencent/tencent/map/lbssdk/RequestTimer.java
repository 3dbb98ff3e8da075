/*
 * Sizes HTTP connect and read timeouts from timing measured on the current thread and pooled
 * across threads. A request thread first calls onRequestStart, which finds or creates its
 * ThreadStat in the shared timingStats list and stamps startTime. onUploadFinished,
 * onDownloadFinished and onDataReceived each take the time since the last stamp, stamp again, and
 * update global last, min, max and average figures. getTimeout and getUploadTimeout turn those
 * figures, the network state, the congestion counter and the thread's previous timeout into
 * bounded millisecond values. onRequestEnd drops the thread's entry, so every call for one request
 * must come from the same thread.
 */
package com.tencent.tencent.map.lbssdk;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;

public final class RequestTimer
{
    /**
     * Timing record for one thread with a request in progress, found by threadId. startTime is
     * stamped again after each phase, so each latency covers only its own phase.
     */
    public static final class ThreadStat
    {

        public long downloadLatency;
        public long recvLatency;
        public long startTime;
        public int bytesReceived;
        public long uploadLatency;
        /**
         * Last timeout given to this thread. getTimeout never returns less than this plus
         * minTimeout, so repeated calls on one thread get longer timeouts until onDataReceived
         * sets this to the download latency.
         */
        public int timeout;
        public int uploadTimeout;
        public long threadId;

        public ThreadStat()
        {
        }
    }


    /**
     * Upload latency is the time from the last stamp, normally onRequestStart, to now. A thread
     * with no entry records nothing.
     */
    public static void onUploadFinished()
    {
        ThreadStat threadstat = findStat(Thread.currentThread().getId());
        if(threadstat == null)
            return;
        threadstat.uploadLatency = System.currentTimeMillis() - threadstat.startTime;
        // Stamps again so that the download phase is timed from the end of the upload.
        threadstat.startTime = System.currentTimeMillis();
        lastUploadLatency = threadstat.uploadLatency;
        long max;
        long min;
        if(threadstat.uploadLatency > maxUploadLatency)
            max = threadstat.uploadLatency;
        else
            max = maxUploadLatency;
        maxUploadLatency = max;
        // A zero minimum counts as unset, so the first sample replaces it. For example, min 0 and
        // a sample of 300 give 300, and a later sample of 200 gives 200.
        if(threadstat.uploadLatency < minUploadLatency)
            min = threadstat.uploadLatency;
        else
        if(minUploadLatency == 0L)
            min = threadstat.uploadLatency;
        else
            min = minUploadLatency;
        minUploadLatency = min;
        if(timingStats != null)
        {
            synchronized(timingStats)
            {
                int count = 0;
                // Rebuilds the average over every entry still in the list that has a positive
                // upload latency. For example, entries of 400, 0 and 600 give count 2 and an
                // average of 500. Entries removed by onRequestEnd no longer count.
                avgUploadLatency = 0L;
                for(ThreadStat other : timingStats)
                {
                    if(other.uploadLatency > 0L)
                    {
                        count++;
                        avgUploadLatency = avgUploadLatency + other.uploadLatency;
                    }
                }
                if(count > 0)
                    avgUploadLatency = avgUploadLatency / (long)count;
            }
        }
    }

    /**
     * Reuses the thread's entry or adds one through obtainStat, then stamps the start time. This
     * must come before the phase callbacks, which do nothing for a thread without an entry.
     */
    public static void onRequestStart(HttpURLConnection httpurlconnection)
    {
        ThreadStat threadstat = findStat(Thread.currentThread().getId());
        if(threadstat == null)
            threadstat = obtainStat(Thread.currentThread().getId());
        if(threadstat != null)
            threadstat.startTime = System.currentTimeMillis();
    }

    /**
     * Works like onUploadFinished for the download figures. The phase runs from the last stamp,
     * which is either the end of the upload or the request start.
     */
    public static void onDownloadFinished()
    {
        ThreadStat threadstat = findStat(Thread.currentThread().getId());
        if(threadstat == null)
            return;
        threadstat.downloadLatency = System.currentTimeMillis() - threadstat.startTime;
        threadstat.startTime = System.currentTimeMillis();
        lastLatency = threadstat.downloadLatency;
        long max;
        long min;
        if(threadstat.downloadLatency > maxLatency)
            max = threadstat.downloadLatency;
        else
            max = maxLatency;
        maxLatency = max;
        if(threadstat.downloadLatency < minLatency)
            min = threadstat.downloadLatency;
        else
        if(minLatency == 0L)
            min = threadstat.downloadLatency;
        else
            min = minLatency;
        minLatency = min;
        if(timingStats != null)
        {
            synchronized(timingStats)
            {
                int count = 0;
                avgLatency = 0L;
                for(ThreadStat other : timingStats)
                {
                    if(other.downloadLatency > 0L)
                    {
                        count++;
                        avgLatency = avgLatency + other.downloadLatency;
                    }
                }
                if(count > 0)
                    avgLatency = avgLatency / (long)count;
            }
        }
    }

    /**
     * Worked example with download bounds 8000, 12000 and 20000: last 2000, avg 3000, max 6000 and
     * min 1000 give 3000 + 6000 - 1000 = 8000. One unit of congestion adds 8000 to make 16000.
     * That passes every clamp and is returned, provided the thread's previous timeout is at most
     * 8000.
     */
    public static int getTimeout()
    {
        int i = defaultTimeout;
        if(avgLatency > 0L && maxLatency > 0L)
            i = (int)(Math.max(lastLatency, avgLatency) + maxLatency - minLatency);
        ConnectivityManager connectivitymanager = (ConnectivityManager)ContextHolder.getContext().getSystemService("connectivity");
        if(connectivitymanager != null)
        {
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            if(networkinfo != null)
                if(!networkinfo.isConnected() && networkinfo.isAvailable())
                {
                    i = maxTimeout;
                } else
                {
                    if(maxLatency > 0L && maxLatency < (long)minTimeout)
                        i = minTimeout;
                }
        }
        // Each unit of congestion adds one minTimeout before clamping, so failures lengthen
        // timeouts until onDataReceived lowers the counter.
        i += congestion * minTimeout;
        // The clamps run in order: a floor of minTimeout, then at least minTimeout above the
        // slowest download, then the maxTimeout ceiling. The ceiling wins, so maxLatency 25000
        // gives 33000, which is then cut to 20000.
        if(i <= minTimeout)
            i = minTimeout;
        if((long)i <= maxLatency)
            i = (int)(maxLatency + (long)minTimeout);
        if(i >= maxTimeout)
            i = maxTimeout;
        // Creates an entry if there is none, so calling this before onRequestStart also registers
        // the thread.
        ThreadStat threadstat = findStat(Thread.currentThread().getId());
        if(threadstat == null)
            threadstat = obtainStat(Thread.currentThread().getId());
        // This per-thread floor comes after the ceiling. A thread whose previous timeout was 20000
        // therefore gets at least 28000.
        if(i < minTimeout + threadstat.timeout)
            i = threadstat.timeout + minTimeout;
        threadstat.timeout = i;
        return i;
    }

    /**
     * Same shape as getTimeout, but uses the upload figures and bounds, with congestion still
     * adding minTimeout per unit. It never creates an entry, and without one both per-thread
     * floors are skipped and nothing is stored.
     */
    public static int getUploadTimeout()
    {
        int i = defaultUploadTimeout;
        if(avgUploadLatency > 0L && maxUploadLatency > 0L)
            i = (int)(Math.max(lastUploadLatency, avgUploadLatency) + maxUploadLatency - minUploadLatency);
        ConnectivityManager connectivitymanager = (ConnectivityManager)ContextHolder.getContext().getSystemService("connectivity");
        if(connectivitymanager != null)
        {
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            if(networkinfo != null)
                if(!networkinfo.isConnected() && networkinfo.isAvailable())
                {
                    i = maxUploadTimeout;
                } else
                {
                    if(maxUploadLatency > 0L && maxUploadLatency < (long)minUploadTimeout)
                        i = minUploadTimeout;
                }
        }
        i += congestion * minTimeout;
        if(i <= minUploadTimeout)
            i = minUploadTimeout;
        if((long)i <= maxUploadLatency)
            i = (int)(maxUploadLatency + (long)minUploadTimeout);
        if(i >= maxUploadTimeout)
            i = maxUploadTimeout;
        ThreadStat threadstat = findStat(Thread.currentThread().getId());
        if(threadstat != null)
        {
            // The result is raised to minUploadTimeout above both this thread's previous upload
            // timeout and its previous download timeout.
            if(i < minUploadTimeout + threadstat.uploadTimeout)
                i = threadstat.uploadTimeout + minUploadTimeout;
            if(i < minUploadTimeout + threadstat.timeout)
                i = threadstat.timeout + minUploadTimeout;
            threadstat.uploadTimeout = i;
        }
        return i;
    }

    /**
     * A false flag counts as a failure and raises congestion. Removing the entry takes it out of
     * later averages, so the next request on this thread starts a fresh record.
     */
    public static void onRequestEnd(boolean flag)
    {
        if(!flag)
            congestion++;
        ThreadStat threadstat = removeStat(Thread.currentThread().getId());
        if(threadstat != null)
        {
            // the start time is read but not used
            long startTime = threadstat.startTime;
        }
    }

    /**
     * Receive time is the time since the last stamp, and speed is in bytes per second. For
     * example, 5000 bytes in 250 ms gives 20000. An elapsed time of 0 ms is treated as 1 ms to
     * avoid dividing by zero, giving 5000000.
     */
    public static void onDataReceived(int length)
    {
        ThreadStat threadstat = findStat(Thread.currentThread().getId());
        if(threadstat == null)
            return;
        threadstat.recvLatency = System.currentTimeMillis() - threadstat.startTime;
        threadstat.startTime = System.currentTimeMillis();
        threadstat.bytesReceived = length;
        long recvTime;
        if(threadstat.recvLatency == 0L)
            recvTime = 1L;
        else
            recvTime = threadstat.recvLatency;
        currentSpeed = (int)(length * 1000 / recvTime);
        int value;
        if(currentSpeed > maxSpeed)
            value = currentSpeed;
        else
            value = maxSpeed;
        maxSpeed = value;
        if(currentSpeed < minSpeed)
            value = currentSpeed;
        else
        if(minSpeed == 0)
            value = currentSpeed;
        else
            value = minSpeed;
        minSpeed = value;
        if(timingStats != null)
            synchronized(timingStats)
            {
                // walks the entries; the values read are not used
                Iterator<ThreadStat> it = timingStats.iterator();
                while(it.hasNext()) {
                    ThreadStat other = it.next();
                    int bytes = other.bytesReceived;
                    long latency = other.recvLatency;
                }
            }
        // Lowers congestion by at most one per call, and only when this thread's download and
        // upload both finished under their minimum timeouts.
        if(congestion > 0 && threadstat.downloadLatency < (long)minTimeout && threadstat.uploadLatency < (long)minUploadTimeout)
            congestion--;
        // The per-thread floor in getTimeout then becomes the measured download latency plus
        // minTimeout, not the timeout last given out.
        threadstat.timeout = (int)threadstat.downloadLatency;
    }

    /**
     * Appends a new entry for threadId without checking for duplicates, so callers check findStat
     * first. The list is created before the lock is taken. When it holds more than 20 entries, the
     * first half is pruned and the min and max figures are rebuilt from what remains.
     */
    private static ThreadStat obtainStat(long threadId)
    {
        if(timingStats == null)
            timingStats = new ArrayList<ThreadStat>();
        ThreadStat threadstat;
        synchronized(timingStats)
        {
            if(timingStats.size() > 20)
            {
                int i = timingStats.size();
                int j = 0;
                boolean flag = false;
                int k = 0;
                // j moves forward only when an entry is kept, because remove shifts later entries
                // down. k counts checks up to half the size, so 22 entries means 11 checks.
                do
                {
                    if(k >= i / 2)
                        break;
                    // Drops an entry if it has received data or if its last stamp is older than
                    // the fixed age limit.
                    if(((ThreadStat)timingStats.get(j)).recvLatency > 0L || System.currentTimeMillis() - ((ThreadStat)timingStats.get(j)).startTime > 0x927c0L)
                    {
                        timingStats.remove(j);
                        flag = true;
                    } else
                    {
                        j++;
                    }
                    k++;
                } while(true);
                if(flag)
                {
                    timingStats.get(0);
                    maxRecvSpeed = 0L;
                    timingStats.get(0);
                    minRecvSpeed = 0L;
                    // At most half of more than 20 entries are removed, so get(0) always has an
                    // entry here. The min and max values start from that first entry and are
                    // widened by the loop.
                    maxLatency = timingStats.get(0).downloadLatency;
                    minLatency = timingStats.get(0).downloadLatency;
                    maxUploadLatency = timingStats.get(0).uploadLatency;
                    minUploadLatency = timingStats.get(0).uploadLatency;
                    // maxSpeed starts from the first entry only if that entry has a receive time.
                    // Otherwise the loop compares against the earlier value.
                    if(timingStats.get(0).recvLatency > 0L)
                        maxSpeed = (int)(timingStats.get(0).bytesReceived * 1000 / timingStats.get(0).recvLatency);
                    minSpeed = maxSpeed;
                    for(ThreadStat other : timingStats)
                    {
                        if(0L > maxRecvSpeed)
                            maxRecvSpeed = 0L;
                        if(0L < minRecvSpeed)
                            minRecvSpeed = 0L;
                        if(other.downloadLatency > maxLatency)
                            maxLatency = other.downloadLatency;
                        if(other.downloadLatency < minLatency)
                            minLatency = other.downloadLatency;
                        if(other.uploadLatency > maxUploadLatency)
                            maxUploadLatency = other.uploadLatency;
                        if(other.uploadLatency < minUploadLatency)
                            minUploadLatency = other.uploadLatency;
                        if(other.recvLatency > 0L)
                        {
                            int speed = (int)(other.bytesReceived * 1000 / other.recvLatency);
                            if(speed > maxSpeed)
                                maxSpeed = speed;
                            if(speed < minSpeed)
                                minSpeed = speed;
                        }
                    }
                }
            }
            threadstat = new ThreadStat();
            threadstat.threadId = threadId;
            timingStats.add(threadstat);
        }
        return threadstat;
    }

    /**
     * Linear search under the list lock. It returns null if the list has not been created yet or
     * if the thread has no entry.
     */
    private static ThreadStat findStat(long threadId)
    {
        if(timingStats != null)
            synchronized(timingStats)
            {
                for(Iterator<ThreadStat> iterator = timingStats.iterator(); iterator.hasNext();)
                {
                    ThreadStat threadstat = iterator.next();
                    if(threadstat.threadId == threadId)
                        return threadstat;
                }

            }
        return null;
    }

    /**
     * Searches from the end and removes the last entry that matches. It returns that entry, or
     * null.
     */
    private static ThreadStat removeStat(long threadId)
    {
        if(timingStats != null)
            synchronized(timingStats)
            {
                for(int i = -1 + timingStats.size(); i >= 0; i--)
                    if(((ThreadStat)timingStats.get(i)).threadId == threadId)
                        return timingStats.remove(i);

            }
        return null;
    }

    /**
     * Created by the first obtainStat and null until then, so every reader checks it. It also
     * serves as the lock for its own traversals.
     */
    private static ArrayList<ThreadStat> timingStats;
    private static int maxTimeout;
    private static long minRecvSpeed;
    private static long maxRecvSpeed;
    private static int minTimeout;
    private static int defaultTimeout;
    private static long lastLatency;
    private static long avgLatency;
    private static long maxLatency;
    private static long minLatency;
    private static int currentSpeed;
    private static int minSpeed;
    private static int maxSpeed;
    private static int defaultUploadTimeout;
    private static int maxUploadTimeout;
    private static int minUploadTimeout;
    private static long lastUploadLatency;
    private static long avgUploadLatency;
    private static long maxUploadLatency;
    private static long minUploadLatency;
    /**
     * Counts failed requests that have not yet been offset. onRequestEnd(false) raises it and
     * onDataReceived lowers it.
     */
    private static int congestion;

    /**
     * The second group of assignments overrides the first. Unless the mobile branch applies, the
     * final bounds are default 12000, max 20000 and min 8000 for downloads, and 20000, 25000 and
     * 15000 for uploads. This runs when the class is first used and calls getSystemService on
     * ContextHolder's context.
     */
    static
    {
        defaultTimeout = 10000;
        maxTimeout = 15000;
        minTimeout = 5000;
        defaultUploadTimeout = 20000;
        maxUploadTimeout = 25000;
        minUploadTimeout = 15000;
        defaultTimeout = 12000;
        maxTimeout = 20000;
        minTimeout = 8000;
        defaultUploadTimeout = 20000;
        maxUploadTimeout = 25000;
        minUploadTimeout = 15000;
        ConnectivityManager connectivitymanager = (ConnectivityManager)ContextHolder.getContext().getSystemService("connectivity");
        if(connectivitymanager != null)
        {
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            if(networkinfo != null)
            {
                int type = networkinfo.getType();
                // Applies only to a connected network of type 0, the mobile type in
                // ConnectivityManager.
                if(networkinfo.isConnected() && type == 0)
                {
                    String subscriberId = null;
                    try
                    {
                        // Without phone-state permission a SecurityException is swallowed,
                        // subscriberId stays null and the bounds above stay in effect.
                        subscriberId = ((TelephonyManager)ContextHolder.getContext().getSystemService("phone")).getSubscriberId();
                    }
                    catch(SecurityException e)
                    {
                    }
                    // longer timeouts on mobile data unless the subscriber id starts with 46000 or 46002
                    if(subscriberId != null && subscriberId.length() > 3 && !subscriberId.startsWith("46000") && !subscriberId.startsWith("46002"))
                    {
                        defaultTimeout = 15000;
                        maxTimeout = 25000;
                        minTimeout = 10000;
                        defaultUploadTimeout = 25000;
                        maxUploadTimeout = 35000;
                        minUploadTimeout = 15000;
                    }
                }
            }
        }
    }

}
