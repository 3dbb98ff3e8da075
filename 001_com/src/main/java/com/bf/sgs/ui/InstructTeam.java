/*
 * Replaces the parent drawing with image 1426 alone, bobbing by the inherited frame.
 */
package com.bf.sgs.ui;

import com.bf.sgs.GraphicsUtil;

public class InstructTeam extends InstructButton {
	@Override
	public void display(int argX, int argY) {
		GraphicsUtil.drawImage(1426,
				GraphicsUtil.getMidPosX(554, 1426) + argX, argY
						+ frame);
	}
}
