/*
 * Draws a bobbing pointer: image 152 shifted down by frame, and image 153 below it whose width
 * grows with frame. nextFrame moves frame by spd 0.4 per call and reverses when it passes 10 or
 * drops below 0, isFlag holding the direction.
 */
package com.bf.sgs.ui;

import com.bf.sgs.GraphicsUtil;

public class InstructButton {

	float frame;
	float spd = 0.4f;
	int x;
	int y;
	boolean isFlag = false;

	public void display(int argX, int argY) {
		GraphicsUtil.drawImage(152,
				GraphicsUtil.getMidPosX(554, 152) + argX, argY + frame);
		// At frame 10 the second image is full width with no offset; at frame 0 it has zero width
		// and sits 18 scaled pixels to the right.
		float off = GraphicsUtil.ToScaled(18.0f) - frame / 10.0f * GraphicsUtil.ToScaled(18.0f);
		GraphicsUtil.drawSpcImage(153,
				(int) ((GraphicsUtil.getMidPosX(554, 153) + argX) + off),
				argY + GraphicsUtil.getHeight(152),
				(int) (GraphicsUtil.getWidth(153) * (frame / 10)),
				GraphicsUtil.getHeight(153));
	}

	public void nextFrame() {
		if (isFlag) {
			animationUp();
		} else {
			animatinDown();
		}
	}

	public void animationUp() {
		frame -= spd;
		if (frame < 0) {
			isFlag = false;
		}
	}

	public void animatinDown() {
		frame += spd;
		if (frame > 10) {
			isFlag = true;
		}
	}
}
