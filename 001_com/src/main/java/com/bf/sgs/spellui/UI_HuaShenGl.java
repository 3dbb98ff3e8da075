/*
 * Shows a centered dialog for browsing a set of warrior cards split into five tabbed panels: one
 * holds every warrior and the others hold warriors of country codes 1 to 4. Each tab is bound to
 * one UI_HuaShen_Warriors panel. All panels share one rectangle, and setPanelId shows the panel of
 * the chosen tab and dismisses the others, so draw and onTouch can forward to all five and let
 * each panel's own isShowing check filter. Warriors are fed in through setWarriors or addWarrior,
 * usually after clearWarriors, and mPanelId remembers the open tab across show calls. With
 * isOnlyShowing set, the panels leave out their spell side and a touch outside the dialog closes
 * it.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.GameTable;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * @说明 双（多）头像, 可以选择多张武将进行展示的界面
 */
public class UI_HuaShenGl extends UI_Spell
{
	/**
	 * Tab buttons, one per panel; each tab's mUiWarriors is pointed at its panel in the
	 * constructor once the panels exist.
	 */
	cBtnHuaShenTab mTabAll;
	cBtnHuaShenTab mTabWei;
	cBtnHuaShenTab mTabShu;
	cBtnHuaShenTab mTabWu;
	cBtnHuaShenTab mTabQun;

	/**
	 * The five panels share one position and size; setPanelId decides which one is showing.
	 */
	UI_HuaShen_Warriors mUiPanelAll;
	UI_HuaShen_Warriors mUiPanelWei;
	UI_HuaShen_Warriors mUiPanelShu;
	UI_HuaShen_Warriors mUiPanelWu;
	UI_HuaShen_Warriors mUiPanelQun;

	/**
	 * Index 0 to 4 of the open tab; it is kept across show calls and reset to 0 by clearWarriors.
	 */
	int mPanelId;

	static final byte NUM_WARR_PER_ROW = 5;

	public UI_HuaShenGl()
	{
		mTabAll = new cBtnHuaShenTab(mUiPanelAll);
		mTabWei = new cBtnHuaShenTab(mUiPanelWei);
		mTabShu = new cBtnHuaShenTab(mUiPanelShu);
		mTabWu = new cBtnHuaShenTab(mUiPanelWu);
		mTabQun = new cBtnHuaShenTab(mUiPanelQun);

		int cardWidth = GraphicsUtil.ToScaled(74.0F);
		GraphicsUtil.ToScaled(54.0F);

		// Room for five cards with a K_CARD_SPAN gap before, between and after them, that is five
		// card widths plus six spans.
		int paneWidth = cardWidth * NUM_WARR_PER_ROW + K_CARD_SPAN * (NUM_WARR_PER_ROW + 1);
		// Pane plus tab row together take the height of image 579, the same height the spells
		// panel uses.
		int paneHeight = GraphicsUtil.getHeight(579) - mTabAll.height();

		setPaddings(K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN);

		// The dialog holds the warrior pane, one span of gap, then the spells panel, which
		// UI_HuaShen_Spells sizes from image 579 and UI_HuaShen_Warriors.setPos places one span
		// right of the pane.
		width = leftPadding + paneWidth + K_CARD_SPAN + rightPadding + GraphicsUtil.getWidth(579);
		height = topPadding + paneHeight + bottomPadding + mTabAll.height();

		/** 以屏幕中心作为对齐标准 */
		x = (GameTable.sWidth - width) >> 1;
		y = (GameTable.sHeight - height) >> 1;

		// The panels are built only after x, y and the paddings are known, because setPos below
		// places each panel's buttons and its spells panel from them.
		mUiPanelAll = new UI_HuaShen_Warriors(this, paneWidth, paneHeight);
		mUiPanelWei = new UI_HuaShen_Warriors(this, paneWidth, paneHeight);
		mUiPanelShu = new UI_HuaShen_Warriors(this, paneWidth, paneHeight);
		mUiPanelWu = new UI_HuaShen_Warriors(this, paneWidth, paneHeight);
		mUiPanelQun = new UI_HuaShen_Warriors(this, paneWidth, paneHeight);

		mUiPanelAll.setPos(x + leftPadding, y + topPadding);
		mUiPanelWei.setPos(x + leftPadding, y + topPadding);
		mUiPanelShu.setPos(x + leftPadding, y + topPadding);
		mUiPanelWu.setPos(x + leftPadding, y + topPadding);
		mUiPanelQun.setPos(x + leftPadding, y + topPadding);

		// The tabs were built before the panels existed, so each tab is linked to its panel here.
		mTabAll.mUiWarriors = mUiPanelAll;
		mTabWei.mUiWarriors = mUiPanelWei;
		mTabShu.mUiWarriors = mUiPanelShu;
		mTabWu.mUiWarriors = mUiPanelWu;
		mTabQun.mUiWarriors = mUiPanelQun;

		int tabLeft = x + leftPadding;
		// The tabs sit in one row along the bottom edge of the pane, each shifted by the width of
		// mTabAll, so all tabs are laid out as if they had that width.
		int tabTop = y + topPadding + paneHeight - 4;

		mTabAll.setPos(tabLeft, tabTop);
		mTabAll.setId(0);
		mTabWei.setPos(tabLeft + mTabAll.width(), tabTop);
		mTabWei.setId(1);
		mTabShu.setPos(tabLeft + mTabAll.width() * 2, tabTop);
		mTabShu.setId(2);
		mTabWu.setPos(tabLeft + mTabAll.width() * 3, tabTop);
		mTabWu.setId(3);
		mTabQun.setPos(tabLeft + mTabAll.width() * 4, tabTop);
		mTabQun.setId(4);

		// The dialog starts on the all-warriors tab.
		mUiPanelAll.show();
		mTabAll.setSelected(true);

	}

	/**
	 * View-only mode: spell panels are neither drawn nor touched, and a touch outside the dialog
	 * dismisses it.
	 */
	private boolean isOnlyShowing;
	
	/**
	 * Empties all five panels and their spell lists, then switches back to the all-warriors tab.
	 */
	public void clearWarriors()
	{
		mUiPanelAll.clearWarriors();
		mUiPanelWei.clearWarriors();
		mUiPanelShu.clearWarriors();
		mUiPanelWu.clearWarriors();
		mUiPanelQun.clearWarriors();
		setPanelId(0);

	}

	/**
	 * A null list adds nothing; each id goes through addWarrior, so non-positive ids are skipped
	 * and the panels drop repeated ids.
	 */
	public void setWarriors(ArrayList<Integer> ids)
	{
		if (ids != null)
		{
			for (Integer wid : ids)
			{
				addWarrior(wid);
			}
		}
	}

	public void addWarrior(int warrId)
	{
		if (warrId > 0)
		{
			CharacterCard card = XmlWarriorHandler.getCharacter(warrId);
			// Every positive id goes into the all panel; country codes 1 to 4 also add it to one
			// country panel, and any other code leaves it only in the all panel.
			mUiPanelAll.addWarrior(warrId);
			switch (card.getCountry())
			{
			case 1:
				mUiPanelWei.addWarrior(warrId);
				break;
			case 2:
				mUiPanelShu.addWarrior(warrId);
				break;
			case 3:
				mUiPanelWu.addWarrior(warrId);
				break;
			case 4:
				mUiPanelQun.addWarrior(warrId);
				break;
			}
		}
	}

	@Override
	public void draw(GL10 gl)
	{
		if (isShowing)
		{
			// The frame is drawn first so that the panels and tabs appear on top of it.
			CardUi.drawDialog(gl, x, y, width, height, true, 390);

			// All five panels are asked to draw; the panels that are not showing return at once in
			// their own draw.
			if (mUiPanelAll != null)
			{
				mUiPanelAll.draw(gl);
			}
			if (mUiPanelWei != null)
			{
				mUiPanelWei.draw(gl);
			}
			if (mUiPanelShu != null)
			{
				mUiPanelShu.draw(gl);
			}
			if (mUiPanelWu != null)
			{
				mUiPanelWu.draw(gl);
			}
			if (mUiPanelQun != null)
			{
				mUiPanelQun.draw(gl);
			}
			mTabAll.draw(gl);
			mTabWei.draw(gl);
			mTabShu.draw(gl);
			mTabWu.draw(gl);
			mTabQun.draw(gl);
		}
	}

	@Override
	public void onTouch(MotionEvent event)
	{
		if (isShowing)
		{
			int eventX = (int) event.getX();
			int eventY = (int) event.getY();

			// Every panel receives the event, but only the showing one reacts to it.
			if (mUiPanelAll != null)
			{
				mUiPanelAll.onTouch(event);
			}
			if (mUiPanelWei != null)
			{
				mUiPanelWei.onTouch(event);
			}
			if (mUiPanelShu != null)
			{
				mUiPanelShu.onTouch(event);
			}
			if (mUiPanelWu != null)
			{
				mUiPanelWu.onTouch(event);
			}
			if (mUiPanelQun != null)
			{
				mUiPanelQun.onTouch(event);
			}

			// Tabs are tested after the panels, so the touch that switches tabs has already gone
			// to the old panel and does not reach the newly shown one.
			if (mTabAll.onTouch(event))
			{
				setPanelId(0);
			}
			if (mTabWei.onTouch(event))
			{
				setPanelId(1);
			}
			if (mTabShu.onTouch(event))
			{
				setPanelId(2);
			}
			if (mTabWu.onTouch(event))
			{
				setPanelId(3);
			}
			if (mTabQun.onTouch(event))
			{
				setPanelId(4);
			}

			// Any event outside the frame, including a move or an up, closes the dialog in
			// view-only mode.
			if (isOnlyShowing)
			{
				if (!insideRect(eventX, eventY, x, y, width, height))
				{
					dismiss();
				}
			}
		}
	}

	/**
	 * Marks one tab selected and shows its panel; an id outside 0 to 4 is stored but changes no
	 * tab or panel.
	 */
	void setPanelId(int id)
	{
		mPanelId = id;
		if (id == 0)
		{
			mTabAll.setSelected(true);
			mTabWei.setSelected(false);
			mTabShu.setSelected(false);
			mTabWu.setSelected(false);
			mTabQun.setSelected(false);

			mUiPanelAll.show();
			mUiPanelWei.dismiss();
			mUiPanelShu.dismiss();
			mUiPanelWu.dismiss();
			mUiPanelQun.dismiss();
		}
		else if (id == 1)
		{
			mTabAll.setSelected(false);
			mTabWei.setSelected(true);
			mTabShu.setSelected(false);
			mTabWu.setSelected(false);
			mTabQun.setSelected(false);

			mUiPanelAll.dismiss();
			mUiPanelWei.show();
			mUiPanelShu.dismiss();
			mUiPanelWu.dismiss();
			mUiPanelQun.dismiss();
		}
		else if (id == 2)
		{
			mTabAll.setSelected(false);
			mTabWei.setSelected(false);
			mTabShu.setSelected(true);
			mTabWu.setSelected(false);
			mTabQun.setSelected(false);

			mUiPanelAll.dismiss();
			mUiPanelWei.dismiss();
			mUiPanelShu.show();
			mUiPanelWu.dismiss();
			mUiPanelQun.dismiss();
		}
		else if (id == 3)
		{
			mTabAll.setSelected(false);
			mTabWei.setSelected(false);
			mTabShu.setSelected(false);
			mTabWu.setSelected(true);
			mTabQun.setSelected(false);

			mUiPanelAll.dismiss();
			mUiPanelWei.dismiss();
			mUiPanelShu.dismiss();
			mUiPanelWu.show();
			mUiPanelQun.dismiss();
		}
		else if (id == 4)
		{
			mTabAll.setSelected(false);
			mTabWei.setSelected(false);
			mTabShu.setSelected(false);
			mTabWu.setSelected(false);
			mTabQun.setSelected(true);

			mUiPanelAll.dismiss();
			mUiPanelWei.dismiss();
			mUiPanelShu.dismiss();
			mUiPanelWu.dismiss();
			mUiPanelQun.show();
		}
	}

	@Override
	public void show()
	{
		// Reapplying the stored tab makes a reopened dialog return to the last tab, and that
		// panel's show selects its warrior again.
		setPanelId(mPanelId);
		super.show();
	}

	public void setOnlyShowing(boolean isOnlyShowing)
	{
		this.isOnlyShowing = isOnlyShowing;
	}
	
	public boolean isOnlyShowing()
	{
		return isOnlyShowing;
	}

}
