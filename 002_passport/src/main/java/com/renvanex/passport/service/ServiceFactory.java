/*
 * Creates a new ServiceCall for each request, so no call object and its result fields are shared
 * between requests.
 */
package com.renvanex.passport.service;

import android.content.Context;

/** Makes the call for a passport service id (see ServiceCall). */
public class ServiceFactory {

	public static ServiceCall create(Context context, int serviceId) {
		return new ServiceCall(context, serviceId);
	}
}
