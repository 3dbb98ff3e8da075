package com.bf.sgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Vibrator;
import com.bf.sgs.anim.AnimGameLvlUp;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.ui.cImgButton;
import java.util.ArrayList;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.CTexture;

public class GameTable implements GLSurfaceView.Renderer
{
	GL10 gl;
	public static int sWidth, sHeight;
	float xOff;
	byte m_playerCount;
	MsgGameUsePlayCard msgUsePlayCard;
	Context context;
	Vibrator vibrator;
	
	byte buttonIndex = 0;
	byte buttonIndex2 = 0;
	int buttonGuoIndex;
	boolean buttonVis = false;
	
	int m_isMan;
	
	short m_resPox;
	
	cImgButton mBtnResultGoOn;
	cImgButton mBtnResultBack;
	
	AnimGameLvlUp animGameLvlUp;
	
	gameResult[] m_Result;
	CTexture[] ctResults;
	
	void drawResult()
	{
		try
		{
			if (mBtnResultGoOn == null)
			{
				int btnX = (short) ((sWidth - GraphicsUtil.getWidth(296)) >> 1);
				int btnY = (short) (sHeight - 1.3 * GraphicsUtil.getHeight(296));
				if (MainActivity.m_CurrentInModeInfo.nModelClass == 5)
				{
					// In model class 5 both buttons are shown, so the width is split into thirds
					// to leave room for the second button at twice the first button's width to its
					// right.
					btnX = (sWidth - GraphicsUtil.getWidth(296) * 2) / 3;
				}
				mBtnResultGoOn = new cImgButton(296, 297, 297);
				mBtnResultGoOn.setPos(btnX, btnY);
				
				mBtnResultBack = new cImgButton(298, 299, 299);
				mBtnResultBack.setPos(btnX + mBtnResultGoOn.width() * 2, btnY);
			}
			// The panel slides in from the right by 48 pixels per frame until the offset reaches
			// 0. The level-up animation starts on the frame the offset first drops to 48 or less;
			// any smaller offset snaps to 0 on the next frame.
			if (m_resPox > 48)
			{
				m_resPox -= 48;
				if (m_resPox <= 48 && animGameLvlUp != null)
				{
					animGameLvlUp.start();
				}
			}
			else
			{
				m_resPox = 0;
			}
			
			if (ctResults == null)
			{
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);// 创建画笔
				p.setStyle(Paint.Style.FILL);// 设置填满
				p.setColor(0x99000000);
				Bitmap bmTtlBg = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"common_dialog/dialog_title_bg.png")));
				Bitmap bmTitle = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open("result/ttl.png")));
				Bitmap bmAchieve = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/achive.png")));
				Bitmap bmFig0 = GraphicsUtil
						.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open("result/fig_icon1.png")));
				Bitmap bmFig1 = GraphicsUtil
						.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open("result/fig_icon2.png")));
				Bitmap bmFig2 = GraphicsUtil
						.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open("result/fig_icon3.png")));
				Bitmap bmFig3 = GraphicsUtil
						.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open("result/fig_icon4.png")));
				Bitmap bmLine = GraphicsUtil
						.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open("result/gradline.png")));
				Bitmap bmFig0D = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/fig_icon1_dead.png")));
				Bitmap bmFig1D = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/fig_icon2_dead.png")));
				Bitmap bmFig2D = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/fig_icon3_dead.png")));
				Bitmap bmFig3D = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/fig_icon4_dead.png")));
				Bitmap bmNewbie = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/newbie.png")));
				Bitmap bmFig3v3G = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/fig_3v3_3_cool.png")));
				Bitmap bmFig3v3GWarm = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/fig_3v3_2_warm.png")));
				Bitmap bmFig3v3GDied = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/fig_3v3_g_dead.png")));
				Bitmap bmFig3v3K = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
						"result/fig_3v3_4_cool.png")));
				
				boolean bMatchMode = false;
				if ((MainActivity.m_CurrentInModeInfo != null) && (MainActivity.m_CurrentInModeInfo.getModelClass() == 5))
					bMatchMode = true;
				
				String[] szTitle = new String[] { "阵营", "武将/昵称", "经验", "功勋", "胜负", "特殊", };
				String[] szMatchTitle = new String[] { "阵营", "武将/昵称", "积分", "附加分", "胜负", "特殊", };
				if (bMatchMode)
					szTitle = szMatchTitle;
				int fontSizeTitle, fontSizeItem;
				int clrTitle;
				int width_spacing;
				fontSizeTitle = 24;
				fontSizeItem = 20;
				clrTitle = 0xFFB7A475;
				width_spacing = 50;
				fontSizeTitle = GraphicsUtil.ToScaled(fontSizeTitle);
				fontSizeItem = GraphicsUtil.ToScaled(fontSizeItem);
				width_spacing = GraphicsUtil.ToScaled(width_spacing);
				p.setTextSize(fontSizeTitle);
				p.setColor(clrTitle);
				StringBuffer strbuff = new StringBuffer();
				for (String str : szTitle)
				{
					strbuff.append(str);
				}
				// Total width is every title measured back to back plus one spacing gap between
				// each pair; with six titles that is five gaps, e.g. five times 50 scaled units.
				int width_total = (int) (p.measureText(strbuff.toString()) + ((szTitle.length - 1) * width_spacing));
				
				bmLine = Bitmap.createScaledBitmap(bmLine, width_total, bmLine.getHeight(), false);
				
				// Two extra slots come before the player rows: index 0 is the title header and
				// index 1 is the gradient separator line.
				Bitmap[] bmResult = new Bitmap[m_playerCount + 2];
				Canvas canvas = null;
				p.setTextSize(fontSizeTitle);
				bmResult[0] = Bitmap.createBitmap(width_total, bmTtlBg.getHeight() + 10 + fontSizeTitle, Bitmap.Config.ARGB_4444);
				canvas = new Canvas(bmResult[0]);
				canvas.drawBitmap(bmTtlBg, width_total - bmTtlBg.getWidth() >> 1, 0, null);
				canvas.drawBitmap(bmTitle, width_total - bmTitle.getWidth() >> 1, bmTtlBg.getHeight() - bmTitle.getHeight() >> 1, null);
				int pos_x = 0;
				ArrayList<Integer> xPosList = new ArrayList<Integer>();
				for (String str : szTitle)
				{
					canvas.drawText(str, pos_x, bmTtlBg.getHeight() + 10 - p.ascent(), p);
					int v = (int) p.measureText(str);
					// Each column's anchor is the horizontal middle of its title; the row cells
					// below are centred or right-aligned against these six anchors, so the title
					// list and the index used in each cell must stay in step.
					xPosList.add((v / 2) + pos_x);
					pos_x += v + width_spacing;
				}
				
				bmResult[1] = bmLine;
				
				p.setColor(0xFFFFFF00);
				p.setTextSize(fontSizeItem);
				for (int i = 0, pos_y = bmFig0.getHeight() + 4; i < m_playerCount; i++)
				{
					// Each row is exactly one figure icon high plus 4 pixels, and text is placed
					// on the row's bottom edge using descent so it sits inside the bitmap.
					bmResult[i + 2] = Bitmap.createBitmap(width_total, pos_y, Bitmap.Config.ARGB_4444);
					canvas = new Canvas(bmResult[i + 2]);
					
					Bitmap bmFig = bmFig0;
					if (m_Result[i].mStatus != 1)
						bmFig = bmFig0D;
					if (MainActivity.m_CurrentInModeInfo.is3v3())
					{
						// 3v3
						switch (m_Result[i].mFigure)
						{
							case 1:
								bmFig = bmFig0;
								if (m_Result[i].mStatus != 1)
									bmFig = bmFig0D;
								break;
							case 2:
								bmFig = bmFig3v3GWarm;
								if (m_Result[i].mStatus != 1)
									bmFig = bmFig3v3GDied;
								break;
							case 3:
								bmFig = bmFig3v3G;
								if (m_Result[i].mStatus != 1)
									bmFig = bmFig3v3GDied;
								break;
							case 4:
								bmFig = bmFig3v3K;
								if (m_Result[i].mStatus != 1)
									bmFig = bmFig0D;
								break;
						}
					}
					else if (MainActivity.m_CurrentInModeInfo.getModel() == 28)
					{
						Player p1 = GetPlayer(m_Result[i].seatId);
						if (p1 != null)
						{
							switch (p1.GetCharacterCountry())
							{
								case 2:
									bmFig = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
											"result/power_shu.png")));
									break;
								case 1:
									bmFig = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
											"result/power_wei.png")));
									break;
								case 3:
									bmFig = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
											"result/power_wu.png")));
									break;
								case 4:
									bmFig = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
											"result/power_qun.png")));
									break;
								default:
									bmFig = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
											"result/power_ye.png")));
									break;
							}
							// Figure 4 always shows the same icon as an unknown faction, whatever
							// the character's country.
							if (p1.m_figure == 4)
							{
								bmFig = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeStream(context.getAssets().open(
										"result/power_ye.png")));
							}
							// A dead player's faction icon is redrawn through a zero-saturation
							// colour matrix into a new bitmap, so it shows in greyscale.
							if (m_Result[i].mStatus != 1)
							{ // 死亡变做灰色
								Paint paint = new Paint();
								ColorMatrix colorMatrix0 = new ColorMatrix();
								colorMatrix0.setSaturation(0);
								paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix0));
								
								Bitmap bit00 = Bitmap.createBitmap(bmFig.getWidth(), bmFig.getHeight(), Bitmap.Config.ARGB_4444);
								Canvas canvas00 = new Canvas(bit00);
								canvas00.drawBitmap(bmFig, 0, 0, paint);
								bmFig = bit00;
							}
						}
					}
					else
					{
						switch (m_Result[i].mFigure)
						{
							case 1:
								bmFig = bmFig0;
								if (m_Result[i].mStatus != 1)
									bmFig = bmFig0D;
								break;
							case 2:
								bmFig = bmFig1;
								if (m_Result[i].mStatus != 1)
									bmFig = bmFig1D;
								break;
							case 3:
								bmFig = bmFig2;
								if (m_Result[i].mStatus != 1)
									bmFig = bmFig2D;
								break;
							case 4:
								bmFig = bmFig3;
								if (m_Result[i].mStatus != 1)
									bmFig = bmFig3D;
								break;
						}
					}
					int pos_x1 = xPosList.get(0) - (bmFig.getWidth() / 2);
					canvas.drawBitmap(bmFig, pos_x1, pos_y - bmFig.getHeight(), p);
					// Clears any colour filter so the text that follows is drawn in plain colours.
					p.setColorFilter(null);
					String strName = m_Result[i].charName + "/";
					int nameCnt = 0;
					int nClipIndex;
					// wide characters count double; the nickname is cut after 8 units
					for (nClipIndex = 0; (nClipIndex < m_Result[i].szNick.length()) && (nameCnt < 8); nClipIndex++)
					{
						char c = m_Result[i].szNick.charAt(nClipIndex);
						if (c >= 0 && c <= 255)
							nameCnt++;
						else
							nameCnt += 2;
						strName += c;
					}
					if (nClipIndex < m_Result[i].szNick.length())
						strName = strName + "..";
					p.setTextAlign(Paint.Align.LEFT);
					String strWarrName = m_Result[i].charName + "/";
					p.setColor(0xFFFFFF00);
					// The name is centred as a whole on the second column, then drawn in two
					// colours: the character name in yellow and the clipped nickname in white
					// right after it.
					canvas.drawText(strWarrName, xPosList.get(1) - (p.measureText(strName) / 2), pos_y - p.descent(), p);
					p.setColor(0xFFFFFFFF);
					canvas.drawText(strName.substring(strWarrName.length()), xPosList.get(1) - (p.measureText(strName) / 2)
							+ p.measureText(strWarrName), pos_y - p.descent(), p);
					p.setColor(0xFFFFFF00);
					int experience = m_Result[i].mScore;
					String strExp = (experience >= 0 ? "+" : "") + experience;
					if (bMatchMode)
					{
						// In match mode the bonus is folded into the shown score, which is
						// right-aligned on the fourth column instead of the third.
						strExp = (m_Result[i].mAdd + experience >= 0 ? "+" : "") + (m_Result[i].mAdd + experience);
						canvas.drawText(strExp, xPosList.get(3) - p.measureText(strExp), pos_y - p.descent(), p);
					}
					else
					{
						canvas.drawText(strExp, xPosList.get(2) - p.measureText(strExp), pos_y - p.descent(), p);
					}
					if (m_Result[i].mAdd > 0)
					{
						String strAdd = "(+" + (int) m_Result[i].mAdd + ")";
						p.setColor(0xFFFFFFFF);
						if (!bMatchMode)
							canvas.drawText(strAdd, xPosList.get(2) - p.measureText(strExp) + p.measureText(strExp), pos_y - p.descent(), p);
					}
					p.setTextAlign(Paint.Align.CENTER);
					int nFuncMertis = m_Result[i].mGrace;
					String strMert = (nFuncMertis >= 0 ? "+" : "") + nFuncMertis;
					if (nFuncMertis > 0)
						p.setColor(0xFFFF0000);
					else
						p.setColor(0xFF00FF00);
					// In match mode the two middle columns swap, so the value goes under the third
					// title rather than the fourth.
					if ((MainActivity.m_CurrentInModeInfo != null) && (MainActivity.m_CurrentInModeInfo.getModelClass() == 5))
					{
						canvas.drawText(strMert, xPosList.get(2), pos_y - p.descent(), p);
					}
					else
					{
						canvas.drawText(strMert, xPosList.get(3), pos_y - p.descent(), p);
					}
					// Result colour: one colour when mResult is 0, otherwise red when the player
					// escaped and blue when not.
					if (m_Result[i].mResult == 0)
					{
						p.setColor(0xFFFFAD2B);
					}
					else
					{
						if (m_Result[i].mEscape != 0)
						{
							p.setColor(0xFFED3434);
						}
						else
						{
							p.setColor(0xFF4DD3FF);
						}
					}
					canvas.drawText(m_Result[i].getResult(), xPosList.get(4), pos_y - p.descent(), p);
					p.setColor(0xFFFFFF00);
					
					// 获得成就
					if (((Def.GAMEVRESION < 10088) && (m_Result[i].mZhanGong != 0))
							|| ((Def.GAMEVRESION >= 10088) && (m_Result[i].mZhanGong == gameResult.ResultFlag.Flag_get_ach.value())))
					{
						canvas.drawBitmap(bmAchieve, xPosList.get(5) - (bmAchieve.getWidth() / 2), (pos_y - bmAchieve.getHeight()) / 2,
								p);
					}
					else if (Def.GAMEVRESION >= 10088)
					{
						if (m_Result[i].mResult == 1)
						{
							if (m_Result[i].mZhanGong == gameResult.ResultFlag.Flag_beginner.value())
							{
								canvas.drawBitmap(bmNewbie, xPosList.get(5) - (bmNewbie.getWidth() / 2), (pos_y - bmNewbie.getHeight())
										/ 2, p);
							}
						}
					}
				}
				
				// Slots 0 and 1 hold the header and the line, player rows start at 2, so at most 8
				// player rows get a texture; later rows are left null and skipped when drawing.
				ctResults = new CTexture[10];
				for (int i = 0; i < ctResults.length; i++)
				{
					if ((i < bmResult.length) && (bmResult[i] != null))
					{
						ctResults[i] = new CTexture();
						ctResults[i].initTextureWithData(bmResult[i], gl);
					}
				}
				bmAchieve.recycle();
				bmFig0.recycle();
				bmFig1.recycle();
				bmFig2.recycle();
				bmFig3.recycle();
				bmLine.recycle();
				bmFig0D.recycle();
				bmFig1D.recycle();
				bmFig2D.recycle();
				bmFig3D.recycle();
				bmNewbie.recycle();
				for (int i = 0; i < bmResult.length; i++)
				{
					if (bmResult[i] != null)
						bmResult[i].recycle();
					bmResult[i] = null;
				}
			}
			
			// The texture cache is built only once; later frames just redraw it shifted by the
			// current slide offset.
			if (ctResults != null)
			{
				GraphicsUtil.fillRect(gl, 0x99000000, m_resPox, 0, sWidth, sHeight);
				int yOffS = 10;
				int xOffS = sWidth >> 1;
				if (ctResults[0] != null)
				{
					xOffS = (sWidth - ctResults[0].getWidth()) >> 1;
					ctResults[0].draw(m_resPox + xOffS, yOffS);
					yOffS += ctResults[0].getHeight();
				}
				if (ctResults[1] != null)
				{
					ctResults[1].draw(m_resPox + xOffS, yOffS);
					yOffS += ctResults[1].getHeight();
				}
				for (int i = 0; i < m_playerCount; i++)
				{
					if ((i + 2) < ctResults.length && (ctResults[i + 2] != null))
					{
						// Every player row has the same height, so row i sits i row-heights below
						// the header and line; the separator is drawn one pixel above the row it
						// introduces.
						int yOff = ctResults[i + 2].getHeight() * i + yOffS;
						if (i > 0)
						{
							int figCrt = m_Result[i].mFigure;
							int figPrev = m_Result[i - 1].mFigure;
							// a separator line is drawn where a new group of figures begins
							if (MainActivity.m_CurrentInModeInfo.is3v3())
							{
								// In 3v3, figures 1 and 2 form one side and 3 and 4 the other, so
								// the separator goes above the first row of each side whose
								// predecessor belonged to the other side.
								if (((figCrt == 1) || (figCrt == 2))
										&& ((figPrev != 1) && (figPrev != 2)))
								{
									ctResults[1].draw(m_resPox + xOffS, yOff - 1);
								}
								if (((figCrt == 3) || (figCrt == 4))
										&& ((figPrev != 3) && (figPrev != 4)))
								{
									ctResults[1].draw(m_resPox + xOffS, yOff - 1);
								}
							}
							else
							{
								if (((figCrt == 1) || (figCrt == 2))
										&& ((figPrev != 1) && (figPrev != 2)))
								{
									ctResults[1].draw(m_resPox + xOffS, yOff - 1);
								}
								// In the non-3v3 layout figures 1 and 2 share one group while 3
								// and 4 each start their own, so a line is drawn when the figure
								// changes into 3 or into 4.
								if ((figCrt == 3) && (figPrev != 3))
								{
									ctResults[1].draw(m_resPox + xOffS, yOff - 1);
								}
								if ((figCrt == 4) && (figPrev != 4))
								{
									ctResults[1].draw(m_resPox + xOffS, yOff - 1);
								}
							}
						}
						ctResults[i + 2].draw(m_resPox + xOffS, yOff);
					}
				}
			}
			// Buttons appear only once the panel has fully slid in; the back button exists only in
			// model class 5.
			if (m_resPox <= 0)
			{
				mBtnResultGoOn.draw(gl);
				if (MainActivity.m_CurrentInModeInfo.nModelClass == 5)
				{
					mBtnResultBack.draw(gl);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	  //play the sound for hero/card
    void playGameSound(int spellId)
    {
    	switch (spellId)
    	{
		case 1:
			PlayCard p = GetPlayCard(msgUsePlayCard.cardId);
			// 只有火杀和雷杀特殊处理
			String snd_suffix = "";
			// Image ids 42 and 43 select the fire and thunder variants of the card sound; every
			// other card uses the plain file name.
			if (p.m_imgId == 42)
			{
				snd_suffix = "_huosha";
			}
			if (p.m_imgId == 43)
			{
				snd_suffix = "_leisha";
			}
			// The file name is built from the zero-padded spell id, "m" when m_isMan is 1 and "w"
			// otherwise, then the suffix.
			String snd = String.format("snd/card/card_%03d_%s%s.ogg", spellId, (m_isMan == 1) ? "m" : "w", snd_suffix);
    		SoundManager.playSound(snd, false, false);
			break;
		// This spell only sounds when the message has at least one target.
		case 85:
			if ((msgUsePlayCard != null) && (msgUsePlayCard.destCount > 0))
			{
				Speaker.playCardSnd(spellId, (m_isMan != 2));
			}
			break;
    	default:
    	    // Any m_isMan value other than 2 counts as male here, while the case above uses the
    	    // sound of a woman for every value but 1.
    	    Speaker.playCardSnd(spellId, (m_isMan == 2 ? false : true));
    		break;
    	}
    }
    
    public void playVibrator()
	{
		// Vibrates for 500 milliseconds, and only when the setting is on and the app is in the
		// foreground.
		if (MainActivity.GameSetting.getHandOutShock() && !MainActivity.onBackGround)
		{
			vibrator.vibrate(500);
		}
	}
    
    void ActiveConfirmPlayButton(boolean show)
	{
		if (show)
		{
			buttonIndex = 0;
			buttonVis = true;
		}
		else
		{
			// Hiding sets the index to 2 and also clears the current selection through delSelWxkj.
			buttonIndex = 2;
			delSelWxkj();
		}
	}
    
    void ActiveCancelPlayButton(boolean show)
	{
		if (show)
		{
			buttonVis = true;
			buttonIndex2 = 0;
		}
		else
		{
			buttonIndex2 = 2;
			buttonGuoIndex = 0;
		}
	}
	
}
