/*
 * Shows the player's match rewards as a scrolling vertical list inside a bordered dialog
 * background, with one row for each non-null entry of MatchReward.mMatchRwds. init loads the
 * shared bitmaps and works out the list area from the border and title sizes before it builds any
 * rows. updateRewards rebuilds the rows from that static list on demand. Each RewardView row looks
 * up its prize in the parsed configuration and wraps the prize text beside an icon, then draws
 * either a receive button or a received mark. Releasing a pressed button either opens the
 * real-reward form or sends a fetch request and rebuilds the list.
 */
package com.bf.sgs.match.cfg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.dialog.DialogBg;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.MatchUtil;

import java.util.ArrayList;

class AcceptRewardView extends DialogBg {
    static int WIDTH = 800, HEIGHT = 480;
    /**
     * Size of the scrolling list area; init sets it, and updateRewards reads it as each row's
     * starting width.
     */
    static int LIST_WIDTH, LIST_HEIGHT;
    int mMatchId;
	Bitmap titleImg;
	Bitmap recivedImg;
	Bitmap rwdIcon;
	Bitmap propBg;
	/**
	 * Created on the first release over a row whose reward has a real part, then reused by every
	 * row of this view.
	 */
	RealRewardUploadInfo realRwdDlg;
	
	static {
		// Replaces the 800x480 defaults once, when the class loads, with the game size minus 80
		// across and 60 down, so every view built afterwards uses these sizes.
		WIDTH = MainActivity.nGameWidth - 80;
		HEIGHT = MainActivity.nGameHeight - 60;
	}
	/**
	 * Nests the reward list in a ScrollView inside mLoOut; no sizes are set here, because init
	 * later places mLoOut below the title.
	 */
	public AcceptRewardView(Context context, Window win) {
		super(context, WIDTH, HEIGHT, true, win);
		mLoOut = new LinearLayout(context);
		ScrollView sclView = new ScrollView(context);
		mLoOfRewardList = new LinearLayout(context);
		mLoOut.setOrientation(LinearLayout.VERTICAL);
		mLoOfRewardList.setOrientation(LinearLayout.VERTICAL);
		sclView.addView(mLoOfRewardList);
		mLoOut.addView(sclView);
		addToLayout(mLoOut);
	}
	
	/**
	 * Rows read this when a button is released, so it must be set before the user can press a row;
	 * AcceptRewardDlg.showDlg sets it before showing.
	 */
	void setMatchId(int matchId) {
	    mMatchId = matchId;
	}
	 
     LinearLayout mLoOut;
     LinearLayout mLoOfRewardList;

	@Override
	public void init() {
		super.init();
		try {
			titleImg = createImage("/quest/quest_title.png",
					MainActivity.isScaled);
			recivedImg = createImage("/quest/quest_received.png",
					MainActivity.isScaled);
			rwdIcon = createImage("/shop/8001.png",MainActivity.isScaled);
			propBg = createImage("/package/package_prop_bg.png",MainActivity.isScaled);
			// Must be set before updateRewards below, because rows take LIST_WIDTH when they are
			// built; for example, WIDTH 720 with a border of 20 gives a list 680 wide.
			LIST_WIDTH = WIDTH - 2 * getBorderW();
			// The title band covers the top and one border height covers the bottom, matching the
			// list's placement at getTitleH().
			LIST_HEIGHT = HEIGHT - getBorderH() - getTitleH();
			modifyView(mLoOut, getBorderW(), getTitleH(), LIST_WIDTH,
					LIST_HEIGHT);
			updateRewards();
		} catch (Exception e) {
			// A failed load is only printed, and the bitmaps after it stay null; row drawing then
			// fails inside its own try blocks.
			e.printStackTrace();
		}
	}

	void updateRewards() {
	    try{
            // Removing the old rows detaches them, which lets each one release its button in
            // onDetachedFromWindow.
            mLoOfRewardList.removeAllViews();
            ArrayList<MatchReward> rwdList = MatchReward.mMatchRwds;
            // A null or empty list shows a single text line instead of rows, and null entries are
            // skipped.
            if (rwdList != null && rwdList.size() > 0) {
                for (MatchReward rwd : rwdList) {
                    if (rwd != null) {
                        // Each row gets the list width and this view as its parent; its text and
                        // size are worked out only once it is attached.
                        RewardView view = new RewardView(getContext(), LIST_WIDTH, this);
                        view.mReward = rwd;
                        mLoOfRewardList.addView(view);
                    }
                }
            } else {
                TextView txtV = new TextView(getContext());
                txtV.setText("您暂时还没有任何奖励。");
                mLoOfRewardList.addView(txtV);
            }
        }catch(Exception e) {
	        e.printStackTrace();
        }
	}
	
	@Override
	public void clean() {
		super.clean();
	}

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        try {
            // Shifting by 1 halves the spare space, which centres the title across WIDTH and
            // within the title band.
            drawImage(canvas, titleImg, (WIDTH - titleImg.getWidth()) >> 1,
                    (getTitleH() - titleImg.getHeight()) >> 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	int[] ids1 = new int[] {701,801};
	int[] ids2 = new int[] {
		10001,
		20011,
		30001,
		40001
		};
	int cnt = 0;
	/**
	 * One reward row: the prize icon on the left, wrapped prize text in the middle, and the
	 * receive button or received mark at the right edge.
	 */
	class RewardView extends View {
	    /**
	     * True only when the reward's prize was found in the configuration and the reward state is
	     * 0; it decides both whether the button is drawn and whether touches are handled.
	     */
	    boolean isValid;
	    Paint mPaint;
	    int nWidth;
	    String txtToDraw;
	    ButtonFrame btnRecieve;
	    MatchReward mReward;
	    AcceptRewardView mParent;
	    public RewardView(Context context, int wid, AcceptRewardView parent) {
            super(context);
            mParent = parent;
            nWidth = wid;
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            TextView txt = new TextView(context);
            // The text size comes from a default TextView, so row text matches the platform's
            // standard text size.
            mPaint.setTextSize(txt.getTextSize());
        }
	    
	    @Override
	    protected void onAttachedToWindow() {
	        super.onAttachedToWindow();
	        try {
	            // The button is created on attach and cleaned on detach, so a row removed by
	            // updateRewards holds no button while it is off the window.
	            btnRecieve = new ButtonFrame(createImage("/quest/quest_receive_award_1.png",
                        MainActivity.isScaled),
                        createImage("/quest/quest_receive_award_2.png",
                                MainActivity.isScaled),
                        createImage("/quest/quest_receive_award_3.png",
                                MainActivity.isScaled));
	            
	            // Widens rows that are too narrow for the button plus two icon widths; with a
	            // 100-wide button and an 80-wide icon, any width under 260 becomes 340, leaving
	            // 160 for text.
	            if (nWidth < btnRecieve.getWidth() + 2 * propBg.getWidth()) {
                    nWidth = btnRecieve.getWidth() + 3 * propBg.getWidth();
                }
	            // Must run before the measuring loop because it fills txtToDraw and isValid.
	            getTxtToDraw();

	            btnRecieve.setButtonPos(nWidth - btnRecieve.getWidth(), 0);
                FontMetrics m = mPaint.getFontMetrics();
                int txtx = propBg.getWidth();
                int txty = 0;
                // Text width budget; it must equal the one in onDraw so the measured height
                // matches the lines actually drawn.
                int maxWidth = nWidth  - propBg.getWidth() - btnRecieve.getWidth();
                String temp = txtToDraw == null ? "" : txtToDraw;
                // 计算文字所需高度
                while (temp != null && temp.length() > 0) {
                    // 确定要画到多宽
                     int len = mPaint.breakText(temp, true, maxWidth, null);
                    // 取前面的子串
                    String ss = temp.substring(0, len);
                    // 查找下一个回车
                    int idxReturn = ss.indexOf('\n');
                    // 如果有回车
                    if (idxReturn >= 0 && idxReturn < ss.length()) {
                        // When a newline falls inside the part that fits, the line ends just after
                        // it, so each line break from getTxtToDraw starts a new line.
                        len = idxReturn + 1;
                    }

                    // Each line adds one font line height; this loop mirrors onDraw without
                    // drawing anything.
                    txty += m.descent - m.ascent;

                    temp = temp.substring(len);
                }
                setMinimumWidth(nWidth);
                // The height is the larger of the icon background and the text block, so a short
                // prize text next to a tall icon keeps the icon's height.
                setMinimumHeight(Math.max(propBg.getHeight(), txty));
	        }catch(Exception e) {
	            e.printStackTrace();
	        }
	    }
	    
	    @Override
	    protected void onDetachedFromWindow() {
	        super.onDetachedFromWindow();
	        if (btnRecieve != null) {
	            btnRecieve.clean();
	            btnRecieve = null;
	        }
	    }
	    
	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        // A hidden button (a fetched prize) and state 2 are treated as disabled, so the touch is not consumed.
	        if (btnRecieve == null || !isValid || btnRecieve.getState() == 2) {
	            return false;
	        }
	        int x = (int)event.getX(), y = (int) event.getY();
	        // A down press only hands the point to the button; the reward is acted on only when
	        // the finger is released inside the button.
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {
	            btnRecieve.doActionDown(x, y);
	        }else if (event.getAction() == MotionEvent.ACTION_UP){
	            if (btnRecieve.isInside(x, y)) {
	                btnRecieve.setState(0);
	                // Rewards for which hasRealReward is true go through RealRewardUploadInfo,
	                // which also gets this row's parent; all others are requested directly with
	                // the match and reward ids.
	                if (mReward.hasRealReward()) {
	                    if (realRwdDlg == null) {
	                        realRwdDlg = new RealRewardUploadInfo(getContext());
	                    }
	                    realRwdDlg.showDlg(mMatchId, mReward, mParent);
	                }else{
	                    MatchUtil.send_CLIENT_CMPT_FETCH_REWARD_REQ(mMatchId, mReward.rewardId);
	                    // The list is rebuilt right after the request is sent, from whatever
	                    // MatchReward.mMatchRwds holds at that moment.
	                    updateRewards();
	                }
	            }
	        }
	        // Every other action on an enabled row is consumed, so the row keeps receiving the
	        // rest of the gesture.
	        return true;
	    }
	    
        /**
         * Builds the row text as a name line followed by one "desc x cnt" line per item, chosen by
         * the prize's type. The loop does not stop at a match, so a later prize with the same id
         * can overwrite the text. If no prize matches, the fallback text stays and isValid is left
         * unset.
         */
        void getTxtToDraw() {
            txtToDraw = "No respective reward!";
            ArrayList<Prize> prizeList = MatchCfgParser_sax.getPrizeList();
            if (prizeList != null && mReward != null) {
                for (Prize p : prizeList) {
                    if (p != null && p.getId() == mReward.rewardId) {
                        // State 0 is the only state that leaves the row actionable.
                        isValid = mReward.state == 0;
                        if (p instanceof NormalPrize) {
                            NormalPrize pr = (NormalPrize)p;
                            // A prize with no items keeps the fallback text, the same as for lucky
                            // prizes.
                            if (pr.getItems() != null && pr.getItems().size() > 0) {
                                txtToDraw = pr.getName();
                                for (int i = 0; i < pr.getItems().size(); i++) {
                                	PrizeItem item = pr.getItems().get(i);
                                	String s = item.getDesc() + " x " + item.getCnt();
                                	txtToDraw = txtToDraw + "\n" + s;
                                }
                            }
                        }else if (p instanceof RankPrize) {
                            RankPrize pr = (RankPrize)p;
                            if (pr.getItems() != null && pr.getItems().size() > 0) {
                                for (RankPrizeItem rank : pr.getItems()) {
                                    // Picks the first bracket whose inclusive range holds the
                                    // reward's rank; with brackets 1-1 and 2-5, rank 3 takes the
                                    // second one.
                                    if (mReward.rank >= rank.getRangeDown() && mReward.rank <= rank.getRangeUp()) {
                                        txtToDraw = rank.getName();
                                        if (rank.getItems() != null && rank.getItems().size() > 0) {
                                            for (int i = 0; i < rank.getItems().size();  i++) {
                                            	PrizeItem item = rank.getItems().get(i);
                                            	String s = item.getDesc() + " x " + item.getCnt();
                                            	txtToDraw = txtToDraw + "\n" + s;
                                            }
                                        }
                                        // The search stops at the first matching bracket even if
                                        // that bracket lists no items, in which case only its name
                                        // is shown.
                                        break;
                                    }
                                }
                            }
                        }else if (p instanceof LuckyPrize) {
                            LuckyPrize pr = (LuckyPrize)p;
                            if (pr.getItems() != null && pr.getItems().size() > 0) {
                                txtToDraw = pr.getName();
                                for (int i = 0; i < pr.getItems().size(); i++) {
                                	PrizeItem item = pr.getItems().get(i);
                                	String s = item.getDesc() + " x " + item.getCnt();
                                	txtToDraw = txtToDraw + "\n" + s;
                                }
                            }
                        }else if (p instanceof ChallengePrize) {
                            ChallengePrize pr = (ChallengePrize)p;
                            txtToDraw = pr.getName();
                            // Challenge prizes have no item lines, only the name and a second line
                            // showing rwdPnt as a percentage of the registration fee.
                            txtToDraw = txtToDraw + "\n报名费的" + pr.getRwdPnt() + "%";
                        }else if (p instanceof ScorePrize) {
                            ScorePrize pr = (ScorePrize)p;
                            if (pr.getItems() != null && pr.getItems().size() > 0) {
                                for (ScorePrizeItem score : pr.getItems()) {
                                    // Score brackets are matched against the player's current
                                    // score in MainActivity.mMyScore, not against anything stored
                                    // in the reward, and both bounds are inclusive.
                                    if (score != null && 
                                            score.getScoreDown() <= MainActivity.mMyScore.mScore && 
                                            score.getScoreUp() >= MainActivity.mMyScore.mScore) {
	                                    if (score.getItems() != null && score.getItems().size() > 0) {
	                                        txtToDraw = score.getName();
	                                        for(int i = 0; i < score.getItems().size(); i++) {
	                                        	PrizeItem item = score.getItems().get(i);
	                                        	String s = item.getDesc() + " x " + item.getCnt();
	                                        	txtToDraw = txtToDraw + "\n" + s;
	                                        }
	                                    }
	                                    // A matching bracket without items still ends the search,
	                                    // which leaves the fallback text.
	                                    break;
                                    }
                                }
                            }
                            
                        }
                    }
                }
            }
        }
        
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            try {
                canvas.drawBitmap(propBg, 0, 0, mPaint);
                // The icon is centred on its background; a 60-wide icon on an 80-wide background
                // is drawn 10 in from the edge.
                canvas.drawBitmap(rwdIcon,
                        (propBg.getWidth() - rwdIcon.getWidth()) / 2,
                        (propBg.getHeight() - rwdIcon.getHeight()) / 2, mPaint);
                mPaint.setColor(Color.YELLOW);
                FontMetrics m = mPaint.getFontMetrics();
                int txtx = propBg.getWidth();
                int txty = 0;
                // Uses the same budget and wrapping as onAttachedToWindow, so the lines land where
                // the measured height expects them.
                int maxWidth = nWidth  - propBg.getWidth() - btnRecieve.getWidth();
                String temp = txtToDraw == null ? "" : txtToDraw;
                while (temp != null && temp.length() > 0) {
                    // 确定要画到多宽
                     int len = mPaint.breakText(temp, true, maxWidth, null);
                    // 取前面的子串
                    String ss = temp.substring(0, len);
                    // 查找下一个回车
                    int idxReturn = ss.indexOf('\n');
                    // 如果有回车
                    if (idxReturn >= 0 && idxReturn < ss.length()) {
                        len = idxReturn + 1;
                    }

                    // Only the first line, the prize or bracket name, is green; the item lines are
                    // yellow.
                    if (txty == 0) {
                    	mPaint.setColor(Color.GREEN);
                    }else{
                    	mPaint.setColor(Color.YELLOW);
                    }
                    // 画出回车前的部分
                    canvas.drawText(temp.substring(0, len), txtx, txty - m.ascent, mPaint);
                    // Subtracting the negative ascent in drawText puts each line's top at txty,
                    // and then txty moves down by one line height.
                    txty += m.descent - m.ascent;
                    
                    temp = temp.substring(len);
                }
                // Rows that are not actionable show the received image at the right edge in place
                // of the button.
                if (isValid) {
                    btnRecieve.onPaint(canvas);
                }else{
                    canvas.drawBitmap(recivedImg, nWidth - recivedImg.getWidth(),
                            0, mPaint);
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
	}
	
	
	
}
