package com.bf.sgs;

import android.graphics.Point;
import com.bf.sgs.action.Action_PlayCard;
import com.bf.sgs.action.Action_UseCharacterSkill;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.ui.Button;
import java.util.Timer;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.ChrHeadBuffer;

public class GameTable implements GLSurfaceView.Renderer{
	
	public static Vector<Action> m_actions; 
	static byte m_mySeat;			// 我的位置

	public static int[] PlayersPosX={3,3,3,131,315,315,315};
	public static int[] PlayersPosY={138,70,2,2,2,70,138};
	static Player[]     Players = new Player[7];			// 七个玩家

	public static int sHeight;			// 游戏高度
	public static int sWidth;			// 游戏宽度
	public static ChrHeadBuffer sHeadsFont;		// 头像
	int m_timeCountMax;// 左轨计时总时间
	int m_timeCountDown;// 左轨剩余时间
	Button b_countEnter;
	int m_zuoguiLevel;// 通关数
	gameResult[] m_Result;
	GL10 gl;
	Timer timer;
	static byte switchSeat(int SeatId) {				// SeatId转换为位置0～6，找不到时返回7

		for (byte i = 0; i < Players.length; i++) {

			if (Players[i] != null && Players[i].m_seatId == SeatId) {
				return i;
			}

		}
		// 7 equals PlayersPosX.length, so switchPos treats it as out of range rather than reading
		// past the array.
		return 7;
	}
	static Point switchPos(int seat){			// SeatId转换为坐标点
		Point point;
		// The local player is matched on the raw seat id and placed at bottom centre rather than
		// in a head slot.
		if (seat == m_mySeat) {
			point = new Point((sWidth >> 1), (sHeight - GraphicsUtil
					.getHeight(478)));
		} else {
			int i = switchSeat(seat);
			// This is false only for the not-found value 7; that player then maps to Point(0,0).
			if (i < PlayersPosX.length) {
				// The point is the centre of the head image in that slot, e.g. slot 3 with a 64×64
				// head gives (163, 34).
				point = new Point(PlayersPosX[i]
						+ GameTable.sHeadsFont.getImgWidth() / 2,
						PlayersPosY[i]
								+ GameTable.sHeadsFont.getImgHeight() / 2);
			} else {
				point = new Point();
			}
		}
		return point;
	}
	/*
	 * 检查该动作是否为出杀
	 */
	boolean HasShaAction(int idx) {
		// An index outside m_actions, including any index into an empty vector, counts as no sha.
		if (idx >= 0 && idx < m_actions.size()) {
			Action pAction = m_actions.elementAt(idx);
			switch (pAction.GetType()) {
			case 1://出牌
				Action_PlayCard pPlayCardAc = (Action_PlayCard)pAction;
				if (pPlayCardAc != null && pPlayCardAc.GetSpellId() == 1) {// 直接出杀
					return true;
				}
				break;
			case 3:// 使用角色技能
				Action_UseCharacterSkill pSpellAc = (Action_UseCharacterSkill)pAction;
				Player player = GetPlayer(pSpellAc.GetSrcSeatId());
				if (player == null)
					return false;
				Spell pSpell = player.GetCharacterSpell(pSpellAc
						.GetSpellId());
				if (pSpell == null)
					return false;
				// 这些技能视为出杀
				switch (pSpell.GetSpellId()) {

				case 33:
				case 32:
				case 37:
				case 73:
					return true;
				default:
					break;
				}
			// A character skill whose spell is not in the list above falls through to here and
			// also yields false.
			default:
				return false;
			}
		}
		return false;

	}
	// 左轨模式结算画面
	void drawZuoGuiResult(){
		// With no result list, or no non-zero result for my seat, the screen shows a win.
		boolean win = true;// 玩家是不是胜利了
		if(m_Result!=null){
			for(gameResult gr:m_Result){
				if(gr!=null&&gr.seatId==m_mySeat&&gr.mResult!=0){
					win = false;
					break;
				}
			}
			// The timer is cancelled only when results exist, so the countdown stops once the game
			// is settled.
			if(timer!=null) timer.cancel();
		}
		int y = (GameTable.sHeight -GraphicsUtil.getHeight(1541))/2;
		if (win) {

			GraphicsUtil.drawImage(1541, GraphicsUtil.getMidPosX(1541),
					y);//背景
			GraphicsUtil.drawImage(1505, GraphicsUtil.getMidPosX(1505),
					y);
			GraphicsUtil.fillRect(
					gl,
					0x6F000000,
					(GameTable.sWidth - GraphicsUtil.ToScaled(250.0f)) / 2,
					(GameTable.sHeight - GraphicsUtil.ToScaled(120.0f)) / 2,
					GraphicsUtil.ToScaled(250.0f), GraphicsUtil
							.ToScaled(120.0f));//渲染遮罩层
			GraphicsUtil.drawImage(1540, GraphicsUtil.getMidPosX(1540),
					y + GraphicsUtil.ToScaled(100.0f));
			// The label is placed so that the full "label plus mm:ss" line is centred, and the
			// time is drawn right after the label.
			drawStringScrRatio("您的成绩为:",(GameTable.sWidth-GameTable.getTextWidthScrRatio("您的成绩为:00:00"))/2,y+ GraphicsUtil.ToScaled(140.0f), 0xffffffff);//显示成绩
			// The score is the elapsed time, e.g. a maximum of 300 with 120 left shows 180.
			drawZuoGuiTime(m_timeCountMax-m_timeCountDown,(GameTable.sWidth-GameTable.getTextWidthScrRatio("您的成绩为:00:00"))/2+GameTable.getTextWidthScrRatio("您的成绩为:"),y+GraphicsUtil.ToScaled(140.0f),0xff6fff6c);//显示成绩
		} else {

			GraphicsUtil.drawImage(1541, GraphicsUtil.getMidPosX(1541),
					y);//渲染背景
			GraphicsUtil.drawImage(772, GraphicsUtil.getMidPosX(772),
					y);
			GraphicsUtil.fillRect( gl,
					0x6F000000,
					(GameTable.sWidth - GraphicsUtil.ToScaled(250.0f)) / 2,
					(GameTable.sHeight - GraphicsUtil.ToScaled(120.0f)) / 2,
					GraphicsUtil.ToScaled(250.0f), GraphicsUtil
							.ToScaled(120.0f));
			GraphicsUtil.drawImage(1538, GraphicsUtil.getMidPosX(1538),
					y + GraphicsUtil.ToScaled(100.0f));
			drawStringScrRatio("您的成绩为:",(GameTable.sWidth-GameTable.getTextWidthScrRatio("您的成绩为:第1关"))/2,y+ GraphicsUtil.ToScaled(140.0f), 0xffffffff);
			drawStringScrRatio("第   关",(GameTable.sWidth-GameTable.getTextWidthScrRatio("您的成绩为:第1关"))/2+GameTable.getTextWidthScrRatio("您的成绩为:"),y+GraphicsUtil.ToScaled(140.0f),0xff6fff6c);
			// The level digit image is offset from 875, so level 1 draws image 875 and level 3
			// draws 877.
			GraphicsUtil.drawImage(875+m_zuoguiLevel-1, (GameTable.sWidth-GameTable.getTextWidthScrRatio("您的成绩为:第1关"))/2+GameTable.getTextWidthScrRatio("您的成绩为:第"),y+GraphicsUtil.ToScaled(135.0f));//显示通关数
			drawScaledString("胜败乃兵家常事 请大侠重新来过",GraphicsUtil.getMidPosX(1541)+GraphicsUtil.ToScaled(30.0f),GraphicsUtil.ToScaled(170.0f)+y,(float)(MainActivity.scaled-0.4),0xfffff17d);
		}

		// 游戏结束的按钮
		if (null == b_countEnter) {

			short mResGoOnX = (short) ((GameTable.sWidth - GraphicsUtil
					.getWidth(296)) >> 1);
			int mResBtnY = y + GraphicsUtil.ToScaled(210.0f);

			b_countEnter = new Button(
					247,
					250,
					251,
					246);
			b_countEnter.setPox(mResGoOnX, mResBtnY);

		}
		b_countEnter.displayButton();
	}

}
