/*
 * Combined with IFailure by callbacks whose success carries no data.
 */
package com.renvanex.woa;

/** Success without a value. */
public interface IResult {
	void onSuccess();
}
