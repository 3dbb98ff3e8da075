/*
 * Callback for password change: a plain success from IResult and a failure from IFailure.
 */
package com.renvanex.woa;

public interface OnChangePasswordListener extends IFailure, IResult {
}
