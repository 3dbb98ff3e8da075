/*
 * Pairs a seat number with a fire value, each stored as a byte.
 */
package com.bf.sgs.spellui;

public class YeYan_struct {
	public byte mSeat;
	public byte mFire;
	
	public YeYan_struct() {
		
	}
	
	public YeYan_struct(int seat, int fire) {
		this.mSeat = (byte)seat;
		this.mFire = (byte)fire;
	}
}
