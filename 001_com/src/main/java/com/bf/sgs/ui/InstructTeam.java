package com.bf.sgs.ui;

import com.bf.sgs.zym;

public class InstructTeam extends InstructButton {
	@Override
	public void display(int argX, int argY) {
		zym.drawImage(1426,
				zym.getMidPosX(554, 1426) + argX, argY
						+ frame);
	}
}
