/*
 * Lists warrior buttons in a clipped grid that can be dragged up and down when it holds more rows
 * than fit, and keeps one button selected. The selected warrior's id goes to the UI_HuaShen_Spells
 * panel this panel owns, which sits one span to the right and is drawn and touched only when the
 * parent UI_HuaShenGl is not in view-only mode. mIndex holds the selection across show calls,
 * btnAreaY holds the scroll offset, and updateBtnAreaPos moves every button from it. addWarrior
 * appends buttons, skipping repeated ids, and recomputes btnAreaH, whose size decides whether
 * dragging is enabled.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.NativeInit;

/**
 * 
 * @说明 双（多）头像拥有的武将界面
 */
public class UI_HuaShen_Warriors extends UI_Spell
{
	UI_HuaShen_Spells mUiSpells;
	ArrayList<cBtnHuaShenWarrior> mWarrBtns;

	/**
	 * Grid columns; the default of 3 stays when the constructor gets a non-positive size.
	 */
	byte numBtnsEachRow = 3;

	/**
	 * Top-left corner of the button grid, which moves while dragging, and its height, which is
	 * never less than the inner height of the panel.
	 */
	int btnAreaX, btnAreaY, btnAreaW, btnAreaH;
	/**
	 * Index into mWarrBtns of the selected button.
	 */
	int mIndex;

	/**
	 * Drag state; pressY is the y of the last handled event, so each move applies only the step
	 * made since then.
	 */
	boolean bPressedInClip;
	int pressY;

	UI_HuaShenGl mUiParent;

	public UI_HuaShen_Warriors(UI_HuaShenGl uiHuaShen, int w, int h)
	{
		width = w;
		height = h;

		mUiParent = uiHuaShen;

		// With no usable size, no spells panel is made and the column count stays at its default.
		if (w <= 0 || h <= 0)
			return;

		// Cards of scaled width 74 with a span before each and one more at the end; the dialog's
		// pane of five widths plus six spans gives (5c + 5s) / (c + s) = 5 columns.
		numBtnsEachRow = (byte) ((w - K_CARD_SPAN) / (GraphicsUtil.ToScaled(74.0F) + K_CARD_SPAN));

		mUiSpells = new UI_HuaShen_Spells(this);
	}

	@Override
	public void show()
	{
		super.show();

		if (mWarrBtns != null)
		{
			/**
			 * mIndex 暂存mWarrBtns当前选中序号
			 */
			if (mIndex < 0 || mIndex >= mWarrBtns.size())
				mIndex = 0;
			
			for (int i = 0; i < mWarrBtns.size(); i++)
			{
				if(i == mIndex)
				{
					mWarrBtns.get(i).setSelected(true);
					if (mUiSpells != null)
						mUiSpells.setWarriorId(mWarrBtns.get(i).getId());
				}
				else
					mWarrBtns.get(i).setSelected(false);
			}
		}
	}

	public void clearWarriors()
	{
		if (mWarrBtns != null)
		{
			mWarrBtns.clear();
		}
		if (mUiSpells != null)
		{
			mUiSpells.clearSpells();
		}
		
		mIndex = 0;
	}

	public void setPos(int x, int y)
	{
		this.x = x;
		this.y = y;

		// The grid starts one span inside the panel's corner.
		updateBtnAreaPos(x + K_CARD_SPAN, y + K_CARD_SPAN);

		if (mUiSpells != null)
		{
			// The spells panel sits one span right of this panel, but its buttons move only at the
			// next setWarriorId.
			mUiSpells.x = x + width + K_CARD_SPAN;
			mUiSpells.y = y;
		}
	}

	private void updateBtnAreaPos(int x, int y)
	{
		btnAreaX = x;
		btnAreaY = y;
		if (mWarrBtns != null)
		{
			for (int i = 0; i < mWarrBtns.size(); i++)
			{
				cImgButton btn = mWarrBtns.get(i);
				if (btn != null)
				{
					// Row-major placement, for example with five columns index 7 lands on row 1,
					// column 2.
					int row = i / numBtnsEachRow;
					int col = i % numBtnsEachRow;
					btn.setPos(btnAreaX + (btn.width() + K_CARD_SPAN) * col,
							btnAreaY + (btn.height() + K_CARD_SPAN) * row);
				}
			}
		}
	}

	public int getWarriorsNum()
	{
		return mWarrBtns == null ? 0 : mWarrBtns.size();
	}

	public void addWarrior(int warrId)
	{
		if (warrId > 0)
		{
			if (mWarrBtns == null)
			{
				mWarrBtns = new ArrayList<cBtnHuaShenWarrior>();
			}

			// 已存在的不添加
			for (cBtnHuaShenWarrior btn : mWarrBtns)
			{
				if (btn != null && btn.getId() == warrId)
				{
					return;
				}
			}

			int existBtnNum = mWarrBtns.size();

			cBtnHuaShenWarrior btn = new cBtnHuaShenWarrior(warrId);
			btn.setId(warrId);
			mWarrBtns.add(btn);

			// A new button is placed from the panel's own corner, so it goes to its cell in the
			// grid as it stands before any drag.
			int row = existBtnNum / numBtnsEachRow;
			int col = existBtnNum % numBtnsEachRow;
			btn.setPos(x + K_CARD_SPAN + (btn.width() + K_CARD_SPAN) * col, y + K_CARD_SPAN
					+ (btn.height() + K_CARD_SPAN) * row);

			// 更新按钮区域大小
			btnAreaW = width - K_CARD_SPAN * 2;
			// Rows rounded up, for example 12 warriors in five columns need 3 rows.
			int rows = (mWarrBtns.size() / numBtnsEachRow);
			if (mWarrBtns.size() % numBtnsEachRow != 0)
				rows++;

			// Grid height uses a scaled button height of 54; when it fits inside the panel it is
			// raised to the inner height, which leaves dragging off.
			btnAreaH = (GraphicsUtil.ToScaled(54.0F) + K_CARD_SPAN) * rows - K_CARD_SPAN;

			if (btnAreaH <= height - K_CARD_SPAN * 2)
			{
				btnAreaH = height - K_CARD_SPAN * 2;
			}

		}
	}

	@Override
	public void draw(GL10 gl)
	{
		if (isShowing)
		{
			try
			{

				CardUi.drawInnerDlg(gl, x, y, width, height);
				if (mWarrBtns != null)
				{
					// Clipping to the panel hides buttons dragged above or below it.
					NativeInit.setClip(x, y, width, height);

					for (cBtnHuaShenWarrior btn : mWarrBtns)
					{
						if (btn != null)
						{
							btn.draw(gl);
						}
					}

					// The full-screen clip is restored before the spells panel draws outside this
					// panel's rectangle.
					NativeInit.setClip(0, 0, GameTable.sWidth, GameTable.sHeight);

					if (!mUiParent.isOnlyShowing() && mUiSpells != null)
					{
						mUiSpells.draw(gl);
					}

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onTouch(MotionEvent event)
	{
		if (isShowing)
		{
			try
			{
				int px = (int) event.getX();
				int py = (int) event.getY();

				// Dragging is handled only when the grid is taller than the inner area of the
				// panel.
				if (btnAreaH > height - K_CARD_SPAN * 2)
				{
					switch (event.getAction())
					{
					case MotionEvent.ACTION_DOWN:
						GraphicsUtil.pt("ACTION_DOWN");
						// A drag begins only from a press inside the inner area of the panel.
						if (insideRect(px, py, x + K_CARD_SPAN, y + K_CARD_SPAN, width - K_CARD_SPAN
								* 2, height - K_CARD_SPAN * 2))
						{
							bPressedInClip = true;
							pressY = py;
						}
						break;
					case MotionEvent.ACTION_MOVE:
					{
						GraphicsUtil.pt("ACTION_MOVE");
						if (bPressedInClip)
						{
							int deltaY = py - pressY;
							btnAreaY += deltaY;

							// Upward drags stop when the grid's bottom reaches the inner bottom,
							// and downward drags stop when its top reaches the inner top; with y
							// 100, height 400, span 10 and btnAreaH 600, btnAreaY stays between
							// -110 and 110.
							if (deltaY < 0)
							{
								if (btnAreaY + btnAreaH < y + height - K_CARD_SPAN)
								{
									btnAreaY = y + height - K_CARD_SPAN - btnAreaH;
								}
							}
							else if (deltaY > 0)
							{
								if (btnAreaY > y + K_CARD_SPAN)
								{
									btnAreaY = y + K_CARD_SPAN;
								}
							}
							updateBtnAreaPos(btnAreaX, btnAreaY);

							pressY = py;

						}
					}
						break;
					case MotionEvent.ACTION_UP:
						GraphicsUtil.pt("ACTION_UP");
						if (bPressedInClip)
						{
							// The release applies its last step and clamps in the same way as a
							// move, then ends the drag.
							int deltaY = py - pressY;
							btnAreaY += deltaY;

							if (deltaY < 0)
							{
								if (btnAreaY + btnAreaH < y + height - K_CARD_SPAN)
								{
									btnAreaY = y + height - K_CARD_SPAN - btnAreaH;
								}
							}
							else if (deltaY > 0)
							{
								if (btnAreaY > y + K_CARD_SPAN)
								{
									btnAreaY = y + K_CARD_SPAN;
								}
							}
							updateBtnAreaPos(btnAreaX, btnAreaY);
						}
						bPressedInClip = false;
						break;
					}
				}

				if (mWarrBtns != null)
				{
					// Each button tests the event; a hit selects it and loads its spells, and
					// every other button is cleared.
					for (int i = 0; i < mWarrBtns.size(); i++)
					{
						cBtnHuaShenWarrior btn = mWarrBtns.get(i);
						if (btn != null)
						{
							if (btn.onTouch(event))
							{
								if (mUiSpells != null)
									mUiSpells.setWarriorId(btn.getId());
								
								btn.setSelected(true);
								mIndex = i;
							}
							else
								btn.setSelected(false);
						}
					}
					// Selecting mIndex again keeps the last chosen button highlighted when the
					// event hits no button.
					mWarrBtns.get(mIndex).setSelected(true);
				}

				// The spells panel gets the event only outside view-only mode, matching when it is
				// drawn.
				if (!mUiParent.isOnlyShowing() && mUiSpells != null)
				{
					mUiSpells.onTouch(event);
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
