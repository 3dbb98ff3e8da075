/*
 * Shows one match's sign-up dialog: a prize list on the left and the match text and dates on the
 * right, drawn over a background with a title, a close button and one bottom button.
 * updateMatchInfo finds the match in the parsed config and the player's state list, decides
 * whether signing up or collecting a reward is allowed, fills the text views and builds one row
 * per prize item. init loads the bitmaps and buttons, picks the visible bottom button from the
 * flags updateMatchInfo set, and sizes and places the two columns. init reads those flags, so the
 * button choice reflects only an updateMatchInfo call made before it. paint draws the bitmaps,
 * touch release closes the dialog or sends a sign-up or reward request, and clean releases the
 * bitmaps and buttons.
 */
package com.bf.sgs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.dialog.DialogBg;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.match.cfg.AcceptRewardDlg;
import com.bf.sgs.match.cfg.ChallengePrize;
import com.bf.sgs.match.cfg.LuckyPrize;
import com.bf.sgs.match.cfg.Match;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;
import com.bf.sgs.match.cfg.MyMatchState;
import com.bf.sgs.match.cfg.NormalPrize;
import com.bf.sgs.match.cfg.Prize;
import com.bf.sgs.match.cfg.PrizeItem;
import com.bf.sgs.match.cfg.RankPrize;
import com.bf.sgs.match.cfg.RankPrizeItem;
import com.bf.sgs.match.cfg.ScorePrize;
import com.bf.sgs.match.cfg.ScorePrizeItem;

import java.util.ArrayList;

public class MatchSignUpView extends DialogBg
{
	static int WIDTH = 800;
	static int HEIGHT = 480;
	/**
	 * The 800x480 defaults are replaced at class load by the game size minus 60 and 40, so a
	 * 1280x720 game gives a 1220x680 dialog.
	 */
	static
	{
		WIDTH = MainActivity.nGameWidth - 60;
		HEIGHT = MainActivity.nGameHeight - 40;
	}
	Dialog mDlg;	
	Bitmap mBmTitleBg;
	Bitmap mBmTtlHalo;
	Bitmap mBmBg;
	Bitmap mBmInnerBgRewards;
	Bitmap mBmInnerBgInfo;
	
	Paint mPaint;
	
	LinearLayout mLoLeftRewards;
	LinearLayout mLoRightInfo;
	
	ScrollView mSclRewards;
	
	TextView mTxtMatchDesp;
	TextView mTxtSignDate;
	TextView mTxtMatchDate;
	TextView mTxtRewardDate;	
	TextView mTxtCopyRight;
	
	/**
	 * PADDING insets each column inside its panel background; SPAN is the gap between the dialog
	 * edge, the title and the panels.
	 */
	static final byte PADDING = 8;
	static final byte SPAN = 14;
	
	/**
	 * Static, so every instance shares the panel sizes that the latest init call computed.
	 */
	static int s_LeftPartW;
	static int s_RightPartW;
	static int s_LeftPartH;
	static int s_RightPartH;

	ButtonFrame mBtnClose;
	ButtonFrame mBtnSignUp;
	ButtonFrame mBtnAcceptRwd;
	boolean mCanSignUp;
	boolean mCanAcceptRwd;
	
	/**
	 * CLR_HEADER colours the two column headings and CLR_TXT colours each prize row's text.
	 */
	final int CLR_HEADER = 0xFF75776A;
	final int CLR_TXT = 0xFFF1FF78;
	
	/**
	 * Drawn centred in the title bar; it stays empty until updateMatchInfo sets it.
	 */
	String mMatchName = "";
	
	int mMatchId;
	
	AcceptRewardDlg mAcceptRwdDlg;
	
	/**
	 * Only the view tree is built here; the two columns get their size and position later, from
	 * init through modifyView.
	 */
	public MatchSignUpView(Context ctx, Dialog dlg)
	{
		super(ctx, WIDTH, HEIGHT, true, dlg.getWindow());
		addToLayout(this);		
		mDlg = dlg;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextSize(GraphicsUtil.getDefaultFontSizeNormal());
		
		
		mLoLeftRewards = new LinearLayout(ctx);
		mLoRightInfo = new LinearLayout(ctx);
		
		mSclRewards = new ScrollView(ctx);
		ScrollView mSclInfo = new ScrollView(ctx);
		final LinearLayout loMatchInfo = new LinearLayout(ctx);
		loMatchInfo.setOrientation(LinearLayout.VERTICAL);
		
		mTxtMatchDesp = new TextView(ctx);
		mTxtSignDate = new TextView(ctx);
		mTxtMatchDate = new TextView(ctx);
		mTxtRewardDate = new TextView(ctx);
		mTxtCopyRight = new TextView(ctx);
		
		mTxtSignDate.setTextColor(0xFFFFDF7E);
		mTxtMatchDate.setTextColor(0xFFFFDF7E);
		mTxtRewardDate.setTextColor(0xFFFFDF7E);
		mTxtCopyRight.setTextColor(0xFF857B5C);
		mTxtCopyRight.setText("本游戏中所涉及的实物或者虚拟等奖品，均与任何市场无关，所有奖品均有星河示例娱乐公司所承担，最终解释权归星河示例娱乐公司所有。");
		
		loMatchInfo.addView(mTxtMatchDesp);
		loMatchInfo.addView(mTxtSignDate);
		loMatchInfo.addView(mTxtMatchDate);		
		loMatchInfo.addView(mTxtRewardDate);
		loMatchInfo.addView(mTxtCopyRight);
		
		mSclInfo.addView(loMatchInfo);
		
		// One drawable serves as the background of both headings: a horizontal fade from faint
		// black to opaque black and back.
		GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x11000000, 0xFF000000, 0x11000000});
		
		TextView txtLeft = new TextView(ctx);
		txtLeft.setText("奖品设置");
		txtLeft.setGravity(Gravity.CENTER_HORIZONTAL);
		txtLeft.setTextColor(CLR_HEADER);
		txtLeft.setBackgroundDrawable(bgDrawable);
		
		TextView txtMid = new TextView(ctx);		
		txtMid.setText("比赛说明");
		txtMid.setGravity(Gravity.CENTER_HORIZONTAL);
		txtMid.setTextColor(CLR_HEADER);
		txtMid.setBackgroundDrawable(bgDrawable);
		mLoLeftRewards.setOrientation(LinearLayout.VERTICAL);
		mLoRightInfo.setOrientation(LinearLayout.VERTICAL);
		
		mLoLeftRewards.addView(txtLeft);
		mLoLeftRewards.addView(mSclRewards);
		mLoRightInfo.addView(txtMid);
		mLoRightInfo.addView(mSclInfo);
		addToLayout(mLoLeftRewards);		
		addToLayout(mLoRightInfo);
		

	}

	/**
	 * bOriCanSignUp is used only when the id is not in the config list; a found match always
	 * recomputes both flags from its date windows and the player's state.
	 */
	public void updateMatchInfo(int nMatchId, boolean bOriCanSignUp)
	{
		mMatchId = nMatchId;
		mCanSignUp = bOriCanSignUp;
		mCanAcceptRwd = false;
		Match theM = null;
		// Linear search; the first config entry with this id wins, and no hit leads to the
		// placeholder text in the else branch.
		for (Match m : MatchCfgParser_sax.getMatchList())
		{
			if (m.mId == nMatchId)
			{
				theM = m;
				break;
			}
		}
		if (theM != null)
		{
			MyMatchState theState = null;
			// The player may have no recorded state for this match, leaving theState null.
			if (MainActivity.mMyMatches != null)
			{
				for (MyMatchState s : MainActivity.mMyMatches)
				{
					if(s != null && s.matchId == nMatchId)
					{
						theState = s;
						break;
					}
				}
			}
			mMatchName = theM.mName;
			boolean bCan;
			// The prize window is tested first, so inside it sign-up is always off and collecting
			// needs a recorded state of 6; the reward dialog is created once and reused on later
			// calls.
			if (theM.isInPrizeDate())
			{
				mCanAcceptRwd = theState != null && theState.state == 6;
				bCan = false;
				if (mAcceptRwdDlg == null)
				{
					mAcceptRwdDlg = new AcceptRewardDlg(this.getContext());
				}
			}
			else if (theM.isInSignUpDate())
			{
				// Inside the sign-up window a player with no recorded state may sign up; one with
				// a state may only when it is 2.
				bCan = theState != null ? theState.state == 2 : true;
			}
			else
			{
				bCan = false;
			}
			mCanSignUp = bCan;
			// A ScrollView accepts only one direct child, so the previous rows must be removed
			// before outLo is added; repeated calls would otherwise fail.
			mSclRewards.removeAllViews();
			mTxtMatchDesp.setText(theM.describe);
			mTxtSignDate.setText("报名时间：" + theM.getSignUpDate());
			mTxtMatchDate.setText("比赛时间：" + theM.getGameDate());
			mTxtRewardDate.setText("领奖时间：" + theM.getPrizeDate());
			
			LinearLayout outLo = new LinearLayout(this.getContext());
			outLo.setOrientation(LinearLayout.VERTICAL);
			mSclRewards.addView(outLo);
			
			ArrayList<PrizeItem> prizeItemsToShow = new ArrayList<PrizeItem>();
			
			// Each prize id scans the whole prize list, so every prize with that id adds its
			// items; rank and score prizes are flattened across all tiers, in prizeIds order.
			for (Integer id : theM.prizeIds)
			{
				int nPrizeId = id.intValue();
				for (Prize p : MatchCfgParser_sax.getPrizeList())
				{
					if (p != null && p.getId() == nPrizeId)
					{
						if (p instanceof NormalPrize)
						{
							prizeItemsToShow.addAll(((NormalPrize)p).getItems());
						}
						else if (p instanceof RankPrize)
						{
							for (RankPrizeItem item : ((RankPrize)p).getItems())
							{
								prizeItemsToShow.addAll(item.getItems());
							}
						}
						else if (p instanceof LuckyPrize)
						{
							prizeItemsToShow.addAll(((LuckyPrize)p).getItems());
						}
						else if (p instanceof ScorePrize)
						{
							for (ScorePrizeItem item : ((ScorePrize)p).getItems())
							{
								prizeItemsToShow.addAll(item.getItems());
							}
						}
						else if (p instanceof ChallengePrize)
						{
							// challenge prizes are not listed
						}
					}
				}
			}
			for (PrizeItem item : prizeItemsToShow)
			{
				LinearLayout lo = new LinearLayout(this.getContext());
				lo.setOrientation(LinearLayout.HORIZONTAL);
				
				ImageView img = new ImageView(this.getContext());
				TextView txtName = new TextView(this.getContext());
				txtName.setTextColor(CLR_TXT);
				
				
				
				txtName.setText(item.getDesc() + " x " + item.getCnt());
				txtName.setGravity(Gravity.CENTER_VERTICAL);
				
				// Both children share this size: content width and the full row height.
				LinearLayout.LayoutParams paranDesp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				paranDesp.gravity = Gravity.CENTER_VERTICAL;
				// copies only the size and margins, not the gravity
				LinearLayout.LayoutParams paranImg = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) paranDesp);
				
				lo.addView(img, paranImg);
				lo.addView(txtName, paranDesp);				
				outLo.addView(lo);
				
				// bmBg starts as null so the catch block can reach it; if the background itself
				// failed to load, the retry fails too and the row keeps an empty image.
				Bitmap bmNew, bmImg, bmBg = null;
				String strId = item.getId() + "";
				try
				{
					bmBg = createImage("/match/rwdbg.png", true);
					bmImg = createImage("/shop/default.png", true);
					// The icon name is the first four digits of the item id, e.g. id 10230 loads
					// "/shop/1023.png"; ids shorter than four characters keep the default icon.
					if (strId.length() >= 4)
					{
						bmImg = createImage("/shop/" + strId.substring(0, 4) + ".png", true);
					}
					bmNew = Bitmap.createBitmap(bmBg.getWidth(), bmBg.getHeight(), Config.ARGB_8888);
					Canvas c = new Canvas(bmNew);
					c.drawBitmap(bmBg, 0, 0, null);
					// The icon is centred on the background, e.g. an 80-pixel background and a
					// 64-pixel icon give an 8-pixel offset.
					c.drawBitmap(bmImg, (bmBg.getWidth() - bmImg.getWidth()) / 2, (bmBg.getHeight() - bmImg.getHeight()) / 2, null);
					img.setImageBitmap(bmNew);
				}
				catch (Exception e)
				{
					// Any failure while loading the specific icon falls back to drawing the
					// default icon on the same background.
					e.printStackTrace();
					try
					{
						bmImg = createImage("/shop/default.png", true);
						bmNew = Bitmap.createBitmap(bmBg.getWidth(), bmBg.getHeight(), Config.ARGB_8888);
						Canvas c = new Canvas(bmNew);
						c.drawBitmap(bmBg, 0, 0, null);
						c.drawBitmap(bmImg, (bmBg.getWidth() - bmImg.getWidth()) / 2, (bmBg.getHeight() - bmImg.getHeight()) / 2, null);
						img.setImageBitmap(bmNew);
					}
					catch (Exception e2)
					{
						e2.printStackTrace();
					}
				}
				
			}
		}
		else
		{
			// With no config entry, the labels lose their dates and the title shows the word for
			// match plus the id.
			mTxtMatchDesp.setText("");
			mTxtSignDate.setText("报名时间：");
			mTxtMatchDate.setText("比赛时间：");
			mTxtRewardDate.setText("领奖时间：");
			mMatchName = "比赛" + mMatchId;
		}
	}
	
	@Override
	public void init()
	{
		try
		{			
			mBmTitleBg = createImage("/match/ttlbg.png", MainActivity.isScaled);
			mBmTtlHalo = createImage("/match/ttlhalo.png", MainActivity.isScaled);
			mBmBg = createImage("/match/bg.png", MainActivity.isScaled);
			// Stretched to the full dialog size so paint can draw it at the origin.
			mBmBg = Bitmap.createScaledBitmap(mBmBg, WIDTH, HEIGHT, false);
			
			mBtnClose = new ButtonFrame(createImage("/shop/button_close_1.png", MainActivity.isScaled), createImage("/shop/button_close_2.png", MainActivity.isScaled), null);
			mBtnSignUp = new ButtonFrame(createImage("/match/sign0.png", MainActivity.isScaled), createImage("/match/sign1.png", MainActivity.isScaled), createImage("/match/sign2.png", MainActivity.isScaled));
			mBtnAcceptRwd = new ButtonFrame(createImage("/match/pickrwd0.png", MainActivity.isScaled), createImage("/match/pickrwd1.png", MainActivity.isScaled), createImage("/match/pickrwd2.png", MainActivity.isScaled));
			
			// The close button sits SPAN in from the top-right corner; sign-up and collect share
			// the bottom-centre slot, so only one is made visible.
			mBtnClose.setButtonPos(WIDTH - mBtnClose.getWidth() - SPAN, SPAN);
			mBtnSignUp.setButtonPos((WIDTH - mBtnSignUp.getWidth()) >> 1, HEIGHT - mBtnSignUp.getHeight() - SPAN);
			mBtnAcceptRwd.setButtonPos((WIDTH - mBtnAcceptRwd.getWidth()) >> 1, HEIGHT - mBtnAcceptRwd.getHeight() - SPAN);
			
			if (mCanAcceptRwd)
			{
				mBtnAcceptRwd.setVisible(true);
				mBtnSignUp.setVisible(false);
			}
			else
			{
				mBtnAcceptRwd.setVisible(false);
				mBtnSignUp.setVisible(true);
				// state 2 disables the button
				mBtnSignUp.setState(mCanSignUp ? 0 : 2);
			}			
			
			// The width left after three gaps is split one third left and two thirds right, e.g.
			// 1220 gives 392 and 785. The left panel loses only half a button height, so it
			// reaches lower than the right one.
			s_LeftPartW = (WIDTH - SPAN * 3) / 3;
			s_RightPartW = (WIDTH - SPAN * 3) * 2 / 3;
			s_LeftPartH = HEIGHT - SPAN * 4 - mBmTitleBg.getHeight() - (mBtnSignUp.getHeight() / 2);
			s_RightPartH = HEIGHT - SPAN * 4 - mBmTitleBg.getHeight() - mBtnSignUp.getHeight();
			
			mBmInnerBgRewards = drawInnerBg(s_LeftPartW, s_LeftPartH);
			mBmInnerBgInfo = drawInnerBg(s_RightPartW, s_RightPartH);
			
			
			// Each column sits PADDING inside the panel that paint draws at x = SPAN and x =
			// SPAN*2 + left width, below the title.
			modifyView(mLoLeftRewards, SPAN + PADDING, SPAN*2 + mBmTitleBg.getHeight()+PADDING, s_LeftPartW - PADDING * 2, s_LeftPartH -PADDING*2);
			modifyView(mLoRightInfo, s_LeftPartW + SPAN * 2 + PADDING, SPAN*2+ mBmTitleBg.getHeight()+PADDING, s_RightPartW - PADDING * 2, s_RightPartH-PADDING*2);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void clean()
	{
		try
		{
			// Each bitmap is recycled and nulled, so a second clean skips what is already
			// released.
			if(mBmTitleBg != null)
			{
				mBmTitleBg.recycle();
				mBmTitleBg = null;
			}
			if(mBmTtlHalo != null)
			{
				mBmTtlHalo.recycle();
				mBmTtlHalo = null;
			}
			if(mBmInnerBgRewards != null)
			{
				mBmInnerBgRewards.recycle();
				mBmInnerBgRewards = null;
			}
			if(mBmInnerBgInfo != null)
			{
				mBmInnerBgInfo.recycle();
				mBmInnerBgInfo = null;
			}
			if(mBmBg != null)
			{
				mBmBg.recycle();
				mBmBg = null;
			}
			if (mBtnClose != null)
			{
				mBtnClose.clean();
				mBtnClose = null;
			}
			if (mBtnSignUp != null)
			{
				mBtnSignUp.clean();
				mBtnSignUp = null;
			}
			if (mBtnAcceptRwd != null)
			{
				mBtnAcceptRwd.clean();
				mBtnAcceptRwd = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void paint(Canvas canvas)
	{
		try
		{
			// Order: background, title bar, halo, name, buttons, then the two panel backgrounds.
			canvas.drawBitmap(mBmBg, 0, 0, null);
			canvas.drawBitmap(mBmTitleBg, (WIDTH - mBmTitleBg.getWidth()) >> 1, SPAN, null);
			canvas.drawBitmap(mBmTtlHalo, (WIDTH - mBmTtlHalo.getWidth()) >> 1, SPAN + ((mBmTitleBg.getHeight() - mBmTtlHalo.getHeight()) / 2), null);
			mPaint.setColor(0xFFFFFF00);
			FontMetrics m = mPaint.getFontMetrics();
			int fontH = (int)(m.descent - m.ascent);
			// The name is centred across WIDTH and shifted right by SPAN; subtracting the negative
			// ascent puts the baseline so the text is centred in the title bar, e.g. bar 60, font
			// height 30, ascent -24 gives y = 14 + 15 + 24 = 53.
			canvas.drawText(mMatchName, SPAN + (WIDTH - mPaint.measureText(mMatchName)) / 2, SPAN + ((mBmTitleBg.getHeight() - fontH) / 2) - m.ascent, mPaint);
			
			mBtnClose.onPaint(canvas);
			mBtnSignUp.onPaint(canvas);
			mBtnAcceptRwd.onPaint(canvas);
			
			int y = SPAN * 2 + mBmTitleBg.getHeight();
			
			canvas.drawBitmap(mBmInnerBgRewards, SPAN, y, null);
			canvas.drawBitmap(mBmInnerBgInfo, SPAN * 2 + mBmInnerBgRewards.getWidth(), y, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void doActionDown(int x, int y)
	{
		// The press goes to the base class, then to all three buttons.
		super.doActionDown(x, y);
		mBtnClose.doActionDown(x, y);
		mBtnSignUp.doActionDown(x, y);
		mBtnAcceptRwd.doActionDown(x, y);
	}

	@Override
	protected void doActionMove(int x, int y)
	{
		super.doActionMove(x, y);
		
	}

	@Override
	protected void doActionUp(int x, int y)
	{
		super.doActionUp(x, y);
		// Checked in order close, sign-up, collect, and only the first hit acts; a sign-up button
		// in state 2 sends nothing.
		if (mBtnClose.isInside(x, y))
		{
			mBtnClose.setState(0);
			mDlg.dismiss();
		}
		else if (mBtnSignUp.getState() != 2 && mBtnSignUp.isInside(x, y))
		{
			mBtnSignUp.setState(0);
			// Sends a sign-up request for the shown match id.
			MatchUtil.send_CLIENT_CMPT_SIGNUP_REQ(mMatchId, 1, 99, 0);
		}
		else if (mBtnAcceptRwd.isInside(x, y))
		{
			// The reward check request goes out before the dialog opens, and the dialog exists
			// only if updateMatchInfo found the match inside its prize window.
			MatchUtil.send_CLIENT_CMPT_CHECK_REWARD_REQ(mMatchId);
			mBtnAcceptRwd.setState(0);
			if (mAcceptRwdDlg != null)
			{
				mAcceptRwdDlg.showDlg(mMatchId);
			}
		}
	}
	
	
}
