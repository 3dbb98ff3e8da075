/*
 * Receives the reply to the guid request sent by WoaEntry.requestGuidFromNet. On success it can
 * store the guid in the entry's cache and can forward it to a waiting callback.
 */
package com.renvanex.woa.entry;

import android.util.Log;

import com.renvanex.woa.IFailure;
import com.renvanex.woa.action.ActionObserver;
import com.renvanex.woa.action.ActionSupport;
import com.renvanex.woa.account.GuidRecord;

class GuidRequestObserver extends ActionObserver {
    final WoaEntry entry;
    final boolean saveToCache;
    final ObtainGuidCallback callback;

    GuidRequestObserver(WoaEntry entry, ActionSupport support, IFailure failureCallback, boolean saveToCache, ObtainGuidCallback callback) {
        super(support, failureCallback);

        this.entry = entry;
        this.saveToCache = saveToCache;
        this.callback = callback;
    }

    @Override
    public void notifySuccess(Object data) {
        Log.i(WoaEntry.class.getSimpleName(), "request guid from net success");

        // True only for the prefetch in WoaEntry.init. Guids fetched on demand by obtainGuid skip
        // the cache and go straight to the callback.
        if (saveToCache) {
            entry.guidCache.saveGuid((GuidRecord) data);
        }

        // Null for the init prefetch, where no caller waits for the guid.
        if (callback != null) {
            callback.onSuccess((GuidRecord) data);
        }
    }

    @Override
    public void notifyFailure(int errorCode, String failureReason) {
        // Only logs a warning; the base class's notifyFailure is not called.
        Log.w(WoaEntry.class.getSimpleName(), "request guid from net failure");
    }
}
