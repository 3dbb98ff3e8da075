/*
 * Builds and lays out the player profile screen: level and experience bar, name, title, sex,
 * per-mode statistics pages, and buttons that open the achievement and package dialogs. loadRes
 * creates every module, calls reloadUserInfo, picks the starting page with getDefaultSection and
 * setPartSection, and then places everything with setAllModulePos. That order matters because
 * setAllModulePos positions modules that only reloadDate creates. Statistics are read from the
 * shared MainActivity.MySelfData, turned into strings by getLevelDescribe, and copied into display
 * modules by reloadDate. Name and designation labels are rebuilt lazily in drawIt when their flags
 * are set, and onAnimationRun re-runs the whole layout from the scene's current position on every
 * tick.
 */
package com.bf.sgs.module;

import android.os.Handler;

import com.bf.sgs.Def;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.dialog.AchievDlgVer2;
import com.bf.sgs.dialog.PackageDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.LevelExperienceInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.Login;

import java.util.Calendar;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Scene whose child modules are positioned relative to its own x,y. Every value shown comes from
 * MainActivity.MySelfData as it was at the time of the last reload call.
 */
public class PersonalCenter extends SceneModule{
	/* 背景 */
	TextureModule bg;
	CharacterModule infoBg;
	TextureModule topTitleBg, title_text, title_figure;
	TopButtonModule backToLobby;
	TextureModule text_level;
	/**
	 * Six backing panels for the statistic cells. Indices 0 to 2 are the top row (title, section
	 * value, win rate) and 3 to 5 are the bottom row (wins, losses, runaways), as setAllModulePos
	 * places them.
	 */
	TextureModule[] char_textBg;
	/* 昵称 */
	TextureModule text_nikname, text_designation;
	CharacterModule char_name, char_designation, char_level;
	/* 等级 信息条 */
	ExpModule expModule;
	/**
	 * Solid fill drawn over expModule. Its width is the player's level percentage of expModule's
	 * width, and every reloadUserInfo call recreates it.
	 */
	BaseModule trueExp;
	/**
	 * Text of the form "exp/total", centered on expModule.
	 */
	CharacterModule char_exp;
	/* 性别 */
	TextureModule text_sex, text_win, text_lost, text_run;
	CharacterModule char_sex, char_win, char_lost, char_run;
	/* 文功， 武勋， 勇武，国战，欢乐 */
	TypefaceLabelButton wengongButton, wuxunButton, yongwuButton, guozhanButton,happyButton;
	/**
	 * Per-page value labels. Which ones are shown and what they hold depends on
	 * currentPartSection: four role win rates on WenGong, two on WuXun and YongWu, five faction
	 * win rates on GuoZhan, and none on Happy.
	 */
	CharacterModule icon_value1, icon_value2, icon_value3, icon_value4, icon_value5;
	TextureModule text_fanzei, text_houshou, text_neijian;
	TextureModule text_qianfeng, text_xianshou, text_zhongcheng, text_zhugong, text_zhushuai;
	TextureModule text_wengong, text_wuxun, text_yongwu, text_winpercent;
	TextureModule icon_red, icon_orange, icon_green, icon_blue, icon_ye, icon_wei, icon_shu, icon_wu, icon_qun;
	TextureModule icon_title;
	CharacterModule char_title, char_sectionValue, char_winPer;
	/**
	 * Page ids. getLevelDescribe compares the first three against the literals 0, 1 and 2, so
	 * these values must not change.
	 */
	final int WenGongSection = 0x00, WuXunSection = 0x01, YongWuSection = 0x02, GuoZhanSection = 0x03, HappySection = 0x04;
	/**
	 * -1 means no page has been chosen yet, so the first setPartSection call with any of the five
	 * ids always runs its body.
	 */
	int currentPartSection = -0x01;
	/** 成就背包按钮 **/
	ChangePicButton button_achievement, button_package;
	/** 个人形象 **/
	TextureModule personalImageBg, personalImage;
	/**
	 * GL handle. drawIt passes it to the rebuilt text modules, and trueExp uses it to fill its
	 * rectangle.
	 */
	GL10 mGl;
	/**
	 * Plays a sound, resets the back button to state 0 and posts message 4 to the handler given to
	 * the constructor. The actual screen switch is left to whatever processes that message.
	 */
	public void backNewLobbyScreen(){
		DealLogicFrame.playOutsideGameSound("character");
		backToLobby.setState(0);
		callbackHandler.sendEmptyMessage(4);
	}

	/**
	 * reloadName, reloadDesignation and reloadUserInfo set these flags. drawIt clears each one and
	 * rebuilds the matching label once per set.
	 */
	boolean rebuildNickName, rebuildDesignation;
	Handler callbackHandler;
	
	/**
	 * Only stores references; no modules exist until loadRes runs. setAllModulePos, reloadUserInfo
	 * and setPartSection all touch modules created there, so they must not be called before it.
	 */
	public PersonalCenter(GL10 gl, Handler hd) {
		super();
		mGl = gl;
		rebuildNickName = false;
		rebuildDesignation = false;
		callbackHandler = hd;
	}
	
	/**
	 * Maps the current mode number in MainActivity.m_CurrentInModeInfo to a page, so the profile
	 * opens on the matching statistics. If there is no mode info or the number is not listed, the
	 * result is WenGongSection (0). For example, model 28 gives GuoZhanSection and model 33 gives
	 * HappySection.
	 */
	public int getDefaultSection( ){
		int nTmp = 0x00;
		
		if ( null != MainActivity.m_CurrentInModeInfo ){
			int model = MainActivity.m_CurrentInModeInfo.getModel();
			if ( 5 == model || 16 == model 
					|| 1 == model || 15 == model
					|| 2 == model || 22 == model ){
				nTmp = WenGongSection;
			} else if ( 9 == model || 11 == model || 30 == model ){
				nTmp = YongWuSection;
			} else if ( 8 == model || 10 == model
					|| 17 == model || 23 == model 
					|| 38 == model ){
				nTmp = WuXunSection;
			} else if ( 28 == model ){
				nTmp = GuoZhanSection;
			} else if ( 33 == model || 32 == model) {
				nTmp = HappySection;
			}
		}
		
		return nTmp;
	}
	
	/**
	 * Creates all modules and adds most of them as children. bg and topTitleBg are never added;
	 * drawIt draws them by hand.
	 */
	public void loadRes(){
		bg = new TextureModule(633);
		infoBg =  new CharacterModule(172243514, 1682192954, 
				GraphicsUtil.xyToScaled(420), GraphicsUtil.xyToScaled(210), false);
		
		topTitleBg = new TextureModule(1456);
		title_text = new TextureModule(935);
		title_figure = new TextureModule(1457);
		
		// Releasing the back button returns to the lobby through backNewLobbyScreen.
		backToLobby = new TopButtonModule(1454) {
			@Override
			protected void onKeyUpEvent() {
				backNewLobbyScreen();
			}
		};
		text_level = new TextureModule(924);
		char_textBg = new TextureModule[0x06];
		for(int tmpI = 0, size = char_textBg.length; tmpI < size; tmpI++){
			char_textBg[tmpI] = new TextureModule(899);
		}
		
		//	昵称 	text_nikname
		text_nikname = new TextureModule(926);
		text_designation = new TextureModule(923);
		//	性别 	text_sex
		text_sex = new TextureModule(928);
		text_win = new TextureModule(930);
		text_lost = new TextureModule(925);
		text_run = new TextureModule(927);
		
		// Each page tab plays the switch sound and calls setPartSection. Pressing the tab of the
		// page already shown only plays the sound, because setPartSection ignores an unchanged id.
		wengongButton = new TypefaceLabelButton("文功"){
			@Override
			protected void onKeyUpEvent() {
				DealLogicFrame.playOutsideGameSound("switch");
				setPartSection(WenGongSection);
			}
		};
		wuxunButton = new TypefaceLabelButton("武勋"){
			@Override
			protected void onKeyUpEvent() {
				DealLogicFrame.playOutsideGameSound("switch");
				setPartSection(WuXunSection);
			}
		};
		yongwuButton = new TypefaceLabelButton("勇武"){
			@Override
			protected void onKeyUpEvent() {
				DealLogicFrame.playOutsideGameSound("switch");
				setPartSection(YongWuSection);
			}
		};
		guozhanButton = new TypefaceLabelButton("国战"){
			@Override
			protected void onKeyUpEvent() {
				DealLogicFrame.playOutsideGameSound("switch");
				setPartSection(GuoZhanSection);
			}
		};
		happyButton = new TypefaceLabelButton("欢乐"){
			@Override
			protected void onKeyUpEvent() {
				DealLogicFrame.playOutsideGameSound("switch");
				setPartSection(HappySection);
			}
		};
		
		text_fanzei = new TextureModule(900);
		text_houshou = new TextureModule(901);
		text_neijian = new TextureModule(902);
		text_qianfeng = new TextureModule(903);
		text_xianshou = new TextureModule(904);
		text_zhongcheng = new TextureModule(905);
		text_zhugong = new TextureModule(906);
		text_zhushuai = new TextureModule(907);
		text_wengong = new TextureModule(929);
		text_wuxun = new TextureModule(932);
		text_yongwu = new TextureModule(933);
		text_winpercent = new TextureModule(931);
		icon_red = new TextureModule(915);
		icon_orange = new TextureModule(916);
		icon_green = new TextureModule(914);
		icon_blue = new TextureModule(913);
		icon_ye = new TextureModule(921);
		icon_wei = new TextureModule(919);
		icon_shu = new TextureModule(918);
		icon_wu = new TextureModule(920);
		icon_qun = new TextureModule(917);
		
		// The achievement dialog is created once into MainActivity.Achievement and reused on later
		// presses. Setting state 0 resets the button's picture before the dialog shows.
		button_achievement = new ChangePicButton(891, 
				892, -1) {
			@Override
			protected void onKeyUpEvent() {
				DealLogicFrame.playOutsideGameSound("quest");
				this.setState(0);
				if ( null == MainActivity.Achievement )
					MainActivity.Achievement = new AchievDlgVer2(MainActivity.mActivity);
				
				MainActivity.Achievement.showDialog();
				StatisticsData.getInstance().onEventClickAchievement();
				StatisticsData.getInstance().onEventPersonZhanGong();
			}
		};
		
		// A tourist login only gets a tip. Otherwise every press builds a new PackageDialog into
		// MainActivity.pd, shows it and reports the usage events.
		button_package =  new ChangePicButton(895, 
				896, -1) {
			@Override
			protected void onKeyUpEvent() {
				DealLogicFrame.playOutsideGameSound("bag");
				this.setState(0);
				if( Login.bIsTouristLogin ){
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("由于您是游客身份登录，「包裹」功能未开放", 0);
				} else {
					MainActivity.pd = new PackageDialog(MainActivity.mActivity,0);
					MainActivity.pd.showDialog();
					/** 统计事件	打开包裹页面 **/
					StatisticsData.getInstance().onEventClickPackage();
					MainActivity.mActivity.talkingGameEvent("大厅－菜单－包裹", "Package", "大厅－菜单－包裹");
					MainActivity.mActivity.umengEvent("18", "Package", "大厅－菜单－包裹");
					StatisticsData.getInstance().onEventPersonBag();
				}
			}
		};
		
		// Experience bar frame with a scaled width of 320. trueExp derives its width from it, so
		// it must exist before reloadUserInfo runs.
		expModule = new ExpModule(GraphicsUtil.xyToScaled(320));
		
		personalImageBg = new TextureModule(910);
		personalImage = new TextureModule(911);
		
		/* 加入到界面 */
		addChild( infoBg );
		addChild( title_figure );
		addChild( title_text );
		addChild( backToLobby );
		for(int tmpI = 0, size = char_textBg.length; tmpI < size; tmpI++){
			addChild( char_textBg[tmpI] );
		}
		addChild( text_level );
		addChild( text_nikname );
		addChild( text_designation );
		addChild( text_sex );
		addChild( text_win );
		addChild( text_lost );
		addChild( text_run );
		addChild( wengongButton );
		addChild( wuxunButton );
		addChild( yongwuButton );
		addChild( guozhanButton );
		addChild( happyButton );
		addChild( icon_red );
		addChild( icon_orange );
		addChild( icon_green );
		addChild( icon_blue );
		addChild( icon_ye );
		addChild( icon_wei );
		addChild( icon_shu );
		addChild( icon_wu );
		addChild( icon_qun );
		addChild( text_fanzei );
		addChild( text_houshou );
		addChild( text_neijian );
		addChild( text_qianfeng );
		addChild( text_xianshou );
		addChild( text_zhongcheng );
		addChild( text_zhugong );
		addChild( text_zhushuai );
		addChild( text_wengong );
		addChild( text_wuxun );
		addChild( text_yongwu );
		addChild( text_winpercent );
		addChild( button_achievement );
		addChild( button_package );
		addChild( expModule );
		addChild( personalImageBg );
		addChild( personalImage );
		// Must run after expModule and personalImage exist, because it reads expModule's width and
		// changes personalImage's texture.
		reloadUserInfo( );
		
		/* 设置信息 */
		setPartSection(getDefaultSection( ));
		// Must follow setPartSection: reloadDate, called from there, creates char_title,
		// icon_title, char_sectionValue, char_winPer, char_win, char_lost, char_run and
		// icon_value1 to icon_value5, all of which this layout positions.
		setAllModulePos( 0x00, 0x00 );
	}
	
	/**
	 * 设置所有模块的位置
	 */
	public void setAllModulePos( final int x, final int y ){
		/* 设置整体位置 */
		setPos(x, y);
		
		/* 背景位置 */
		bg.setPos(x, y);
		// Each position is x,y plus a scaled design offset. loadRes passes 0,0 and onAnimationRun
		// passes the scene's own position on every tick. The title text is placed with getMidPos
		// across the game width and within title_figure's height. The back button's left edge is
		// the game width minus its own width, so it sits against the right edge.
		topTitleBg.setPos( x, y );
		/* 设置顶部文字 位置 */
		title_text.setPos( x + DealLogicFrame.getMidPos(MainActivity.nGameWidth, title_text.getWidth()), 
				y + DealLogicFrame.getMidPos(title_figure.getHeight(), title_text.getHeight()) );
		/* 设置顶部图标位置 */
		title_figure.setPos( x + DealLogicFrame.getMidPos( MainActivity.nGameWidth, title_figure.getWidth()), y );
		/*  设置返回按钮位置 */
		backToLobby.initPos( x + MainActivity.nGameWidth - backToLobby.getWidth(),  
				y + DealLogicFrame.getMidPos(title_figure.getHeight(), backToLobby.getHeight()) );
		
		/* 设置等级/经验 信息条 */
		infoBg.setPos( x + GraphicsUtil.xyToScaled(110), y + GraphicsUtil.xyToScaled(64) );
		text_level.setPos( x + GraphicsUtil.xyToScaled(50), y + GraphicsUtil.xyToScaled(50) );
		char_level.setPos( x + GraphicsUtil.xyToScaled(85), y + GraphicsUtil.xyToScaled(48) );
		/** 信息条 **/
		expModule.setPos( x + GraphicsUtil.xyToScaled(145), y + GraphicsUtil.xyToScaled(45) );
		/* 真实的经验 */
		trueExp.setPos( x + GraphicsUtil.xyToScaled(146), y + GraphicsUtil.xyToScaled(47) );
		// trueExp is offset (1,2) scaled units from expModule's position. char_exp is centered on
		// the bar and then raised by 3 scaled units.
		char_exp.setCenterInModule( expModule );
		char_exp.setY( char_exp.getY() - GraphicsUtil.xyToScaled(3));
		
		/* 设置用户信息 */
		text_nikname.setPos( x + GraphicsUtil.xyToScaled(120), y + GraphicsUtil.xyToScaled(75) );
		// char_name stays null until drawIt first rebuilds it, hence the check. When drawIt
		// rebuilds it, drawIt also sets the same position itself.
		if ( null != char_name )
			char_name.setPos( x + GraphicsUtil.xyToScaled(155), y + GraphicsUtil.xyToScaled(70) );/* 填写用户名 */
		//直接将性别放到这里
		text_sex.setPos( x + GraphicsUtil.xyToScaled(120), y + GraphicsUtil.xyToScaled(115) );
		char_sex.setPos( x + GraphicsUtil.xyToScaled(155), y + GraphicsUtil.xyToScaled(110) );
		
		text_designation.setPos( x + GraphicsUtil.xyToScaled(290), y + GraphicsUtil.xyToScaled(75) );
		
		/* 设置用户信息提示信息 */
		if ( null != char_designation )
			char_designation.setPos( x + GraphicsUtil.xyToScaled(325), y + GraphicsUtil.xyToScaled(70) );
		
		
		wengongButton.initPos( x + GraphicsUtil.xyToScaled(165), y + GraphicsUtil.xyToScaled(145));
		wuxunButton.initPos( x + GraphicsUtil.xyToScaled(240), y + GraphicsUtil.xyToScaled(145));
		yongwuButton.initPos( x + GraphicsUtil.xyToScaled(315), y + GraphicsUtil.xyToScaled(145));
		guozhanButton.initPos( x + GraphicsUtil.xyToScaled(390), y + GraphicsUtil.xyToScaled(145));
		happyButton.initPos( x + GraphicsUtil.xyToScaled(465), y + GraphicsUtil.xyToScaled(145));

		char_textBg[0x00].setPos( x + GraphicsUtil.xyToScaled(100), y + GraphicsUtil.xyToScaled(158));
		icon_title.setPos( x + GraphicsUtil.xyToScaled(130), y + GraphicsUtil.xyToScaled(176));
		char_title.setPos( x + GraphicsUtil.xyToScaled(165), y + GraphicsUtil.xyToScaled(181));
		
		char_textBg[0x01].setPos( x + GraphicsUtil.xyToScaled(200), y + GraphicsUtil.xyToScaled(158));
		//主要是 文功， 武勋， 勇武....
		text_wengong.setPos( x + GraphicsUtil.xyToScaled(240), y + GraphicsUtil.xyToScaled(185));
		// text_wengong, text_wuxun and text_yongwu share one spot; setPartSection keeps at most
		// one of them visible.
		text_wuxun.setPos( x + GraphicsUtil.xyToScaled(240), y + GraphicsUtil.xyToScaled(185));
		text_yongwu.setPos( x + GraphicsUtil.xyToScaled(240), y + GraphicsUtil.xyToScaled(185));
		char_sectionValue.setPos( x + GraphicsUtil.xyToScaled(285), y + GraphicsUtil.xyToScaled(183));
		
		char_textBg[0x02].setPos( x + GraphicsUtil.xyToScaled(300), y + GraphicsUtil.xyToScaled(158));
		text_winpercent.setPos(  x + GraphicsUtil.xyToScaled(340), y + GraphicsUtil.xyToScaled(185));
		char_winPer.setPos( x + GraphicsUtil.xyToScaled(385), y + GraphicsUtil.xyToScaled(183));
		
		
		char_textBg[0x03].setPos( x + GraphicsUtil.xyToScaled(100), y + GraphicsUtil.xyToScaled(200));
		text_win.setPos( x + GraphicsUtil.xyToScaled(137), y + GraphicsUtil.xyToScaled(225));
		char_win.setPos( x + GraphicsUtil.xyToScaled(165), y + GraphicsUtil.xyToScaled(223));
		
		char_textBg[0x04].setPos( x + GraphicsUtil.xyToScaled(200), y + GraphicsUtil.xyToScaled(200));
		text_lost.setPos( x + GraphicsUtil.xyToScaled(248), y + GraphicsUtil.xyToScaled(225));
		char_lost.setPos( x + GraphicsUtil.xyToScaled(285), y + GraphicsUtil.xyToScaled(223));
		
		char_textBg[0x05].setPos( x + GraphicsUtil.xyToScaled(300), y + GraphicsUtil.xyToScaled(200));
		text_run.setPos( x + GraphicsUtil.xyToScaled(353), y + GraphicsUtil.xyToScaled(225));
		char_run.setPos( x + GraphicsUtil.xyToScaled(385), y + GraphicsUtil.xyToScaled(223));
		
		// Places the page-specific icons and values. It reads getX/getY rather than x,y; these
		// match after the setPos call at the top.
		setIconByPartSection( );
		
		/* 成就 背包按钮 */
		final int achievementCount = 0x02;
		// Centers the two buttons as a group. With game width 800, button width 100 and spacing
		// 100, FirstStartX = (800 - (200 + 100)) / 2 = 250, so the achievement button lands at
		// x+250 and the package button at x+450. Both use button_achievement's width, and their y
		// is the fixed scaled 285 without y added.
		final int FirstXSpacing = GraphicsUtil.xyToScaled( 100 );
		final int FirstStartX =  ( MainActivity.nGameWidth 
				- ( ( button_achievement.getWidth() * achievementCount ) + FirstXSpacing * (achievementCount - 1) ) )/2;
		// Index 0 places the achievement button and index 1 the package button. With a count of 2,
		// the tmpI < 2 test always passes.
		for (int tmpI = 0; tmpI < achievementCount; tmpI++) {
			if ( tmpI < 0x02 ){
				if ( 0x00 == tmpI )
					button_achievement.initPos(
							x + FirstStartX + ( button_achievement.getWidth() + FirstXSpacing ) * tmpI, 
							GraphicsUtil.xyToScaled( 285 ));
				else if ( 0x01 == tmpI )
					button_package.initPos(
							x + FirstStartX + ( button_achievement.getWidth() + FirstXSpacing ) * tmpI, 
							GraphicsUtil.xyToScaled( 285 ));
			}
		}
		
		/* 个人形象 */
		personalImageBg.setPos( x + GraphicsUtil.xyToScaled(25), y + GraphicsUtil.xyToScaled( 60 ));
		// personalImage is centered on its background here, so a texture change made in
		// reloadUserInfo is re-centered on the next layout pass.
		personalImage.setCenterInModule( personalImageBg );
	}
	
	/**
	 * Re-places the icons and value labels for currentPartSection. Several modules are shared
	 * between pages and moved to different spots per page. Modules not used by the current page
	 * keep their last position, and setPartSection decides what is visible.
	 */
	private void setIconByPartSection( ){
		// The win-rate pair is first returned to its default cell, because the GuoZhan case moves
		// it into the first cell.
		text_winpercent.setPos(  getX() + GraphicsUtil.xyToScaled(340), getY() + GraphicsUtil.xyToScaled(185));
		char_winPer.setPos( getX() + GraphicsUtil.xyToScaled(385), getY() + GraphicsUtil.xyToScaled(183));
		// -1 or any unknown id falls to default and moves nothing else.
		switch( currentPartSection ){
		default:
			break;
		case WenGongSection:
			//red
			icon_red.setPos( getX() + GraphicsUtil.xyToScaled(120) , getY() + GraphicsUtil.xyToScaled(240) );
			text_zhugong.setPos( getX() + GraphicsUtil.xyToScaled(120), getY() + GraphicsUtil.xyToScaled(255) );
			icon_value1.setPos( getX() + GraphicsUtil.xyToScaled(160), getY() + GraphicsUtil.xyToScaled(250));
			//orange
			icon_orange.setPos( getX() + GraphicsUtil.xyToScaled(210) , getY() + GraphicsUtil.xyToScaled(235) );
			text_zhongcheng.setPos( getX() + GraphicsUtil.xyToScaled(210), getY() + GraphicsUtil.xyToScaled(255) );
			icon_value2.setPos( getX() + GraphicsUtil.xyToScaled(250), getY() + GraphicsUtil.xyToScaled(250));
			//green
			icon_green.setPos( getX() + GraphicsUtil.xyToScaled(300), getY() + GraphicsUtil.xyToScaled(240));
			text_fanzei.setPos( getX() + GraphicsUtil.xyToScaled(300), getY() + GraphicsUtil.xyToScaled(255) );
			icon_value4.setPos( getX() + GraphicsUtil.xyToScaled(340) , getY() + GraphicsUtil.xyToScaled(250));
			//blue
			icon_blue.setPos( getX() + GraphicsUtil.xyToScaled(390), getY() + GraphicsUtil.xyToScaled(230));
			text_neijian.setPos( getX() + GraphicsUtil.xyToScaled(390), getY() + GraphicsUtil.xyToScaled(255));
			icon_value3.setPos( getX() + GraphicsUtil.xyToScaled(430), getY() + GraphicsUtil.xyToScaled(250));
			break;
		// WuXun and Happy share one layout, but setPartSection hides the role icons and values on
		// the Happy page.
		case WuXunSection:
		case HappySection:
			//red
			icon_red.setPos( getX() + GraphicsUtil.xyToScaled(120) , getY() + GraphicsUtil.xyToScaled(240) );
			//blue
			icon_blue.setPos( getX() + GraphicsUtil.xyToScaled(142) , getY() + GraphicsUtil.xyToScaled(235) );
			text_zhushuai.setPos( getX() + GraphicsUtil.xyToScaled(131), getY() + GraphicsUtil.xyToScaled(255) );
			icon_value1.setPos( getX() + GraphicsUtil.xyToScaled(200), getY() + GraphicsUtil.xyToScaled(250));
			//orange
			icon_orange.setPos( getX() + GraphicsUtil.xyToScaled(300), getY() + GraphicsUtil.xyToScaled(237));
			//green
			icon_green.setPos( getX() + GraphicsUtil.xyToScaled(322) , getY() + GraphicsUtil.xyToScaled(240) );
			text_qianfeng.setPos( getX() + GraphicsUtil.xyToScaled(311), getY() + GraphicsUtil.xyToScaled(255) );
			icon_value2.setPos( getX() + GraphicsUtil.xyToScaled(380) , getY() + GraphicsUtil.xyToScaled(250));
			break;
		case YongWuSection:
			//blue
			icon_blue.setPos( getX() + GraphicsUtil.xyToScaled(120), getY() + GraphicsUtil.xyToScaled(230));
			text_xianshou.setPos( getX() + GraphicsUtil.xyToScaled(120), getY() + GraphicsUtil.xyToScaled(255));/* 先手 */ 
			icon_value1.setPos( getX() + GraphicsUtil.xyToScaled(160), getY() + GraphicsUtil.xyToScaled(250));
			//red
			icon_red.setPos( getX() + GraphicsUtil.xyToScaled(300) , getY() + GraphicsUtil.xyToScaled(240) );
			text_houshou.setPos( getX() + GraphicsUtil.xyToScaled(300), getY() + GraphicsUtil.xyToScaled(255) );/* 后手 */ 
			icon_value2.setPos( getX() + GraphicsUtil.xyToScaled(340) , getY() + GraphicsUtil.xyToScaled(250));
			break;
		// Five faction icons, each followed by its win-rate value. The overall win rate moves into
		// the first cell, because cells 1 and 2 are hidden on this page.
		case GuoZhanSection:
			icon_ye.setPos( getX() + GraphicsUtil.xyToScaled(110) , getY() + GraphicsUtil.xyToScaled(240) );
			icon_value1.setPos( getX() + GraphicsUtil.xyToScaled(140), getY() + GraphicsUtil.xyToScaled(250));
			icon_wei.setPos( getX() + GraphicsUtil.xyToScaled(190) , getY() + GraphicsUtil.xyToScaled(240) );
			icon_value2.setPos( getX() + GraphicsUtil.xyToScaled(220), getY() + GraphicsUtil.xyToScaled(250));
			icon_shu.setPos( getX() + GraphicsUtil.xyToScaled(270) , getY() + GraphicsUtil.xyToScaled(240) );
			icon_value3.setPos( getX() + GraphicsUtil.xyToScaled(300), getY() + GraphicsUtil.xyToScaled(250));
			icon_wu.setPos( getX() + GraphicsUtil.xyToScaled(350) , getY() + GraphicsUtil.xyToScaled(240) );
			icon_value4.setPos( getX() + GraphicsUtil.xyToScaled(380), getY() + GraphicsUtil.xyToScaled(250));
			icon_qun.setPos( getX() + GraphicsUtil.xyToScaled(430) , getY() + GraphicsUtil.xyToScaled(240) );
			icon_value5.setPos( getX() + GraphicsUtil.xyToScaled(460), getY() + GraphicsUtil.xyToScaled(250));
			//胜率
			text_winpercent.setPos(  getX() + GraphicsUtil.xyToScaled(137), getY() + GraphicsUtil.xyToScaled(185));
			char_winPer.setPos( getX() + GraphicsUtil.xyToScaled(165), getY() + GraphicsUtil.xyToScaled(183));
			break;
		}
	}
	
	/** 刷新称号 **/
	public void reloadDesignation( ){
		// Only sets the flag. The label is rebuilt on the next drawIt from
		// MainActivity.myUsingAchieve.
		rebuildDesignation = true;
	}
	
	/** 修改名字 在此重构名字 **/
	public void reloadName( ){
		// Only sets the flag. The next drawIt rebuilds char_name from MySelfData.nickname.
		rebuildNickName = true;
	}
	
	/**
	 * 重新 读取用户信息
	 */
	public void reloadUserInfo( ){
		// Replaces the level, sex and experience labels from MySelfData and flags the name and
		// designation for rebuilding. Old children are removed first, so repeated calls do not
		// stack duplicate modules.
		if ( null != char_level ) removeChild( char_level );
		if ( null != char_name ) removeChild( char_name );
		if ( null != char_designation ) removeChild( char_designation );
		if ( null != char_sex ) removeChild( char_sex );
		if ( null != trueExp ) removeChild( trueExp );
		if ( null != char_exp ) removeChild( char_exp );
		// For example, level 12 gives the label "12 级".
		char_level = new CharacterModule( MainActivity.MySelfData.level + " 级" );
		
		rebuildNickName = true;
		rebuildDesignation = true;
		String str_sex = "男";
		// The texture is reset to the default before the check, so a later call reflects a change
		// of sex. A sex value of 2 selects the other text and texture; any other value keeps the
		// first.
		personalImage.setTextureID( 911 );
		if( MainActivity.MySelfData.sex == 0x02 ) {
			str_sex = "女";
			personalImage.setTextureID( 912 );
		}
		// Sex label at a scaled 110x20 with a (5,2) offset, the same sizing and offset drawIt
		// gives char_name and char_designation.
		char_sex = new CharacterModule( str_sex, 0xff6c6964, GraphicsUtil.xyToScaled(110),  GraphicsUtil.xyToScaled(20));
		char_sex.setColor(0xffe3e3e1);
		char_sex.setOffsetValue(GraphicsUtil.xyToScaled(0x05), GraphicsUtil.xyToScaled(0x02));
		
		// 计算年份差，结果未使用
		if( MainActivity.MySelfData.bureausDay != 0 ){
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			String BureausDayStr = String.valueOf(year - MainActivity.MySelfData.bureausDay / 10000);
		}
		
		/* 经验值 */
		trueExp = new BaseModule(){
			@Override
			public void onAnimationRun() {
			}
			@Override
			public void drawIt() {
				GraphicsUtil.fillRect( PersonalCenter.this.mGl, 0xff3b8cb7, getX(), getY(), getWidth(), getHeight() );
			}
		};
		// Fill width is expModule's width times level_percent/100, truncated to int. A 320-pixel
		// bar at 25 percent gives 80.
		trueExp.setBounds( (int)(expModule.getWidth()*(MainActivity.MySelfData.level_percent/100.0f)), GraphicsUtil.xyToScaled(13));
		// Stays -1 if the lookup in DealLogicFrame.userTotalExp throws for this level, so the
		// label then reads "exp/-1".
		long nTotalExperience = -0x01;
		try {
			nTotalExperience = DealLogicFrame.userTotalExp.get( MainActivity.MySelfData.level );
		} catch (Exception e) {
			
		}
		char_exp = new CharacterModule(MainActivity.MySelfData.exp + "/" + nTotalExperience);
		
		/* 加入页面 */
		addChild( char_level );
		// char_name and char_designation here are the previous instances, or null on the first
		// call. drawIt replaces them because both rebuild flags were set above.
		addChild( char_name );
		addChild( char_designation );
		addChild( char_sex );
		addChild( trueExp );
		addChild( char_exp );
	}
	
	/**
	 * 字符串在 getLevelDescribe() 改变
	 */
	public void reloadDate( ){
		// getLevelDescribe fills strTitle, nIconTitle, strSectionValue, strWinPer and the other
		// str fields that the blocks below read. Each display module is created and added the
		// first time and only has its text or texture updated afterwards, so the child list gains
		// each of them once.
		getLevelDescribe( currentPartSection );
		if ( null == char_title ){
			char_title = new CharacterModule( strTitle );
			addChild( char_title );
		} else
			char_title.setStrValue( strTitle );
		
		// On the GuoZhan page getLevelDescribe has no title table, so nIconTitle arrives here as
		// -1 and strTitle as null.
		if ( null == icon_title ){
			icon_title = new TextureModule( nIconTitle );
			addChild( icon_title );
		} else 
			icon_title.setTextureID( nIconTitle );
		
		if ( null == char_sectionValue ){
			char_sectionValue = new CharacterModule( strSectionValue );
			addChild( char_sectionValue );
		} else
			char_sectionValue.setStrValue( strSectionValue );
		
		if ( null == char_winPer ){
			char_winPer = new CharacterModule( strWinPer );
			addChild( char_winPer );
		} else 
			char_winPer.setStrValue( strWinPer );
		
		if ( null == char_win ){
			char_win = new CharacterModule( strWin );
			addChild( char_win );
		} else 
			char_win.setStrValue( strWin );
		
		if ( null == char_lost ){
			char_lost = new CharacterModule( strLost );
			addChild( char_lost );
		} else 
			char_lost.setStrValue( strLost );
		
		if ( null == char_run ){
			char_run = new CharacterModule( strRun );
			addChild( char_run );
		} else 
			char_run.setStrValue( strRun );
		
		if ( null == icon_value1 ){
			icon_value1 = new CharacterModule( strIconValue1 );
			addChild( icon_value1 );
		} else 
			icon_value1.setStrValue( strIconValue1 );
		
		if ( null == icon_value2 ){
			icon_value2 = new CharacterModule( strIconValue2 );
			addChild( icon_value2 );
		} else 
			icon_value2.setStrValue( strIconValue2 );
		
		if ( null == icon_value3 ){
			icon_value3 = new CharacterModule( strIconValue3 );
			addChild( icon_value3 );
		} else 
			icon_value3.setStrValue( strIconValue3 );
		
		if ( null == icon_value4 ){
			icon_value4 = new CharacterModule( strIconValue4 );
			addChild( icon_value4 );
		} else 
			icon_value4.setStrValue( strIconValue4 );
		
		if ( null == icon_value5 ){
			icon_value5 = new CharacterModule( strIconValue5 );
			addChild( icon_value5 );
		} else 
			icon_value5.setStrValue( strIconValue5 );

	}
	
	/**
	 * 根据 页头 进行排列
	 * @param section
	 */
	public void setPartSection( final int section ){
		// Acts only when the id changes. It refreshes the data, resets the shared visibility,
		// applies the page's tab states and visibility, and then repositions the page icons.
		if ( currentPartSection != section ){
			currentPartSection = section;
			// Must come before the visibility code below, which touches icon_value1 to icon_value5
			// and char_sectionValue; reloadDate creates these on the first call.
			reloadDate( );
			
			// Baseline for every page: faction icons hidden, all six cell panels shown and the
			// section value shown. Only the GuoZhan case changes any of these afterwards.
			icon_ye.setVisible(false);
			icon_wei.setVisible(false);
			icon_shu.setVisible(false);
			icon_wu.setVisible(false);
			icon_qun.setVisible(false);
			for(int tmpI = 0, size = char_textBg.length; tmpI < size; tmpI++){
				char_textBg[tmpI].setVisible(true);
			}
			char_sectionValue.setVisible(true);
			
			switch(currentPartSection){
			default:
				break;
			case WenGongSection:
				// State 2 marks the selected tab and state 0 the others.
				wengongButton.setState(2);
				wuxunButton.setState(0);
				yongwuButton.setState(0);
				guozhanButton.setState(0);
				happyButton.setState(0);
				
				text_wengong.setVisible(true);
				text_wuxun.setVisible(false);
				text_yongwu.setVisible(false);
				
				text_zhugong.setVisible(true);
				text_zhongcheng.setVisible(true);
				text_fanzei.setVisible(true);
				text_neijian.setVisible(true);
				text_zhushuai.setVisible(false);
				text_qianfeng.setVisible(false);
				text_xianshou.setVisible(false);
				text_houshou.setVisible(false);
				
				icon_red.setVisible(true);
				icon_orange.setVisible(true);
				icon_green.setVisible(true);
				icon_blue.setVisible(true);
				icon_value1.setVisible(true);
				icon_value2.setVisible(true);
				icon_value3.setVisible(true);
				icon_value4.setVisible(true);
				icon_value5.setVisible(false);
				break;
			case WuXunSection:
				wengongButton.setState(0);
				wuxunButton.setState(2);
				yongwuButton.setState(0);
				guozhanButton.setState(0);
				happyButton.setState(0);
				text_wengong.setVisible(false);
				text_wuxun.setVisible(true);
				text_yongwu.setVisible(false);
				text_zhugong.setVisible(false);
				text_zhongcheng.setVisible(false);
				text_fanzei.setVisible(false);
				text_neijian.setVisible(false);
				text_zhushuai.setVisible(true);
				text_qianfeng.setVisible(true);
				text_xianshou.setVisible(false);
				text_houshou.setVisible(false);
				icon_red.setVisible(true);
				icon_orange.setVisible(true);
				icon_green.setVisible(true);
				icon_blue.setVisible(true);
				icon_value1.setVisible(true);
				icon_value2.setVisible(true);
				icon_value3.setVisible(false);
				icon_value4.setVisible(false);
				icon_value5.setVisible(false);
				break;
			case YongWuSection:
				wengongButton.setState(0);
				wuxunButton.setState(0);
				yongwuButton.setState(2);
				guozhanButton.setState(0);
				happyButton.setState(0);
				text_wengong.setVisible(false);
				text_wuxun.setVisible(false);
				text_yongwu.setVisible(true);
				text_zhugong.setVisible(false);
				text_zhongcheng.setVisible(false);
				text_fanzei.setVisible(false);
				text_neijian.setVisible(false);
				text_zhushuai.setVisible(false);
				text_qianfeng.setVisible(false);
				text_xianshou.setVisible(true);
				text_houshou.setVisible(true);
				icon_red.setVisible(true);
				icon_orange.setVisible(false);
				icon_green.setVisible(false);
				icon_blue.setVisible(true);
				icon_value1.setVisible(true);
				icon_value2.setVisible(true);
				icon_value3.setVisible(false);
				icon_value4.setVisible(false);
				icon_value5.setVisible(false);
				break;
			case GuoZhanSection:
				wengongButton.setState(0);
				wuxunButton.setState(0);
				yongwuButton.setState(0);
				guozhanButton.setState(2);
				happyButton.setState(0);
				
				text_wengong.setVisible(false);
				text_wuxun.setVisible(false);
				text_yongwu.setVisible(false);
				text_zhugong.setVisible(false);
				text_zhongcheng.setVisible(false);
				text_fanzei.setVisible(false);
				text_neijian.setVisible(false);
				text_zhushuai.setVisible(false);
				text_qianfeng.setVisible(false);
				text_xianshou.setVisible(false);
				text_houshou.setVisible(false);
				icon_red.setVisible(false);
				icon_orange.setVisible(false);
				icon_green.setVisible(false);
				icon_blue.setVisible(false);
				icon_ye.setVisible(true);
				icon_wei.setVisible(true);
				icon_shu.setVisible(true);
				icon_wu.setVisible(true);
				icon_qun.setVisible(true);
				icon_value1.setVisible(true);
				icon_value2.setVisible(true);
				icon_value3.setVisible(true);
				icon_value4.setVisible(true);
				icon_value5.setVisible(true);
				// The middle and right top cells and the section value are hidden;
				// setIconByPartSection moves the win rate into the first cell.
				char_textBg[0x01].setVisible(false);
				char_textBg[0x02].setVisible(false);
				char_sectionValue.setVisible(false);
				break;
			case HappySection:
				wengongButton.setState(0);
				wuxunButton.setState(0);
				yongwuButton.setState(0);
				guozhanButton.setState(0);
				happyButton.setState(2);
				text_wengong.setVisible(false);
				text_wuxun.setVisible(true);
				text_yongwu.setVisible(false);
				text_zhugong.setVisible(false);
				text_zhongcheng.setVisible(false);
				text_fanzei.setVisible(false);
				text_neijian.setVisible(false);
				text_zhushuai.setVisible(false);
				text_qianfeng.setVisible(false);
				text_xianshou.setVisible(false);
				text_houshou.setVisible(false);
				icon_red.setVisible(false);
				icon_orange.setVisible(false);
				icon_green.setVisible(false);
				icon_blue.setVisible(false);
				icon_value1.setVisible(false);
				icon_value2.setVisible(false);
				icon_value3.setVisible(false);
				icon_value4.setVisible(false);
				icon_value5.setVisible(false);
				break;
			}
			
			setIconByPartSection( );
		}
	}
	
	/** Frame 信息 **/
	String strTitle, strWinPer, strWin, strLost, strRun, strIconValue1, 
	strIconValue2, strIconValue3, strIconValue4, strIconValue5, strSectionValue;
	int nIconTitle;
	/**
	 * Reads MySelfData for page nSection into the string fields. It picks the mode-specific
	 * win/loss/runaway record and role win rates, then derives the win-rate text and the title
	 * from that page's level table.
	 */
	private void getLevelDescribe(  int nSection ) {
		Vector<LevelExperienceInfo> vec = null;
		int Value = 0;
		float wpct = 0.0f;
		
		UserBaseData ubd = MainActivity.MySelfData;
		int indexIcon = 0;
		// The literals 0, 2 and 1 tested here correspond to WenGongSection, YongWuSection and
		// WuXunSection.
		if (nSection == 0)
		{
			// 智囊/文官
			vec = MainActivity.WenGuanVec;
			indexIcon = 0;
			Value = MainActivity.MySelfData.civilian;
			wpct = MainActivity.MySelfData.wpctshenfen;
			
			strWin = String.valueOf( ubd.mShenFenItem.win_count );
			strLost = String.valueOf( ubd.mShenFenItem.lost_count );
			strRun = String.valueOf( ubd.mShenFenItem.runaway_count );
			
			strIconValue1 = getPercent( ubd.mShenFenItem.master_win_count, ubd.mShenFenItem.master_count );
			strIconValue2 = getPercent( ubd.mShenFenItem.loyalminister_count_win, ubd.mShenFenItem.loyalminister_count );
			strIconValue3 = getPercent( ubd.mShenFenItem.treacherous_count_win, ubd.mShenFenItem.treacherous_count );
			strIconValue4 = getPercent( ubd.mShenFenItem.panzei_count_win, ubd.mShenFenItem.panzei_count);
			// Value slots a page does not use are filled with "0"; setPartSection hides them.
			strIconValue5 = "0";
		}
		else if (nSection == 2)
		{
			// 勇官
			vec = MainActivity.YongGuanVec;
			indexIcon = 0;
			Value = MainActivity.MySelfData.pk;
			wpct = MainActivity.MySelfData.wpct1v1;
			
			strWin = String.valueOf( ubd.m1V1Item.win_count );
			strLost = String.valueOf( ubd.m1V1Item.lost_count );
			strRun = String.valueOf( ubd.m1V1Item.runaway_count );
			
			strIconValue1 = getPercent( ubd.m1V1Item.first_count_win, ubd.m1V1Item.first_count );
			strIconValue2 = getPercent( ubd.m1V1Item.second_count_win, ubd.m1V1Item.second_count );
			strIconValue3 = "0";
			strIconValue4 = "0";
			strIconValue5 = "0";
		}
		else if (nSection == 1)
		{
			// 武官
			vec = MainActivity.WuGuanVec;
			indexIcon = 0;
			Value = MainActivity.MySelfData.mili;
			wpct = MainActivity.MySelfData.wpct3v3;
			
			strWin = String.valueOf( ubd.m3V3Item.win_count );
			strLost = String.valueOf( ubd.m3V3Item.lost_count );
			strRun = String.valueOf( ubd.m3V3Item.runaway_count );
			
			
			strIconValue1 = getPercent( ubd.m3V3Item.master_count_win, ubd.m3V3Item.master_count );
			strIconValue2 = getPercent( ubd.m3V3Item.forward_count_win, ubd.m3V3Item.forward_count );
			strIconValue3 = "0";
			strIconValue4 = "0";
			strIconValue5 = "0";
		}
		else if (nSection == GuoZhanSection ){
			// Value is never set on this page, so strSectionValue becomes "0", and with vec null
			// no title is chosen. char_sectionValue is hidden on this page.
			vec = null;
			indexIcon = 0;
			wpct = MainActivity.MySelfData.wpctguozhan;
			
			DealLogicFrame dlf = MainActivity.mSwitchView.mDealLogicFrame; 
			strWin = String.valueOf( dlf.getTotalGuoCount( 1, ubd ) );
			strLost = String.valueOf( dlf.getTotalGuoCount( 2, ubd ) );
			strRun = String.valueOf( dlf.getTotalGuoCount( 3, ubd ) );
			
			// Each faction's win rate divides its wins by a total from getTotoalGuoPowerDividend,
			// using ids 1 to 5 in the order shown.
			strIconValue1 = getPercent( ubd.sguo.ye.win, dlf.getTotoalGuoPowerDividend( 0x01, ubd ) );
			strIconValue2 = getPercent( ubd.sguo.wei.win, dlf.getTotoalGuoPowerDividend( 0x02, ubd ) );
			strIconValue3 = getPercent( ubd.sguo.shu.win, dlf.getTotoalGuoPowerDividend( 0x03, ubd ) );
			strIconValue4 = getPercent( ubd.sguo.wu.win, dlf.getTotoalGuoPowerDividend( 0x04, ubd ) );
			strIconValue5 = getPercent( ubd.sguo.qun.win, dlf.getTotoalGuoPowerDividend( 0x05, ubd ) );
		} else if ( nSection == HappySection ){
			// The Happy page reuses the WuGuan title table and the mili value; only its record and
			// win rate are its own.
			vec = MainActivity.WuGuanVec;
			indexIcon = 0;
			Value = MainActivity.MySelfData.mili;
			wpct = MainActivity.MySelfData.happyWin;
			
			strWin = String.valueOf( ubd.happy.win );
			strLost = String.valueOf( ubd.happy.lost );
			strRun = String.valueOf( ubd.happy.runway );
			
			strIconValue1 = "0";
			strIconValue2 = "0";
			strIconValue3 = "0";
			strIconValue4= "0";
			strIconValue5 = "0";
		}
		
		// Newer game versions store the win rate scaled by 100, so wpct 5230 gives "52.3%". Older
		// versions print wpct unchanged.
		if ( Def.GAMEVRESION >= 10088 )
			strWinPer = ( wpct / 100.0f ) + "%";
		else
			strWinPer = wpct + "%";
		strSectionValue = String.valueOf( Value );
		// Scans for the first entry whose nExp exceeds Value and takes the entry before it,
		// treating the table as sorted by rising nExp. With nExp 0, 100, 500 and Value 250, the
		// scan stops at index 2 and uses index 1. A Value below the first entry uses index 0, and
		// a Value at or above every entry uses the last entry after the loop.
		if (vec != null) {
			int size = vec.size();
			boolean flag = false;
			for (int i = 0; i < size && !flag; i++) {
				if (vec.elementAt(i).nExp > Value) {
					flag = true;
					if(i-1 >= 0){
						strTitle = vec.elementAt(i-1).Title;
						// The icon id is the entry's nLevel plus 3; indexIcon is 0 on every page.
						nIconTitle = vec.elementAt(i-1).nLevel + 0x03 + indexIcon;
					} else{
						strTitle = vec.elementAt(0).Title;
						nIconTitle = vec.elementAt(0).nLevel + 0x03 + indexIcon;
					}
				}
			}

			if (!flag) {
				strTitle = vec.elementAt(size - 1).Title;
				nIconTitle = vec.elementAt(size-1).nLevel + 0x03 + indexIcon;
			}
		}
		else{
			strTitle = null;
			nIconTitle = -0x01;
		}
	}
	
	/**
	 * 按需重建昵称和称号后绘制
	 */
	@Override
	public void drawIt() {
		// Rebuilds any flagged labels before drawing, so each flag set by a reload call replaces
		// its label exactly once. The new modules are built with mGl and positioned immediately,
		// because setAllModulePos only repositions them on the next tick.
		if ( rebuildNickName ){
			rebuildNickName = false;
			if ( null != char_name ){
				removeChild( char_name );
				char_name = null;
			}
			char_name = new CharacterModule( MainActivity.MySelfData.nickname, GraphicsUtil.xyToScaled(12),
					0xffe3e3e1, mGl, 0xff6c6964, GraphicsUtil.xyToScaled(110),  GraphicsUtil.xyToScaled(20));
			char_name.setOffsetValue(GraphicsUtil.xyToScaled(0x05), GraphicsUtil.xyToScaled(0x02));
			char_name.setPos( getX() + GraphicsUtil.xyToScaled( 155 ), getY() + GraphicsUtil.xyToScaled( 70 ) );/* 填写用户名 */
			addChild( char_name );
		}
		if ( rebuildDesignation ){
			rebuildDesignation = false;
			// Falls back to this text when no achievement is in use.
			String tDesignationName = "未启用";
			if ( null != char_designation )
				removeChild( char_designation );
			
			if ( null != MainActivity.myUsingAchieve ){
				tDesignationName = MainActivity.myUsingAchieve.Name;
			}
			char_designation = new CharacterModule( tDesignationName, GraphicsUtil.xyToScaled(12),
					0xffe3e3e1, mGl, 0xff6c6964, GraphicsUtil.xyToScaled(110),  GraphicsUtil.xyToScaled(20));
			char_designation.setOffsetValue(GraphicsUtil.xyToScaled(0x05), GraphicsUtil.xyToScaled(0x02));
			char_designation.setPos( getX() + GraphicsUtil.xyToScaled( 325 ), getY() + GraphicsUtil.xyToScaled( 70 ) );
			addChild( char_designation );
		}
		
		/* 绘制背景设置 */
		bg.drawItBySize(MainActivity.nGameWidth, MainActivity.nGameHeight);
		// bg and topTitleBg are not children, so they are drawn here at full game size and full
		// width before super.drawIt draws the children.
		topTitleBg.drawItBySize( MainActivity.nGameWidth, topTitleBg.getHeight() );
		
		super.drawIt();
	}
	
	/**
	 * 获取百分比
	 * @param up 分子
	 * @param down 分母
	 */
	public String getPercent( int up, int down ){
		// Returns up/down as a percentage rounded to two decimals. For 1 and 3: 0.3333 times 10000
		// rounds to 3333, and dividing by 100 gives "33.33%". A zero denominator gives "0.0%", and
		// whole results keep one decimal, so 3 of 3 gives "100.0%".
		String str = "0.0%";
		if ( 0x00 == down ){
			str = "0.0%";
		} else {
			float prc = (float)up / (float)down;
			prc = ( (float)Math.round( prc * 10000 ) )/100.0f;
			
			str = prc + "%";
		}
		
		return str;
	}

	@Override
	public void onAnimationRun() {
		// Re-runs the layout on every tick from the scene's current position, so moving the scene
		// or changing a child's size or texture shows up on the next tick.
		setAllModulePos( getX(), getY() );
	}
}
