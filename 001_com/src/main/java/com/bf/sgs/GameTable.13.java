package com.bf.sgs;
import android.util.Log;
import android.view.MotionEvent;
import com.bf.sgs.anim.AnimGameLvlUp;
import com.bf.sgs.anim.TGpin;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.module.GameButton;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.spellui.CardLibPanel;
import com.bf.sgs.spellui.QuickBuySkin_UI;
import com.bf.sgs.spellui.UI_AoCai;
import com.bf.sgs.spellui.UI_BiFa;
import com.bf.sgs.spellui.UI_BuQu;
import com.bf.sgs.spellui.UI_BuYi;
import com.bf.sgs.spellui.UI_ChengXiang;
import com.bf.sgs.spellui.UI_ChunLao;
import com.bf.sgs.spellui.UI_GongXin;
import com.bf.sgs.spellui.UI_GuHuo;
import com.bf.sgs.spellui.UI_GuZheng;
import com.bf.sgs.spellui.UI_GuanXin;
import com.bf.sgs.spellui.UI_HuaShenGl;
import com.bf.sgs.spellui.UI_Intro;
import com.bf.sgs.spellui.UI_JianYan;
import com.bf.sgs.spellui.UI_KuangFeng_DaWu;
import com.bf.sgs.spellui.UI_KuangFu;
import com.bf.sgs.spellui.UI_LuoYing;
import com.bf.sgs.spellui.UI_PickCard;
import com.bf.sgs.spellui.UI_QiXing;
import com.bf.sgs.spellui.UI_QiaoBian;
import com.bf.sgs.spellui.UI_QuanJi;
import com.bf.sgs.spellui.UI_SheLie;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.spellui.UI_XieMu;
import com.bf.sgs.spellui.UI_YeYan;
import com.bf.sgs.spellui.UI_YinBing;
import com.bf.sgs.spellui.UI_ZongXuan;
import com.bf.sgs.spellui.UI_showCards;
import com.bf.sgs.spellui.UI_wgfd;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.GuoZhanSpellCard;
import com.bf.sgs.ui.MoveHead;
import com.bf.sgs.ui.New1v1SelChr;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.view.NewLobby;
import com.bf.sgs.view.PreGameStart;
import com.bf.sgs.view.SwitchView;
import com.bf.sgs.view.TableInside;
import library.opengles.CTexture;

/**
 * Renderer for the game table that also routes every touch event. onTouchEvent works in two
 * stages: overlay and dialog dispatch first, where the first consumer returns early, then raw
 * DOWN/UP/MOVE handling keyed on s_status.
 */
public class GameTable implements GLSurfaceView.Renderer {
	
	CTexture[] ctResults;
	short selCardId;
	
	boolean bShowCardInfo;
	boolean isPressDown;
    public static UI_GuHuo m_guHuo;
    DealTouch DT = new DealTouch(this);

    public IGMenu mIGMenu;
	
	long mLongClkStart;
	public TableInside m_table;
	public static int sWidth, sHeight;
	public static int[] PlayersPosX = new int[] {3, 3, 3, 131, 315, 315, 315};
	public static int[] PlayersPosY = new int[] {0+138, 0+70, 0+2, 0+2 , 0+2, 0+70, 0+138};
    private cButton btnIntro;
	GameButton []b_button;
	GameButton []b_getFirst;
	UI_KuangFu m_KuangFu;
	public static Player m_me;
	byte mNoTouchTimes;
	public static int s_status;
	public UI_XieMu m_XieMu;
	UI_QiaoBian mUiQiaoBian;
	UI_GuZheng mUiGuZheng;
	UI_HuaShenGl mUiHuaShenGL;
	UI_ChengXiang mUiChengXiang;
	UI_AoCai mUiAoCai;
	UI_BiFa mUiBiFa;
	UI_GuanXin mGuanXin;
	UI_KuangFeng_DaWu mUiKuangFeng_DaWu;
	CardLibPanel mUiCardLibPanel;
	
	UI_SheLie mUiSheLie;
	UI_GongXin mUiGongXin;
	UI_ChunLao mChunLao;
	UI_QuanJi mQuanJi;
	UI_Intro mUiIntro;
	UI_YeYan mUiYeYan;
	UI_QiXing mUiQiXing;
	UI_LuoYing mUiLuoYing;
	UI_BuYi mUiBuYi;
	UI_showCards mUiZhouFu;
	UI_BuQu mBuQu;
	public NewLobby newLobbyInstance;
	public PreGameStart m_start;
	public UI_JianYan m_JianYan;
	
    UI_wgfd mUiWgfd;
    public UI_YinBing mYinBing;
    UI_ZongXuan mZongXuan;
    UI_PickCard mUiPickCard;
	GuoZhanSpellCard m_gzSpellCard;
	public QuickBuySkin_UI mUiSelSkin = new QuickBuySkin_UI();
	int buttonGuoIndex;
	
    public UI_SpellHandCard m_spellHandCard;
	
	int vs1SelCharX,vs1SelCharY;
	int vs1CharW,vs1CharH;
	int vs1SelOff = 78;
	int touchx,touchy;
	byte m_selCharNum = 5;
	New1v1SelChr new1v1SelChrUI;
	short m_resPox;
	
	cImgButton mBtnResultGoOn;
	cImgButton mBtnResultBack;
	boolean m_flagMoveSpHead = false;
	boolean m_flagXL = false;
	boolean m_flagMoveCard = false;
	
	AnimGameLvlUp animGameLvlUp;
	
	byte buttonIndex=0,buttonIndex2=0,buttonIndex3=2;
	boolean buttonWxkj = false;
	Button b_countEnter;
	MoveHead[] mSelHead;
	boolean buttonAble = true;
	boolean buttonJc = false;
	GameButton b_guoShowChar[];
	GameButton b_guoShowCard[];
	GameButton b_gzwxkj[];
	GameButton b_jiangChi1,b_jiangChi2;
	GameButton b_gzzlbh[];
	Button b_wxkj;
	GameButton b_gzSpellButton[];
	GameButton b_getCardButtons[];
	GameButton b_jianXiong;
	GameButton b_useButton;
	GameButton[] b_lebuShiShu;
	GameButton[] b_jiLei;
	GameButton[] b_jueDi;
	GameButton b_turnface;
	
	GameButton btnQiaoShuoTSAdd;
	GameButton btnQiaoShuoTSReduce;
	GameButton btnQiaoShuoTSCancel;

	TGpin mTGpin,mPausePin;


	/**
	 * Always returns true, so the view keeps receiving the rest of the gesture (MOVE and UP) even
	 * when nothing here consumed the DOWN.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		
		final int action = event.getAction();
        // Statuses 2, 8 and 13 skip all overlay, menu and dialog dispatch. Their touches reach
        // only m_table, m_start or newLobbyInstance in the action switch below.
        if (s_status == 2 || s_status == 8 || s_status == 13) {
        } else {
        	if(mIGMenu != null) {
        		mIGMenu.onTouch(event);
        		// While the in-game menu bar is open it swallows the touch. isPressDown is cleared
        		// so a long-press timer started on an earlier DOWN does not fire under the menu.
        		if(mIGMenu.isShowBar) {
        			isPressDown=false;
        			return true;
        		}
        	}
        	if(Def.isSingleGame) {
       			if(mPausePin != null && GameTable.m_me != null) {
       				// ret 0 pauses the single-player game and ret 1 resumes it. Any other value
       				// falls through, but while the pin is held the touch is still consumed so a
       				// drag off it does not reach the table.
       				int ret = mPausePin.onTouch(event);
            		if(ret == 0) {
            			isPressDown = false;
            			SingleGame.pauseGame(true);
            			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("暂停时锁屏或后台，崩溃之，不可。", 1);
            			return true;
            		} else if(ret == 1) {
            			isPressDown = false;
            			SingleGame.pauseGame(false);
            			return true;
            		}
           			if(mPausePin.isPressed()) {
           				return true;
           			}
       			}
       		} else {
	        	if(mTGpin != null && GameTable.m_me != null) {
	    			int ret = mTGpin.onTouch(event);
	        		// ret 0 sets m_isState to 2 and ret 1 sets it to 1. Both cases report the
	        		// change with send(21229), so the local state and the sent message stay in
	        		// step.
	        		if(ret == 0) {
	        			isPressDown = false;
	            		GameTable.m_me.m_isState = 2;
	            		send(21229);
	        			return true;
	        		} else if(ret == 1) {
	        			isPressDown = false;
	        			GameTable.m_me.m_isState = 1;
	            		send(21229);
	        			return true;
	        		}
	       			if(mTGpin.isPressed()) {
	       				return true;
	       			}
	    		}
       		}
        	
        	// In status 4, skill panels are tried in a fixed priority order. The first visible one
        	// takes the whole event and returns, so reordering these blocks changes which panel
        	// wins when two are shown.
        	if(s_status == 4) {
                if(mUiSheLie != null
                        && mUiSheLie.isShowing()){
                        mUiSheLie.onTouch(event);
                        return true;
                }
               
                if(mUiGongXin != null
                        && mUiGongXin.isShowing()){
                        mUiGongXin.onTouch(event);
                        return true;
                }
                
    			// YeYan always receives the event, even when hidden. It only consumes it when the
    			// touch lands inside, and then every player is made selectable again before
    			// returning.
    			if(mUiYeYan != null) {
    				mUiYeYan.onTouch(event);
    				if(mUiYeYan.isTouchInside(event)) {
    					SetAllPlayerActive(true);
    					return true;
    				}
    			}
                
    			if(mUiQiXing != null
    					&& mUiQiXing.isShowing()) {
    					mUiQiXing.onTouch(event);
    					return true;
    			}
    			
    			// KuangFeng_DaWu sees every touch but never consumes it, so later handlers still
    			// run.
    			if(mUiKuangFeng_DaWu != null) {
    				mUiKuangFeng_DaWu.onTouch(event);
    			}
    			
    			if(mUiLuoYing != null
    					&& mUiLuoYing.isShowing()) {
    				mUiLuoYing.onTouch(event);
    				return true;
    			}
    			
    			if(mUiBuYi != null
    					&& mUiBuYi.isShowing()) {
    				mUiBuYi.onTouch(event);
    				return true;
    			}
    	    	
    			if(mUiQiaoBian != null
    					&& mUiQiaoBian.isShowing()) {
    					mUiQiaoBian.onTouch(event);
    					return true;
    			}
    			if(mUiGuZheng != null
    					&& mUiGuZheng.isShowing()) {
    					mUiGuZheng.onTouch(event);
    					return true;
    			}
    			if(mUiHuaShenGL != null
    					&& mUiHuaShenGL.isShowing()) {
    					mUiHuaShenGL.onTouch(event);
    					return true;
    			}
     			if(mUiBiFa != null
    					&& mUiBiFa.isShowing()) {
    					mUiBiFa.onTouch(event);
    					return true;
    			}

     			if(mUiAoCai != null
    					&& mUiAoCai.isShowing()) {
    					mUiAoCai.onTouch(event);
    					return true;
    			}
     			if(mUiChengXiang != null
    					&& mUiChengXiang.isShowing()) {
    					mUiChengXiang.onTouch(event);
    					return true;
    			}
    			// For these OnTouch-style panels, the boolean result decides consumption. Because
    			// || short-circuits, a later panel is not even called once an earlier one returns
    			// true.
    			if((mZongXuan != null
		    			&& mZongXuan.OnTouch(event))
    					|| (mYinBing != null
		    			&& mYinBing.OnTouch(event))) {
    				return true;
    			}
     			
     			if(mUiZhouFu != null
     					&& mUiZhouFu.isShowing()) {
     					mUiZhouFu.onTouch(event);
     					return true;
     			}
    			if((m_KuangFu != null
		    			&& m_KuangFu.OnTouch(event))
    					|| (mGuanXin != null
		    			&& mGuanXin.OnTouch(event))
    					|| (m_JianYan != null
		    			&& m_JianYan.OnTouch(event))
    					|| (m_XieMu != null
		    			&& m_XieMu.OnTouch(event))
    					|| (mBuQu != null
		    			&& mBuQu.OnTouch(event))) {
    				return true;
    			}
    			
				// mNoTouchTimes is reset here as it is on ACTION_DOWN, so interacting with the
				// pick-card panel counts as activity.
				if(mUiPickCard != null && mUiPickCard.isTouchInSide(event)) {
					mUiPickCard.onTouch(event);
					mNoTouchTimes = 0;
					return true;
				}
				
    			if(mUiCardLibPanel != null
    				&& mUiCardLibPanel.isShowing()){
    				mUiCardLibPanel.onTouch(event);
    				return true;
    			}
				
    			// The guozhan spell card gets the event without consuming it. The calls that
    			// follow also run unconditionally on every touch.
    			if(m_gzSpellCard != null) {
    				m_gzSpellCard.OnTouch(event);
    			}
    			
    			onTouchHuaShenBtn(event);
    			onTouchSpellBtnsFromOut(event);
    			checkPlayersTouched(event);
    			// Seats 0 to 7 are scanned and dead or missing players are skipped. The first
    			// player whose card library accepts the touch ends dispatch.
    			for(int i=0;i<8;i++)
    			{
    				Player p = GetPlayer(i);
    				if(p != null && !p.IsDead()){
    					if( p.onTouchCardLib(event, this) )
						{
    						isPressDown = false;
							return true;
						}
    				}
    			}
    			
    			onTouchGuessFigIntro(event);
    			
    			// Figure taps on other players are ignored while the wgfd panel is showing.
    			if(mUiWgfd == null
                        || !mUiWgfd.isShowing()) {
	                for(int i=0;i<8;i++)
	    			{
	    				Player p = GetPlayer(i);
	    				if(p != null && !p.IsDead() && p!=m_me){
	    					int pos = switchSeat(i);
	    					// switchSeat maps a player index to a screen slot. Slots outside the
	    					// 7-entry PlayersPosX/PlayersPosY tables are skipped instead of
	    					// indexed, and so is everything if the two tables ever differ in
	    					// length.
	    					if(pos < 0 || pos >= GameTable.PlayersPosX.length || PlayersPosX.length!=PlayersPosY.length)
	    						continue;
	    					if( p.onTouchFigure(event, this, PlayersPosX[pos], PlayersPosY[pos]) )
	    					{
	    						isPressDown = false;
	    						return true;
	    					}
	    				}
	    			}
    			}
    			
    			// Mode 30's 1v1 selection UI receives touches here, and again in the status 7
    			// branch below, without consuming them.
    			if(MainActivity.m_CurrentInModeInfo != null
    					&& MainActivity.m_CurrentInModeInfo.getModel() == 30
    					&& new1v1SelChrUI!=null)
    				new1v1SelChrUI.onTouch(event);
    			
    			if(mUiIntro != null
    					&& mUiIntro.isShowing()) {
    					mUiIntro.onTouch(event);
    					return true;
    			}
    			// m_CurrentInModeInfo is dereferenced before the null check on the next condition.
    			// The intro index is taskid minus 111, so taskid 113 gives index 2, and any taskid
    			// below 111 gives a negative index that disables the intro button.
    			int index = MainActivity.m_CurrentInModeInfo.taskid - 111;
    			
    			if(index >=0 &&MainActivity.m_CurrentInModeInfo != null
    					&& MainActivity.m_CurrentInModeInfo.getModel() == 29
    					&& btnIntro.onTouch(event)) {
    				// The intro panel is created lazily on the first tap and then reused. Only its
    				// index is updated on later taps.
    				if(mUiIntro == null) {
    					mUiIntro = new UI_Intro();
    				}
    				mUiIntro.setIndex(index);
    				mUiIntro.show();
    				return true;
    			}
        	}
			
			// Country selection and the skin picker run for every status outside 2, 8 and 13,
			// including status 4 when no overlay consumed the touch.
			touchSelectCountry(event);
			
			if(mUiSelSkin != null  && mUiSelSkin.isShowing()){
				mUiSelSkin.onTouch(event);
				return true; 
			}		
			switch(s_status) {
		        case 5:       //游戏结束
		        	if(!Def.isSingleGame)
		        		if(animGameLvlUp != null && animGameLvlUp.state==1){
							return true;
						}
		        	
		        	if(b_countEnter!=null){
    					if(b_countEnter.OnTouch(event)){
    						// Returning to the table needs remaining strength above 0. Otherwise
    						// handler message 1 is used to leave.
    						if(m_table != null && MainActivity.MySelfData.residualStrength>0){
    							MainActivity.mSwitchView.showTableInsideScreen(m_table.isbIsMaster(), false, SwitchView.LeaveGame);//更新桌子信息
    						}else{
    						    mHandler.sendEmptyMessage(1);//点击返回
    						}
    					}
	    			}
		            if(mBtnResultGoOn != null
		            	 && mBtnResultGoOn.onTouch(event)) {
		            	// Result textures are released before leaving, and m_resPox is reset to
		            	// the screen width so the next result panel starts fully off to the right.
		            	releaseRes();
		            	m_resPox = (short) MainActivity.nGameWidth;
		            	if(ctResults != null) {
		            		for(CTexture t: ctResults) {
		            			if(t != null)
		            				t.removeTexture();
		            		}
		            		ctResults = null;
		            	}
		            	// After "continue", the exit path is picked by the first matching case:
		            	// single game goes to login, nModelClass 5 goes to the match rank with the
		            	// next-game dialog, model 29 goes back to the newcomer scene, a known
		            	// table goes back inside the table, and otherwise handler message 1.
		            	if(Def.isSingleGame) {
		            		MainActivity.mSwitchView.mDealLogicFrame.currentView = -2;
    		                MainActivity.mSwitchView.showLoginScreen(2);
    		                return true;
		            	}
		            	
		            	if(MainActivity.m_CurrentInModeInfo.nModelClass == 5) {
		            		MainActivity.mSwitchView.showMatchRank(MainActivity.m_CurrentInModeInfo.matchId,true);
		            		if(MainActivity.mSwitchView.mMatchRankView!=null){
		            			MainActivity.mSwitchView.mMatchRankView.mNextGameDlg.showDlg();//显示下一场界面
		            		}
		            		return true;
		            	}
		            	if(MainActivity.m_CurrentInModeInfo != null
		            			&& MainActivity.m_CurrentInModeInfo.getModel() == 29) {
                            MainActivity.mSwitchView.mDealLogicFrame.backToNewcomerScene(true);
                            return true;
		            	}
		            	if(m_table != null) {
		            		MainActivity.mSwitchView.showTableInsideScreen(m_table.isbIsMaster(), false, SwitchView.LeaveGame);
		            		return true;
		            	}
		            	mHandler.sendEmptyMessage(1);
		            	
		            	return true;
		            }
		            if(mBtnResultBack != null
		                && mBtnResultBack.onTouch(event)) {
		            	
		            	if(MainActivity.m_CurrentInModeInfo.nModelClass == 5){
		            		MainActivity.mSwitchView.showLobbyScreen();
		            	}
		            }
		            break;
		        
	            case 7: //1v1选将
	            	OnClickDowenTestSel((int)event.getX(),(int)event.getY());
	            	
	    			if(MainActivity.m_CurrentInModeInfo != null
	    					&& MainActivity.m_CurrentInModeInfo.getModel() == 30
	    					&& new1v1SelChrUI!=null)
	    				new1v1SelChrUI.onTouch(event);
                    break;
                default:
                    break;
		    }
        }
        
        // DOWN stamps the long-click start time and the touch origin, and clears the card-info
        // flag, so any long press is measured from here.
        if (action == MotionEvent.ACTION_DOWN) {
        	mLongClkStart = System.currentTimeMillis();
            isPressDown = true;
        	mNoTouchTimes = 0;
        	touchx = (int) event.getX();
        	touchy = (int) event.getY();
        	Log.d("longclick", "Got touch point");
        	bShowCardInfo = false;

        	int x = (int) event.getX();
        	int y = (int) event.getY();
        	int offY = sHeight-22;
        	switch(s_status){
		        case 2:
		        	m_table.doActionDown(x,y);
		        	break;
		            
		        case 3:
		        	GraphicsUtil.pt("touch GAME_STATUS_SELECT");
		        	// While a special head is being dragged (t at least 1), a tap that does not
		        	// hit a special character cancels the drag and consumes the event.
		        	if(m_flagMoveSpHead && mSelHead!=null && mSelHead[0]!=null && mSelHead[0].t>=1){
		               if(!DT.OnClickSpCharacter(x,y) ){
		            	   setCancelSelSpHead();
		            	   m_flagMoveSpHead = false;
		               }
		              return true;
		            }else{
		            	if(MainActivity.m_CurrentInModeInfo.is3v3())
		            		DT.OnClickDown3v3SelChar(x, y);//选将
		            	else
		        			DT.OnClickDownSelChar(x, y);//选将
	        			if(b_button[0]!=null)
    						b_button[0].doActionDown(x, y);
	        			// buttonGuoIndex 6 and 7 choose which get-first buttons are live. Index 6
	        			// uses buttons 0, 1 and 2, and index 7 uses buttons 0 and 3. The UP branch
	        			// must mirror this so a press gets its release.
	        			if(buttonGuoIndex==6){
	        				b_getFirst[0].doActionDown(x, y);
	        				b_getFirst[1].doActionDown(x, y);
	        				b_getFirst[2].doActionDown(x, y);
	        			}else if(buttonGuoIndex==7){
	        				b_getFirst[0].doActionDown(x, y);
	        				b_getFirst[3].doActionDown(x, y);
	        			}
		            }
		        	break;
		            
		        case 4:            //游戏进行
		        	GraphicsUtil.pt("touch GAME_STATUS_GAME");
		        	OnClickDowenTestSel((int)event.getX(),(int)event.getY());
		        	// Action buttons are not pressable while the KuangFeng_DaWu or YeYan panel is
		        	// showing.
		        	if((mUiKuangFeng_DaWu == null ||
		        		!mUiKuangFeng_DaWu.isShowing()) &&
		        		(mUiYeYan == null 
		        		|| !mUiYeYan.isShowing())) {	
	        			DT.OnClickDownButton(x, y);	
		        		if(buttonGuoIndex==0) {
		        			for (int i = 0; i < b_button.length; i++) {
		        				// Button 0 is skipped when buttonIndex is 2, and button 1 is
		        				// skipped when buttonIndex2 is 2. All buttons are skipped when
		        				// buttonAble is false. The MOVE branch repeats this filter, and it
		        				// must stay identical.
		        				if (b_button[i] != null &&
		        						(i!=1||buttonIndex2!=2) &&
		        						(i!=0||buttonIndex!=2) &&
		    							buttonAble)
		        					b_button[i].doActionDown(x, y);
		        			}
		        			if(buttonJc){
		        				b_jiangChi1.doActionDown(x, y);
		        				b_jiangChi2.doActionDown(x, y);
		        			}
		        		}else {
		        			// Each nonzero buttonGuoIndex is a mode with its own button set. The
		        			// arrays each branch indexes must already hold at least that many
		        			// non-null entries, because no null checks are done here.
		        			DT.OnClickDownGuoZhanButton(x,y);
		        			if(buttonGuoIndex==1) {
		        				for (byte i = 0; i < 4; i++) {
		        					b_guoShowChar[i].doActionDown(x, y);
		        				}
		        			}else if(buttonGuoIndex==3) {
		        				b_gzwxkj[0].doActionDown(x, y);
		        				b_gzwxkj[1].doActionDown(x, y);
		        				b_button[1].doActionDown(x, y);
		        			}else if(buttonGuoIndex==2) {
		        				b_guoShowCard[0].doActionDown(x, y);
		        				b_guoShowCard[1].doActionDown(x, y);
		        				b_guoShowCard[2].doActionDown(x, y);
		        			}else if(buttonGuoIndex==4){
		        				b_gzzlbh[0].doActionDown(x, y);
		        				b_gzzlbh[1].doActionDown(x, y);
		        				b_gzzlbh[2].doActionDown(x, y);
		        			}else if(buttonGuoIndex==5){
		        				b_gzSpellButton[0].doActionDown(x, y);
		        				b_gzSpellButton[1].doActionDown(x, y);
		        			}else if(buttonGuoIndex==447){
		        				btnQiaoShuoTSAdd.doActionDown(x, y);
		        				btnQiaoShuoTSReduce.doActionDown(x,y);
		        				btnQiaoShuoTSCancel.doActionDown(x,y);
		        			}else if(buttonGuoIndex==463){
		        				b_gzzlbh[0].doActionDown(x, y);
		        				b_gzzlbh[1].doActionDown(x, y);
		        				b_turnface.doActionDown(x, y);
		        			}else if(buttonGuoIndex == 225) {
	        					b_useButton.doActionDown(x, y);
	        					b_button[1].doActionDown(x, y);
	        				}else if(buttonGuoIndex == 472) {
	        					b_getCardButtons[0].doActionDown(x, y);
        						b_getCardButtons[1].doActionDown(x, y);
        						b_getCardButtons[2].doActionDown(x, y);
	        				} else if(buttonGuoIndex == 717) {
	        					b_getCardButtons[0].doActionDown(x, y);
        						b_jianXiong.doActionDown(x, y);
	        				} else if(buttonGuoIndex == 714) {
	        					b_lebuShiShu[0].doActionDown(x, y);
        						b_lebuShiShu[1].doActionDown(x, y);
	        				} else if(buttonGuoIndex == 206) {
	        					b_jiLei[0].doActionDown(x, y);
        						b_jiLei[1].doActionDown(x, y);
        						b_jiLei[2].doActionDown(x, y);
	        				} else if(buttonGuoIndex == 229) {
	        					b_jueDi[0].doActionDown(x, y);
        						b_jueDi[1].doActionDown(x, y);
        						b_button[1].doActionDown(x, y);
	        				}
		        		}
		        	}
	        		if(DT.OnclickDown3v3SelAction(x,y))
	        			return true;
	        		OnClickDownSpellButton(x,y);
	        		// While a ChunLao, QuanJi or spell-hand-card panel is open, hand-card taps go
	        		// to spell play instead of normal play.
	        		if((mChunLao != null
		        			&& mChunLao.isShow())
	        				|| (mQuanJi != null
		        			&& mQuanJi.isShow())
	        				|| (m_spellHandCard != null
		        			&& m_spellHandCard.isShow())){
	        			DT.OnClickSpellPlayCard(x,y);
	        		}else
	        			DT.OnClickHandPlayCard(x, y);
					
	    			OnClickDownSpellDialog(x,y);
	    			OnClickDownWeapon(x,y);
	    			
	    			if(MainActivity.m_CurrentInModeInfo.is3v3()) {
	    				DT.OnClickDown3v3SelCharOperation(x, y);
	    			}

	    			checkShowDis();
	    			if( m_flagXL )
	    				DT.OnClickDownXiuLuo( x,y );
	    			// Toggling wxkj clears the current play, and only when buttonIndex3 is 0.
	    			// buttonIndex3 starts at 2, so the toggle is off until something sets it.
	    			if(b_wxkj!=null)
	    				if(b_wxkj.isTouch(x, y))
	    					if(buttonIndex3==0){
	    						buttonWxkj=!buttonWxkj;
				    			CancelPlay();
				    			}
	    			
		            break;
		            
		        case 6:
		        	int i;
	        		if(DT.OnclickDown3v3SelAction(x,y))
	        			return true;
	        		// The 1v1 grid has two rows of m_selCharNum cells, spaced vs1SelOff apart. The
	        		// second row is offset by 109 px (19+90) and its ids continue after the first
	        		// row: with 5 per row, the bottom-left cell is id 5. The last hit wins.
	        		for(i=0;i<m_selCharNum;i++){
		        		if(InsideRectangle(x, y, vs1SelCharX+23+i*vs1SelOff, vs1SelCharY+20, vs1CharW, vs1CharH )){
		        			selCardId=(short) i;
				     	}
		        	}
	        		for(i=0;i<m_selCharNum;i++){
		        		if(InsideRectangle(x, y, vs1SelCharX+23+i*vs1SelOff, vs1SelCharY+20+19+90, vs1CharW, vs1CharH )){
		        			selCardId=(short) (i+m_selCharNum);
				     	}
		        	}
	    			if(b_button[0] != null){
	    				b_button[0].doActionDown(x,y);
	    			}
	        		break;
		        case 7: //1v1选将
		        	OnClickDowenTestSel(x,y);
		        	break;	
                case 8:
                    m_start.doActionDown(x, y);
                    break;
                case 13:
                    newLobbyInstance.doActionDown(x, y);
                    break;
                default:
                    break;
        	}
         
        } else if(action == MotionEvent.ACTION_UP) {
        	isPressDown = false;
        	// UP also resets mLongClkStart, so a held-then-released touch does not count as a
        	// pending long click.
        	mLongClkStart = System.currentTimeMillis();
        	int x = (int) event.getX();
        	int y = (int) event.getY();
        	int offY = sHeight-22;
        	switch(s_status){
		        case 2:
		        	m_table.doActionUp(x, y);
		        	break;
		            
		        case 3:
		        	GraphicsUtil.pt("touch GAME_STATUS_SELECT");
		        	if(MainActivity.m_CurrentInModeInfo.is3v3()){
		        		DT.OnClickUp3v3SelChar(x,y);//选将
		        		DT.OnClickFigureSel(x,y);
		        	}
	        		if(b_button[0] != null){
	    				b_button[0].doActionUp(x,y);
	    			}
	    			if(buttonGuoIndex==6){
	    				b_getFirst[0].doActionUp(x, y);
	    				b_getFirst[1].doActionUp(x, y);
	    				b_getFirst[2].doActionUp(x, y);
	    			}else if(buttonGuoIndex==7){
	    				b_getFirst[0].doActionUp(x, y);
	    				b_getFirst[3].doActionUp(x, y);
	    			}
		            break;
		            
		        case 4:            //游戏进行
		        	// A guHuo tap only re-evaluates the confirm button and ends dispatch.
		        	if (m_guHuo != null && m_guHuo.isTouch(x,y)){
		 				IsConfirmPlayActive();
		 				return true;
		 			}
		        	if(DT.OnclickDown3v3SelAction(x,y))
		        		return true;
		        	OnClickUpFanJian(x,y);
		        	if(DT.OnClickUpButton(x,y))
		        		return true;
		        	
	    			DT.OnClickUpWeapon(x,y);
	    			OnClickUpSpellButton(x,y);
	    			
			    	//点击玩家放大详情
			    	if(!m_flagMoveCard) {
			    		DT.OnClickSeatPlayer(x, y);
			    	}
			    	OnClickUpSpellDialog(x,y);
			    	OnClickUpWgfd(x,y);
    			if(buttonGuoIndex==0) {
    				for (int i = 0; i < b_button.length; i++) {
    					if (b_button[i] != null)
    						b_button[i].doActionUp(x, y);
    				}
    			}else {
    				// For modes 2 and 1, every button in the set is released. Modes 3 and 5 also
    				// release b_button[1], which is not pressed on DOWN in mode 5.
    				if(buttonGuoIndex==2){
    					for (byte i = 0; i < 3; i++) {
    						b_guoShowCard[i].doActionUp(x, y);
    					}
    				}else if(buttonGuoIndex==1) {
    					for (byte i = 0; i < 4; i++) {
    						b_guoShowChar[i].doActionUp(x, y);
    					}
    				}else if(buttonGuoIndex==3) {
    					b_gzwxkj[0].doActionUp(x, y);
    					b_gzwxkj[1].doActionUp(x, y);
    					b_button[1].doActionUp(x, y);
    				}else if(buttonGuoIndex==4){
    					b_gzzlbh[0].doActionUp(x, y);
    					b_gzzlbh[1].doActionUp(x, y);
    					b_gzzlbh[2].doActionUp(x, y);
    				}else if(buttonGuoIndex==5){
    					b_gzSpellButton[0].doActionUp(x, y);
    					b_gzSpellButton[1].doActionUp(x, y);
    					b_button[1].doActionUp(x, y);
    				}else if(buttonGuoIndex==447){
    					btnQiaoShuoTSAdd.doActionUp(x, y);
    					btnQiaoShuoTSReduce.doActionUp(x,y);
    					btnQiaoShuoTSCancel.doActionUp(x,y);
    				}else if(buttonGuoIndex==463){
    					b_gzzlbh[0].doActionUp(x, y);
    					b_gzzlbh[1].doActionUp(x, y);
    					b_turnface.doActionUp(x, y);
    				}else if(buttonGuoIndex == 225) {
    					b_useButton.doActionUp(x, y);
    					b_button[1].doActionUp(x, y);
    				}else if(buttonGuoIndex == 472) {
    					b_getCardButtons[0].doActionUp(x, y);
						b_getCardButtons[1].doActionUp(x, y);
						b_getCardButtons[2].doActionUp(x, y);
    				} else if(buttonGuoIndex == 717) {
    					b_getCardButtons[0].doActionUp(x, y);
						b_jianXiong.doActionUp(x, y);
    				} else if(buttonGuoIndex == 714) {
    					b_lebuShiShu[0].doActionUp(x, y);
						b_lebuShiShu[1].doActionUp(x, y);
    				} else if(buttonGuoIndex == 206) {
    					b_jiLei[0].doActionUp(x, y);
						b_jiLei[1].doActionUp(x, y);
						b_jiLei[2].doActionUp(x, y);
    				} else if(buttonGuoIndex == 229) {
    					b_jueDi[0].doActionUp(x, y);
						b_jueDi[1].doActionUp(x, y);
						b_button[1].doActionUp(x, y);
    				}
    			}
    			if(buttonJc){
    				b_jiangChi1.doActionUp(x, y);
    				b_jiangChi2.doActionUp(x, y);
    			}
    			// The confirm button's state is recomputed after every release in play, since any
    			// button above may have changed the selection.
    			IsConfirmPlayActive();
    			
    			if(MainActivity.m_CurrentInModeInfo.is3v3()) {
    				DT.OnClickUp3v3SelCharOperation(x, y);
    				DT.OnClickFigureSel(x, y);
    			}
	    			
		            break;
		            
		        case 6:
		        	OnClickUp1vs1SelectView(x,y);
		        	if(b_button[0] != null){
	    				b_button[0].doActionUp(x,y);
	    			}
		        	break;
        		case 8:
        			m_start.doActionUp(x, y);
        			break;
        		case 11:
        			InsideRectangle(x, y, sWidth - 40, offY, 50f, 50f);
        			break;
        		case 13:
        			newLobbyInstance.doActionUp(x, y);
        			break;
        		default:
        			break;
        	}
        } else if(action == MotionEvent.ACTION_MOVE) {
        	// Coordinates are narrowed to short for the move handlers. Values beyond 32767 would
        	// wrap.
        	short x = (short) event.getX();
        	short y = (short) event.getY();

			if(s_status == 8) {
        		m_start.doActionMove(x, y);
        	}
			if(s_status == 13) {
        		newLobbyInstance.doActionMove(x, y);
        	}
			if(s_status == 2) {
				m_table.doActionMove(x, y);
			}
        	if(s_status == 4){
        		OnClickMenu(x,y);
        		OnClickDownSpellDialog(x, y);
        		// Only modes 0, 3, 4 and 447 track dragging. Any other button set gets no move
        		// events.
        		if(buttonGuoIndex == 0) {
        			for (int i = 0; i < b_button.length; i++) {
        				if (b_button[i] != null &&
        						(i!=1||buttonIndex2!=2) &&
        						(i!=0||buttonIndex!=2) &&
    							buttonAble)
        					b_button[i].doActionMove(x, y);
        			}
        		}else if(buttonGuoIndex == 3) {
        			b_button[1].doActionMove(x, y);
        			b_gzwxkj[0].doActionMove(x, y);
        			b_gzwxkj[1].doActionMove(x, y);
        		}else if(buttonGuoIndex == 4) {
        			b_button[1].doActionMove(x, y);
        			b_gzzlbh[0].doActionMove(x, y);
        			b_gzzlbh[1].doActionMove(x, y);
        		}else if(buttonGuoIndex == 447){
  					btnQiaoShuoTSAdd.doActionMove(x, y);
  					btnQiaoShuoTSReduce.doActionMove(x,y);
  					btnQiaoShuoTSCancel.doActionMove(x,y);
        		} 
        		if(MainActivity.m_CurrentInModeInfo.is3v3()) {
    				DT.OnClickMove3v3SelCharOperation(x, y);
    			}
        	}
        	if(s_status==3&&MainActivity.m_CurrentInModeInfo.is3v3()){
        		DT.OnClickMove3v3SelChar(x, y);
        	}
        } 
		
		// wgfd runs after the action switch for every status, so it receives the full DOWN/MOVE/UP
		// stream even when status handlers already acted. It also clears isPressDown.
		if(mUiWgfd != null &&  mUiWgfd.isTouchInSide(event)) {
			isPressDown = false;
			mUiWgfd.onTouch(event);
		}
		
		return true;
	}

}
