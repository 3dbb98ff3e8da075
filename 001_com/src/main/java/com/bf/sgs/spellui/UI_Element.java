/*
 * Base class for touchable, animated widgets. It holds a top-left position in crtX/crtY and a
 * size, and draws in a normal, selected or unselectable style, each routed through drawElement for
 * subclasses to override. A tap that starts and ends inside toggles isSelected. Dragging draws a
 * half-transparent copy under the finger. Each draw call also steps any running move toward its
 * destination.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

public class UI_Element {
	boolean isMoving,isMoveEvent,isPressedAtDownEvent;
	int srcX, srcY;
	int destX, destY;
	int velX, velY;
	
	int xOff,yOff;
	int moveEventX,moveEventY;

	int crtX, crtY;
	boolean isSelectable = true,isSelected;
	int width = 100;
	int height = 100;

	public static final short K_ELM_WID = 100;
	public static final short K_ELM_HIG = 100;
	static final byte K_CARD_MARGIN = 5;

	public UI_Element() {
		
	}
	
	public UI_Element(int centreX,int centreY) {
		this();
		setPos(centreX, centreY);
	}
	
	/**
	 * Despite the parameter names, the values are used as the top-left corner by draw and
	 * isInside.
	 */
	public void setPos(int centreX,int centreY) {
		crtX = centreX;
		crtY = centreY;
	}

	public void drawElement(GL10 gl, int x, int y, float alpha) {
		// The default look is a yellow rectangle with alpha in the top byte. Example: alpha 0.5
		// gives 127<<24 | 0xffff00.
		GraphicsUtil.fillRect(gl, (int)(0xff * alpha) << 24 | 0xffff00, x, y, width, height);
	}

	public void drawElement_normal(GL10 gl, int x, int y) {
		drawElement(gl, x, y, 1.0f);
	}

	public void drawElement_selected(GL10 gl, int x, int y) {
		drawElement(gl, x, y -K_CARD_MARGIN, 1.0f);
	}
	
	public void drawElement_unSelectable(GL10 gl, int x, int y){
		drawElement(gl, x, y, 1.0f);
		GraphicsUtil.fillRect(gl, 0xa1000000, crtX, crtY, width, height);
	}

	public void draw(GL10 gl) {
		try {
			if (isSelectable) {
				if(isSelected)
					drawElement_selected(gl, crtX, crtY);
				else
					drawElement_normal(gl, crtX, crtY);
			} else
				drawElement_unSelectable(gl, crtX, crtY);
			
			// Each frame adds the velocity and then clamps to the destination in the direction of
			// travel, and a zero velocity snaps that axis. Example: crtX 0, destX 25, velX 10
			// gives 10, 20, then 30 clamped to 25. The move ends once both axes arrive.
			if (isMoving) {
				crtX += velX;
				crtY += velY;

				if (velX > 0) {
					crtX = (crtX > destX) ? destX : crtX;
				} else if (velX == 0) {
					crtX = destX;
				} else {
					crtX = (crtX < destX) ? destX : crtX;
				}

				if (velY > 0) {
					crtY = (crtY > destY) ? destY : crtY;
				} else if (velY == 0) {
					crtY = destY;
				} else {
					crtY = (crtY < destY) ? destY : crtY;
				}

				if (crtX == destX && crtY == destY) {
					isMoving = false;
					srcX = destX;
					srcY = destY;
					velX = velY = 0;
				}
			}
			
			if(isMoveEvent){
				drawElement(gl, moveEventX, moveEventY, 0.5f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onTouch(MotionEvent event) {
		if (event != null && isSelectable) {
			int touchx = (int) event.getX();
			int touchy = (int) event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(isInside(touchx, touchy)){
					isPressedAtDownEvent = true;
					// Keeping the touch offset inside the element stops the drag copy from jumping
					// to the finger's position.
					xOff = touchx - crtX;
					yOff = touchy - crtY;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (isPressedAtDownEvent && isInside(touchx, touchy) && isSelectable) {
					isSelected = !isSelected;
				}
				isPressedAtDownEvent = false;
				isMoveEvent = false;
				xOff = yOff = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if(isPressedAtDownEvent){
					isMoveEvent = true;
					moveEventX = touchx - xOff;
					moveEventY = touchy - yOff;
				}
				break;
			}
		}
	}


	public void setAnimFactors(int srcX, int srcY, int destX, int destY, int velX, int velY) {
		// A new animation request is ignored while one is already running.
		if (isMoving)
			return;
		isMoving = true;
		this.srcX = srcX;
		this.srcY = srcY;
		this.destX = destX;
		this.destY = destY;
		this.velX = velX;
		this.velY = velY;
	}

	public boolean isMoving() {
		return isMoving;
	}
	
	public boolean isInside(int x, int y) {
		// All four edges are exclusive, so a touch exactly on the border counts as outside.
		return (x > crtX && x < crtX + width && y > crtY && y < crtY + height);
	}
}
