/*
 * Shows one warrior's details in a dialog: a blurred backdrop, a portrait inside a scaled,
 * country-tinted frame, a scrolling vertical intro, three tabs (all, skills, skins), per-mode
 * skill texts, a bottom bar with stars and experience, and buttons to buy, obtain, compose or
 * decompose the warrior with warrior souls. setData must run with a non-null config before init,
 * because init reads mCfg and every layout value derives from frmScale and bigFrmW computed there.
 * paint draws fixed layers each frame and advances the tween manager. Touch handlers do nothing
 * while a compose or decompose animation runs, and confirmation prompts hand off to the Handler
 * fields. clean releases the bitmaps and buttons that init created.
 */
package com.bf.sgs.dialog;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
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
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aurelienribon.tweenengine.TweenManager;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.ChrCfg;
import com.bf.sgs.ChrGradeRule;
import com.bf.sgs.Spell;
import com.bf.sgs.anim.AnimSkinCompose;
import com.bf.sgs.anim.AnimSkinDecompose;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.ButtonTab;
import com.bf.sgs.common.CommonUtils;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.ChrSkinItem;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.spellui.UI_Spell;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.ui.InstantListElement;
import com.bf.sgs.ui.SoundCfgHandler;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.ChargeDlg;
import com.bf.sgs.view.VerticalTextView;
import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 武将详细资料视图
 * 
 */
public class WarrDetailDlgView extends BaseView implements ViewPager.OnPageChangeListener {
	/**
	 * Mode indices into mChrCard and btnModes; MODE_CNT sizes both arrays and bounds invokeMode
	 * and setSkillTexts.
	 */
	final static byte		MODE_STD	= 0,
							MODE_1V1	= 1,
							MODE_3V3	= 2,
							MODE_GZ		= 3,
							MODE_CNT	= 4;
	
	/**
	 * Tab indices into tagBtns; TAG_CNT bounds invokeTag, and paint and the touch handlers switch
	 * on these values through crtTag.
	 */
	final static byte       TAG_ALL     = 0,
							TAG_SKILL	= 1,
							TAG_SKIN	= 2,
							TAG_CNT		= 3;
	/**
	 * drawZcInfo maps the time elapsed since the fade started over this span to an alpha running
	 * from 255 down to 0.
	 */
	final static long ZC_TIME_FADE = 5000;// 开通栏显示时长5秒
	/**
	 * doActionUp drops decompose requests that come less than this many milliseconds after the
	 * previous one.
	 */
	final static short TIME_SPAN_DECOMPOSE = 500;// 分解时间间隔

	/**
	 * Hosting dialog: init clears its window background, the close button dismisses it, and
	 * hdCompose sets its compose flag.
	 */
	WarrDetailDlg			mDlg;
	ChrCfg					mCfg;
	boolean					hasGzSkin;                // 是否有国战皮肤
	/**
	 * One card per mode index, filled by setData; a mode without its own id reuses the standard
	 * card.
	 */
	CharacterCard[] 		mChrCard;
	/**
	 * Ten digit images at indices 0 to 9, then the "x" image at 10 and the "add" image at 11,
	 * handed to SkinDecomDlg.drawSkinCnt.
	 */
	Bitmap[]				bmDigits;
	/**
	 * Frame pieces as drawWarrFrm places them: [0] along the top, [1] down the left, [2] down the
	 * right edge, [3] along the bottom.
	 */
	Bitmap[] 				bmWarrFrame;
	/**
	 * View height divided by the summed heights of pieces 0, 1 and 3, so the stacked frame exactly
	 * fills the view height.
	 */
	float 					frmScale;
	/**
	 * Scaled width of the top frame piece; this is the centre column width, and content is centred
	 * using (width - bigFrmW) / 2.
	 */
	int 					bigFrmW;
	Bitmap 					bmGzWheel;
	Bitmap 					bmTrial;
	
	Bitmap 					bmNumBg;
	byte 					crtMode;
	byte 					crtTag;
	Bitmap 					bmCorrect;
	Bitmap 					bmIcoWarrSoul;
	Bitmap 					bmTxtWarrSoul;
	/**
	 * Top-left corner of the warrior-soul balance strip, set in init to half the icon's width and
	 * height.
	 */
	int 					balanceX, balanceY;
	Bitmap 					bmBtnBg;
	/**
	 * Health icons: [0] for the standard card, [1] a full GZ icon, [2] the last GZ icon when the
	 * max health is odd.
	 */
	Bitmap 					bmBld[];
	Bitmap                  bmIcoAlp, bmFrmAlp;// 皮肤合成道具，武将头像帧透明
	Bitmap                  bmWhiteScr, bmFlash;// 白屏，闪光

	/**
	 * Country badges, looked up with the card's country minus one, so country 0 gets no badge.
	 */
	Bitmap[]                bmCnty;
	/**
	 * Carries a MULTIPLY color filter picked by country in init, tinting the frame pieces, wheels
	 * and health icons.
	 */
	Paint                   paintCnty;

	ButtonFrame		btnCompose, btnDecompose, btnBuyForever, btnPickForever, btnZc;
	/**
	 * bShowZcFrm keeps the info popup on screen; bZcStartFade makes drawZcInfo fade it from
	 * zcTimeStartFade onward.
	 */
	boolean                 bShowZcFrm, bZcStartFade;
	long                    zcTimeStartFade;
	/**
	 * Popup geometry computed once in init; zcForeverWarrCnt is the count that drawZcInfo compares
	 * with its 35, 50 and 80 thresholds.
	 */
	int                     zcLineH, zcFrmPadding, zcFrmW, zcFrmH, zcFrmX, zcFrmY, zcForeverWarrCnt;
	/**
	 * Goods entry of table type 14 whose generalId is this warrior, replaced by the
	 * getGoodsByBaseId record when one exists; its compose, decompose and count fields drive the
	 * compose and decompose buttons.
	 */
	ToolsInfo		tiWarrior;                // 武将将魂
	ToolsInfo		toolsInfoHuFu, toolsInfoJinJieDan;              // 道具信息（虎符、进阶丹）
	/**
	 * Rectangle of the experience bar; doActionUp also treats a tap inside it as a request to buy
	 * the item shown by the arrows.
	 */
	int                     expX, expY, expW, expH;
	/**
	 * Ten times... no: maxCount times 100 of the matching table type 3 entry, shown in the buy
	 * button's caption; it stays 0 when no entry matches.
	 */
	int                     warrPrice;
	/**
	 * Time of the last decompose request that was sent, used with TIME_SPAN_DECOMPOSE.
	 */
	long                    timeLastPressDecompose;
	
	Bitmap 					bmBottomBarBg;
	Bitmap[] 				bmStars;
	Bitmap[] 				bmExpBars;
	Bitmap[]				bmAccArrows;
	int 					barBgX, barBgY;
	int 					starX, starY;
	/**
	 * Frame counter for the experience arrow animation; drawBottomBar takes it modulo three and
	 * resets it to 0 if it wraps negative.
	 */
	int 					bmAccFrm;
	/**
	 * Border offset derived from frmScale, used to inset the country badge, name, wheels and
	 * health icons from the frame edge.
	 */
	int 					frmBorder;
	ButtonFrame		btnClose;
	
	ButtonFrame    btnAdd;

	int width, height;
	/**
	 * Integer division happens first: a game width of 800 gives 800/320 = 2, then 2*8 = 16; any
	 * width under 320 gives 0.
	 */
	int fontSize;

	VerticalTextView cv;
	Paint pText;

	ButtonTab tagBtns[];
	ButtonTab btnModes[];
	/**
	 * Inner rectangle of the skill tab, inside the left and right frame pieces, between the top
	 * and bottom pieces, inset by inFramePadding.
	 */
	int     inFrameLeft, inFrameTop, inFrameRight, inFrameBottom, inFramePadding;

	Bitmap bmBg;

	Paint pZc;
	final static String zcInfo[] = {
		"标准包*神话再临(开通左慈)", 
		"一将成名2011(开通35个永久武将)",
		"一将成名2012(开通50个永久武将)",
		"一将成名2013(开通80个永久武将)"
	};

	/**
	 * Purchase confirmation; when confirmed it stores the warrior id and type 0 in CommonUtils and
	 * posts message what 110 to MainActivity.dxHandler.
	 */
	VerifyPrompt vp;
	
	AnimSkinCompose animCompose;
	AnimSkinDecompose animDecompose;

	/**
	 * Runs after the compose prompt is confirmed: it sets the dialog's compose flag before sending
	 * operation 0 for the soul item's configID (decompose sends operation 1 directly from
	 * doActionUp).
	 */
	Handler hdCompose = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if( tiWarrior != null ){
				mDlg.bSentCmdButNotPlayAnimCompose = true;
				SkinDecomDlg.sendOptSkin(0, tiWarrior.configID);
			}
		}
	};
	/**
	 * Buys one unit using the first quick-buy price entry: too little yuanBao opens the recharge
	 * prompt, otherwise doQuickBuy runs with a callback that shows the returned message.
	 */
	Handler hdBuyHuFu = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Vector<QuickBuyGoods> priceList = MainActivity.mSwitchView.mDealLogicFrame 
					.getQuickBuyGoodsByBaseIdList(GOODS_ID_HU_FU);
			if( priceList != null && priceList.size() > 0 ){
				if( MainActivity.MySelfData.yuanBao < priceList.get(0).goodsPrices ){
					if( vpRecharge != null ){
						vpRecharge.showDialog("元宝不足是否充值？");
					}
				} else {
					QuickBuyGoods goods = priceList.get(0);
					
					MainActivity.mSwitchView.mDealLogicFrame.doQuickBuy(goods.goodsType, 
							goods.goodsId, 1, new Handler(){
								@Override
								public void handleMessage(Message msg) {
									// On what 0 it also reloads toolsInfoHuFu, which makes
									// drawBottomBar start drawing the arrows; on what 1 only the
									// message is shown.
									if( msg.what == 0 ){
										MainActivity.mSwitchView.mDealLogicFrame
												.ShowTip((String)msg.obj, 1);
										
										toolsInfoHuFu = MainActivity.mSwitchView.mDealLogicFrame
												.getGoodsByBaseId(GOODS_ID_HU_FU);
									} else if( msg.what == 1 ){
										MainActivity.mSwitchView.mDealLogicFrame
												.ShowTip((String)msg.obj, 1);
									}
								}
					});
				}
			} else {
				MainActivity.mSwitchView.mDealLogicFrame
						.ShowTip("未开放『虎符』购买项", 1);
			}
		}
	};
	/**
	 * Sends a 62-byte packet with message id 20811 when the item record is present; unwritten
	 * bytes stay zero.
	 */
	Handler hdUseJinJieDan = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if( toolsInfoJinJieDan != null ){
				byte btBuf[] = new byte[62];
				int index = 0;
				
				// Each insert returns the next write position; after baseid the position skips 6
				// more bytes before the warrior id is written.
				index = GraphicsUtil.insertIntToPack(toolsInfoJinJieDan.ID, btBuf, index);
				index = GraphicsUtil.insertIntToPack(toolsInfoJinJieDan.baseid, btBuf, index) + 2 + 4;
				if( mCfg != null ){
					GraphicsUtil.insertIntToPack(mCfg.id, btBuf, index);
				}
				
				MsgFrame.SendPacket(btBuf, 20811);
			}
		}
	};
	Handler hdRecharge = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ChargeDlg.getInstance().showDialog();
		}
	};
	
	/**
	 * Goods ids that this view looks up through getGoodsByBaseId and getQuickBuyGoodsByBaseIdList.
	 */
	public static final int GOODS_ID_JIANG_HUN = 112201,          //将魂id
			         GOODS_ID_ZHAO_MU_LING = 434601;       //招募令id
	public static final int GOODS_ID_HU_FU = 9000003;//武将面板内 虎符
	public static final int GOODS_ID_JIN_JIE_DAN = 9010001;//武将面板内 进阶丹
	/**
	 * Confirmation prompts, each wired in the constructor to the Handler of the same purpose.
	 */
	VerifyPrompt vpConfirmCompose, vpBuyHuFu, vpRecharge, vpUseJinJieDan;
	ViewPager skinPager;
	ArrayList<ImageView> skinImgViews;
	ArrayList<ButtonFrame> skinNavBtns;
	ButtonFrame skinNavR, skinNavL;
	/**
	 * Raw touch-down and touch-up x on the pager, written by its touch listener and compared in
	 * handleSetNextItem to tell the swipe direction.
	 */
	int skinPagerPressX, skinPagerUpX;

	ScrollView mScrollSkills;
	SoundCfgHandler sndHandler;
	MediaPlayer mSnd;
	/**
	 * 0 selects the standard portrait and health, 1 the GZ portrait, health icons and wheels.
	 */
	byte crtSkinBtnId;
	ButtonFrame[] btnCrtSkin;
	ArrayList<Bitmap> bmNameChars;
	
	/**
	 * Loaded skin images in the same order as skinItems, so index 0 is the classic skin whenever
	 * it loaded.
	 */
	Vector<Bitmap> bmSkins;
	Bitmap bmSkinGz, bmBigSkin;
	int skinShowW, skinShowH, skinShowX, skinShowY;
	
	ArrayList<ChrSkinItem> skinItems;
	/**
	 * Inner left, right and bottom edges of the frame, used to lay out the skin navigation strip.
	 */
	int innerL, innerR, innerB;
	int navBgH;
	NinePatch npInnerBg;
	TweenManager tweenMgr;

	/**
	 * Builds only the objects that need no bitmaps: the text view, the prompts and the pager;
	 * bitmaps and positions are made in init.
	 */
	public WarrDetailDlgView(Context context, int w, int h,	WarrDetailDlg dlg) {
		super(context);
		
		mDlg = dlg;
		width = w;
		height = h;

		fontSize = MainActivity.nGameWidth/320*8;
		cv = new VerticalTextView(null, fontSize, 100, 100);
		pText = new Paint(Paint.ANTI_ALIAS_FLAG);

		vp = new VerifyPrompt(context, 24, null, 
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if( mCfg != null ){
							CommonUtils.cardID = mCfg.id;
							CommonUtils.nType = 0;
							Message msg2 = new Message();
							msg2.what = 110;
							MainActivity.dxHandler.sendMessage(msg2);
						}
					}
		});

		skinPager = new ViewPager(getContext());
		// Only records x positions and returns false, so the pager still handles every touch
		// itself.
		skinPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int)event.getX();
				int y = (int)event.getY();
				if( event.getAction() == MotionEvent.ACTION_DOWN ){ 
					skinPagerPressX = x;
				} else if( event.getAction() == MotionEvent.ACTION_UP ){
					skinPagerUpX = x;
				}
				return false;
			}
		});
		skinPager.setOnPageChangeListener(this);
		skinPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		addToLayout(skinPager);

		// init layout and pos
		addToLayout(this);
		setLayout(w, h);

		mScrollSkills = new ScrollView(context);
		addToLayout(mScrollSkills);

		// If the sound config cannot be built, sndHandler stays null, the candidate list in
		// playSkillSnd stays empty, and no asset can match, so no voice plays.
		try{
			sndHandler = new SoundCfgHandler(context);
		} catch( Exception e ){
			e.printStackTrace();
		}

		
		vpConfirmCompose = new VerifyPrompt(context, 24, null, hdCompose);
		vpBuyHuFu = new VerifyPrompt(context, 24, null, hdBuyHuFu);
		vpRecharge = new VerifyPrompt(context, 24, null, hdRecharge);
		vpUseJinJieDan = new VerifyPrompt(context, 24, null, hdUseJinJieDan);
	}
	
	/**
	 * 设置武将信息
	 * @param cfg
	 */
	public void setData(ChrCfg cfg){
		// Reads the config into per-mode cards and then scans the goods list once for the price
		// and the soul item. If the goods list is missing, it returns with warrPrice 0 and
		// tiWarrior null.
		mCfg = cfg;
		
		if( mCfg != null ){
			mChrCard = new CharacterCard[MODE_CNT];
			// std
			mChrCard[MODE_STD] =  XmlWarriorHandler.getCharacter(mCfg.id);
			// 1v1
			mChrCard[MODE_1V1] = mCfg.id1v1 > 0 ?
				 XmlWarriorHandler.getCharacter(mCfg.id1v1) : mChrCard[MODE_STD];
			// 3v3
			mChrCard[MODE_3V3] = mChrCard[MODE_STD];
			// GZ
			mChrCard[MODE_GZ] = mCfg.idGz > 0 ?
					XmlWarriorHandler.getCharacter(mCfg.idGz) : mChrCard[MODE_STD];
					
			// Reset first so a warrior with no matching goods does not keep values from the
			// previously shown one.
			warrPrice         = 0;
			tiWarrior         = null;
			
			if( MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList == null )
				return;
			
			for( ToolsInfo ti : MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList ){
				if( ti == null )
					continue;
				
				if( ti.characterID == mCfg.id && ti.nTableType == 3 ){
					warrPrice = ti.maxCount * 100;
				}
				
				if( ti.generalId == mCfg.id && 
						ti.nTableType == 14 ){
					tiWarrior = ti;
				}
				
				// Stops early once both were found; otherwise later matches overwrite earlier
				// ones.
				if( warrPrice != 0 && tiWarrior != null )
					break;
			}
			
			// Swaps in the record returned for the same configID when there is one, since its
			// count feeds the buttons and badge.
			if( tiWarrior != null ){
				ToolsInfo temp = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByBaseId(tiWarrior.configID);
				if( temp != null )
					tiWarrior = temp;
			}
		}
	}
	
	/**
	 * 播放出将语音
	 * @param chrId
	 */
	public void playSkillSnd(int chrId){
		// Plays a random voice file for the warrior unless sound is off, the app is in background,
		// or isLock is 0; any exception, including a missing asset folder, is only logged.
		try{
			if( ! MainActivity.bSilentMode && !MainActivity.silentFlag && ! MainActivity.onBackGround && MainActivity.isLock != 0 ){
				CharacterCard chr = XmlWarriorHandler.getCharacter(chrId); 
				if( chr.mSpellIds != null){
					float vol = MainActivity.GameSetting.getSoundValue()/100f;
					// The player is created once and reused; reset clears its previous data source
					// before each new one.
					if( mSnd == null ){
						mSnd = new MediaPlayer();
						mSnd.setLooping(false);
					}
					
					// A voice that is still playing is never interrupted; the call just does
					// nothing.
					if( ! mSnd.isPlaying() ){
						mSnd.reset();
						mSnd.setVolume(vol, vol);
						
						Random rnd = new Random();
						String path = null;
						AssetManager am = getContext().getAssets();
						// search in InstantListElement list
						ArrayList<InstantListElement> sndCfgs = new ArrayList<InstantListElement>();
						// Keeps config entries of type 2 that belong to this warrior or to no
						// warrior (chrId 0 or less).
						if( sndHandler != null ){
							ArrayList<InstantListElement> sounds = sndHandler.getInstantList(chrId);
							for( InstantListElement item : sounds ){
								if( item != null && 
									item.type == 2 &&
									(item.chrId <= 0 || item.chrId == chrId) )
									sndCfgs.add(item);
							}
						}
						// search in assets 
						String files[] = am.list("snd/skill");
						ArrayList<String> sndSkills = new ArrayList<String>();
						if( sndSkills.size() <= 0 ){
							// Group 1 is the skill id, group 2 the param, group 3 an optional
							// suffix; "skill_101_2_56.ogg" gives skill 101, param 2, suffix "_56".
							Pattern pat = Pattern.compile("skill_(\\d+)_(\\d+)(.*)\\.ogg");
							Matcher m;
							String sChr;
							int sndChrId, skillId, param;
							for( int i=0; i<files.length; i++ ){
								m = pat.matcher(files[i]);
								if( m != null && m.matches() ){
									skillId = Integer.parseInt(m.group(1));
									param = Integer.parseInt(m.group(2));
									sndChrId = -1;
								
									sChr = m.group(3);
									if( sChr.length() > 1){
										// "_56" yields 56; for "_12_34" split gives ["", "12",
										// "34"] and index 1 yields 12.
										if( sChr.matches("_\\d+")){
											sndChrId = Integer.parseInt(sChr.substring(1));
										} else if( sChr.matches("_\\d+_\\d+") ){// "_skillPID_chrID"
											sndChrId = Integer.parseInt(sChr.split("_")[1].trim());
										}
									}
									
									// Files tagged with another warrior's id are skipped; untagged
									// files (sndChrId -1) go on to the config check.
									if( sndChrId > 0 && sndChrId != chrId )
										continue;
									
									boolean exist = false;
									for( InstantListElement item : sndCfgs ){
										if( item.id == skillId &&
											item.param == param ){
											// For these warrior ids a file counts only if it is
											// tagged with this warrior or its skill id is 700 or
											// more.
											if( chrId == 300 || chrId == 303 || chrId == 305
												||chrId == 306	||chrId == 310 ||chrId == 311 
												||chrId == 313	||chrId == 314 ||chrId == 315 
												||chrId == 316	||chrId == 317 ||chrId == 318 
												||chrId == 320	||chrId == 319 ||chrId == 301
												||chrId == 302	||chrId == 304 ||chrId == 307
												||chrId == 308	||chrId == 309 ||chrId == 312
												){
												if( sndChrId == chrId || skillId >= 700 ){
													exist = true;
													break;
												}
											} else {
												// For other warriors the matching config entry must
												// belong to this warrior, or to the warrior the file
												// is tagged with.
												if( chrId == item.chrId ||
													sndChrId == item.chrId ){
													exist = true;
													break;
												}
											}
										}
									}
									
									if( exist )
										sndSkills.add(files[i]);
								}// end if
							}// end for
						}// end if
						
						// One matching file is chosen at random; with no match path stays null and
						// nothing is played.
						if( sndSkills.size() > 0 ){
							int idx = rnd.nextInt(sndSkills.size());
							path = "snd/skill/"+sndSkills.get(idx);
						}
						
						if( path != null ){
							// openFd needs an uncompressed asset; if it throws, the catch below
							// only logs it.
							AssetFileDescriptor afd = am.openFd(path);
							mSnd.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
							mSnd.prepare();
							mSnd.start();
						}
					}// end if
				}//end if
			}//end if
		} catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	void checkBigSkin(){
		// Renders portrait and frame into one bitmap of bigFrmW by height for the animations. It
		// is cached, so the skin chosen at the first call is kept until clean nulls it.
		if( bmBigSkin == null ){
			// render big skin
			bmBigSkin = Bitmap.createBitmap(bigFrmW, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmBigSkin);
			
			Bitmap bmSk = bmSkins.get(0);
			if( crtSkinBtnId == 1 )
				bmSk = bmSkinGz;
			
			Matrix m = new Matrix();
			// Scales the portrait to skinShowW and offsets it by its on-screen distance from the
			// frame's left edge, so it lines up as it does in paint.
			final float scale = (float)skinShowW / bmSk.getWidth();
			m.setScale(scale, scale);
			final int border = skinShowX - (width-bigFrmW)/2;
			m.postTranslate(border, border);
			canvas.drawBitmap(bmSk, m, null);
			drawWarrFrm(canvas, 0, 0);
		}
	}
	
	public void playComposeAnim(){
		// Needs init to have run, because it uses the soul icon, the light bitmaps, bmSkins and
		// tweenMgr.
		checkBigSkin();
		
		if( animCompose == null ){
			animCompose = new AnimSkinCompose();
			// Built once and reused; it gets three positions: the soul icon centre, a point
			// centred horizontally at a fifth of the height, and the view centre, plus 1.5 times
			// the first skin's size.
			animCompose.set3Points(bmIcoWarrSoul, bmIcoAlp, bmFrmAlp, bmBigSkin, 
					bmFlash, bmWhiteScr, 
					(int)(bmSkins.get(0).getWidth()*1.5), 
					(int)(bmSkins.get(0).getHeight()*1.5),
					width, height,
					balanceX + bmIcoWarrSoul.getWidth()/2, 
					balanceY + bmIcoWarrSoul.getHeight()/2,
					(width-bmSkins.get(0).getWidth()) >> 1, 
					height/5,
					width>>1, 
					height>>1,
					mCfg.id, 0
			);
		}
		
		if( animCompose != null )
			animCompose.start(tweenMgr);
	}
	
	public void playDecomposeAnim(){
		// Built once with the big skin and the soul icon centre; later calls only restart it on
		// the tween manager.
		checkBigSkin();
		
		if( animDecompose == null ){
			animDecompose = new AnimSkinDecompose();
			animDecompose.setData(bmBigSkin, bmWhiteScr, bmIcoAlp, bmFrmAlp,
					width, height,
					balanceX + bmIcoWarrSoul.getWidth()/2, 
					balanceY + bmIcoWarrSoul.getHeight()/2
			);
		}
		
		if( animDecompose != null )
			animDecompose.start(tweenMgr);
	}
	
	/**
	 * set the skill texts
	 * @param crtTag mode index
	 */
	void setSkillTexts(int crtTag){
		// The parameter is a mode index, not a tab index. It rebuilds the scroll view's content
		// each time, so earlier skill views are removed first.
		if( mScrollSkills == null ||
			mChrCard == null || 
			crtTag < 0 || 
			crtTag >= MODE_CNT )
			return;
		
		mScrollSkills.removeAllViews();
		
		CharacterCard card = mChrCard[crtTag];
		if( card.m_spell != null ){
			LinearLayout lo = new LinearLayout(getContext());
			lo.setOrientation(LinearLayout.VERTICAL);
			
			for( Spell sp : card.m_spell ){
				// Spells that are null or have id 0 or below get no row.
				if( sp != null && sp.GetSpellId() > 0 ){
					View v = View.inflate(getContext(), R.layout.warr_skills, null);
					TextView txtName = (TextView)v.findViewById(R.id.warr_skill_name);
					TextView txtText = (TextView)v.findViewById(R.id.warr_skill_text);
					txtName.setText(sp.GetName());
					
					switch( crtTag ){
					// Each mode text falls back to the default description when it is null or only
					// blanks; for example a blank GZ text in MODE_GZ shows getDesc.
					case MODE_1V1:
						String s = sp.getDescNew1v1();
						if( s == null || s.trim().length() <= 0 )
							s = sp.getDesc();
						txtText.setText(s);
						break;
					case MODE_3V3:
						s = sp.getDesc3v3();
						if( s == null || s.trim().length() <= 0 )
							s = sp.getDesc();
						txtText.setText(s);
						break;
					case MODE_GZ:
						s = sp.getDescGZ();
						if( s == null || s.trim().length() <= 0 )
							s = sp.getDesc();
						txtText.setText(s);
						break;
					default:
						txtText.setText(sp.getDesc());
						break;
					}
					
					lo.addView(v);
				}
			}
			
			mScrollSkills.addView(lo);
		}// end if
	}
	
	/**
	 * 切换列表tab
	 * @param index
	 */
	void invokeTag(int index){
		// Does nothing when the index is already current; init sets crtTag to -1 first so the
		// first call passes this check.
		try{
			if( index != crtTag ){
				crtTag = (byte)index;
				
				// Out-of-range values fall back to TAG_ALL, but the statistics event below still
				// gets the raw index.
				if( crtTag < 0 || crtTag >= TAG_CNT ){
					crtTag = TAG_ALL;
				}
				
				if( tagBtns != null ){
					// 记录事件统计(技能)
					StatisticsData.getInstance().onEventJiNengClick(index);
					for( int i=0; i<tagBtns.length; i++ ){
						if( tagBtns[i] != null )
							tagBtns[i].setState(i==crtTag?0:1);
					}
				}
				// The skill list exists only on the skill tab; other tabs hide it, and it keeps
				// its layout space.
				mScrollSkills.setVisibility(crtTag==TAG_SKILL?View.VISIBLE:View.INVISIBLE);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	void invokeCrtSkinId(int id){
		// Changes nothing for an out-of-range or already current id; otherwise only the button for
		// the chosen id stays visible.
		if( btnCrtSkin != null && 
			id >= 0 && id < btnCrtSkin.length && 
			id != crtSkinBtnId ){
			
			crtSkinBtnId = (byte) id;
			for( int i=0; i<btnCrtSkin.length; i++ ){
				if( btnCrtSkin[i] != null )
					btnCrtSkin[i].setVisible(i==crtSkinBtnId);
			}
		}
	}
	
	/**
	 * 切换显示模式
	 * @param index
	 */
	void invokeMode(int index){
		// Switches the skill texts to another mode; an out-of-range index falls back to MODE_STD.
		try{
			if( index != crtMode ){
				crtMode = (byte) index;
				
				if( crtMode < 0 || crtMode >= MODE_CNT ){
					crtMode = MODE_STD;
				}
				
				if( btnModes != null ){
					for( int i=0; i<btnModes.length; i++ ){
						// Disabled buttons (state 2) keep their state; the chosen one gets 1 and
						// the others 0.
						if( btnModes[i] != null && btnModes[i].getState() != 2 )
							btnModes[i].setState(i==crtMode?1:0);
					}
				}
				
				setSkillTexts(crtMode);
			}
		} catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	/**
	 * 读取皮肤图片
	 */
	void readSkinImgs(){
		// Rebuilds skinItems (classic first, then bought skins of table type 12, then a GZ entry)
		// and adds one image and one ImageView per loaded image. Exceptions are logged and leave
		// the lists partly filled.
		try{
			hasGzSkin = false;
			if( skinItems == null ){
				skinItems = new ArrayList<ChrSkinItem>();
			}
			skinItems.clear();
			
			if( bmSkins == null )
				bmSkins = new Vector<Bitmap>();
			
			if( mCfg == null || MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList == null )
				return;
			
			// 经典皮肤
			ChrSkinItem classicSk = new ChrSkinItem();
			classicSk.chrId = mCfg.id;
			skinItems.add(classicSk);
			// 购买皮肤
			for( ToolsInfo info : MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList ){
				if( info != null &&
					info.nTableType == 12 &&
					info.generalId == mCfg.id ){
					
					ChrSkinItem sk = new ChrSkinItem();
					sk.chrId = mCfg.id;
					sk.skinId = info.skinId;
					
					skinItems.add(sk);
				}//end if
			}//end for
			// 国战皮肤
			if( mCfg.idGz > 0 ){
				CharacterCard chrGz = XmlWarriorHandler.getCharacter(mCfg.idGz);
				if( chrGz.getSkinParentId() > 0 ){
					hasGzSkin = true;
					
					if( mCfg.idGz != mCfg.id ){
						ChrSkinItem sk = new ChrSkinItem();
						sk.chrId = mCfg.idGz;
						skinItems.add(sk);
					}
				}
			}
			
			// create effect skins
			for( ChrSkinItem item : skinItems ){
				if( item == null )
					continue;
				
				Bitmap bm = null;
				// A skinned item loads skinBig/<skinId>.png, others skinClassic/<chrId>.png; if
				// loading throws, a shared placeholder image is used.
				try{// first try big skin
					if( item.skinId > 0 )
						bm = createImage("skinBig/"+item.skinId+".png");
					else
						bm = createImage("skinClassic/"+item.chrId+".png");
				} catch( Exception e ){
					GraphicsUtil.pt("skin Has no respective big skin image, chrId="+item.chrId+" skId="+item.skinId);
					bm = createImage("skin_decom/skinB.png");
				}
				
				if( bm != null )
					bmSkins.add(bm);
			}
			
			if( bmSkins != null && bmSkins.size() > 0 ){
				// With a GZ skin the last image is used for the GZ view, otherwise the first; in
				// both cases crtSkinBtnId 1 draws bmSkinGz.
				if( hasGzSkin )
					bmSkinGz = bmSkins.lastElement(); 
				else
					bmSkinGz = bmSkins.firstElement();
			}
			
			GraphicsUtil.pt("bmskins.len="+bmSkins.size());
			
			if( skinImgViews == null )
				skinImgViews = new ArrayList<ImageView>();
			
			skinImgViews.clear();
			for( Bitmap bm : bmSkins ){
				if( bm != null ){
					ImageView iv = new ImageView(getContext());
					iv.setBackgroundColor(0x9900FF00);
					iv.setPadding(0, 0, 0, 0);
					iv.setImageBitmap(bm);
					
					skinImgViews.add(iv);
					GraphicsUtil.pt("skinImg bm.recycled="+bm.isRecycled());
				}
			}
			
			GraphicsUtil.pt("skinImgViews.len="+skinImgViews.size());
		} catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	public void updateBtnBuyForever(){
		// Shows the obtain button for permission 3 or 4 and the buy button otherwise; both are
		// disabled for states 0 to 4 or permission 3. For example, state 5 with permission 1 shows
		// an enabled buy button.
		if( btnBuyForever != null && mCfg != null ){
			if( btnPickForever == null ){
				return;
			}
			
			if( mCfg.permission == 3 || mCfg.permission == 4 ){//招募令
				btnBuyForever.setVisible(false);
				btnPickForever.setVisible(true);
			} else {
				btnBuyForever.setVisible(true);
				btnPickForever.setVisible(false);
			}
			
			if( mCfg.state == 0 || mCfg.state == 3 || mCfg.state == 2 || mCfg.state == 1 
					|| mCfg.state == 4 || mCfg.permission == 3 ){
				btnBuyForever.setState(2);
				btnPickForever.setState(2);
			} else {
				btnBuyForever.setState(0);
				btnPickForever.setState(0);
			}
		}
	}
	
	public void updateDecomposeBtns(){
		// Searches the goods list again for the soul item, so the buttons follow counts changed
		// since setData.
		if( mCfg != null && btnDecompose != null && btnCompose != null ){
			tiWarrior          = null;
			
			if( MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null ){
				for( ToolsInfo ti : MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList ){
					if( ti == null )
						continue;
					
					if( ti.generalId == mCfg.id && 
							ti.nTableType == 14 ){
						tiWarrior = ti;
						break;
					}
				}
			}
			
			if( tiWarrior != null ){
				ToolsInfo temp = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByBaseId(tiWarrior.configID);
				if( temp != null )
					tiWarrior = temp;
			}
			
			// Compose is enabled only when the soul item exists, its cost is above 0 and within
			// jiangHunCnt, and no copy is held (count 0).
			btnCompose.setState(tiWarrior == null || tiWarrior.compose <= 0 || tiWarrior.compose > MainActivity.jiangHunCnt 
					|| tiWarrior.count > 0?
					2 : 0);
			
			// Decompose needs a positive decompose value and at least two copies, so one copy
			// always stays; count 3 enables it, count 1 does not.
			if( tiWarrior == null || tiWarrior.decompose <= 0 || tiWarrior.count <= 1 )
				btnDecompose.setState(2);
			else
				btnDecompose.setState(0);
		}
	}
	
	public void updateAddBtn(){
		// Re-reads the advancement item and disables the add button (state 2) when it is not
		// present.
		toolsInfoJinJieDan = MainActivity.mSwitchView.mDealLogicFrame
				.getGoodsByBaseId(GOODS_ID_JIN_JIE_DAN);
		if( btnAdd != null ){
			btnAdd.setState(toolsInfoJinJieDan == null ? 2
					: 0);
		}
	}
	
	@Override
	public void init() {
		// Loads all bitmaps and lays out every element; the whole body is one try, so a failure
		// leaves every later field unset.
		try{
			// 无地板背景色
			mDlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			if( mCfg != null )
				playSkillSnd(mCfg.id);
			
			crtTag             = 0;
			crtMode            = 0;

			bmAccArrows        = new Bitmap[3];
			for( int i=0; i<bmAccArrows.length; i++ ){
				bmAccArrows[i] = createImage("warr/acc"+i+".png", MainActivity.isScaled);
			}
			
			bmTrial            = createImage("skin/trial.png", MainActivity.isScaled);
			bmNumBg            = createImage("skin_decom/numBg.png", MainActivity.isScaled);
			// Ten digits plus two symbol slots; the loop fills only indices 0 to 9.
			bmDigits           = new Bitmap[10+2];
			for( int i=0; i<bmDigits.length-2; i++ ){
				bmDigits[i]    = createImage("skin_decom/num_"+i+".png", MainActivity.isScaled);
			}
			bmDigits[bmDigits.length-2] = createImage("skin_decom/num_x.png", MainActivity.isScaled);
			bmDigits[bmDigits.length-1] = createImage("skin_decom/num_add.png", MainActivity.isScaled);
			
			bmBg               = createImage("skin/blurBg.png");
			bmGzWheel          = createImage("warr/gzWheel.png");
			bmWarrFrame        = new Bitmap[4];
			bmWarrFrame[0]     = createImage("warr/frm0.png");
			bmWarrFrame[1]     = createImage("warr/frm1.png");
			bmWarrFrame[2]     = createImage("warr/frm2.png");
			bmWarrFrame[3]     = createImage("warr/frm3.png");
			bmBld              = new Bitmap[3];
			bmBld[0]           = createImage("warr/bld.png", MainActivity.isScaled);
			bmBld[1]           = createImage("warr/bldGz0.png", MainActivity.isScaled);
			bmBld[2]           = createImage("warr/bldGz1.png", MainActivity.isScaled);
		
			bmCnty             = new Bitmap[5];
			for( int i=0; i<bmCnty.length; i++ ){
				bmCnty[i]      = createImage("warr/cnty"+i+".png", MainActivity.isScaled);
			}
			
			// For example, a height of 720 and piece heights 100, 500 and 120 give a scale of 1.0.
			frmScale           = (float)height / (bmWarrFrame[0].getHeight() + 
											bmWarrFrame[1].getHeight() + 
											bmWarrFrame[3].getHeight());
			bigFrmW            = (int)(frmScale * bmWarrFrame[0].getWidth());
			// The cast applies to frmScale before the multiply: a scale of 1.8 gives 11 and 2.3
			// gives 22.
			frmBorder          = (int)frmScale * 11;
			btnClose           = new ButtonFrame(createImage("common_button/close0.png", MainActivity.isScaled), 
					createImage("common_button/close1.png", MainActivity.isScaled), 
					createImage("common_button/close1.png", MainActivity.isScaled));
			Bitmap btnBg = createImage("userinfo_dialog/top_button_select_bg_0.png", MainActivity.isScaled);
			btnClose.setBackGroundImg(btnBg, btnBg, btnBg);
			// Top-right corner, half its own height down, then nudged up by 6 scaled pixels.
			btnClose.setButtonPos(width-btnClose.getWidth(), btnClose.getHeight()>>1);
			btnClose.setOffsetPos(0, -GraphicsUtil.ToScaled(6));
			
			// Both toggle buttons share one position and only the current one is visible, so the
			// visible image shows the active choice.
			btnCrtSkin         = new ButtonFrame[2];
			btnCrtSkin[0]      = new ButtonFrame(createImage("warr/btnStd.png", MainActivity.isScaled ), 
					createImage("warr/btnStd.png", MainActivity.isScaled), null);
			btnCrtSkin[1]      = new ButtonFrame(createImage("warr/btnGz.png", MainActivity.isScaled), 
					createImage("warr/btnGz.png", MainActivity.isScaled), null);
			crtSkinBtnId       = 0;
			int skinBtnX       = (int)(((width+bigFrmW)>>1) - bmWarrFrame[2].getWidth()* 2 *frmScale - btnCrtSkin[0].getWidth());
			int skinBtnY       = (int)(frmScale * 53);
			btnCrtSkin[0].setButtonPos(skinBtnX, skinBtnY);
			btnCrtSkin[1].setButtonPos(skinBtnX, skinBtnY);
			for( int i=0; i<btnCrtSkin.length; i++ ){
				btnCrtSkin[i].setVisible(i==crtSkinBtnId);
			}
			// With no GZ id the toggle is hidden and the standard view is kept; with no standard
			// figure the toggle is hidden and the GZ view is forced.
			if( mCfg.idGz == 0 ){//没有国战武将
				crtSkinBtnId = 0;
				btnCrtSkin[0].setVisible(false);
				btnCrtSkin[1].setVisible(false);
			} else if( mCfg.idFigure == 0 ){//没有标准武将
				crtSkinBtnId = 1;
				btnCrtSkin[0].setVisible(false);
				btnCrtSkin[1].setVisible(false);
			}
			
			tagBtns            = new ButtonTab[3];
			Bitmap tagBg0 = createImage("skin/tagOn.png", true);
			Bitmap tagBg1 = createImage("skin/tagOff.png", true);
			tagBtns[0] = new ButtonTab(createImage("skin/tagAllOn.png", true), 
					createImage("skin/tagAllOff.png", true), createImage("skin/tagAllOff.png", true),
					tagBg0, tagBg1, tagBg1);
			tagBtns[1] = new ButtonTab(createImage("skin/tagSkillOn.png", true), 
					createImage("skin/tagSkillOff.png", true), createImage("skin/tagSkillOff.png", true),
					tagBg0, tagBg1, tagBg1);
			tagBtns[2] = new ButtonTab(createImage("skin/tagSkinOn.png", true), 
					createImage("skin/tagSkinOff.png", true), createImage("skin/tagSkinOff.png", true),
					tagBg0, tagBg1, tagBg1);
			for( int i=0; i<tagBtns.length; i++ ){
				// Tabs sit just left of the frame's inner border and are stacked from the top, one
				// button height apart.
				tagBtns[i].setButtonPos(((width-bigFrmW)/2)+frmBorder+GraphicsUtil.ToScaled(4)-tagBtns[i].getWidth(), (tagBtns[i].getHeight() * i));
			}
			// Forces invokeTag past its "already current" check so the tab states and scroll
			// visibility get set.
			crtTag = -1;
			invokeTag(TAG_ALL);
			
			// bottom bar frame
			bmBottomBarBg = createImage("warr/botBanner.png", MainActivity.isScaled);
			bmStars = new Bitmap[2];
			for( int i=0; i<bmStars.length; i++ ){
				bmStars[i] = createImage("warr/star"+i+".png", MainActivity.isScaled);
			}
			bmExpBars = new Bitmap[2];
			for( int i=0; i<bmExpBars.length; i++ ){
				bmExpBars[i] = createImage("warr/expBar"+i+".png", MainActivity.isScaled);
			}
			btnAdd = new ButtonFrame(createImage("warr/add0.png", MainActivity.isScaled), 
					createImage("warr/add1.png", MainActivity.isScaled),
					createImage("warr/add2.png", MainActivity.isScaled));
			// The bottom banner is centred horizontally on the bottom edge; stars, experience bar
			// and add button are placed at fixed scaled offsets inside it.
			barBgX = (width-bmBottomBarBg.getWidth())>>1;
			barBgY = height-bmBottomBarBg.getHeight();
			starX = barBgX + GraphicsUtil.ToScaled(50);
			starY = barBgY + GraphicsUtil.ToScaled(45);
			expX = barBgX + GraphicsUtil.ToScaled(156);
			expY = starY;
			expW = bmExpBars[0].getWidth();
			expH = bmExpBars[0].getHeight();
			btnAdd.setButtonPos(barBgX+GraphicsUtil.ToScaled(334), barBgY+GraphicsUtil.ToScaled(40));
			
			toolsInfoHuFu     = MainActivity.mSwitchView.mDealLogicFrame
						.getGoodsByBaseId(GOODS_ID_HU_FU);
			toolsInfoJinJieDan = MainActivity.mSwitchView.mDealLogicFrame
						.getGoodsByBaseId(GOODS_ID_JIN_JIE_DAN);
			btnAdd.setState(toolsInfoJinJieDan==null?2:0);
	
			// inner handle;
			inFramePadding     = (int)(frmScale * 8);
			inFrameLeft        = (int)(((width-bigFrmW)/2)+frmScale*bmWarrFrame[1].getWidth() + inFramePadding);
			inFrameTop         = (int)(frmScale*bmWarrFrame[0].getHeight());
			inFrameRight       = (int)(((width+bigFrmW)/2) - frmScale * bmWarrFrame[2].getWidth() - inFramePadding);
			inFrameBottom      = (int)(height - frmScale * bmWarrFrame[3].getHeight());
			// The nine-patch is decoded only once and kept across init calls.
			if( npInnerBg == null ){
				Bitmap innerBg = BitmapFactory.decodeResource(getResources(), R.drawable.innerfrm);
				npInnerBg  = new NinePatch(innerBg, innerBg.getNinePatchChunk(), null);
			}
			
			btnModes           = new ButtonTab[MODE_CNT];
			tagBg0         = createImage("warr/modeBtnBg0.png", true);
			tagBg1         = createImage("warr/modeBtnBg1.png", true);
			btnModes[0]    = new ButtonTab(createImage("warr/modeFig0.png", true), 
					createImage("warr/modeFig1.png", true), createImage("warr/modeFig0.png", true), 
					tagBg0, tagBg1, tagBg0);
			btnModes[1]    = new ButtonTab(createImage("warr/mode1v1_0.png", true), 
					createImage("warr/mode1v1_1.png", true), createImage("warr/mode1v1_0.png", true), 
					tagBg0, tagBg1, tagBg0);
			btnModes[2]    = new ButtonTab(createImage("warr/mode3v3_0.png", true), 
					createImage("warr/mode3v3_1.png", true), createImage("warr/mode3v3_0.png", true), 
					tagBg0, tagBg1, tagBg0);
			btnModes[3]    = new ButtonTab(createImage("warr/modeGz0.png", true), 
					createImage("warr/modeGz1.png", true), createImage("warr/modeGz0.png", true), 
					tagBg0, tagBg1, tagBg0);
			// A mode without its own id gets state 2; the standard mode checks idFigure rather
			// than id.
			if( mCfg.idFigure <= 0 ){
				btnModes[MODE_STD].setState(2);
			}
			if( mCfg.id1v1 <= 0 ){
				btnModes[MODE_1V1].setState(2);
			}
			if( mCfg.id3v3 <= 0 ){
				btnModes[MODE_3V3].setState(2);
			}
			if( mCfg.idGz <= 0 ){
				btnModes[MODE_GZ].setState(2);
			}
			// Spreads four buttons across the inner width with equal gaps: inner width 500, button
			// 80, padding 10 gives (500 - 320 - 20) / 3 = 53.
			int xspan          = (inFrameRight - inFrameLeft - btnModes[0].getWidth()*4 - inFramePadding*2 ) / 3;
			int btnX           = inFrameLeft + inFramePadding;
			int btnY           = inFrameBottom - inFramePadding - btnModes[0].getHeight();
			for( int i=0; i<btnModes.length; i++ ){
				btnModes[i].setButtonPos((btnModes[0].getWidth()+xspan)*i+btnX, btnY);
			}
			
			// The skill list fills the inner frame down to just above the mode buttons.
			modifyView(mScrollSkills, 
					inFrameLeft + inFramePadding, 
					inFrameTop + inFramePadding, 
					inFrameRight - inFrameLeft - inFramePadding*2, 
					btnY - inFrameTop - inFramePadding*2);
			
			// Selects the first enabled mode; if all are disabled crtMode stays -1 and no skill
			// text is built.
			crtMode = -1;
			for( int i=0; i<MODE_CNT; i++ ){
				if( btnModes[i].getState() != 2 ){
					invokeMode(i);
					break;
				}
			}
			
			// Must run before the adapter is set, because the adapter reads skinImgViews for its
			// count and pages.
			readSkinImgs();
			skinPager.setAdapter(new PagerAdapter(){
				@Override
				public boolean isViewFromObject(View arg0, Object arg1) {
					return arg0 == arg1;
				}
				
				@Override
				public int getCount() {
					return skinImgViews == null ? 0 : skinImgViews.size();
				}
				
				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					if( skinImgViews != null && position >= 0 && position < skinImgViews.size() ){
						container.addView(skinImgViews.get(position));
						return skinImgViews.get(position);
					}
					
					return null;
				}
				
				@Override
				public void destroyItem(ViewGroup container, int position,
						Object object) {
					if( skinImgViews != null && position >= 0 && position < skinImgViews.size() ){
						container.removeView(skinImgViews.get(position));
					}
				}
			});
			skinPager.getAdapter().notifyDataSetChanged();
			
			// The navigation arrows and dots are built only when there is more than one skin;
			// otherwise the skin tab shows just the pager.
			if( bmSkins.size() > 1 ){
				int btnClr = 0xffaaaaaa;
				innerL     = (int)(((width-bigFrmW)/2)+frmScale*bmWarrFrame[1].getWidth());
				innerR     = (int)(((width+bigFrmW)/2) - frmScale * bmWarrFrame[2].getWidth());
				innerB     = (int)(height - frmScale * (bmWarrFrame[3].getHeight() - 10));
				// nav
				Bitmap bm = createImage("warr/nav_l.png", MainActivity.isScaled);
				// Each arrow's second image is a copy tinted with the grey btnClr.
				skinNavL = new ButtonFrame(bm, 
						createColoredImage(bm, btnClr), null);
				bm = createImage("warr/nav_r.png", MainActivity.isScaled);
				skinNavR = new ButtonFrame(bm, 
						createColoredImage(bm, btnClr), null);
				navBgH = bm.getHeight();
				skinNavL.setButtonPos(innerL, innerB - ((navBgH+skinNavL.getHeight())/2));
				skinNavR.setButtonPos(innerR-skinNavL.getWidth(), 
						innerB - ((navBgH+skinNavL.getHeight())/2));
				
				if( skinNavBtns == null )
					skinNavBtns = new ArrayList<ButtonFrame>();
				int btnSpan = 0, btnStartX = 0;
				for( int i=0; i<bmSkins.size(); i++ ){
					// Dot images cycle through nav1 to nav5, so a sixth skin reuses nav1.
					bm         = createImage("warr/nav"+(i%5+1)+".png", MainActivity.isScaled);
					if( btnSpan == 0 ){
						btnSpan = bm.getWidth() / 2;
						// Centres the row of dots: three dots 20 wide with span 10 take 3*20 +
						// 2*10 = 80, so the row starts 40 left of centre.
						btnStartX = ((innerL + innerR) / 2) - 
								((bmSkins.size() * bm.getWidth() + (bmSkins.size()-1)*btnSpan ) / 2);
					}
					ButtonFrame btn = new ButtonFrame(createColoredImage(bm, btnClr), bm, null);
					btn.setButtonPos((bm.getWidth()+btnSpan)*i+btnStartX, 
							innerB - ((navBgH + bm.getHeight())/2));
					
					skinNavBtns.add(btn);
				}
				
				triggerTheSelectedPage(0);
			}
			
			if( mChrCard != null && mChrCard[MODE_STD] != null ){
				if( bmNameChars == null )
					bmNameChars = new ArrayList<Bitmap>();
				bmNameChars.clear();
				
				// Each name character maps to warrNm/<lowercase hex code>.png, for example 'A' to
				// warrNm/41.png; a character without an image is skipped.
				for (int i = 0; i < mChrCard[MODE_STD].getName().length(); i++) {
					char c = mChrCard[MODE_STD].getName().charAt(i);
					
					try{
						bmNameChars.add(createImage("warrNm/" + 
								Integer.toHexString(c).toLowerCase()
								+ ".png", MainActivity.isScaled));
					} catch( Exception e ){
						GraphicsUtil.pt("Has no respective png in warr name: "+c);
					}
				}
			}
			
			// country color
			paintCnty = new Paint(Paint.ANTI_ALIAS_FLAG);
			int clrs[] = new int[6];
			clrs[0] = 0xffFBF8BA;
			clrs[1] = 0xff93ACC0;
			clrs[2] = 0xffE3C6A4;
			clrs[3] = 0xffD6E6B9;
			clrs[4] = 0xffffffff;
			clrs[5] = 0xffffffff;
			if( mChrCard != null && 
					mChrCard[MODE_STD].getCountry() >= 0 && 
					mChrCard[MODE_STD].getCountry() < clrs.length ){
				PorterDuffColorFilter filter = new PorterDuffColorFilter(clrs[mChrCard[MODE_STD].getCountry()], 
						PorterDuff.Mode.MULTIPLY);
				paintCnty.setColorFilter(filter);
			}
			
			// Buy and obtain share one position and updateBtnBuyForever shows one of them.
			btnBuyForever = new ButtonFrame(createImage("skin_decom/buy0.png", true), 
					createImage("skin_decom/buy1.png", true), 
					createImage("skin_decom/buy2.png", true));
			btnBuyForever.setButtonPos((width+bigFrmW)/2, 
					btnClose.getPos_y()+btnClose.getHeight()*2);
			
			btnPickForever = new ButtonFrame(createImage("warr/obtainForver0.png", true), 
					createImage("warr/obtainForver1.png", true), 
					createImage("warr/obtainForver2.png", true));
			btnPickForever.setButtonPos((width+bigFrmW)/2, 
					btnClose.getPos_y()+btnClose.getHeight()*2);
			updateBtnBuyForever();
			
			// 武将将魂
			bmIcoWarrSoul  = createImage("warr/icoWarrSoul.png", MainActivity.isScaled);
			bmTxtWarrSoul  = createImage("warr/txtWarrSoul.png", MainActivity.isScaled);
			balanceX       = bmIcoWarrSoul.getWidth()>>1;
			balanceY       = bmIcoWarrSoul.getHeight()>>1;
			bmBtnBg        = createImage("skin_decom/decomBg.png", MainActivity.isScaled);
			btnCompose     = new ButtonFrame(createImage("skin_decom/compose0.png", MainActivity.isScaled), 
							createImage("skin_decom/compose1.png", MainActivity.isScaled), 
							createImage("skin_decom/compose2.png", MainActivity.isScaled));
			btnDecompose   = new ButtonFrame(createImage("skin_decom/decompose0.png", MainActivity.isScaled), 
							createImage("skin_decom/decompose1.png", MainActivity.isScaled), 
							createImage("skin_decom/decompose2.png", MainActivity.isScaled));
			// Splits leftover height into 11 parts: 3 above buy, 5 between buy and compose, 1
			// between compose and decompose. Height 720, compose 80 and buy 60 give 45, so buy
			// sits at 135, compose at 420 and decompose at 545.
			int yBtnSpan   = (height - btnCompose.getHeight()*2 - btnBuyForever.getHeight()) / 11;
			btnY           = yBtnSpan*3;
			btnBuyForever.setButtonPos(((width + bigFrmW)/2), 
					btnY);
			
			btnY          += btnBuyForever.getHeight() + yBtnSpan*5;
			// Centres the button in the right margin; decompose reuses compose's width for the
			// same x.
			btnCompose.setButtonPos(((width + bigFrmW)/2) + (width-bigFrmW)/4 - btnCompose.getWidth()/2, 
					btnY);
			btnY          += btnCompose.getHeight() + yBtnSpan;
			btnDecompose.setButtonPos(((width + bigFrmW)/2) + (width-bigFrmW)/4 - btnCompose.getWidth()/2, 
					btnY);
			
			btnCompose.setState(tiWarrior == null || 
					tiWarrior.compose <= 0 ||
					tiWarrior.compose > MainActivity.jiangHunCnt ||
					tiWarrior.count > 0?2 : 0);
			
			if( tiWarrior == null || tiWarrior.decompose <= 0 || tiWarrior.count <= 1 ){
				btnDecompose.setState(2);
			} else {
				btnDecompose.setState(0);
			}
			
			int cvx = fontSize * 3;
			int cvy = balanceY + bmIcoWarrSoul.getHeight() + GraphicsUtil.ToScaled(10);
			int cvw = (width-bigFrmW)/2 - fontSize*3;
			int cvh = height - cvy*2;
			cv.setWidth(cvw);
			cv.setHeight(cvh);
			cv.setX(cvx);
			cv.setY(cvy);
			cv.setColor(0xffB5C1BD);
			cv.setText(mCfg.cv);
			// When the text area is wider than the space left of the tabs, the overlap is divided
			// by the column pitch and rounded up if the remainder exceeds a quarter font; that
			// many newlines are appended. Overlap 50, font 16, span 4 gives 2 rem 10, so 3.
			if( cv.getTxtAreaW() > tagBtns[0].getPos_x() - cvx ){
				int blankColCnt = cvx + cvw - tagBtns[0].getPos_x();
				blankColCnt = blankColCnt / (fontSize + cv.getTxtSpan()) + 
						(blankColCnt % (fontSize + cv.getTxtSpan()) > fontSize/4 ? 1 : 0);
				if( blankColCnt > 0 ){
					String tempCv = mCfg.cv;
					for( int i=0; i<blankColCnt; i++ ){
						tempCv = tempCv + "\n";
					}
					
					cv.setText(tempCv);
				}
			}
			cv.autoScrollStart();
			
			// skin area
			final int border = (int)frmScale * 36;
			skinShowX  = ((width-bigFrmW)/2) + border;
			skinShowY  = border;
			skinShowW  = bigFrmW - border;
			// Height follows the GZ image's aspect ratio; without that image it fills down to the
			// frame border.
			if( bmSkinGz != null ){
				final float ratio = (float)bmSkinGz.getWidth()/bmSkinGz.getHeight();
				skinShowH  = (int)(skinShowW/ratio);
			} else {
				skinShowH = height - border - frmBorder;
			}
			modifyView(skinPager, skinShowX, skinShowY, skinShowW, skinShowH);
			
			// ZhuanChong
			btnZc = new ButtonFrame(createImage("warr/zc0.png", true), 
					createImage("warr/zc1.png", true), null);
			// Shown only for warrior id 56; it counts entries in m_Wujiang whose value equals the
			// literal.
			btnZc.setVisible(mCfg.id == 56);
			if( btnZc.getVisible() ){
				zcForeverWarrCnt = 0;
				if( MainActivity.mSwitchView.mActivity.m_Wujiang != null ){
					Iterator<Map.Entry<Integer, String>> it = MainActivity.mSwitchView.mActivity.m_Wujiang.entrySet().iterator();
					while( it.hasNext() ){
						Map.Entry<Integer, String> en = it.next();
						if( "永久".equals(en.getValue()) ){
							zcForeverWarrCnt++;
						}
					}
				}
			}
			
			bmCorrect  = createImage("happyBean/goldticket_selected.png", MainActivity.isScaled);
			// The button is centred below the intro text, and the popup opens above it at the same
			// x.
			int zcBtnX = (cvx + cvw - btnZc.getWidth()) / 2;
			int zcBtnY = cvy + cvh + (height - cvy - cvh - btnZc.getHeight()) / 2;
			btnZc.setButtonPos(zcBtnX, zcBtnY);
			pZc      = new Paint(Paint.ANTI_ALIAS_FLAG);
			pZc.setTextSize(fontSize);
			zcLineH    = Math.max(fontSize, bmCorrect.getHeight());
			zcFrmPadding   = 6;
			zcFrmW     = (int)(zcFrmPadding*2 + pZc.measureText(zcInfo[1]) + bmCorrect.getWidth());
			// Four lines of zcLineH plus five paddings: with line height 24 and padding 6 that is
			// 96 + 30 = 126.
			zcFrmH     = zcInfo.length * zcLineH + (zcInfo.length+1)*zcFrmPadding;
			zcFrmX     = zcBtnX;
			zcFrmY     = zcBtnY - zcFrmH - zcFrmPadding;
			bShowZcFrm = false;
			bZcStartFade = false;
			
			bmIcoAlp   = createImage("warr/icoWarrSoulAph.png", MainActivity.isScaled);
			bmFrmAlp   = createImage("skin_decom/lightFrm.png", MainActivity.isScaled);
			bmFlash    = createImage("skin_decom/lightFlash.png", MainActivity.isScaled);
			bmWhiteScr = createImage("skin_decom/lightScr.png", MainActivity.isScaled);
			
			tweenMgr   = new TweenManager();
		} catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	private void drawZcInfo(Canvas c){
		// Draws the popup when shown; once the fade starts, alpha falls linearly and the popup is
		// hidden when it reaches 0.
		try{
			if( bShowZcFrm ){
				int alpha = 0xff;
				if( bZcStartFade ){
					long now = System.currentTimeMillis();
					// For example, 2500 ms after the start tmp is 127 and alpha 128; from 5000 ms
					// on alpha is 0 or below.
					int tmp = (int)(255f * (now - zcTimeStartFade) / ZC_TIME_FADE);
					alpha = 255 - tmp;
					if( alpha <= 0 ){
						bShowZcFrm = false;
						bZcStartFade = false;
						return;
					}
				}
				
				// lvl stays -1 unless this is warrior 56 in a state other than 6 or 3; counts of
				// 35, 50 and 80 raise it to 1, 2 and 3, so 60 gives 2.
				int lvl = -1;
				if( mCfg.id == 56 && mCfg.state != 6 && mCfg.state != 3 ){
					lvl = 0;
					if( zcForeverWarrCnt >= 35 && zcForeverWarrCnt < 50 ){
						lvl = 1;
					} else if( zcForeverWarrCnt >= 50 && zcForeverWarrCnt < 80 ){
						lvl = 2;
					} else if( zcForeverWarrCnt >= 80 ){
						lvl = 3;
					}
				}
				
				pZc.setStyle(Paint.Style.FILL);
				// The fill is black at up to 0xC0 opacity, scaled by the fade alpha.
				pZc.setColor((alpha * 0xC0 / 0xFF)<<24);
				c.drawRect(zcFrmX, zcFrmY, zcFrmX+zcFrmW, zcFrmY+zcFrmH, pZc);
				pZc.setStyle(Paint.Style.STROKE);
				pZc.setStrokeWidth(2);
				pZc.setColor(0xaee9c3|(alpha<<24));
				c.drawRect(zcFrmX, zcFrmY, zcFrmX+zcFrmW, zcFrmY+zcFrmH, pZc);
				pZc.setStyle(Paint.Style.FILL);
				
				float tx0, tx1, ty, strW0;
				int clr0 = 0x7ae04c|(alpha<<24);
				int clr1 = 0x9accad|(alpha<<24);
				int clr2 = 0xb7c7c1|(alpha<<24);
				for( int i=0; i<zcInfo.length; i++ ){
					int idxSep = zcInfo[i].indexOf("(");
					String str0 = zcInfo[i].substring(0, idxSep);
					String str1 = zcInfo[i].substring(idxSep);
					
					strW0 = pZc.measureText(str0);
					tx0 = zcFrmX + zcFrmPadding;
					ty  = zcFrmY + zcFrmPadding + (zcLineH+zcFrmPadding)*i + 
							(zcLineH - fontSize)/2 - pZc.ascent();
					tx1 = tx0 + strW0;
					// Rows up to lvl draw their two parts in highlight colours with a tick at the
					// right; the others draw the whole line in grey.
					if( i <= lvl ){
						pZc.setColor(clr0);
						c.drawText(str0, tx0, ty, pZc);
						pZc.setColor(clr1);
						c.drawText(str1, tx1, ty, pZc);
						if( bmCorrect != null ){
							pZc.setColor(0xffffff|(alpha<<24));
							c.drawBitmap(bmCorrect, zcFrmX+zcFrmW-zcFrmPadding-bmCorrect.getWidth(), 
									zcFrmY+zcFrmPadding + (zcLineH+zcFrmPadding)*i + (zcLineH - bmCorrect.getHeight())/2, pZc);
						}
					} else {
						pZc.setColor(clr2);
						c.drawText(zcInfo[i], tx0, ty, pZc);
					}
				}
			}
		} catch( Exception e ){
			e.printStackTrace();
		}
	}

	@Override
	public void clean() {
		try {
			cleanBitmap(bmBtnBg);
			cleanBitmap(bmBg);
			cleanBitmap(bmGzWheel);
			cleanBitmap(bmNumBg);
			cleanBitmap(bmTrial);
			cleanBitmapArr(bmDigits);
			cleanBitmapArr(bmWarrFrame);
			cleanBitmapArr(bmBld);
			cleanBitmapArr(bmCnty);
			
			cleanBitmapList(bmNameChars);
			cleanBitmap(bmSkinGz);
			cleanBitmapList(bmSkins);
			
			cleanBitmap(bmBottomBarBg); 
			cleanBitmapArr(bmStars); 
			cleanBitmapArr(bmExpBars);
			cleanBitmapArr(bmAccArrows);

			cleanBitmap(bmBigSkin); 
			bmBigSkin = null;
			
			cleanBitmap(bmIcoAlp);       
			cleanBitmap(bmFrmAlp);
			cleanBitmap(bmWhiteScr);
			cleanBitmap(bmFlash);
			cleanBitmap(bmIcoWarrSoul);
			cleanBitmap(bmTxtWarrSoul);
			
			cleanButton(btnZc);
			cleanButton(btnClose);
			cleanButton(btnBuyForever);
			cleanButton(btnPickForever);
			cleanButton(btnAdd);
			cleanButtonArr(tagBtns);
			cleanButtonArr(btnModes);
			cleanButtonArr(btnCrtSkin);
			cleanButton(skinNavL);
			cleanButton(skinNavR);
			
			cleanButtonList(skinNavBtns);
			if( skinImgViews != null )
				skinImgViews.clear();
			if( skinPager != null )
				skinPager.setCurrentItem(0);
			
			if( animCompose != null ) 
				animCompose = null;
			if( animDecompose != null )
				animDecompose = null;
			
			if( tweenMgr != null )
				tweenMgr.killAll();
			// paint calls tweenMgr.update, so after clean a later paint only reaches the catch.
			tweenMgr = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void drawWarrFrm(Canvas canvas, int x, int y){
		// Draws the four frame pieces at frmScale from (x, y), then the country badge, GZ wheels,
		// name and health icons; paint and checkBigSkin both use it.
		try {
			// draw frm
			Matrix m = new Matrix();
			m.reset();
			m.setScale(frmScale, frmScale);
			m.postTranslate(x, y);
			canvas.drawBitmap(bmWarrFrame[0], m, paintCnty);
			
			m.reset();
			m.setScale(frmScale, frmScale);
			m.postTranslate(x, y + frmScale * bmWarrFrame[0].getHeight());
			canvas.drawBitmap(bmWarrFrame[1], m, paintCnty);
			
			m.reset();
			m.setScale(frmScale, frmScale);
			m.postTranslate(bigFrmW + x - frmScale * bmWarrFrame[2].getWidth(), 
					y + frmScale * bmWarrFrame[0].getHeight());
			canvas.drawBitmap(bmWarrFrame[2], m, paintCnty);
			
			m.reset();
			m.setScale(frmScale, frmScale);
			m.postTranslate(x, 
					y + frmScale * (bmWarrFrame[0].getHeight() + bmWarrFrame[1].getHeight()));
			canvas.drawBitmap(bmWarrFrame[3], m, paintCnty);
			
			if( mChrCard != null ){
				// country
				final int cntyAreaW = 72, cntyAreaH = 64;
				if( bmCnty != null && mChrCard[MODE_STD].getCountry() - 1 >= 0 && 
						mChrCard[MODE_STD].getCountry() - 1 < bmCnty.length ){
					Bitmap bm = bmCnty[mChrCard[MODE_STD].getCountry()-1];
					canvas.drawBitmap(bm, frmBorder + x + (frmScale*cntyAreaW - bm.getWidth())/2f, 
							frmBorder + y + (frmScale*cntyAreaH - bm.getHeight())/2f, null);
				}
				
				// draw wheel
				if( crtSkinBtnId == 1 ){
					final int wheelY = (height+bmGzWheel.getHeight())>>1;
					m.reset();
					m.setScale(frmScale, frmScale);
					m.postTranslate(frmBorder + x, y + wheelY);
					canvas.drawBitmap(bmGzWheel, m, paintCnty);
					
					m.reset();
					// A negative x scale mirrors the wheel, so it is moved to the right edge to
					// sit opposite the first.
					m.setScale(-frmScale, frmScale);
					m.postTranslate(bigFrmW + x - frmBorder, y + wheelY);
					canvas.drawBitmap(bmGzWheel, m, paintCnty);
				}
				
				// name
				int nw = 0, nh = 0;
				Bitmap n;
				if( bmNameChars != null ){
					for( int i=0; i<bmNameChars.size(); i++ ){
						n = bmNameChars.get(i);
						if( n != null ){
							// All name images are placed using the first image's size, one below
							// another in the left column.
							if( nw == 0 ){
								nw = n.getWidth();
								nh = n.getHeight();
							}
							canvas.drawBitmap(n, 
									frmBorder + x + (frmScale*bmWarrFrame[1].getWidth() - frmBorder - nw)/2f, 
									frmBorder + y + frmScale*bmWarrFrame[0].getHeight()+ i*nh, null);
						}
					}
				}// bmNames
				
				// blood
				if( bmBld != null ){
					final int bldAreaH = 26;
					boolean isGz = crtSkinBtnId == 1;
					// GZ shows one icon per two health, rounded up: max health 7 gives 4 icons,
					// the last using bmBld[2]; the standard view shows max health icons of
					// bmBld[0].
					int bldn = isGz ? mChrCard[MODE_GZ].getMaxHp()/2 + 
							(mChrCard[MODE_GZ].getMaxHp()%2==0?0:1) : mChrCard[MODE_STD].getMaxHp();
					Bitmap bitmap;
					int bw = 0, bh = 0;
					for( int i=0; i<bldn; i++ ){
						if( isGz ){
							if( i == bldn-1 && mChrCard[MODE_GZ].getMaxHp()%2 != 0 )
								bitmap = bmBld[2];
							else
								bitmap = bmBld[1];
						} else
							bitmap = bmBld[0];
						
						if( bw == 0 ){
							bw = bitmap.getWidth();
							bh = bitmap.getHeight();
						}
						canvas.drawBitmap(bitmap, frmBorder + x + frmScale*cntyAreaW + i*bw, 
								frmBorder + y + (frmScale*bldAreaH - bh)/2f, paintCnty);
					}// end for
				}// end if
			}// end if
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void drawBottomBar(Canvas canvas) {
		// Draws only on the all tab: skin toggle, banner, five star slots, experience bar, arrows,
		// add button and the soul count or trial badge.
		try{
			if( crtTag != TAG_ALL )
				return;
			// skin switch buttons
			for( int i=0; i< btnCrtSkin.length; i++ ){
				btnCrtSkin[i].onPaint(canvas);
			}
			
			canvas.drawBitmap(bmBottomBarBg, 
					(width-bmBottomBarBg.getWidth())>>1, 
					height-bmBottomBarBg.getHeight(), null);
			
			int starN = mCfg.stars;
			for( int i=0; i<5; i++ ){
				canvas.drawBitmap(i < starN? bmStars[1] : bmStars[0], 
						starX+bmStars[0].getWidth()*i, starY, null);
			}
			
			float ptg = 0;
			String expStr = "";
			if( mCfg != null && mCfg.gradeRule != null ){
				ChrGradeRule rule = mCfg.gradeRule;
				if (rule != null && rule.expPerLevel != null) {
					// expPerLevel holds rising totals; with [100, 300, 600], 40 exp gives 40/100
					// and 0.4, and 250 gives 150/200 and 0.75.
					if( mCfg.chrExp < rule.expPerLevel[0] ){
						ptg = (float) mCfg.chrExp / rule.expPerLevel[0];
						expStr = mCfg.chrExp + "/" + rule.expPerLevel[0];
					} else if( mCfg.chrExp < rule.expPerLevel[rule.expPerLevel.length-1] ){
						for (int i = 1; i < rule.expPerLevel.length; ++i) {
							if (mCfg.chrExp >= rule.expPerLevel[i - 1]
									&& mCfg.chrExp < rule.expPerLevel[i]) {
								ptg = (float) (mCfg.chrExp - rule.expPerLevel[i - 1])
										/ (rule.expPerLevel[i] - rule.expPerLevel[i - 1]);
								expStr = (mCfg.chrExp - rule.expPerLevel[i - 1])
										+ "/" + (rule.expPerLevel[i] - rule.expPerLevel[i - 1]);
								break;
							}
						}
					} else {
						// At or past the last total the bar is full and shows the last level's
						// span, 300/300 in the example; this needs at least two totals.
						ptg = 1;
						
						int spanExp = rule.expPerLevel[rule.expPerLevel.length-1] -
								rule.expPerLevel[rule.expPerLevel.length-2];
						expStr = spanExp + "/" + spanExp;
					}
				}// end if
			}// end if
			
			canvas.drawBitmap(bmExpBars[0], expX, expY, null);
			canvas.save();
			// The filled bar is clipped to the ptg share of the width over the empty one.
			canvas.clipRect(expX, expY, expX+bmExpBars[0].getWidth()*ptg, expY+bmExpBars[0].getHeight());
			canvas.drawBitmap(bmExpBars[1], expX, expY, null);
			canvas.restore();
			
			if( ! expStr.equals("") ){
				Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
				pt.setTextSize(bmAccArrows[0].getHeight());
				pt.setColor(0xffffffff);
				pt.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(expStr, 
						expX + bmExpBars[0].getWidth()/2,
						expY + (bmExpBars[0].getHeight()-bmAccArrows[0].getHeight())/2 - pt.ascent(),
						pt);
			}
			
			// arrows
			if( toolsInfoHuFu != null ){
				// Advances one frame per paint and cycles through the three arrow images.
				canvas.drawBitmap(bmAccArrows[bmAccFrm % bmAccArrows.length], 
						expX + bmExpBars[0].getWidth() - bmAccArrows[0].getWidth() - GraphicsUtil.ToScaled(4),
						expY + (bmExpBars[0].getHeight()-bmAccArrows[0].getHeight())/2, null);
				bmAccFrm = bmAccFrm+1;
				if( bmAccFrm < 0 )
					bmAccFrm = 0;
			}
			
			btnAdd.onPaint(canvas);
			
			// Two or more copies show the count; otherwise state 1 with no copies, or state 5,
			// shows the trial badge ("&&" binds before "||").
			if( tiWarrior != null && tiWarrior.count > 1 ){//有将魂
				SkinDecomDlg.drawSkinCnt(canvas, tiWarrior.count,
						(int)(((width+bigFrmW)/2) - frmScale * bmWarrFrame[2].getWidth() - bmNumBg.getWidth()/2),
						height - bmBottomBarBg.getHeight()/2 - bmNumBg.getHeight()/2,
						bmNumBg, bmDigits);
			} else if( mCfg.state == 1 && (tiWarrior == null || tiWarrior.count <= 0) || 
					mCfg.state == 5 ){//试用
				int midx = (int)(((width+bigFrmW)/2) - frmScale * bmWarrFrame[2].getWidth() - bmNumBg.getWidth()/2);
				int midy = height - bmBottomBarBg.getHeight()/2 - bmNumBg.getHeight()/2;
				
				canvas.drawBitmap(bmNumBg, midx - bmNumBg.getWidth()/2, midy - bmNumBg.getHeight()/2, null);
				canvas.drawBitmap(bmTrial, midx - bmTrial.getWidth()/2, midy - bmTrial.getHeight()/2, null);
			}
		} catch( Exception e ){
			e.printStackTrace();
		}
	}

	@Override
	public void paint(Canvas canvas) {
		try{
			Matrix m = new Matrix();
			m.setScale((float)width/bmBg.getWidth(), (float)height/bmBg.getHeight());
			canvas.save();
			// The backdrop is clipped out of the centre column, so it fills only the side margins.
			canvas.clipRect(new Rect((width-bigFrmW)>>1, 0, (width+bigFrmW)>>1, height), Region.Op.DIFFERENCE);
			canvas.drawBitmap(bmBg, m, null);
			canvas.restore();
			
			pText.setTextAlign(Paint.Align.LEFT);
			String sbalance = " " + MainActivity.jiangHunCnt + "   ";
			int balancew = (int)pText.measureText(sbalance) + bmIcoWarrSoul.getWidth();
			int yOff = (bmIcoWarrSoul.getHeight() - fontSize)/4;
			pText.setStyle(Paint.Style.FILL);
			pText.setColor(0xff000000);
			canvas.drawRect(balanceX, balanceY+yOff*2, balanceX+balancew, 
					balanceY+bmIcoWarrSoul.getHeight(), pText);
			canvas.drawBitmap(bmIcoWarrSoul, balanceX, balanceY, null);
			canvas.drawBitmap(bmTxtWarrSoul, balanceX, 
					balanceY+bmIcoWarrSoul.getHeight()-bmTxtWarrSoul.getHeight(), null);
			pText.setColor(0xffA6FBE6);
			canvas.drawText(sbalance, balanceX+bmIcoWarrSoul.getWidth(), 
					balanceY+yOff*3 - pText.ascent(), pText);
			
			// On the skin tab the pager shows the skins, so no portrait is drawn here.
			if( crtTag != TAG_SKIN && bmSkins != null && bmSkins.size() > 0 ){
				Bitmap bmSk = bmSkins.get(0);
				if( crtSkinBtnId == 1 )
					bmSk = bmSkinGz;
				
				m.reset();
				final float scale = (float)skinShowW / bmSk.getWidth();
				m.setScale(scale, scale);
				m.postTranslate(skinShowX, skinShowY);
				if( crtTag == TAG_ALL ){//全部tab
					// Full colour for states 0, 1, 2, 3 and 5, for state 4 with cntShen above 0,
					// or when copies are held; otherwise saturation 0 draws it in grey.
					if( mCfg.state == 0 || mCfg.state == 5 || mCfg.state == 1 || 
							mCfg.state == 3 || mCfg.state == 2 || mCfg.state == 4 && mCfg.cntShen > 0 ||
							tiWarrior != null && tiWarrior.count > 0 ){
						canvas.drawBitmap(bmSk, m, null);
					} else {
						Paint paint0 = new Paint(Paint.ANTI_ALIAS_FLAG);
						ColorMatrix cm = new ColorMatrix();
						cm.setSaturation(0);
						paint0.setColorFilter(new ColorMatrixColorFilter(cm));
						canvas.drawBitmap(bmSk, m, paint0);
					}
				} else { 
					canvas.drawBitmap(bmSk, m, null);
				}
			}
			
			if( cv != null ){
				final int padding = fontSize/4;
				final int bgX = padding, bgY = cv.getY()-padding, 
						bgW = cv.getX()+cv.getWidth()-padding, 
						bgH = cv.getHeight()+padding*2;
				int colorsBg[] = new int[2];
				// The second color stays 0, so the gradient runs from opaque black at the top to
				// transparent at the bottom.
				colorsBg[0] = 0xff000000;
				LinearGradient bgGrad = new LinearGradient(bgX, bgY, bgX, bgY+bgH, colorsBg, null,
						Shader.TileMode.REPEAT);
				pText.setColor(0xffffffff);
				pText.setShader(bgGrad);
				canvas.drawRect(bgX, bgY, bgX+bgW, bgY+bgH, pText);
				pText.setShader(null);
				pText.setColor(0xff9FD1B6);
				pText.setTextSize(fontSize*2);
				pText.setTextAlign(Paint.Align.CENTER);
				String s = "简介";
				// The title is drawn one character per line, centred at half of cv's x.
				for( int i=0; i<s.length(); i++ ){
					canvas.drawText(s.substring(i, i + 1), 
							cv.getX()>>1, cv.getY() - pText.ascent() + i * pText.getTextSize(), pText);
				}
				cv.draw(canvas);
				
				pText.setTextSize(fontSize);
			}
			
			if( btnZc.getVisible() ){
				btnZc.onPaint(canvas);
				pText.setColor(0xffC5FFC2);
				// The shown count is capped at 80.
				String zcStr = "开通永久武将："+(zcForeverWarrCnt>80?80:zcForeverWarrCnt)+"/80";
				Paint.Align al = pText.getTextAlign();
				pText.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(zcStr, 
						btnZc.getPos_x()+btnZc.getWidth()/2, 
						btnZc.getPos_y()+(btnZc.getHeight()-pText.getTextSize())/2 - pText.ascent(), pText);
				pText.setTextAlign(al);
			}
			
			// tabs
			if( tagBtns != null ){
				for( int i=0; i<tagBtns.length; i++ ){
					// Unselected tabs are drawn before the frame and the selected one after it, so
					// only the selected tab shows over the frame.
					if( i != crtTag ){
						tagBtns[i].onPaint(canvas);
					}
				}
			}
				
			// Darkens the navigation strip across the frame width on the skin tab.
			if( crtTag == TAG_SKIN && skinNavBtns != null && skinNavBtns.size() > 0 ){
				pText.setStyle(Paint.Style.FILL);
				pText.setColor(0x99000000);
				canvas.drawRect((width - bigFrmW)>>1, innerB-navBgH, (width + bigFrmW)>>1, height, pText);
			}
			drawWarrFrm(canvas, (width - bigFrmW)/2, 0);
			drawBottomBar(canvas);// 底部条
			
			canvas.drawBitmap(bmBtnBg, btnCompose.getPos_x(), btnCompose.getPos_y(), null);
			btnCompose.onPaint(canvas);
			// Captions under the buttons show the soul cost or gain, or a "not possible" text when
			// the value is 0 or below or the item is missing.
			String str = "(不可合成)";
			if( tiWarrior != null && tiWarrior.compose > 0 )
				str = "(将魂-"+tiWarrior.compose+")";
			pText.setColor(0xffFF4F61);
			pText.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(str, btnCompose.getPos_x()+btnCompose.getWidth()/2, 
					btnCompose.getPos_y()+btnCompose.getHeight() - pText.ascent(), pText);
			
			canvas.drawBitmap(bmBtnBg, btnDecompose.getPos_x(), btnDecompose.getPos_y(), null);
			btnDecompose.onPaint(canvas);
			str = "(不可分解)";
			if( tiWarrior != null && tiWarrior.decompose > 0 )
				str = "(将魂+"+tiWarrior.decompose+")";
			pText.setColor(0xff6FF096);
			pText.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(str, btnDecompose.getPos_x()+btnDecompose.getWidth()/2, 
					btnDecompose.getPos_y()+btnDecompose.getHeight() - pText.ascent(), pText);
			
			pText.setTextAlign(Paint.Align.LEFT);
			switch( crtTag ){
			case TAG_SKILL:
					if( npInnerBg != null ){
						npInnerBg.draw(canvas, 
								new Rect(inFrameLeft, inFrameTop, inFrameRight, inFrameBottom));
					}
					break;
			case TAG_SKIN:
					if( skinNavL != null )
						skinNavL.onPaint(canvas);
					if( skinNavR != null )
						skinNavR.onPaint(canvas);
					if( skinNavBtns != null ){
						for( ButtonFrame btn : skinNavBtns ){
							if( btn != null )
								btn.onPaint(canvas);
						}
					}
					break;
			}
			if( tagBtns != null ){
				for( int i=0; i<tagBtns.length; i++ ){
					if( i == crtTag ){
						tagBtns[i].onPaint(canvas);
					}
				}
			}
		
			if( crtTag == TAG_SKILL && btnModes != null ){
				for( ButtonFrame btn : btnModes ){
					if( btn != null )
						btn.onPaint(canvas);
				}
			}
		
			// here draw above every other view
			btnClose.onPaint(canvas);
			
			String price;
			if( btnBuyForever != null ){
				btnBuyForever.onPaint(canvas);
				if( btnBuyForever.getVisible() ){
					pText.setTextAlign(Paint.Align.CENTER);
					pText.setTextSize(fontSize);
					price = "(元宝 "+warrPrice+")";
					pText.setColor(0xffDD545B);
					// A disabled buy button shows an "obtained" text for states 0 to 3 and a "not
					// for sale" text otherwise.
					if( btnBuyForever.getState() == 2 ){
						if( mCfg.state == 3 || mCfg.state == 2 || mCfg.state == 1 || mCfg.state == 0 ){
							price = "已获得";
						} else {
							price = "非卖品";
						}
						pText.setColor(0xff9A9C99);
					}
					canvas.drawText(price, 
							btnBuyForever.getPos_x() + btnBuyForever.getWidth()/2, 
							btnBuyForever.getPos_y() + btnBuyForever.getHeight() - pText.ascent(), pText);
				}
			}
			
			if( btnPickForever != null ){
				btnPickForever.onPaint(canvas);
				if( btnPickForever.getVisible() ){
					pText.setTextAlign(Paint.Align.CENTER);
					pText.setTextSize(fontSize);
					price = "";
					pText.setColor(0xffDD545B);
					if( btnPickForever.getState() == 2 ){
						if( mCfg.state == 3 || mCfg.state == 2 ){
							price = "已获得";
						} else {
							price = "非卖品";
						}
						pText.setColor(0xff9A9C99);
					}
					canvas.drawText(price, 
							btnPickForever.getPos_x() + btnPickForever.getWidth()/2, 
							btnPickForever.getPos_y() + btnPickForever.getHeight() - pText.ascent(), pText);
				}
			}
			
			if( btnZc != null && btnZc.getVisible() ){
				btnZc.onPaint(canvas);
				drawZcInfo(canvas);
			}
		
			if( animCompose != null && bmBigSkin != null ){
				animCompose.draw(canvas);
			}
			if( animDecompose != null && bmBigSkin != null ){
				animDecompose.draw(canvas);
			}
			tweenMgr.update(1);
		} catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if( crtTag == TAG_SKIN ){
			int x = (int)event.getX();
			int y = (int)event.getY();
			// 查看皮肤时,皮肤区域内的触摸不在此处理
			if( UI_Spell.insideRect(x, y, (width-bigFrmW)>>1, 0, bigFrmW, innerB-navBgH) )
				return false;
		}
		
		return super.onTouchEvent(event);
	}

	@Override
	protected void doActionDown(int x, int y) {
		if( animCompose != null && ! animCompose.isOver()
				|| animDecompose != null && ! animDecompose.isOver() )
			return;
			
		super.doActionDown(x, y);
		try{
			btnClose.doActionDown(x, y);
			
			if( crtTag == TAG_SKILL ){
				if( btnModes != null ){
					for( ButtonTab btn : btnModes ){
						if( btn != null )
							btn.doActionDown(x, y);
					}
				}
			}
			
			if( cv != null ){
				cv.doActionDown(x, y);
			}
			
			if( btnBuyForever != null )
				btnBuyForever.doActionDown(x, y);
			if( btnPickForever != null ){
				btnPickForever.doActionDown(x, y);
			}
			
			if( btnCompose != null )
				btnCompose.doActionDown(x, y);
			if( btnDecompose != null )
				btnDecompose.doActionDown(x, y);
			
			// Pressing the info button shows the popup at full opacity; the fade starts only on
			// release.
			if( btnZc != null && btnZc.getVisible() ){
				if( btnZc.isInside(x, y) ){
					btnZc.doActionDown(x, y);
					bShowZcFrm = true;
					bZcStartFade = false;
				}
			}
			
			switch( crtTag ){
			case TAG_ALL:
					for( int i=0; i<btnCrtSkin.length; i++ ){
						btnCrtSkin[i].doActionDown(x, y);
					}
					
					btnAdd.doActionDown(x, y);
				break;
			}// end switch
		} catch( Exception e ){
			e.printStackTrace();
		}
	}

	@Override
	protected void doActionMove(int x, int y) {
		if( animCompose != null && ! animCompose.isOver()
				|| animDecompose != null && ! animDecompose.isOver() )
			return;
		
		super.doActionMove(x, y);
		try{
			if( cv != null )
				cv.doActionMove(x, y);
		} catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void doActionUp(int x, int y) {
		if( animCompose != null && ! animCompose.isOver()
				|| animDecompose != null && ! animDecompose.isOver() )
			return;
		
		super.doActionUp(x, y);
		try{
			if( btnClose != null && 
					btnClose.getState() != 2 && 
					btnClose.isInside(x, y) ){
				
				btnClose.setState(0);
				mDlg.dismiss();
			}
			
			if( tagBtns != null ){
				for( int i=0; i<tagBtns.length; i++ ){
					ButtonFrame tag = tagBtns[i];
					if( tag != null && 
							tag.getState() != 2 && 
							tag.isInside(x, y) ){
						invokeTag(i);
					}
				}
			}
			if( crtTag == TAG_SKILL && btnModes != null ){
				for( int i=0; i<btnModes.length; i++){
					ButtonFrame btn = btnModes[i];
					if( btn != null && 
							btn.getState() != 2 && 
							btn.isInside(x, y) ){
						invokeMode(i);
					}
				}
			}
			
			if( cv != null )
				cv.doActionUp(x, y);
			
			if( btnBuyForever != null ){
				if( btnBuyForever.getState() != 2 && 
						btnBuyForever.isInside(x, y) ){
					btnBuyForever.setState(0);
					
					if( vp != null )
						vp.showDialog("是否购买此武将？");
				}
			}
			
			if( btnPickForever != null ){
				if( btnPickForever.getState() != 2 && 
						btnPickForever.isInside(x, y) ){
					btnPickForever.setState(0);
					RndPickWarrDlg.getInstance(getContext()).showDialog();
				}
			}
			
			if( btnZc != null ){
				if( btnZc.getState() != 2 && 
						btnZc.isInside(x, y) ){
					btnZc.setState(0);
					bShowZcFrm = true;
					bZcStartFade = true;
					// The release restarts the fade, so the popup fades out over five seconds from
					// then.
					zcTimeStartFade = System.currentTimeMillis();
				}
			}
			
			if( btnCompose != null ){
				if( btnCompose.getState() != 2 && 
						btnCompose.isInside(x, y) ){
					btnCompose.setState(0);
					if( mCfg != null && tiWarrior != null )
						vpConfirmCompose.showDialog(String.format("是否花费%d将魂合成该永久武将", tiWarrior.compose));
				}
			}
			if( btnDecompose != null ){
				if( btnDecompose.getState() != 2 && 
						btnDecompose.isInside(x, y) ){
					btnDecompose.setState(0);
					// Sends a decompose request only with two or more copies and after the 500 ms
					// gap: presses at 0 and 300 ms send once.
					if( tiWarrior != null && tiWarrior.count > 1 && 
							System.currentTimeMillis() - timeLastPressDecompose > TIME_SPAN_DECOMPOSE ){
						timeLastPressDecompose = System.currentTimeMillis();
						SkinDecomDlg.sendOptSkin(1, tiWarrior.configID);
					}
				}
			}
			
			int pos;
			switch( crtTag ){
			case TAG_ALL:
					for( int i=0; i<btnCrtSkin.length; i++ ){
						ButtonFrame btn = btnCrtSkin[i];
						// Both toggle buttons share one spot, so after switching, the newly
						// visible one would also be hit in this loop; the break stops it switching
						// back.
						if( btn != null && btn.getVisible() && btn.isInside(x, y) ){
							btn.setState(0);
							crtSkinBtnId = (byte) ((crtSkinBtnId+1) % btnCrtSkin.length);
							for( int j=0; j<btnCrtSkin.length; j++ ){
								btnCrtSkin[j].setVisible(j==crtSkinBtnId);
							}
							break;
						}
					}// end for btns
					
					if (btnAdd != null && 
							btnAdd.getState() != 2
							&& btnAdd.isInside(x, y)) {
						btnAdd.setState(0);
						if (vpUseJinJieDan != null) {
							vpUseJinJieDan
									.showDialog("是否使用『进阶丹』？");
						}
					}
					
					// A tap on the experience bar offers to buy the arrow item, quoting the first
					// quick-buy price when it is above 0.
					if( UI_Spell.insideRect(x, y, expX, expY, expW, expH) &&
							vpBuyHuFu != null ){
						int price = 0;
						Vector<QuickBuyGoods> priceList = MainActivity.mSwitchView.mDealLogicFrame 
								.getQuickBuyGoodsByBaseIdList(GOODS_ID_HU_FU);
						
						if( priceList != null && priceList.size() > 0 ){
							price = priceList.get(0).goodsPrices;
						}
						
						if( price > 0 ){
							vpBuyHuFu.showDialog("是否元宝购买『虎符』？"+
									price+"元宝/3天 您的当前元宝为："+MainActivity.MySelfData.yuanBao);
						} else {
							vpBuyHuFu.showDialog("是否购买『虎符』？您的当前元宝为："+
									MainActivity.MySelfData.yuanBao);
						}
					}
					break;
			case TAG_SKIN:
					// 切换皮肤列表
					if( skinNavL != null && 
							skinNavL.getState() != 2 && 
							skinNavL.isInside(x, y) ){
						
						skinNavL.setState(0);
						pos = skinPager.getCurrentItem();
						// The left arrow on the first page jumps without animation to the last
						// page; the right arrow on the last page jumps back to the first.
						if( pos == 0 ){
							skinPager.setCurrentItem(skinPager.getAdapter().getCount()-1, false);
							triggerTheSelectedPage(skinPager.getAdapter().getCount()-1);
						} else if( pos > 0 ){
							skinPager.setCurrentItem(pos-1, true);
							triggerTheSelectedPage(pos-1);
						}
					}
					
					if( skinNavR != null && 
							skinNavR.getState() != 2 && 
							skinNavR.isInside(x, y) ){
						
						skinNavR.setState(0);
						pos = skinPager.getCurrentItem();
						if( pos == skinPager.getAdapter().getCount()-1 ){
							skinPager.setCurrentItem(0, false);
							triggerTheSelectedPage(0);
						} else if( pos < skinPager.getAdapter().getCount()-1 ){
							skinPager.setCurrentItem(pos+1, true);
							triggerTheSelectedPage(pos+1);
						}
					}
					
					if( skinNavBtns != null ){
						for( int i=0; i<skinNavBtns.size(); i++ ){
							ButtonFrame btn = skinNavBtns.get(i);
							if( btn != null && btn.getState() != 2
									&& btn.isInside(x, y) ){
								// Tapping a dot jumps straight to that skin page.
								skinPager.setCurrentItem(i);
								triggerTheSelectedPage(i);
							}
						}
					}
					break;
			}// end switch
		} catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	private void triggerTheSelectedPage(int curItem){
		// Marks the dot for the current page with state 1 and the rest with 0; out-of-range values
		// change nothing.
		if( skinNavBtns != null && 
				curItem >= 0 && curItem < skinNavBtns.size() ){
		
			for( int i=0; i<skinNavBtns.size(); i++ ){
				skinNavBtns.get(i).setState(i == curItem?1:0);
			}
		}
	}
	
	/**
	 * Holds the previous scroll state, read before it is overwritten by the new one.
	 */
	private int mScrollState; // 页面滑动状态
	private int mCurrentPosition;

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int curItem) {
		mCurrentPosition = curItem;
		
		triggerTheSelectedPage(mCurrentPosition);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Handling comes first so isScrollStateSettling still sees the previous state.
		handleScrollState(state);
		mScrollState = state;
	}

	private void handleScrollState(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			setNextItemIfNeeded();
		}
	}

	private void setNextItemIfNeeded() {
		// A drag that changed pages goes through settling before idle and is skipped; a drag at an
		// edge goes straight to idle and may wrap.
		if (!isScrollStateSettling()) {
			handleSetNextItem();
		}
	}

	private boolean isScrollStateSettling() {
		return mScrollState == ViewPager.SCROLL_STATE_SETTLING;
	}
	
	private void handleSetNextItem() {
		// A right swipe on the first page jumps to the last page, and a left swipe on the last
		// page jumps to the first.
		final int lastPosition = skinPager.getAdapter().getCount() - 1;
		// 首尾页面循环切换
		if (mCurrentPosition == 0 && skinPagerUpX > skinPagerPressX) {
			skinPager.setCurrentItem(lastPosition, false);
		} else if (mCurrentPosition == lastPosition && skinPagerUpX < skinPagerPressX) {
			skinPager.setCurrentItem(0, false);
		}
	}

}
