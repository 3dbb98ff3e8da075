/*
 * Callback for WoaEntry.obtainGuid that delivers a guid record or, through IFailure, an error code
 * and reason.
 */
package com.renvanex.woa.entry;

import com.renvanex.woa.IFailure;
import com.renvanex.woa.account.GuidRecord;

public interface ObtainGuidCallback extends IFailure {
    void onSuccess(GuidRecord guid);
}
