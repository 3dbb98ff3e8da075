/*
 * Callback for binding: a plain success from IResult and a failure from IFailure.
 */
package com.renvanex.woa;

public interface OnBindListener extends IFailure, IResult {
}
