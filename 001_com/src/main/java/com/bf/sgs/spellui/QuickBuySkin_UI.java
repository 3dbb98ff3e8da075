/*
 * Timed skin picker for a character. setChrId builds the options: a default skin-0 entry plus each
 * table-type-12 goods config for the character, or its parent when one is given. Each option is
 * marked owned or not and gets the highest-priced quick-buy offer. The current skin moves to the
 * front, and one UI_ChrHead per option is laid out centred in a full-width strip. show starts a
 * countdown from setCountDownSec, or dismisses when no heads exist. draw renders dialog, title,
 * heads and a time bar, and once the countdown ends it sends the character selection and closes.
 */
package com.bf.sgs.spellui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.CTexture;

public class QuickBuySkin_UI extends UI_Spell{
	Vector<UI_ChrHead> btnHeads;
	Vector<QuickBuySkinItem> configs;
	/**
	 * Seconds handed to setCountDown each time show runs.
	 */
	int countSec;
	int chrId;
	int skinParentId;
	int crtSkinId;
	
	public QuickBuySkin_UI(){		
		setPaddings(K_CARD_SPAN * 2, K_CARD_SPAN * 4, K_CARD_SPAN * 4, K_CARD_SPAN * 2, K_CARD_SPAN * 2);		
	}
	
	public void setChrId(int chrid, int parentId, int skinId) {
		chrId = chrid;
		skinParentId = parentId;
		crtSkinId = skinId;
		
		if(configs == null) configs = new Vector<QuickBuySkinItem>();
		configs.clear();
		if(chrId > 0){
			// The first entry is the default skin 0 and always counts as bought.
			QuickBuySkinItem head = new QuickBuySkinItem();
			head.chrId = chrId;
			head.skinId = 0;
			head.isBought = true;		
			configs.add(head);
			
			if(MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null){
				int searchChrId = chrId;
				// With a parent id, skins are looked up under the parent and the items record the
				// parent as their chrId.
				if(parentId > 0) searchChrId = parentId;
				for(ToolsInfo ti : MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList){
					if(ti != null && ti.nTableType == 12 && ti.generalId == searchChrId){
						QuickBuySkinItem item = new QuickBuySkinItem();
						item.chrId = searchChrId;
						item.skinId = ti.skinId;
						item.info = ti;
						
						//find quick buy goods
						Vector<QuickBuyGoods> pricelist = MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsByBaseIdList(ti.configID);
						if(pricelist != null){
							QuickBuyGoods find = null;
							// Keeps the offer with the strictly highest price; on ties the earlier
							// one wins, and offers priced 0 or less are never picked.
							int maxPrice = 0;
							for(QuickBuyGoods i : pricelist){
								if(i != null && i.goodsPrices > maxPrice){
									maxPrice = i.goodsPrices;
									find = i;			
								}
							}
							if(find != null) item.quickBuyItem = find;
						}
						
						if(MainActivity.mSwitchView.mDealLogicFrame.Goods != null){
							for(ToolsInfo i : MainActivity.mSwitchView.mDealLogicFrame.Goods){
								// An option counts as bought when any owned goods entry has the
								// same configID.
								if(i != null && i.configID == ti.configID){
									item.isBought = true;
									break;
								}
							}
						}
						
						configs.add(item);
					}
				}
			}
			
			// The entry whose skin matches the current one moves to the front; if none matches,
			// the order stays and the default entry stays first.
			QuickBuySkinItem toPut = null;
			for(QuickBuySkinItem i : configs){
				if(i.skinId == skinId){
					toPut = i;
					break;
				}
			}
			if(toPut != null){
				configs.remove(toPut);
				configs.add(0, toPut);
			}
			
			if(btnHeads == null) btnHeads = new Vector<UI_ChrHead>();
			btnHeads.clear();
			for(QuickBuySkinItem i : configs){
				btnHeads.add(new UI_ChrHead(GameTable.sHeadsFont, i, this));
			}
			
			// The first head is flagged as the skin in use, which relies on the reordering above.
			btnHeads.get(0).isCrtUsedSkin = true;

			setPaddings(GameTable.sHeadsFont.getImgHeight() >> 1, GameTable.sHeadsFont.getImgHeight() >> 1, K_CARD_SPAN * 4, K_CARD_SPAN * 2, K_CARD_SPAN * 2);
			width = GameTable.sWidth;
			// Strip height is the two paddings plus one and a quarter head heights.
			height = topPadding + bottomPadding + GameTable.sHeadsFont.getImgHeight() * 5 / 4;
			
			x = (GameTable.sWidth - width) >> 1;
			y = (GameTable.sHeight - height) >> 1;
			
			//arrange btns position
			int btnSpan = GameTable.sHeadsFont.getImgHeight() >> 1;
			int cnt = btnHeads.size();
			for(int i = 0; i < cnt; i++){
				UI_ChrHead btn = btnHeads.get(i);
				// Heads are centred as a group; e.g. width 1000, three 100 px heads and btnSpan 50
				// give x offsets 300, 450 and 600.
				btn.setPos(x + (width - btn.width * cnt - (cnt - 1) * btnSpan) / 2 + (btn.width + btnSpan) * i, y + topPadding);
			}
		}
	}
	
	public boolean hasExtraSkin(){
		// True only when there is at least one real skin besides the default entry.
		return configs != null && configs.size() > 1;
	}
	
	public void setCountDownSec(int sec){
		countSec = sec;
	}

	@Override
	public void show() {
		if(btnHeads == null || btnHeads.size() <= 0){
			dismiss();
		}else{
			super.show();
			setCountDown(countSec);
		}		
	}
	
	private CTexture texTitle;

	@Override
	public void draw(GL10 gl) {
		if(isShowing){
			// When time runs out, the base character id is sent as the choice and the dialog
			// closes, so expiry is noticed on the next drawn frame.
			if(isCountdownOver()){
				GameTable.sendSelectChr(chrId);
				dismiss();				
				return;
			}
			try{
				drawDialogNew(gl, x, y, width, height);
				int zhutiScale = GraphicsUtil.getWidth(1496);
				// Title text size is one and a half times the width of image 1496.
				zhutiScale = zhutiScale + zhutiScale / 2;
				drawTitle(gl, "请选择您的皮肤", x + width / 2, y + (topPadding - zhutiScale) / 2, zhutiScale, -1136067);
				
				for(UI_ChrHead c : btnHeads) if(c != null) c.draw(gl);
				
				long crtTime = System.currentTimeMillis() - mTimeStart;	
				int w = GraphicsUtil.getWidth(1444);
				int h = GraphicsUtil.getHeight(1444);
				// Bar fill is w scaled by the elapsed fraction, e.g. w 400 after 3 s of a 10 s
				// countdown gives 120.
				int index = (int) (w * (crtTime / (mCountDown * 1000.0f)));
				int yy = y + height - h * 3 / 2;
				GraphicsUtil.drawImage(1444, x + (width - w) / 2, yy);	
				GraphicsUtil.drawRectImage(1445, x + (width - w) / 2, yy, index);
				// The marker image sits at w - index, so it moves left as time passes.
				GraphicsUtil.drawImage(1448, x + (width - w) / 2 + w - index - GraphicsUtil.getWidth(1448) / 2, yy);
			}catch(Exception e) {e.printStackTrace();}
		}
	}
	
	private void drawTitle(GL10 gl, String text, int centerx, int y, int textscale, int shadeclr){
		if(textscale > 0 && text != null && !"".equals(text) && textscale >= 5){			
			final int borderTxtCnt = 3;
			final int bg1dp = 4;
			final int borderW = borderTxtCnt * textscale;
			final int textw = text.length() * textscale;
			final int texth = textscale;
			final int bgh = texth;
			final int helfH = 2;

			// Left band fades from transparent to black over three character widths in three
			// strips: 2 px top, middle from 4 px to bgh - 4, 2 px bottom; centre filled solid,
			// right side mirrored.
			GraphicsUtil.drawGradientRect(centerx - (textw >> 1) - borderW, y, borderW, helfH, 0, -0x01000000, true);
			GraphicsUtil.drawGradientRect(centerx - (textw >> 1) - borderW, y + bg1dp, borderW, bgh - (bg1dp << 1), 0, -0x01000000, true);
			GraphicsUtil.drawGradientRect(centerx - (textw >> 1) - borderW, y + bgh - helfH, borderW, helfH, 0, -0x01000000, true);
			GraphicsUtil.fillRect(gl, -0x01000000, centerx - (textw >> 1), y, textw, helfH);
			GraphicsUtil.fillRect(gl, -0x01000000, centerx - (textw >> 1), y + bg1dp, textw, bgh - (bg1dp << 1));
			GraphicsUtil.fillRect(gl, -0x01000000, centerx - (textw >> 1), y + bgh - helfH, textw, helfH);
			GraphicsUtil.drawGradientRect((textw >> 1) + centerx, y, borderW, helfH, -0x01000000, 0, true);
			GraphicsUtil.drawGradientRect(centerx + (textw >> 1), y + bg1dp, borderW, bgh - (bg1dp << 1), -0x01000000, 0, true);
			GraphicsUtil.drawGradientRect((textw >> 1) + centerx, y + bgh - helfH, borderW, helfH, -0x01000000, 0, true);
			
			// the title text texture is rendered once and reused
			if(texTitle == null){
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
				p.setColor(shadeclr);
				p.setTextSize(textscale);
				
				// Bitmap width assumes each character is textscale pixels wide, and drawing at
				// -ascent puts the glyph tops at the bitmap's top edge.
				Bitmap bm = Bitmap.createBitmap(text.length() * textscale, textscale, Bitmap.Config.ARGB_4444);
				
				Canvas canvas = new Canvas(bm);
				canvas.drawText(text, 0, -p.ascent(), p);
				
				texTitle = new CTexture();
				texTitle.initTextureWithData(bm, gl);
			}
			// Because the texture is cached, later calls with another text or colour still draw
			// the first texture.
			texTitle.draw(centerx - (textw >> 1), y);
		}
	}
		
	private void drawDialog(GL10 gl, int x, int y, int width, int height) {
		if(width <= 0 || height <= 0 || (x + width) <= 0 || (y + height) <= 0 || x >= GameTable.sWidth || y >= GameTable.sHeight) return;
		
		final int clrBanner = 0xff520606;
		final int borderH = 4;
		final int gradH = GraphicsUtil.ToScaled(100f);
		
		if(height > 16){
			GraphicsUtil.fillRect(gl, 0xaa000000, x, y, width, height);				
			GraphicsUtil.fillRect(gl, clrBanner, x, y, width, borderH);
			GraphicsUtil.fillRect(gl, clrBanner, x, y + height - borderH, width, borderH);
			if(height > (gradH + borderH * 2))GraphicsUtil.drawGradientRect(x, y + borderH * 2, width, gradH, clrBanner, 0x520606, false);
		}
	}
	private void drawDialogNew(GL10 gl, int x, int y, int width, int height){
		if(width <= 0 || height <= 0 || (x + width) <= 0 || (y + height) <= 0 || x >= GameTable.sWidth || y >= GameTable.sHeight) return;
		
		final int clrGrad = 0xffa49345;
		final int borderH = GraphicsUtil.ToScaled(4f);
		GraphicsUtil.ToScaled(100f);
		
		// Only drawn when taller than four border heights.
		if(height > (borderH << 2)){
			GraphicsUtil.fillRect(gl, 0xaa000000, x, y, width, height);	
			
			// Top and bottom edges fade in from transparent gold over the first quarter, stay
			// solid for the middle half and fade out over the last quarter.
			GraphicsUtil.drawGradientRect(x, y, width / 4, borderH, 0xa49345, clrGrad, true);
			GraphicsUtil.fillRect(gl, clrGrad, x + width / 4, y, width / 2, borderH);
			GraphicsUtil.drawGradientRect(x + width * 3 / 4, y, width / 4, borderH, clrGrad, 0xa49345, true);
			
			GraphicsUtil.drawGradientRect(x, y + height - borderH, width / 4, borderH, 0xa49345, clrGrad, true);
			GraphicsUtil.fillRect(gl, clrGrad, x + width / 4, y + height - borderH, width / 2, borderH);
			GraphicsUtil.drawGradientRect(x + width * 3 / 4, y + height - borderH, width / 4, borderH, clrGrad, 0xa49345, true);
			
			int bgImg = 259;
			// Background image 259 is stretched by scale factors to span the field's width between
			// paddings and its height minus eight border heights.
			GraphicsUtil.drawImage(bgImg, x + leftPadding, y + (borderH << 2), 
					0, (float)(this.width - leftPadding - rightPadding) / GraphicsUtil.getWidth(bgImg), (float)(this.height - (borderH << 3)) / GraphicsUtil.getHeight(bgImg), 0, 255);
		}
	}
	
	@Override
	public void onTouch(MotionEvent event) {
		if(isShowing){
			// After the countdown ends, touches are ignored and draw sends the default choice.
			if(isCountdownOver())return;
			super.onTouch(event);
			
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				// A press outside dismisses, yet the event is still passed to every head
				// afterwards.
				if(!isTouchInSide(event)) dismiss();
				if(btnHeads != null) for(UI_ChrHead c : btnHeads) c.onTouch(event);
			}
		}
	}
}
