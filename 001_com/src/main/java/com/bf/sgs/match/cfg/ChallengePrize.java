/*
 * Prize type that carries one integer shown as a percentage of the registration fee.
 */
package com.bf.sgs.match.cfg;

public class ChallengePrize extends Prize {
	private int rwdPnt;

	public int getRwdPnt() {
		return rwdPnt;
	}

	public void setRwdPnt(int rwdPnt) {
		this.rwdPnt = rwdPnt;
	};

}
