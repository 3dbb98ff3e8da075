package com.bf.sgs;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;
import java.util.Iterator;
import library.opengles.ChrHeadBuffer;
import library.opengles.NativeInit;

public class GameTable implements GLSurfaceView.Renderer {
	public static ChrHeadBuffer sHeadsFont;
	public static int sHeight;
	public static int sWidth;
	
	// 国战武将头像换肤动画
	private void drawChangeSkinAnimGZ(Player player, int idx, int x, int y) {
		if (player != null) {
			CharacterCard chrCard = player.getCharacter(idx);
			// Checks chrCard before idx, so getCharacter sees idx before the range test; idx must
			// index both bChangedSkinAnim and changeSkinAnimFrm.
			if (chrCard == null || idx < 0 || idx >= player.bChangedSkinAnim.length)
				return;
			
			int w = sHeadsFont.getImgWidth();
			int h = sHeadsFont.getImgHeight();
			if (player.bChangedSkinAnim[idx]) {
				if (chrCard.getSkinId() == chrCard.getOldSkinId()) { // 皮肤未变，不播放动画
					player.bChangedSkinAnim[idx] = false;
					return;
				}
				
				// Frames 0-49 burn away the old skin; frames 50-80 show the new skin with the
				// grade star, 81 frames in all.
				if (player.changeSkinAnimFrm[idx] < 50) { // 旧皮肤自上而下燃尽，露出新皮肤
					// Height of old skin still shown, shrinking to zero; e.g. h=100, frame 10
					// gives 80.
					int displayH = (50 - player.changeSkinAnimFrm[idx])*h/50;
					
					int[] fireImgs = new int[] {462, 463, 464, 465, 466};
					GraphicsUtil.getWidth(fireImgs[0]);
					int fireh = GraphicsUtil.getHeight(fireImgs[0]);
					NativeInit.setClip(x, y, w/2, displayH);
					int cardId = chrCard.GetCardId();
					if (chrCard.getAvatarId() > 0)
						cardId = chrCard.getAvatarId();
					if (chrCard.getOldSkinId() > 0 && chrCard.getSkinParentId() > 0) 
						cardId = chrCard.getSkinParentId();
					GraphicsUtil.drawGZHead(sHeadsFont, cardId, chrCard.getOldSkinId(), x, y);
					// The new skin is drawn only in the strip below the burn line, so both skins
					// together fill the head.
					NativeInit.setClip(x, y + displayH, w/2, h - displayH);
					GraphicsUtil.drawGZHead(sHeadsFont, chrCard, x, y);
					// Restore the full-screen clip before the flame, or later drawing stays
					// clipped.
					NativeInit.setClip(0, 0, sWidth, sHeight);
					GraphicsUtil.drawImage(fireImgs[player.changeSkinAnimFrm[idx] % fireImgs.length], x, y + displayH - fireh, 0.0F, 0.5F, 1.0F, 0, 0xff);
				} else {
					GraphicsUtil.drawGZHead(sHeadsFont, chrCard, x, y);
					int alpha = (player.changeSkinAnimFrm[idx] - 50);
					// Star alpha fades from 255 at frame 50 to 0 at frame 80; e.g. frame 65 gives
					// 127.
					int a = (30 - alpha)*255/30;
					int grade = 0;
					// 从商品配置中查找当前皮肤的品级
					if (chrCard.getSkinId() > 0 && MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null) {
						Iterator iterator = MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.iterator();
						while (iterator.hasNext()) {
							ToolsInfo item = (ToolsInfo) iterator.next();
							if(item != null) {
								if(item.nTableType == 12) {
									int goodsSkinId = item.skinId;
									if (goodsSkinId == chrCard.getSkinId()) {
										grade = item.grade;
										break;
									}
								}
							}
						}
					}
					int starx = x + w/2 - GraphicsUtil.getWidth(508);
					int stary = y;
					int starw = GraphicsUtil.getWidth(508);
					int starh = GraphicsUtil.getHeight(508);
					// Only grades 1 to 4 have a star image, numbered from 508 upward.
					if (grade >= 1 && grade <= 4) {
						GraphicsUtil.drawImage(508 + grade - 1, a, starx, stary);
						int[][] ptx = new int[][] {
								{starw / 4, starh / 3},
								{starw * 3 / 4, starh * 2 / 3}};
						int frm = 6;
						// Sparkle shows for the first 12 fade frames, six at each of the two
						// points.
						if (alpha < ptx.length * frm) {
							int idx1 = alpha / frm;
							GraphicsUtil.drawImage(1016, starx + ptx[idx1][0] + (GraphicsUtil.getWidth(1016) - starw)/2, stary + ptx[idx1][1] + (GraphicsUtil.getHeight(1016) - starh)/2);
						}
					}
				}
				player.changeSkinAnimFrm[idx]++;
				// Past frame 80 the animation ends and the counter resets for the next skin
				// change.
				if (player.changeSkinAnimFrm[idx] > 80) {
					player.bChangedSkinAnim[idx] = false;
					player.changeSkinAnimFrm[idx] = 0;
				}
			}
		}
	}
}
