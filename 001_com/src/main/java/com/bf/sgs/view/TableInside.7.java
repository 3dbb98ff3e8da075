package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Paint;
import com.bf.sgs.dialog.InviteOthesDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.module.ChangePicButton;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.CTexture;
import library.opengles.ResManager;

public class TableInside{
	public static int m_height;
	int action_x;
	int action_y;
	int arrow_x;
	int arrow_y;
	int back_x;
	int back_y;
	int buttonEX_x;
	int buttonEX_y;
	int buttonFire_x;
	int buttonFire_y;
	int buttonForest_x;
	int buttonForest_y;
	int buttonGod_x;
	int buttonGod_y;
	int buttonHill_x;
	int buttonHill_y;
	int buttonJiang_x;
	int buttonJiang_y;
	int buttonShuangNei_x;
	int buttonShuangNei_y;
	int buttonSp_x;
	int buttonSp_y;
	int buttonWar_x;
	int buttonWar_y;
	int buttonWind_x;
	int buttonWind_y;
	int changtable_x;
	int changtable_y;
	int chat_x;
	int chat_y;
	int dianjiang_x;
	int dianjiang_y;
	int ex_offset_x;
	int ex_offset_y;
	int function_x;
	int function_y;
	// 邀请其他人
	ChangePicButton inViteOthersButton;
	InviteOthesDialog inViteOthersDialog;
	int modebg_x;
	int modebg_y;
	int modify_x;
	int modify_y;
	int nEx;
	int nFire;
	int nForest;
	int nGod;
	int nHill;
	int nJiang;
	int nSP;
	int nWar;
	int nWind;
	int psdbg_x;
	int psdbg_y;
	int spibg_x;
	int spibg_y;
	ResManager resourceManager = ResManager.Instance();
	public Context context;

	// 房间内功能区
	class TableInsideFunction {
		public TableInsideFunction(int x, int y) {
			setButtonPos(x, y);
		}

		public void setButtonPos(int x, int y) {
			dianjiang_x = function_x + GraphicsUtil.xyToScaled(20 + 84);
			dianjiang_y = function_y + GraphicsUtil.xyToScaled(28);

			// The button is built once and only moved on later calls, so repeated layout passes
			// keep one instance and one listener.
			if (null == inViteOthersButton)
				inViteOthersButton = new ChangePicButton(1380) {
					@Override
					protected void onKeyUpEvent() {
						setState(0);
						// Mode 51 shows a tip and opens no invite dialog. The dialog is created
						// lazily on the first tap and reused afterwards.
						if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 51) {
                            MainActivity.mSwitchView.mDealLogicFrame.ShowTip("雷达房内不支持邀请功能",0);
                        }else {
							if (inViteOthersDialog == null)
								inViteOthersDialog = new InviteOthesDialog(
										context);
							inViteOthersDialog.showDialog();
							StatisticsData.getInstance().onEventInvite();
						}
					}
				};
			inViteOthersButton.initPos(dianjiang_x, dianjiang_y
					+ GraphicsUtil.xyToScaled(205));

			action_x = function_x + GraphicsUtil.xyToScaled(25+20);
			action_y = function_y + GraphicsUtil.xyToScaled(93+27);

			back_x = function_x + GraphicsUtil.xyToScaled(25);
			back_y = function_y + GraphicsUtil.xyToScaled(281);
			changtable_x = function_x + GraphicsUtil.xyToScaled(25);
			changtable_y = function_y + GraphicsUtil.xyToScaled(245);
			arrow_x = function_x - GraphicsUtil.xyToScaled(25 + 2);
			arrow_y = function_y + GraphicsUtil.xyToScaled(92 + 6);
			psdbg_x = function_x + GraphicsUtil.xyToScaled(245);
			psdbg_y = function_y + GraphicsUtil.xyToScaled(29);

			spibg_x = function_x + GraphicsUtil.xyToScaled(245);
			spibg_y = psdbg_y + GraphicsUtil.xyToScaled(35);

			modebg_x = function_x + GraphicsUtil.xyToScaled(245);
			modebg_y = spibg_y + GraphicsUtil.xyToScaled(35);

			modify_x = function_x + GraphicsUtil.xyToScaled(218);
			modify_y = function_y + GraphicsUtil.xyToScaled(260);


			chat_x = function_x + GraphicsUtil.xyToScaled(145 + 35);
			chat_y = function_y + GraphicsUtil.xyToScaled(90 + 47);

			buttonShuangNei_x = function_x + GraphicsUtil.xyToScaled(245+40);
			buttonShuangNei_y = function_y + GraphicsUtil.xyToScaled(190+48);

			ex_offset_x = GraphicsUtil.xyToScaled(35);
			ex_offset_y = GraphicsUtil.xyToScaled(32);



			// 根据扩展牌个数计算绘图位置
			mHandler.sendEmptyMessage(0);
			int count = 0;
			// Layout walks the pack flags in a fixed order, and each visible button takes the next
			// slot. count is that slot; chat_y is the top of the current row. Reordering these
			// blocks moves every later button.
			if (nEx > 0) {
				buttonEX_x = chat_x + ex_offset_x * (0);
				buttonEX_y = chat_y + ex_offset_y * (0);
				count++;
				chat_y = buttonEX_y;
			}
			// The first group holds at most two slots, so with count 1 War lands one column right
			// of EX on the same row (1 % 2 = 1, 1 / 2 = 0).
			if (nWar > 0) {
				buttonWar_x = chat_x + (count % 2) * ex_offset_x;
				buttonWar_y = chat_y + (count / 2) * ex_offset_y;
				count++;
				chat_y = buttonWar_y;
			}

			// When either of the first two is shown, the later buttons start a fresh row one
			// ex_offset_y lower, with the column index reset to zero.
			if (nEx > 0 || nWar > 0) {
				count = 0;
				chat_y += ex_offset_y;
			}

			// From here rows are four wide. Example: with count 2, the button sits at chat_x +
			// 2*ex_offset_x on the current row.
			if (nWind > 0) {
				buttonWind_x = chat_x + (count % 4) * ex_offset_x;
				buttonWind_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				chat_y = buttonWind_y;
			}
			if (nFire > 0) {
				buttonFire_x = chat_x + (count % 4) * ex_offset_x;
				buttonFire_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				chat_y = buttonFire_y;
			}
			if (nForest > 0) {
				buttonForest_x = chat_x + (count % 4) * ex_offset_x;
				buttonForest_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				chat_y = buttonForest_y;
			}
			if (nHill > 0) {
				buttonHill_x = chat_x + (count % 4) * ex_offset_x;
				buttonHill_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				// After the fourth button of a row, count drops back to 0 and chat_y moves down
				// one row, so the / 4 term stays 0 and the row is carried by chat_y.
				if (count / 4 >= 1) {
					count = 0;
					chat_y = buttonHill_y + ex_offset_y;
				}
			}
			if (nGod > 0) {
				buttonGod_x = chat_x + (count % 4) * ex_offset_x;
				buttonGod_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				if (count / 4 >= 1) {
					count = 0;
					chat_y = buttonGod_y + ex_offset_y;
				}
			}
			if (nSP > 0) {
				buttonSp_x = chat_x + (count % 4) * ex_offset_x;
				buttonSp_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				if (count / 4 >= 1) {
					count = 0;
					chat_y = buttonSp_y + ex_offset_y;
				}
			}
			if (nJiang > 0) {
				buttonJiang_x = chat_x + (count % 4) * ex_offset_x;
				buttonJiang_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				// count is left as it is here because no button follows Jiang.
				if (count / 4 >= 1) {
					chat_y = buttonJiang_y + ex_offset_y;
				}
			}

			// chat_y ends up below the last row of pack buttons plus a scaled gap, so any later
			// use of chat_y sits under the pack area.
			chat_y += GraphicsUtil.xyToScaled(36);
		}
	}

	// Draws images through the texture resources of the resource manager
	class DrawHelper {
		void drawBitmap(myBitmap spp, int x, int y, Paint p){
			GraphicsUtil.drawSpcImage(spp.id, x, y, spp.width, spp.height);
		}

		public void drawBitmap(myBitmap bmp, int sx, int sy, boolean mirror){
			int mirrorType;
			// The value passed as the last drawInRect argument picks mirrored (64) or normal (128)
			// drawing.
			if (mirror) {
				mirrorType = 64;
			} else {
				mirrorType = 128;
			}
			CTexture texId = resourceManager.getTexture(bmp.id);
			int[] rect = resourceManager.getRectInfo(bmp.id);
			// An unknown id has no texture, and nothing is drawn.
			if(texId != null) {
				// The scale factors map source-rect units to the target size. Entries 6 to 9 are
				// edge insets that are scaled and trimmed from both the target and source rects.
				// Example: rect[2] = 100 and bmp.width = 200 give sxx = 2, so an inset of 5
				// becomes 10 pixels.
				float sxx = bmp.width / (float)rect[2];
				float syy = bmp.height / (float)rect[3];

				int fx1 = (int) (rect[6] * sxx);
				int fy1 = (int) (rect[7] * syy);
				int fx2 = (int) (rect[8] * sxx);
				int fy2 = (int) (rect[9] * syy);

				// The y value is flipped with m_height because the GL origin is at the bottom,
				// while callers pass top-down coordinates.
				texId.drawInRect(sx+fx1, m_height-sy-bmp.height+fy2, bmp.width-fx1-fx2, bmp.height-fy1-fy2, 0f, rect[0], rect[1], rect[2]-rect[6]-rect[8], rect[3]-rect[7]-rect[9], 1F, mirrorType);
			}
		}

		public void drawRect(GL10 gl, int color, int left, int top, int width, int height) {
			CTexture.drawRect(color, left, top, width, height, m_height);
		}

		void drawBitmap(int imgid, int x, int y, Paint p){
			GraphicsUtil.drawImage(imgid, x, y);
		}

		void drawSpcImage(int imgid, int x, int y, int w, int h) {
			GraphicsUtil.drawSpcImage(imgid, x, y, w, h);
		}

		/**
		 * A missing rect gives 0, so the size of an unknown image is 0 rather than an exception.
		 */
		int getWidth(int imgid) {
			int[] rect = resourceManager.getRect(imgid);
			return rect == null ? 0 : resourceManager.getRect(imgid)[2];
		}

		int getHeight(int imgid) {
			int[] rect = resourceManager.getRect(imgid);
			return rect == null ? 0 : resourceManager.getRect(imgid)[3];
		}


	}

	class myBitmap {
		int height;
		int width;
		int id;
		public myBitmap() {
		}
		public myBitmap(int id){
			setID(id);
		}
		void setID(int id){
			this.id = id;
			// Sizes are read from the resource rect and scaled once here. setBounds can override
			// them afterwards.
			int w = GraphicsUtil.ToScaled(canvas.getWidth(this.id));
			int h = GraphicsUtil.ToScaled(canvas.getHeight(this.id));
			setBounds(w, h);
		}

		void setBounds(int width, int height){
			this.width = width;
			this.height = height;
		}
		int getWidth(){
			return this.width;
		}
		int getHeight(){
			return this.height;
		}

	}

}
