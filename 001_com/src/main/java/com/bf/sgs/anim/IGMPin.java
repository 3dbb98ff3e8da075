/*
 * Draws a pull-down pin that sits mostly above the top-right corner of the screen and tracks drags
 * from that corner. onTouchEvent arms it on a press in the corner, moves it diagonally with the
 * drag, and on release reports whether it was pulled past halfway. Each draw call paints the
 * normal or pressed bitmap and, while not pressed, slides the pin back by SPEED pixels per frame
 * to its resting spot.
 */
package com.bf.sgs.anim;

import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

public class IGMPin {

	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	int bm0;
	int bm1;
	
	int width, height;
	final static byte PIN_L = 25;
	final static byte SPEED = 2;

	int SCR_W, SCR_H;
	final static short BTN_LEN = 106;	//pin的默认长度
	
	float xLeft;
	float xRight;
	float yTop;
	float yBottom;
	float x, y;
	
	boolean isPressed;
	float touchDownX, touchDownY;
	
	public IGMPin(int btnNor_BM, int btnDown_BM, int scrW, int scrH){
		bm0 = btnNor_BM;
		bm1 = btnDown_BM;
		SCR_W = scrW;
		SCR_H = scrH;
		
		isPressed = false;
		width = BTN_LEN;
		height = BTN_LEN;
		int btnW = 30;
		// Horizontal pull range: with SCR_W=800, xLeft=724 and xRight=775, while the resting y is
		// 25-106=-81, so most of the pin starts off-screen.
		xLeft = SCR_W - BTN_LEN + btnW;
		xRight = SCR_W - PIN_L;
		yTop = PIN_L;
		yBottom = height - btnW;
		x = xRight;
		y = yTop - height;
	}
	public void draw(GL10 gl) 
	{
		if (isPressed){
			GraphicsUtil.drawImage(bm1, x, y);							
		} else {
			GraphicsUtil.drawImage(bm0, x, y);	
		}
		if (!isPressed) {
			if (x < xRight){
				x += SPEED;
				if (x > xRight) x = xRight;	
			}
			if (y > (yTop - height)) {
				y -= SPEED;
				if (y < (yTop - height)) y = yTop - height;
			}
		}
	}

	public boolean onTouchEvent(MotionEvent event) 
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (isInside(event.getX(), event.getY(), xRight, 0, SCR_W, yTop)) {
				touchDownX = event.getX();
				touchDownY = event.getY();
				isPressed = true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float movex = event.getX();
			float movey = event.getY();
			GraphicsUtil.pt("aciotn move x=" + movex + ", y=" + movey);
			if (movex >= xLeft 
					&& movex <= SCR_W
					&& movey >= 0
					&& movey <= yBottom) {
				float lenx = movex - touchDownX;
				float leny = movey - touchDownY;
				// Uses the larger of the horizontal and vertical drag distances, so either
				// direction pulls the pin the same diagonal amount.
				if (!(lenx > leny))
					lenx = leny;
				if (lenx > 0 && lenx < BTN_LEN) {
					x = xRight - lenx;
					y = yTop - height + lenx;				
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if(isPressed){
				isPressed = false;
					// Reports a hit only if the pin passed the middle of its range: with SCR_W=800
					// that needs x < 749.5, a pull of more than 25.5 pixels.
					if (x - xLeft < (xRight - xLeft) / 2) {
						Log.d("pin", "igm invoked!");
						return true;	
					}
			}
		}
		return false;
	}
	
	boolean isInside(float x, float y, float x0, float y0, float x1, float y1)
	{
		if (x >= x0 && x<= x1 && y >= y0 && y<= y1) return true;
		return false;
	}
}
