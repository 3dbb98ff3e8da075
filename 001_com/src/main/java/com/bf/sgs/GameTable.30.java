package com.bf.sgs;

import android.content.Context;
import android.util.Log;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.thirdpay.statistics.StatisticsData;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.FileManager;
import library.opengles.NativeInit;

public class GameTable implements GLSurfaceView.Renderer {

	public static Player m_me;

	public static short cardW = 73;
	public static short cardH = 103;

	// 玩家参数 起始 坐标
	public static int[] PlayersPosX = {3, 3, 3, 131, 315, 315, 315};
	public static int[] PlayersPosY = {138, 70, 2, 2, 2, 70, 138};
	static Player[] Players = new Player[7];
	// 玩家参数 起始 坐标 结束, 当前玩家参量
	public static short headPoX = 366;
	public static short headPoY = 245;

	static int FPS = 0;
	int fpsCnt;
	static long s_timeForLimitFps;

	public short cardPoX = 3;
	public short cardPoY = 245;

	public static int sWidth;

	Context context;
	public static int s_status;
	
	public WarrInfoDlg mWarrInfoDlg;
	
	// opengl的gl10对象
	GL10 gl;
	
	// 当前查看的牌信息
	boolean bShowCardInfo;
	int mCardInfoX, mCardInfoY;
	String mStrCardInfo;
	PlayCard mCardShowInfo;
	
	// 手牌偏移量
	float xOff;
	float[] xOff0;
	
	int touchx, touchy;
	
	@Override
	public void onDrawFrame(GL10 g) {
		try {
			gl = g;
			
			long t = System.currentTimeMillis();
			updateGame();

			NativeInit.nativeEndRender();

			// keep at most one frame per 20 ms
			if ((t = System.currentTimeMillis() - t) < 20) {
				Thread.sleep(20 - t);
				DealLogicFrame.tweenManager.update(20.0f);
			} else {
				DealLogicFrame.tweenManager.update(t);
			}

			t = System.currentTimeMillis();
			// Once a second at least, the frames counted since the last reset become FPS; the
			// frame that closes the window is itself not counted.
			if (t - s_timeForLimitFps >= 1000) {
				FPS = fpsCnt;
				fpsCnt = 0;

				s_timeForLimitFps = t;
			}
			else
				fpsCnt ++;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		GraphicsUtil.pt(">>onSurfaceChanged");
		GraphicsUtil.setLayout(w, h);

		/** Initialize Display */
		NativeInit.nativeResize(w, h);
		NativeInit.setClip(0, 0, w, h);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GraphicsUtil.pt("gamecreate");
		NativeInit.nativeInit();
		FileManager.setContext(context);
	}
	
	void drawCardInfo(){
		
		if(!bShowCardInfo || mCardShowInfo == null)
			return;

		try
		{
			int cPadding = getFontHeightScrRatio();
			int lineC = 14;
			// Panel width is 14 character cells plus one cell of padding on each side.
			int bgw = lineC*cPadding + cPadding*2;
			
			int tstlen = getTextWidthScrRatio( mStrCardInfo);
			// Number of 14-cell lines, rounded up: 30 cells of text give 2 full lines plus 1
			// partial, so 3.
			int nline = tstlen / (lineC*cPadding);
			if((tstlen % (lineC*cPadding)) != 0)
				nline++;
			
			// for title
			int bgh = cPadding*2+ (nline+1) * cPadding;
		
			String ms = mCardShowInfo.GetSpell().mOperation;
			tstlen = getTextWidthScrRatio( ms);
			int nlineOpt = (tstlen / (lineC*cPadding));
			if((tstlen % (lineC*cPadding)) != 0)
				nlineOpt++;
			bgh += cPadding + (nlineOpt*cPadding);
			
			int x = mCardInfoX;
			// The panel sits above the touched point and is moved left when it would pass the
			// right screen edge.
			int y = mCardInfoY - bgh;
			
			if(x + bgw > sWidth)
			{
				x = sWidth - bgw;
				
			}

			
			GraphicsUtil.fillRect(gl, 0xAA000000, x, y, bgw, bgh);
			GraphicsUtil.drawRect(gl, 0xFFFFFFFF, x, y, bgw, bgh);
			
			int sy = y + cPadding;
			int cx = x + cPadding;
			drawStringScrRatio( mCardShowInfo.getName(), cx, sy,0xFFAFB265);
			cx += mCardShowInfo.getName().length() * cPadding + 4;
			// Suit images are at 240 plus the card colour, bottom-aligned with the title text.
			GraphicsUtil.drawImage(240+mCardShowInfo.GetColor(), cx, sy + cPadding - GraphicsUtil.getHeight(240));
			cx += GraphicsUtil.getWidth(240) + 4;
			drawStringScrRatio( mCardShowInfo.getNum(), cx, sy,0xFFFFFFFF);
			
			cx = x + cPadding;
			for(int i = 0; i < nline; i++){
				int ey = (i+1) * lineC;
				ey = Math.min(ey, mStrCardInfo.length());
				// Text is split every 14 characters, while the line count above comes from pixel
				// width, so the two agree only when each character is one cell wide.
				String stmp = mStrCardInfo.substring(i * lineC, ey);
				drawStringScrRatio( stmp, cx, sy+cPadding+i* cPadding,0xFFFFFFFF);
			}
			
			drawStringScrRatio( "操作说明", cx, sy + (nline+1)*cPadding,0xFFAFB265);
			
			
			// Character-based line count for the operation text, rounded up like the lines above.
			int n = ms.length() / lineC+(ms.length() % lineC == 0?0:1);
			for(int i = 0; i < n; i++){
				int ey = (i+1) * lineC;
				ey = Math.min(ey, ms.length());
				String stmp = ms.substring(i * lineC, ey);
				drawStringScrRatio( stmp, cx, sy + (nline+2)*cPadding + i* cPadding,0xFFFFFFFF);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

	public void onLongClick() {
		// 长按查看武将信息或手牌说明
		Log.d("longclick", "onlongclick in GameTable");
		if (s_status == 4) {
			Log.d("longclick", "in game playing");
			// 玩家
			int i;
			for (i = 0; i < Players.length; i++) {
				if (Players[i] != null) {
					int x = PlayersPosX[i], y = PlayersPosY[i];

					// Seats are checked in array order and the first hit wins, opening that
					// player's info dialog.
					if (InsideRectangle(touchx, touchy, x, y, GraphicsUtil
							.getWidth(554), GraphicsUtil.getHeight(554))) {
						StatisticsData.getInstance().onEventKuaiSuYouXiClick(Players[i].GetCharacterName());
						mWarrInfoDlg.showInfo( Players[i]);
						return;
					}
				}
			}

			// 我的武将信息
			int width = GraphicsUtil.getWidth(554);
			int height = GraphicsUtil.getHeight(554);
			if(m_me != null && InsideRectangle( touchx, touchy, headPoX, headPoY, width, height))
			{
				mWarrInfoDlg.showInfo(m_me);
				return;
			}
			// 我的牌
			if(m_me == null || m_me.IsDead() || m_me.m_handCardList == null)
				return;
			
			int x = cardPoX;
			int y = cardPoY;
			int w, h;
			h = cardH;

			// Hand cards overlap: each card's hit width is its offset from xOff0, or xOff when
			// xOff0 is missing or too short, and only the last card uses the full card width.
			for (i = 0; i < m_me.m_handCardList.size(); i++) {
				w = (int) ((xOff0 != null && i < xOff0.length) ? xOff0[i] : xOff);
				
				if (i == m_me.m_handCardList.size() - 1)
					w = cardW;

				if (InsideRectangle(touchx, touchy, x, y, w, h)) {
					mCardShowInfo = m_me.m_handCardList.get(i);
					if (mCardShowInfo == null) {
						bShowCardInfo = false;
						break;
					}
					
					Spell spell = mCardShowInfo.GetSpell();
					
					mStrCardInfo = spell.getDesc().trim();
					if (spell == null
							|| mStrCardInfo == null
							|| "".equals(mStrCardInfo)) {
						bShowCardInfo = false;
					} else {
						bShowCardInfo = true;
					}

					mCardInfoX = x;
					
					// Moves the info anchor left by the width of image 208 when it would run off
					// the screen.
					if(mCardInfoX + GraphicsUtil.getWidth(208) > sWidth)
						mCardInfoX = mCardInfoX - GraphicsUtil.getWidth(208);
					
					mCardInfoY = y;
					
					break;
				}

				x += w;
			}
		}
	}

	/**
	 * One player's row in the end-of-game result.
	 */
	static class gameResult {

		public byte mResult = 0;
		public String szNick = "";
		public byte seatId;
		public String charName = "未知";
		public byte mFigure = 0;// role
		public byte mStatus = 0;
		public short mWarriorID;
		public short mScore = 0;
		public short mGrace = 0;
		public short mTongQian;
		public byte mEscape;
		public byte mVip;
		public byte mZhanGong;
		public short guildglory;
		public short skinexp;
		public short mAdd;

		public int gameMoney;

		public String getFigure() {
			String str = "";
			// Role codes: 1, 2, 4 and 3 each map to a role; any other value gives an empty string.
			if (mFigure == 0x01)
				str = "主公";
			if (mFigure == 0x02)
				str = "忠臣";
			if (mFigure == 0x04)
				str = "内奸";
			if (mFigure == 0x03)
				str = "反贼";
			return str;
		}

		public String getState() {
			String str = "";
			if (mStatus == 0x01)
				str = "存活 ";

			if (mStatus == 0x00)
				str = "死亡 ";

			return str;
		}

		/**
		 * Escape takes priority over the result; 0 and 1 map to two outcomes, and ~0, which is -1,
		 * maps to a third.
		 */
		public String getResult() {
			String str;
			if (mEscape == 0x01)
				str = "逃跑";
			else if (mResult == 0) {
				str = "胜利";
			} else if (mResult == 0x01) {
				str = "败北";
			} else if (mResult == ~((byte) 0)) {
				str = "平局";
			} else {
				str = "未知";
			}
			return str;
		}

		/**
		 * Bit values, so several flags can be OR-ed into one byte.
		 */
		enum ResultFlag {
			Flag_beginner(0x01), // 初学乍练的标志
			Flag_get_ach(0x02), // 该场战斗中是否有获得成就标志
			Flag_game_money_first_win(0x04),
			Flag_game_money_max(0x08),
			Flag_game_count_dec_income(0x10),
			Flag_guild_glory_max(0x20);
			
			private byte val;
			ResultFlag(int v)
			{
				this.val = (byte)v;
			}
			
			byte value()
			{
				return this.val;
			}
		}

	}

}
