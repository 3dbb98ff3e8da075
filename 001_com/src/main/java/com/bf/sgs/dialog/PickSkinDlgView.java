/*
 * Shows a full-width dialog in which the player picks a skin for one character and either applies
 * a skin they own or starts a quick purchase of one they do not. setChrId must run before init: it
 * builds configs (base skin, then each matching configured skin with its highest price and owned
 * flag), moves the skin in use to the front, and mirrors that order into skinList. init loads a
 * head image per skinList entry and lays out one button per head, so configs, skinList,
 * headImgList and headBtnList all share the same index. paint draws each slot from configs by that
 * index, and doActionUp maps a tapped index back to its config to apply or buy the skin.
 */
package com.bf.sgs.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ChrSkinItem;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.spellui.QuickBuySkinItem;
import com.bf.sgs.view.BaseView;

import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import library.opengles.ChrHeadBuffer;

public class PickSkinDlgView extends BaseView
{
	/**
	 * Thickness of the top and bottom gradient bars; span may be raised in init to the close
	 * button's height, and both feed the grid inset.
	 */
	int border = GraphicsUtil.ToScaled(4.0F);
	int span = GraphicsUtil.ToScaled(20.0F);
	int gridMargin = GraphicsUtil.ToScaled(8.0F);
	
	Bitmap bmContentBg;
	Vector<Bitmap> headImgList;
	ArrayList<ChrSkinItem> skinList;
	Bitmap bmHeadBg;
	Bitmap bmSmallBtnBg;
	Bitmap bmSmallBtnBuy;
	Bitmap bmHeadSelBg;
	Bitmap bmHeadSelFrm;
	Bitmap[] bmSkinGrade;
	
	ButtonFrame btnClose;
	/**
	 * Parallel to configs by index; holds null for a missing head image so later indices still
	 * line up.
	 */
	Vector<ButtonFrame> headBtnList;
	int gridX, gridY, gridW, gridH;
	int headBtnY;
	int headBtnSpan, headOffX, headOffY;
	
	Vector<QuickBuySkinItem> configs;
	
	CharacterCard chrCard;
	int chrId, skinParentId, crtSkinId;
	
	Paint paint;
	int fontH;
	int width, height;
	
	BuySkinAlertDlg mBuySkinAlertDlg;
	
	PickSkinDlg mDlg;

	public PickSkinDlgView(Context context, int width, int height, PickSkinDlg dlg)
	{
		super(context);
		this.addToLayout(this);
		this.setLayout(width, height);
		this.width = width;
		this.height = height;
		mDlg = dlg;
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(GraphicsUtil.getDefaultFontSizeNormal());
		fontH = (int)(paint.descent() - paint.ascent());
	}

	/**
	 * Resolves the ids from the card, preferring a positive avatar id over the card id; with a
	 * null card the ids already stored in the fields are passed on unchanged.
	 */
	public void setChrId(CharacterCard chr)
	{
		chrCard = chr;
		if (chrCard != null)
		{
			chrId = chr.GetCardId();
			if (chr.getAvatarId() > 0) chrId = chr.getAvatarId();
			skinParentId = chr.getSkinParentId();
			crtSkinId = chr.getSkinId();
		}
		
		setChrId(chrId, skinParentId, crtSkinId);
	}

	public void setChrId(int chrId, int skinParentId, int crtSkinId)
	{
		this.chrId = chrId;
		this.skinParentId = skinParentId;
		this.crtSkinId = crtSkinId;
		
		// Rebuilt from scratch on every call; skinList below is only rebuilt when chrId is
		// positive.
		if (configs == null) configs = new Vector<QuickBuySkinItem>();
		configs.clear();
		if (this.chrId > 0)
		{
			// Slot for skin id 0, always marked bought, so the base look is always offered.
			QuickBuySkinItem item = new QuickBuySkinItem();
			item.chrId = chrId;
			item.skinId = 0;
			item.isBought = true;
			configs.add(item);

			{//add the configured skins of this general, with price and bought state
				if (MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null)
				{
					// Skins are matched by the parent id when one is set, so a variant character
					// lists its parent's skins.
					int generalId = chrId;
					if (skinParentId > 0) generalId = skinParentId;
					for (ToolsInfo ti : MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList)
					{
						if (ti != null && ti.nTableType == 12
								&& ti.generalId == generalId)
						{
							QuickBuySkinItem it = new QuickBuySkinItem();
							it.chrId = generalId;
							it.skinId = ti.skinId;
							it.info = ti;
							Vector<QuickBuyGoods> pricelist = MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsByBaseIdList(ti.configID);
							if (pricelist != null)
							{
								QuickBuyGoods qbItem = null;
								int price = 0;
								// Keeps the highest-priced offer; the strict comparison with a
								// start of 0 means offers priced 0 or below are never chosen and
								// quickBuyItem stays unset.
								for (QuickBuyGoods qb : pricelist)
								{
									if (qb != null && qb.goodsPrices > price)
									{
										price = qb.goodsPrices;
										qbItem = qb;
									}
								}
								if (qbItem != null)
									it.quickBuyItem = qbItem;
							}
							
							if (MainActivity.mSwitchView.mDealLogicFrame.Goods != null)
							{
								// The skin counts as owned when any owned goods entry shares its
								// configID.
								for (ToolsInfo tb : MainActivity.mSwitchView.mDealLogicFrame.Goods)
								{
									if (tb != null && tb.configID == ti.configID)
									{
										it.isBought = true;
										break;
									}
								}
							}
							
							configs.add(it);
						}
					}
				}
			}
			
			{//move the used skin to left most
				// Only the first entry whose skinId equals crtSkinId is moved to index 0; if none
				// matches the order is left as built.
				QuickBuySkinItem itemInUse = null;
				for (QuickBuySkinItem i : configs)
				{
					if (i.skinId == crtSkinId)
					{
						itemInUse = i;
						break;
					}
				}
				if (itemInUse != null)
				{
					configs.remove(itemInUse);
					configs.add(0, itemInUse);
				}
			}
			
			// skinList mirrors configs in the same order and is what init passes to ChrHeadBuffer
			// to load heads.
			if (skinList == null) skinList = new ArrayList<ChrSkinItem>();
			skinList.clear();
			for (QuickBuySkinItem qbi : configs)
			{
				if (qbi != null)
				{
					ChrSkinItem skin = new ChrSkinItem();
					skin.chrId = qbi.chrId;
					skin.skinId = qbi.skinId;
					skinList.add(skin);
				}
			}
		}
	}
	
	@Override
	public void init()
	{
		try
		{
			bmContentBg = createImage("skin/contentBg.png", MainActivity.isScaled);
			// Depends on skinList from setChrId; the returned list is assumed to follow skinList's
			// order when indexed against configs.
			headImgList = ChrHeadBuffer.getBitmaps("game/headfont.dat", skinList);
			bmHeadBg = createImage("skin/headBg.png", true);
			bmSmallBtnBg = createImage("userinfo_dialog/buttonforbugchar00.png", true);
			bmSmallBtnBuy = createImage("userinfo_dialog/buttonforbugchar01.png", true);
			bmHeadSelBg = createImage("skin/headSelBg.png", true);
			bmHeadSelFrm = createImage("skin/headSelFrm.png", true);
			bmSkinGrade = new Bitmap[4];
			for (int i = 0; i < bmSkinGrade.length; i++)
			{
				bmSkinGrade[i] = createImage("skin/grade1" + (i+1) + ".png", true);
			}

			btnClose = new ButtonFrame(
					createImage("/common_button/common_button_close.png", MainActivity.isScaled),
					createImage("/common_button/common_button_close.png", MainActivity.isScaled),
					null);
			btnClose.setButtonPos((int)(width - btnClose.getWidth() * 1.5) , border);
			// The grid inset below is border + span + gridMargin on every side, so a taller close
			// button pushes the grid inward.
			if (span < btnClose.getHeight()) span = btnClose.getHeight();

			gridX = border + span + gridMargin;
			gridY = border + span + gridMargin;
			gridW = width - gridX * 2;
			gridH  = height - gridY * 2;
			
			// Each slot is the head background plus one font height, which leaves room for the
			// vertical name drawn on its left.
			int headBtnW = bmHeadBg.getWidth() + fontH;
			int headBtnH = bmHeadBg.getHeight();
			headBtnSpan = fontH;
			if (headBtnList == null) headBtnList = new Vector<ButtonFrame>();
			headBtnList.clear();
			int headW = 0;
			if (headImgList != null)
				for (int i = 0; i < headImgList.size(); i++)
				{
					Bitmap bm = headImgList.get(i);
					if (bm != null)
					{
						// Offsets and row height come from the first non-null head only; all heads
						// are assumed the same size.
						if (headW <= 0)
						{
							headW = bm.getWidth();
							int headH = bm.getHeight();
							headOffX = (bmHeadBg.getWidth()-headW)>>1;
							headOffY = (bmHeadBg.getHeight()-headH)>>1;
							headBtnY = ((height - headBtnH)>>1);
						}
						
						// Skins not owned get a grey copy of their head.
						if (i < configs.size() && configs.get(i) != null && configs.get(i).isBought == false)
							bm = createGreyImage(bm);
						ButtonFrame btn = new ButtonFrame(bm, bm, bm);
						// Example: width 800, three heads, headBtnW 100, headBtnSpan 20 gives a
						// start of (800 - 300) / 2 = 250 and slot 1 at 250 + 120 = 370, then
						// shifted right by fontH + headOffX so the head sits inside its
						// background.
						btn.setButtonPos((width - headImgList.size() * headBtnW) / 2 + (headBtnSpan+ headBtnW) * i
								+ (headBtnW - bmHeadBg.getWidth() + headOffX), headBtnY);
						headBtnList.add(btn);
					}
					else headBtnList.add(null);
				}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void clean()
	{
		cleanBitmap(bmContentBg);
		cleanBitmap(bmSmallBtnBg);
		cleanBitmap(bmSmallBtnBuy);
		cleanBitmap(bmHeadSelBg);
		cleanBitmap(bmHeadSelFrm);
		cleanBitmapArr(bmSkinGrade);
		if (headBtnList != null)
		{
			for (ButtonFrame btn : headBtnList) if (btn != null) cleanButton(btn);
			headBtnList.clear();
		}
		if (headImgList != null)
		{
			for (Bitmap head : headImgList) cleanBitmap(head);
			headImgList.clear();
		}
		cleanBitmap(bmHeadBg);
		cleanButton(btnClose);
		if(configs != null) configs.clear();
		if (skinList != null) skinList.clear();
	}

	@Override
	public void paint(Canvas canvas)
	{
		canvas.drawColor(0x80000000);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		int[] colors = new int[]{0xa49345,0xffa49345,0xffa49345,0xa49345};
		// Both ends have zero alpha, so the bars fade in from the edges toward the middle.
		LinearGradient grid = new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.REPEAT);
		paint.setShader(grid);
		canvas.drawRect(0, 0, width, border, paint);
		canvas.drawRect(0, height - border, width, height, paint);
		paint.setShader(null);
		
		if (bmContentBg != null)
		{
			// Scales the bitmap so its area inside gridMargin fills the grid; e.g. a 216 px wide
			// bitmap with gridMargin 8 has 200 px inside, so a 400 px gridW gives scale 2 and the
			// translation moves the 16 scaled margin pixels outside gridX.
			float xMarginScale = (float)gridW / (bmContentBg.getWidth() - 2 * gridMargin);
			float yMarginScale = (float)gridH / (bmContentBg.getHeight() - 2 * gridMargin);
			Matrix m = new Matrix();
			m.setScale(xMarginScale, yMarginScale);
			m.postTranslate(gridX - gridMargin * xMarginScale
					, gridY - gridMargin * yMarginScale);
			canvas.drawBitmap(bmContentBg, m, null);
		}

		String s = "请选择您的皮肤";
		int txtClr = Color.WHITE;
		int barW = (int) paint.measureText(s) + fontH * 6;
		int barH = fontH * 3 / 4;
		// Places the title halfway between the grid top and the top of the head backgrounds, less
		// one line and one head gap.
		int txtY = gridY + (headBtnY - headOffY - gridY - fontH - headBtnSpan) / 2;

		paint.setTextAlign(Paint.Align.CENTER);
		drawButtonsBarBg(canvas, width >> 1, txtY - barH / 2 + fontH, barW, barH, 0);
		
		paint.setColor(txtClr);
		canvas.drawText(s, width >> 1, txtY - paint.ascent(), paint);

		if (headBtnList != null)
		{
			int cnt = headBtnList.size();
			for (int i = 0; i < cnt; i++)
			{
				ButtonFrame btn = headBtnList.get(i);
				if (btn != null)
				{
					// The name column sits half a font height left of the button, then moves
					// further left and up by the background offset when the background is drawn.
					int nameX = btn.getPos_x() - fontH / 2;
					int nameY = btn.getPos_y();
					if (bmHeadBg != null)
					{
						canvas.drawBitmap(bmHeadBg, btn.getPos_x() - headOffX, btn.getPos_y() - headOffY, paint);
						nameX -= headOffX;
						nameY -= headOffY;
					}
					paint.setColor(Color.WHITE);
					String skinName = "经典皮肤";
					String info = "";
					boolean isCrtUsedSkin = false;
					if (i < configs.size() && configs.get(i) != null)
					{
						ToolsInfo ti = configs.get(i).info;
						QuickBuyGoods goods = configs.get(i).quickBuyItem;
						if (configs.get(i).skinId == crtSkinId)
							isCrtUsedSkin = true;
						else
							isCrtUsedSkin = false;
						// The selection background is drawn before the head so it shows behind it;
						// the selection frame is drawn after the grade badge so it sits on top.
						if (isCrtUsedSkin)
						{
							canvas.drawBitmap(bmHeadSelBg
									, btn.getPos_x() + (btn.getWidth() - bmHeadSelBg.getWidth()) / 2
									, btn.getPos_y() + (btn.getHeight() - bmHeadSelBg.getHeight()) / 2
									, paint);
						}
						
						btn.onPaint(canvas);
						
						// Grade badges only show for owned skins, with grade 1 to 4 picking
						// bmSkinGrade[grade - 1], right-aligned by the width of the first badge.
						if (bmSkinGrade != null && configs.get(i).isBought && ti != null && ti.grade > 0
								&& ti.grade <= bmSkinGrade.length)
						{
							canvas.drawBitmap(bmSkinGrade[ti.grade - 1]
									, btn.getPos_x() + btn.getWidth() - bmSkinGrade[0].getWidth()
									, btn.getPos_y(), null);
						}
						
						if (isCrtUsedSkin)
						{
							canvas.drawBitmap(bmHeadSelFrm
									, btn.getPos_x() + (btn.getWidth() - bmHeadSelFrm.getWidth()) / 2
									, btn.getPos_y() + (btn.getHeight() - bmHeadSelFrm.getHeight()) / 2
									, paint);
						}

						if (ti != null)
						{
							skinName = configs.get(i).info.GoodsName;
							if (configs.get(i).isBought == false)
							{
								if (goods != null)
								{
									// The "/" separates the price from the period text; both are
									// split back into lines below the button.
									info = goods.goodsPrices + "元宝/";

									// The greedy leading ".*" makes the capture take the last
									// bracket pair, in ASCII or full-width form; e.g. "Name(30
									// days)" yields "30 days", while a name with no brackets or
									// only blanks inside falls back to the whole goods name.
									Pattern pat = Pattern.compile(".*[\\(（](.*)[\\)）]");
									Matcher m = pat.matcher(goods.goodsName);
									if (m != null && m.matches() && !m.group(1).trim().equals(""))
									{
										info += m.group(1).trim();
									} else
									{
										info += goods.goodsName;
									}
									
									canvas.drawBitmap(bmSmallBtnBg
											, btn.getPos_x() + btn.getWidth() - bmSmallBtnBg.getWidth()
											, btn.getPos_y() + btn.getHeight() - bmSmallBtnBg.getHeight()
											, null);
									canvas.drawBitmap(bmSmallBtnBuy
											, btn.getPos_x() + btn.getWidth() - bmSmallBtnBuy.getWidth()
											, btn.getPos_y() + btn.getHeight() - bmSmallBtnBuy.getHeight()
											, null);
								}else
								{
									info = "不可购买";
								}
							}

						}
						
						// Set after the purchase text, so the in-use label always replaces any
						// price shown for that slot.
						if (isCrtUsedSkin)
						{
							info = "使用中";
						}
					}
					// The name is drawn one character per line, each fontH lower, giving a
					// vertical label.
					for (int j = 0; j < skinName.length(); j++)
						canvas.drawText(skinName.substring(j, j + 1)
							, nameX
							, nameY - paint.ascent() + fontH * j, paint);
					
					if(info!=null && !"".equals(info)){
	    				String [] infos = info.split("/");
	    				for(int k = 0; k< infos.length; k++){
	    					// In-use text is drawn green and price or status text yellow, one line
	    					// per "/" part, starting just under the button.
	    					ChrSkinDlgView.drawText(canvas, infos[k]
	    							, isCrtUsedSkin ? Color.GREEN: Color.YELLOW
	    							, btn.getPos_x() + btn.getWidth() / 2
	    							, (int)(btn.getPos_y() + btn.getHeight() - paint.ascent() + fontH * k)
	    							, paint);
	    				}
	    			}
				}
			}

		}
		if (btnClose != null) btnClose.onPaint(canvas);
	}
	@Override
	protected void doActionDown(int x, int y)
	{
		super.doActionDown(x, y);
		// Forwards the press to every head button; the close button is not forwarded here.
		if (headBtnList != null)
		{
			for (ButtonFrame btn : headBtnList)
				if (btn != null) btn.doActionDown(x, y);
		}
	}

	@Override
	protected void doActionUp(int x, int y)
	{
		super.doActionUp(x, y);
		// Closing also closes the warrior info dialog when one is open.
		if (btnClose != null && btnClose.isInside(x, y)) {
			btnClose.setState(0);
			mDlg.dismiss();
			if(MainActivity.mActivity.mGameTable.mWarrInfoDlg!=null){
				MainActivity.mActivity.mGameTable.mWarrInfoDlg.closeDialog();
			}
		}
		
		if (headBtnList != null)
		{
			for (int i = 0; i < headBtnList.size(); i++)
			{
				ButtonFrame btn = headBtnList.get(i);
				if (btn != null && btn.isInside(x, y))
				{
					btn.setState(0);
					// Guards against more buttons than configs, since the buttons are built from
					// the head list.
					if (i < configs.size())
					{
						QuickBuySkinItem item = configs.get(i);
						if (item.isBought)
						{
							// After the reorder in setChrId, index 0 holds the skin in use when
							// crtSkinId matched an entry, so tapping it only closes the dialog
							// without sending a request.
							if (i != 0)
							{//not the skin in use
								// Uses the card's own id rather than the config's chrId when a
								// card was given, which can differ when an avatar or parent id was
								// resolved.
								GameTable.sendSetSkin(GameTable.m_me.mClientId, chrCard == null ? item.chrId : chrCard.GetCardId(), item.skinId);
							}
							mDlg.dismiss();
							if(MainActivity.mActivity.mGameTable.mWarrInfoDlg!=null){
								MainActivity.mActivity.mGameTable.mWarrInfoDlg.closeDialog();
							}
						} else
						{//try to quick buy
							QuickBuyGoods goods = item.quickBuyItem;
							if (goods != null)
							{
								// Only opens the purchase dialog when the balance covers the
								// price; otherwise a tip shows the current balance, and an
								// unpriced skin does nothing on tap.
								if (MainActivity.MySelfData.yuanBao >= goods.goodsPrices)
								{
									if (mBuySkinAlertDlg == null)
									{
										// Created on first purchase attempt and reused afterwards,
										// with its goods, skin and owning dialog reset on every
										// use.
										mBuySkinAlertDlg = new BuySkinAlertDlg(getContext());
									}
									mBuySkinAlertDlg.setIsFromWarrInfo(true);
									mBuySkinAlertDlg.setQuickBuyGoods(goods, item.skinId, item.chrId);
									mBuySkinAlertDlg.setPickSkinDlg(mDlg);
									mBuySkinAlertDlg.showDialog();
								} else
								{
									MainActivity.mSwitchView.mDealLogicFrame.ShowTip("当前元宝余额：" + MainActivity.MySelfData.yuanBao + "，不足购买", 1);
								}
							}
						}
					}
				}
			}
		}
	}

}
