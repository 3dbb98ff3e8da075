/*
 * Shows the spells of one selected warrior as buttons beside a warrior panel and turns a tap on
 * one of them into a spell-choice packet. UI_HuaShen_Warriors creates it, places it by setting x
 * and y, and calls setWarriorId whenever a warrior is chosen. That call rebuilds and lays out the
 * buttons at the current x and y, so the position must be set first. A tap on a button sends the
 * warrior id, spell id and country, and then dismisses the whole dialog through the warrior
 * panel's parent.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.GameTable;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * @说明 	作为双（多）头像拥有的技能界面
 */
public class UI_HuaShen_Spells extends UI_Spell
{
	/**
	 * Owning warrior panel; its mUiParent is the dialog that is dismissed after a spell is sent.
	 */
	UI_HuaShen_Warriors mUiWarr;

	/**
	 * Warrior whose spells are shown; clearSpells sets it back to 0.
	 */
	int mWarriorId;

	ArrayList<cBtnHuaShenSpl> mSpellBtns;

	/**
	 * Column count and gaps of the fallback grid, used only when a warrior has more than five
	 * spells.
	 */
	int numBtnsPerRow = 2;
	int xSpan, ySpan;

	public UI_HuaShen_Spells(UI_HuaShen_Warriors uiWarr)
	{
		width = GraphicsUtil.getWidth(579);
		height = GraphicsUtil.getHeight(579);

		mUiWarr = uiWarr;

		int spellBtnWidth = GraphicsUtil.getWidth(1366);
		int spellBtnHeight = GraphicsUtil.getHeight(1366);

		// Two buttons with three equal gaps across the width, and three rows with four equal gaps
		// down the height.
		xSpan = (width - spellBtnWidth * 2) / 3;
		ySpan = (height - spellBtnHeight * 3) / 4;

	}

	public void clearSpells()
	{
		if (mSpellBtns != null)
		{
			mSpellBtns.clear();
		}
		mWarriorId = 0;
	}

	/**
	 * Any exception during lookup or layout is printed, and the list keeps the buttons built up to
	 * that point.
	 */
	public void setWarriorId(int warrId)
	{
		try
		{
			mWarriorId = warrId;

			CharacterCard card = XmlWarriorHandler.getCharacter(warrId);

			if (card.mSpellIds != null)
			{
				if (mSpellBtns == null)
				{
					mSpellBtns = new ArrayList<cBtnHuaShenSpl>();
				}
				mSpellBtns.clear();

				for (int i = 0; i < card.m_spell.length; i++)
				{
					// One button per entry of m_spell, with the spell id as the button id.
					cBtnHuaShenSpl btn = new cBtnHuaShenSpl(card.m_spell[i], 1366);
					btn.setId(card.m_spell[i].GetSpellId());

					// 特殊判定: 主公技、限定技、觉醒技及203号技能无效
					if (card.m_spell[i].isEmperorSpell() || card.m_spell[i].m_isWakeSpell
							|| card.m_spell[i].isLimitSpell()
							|| card.m_spell[i].GetSpellId() == 203)
					{
						// An invalid button is still added and laid out; only its invalid flag is
						// set.
						btn.setInvalid(true);
					}

					/** 如果只有一个技能，按钮居中 */
					int num = card.m_spell.length;
					if (num == 1)
					{
						btn.setPos(x + (width - btn.width()) / 2,
								y + (height - btn.height()) / 2);
					}
					else if (num == 2)
					{
						// Equal gaps above, between and below, for example height 300 and button
						// height 60 give a gap of (300 - 120) / 3 = 60, so the buttons start at y
						// + 60 and y + 180.
						int btnsSpan = (height - btn.height() * num) / (num + 1);

						btn.setPos(x + (width - btn.width()) / 2,
								y + btnsSpan + (btn.height() + btnsSpan) * i);
					}
					else if (num == 3)
					{
						int btnsSpan = (height - btn.height() * num) / (num + 1);

						btn.setPos(x + (width - btn.width()) / 2,
								y + btnsSpan + (btn.height() + btnsSpan) * i);
					}
					else if (num == 4)
					{
						// Two by two grid with three equal vertical gaps; the left column starts
						// at x itself and the right one is one button width plus xSpan to its
						// right.
						int xSpan = (width - btn.width() * 2) / 3;
						int ySpan = (height - btn.height() * 2) / 3;

						int btnX = x + (i % 2) * (btn.width() + xSpan);
						int btnY = y + ySpan + (i / 2) * (btn.height() + ySpan);

						btn.setPos(btnX, btnY);
					}
					else if (num == 5)
					{
						int xSpan = (width - btn.width() * 2) / 3;
						int ySpan = (height - btn.height() * 3) / 4;

						int btnX = x + (i % 2) * (btn.width() + xSpan);
						int btnY = y + ySpan + (i / 2) * (btn.height() + ySpan);

						// The fifth spell sits alone on the third row, centered horizontally.
						if (i == 4)
						{
							btnX = x + (width - btn.width()) / 2;
						}

						btn.setPos(btnX, btnY);
					}
					else
					{
						// Row-major grid with two buttons per row, for example i = 3 goes to row
						// 1, column 1.
						int row = i / numBtnsPerRow;
						int col = i % numBtnsPerRow;
						btn.setPos(x + xSpan + (btn.width() + xSpan) * col, y + ySpan
								+ (btn.height() + ySpan) * row);
					}

					mSpellBtns.add(btn);
				}

			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void draw(GL10 gl)
	{
		try
		{
			// Background first, then image 579 at the top-left corner, then the buttons on top.
			CardUi.drawInnerDlg(gl, x, y, width, height);
			GraphicsUtil.drawImage(579, x, y);
			if (mSpellBtns != null)
			{
				for (cBtnHuaShenSpl btn : mSpellBtns)
				{
					if (btn != null)
					{
						btn.draw(gl);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onTouch(MotionEvent event)
	{
		try
		{
			if (mSpellBtns != null)
			{
				for (cBtnHuaShenSpl btn : mSpellBtns)
				{
					// Only the first button that reports a hit sends a packet, because the method
					// returns right after sending.
					if (btn != null && btn.onTouch(event))
					{
						MsgRoleSpellOptRep msg = new MsgRoleSpellOptRep();
						msg.seatId = GameTable.GetMySeatId();
						msg.SpellId = 135;
						msg.optType = 0;
						msg.dataCnt = 3; // 依次写入武将id、技能id、武将国籍
						msg.data = new short[msg.dataCnt];
						msg.data[0] = (short) mWarriorId;
						msg.data[1] = (short) btn.getId();

						CharacterCard card = XmlWarriorHandler.getCharacter(mWarriorId);
						msg.data[2] = (short) card.getCountry();

						// Packet layout: seat byte, a zero byte, the spell id as a short, a count
						// byte, then each data value as a short; three values make 1 + 1 + 2 + 1 +
						// 6 = 11 bytes.
						byte[] msgBuf = new byte[1 + 1 + 2 + 1 + msg.data.length * 2];

						int dIndex = 0;
						msgBuf[dIndex++] = msg.seatId;
						msgBuf[dIndex++] = 0;
						// insertShortToPack returns the next write index, which the count byte
						// then uses.
						dIndex = GraphicsUtil.insertShortToPack(msg.SpellId, msgBuf, dIndex);
						msgBuf[dIndex++] = (byte) msg.data.length;
						GraphicsUtil.insertShortArray(msg.data, msgBuf, dIndex);

						GameTable.SendPacket(msgBuf, 21220);

						if (mUiWarr.mUiParent != null)
						{
							mUiWarr.mUiParent.dismiss();
						}
						return;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
