/*
 * Gives each extending callback onFailure, which carries an error code and a message.
 */
package com.renvanex.woa;

/** Failure half of every woa callback. */
public interface IFailure {
	void onFailure(int code, String msg);
}
