// Stand-in for the location SDK's internals (Tencent LBS): no context was set.
package com.tencent.tencent.map.lbssdk;

public class NoContextException extends Exception {
}
