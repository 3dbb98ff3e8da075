/*
 * Draws and handles one character-skin tile inside a UI_Spell window. Each draw shows a frame, the
 * head image, a grade badge for bought skins, a vertical name label and a price or status label.
 * Both labels are rendered into bitmaps on the first draw and cached as CTexture in texName and
 * texPrice. Because of that cache, later changes to the name, price or in-use state do not reach
 * the textures. qbSkin supplies the ids, purchase state and shop item. win is the window that is
 * dismissed after a pick.
 */
package com.bf.sgs.spellui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.GameTable;
import com.bf.sgs.dialog.BuySkinAlertDlg;
import com.bf.sgs.hdexp.MainActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.CTexture;
import library.opengles.ChrHeadBuffer;

public class UI_ChrHead extends UI_Element{
	ChrHeadBuffer headBuff;
	CTexture texName,texPrice;
	QuickBuySkinItem qbSkin;
	boolean isCrtUsedSkin;
	
	UI_Spell win;
	
	public UI_ChrHead(ChrHeadBuffer head,QuickBuySkinItem skin,UI_Spell win) {
		super();
		width = GraphicsUtil.getWidth(554);
		height = GraphicsUtil.getHeight(554);
		headBuff = head;
		qbSkin = skin;
		this.win = win;
	}

	@Override
	public void drawElement(GL10 gl, int x, int y, float alpha) {
		int a = (int)(0xff*alpha);
		GraphicsUtil.drawImage(554, a, x, y);
		// When qbSkin.info is present, its general and skin ids take priority over chrId and
		// skinId. The head is centred in the frame.
		if(qbSkin.info!=null)
			headBuff.drawHeadImg(qbSkin.info.generalId,qbSkin.info.skinId, a, x + (width - headBuff.getImgWidth())/2,y + (height - headBuff.getImgHeight())/2);
		else
			headBuff.drawHeadImg(qbSkin.chrId,qbSkin.skinId, a, x + (width - headBuff.getImgWidth())/2,y + (height - headBuff.getImgHeight())/2);
		
		// Grades 1 to 4 select images 508 to 511. The badge's right edge is aligned with the head
		// image's right edge, at the head's top.
		if(qbSkin.isBought && qbSkin.info.grade>0 && qbSkin.info.grade<=4){
			GraphicsUtil.drawImage(508 + qbSkin.info.grade-1, x + (width + headBuff.getImgWidth())/2 - GraphicsUtil.getWidth(508),
					y + (height - headBuff.getImgHeight())/2);
		}
		GameTable.getFontHeightScrRatio();
		
		String price = "";
		String name = "经典皮肤";
		
		if(!qbSkin.isBought){
			if(qbSkin.quickBuyItem!=null){
				price = qbSkin.quickBuyItem.goodsPrices + "元宝/";
				// matches() needs the whole name to end in an ASCII or full-width closing
				// parenthesis. The greedy leading .* makes the group the text after the last
				// opening parenthesis. Example: "A(B)(C)" yields "C". An empty group, or no match,
				// falls back to the full goods name.
				Pattern p = Pattern.compile(".*[\\(（](.*)[\\)）]");
				Matcher m = p.matcher(qbSkin.quickBuyItem.goodsName);
				if(m!=null && m.matches() && !m.group(1).trim().equals(""))
					price += m.group(1).trim();
				else
					price += qbSkin.quickBuyItem.goodsName;
			}else
				price = "暂未开放";
			
			// Unbought skins other than the default one (skinId 0) are dimmed with a translucent
			// black overlay.
			if(qbSkin.skinId > 0)
				GraphicsUtil.fillRect(gl, 0xaa000000, x, y, width, height);
		}
		
		// A skin that is in use shows the in-use text instead of any price.
		if(isCrtUsedSkin)
			price = "使用中";
		
		if(qbSkin.info!=null)
			name = qbSkin.info.GoodsName;
		
		// The text size is taken from the width of image 1496 and is used both as the font size
		// and as the cell size.
		int txtS = GraphicsUtil.getWidth(1496);
		
		if(texName == null){
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setTextAlign(Paint.Align.CENTER);
			p.setTextSize(txtS);
			p.setColor(Color.WHITE);
			
			// The bitmap is one cell wide and one cell tall per character, so the name is drawn
			// vertically, one character per row. It is placed one cell to the left of the tile.
			Bitmap bmName = Bitmap.createBitmap(txtS, txtS*name.length(), Bitmap.Config.ARGB_4444);
			
			Canvas canvas = new Canvas(bmName);
			for(int i=0;i<name.length();i++)
				canvas.drawText(name.substring(i,i+1), txtS>>1, -p.ascent()+i*txtS, p);

			texName = new CTexture();
			texName.initTextureWithData(bmName, gl);
		}
		
		texName.draw(x-txtS, y);
		
		if(!"".equals(price)){
			if(texPrice == null){
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
				p.setTextAlign(Paint.Align.CENTER);
				p.setTextSize(txtS);
				p.setColor(isCrtUsedSkin?Color.GREEN:Color.YELLOW);
				
				// The price text is split on "/" into lines, so the amount and the item name
				// stack. The bitmap is as wide as the longest line's character count times txtS
				// and has one row per line. Example: a first line of 5 characters and a second of
				// 3 give a width of 5×txtS and a height of 2×txtS.
				String[] infos = price.split("/");
				int w = 0;
				for(String ifs:infos){
					if(ifs.length()>w)
						w = ifs.length();
				}
				
				w *= txtS;
				
				Bitmap bmPrice = Bitmap.createBitmap(w, txtS*infos.length, Bitmap.Config.ARGB_4444);
				
				Canvas canvas = new Canvas(bmPrice);
				for(int i=0;i< infos.length;i++)
					canvas.drawText(infos[i], w>>1, txtS*i-p.ascent(), p);

				texPrice = new CTexture();
				texPrice.initTextureWithData(bmPrice, gl);
			}
			// The price label is centred horizontally just below the tile.
			texPrice.draw(x + (width - texPrice.getWidth())/2, y+height);
		}
	}
	
	@Override
	public void onTouch(MotionEvent event) {
		// Only an ACTION_DOWN inside the tile acts. For the default skin (skinId 0) or a bought
		// skin, the skin and the character are sent and the window closes. For an unbought skin
		// with a shop item, too little yuanBao shows a tip; otherwise the shared BuySkinAlertDlg
		// is created if needed and shown. With no shop item, only the character is selected.
		if(event != null && event.getAction() == MotionEvent.ACTION_DOWN){
			int x = (int) event.getX();
			int y = (int) event.getY();
			if(isInside(x, y)){
				if(qbSkin.skinId == 0){
					GameTable.sendSetSkin(GameTable.m_me.mClientId, qbSkin.chrId, qbSkin.skinId);
					GameTable.sendSelectChr(qbSkin.chrId);
					win.dismiss();
				}else if(qbSkin.isBought){
					GameTable.sendSetSkin(GameTable.m_me.mClientId, qbSkin.chrId, qbSkin.skinId);
					GameTable.sendSelectChr(qbSkin.chrId);
					win.dismiss();
				}else{
					if(qbSkin.quickBuyItem!=null){
						if(MainActivity.MySelfData.yuanBao<qbSkin.quickBuyItem.goodsPrices){
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip("元宝不足，请去商城充值。", 1);
						}else{
							if(GameTable.mBuySkinAlertDlg == null)
								GameTable.mBuySkinAlertDlg = new BuySkinAlertDlg(MainActivity.mActivity);
							GameTable.mBuySkinAlertDlg.setQuickBuyGoods(qbSkin.quickBuyItem,qbSkin.skinId,qbSkin.chrId);
							GameTable.mBuySkinAlertDlg.showDialog();
						}
					}else{
						GameTable.sendSelectChr(qbSkin.chrId);
						win.dismiss();
					}
				}
			}
		}
	}
}
