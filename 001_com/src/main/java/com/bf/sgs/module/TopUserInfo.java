/*
 * Builds and draws a top bar of player info with OpenGL: avatar, nickname, achievement title,
 * level and yuanbao figures, plus three tappable panels that open the yuanbao charge dialog, a
 * 多多益善 quick-buy and a membership quick-buy. loadRes must run first to create every texture and
 * button, then initPos lays them out from the bar's origin, and drawIt paints them each frame.
 * Data enters through refushInfo and setUserInfo, which either update text modules directly or
 * raise rebuild flags that drawIt consumes with the gl context. Touch events go to four background
 * buttons, whose overrides mirror press state onto their small animated icons.
 */
package com.bf.sgs.module;

import android.os.Handler;
import android.os.Message;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.dialog.PersonalCard;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.ChargeDlg;
import com.bf.sgs.GraphicsUtil;

import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.opengles.GL10;

public class TopUserInfo extends BaseModule {
	/**
	 * Child widgets; all are null until loadRes creates them, and initPos and drawIt dereference
	 * most of them without checks.
	 */
	TextureModule topBg;
	ChangePicButton figureNormal;
	TextureModule figureVIP,headDefault,iconVip;
	TextureModule text_yuanbao,text_level;

	ChangePicButton chargeYuanbaoBg;
	TextureModule chargeYuanbao;
	FunctionPlayAniButton chargeYuanbaoAdd;

	ChangePicButton chargeLevelBg;
	TextureModule chargeLevel;
	FunctionPlayAniButton chargeLevelSpeedUp;
	FunctionPlayAniButton chargeLevelSpeedUpGray;

	ChangePicButton chargeVipBg;
	TextureModule chargeVip;
	FunctionPlayAniButton chargeVipGray;
	FunctionPlayAniButton chargeVipAni;
	/**
	 * Text modules created lazily on first data, so each creation re-runs initInfoPos to place it.
	 */
	CharacterModule char_name,char_level,char_yuanbao;
	CharacterModule char_designation;
	UserBaseData userInfo=null;
	GL10 gl;
	/**
	 * Set when the nickname or title text must be rebuilt; cleared in drawIt, which regenerates
	 * the texture with gl.
	 */
	boolean rebuildNickName,rebuildDesignation;
	/**
	 * Only checked for null: the avatar tap does nothing when no handler was given.
	 */
	Handler callbackHandler;
	public TopUserInfo(GL10 gl, Handler hd) {
		this.gl=gl;
		rebuildNickName=false;
		rebuildDesignation = false;
		callbackHandler=hd;
	}
	/**
	 * Must be called before initPos, drawIt or any touch method; the overrides below reach sibling
	 * fields only at event time, so creating chargeYuanbaoAdd after chargeYuanbaoBg is fine.
	 */
	public void loadRes()
	{
		topBg=new TextureModule(734);
		figureVIP=new TextureModule(675);
		headDefault=new TextureModule(-1);
		iconVip = new TextureModule(676);
		text_level = new TextureModule(739);
		text_yuanbao = new TextureModule(741);
		
		figureNormal=new ChangePicButton(674,674,-1)
		{
			@Override
			protected void onKeyUpEvent() {
				// While the newcomer section is active the avatar ignores taps.
				if (MainActivity.mActivity.mGameTable.newLobbyInstance!=null&&
						MainActivity.mActivity.mGameTable.newLobbyInstance.isInNewcomerSection)//正介绍新手引导, 屏蔽其他事件
				{
					return;
				}
				
				if (callbackHandler!=null)
				{
					DealLogicFrame.playOutsideGameSound("character");
					PersonalCard.getInstance().showDialog(MainActivity.MySelfData.nickname,0);
				}
			}	
		};
		
		chargeYuanbaoBg=new ChangePicButton(735,735,-1){
			@Override
			protected void setToNormalState() {
				super.setToNormalState();
				chargeYuanbaoAdd.setToNormalState();
			}
			@Override
			protected void setToPressState() {
				super.setToPressState();
				chargeYuanbaoAdd.setToPressState();
			}
			@Override
			protected void onKeyUpEvent() {
				// Resets the background to state 0 before logging the click and opening the charge
				// dialog.
				chargeYuanbaoBg.setState(0);
				StatisticsData.getInstance().onEventYuanBaoClick();
				ChargeDlg.getInstance().showDialog();
			}
		};
		chargeYuanbao=new TextureModule(738);
		
		chargeYuanbaoAdd=new FunctionPlayAniButton(736, 0);

		chargeLevelBg=new ChangePicButton(735,735,-1){
			@Override
			protected void setToNormalState() {
				super.setToNormalState();
				// Mirrors state onto whichever icon drawIt is currently showing, chosen by
				// isLevelSpeedUp.
				if (isLevelSpeedUp()){
					chargeLevelSpeedUp.setToNormalState();
				}else{
					chargeLevelSpeedUpGray.setToNormalState();
				}
			}
			@Override
			protected void setToPressState() {
				super.setToPressState();
				if (isLevelSpeedUp()){
					chargeLevelSpeedUp.setToPressState();
				}else{
					chargeLevelSpeedUpGray.setToPressState();
				}
			}
			@Override
			protected void onKeyUpEvent() {
				chargeLevelBg.setState(0);
				StatisticsData.getInstance().onEventDTDengJi();
				// Segments of des are separated by ';' and become separate parts of the prompt in
				// showQuickBuyDialog.
				StringBuilder des=new StringBuilder();
				// quick-buy goods for 多多益善
				QuickBuyGoods qbg=MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsById(100601);
				int count=3;
				ToolsInfo duoduo=MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName("多多益善");
				
				// Without quick-buy goods 100601 the tap only logs the event.
				if (qbg!=null)
				{
					if (duoduo==null)
					{
						des.append("多多益善是你");
					}else
					{
						//有效期计算
						long tt;
						
						TimeZone tz=TimeZone.getDefault();
						int nOffsetTime=tz.getOffset(System.currentTimeMillis());
						GraphicsUtil.pt("nOffsetTime="+nOffsetTime);
						// expirydate is treated as seconds; e.g. 1000 becomes 1,000,000 ms, and
						// with a default zone offset of 28,800,000 ms the limit date is shifted
						// back by that offset before the day count.
						tt=(long)(duoduo.expirydate*1000L-nOffsetTime);
						
						Date date_limit=new Date(tt);
						Date date_now=new Date(System.currentTimeMillis());
						int day=MainActivity.mSwitchView.mDealLogicFrame.getIntervalDays(date_now, date_limit);
						des.append("你的多多益善有效期还剩:");
						// Zero or negative remaining days show "不足一" instead of the number.
						if (day<=0)
						{
							des.append("不足一");
						}else
						{
							des.append(day);
						}
						des.append("天;");
					}
					des.append("快速升级的不二法门!;");
					des.append(count);
					des.append("天多多益善");
					des.append(",现在只用;");
					// Total price is unit price times count; e.g. a price of 20 gives 60 for the 3
					// days offered.
					des.append(qbg.goodsPrices*count);
					des.append("元宝!");
					StatisticsData.flagStr="等级页-三级界面-";
					showQuickBuyDialog( qbg, des.toString(), count);
				}
			}
		};
		chargeLevel=new TextureModule(737);
		
		chargeLevelSpeedUp=new FunctionPlayAniButton(728,5);
		chargeLevelSpeedUpGray=new FunctionPlayAniButton(733,0);

		chargeVipBg=new ChangePicButton(742,742,-1){
			@Override
			protected void setToNormalState() {
				super.setToNormalState();
				if (isMySelfVip()){
					chargeVipAni.setToNormalState();
				}else{
					chargeVipGray.setToNormalState();
				}
			}
			@Override
			protected void setToPressState() {
				super.setToPressState();
				if (isMySelfVip()){
					chargeVipAni.setToPressState();
				}else{
					chargeVipGray.setToPressState();
				}
			}
			@Override
			protected void onKeyUpEvent() {
				chargeVipBg.setState(0);
				StatisticsData.getInstance().onEventDTHuiYuan();
				StringBuilder des=new StringBuilder();
				QuickBuyGoods qbg;
				// Trial offer applies only when the player is not VIP and has no positive
				// vip_onlinedays; otherwise the renewal offer is shown.
				if (!isMySelfVip()&&!(MainActivity.MySelfData!=null&&MainActivity.MySelfData.vip_onlinedays>0))
				{
					// 1-day member trial
					qbg=MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsById(100101);
					if (qbg==null)
					{
						return;
					}
					des.append("额外经验,酷炫标致,专属武将,特价商品;一切尽在会员服务!;");
					des.append("会员1天体验");
					des.append("现在只用;");
					des.append(qbg.goodsPrices);
					des.append("元宝!");
				}else
				{
					// 30-day membership renewal
					qbg=MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsById(100108);
					ToolsInfo vipCard=MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName("会员卡");
					// Renewal needs both the quick-buy goods and an owned 会员卡; if either is
					// missing nothing is shown.
					if (qbg==null||vipCard==null)
					{
						return;
					}
					
					long tt;
					
					TimeZone tz=TimeZone.getDefault();
					int nOffsetTime=tz.getOffset(System.currentTimeMillis());
					GraphicsUtil.pt("nOffsetTime="+nOffsetTime);
					tt=(long)(vipCard.expirydate*1000L-nOffsetTime);
					
					Date date_limit=new Date(tt);
					Date date_now=new Date(System.currentTimeMillis());
					int day=MainActivity.mSwitchView.mDealLogicFrame.getIntervalDays(date_now, date_limit);
					des.append("你的会员有效期还剩:");
					if (day<=0)
					{
						des.append("不足一");
					}else
					{
						des.append(day);
					}
					des.append("天;");

					des.append("留念会员服务的爽快和便利吗?那就赶快续费吧!;");
					des.append("会员30天,");
					des.append("现在只用;");
					des.append(qbg.goodsPrices);
					des.append("元宝!");
				}
				StatisticsData.flagStr="会员页-三级界面-";
				// Membership is always bought with count 1, so the price shown equals the amount
				// checked.
				showQuickBuyDialog( qbg, des.toString(), 1);
			}
		};
		chargeVip=new TextureModule(740);
		chargeVipGray=new FunctionPlayAniButton(751, 0);
		chargeVipAni=new FunctionPlayAniButton(743, 8);

		headDefault.setVisible(false);
		figureVIP.setVisible(false);
		iconVip.setVisible(false);
		setBounds(topBg.getWidth(), figureNormal.getHeight());
	}
	/**
	 * Opens a confirmation prompt whose handler checks the balance and then buys count units of
	 * qbg. The ';'-separated des is split into the prompt's segments; e.g. "A;B;" yields
	 * {"A","B"}, since String.split drops trailing empty strings.
	 */
	void showQuickBuyDialog(final QuickBuyGoods qbg,final String des, final int count)
	{
		final QuickBuyGoods fQbg=qbg;
		VerifyPrompt vp=new VerifyPrompt(MainActivity.mActivity,18,null,
				new Handler(){
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				// Runs whenever the prompt sends a message; a balance below price times count
				// shows the yuanbao tip and skips the purchase.
				if (MainActivity.MySelfData==null||MainActivity.MySelfData.yuanBao<fQbg.goodsPrices*count){//元宝不足
					MainActivity.mSwitchView.mDealLogicFrame.showYuanBaoTip(true);
					return;
				}
				MainActivity.mSwitchView.mDealLogicFrame.doQuickBuy(fQbg.goodsType, fQbg.goodsId, count, new Handler(){
					@Override
					public void handleMessage(Message msg)
					{
						// what 0 means success: arg2 carries the new yuanbao balance, which is
						// stored before refushInfo redraws the figures. what 1 only shows the
						// message; other values are ignored.
						if (msg.what==0)
						{
							MainActivity.MySelfData.yuanBao=msg.arg2;
							refushInfo();
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip((String)msg.obj, 1);
						}else if (msg.what==1)
						{
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip((String)msg.obj, 1);
						}
					}
				});
			}
		});
		
		vp.showDialog(des.split(";"));
	}
	/**
	 * Lays out every child from (x, y); onAnimationRun calls it again so children follow the bar
	 * while it moves.
	 */
	public void initPos(int x,int y) {
		setPos(x, y);

		// The background sits 2 scaled units right of the avatar and is vertically centred against
		// the avatar's height.
		topBg.setPos(figureNormal.getWidth()+x+GraphicsUtil.xyToScaled(2.0f), DealLogicFrame.getMidPos(figureNormal.getHeight(), topBg.getHeight())+y);
		figureNormal.initPos(x, y);
		figureVIP.setPos(x, y);
		headDefault.setCenterInModule(figureNormal);
		// The default head is centred in the avatar, then raised 3.5 scaled units.
		headDefault.setY(headDefault.getY()-GraphicsUtil.xyToScaled(3.5f));
		iconVip.setPos(x, y);

		// The three panels share y (9.3 scaled below the top) and sit at 80, 120 and 218 scaled
		// units from the background's left edge.
		chargeYuanbaoBg.initPos(topBg.getX()+GraphicsUtil.xyToScaled(218.0f),GraphicsUtil.xyToScaled(9.3f)+y);
		text_yuanbao.setPos(chargeYuanbaoBg.getX(), chargeYuanbaoBg.getY()+chargeYuanbaoBg.getHeight()-text_yuanbao.getHeight());
		chargeYuanbao.setPos(chargeYuanbaoBg.getX(), chargeYuanbaoBg.getY()+chargeYuanbaoBg.getHeight()-chargeYuanbao.getHeight());
		// Icons are centred on the panel's right edge, so half of each icon overhangs it.
		chargeYuanbaoAdd.initPos(chargeYuanbaoBg.getX()+chargeYuanbaoBg.getWidth()-chargeYuanbaoAdd.getWidth()/2,
				chargeYuanbaoBg.getY()+chargeYuanbaoBg.getHeight()/2);
		
		chargeLevelBg.initPos(topBg.getX()+GraphicsUtil.xyToScaled(120.0f),GraphicsUtil.xyToScaled(9.3f)+y);
		text_level.setPos(chargeLevelBg.getX(), chargeLevelBg.getY()+chargeLevelBg.getHeight()-text_level.getHeight());
		chargeLevel.setPos(chargeLevelBg.getX(), chargeLevelBg.getY()+chargeLevelBg.getHeight()-chargeLevel.getHeight());
		chargeLevelSpeedUp.initPos(chargeLevelBg.getX()+chargeLevelBg.getWidth()-chargeLevelSpeedUp.getWidth()/2,
				chargeLevelBg.getY()+chargeLevelBg.getHeight()/2);
		chargeLevelSpeedUpGray.initPos(chargeLevelBg.getX()+chargeLevelBg.getWidth()-chargeLevelSpeedUpGray.getWidth()/2,
				chargeLevelBg.getY()+chargeLevelBg.getHeight()/2);
		
		chargeVipBg.initPos(topBg.getX()+GraphicsUtil.xyToScaled(80.0f),GraphicsUtil.xyToScaled(9.3f)+y);
		chargeVip.setPos(chargeVipBg.getX(), chargeVipBg.getY()+chargeVipBg.getHeight()-chargeVip.getHeight());
		// VIP icons are centred vertically on the bottom edge of chargeYuanbaoBg, which shares the
		// VIP panel's y.
		chargeVipAni.initPos(chargeVipBg.getX()+chargeVipBg.getWidth()-chargeVipAni.getWidth()/2,
				chargeYuanbaoBg.getY()+chargeYuanbaoBg.getHeight()-chargeVipAni.getHeight()/2);
		chargeVipGray.initPos(chargeVipBg.getX()+chargeVipBg.getWidth()-chargeVipGray.getWidth()/2,
				chargeYuanbaoBg.getY()+chargeYuanbaoBg.getHeight()-chargeVipGray.getHeight()/2);
		
		initInfoPos(x,y);
	}
	
	/**
	 * Each text module is placed only if it exists; the name and title positions chain off the
	 * avatar, so the title lands 13 scaled units below the name.
	 */
	private void initInfoPos(int x,int y){

		if (char_name!=null&&figureNormal!=null&&topBg!=null){
			char_name.setPos(figureNormal.getX() + figureNormal.getWidth() + GraphicsUtil.xyToScaled(2.0f), topBg.getY()+GraphicsUtil.xyToScaled(6.0f));
		}
		if (char_designation != null && char_name != null)
		{
			char_designation.setPos(char_name.getX(), char_name.getY() + GraphicsUtil.xyToScaled(13.0f));
		}
		if (char_level!=null&&chargeLevelBg!=null){
			char_level.setPos(chargeLevelBg.getX()+GraphicsUtil.xyToScaled(35.0f), chargeLevelBg.getY()+GraphicsUtil.xyToScaled(3.5f));
		}
		if (char_yuanbao!=null&&chargeYuanbaoBg!=null){
			char_yuanbao.setPos(chargeYuanbaoBg.getX()+GraphicsUtil.xyToScaled(32.0f), chargeYuanbaoBg.getY()+GraphicsUtil.xyToScaled(3.5f));
		}
	}
	/**
	 * Pulls everything from MainActivity.MySelfData; the title is only flagged here and rebuilt on
	 * the next drawIt.
	 */
	public void refushInfo()
	{
		setUserInfo(MainActivity.MySelfData);
		setYuanbao();
		setMyAch();
	}
	public void setMyAch()
	{
		rebuildDesignation = true;
	}
	/**
	 * Creates the yuanbao text on first call and positions it, later calls only swap its string.
	 */
	public void setYuanbao(){
		if (char_yuanbao==null){
			char_yuanbao=new CharacterModule(String.valueOf(MainActivity.MySelfData.yuanBao));
			initInfoPos(getX(), getY());
		}else{
			char_yuanbao.setStrValue(String.valueOf(MainActivity.MySelfData.yuanBao));
		}
	}
	public void setUserInfo(UserBaseData ubd){
		if (ubd!=null){
			userInfo=ubd;
			if (char_name==null){
				rebuildNickName=true;
			}else{
				// The nickname texture is rebuilt only when the text differs from what is shown.
				if (!ubd.nickname.contentEquals(char_name.getStrValue())){
					rebuildNickName=true;
				}
			}
			if (char_level==null){
				char_level=new CharacterModule(String.valueOf(ubd.level));
				initInfoPos(getX(), getY());
			}else{
				char_level.setStrValue(String.valueOf(ubd.level));
			}
			// sex 1 selects texture 12; every other value selects 30.
			if (ubd.sex==1){
				headDefault.setTextureID(12);
			}else{
				headDefault.setTextureID(30);
			}
				headDefault.setDrawType(0x02);
				headDefault.setBounds(GraphicsUtil.xyToScaled(29.0f), GraphicsUtil.xyToScaled(32.0f));
				headDefault.setVisible(true);

			// Any positive vip level shows the VIP frame and icon; zero or negative hides them.
			if (ubd.vip>0)
			{
				figureVIP.setVisible(true);
				iconVip.setVisible(true);
			}else
			{
				figureVIP.setVisible(false);
				iconVip.setVisible(false);
			}
		}
	}
	@Override
	public void onAnimationRun()
	{
		initPos(getX(), getY());
	}
	@Override
	public void drawIt() {
		if (rebuildNickName){
			rebuildNickName=false;
			if (char_name!=null){
				char_name.removeTexture();
				// The old texture is released before a new bitmap texture is generated for the
				// nickname.
				char_name.reGengenTextureByBitmap(userInfo.nickname,GraphicsUtil.xyToScaled(10.0f),0xFFD7D5A4 , gl);
			}else{
				char_name=new CharacterModule(userInfo.nickname,GraphicsUtil.xyToScaled(10.0f),0xFFD7D5A4 , gl);
				initInfoPos(getX(), getY());
			}
		}
		if (rebuildDesignation)
		{
			rebuildDesignation = false;
			// Falls back to "未启用" when no achievement is in use.
			String achieveName = "未启用";
			if (MainActivity.myUsingAchieve != null)
			{
				achieveName = MainActivity.myUsingAchieve.Name;
			}
			if (char_designation != null)
			{
				char_designation.removeTexture();
				char_designation.reGengenTextureByBitmap(achieveName, GraphicsUtil.xyToScaled(10.0f), 
						0xFFFFFF00 , gl);
			}else
			{
				char_designation = new CharacterModule(achieveName, GraphicsUtil.xyToScaled(10.0f), 
						0xFFFFFF00 , gl);
				initInfoPos(getX(), getY());
			}
		}
		topBg.drawIt();
		figureNormal.drawIt();

		chargeYuanbaoBg.drawIt();
		chargeYuanbao.drawIt();
		chargeYuanbaoAdd.drawIt();

		chargeLevelBg.drawIt();
		chargeLevel.drawIt();
		// Speed-up and VIP icons are chosen every frame, so they switch as soon as the goods or
		// vip value changes.
		if (isLevelSpeedUp())
		{
			chargeLevelSpeedUp.drawIt();
		}else
		{
			chargeLevelSpeedUpGray.drawIt();
		}
		
		chargeVipBg.drawIt();
		if (isMySelfVip())
		{
			chargeVipAni.drawIt();
		}else
		{
			chargeVipGray.drawIt();
		}
		chargeVip.drawIt();


		if (figureVIP.getVisible()){
			figureVIP.drawIt();
		}
		if (headDefault.getVisible()){
			headDefault.drawIt();
		}

		text_level.drawIt();
		text_yuanbao.drawIt();
		if (char_level!=null){
			char_level.drawIt();
		}
		if (char_name!=null){
			char_name.drawIt();
		}
		if (char_designation != null)
		{
			char_designation.drawIt();
		}
		if (char_yuanbao!=null){
			char_yuanbao.drawIt();
		}
	}
	/**
	 * Only the four background buttons receive touch events; the icons follow them through the
	 * state overrides.
	 */
	public void doActionUp(int eventX, int ty) {
		figureNormal.doActionUp(eventX, ty);
		chargeYuanbaoBg.doActionUp(eventX, ty);
		chargeLevelBg.doActionUp(eventX, ty);
		chargeVipBg.doActionUp(eventX, ty);
	}
	public void doActionDown(int eventX, int ty) {
		figureNormal.doActionDown(eventX, ty);
		chargeYuanbaoBg.doActionDown(eventX, ty);
		chargeLevelBg.doActionDown(eventX, ty);
		chargeVipBg.doActionDown(eventX, ty);
	}
	public void doActionMove(int eventX, int ty) {
		figureNormal.doActionMove(eventX, ty);
		chargeYuanbaoBg.doActionMove(eventX, ty);
		chargeLevelBg.doActionMove(eventX, ty);
		chargeVipBg.doActionMove(eventX, ty);
	}
	public boolean isLevelSpeedUp()
	{
		// True when the player owns goods named 多多益善.
		return null!=MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName("多多益善");
	}
	public boolean isMySelfVip()
	{
		// False when MySelfData is null, otherwise true for any positive vip level.
		return null!=MainActivity.MySelfData&&MainActivity.MySelfData.vip>0;
	}
	/**
	 * A button that cycles its texture through count consecutive IDs starting at bgID, and grows
	 * or shrinks its background when pressed or released.
	 */
	class FunctionPlayAniButton extends FunctionButton{
		int baseShowID=-1;
		Timer timer;
		int aniCount;
		public FunctionPlayAniButton(int bgID,int count) {
			super(bgID);
			baseShowID=bgID;
			// counter is inherited and offsets the texture ID; with count 0 no timer starts and it
			// stays 0.
			counter=0;
			if (count>0){
				aniCount=count;
				StartTimerTask(true, 120, 0);
			}
		}
		@Override
		protected void setToPressState() {
			// Tweens buttonBg with tween type 4 toward 1.65 over 0.3*1000 units; the normal state
			// tweens back to 1.0.
			Timeline.createSequence().beginParallel()
			.push(Tween.to(buttonBg,4, 0.3f*1000).target(1.65f))
			.end()
			.start(DealLogicFrame.tweenManager);
		}
		@Override
		protected void setToNormalState() {
			Timeline.createSequence().beginParallel()
			.push(Tween.to(buttonBg,4, 0.3f*1000).target(1.0f))
			.end()
			.start(DealLogicFrame.tweenManager);
		}
		@Override
		protected void paintNormalState() {
			// With base 728 and count 5 the frames run 728 to 732.
			buttonBg.setTextureID(baseShowID+counter);
			buttonBg.setDrawType(1);
			buttonBg.drawIt();
		}
		@Override
		protected void paintPressState() {
			buttonBg.setTextureID(baseShowID);
			buttonBg.setDrawType(1);
			buttonBg.drawIt();
		}
		@Override
		protected void onKeyDownEvent() {
		}
		@Override
		protected void onKeyUpEvent() {
		}
		/**
		 * With flag true, cancels any previous timer and starts a daemon Timer that advances
		 * counter every period ms after delay ms; with flag false it only cancels.
		 */
		public void StartTimerTask(boolean flag,int period,int delay){
			if (flag)
			{
				if (timer!=null)
				{
					timer.cancel();
				}
				// cycles the animation frame offset
				TimerTask timerTask =new TimerTask() {
					@Override
					public void run() {
						// Wraps at aniCount; e.g. with 8 the counter runs 0 to 7 and then returns
						// to 0.
						if (counter+1>=aniCount)
						{
							counter=0;
						}else
						{
							counter++;
						}
					}
				};
				timer=new Timer(true);
				timer.schedule(timerTask,delay,period);
			}else
			{
				if (timer!=null)
				{
					timer.cancel();
				}
			}
		}
	}
}
