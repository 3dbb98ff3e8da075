/*
 * Shows a match ranking screen with a left panel listing ranked players from
 * MainActivity.mMatchTop10 and a right panel with the player's own record, the match start time
 * and the games left today, all over canvas-drawn backgrounds with five ButtonFrame buttons. The
 * constructor builds the Android child views, and init then sends two MatchUtil requests, loads
 * bitmaps, computes panel sizes from the game dimensions, and places the layouts and buttons.
 * updateView applies a match id and start flag from the parsed match config, while mHandler
 * rebuilds the rank list or the personal stats when a message arrives. Touches are handled in two
 * steps: doActionDown forwards presses to every button, and doActionUp acts on the first button
 * containing the release point. init must run before paint, touch handling or setTop10, because
 * the buttons, bitmaps and panel sizes are only created there.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.dialog.SimpleInputDialgo;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.match.cfg.Match;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;
import com.bf.sgs.match.cfg.MatchRankItem;
import com.bf.sgs.GraphicsUtil;

public class MatchRankView extends BaseView {
	/**
	 * Message codes for mHandler: HANDLE_RANKS rebuilds the ranked list and HANDLE_MY_SCORE
	 * refreshes the personal stats and games-left count.
	 */
	public static final byte HANDLE_RANKS = 1;
	public static final byte HANDLE_MY_SCORE = 2;
	public Handler mHandler;
	
	public NextGameDlg mNextGameDlg;
	public MatchSignUpDlg mSignUpDlg;
	Bitmap mBmTtlHalo;
	Paint mPaint;
	Bitmap mBmInnerBgTop10;
	Bitmap mBmInnerBgInfo;
	Bitmap mBmBg;

	ButtonFrame mBtnBack;
	ButtonFrame mBtnDetail;
	ButtonFrame mBtnAppeal;
	ButtonFrame mBtnStart;
	ButtonFrame mBtnCancel;
	
	LinearLayout mLoTop10;
	LinearLayout mLoRight;
	
	ScrollView mSclMyInfo;
	TextView mTxtMyinfo;

	TextView mTxtGameDate;
	TextView mTxtGameTime;
	TextView mTxtGameLeft;
	TextView txtLeftGameHeader;
	
	LinearLayout mLoProgress;
	boolean mCanStartGame;
	int mMatchId;
	/**
	 * SPAN is the gap in pixels between the screen edges and the two panels, and between the
	 * panels themselves.
	 */
	static byte SPAN = 8;
	/**
	 * PADDING_L insets the rank list inside the left panel, and PADDING_R insets the info column
	 * inside the right panel.
	 */
	static byte PADDING_L = 12;
	static byte PADDING_R = 8;

	/**
	 * Panel sizes are computed in init from MainActivity.nGameWidth/nGameHeight. They are static,
	 * so every instance shares the last computed values.
	 */
	static int s_LeftTop10W;
	static int s_LeftTop10H;
	static int s_RightInfoW;
	static int s_RightInfoH;

	final int CLR_INFO = 0xFFC9C95B;
	final int CLR_GAME_DATE = 0xFF878D6B;
	final int CLR_GAME_TIME = 0xFFFFFFFF;
	final int CLR_GAME_LEFT = 0xFF00FF00;
	final int CLR_TOP3_BG = 0xFF500C09;
	final int CLR_TOP3_TXT = 0xFFFFE400;
	final int CLR_HEADER_TXT = 0xFF8B8B71;
	final int CLR_HEADER_BG = 0xAA8B8B71;
	/**
	 * Drawn centred on the title halo by paint; updateView replaces it with the configured name or
	 * a fallback built from the id.
	 */
	String mMatchName = "";
	public MatchRankView(Context context) {
		super(context);
		// The callback returns false, so the Handler's own handleMessage still runs after it, as
		// Android defines for Handler.Callback.
		mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLE_MY_SCORE:
					setMyInfo();
					break;
				case HANDLE_RANKS:
					setTop10();
					break;
				default:
					break;
				}
				return false;
			}
		});
		addToLayout(this);
		
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextSize(GraphicsUtil.getDefaultFontSizeNormal());

		mNextGameDlg = new NextGameDlg(context);
		mSignUpDlg = new MatchSignUpDlg(context);
		
		mLoTop10 = new LinearLayout(context);
		mLoTop10.setOrientation( LinearLayout.VERTICAL);
		
		mLoRight = new LinearLayout(context);
		mLoRight.setOrientation( LinearLayout.VERTICAL);
		mLoRight.setPadding(10, 10, 10, 10);

		// A horizontal gradient that is transparent at both ends and dark in the middle. This one
		// drawable is shared as the background of the section headers.
		GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {0x11000000, 0xFF000000, 0x11000000});
		
		TextView txtInfo = new TextView(context);
		txtInfo.setText("我的战绩");
		txtInfo.setTextColor(CLR_HEADER_TXT);
		txtInfo.setBackgroundDrawable(bgDrawable);
		txtInfo.setGravity(Gravity.CENTER);
		mLoRight.addView(txtInfo);
		
		mSclMyInfo = new ScrollView(context);
		mTxtMyinfo = new TextView(context);
		mTxtMyinfo.setTextColor(CLR_INFO);
		mTxtMyinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
		mSclMyInfo.addView(mTxtMyinfo);
		mLoRight.addView(mSclMyInfo);

		// This view is given colour and text but is not added to mLoRight here.
		mTxtGameDate = new TextView(context);
		mTxtGameDate.setTextColor(CLR_GAME_DATE);

		TextView txtTime = new TextView(context);
		txtTime.setText("开赛时间");
		txtTime.setTextColor(CLR_HEADER_TXT);
		txtTime.setBackgroundDrawable(bgDrawable);
		txtTime.setGravity(Gravity.CENTER);
		mLoRight.addView(txtTime);

		mTxtGameTime = new TextView(context);
		mTxtGameTime.setTextColor(CLR_GAME_TIME);
		mTxtGameTime.setGravity(Gravity.CENTER);
		mTxtGameTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
		mLoRight.addView(mTxtGameTime);

		txtLeftGameHeader = new TextView(context);
		txtLeftGameHeader.setTextColor(CLR_GAME_TIME);
		txtLeftGameHeader.setText("今天剩余场次:");
		txtLeftGameHeader.setGravity(Gravity.CENTER);
		txtLeftGameHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
		mLoRight.addView(txtLeftGameHeader);

		mTxtGameLeft = new TextView(context);
		mTxtGameLeft.setTextColor(CLR_GAME_LEFT);
		mTxtGameLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
		mTxtGameLeft.setGravity(Gravity.CENTER);
		mTxtGameLeft.setPadding(0, 0, 0, 0);
		mLoRight.addView(mTxtGameLeft);

		// Only the child layouts are attached here. Their position and size are set later by
		// modifyView in init, once panel sizes are known.
		addToLayout(mLoTop10);
		addToLayout(mLoRight);
	}

	/**
	 * Stores the match id and start flag, then looks the id up in MatchCfgParser_sax's list. The
	 * first non-null entry with a matching mId wins, and a null list or no match leaves match
	 * null.
	 */
	public void updateView(int matchId, boolean canStartGame) {
		try {
			mMatchId = matchId;
			mCanStartGame = canStartGame;
			Match match = null;
			if (MatchCfgParser_sax.getMatchList() != null) {
				for (Match m : MatchCfgParser_sax.getMatchList()) {
					if (m != null && m.mId == matchId) {
						match = m;
						break;
					}
				}
			}
			
			if (match != null) {
				// The caller's flag can only be raised here, never lowered: being inside both the
				// game date and game time forces it true, otherwise the passed value stands.
				if (match.isInGameDate() && match.isInGameTime()) {
					mCanStartGame = true;
				}
				mMatchName = match.mName;
			} else {
				// With no config entry found, the title falls back to a prefix plus the numeric
				// id, and the time fields below are cleared.
				mMatchName = "比赛" + mMatchId;
			}
			if (mTxtGameDate != null) {
				if (match == null) {
					mTxtGameDate.setText("");
				} else {
					mTxtGameDate.setText(match.getGameDate());
				}
			}
			if (mTxtGameTime != null) {
				if (match == null) {
					mTxtGameTime.setText("");
				} else {
					mTxtGameTime.setText(match.getGameTime());
				}
			}
			
			if (match != null) {
				// Games left today equals the daily maximum minus today's count. For example, a
				// maximum of 5 with mTodayGameCnt 3 shows 2. Without a score yet, the full maximum
				// is shown.
				int restMatchCnt = match.getMaxMatchCntPerDay();
				if (MainActivity.mMyScore != null) {
					restMatchCnt = match.getMaxMatchCntPerDay() - MainActivity.mMyScore.mTodayGameCnt;
				}
				mTxtGameLeft.setText(""+restMatchCnt);
			}
			
			// mBtnStart is null until init runs, so a call made before init leaves the button
			// state to be set in init from mCanStartGame.
			if (mBtnStart != null) {
				// State 0 is used when starting is allowed and state 2 otherwise. doActionUp and
				// init use the same mapping.
				mBtnStart.setState(mCanStartGame ? 0 : 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds the whole left panel from MainActivity.mMatchTop10: a header row, then a scrollable
	 * column with one row per entry. The early return leaves the old content in place when either
	 * the layout or the data is missing.
	 */
	void setTop10() {
		try {
			if (mLoTop10 == null || MainActivity.mMatchTop10 == null) return; 
			// Clearing first means each HANDLE_RANKS message replaces the list instead of
			// appending a second copy.
			mLoTop10.removeAllViews();
			// Column widths come from s_LeftTop10W, which is set in init, so this must run after
			// init. For example, nGameWidth 800 gives s_LeftTop10W (800-24)*4/5 = 620, so width is
			// 580. The rank column is then 58 and each of the other three is 174, adding back to
			// 580.
			int width = s_LeftTop10W - 40;
			TextView headerTxtRank = new TextView(getContext());
			TextView headerTxtNick = new TextView(getContext());
			TextView headerTxtTotal = new TextView(getContext());
			TextView headerTxtExtra = new TextView(getContext());
			headerTxtRank.setText("排名");
			headerTxtNick.setText("昵称");
			headerTxtTotal.setText("总得分");
			headerTxtExtra.setText("额外得分");
			headerTxtRank.setTextColor(0xFFBDB589);
			headerTxtNick.setTextColor(0xFFBDB589);
			headerTxtTotal.setTextColor(0xFFBDB589);
			headerTxtExtra.setTextColor(0xFFBDB589);
			headerTxtRank.setGravity(Gravity.CENTER_HORIZONTAL);
			headerTxtNick.setGravity(Gravity.CENTER_HORIZONTAL);
			headerTxtTotal.setGravity(Gravity.CENTER_HORIZONTAL);
			headerTxtExtra.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout loHeader = new LinearLayout(getContext());
			LinearLayout.LayoutParams pmRankH = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams pmNickH = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams pmTotalH = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams pmExH = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			pmRankH.width = width / 10;
			int x = width * 3 / 10;
			pmExH.width = x;
			pmTotalH.width = x;
			pmNickH.width = x;
			loHeader.addView(headerTxtRank, pmRankH);
			loHeader.addView(headerTxtNick, pmNickH);
			loHeader.addView(headerTxtTotal, pmTotalH);
			loHeader.addView(headerTxtExtra, pmExH);
			mLoTop10.addView(loHeader);
			ScrollView mSclTop10 = new ScrollView(getContext());
			
			LinearLayout lo = new LinearLayout(getContext());
			lo.setOrientation(LinearLayout.VERTICAL);
			Bitmap rankImg = null;
			// Rank numbers are derived from the list position (i + 1), not from the item, so the
			// list must already be sorted by rank.
			for (int i = 0; i < MainActivity.mMatchTop10.size(); ++i) {
				MatchRankItem r = MainActivity.mMatchTop10.get(i);
				LinearLayout inLo = new LinearLayout(getContext());
				
				inLo.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout.LayoutParams pmRank = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams pmNick = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams pmTotal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams pmEx = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				pmRank.width = width / 10;
				int w = width * 3 / 10;
				pmEx.width = w;
				pmTotal.width = w;
				pmNick.width = w;
				
				
				// The first three rows get a rank image and a dark red background instead of a
				// number, with per-rank nickname backgrounds and yellow text below.
				if (i < 3) {
					rankImg = createImage("/match/rank" + (i + 1) + ".png", MainActivity.isScaled);
					inLo.setBackgroundColor(CLR_TOP3_BG);
					ImageView rank = new ImageView(getContext());
					rank.setImageBitmap(rankImg);
					rank.setMinimumWidth(40);
					inLo.addView(rank, pmRank);
				} else {
					inLo.setBackgroundColor(0xAA000000);
					TextView rank = new TextView(getContext());
					rank.setTextColor(0xFFD2D2D2);
					rank.setText("" + (i + 1));
					rank.setMinimumWidth(40);
					rank.setGravity(Gravity.CENTER_HORIZONTAL);
					inLo.addView(rank, pmRank);
				}
				
				TextView nick = new TextView(getContext());
				nick.setText(r.mNick);
				nick.setGravity(Gravity.CENTER_HORIZONTAL);
				if (i < 3) {
					Bitmap nickbg = createImage("/match/nickbg" + (i + 1) + ".png", MainActivity.isScaled);
					nick.setBackgroundDrawable(new BitmapDrawable(nickbg));
				}
				
				TextView total = new TextView(getContext());
				total.setGravity(Gravity.CENTER_HORIZONTAL);
				total.setText(""+r.mScore);
				TextView ex = new TextView(getContext());
				ex.setGravity(Gravity.CENTER_HORIZONTAL);
				ex.setText(""+r.mExScore);
				
				if (i < 3) {
					nick.setTextColor(CLR_TOP3_TXT);
					total.setTextColor(CLR_TOP3_TXT);
					ex.setTextColor(CLR_TOP3_TXT);
				} else {
					nick.setTextColor(0xFFD2D2D2);
					total.setTextColor(0xFFD2D2D2);
					ex.setTextColor(0xFFD2D2D2);
				}
				
				inLo.addView(nick, pmNick);
				inLo.addView(total, pmTotal);
				inLo.addView(ex, pmEx);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// Each row is inset by PADDING_L horizontally and by half of it vertically, so 12
				// and 6 pixels.
				params.setMargins(PADDING_L, PADDING_L / 2, PADDING_L, PADDING_L / 2);
				lo.addView(inLo, params);
				
				// separator line below the top three
				if (i == 2) {
					LinearLayout.LayoutParams pmLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					ImageView imgLine = new ImageView(getContext());
					Bitmap bm = Bitmap.createBitmap(width, 2, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bm);
					
					GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {0x229B945A, 0xFF9B945A, 0x229B945A});
					
					bgDrawable.setBounds(0, 0, width, 2);
					bgDrawable.draw(canvas);
					imgLine.setImageBitmap(bm);
					lo.addView(imgLine, pmLine);
				}
			}
			
			mSclTop10.addView(lo);
			
			mLoTop10.addView(mSclTop10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Formats the personal record from MainActivity.mMyScore into the scrolling text, then
	 * recomputes the games-left count for mMatchId the same way updateView does.
	 */
	void setMyInfo() {
		try {
			// No score received yet means nothing is shown or changed, including the games-left
			// field.
			if (mTxtMyinfo == null || MainActivity.mMyScore == null) return;
			String txt = String.format("战绩：%d胜%d负\n总积分：%d\n附加分：%d\n已赛场次：%d\n逃跑场次：%d\n我的排名：%d",
					MainActivity.mMyScore.mWin, MainActivity.mMyScore.mLose,
					MainActivity.mMyScore.mScore, MainActivity.mMyScore.mExScore,
					MainActivity.mMyScore.mTodayGameCnt, MainActivity.mMyScore.mRun, MainActivity.mMyScore.mRank);
			mTxtMyinfo.setText(txt);
			
			Match match = null;
			if (MatchCfgParser_sax.getMatchList() != null) {
				for (Match m : MatchCfgParser_sax.getMatchList()) {
					if (m != null && m.mId == mMatchId) {
						match = m;
						break;
					}
				}
			}
			
			if (match != null) {
				int restMatchCntTotal = match.getMaxMatchCntTotal();
				int restMatchCnt = match.getMaxMatchCntPerDay();
				if (MainActivity.mMyScore != null) {
					restMatchCnt -= MainActivity.mMyScore.mTodayGameCnt;
					int restMatchCntLeft = restMatchCntTotal - MainActivity.mMyScore.mWin - MainActivity.mMyScore.mLose; 
				}
				mTxtGameLeft.setText(""+Math.min(restMatchCnt, restMatchCnt));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the screen's setup. It requests the match list and the player's match info, creates all
	 * bitmaps and buttons, sizes the panels, and fills both panels from whatever data is already
	 * held.
	 */
	@Override
	public void init() {
		try {
			MatchUtil.send_CLIENT_CMPT_INFO_LIST_REQ();
			MatchUtil.send_CLIENT_PLAYER_CMPT_INFO_REQ();

			// The progress row is built only once, so later init calls do not add another copy to
			// mLoRight.
			if (mLoProgress == null) {
				mLoProgress = new LinearLayout(getContext());
				mLoProgress.setOrientation(LinearLayout.HORIZONTAL);
				mLoProgress.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				
				AnimationDrawable mProgress = new AnimationDrawable();
				mProgress.setOneShot(false);
				// Loads up to six loading frames at 200 ms each. The first frame that fails to
				// load stops the loop, keeping the frames loaded so far.
				for (int i = 0; i < 6; ++i) {
					try {
						Bitmap bm = createImage("/common_dialog/dialog_loading_0" + i + ".png", MainActivity.isScaled);
						BitmapDrawable bd = new BitmapDrawable(bm);
						mProgress.addFrame(bd, 200);
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
				ImageView imgLoading = new ImageView(getContext());
				imgLoading.setImageDrawable(mProgress);
				mProgress.start();
				TextView txtProgress = new TextView(getContext());
				txtProgress.setTextColor(0xFF52BEBA);
				txtProgress.setText("匹配中...");
				txtProgress.setGravity(Gravity.CENTER_VERTICAL);
				LinearLayout.LayoutParams txtLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				txtLp.gravity = Gravity.CENTER_VERTICAL;
				LinearLayout.LayoutParams txtwh = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) txtLp);
				txtwh.gravity = Gravity.CENTER_VERTICAL;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				ProgressView progressView = new ProgressView(getContext());
				mLoProgress.addView(progressView);
				mLoProgress.addView(txtProgress, txtwh);
				mLoRight.addView(mLoProgress, lp);
			}
			// The progress row starts hidden. INVISIBLE still reserves its space in mLoRight, so
			// showing it later does not shift the other rows.
			showProgressBar(false);
			
			mBmTtlHalo = createImage("/match/ttlhalo.png", MainActivity.isScaled);
			
			mBmBg = createImage("/shop/shop_bg.png", MainActivity.isScaled);
			// The shared background is stretched to the full game size, ignoring aspect ratio.
			mBmBg = Bitmap.createScaledBitmap(mBmBg, MainActivity.nGameWidth, MainActivity.nGameHeight, false);

			mBtnBack = new ButtonFrame(createImage("/match/bk0.png", MainActivity.isScaled),
					createImage("/match/bk1.png", MainActivity.isScaled), null);
			mBtnDetail = new ButtonFrame(createImage("/match/intro0.png", MainActivity.isScaled),
					createImage("/match/intro1.png", MainActivity.isScaled), null);
			mBtnAppeal = new ButtonFrame(createImage("/match/appeal0.png", MainActivity.isScaled),
					createImage("/match/appeal1.png", MainActivity.isScaled), null);
			mBtnStart = new ButtonFrame(createImage("/match/start0.png", MainActivity.isScaled),
					createImage("/match/start1.png", MainActivity.isScaled),
					createImage("/match/start2.png", MainActivity.isScaled));
			mBtnCancel = new ButtonFrame(createImage("/match/cancel0.png", MainActivity.isScaled),
					createImage("/match/cancel1.png", MainActivity.isScaled),
					createImage("/match/cancel2.png", MainActivity.isScaled));
			
			// The width left after three SPAN gaps is split 4:1 between the left and right panels.
			// The left panel leaves room at the bottom for the button row and one extra gap, while
			// the right panel runs one gap lower.
			s_LeftTop10W = (MainActivity.nGameWidth - SPAN * 3) * 4 / 5;
			s_LeftTop10H = MainActivity.nGameHeight - SPAN * 3 - mBtnBack.getHeight();
			
			s_RightInfoW = (MainActivity.nGameWidth - SPAN * 3) / 5;
			s_RightInfoH = MainActivity.nGameHeight - SPAN * 2 - mBtnBack.getHeight();
			
			
			mBmInnerBgTop10 = drawInnerBgEx(s_LeftTop10W, s_LeftTop10H);
			mBmInnerBgInfo = createImage("/match/rightbg.png", MainActivity.isScaled);
			mBmInnerBgInfo = Bitmap.createScaledBitmap(mBmInnerBgInfo, s_RightInfoW, s_RightInfoH, false);

			// Right-panel text scales with the panel width. For example, a 155-pixel panel gives
			// 17-pixel text, and the games-left number is three times that.
			int txtSize = s_RightInfoW / 9;
			mTxtMyinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
			
			mTxtGameTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
			txtLeftGameHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
			
			mTxtGameLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize * 3);
			
			// Back, intro and appeal are centred at the quarter points of the left panel's width
			// and sit SPAN above the bottom edge.
			mBtnBack.setButtonPos(s_LeftTop10W / 4 - mBtnBack.getWidth() / 2, MainActivity.nGameHeight - SPAN - mBtnBack.getHeight());
			mBtnDetail.setButtonPos(s_LeftTop10W *2 / 4 - mBtnDetail.getWidth() / 2, MainActivity.nGameHeight - SPAN - mBtnDetail.getHeight());
			mBtnAppeal.setButtonPos(s_LeftTop10W * 3 / 4 - mBtnAppeal.getWidth() / 2, MainActivity.nGameHeight - SPAN - mBtnAppeal.getHeight());
			// Start and cancel share one spot centred under the right panel. showStartButton makes
			// exactly one of them visible, so they swap in place.
			mBtnStart.setButtonPos(MainActivity.nGameWidth - mBtnStart.getWidth() / 2 - s_RightInfoW / 2 - SPAN, MainActivity.nGameHeight - mBtnStart.getHeight());
			mBtnCancel.setButtonPos(MainActivity.nGameWidth - mBtnCancel.getWidth() / 2 - s_RightInfoW / 2 - SPAN, MainActivity.nGameHeight - mBtnCancel.getHeight());
			
			mBtnStart.setState(mCanStartGame ? 0 : 2);

			showStartButton(true);

			
			// The rank list starts just below the title halo and is inset by PADDING_L on each
			// side. The info column sits right of the left panel, inset by PADDING_R.
			int x = SPAN + PADDING_L;
			int y = mBmTtlHalo.getHeight();
			int w = s_LeftTop10W - PADDING_L * 2;
			int h = s_LeftTop10H - mBmTtlHalo.getHeight() - PADDING_L;
			modifyView(mLoTop10, x, y, w, h);
			
			x = SPAN * 2 + PADDING_R + s_LeftTop10W;
			y = SPAN + PADDING_R;
			w = s_RightInfoW - PADDING_R * 2;
			h = s_RightInfoH - PADDING_R * 2;
			modifyView(mLoRight, x, y, w, h);
			// Fills both panels now in case the data arrived before this view was set up. Later
			// replies are applied through mHandler.
			setMyInfo();
			setTop10();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a w by h background from three strips scaled to width w: the top is drawn at y 0, the
	 * bottom is aligned to the lower edge, and the middle strip is repeated between them. It
	 * returns null when either size is not positive, and a partly drawn bitmap if loading fails.
	 */
	public Bitmap drawInnerBgEx(int w, int h) {
		Bitmap bg = null;
		if (w > 0 && h > 0) {
			bg = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			try {
				Canvas canvas = new Canvas(bg);
				Bitmap bmTop, bmMid, bmBtm;
				
				bmTop = createImage("/match/bgTop.png", MainActivity.isScaled);
				bmMid = createImage("/match/bgMid.png", MainActivity.isScaled);
				bmBtm = createImage("/match/bgBtm.png", MainActivity.isScaled);
				

				bmTop = Bitmap.createScaledBitmap(bmTop, w, bmTop.getHeight(), false);
				bmMid = Bitmap.createScaledBitmap(bmMid, w, bmMid.getHeight(), false);
				bmBtm = Bitmap.createScaledBitmap(bmBtm, w, bmBtm.getHeight(), false);
				
				canvas.drawBitmap(bmTop, 0, 0, null);
				canvas.drawBitmap(bmBtm, 0, h - bmBtm.getHeight(), null);
				
				// tile the middle piece, scaling the last partial tile
				int midBmH = bmMid.getHeight();
				// Worked example: with h 300, a 40-pixel top and a 50-pixel middle, midH is 210,
				// giving 4 whole tiles and 10 pixels left over. The tiles are drawn at y 50, 100,
				// 150 and 200, because drawing begins at the middle strip's height. A 10-pixel
				// squashed copy of the strip then goes at y 250.
				int midH = h - bmTop.getHeight() - midBmH;
				if (midH > 0) {
					int cnt = midH / midBmH;
					int mod = midH % midBmH;
					midH = midBmH;
					for (int i = 0; i < cnt; ++i ) {
						canvas.drawBitmap(bmMid, 0, midH, null);
						midH += midBmH;
					}
					if (mod > 0) {
						Bitmap bmTmp = Bitmap.createScaledBitmap(bmMid, w, mod, false);
						canvas.drawBitmap(bmTmp, 0, midH, null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
		return bg;
	}
	
	@Override
	public void clean() {
		try {
			if (mBmTtlHalo != null) {
				mBmTtlHalo.recycle();
				mBmTtlHalo = null;
			}
			
			if (mBmInnerBgTop10 != null) {
				mBmInnerBgTop10.recycle();
				mBmInnerBgTop10 = null;
			}
			if (mBmInnerBgInfo != null) {
				mBmInnerBgInfo.recycle();
				mBmInnerBgInfo = null;
			}
			
			if (mBmBg != null) {
				mBmBg.recycle();
				mBmBg = null;
			}

			if (mBtnBack != null) {
				mBtnBack.clean();
				mBtnBack = null;
			}
			if (mBtnDetail != null) {
				mBtnDetail.clean();
				mBtnDetail = null;
			}
			if (mBtnAppeal != null) {
				mBtnAppeal.clean();
				mBtnAppeal = null;
			}
			if (mBtnStart != null) {
				mBtnStart.clean();
				mBtnStart = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void paint(Canvas canvas) {
		try {
			canvas.drawBitmap(mBmBg, 0, 0, null);
			//绘制背景
			canvas.drawBitmap(mBmInnerBgTop10, SPAN, SPAN, null);
			canvas.drawBitmap(mBmInnerBgInfo, SPAN * 2 + s_LeftTop10W, SPAN, null);
			
			canvas.drawBitmap(mBmTtlHalo, SPAN + (s_LeftTop10W - mBmTtlHalo.getWidth()) / 2, SPAN, null);
			//绘制标题
			mPaint.setColor(0xFFFFEA00);
			Paint.FontMetrics m = mPaint.getFontMetrics();
			int fontH = (int)(m.descent - m.ascent);
			// The match name is centred horizontally over the left panel. Its baseline is placed
			// so the text's ascent-to-descent box is centred vertically in the halo; ascent is
			// negative, so subtracting it moves the baseline down.
			canvas.drawText(mMatchName, SPAN + (s_LeftTop10W - mPaint.measureText(mMatchName)) / 2.0f, SPAN + (mBmTtlHalo.getHeight() - fontH) / 2 - m.ascent, mPaint);
			
			GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {0x229B945A, 0xFF9B945A, 0x229B945A});
			// A 2-pixel gold rule at three quarters of the halo height, inset by PADDING_L on both
			// sides of the left panel.
			bgDrawable.setBounds(SPAN + PADDING_L, SPAN + mBmTtlHalo.getHeight() * 3 / 4,
					SPAN + s_LeftTop10W - PADDING_L, SPAN + mBmTtlHalo.getHeight() * 3 / 4 + 2);
			bgDrawable.draw(canvas);
			mBtnBack.onPaint(canvas);
			mBtnDetail.onPaint(canvas);
			mBtnAppeal.onPaint(canvas);
			mBtnStart.onPaint(canvas);
			mBtnCancel.onPaint(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void showProgressBar(boolean visible) {
		if (mLoProgress != null) {
			mLoProgress.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}
	/**
	 * true shows start and hides cancel, false does the reverse, so only one of the pair is ever
	 * set visible here.
	 */
	public void showStartButton(boolean visible) {
		if (mBtnStart != null) {
			mBtnStart.setVisible(visible);
		}
		if (mBtnCancel != null) {
			mBtnCancel.setVisible(!visible);
		}
	}
	
	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		mBtnBack.doActionDown(x, y);
		mBtnDetail.doActionDown(x, y);
		mBtnAppeal.doActionDown(x, y);
		mBtnStart.doActionDown(x, y);
		mBtnCancel.doActionDown(x, y);
	}
	
	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
	}
	
	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		if (mBtnBack.isInside(x, y)) {
			mBtnBack.setState(0);
			MatchUtil.send_CLIENT_CMPT_LEAVE_REQ(mMatchId);
			MainActivity.mSwitchView.showLobbyScreen();
		} else if (mBtnDetail.isInside(x, y)) {
			mBtnDetail.setState(0);
			mSignUpDlg.showMatchDlg(mMatchId);
		} else if (mBtnAppeal.isInside(x, y)) {
			mBtnAppeal.setState(0);
			SimpleInputDialgo dialog = new SimpleInputDialgo(getContext());
			dialog.showDialog(6, "");
		} else if (mBtnStart.isInside(x, y)) {
			// While starting is not allowed, a tap just keeps the button in state 2 and sends
			// nothing.
			if (!mCanStartGame) {
				mBtnStart.setState(2);
				return;
			}
			mBtnStart.setState(0);
			// After the enter request is sent, the start button is swapped for cancel. A cancel
			// tap sends a leave request and swaps back.
			MatchUtil.send_CLIENT_CMPT_ENTER_REQ(mMatchId, 0);
			showStartButton(false);
		} else if (mBtnCancel.isInside(x, y)) {
			mBtnCancel.setState(0);
			MatchUtil.send_CLIENT_CMPT_LEAVE_REQ(mMatchId);
			showStartButton(true);
		}
	}
}
