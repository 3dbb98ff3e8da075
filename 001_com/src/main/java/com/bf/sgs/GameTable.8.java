package com.bf.sgs;

import android.content.Context;
import com.bf.sgs.anim.TGpin;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.module.GameButton;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.MoveHead;
import com.bf.sgs.view.NewLobby;
import java.util.Calendar;
import javax.microedition.khronos.opengles.GL10;

import library.opengles.CFont;
import library.opengles.CTexture;
import library.opengles.ChrHeadBuffer;
import library.opengles.JavaFont;

public class GameTable implements GLSurfaceView.Renderer {

    public static int sWidth;
    public static int sHeight;

    public static int m_headBgX;
    public static int m_headBgY;

    // 卡牌的宽度
    public static short cardW = 73;

    GL10 gl;
    TGpin mTGpin,mPausePin;
    int m_cardBgY;
    public static Player m_me;
    public static byte m_meFigure;//用户主角武将
    
	static byte m_phyLoadingState = 0;
    
	CFont mFontNorm = null;
	
    static short m_loadingProgress = 0;

	static Player[] Players = new Player[7];
    public static int[] PlayersPosX = new int[]{3,3,3,79+52,168+75+72,168+75+72,168+75+72};
    public static int[] PlayersPosY = new int[]{138,70,2,2,2,70,138};

    CTexture[] ct_game;
    CTexture[] ct_logo;
    CTexture[] ct_table;
    GameButton[] b_button;
    Button b_zhiyiCancel;
    Button b_zhiyiEnter;
    MoveHead[] mHead;
    public IGMenu mIGMenu;
    public NewLobby newLobbyInstance;
    Context context;
       
    //选将需要使用的要素
    History his = new History();
    Player[] sel1vs1Char = new Player[16];	//可选的武将列表
    byte[] sel1vs1Property = new byte[16];
    Player[] meSelChar = new Player[8];	
    Player[] othersSelChar = new Player[8];
    Player[] orderChar = new Player[3];
    Player[] othersChar = new Player[3];
    boolean[] meSelVis = new boolean[8];
    byte othersSelIndex = 0;
    boolean m_setOrder = false; //是否放置好出场顺序
    boolean m_setList = false;//是否显示左右列表
    boolean m_setFigure = false;//是否刚开始选择的第一步，选择身份
    boolean m_meSelTime = false; //自己的选将时间
    short m_loadAph=255;//LOADING 
    
    short selCardId;
    int vs1ListX;
    int vs1ListY;
    int vs1SelCharX;
    int vs1SelCharY;
    int vs1SelFigX;
    int vs1SelFigY;
    int vs1SelMeX;
    int vs1SelMeY;
    int vs1SelOff = 78;
    int vs1SelAph = 255;
    float vs1SelSale = 1.0F;
    boolean m_setAction = false;
    boolean m_flagShow1v1Selchar = false;
    byte m_selCharNum = 5;
    boolean m_isSetOrder = false;
    int selzlbhFame = 0;
    short buttonPoy = 238;
    short[] selectOff;
    short[] selectFrame;
    short timePox;
    short timePoy;
    
	String[] ct_tableName = {"wtable1.bbm", "wtable2.bbm", "wtable3.bbm","wlobby.bbm"};
    
    /**
     * ===================游戏需要用到的本地UI===============
     */
    public static JavaFont sWarrNmFont;
    public static JavaFont sSkillFont;
    
    /*
     * 本地连接图集
     */
    public static ChrHeadBuffer sHeadsFont;

	void displayGameBg()
	{
		GraphicsUtil.drawSpcImage(677,0,0,sWidth,sHeight);//游戏背景
		
		GraphicsUtil.drawImage(405,0,0);
		GraphicsUtil.drawImage(405,sWidth-GraphicsUtil.getWidth(405),0,64);
		GraphicsUtil.drawSpcImage(478, 0, m_cardBgY, sWidth, sHeight);
		GraphicsUtil.drawImage(479, GraphicsUtil.getMidPosX(479), m_cardBgY+4);
		displayZuoGuiTimeCount();
	}
	
	void drawLoadingBar()
	{
		if (ct_logo==null)
		{
			ct_logo = new CTexture[2];
			ct_logo[0] = new CTexture();
			ct_logo[0].initWithBBM(gl, "game/zstart.bbm");
			ct_logo[1] = new CTexture();
			ct_logo[1].initWithBBM(gl, "game/zstart1.bbm");
		}
		GraphicsUtil.ToScaled(25+125);
		GraphicsUtil.ToScaled(400+27);
		GraphicsUtil.ToScaled(155);
		Calendar c = Calendar.getInstance();// 获得一个日历的实例。
		int month = c.get(Calendar.MONTH);// 获得月份
		int day = c.get(Calendar.DATE);// 获得天数
		// Calendar.MONTH counts from zero, so 8 is compared against the zero-based month index.
		// Only the listed day range shows the alternate background.
		if (month == 8 && day >= 14 && day <= 19) 
		{
			GraphicsUtil.drawSpcImage(626, 0, 0, MainActivity.nGameWidth, MainActivity.nGameHeight);// 游戏背景
		} 
		else 
		{
			GraphicsUtil.drawSpcImage(625, 0, 0, MainActivity.nGameWidth, MainActivity.nGameHeight);// 游戏背景
		}
		
		// Alpha falls by 30 per frame and wraps back to 255 once it is no longer positive, so it
		// runs 255, 225, ..., 15, -15 and then 255 again. It can go negative for one frame.
		m_loadAph= (short)(m_loadAph>0?(m_loadAph-30):255);
	}
	
	
	/**
	 * Loading state machine that does one step per call so each frame loads at most one texture.
	 * It returns true only from state 4, once the table textures are done or skipped. States 5 and
	 * 6 only advance and never return true.
	 */
	boolean loadRes()
	{
		boolean r = false;
		String[] resFiles= ct_SrcName;
		switch(m_phyLoadingState)
		{
			case 0: 
				{
					GraphicsUtil.pt("ceshi2222222222222222222222222222");
					// Garbage collection is requested before allocating the full texture set.
					System.gc();
					Runtime.getRuntime().gc();
					sWidth = MainActivity.nGameWidth;
					sHeight = MainActivity.nGameHeight;
					GraphicsUtil.pt("width"+sWidth);
					// When textures must be reloaded, the old GL textures are freed before the
					// arrays are dropped. Otherwise the new arrays below would leave the old ones
					// allocated on the GPU.
					if (Def.bNeedReloadTextures) {
						if (ct_game != null) {
							for (CTexture t : ct_game) {
								if (t != null) {
									t.removeTexture();
								}
							}
							ct_game = null;
						}
						if (ct_table != null) {
							for (CTexture t : ct_table) {
								if (t != null) {
									t.removeTexture();
								}
							}
							ct_table = null;
						}
					}
					ct_game = new CTexture[resFiles.length];
					m_phyLoadingState = 1;
				}
				break;
				
			case 1:
				// Without a GL context the state stays at 1 and is retried on a later call, and
				// the progress counter is untouched.
				if(gl == null)
				{
					GraphicsUtil.pt("gl is null");
					break;
				}
				// m_loadingProgress counts game textures here and is reused for table textures in
				// state 4. It is only reset there when ct_table is null.
				if(m_loadingProgress >= resFiles.length)
				{
					m_phyLoadingState++;
					break;
				}

				// Anti-aliasing stays set for every texture loaded in states 1 to 4.
				// setAliasParameters in state 4 restores the default.
				CTexture.setAntiAliasParameters();
				ct_game[m_loadingProgress] = new CTexture();
				ct_game[m_loadingProgress].initWithBBM(gl, "game/"+resFiles[m_loadingProgress]);
				GraphicsUtil.pt("Load res: id="+m_loadingProgress+", "+  resFiles[m_loadingProgress]);
				m_loadingProgress++;
				if(m_loadingProgress >= resFiles.length)
				{
					m_phyLoadingState++;
				}
				break;

			case 2:
			{
				GraphicsUtil.pt("gl\u8d44\u6e90\u4e0d\u4e3a\u7a7a\u4e86");
				sWarrNmFont = new JavaFont();
				sWarrNmFont.LoadSkillFont("game/namefont.dat");
				
				sSkillFont = new JavaFont();
				sSkillFont.LoadSkillFont("game/skillfont.dat");
				sHeadsFont = new ChrHeadBuffer();
				sHeadsFont.LoadHeadImgs("game/headfont.dat");
				
				mFontNorm = new CFont(gl,256,64);
				initPostion();
				// Player positions are recomputed only on a reload, when the players already
				// exist.
				if (Def.bNeedReloadTextures) {
					setGamePlayerPos();
				}
				if (his == null) {
					his = new History();
				}
				mIGMenu = new IGMenu(this, MainActivity.nGameWidth, MainActivity.nGameHeight);
				mTGpin = new TGpin(context, this,
						MainActivity.nGameWidth, MainActivity.nGameHeight, false);
				mPausePin = new TGpin(context, this,
						MainActivity.nGameWidth, MainActivity.nGameHeight, true);
				// State 2 of m_isState puts the new TGpin into state 1 and disables the menu's
				// tuoguan entry, so a reload keeps that mode shown.
				if (m_me != null && m_me.m_isState == 2) {
					mTGpin.setState((byte) 1);
					mIGMenu.setTuoguanInvalid(true);
				}
				b_zhiyiEnter = new Button(300, 301);
				b_zhiyiCancel = new Button(302, 303);
				// Both buttons sit inside a 644-wide area centred on screen. With sWidth 800 the
				// left edge is 78, so Enter lands at x 108 and Cancel at x 498.
				b_zhiyiEnter.setPox((sWidth - 644) / 2 + 30, sHeight - 245);
				b_zhiyiCancel.setPox((sWidth - 644) / 2 + 420, sHeight - 245);
				m_phyLoadingState = 3;
			}
			break;
			
			case 3:
			{
				newLobbyInstance.loadRes(gl);
				// cardW is 73, so this is 146.
				selzlbhFame = cardW * 2;
				m_phyLoadingState++;
			}
			break;
			
			case 4:
				// With bNeedReloadTextures the table textures are not loaded again and loading
				// finishes at once. The existing ct_table is kept only if state 0 did not clear
				// it.
				if (!Def.bNeedReloadTextures){
					if(ct_tableName != null && ct_tableName.length > 0){
						if(ct_table == null){
							m_loadingProgress = 0;
							ct_table = new CTexture[ct_tableName.length];
						}
						
						// This is reached when ct_table was already filled and the counter did not
						// restart. Loading then finishes without creating new textures.
						if(m_loadingProgress >= ct_tableName.length){
							r = true;
							break;
						}
						
						//加载桌子纹理
						ct_table[m_loadingProgress] = new CTexture();
						ct_table[m_loadingProgress].initWithBBM(gl, "game/"+ct_tableName[m_loadingProgress]);
						m_loadingProgress++;
						if(m_loadingProgress >= ct_tableName.length){
							GraphicsUtil.pt("22:"+m_loadingProgress);
							
							r = true;
						}
					}else{
						r = true;
					}
				}
				else {
					r = true;
				}
				if (r){
					// This undoes setAntiAliasParameters from state 1 and runs only on the call
					// that finishes loading.
					CTexture.setAliasParameters();// 恢复混杂系数
				}
			break;
			case 5:
			{
				m_phyLoadingState++;
			}
			break;
			case 6:
			{
					m_phyLoadingState++;
			}
			break;
			default :
				break;
		}
		return r;
	}
	
	void displayCharList()
	{
		// Mode 30 never shows the side lists.
		if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 30) return;
		if (!m_setList) return;
		
		GraphicsUtil.drawImage(2, 12, 22);
        GraphicsUtil.drawImage(1, sWidth - 12 - GraphicsUtil.getWidth(2), m_headBgY -GraphicsUtil.getHeight(2) - 22);
        
        byte i=0;
        for(i=0;i<3;i++) {
        	// All three orderChar entries must be non-null here. othersChar entries may be null
        	// and fall back to the empty slot image.
        	if(!sHeadsFont.existInPack(orderChar[i].GetCharacterCard())) {
        		 GraphicsUtil.drawImage(5, sWidth - 12 - GraphicsUtil.getWidth(2) + GraphicsUtil.ToScaled(34), m_headBgY -GraphicsUtil.getHeight(2) - 22 + 5 + GraphicsUtil.ToScaled(69)*i);
        	} else {
        		drawSmallHead(orderChar[i],sWidth - GraphicsUtil.ToScaled(12) - GraphicsUtil.getWidth(2) + GraphicsUtil.ToScaled(34), m_headBgY -GraphicsUtil.getHeight(2) - 22 + 5+ GraphicsUtil.ToScaled(69)*i);
        	}
        	if(orderChar[i].m_isDead) {
        		GraphicsUtil.fillRect(gl, 0x80000000, sWidth - GraphicsUtil.ToScaled(12) - GraphicsUtil.getWidth(2) + GraphicsUtil.ToScaled(34), m_headBgY -GraphicsUtil.getHeight(2) - 22 + 5 + GraphicsUtil.ToScaled(69)*i, GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadW), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadH));
        		GraphicsUtil.drawImage(6, sWidth - GraphicsUtil.ToScaled(12) - GraphicsUtil.getWidth(2) + GraphicsUtil.ToScaled(34), m_headBgY -GraphicsUtil.getHeight(2) - 22 + 12 + GraphicsUtil.ToScaled(69)*i);
        	}
        }
        
        for(i=0;i<3;i++) {
        	if(othersChar[i]!=null) { 
        		drawSmallHead(othersChar[i], 18, 27 + GraphicsUtil.ToScaled(69)*i);
        		if(othersChar[i].m_isDead) {
        			GraphicsUtil.fillRect(gl, 0x80000000, 18, 27 + GraphicsUtil.ToScaled(69)*i, GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadW), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadH));
        			GraphicsUtil.drawImage(6, 19, 32 + GraphicsUtil.ToScaled(69)*i);
        		}
        	}
        	else GraphicsUtil.drawImage(5, 18, 27 + GraphicsUtil.ToScaled(69)*i);
        }
	}

	void displaySelMove()
	{
		// Fade-out of the chosen figure. Each frame alpha drops by 15 and scale by 0.04 while
		// alpha is above 20. Once it is 20 or below, the positions are reset for the next use and
		// alpha set to 0, which stops drawing.
		if (vs1SelAph>10)	{
			GraphicsUtil.drawImage(m_meFigure==1?7:8, vs1SelFigX, vs1SelFigY, vs1SelSale, vs1SelAph);
			if (vs1SelFigX < m_headBgX) vs1SelFigX+=20;
			if (vs1SelAph >20)
			{
				vs1SelAph-=15;
				if (vs1SelSale>0) vs1SelSale -= 0.04f;
			}
			else
			{
				vs1SelFigX = (sWidth - 50 -GraphicsUtil.getWidth(3)*2)/2; 
				vs1SelFigY = (sHeight - GraphicsUtil.getHeight(554) -GraphicsUtil.getHeight(3))/2;
				vs1SelAph=0;
			}
			
			if (vs1SelFigY < sHeight) vs1SelFigY+=20;
		}
	}
	
	void displayFigrueSel()
	{
		if (!m_setFigure) return;
		GraphicsUtil.drawImage(3, vs1SelFigX, vs1SelFigY);
		GraphicsUtil.drawImage(3, vs1SelFigX+50+GraphicsUtil.getWidth(3), vs1SelFigY);
		displayTimeBar(timePox, timePoy);
	}
	
	void displayActionSel()
	{
		if (m_setAction)
		{
			GraphicsUtil.drawImage(7, vs1SelFigX, vs1SelFigY);
			GraphicsUtil.drawImage(8, vs1SelFigX+50+GraphicsUtil.getWidth(3), vs1SelFigY);
		}
	}

	/**
	 * Synchronized so selection state changed from another thread is not read mid-update while
	 * drawing.
	 */
	synchronized void display1vs1Select()
	{
		displayFigrueSel();
		if (m_flagShow1v1Selchar) {
			if (MainActivity.m_CurrentInModeInfo.is1v1())displaySelMove(); 
			if(m_setList){ //选将显示左右两个列表
				byte i = 0;
		        for(i=0;i<3;i++) {
		        	if(!sHeadsFont.existInPack(orderChar[i].GetCharacterCard())) {
		        		 GraphicsUtil.drawImage(5, sWidth - GraphicsUtil.ToScaled(12) - GraphicsUtil.getWidth(2) + GraphicsUtil.ToScaled(34), m_headBgY -GraphicsUtil.getHeight(2) - 22 + 5 + GraphicsUtil.ToScaled(69)*i);
		        	} else {
		        		drawSmallHead(orderChar[i],sWidth - GraphicsUtil.ToScaled(12) - GraphicsUtil.getWidth(2) + GraphicsUtil.ToScaled(34), m_headBgY -GraphicsUtil.getHeight(2) - 22 + 5+ GraphicsUtil.ToScaled(69)*i);
		        	}
		        }
		        for(i=0;i<3;i++) {
		        	GraphicsUtil.drawImage(5, 18, 27 + GraphicsUtil.ToScaled(69)*i);
		        }
				
				for(i=0;i<Players.length;i++){
					drawWarrior(Players[i], PlayersPosX[i], PlayersPosY[i]);
				}
			}
			else{//选将不显示列表时3个一排显示武将
				if(!m_setOrder)
				{
					short a_x = (short)GraphicsUtil.ToScaled(0+16);
					short b_y = (short)GraphicsUtil.ToScaled(0+16);

					int i = 0;
					// The first row uses sel1vs1Char[0..m_selCharNum-1] and the second row uses
					// the next m_selCharNum entries. Arrays of 16 allow m_selCharNum up to 8. A
					// property other than -1 leaves a slot with only its frame.
					for (i = 0; i< m_selCharNum; i++) {
						//背景框
						GraphicsUtil.drawImage(4, vs1SelCharX+a_x+vs1SelOff*i-GraphicsUtil.ToScaled(6), vs1SelCharY+b_y-GraphicsUtil.ToScaled(6));
						
						// With property -1, a null character shows the empty-slot image instead of
						// a head.
						if(sel1vs1Char[i] != null && sel1vs1Property[i] == -1){
							drawSmallHead(sel1vs1Char[i], vs1SelCharX+a_x+vs1SelOff*i, vs1SelCharY+b_y);
						}else if(sel1vs1Char[i] == null && sel1vs1Property[i] == -1){
							GraphicsUtil.drawImage(5, vs1SelCharX+a_x+vs1SelOff*i, vs1SelCharY+b_y);
						}
 
						if(selCardId != -1){
							if (selCardId < m_selCharNum) { // 第一排selected
								// Shared highlight animation. The frame counter of slot i advances
								// on every draw, and every 10th draw the offset steps through
								// 0..5, choosing images 560..565. The highlight is drawn at
								// selCardId, not at i.
								if (selectFrame[i]++%10==0){
									selectOff[i] = (short) (selectOff[i] < 5 ? (selectOff[i] + 1) : 0);
									selectFrame[i] = 0;
								}
								GraphicsUtil.drawSpcImage(560+selectOff[i], vs1SelCharX+a_x+selCardId*vs1SelOff - GraphicsUtil.ToScaled(6), vs1SelCharY+b_y-GraphicsUtil.ToScaled(6), GraphicsUtil.ToScaled(80), GraphicsUtil.ToScaled(80));						
							}
						}
						
						//系统准备完毕后再显示不可选中的牌
						if(!m_meSelTime && !m_setOrder) {
							GraphicsUtil.fillRect(gl, 0x80000000, vs1SelCharX+a_x+vs1SelOff*i, vs1SelCharY+b_y, GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadW), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadH));
						}
					}
					for (i = 0; i < m_selCharNum; i++) {
						//背景框
						GraphicsUtil.drawImage(4, vs1SelCharX+a_x+vs1SelOff*i-GraphicsUtil.ToScaled(6), vs1SelCharY+b_y+GraphicsUtil.ToScaled(78)-GraphicsUtil.ToScaled(6));
						if (sel1vs1Char[m_selCharNum + i] != null && sel1vs1Property[m_selCharNum + i] == -1) {
							drawSmallHead(sel1vs1Char[m_selCharNum + i], vs1SelCharX+a_x+vs1SelOff*i, vs1SelCharY+b_y+GraphicsUtil.ToScaled(13)+GraphicsUtil.ToScaled(65));
						} else if (sel1vs1Char[m_selCharNum + i] == null&& sel1vs1Property[m_selCharNum + i] == -1) {
							GraphicsUtil.drawImage(5, vs1SelCharX+a_x+vs1SelOff*i, vs1SelCharY+b_y+GraphicsUtil.ToScaled(13)+GraphicsUtil.ToScaled(65));
						}
						
						// selCardId at or beyond m_selCharNum means the pick is in the second row,
						// so its column is selCardId minus m_selCharNum.
						if (selCardId >= m_selCharNum) {
							if (selectFrame[i]++%10==0){
								selectOff[i] = (short) (selectOff[i] < 5 ? (selectOff[i] + 1) : 0);
								selectFrame[i] = 0;
							}
							GraphicsUtil.drawSpcImage(560 + selectOff[i], vs1SelCharX + a_x	+ (selCardId - m_selCharNum) * vs1SelOff - 6, vs1SelCharY+ b_y+ GraphicsUtil.ToScaled(13)+ GraphicsUtil.ToScaled(65)- GraphicsUtil.ToScaled(6),GraphicsUtil.ToScaled(80), GraphicsUtil.ToScaled(80));
						}
						
						//系统准备完毕后再显示不可选中的牌
						if(!m_meSelTime && !m_setOrder) {
							GraphicsUtil.fillRect(gl, 0x80000000, vs1SelCharX+a_x+vs1SelOff*i, vs1SelCharY + b_y+GraphicsUtil.ToScaled(13)+GraphicsUtil.ToScaled(65), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadW), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadH));
						}
					}
					displaySelCharList();
				}
				else {
				//====显示点牌结果=======================
					if(m_isSetOrder) { 
						GraphicsUtil.drawImage(0, vs1ListX, vs1ListY);
						
						// In 3v3 the three order slots get background images: 436 at both ends and
						// 438 in the middle.
						if (MainActivity.m_CurrentInModeInfo.is3v3()) {
							GraphicsUtil.drawImage(436,  vs1ListX + GraphicsUtil.ToScaled(23) , vs1ListY + GraphicsUtil.ToScaled(21));
							GraphicsUtil.drawImage(438,  vs1ListX + GraphicsUtil.ToScaled(98)+ GraphicsUtil.ToScaled(23) , vs1ListY + GraphicsUtil.ToScaled(21));
							GraphicsUtil.drawImage(436,  vs1ListX + GraphicsUtil.ToScaled(98)*2  + GraphicsUtil.ToScaled(23) , vs1ListY + GraphicsUtil.ToScaled(21));
						}
						
						for(byte i=0;i<3;i++) {
							if(orderChar[i] != null && orderChar[i].m_isActive)
							{
								drawSmallHead(orderChar[i], vs1ListX +  GraphicsUtil.ToScaled(98)*i + GraphicsUtil.ToScaled(23), vs1ListY + GraphicsUtil.ToScaled(21));
								//头像是否可选中效果
								if(orderChar[i].m_isSel) {
									if (selectFrame[i]++%10==0){
										selectOff[i] = (short) (selectOff[i] < 5 ? (selectOff[i] + 1) : 0);
										selectFrame[i] = 0;
									}
									GraphicsUtil.drawSpcImage(560+selectOff[i], vs1ListX + GraphicsUtil.ToScaled(22)+GraphicsUtil.ToScaled(98)*i - GraphicsUtil.ToScaled(6),vs1ListY + GraphicsUtil.ToScaled(21) - GraphicsUtil.ToScaled(6) , GraphicsUtil.ToScaled(80), GraphicsUtil.ToScaled(80));		
								}
							}
						}
							
						// The button is re-centred every frame, so a change in sWidth takes effect
						// without a re-init.
						b_button[0].initPos((sWidth - b_button[0].getWidth()) / 2, (short)buttonPoy);
						b_button[0].drawIt();
						
						displaySelCharList();
					}
				}
			}
			
			displayTimeBar(timePox, timePoy);
		}
	}
	
	void displaySelCharList()
	{
    	byte i = 0;
    	for (i = 0; i< m_selCharNum; i++) {
    		//背景
    		GraphicsUtil.drawImage(4, vs1SelMeX-6+vs1SelOff*i, vs1SelMeY-GraphicsUtil.ToScaled(6));
    		GraphicsUtil.drawImage(4, vs1SelMeX-6+vs1SelOff*i, 0);
    	}
       	
		//己选的武将列表
		for (i = 0; i< m_selCharNum; i++) {
			// mHead must hold at least 2 × m_selCharNum entries. The first half matches the
			// player's picks and the second half the opponent's. A head that is visible there
			// hides the static copy here.
			if (meSelChar[i] != null && meSelVis[i] && mHead[i].m_isVis == false) {
				drawSmallHead(meSelChar[i], vs1SelMeX + vs1SelOff * i, vs1SelMeY);
				//头像是否可选中效果
				if(meSelChar[i].m_isSel) {
					// This list animates every 6th draw, faster than the every-10th cycle of the
					// selection rows.
					if (selectFrame[i]++%6==0){
						selectOff[i] = (short) (selectOff[i] < 5 ? (selectOff[i] + 1) : 0);
						selectFrame[i] = 0;
					}
					GraphicsUtil.drawSpcImage(560+selectOff[i], vs1SelMeX + vs1SelOff * i - GraphicsUtil.ToScaled(6) ,vs1SelMeY-GraphicsUtil.ToScaled(6) , GraphicsUtil.ToScaled(80), GraphicsUtil.ToScaled(80));		
				}
			}
		}
		for (i = 0; i< m_selCharNum; i++) {			
			//对面选的武将列表
			if (othersSelChar[i] != null && sHeadsFont.existInPack(othersSelChar[i].GetCharacterCard()) && mHead[m_selCharNum + i].m_isVis == false) {
				drawSmallHead(othersSelChar[i], vs1SelMeX+vs1SelOff*i, 7);
			} else if (othersSelChar[i] != null && i < othersSelIndex && mHead[m_selCharNum + i].m_isVis == false) {
				GraphicsUtil.drawImage(5, vs1SelMeX + vs1SelOff * i, 7);
			}
		}
	}
	
	void displayTunTianIcon() {
	}
}
