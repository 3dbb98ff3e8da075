// Stand-in for the location SDK's internals (Tencent LBS): the service answered with an error.
package com.tencent.tencent.map.lbssdk;

public class ServiceException extends Exception {
	public ServiceException(String message) {
		super(message);
	}
}
