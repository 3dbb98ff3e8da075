/*
 * Builds a button that uses one background image for every state and, in its normal state, writes
 * the spell name down its middle one character per row.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * 背景图上竖排显示技能名的按钮
 */
public class cBtnHuaShenSpl extends cImgButtonWithId {
	Spell mSpell;
	int mImgBgId;
	
	public cBtnHuaShenSpl(Spell spell, int bg) {
		super(bg, bg, bg);
		mSpell = spell;
		mImgBgId = bg;
		// The button is never smaller than its background image.
		this.width = Math.max(this.width, GraphicsUtil.getWidth(mImgBgId));
		this.height = Math.max(this.height, GraphicsUtil.getHeight(mImgBgId));
	}

	@Override
	protected void drawNormal(GL10 gl) {
		GraphicsUtil.drawImage(mImgBgId, x+(width-GraphicsUtil.getWidth(mImgBgId))/2, y+(height-GraphicsUtil.getHeight(mImgBgId))/2);
		if(mSpell != null) {
			int fontH = GameTable.getFontHeightScrRatio(GameTable.sSkillFont);
			for(int i=0;i<mSpell.GetName().length();i++){
				String c = mSpell.GetName().substring(i, i+1);
				// The column is centred both ways, with fontH also used as the character width;
				// e.g. a 2-character name, fontH 20 and height 100 put the rows at y+30 and y+50.
				GameTable.drawStringScrRatio(GameTable.sSkillFont, c, x+(width-fontH)/2, y+(height-mSpell.GetName().length()*fontH)/2+i*fontH, 0xffffffff);
			}
		}
	}

	@Override
	protected void drawPressed(GL10 gl) {
		GraphicsUtil.drawImage(mImgBgId, x+(width-GraphicsUtil.getWidth(mImgBgId))/2, y+(height-GraphicsUtil.getHeight(mImgBgId))/2);
		// The parent's pressed drawing goes on top of the background.
		super.drawPressed(gl);
	}
}
