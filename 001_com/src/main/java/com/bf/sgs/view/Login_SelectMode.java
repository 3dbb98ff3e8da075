/*
 * Builds and runs the game-mode selection screen: a left column of category buttons (novice,
 * identity, tournament, match, guozhan, plus a shop entry) and a right column of individual modes
 * that shows only the modes of the selected category. init reads MainActivity.mSgsModeInfo, counts
 * entries per class through getModePic, and lays out both columns over a background from drawBg.
 * The per-class counters, Mode_left order and nCurrentSelectMode are shared by init, the touch
 * handlers and paint, so init must run before any of them. paint sets right-button visibility from
 * the selected category, and doActionUp then enters a channel, opens a match flow or starts a
 * single-player game. clean releases the bitmaps and buttons.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;

import com.bf.sgs.Def;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.dialog.ShowInfo;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.match.cfg.Match;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;
import com.bf.sgs.match.cfg.MatchReward;
import com.bf.sgs.match.cfg.MyMatchState;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.GraphicsUtil;

// Mode_right 的最后一项为商城按钮，单独设置其位置

public class Login_SelectMode extends BaseView
{
	/**
	 * Backdrop made by drawBg in init; its size feeds getMainWidth/getMainHeight, which center the
	 * panel and place every button.
	 */
	Bitmap ModeBg ;
	/**
	 * Indexed by the value getModePic returns for class 1 entries; slot 0 is only used as the
	 * left-column identity category button.
	 */
	Bitmap[] IdentityImg;
	/**
	 * Indexed by getModePic for class 2 entries; slot 0 is the left-column tournament button,
	 * while right-column entries mapped to 0 get a text button instead.
	 */
	Bitmap[] TournamentImg;
	Bitmap noviceImg;
	Bitmap ModeMatch;
	
	Bitmap SelectSword;
	/**
	 * Slot 0 is the shop entry in the left column, slot 1 the shop entry appended as the last slot
	 * of Mode_right.
	 */
	Bitmap[] ToolShop;
	Bitmap ModeChoose;
	
	Bitmap[] backImg;
	ButtonFrame Back ;

	int pos_x = 100; // 背景的起始坐标
	int pos_y;
	
	/**
	 * Per-class tallies, incremented only inside getModePic; init reads them to decide which left
	 * category buttons exist, and the touch handlers read them to walk Mode_left in the same
	 * order.
	 */
	int identity_count;
	int tournament_count;
	int novice_count;
	int match_count;
	int guozhan_count;

	ShowInfo showinfo;
	MainActivity mActivity;
	/**
	 * Holds a class code (1, 2, 4, 5 or 7) that paint compares with each right button's group id.
	 */
	int nCurrentSelectMode;//记录当前选中的模式
	MatchUtil mMatchDlg;
	/**
	 * Filled in the fixed order novice, identity, tournament, match, guozhan, with the shop in the
	 * last slot outside single-player; touch handlers recompute indexes using that same order, so
	 * the two must change together.
	 */
	ButtonFrame[] Mode_left;
	/**
	 * Slot i belongs to mSgsModeInfo element i, which doActionUp relies on; the extra last slot is
	 * the shop, and slots stay null when getModePic rejects an entry or a text button fails.
	 */
	ButtonFrame[] Mode_right;

	/**
	 * Only registers the view; every bitmap and button is built later in init.
	 */
	public Login_SelectMode(Context context,MainActivity Activity) {
		super(context);
		this.addToLayout(this);
		mActivity = Activity;
	}
	
	public int getPos_x(){
		return pos_x;
	}
	
	/**
	 * Returns 0 before init or when drawBg returned null, which would shift every derived
	 * position.
	 */
	public int getMainWidth(){
		int width = 0;
		
		if (ModeBg != null)
			width = ModeBg.getWidth();
		
		return width;
	}
	
	public int getMainHeight(){
		int h = 0; 
		
		if(ModeBg != null)
			h = ModeBg.getHeight();
		
		return h;
	}
	
	/**
	 * Renders a mode name onto a shrunken halo image and wraps it as a button with bmPressedBg as
	 * the pressed image; used for match, guozhan and tournament entries whose image index is 0.
	 */
	ButtonFrame createTextButton(SgsModeInfo mode,Bitmap bmPressedBg){
		try 
		{
			// Falls back to the shared selection image when the caller passes none.
			if(bmPressedBg == null)
				bmPressedBg = createImage("/login/login_mode_choose.png", MainActivity.isScaled);
			
			String name = SgsModeInfo.getModelName(mode.getModel());
			Match m = null;
			// Match entries default to "比赛-" plus the match id, then take the name of the first
			// parsed Match with the same id; without such a Match no status tip is drawn.
			if (mode.getModelClass() == 5){
				name = "比赛-" + mode.matchId;
				for (Match match : MatchCfgParser_sax.getMatchList()){
					if (match != null && match.mId == mode.matchId){
						m = match;
						name = m.mName;
						break;
					}
				}
			}
			Bitmap bmMatchTip = null;
			// The tip is picked by the first date window that holds: sign-up, then game, then
			// prize; outside all three, or on an exception, the button has no tip.
			if (m != null){
				try {
					if (m.isInSignUpDate()){
						bmMatchTip = createImage("/match/tip_sign.png", MainActivity.isScaled);
					}else if (m.isInGameDate()){
						bmMatchTip = createImage("/match/tip_match.png", MainActivity.isScaled);
					}else if (m.isInPrizeDate()){
						bmMatchTip = createImage("/match/tip_rwd.png", MainActivity.isScaled);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}		
			
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setTextSize(GraphicsUtil.getDefaultFontSizeNormal());
			// Text height comes from font metrics; a tip adds its width and may raise the height
			// to its own.
			int strH = (int)(p.descent() - p.ascent());
			int strW = (int)p.measureText(name);
			if (bmMatchTip != null){
				strH = Math.max(strH, bmMatchTip.getHeight());
				strW += bmMatchTip.getWidth();
			}
			
			// The halo is cut to 70% of each side, e.g. 100x50 becomes 70x35.
			Bitmap halo = createImage("/login/halo.png", MainActivity.isScaled);
			halo = Bitmap.createScaledBitmap(halo, (int)(halo.getWidth()*0.7),
											(int)(halo.getHeight()*0.7), false);			
			// The canvas covers the larger of text block and halo; e.g. a 60x20 text block on a
			// 70x35 halo gives a 70x35 bitmap.
			int wid = Math.max(strW, halo.getWidth());
			int hig = Math.max(strH, halo.getHeight());
			
			Bitmap bm = Bitmap.createBitmap(wid, hig, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bm);
			// Centers the halo; with the numbers above it sits at (0,0).
			canvas.drawBitmap(halo, (wid-halo.getWidth())/2, (hig-halo.getHeight())/2,paint);
			p.setColor(0xFFFFF5E4);
			if (bmMatchTip != null){
				// Tip and text are drawn as one block centered horizontally; since ascent is
				// negative, the baseline (hig-strH)/2-ascent puts the text top at (35-20)/2=7 in
				// the example.
				canvas.drawBitmap(bmMatchTip, (wid-strW)/2, (hig-bmMatchTip.getHeight())/2, p);
				canvas.drawText(name, (wid-strW)/2+bmMatchTip.getWidth(), 
						(hig-strH)/2-p.ascent(), p);
			}else
				canvas.drawText(name, (wid-strW)/2, (hig-strH)/2-p.ascent(), p);
			
			ButtonFrame текст = new ButtonFrame(bm, bmPressedBg, null);			
			return текст;
			
		} catch (Exception e) {	e.printStackTrace();}
		
		return null;
	}
	
	/**
	 * Returns a bitmap just large enough for the text plus margin on every side, or null for null
	 * text; the baseline at margin-ascent puts the glyph top exactly margin pixels down.
	 */
	Bitmap createTextBitmap(String text,int size,int color,int margin) {
		if (text == null) return null;
		
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(size);
		p.setColor(color);
		
		int strH = (int)(p.descent() - p.ascent()) + margin*2;
		int strW = (int)p.measureText(text) + margin*2;
		Bitmap bmp = Bitmap.createBitmap(strW, strH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawText(text, margin, margin-p.ascent(), p);		
		
		return bmp;
	}

	@Override
	public void init() 
	{
		try
		{
			// Background spans the full game width and 230 scaled units in height.
			ModeBg = drawBg(MainActivity.nGameWidth, GraphicsUtil.xyToScaled(230f));
			   //   创建身份按钮的6个图片
			IdentityImg = new Bitmap[6];
			IdentityImg[0] = createImage("/login/login_mode_identity.png", MainActivity.isScaled);
			IdentityImg[1] = createImage("/login/login_mode_identity_5rbz.png", MainActivity.isScaled);
			IdentityImg[2] = createImage("/login/login_mode_identity_5rjz.png", MainActivity.isScaled);
			IdentityImg[3] = createImage("/login/login_mode_identity_8rbz.png", MainActivity.isScaled);
			IdentityImg[4] = createImage("/login/login_mode_identity_8rjz.png", MainActivity.isScaled);
			IdentityImg[5] = createImage("/login/login_mode_identity_8rsn.png", MainActivity.isScaled);
			 //	创建竞技模式的7个图片
			TournamentImg = new Bitmap[7];
			TournamentImg[0] = createImage("/login/login_mode_tournament.png", MainActivity.isScaled);
			TournamentImg[1] = createImage("/login/login_mode_tournament_1v1bz.png", MainActivity.isScaled);
			TournamentImg[2] = createImage("/login/login_mode_tournament_3v3bz.png", MainActivity.isScaled);
			TournamentImg[3] = createImage("/login/login_mode_tournament_3v3ks.png", MainActivity.isScaled);
			TournamentImg[4] = createImage("/login/login_mode_tournament_1v3hlg.png", MainActivity.isScaled);
			TournamentImg[5] = createImage("/login/login_mode_tournament_1v1ks.png", MainActivity.isScaled);
			TournamentImg[6] = createImage("/login/login_mode_tournament_new3v3.png",MainActivity.isScaled);
			//新手模式的图片
			noviceImg = createImage("/login/login_mode_novice.png", MainActivity.isScaled);
			//比赛模式的图片
			ModeMatch = createImage("/login/login_mode_match.png",MainActivity.isScaled);
			//  商店的图片
			ToolShop = new Bitmap[2];
			ToolShop[0] = createImage("/login/shop_login_mode.png", MainActivity.isScaled);
			ToolShop[1] = createImage("/login/login_mode_shoppay.png", MainActivity.isScaled);
			//剑的图片
			SelectSword = createImage("/login/login_mode_select_sword.png", MainActivity.isScaled);
			//选中的图片
			ModeChoose = createImage("/login/login_mode_choose.png", MainActivity.isScaled);
			//返回按钮图片
			backImg = new Bitmap[2];
			for(int i=0;i<backImg.length;i++){
				backImg[i] = createImage("/common_button/common_button_back_"+(i+1)+".png", MainActivity.isScaled);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Without a mode list no right column is built and the counters keep their earlier values.
		if(MainActivity.mSgsModeInfo != null)
		{
			// 初始化pos_x,pos_y
			pos_x = (MainActivity.nGameWidth - this.getMainWidth())/2;
			pos_y = (MainActivity.nGameHeight -this.getMainHeight())/2;
			
			// Reset is needed because getModePic only increments; a second init would otherwise
			// double every tally.
			identity_count = 0;
			tournament_count = 0;
			novice_count = 0;
			match_count = 0;
			guozhan_count = 0;
			
			int size= MainActivity.mSgsModeInfo.size();
			GraphicsUtil.pt("mSgsModeInfo size:"+size);
			// One slot per mode plus a trailing slot for the shop.
			Mode_right = new ButtonFrame[size+1];
			int Iden_num = 0;				//用于统计身份模式的条数
			int Tour_num = 0;				//用于统计竞技模式的条数
			int match_num=0;                //用于统计比赛模式条数
			int novice_num = 0;
			int guozhan_num = 0;                //用于统计国战模式条数
			
			//给商城按钮赋值
			Mode_right[size] = new ButtonFrame(ToolShop[1],ModeChoose, null);
			Mode_right[size].setType(1);
			Mode_right[size].setGroupId(-1);
			Mode_right[size].setButtonPos(
					pos_x+(this.getMainWidth()/2)+GraphicsUtil.xyToScaled(20f),
					pos_y+GraphicsUtil.xyToScaled(30f));
			
			// Stops before the last slot, which already holds the shop.
			for(int i=0;i<Mode_right.length-1;i++) 
			{
				// Besides picking an image index, this call bumps the matching class counter.
				int num = getModePic(MainActivity.mSgsModeInfo.elementAt(i).getModel(),
						             MainActivity.mSgsModeInfo.elementAt(i).getModelClass());
				
				// getModePic gives -1 for unknown class/model pairs and for every class 4 entry,
				// so those entries keep a null slot here.
				if(num == -1)
					continue; 
				
				// 首先模式图片分类创建,此处注意判断身份,竞技,比赛(过关),新手等等模式


				if (MainActivity.mSgsModeInfo.elementAt(i).getModelClass() == 1)
					Mode_right[i] = new ButtonFrame(IdentityImg[num],ModeChoose, null);
				else if (MainActivity.mSgsModeInfo.elementAt(i).getModelClass() == 2)
				{
					// Tournament entries mapped to index 0 get a rendered text button instead of
					// an image.
					if(num == 0)
					{
						SgsModeInfo mode = MainActivity.mSgsModeInfo.elementAt(i);
						Mode_right[i] = createTextButton(mode, ModeChoose);
					}
					else
						Mode_right[i] = new ButtonFrame(TournamentImg[num],ModeChoose, null);
				}

				else if (MainActivity.mSgsModeInfo.elementAt(i).getModelClass() == 4) 
					Mode_right[i] = new ButtonFrame(IdentityImg[num],ModeChoose, null);
				else if (MainActivity.mSgsModeInfo.get(i).getModelClass() == 5) 
				{
					SgsModeInfo mode = MainActivity.mSgsModeInfo.get(i);
					Mode_right[i] = createTextButton(mode, ModeChoose);
				}
				else if (MainActivity.mSgsModeInfo.get(i).getModelClass() == 7) 
				{
					SgsModeInfo mode = MainActivity.mSgsModeInfo.get(i);
					Mode_right[i] = createTextButton(mode, ModeChoose);
				}
				// A failed text button leaves the slot null; the row counters only advance after a
				// button is placed, so no gap appears.
				if(Mode_right[i] == null)
					continue;
				Mode_right[i].setType(1);
				// 继续根据模式的种类分别设置各自的位置,注意计算
				if (MainActivity.mSgsModeInfo.elementAt(i).getModelClass() == 1)
				{
					Mode_right[i].setButtonPos(
							pos_x+(this.getMainWidth()/2)+GraphicsUtil.xyToScaled(20f),
							pos_y+GraphicsUtil.xyToScaled(30f)+(Mode_right[i].getHeight()+GraphicsUtil.xyToScaled(39f))*Iden_num
							);
					Mode_right[i].setGroupId(1);
					Iden_num++;
				}
				else if (MainActivity.mSgsModeInfo.elementAt(i).getModelClass() == 4) 
				{
					Mode_right[i].setButtonPos(
							pos_x+(this.getMainWidth()/2)+GraphicsUtil.xyToScaled(20f),
							pos_y+GraphicsUtil.xyToScaled(30f)+(Mode_right[i].getHeight()+GraphicsUtil.xyToScaled(39f))*novice_num
									);
					Mode_right[i].setGroupId(4);
					novice_num++;
				}
				else if(MainActivity.mSgsModeInfo.elementAt(i).getModelClass() == 2)
				{
					Mode_right[i].setButtonPos(
							pos_x+(this.getMainWidth()/2)+GraphicsUtil.xyToScaled(20f),
							pos_y+GraphicsUtil.xyToScaled(30f)+(Mode_right[i].getHeight()+GraphicsUtil.xyToScaled(39f))*Tour_num
							);
					Mode_right[i].setGroupId(2);
					Tour_num++;
				}
				else if (MainActivity.mSgsModeInfo.get(i).getModelClass() == 5)       //创建比赛模式的button
				{
					Mode_right[i].setButtonPos(
							pos_x+(this.getMainWidth()/2)+GraphicsUtil.xyToScaled(20f),
							pos_y+GraphicsUtil.xyToScaled(30f) + (Mode_right[i].getHeight()+GraphicsUtil.xyToScaled(39f))*match_num);
					Mode_right[i].setGroupId(5);
					match_num++;
				}
				else if (MainActivity.mSgsModeInfo.get(i).getModelClass() == 7) 
				{
					Mode_right[i].setButtonPos(
							pos_x+(this.getMainWidth()/2)+GraphicsUtil.xyToScaled(20f),
							pos_y+GraphicsUtil.xyToScaled(30f)+(Mode_right[i].getHeight()+GraphicsUtil.xyToScaled(39f))*guozhan_num
							);
					Mode_right[i].setGroupId(7);
					guozhan_num++;
				}
			}
		}
		
		// Single-player hides the tournament category by zeroing its count after the counting
		// loop.
		if (Def.isSingleGame)
		{
			tournament_count = 0;
		}
		
		// One left button per non-empty category; the shop, when present, goes one slot after
		// them.
		int count = 0;
		if(identity_count > 0)
			count += 1;
		if(tournament_count > 0)
			count += 1;
		if(match_count > 0) {
			count += 1;
		}
		if(novice_count > 0)
			count += 1;
		if(guozhan_count > 0) {
			count+=1;
		}
		GraphicsUtil.pt("count="+count);
		//根据身份和竞技及其它按钮个数，设定显示
		if (Def.isSingleGame)
			Mode_left = new ButtonFrame[count]; // 不显示商城按钮
		else
			Mode_left = new ButtonFrame[count+1];

		int num = 0;
        // 如果记忆到的模型没有显示出来
		int lastSelectMode = MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode;
		if (4 == lastSelectMode) 
			lastSelectMode = -1;
		
		if(novice_count>0){
			Mode_left[num] = new ButtonFrame(noviceImg,SelectSword, null);
			Mode_left[num].setType(1);
			Mode_left[num].setOffsetPos(GraphicsUtil.xyToScaled(-90f), 0);
			Mode_left[num].setButtonPos(pos_x+(this.getMainWidth()/2)
					- Mode_left[num].getWidth()-GraphicsUtil.xyToScaled(20f),pos_y+GraphicsUtil.xyToScaled(22f)+ GraphicsUtil.xyToScaled(52f)*num);
			num++;
		}
		if(identity_count>0)		//如果身份模式中有内容
		{
			Mode_left[num] = new ButtonFrame(IdentityImg[0],SelectSword, null);
			Mode_left[num].setType(1);
			Mode_left[num].setOffsetPos(GraphicsUtil.xyToScaled(-90f), 0);
			Mode_left[num].setButtonPos(pos_x+(this.getMainWidth()/2)
					        - Mode_left[num].getWidth()-GraphicsUtil.xyToScaled(20f),pos_y+GraphicsUtil.xyToScaled(22f)+ GraphicsUtil.xyToScaled(52f)*num);
			
			// Identity is preselected when nothing is remembered or when identity was remembered.
			if (lastSelectMode == -1) {
				Mode_left[num].setState(1);
				nCurrentSelectMode = 1;
			}else if (lastSelectMode == 1) {
				Mode_left[num].setState(1);
				nCurrentSelectMode = 1;
			}
			num++;
		}
	    if(tournament_count>0)
	    {
			Mode_left[num] = new ButtonFrame(TournamentImg[0],SelectSword, null);
			Mode_left[num].setType(1);
			Mode_left[num].setOffsetPos(GraphicsUtil.xyToScaled(-90f), 0);
			Mode_left[num].setButtonPos(pos_x+(this.getMainWidth()/2) 
					- Mode_left[num].getWidth()-GraphicsUtil.xyToScaled(20f),pos_y+GraphicsUtil.xyToScaled(22f)+ GraphicsUtil.xyToScaled(52f)*num);
			
			// Without memory, a later category is preselected only if it is the first button; if
			// the remembered category has no button, nothing is pressed and nCurrentSelectMode
			// keeps its earlier value.
			if (lastSelectMode == -1) {
				if (num == 0)
				{
					nCurrentSelectMode = 2;
					Mode_left[num].setState(1);
				}						
			}else if (lastSelectMode == 2) {
				nCurrentSelectMode = 2;
				Mode_left[num].setState(1);
			}
			num++;
	    }
	    if(match_count >0)
	    {
	    	Mode_left[num] = new ButtonFrame(ModeMatch,SelectSword, null);
			Mode_left[num].setType(1);
			Mode_left[num].setOffsetPos(GraphicsUtil.xyToScaled(-90f), 0);
			Mode_left[num].setButtonPos(pos_x+(this.getMainWidth()/2) 
					- Mode_left[num].getWidth()-GraphicsUtil.xyToScaled(20f),pos_y+GraphicsUtil.xyToScaled(22f)+ GraphicsUtil.xyToScaled(52f)*num);
			
			if (lastSelectMode == -1) {
				if (num == 0)
				{
					nCurrentSelectMode = 5;
					Mode_left[num].setState(1);
				}						
			}else if (lastSelectMode == 5) {
				nCurrentSelectMode = 5;
				Mode_left[num].setState(1);
			}
			num++;
	    }
	    if (guozhan_count>0) 
	    {
	    	// Guozhan has no image, so a magenta text bitmap with a 4-pixel margin stands in,
	    	// placed 70 scaled units left of center instead of 20.
	    	Mode_left[num] = new ButtonFrame(createTextBitmap("国战", GraphicsUtil.getDefaultFontSizeNormal(), 0xFFFF00FF, 4), SelectSword, null);
	    	Mode_left[num].setType(1);
	    	Mode_left[num].setOffsetPos(GraphicsUtil.xyToScaled(-90f), 0);
			Mode_left[num].setButtonPos(pos_x + (this.getMainWidth() / 2)
					- Mode_left[num].getWidth() - GraphicsUtil.xyToScaled(70f), pos_y + GraphicsUtil.xyToScaled(22f)+ GraphicsUtil.xyToScaled(52f)*num);
			if (lastSelectMode == -1) {
				if (num == 0)
				{
					nCurrentSelectMode = 7;
					Mode_left[num].setState(1);
				}						
			}else if (lastSelectMode == 7) {
				nCurrentSelectMode = 7;
				Mode_left[num].setState(1);
			}
			num++;
		} 
	  // num equals count here because each present category advanced it once, so the width read is
	  // the shop button's own; its y is fixed at 170 scaled units.
	  if (!Def.isSingleGame)//单机不显示商城按钮
	  {
	    //添加商城的按钮
		Mode_left[count] = new ButtonFrame(ToolShop[0],SelectSword, null);
		Mode_left[count].setType(1);
		Mode_left[count].setOffsetPos(GraphicsUtil.xyToScaled(-90f), 0);
		Mode_left[count].setButtonPos(pos_x+(this.getMainWidth()/2) - Mode_left[num].getWidth()-GraphicsUtil.xyToScaled(20f), pos_y+GraphicsUtil.xyToScaled(170f));
	  }
	  
		// Back sits right-aligned under the background, 12 scaled units from its right edge and 10
		// below it.
		Back = new ButtonFrame(backImg[0],backImg[1], null);
		Back.setButtonPos(pos_x+ModeBg.getWidth()-Back.getWidth()-GraphicsUtil.ToScaled(12f), 
				pos_y+GraphicsUtil.xyToScaled(10f)+ModeBg.getHeight());
	}
	
	@Override
	public Bitmap drawBg(int width, int height) {
		// Returns null for non-positive sizes, which makes getMainWidth and getMainHeight return
		// 0.
		if(width <= 0 || height <= 0)
			return null;
		
		Bitmap bmLineHalo = null;
		try {
			bmLineHalo = createImage("common_dialog/line_halo.png", MainActivity.isScaled);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Bitmap bg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bg);
		
		int haloH = 0;
		if (bmLineHalo != null)
			haloH = bmLineHalo.getHeight();
		// Layout from the top is halo, banner, body, banner, halo; e.g. haloH=10 and height 230
		// give bands 0-10, 10-13, 13-217, 217-220, 220-230.
		int bannerH = 3; //上下分界条 标题和内容的分界条 以及底部摁钮区和内容的分界条高度
		GradientDrawable gdBanner = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, 
				new int[]{0x198F0D05,0xFF8F0D05,0x198F0D05});
		gdBanner.setGradientType(GradientDrawable.RECTANGLE);
		
		GradientDrawable gdBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[]{0x7f000000,0xc0000000,0x7f000000});
		gdBg.setGradientType(GradientDrawable.RECTANGLE);
		
		// When the height cannot fit both halo-plus-banner pairs, e.g. 26 or less with haloH=10,
		// the whole bitmap is just one banner gradient.
		if (height <= (bannerH+haloH)*2){
			gdBanner.setBounds(0, 0, width, height);
			gdBanner.draw(canvas);
			
		}else{
			if (bmLineHalo != null){
				// The top halo is a 180-degree rotated copy, so both halos face the body.
				Matrix m = new Matrix();  
				m.setRotate(180); //旋转180度    
				
				Bitmap upHalo = Bitmap.createBitmap(bmLineHalo, 0, 0, bmLineHalo.getWidth(), bmLineHalo.getHeight(), 
						m, false); 
				canvas.drawBitmap(upHalo, 0, 0, null);
				canvas.drawBitmap(bmLineHalo, 0, height-haloH, null);
			}			
			
			gdBanner.setBounds(0, haloH, width, haloH+bannerH);
			gdBanner.draw(canvas);
			gdBg.setBounds(0, haloH+bannerH, width, height-bannerH-haloH);
			gdBg.draw(canvas);
			gdBanner.setBounds(0, height-bannerH-haloH, width, height-haloH);
			gdBanner.draw(canvas);
		}
		
		return bg;
	}
	
	/**
	 * Maps a mode's class and model to an image index and increments that class's counter; -1
	 * means the entry gets no right-column button.
	 */
	private int getModePic(int model,int nclass) 
	{
		GraphicsUtil.pt("model="+model);
	    GraphicsUtil.pt("nclass="+nclass);
		// Class 1 models map to indices 1 to 5, leaving slot 0 for the category image.
		if (nclass== 1) 
		{
			switch (model) {
			case 2:
				identity_count++;
				return 5;
			case 5:
				identity_count++;
				return 1;
			case 1:
				identity_count++;
				return 3;
			case 16:
				identity_count++;
				return 2;
			case 15:
				identity_count++;
				return 4;
			default:
				break;
			}
		}
		else if (nclass == 2) 
		{
			// Class 2 uses all seven slots; index 0 becomes a text button in init.
			switch (model) {
			case 30:
				tournament_count++;
				return 0;
			case 9:
				tournament_count++;
				return 1;
			case 8:
				tournament_count++;
				return 2;
			case 10:
				tournament_count++;
				return 3;
			case 17:
				tournament_count++;
				return 4;
			case 11:
				tournament_count++;
				return 5;
            case 23:
            	tournament_count++;
            	return 6;
			default:
				break;
			}
		}
		else if(nclass == 4)
		{
			// Novice entries are counted so the left button appears, but -1 keeps them out of the
			// right column.
			novice_count++;
			return -1;
		}
		else if (nclass == 5) 
		{
            // Match and guozhan return 0 only to pass the -1 check; init draws them as text
            // buttons.
            match_count+=1;
            return 0;
		}
		else if(nclass==7)
		{
			guozhan_count++;
			return 0;
		}
		// Unknown classes and unknown models within classes 1 and 2 end here without being
		// counted.
		GraphicsUtil.pt("传进来的值不对"+",model="+model+",nclass="+nclass);
		return -1; // 错误传进来的值
	
	}

	/**
	 * Recycles the bitmaps, cleans every button, closes the lobby's activity center dialog if
	 * present and asks the switch view to collect garbage; init must run again before the view is
	 * used.
	 */
	@Override
	public void clean() 
	{
		if(ModeBg != null)
		{
			ModeBg.recycle();
			ModeBg = null;
		}
		
		if(noviceImg != null)
		{
			noviceImg.recycle();
			noviceImg = null;
		}
		
		if(IdentityImg != null)
		{
			for(int i = 0;i<IdentityImg.length;i++)
			{
				if(IdentityImg[i] != null)
				{
					IdentityImg[i].recycle();
					IdentityImg[i] = null;
				}
			}
			IdentityImg = null;
		}
		
		if(TournamentImg != null)
		{
			for(int i = 0;i<TournamentImg.length;i++)
			{
				if(TournamentImg[i] != null)
				{
					TournamentImg[i].recycle();
					TournamentImg[i] = null;
				}
			}
			TournamentImg = null;
		}
		
		if(SelectSword != null)
		{
			SelectSword.recycle();
			SelectSword = null;
		}
		

		if(ModeChoose != null)
		{
			ModeChoose.recycle();
			ModeChoose = null;
		}
		
		if(backImg != null)
		{
			for(int i = 0;i<backImg.length;i++)
			{
				if(backImg[i] != null)
				{
					backImg[i].recycle();
			        backImg[i] = null;
		        }
			}
		}
		
		if(Mode_left != null)
		{
			for(int i = 0;i<Mode_left.length;i++)
			{
				if(Mode_left[i] != null)
				{
					Mode_left[i].clean();
					Mode_left[i] = null;
				}
			}
			Mode_left = null;
		}
		
		
		if(Mode_right != null)
		{
			for(int i = 0;i<Mode_right.length;i++)
			{
				if(Mode_right[i] != null)
				{
					Mode_right[i].clean();
					Mode_right[i] = null;
				}
			}
			Mode_right = null;
		}
		
		if(Back != null)
		{
			Back.clean();
			Back = null;
		}
		
		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null){
        	if(MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null){
        		MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.closeDialog();
        	}
        }
		
		MainActivity.mSwitchView.GC();	
		
	}
	
	/**
	 * Linear search of the mode's SectionVec for the first entry whose nSection equals section;
	 * null when none matches or when any exception, such as an out-of-range num, is caught.
	 */
	public SgsSectionInfo getSgsSectionInfoBySection(int num,int section)
	{
		try
		{
			int size = MainActivity.mSgsModeInfo.elementAt(num).SectionVec.size();
			for(int i=0;i<size;i++)
			{
				if(MainActivity.mSgsModeInfo.elementAt(num).SectionVec.elementAt(i).nSection == section)
					return MainActivity.mSgsModeInfo.elementAt(num).SectionVec.elementAt(i);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Acts on release: Back returns toward login, the shop opens the shop, and a visible
	 * right-column mode is entered.
	 */
	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		
		if(Back != null && Back.isInside(x, y))
		{
			Back.setState(0);
			if(MainActivity.mSwitchView.mLoginModule != null)//返回到登陆界面
			{
				// Leaving single-player turns on auto login and shows the login area instead of
				// the entry screen.
				if (Def.isSingleGame){
					Def.isSingleGame = false;
					Def.isAutoLogin = true;
					if (MainActivity.mSwitchView.mLoginModule != null)
						MainActivity.mSwitchView.mLoginModule.showLoginArea();
				}else{
					if(SwitchView.mRankDlg != null)
					{
						SwitchView.mRankDlg.closeDialog();
					}
					// Online, any open rank dialog is closed and packet 20205 is sent with no body
					// before the login entry is shown.
					MsgFrame.SendPacket(null,  20205);
					MainActivity.mSwitchView.mLoginModule.showLoginEntry();
					MainActivity.mSwitchView.showVisibleLoginEntry1();
				}
			}
		}
		
		if(Mode_right != null)
		{
			// The shop slot only responds while visible and outside single-player; choosing it
			// clears the remembered category.
			int count = Mode_right.length-1;
			if(Mode_right[count].getVisible() && Mode_right[count].isInside(x, y) && !Def.isSingleGame)
			{
				Mode_right[count].setState(0);
				MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = -1;
				MainActivity.mSwitchView.doLoginShop(0,0);
			}
			
			// Index i in Mode_right is used directly as an index into mSgsModeInfo.
			for(int i=0;i<count;i++)
			{
				if(Mode_right[i] == null)
					continue;
				if(Mode_right[i].getVisible() && Mode_right[i].isInside(x, y))
				{
					Mode_right[i].setState(0);
					
					// 获取到选中的模式
					GraphicsUtil.pt("class="+MainActivity.mSgsModeInfo.elementAt(i).getModelClass());
					GraphicsUtil.pt("model="+MainActivity.mSgsModeInfo.elementAt(i).getModel());
					GraphicsUtil.pt("频道数="+MainActivity.mSgsModeInfo.elementAt(i).SectionVec.size());

					//************************************  单机模式Start ************************************
					if (Def.isSingleGame)
					{
						MainActivity.m_CurrentInModeInfo = MainActivity.mSgsModeInfo.elementAt(i);
						
						SingleGame.CreateGame(MainActivity.m_CurrentInModeInfo);
						
						SingleGame.RunOnce(); 
						
						return;
					}
					//************************************  单机模式End ************************************
					
					//************************************  比赛模式Start ************************************
					if(nCurrentSelectMode==5)
					{
						if (Login.bIsTouristLogin){
							new PromptDialog(getContext(), "该模式不对游客账号开放", false, 1).showDialog();							
						}else{						
							MainActivity.m_CurrentInModeInfo = MainActivity.mSgsModeInfo.get(i);
							
							int matchId = MainActivity.m_CurrentInModeInfo.matchId;
							MyMatchState myMState = null;
							if (MainActivity.mMyMatches != null){
								for (MyMatchState ms : MainActivity.mMyMatches){
									if (ms != null && ms.matchId == matchId){
										myMState = ms;
										break;
									}
								}
							}
							// With no recorded state for this match, the rank view opens with the
							// sign-up dialog.
							if (myMState == null){//弹出报名界面
								MainActivity.mSwitchView.showMatchRank(matchId, true);
								MainActivity.mSwitchView.mMatchRankView.mSignUpDlg.showMatchDlg(matchId);
								return;
							}
							
							// Uses the state's text from s_MATCH_STATE when the code is in range,
							// else the raw code.
							String info = "比赛状态代码："+myMState.state;
							if (myMState.state >=0 && myMState.state<MyMatchState.s_MATCH_STATE.length)
								info = MyMatchState.s_MATCH_STATE[myMState.state];
							
							switch (myMState.state) {
							case 0:
							case 1:
								new PromptDialog(getContext(), info, false, 1).showDialog();
								return;
								
							case 2:
								MainActivity.mSwitchView.showMatchRank(matchId, true);
								MainActivity.mSwitchView.mMatchRankView.mSignUpDlg.showMatchDlg(matchId);
								return;
								
							case 3:
							case 8:
								MainActivity.mSwitchView.showMatchRank(matchId, true);
								new PromptDialog(getContext(), info, false, 1).showDialog();
								return;
								
							case 4:
								MainActivity.mSwitchView.showMatchRank(matchId, true);
								return;
								
							case 5:
							case 6:
							case 7:
								MainActivity.mSwitchView.showMatchRank(matchId, false);
								//检查是否有奖励可领
								if (myMState.state == 6 && !MatchReward.hasRewardsToFetch())
									return;
								new PromptDialog(getContext(), info, false, 1).showDialog();
								return;
							default:
								new PromptDialog(getContext(), info, false, 1).showDialog();
								return;
							}
						}

						return;
					}
					
					//************************************  比赛模式End ************************************
					
					int section = -1;
					SgsSectionInfo temp = null;
					
					// Tries sections 6 down to 2 and takes the first one canIn accepts, e.g. with
					// sections 3 and 5 present and 5 accepted, section becomes 5.
					for(int j=6;j>=2;j--)
					{
						MainActivity.m_CurrentInModeInfo = MainActivity.mSgsModeInfo.elementAt(i);
						
						SgsSectionInfo subtTemp = getSgsSectionInfoBySection(i,j);
						if(subtTemp != null)
							temp = subtTemp;
						
						if(MainActivity.mSwitchView.mDealLogicFrame.canIn(subtTemp))
						{
							GraphicsUtil.pt("可以进入自由频道");
							section = j;
							break;
						}
					}
					
					if(section == -1)
					{
						if(temp!=null)
						{
							GraphicsUtil.pt(temp.sErrorTips);
							MainActivity.mSwitchView.mDealLogicFrame.closeTip();
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip(temp.sErrorTips,0);
						}
						return ;
					}
	
					// The chosen section is stored on the mode before the enter request uses it,
					// with a waiting dialog shown meanwhile.
					MainActivity.mSgsModeInfo.elementAt(i).setSection(section);
					GraphicsUtil.pt("section="+MainActivity.mSgsModeInfo.elementAt(i).getSection());
					if(MainActivity.mSwitchView.mLoginModule != null)
						MainActivity.mSwitchView.mLoginModule.showDialog("进入频道，请稍候", 
								true, 2);
					MainActivity.m_CurrentInModeInfo = MainActivity.mSgsModeInfo.elementAt(i);
					NewLobby.isShow=false;
					MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(2, MainActivity.m_CurrentInModeInfo.getSection(), 
							MainActivity.m_CurrentInModeInfo.getModel(),NewLobby.show_type);
				
					return ;
				}	
				else
				{
					Mode_right[i].setState(0);
				}
			}
		}
	}

	/**
	 * Resets every left button but pos, including the shop; every slot must be non-null.
	 */
	private void setOtherNormal(int pos){
		int size = Mode_left.length;
		for(int i=0;i<size;i++)
		{
			if(i == pos)
				continue;
			Mode_left[i].setState(0);
		}
	}
	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		// num walks Mode_left in init's order; each present category advances it whether or not it
		// was touched.
		int num =0;
		int i;
		
		//判断在左边的按钮中是否点到按钮
		//如果有新手按钮
	    if(novice_count>0)
	    {
            if(Mode_left[num].isInside(x, y))
            {
            	Mode_left[num].setState(1);
            	setOtherNormal(num);
            	// Stores 4 as the memory, which init later treats as no memory.
            	MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = nCurrentSelectMode = 4;
            	
            	// In single-player the novice button starts the first class 4 mode immediately.
            	if (Def.isSingleGame){
            		int size = MainActivity.mSgsModeInfo.size();
                	for(i=0;i<size;i++)
                	{
                		if (MainActivity.mSgsModeInfo.elementAt(i).getModelClass() == 4)
                		{
                			MainActivity.m_CurrentInModeInfo = MainActivity.mSgsModeInfo.elementAt(i);
							SingleGame.CreateGame(MainActivity.m_CurrentInModeInfo);							
							SingleGame.RunOnce(); 
                			break;
                		}
                	}
            	}
            	
            }
	        num++;
	    }	
		//如果有身份按钮
	    if(identity_count>0)
	    {
            if(Mode_left[num].isInside(x, y))
            {
            	Mode_left[num].setState(1);
            	setOtherNormal(num);
            	MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = nCurrentSelectMode = 1;
            	mActivity.talkingGameEvent("身份模式","Identity","身份模式");  
            	mActivity.umengEvent("9","Identity","身份模式");
            }
	        num++;
	    }
	    if(tournament_count>0)
	    {
            if(Mode_left[num].isInside(x, y))
            {
            	Mode_left[num].setState(1);
            	setOtherNormal(num);
            	MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = nCurrentSelectMode = 2;
            	mActivity.talkingGameEvent("竞技模式", "Tournament","竞技模式");
            	mActivity.umengEvent("10","Tournament","竞技模式");
            }
            num++;
	    }
	    if(match_count >0)
	    {
	    	if(Mode_left[num].isInside(x, y)) 
	    	{
	    		Mode_left[num].setState(1);
            	setOtherNormal(num);
            	MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = nCurrentSelectMode = 5;
            	mActivity.talkingGameEvent("比赛模式","Match","比赛模式");  
            	mActivity.umengEvent("11","Match","比赛模式");
	    	}
	        num+=1;
	    }
	    if(guozhan_count>0) {
	    	if(Mode_left[num].isInside(x, y)) 
	    	{
	    		Mode_left[num].setState(1);
            	setOtherNormal(num);
            	MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = nCurrentSelectMode = 7;
            	mActivity.talkingGameEvent("国战模式","Guozhan","国战模式");
	    	}
	    num++;
	    }
	    //判断在商城按钮中是否有点到按钮     如果游戏不是单机模式
	    if (!Def.isSingleGame)
	    {
	    	// The shop is the last left slot, so it is tested there outside single-player.
	    	if(Mode_left.length-1 >= 0 && Mode_left[Mode_left.length-1] != null && Mode_left[Mode_left.length-1].isInside(x, y))
		    {
		    	MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = -1;
		    	MainActivity.mSwitchView.doLoginShop(0,0);
		    	mActivity.talkingGameEvent("显示商城", "Shop", "显示商城");  
		    	mActivity.umengEvent("12","Shop","显示商城");
		    }
	    }
	    
	    // 判断返回触碰或点下按钮
	    if(Back.isInside(x, y))
	    {
	    	Back.setState(1);
	    }
	    
		// Right buttons highlight only when visible, that is, in the group paint last showed.
		if(Mode_right != null)
		{
			int count = Mode_right.length;
			for(i=0;i<count;i++)
			{
				if(Mode_right[i] == null)
					continue;
				if(Mode_right[i].getVisible() && Mode_right[i].isInside(x, y))
				{
					Mode_right[i].setState(1);
				}	
				else
				{
					Mode_right[i].setState(0);
				}
			}
		}	
	}	
	
	/**
	 * Dragging moves the selection among identity, tournament and match only; novice merely
	 * advances the index, and guozhan and the shop are not tracked.
	 */
	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
		int num = 0;
		
		//判断在左边的按钮中是否点到按钮
		//如果有身份按钮
	    if(novice_count>0)
	    {
	        num++;
	    }
	    if(identity_count>0 && Mode_left != null)
	    {
            if(Mode_left[num] != null && Mode_left[num].isInside(x, y))
            {
            	Mode_left[num].setState(1);
            	setOtherNormal(num);
            	MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = nCurrentSelectMode = 1;
            }
	        num++;
	    }
	    if(tournament_count>0)
	    {
            if(Mode_left[num].isInside(x, y))
            {
            	Mode_left[num].setState(1);
            	setOtherNormal(num);
            	MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = nCurrentSelectMode = 2;
            }
            num++;
	    }
	    if(match_count >0)
	    {
	    	if(Mode_left[num].isInside(x, y)) 
	    	{
	    		Mode_left[num].setState(1);
            	setOtherNormal(num);
            	MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = nCurrentSelectMode = 5;
	    	}
	        num+=1;
	    }
	    
	    // 判断返回触碰或点下按钮
	    if(Back.isInside(x, y))
	    {
	    	Back.setState(1);
	    }
	    else
	    {
	    	Back.setState(0);
	    }
		
		//右边的模式按钮
		if(Mode_right != null)
		{
			int count = Mode_right.length;
			for(int i=0;i<count;i++)
			{
				if(Mode_right[i] == null)
					continue;
				if(Mode_right[i].getVisible() && Mode_right[i].isInside(x, y))
				{
					Mode_right[i].setState(1);
				}
				else
				{
					Mode_right[i].setState(0);
				}
			}
		}
	}
	
	
	
	/**
	 * Left buttons are drawn as their visibility says; right buttons are made visible only in the
	 * selected group, and that visibility is what the touch handlers test.
	 */
	@Override
	public void paint(Canvas canvas) 
	{
		GraphicsUtil.drawImage(canvas, ModeBg, pos_x, pos_y);
		
		if(Mode_left != null)
		{
			int size = Mode_left.length;
			for(int i=0;i<size;i++)
			{
				if(Mode_left[i] != null && Mode_left[i].getVisible())
					Mode_left[i].onPaint(canvas);
			}
		}
		
		if(Mode_right != null)
		{
			int count = Mode_right.length;
			for(int i=0;i<count;i++)
			{
				if(Mode_right[i] == null)
					continue;
				// E.g. with nCurrentSelectMode 2, only buttons with group id 2 are shown; the
				// shop's group -1 matches no code that the touch handlers set.
				if(Mode_right[i].getGroupId() == nCurrentSelectMode)
				{
					Mode_right[i].setVisible(true);
					Mode_right[i].onPaint(canvas);
				}
				else
				{
					Mode_right[i].setVisible(false);
				}
			}
		}

		
		if(Back != null)
		{
			Back.onPaint(canvas);
		}
	}

}
