/*
 * Draws a clickable image at a set position and tracks its pressed state. The int-id constructors
 * store image ids for GraphicsUtil, and display, displayButton and displayA draw one of them
 * selected by frameId. The strip constructor stores one tall Bitmap that display(Canvas, boolean)
 * draws frame by frame. OnTouch hit-tests the touch point against posX/posY/width/height and moves
 * frameId between 2 (pressed) and 1 (released), so these ids need at least three entries.
 */
package com.bf.sgs.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import com.bf.sgs.GraphicsUtil;

/**
 * A clickable image that either draws resource ids through GraphicsUtil or draws Bitmaps it holds; frameId
 * picks the image to draw.
 */
public class Button {

	/**
	 * Index into ImgId or pos, or the frame number within the strip; the draw methods use it
	 * without bounds checks.
	 */
	public byte frameId = 0;

	public boolean m_isVis = true;

	int width;

	int height;

	int posX, posY;

	int[] ImgId;

	Bitmap m_img;

	/**
	 * Number of frames stacked vertically in m_img; only the strip constructor sets it.
	 */
	int frameCount;

	Bitmap Img[];

	Point pos[];

	public Button(int img, int img2, int img3) {
		ImgId = new int[3];
		ImgId[0] = img;
		ImgId[1] = img2;
		ImgId[2] = img3;
		width = GraphicsUtil.getWidth(img);
		height = GraphicsUtil.getHeight(img);
	}

	public Button(int img, int img2) {
		ImgId = new int[2];
		ImgId[0] = img;
		ImgId[1] = img2;
		width = GraphicsUtil.getWidth(img);
		height = GraphicsUtil.getHeight(img);
	}

	public Button(Bitmap img, Bitmap img2) {
		Img = new Bitmap[2];
		Img[0] = img;
		Img[1] = img2;
		width = Img[0].getWidth();
		height = Img[0].getHeight();
	}

	public Button(Bitmap[] img) {
		Img = img;
		width = Img[0].getWidth();
		height = Img[0].getHeight();
	}

	public Button(Bitmap img, Bitmap img2, Bitmap img3) {
		Img = new Bitmap[3];
		Img[0] = img;
		Img[1] = img2;
		Img[2] = img3;
		width = Img[0].getWidth();
		height = Img[0].getHeight();
	}

	/**
	 * Copies img.length entries from both arrays, so ps must be at least as long as img; pos[i] is
	 * the draw offset for image i in displayA.
	 */
	public Button(int[] img, Point[] ps) {
		ImgId = new int[img.length];
		pos = new Point[ps.length];
		for (int i = 0; i < img.length; i++) {
			ImgId[i] = img[i];
			pos[i] = ps[i];
		}
		width = GraphicsUtil.getWidth(ImgId[0]);
		height = GraphicsUtil.getHeight(ImgId[0]);
	}

	/**
	 * Starts on frame 1 instead of 0, so the first draw uses the second id.
	 */
	public Button(int img, int img2, int img3, int img4) {
		ImgId = new int[4];
		ImgId[0] = img;
		ImgId[1] = img2;
		ImgId[2] = img3;
		ImgId[3] = img4;
		width = GraphicsUtil.getWidth(img);
		height = GraphicsUtil.getHeight(img);
		frameId = 1;
	}

	/**
	 * Height is one frame's height: a 300-pixel-tall strip with frameCount 3 gives height 100.
	 * frameCount 0 throws ArithmeticException.
	 */
	public Button(Bitmap img, int frameCount) {
		m_img = img;
		this.width = m_img.getWidth();
		this.height = m_img.getHeight() / frameCount;
		this.frameCount = frameCount;
	}

	public void setPox(int x, int y) {
		posX = x;
		posY = y;
	}

	public void setFrame(byte frameId) {
		this.frameId = frameId;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setFrame(int frameId) {
		this.frameId = (byte) frameId;
	}

	public void display() {
		if (m_isVis) {
			GraphicsUtil.drawImage(ImgId[frameId], posX, posY);
		}
	}

	/**
	 * Draws image 0 as a base, then centres the image at frameId over it using GraphicsUtil's
	 * mid-position offsets.
	 */
	public void displayButton() {
		GraphicsUtil.drawImage(ImgId[0], posX, posY);
		GraphicsUtil.drawImage(ImgId[frameId], posX
				+ GraphicsUtil.getMidPosX(ImgId[0], ImgId[frameId]), posY
				+ GraphicsUtil.getMidPosY(ImgId[0], ImgId[frameId]));
	}

	public void displayA() {
		GraphicsUtil.drawImage(ImgId[frameId], posX + pos[frameId].x, posY
				+ pos[frameId].y);
	}

	public void display(Canvas canvas, boolean isMirror) {
		GraphicsUtil.drawImage(canvas, m_img, frameId, frameCount, posX, posY,
				isMirror);
	}

	/**
	 * 
	 * @param e
	 * @return true 在按钮范围内抬起 false 其他情况
	 */

	public boolean OnTouch(MotionEvent e) {
		// A press inside sets frame 2. Only a release inside sets frame 1 and returns true. A
		// release outside leaves frame 2 and returns false.
		int touchx = (int) e.getX();
		int touchy = (int) e.getY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if (isTouch(touchx, touchy)) {
				frameId = 2;
			}
		}
		if (e.getAction() == MotionEvent.ACTION_UP) {
			if (isTouch(touchx, touchy)) {
				frameId = 1;
				return true;
			}
		}
		return false;
	}

	public boolean isTouch(int x, int y) {
		return InsideRectangle(x, y, posX, posY, width, height);
	}

	/**
	 * Both edges are inclusive: rectX 10 and rectW 50 accept x from 10 to 60, which is 51 pixels.
	 */
	public boolean InsideRectangle(int objX, int objY, int rectX, int rectY,
			int rectW, int rectH) {
		return (objX >= rectX) && (objX <= (rectX + rectW))
				&& (objY >= rectY) && (objY <= (rectY + rectH));
	}

}
