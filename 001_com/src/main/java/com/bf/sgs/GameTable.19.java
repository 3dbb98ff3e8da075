package com.bf.sgs;

import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.ui.PlayerUi;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.xml.XmlWarriorHandler;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.ChrHeadBuffer;
import library.opengles.JavaFont;
import library.opengles.NativeInit;

public class GameTable implements GLSurfaceView.Renderer {

	static int m_curSeatId;
	public static JavaFont m_gameText;
	static byte m_mySeat;
	public static int s_status;
	GL10 gl;
	int headLeftMargin;
	private byte headSelAnimFrm;
	PlayerUi m_playuUi;
	int m_taoAph;
	
	public static int sWidth, sHeight;
	public static int sCardLibH,sCardLibW;
	
	// Draws a warrior's head, its name plates, skin-change and death effects, status marks and overlays.
	public void drawWarrior(Player player, int x, int y) {
		if (player != null) {
			try {
				int headBgX = x + headLeftMargin;
				int headBgY = y;
				int headWid = GraphicsUtil.getWidth(554);
				int headhei = GraphicsUtil.getHeight(554);
			
				int fontW = sHeadsFont.getImgWidth();
				int fontH = sHeadsFont.getImgHeight();

				int headerfontX = headBgX + (headWid - fontW) / 2;
				int headerfontY = headBgY + (headhei - fontH) / 2 ;
	
				int headBgClr = 0xffffffff;
				int nmBgImg = 1496;
				//四国国籍---------------------------------------
				if (player.GetCharacterCountry() == 1) {
					headBgClr = 0xff6195ff;
					nmBgImg = 1499;
				} else if (player.GetCharacterCountry() == 2) {
					headBgClr = 0xffff9c61;
					nmBgImg = 1498;
				} else if (player.GetCharacterCountry() == 3) {
					headBgClr = 0xff9dfd5e;
					nmBgImg = 1500;
				} else if (player.GetCharacterCountry() == 4) {
					headBgClr = 0xff8c8c8c;
					nmBgImg = 1497;
				}

				//绘制背景头像 ------------------------------------------------------
				GraphicsUtil.drawImgWithClr(554, headBgX, headBgY, 0.0f, 1.0f, 0, headBgClr);
			
				//绘制玩家头像 ------------------------------------------------------	
				if(s_status == 4)
				{
				// The current seat marker is only drawn in status 4, and never over the local
				// player's own head.
				if (m_curSeatId == player.GetSeatID())//是否是当前操作座位
				{
					int crtSeatImg = 260;
					int crtSeatImgW = GraphicsUtil.getWidth( crtSeatImg);
					int crtSeatImgH = GraphicsUtil.getHeight( crtSeatImg );
					if (player.GetSeatID() != GetMySeatId())
					{	
						GraphicsUtil.drawImage(crtSeatImg, (headWid - crtSeatImgW) / 2 + headBgX, 0.0f);
					}
				}
				}
				
				//选中头框
				if(player.m_isSel){
					GraphicsUtil.drawImage(555, (headWid - GraphicsUtil.getWidth(555))/2+headBgX, headBgY);
				}
				
				int cnt;
				if ((cnt = player.getCharacterCnt()) > 0) {
					if (cnt == 1) {
						if (player.bChangedSkinAnim[0]) {//播放动画
							// When the skin did not actually change, the animation flag is cleared
							// at once and the head is not drawn in this frame.
							if (player.GetCharacterCard().getSkinId() == player.GetCharacterCard().getOldSkinId())
								player.bChangedSkinAnim[0] = false;
							else{
								int frame = 50;	
								if (player.changeSkinAnimFrm[0] < frame) {
									//前几帧, 显示变化出来的头像的多余部分--
									int len = fontH;
									// The clip height shrinks linearly as the frame counter rises:
									// at frame 0 len equals fontH (whole old head shown), at frame
									// 25 it is half, at frame 50 it reaches 0.
									len = (frame - player.changeSkinAnimFrm[0]) * len / frame;
									
									final int[] fires = {462, 463, 464, 465, 466};
									int imgW = GraphicsUtil.getWidth(fires[0]);
									int imgH = GraphicsUtil.getHeight(fires[0]);
									
									// Clip to the top len pixels so only the upper part of the old
									// skin is drawn; the new head fills the rest below.
									NativeInit.setClip(headerfontX, headerfontY, fontW, len);
									//显示原来头像
									int iChrId = player.GetCharacterCard().GetCardId();
									if (player.GetCharacterCard().getAvatarId() > 0) {
										iChrId = player.GetCharacterCard().getAvatarId();
									}
									// A skin parent id takes precedence over the avatar id when an
									// old skin is set, so the old head is looked up under its
									// parent character.
									if (player.GetCharacterCard().getOldSkinId() > 0 && player.GetCharacterCard().getSkinParentId() > 0) {
										iChrId = player.GetCharacterCard().getSkinParentId();
									}
									sHeadsFont.drawHeadImg(iChrId, player.GetCharacterCard().getOldSkinId(), headerfontX, headerfontY);
									
									
									// The remaining fontH - len pixels below the seam show the new
									// skin, so the seam moves upward as frames advance.
									NativeInit.setClip(headerfontX, headerfontY + len, fontW, fontH - len);
									//显示现将头像
									sHeadsFont.drawHeadImg(player.GetCharacterCard(), headerfontX, headerfontY);
									
									//恢复裁剪
									NativeInit.setClip(0, 0, sWidth, sHeight);
									
									//火焰
									GraphicsUtil.drawImage(fires[player.changeSkinAnimFrm[0] % fires.length], (fontW - imgW) / 2 + headerfontX, headerfontY + len - imgH);
								} else {
								
									sHeadsFont.drawHeadImg(player.GetCharacterCard(), headerfontX, headerfontY);
									
									int nFadeFrm = 30;
									int curFrm = player.changeSkinAnimFrm[0] - frame;
									// Alpha fades from 255 at frame 50 to 0 at frame 80; for
									// example frame 65 gives curFrm 15 and (30 - 15) * 255 / 30 =
									// 127.
									int nalpha = (nFadeFrm - curFrm ) * 255 / nFadeFrm;
									
									
									//评级
									int mGrade = 0;
									if (player.GetCharacterCard().getSkinId() > 0) {
										if (MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null) {
											for(ToolsInfo tf : MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList){
												if (tf != null && tf.nTableType == 12) {
													if (tf.skinId == player.GetCharacterCard().getSkinId()) {
														mGrade = tf.grade;
														break;
													}
												}
											}
										}
									}
									
									int px = headerfontX + fontW - GraphicsUtil.getWidth(508);
									int py = headerfontY;
									int w = GraphicsUtil.getWidth(508);
									int h = GraphicsUtil.getHeight(508);
									if (mGrade >= 1 && mGrade <= 4) {										
										//环
										int idx = 508 + mGrade - 1;
										GraphicsUtil.drawImage(idx, nalpha, px, py);
										
										int[][] offsets = new int[][]{
												{w / 4, h / 3},
												{w * 3 / 4, h * 2 / 3},
										};
										
										int pr = 6;
										// Each star position is held for 6 frames, so two stars
										// cover curFrm 0 to 11; iIdx stays below offsets.length
										// because of this bound.
										if (curFrm < pr * offsets.length) {
											//星
											int iIdx = curFrm / pr;
											GraphicsUtil.drawImage(1016, offsets[iIdx][0] + px + (GraphicsUtil.getWidth(1016) - w) / 2, offsets[iIdx][1] + py + (GraphicsUtil.getHeight(1016) - h) / 2);
										}
									}
								}
								
								// The counter advances once per draw call, so the whole effect
								// lasts 81 frames before the flag and counter are reset.
								player.changeSkinAnimFrm[0] += 1;
								if (player.changeSkinAnimFrm[0] > 80) {
									player.bChangedSkinAnim[0] = false;
									player.changeSkinAnimFrm[0] = 0;
								}
							}
						} else {
							sHeadsFont.drawHeadImg(player.GetCharacterCard(), headerfontX, headerfontY);
						}
						
						// The fake warrior head is overlaid for 60 frames: fully opaque for the
						// first 30, then fading linearly to 0 at frame 60.
						if(!player.IsDead() && player.beingTouchedFrm < 60 && player.mFakeWarriorId > 0){
							int alph = 255;
							int halfCnt = 30;
							if (player.beingTouchedFrm > halfCnt) {
								// For example frame 45 gives (60 - 45) * 255 / 30 = 127.
								alph = ( 60 - player.beingTouchedFrm) * 255 / halfCnt;
							}
							sHeadsFont.drawHeadImg(player.mFakeWarriorId, 0, alph, headerfontX, headerfontY);
							player.beingTouchedFrm++;
						}
					} else {
						//副将或双将		
						CharacterCard zgwjc = player.getCharacter(0);
						CharacterCard zgwjc2 = player.getCharacter(1);
						int hideMaskImg = 527;
						if (zgwjc != null && zgwjc.isShown()) {
							//主将显示 
							if (player.bChangedSkinAnim[0]) {//播放动画
								drawChangeSkinAnimGZ(player, 0, headerfontX, headerfontY);
							} else {
								GraphicsUtil.drawGZHead(sHeadsFont, zgwjc, headerfontX, headerfontY);
							}
						} else{
							//主将隐藏
							if( player.GetSeatID() == m_mySeat ){
								if (player.bChangedSkinAnim[0]) {//播放动画
									drawChangeSkinAnimGZ(player, 0, headerfontX, headerfontY);
								} else {
									GraphicsUtil.drawGZHead(sHeadsFont, zgwjc, headerfontX, headerfontY);
								}
								GraphicsUtil.drawImage(567, headerfontX, headerfontY);
								GraphicsUtil.drawImage(568, headerfontX+ (fontW/2 -GraphicsUtil.getWidth(568))/2, headerfontY+10);
							}else{							
								GraphicsUtil.drawImage(hideMaskImg, headerfontX, headerfontY);
								int npfontH = getFontHeightScrRatio(sWarrNmFont);
								String zgwName = "主将";
								// A card id of 0 or less means the identity is unknown, so the
								// generic label is shown instead of a name.
								if( zgwjc.GetCardId() > 0 )zgwName = zgwjc.getName();
								for (int z = 0; z < zgwName.length(); z++) {
									// The name is drawn one character per line, vertically
									// centered in the head area.
									drawStringScrRatio(sWarrNmFont, zgwName.substring(z,z+1), headerfontX, (fontH - zgwName.length() * npfontH) / 2 +headerfontY+ z*npfontH, -1);
								}
							}
						}
						if (zgwjc2!=null && zgwjc2.isShown()) {
							if (player.bChangedSkinAnim[1]) {//播放动画
								drawChangeSkinAnimGZ(player, 1, headerfontX + fontW / 2, headerfontY);
							} else {
								GraphicsUtil.drawGZHead(sHeadsFont, zgwjc2, headerfontX+ fontW/2, headerfontY);
							}
						}else{
							if( player.GetSeatID() == m_mySeat ){
								if (player.bChangedSkinAnim[1]) {//播放动画
									drawChangeSkinAnimGZ(player, 1, headerfontX + fontW / 2, headerfontY);
								} else {
									GraphicsUtil.drawGZHead(sHeadsFont, zgwjc2, headerfontX+ fontW/2, headerfontY);
								}
								GraphicsUtil.drawImage(567, headerfontX + fontW/2, headerfontY);
								GraphicsUtil.drawImage(568, headerfontX + fontW/2+ (fontW/2 -GraphicsUtil.getWidth(568))/2, headerfontY+10);
							}else{							
								GraphicsUtil.drawImage(hideMaskImg, headerfontX+ fontW/2, headerfontY);
								int npfontH = getFontHeightScrRatio(sWarrNmFont);
								String fzgName = "副将";
								if( zgwjc2.GetCardId() > 0 )fzgName = zgwjc2.getName();
								for (int j = 0; j < fzgName.length(); j++) {
									drawStringScrRatio(sWarrNmFont, fzgName.substring(j,j+1), headerfontX + fontW/2, (fontH - fzgName.length() * npfontH) / 2 +headerfontY+j*npfontH, -1);
								}
							}
						}
					}
					
				}
								
				if (player.m_figure==1 && m_playuUi!=null) {
					m_playuUi.drawZuoGuiAnim(headerfontX, headerfontY);
				}
				
				if (!player.IsDead()) {
					if (player.m_ViewId == 4) {
						GraphicsUtil.drawImage(623, headerfontX, headerfontY);
					}
					if (player.m_ViewId == 5) {
						GraphicsUtil.drawImage(622, headerfontX, headerfontY);
					}
				}
				player.drawLong(x, y);
				
				if (player.m_isTurnOver == true) {
					GraphicsUtil.drawImage(1466, headerfontX, headerfontY);
				}
				int maskClrBlack = 0xAB000000;
				
				///----------------------------------绘制头像内信息-----------------------------------------
				//////////////////////////////////////////////////////////////////////////////////////////
				//黑色--角色是否已经行动或死亡-------------------------------
				if (!player.IsDead()) {
					if (!player.m_isActive) {					
						GraphicsUtil.drawImgWithClr(559, headBgX, headBgY, 0.0f, 1.0f, 0, maskClrBlack);					
					}
					if(player.IsPlayerStateOpen(6) ){
						GraphicsUtil.drawImgWithClr(559, headBgX, headBgY, 0.0f, 1.0f, 0, 0xaaff0000);
					}
				}
				
				///////////////////////////////////////////////////////////////////
				///左上角姓名框
				if ((cnt = player.getCharacterCnt()) > 0) {
					if (cnt == 1) {
						CharacterCard zgwjc = player.GetCharacterCard();
						// While the fake warrior is being shown, the name plate shows that warrior
						// too, using the same 60 frame window as the head overlay.
						if(player.beingTouchedFrm < 60 && player.mFakeWarriorId > 0){
							zgwjc = XmlWarriorHandler.getCharacter(player.mFakeWarriorId);
						}
						final int nameOffx = 0;
						final int nameOffy = 0;
						int nby = headerfontY + nameOffy + GraphicsUtil.getHeight(430);
						int nbx = headerfontX + nameOffx;
						int npfontH = getFontHeightScrRatio(sWarrNmFont);
			
						GraphicsUtil.drawImage(nmBgImg, headerfontX + nameOffx, nby);
						
						nbx += 2;
						drawStringScrRatio(sWarrNmFont, zgwjc.getCountryName(), nbx, nby, -1);
						nby += npfontH;
					
						//画分隔线
						float len = 2.0f;
						GraphicsUtil.fillRect(gl, 0xffd3d6f4, (npfontH - 2) / 2 + nbx, nby, len, len);
						nby += 2;
						String name = zgwjc.getName();
	
						for (int z = 0; z < name.length(); z++) {
							String ns = name.substring(z,z+1);
							// Only characters at code 128 or above are drawn, so ASCII characters
							// in the name are skipped; the 38 check lies inside that ASCII range.
							if (ns.charAt(0) >= 128 && ns.charAt(0)!=38) {
								drawStringScrRatio(sWarrNmFont, ns, nbx, nby, -1);
								nby += npfontH;
							}
						}
					} else {
						//双将时左上角姓名框
						int npfontH = getFontHeightScrRatio(sWarrNmFont);
						// The dual name plates are anchored upward from the bottom of the head,
						// leaving room for three equipment rows and four text lines.
						int nby = headerfontY + headhei - GraphicsUtil.getHeight(1501) * 3 - npfontH * 4 - 4;
						CharacterCard zgwjc = null;
						String zgwName = null;
						// At most two characters are handled, each taking one half of the head
						// width.
						for (int j = 0; j < player.getCharacterCnt() && j < 2; j++) {
							zgwjc = player.getCharacter(j);
							if(zgwjc == null) continue;
							zgwName = zgwjc.getName();
							if(zgwName == null || "".equals(zgwName)) continue;
							if (zgwjc.isShown() || player.GetSeatID() == m_mySeat) {
								int nbx = headerfontX + j * fontW / 2;
								GraphicsUtil.drawImage(nmBgImg, j * fontW / 2 + headerfontX, nby);
								for (int z = 0; z < zgwName.length(); z++) {
									drawStringScrRatio(sWarrNmFont, zgwName.substring(z,z+1), (GraphicsUtil.getWidth(nmBgImg) - npfontH) / 2 + nbx, nby + 4 + z * npfontH, -1);
								}
							}
						}
					}
										
				}
				
				if (player.m_isSel) {
					int alpha = 80;
					byte frame = 8;
					int len = 21;
					// The selection frame pulses: alpha goes 80 to 248 over frames 0 to 8, then
					// back down over frames 9 to 16, and the counter wraps after 16.
					if (headSelAnimFrm >= 0 && headSelAnimFrm <= frame) {
						alpha = 80 + headSelAnimFrm * len;
					} else if (headSelAnimFrm <= frame * 2) {
						alpha = 255 - (headSelAnimFrm - frame) * len;
					}
					headSelAnimFrm++;
					if (headSelAnimFrm > frame * 2) {
						headSelAnimFrm = 0;
					}
					GraphicsUtil.drawImage(556, alpha, (headWid - GraphicsUtil.getWidth(556))/2+headBgX, headBgY);
				}
				
				drawFigure(player, x,  y-GraphicsUtil.ToScaled(3.0f));


				///////////////////////////////////////////////////////////////////////////////////////////
				//血条
				int bldx , bldy;
				bldx = x;
				bldy = GraphicsUtil.getHeight(430) + y - GraphicsUtil.ToScaled(7.0f);
				GraphicsUtil.drawImgWithClr(72, bldx, bldy, 0.0f, 1.0f, 0, headBgClr);
				drawHp( player,bldx, bldy + GraphicsUtil.ToScaled(15.0f));
				
				//卡牌数量////////////////////////////////////////////////////////////////////////////////////////
				if (!player.IsDead()){
					player.drawCardLibs(headerfontX + fontW - sCardLibW , headBgY + headhei - GraphicsUtil.getHeight(45)*3 - sCardLibH);
				}
				
				//debuffs & buffs ////////////////////////////////////////////////////////////////////////////
				drawSpellIcons(player, x, y);
								
				//装备栏和卡牌数量////////////////////////////////////////////////////////////////////////////////
				drawEquipsAndRestCardCnt( player, x,  y,  headBgClr);	
				
				//座位显示////////////////////////////////////////////////////////////////////////////////
				if( player.m_disPlaySeat > 0 && player.m_disPlaySeat <= 8 ){
					// Seats 1 to 8 map to images 988 to 995; the range check keeps imgSeat inside
					// that run.
					int imgSeat = player.m_disPlaySeat + 988 - 1;
					if (player.GetSeatID() != GetMySeatId())
					{						
						GraphicsUtil.drawImage(imgSeat, 200, (headWid - GraphicsUtil.getWidth(988) - GraphicsUtil.getWidth(996))/2 +x, y + headhei + GraphicsUtil.ToScaled(2.0f));
						GraphicsUtil.drawImage(996, 153, (headWid - GraphicsUtil.getWidth(988) - GraphicsUtil.getWidth(996))/2 + x+GraphicsUtil.getWidth(988), y + headhei+ GraphicsUtil.ToScaled(2.0f));
					}
					else
					{						
						// The local seat number is centered at the bottom of the screen instead of
						// under the head.
						GraphicsUtil.drawImage(imgSeat, 200, (sWidth - GraphicsUtil.getWidth(996) - GraphicsUtil.getWidth(988))/2 , sHeight- GraphicsUtil.getHeight(478) - GraphicsUtil.getHeight(imgSeat));
						GraphicsUtil.drawImage(996, 153, (sWidth - GraphicsUtil.getWidth(996) - GraphicsUtil.getWidth(988))/2 + GraphicsUtil.getWidth(988), sHeight- GraphicsUtil.getHeight(478) - GraphicsUtil.getHeight(imgSeat));					
					}
				}
				
				//操作时间///////////////////////////////////////////////////////////////////////////////////////////////////
				displayTimeBarOthers( player, x, y+ headhei);
				
				if (player.mYeYan > 0) {
					int yyx = headerfontX ;
					int yyy = headerfontY ;
					int yyw = fontW;
					int yyh = headhei - GraphicsUtil.getHeight(406) * 3;

					GraphicsUtil.drawSpcImage(1509, yyx, yyy, yyw, yyh);

					// The animation index is capped at 3, so images 1510 to 1512 are the only ones
					// used.
					byte animInd = (player.mYeYan > 3 ? (byte) 3 : player.mYeYan);
					GraphicsUtil.drawImage(1509 + animInd, yyx + yyw - GraphicsUtil.getWidth(1509 + animInd), yyy + yyh - GraphicsUtil.getHeight(1509 + animInd));
				}
					
				//闪电LIGHTAnim//////////////////////////////////////////////////////////////////////////////////////////////////
				player.drawLightAnim(headBgX, headBgY);

				//提示词条//////////////////////////////////////////////////////////////////////////////////
				player.drawTSNew(headerfontX, y + headhei - GraphicsUtil.getHeight(70) * 5, fontW);
				
				//断肠相关显示/////////////////////////////////////////////////////////////////////////////////////////////////// 
				if (player.isDuanChang) {
					String str = "被断肠";
					int dcClr = 0xFFff7800;
					if (player.getCharacterCnt() <= 1) {
						drawStringScrRatio(str, (headWid - getTextWidthScrRatio(str)) / 2 + headBgX, (headhei - getFontHeightScrRatio()) / 2 + headBgY, dcClr);
					} else {
						int npfontH = getFontHeightScrRatio();
						for (int j = 0; j < str.length(); j++) {
							String s1 = str.substring(j,j+1);
							int j1 = headBgX + (headWid / 2 - npfontH)/2;
							drawStringScrRatio(s1, j1 + (player.mDuanChangIdx > 0 ? headWid / 2: 0), (headhei - str.length() * npfontH) / 2 + headBgY + j * npfontH, dcClr);
						}
					}
				}
				//缠怨相关显示/////////////////////////////////////////////////////////////////////////////////////////////////// 
				if (player.GetCharacterSpell(470) != null) {
					String str = "缠怨";
					int dcClr = 0xFFff7800;
					drawStringScrRatio(str, (headWid - getTextWidthScrRatio(str)) / 2 + headBgX, (headhei - getFontHeightScrRatio()) / 2 + headBgY, dcClr);
				}
				
				//协穆相关显示/////////////////////////////////////////////////////////////////////////////////////////////////// 
				if (player.IsPlayerStateOpen(116)) {
					String s = "协穆";
					String d = "";
					switch (player.getPlayStateResult(116)) {
					case 1:
						d = "魏";
						break;
					case 2:
						d = "蜀";
						break;
					case 3:
						d = "吴";
						break;
					case 4:
						d = "群";
						break;																			
					}
					s += "[" + d + "]";
					drawString(s, headerfontX + fontW - sCardLibW , headBgY + headhei-GraphicsUtil.getHeight(45)*3 - sCardLibH, -1);
				}
				
				//debuff状态提示词条/////////////////////////////////////////////////////////////////////////////////////////////////// 
				int k = 1;
				// Each drawn state name is stacked one font height higher than the previous,
				// starting one line above center.
				for (int j = 0; j < player.m_state.size(); j++) {
					if (player.m_state.elementAt(j) != null 
						&& player.m_state.elementAt(j).IsEffect() 
						&& player.m_state.elementAt(j).m_isDraw) {
						String str = player.m_state.elementAt(j).m_name;
						int dcClr = 0xFFff7800;
						drawStringScrRatio(str, (headWid - getTextWidthScrRatio(str)) / 2 + headBgX, (headhei - getFontHeightScrRatio()) / 2 + headBgY - getFontHeightScrRatio() * k, dcClr);
						k++;
					}
				}
				
				if(player.mFakeSpellId > 0)
				{
					Spell sp = SpellDatParser.getSpell(player.mFakeSpellId);
					// The spell lookup result is used without a null check, so any exception it
					// raises is caught by the handler below.
					String str = sp.GetName();
					drawStringScrRatio( str, (fontW - getTextWidthScrRatio(str)) / 2 + headerfontX, (sHeadsFont.getImgHeight()-getFontHeightScrRatio())/2+ headerfontY, 0xFFFFFF00 );	
				}
				
				//技能特效/////////////////////////////////////////////////////////////////////////////////////////////////// 
				player.skillAnimateNew(headBgX, headBgY);
				
				//是否要求桃--濒死中///////////////////////////////////////////////////////////////////////////////////////////////////
				if (!player.m_isDead && player.m_curHp <= 0 && player.askTao) {
					GraphicsUtil.drawImgWithClr(559, headBgX, headBgY, 0.0f, 1.0f, 0, maskClrBlack);
					// Alpha steps down by 5 per frame and jumps back to 255 once it reaches 0 or
					// below, making a repeating fade.
					m_taoAph  = m_taoAph > 0 ? m_taoAph - 5 : 255;
					GraphicsUtil.drawImage(69, m_taoAph, (headWid - GraphicsUtil.getWidth(69))/2+ headBgX, (headhei - GraphicsUtil.getHeight(69))/2+ headBgY);
				}
				
				//死亡或复活中////////////////////////////////////////////////////////////////////////////////////////////////////////
				if (player.m_isDead) {
					GraphicsUtil.drawImgWithClr(559, headBgX, headBgY, 0.0f, 1.0f, 0, maskClrBlack);
					if (player.m_restCnt > 0) {
						//有复活机会
						int czw = GraphicsUtil.getWidth(228);
						int czh = GraphicsUtil.getHeight(228);
						int czx = headBgX+ (headWid - czw) / 2;
						int czy = headBgY+(headhei - czh) / 2;
						GraphicsUtil.drawImage(228, czx, czy);
						// The remaining revive count selects the digit image, starting at 1019 for
						// a count of 1.
						GraphicsUtil.drawImage(1018 + player.m_restCnt, czw / 2+ czx + (czw / 2 - GraphicsUtil.getWidth(1018)/2) , (czh - GraphicsUtil.getHeight(1018)) /2+czy);
					} else {
						
						int tagW = GraphicsUtil.getWidth(272);
						int tagH = GraphicsUtil.getHeight(272);
						int deadMaskId;
						if(	MainActivity.m_CurrentInModeInfo!=null && MainActivity.m_CurrentInModeInfo.is3v3() ){
							if( (player.m_figure == 1) || (player.m_figure == 4) ){
								deadMaskId = 1521;
							}
							else{
								deadMaskId = 969;
							}
						}
						else if( MainActivity.m_CurrentInModeInfo!=null && MainActivity.m_CurrentInModeInfo.getModel()== 28 )
						{
							deadMaskId = 6;
							if(player.m_figure == 4)
							{
								deadMaskId = 280;
							}
							else
								switch( player.GetCharacterCountry() )
							{
									case 1://魏
										deadMaskId = 278;
										break;
									case 2://蜀
										deadMaskId = 277;
										break;
									case 3://吴
										deadMaskId = 279;
										break;
									case 4://群
										deadMaskId = 276;
										break;							
							}
							
						}
						else if(MainActivity.m_CurrentInModeInfo!=null && MainActivity.m_CurrentInModeInfo.getModel() == 38 ){
							deadMaskId = 6;
						}
						else {
							// The default mask is chosen by figure, with figure 1 mapping to image
							// 272.
							deadMaskId = 272 + player.m_figure - 1;  
						}
						
						if (player.isInAnimDeadShowFig) {//进入死亡播放动画状态
							// Width and height are scaled before centering so the scaled tag stays
							// centered on the head.
							tagW  *=  player.ptlDeadShowFig.getScale();
							tagH  *= player.ptlDeadShowFig.getScale();
							GraphicsUtil.drawImage(deadMaskId, headWid / 2 - tagW / 3 + headBgX, (headhei - tagH) / 2 + y, player.ptlDeadShowFig.getScale(), 255);
						} else {		
							GraphicsUtil.drawImage(deadMaskId, headWid / 2 - tagW / 3 + headBgX, (headhei - tagH) / 2 + y);
						}					
						
					}
				}
				
				//右下角状态显示/////////////////////////////////////////////////////////////////////////////////////////////////////////////
				if( player.m_isState > 1 && player.m_isState<=5 )
				{
					// States 2 to 5 map to images 1033 to 1036; state 6 reuses image 1034.
					GraphicsUtil.drawImage(1033 + player.m_isState - 2, headBgX + headWid - GraphicsUtil.getWidth(1033), headBgY + headhei- GraphicsUtil.getHeight(1033));
					
				}
				else if( player.m_isState == 6 )
				{
					GraphicsUtil.drawImage(1034, headBgX + headWid - GraphicsUtil.getWidth(1033), headBgY + headhei - GraphicsUtil.getHeight(1033));
				}

				if(!player.m_isDead && player.m_isLieGong)
				{
					GraphicsUtil.drawImage(1485, (headWid - GraphicsUtil.getWidth(1485)) / 2 + headBgX ,  (headhei - GraphicsUtil.getHeight(1485)) / 2 + headBgY);
				}
				
				if (player.IsPlayerStateOpen(3)
					&& !player.IsDead() 
					&& ( 
							MainActivity.m_CurrentInModeInfo.getModel() == 17
							|| ( MainActivity.m_CurrentInModeInfo.is3v3() && player.m_gameState>=6)
					 )
			       ) 
				{				
					GraphicsUtil.drawImage(26, (headWid - GraphicsUtil.getWidth(26)) / 2+headBgX, (headhei - GraphicsUtil.getHeight(26)) / 2+headBgY);
				}				
				
				//称谓////////////////////////////////////////////////////////////////////////////////////////////////////////
				//x是头像左更上x，要加上头像宽度一半
				int achvw = GraphicsUtil.getWidth(25);
				int achvx = x + (headWid - achvw) / 2;
				// The title is clamped so it stays fully within the screen width.
				if( achvx < 0 )
				{
					achvx = 0;
				}
				else if( (achvx + achvw) > sWidth )
				{
					achvx = sWidth - achvw;
				}
				player.showAchv( m_gameText, achvx , (headhei - GraphicsUtil.getHeight(25)) / 2+y);	
								
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public static ChrHeadBuffer sHeadsFont;
	public static JavaFont sWarrNmFont;


}
