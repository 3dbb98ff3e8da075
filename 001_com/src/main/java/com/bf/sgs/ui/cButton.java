/*
 * Base for OpenGL-drawn buttons. draw picks the invalid, pressed or normal look, with invalid
 * taking priority, and onTouch turns a down-then-up inside the button into a click. Subclasses
 * supply the three looks and set width and height.
 */
package com.bf.sgs.ui;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public abstract class cButton {
	protected int x;
	protected int y;
	protected int height;
	protected int width;
	public int hOff;
	boolean isPressed;
	boolean isInvalid;
	
	protected abstract void drawNormal(GL10 gl);
	protected abstract void drawPressed(GL10 gl);
	protected abstract void drawInvalid(GL10 gl);
	
	public void setInvalid(boolean _isInvalid){
		this.isInvalid = _isInvalid;
	}
	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}
	public void setWidth(int wid) {
		if (wid >= 0) this.width = wid;
	}
	public void setHeight(int hig) {
		if (hig >= 0) this.height = hig;
	}
	public int width(){
		return this.width;
	}
	public int height(){
		return this.height;
	}
	public void draw(GL10 gl) {
		try {
			if (isInvalid) {
				drawInvalid(gl);
			} else if (isPressed) {
				drawPressed(gl);						
			} else {
				drawNormal(gl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns true only on an ACTION_UP inside the bounds after an ACTION_DOWN inside. Other
	 * actions are ignored, and an invalid button returns false without changing isPressed.
	 */
	public boolean onTouch(MotionEvent event) {
		boolean ret = false;
		if(!isInvalid){
			int xx = (int) event.getX();
			int yy = (int) event.getY();	
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				if(isInside(xx, yy)){ 
					isPressed = true; 
				}
			}else if(event.getAction() == MotionEvent.ACTION_UP ) {
				if (isInside(xx,yy) && isPressed) {
					isPressed = false;
					ret = true;						
				} else {
					isPressed = false;	
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Edges are inclusive, and hOff widens the band by half above and half below: y=100, height=40
	 * and hOff=20 accept 90 to 150.
	 */
	public boolean isInside(int xx,int yy){
		return xx >= x && xx <= x + width 
				&& yy >= y- hOff /2 && yy <= y + height+ hOff /2 ;
	}
}
