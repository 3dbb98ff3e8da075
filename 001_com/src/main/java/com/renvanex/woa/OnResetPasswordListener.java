/*
 * Callback for password reset: a plain success from IResult and a failure from IFailure.
 */
package com.renvanex.woa;

public interface OnResetPasswordListener extends IFailure, IResult {
}
