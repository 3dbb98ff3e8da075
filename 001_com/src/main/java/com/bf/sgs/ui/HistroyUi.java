/*
 * Keeps a list of short history messages that float up the screen one after another and fade out.
 * Each AddText builds a Text whose per-character index and colour arrays feed drawMultiText, and
 * display draws the list in order on every call. A Text rises moveLen pixels, holds until three
 * seconds have passed since init or a newer message is waiting, then rises another moveLen while
 * fading, and is removed once its moveState reaches 3.
 */
package com.bf.sgs.ui;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;
import java.util.List;

public class HistroyUi {
	/**
	 * One text line plus a fifth: with scaled 1.0 and font height 20 this is 24 pixels, so each
	 * rise phase takes 12 frames at 2 pixels per frame.
	 */
	int moveLen = (int) (MainActivity.scaled * GameTable.getFontHeight() * 1.2);
	List<Text> his = new ArrayList<Text>();
	Text[] HisUi = new Text[3];
	int actIndex;

	public void AddText(String name, String ActionName, String SkillName,
			int actInx) {
		Text t = new Text();
		t.TextInit(name, ActionName, SkillName, actInx);
		his.add(t);
	}

	/**
	 * color is set before TextInit because case 0 reads it for the skill characters; the other
	 * cases ignore it.
	 */
	public void AddText(String name, String ActionName, String SkillName,
			int actInx, int color) {
		Text t = new Text();
		t.color = color;
		t.TextInit(name, ActionName, SkillName, actInx);
		his.add(t);
	}

	public void AddText(String name, String ActionName, PlayCard c) {
		Text t = new Text(name, ActionName, c);
		his.add(t);
	}

	public void AddText(String name, String ActionName, String SkillName,
			PlayCard c) {
		Text t = new Text(name, ActionName, SkillName, c);
		his.add(t);
	}

	/**
	 * Case 2 draws the whole string in white with no card images.
	 */
	public void AddText(String str) {
		Text t = new Text();
		t.TextInit(str, "", "", 2);
		his.add(t);
	}

	class Text {
		String str = "";
		String str2 = "";
		int PosX;
		int PosY;
		int LenY;
		int[] index;
		int[] col;
		int bgCol = 0xc0000000;
		int aph = 255;
		int color = 0xffffff00;
		long time;
		/**
		 * 0 while rising, 1 while holding, 2 while fading, 3 when finished and ready to be removed
		 * by display.
		 */
		int moveState;
		boolean isPic;
		PlayCard m_card;
		boolean isMidPic = false;
		int[] index2;
		int[] col3;
		int[] col2;

		public Text() {
		}

		/**
		 * Builds the middle-picture layout: the name, an opening bracket and the card name, then
		 * the card's suit and number images, a closing bracket and ActionName. Name characters are
		 * white, bracket and card name yellow, str2 white; PosX centres the text plus three widths
		 * of image 240, the room draw gives the two images and the bracket.
		 */
		public Text(String name, String ActionName, PlayCard c) {
			String temp = "【" + c.getName();
			str = name + temp;
			str2 = ActionName;
			int len = name.length();
			int len2 = ActionName.length();
			m_card = c;
			isMidPic = true;
			isPic = true;
			index = new int[str.length()];
			col = new int[str.length()];
			index2 = new int[str2.length()];
			col3 = new int[str2.length()];
			for (int i = 0; i < len; i++) {
				col[i] = 0xffffffff;
				index[i] = i;
			}
			for (int i = len; i < temp.length() + len; i++) {
				col[i] = 0xffffff00;
				index[i] = i;
			}
			for (int i = 0; i < len2; i++) {
				col3[i] = 0xffffffff;
				index2[i] = i;
			}
			col2 = new int[1];
			col2[0] = 0xffffff00;
			init();
			if (GameTable.m_gameText != null) {
				PosX = (GameTable.sWidth - GameTable.m_gameText
						.getTextWidth(str + str2) - GraphicsUtil.getWidth(240) * 3) / 2;
			}
		}

		/**
		 * Name and action are white and the skill yellow; draw puts the card images and a closing
		 * bracket after the text.
		 */
		public Text(String name, String ActionName, String SkillName, PlayCard c) {
			str = name + ActionName + SkillName;
			index = new int[str.length()];
			col = new int[str.length()];
			int len = name.length() + ActionName.length();
			isPic = true;
			m_card = c;
			for (int i = 0; i < len; i++) {
				col[i] = 0xffffffff;
				index[i] = i;
			}
			for (int i = len; i < SkillName.length() + len; i++) {
				col[i] = 0xffffff00;
				index[i] = i;
			}
			col2 = new int[1];
			col2[0] = 0xffffff00;
			init();
			if (GameTable.m_gameText != null) {
				PosX = (GameTable.sWidth - GameTable.m_gameText
						.getTextWidth(str) - GraphicsUtil.getWidth(240) * 3) / 2;
			}
		}

		public void TextInit(String name, String ActionName, String SkillName,
				int actInx) {
			// A null name is replaced by a fixed placeholder so the length arithmetic below still
			// works.
			if (name == null) {
				name = "未知将";
			}
			switch (actInx) {
			case 0:
				str = name + ActionName + SkillName;
				int len = name.length() + ActionName.length();
				index = new int[str.length()];
				col = new int[str.length()];
				for (int i = 0; i < len; i++) {
					col[i] = 0xffffffff;
					index[i] = i;
				}
				for (int i = len; i < str.length(); i++) {
					col[i] = color;
					index[i] = i;
				}
				break;
			case 1:
				str = name + SkillName + ActionName;
				index = new int[str.length()];
				col = new int[str.length()];
				len = name.length();
				for (int i = 0; i < len; i++) {
					col[i] = 0xffffffff;
					index[i] = i;
				}
				for (int i = len; i < SkillName.length() + len; i++) {
					col[i] = 0xffffff00;
					index[i] = i;
				}
				len += SkillName.length();
				for (int i = len; i < str.length(); i++) {
					col[i] = 0xffffffff;
					index[i] = i;
				}
				break;
			case 2:
				str = name;
				index = new int[str.length()];
				col = new int[str.length()];
				for (int i = 0; i < str.length(); i++) {
					col[i] = 0xffffffff;
					index[i] = i;
				}
				break;
			}
			isPic = false;
			init();
			// Without the text renderer PosX keeps its old value, 0 for a new Text.
			if (GameTable.m_gameText != null) {
				PosX = (GameTable.sWidth - GameTable.m_gameText
						.getTextWidth(str)) / 2;
			}
		}

		/**
		 * LenY remembers the starting Y so nextFrame can measure both rise phases from it, and
		 * time starts the three-second hold.
		 */
		public void init() {
			PosY = GraphicsUtil.ToScaled(190.0f);
			LenY = PosY;
			time = System.currentTimeMillis();
			moveState = 0;
			aph = 255;
		}

		public void draw() {
			if (isMidPic) {
				// Masking the first character's colour with 0xff282828 keeps its alpha but darkens
				// its RGB, so the background fades with the text: at aph 155 white gives
				// 0x9b282828. The extra characters widen the box over the images and bracket.
				GraphicsUtil.fillRect(
						null,
						col[0] & 0xff282828,
						PosX - GraphicsUtil.ToScaled(5.0f),
						PosY,
						GameTable.m_gameText.getTextWidth(str + "aaaaa"),
						MainActivity.scaled * GameTable.getFontHeight());
				GameTable.m_gameText.drawMultiText(str, PosX, PosY,
						GraphicsUtil.ToScaled(800.0f), index, col);
				GraphicsUtil.drawImage(
						240 + m_card.GetColor(),
						aph,
						PosX + GameTable.m_gameText.getTextWidth(str) + 2,
						PosY + GraphicsUtil.ToScaled(3.0f));
				// Colours 0 and 1 take their number image from the range starting at 949, others
				// from 936, each offset by the card number minus one.
				if (m_card.GetColor() == 0 || m_card.GetColor() == 1) {
					GraphicsUtil.drawImage(
							949 + m_card.GetNum() - 1,
							aph,
							PosX
									+ GameTable.m_gameText.getTextWidth(str)
									+ GraphicsUtil.getWidth(240) * 1,
							PosY + GraphicsUtil.ToScaled(3.0f));
				} else {
					GraphicsUtil.drawImage(
							936 + m_card.GetNum() - 1,
							aph,
							PosX
									+ GameTable.m_gameText.getTextWidth(str)
									+ GraphicsUtil.getWidth(240) * 1,
							PosY + GraphicsUtil.ToScaled(3.0f));
				}
				GameTable.m_gameText.drawMultiText("】", PosX
						+ GameTable.m_gameText.getTextWidth(str)
						+ GraphicsUtil.getWidth(240) * 2, PosY, 400,
						new int[1], col2);
				GameTable.m_gameText.drawMultiText(str2, PosX
						+ GameTable.m_gameText.getTextWidth(str)
						+ GraphicsUtil.getWidth(240) * 3, PosY, 400, index2,
						col3);
			} else {
				if (isPic) {
					GraphicsUtil.fillRect(
							null,
							col[0] & 0xff282828,
							PosX - GraphicsUtil.ToScaled(5.0f),
							PosY,
							GameTable.m_gameText.getTextWidth(str + "aaaaa"),
							MainActivity.scaled * GameTable.getFontHeight());
				} else {
					GraphicsUtil.fillRect(
							null,
							col[0] & 0xff282828,
							PosX - GraphicsUtil.ToScaled(5.0f),
							PosY,
							GameTable.m_gameText.getTextWidth(str + "a"),
							MainActivity.scaled * GameTable.getFontHeight());
				}
				GameTable.m_gameText.drawMultiText(str, PosX, PosY,
						GraphicsUtil.ToScaled(800.0f), index, col);
				if (isPic) {
					GraphicsUtil.drawImage(
							240 + m_card.GetColor(),
							aph,
							PosX + GameTable.m_gameText.getTextWidth(str) + 2,
							PosY + GraphicsUtil.ToScaled(3.0f));
					if (m_card.GetColor() == 0 || m_card.GetColor() == 1) {
						GraphicsUtil.drawImage(
								949 + m_card.GetNum() - 1,
								aph,
								PosX
										+ GameTable.m_gameText.getTextWidth(str)
										+ GraphicsUtil.getWidth(240) * 1,
								PosY + GraphicsUtil.ToScaled(3.0f));
					} else {
						GraphicsUtil.drawImage(
								936 + m_card.GetNum() - 1,
								aph,
								PosX
										+ GameTable.m_gameText.getTextWidth(str)
										+ GraphicsUtil.getWidth(240) * 1,
								PosY + GraphicsUtil.ToScaled(3.0f));
					}
					GameTable.m_gameText.drawMultiText(
							"】",
							PosX + GameTable.m_gameText.getTextWidth(str)
									+ GraphicsUtil.getWidth(240) * 2, PosY,
							GraphicsUtil.ToScaled(400.0f), new int[1], col2);
				}
			}
			// Each draw advances the animation one step, so its speed follows how often display is
			// called.
			nextFrame();
		}

		public void nextFrame() {
			if (PosY > LenY - moveLen) {
				PosY -= 2;
			} else {
				if (moveState == 0)
					moveState = 1;
				// State 2 is set by display when a newer message is waiting, which cuts the
				// remaining hold short.
				if (moveState == 2
						|| System.currentTimeMillis() - time > 3 * 1000) {
					// Alpha drops by 10 per fading frame from 255, so after 24 frames it reaches
					// 15 and the message ends; it ends sooner if it has already risen a second
					// moveLen.
					if (aph <= 15) {
						moveState = 3;
					} else {
						if (PosY > LenY - moveLen * 2) {
							PosY -= 2;
							aph -= 10;
							// Only the alpha byte is replaced, so each character keeps its colour;
							// col2 exists only on card entries and col3 only on middle-picture
							// ones, hence the checks.
							for (int i = 0; i < col.length; i++) {
								col[i] = (col[i] & 0x00ffffff)
										| ((aph << 24) & 0xFF000000);
							}
							if (isPic) {
								col2[0] = (col2[0] & 0x00ffffff)
										| ((aph << 24) & 0xFF000000);
							}
							if (isMidPic) {
								for (int i = 0; i < col3.length; i++) {
									col3[i] = (col3[i] & 0x00ffffff)
											| ((aph << 24) & 0xFF000000);
								}
							}
							moveState = 2;
						} else {
							moveState = 3;
						}
					}
				}
			}
		}
	}

	public void display() {
		if (his.size() > 0) {
			for (int i = 0; i < his.size(); i++) {
				if (i == 0) {
					his.get(i).draw();
				}
				// A later message is drawn only once the one before it has finished rising, and a
				// holding predecessor is pushed into fading so the newer line need not wait three
				// seconds.
				if (i > 0 && his.get(i - 1).moveState > 0) {
					if (his.get(i - 1).moveState == 1) {
						his.get(i - 1).moveState = 2;
					}
					his.get(i).draw();
				}
			}
			// Finished entries are dropped after drawing, so the next message moves to the front.
			for (int i = 0; i < his.size(); i++) {
				if (his.get(i).moveState == 3) {
					his.remove(i);
				}
			}
		}
	}
}
