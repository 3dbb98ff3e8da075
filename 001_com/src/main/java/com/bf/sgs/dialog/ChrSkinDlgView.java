/*
 * Shows a dialog view with two tabs, skins and warriors, each holding five category grids: index 0
 * lists items whose hot value is above zero, and indices 1 to 4 list items whose country equals
 * that index. The constructor builds the view tree and the per-category lists (updateSkinsData,
 * updateWarrsData), and init must then run to load every bitmap, create the buttons, compute the
 * layout and open the warrior tab. Switching a tab or category starts a java.util.Timer task that
 * frees the previous head images, fills skinList or warrList through readSkins/readWarrs and
 * ChrHeadBuffer, sets bLoadImgsOver and posts message 1, whose handler attaches a fresh adapter.
 * paint and touch handling read the shared crtTag, crtIdx and bLoadImgsOver, and clean releases
 * what init and the loads created.
 */
package com.bf.sgs.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.ChrCfg;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.ButtonTab;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.xml.ChrCfgHandler;
import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.GraphicsUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import library.opengles.ChrHeadBuffer;

/**
 * Layout values such as gridX, gridY, gridW, gridH and btnY are computed in init, so paint and
 * touch handling depend on init having run after construction.
 */
public class ChrSkinDlgView extends BaseView
{
	/**
	 * Hosting dialog; init makes its window background transparent and the back button dismisses
	 * it.
	 */
	ChrSkinDlg mDlg;
	
	/**
	 * Current tab: -1 until invokeTagLayoutById sets it. It also indexes loGrids, because
	 * loGrids[0] holds the skin grids and loGrids[1] the warrior grids, and the handler shows
	 * loGrids[crtTag].
	 */
	byte crtTag;
	static final byte TAG_SKIN = 0;
	static final byte TAG_WARRIOR = 1;
	static final byte TAG_CNT = 2;
	
	/**
	 * Selected category in the current tab. invokeTagLayoutById resets it to -1 so that its call
	 * to invokeGridViewById(CAT_HOT) passes the idx == crtIdx guard.
	 */
	int crtIdx;
	/**
	 * Category indices shared by skinsPerCountry, warrsPerCountry, both grid arrays, mBtnsCategory
	 * and the bmCategs pairs. CAT_HOT matches items with hot > 0 whatever their country; the
	 * others match a character's country number.
	 */
	static final byte CAT_HOT = 0;
	static final byte CAT_WEI = 1;
	static final byte CAT_SHU = 2;
	static final byte CAT_WU  = 3;
	static final byte CAT_QUN = 4;
	static final byte CAT_CNT = 5;
	
	ButtonTab[] tagBtns;
	ButtonFrame btnGetSkin, btnGetWarr;
	
	Bitmap bmBtnArrow;
	Bitmap bmDefaultHead;
	Bitmap bmHot;
	Bitmap bmHeadBg;
	Bitmap bmStarBg;
	Bitmap bmWarrNmBg;
	
	/**
	 * View size in pixels; the get buttons and the back button are placed from the right and
	 * bottom edges using these.
	 */
	int width,height;

	ButtonFrame   btnBack;
	
	LinearLayout  loProgress;
	
	/**
	 * False while a background load runs. paint then stops after the back button,
	 * doActionDown/doActionUp ignore touches, and makeSkinImg draws bmDefaultHead instead of the
	 * loaded head.
	 */
	boolean bLoadImgsOver;
	/**
	 * Lets the Timer task load the fifteen get-skin animation frames only once per init; init sets
	 * it back to false.
	 */
	boolean bLoadGetSkinImgsOver;
	
	/**
	 * Builds loContent holding loProgress and both loGrids rows, five skin grids of 6 columns and
	 * five warrior grids of 4 columns, then fills the category lists so adapters can be created
	 * later. No bitmaps are loaded here; that waits for init.
	 */
	public ChrSkinDlgView(Context context,final int w,final int h,ChrSkinDlg dlg) {
		
		super(context);
		addToLayout(this);
		this.setLayout(w,h);
		
		width  = w;
		height = h;
		mDlg   = dlg;
		// Integer division happens first: a game width of 800 gives 800/320 = 2, then 2*8 = 16,
		// while any width below 320 gives 0.
		textSize = MainActivity.nGameWidth / 320 * 8;

		ChrCfgHandler.setContext(context);

		loProgress = new LinearLayout(context);
		loProgress.setOrientation(LinearLayout.HORIZONTAL);
		ProgressBar progBar = new ProgressBar(context);
		TextView progInfo = new TextView(context);
		// This one params object is passed to every addView call in the constructor, so all
		// children share centered WRAP_CONTENT params.
		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		);
		pm.gravity = Gravity.CENTER;
		loProgress.addView(progBar,pm);
		loProgress.addView(progInfo,pm);
		progInfo.setText("努力加载中……");
		
		loGrids = new LinearLayout[2];
		for(int i=0;i<loGrids.length;i++) {
			loGrids[i] = new LinearLayout(context);
		}
		
		gridMargin  = GraphicsUtil.ToScaled(6);
		tabPntOffY  = GraphicsUtil.ToScaled(10);
		
		// Only the skin grids get an item click listener; warrior cells handle touches through the
		// listeners WarriorAdapter puts on their child views.
		for(int i=0;i<gridViewsSkin.length;i++) {
			gridViewsSkin[i] = new GridView(context);
			gridViewsSkin[i].setNumColumns(6);
			gridViewsSkin[i].setHorizontalSpacing(10);
			gridViewsSkin[i].setVerticalSpacing(10);
			gridViewsSkin[i].setOnItemClickListener(onSkinItemClickl);
			loGrids[0].addView(gridViewsSkin[i],pm);
		}

		for(int i=0;i<gridViewsWarrior.length;i++) {
			gridViewsWarrior[i] = new GridView(context);
			gridViewsWarrior[i].setNumColumns(4);
			gridViewsWarrior[i].setHorizontalSpacing(GraphicsUtil.ToScaled(30));
			gridViewsWarrior[i].setVerticalSpacing(GraphicsUtil.ToScaled(20));
			
			loGrids[1].addView(gridViewsWarrior[i],pm);
		}
		
		loContent = new LinearLayout(context);
		loContent.addView(loProgress,pm);
		for(int i=0;i<loGrids.length;i++) {
			loContent.addView(loGrids[i],pm);
		}
		loContent.setGravity(Gravity.CENTER);

		addToLayout(loContent);
		
		updateSkinsData();
		updateWarrsData();
	}
	
	/**
	 * Resolves the clicked cell to its mySkinInfo, whose idxInGlobalList points at the matching
	 * entry of skinList for the current category. The SkinDecomDlg instance is fetched lazily on
	 * the first click and shown with a coloured head image that has no count or trial overlay.
	 */
	AdapterView.OnItemClickListener onSkinItemClickl = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
			
			try {
				if (parent != null && parent.getAdapter()!=null &&
					parent.getAdapter() instanceof SkinsAdapter) {
				
					SkinsAdapter ad = (SkinsAdapter)parent.getAdapter();
					mySkinInfo info = (mySkinInfo)( ad.getItem(position) );
					if (info != null) {
						ChrSkinItemWithImg item = skinList.get(info.idxInGlobalList);
						StatisticsData.getInstance().onEventPiFuClick(info.chrName);
						if (dlgDecom == null) {
							dlgDecom = SkinDecomDlg.getInstance(getContext());
						}
						dlgDecom.showDialog(item, ad.makeSkinImg(position, false,false));
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Fills a horizontal gradient centered on centerX: alpha 0 at both ends and full alpha from
	 * 25% to 75% of the width. Heights of 8 or less are one band. Taller ones are three bands with
	 * 2-pixel gaps; for y=0 and h=20 the bands cover 0-2, 4-16 and 18-20.
	 */
	private void drawBgForButtons(Canvas canvas,int centerX,int y,int w,int h,int mainClr) {
		
		if (w <= 0 || h <= 0) {
			return;
		}
		
		// Clearing the top byte gives the fully transparent edge colour, and OR-ing 0xff000000
		// gives the same RGB fully opaque.
		int edge1Clr = mainClr & 0x00ffffff;
		int edge2Clr = edge1Clr | 0xff000000;
				
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		Shader s = new LinearGradient(centerX-w/2, y,
			centerX+w/2, y, 
			new int[]{edge1Clr,edge2Clr,edge2Clr,edge1Clr},
			new float[]{0,0.25f,0.75f,1},Shader.TileMode.REPEAT);
		p.setShader(s);
		p.setStyle(Paint.Style.FILL);
		
		int borderH = 2;
		if (h <= 8) {
			canvas.drawRect(centerX-w/2, y,centerX+w/2, y+h, p);
			return;
		}
		canvas.drawRect(centerX-w/2, y,centerX+w/2, y+borderH, p);
		canvas.drawRect(centerX-w/2, y+4,centerX+w/2, y+h-4, p);
		canvas.drawRect(centerX-w/2, y+h-borderH,centerX+w/2, y+h, p);
	}
	
	/**
	 * Nine-patch frame drawn inside the grid rectangle in paint. It is decoded only when still
	 * null, so later init calls reuse it.
	 */
	NinePatch npInnerBg;
	/**
	 * Must run after construction and before paint or touches. It zeroes chrExp and stars on every
	 * ChrCfg, sends packet 21436 and recomputes warrior data, then loads bitmaps, builds buttons,
	 * opens the warrior tab and computes positions. Any exception stops the remaining steps and is
	 * only printed.
	 */
	public void init() {
		
		try {
			// A ColorDrawable of 0 is fully transparent, so only what paint draws is visible
			// around the content.
			mDlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			
			if (ChrCfgHandler.getChrCfgs() != null) {
				for(ChrCfg cfg:ChrCfgHandler.getChrCfgs()) {
					cfg.chrExp= 0;
					cfg.stars = 0;
				}
			}
			
			MsgFrame.SendPacket(null, 21436);
			updateWarrsData();
			
			bmBg         = this.createImage("shop/shop_bg.png",MainActivity.isScaled);
			bmTitleBg = this.createImage("skin/titleBg.png",MainActivity.isScaled);
			bmContentBg  = this.createImage("skin/contentBg.png",MainActivity.isScaled);
			bmTabOn      = this.createImage("skin/tabOn.png",MainActivity.isScaled);
			bmTabOff     = this.createImage("skin/tabOff.png",MainActivity.isScaled);
			bmTabPnt     = this.createImage("skin/tabPnt.png",MainActivity.isScaled);
			
			if (npInnerBg == null) {
				Bitmap innerBg = BitmapFactory.decodeResource(this.getResources(), R.drawable.innerfrm);
				npInnerBg = new NinePatch(innerBg,innerBg.getNinePatchChunk(),null);
			}
			
			bmTitle = this.createImage("skin/ttleCollect.png",true);
			
			bmDefaultHead = this.createImage("skin/0000.png",true);
			bmHot = this.createImage("skin/hot.png",true);
			bmTrial = this.createImage("skin/trial.png",true);
			bmHeadBg = this.createImage("skin/headBg.png",true);
			bmWarrNmBg = this.createImage("skin/warrNmBg.png",true);
			
			bmAbtToGo = this.createImage("skin/abt_to_go.png",true);
			
			// Files grade11 to grade14; makeSkinImg picks bmSkinGrade[grade-1], so skin grades 1
			// to 4 have images.
			bmSkinGrade = new Bitmap[4];
			for(int i=0;i<bmSkinGrade.length;i++) {
				bmSkinGrade[i] = this.createImage("skin/grade1"+(i+1)+".png",true);
			}
			
			bmWarrBg     = this.createImage("warr/bg.png",true);
			bmWarrHeadBg = this.createImage("warr/headBg.png",true);
			bmSlideBg    = this.createImage("warr/slideBg.png",true);
			bmStarBg     = this.createImage("warr/starsBg.png",true);
			bmStarOn     = this.createImage("warr/star1.png",true);
			bmStarOff    = this.createImage("warr/star0.png",true);
			bmGradeStar  = this.createImage("warr/gradeStar.png",true);
			
			// bmGrade has five slots from the instance initializer. WarriorAdapter uses
			// bmGrade[grade-1] and falls back to bmGrade[0] when the grade is out of range.
			for(int i=0;i<bmGrade.length;i++) {
				bmGrade[i] = this.createImage("warr/grade"+i+".png",true);
			}
			bmWarrStateBg        = this.createImage("warr/slideBg.png",true);
			bmWarrStateFree      = this.createImage("warr/free.png",true);
			bmWarrStateNotOwn    = this.createImage("warr/notOwn.png",true);
			bmWarrStateOffBtn    = this.createImage("warr/offBtn.png",true);
			bmWarrStateOffTxt    = this.createImage("warr/offTxt.png",true);
			bmWarrStateOnTxt     = this.createImage("warr/onTxt.png",true);
			bmWarrStateOnBtn     = this.createImage("warr/onBtn.png",true);
			bmWarrStateSlideBar  = this.createImage("warr/slideBar.png",true);
			bmWarrStateTrial     = this.createImage("warr/trial.png",true);
			bmWarrStateVip       = this.createImage("warr/vip.png",true);
			bmWarrStateCanUseShen = this.createImage("warr/canUseShen.png",true);
			
			// Slots 0-9 hold digit images; slot 10 is the mark drawSkinCnt draws before the
			// number.
			bmDigitSkin = new Bitmap[11];
			for(int i=0;i<10;i++) {
				bmDigitSkin[i] = this.createImage("skin/skinCnt"+i+".png",true);
			}
			bmDigitSkin[10] = this.createImage("skin/skinCntTimes.png",true);
			
			// Slots 0-9 hold digit images; drawTabCnt uses slot 10 for any non-digit character,
			// such as the slash in "3/12".
			bmDigitTab = new Bitmap[11];
			for(int i=0;i<10;i++) {
				bmDigitTab[i] = this.createImage("skin/tagNum"+i+".png",true);
			}
			bmDigitTab[10] = this.createImage("skin/tagNumSlash.png",true);
			
			// Two images per category: [cat*2] for the selected tab and [cat*2+1] for an
			// unselected one, so CAT_SHU uses slots 4 and 5.
			bmCategs = new Bitmap[CAT_CNT*2];
			bmCategs[CAT_HOT*2]   = this.createImage("skin/TagTuiJianOn.png",true);
			bmCategs[CAT_HOT*2+1] = this.createImage("skin/TagTuiJianOff.png",true);
			bmCategs[CAT_WEI*2]   = this.createImage("skin/tagWeiOn.png",true);
			bmCategs[CAT_WEI*2+1] = this.createImage("skin/tagWeiOff.png",true);
			bmCategs[CAT_SHU*2]   = this.createImage("skin/tagShuOn.png",true);
			bmCategs[CAT_SHU*2+1] = this.createImage("skin/tagShuOff.png",true);
			bmCategs[CAT_WU*2]    = this.createImage("skin/tagWuOn.png",true);
			bmCategs[CAT_WU*2+1]  = this.createImage("skin/tagWuOff.png",true);
			bmCategs[CAT_QUN*2]   = this.createImage("skin/tagQunOn.png",true);
			bmCategs[CAT_QUN*2+1] = this.createImage("skin/tagQunOff.png",true);
			
			bmIcoFeather = this.createImage("skin/icoFeather.png",true);
			bmTxtFeather = this.createImage("skin/txtFeather.png",true);
			bmIcoWarrSoul = this.createImage("warr/icoWarrSoul.png",true);
			bmTxtWarrSoul = this.createImage("warr/txtWarrSoul.png",true);
			
			// Forcing -1 keeps the invokeTagLayoutById(TAG_WARRIOR) call below from returning
			// early on its idx == crtTag check when init runs again.
			crtTag = -1;
			tagBtns = new ButtonTab[TAG_CNT];
			Bitmap tagBg0 = this.createImage("skin/tagOn.png",true);
			Bitmap tagBg1 = this.createImage("skin/tagOff.png",true);
			tagBtns[TAG_SKIN]   = new ButtonTab(
				createImage("skin/tagSkinOn.png",true),
				createImage("skin/tagSkinOff.png",true),
				createImage("skin/tagSkinOff.png",true),
				tagBg0,tagBg1,tagBg1
			);
			tagBtns[TAG_WARRIOR] = new ButtonTab(
				createImage("skin/tagWarriorOn.png",true),
				createImage("skin/tagWarriorOff.png",true),
				createImage("skin/tagWarriorOff.png",true),
				tagBg0,tagBg1,tagBg1
			);
			
			// Both get buttons sit at the same bottom-right spot; invokeTagLayoutById makes only
			// the one for the current tab visible.
			btnGetSkin = new ButtonFrame(
				createImage("skin/obtainSkin0.png",true),
				createImage("skin/obtainSkin1.png",true),
				createImage("skin/obtainSkin1.png",true)
			);
			btnGetSkin.setButtonPos(
				width-btnGetSkin.getWidth(), 
				height-btnGetSkin.getHeight());
			
			btnGetWarr = new ButtonFrame(
				createImage("skin/getWarr0.png",true),
				createImage("skin/getWarr1.png",true),
				createImage("skin/getWarr1.png",true)
			);
			btnGetWarr.setButtonPos(
				width-btnGetWarr.getWidth(), 
				height-btnGetWarr.getHeight());
			
			// The arrow is rotated by -90 degrees into a new bitmap; paint draws it just left of
			// the back button, vertically centered on it.
			this.bmBtnArrow = this.createImage("/achievement/btn_arrow.png",
				MainActivity.isScaled);
			Matrix matrix = new Matrix();
			matrix.setRotate(-90);
			Bitmap temp = Bitmap.createBitmap(bmBtnArrow,0,0,
				bmBtnArrow.getWidth(),bmBtnArrow.getHeight(),matrix,true);
			bmBtnArrow = temp;
			
			btnBack = new ButtonFrame(
					this.createImage("/achievement/btn_back.png",
					MainActivity.isScaled),
					this.createImage("/achievement/btn_back.png",
					MainActivity.isScaled), null);
			if(Build.DEVICE.equalsIgnoreCase("mx2")){
				btnBack.setButtonPos((int)(width - btnBack.getWidth()*1.5), btnBack.getHeight());
			}else {
				btnBack.setButtonPos(width - btnBack.getWidth(), (bmTitleBg.getHeight()-btnBack.getHeight())>>1);
			}
			// Cleared so the next Timer task loads the animation frames again, since clean
			// released them.
			bLoadGetSkinImgsOver = false;
			// Opens the warrior tab first, which also starts loading its hot category in the
			// background.
			invokeTagLayoutById(TAG_WARRIOR);
			
			// Every category button uses bmTabOn for its first set of images and bmTabOff for the
			// set given through setType(2, ...); invokeGridViewById selects one with setSelect.
			for(int i=0;i<mBtnsCategory.length;i++) {
				mBtnsCategory[i] = new ButtonFrame(bmTabOn,bmTabOn,bmTabOn);
				mBtnsCategory[i].setType(
					2, 
					bmTabOff, bmTabOff, bmTabOff);
			}
			// Left margin of the two tab buttons; the grid starts right after their width.
			int tagx = textSize/4;
			
			titleX = (width-bmTitle.getWidth())>>1;
			titleY = bmTitle.getHeight()>>1;
			gridX  = tagx+tagBtns[TAG_SKIN].getWidth();
			gridY  = titleY+bmTitle.getHeight()*3/2;
			// With a title background the title is vertically centered inside it and the grid
			// begins gridMargin below it, replacing the values computed just above.
			if (bmTitleBg != null) {
				titleY = (bmTitleBg.getHeight()-bmTitle.getHeight())>>1;
			 	gridY = bmTitleBg.getHeight()+gridMargin;
			}
			
			// gridW leaves textSize pixels on the right; gridH leaves room below the grid for the
			// category button row, which starts at btnY.
			gridW  = width-gridX-textSize;
			gridH  = height-gridY-bmTabOff.getHeight()-gridMargin;
			btnY   = gridY+gridH+gridMargin;
			// The content area is shortened by the feather icon height so the currency strip drawn
			// at the grid bottom stays uncovered.
			modifyView(loContent, gridX, gridY, gridW, gridH-bmIcoFeather.getHeight());
			
			Paint p = new Paint();
			p.setTextSize(textSize);
			
			int btnSpan = (gridW-bmTabOn.getWidth()*CAT_CNT)/(CAT_CNT+1);
			int firstBtnX = gridX+btnSpan;
			
			// Buttons are placed edge to edge from gridX: with a 100-pixel tab image they start at
			// gridX, gridX+100, up to gridX+400.
			for(int i=0;i<mBtnsCategory.length;i++) {
				mBtnsCategory[i].setButtonPos(
					gridX + bmTabOn.getWidth()*i, btnY);
			}
			
			// Splits the free grid height into three equal gaps around the two tabs. With gridH
			// 300 and tab height 60, tagSpan is (300-120)/3 = 60, so the tabs start at gridY+60
			// and gridY+180.
			int tagSpan = (gridH-tagBtns.length*tagBtns[TAG_SKIN].getHeight()) / (tagBtns.length+1);
			tagBtns[TAG_SKIN].setButtonPos(  tagx, gridY+tagSpan);
			tagBtns[TAG_WARRIOR].setButtonPos(tagx,gridY+2*tagSpan+tagBtns[TAG_SKIN].getHeight());
			
			// Keys are int arrays, which hash and compare by identity, so a lookup works only with
			// the stored array instance; getExImgById therefore scans the keys and calls get with
			// the key it found.
			mapCardExImg = new HashMap<int[],Bitmap>();
			mapCardExImg.put(new int[]{1}, createImage("/package/pkg_lbl_std.png",MainActivity.isScaled));
			mapCardExImg.put(new int[]{2}, createImage("/package/pkg_lbl_ex.png",MainActivity.isScaled));
			mapCardExImg.put(new int[]{4}, createImage("/package/package_lable_feng.png",MainActivity.isScaled));
			mapCardExImg.put(new int[]{5}, createImage("/package/package_lable_huo.png",MainActivity.isScaled));
			mapCardExImg.put(new int[]{10,11,20,25}, createImage("/package/pkg_lbl_jiang.png",MainActivity.isScaled));
			mapCardExImg.put(new int[]{3}, createImage("/package/pkg_lbl_jun.png",MainActivity.isScaled));
			mapCardExImg.put(new int[]{6}, createImage("/package/package_lable_lin.png",MainActivity.isScaled));
			mapCardExImg.put(new int[]{7}, createImage("/package/package_lable_shan.png",MainActivity.isScaled));
			mapCardExImg.put(new int[]{8,14,15,16,17}, createImage("/package/pkg_lbl_shen.png",MainActivity.isScaled));
			mapCardExImg.put(new int[]{9}, createImage("/package/pkg_lbl_sp.png",MainActivity.isScaled));
			mapCardExImg.put(new int[]{26}, createImage("/package/pkg_lbl_jie.png",MainActivity.isScaled));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the label of the first key array containing exId, or null when none does; an exId of
	 * 14 finds the key {8,14,15,16,17}.
	 */
	private Bitmap getExImgById(int exId) {
		if(mapCardExImg != null){
			Iterator<int[]> keys = mapCardExImg.keySet().iterator();
			if(keys == null)
				return null;
			while(keys.hasNext()){
				int[] ids = keys.next();
				if(ids == null)
					continue;
				for(int id:ids){
					if(id == exId)
						return mapCardExImg.get(ids);
				}
			}
		}
		return null;
		
	}
	
	/**
	 * Each tick moves the animation frame forward modulo the frame count (15), wrapping 14 back to
	 * 0. While the frames are not loaded it returns 0 without calling super.
	 */
	@Override
	protected int doTimerTask() {
		
		if (bmGetSkinAniImgList == null) {
			return 0;
		}
		
		bGetSkinAniCount = (++bGetSkinAniCount) % bmGetSkinAniImgList.length;
		
		return super.doTimerTask();
	}
	
	/**
	 * Runs the get-skin animation only when MainActivity.yanlingJiaCnt is at least 1; otherwise it
	 * stops the timer, and paint then draws the plain button.
	 */
	public void startGetSkinAni() {
		if(MainActivity.yanlingJiaCnt < 1){
			stopGetSkinAni();
		}else{
			bGetSkinAniStart = true;
			StartTimerTask(true, 300, 0);
		}
		
	}
	
	public void stopGetSkinAni() {
		bGetSkinAniStart = false;
		StartTimerTask(false, 0, 0);
	}
	
	/**
	 * Stops the animation timer, releases bitmaps and buttons, detaches every grid adapter and
	 * nulls tagBtns, skinList, warrList and mapCardExImg. init must run again before the view is
	 * painted or touched.
	 */
	public void clean() {
		
		try {
			stopGetSkinAni();
			
			cleanBitmap(bmTitle);
			cleanBitmap(bmGradeStar);
			cleanBitmap(bmDefaultHead);
			cleanBitmap(bmHot);
			cleanBitmap(bmBtnArrow);
			
			cleanBitmap(bmHeadBg);
			cleanBitmap(bmWarrNmBg);
			cleanBitmap(bmAbtToGo);
			cleanBitmap(bmTrial);
			cleanBitmap(bmIcoFeather);
			cleanBitmap(bmTxtFeather);
			cleanBitmap(bmIcoWarrSoul);
			cleanBitmap(bmTxtWarrSoul);
			
			cleanBitmapArr(bmSkinGrade);
			cleanBitmapArr(bmDigitSkin);
			cleanBitmapArr(bmDigitTab);
			cleanBitmapArr(bmCategs);
			
			cleanBitmap(bmBg);
			cleanBitmap(bmTitleBg);
			cleanBitmap(bmContentBg);
			cleanBitmap(bmTabOff);
			cleanBitmap(bmTabOn);
			cleanBitmap(bmTabPnt);
			
			cleanBitmap(bmWarrBg);
			cleanBitmap(bmWarrHeadBg);
			cleanBitmap(bmSlideBg);
			cleanBitmap(bmStarOn);
			cleanBitmap(bmStarOff);
			
			cleanBitmap(bmWarrStateNotOwn);
			cleanBitmap(bmWarrStateOffTxt);
			cleanBitmap(bmWarrStateOffBtn);
			cleanBitmap(bmWarrStateOnTxt);
			cleanBitmap(bmWarrStateOnBtn);
			cleanBitmap(bmWarrStateSlideBar);
			cleanBitmap(bmWarrStateTrial);
			cleanBitmap(bmWarrStateVip);
			cleanBitmap(bmWarrStateCanUseShen);
			
			cleanButton(btnBack);
			cleanButton(btnGetSkin);
			cleanButton(btnGetWarr);
			
			if (tagBtns != null) {
				for(ButtonTab t:tagBtns) {
					cleanButton(t);
				}
				tagBtns = null;
			}
			
			for(int i=0;i<gridViewsSkin.length;i++) {
				gridViewsSkin[i].setAdapter(null);
			}
			for(int i=0;i<gridViewsWarrior.length;i++) {
				gridViewsWarrior[i].setAdapter(null);
			}
			
			if (bmGetSkinAniImgList != null) {
				for(int i=0;i<bmGetSkinAniImgList.length;i++) {
					cleanBitmap(bmGetSkinAniImgList[i]);
				}
			}
			
			// readSkins and readWarrs create a new vector when these are null, so a later load
			// after init still works.
			if (skinList != null) {
				for(ChrSkinItemWithImg item:skinList) {
					cleanBitmap(item.img);
				}
				skinList.removeAllElements();
				skinList = null;
			}
			
			if (warrList != null) {
				for(ChrSkinItemWithImg item:warrList) {
					cleanBitmap(item.img);
				}
				warrList.removeAllElements();
				warrList = null;
			}
			
			if(mapCardExImg != null){
				Iterator<int[]> keys = mapCardExImg.keySet().iterator();
				while(keys.hasNext()){
					cleanBitmap(mapCardExImg.get(keys.next()));
				}
				mapCardExImg.clear();
				mapCardExImg = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Ignores out-of-range ids and the tab already shown. It shows only this tab's row, sets tab
	 * button state 0 for the current tab and 1 for the other, shows the matching get button, and
	 * frees the head images of the tab being left. It then reloads the hot category.
	 */
	private void invokeTagLayoutById(int idx) {
		
		if (loGrids == null || idx < 0 || idx >= TAG_CNT) {
			return;
		}
		if (idx == crtTag) {
			return;
		}
		crtTag = (byte)idx;
		for(int i=0;i<loGrids.length;i++) {
			if (loGrids[i] != null) {
				loGrids[i].setVisibility((i==idx)?View.VISIBLE:View.GONE);
			}
		}
		// The content height here is shortened by a further scaled 8 pixels compared with the
		// value set in init.
		modifyView(loContent,gridX,gridY,gridW,gridH-bmIcoFeather.getHeight()-GraphicsUtil.ToScaled(8));
		
		for(int i=0;i<TAG_CNT;i++) {
			if (tagBtns[i] != null) {
				tagBtns[i].setState((i==crtTag)?0:1);
			}
		}
		
		Vector<ChrSkinItemWithImg> imgsToRemove = null;
		
		if (crtTag == TAG_SKIN) {
			imgsToRemove = warrList;
		}
		else if (crtTag == TAG_WARRIOR) {
			imgsToRemove = skinList;
			StatisticsData.getInstance().onEventWuJiangClick();
		}
		
		btnGetSkin.setVisible(crtTag==TAG_SKIN);
		btnGetWarr.setVisible(crtTag==TAG_WARRIOR);
		
		if (imgsToRemove != null) {
			for(ChrSkinItemWithImg c:imgsToRemove) {
				if (c != null) {
					cleanBitmap(c.img);
				}
			}
			imgsToRemove.clear();
		}
		
		crtIdx = -1;
		this.invokeGridViewById(CAT_HOT);
	}
	
	/**
	 * Counts owned entries in one category as "owned/total", for example "3/12". Skins count
	 * bObtained entries and warriors count cfgs whose state is not 6. It returns null for an
	 * unknown tab, an out-of-range country or a missing list, and paint then draws no count.
	 */
	String getObtainedCntStr(int tagId,int country) {
		
		try {
			
			if (tagId == TAG_SKIN) {
				if (skinsPerCountry != null) {
					if ( country >= 0 && country < skinsPerCountry.length &&
						 skinsPerCountry[country] != null ) {
						
						int obtainedCnt = 0;
						for(mySkinInfo sk:skinsPerCountry[country]) {
							if (sk != null && sk.bObtained == true) {
								obtainedCnt++;
							}
						}
						return obtainedCnt+"/"+skinsPerCountry[country].size();
					}
				}
			}
			else if (tagId == TAG_WARRIOR) {
				if (warrsPerCountry != null) {
					
					if ( country >= 0 && country < warrsPerCountry.length &&
						 warrsPerCountry[country] != null ) {
						
						int obtainedCnt = 0;
						for(ChrCfgWithToolsInfo c:warrsPerCountry[country]) {
							if (c != null && c.cfg.state != 6) {
								obtainedCnt++;
							}
						}
						return obtainedCnt+"/"+warrsPerCountry[country].size();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Returns early when no tab is set, the category is already shown or idx is out of range.
	 * Otherwise it selects the category, hides every grid behind the progress row and schedules
	 * the load on a new Timer thread with no delay. The task reads crtTag when it runs, not when
	 * it is scheduled.
	 */
	private void invokeGridViewById(int idx) {
		
		if (crtTag < 0 || crtTag >= TAG_CNT || idx == crtIdx) {
			return;
		}
		
		GridView[] grids = null;
		
		switch (crtTag) {
		case TAG_SKIN:
			grids = gridViewsSkin;
			break;
		case TAG_WARRIOR:
			grids = gridViewsWarrior;
			break;
		}
		
		if (grids == null || idx < 0 || idx >= grids.length) {
			return;
		}
		
		crtIdx = idx;
		
		for(int i=0;i<grids.length;i++) {
			if (grids[i] != null) {
				grids[i].setVisibility((i==idx)?View.VISIBLE:View.GONE);
			}
		}
		
		if (mBtnsCategory != null) {
			for(int i=0;i<mBtnsCategory.length;i++) {
				ButtonFrame btn = mBtnsCategory[i];
				if (btn != null) {
					btn.setSelect(i==idx);
				}
			}
		}
		
		// Clearing the flag before the thread starts blocks touches and list painting until the
		// task sets it to true again.
		bLoadImgsOver = false;
		loProgress.setVisibility(View.VISIBLE);
		for(int i=0;i<loGrids.length;i++) {
			loGrids[i].setVisibility(View.GONE);
		}
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Frees the images of the current tab's previous category before its list is
				// rebuilt for the new idx.
				Vector<ChrSkinItemWithImg> imgsToRemove = null;
				if (crtTag == TAG_SKIN) {
					imgsToRemove = skinList;
				}
				else if (crtTag == TAG_WARRIOR) {
					imgsToRemove = warrList;
				}
				if (imgsToRemove != null) {
					for(ChrSkinItemWithImg c:imgsToRemove) {
						if (c != null) {
							cleanBitmap(c.img);
						}
					}
					imgsToRemove.clear();
				}
				
				Vector<ChrSkinItemWithImg> imgItems = null;
				if (crtTag == TAG_SKIN) {
					readSkins(idx);
					imgItems = skinList;
				}
				else if (crtTag == TAG_WARRIOR) {
					readWarrs(idx);
					imgItems = warrList;
				}
				
				// Decodes the heads for the listed items from game/headfont.dat. Bitmap i is
				// paired with item i by position, so items past the returned count keep a null
				// img.
				Vector<Bitmap> imgs = ChrHeadBuffer.getBitmaps("game/headfont.dat", imgItems);
				
				if (imgItems != null) {
					int nSkins = imgItems.size();
					for(int i=0;i<nSkins;i++) {
						ChrSkinItemWithImg item = imgItems.get(i);
						if (imgs != null && i < imgs.size()) {
							item.img = imgs.get(i);
						}
					}
				}
				
				// The fifteen frames getskinani_1 to getskinani_15 load on the first category load
				// after init; a frame that fails to load stays null.
				if (bLoadGetSkinImgsOver == false) {
					
					bmGetSkinAniImgList = new Bitmap[15];
					int size = bmGetSkinAniImgList.length;
					for(int i=0;i<size;i++) {
						try {
							bmGetSkinAniImgList[i] = createImage("skin/getskinani_"+
									(i+1)+".png",true);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
					startGetSkinAni();
					
					bLoadGetSkinImgsOver = true;
				}
				
				GraphicsUtil.pt("Skin imgs cnt="+(imgs == null ? 0 : imgs.size()));
				bLoadImgsOver = true;
				// Adapter attachment and visibility changes happen in mHandler rather than on this
				// Timer thread.
				mHandler.sendEmptyMessage(1);
			}
		}, 0);
	}
	
	/**
	 * Built with the no-argument Handler constructor, so messages run on the looper of the thread
	 * that constructed this view. Message 1 hides the progress row, attaches a new adapter for
	 * crtIdx in the current tab and shows only loGrids[crtTag].
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 1:
				if (loProgress != null) {
					loProgress.setVisibility(View.GONE);
				}
				if (crtTag == TAG_SKIN) {
					gridViewsSkin[crtIdx].setAdapter(new SkinsAdapter(getContext(), crtIdx));
				}
				else if (crtTag == TAG_WARRIOR) {
					gridViewsWarrior[crtIdx].setAdapter(new WarriorAdapter(getContext(), crtIdx));
				}
				for(int i=0;i<loGrids.length;i++) {
					loGrids[i].setVisibility((i==crtTag) ? View.VISIBLE : View.GONE);
				}
				break;
			}
		}
	};
	
	/**
	 * Uses the same filter and order as updateSkinsData, so position n in skinList matches
	 * idxInGlobalList n of that category's mySkinInfo entries. Each item copies fields from its
	 * ToolsInfo, and img is filled later by the Timer task.
	 */
	private void readSkins(int country) {
		try {
			if (skinList == null) {
				skinList = new Vector<ChrSkinItemWithImg>();
			}
			skinList.clear();
			
			if (MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null) 
			{
				int n = MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.size();
				for(int i=0;i<n;i++) {
					ToolsInfo info = MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.get(i);
					if (info.nTableType == 12) 
					{
						CharacterCard chr = XmlWarriorHandler.getCharacter(info.generalId);
						
						// characters of country 5 are sorted into one of the four kingdoms
						if (chr.getCountry() == 5) {
							switch (chr.GetCardId()) {
							case 201:case 204:case 207:
								chr.setCountry(2);
								break;
							case 202:case 203:
								chr.setCountry(3);
								break;
							case 205:case 208:
								chr.setCountry(1);
								break;
							case 206:
								chr.setCountry(4);
								break;
							}
						}
						
						
						// Category 0 takes every skin with hot > 0; any category also takes skins
						// whose character country equals the index, after the country-5 remap
						// above.
						if ( (country == 0 && info.hot > 0) ||
								chr.getCountry() == country ) {
							ChrSkinItemWithImg item = new ChrSkinItemWithImg();
							item.chrId       = info.generalId;
							item.skinId      = info.skinId;
							item.goodsId     = info.configID;
							item.subId       = info.subId;
							item.skinName    = info.GoodsName;
							item.hot         = info.hot;
							item.tip         = info.tip;
							item.decompose   = info.decompose;
							item.compose     = info.compose;
							item.price       = info.price;
							item.exp         = info.exp;
							item.score       = info.score;
							item.grade       = info.grade;
							skinList.add(item);
						} 
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds warrList with one entry per ChrCfg in the category (country match, or hot > 0 for
	 * category 0). Only chrId is set, which WarriorAdapter later uses to find the loaded head.
	 */
	private void readWarrs(int country) {
		try {
			if (warrList == null) {
				warrList = new Vector<ChrSkinItemWithImg>();
			}
			warrList.clear();
			
			if (warrItemList == null) {
				warrItemList = new Vector<ToolsInfo>();
			}
			warrItemList.clear();
			
			for(ChrCfg c:ChrCfgHandler.getChrCfgs()) {
				if ( c != null && (c.country == country || 
					(country == 0 && c.hot > 0) ) ) {
					ChrSkinItemWithImg item = new ChrSkinItemWithImg();
					item.chrId = c.id;
					warrList.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds both category lists, which also notifies attached adapters, and refreshes the
	 * decompose dialog if it was ever opened.
	 */
	public void updateContent() {
		
		updateSkinsData();
		updateWarrsData();
		
		if (dlgDecom != null) {
			dlgDecom.updateContent();
		}
	}
	
	SkinDecomDlg dlgDecom;
	RndPickSkinDlg dlgRndPick;
	ChrSkinBuyDlg dlgBuy;
	
	/**
	 * Once loading is done, a press goes to the back button, to the get button of the current tab
	 * and to every category button.
	 */
	protected void doActionDown(int x,int y) {
		super.doActionDown(x, y);
		if(bLoadImgsOver){
			btnBack.doActionDown(x, y);
			
			if(crtTag == TAG_SKIN)btnGetSkin.doActionDown(x, y);
			else if(crtTag == TAG_WARRIOR)btnGetWarr.doActionDown(x, y);
			
			if (mBtnsCategory != null) {
				for(int i=0;i<mBtnsCategory.length;i++) {
					mBtnsCategory[i].doActionDown(x, y);
				}
			}
		}
	}
	
	/**
	 * After loading, a release on back dismisses the dialog, and one on the current tab's get
	 * button opens its random pick dialog. Only the first unselected category or tab button under
	 * the point switches the view, and the skin pick dialog is created lazily on first use.
	 */
	protected void doActionUp(int x,int y) {
		super.doActionUp(x, y);

		if(bLoadImgsOver){
			if (btnBack != null && btnBack.isInside(x, y)) {
				btnBack.setState(0);
				mDlg.dismiss();
			}
			if (crtTag == TAG_SKIN) {
				if (btnGetSkin != null && btnGetSkin.isInside(x, y)) {
					btnGetSkin.setState(0);
					StatisticsData.getInstance().onEventObtainClick();
					if (dlgRndPick == null) {
						dlgRndPick = RndPickSkinDlg.getInstance(getContext());
					}
					dlgRndPick.showDialog();
				}
			}
			else if (crtTag == TAG_WARRIOR) {
				if (btnGetWarr != null && btnGetWarr.isInside(x, y)) {
					btnGetWarr.setState(0);
					RndPickWarrDlg.getInstance(getContext()).showDialog();
				}
			}
			
			if (mBtnsCategory != null) {
				for(int i=0;i<mBtnsCategory.length;i++) {
					ButtonFrame btn = mBtnsCategory[i];
					if (btn != null && btn.getSelect() == false && 
						btn.isInside(x, y) ) {
						this.invokeGridViewById(i);
						break;
					}
				}
			}
			
			if (tagBtns != null) {
				for(int i=0;i<TAG_CNT;i++) {
					ButtonFrame btn = tagBtns[i];
					if (btn != null && btn.getSelect() == false &&
						btn.isInside(x, y) ) {
						this.invokeTagLayoutById(i);
						break;
					}
				}
			}
		}
	}
	/**
	 * Its length, five, sizes mBtnsCategory and both grid arrays, matching CAT_CNT.
	 */
	String strCntries[] = {"推荐","魏","蜀","吴","群"};
	ButtonFrame mBtnsCategory[] = new ButtonFrame[strCntries.length];
	LinearLayout loContent;
	LinearLayout[] loGrids;
	GridView gridViewsSkin[] = new GridView[strCntries.length];
	GridView gridViewsWarrior[] = new GridView[strCntries.length];
	
	/**
	 * Five grade slots, filled in init from warr/grade0 to warr/grade4.
	 */
	Bitmap[] bmGrade;
	{
		bmGrade = new Bitmap[5];
	}
	Bitmap bmTabPnt,bmTabOff,bmTabOn;
	Bitmap bmBg;
	Bitmap bmTitleBg,bmContentBg;
	Bitmap bmAbtToGo,bmTrial,bmIcoFeather,bmTxtFeather,bmIcoWarrSoul,bmTxtWarrSoul;
	
	int titleX,titleY;
	int gridX,gridY,gridW,gridH;
	int btnY;
	int gridMargin;
	int tabPntOffY;
	int textSize;
	
	/**
	 * Holds a direct reference to skinsPerCountry[country], so its sort reorders that shared
	 * vector and updateSkinsData refills the same object it reads. Each entry reaches its head
	 * image and skin data through idxInGlobalList in skinList.
	 */
	class SkinsAdapter extends BaseAdapter
	{
		Context mCtx;
		Vector<mySkinInfo> indicesInGlobalList;
		int  mCountry;
		
		public SkinsAdapter(Context context,int country) {
			mCtx = context;
			mCountry = country;
			indicesInGlobalList = skinsPerCountry[mCountry];
			
			// the recommended tab lists the hottest skins first
			if (mCountry == 0 && indicesInGlobalList.size() > 0) {
				
				// Exchange sort by hot, highest first; infoI is read again for each j, so swaps
				// made earlier in the pass are seen. Hot values [1,3,2] become [3,1,2], then
				// [3,2,1]. idxInGlobalList moves with each entry, so the links into skinList stay
				// valid.
				for(int i=0;i<indicesInGlobalList.size()-1;i++) {
					for(int j=i+1;j<indicesInGlobalList.size();j++) {
						mySkinInfo infoI = indicesInGlobalList.get(i);
						mySkinInfo infoJ = indicesInGlobalList.get(j);
						if (infoI.hot < infoJ.hot) {
							mySkinInfo temp = infoI;
							indicesInGlobalList.set(i,infoJ);
							indicesInGlobalList.set(j, temp);
						}
					}
				}
			}
			GraphicsUtil.pt(String.format("Skin cnty=%d cnt=%d", country,indicesInGlobalList.size()));
		}
		
		String getObtainedCntStr() {
			
			if (indicesInGlobalList != null && indicesInGlobalList.size() > 0) {
				
				int obtainCnt = 0;
				for(mySkinInfo info:indicesInGlobalList) {
					if (info != null && info.bObtained) {
						obtainCnt++;
					}
				}
				
				return obtainCnt+"/"+indicesInGlobalList.size();
			}
			
			// An empty or missing list gives "0/0" rather than null.
			return "0/0";
		}
		
		@Override
		public int getCount() {
			return (indicesInGlobalList == null) ? 0 : indicesInGlobalList.size();
		}

		@Override
		public Object getItem(int position) {
			return (indicesInGlobalList != null && position >= 0 && position < indicesInGlobalList.size()) ? 
					indicesInGlobalList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView only when it holds an ImageView tagged "img"; findViewWithTag also
		 * returns the view itself when its own tag matches. A new bitmap is composed for every
		 * call: grey when not owned, with bmAbtToGo at bottom center for unowned skins flagged
		 * bShowAbtToGo, and the hot badge top-right when hot > 1 on the recommended tab. Any
		 * exception returns null.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ImageView imgV = null;
			try {
				if (convertView != null && convertView.findViewWithTag("img") instanceof ImageView) {
					imgV = (ImageView)convertView.findViewWithTag("img");
				} else {
					imgV = new ImageView(mCtx);
					imgV.setTag("img");
				}
				
				mySkinInfo info = (mySkinInfo)getItem(position);
				Bitmap img = makeSkinImg(position,!info.bObtained);
				Canvas c = new Canvas(img);
				if (info.bObtained == false && info.bShowAbtToGo && bmAbtToGo != null) {
					c.drawBitmap(bmAbtToGo, 
							(c.getWidth()-bmAbtToGo.getWidth())>>1, 
							c.getHeight()-bmAbtToGo.getHeight(),null);
				}
				if(info.hot > 1 && mCountry == 0 && bmHot != null)
					c.drawBitmap(bmHot,c.getWidth() - bmHot.getWidth(), 0,null);
			
				imgV.setImageBitmap(img);
			} catch (Exception e) {
				e.printStackTrace();
				imgV = null;
			}
			return imgV;
		}
		
		/**
		 * Draws with the ownership overlays, which is what the grid cells show.
		 */
		public Bitmap makeSkinImg(int position,boolean bGrey) {
			return this.makeSkinImg(position, bGrey, true);
		}
		
		/**
		 * Composes a head bitmap: the head background, the head centered on it, a vertical name
		 * strip, the skin title, the grade badge and optional ownership marks. A 120-pixel
		 * background and a 100-pixel head give xoff = 10. Greying sets saturation to 0. Any
		 * exception returns null.
		 */
		public Bitmap makeSkinImg(int position,boolean bGrey,boolean withCnt) {
			Bitmap img = null;
			try {
				mySkinInfo info = (mySkinInfo)getItem(position);
				Bitmap base = skinList.get(info.idxInGlobalList).img;
				if(bLoadImgsOver == false)
					base = bmDefaultHead;
				
				int basew = base.getWidth();
				int baseh = base.getHeight();
				
				int bgw = bmHeadBg.getWidth();
				int bgh = bmHeadBg.getHeight();
				
				int xoff = (bgw - basew)>>1;
				int yoff = (bgh - baseh)>>1;
				
				img = Bitmap.createBitmap(
					bgw, bgh,	bmHeadBg.getConfig());
				Canvas canvas = new Canvas(img);
				canvas.drawBitmap(bmHeadBg, 0,0,null);
				if (bGrey) {
					Paint greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
					ColorMatrix cm = new ColorMatrix();
					cm.setSaturation(0);
					greyPaint.setColorFilter(new ColorMatrixColorFilter(cm));
					canvas.drawBitmap(base, xoff,yoff, greyPaint);
				} else {
					canvas.drawBitmap(base,xoff,yoff,null);
				}
				// A '*' after the first character splits the skin name: the part before it is the
				// title and the part after it replaces the character name in the strip. For
				// "AB*CD" the title is "AB" and the strip shows the country string followed by
				// "CD".
				String skinName = skinList.get(info.idxInGlobalList).skinName.trim();
				
				int idxAsterisk = skinName.indexOf("*");
				
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
				p.setTextAlign(Paint.Align.CENTER);
				p.setColor(0xffffffff);
				p.setStyle(Paint.Style.FILL);
				p.setTextSize(bmWarrNmBg.getWidth()-2);
				
				String name = info.country+info.chrName;
				if (idxAsterisk > 0) {
					name = info.country+skinName.substring(idxAsterisk+1);
				}
				
				canvas.drawBitmap(bmWarrNmBg, xoff,yoff,null);
				int nmx = xoff+bmWarrNmBg.getWidth()/2;
				int nmy = (int)(yoff+p.getTextSize()/2);
				// The strip draws one character per line, moving down by the text size. After the
				// first character it draws a filled circle of radius 2 and adds 6 more pixels
				// before the rest.
				for(int i=0;i<name.length();i++) {
					canvas.drawText(name.substring(i,i+1), nmx,nmy-p.ascent(),p);
					nmy += p.getTextSize();
					if (i==0) {
						int r = 2;
						canvas.drawArc(new RectF((bmWarrNmBg.getWidth()-r)/2+xoff,nmy+2,
							(bmWarrNmBg.getWidth()+r)/2+xoff,nmy+2+r), 0, 360, true, p);
						nmy += 6;
					}
				}
				
				// The title uses a quarter of the head width, 25 for a 100-pixel head, in a
				// two-by-two block at the bottom right. Characters 0 and 1 form the left column,
				// raised by half a character, and characters 2 and 3 form the right column.
				// Without '*', names longer than four characters are cut to four.
				int txtSize = basew/4;
				p.setTextSize(txtSize);
				
				name = skinName;
				if (idxAsterisk > 0) {
					name = skinName.substring(0,idxAsterisk);
				}
				else if (skinName.length() > 4) {
					name = skinName.substring(0,4);
				}
				for(int i=0;i<name.length();i++) {
					canvas.drawText(name.substring(i, i+1), 
						bgw - xoff - (i < 2 ? 2 : 1)*txtSize+txtSize/2, 
						bgh - yoff - txtSize*2 - (i<2 ? txtSize/2 : 0) +
						(i%2)*txtSize - p.ascent(),p);
				}
				
				// Skin grades 1-4 select bmSkinGrade[0..3], drawn top-right and only on the
				// coloured image.
				int grade = skinList.get(info.idxInGlobalList).grade-1;
				if (bGrey == false && bmSkinGrade != null && 
					grade >= 0 && grade < bmSkinGrade.length) {
					canvas.drawBitmap(bmSkinGrade[grade], 
							bgw-xoff-bmSkinGrade[grade].getWidth(), yoff, 
							null);
				}
				
				// The click listener asks for this early return, so the dialog image has no count
				// or trial mark.
				if (withCnt == false) {
					return img;
				}
				
				// Only owned skins get a mark: permanent ones with count above 1 show the count,
				// and time-limited ones show bmTrial at the bottom left.
				if(info.bObtained){
					if(info.bForever) {
						if(info.count  > 1){
							drawSkinCnt(canvas,info.count, xoff, bgh-bmDigitSkin[0].getHeight());
						}
					} else {
						canvas.drawBitmap(bmTrial, xoff, 
								bgh-bmTrial.getHeight(), null);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				img = null;
			}
			return img;
		}
	}
	
	/**
	 * Each cell is a vertical LinearLayout with a ChrView above a WarrStateView. Children are
	 * removed and recreated on every getView, even for a reused cell. It reads
	 * warrsPerCountry[country] directly, so updateWarrsData refreshes it through
	 * notifyDataSetChanged.
	 */
	class WarriorAdapter extends BaseAdapter
	{
		Context mCtx;
		Vector<ChrCfgWithToolsInfo> chrCfgList;
		int  mCountry;
		
		/**
		 * Consumes every touch on the character view and opens the detail dialog for its ChrCfg on
		 * release.
		 */
		View.OnTouchListener warrTouchL = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (v != null && ChrView.class.isInstance(v)) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						ChrView chr = (ChrView)v;
						WarrDetailDlg.getInstance(mCtx).showDialog(chr.mCfg);
					}
				}
				
				return true;
			}
		};
		
		/**
		 * On release it records the character name in PackageDialog.Shield_General_name, then
		 * sends request 3 for a cfg in state 3 and request 4 for one in state 2. Other states send
		 * nothing, and the touch is still consumed.
		 */
		View.OnTouchListener stateTouchL = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v != null && WarrStateView.class.isInstance(v)) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						WarrStateView warr = (WarrStateView)v;
						PackageDialog.Shield_General_name = warr.chrCard.getName();
						if (warr.mCfg.cfg.state == 3) {
							MainActivity.mSwitchView.mDealLogicFrame.send_Shield_General_Req(3,warr.mCfg.cfg.id);
						}
						else if(warr.mCfg.cfg.state == 2){
							MainActivity.mSwitchView.mDealLogicFrame.send_Shield_General_Req(4,warr.mCfg.cfg.id);
						}
					}
				}
				
				return true;
			}
		};
		
		public WarriorAdapter(Context context,int country) {
			mCtx = context;
			mCountry = country;
			chrCfgList = warrsPerCountry[mCountry];
		}
		
		@Override
		public int getCount() {
			return (chrCfgList == null) ? 0 : chrCfgList.size();
		}

		@Override
		public Object getItem(int position) {
			return (chrCfgList != null && position >= 0 && position < chrCfgList.size()) ? 
					chrCfgList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LinearLayout view;
			if (convertView != null && LinearLayout.class.isInstance(convertView)) {
				view = (LinearLayout)convertView;
			} else {
				
				view = new LinearLayout(mCtx);
				view.setOrientation(LinearLayout.VERTICAL);
			}
			view.removeAllViews();
			

			ChrCfgWithToolsInfo cfg = (ChrCfgWithToolsInfo)getItem(position);
			// Falls back to the empty head frame when no loaded image in warrList has this
			// character id.
			Bitmap head = bmWarrHeadBg;
			for(ChrSkinItemWithImg c:warrList) {
				if (c != null && c.chrId == cfg.cfg.id) {
					head = c.img;
					break;
				}
			}
			
			CharacterCard chrCard = XmlWarriorHandler.getCharacter(cfg.cfg.id);
			
			// Grades 1-5 select bmGrade[0..4]; any other value uses bmGrade[0].
			Bitmap gradeBmp = bmGrade[0];
			if ( (cfg.cfg.grade-1) >= 0 && 
				(cfg.cfg.grade-1) < bmGrade.length) {
				gradeBmp = bmGrade[cfg.cfg.grade-1];
			}
			ChrView chrV = new ChrView(mCtx, cfg.cfg, 
				head,bmWarrBg,bmWarrHeadBg,bmStarBg,gradeBmp,
				bmStarOn,bmStarOff,getExImgById(chrCard.getEx()),bmGradeStar);
			WarrStateView warrV = new WarrStateView(mCtx, cfg,
				bmWarrStateBg,bmWarrStateFree,
				bmWarrStateNotOwn,bmWarrStateOffTxt,bmWarrStateOffBtn,
				bmWarrStateOnTxt,bmWarrStateOnBtn,bmWarrStateSlideBar,
				bmWarrStateTrial,bmWarrStateVip,bmWarrStateCanUseShen);
			
			chrV.setOnTouchListener(warrTouchL);
			warrV.setOnTouchListener(stateTouchL);
			
			LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
			
			pm.gravity = Gravity.BOTTOM|Gravity.CENTER;
			view.addView(chrV,pm);
			
			pm.gravity = Gravity.TOP|Gravity.CENTER;
			view.addView(warrV,pm);
			
			return view;
		}
	}
	
	Bitmap bmTitle;
	Bitmap[] bmSkinGrade;
	Bitmap[] bmDigitSkin,bmDigitTab;
	Bitmap[] bmCategs;
	
	/**
	 * Draws the mark from slot 10 at x, then each digit one digit-width further right. Count 12
	 * puts the mark at x, "1" at x+dw and "2" at x+2dw. Negative counts draw nothing.
	 */
	private void drawSkinCnt(Canvas canvas,int cnt,int x,int y) {
		try {
			
			if (cnt < 0 || bmDigitSkin == null) {
				return;
			}
			
			String s = "" + cnt;
			int dw = bmDigitSkin[0].getWidth();
			canvas.drawBitmap(bmDigitSkin[10], x, y,null);
			for(int i=0;i<s.length();i++) {
				canvas.drawBitmap(
					bmDigitSkin[Integer.parseInt(s.substring(i,i+1))],
					(i + 1)*dw+x, y, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws each character at a step of the digit width minus a scaled 5 pixels, so neighbours
	 * overlap slightly. "3/12" draws four images, with the slash image at the second step. paint
	 * centers the string by subtracting length*step/2 from the tab middle.
	 */
	private void drawTabCnt(Canvas canvas,String s,int x,int y,Paint p) {
		try {
			if (bmDigitTab != null && s != null) {
				int dw = bmDigitTab[0].getWidth()-GraphicsUtil.ToScaled(5);
				for(int i=0;i<s.length();i++) {
					char c = s.charAt(i);
					if (c >= '0' && c <= '9') {
						canvas.drawBitmap(
							bmDigitTab[Integer.parseInt(s.substring(i,i+1))], 
							i*dw+x, y, p);
					} else {
						canvas.drawBitmap(bmDigitTab[10], i*dw+x, y, p);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	Bitmap bmWarrBg,bmWarrHeadBg;
	Bitmap bmStarOn,bmStarOff,bmSlideBg;
	
	Bitmap bmWarrStateBg;
	Bitmap bmWarrStateSlideBar;
	Bitmap bmWarrStateOnBtn;
	Bitmap bmWarrStateOffBtn;
	Bitmap bmWarrStateOnTxt;
	Bitmap bmWarrStateOffTxt;
	Bitmap bmWarrStateNotOwn;
	Bitmap bmWarrStateFree;
	Bitmap bmWarrStateTrial;
	Bitmap bmWarrStateVip;
	Bitmap bmGradeStar;
	
	Bitmap bmWarrStateCanUseShen;
	
	/**
	 * Draws the string in black one pixel lower, then in clr at y as a simple shadow, and restores
	 * the paint's previous colour.
	 */
	public static void drawText(Canvas canvas, String s, int clr, int x, int y,
			Paint p) {
		if (s != null) {
			int oldClr = p.getColor();
			p.setColor(0xff000000);
			canvas.drawText(s, x, y + 1, p);
			p.setColor(clr);
			canvas.drawText(s, x, y, p);
			p.setColor(oldClr);
		}
	}

	/**
	 * One list per category, rebuilt in place by updateSkinsData and updateWarrsData. Adapters
	 * keep references to these same vector objects, so the vectors must be cleared and refilled,
	 * not replaced.
	 */
	Vector<mySkinInfo>[] skinsPerCountry = new Vector[CAT_CNT];
	Vector<ChrCfgWithToolsInfo>[] warrsPerCountry = new Vector[CAT_CNT];
	/**
	 * Head images for the category currently loading or shown. The Timer task clears and refills
	 * them, and switching tabs frees the other tab's images.
	 */
	Vector<ChrSkinItemWithImg> skinList;
	Vector<ChrSkinItemWithImg> warrList;
	Vector<ToolsInfo> warrItemList;
	HashMap<int[],Bitmap> mapCardExImg;
	/**
	 * For each category it lists the matching skins in goods-config order. A skin counts as owned
	 * when some Goods entry has baseid/100 equal to its configID and remaining time above zero;
	 * baseid 123456 gives 1234. A permanent entry also sets the count, and with several matches
	 * the last one sets expireDate.
	 */
	public void updateSkinsData() {
		
		try {
			for(int x=0;x<skinsPerCountry.length;x++) {
				if (skinsPerCountry[x] == null) {
					skinsPerCountry[x] = new Vector<mySkinInfo>();
				}
				skinsPerCountry[x].clear();
				
				// Restarts at 0 for each category and counts only matching skins, so it equals the
				// position readSkins gives that skin in skinList.
				int imgIdx = 0;
				if (MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null) 
				{
					int n = MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.size();
					for(int i=0;i<n;i++) {
						ToolsInfo info = MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.get(i);
						if (info.nTableType == 12) 
						{
							CharacterCard chr = XmlWarriorHandler.getCharacter(info.generalId);
							
							if (chr.getCountry() == 5) {
								switch (chr.GetCardId()) {
								case 201:case 204:case 207:
									chr.setCountry(2);
									break;
								case 202:case 203:
									chr.setCountry(3);
									break;
								case 205:case 208:
									chr.setCountry(1);
									break;
								case 206:
									chr.setCountry(4);
									break;
								}
							}
							
							
							if ( (x == 0 && info.hot > 0) ||
									chr.getCountry() == x ) {
								mySkinInfo skInfo = new mySkinInfo();
								skInfo.chrName = chr.getName();
								skInfo.country = chr.getCountryName();
								skInfo.hot     = info.hot;
								skInfo.idxInGlobalList = imgIdx;
								imgIdx++;
								
								boolean existInGoods = false;
								boolean forever      = false;
								
								
								for (ToolsInfo ti : MainActivity.mSwitchView.mDealLogicFrame.Goods) 
								{
									if (info.configID == (ti.baseid/100) && ti.remainingtime > 0) 
									{
										existInGoods  = true;
										
										skInfo.expireDate = ti.sExpand;
										
										if (ti.isForever()) {
											forever = true;
											skInfo.count = ti.count;
										}
									}
								}
								skInfo.bObtained = existInGoods;
								skInfo.bForever = forever;
								
								// The about-to-go mark applies only when the skin has no quick-buy
								// price entry and its tip is not blank.
								Vector<QuickBuyGoods> priceList = MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsByBaseIdList(info.configID);
								if( priceList == null || priceList.size() <= 0){
									String tip = info.tip;
									if( tip != null && tip.trim().equals("") == false){
										skInfo.bShowAbtToGo = true;
									}
								}
								
								
								skinsPerCountry[x].add(skInfo);
							}
						}
					}
				}
				// Refreshes the adapter attached to this category's skin grid, if any.
				if (gridViewsSkin != null && x < gridViewsSkin.length &&
					gridViewsSkin[x] != null && gridViewsSkin[x].getAdapter() != null &&
					gridViewsSkin[x].getAdapter() instanceof SkinsAdapter) {
					
					((SkinsAdapter)gridViewsSkin[x].getAdapter()).notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Recomputes state and stars on every ChrCfg first, since getObtainedCntStr and the warrior
	 * cells read them. Each category entry gets the type-14 goods config for its character id,
	 * replaced by the owned goods record when getGoodsByBaseId finds one.
	 */
	public void updateWarrsData() {
		
		try
		{
			for(ChrCfg cfg:ChrCfgHandler.getChrCfgs()) 
			{
				if (cfg != null) 
				{
					cfg.calcState();
					cfg.calcStar();
				}
			}
			
			for(int x=0;x<warrsPerCountry.length;x++) 
			{
				if (warrsPerCountry[x] == null) {
					warrsPerCountry[x] = new Vector<ChrCfgWithToolsInfo>();
				}
				warrsPerCountry[x].clear();
				
				for(ChrCfg cfg: ChrCfgHandler.getChrCfgs()) {
					if ( (cfg != null && cfg.country == x) || 
						( x == 0 && cfg.hot > 0 ) ) {
						
						ChrCfgWithToolsInfo xCfg = new ChrCfgWithToolsInfo();
						xCfg.cfg = cfg;
						if (MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null) 
						{
							for(ToolsInfo ti:MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList) 
							{
								if ( ti != null && ti.nTableType == 14 && ti.generalId == cfg.id) 
								{
									xCfg.toolsInfo = ti;
									break;
								}
							}
						}
						
						if (xCfg.toolsInfo != null) {
							ToolsInfo ti =
								MainActivity.mSwitchView.mDealLogicFrame.getGoodsByBaseId(xCfg.toolsInfo.configID);
							if (ti != null) {
								xCfg.toolsInfo = ti;
							}
						}
						
						warrsPerCountry[x].add(xCfg);
						
					}
				}
			}
			
			for(GridView gv:this.gridViewsWarrior) {
				if (gv != null && gv.getAdapter() != null &&
					gv.getAdapter() instanceof WarriorAdapter) {
					
					WarriorAdapter ad = (WarriorAdapter)gv.getAdapter();
					ad.notifyDataSetChanged();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Draws the frame, content background, tabs, inner frame, back button and arrow first. It
	 * stops there while loading, and otherwise adds the category tabs with counts, the currency
	 * strip and the get buttons. Any exception ends the frame and is only printed.
	 */
	@Override
	public void paint(Canvas canvas) {
		try
		{
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(0xff000000);
			p.setStyle(Paint.Style.FILL);
			p.setTextSize(textSize);
			
			drawBgNew(canvas,bmTitle,bmTitleBg,bmBg);
			
			
			if (bmContentBg != null) 
			{
				int leftOff = GraphicsUtil.ToScaled(2);
				// Scales the content background so its inner area, minus margins, matches the
				// grid. With gridW 600, a 320-pixel image, gridMargin 6 and leftOff 2, the x scale
				// is 600/306, about 1.96.
				float xZoomRate = (float)gridW/(bmContentBg.getWidth()-gridMargin*2-leftOff);
				float yZoomRate = (float)gridH/(bmContentBg.getHeight()-gridMargin*2);
				
				int gridMarginZoomedX = (int)((gridMargin+leftOff)*xZoomRate);
				int gridMarginZoomedY = (int)((gridMargin)*yZoomRate);
				
				Matrix m = new Matrix();
				m.setScale(xZoomRate, yZoomRate);
				// The background is drawn twice, the second time shifted right by half the scaled
				// margin, so the unselected tab paints in between and the selected tab paints on
				// top.
				m.postTranslate(gridX-gridMarginZoomedX*2, gridY-gridMarginZoomedY);
				m.postTranslate(gridMarginZoomedX>>1,0);
				
				// unselected tabs are drawn under the content background, the selected one above it
				canvas.drawBitmap(bmContentBg, m, null);
				for(int i=0;i<tagBtns.length;i++) {
					if (crtTag != i) {
						tagBtns[i].onPaint(canvas);
					}
				}
				
				m.postTranslate(gridMarginZoomedX>>1,0);
				canvas.drawBitmap(bmContentBg, m, null);
				
				if(npInnerBg != null)
					npInnerBg.draw(canvas, new Rect(gridX, gridY, gridX + gridW, gridY + gridH));
				
				for(int i=0;i<tagBtns.length;i++) {
					if (crtTag == i) {
						tagBtns[i].onPaint(canvas);
					}
				}
			}
			btnBack.onPaint(canvas);
			
			canvas.drawBitmap(bmBtnArrow,
					btnBack.getPos_x() - bmBtnArrow.getWidth(),
					btnBack.getPos_y()
					+ (btnBack.getHeight() - bmBtnArrow.getHeight())
					/ 2, paint);

			if(!bLoadImgsOver)
				return;
			
			if (mBtnsCategory != null) {
				Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				centerPaint.setTextAlign(Paint.Align.CENTER);
				int tabW5 = bmTabOff.getWidth()/5;
				int tabW6 = bmTabOff.getWidth()/6;
				for(int i=0;i<mBtnsCategory.length;i++) {
					
					mBtnsCategory[i].onPaint(canvas);
					
					// A pointer image marks the selected category, centered above its button and
					// lowered by tabPntOffY.
					if (crtIdx == i) {
						canvas.drawBitmap(bmTabPnt, 
							mBtnsCategory[i].getPos_x()+
							(bmTabOn.getWidth()-bmTabPnt.getWidth())/2, 
							mBtnsCategory[i].getPos_y()-
								bmTabPnt.getHeight()+tabPntOffY, 
							null);
					}
					SkinsAdapter adapter = (SkinsAdapter)gridViewsSkin[i].getAdapter();
					
					int numw = (bmDigitTab[0].getWidth()-GraphicsUtil.ToScaled(5));
					int numh = bmDigitTab[0].getHeight();
					
					Bitmap bmCat;
					if (crtIdx == i) {
						bmCat = bmCategs[i*2];
					} else {
						bmCat = bmCategs[i*2+1];
					} 
					
					int midx = mBtnsCategory[i].getPos_x()+bmTabOn.getWidth()/2;
					// Labels of unselected tabs sit 5 pixels higher than the selected one.
					int midy = bmTabOn.getHeight()/2+mBtnsCategory[i].getPos_y()-
						((crtIdx==i)?0:5);
					
					int[] clrs = new int[] {
							0xFFFBF8BA,
							0xFF93ACC0,
							0xFFE3C6A4,
							0xFFD6E6B9,
							0xFFB8AF9E
						};
				// Multiplies the label and its count by the category's colour from clrs; the
				// filter is removed after each tab so later drawing is unaffected.
				PorterDuffColorFilter filter = new PorterDuffColorFilter(clrs[i], PorterDuff.Mode.MULTIPLY);
				p.setColorFilter(filter);
					
					canvas.drawBitmap(bmCat, 
						midx-bmCat.getWidth()/2, 
						midy-bmCat.getHeight(),p);
						
					String strObtainNum = getObtainedCntStr(crtTag, i);
					if(strObtainNum != null)
					drawTabCnt(canvas, strObtainNum, 
						midx-
						(strObtainNum.length())*numw/2, 
						midy, p);
					p.setColorFilter(null);
				}
			}
			
			p.setTextSize(textSize);
			
			// Shows yanlingCnt with the feather images on the skin tab and jiangHunCnt with the
			// warrior soul images on the warrior tab. The sizes always come from the feather
			// bitmaps.
			int xx = MainActivity.yanlingCnt;
			Bitmap bmIco = bmIcoFeather;
			Bitmap bmTxt = bmTxtFeather;
			if (crtTag == TAG_WARRIOR) {
				xx = MainActivity.jiangHunCnt;
				bmIco = bmIcoWarrSoul;
				bmTxt = bmTxtWarrSoul;
			}
			
			// The spaces around the number widen the measured strip so the text does not touch its
			// edges.
			String xxs = " "+xx+"  ";
			
			// With a 40-pixel icon and textSize 16, offy is (40-16)/4 = 6. The dark strip runs
			// from 12 pixels below the icon top to its bottom, and the text top sits 18 pixels
			// down.
			int offy = (bmIcoFeather.getHeight()-textSize)/4;
			int icoAreaW = (int)(bmIcoFeather.getWidth()+p.measureText(xxs));
			int icoAreaH = bmIcoFeather.getHeight()-offy*2;
			// The strip ends at the left edge of btnGetSkin, which shares its position with
			// btnGetWarr, so it fits on both tabs.
			int icox = btnGetSkin.getPos_x()-icoAreaW;
			int icoy = gridY+gridH-bmIcoFeather.getHeight()-GraphicsUtil.ToScaled(8);
			
			p.setStyle(Paint.Style.FILL);
			p.setColor(0x66100800);
			canvas.drawRect(icox,icoy+offy*2,
				icox+icoAreaW, icoy+bmIcoFeather.getHeight(), p);
			
			p.setColor(0xff94e4d9);
			canvas.drawBitmap(bmIco, icox,icoy,null);
			canvas.drawBitmap(bmTxt,icox,icoy+bmIcoFeather.getHeight()-bmTxtFeather.getHeight(),null);
			
			canvas.drawText(xxs, icox+bmIcoFeather.getWidth(), 
				icoy+offy*3-p.ascent(), p);
			
			// While the animation runs and the button is in state 0, the current frame is drawn in
			// place of the button image. bGetSkinAniCount stays below the frame count because
			// doTimerTask wraps it.
			if (btnGetSkin.getVisible()) {
				if (btnGetSkin != null && this.bmGetSkinAniImgList != null &&
					btnGetSkin.getState() == 0 && 
					this.bGetSkinAniStart == true) {
					
					this.drawImage(canvas, bmGetSkinAniImgList[bGetSkinAniCount], 
							btnGetSkin.getPos_x(),
							btnGetSkin.getPos_y());
				} else {
					paintButtonFrame(btnGetSkin, canvas);
				}
			}
			btnGetWarr.onPaint(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Animation frames, loaded once per init by the Timer task and released in clean.
	 */
	Bitmap[] bmGetSkinAniImgList;
	/**
	 * Index of the frame paint draws, advanced by doTimerTask.
	 */
	int bGetSkinAniCount;
	boolean bGetSkinAniStart;
}
