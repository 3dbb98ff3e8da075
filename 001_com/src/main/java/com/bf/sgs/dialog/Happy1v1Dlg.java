/*
 * Runs the fullscreen "Happy 1v1" lobby dialog: it sends sign-up, revive, prize and ranking
 * requests to the server and parses the binary replies into static fields. The static deal_
 * methods fill shared state such as openFlag, turnStatus, turnWinTimes and reviveCost. When the
 * single dialog instance is showing, they push that state into the inner view. The view decides
 * which action the central start button performs from that state (checkStartBtnState), paints the
 * lobby and routes touches to confirm prompts, whose Handlers send the matching request. Replies
 * close the wait dialog on failure and can trigger the award animation after a successful prize
 * claim.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.anim.AnimHappy1v1Award;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.ButtonTab;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.module.TextureModule;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.spellui.UI_Spell;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.xml.Happy1v1Config;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;

/**
 * 欢乐1V1
 */
public class Happy1v1Dlg extends Dialog
{
	/**
	 * The ordinal of each constant is written to the wire as the rank type, so
	 * RANKTYPE_MOBILE_HAPPY_1V1_SCORE goes out as 4. Inserting or reordering constants before it
	 * changes what the server receives.
	 */
	enum EmRksRankType {
		/** 0非法 */
		RANKTYPE_INVALID, 
		RANKTYPE_MATCH_SCORE,
		RANKTYPE_TTRANK_SCORE,
		RANKTYPE_ACTIVITIES_SCORE, 
		/** 4欢乐1v1榜 */
		RANKTYPE_MOBILE_HAPPY_1V1_SCORE,
		/** 应该总是位于最后一项 */
		RANKTYPE_MAX_COUNT
	}
	
	public static byte openFlag; // 0, 开放中;1, 待开放;2, 休赛中
	/**
	 * Compared with 1 (signed up in the current turn) and 2 in checkStartBtnState; any other value
	 * counts as not signed up for the current turn.
	 */
	public static int turnStatus;
	/** 当前周期第一次报名的时间 */
	public static int firstSignUpTime;
	/** 收到开放时间倒数秒数时的时间戳 */
	public static long timeGotTheCntDown;
	
	/**
	 * This field and the ones below are overwritten by both deal_SS_CLIENT_SCOREAEX_A_REP and
	 * deal_SS_CLIENT_HAPPY1V1_SIGNUP_REP, in the same byte order, whether or not the dialog is
	 * showing.
	 */
	public static short maxWins;
	public static int reviveCost;
	public static int turnSignUpTime;
	public static short turnReviveTimes;
	public static short turnWinTimes;
	public static boolean turnAlive;
	public static Date firstSignUpDate;
	public static int signUpTimes;
	/**
	 * 收到后端通知的倒数秒数，单位S
	 */
	public static int openCntDown;
	
	/**
	 * Number of rows the rank list always shows; the top-ten parser also stops after this many
	 * entries.
	 */
	static final byte TOP_RANK_NUM = 8;
	static ArrayList<String> sTopRankNameList;
	static ArrayList<String> sTopRankScoreList;
	private static Happy1v1Dlg _instance;
	/**
	 * Captured once when the instance is built; getInstance compares it with the current
	 * MainActivity.mActivity to decide whether to rebuild.
	 */
	private Context mOwnerCtx = MainActivity.mActivity;
	public static int totalGetYuanbao;
	public static boolean bCanFreeSignUp;
	public static boolean bCanDianJiang;
	int winW, winH;
	Happy1v1View mView;
	/**
	 * Shared formatter in the default time zone, used to format dates into the strings passed to
	 * GraphicsUtil.pt.
	 */
	public static DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Integer division happens before the multiply, so widths are floored to a multiple of 320:
	 * 1280 gives 4*8 = 32, while 1000 gives 3*8 = 24.
	 */
	int fontH = MainActivity.nGameWidth / 320 * 8;
	ExchangeGoldTicket exchangeGoldticket;
	
	/**
	 * Lazy singleton, made anew once MainActivity is a new activity; until then the first
	 * Context passed is kept.
	 */
	public static Happy1v1Dlg getInstance(Context ctx) {
		// The ctx argument is used only when a new instance is built; later calls with another
		// Context get the existing dialog.
		if (_instance == null || _instance.mOwnerCtx != MainActivity.mActivity) _instance = new Happy1v1Dlg(ctx);
		return _instance;
	}

	private Happy1v1Dlg(Context context) 
	{
		super(context);
		winW = MainActivity.nGameWidth;
		winH = MainActivity.nGameHeight;
		// requestWindowFeature must run before setContentView, which Android requires before
		// content is added, so this call has to stay ahead of the view setup below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.setLayout(winW, winH);
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams params = win.getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		mView = new Happy1v1View(context);
		this.setContentView(mView.getView());
		this.setCancelable(true);
	}
	
	/**
	 * show() is skipped when already showing; any exception from show() is swallowed, so a failed
	 * show leaves no trace.
	 */
	public void showDialog() {
		try {
			if(!this.isShowing()) {
				show();
			}
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * The point-general (DianJiang) selection is cleared even when the dialog is not showing. The
	 * wait dialog is closed only when this dialog was actually dismissed.
	 */
	public void closeDialog() {
		try {
			DianJiang.getInstance().setDianjiangState(false);
			if (this.isShowing()) {
				dismiss();
				Happy1v1Wait.closeDialogStatic();
			}
		}
		catch (Exception e) {
		}
	}
	
	public static void closeDialogStatic() {
		if (_instance != null) _instance.closeDialog();
	}

	/**
	 * Has no effect unless the dialog is on screen. The count is stored in the view's cntIngot,
	 * and startAnim then decides whether to play.
	 */
	public static void playAwardAnim(int awardCnt) {
		if (_instance != null && _instance.isShowing() && _instance.mView != null) {
			_instance.mView.cntIngot = awardCnt;
			_instance.mView.startAnim();
		}
	}
	
	public static void send_CLIENT_RKS_RANKING_TOP_TEN_REQ() {
		try {
			int nCount = 1; 
			
			// 48-byte request: nickname in a 40-byte field, then the rank type ordinal (4), then a
			// count of 1, each int taking 4 bytes.
			byte[] pack = new byte[40 + 4 + 4];
			int pos = 0;
			GraphicsUtil.insertStringToPack(MainActivity.MySelfData.nickname, 40, pack, pos);
			pos += 40;
			GraphicsUtil.insertIntToPack(EmRksRankType.RANKTYPE_MOBILE_HAPPY_1V1_SCORE.ordinal(), pack, pos);
			pos += 4;
			GraphicsUtil.insertIntToPack(nCount, pack, pos);
			
			MsgFrame.SendPacket(pack, /*cmd*/45502);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	public static void deal_CLIENT_RKS_RANKING_TOP_TEN_REP(byte[] param) {
		if (param == null) return;
		int pos = 0;
		
		try {
			String applier;
			int rankType, id;
			
			if (sTopRankNameList == null) sTopRankNameList = new ArrayList<String>();
			sTopRankNameList.clear();
			if (sTopRankScoreList == null) sTopRankScoreList = new ArrayList<String>();
			sTopRankScoreList.clear();
			
			// Reply layout: a 48-byte header (40-byte name, rank type, id), then up to
			// TOP_RANK_NUM entries of 44 bytes each (40-byte nickname and a 4-byte score).
			applier = GraphicsUtil.getStringFromPack(param, 40, pos);
			pos += 40;
			rankType = GraphicsUtil.getIntFromPack(param, pos);
			pos += 4;
			id = GraphicsUtil.getIntFromPack(param, pos);
			pos += 4;
			
			GraphicsUtil.pt(String.format("happy1v1 top10 applier=%s rankType=%d id=%d", applier, rankType, id));
			
			for (int i=0; i<TOP_RANK_NUM; i++) {  // 虽然TOP_RANK_NUM==8, 但实际的数据项可能小于这个数
				// A short reply ends the loop early, so a packet of 48 + 3*44 = 180 bytes yields
				// three entries.
				if (pos >= param.length) break;
				String nickName = GraphicsUtil.getStringFromPack(param, 40, pos);
				pos += 40;
				int score = GraphicsUtil.getIntFromPack(param, pos);
				pos += 4;
				
				String rankScore;
				// Large scores are shortened with integer division: 123456 becomes "123k", while
				// 99999 stays "99999".
				if (score > 99999) rankScore = score / 1000 + "k";
				else rankScore = score + "";
				
				// Blank nicknames are dropped from both lists together, so the name and score
				// lists stay the same length and index-aligned, with later entries moving up.
				if (nickName != null && !nickName.trim().equals("")) {
					sTopRankNameList.add(nickName);
					sTopRankScoreList.add(rankScore);
				}
				GraphicsUtil.pt(String.format("happy1v1 top10 [%d]%s %s", i, nickName, rankScore));
			}
			
			// The lists are static, so data parsed while the dialog is hidden is still used when
			// init later calls updateRankData.
			if (_instance != null && _instance.mView != null && _instance.isShowing()) {
				_instance.mView.updateRankData();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void send_CLIENT_SS_SCOREAEX_A_REQ() {
		try {
			int nCount = 1; 
			
			// The pack is 52 bytes but only the first 44 (nickname and count) are written; the
			// last 8 keep the zero Java gives a new array.
			byte[] pack = new byte[40 + 4 + 4 + 4];
			int pos = 0;
			GraphicsUtil.insertStringToPack(MainActivity.MySelfData.nickname, 40,	pack, pos);
			pos += 40;
			GraphicsUtil.insertIntToPack(nCount, pack, pos);
			
			MsgFrame.SendPacket(pack, /*cmd*/23602);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	public static void deal_SS_CLIENT_SCOREAEX_A_REP(byte[] param) {
		if (param == null) return;
		int pos = 0;
		
		try {
			int tempId, checkId, checkVersion;
			String nickname;
			int dataLen;
			
			// Reply header before the shared state block: temp id (4), nickname (40), reviveCost
			// (4), check id (4), check version (4) and data length (4). totalGetYuanbao starts at
			// offset 60.
			tempId = GraphicsUtil.getIntFromPack(param, pos);
			pos += 4;
			nickname = GraphicsUtil.getStringFromPack(param, 40, pos);
			pos += 40;
			
			reviveCost = GraphicsUtil.getIntFromPack(param, pos);
			pos += 4;
			
			checkId = GraphicsUtil.getIntFromPack(param, pos);
			pos += 4;
			checkVersion = GraphicsUtil.getIntFromPack(param, pos);
			pos += 4;
			dataLen = GraphicsUtil.getIntFromPack(param, pos);
			pos += 4;
			
			totalGetYuanbao = GraphicsUtil.getIntFromPack(param, pos); pos += 4;
			
			maxWins = GraphicsUtil.getShortFromPack(param, pos);
			pos += 2;
			
			firstSignUpTime = GraphicsUtil.getIntFromPack(param, pos);
			TimeZone tz = TimeZone.getDefault();
			// Seconds are widened to milliseconds before the multiply so the int cannot overflow.
			// The current default-zone offset is then subtracted: with an offset of +8 hours,
			// 28,800,000 ms is taken off.
			firstSignUpDate = new Date(firstSignUpTime * 1000L - tz.getOffset(System.currentTimeMillis()));
			pos += 4;
			
			signUpTimes = GraphicsUtil.getIntFromPack(param, pos);
			pos += 4;
			
			turnSignUpTime = GraphicsUtil.getIntFromPack(param, pos);
			pos += 4;
			
			turnReviveTimes = GraphicsUtil.getShortFromPack(param, pos);
			pos += 2;
			
			turnWinTimes = GraphicsUtil.getShortFromPack(param, pos);
			pos += 2;
			
			// Single-byte flags: any nonzero byte means true.
			turnAlive = param[pos] == 0 ? false : true;
			pos ++;
			
			turnStatus = param[pos];
			pos ++;
			
			openFlag = param[pos];
			pos ++;
			
			openCntDown = GraphicsUtil.getIntFromPack(param, pos);
			// The arrival time is kept so that painting can subtract the time elapsed since then
			// from openCntDown.
			timeGotTheCntDown = System.currentTimeMillis();
			pos += 4;
			
			bCanFreeSignUp = param[pos] == 0 ? false : true;
			pos ++;
			
			bCanDianJiang = param[pos] == 0 ? false : true;
			pos ++;
			
			GraphicsUtil.pt(String.format("happy1v1 score info userTmpId=%d nick=%s chkId=%d chkV=%d "
					+ "dataL=%d totalYB=%d maxWin=%d 1stSignTime=%d(%s) signTimes=%d TURN signTime=%d reviveCnt=%d wins=%d alive=%b "
					+ "status=%d reviveCost=%d openFlag=%d openCntDown=%d bCanFreeSignUp=%b bCanDianJiang=%b", 
					tempId, nickname, checkId, checkVersion,
					dataLen, totalGetYuanbao, maxWins, firstSignUpTime, df.format(firstSignUpDate), signUpTimes,
					turnSignUpTime, turnReviveTimes, turnWinTimes, turnAlive,
					turnStatus, reviveCost, openFlag, openCntDown, bCanFreeSignUp, bCanDianJiang
					));
			
			// Text views and the start button are refreshed only while visible; init sends this
			// request again on the next open.
			if (_instance != null && _instance.mView != null && _instance.isShowing()) {
				_instance.mView.updateMyMaxWins(maxWins);
				_instance.mView.updateMyScore(totalGetYuanbao);
				// -1 tells the wins list to mark no current row when the player has never signed
				// up; updateWinsData also forces -1 when turnStatus is not 1.
				_instance.mView.updateWinsData(signUpTimes > 0 ? turnWinTimes : -1);
				_instance.mView.checkStartBtnState();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param operation 0, 免费报名或继续; 1, 收费报名; 2, 复活
	 * @param costCount 花费的欢乐豆数
	 */
	public static void send_CLIENT_SS_HAPPY1V1_SIGNUP_REQ(int operation, int costCount) {
		try {
			// 13-byte request: operation byte, goods type, cost count and the currently chosen
			// general's id, each int taking 4 bytes.
			byte[] pack = new byte[1 + 4 + 4 + 4];
			int pos = 0;
			pack[pos] = (byte) operation;
			pos ++;
			GraphicsUtil.insertIntToPack(/*goodsType*/9020001, pack, pos);
			pos += 4;
			GraphicsUtil.insertIntToPack(/*count*/costCount, pack, pos);
			pos += 4;
			GraphicsUtil.insertIntToPack(DianJiang.getInstance().getDianjiangID(), pack, pos);
			
			MsgFrame.SendPacket(pack, /*cmd*/23604);
			// The wait dialog opens right after sending. The sign-up reply and match notice close
			// it on a nonzero result, and closeDialog closes it along with this dialog.
			if (_instance != null && _instance.isShowing()) {
				Happy1v1Wait.getInstance(_instance.getContext()).showDialog();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	public static void deal_SS_CLIENT_HAPPY1V1_SIGNUP_REP(byte[] param) {
		if (param == null) return;
		int pos = 0;
		
		try {
			// Reply layout: operation (1), result (1), an ignored int (4), 12 more skipped bytes,
			// then the same 31-byte state block as the score reply, starting at offset 18.
			byte operation = param[pos];		pos ++;
			int result = param[pos]; 			pos ++;
			GraphicsUtil.getIntFromPack(param, pos);	pos += 4;
			// 跳过未使用的字段
			pos += 8 + 4;
			
			// From here the field order matches deal_SS_CLIENT_SCOREAEX_A_REP exactly; a change to
			// one layout must be mirrored in the other.
			totalGetYuanbao = GraphicsUtil.getIntFromPack(param, pos); pos += 4;
			
			maxWins = GraphicsUtil.getShortFromPack(param, pos);
			pos += 2;
			
			firstSignUpTime = GraphicsUtil.getIntFromPack(param, pos);
			TimeZone tz = TimeZone.getDefault();
			firstSignUpDate = new Date(firstSignUpTime * 1000L - tz.getOffset(System.currentTimeMillis()));
			pos += 4;
			
			signUpTimes = GraphicsUtil.getIntFromPack(param, pos);
			pos += 4;
			
			turnSignUpTime = GraphicsUtil.getIntFromPack(param, pos);
			pos += 4;
			
			turnReviveTimes = GraphicsUtil.getShortFromPack(param, pos);
			pos += 2;
			
			turnWinTimes = GraphicsUtil.getShortFromPack(param, pos);
			pos += 2;
			
			turnAlive = param[pos] == 0 ? false : true;
			pos ++;
			
			turnStatus = param[pos];
			pos ++;
			
			openFlag = param[pos];
			pos ++;
			
			openCntDown = GraphicsUtil.getIntFromPack(param, pos);
			timeGotTheCntDown = System.currentTimeMillis();
			pos += 4;
			
			bCanFreeSignUp = param[pos] == 0 ? false : true;
			pos ++;
			
			bCanDianJiang = param[pos] == 0 ? false : true;
			pos ++;

			String[] stResults = new String[] {"成功", "其他错误", 
				"不在开放时段", "在游戏中", "已经在匹配队列中", "没配置或者配置错误", "没有免费机会", "应该使用免费机会却使用了豆子", "数据异常",
				"报名前，需要先把奖励兑换掉", "道具参数错误", "道具不足", "没有兑换的配置", "不是同一天的比赛，不能复活", 
				"未报名或已经领奖 ", 
				"活着的不需要复活", "复活太多次了",
			};
			
			if (_instance != null && _instance.mView != null && _instance.isShowing()) {
				_instance.mView.updateMyMaxWins(maxWins);
				_instance.mView.updateMyScore(totalGetYuanbao);
				_instance.mView.updateWinsData(signUpTimes > 0 ? turnWinTimes : -1);
				_instance.mView.checkStartBtnState();
				
				// Results inside the table are shown by text; any other value, including negative
				// ones from a sign-extended byte above 127, is shown as its number.
				String strFinalMsg = "报名结果：" + ((result >= 0 && result < stResults.length) ? stResults[result] : result + ""); 
				// A tip appears only for positive results, but any nonzero result, negative ones
				// included, closes the wait dialog below. On success the wait dialog stays open
				// until later traffic closes it.
				if (result > 0) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(strFinalMsg, 1);
				}
				// This runs only when this dialog is showing; if it is hidden, the wait dialog is
				// not closed here.
				if (result != 0) Happy1v1Wait.getInstance(_instance.getContext()).closeDialog();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 匹配结果通知
	 */
	public static void deal_SS_CLIENT_HAPPY1V1_MATCH_NTF(byte[] param) {
		if (param == null) return;
		int pos = 0;
		
		try {
			// Only the first byte is read. Zero leaves the wait dialog open; any other value shows
			// a tip and closes it.
			byte result = param[pos++];
			String[] stResults = new String[] {"成功", "未知错误", 
				"现在找不到对手，换个时间再来吧~", "配置错误或者系统关闭", "匹配的时候没有存活"
			};
			
			String strFinalMsg = "欢乐1v1匹配结果：" + 
					((result >= 0 && result < stResults.length) ? stResults[result] : "result=" + result)
							;
			if (result != 0) MainActivity.mSwitchView.mDealLogicFrame.ShowTip(strFinalMsg, 1);
			if (result != 0 && _instance != null && _instance.isShowing()) {
				Happy1v1Wait.getInstance(_instance.getContext()).closeDialog();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void send_CLIENT_SS_HAPPY1V1_PRIZE_REQ() {
		// Sends an empty body; the reply arrives in deal_SS_CLIENT_HAPPY1V1_PRIZE_REP.
		MsgFrame.SendPacket(null, /*cmd*/23607);
	}
	
	public static void deal_SS_CLIENT_HAPPY1V1_PRIZE_REP(byte[] param) {
		if (param == null) return;
		int pos = 0;
		try {
			byte result = param[pos++];
			
			String[] stResults = new String[] {"领奖成功", "数据异常", 
					"没有处于可领奖状态", "没有配置或配置错误", "背包已满"};
			// A result of 0 shows nothing here; the award animation plays instead.
			if (result > 0) {
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip((result >= 0 && result < stResults.length) ? stResults[result] : "领奖返回值：" + result, 
						1);
			}
			
			// On any nonzero result nothing more is read, so the goods list is parsed only on
			// success.
			if (result != 0) return;
			
			// Asks for the score block again so the statics, and the start button state derived
			// from them, reflect the claimed prize.
			send_CLIENT_SS_SCOREAEX_A_REQ();
			int cnt = GraphicsUtil.getIntFromPack(param, pos);
			pos += 4;
			GraphicsUtil.pt(String.format("happy1v1 prize-rep result=%d cnt=%d", result, cnt));

			// The goods list is cnt pairs of 4-byte ints. A negative cnt makes the array
			// allocation throw, which the catch below absorbs before any animation starts.
			int[] goodsList = new int[cnt];
			int[] countList = new int[cnt];
			for (int i=0; i<cnt; ++i) {
				goodsList[i] = GraphicsUtil.getIntFromPack(param, pos);
				pos += 4;
				countList[i] = GraphicsUtil.getIntFromPack(param, pos);
				pos += 4;
				GraphicsUtil.pt(String.format("happy1v1 prize-rep[%d] goods=%d cnt=%d", i, goodsList[i], countList[i]));
			}
			// The award count passed here is stored as cntIngot. startAnim runs only when cntIngot is
			// positive and the animation is not already in state 1.
			if (cnt > 0) playAwardAnim(countList[0]);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	

	public static void send_CLIENT_RKS_MY_RANKING_REQ() {
		try {
			int nCount = 1; 
			
			// Same 48-byte layout as the top-ten request: nickname, rank type ordinal and a count
			// of 1.
			byte[] pack = new byte[40 + 4 + 4];
			int pos = 0;
			GraphicsUtil.insertStringToPack(MainActivity.MySelfData.nickname, 40,	pack, pos);
			pos += 40;
			GraphicsUtil.insertIntToPack(EmRksRankType.RANKTYPE_MOBILE_HAPPY_1V1_SCORE.ordinal(), pack, pos);
			pos += 4;
			GraphicsUtil.insertIntToPack(nCount, pack, pos);
			
			MsgFrame.SendPacket(pack, /*cmd*/45504);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}	

	public static void deal_CLIENT_RKS_MY_RANKING_REP(byte[] param) {
		if (param == null) return;
		int pos = 0;
		try {
			String nickname;
			int type, id, currentPosition;
			
			nickname = GraphicsUtil.getStringFromPack(param, 40, pos);
			pos += 40;
			type = GraphicsUtil.getIntFromPack(param, pos);
			pos += 4;
			id = GraphicsUtil.getIntFromPack(param, pos);
			pos += 4;
			currentPosition = GraphicsUtil.getIntFromPack(param, pos);
			pos += 4;
			
			GraphicsUtil.pt(String.format("happy1v1 myRank nick=%s type=%d id=%d curPos=%d", 
					nickname, type, id, currentPosition));
			
			// Unlike the other replies, this one updates the view without checking isShowing,
			// because setting a TextView's text is enough here.
			if (_instance != null && _instance.mView != null) {
				_instance.mView.updateMyPos(currentPosition);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Inner view that draws the lobby and handles its input. It keeps the two list layouts in the
	 * left and right columns and the start button with the point-general bar in the middle column.
	 * Its startBtnState, set by checkStartBtnState, selects what a tap on the start area does.
	 */
	class Happy1v1View extends BaseView
	{
		final static String RANK_ID       = "RANK_ID";
		final static String RANK_NICK     = "RANK_NICK";
		final static String RANK_SCORE    = "RANK_SCORE";
		/**
		 * Start-button states chosen in checkStartBtnState. Paint rotates the rings only for
		 * values of 3 and above, and shows the countdown for 2 (ST_3).
		 */
		final static byte ST_1 = 0;
		final static byte ST_2 = 1;
		final static byte ST_3 = 2;
		final static byte ST_4 = 3;
		final static byte ST_5 = 4;
		final static byte ST_6 = 5;
		final static byte ST_6_5 = 6;
		final static byte ST_7 = 7;
		final static byte ST_8 = 8;
		final static byte ST_9 = 9;
		LinearLayout loRank, loWins;
		ListView listViewRank, listViewWins;
		Paint p;
		Bitmap bmBg;
		Bitmap bmTitle;
		Bitmap bmTitleBg;
		Bitmap bmIcoIngot;
		ButtonFrame btnBack;
		Bitmap bmBtnArrow;
		Bitmap bmPeach0, bmPeach1;
		ButtonFrame btnHappyBean;
		Bitmap bmPlus;
		Bitmap bmHappyBeanIco;
		ButtonFrame btnHappyGold;
		Bitmap bmHappyGoldIco;

		ButtonFrame btnDianJiang;
		ButtonFrame btnDianJiangOk;
		int djX, djY;
		int djW, djH;
		ButtonFrame btnHint;
		Bitmap bmIcoIngotFlash, bmIcoIngotNoFlash;
		Bitmap bmStart;
		int startX,startY,startW,startH, gridW, gridH;
		TextView txtMyPos, txtMyScore, txtMaxWins;
		int gridRankX, gridRankY, gridWinsX, gridWinsY, gridSpan;
		Handler hdGetReward, hdSignUp, hdRevive, hdRestart, hdOpenBuyHB;
		VerifyPrompt vpGetReward;
		ConfirmDlg vpSignUp, vpRevive, vpRestart, vpOpenBuyHB;
		String showMsg = "";

		/**
		 * 转圈时使用的参数,见Paint()
		 */
		Bitmap[] bmCircles;
		/**
		 * Degrees added per frame to each ring's angle; index 0 is never rotated, and index 3
		 * turns the opposite way.
		 */
		final int[] ROT_STEP_CIRCLRS = { 0, 1, 2, -2, 1 };
		byte startBtnState;
		/**
		 * 开始按钮下方的提示文字
		 */
		String startMsg = "";
		TextureModule guideFlick;
		Bitmap redDot, yellowDot;
		Bitmap bmRotLight;
		Bitmap bmTxtBg;
		Bitmap bmFrmAph;
		Bitmap bmIngot0;
		Bitmap bmIngot1;
		Bitmap bmIngot2;
		TweenManager tweenMgr;
		/**
		 * Number of ingots shown by the award animation; startAnim does nothing while this is zero
		 * or negative.
		 */
		int cntIngot;
		AnimHappy1v1Award animAward;
		Bitmap bmAwardTxt0;
		Bitmap bmAwardTxt1;
		/** 每个圈当前转过的角度 */
		int[] rotCirclrs = new int[5];
		Bitmap bmRestart0, bmRestart1;
		
		public Happy1v1View(Context context) {
			super(context);
			loRank = (LinearLayout) LinearLayout.inflate(context, R.layout.happy1v1_rank, null);
			loWins = (LinearLayout) LinearLayout.inflate(context, R.layout.happy1v1_wins, null);
			this.setRefreshLimit(10);
			addToLayout(loRank);
			addToLayout(loWins);
			addToLayout(this);
			setLayout(winW, winH);
			
			p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setTextSize(fontH);
			
			listViewRank = (ListView) loRank.findViewById(R.id.happy1v1_rank_list);
			listViewWins = (ListView) loWins.findViewById(R.id.happy1v1_list_wins);
			
			txtMyPos = (TextView) loRank.findViewById(R.id.happy1v1_my_pos);
			txtMyScore = (TextView) loRank.findViewById(R.id.happy1v1_my_score);
			txtMaxWins = (TextView) loRank.findViewById(R.id.happy1v1_my_successive_win);
			txtMyPos.setText("暂无排名");
			txtMyScore.setText("暂无积分");
			txtMaxWins.setText("0");
			
			// Confirm action for a pending reward: claim the prize if the current win count earns
			// one, otherwise sign up again, free when allowed and paid with signUpGoodsCnt beans
			// otherwise.
			hdGetReward = new Handler() {
				public void handleMessage(android.os.Message msg) {
					if (Happy1v1Config.getAwardOfWins(turnWinTimes) > 0) {
						send_CLIENT_SS_HAPPY1V1_PRIZE_REQ();
					}
					else {
						send_CLIENT_SS_HAPPY1V1_SIGNUP_REQ(bCanFreeSignUp ? 0 : 1, Happy1v1Config.signUpGoodsCnt);
					}
				};
			};
			
			// Paid sign-up (operation 1). It is used both for a normal paid entry (ST_5) and for
			// starting over after revives run out (ST_6_5).
			hdSignUp = new Handler() {
				public void handleMessage(android.os.Message msg) {
					send_CLIENT_SS_HAPPY1V1_SIGNUP_REQ(1, Happy1v1Config.signUpGoodsCnt);
				};
			};

			hdOpenBuyHB = new Handler() {
				public void handleMessage(android.os.Message msg) {
					HappyBeanBuyDlg.getInstance(Happy1v1View.this.getContext()).showDialog();
				};
			};
			
			// Revive (operation 2), costing the reviveCost last received from the server.
			hdRevive = new Handler() {
				public void handleMessage(android.os.Message msg) {
					send_CLIENT_SS_HAPPY1V1_SIGNUP_REQ(2, reviveCost);
				};
			};

			hdRestart = new Handler() {
				public void handleMessage(android.os.Message msg) {
					send_CLIENT_SS_HAPPY1V1_PRIZE_REQ();
				};
			};
			
			// Each prompt is paired with the Handler above that carries its action; the prompts
			// are built once and reused on every tap.
			vpGetReward = new VerifyPrompt(context, 24, null, hdGetReward);
			vpSignUp = new ConfirmDlg(getContext(), hdSignUp);
			vpOpenBuyHB = new ConfirmDlg(getContext(), hdOpenBuyHB);
			vpRevive = new ConfirmDlg(getContext(), hdRevive);
			vpRestart = new ConfirmDlg(getContext(), hdRestart);
		}
		
		private void updateRankData()
		{
			try {
				ArrayList list = new ArrayList();
				// With no data, eight placeholder rows are still built so the list keeps its
				// height, and only the first row reads "no data".
				if (sTopRankNameList == null || sTopRankNameList.size() <= 0) {
					for (int i=0; i<TOP_RANK_NUM; i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put(RANK_ID, "");
						map.put(RANK_NICK, i==0 ? "暂无数据" : "");
						map.put(RANK_SCORE, "");
						list.add(map);
					}
				}
				else {
					int[] hiLightRankRange = new int[] {100, 1000, 100000};
					
					Random rand = new Random(System.currentTimeMillis());
					
					for (int i=0; i<TOP_RANK_NUM; i++) {  // 虽然TOP_RANK_NUM==8, 但实际的数据项可能小于这个数
						HashMap<String, String> map = new HashMap<String, String>();
						// Positions past the received count get empty rows, and ranks are numbered
						// from 1 in list order.
						if (i < sTopRankNameList.size()) {
							map.put(RANK_ID, (i+1) + "");
							map.put(RANK_NICK, sTopRankNameList.get(i));
							map.put(RANK_SCORE, sTopRankScoreList.get(i));
						}
						else {
							map.put(RANK_ID, "");
							map.put(RANK_NICK, "");
							map.put(RANK_SCORE, "");
						}
						list.add(map);
					}
				}
				SimpleAdapter ad = new SimpleAdapter(getContext(), list, R.layout.happy1v1_rank_item,
						new String[] {RANK_ID, RANK_NICK, RANK_SCORE},
						new int[] {R.id.happy1v1_rank_id,	R.id.happy1v1_rank_nick, R.id.happy1v1_rank_score});
				listViewRank.setAdapter(ad);
				listViewRank.setOnItemClickListener(mWinsListl);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private void updateWinsData(int crtWins) {
			try {
				if (listViewWins != null) {
					// The parameter is replaced, so callers passing real wins still get no
					// highlight outside an active turn.
					if (turnStatus != 1) crtWins = -1; // 不在当前周期时不标记当前连胜数
					// The adapter is created once and afterwards only updated in place, which
					// keeps the bitmaps it was given at creation.
					if (listViewWins.getAdapter() != null 
							&& WinsAdapter.class.isInstance(listViewWins.getAdapter())) {
						if (WinsAdapter.class.isInstance(listViewWins.getAdapter())) {
							WinsAdapter ad = (WinsAdapter) listViewWins.getAdapter();
							ad.setCrtWin((byte)crtWins);
							ad.notifyDataSetChanged();
						}
					}
					else {
						listViewWins.setAdapter(new WinsAdapter(getContext(),
								this, crtWins,
								fontH,
								bmIcoIngot,
								bmIcoIngotFlash, bmIcoIngotNoFlash,
								bmRestart0, bmRestart1
								));
					}
					// The list is scrolled so the current win count is in view: crtWins 5 selects
					// row 12 - 5 = 7, and -1 selects the top row.
					if (crtWins < 0) listViewWins.setSelection(0);
					else listViewWins.setSelection(12-crtWins);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		AdapterView.OnItemClickListener mWinsListl = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> viewGroup, View currentSelected,
					int position, long id) {
				// The tapped row's map is read back from the adapter, and its RANK_NICK value is
				// used to open that player's card.
				if (viewGroup.getAdapter() != null && viewGroup.getAdapter().getItem(position) != null 
						&& HashMap.class.isInstance(viewGroup.getAdapter().getItem(position))) {
					HashMap m = (HashMap) viewGroup.getAdapter().getItem(position);
					if (m.containsKey(RANK_NICK) && m.get(RANK_NICK) != null) {
						// 打开该用户的基本信息弹窗
						PersonalCard.getInstance().showDialog((String) m.get(RANK_NICK),
								5);
					}
				}
			}
		};

		public void updateMyPos(int myPos) {
			if (txtMyPos != null) txtMyPos.setText(myPos + "");
		}

		public void updateMyMaxWins(int maxWins) {
			if (txtMaxWins != null) txtMaxWins.setText(maxWins + "");
		}
		
		public void updateMyScore(int score) {
			if (txtMyScore != null) txtMyScore.setText(score + "");
		}
		
		@Override
		public void init()
		{
			try {
				// The button state and rank list are built from whatever statics are already held,
				// before the three requests go out to refresh them.
				checkStartBtnState();
				updateRankData();
				send_CLIENT_SS_SCOREAEX_A_REQ();
				send_CLIENT_RKS_RANKING_TOP_TEN_REQ();
				send_CLIENT_RKS_MY_RANKING_REQ();

				bmBg = createImage("shop/shop_bg.png", MainActivity.isScaled);
				bmTitle = createImage("happy1v1/ttl.png", MainActivity.isScaled);
				bmTitleBg = createImage("skin/titleBg.png", MainActivity.isScaled);
				bmIcoIngot = createImage("skin/icoIngot.png", MainActivity.isScaled);
				bmIcoIngotFlash = createImage("happy1v1/icoFlash.png", MainActivity.isScaled);
				bmIcoIngotNoFlash = createImage("happy1v1/ico.png", MainActivity.isScaled);
				bmPeach0 = createImage("happy1v1/peach0.png", MainActivity.isScaled);
				bmPeach1 = createImage("happy1v1/peach1.png", MainActivity.isScaled);

				// 豆子
				Bitmap bmBuy = createImage("activitycenter/favorable_yuanbao_bg.png", MainActivity.isScaled);
				btnHappyBean = new ButtonFrame(bmBuy,bmBuy,bmBuy);
				btnHappyBean.setButtonPos(winW-btnHappyBean.getWidth(),winH-btnHappyBean.getHeight());
				bmPlus = createImage("activitycenter/favorable_yuanbao_pic_add.png", MainActivity.isScaled);
				bmHappyBeanIco = createImage("happy1v1/icoHB.png",MainActivity.isScaled);
				bmRestart0 = createImage("happy1v1/restart0.png",MainActivity.isScaled);
				bmRestart1 = createImage("happy1v1/restart1.png",MainActivity.isScaled);

				// 兑换金券
				btnHappyGold = new ButtonFrame(bmBuy,bmBuy,bmBuy);
				btnHappyGold.setButtonPos(GraphicsUtil.xyToScaled(20), winH-btnHappyBean.getHeight());
				bmHappyGoldIco = createImage("shop/620043.png",MainActivity.isScaled);
				
				redDot = createImage("activitycenter/reddot.png", MainActivity.isScaled);
				yellowDot = createImage("activitycenter/yellowdot.png", MainActivity.isScaled);

				startOrCloseGuidFlick(true);
				
				
				final int nGrids = 3;
				gridSpan = GraphicsUtil.ToScaled(10);
				// Three equal columns with four gaps: if ToScaled(10) gives 10 and winW is 1280,
				// gridW = (1280 - 40) / 3 = 413. The wins list then sits at x=10, the start area
				// at 433 and the rank list at 1280 - 413 - 10 = 857.
				gridW = (winW - gridSpan*4) / nGrids;
				gridH = winH - bmTitleBg.getHeight() - bmHappyBeanIco.getHeight();
				gridWinsX = 1*gridSpan;
				gridWinsY = gridRankY =  bmTitle.getHeight() + gridSpan;
				gridRankX = winW - gridW - 1*gridSpan;
				
				modifyView(loRank, gridRankX, gridRankY, gridW, gridH);
				modifyView(loWins, gridWinsX, gridWinsY, gridW, gridH);
				updateWinsData(0);

				/** 点将 */
				Bitmap bmDj0_0 = createImage("happy1v1/dj0_0.png", MainActivity.isScaled);
				Bitmap bmDj0_1 = createImage("happy1v1/dj0_1.png", MainActivity.isScaled);
				Bitmap bmDj0_0_g = MainActivity.mSwitchView.mDealLogicFrame.toGrayscale(bmDj0_0);
				
				Bitmap bmDj1_0 = createImage("happy1v1/dj1_0.png", MainActivity.isScaled);
				Bitmap bmDj1_1 = createImage("happy1v1/dj1_1.png", MainActivity.isScaled);
				Bitmap bg0 = createImage("common_button/common_button_large_bg_normal.png", MainActivity.isScaled);
				Bitmap bg1 = createImage("common_button/common_button_large_bg_forbidden.png", MainActivity.isScaled);
				
				Bitmap bmHint = createImage("happy1v1/hint.png", MainActivity.isScaled);
				
				btnDianJiang = new ButtonTab(bmDj0_0, bmDj0_1, bmDj0_0_g,
						bg0, bg0, bg1);
				btnDianJiangOk = new ButtonTab(bmDj1_0, bmDj1_0, bmDj1_0,
						bg0, bg0, bg1);
				btnHint = new ButtonFrame(bmHint, bmHint, bmHint);

				// The point-general bar is placed in the middle column, sitting on the bottom edge
				// with one gridSpan of margin, and is 16 pixels taller than its tallest button.
				djX = 2*gridSpan+gridW;
				djW = gridW;
				djH = Math.max(btnDianJiang.getHeight(), btnHint.getHeight()) + 16;
				djY = winH- gridSpan - djH;

				// The spare width is split into three gaps: hint at djX+pad, general button at
				// djX+2*pad+hintW, with the last gap on the right. For djW 413 and buttons 120 and
				// 40 wide, pad = 84.
				final int DJ_PADDING = (djW- btnDianJiang.getWidth() - btnHint.getWidth()) / 3;
				btnHint.setButtonPos(djX+DJ_PADDING, djY+(djH-btnHint.getHeight())/2);
				btnDianJiang.setButtonPos(djX+2*DJ_PADDING+btnHint.getWidth(), djY+(djH-btnDianJiang.getHeight())/2);
				btnDianJiangOk.setButtonPos(djX+2*DJ_PADDING+btnHint.getWidth(), djY+(djH-btnDianJiang.getHeight())/2);
				
				/** start */
				bmStart = createImage("happy1v1/start.png", MainActivity.isScaled);
				startX =	2*gridSpan+gridW;
				startY = gridWinsY;
				// The start area is a square as wide as a column, and its text lines are drawn
				// below it in paint.
				startW = startH = gridW;
				
				// 转圈时用的circle
				bmCircles = new Bitmap[5];
				bmCircles[0] = createImage("login/ani_button_dragon_design.png", MainActivity.isScaled);
				bmCircles[1] = createImage("login/ani_button_innerring_circle.png", MainActivity.isScaled);
				bmCircles[2] = createImage("login/ani_button_innerring_figure.png", MainActivity.isScaled);
				bmCircles[3] = createImage("login/ani_button_middle_circle.png", MainActivity.isScaled);
				bmCircles[4] = createImage("login/ani_button_outside_circle.png", MainActivity.isScaled);
				
				bmBtnArrow = createImage("/achievement/btn_arrow.png", MainActivity.isScaled);
				Matrix matrix = new Matrix();
				matrix.setRotate(-90);
				// The arrow is rotated -90 degrees once at load time, and the rotated copy
				// replaces the loaded bitmap.
				Bitmap temp = Bitmap.createBitmap(bmBtnArrow, 0, 0, bmBtnArrow.getWidth(),bmBtnArrow.getHeight(), matrix, true);
			    bmBtnArrow = temp;
				
			    btnBack = new ButtonFrame(createImage("/achievement/btn_back.png", MainActivity.isScaled), 
						createImage("/achievement/btn_back.png", MainActivity.isScaled), 
						null);
			    // On this one device the back button is shifted half a width left and dropped by
			    // its own height; everywhere else it is centred vertically in the title bar at the
			    // right edge.
			    if (Build.DEVICE.equalsIgnoreCase("mx2")) {
			    	btnBack.setButtonPos((int)(winW-btnBack.getWidth()*1.5), btnBack.getHeight());
			    }
			    else {
			    	btnBack.setButtonPos(winW-btnBack.getWidth(), (bmTitleBg.getHeight() - btnBack.getHeight())>>1);
			    }
			    
			    // 动画
			    bmRotLight 	= BaseView.createImage(getContext(), "activitycenter/lvlup_light.png", MainActivity.isScaled);
			    bmTxtBg		= BaseView.createImage(getContext(), "skin/lvlupTxtBg.png", MainActivity.isScaled);
			    bmIngot0 = BaseView.createImage(getContext(), "happy1v1/ingot0.png", MainActivity.isScaled);
			    bmIngot1 = BaseView.createImage(getContext(), "happy1v1/ingot1.png", MainActivity.isScaled);
			    bmIngot2 = BaseView.createImage(getContext(), "happy1v1/ingot2.png", MainActivity.isScaled);
			    bmFrmAph = BaseView.createImage(getContext(), "skin_decom/lightFrm.png", MainActivity.isScaled);
			    bmAwardTxt0 = BaseView.createImage(getContext(), "happy1v1/awardtxt0.png", MainActivity.isScaled);
			    bmAwardTxt1 = BaseView.createImage(getContext(), "happy1v1/awardtxt1.png", MainActivity.isScaled);
			    
			    tweenMgr = new TweenManager();
			    animAward = new AnimHappy1v1Award();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		void startAnim() {
			// A state of 1 means the animation is running, so a new award does not restart it. A
			// null tweenMgr, as after clean, also blocks it.
			if (animAward != null && animAward.getState() != 1 &&
					tweenMgr != null &&
					cntIngot > 0) {
				try {
					SoundManager.playSound("snd/ui/happy1v1award.ogg", false, false);
			    	// The animation starts near the bottom-left corner, half an icon width from
			    	// both the left and bottom edges.
			    	int startx = bmHappyBeanIco.getWidth()/2;
			    	int starty = winH - bmHappyBeanIco.getWidth()/2;
					animAward.setData(startx, starty, winW, winH, bmRotLight, bmIngot0, bmIngot1, bmIngot2, bmTxtBg,
			    				bmFrmAph, bmAwardTxt0, bmAwardTxt1, cntIngot);
					animAward.start(tweenMgr);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void clean()
		{
			try {
				cleanBitmap(bmBg);
				cleanBitmap(bmTitle);
				cleanBitmap(bmTitleBg);
				cleanBitmap(bmIcoIngot);
				cleanBitmap(bmIcoIngotFlash);
				cleanBitmap(bmIcoIngotNoFlash);
				cleanBitmap(bmStart);
				cleanBitmap(bmPeach0);
				cleanBitmap(bmPeach1);
				cleanBitmap(bmHappyBeanIco);
				cleanBitmap(bmPlus);
				cleanBitmap(bmBtnArrow);
				cleanBitmap(bmRestart0);
				cleanBitmap(bmRestart1);

				cleanButton(btnBack);
				cleanButton(btnDianJiang);
				cleanButton(btnDianJiangOk);
				cleanButton(btnHint);
				cleanButton(btnHappyBean);
				cleanButton(btnHappyGold);
				cleanBitmap(bmHappyGoldIco);
				cleanBitmap(redDot);
				cleanBitmap(yellowDot);
				
				listViewRank.setAdapter(null);
				listViewWins.setAdapter(null);

				startOrCloseGuidFlick(false);
				
				if (tweenMgr != null) {
					tweenMgr.killAll();
				}
				// Nulling the manager makes startAnim refuse to run after cleanup. The
				// tweenMgr.update in paint then throws, and its catch absorbs it.
				tweenMgr = null;
				
				BaseView.cleanBitmap(bmRotLight);
				BaseView.cleanBitmap(bmTxtBg);
				BaseView.cleanBitmap(bmIngot0);
				BaseView.cleanBitmap(bmIngot1);
				BaseView.cleanBitmap(bmIngot2);
				
				if (exchangeGoldticket != null) {
					exchangeGoldticket.closeDialog();
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		public void startOrCloseGuidFlick(boolean start) {
			// The module is created on first use even when start is false, so killing its tweens
			// never meets a null target.
			if (guideFlick == null) guideFlick = new TextureModule(0xff << 24 | 0xff << 16 | 0xff << 8 | 0xff);
			if (!start) {
				MainActivity.mSwitchView.mDealLogicFrame.tweenKillTarget(guideFlick);
			}
			else {
				// With no pending guide update nothing is scheduled, and guideFlick keeps its last
				// opacity.
				if (!DealLogicFrame.happyGuideNeedFlicker) return;
				guideFlick.setOpacity(0);
				// Blink cycle: fade in to 255 over 400 ms, wait 400 ms, fade out over 600 ms, wait
				// 600 ms, then repeat forever with 1000 ms between cycles. It runs on the shared
				// DealLogicFrame tween manager, not this view's own one.
				Timeline.createSequence()
						.push(Tween.to(guideFlick, 6, 400)
						.target(255))
						.delay(400)
						.push(Tween.to(guideFlick, 6, 600)
						.target(0))
						.delay(600)
						.repeat(Tween.INFINITY, 1000)
						.start(DealLogicFrame.tweenManager);

			}
		}

		@Override
		public void paint(Canvas canvas)
		{
			try {
				canvas.save();
				// Both list rectangles are cut out of the clip, so the background is not drawn
				// over the list views; restore() brings back the full canvas for everything after.
				canvas.clipRect(gridRankX, gridRankY, gridRankX+gridW, gridRankY+gridH, Region.Op.DIFFERENCE);
				canvas.clipRect(gridWinsX, gridWinsY, gridWinsX+gridW, gridWinsY+gridH, Region.Op.DIFFERENCE);
				drawBgNew(canvas, bmTitle, bmTitleBg, bmBg);
				canvas.restore();

				
				/**
				 * 点将区域：横向黑色渐变背景，上下边框为灰色渐变
				 */
				LinearGradient gradBlack = new LinearGradient(djX, djY, djX+djW, djY, 
						new int[] {0, 0xff << 24, 0}, null, Shader.TileMode.REPEAT);
				LinearGradient gradGrey = new LinearGradient(djX, djY, djX+djW, djY, 
						new int[] {0, 
								0xff4e4e4e,
								0xff4e4e4e,
								0}, 
								null, Shader.TileMode.REPEAT);
				

				// Dark band fading in from and out to transparent across the bar, with 4-pixel
				// grey strips along its top and bottom edges.
				p.setShader(gradBlack);
				canvas.drawRect(djX, djY, djX+djW, djY+djH, p);
				p.setShader(gradGrey);
				final int BORDER = 4;
				canvas.drawRect(djX, djY, djX+djW, djY+BORDER, p);
				canvas.drawRect(djX, djY+djH-BORDER, djX+djW, djY+djH, p);
				
				btnHint.onPaint(canvas);
				
				// 指南有更新时在问号上闪烁提示
				if (DealLogicFrame.happyGuideNeedFlicker && btnHint != null &&guideFlick != null) {
					GraphicsUtil.drawImage(canvas, redDot, btnHint.getPos_x() + GraphicsUtil.xyToScaled(27),
							btnHint.getPos_y() - GraphicsUtil.xyToScaled(3.5f));
					GraphicsUtil.drawImage(canvas, guideFlick.getOpacity(), yellowDot, btnHint.getPos_x() + GraphicsUtil.xyToScaled(27), 
							btnHint.getPos_y() - GraphicsUtil.xyToScaled(3.5f));
				}
				
				// Which general button shows follows DianJiang's current selection. Without a
				// selection the button is greyed (state 2) when the server disallows choosing, and
				// doActionDown and doActionUp then ignore it.
				if (DianJiang.getInstance().hasDianjiang()) {
					paintButtonFrame(btnDianJiangOk, canvas);
				}
				else {
					if (btnDianJiang != null) {
						if (bCanDianJiang) btnDianJiang.setState(0);
						else btnDianJiang.setState(2);
					}
					paintButtonFrame(btnDianJiang, canvas);
				}
				
				// Every ring is scaled by the factor that makes the outer ring (index 4) exactly
				// one column wide, then centred in the start square.
				final float scale = (float) gridW / bmCircles[4].getWidth();
				Matrix m = new Matrix();
				// Rings 1 to 4 rotate around the square's centre only for start states 3 and
				// above. Their angles advance every paint, so speed depends on frame rate; in
				// other states they hold still.
				for (int i = 0; i < bmCircles.length; i++) {
					m.reset();
					m.setScale(scale, scale);
					m.postTranslate(startX + (startW - bmCircles[i].getWidth() * scale) / 2,
						startY + (startH - bmCircles[i].getHeight() * scale) / 2);
					// 不同的脚标对应不同的角度
					if (i > 0 && startBtnState >= 3) {
						m.postRotate(rotCirclrs[i], startX + startW / 2, startY + startH / 2);
						rotCirclrs[i] += ROT_STEP_CIRCLRS[i];
					}
					canvas.drawBitmap(bmCircles[i], m, p);
				}
				canvas.drawBitmap(bmStart, startX+(startW-bmStart.getWidth())/2, startY+(startH-bmStart.getHeight())/2, p);

				/**画文字*/
				p.setShader(null);
				// 待开放时，在提示后接着显示倒计时
				String revTxt = startMsg;
				// State 2 is ST_3 (not yet open). The remaining time is openCntDown*1000 minus the
				// ms since the countdown arrived, added to a parsed midnight. If the countdown was
				// 3700 s and 100 s have passed, the text ends in "01:00:00".
				if (startBtnState == 2) {
					SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
					Date zeroTime = df.parse("0:0:0");
					Date cntDown = new Date(zeroTime.getTime() + Happy1v1Dlg.timeGotTheCntDown - System.currentTimeMillis() + Happy1v1Dlg.openCntDown*1000);
					revTxt += df.format(cntDown);
				}
				int strW1 = (int) p.measureText(revTxt);
				float lineY = startY + startH;
				p.setColor(0xfffbe82a);
				canvas.drawText(revTxt, startX+(startW-strW1)/2, lineY-p.ascent(), p);
				
				int lineH = fontH > bmPeach0.getHeight() ? fontH : bmPeach0.getHeight();
				String str1 = "可复活次数：";
				strW1 = (int) p.measureText(str1);
				// Lit peaches show revives left, and only during an active turn. With reviveMaxCnt
				// 3 and one revive used, two lit peaches and one dim one are drawn.
				int nPeach = Happy1v1Config.reviveMaxCnt - turnReviveTimes;
				int strW2 = Happy1v1Config.reviveMaxCnt * bmPeach0.getWidth();
				p.setColor(0xfffbe82a);
				lineY += fontH;
				canvas.drawText(str1, startX+(gridW-strW1-strW2)/2, lineH+lineY-p.descent(), p);
				
				for (int i=0; i<Happy1v1Config.reviveMaxCnt; ++i) {
					canvas.drawBitmap((turnStatus == 1 && i < nPeach) ? bmPeach0 : bmPeach1, 
							startX+(gridW-strW1-strW2)/2 + strW1 + i*bmPeach0.getWidth(), 
							lineH+lineY-bmPeach0.getHeight(), null);
				}

				btnHappyBean.onPaint(canvas);
				int hbx, hby;
				hbx = btnHappyBean.getPos_x() + btnHappyBean.getWidth() - bmPlus.getWidth();
				hby = btnHappyBean.getPos_y();
				canvas.drawBitmap(bmPlus, hbx, hby, null);
				String strHB = " " + MainActivity.happyBeanCnt + " ";
				// Room for a six-digit count is reserved whatever the real count is, so the icon's
				// place stays fixed as the balance changes.
				float strHBW = p.measureText("  999999  ");
				p.setColor(0xfff4eb8e);
				hbx -= strHBW;
				canvas.drawText(strHB, hbx, hby+(btnHappyBean.getHeight()-fontH)/2 - p.ascent(), p);
				hbx -= bmHappyBeanIco.getWidth();
				canvas.drawBitmap(bmHappyBeanIco, hbx, hby+btnHappyBean.getHeight()-bmHappyBeanIco.getHeight(), null);
				
				paintButtonFrame(btnHappyGold, canvas);
				hbx = btnHappyGold.getPos_x() + btnHappyGold.getWidth() - bmPlus.getWidth();
				hby = btnHappyGold.getPos_y();
				strHB = " " + MainActivity.happyGoldCnt + " ";
				strHBW = p.measureText("  999999  ");
				p.setColor(0xfff4eb8e);
				hbx -= strHBW;
				canvas.drawText(strHB, hbx, hby+(btnHappyGold.getHeight()-fontH)/2 - p.ascent(), p);
				hbx = (int) -GraphicsUtil.xyToScaled(4.5f);
				canvas.drawBitmap(bmHappyGoldIco, hbx, hby+btnHappyGold.getHeight()-bmHappyGoldIco.getHeight()
						+ GraphicsUtil.xyToScaled(7.5f), null);
				
				btnBack.onPaint(canvas);
				canvas.drawBitmap(bmBtnArrow, btnBack.getPos_x() - bmBtnArrow.getWidth(), 
				btnBack.getPos_y() + (btnBack.getHeight() - bmBtnArrow.getHeight())/2, paint);
				
				if (animAward != null) {
					animAward.draw(canvas);
				}
				// The award tweens advance by one unit per painted frame, so their timing follows
				// the frame rate.
				tweenMgr.update(1);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// 列表区域内的触摸不由本视图处理
			final int x = (int) event.getX(), y = (int) event.getY();
			// Returning false for touches inside either list lets the list views get them for
			// scrolling and row taps.
			boolean inside = UI_Spell.insideRect(x, y, gridRankX, gridRankY, gridW, gridH)
					|| UI_Spell.insideRect(x, y, gridWinsX, gridWinsY, gridW, gridH)
					;
			if (inside) return false;
			else return super.onTouchEvent(event);
		}

		@Override
		protected void doActionDown(int x, int y)
		{
			super.doActionDown(x, y);
			// Buttons ignore presses while the award animation is running (state 1).
			if (animAward != null && animAward.getState() == 1) return;
			
			// A disabled general button (state 2) gets no press, so it never shows a pressed look.
			if (btnDianJiang != null && btnDianJiang.getState() != 2)
				doActionDown(btnDianJiang, x, y);
			doActionDown(btnDianJiangOk, x, y);
			doActionDown(btnHappyGold, x, y);
			try {
				btnHappyBean.doActionDown(x, y);
				btnBack.doActionDown(x, y);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			
		}
		
		@Override
		protected void doActionMove(int x, int y) {
			if (animAward != null && animAward.getState() == 1) return;
			
			super.doActionMove(x, y);
			
			if (btnDianJiang != null && btnDianJiang.getState() != 2)
				doActionMove(btnDianJiang, x, y);
			doActionMove(btnDianJiangOk, x, y);
		}

		/**
		 * The branches are checked in order, so an unclaimed reward from before today's reset time
		 * wins over every open-flag state. The result sets both the button action and the text
		 * drawn under the button.
		 */
		void checkStartBtnState() {
			try {
				startMsg = "";
				showMsg = "";
				Date edgeTime = new Date();
				// edgeTime is today's date with the configured reset time of day, in the default
				// zone, taken from the device clock.
				edgeTime.setHours(Happy1v1Config.resetTime.getHours());
				edgeTime.setMinutes(Happy1v1Config.resetTime.getMinutes());
				edgeTime.setSeconds(Happy1v1Config.resetTime.getSeconds());
				GraphicsUtil.pt(String.format("happy1v1 1stSignUpDate=%s edgeTime=%s 1st.before(edge)=%b",
						df.format(firstSignUpDate), df.format(edgeTime), firstSignUpDate.before(edgeTime)));
				// An earlier sign-up that reached minAwardWins before today's reset still has a
				// reward waiting, unless turnStatus is 2.
				if (firstSignUpDate.before(edgeTime) && turnStatus != 2
						&& turnWinTimes >= Happy1v1Config.minAwardWins) {
					startBtnState = ST_1;
					startMsg = "点击开战获得未领取的奖励";
					showMsg = "点击开战获得未领取的奖励";
				}
				else if (openFlag == 2) {
					// openFlag 2 (on break) and 1 (opening later) only show a tip when tapped; no
					// request is sent.
					startBtnState = ST_2;
					startMsg = "欢乐1V1休赛中";
					showMsg = "欢乐1V1休赛中";
				}
				else if(openFlag == 1)
				{
					startBtnState = ST_3;
					Date expectDt = new Date(System.currentTimeMillis() + Happy1v1Dlg.openCntDown * 1000);
					SimpleDateFormat df = new SimpleDateFormat("HH:mm");
					startMsg = "距下个开放时间还有：";
					showMsg = "比赛未开始，请留意通关指南中比赛开放时间";
				}
				// 开放中且未报名
				else if (openFlag == 0 && turnStatus != 1) {
					if (bCanFreeSignUp) {
						startBtnState = ST_4;
						startMsg = "免费报名参与比赛";
						showMsg = "";
					}
					else {
						startBtnState = ST_5;
						startMsg = "报名：" + Happy1v1Config.signUpGoodsCnt + "欢乐豆";
						showMsg = "";
					}
				}
				// 报过名
				else if (openFlag == 0 && turnStatus == 1 && turnAlive == false) {
					// Dead in an active turn: revive while revives remain. Otherwise restart if
					// the wins earn nothing, or claim the reward if they do.
					if (turnReviveTimes < Happy1v1Config.reviveMaxCnt) {
						startBtnState = ST_6;
						startMsg = "复活并开战：" + reviveCost + "欢乐豆";
					}
					else {
						if (Happy1v1Config.getAwardOfWins(turnWinTimes) <= 0) {
							startBtnState = ST_6_5;
							startMsg = "不能继续复活，点击重新开始";
						}
						else {
							startBtnState = ST_7;
							startMsg = "不能继续复活，请领取奖励";
						}
					}
				}
				// 报过名
				else if (openFlag == 0 && turnStatus == 1 && turnAlive == true) {
					// A win count up to the available maximum can keep fighting; past it, the only
					// action left is to claim.
					if (turnWinTimes <= Happy1v1Config.getMaxWinsAvailable()) {
						startBtnState = ST_8;
						startMsg = "继续开始战斗吧！";
					}
					else {
						startBtnState = ST_9;
						startMsg = "你已到达巅峰，去领奖吧！";
					}
				}
				else {
					// Any other combination, such as an unknown openFlag, gives -1, which matches
					// no case in doActionUp and disables ring rotation.
					startBtnState = -1;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void doActionUp(int x, int y)
		{
			// While the award animation plays, every release is ignored, including the back
			// button.
			if (animAward != null && animAward.getState() == 1) return;
			
			super.doActionUp(x, y);
			DianJiang dianjiang = DianJiang.getInstance();
			boolean flag = false;
			// A tap on the greyed general button returns at once, which also skips the start,
			// bean, hint and back checks for that release.
			if (!dianjiang.hasDianjiang()) {
				flag = isInside(btnDianJiang, x, y);
				if(flag) {
					if (btnDianJiang.getState() == 2) return;
					btnDianJiang.setState(0);
					DianJiang.getInstance().showDialog();
				}
			}
			// hasDianjiang is read again because the branch above may have opened the picker; a
			// tap on the confirmed button clears the selection.
			if (dianjiang.hasDianjiang()) {
				flag = isInside(btnDianJiangOk, x, y);
				if(flag)
				{
					btnDianJiangOk.setState(0);
					btnDianJiang.setState(0);
					DianJiang.getInstance().setDianjiangState(false);
				}
			}
			flag = isInside(btnHappyGold, x, y);
			if(flag) {
				if (exchangeGoldticket == null) exchangeGoldticket = new ExchangeGoldTicket(getContext());
				exchangeGoldticket.showDialog();
			}
			try {
				// ST_4 and ST_8 send operation 0 at once. Paid actions first compare the bean
				// count with the cost and open either the payment prompt or the buy-beans prompt.
				if (UI_Spell.insideRect(x, y, startX, startY, startW, startH)) {
					switch(startBtnState) {
					case ST_1:
						vpGetReward.showDialog("您有未领取的奖励，点击确定领取");
						break;
					case ST_2:
					case ST_3:
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip
						(showMsg, 1);
						break;
					case ST_4:
						send_CLIENT_SS_HAPPY1V1_SIGNUP_REQ(0, 0);
						break;
					case ST_5:
						// The local bean count is only pre-checked here; the server's sign-up
						// reply carries the final result.
						if (MainActivity.happyBeanCnt >= Happy1v1Config.signUpGoodsCnt) {
							vpSignUp.showDialog("是否确定支付" + Happy1v1Config.signUpGoodsCnt + "欢乐豆报名参赛");
						}
						else {
							vpOpenBuyHB.showDialog("您的欢乐豆不足，是否前往购买");
						}
						break;
					case ST_6:
						if (MainActivity.happyBeanCnt >= reviveCost) {
							vpRevive.showDialog("是否确定支付" + reviveCost + "欢乐豆复活并继续开战");
						}
						else {
							vpOpenBuyHB.showDialog("您的欢乐豆不足，是否前往购买");
						}
						break;
					// Starting over reuses the paid sign-up prompt without checking the bean
					// balance first.
					case ST_6_5:
						vpSignUp.showDialog("是否花费" + Happy1v1Config.signUpGoodsCnt + "欢乐豆重新报名并战斗");
						break;
					// Both route through vpGetReward, so if getAwardOfWins returns 0 the confirm
					// signs up again instead of claiming.
					case ST_7:
					case ST_9:
						vpGetReward.showDialog("您有未领取的奖励，点击确定领取");
						break;
					case ST_8:
						send_CLIENT_SS_HAPPY1V1_SIGNUP_REQ(0, 0);
						break;
					}
				}
				/** 购买欢乐豆 */
				if (btnHappyBean != null && btnHappyBean.isInside(x, y)) {
					btnHappyBean.setState(0);
					HappyBeanBuyDlg.getInstance(getContext()).showDialog();
				}
				/** 点击问号 */
				if (btnHint != null && btnHint.isInside(x, y)) {
					btnHint.setState(0);
					// 记录当前指南内容的MD5，之后不再闪烁提示
					String currentMd5 = MainActivity.mSwitchView.mDealLogicFrame.genHappyGuid();
					ConfigAbout.WriteConfig("happyGuideTextCompare", currentMd5);
					// Clearing the flag stops paint from drawing the red and yellow dots; the
					// blink tween itself is only killed by clean.
					DealLogicFrame.happyGuideNeedFlicker = false;
					MainActivity.mSwitchView.mDealLogicFrame.showHappyGuide();
				}
				if (btnBack != null && btnBack.isInside(x, y))
				{
					btnBack.setState(0);
					Happy1v1Dlg.this.closeDialog();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
