// Stand-in for the location SDK's internals (Tencent LBS): a reply body and its charset.
package com.tencent.tencent.map.lbssdk;

public class HttpResponse2 {
	public byte[] data;
	public String charset;
}
