/*
 * Callback for setting real info: a plain success from IResult and a failure from IFailure.
 */
package com.renvanex.woa;

public interface OnSetRealInfoListener extends IFailure, IResult {
}
