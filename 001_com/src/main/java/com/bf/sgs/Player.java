/*
 * Holds the client-side state of one seat at the card table and draws that seat's animations. The
 * state covers hand, equipment and pending judge cards, hit points, up to two character cards,
 * toggled State objects, per-spell use counters, card libraries and the guessing panel. Query and
 * update methods scan the Vectors and lists in order and return the first match. The draw* and
 * show* methods run once per frame and advance their own counters, or read AnimParticle values
 * that tweens started on DealLogicFrame.tweenManager keep updating. The set*, load* and add*
 * methods only arm that animation state. Hand cards are kept one by one only for the seat equal to
 * GameTable.GetMySeatId(); other seats keep just a count.
 */
package com.bf.sgs;

import android.graphics.Point;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.bf.sgs.anim.Anim;
import com.bf.sgs.anim.AnimAccessor;
import com.bf.sgs.anim.AnimMove;
import com.bf.sgs.anim.AnimParticle;
import com.bf.sgs.anim.FrameNode;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.ui.ChatBubbleDlg;
import com.bf.sgs.ui.InstructButton;
import com.bf.sgs.ui.InstructTeam;
import com.bf.sgs.xml.SpellDatParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.ImageInfo;
import library.opengles.JavaFont;
import library.opengles.NativeInit;


/**
 * The constructor is package-private, so instances are made inside com.bf.sgs. Several collections
 * start null and are created on first use, so getters such as getQiXingCards, getFakeWarrList and
 * getCardLibs may return null.
 */
public class Player{
	public static final byte GUO_ZHAN_CHR_FIRST = 0;
	public static final byte GUO_ZHAN_CHR_SENCOND = 1;
	
	public static final byte CHANGE_SKIN_FRM_CNT_SKIN_GRADE = 30;
	public static final byte CHANGE_SKIN_FRM_CNT_FLAME = 50;
	public boolean[] bChangedSkinAnim = new boolean[2];
	public byte[] changeSkinAnimFrm = new byte[2];
	
	
	
	/**
	 * Filled only for the local seat. RemoveHandCard and GetHandCardCount use this list only when
	 * m_seatId is the local seat; for every other seat m_handCardCount holds the count instead.
	 */
	public Vector<PlayCard> m_handCardList;
	/**
	 * Entries are told apart by GetType(): type 3 is read by GetWeaponAttRange, HasWeapon and
	 * GetWeaponCard, type 5 by GetAttHorseRange and type 6 by GetDefHorseRange. loadEquip and
	 * unloadEquip animate types 3 to 6 only.
	 */
	Vector<PlayCard> m_equipCardList;
	/**
	 * AddHangOn refuses a card whose card id or spell id is already in the list, so each card id
	 * and each spell id appears at most once here.
	 */
	Vector<JudgeCard> m_needJudgeCardList;
	/**
	 * At most one State per type is created by OpenPlayerState. Afterwards it is only switched
	 * between effective and not effective and is never removed, so lookups must filter on
	 * IsEffect().
	 */
	public Vector<State> 	m_state;
	/**
	 * Null until the first character is added. Index 0 is the first character slot and index 1 the
	 * second. addCharacterCard skips cards whose positive id is already present.
	 */
	private ArrayList<CharacterCard> mCharacters;
	/**
	 * Rows of [spellId, count]. SetCharacterSkillUseCount grows the table one row at a time;
	 * ClearUseCount zeroes the counts but keeps the rows.
	 */
	private short [][] m_useCharacterSkillCount;

	/**
	 * Reset to 0 by ClearUseCount together with the per-skill counters.
	 */
	public byte m_JiuUseCount =0;
	byte m_isState=1;
	byte m_statecol=50;
	boolean m_bIsSpellTimeBarShown;
	
	/**
	 * SetMaxHp pulls m_curHp down to a new lower maximum, and IncHp clamps to it. DecHp does not
	 * clamp at zero, so 1 hp minus 3 leaves m_curHp at -2.
	 */
	int m_maxHp;
	int m_curHp;
	/**
	 * Compared with GameTable.GetMySeatId() to decide whether this is the local seat. It is also
	 * used with GameTable.getEquipPos to place equipment animations.
	 */
	int m_seatId;
	public int m_ViewId;
	public boolean bYGBHFirstSet = false;
	public boolean isZhiChi = false;
	public boolean isFuHun = false;
	public boolean isGongQi = false;
	public int isYiJi = 0;
	public int mFakeWarriorId = 0;
	/**
	 * Created on the first addFakeWarrior call; a warrior id is added only once.
	 */
	private ArrayList<Integer> mFakeWarrList;
	public int mClientId;
	/**
	 * onTouchFigure sets it to 0, 2, 3 or 4 from the four panel cells, and a value of 1 makes
	 * onTouchFigure ignore touches. In model 28 a value of 4 makes GetCharacterCountry report 6.
	 */
	public int m_figure;
	boolean askTao=false;
	boolean m_isSel=false;

	/**
	 * Frame counter of the Ts slide, from 0 to K_TS_FRM_CNT. It starts at the full count, so
	 * drawTSNew draws no slide until setTsLockOnOff sets it back to 0.
	 */
	byte mTsFrmCnt = K_TS_FRM_CNT;
	static final byte K_TS_FRM_CNT = 16;
	/**
	 * Position step of the blink image that drawTSNew sweeps across the full Ts bar. It cycles
	 * through 0 to 17.
	 */
	byte mTsBlinkFrmCnt;
	boolean bTsSetOn;
	public boolean isDuanChang;
	public byte nightmare;
	public byte dataId=0;
	public byte mYeYan=0;
	public byte mRage=0;
	public boolean isBiFa;
	public int mBiFaCardId;
	public boolean mbDaWu;
	boolean mIsTsBlink;
	public boolean mbKuangfeng;
	public boolean bBlocked;
	public boolean bFaceUped;
	
	public boolean m_isTurnOver;
	public boolean m_isChange=false;
	public int m_disPlaySeat;
	public boolean m_isCanUse = true;
	public boolean m_isOwn = true;
	boolean m_isEquip=false;
	boolean m_isDead;
	boolean m_flagState=false;
	int timeSpd4 = 0;
	float timeframeOther=0.0f;
	/**
	 * Vertical offset of the light sweep in drawLightAnim. It grows by 8 scaled pixels per frame
	 * and is set to -200 when a sweep ends, so later sweeps start higher than the first one, which
	 * starts at 0.
	 */
	public int quickFrame;

	byte m_gameState;
	public boolean mUsedWakeSkill;
	public boolean bYGBHShow;
	public int mFakeSpellId;
	public FightPoints_Result mXZ_FP_result;
	public FightPoints_Result mQS_FP_result;
	public byte mXZ_FP_object;
	public byte mQS_FP_object;
	public byte murSeatId;
	public byte YGBHMaxTime;
	public int YGBHRestTime;
	public boolean m_isActive=true;
	public boolean m_isLieGong=false;
	public byte mDuanChangIdx;
	public boolean m_isDelSpell=false;
	public int data;
	
	
	public byte beingTouchedFrm;
	boolean m_timeFlag;
	/**
	 * Seconds passed to setTime; timeStartCountingDown holds System.currentTimeMillis() at that
	 * call, and m_timeFlag tells whether a countdown is set.
	 */
	int time;
	long timeStartCountingDown;
	boolean m_bEffect;
	public int[] mSpellIdsDelayToDel;
	public boolean m_flagLightAinm=false;
	/**
	 * Alpha and scale of the star pop that follows the light sweep. The end of each sweep resets
	 * them to 255 and 4.6.
	 */
	int m_lightAph=255;
	float m_lightScale=4.6f;
	/**
	 * One ChrCfg per character slot. getPlayStars and drawLightAnim read the stars of index 0 and
	 * 1 by position and assume an entry exists for each character that has one.
	 */
	public ArrayList<ChrCfg> m_cfg;
	/**
	 * m_flagLithtStars runs the star phase of drawLightAnim. m_flagLithtSound lets the sweep sound
	 * play once and is cleared after playing.
	 */
	boolean m_flagLithtStars=false;
	boolean m_flagLithtSound=false;
	
	InstructButton m_instructElemt;
	InstructTeam   m_instructTeam;
	int m_murderCnt = 0 ;
	/**
	 * Hand size of a seat other than the local one. SetHandCards adds a delta to it rather than
	 * setting it.
	 */
	int m_handCardCount =0;
	byte m_restCnt=0;

	MediaPlayer mSoundPlayer;
	ArrayList<Integer> mSoundList;
	public static final byte ZC_SHOW_FAKE_FRM_CNT = 60;
	/**
	 * Image id of each equipment slot's slide-in or slide-out animation. A value of 0 means
	 * nothing to draw; the tween completion callback sets it back to 0.
	 */
	int imgAnimLoadWeap;
	int imgAnimLoadAmor;
	int imgAnimLoadAtt;
	int imgAnimLoadDef;
	int imgAnimUnLoadWeap;
	int imgAnimUnLoadAmor;
	int imgAnimUnLoadAtt;
	int imgAnimUnLoadDef;
	/**
	 * One flag per slot, shared by the load and the unload animation of that slot. Whichever tween
	 * completes first clears it, and that stops drawing of both.
	 */
	boolean isInChangeAnimWeap;
	boolean isInChangeAnimAmor;
	boolean isInChangeAnimAtt;
	boolean isInChangeAnimDef;
	/**
	 * Particles the equipment tweens move. Each is created once and reused by later animations of
	 * the same slot and direction.
	 */
	AnimParticle ptlLoadWeap;
	AnimParticle ptlLoadAmor;
	AnimParticle ptlLoadAtt;
	AnimParticle ptlLoadDef;
	AnimParticle ptlUnLoadWeap;
	AnimParticle ptlUnLoadAmor;
	AnimParticle ptlUnLoadAtt;
	AnimParticle ptlUnLoadDef;
	
	/**
	 * Set by showDeadFig and cleared when its scale tween completes.
	 */
	boolean isInAnimDeadShowFig;
	AnimParticle ptlDeadShowFig;
	
	/**
	 * Particles of the tween-driven skill banner, used when the seat has fewer than two stars.
	 */
	AnimParticle ptlSkillFrmZoom;
	AnimParticle ptlSkillFrmFade;
	AnimParticle ptlSkillText;
	/**
	 * isPlayingSkillAnim gates skillAnimateNew. starsScale and starsAph drive the star-style
	 * banner, which skillAnimateNew steps one frame at a time itself.
	 */
	private boolean isPlayingSkillAnim;
	private int skillAnimId;
	private float starsScale = 0.0f;
	private int starsAph = 0;
	/**
	 * Frame-node animations of the older banner path, started by setSkillAnimData and drawn by
	 * skillAnimate.
	 */
	AnimMove mAnimMoveFrm0;
	AnimMove mAnimMoveFrm1;
	AnimMove mAnimMoveSkillTxt;
	
	/**
	 * Queue of achievement names shown one after another by showAchv. mAchvFrmCnt is the frame
	 * within the name at the head of the queue.
	 */
	int mAchvFrmCnt;
	ArrayList<String> mAchvNames;

	/**
	 * Created on the first showChat call and reused afterwards.
	 */
	ChatBubbleDlg mChatDlg;
	
	/**
	 * Creates the lists used without null checks (hand, equipment, judge and states) and m_cfg.
	 * Character, QiXing, fake-warrior and card-library collections stay null until something is
	 * added.
	 */
	Player()
	{
		m_handCardList = new Vector<PlayCard>();
		m_equipCardList = new Vector<PlayCard>();
		m_needJudgeCardList = new Vector<JudgeCard>();
		m_state = new Vector<State>();
		m_instructElemt = new InstructButton();
		m_instructTeam  = new InstructTeam();
		initChrCfg();
	}
	public ArrayList<Integer> getFakeWarrList() {
		return mFakeWarrList;
	}
	/**
	 * Lazily creates the list and ignores an id that is already in it.
	 */
	public void addFakeWarrior(int cid){
		if(mFakeWarrList ==null){
			mFakeWarrList = new ArrayList<Integer>();
		}
		if(!mFakeWarrList.contains(cid)){
			mFakeWarrList.add(cid);
		}
	}

	/**
	 * True when at least one character with a positive card id is shown. It is false with no
	 * characters, or when every character is hidden or has id 0 or less.
	 */
	public boolean isShow() {
		boolean show = false;
		if(mCharacters !=null){
			for(CharacterCard chr: mCharacters){
				if(chr !=null && chr.GetCardId()>0 && chr.isShown() ){
					show = true;
					break;
				}
			}
		}
		return show;
	}
	
	/**
	 * Null until the first addQiXingCard call; removal and clearing leave an empty list, not null.
	 */
	ArrayList<PlayCard> mQiXingCards;
	
	public ArrayList<PlayCard> getQiXingCards(){
		return mQiXingCards;
	}
	
	public void addQiXingCard(PlayCard qxcard){
		if(qxcard !=null){
			if(mQiXingCards ==null){
				mQiXingCards = new ArrayList<PlayCard>();
			}
			mQiXingCards.add(qxcard);
		}
	}
	
	public void removeQiXingCard(int cardId){
		if(mQiXingCards !=null){
			for(PlayCard c: mQiXingCards){
				if(c !=null && c.GetCardId()==cardId){
					// The loop stops right after removing, so the for-each iterator is never
					// advanced over the changed list, which would throw
					// ConcurrentModificationException. Only the first card with that id is
					// removed.
					mQiXingCards.remove(c);
					break;
				}
			}
		}
	}
	
	public void clearQiXingCards(){
		if(mQiXingCards !=null){
			mQiXingCards.clear();
		}
	}
	/**
	 * Clears the per-game marks and the wake-skill flag. Hand, equipment, states and counters are
	 * not touched.
	 */
	public void resetMarks(){
		nightmare=0;
		mYeYan=0; 
		mRage=0;
		mbKuangfeng = false;
		mbDaWu = false;
		mUsedWakeSkill = false;
	}
	
	/**
	 * True when any spell on any character slot reports isLimitSpell(), whether or not that
	 * character is shown. The break only leaves the inner loop, but the result cannot change after
	 * that.
	 */
	public boolean hasLimitedSpell(){
		boolean has = false;
		if(mCharacters !=null){
			for(CharacterCard chr: mCharacters){
				if(chr !=null && chr.m_spell !=null){
					for(Spell sp: chr.m_spell){
						if(sp !=null && sp.isLimitSpell()){
							has = true;
							break;
						}
					}
				}
			}
		}
		return has;
	}
	
	public void showChat(int cx, int cy, String text){
		try{
			// Null or empty text returns before the dialog is created. Any exception from creating
			// or showing the bubble is printed and swallowed.
			if(text ==null || "".equals(text)){
				return;
			}
			if(mChatDlg ==null){
				mChatDlg = new ChatBubbleDlg(MainActivity.context);
			}
			mChatDlg.show(text, cx, cy);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Restarts the Ts slide. drawTSNew increments mTsFrmCnt each frame until 16, growing the bars
	 * when isOn is true and shrinking them when it is false.
	 */
	public void setTsLockOnOff( boolean isOn )
	{
		mTsFrmCnt = 0;
		bTsSetOn = isOn;
	}

	/**
	 * Star count used to choose star-style effects. With one character it is m_cfg[0].stars, or 0
	 * when m_cfg is empty or that entry has 0 stars. With two characters and at least one shown,
	 * it starts from the first shown slot and takes slot 1's value when that slot is shown and
	 * higher. For example, slot 0 shown with 3 and slot 1 hidden with 5 gives 3, and both shown
	 * gives 5. No characters, more than two, or two hidden give 0.
	 */
	public int getPlayStars(){
		int iQiXingStars = 0;
		if(getCharacterCnt() == 1 && m_cfg.size() ==0
				|| getCharacterCnt() == 1 && m_cfg.get(0)!=null && m_cfg.get(0).stars ==0){
		}else if(getCharacterCnt() == 1){
			iQiXingStars = m_cfg.get(0).stars;
		}else if(getCharacterCnt() == 2 && isShow()){
			if(getCharacter(0).isShown()){
				iQiXingStars = m_cfg.get(0).stars;
			}else{
				iQiXingStars = m_cfg.get(1).stars;
			}
			if(m_cfg.get(1).stars > iQiXingStars && getCharacter(1).isShown()){
				iQiXingStars = m_cfg.get(1).stars;
			}
		}
		return iQiXingStars;
	}
	public void setTSBlink(boolean on){
		mIsTsBlink = on;
	}
	/**
	 * Draws a badge only for star counts 3, 4 and 5, each with its own image, offset 50 scaled
	 * pixels right and 10 up. Any other count draws nothing.
	 */
	public void drawLong(int x, int y){
		int iQiXingStars = getPlayStars();
		if(iQiXingStars ==3){
			GraphicsUtil.drawImage(768, x +GraphicsUtil.ToScaled(50.0f), y-GraphicsUtil.ToScaled(10.0f));
		}
		if(iQiXingStars ==4){
			GraphicsUtil.drawImage(769, x +GraphicsUtil.ToScaled(50.0f), y-GraphicsUtil.ToScaled(10.0f));
		}
		if(iQiXingStars ==5){
			GraphicsUtil.drawImage(770, x +GraphicsUtil.ToScaled(50.0f), y-GraphicsUtil.ToScaled(10.0f));
		}
	}
	public void initChrCfg(){
		if(m_cfg ==null){
			m_cfg = new ArrayList<ChrCfg>();
		}
	}
	/**
	 * Runs two phases, chosen by flags, one frame per call. The sweep phase (m_flagLightAinm)
	 * slides a clipped image down the head area and then hands over to the star phase
	 * (m_flagLithtStars). The star phase shows image 566 and then a column of star images that
	 * shrinks and fades out.
	 */
	public void drawLightAnim(int x,int y){
		int iImgW = 554;  
		int  lightWidth = GraphicsUtil.getWidth(iImgW);
		
		// Single-character star phase. While scale is above 4.2 only image 566 is drawn; once it
		// is 4 or less, stars count stars are stacked vertically and centered in the 554-wide
		// area.
		if(getCharacterCnt() == 1&&m_flagLithtStars&& m_cfg.get(0) != null){
			if(m_lightScale>4.2)
			GraphicsUtil.drawImage(566,x-(GraphicsUtil.getWidth(566)-lightWidth)/2,y-GraphicsUtil.getMidPosY(566, 554));
			if(m_lightScale<=4){
				for(byte i=0;i<m_cfg.get(0).stars;i++){
					GraphicsUtil.drawImage(972 ,(GraphicsUtil.getWidth(554)-(m_lightScale*GraphicsUtil
					.getWidth(972)))/2.0f + x, (GraphicsUtil.getHeight(554)-(m_cfg.get(0).stars-1)*m_lightScale*
					GraphicsUtil.getHeight(972))/2.0f +y+i*m_lightScale*GraphicsUtil.getHeight(972),
					m_lightScale,m_lightAph); 	
				}
			}
			// Scale drops 0.2 per frame from 4.6 to about 1, which takes about 18 frames. Alpha
			// then drops 5 per frame and passes below 0 on the 52nd frame (255 to -5), which ends
			// the phase.
			if(m_lightScale>1)
				m_lightScale-=0.2;
			else{
				m_lightAph-=5;
			   if(m_lightAph<0)
				m_flagLithtStars=false;
			}	
		}else if(getCharacterCnt() == 2&&m_flagLithtStars&&m_cfg.get(0) != null){
			if(m_lightScale>4.2)
				GraphicsUtil.drawImage(566,x-(GraphicsUtil.getWidth(566)-lightWidth)/2,y-GraphicsUtil.getMidPosY(566, 554));
			if(m_lightScale<=4){
				if(GetCharacterCard().isShown()){
					for(byte i=0;i<m_cfg.get(0).stars;i++){
						GraphicsUtil.drawImage(972 ,(GraphicsUtil.getWidth(554)/2-(m_lightScale*GraphicsUtil
						.getWidth(972)))/2.0f + x, (GraphicsUtil.getHeight(554)-(m_cfg.get(0).stars-1)*m_lightScale*
						GraphicsUtil.getHeight(972))/2.0f +y+i*m_lightScale*GraphicsUtil.getHeight(972),m_lightScale,m_lightAph);		
					}
				}
				if(getCharacter(1).isShown()){
					for(byte i=0;i<m_cfg.get(1).stars;i++){
						float f = GraphicsUtil.getWidth(554)/2+x;
						GraphicsUtil.drawImage(972 ,(GraphicsUtil.getWidth(554)/2-(m_lightScale*GraphicsUtil
						.getWidth(972)))/2.0f + f, (GraphicsUtil.getHeight(554)-(m_cfg.get(1).stars-1)*m_lightScale*
						GraphicsUtil.getHeight(972))/2.0f +y+i*m_lightScale*GraphicsUtil.getHeight(972),m_lightScale,m_lightAph);		
					}
				}
				
			}
			if(m_lightScale>1)
				m_lightScale-=0.2;
			else{
				m_lightAph-=5;
			   if(m_lightAph<0)
				m_flagLithtStars=false;
			}		
		}
		// The sweep is skipped for a single character without a config entry or with 0 stars. The
		// return below also skips it for two characters when no shown slot has stars.
		if(m_flagLightAinm&&
				!((getCharacterCnt() == 1&& m_cfg.size() ==0)
				||(getCharacterCnt() == 1&& m_cfg.get(0)!=null&&m_cfg.get(0).stars ==0)))
		{
			if(getCharacterCnt() == 2){
				boolean b = false;
				if(GetCharacterCard().isShown()&& m_cfg.get(0).stars>0){
					b = true;
				}
				if(getCharacter(1).isShown()&&m_cfg.get(1).stars>0){
					b = true;
				}
				if(!b){
					return;
				}
			}
			// The sound plays once per armed sweep, because the flag is cleared right after
			// playing.
			if(m_flagLithtSound){
				SoundManager.playSound("snd/lightmove.ogg", false, false);
				m_flagLithtSound=false;
			}
			int iImgW2 = 175;
			int lLightw = GameTable.sHeadsFont.getImgWidth();
			// Centers the sweep on the head image horizontally, then shifts it 4 scaled pixels
			// right.
			int lx = (lightWidth-lLightw)/2 + x + GraphicsUtil.ToScaled(4.0f);
			
			
			// The clip limits the sweep to the head image's rectangle, so the part above or below
			// is hidden as it slides.
			NativeInit.setClip(lx, y, GameTable.sHeadsFont.getImgWidth(), GameTable.sHeadsFont.getImgHeight());
			GraphicsUtil.drawImage(1427,iImgW2,(lightWidth-lLightw)/2+x,(y-GraphicsUtil.getHeight(1427))+quickFrame);
			// The clip is global renderer state, so it is reset to the full screen here; otherwise
			// all later drawing in the frame would stay cut to the head area.
			NativeInit.setClip(0, 0, GameTable.sWidth, GameTable.sHeight);
			// The sweep ends once the offset passes the head height plus the image height. It then
			// rewinds to -200, resets scale and alpha for the star pop and switches to the star
			// phase.
			if(quickFrame<GameTable.sHeadsFont.getImgHeight()+GraphicsUtil.getHeight(1427)){
			quickFrame+=GraphicsUtil.ToScaled(8.0f);
			}else{
				quickFrame = -200;
				m_lightAph=255;
				m_lightScale=4.6f;
				m_flagLightAinm=false;
				m_flagLithtStars=true;
			}
		}
	}
	/**
	 * Draws the Ts bars for one frame. During the slide it draws two partial bars and advances
	 * mTsFrmCnt; after the slide, while state type 4 is open, it draws the full bar and an
	 * optional moving blink.
	 */
	public void drawTSNew(int x,int y, int fridgeW ){
		try{
			// Clamps the counter into 0 to 16 before it is used as a width fraction.
			if (mTsFrmCnt < 0)
			{
				mTsFrmCnt = 0;
			}
			if (mTsFrmCnt > K_TS_FRM_CNT)
			{
				mTsFrmCnt = K_TS_FRM_CNT;
			}		
			// The lower bar lags the upper one by two steps. For example, with fridgeW 160 this is
			// 20 pixels, so at frame 8 the upper bar is 80 wide and the lower one 60.
			int iCutLeftEx = fridgeW*2/K_TS_FRM_CNT;
			int tsx = x;
			int tsy = y;
			int tsw = mTsFrmCnt*fridgeW/K_TS_FRM_CNT;
			int tsh = GraphicsUtil.getHeight(1428);

			int tsRawW = GraphicsUtil.getRawWidth(1428);
			int tsRawH = GraphicsUtil.getRawHeight(1428);
			// The source rectangle is capped at the raw image size, so a bar wider than the image
			// stretches the whole image instead of reading past it.
			if( mTsFrmCnt < K_TS_FRM_CNT )
			{
				int tsx1 = x;
				int tsw1 = tsw-iCutLeftEx;
				// When switching off, the visible part is the remainder to the right of the grown
				// width, so the bar shrinks toward the right edge. At frame 8 of 16 with fridgeW
				// 160 it starts at x + 80 and is 80 wide.
				if( !bTsSetOn )
				{
					tsx+=tsw;
					tsw = fridgeW - tsw;
					tsx1+=tsw1;
					tsw1 = fridgeW - tsw1;
				}
				GraphicsUtil.drawInRect( tsx, tsy-tsh, tsw, tsh, 1428, 0,0,tsw>tsRawW?tsRawW:tsw , 
							tsh>tsRawH?tsRawH:tsh,0,0xffffffff );	
			    GraphicsUtil.drawInRect( tsx1, tsy+tsh, tsw1, tsh, 1428, 0,0,tsw>tsRawW?tsRawW:tsw , 
					 tsh>tsRawH?tsRawH:tsh, 0,0xffffffff );	
				mTsFrmCnt++;
			}
			// Type 4 is the State_TieSuo type created by OpenPlayerState. The full bar appears
			// only after the slide has finished and while that state is effective.
			if( IsPlayerStateOpen( 4 ) )
			{
				if( mTsFrmCnt >= K_TS_FRM_CNT )
				{
					tsw = fridgeW;
					GraphicsUtil.drawInRect( tsx, tsy, tsw, tsh, 1428, 0,0,tsw>tsRawW?tsRawW:tsw ,
								tsh>tsRawH?tsRawH:tsh,0,0xffffffff );				
					if( mIsTsBlink ) 
					{
						int blinkw = GraphicsUtil.getWidth(1429);
						int blinkh = GraphicsUtil.getHeight(1429);
						if (mTsBlinkFrmCnt < 0)
						{
							mTsBlinkFrmCnt = 0;
						}
						// The check reads the old value before incrementing, so the drawn step
						// runs 1 to 17 and then 0 before repeating.
						if( mTsBlinkFrmCnt++ > K_TS_FRM_CNT )
						{
							mTsBlinkFrmCnt = 0;
						}
						// Each step moves the blink by (blink width + bar width) / 16, so it
						// travels from fully left of the bar to past its right edge within the
						// clip.
						int len = (blinkw+fridgeW)/K_TS_FRM_CNT;
						NativeInit.setClip(x, y, fridgeW, blinkh);
						GraphicsUtil.drawImage(1429, (x-blinkw)+mTsBlinkFrmCnt*len, y);
						NativeInit.setClip(0, 0, GameTable.sWidth, GameTable.sHeight);
					} 
				}
			}
		}catch (Exception e) { 
		      
		    e.printStackTrace();  
		}  
	}
	/**
	 * Draws the banner armed by setSkillAnimDataNew. It picks the same style as that method
	 * through getPlayStars() >= 2, so a change in stars between the two calls changes the style
	 * mid-animation.
	 */
	public void skillAnimateNew(int x, int y){
		if(isPlayingSkillAnim && ptlSkillFrmFade !=null){
			int imgIdFrm = 1354;
			if(m_seatId!=GameTable.m_mySeat){
				imgIdFrm = 1354;
			}		
			int imgIdText = 1355;
			try{
				
				Class<ImageInfo> c = ImageInfo.class;
				// some skills reuse the text image of another skill
				int tempSkillAinmId = skillAnimId;
				// Skill ids not named in this chain keep their own id for the image lookup.
				if(skillAnimId==463){tempSkillAinmId=416;}
				else if(skillAnimId==462)tempSkillAinmId=415;				
				else if(skillAnimId==461)tempSkillAinmId=408;
				else if(skillAnimId==460)tempSkillAinmId=407;	
				
																				
				else if(skillAnimId==474)tempSkillAinmId=428;
				else if(skillAnimId==473)tempSkillAinmId=425;
				else if(skillAnimId==472)tempSkillAinmId=422;
				else if(skillAnimId==471)tempSkillAinmId=421;
				else if(skillAnimId==469)tempSkillAinmId=81;
				else if(skillAnimId==468)tempSkillAinmId=78;
				else if(skillAnimId==466)tempSkillAinmId=77;
				
				

				else if(skillAnimId==722)tempSkillAinmId=44;
				else if(skillAnimId==724)tempSkillAinmId=52;
				else if(skillAnimId==723)tempSkillAinmId=50;
				else if(skillAnimId==720)tempSkillAinmId=49;
				else if(skillAnimId==719)tempSkillAinmId=48;
				else if(skillAnimId==718)tempSkillAinmId=47;
				else if(skillAnimId==717)tempSkillAinmId=42;
				else if(skillAnimId==716)tempSkillAinmId=59;
				else if(skillAnimId==715)tempSkillAinmId=58;
				else if(skillAnimId==714)tempSkillAinmId=60;
				else if(skillAnimId==713)tempSkillAinmId=56;
				else if(skillAnimId==712)tempSkillAinmId=55;
				
				else if(skillAnimId==710)tempSkillAinmId=62;
				else if(skillAnimId==704)tempSkillAinmId=38;
				
		
				// The field name is "ID_skills_" plus the id padded to four digits, so 81 looks up
				// ID_skills_0081. getField finds only public fields and throws
				// NoSuchFieldException when none matches, and getInt(null) reads the field as a
				// static int.
				Field f = c.getField(String.format("ID_skills_%04d", tempSkillAinmId));
					
				if(f==null){
					imgIdText = 1355;
				}else{
					imgIdText = f.getInt(null);
				}
			}catch(Exception ex){
				// no image for this skill: keep the default text image
			}
			// Star style: the text shrinks from 3.5 by 0.2 per frame to about 1 and stays centered
			// in the 554 area. It rises by (255 - alpha) / 5 pixels as it fades; at alpha 155 it
			// has risen 20 pixels.
			if(getPlayStars()>=2){
				GraphicsUtil.drawImage(imgIdText, 
						x + (GraphicsUtil.getWidth(554) - (starsScale * GraphicsUtil.getWidth(imgIdText)))/2.0f, 
						y + (GraphicsUtil.getHeight(554) - (starsScale * GraphicsUtil.getHeight(imgIdText)))/2.0f 
						- (255-starsAph)/5,starsScale, starsAph);
				if(starsScale >1){
					starsScale -=0.2;
				}else{
					// After shrinking, four copies of image 777 drift diagonally out from the
					// center by the same (255 - alpha) / 5 offset. Alpha drops 5 per frame, and
					// the banner ends when alpha reaches 0.
					if(starsAph >0){
						int lx = x + GraphicsUtil.getMidPosX(554, 777);
						int ly = y + GraphicsUtil.getMidPosY(554, 777);
						GraphicsUtil.drawImage(777,starsAph,(255-starsAph)/5 + lx,ly-(255-starsAph)/5);
						GraphicsUtil.drawImage(777,starsAph,lx-(255-starsAph)/5,ly-(255-starsAph)/5);
						GraphicsUtil.drawImage(777,starsAph,(255-starsAph)/5 + lx,(255-starsAph)/5 + ly);
						GraphicsUtil.drawImage(777,starsAph,lx-(255-starsAph)/5,(255-starsAph)/5 + ly);
						starsAph-=5;
					}else{
						isPlayingSkillAnim = false;
					}
				}
			}else{
				// Tween style: each particle's image is drawn centered on the particle position at
				// the particle's scale and alpha, so the timeline in setSkillAnimDataNew controls
				// everything here.
				int frmW = GraphicsUtil.getWidth(imgIdFrm);
				int frmH = GraphicsUtil.getHeight(imgIdFrm);
				GraphicsUtil.drawImage(imgIdFrm, 
						ptlSkillFrmFade.getX() - ((frmW * ptlSkillFrmFade.getScale()) / 2.0f), 
						ptlSkillFrmFade.getY() - ((frmH * ptlSkillFrmFade.getScale()) / 2.0f),
						0.0f, ptlSkillFrmFade.getScale(), ptlSkillFrmFade.getScale(), 0, 
						ptlSkillFrmFade.getAlpha(), GraphicsUtil.wScale, GraphicsUtil.hScale);
				GraphicsUtil.drawImage(imgIdFrm, 
						ptlSkillFrmZoom.getX() - ((frmW * ptlSkillFrmZoom.getScale()) / 2.0f), 
						ptlSkillFrmZoom.getY() - ((frmH * ptlSkillFrmZoom.getScale()) / 2.0f),
						0.0f, ptlSkillFrmZoom.getScale(), ptlSkillFrmZoom.getScale(), 0, 
						ptlSkillFrmZoom.getAlpha(), GraphicsUtil.wScale, GraphicsUtil.hScale);
				GraphicsUtil.drawImage(imgIdText, 
						ptlSkillText.getX() - ((GraphicsUtil.getWidth(imgIdText) * ptlSkillText.getScale()) / 2.0f), 
						ptlSkillText.getY() - ((GraphicsUtil.getHeight(imgIdText) * ptlSkillText.getScale()) / 2.0f),
						0.0f, ptlSkillText.getScale(), ptlSkillText.getScale(), 0, 
						ptlSkillText.getAlpha(), GraphicsUtil.wScale, GraphicsUtil.hScale);
			}
			
		}
	}
	
	/**
	 * Arms skillAnimateNew. The three particles are created once and reused, so a new call
	 * restarts the banner on the same objects.
	 */
	public void setSkillAnimDataNew(int x, int y,int spellID ){
		if(ptlSkillFrmFade==null){
			ptlSkillFrmFade = new AnimParticle();
		}
		if(ptlSkillFrmZoom==null){
			ptlSkillFrmZoom = new AnimParticle();
		}	
		if(ptlSkillText==null){
			ptlSkillText = new AnimParticle();
		}
		isPlayingSkillAnim = true;
		skillAnimId = spellID;
		// With two or more stars only the starting scale 3.5 and alpha 255 are set;
		// skillAnimateNew then animates them frame by frame without the tween manager.
		if(getPlayStars()>=2){
		starsScale = 1.5f + 2.0f;
		starsAph = 255;
		}else{
		Tween.registerAccessor(AnimParticle.class, new AnimAccessor());
		// tween types: 0 = position, 1 = scale, 3 = alpha
		Timeline timeLine = Timeline.createSequence()
				.push(Tween.set(ptlSkillFrmFade, 0).target(x, y))
				.push(Tween.set(ptlSkillFrmFade, 3).target(0.0f))
				.push(Tween.set(ptlSkillFrmFade, 1).target(1.0f))
				.push(Tween.set(ptlSkillFrmZoom, 0).target(x, y))
				.push(Tween.set(ptlSkillFrmZoom, 3).target(0.0f))
				.push(Tween.set(ptlSkillFrmZoom, 1).target(1.0f))
				.push(Tween.set(ptlSkillText, 0).target(x + 30, y))
				.push(Tween.set(ptlSkillText, 3).target(0.0f))
				.push(Tween.set(ptlSkillText, 1).target(1.0f))
				.push(Tween.to(ptlSkillFrmFade, 3, 100.0f).target(255.0f).ease(Quad.INOUT))
				.push(Tween.to(ptlSkillFrmZoom, 3, 20.0f).target(255.0f))
				.push(Tween.to(ptlSkillText, 3, 20.0f).target(255.0f))
				.beginParallel()
				.push(Tween.to(ptlSkillFrmFade, 3, 100.0f).target(0.0f).ease(Quad.INOUT))
				.push(Tween.to(ptlSkillFrmZoom, 1, 200.0f).target(2.0f).ease(Quad.INOUT))
				.push(Tween.to(ptlSkillFrmZoom, 3, 200.0f).target(0.0f).ease(Quad.INOUT))
				.push(Tween.to(ptlSkillText, 0, 240.0f).target(x, y).ease(Quad.INOUT))
				.end()
				.push(Tween.to(ptlSkillText, 3, 240.0f).target(0.0f).ease(Quad.INOUT))
				.beginParallel()
				.end()
				.start(DealLogicFrame.tweenManager);
				// On COMPLETE the flag is cleared, so skillAnimateNew stops drawing. With ANY as
				// trigger the callback also receives other events, which the type check filters
				// out.
				timeLine.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if(type==TweenCallback.COMPLETE){
							isPlayingSkillAnim = false;
						}
					}
				}).setCallbackTriggers(TweenCallback.ANY);
		}
	}
	/**
	 * Older banner path drawn by skillAnimate. The three AnimMove objects are created once and
	 * reused, while new Anim and node lists are built on each call and reset() restarts playback.
	 */
	public void setSkillAnimData(int x, int y,int spellID ){
		if(mAnimMoveSkillTxt ==null){
			mAnimMoveSkillTxt = new AnimMove();
		}
		if(mAnimMoveFrm0 ==null){
			mAnimMoveFrm0 = new AnimMove();
		}
		Anim alphaFrm = new Anim();
		if(m_seatId!= GameTable.m_mySeat){
			alphaFrm.setFrmImgs(1354);
		}else{
			alphaFrm.setFrmImgs(1354);
		}
		mAnimMoveFrm0.setAnim(alphaFrm);
		if(mAnimMoveFrm1 ==null){
			mAnimMoveFrm1 = new AnimMove();
		}
		Anim zoomFrm = new Anim();
		if(m_seatId!= GameTable.m_mySeat){
			zoomFrm.setFrmImgs(1354);
		}else{
			zoomFrm.setFrmImgs(1354);
		}
		mAnimMoveFrm1.setAnim(zoomFrm);
		Anim skillTxt = new Anim();
		// The same reflective lookup as skillAnimateNew, but without its id remapping, so remapped
		// skills fall back to image 1355 here unless their own field exists.
		int txtId = 1355;
		try{
			Class<ImageInfo> c = ImageInfo.class;
			Field f = c.getField(String.format("ID_skills_%04d", spellID));
				
			if(f==null){
				txtId = 1355;
			}else{
				txtId = f.getInt(null);
			}
		}catch(Exception ex){
			// no image for this skill: keep the default text image
		}
		skillTxt.setFrmImgs(txtId);
		ArrayList<FrameNode> nodes2 = new ArrayList<FrameNode>();
		nodes2.add(new FrameNode(x+60, y, 0.0f,6,0,1.0f));
		nodes2.add(new FrameNode(x, y, 0.0f,20,255,1.0f));
		nodes2.add(new FrameNode(x, y, 0.0f,5,255,1.0f));
		nodes2.add(new FrameNode(x, y, 0.0f,1,0,1.0f));
		mAnimMoveSkillTxt.setAnim(skillTxt);
		mAnimMoveSkillTxt.setFrameNodes(nodes2);
		mAnimMoveSkillTxt.reset();
	
		ArrayList<FrameNode> frmNodes0 = new ArrayList<FrameNode>();
		frmNodes0.add(new FrameNode(x, y, 0.0f, 5, 0, 1.0f));
		frmNodes0.add(new FrameNode(x, y, 0.0f, 10, 255, 1.0f));
		frmNodes0.add(new FrameNode(x, y, 0.0f, 1, 255, 1.0f));
		mAnimMoveFrm0.setFrameNodes(frmNodes0);
		mAnimMoveFrm0.reset();
		
		ArrayList<FrameNode> frmNodes1 = new ArrayList<FrameNode>();
		frmNodes1.add(new FrameNode(x, y, 0.0f, 6, 255, 1.0f));
		frmNodes1.add(new FrameNode(x, y, 0.0f, 1, 0, 2.0f));
		// The zoom frame receives an extra leading argument 5 to setFrameNodes, unlike the other
		// two animations.
		mAnimMoveFrm1.setFrameNodes(5,frmNodes1);
		mAnimMoveFrm1.reset();
	}
	/**
	 * Draws nothing until setSkillAnimData has created all three animations, and stops once all
	 * three report isOver(). The zoom frame is drawn last, so it lies on top of the text.
	 */
	public void skillAnimate(GL10 gl){
		
		if(mAnimMoveSkillTxt !=null && mAnimMoveFrm0 !=null && mAnimMoveFrm1 !=null){
			if(mAnimMoveFrm0.isOver() && mAnimMoveFrm1.isOver() && mAnimMoveSkillTxt.isOver()){
				return;
			}else{
				mAnimMoveFrm0.draw(gl);
				mAnimMoveSkillTxt.draw(gl);
				mAnimMoveFrm1.draw(gl);
			}
		}
	}
	/**
	 * Null, empty or blank names are ignored. The frame counter is reset only when the queue is
	 * first created, so names added while one is on screen do not restart it.
	 */
	public void addAchv(String achvName){
		if(achvName !=null && !"".equals(achvName.trim())){
			if(mAchvNames ==null){
				mAchvNames = new ArrayList<String>();
				mAchvFrmCnt = 0;
			}
			mAchvNames.add(achvName);
		}
	}
	
	/**
	 * Each queued name takes 46 frames (counter 0 to 45). Frames 0 to 7 unfold the banner, frames
	 * 8 to 36 show it with the name, and frames 37 to 45 fade it out; the name is then removed and
	 * the next one starts.
	 */
	public void showAchv(JavaFont font, int x, int y){
		if(mAchvNames !=null && mAchvNames.size()>0){
			int ACHV_FRMS = 45;
			int UP_FRMS = 8;
			int DOWN_FRMS = 8;
			
			int achv_w = GraphicsUtil.getWidth(25);
			int achv_h = GraphicsUtil.getHeight(25);
			int frgn_upOffHeight = 60;
			int frgn_downOffHeight = 20;
			int clr = 0xFFFFFF00;
			int fntH = GameTable.getFontHeightScrRatio();
			String name = mAchvNames.get(0);
			
			
			// Unfold: the top part is clipped to a height growing from 60 toward the image height
			// minus 20. The bottom 20-pixel strip of the image is drawn right under it, so the
			// banner's bottom edge follows the opening.
			if(mAchvFrmCnt >=0 && mAchvFrmCnt < UP_FRMS){
				int frgn_middleH = achv_h - frgn_upOffHeight - frgn_downOffHeight;
				int[] tempClip = NativeInit.getClip();
				// For example, at frame 4 upH is 60 plus half of (image height - 80).
				int upH = frgn_upOffHeight + (mAchvFrmCnt * frgn_middleH) / UP_FRMS;
				NativeInit.setClip(x, y, achv_w, upH);
				GraphicsUtil.drawImage(25, x, y);
				NativeInit.setClip(x, y+upH, achv_w, frgn_downOffHeight);
				GraphicsUtil.drawImage(25, x, y+upH+frgn_downOffHeight-achv_h);
				// Restores the clip saved before the unfold; the full-screen reset below applies
				// afterwards in every branch.
				NativeInit.setClip(tempClip[0], tempClip[1], tempClip[2], tempClip[3]);
			}else if(mAchvFrmCnt < ACHV_FRMS - DOWN_FRMS){
				GraphicsUtil.drawImage(25, x, y);
				// The name is written vertically, one character per line, centered in the middle
				// band. Font height is used as the character width for horizontal centering.
				for(int v = 0; v < name.length(); v++){
					GameTable.drawStringScrRatio(name.substring(v, v+1), (achv_w-fntH)/2 + x, 
							y +frgn_upOffHeight + (achv_h-frgn_upOffHeight-frgn_downOffHeight-name.length()*fntH)/2+v*fntH, clr);
				}
			}else{
				// Alpha runs from 255 at frame 37 to 0 at frame 45. At frame 41 it is 127, which
				// makes the text color 0x7FFFFF00 after its top byte is replaced.
				int alp = ((ACHV_FRMS - mAchvFrmCnt) * 255) / DOWN_FRMS;
				clr = clr & 0x00FFFFFF;
				clr = clr | (alp << 24);
				GraphicsUtil.drawImage(25,alp,x, y);
				for(int v = 0; v < name.length(); v++){
					GameTable.drawStringScrRatio(name.substring(v, v+1), (achv_w-fntH)/2 + x, 
							y +frgn_upOffHeight + (achv_h-frgn_upOffHeight-frgn_downOffHeight-name.length()*fntH)/2+v*fntH, clr);
				}
			}
			NativeInit.setClip(0, 0, GameTable.sWidth, GameTable.sHeight);
			mAchvFrmCnt += 1;
			if(mAchvFrmCnt > ACHV_FRMS){
				mAchvFrmCnt = 0;
				mAchvNames.remove(0);
			}
		}
	}
	
	public int GetMaxHp()
	{
		return m_maxHp;
	}
	public int GetCurHp()
	{
		return m_curHp;
	}

	public int GetSeatID()
	{
		return m_seatId;
	}
	int GetViewID()
	{
		return m_ViewId;
	}
	/**
	 * Adds i rather than assigning it, so callers pass the change (negative to remove), not the
	 * new total.
	 */
	public void SetHandCards(int i)
	{
		m_handCardCount+=i;
	}
	public Vector<PlayCard> GetHandCardList()
	{
		return m_handCardList;
	}
	public Vector<PlayCard> GetEquipCardList()
	{
		return m_equipCardList;
	}

	/**
	 * Assigns without clamping to m_maxHp or to zero.
	 */
	void SetCurHp(int hp)
	{
		m_curHp = hp;
		GraphicsUtil.pt("xue"+m_curHp);
	}
	void SetMaxHp( int hp )
	{
		m_maxHp = hp;
		if( m_curHp > m_maxHp )
		{
			m_curHp = m_maxHp;
		}
	}
	/**
	 * Ignores non-positive amounts and does nothing once hp is already 0 or below.
	 */
	void DecHp( int hp )
	{ 	
		if( hp > 0 && m_curHp > 0)
		{ 
			m_curHp-= hp;
		}
	}
	/**
	 * Does nothing at full hp or for non-positive amounts. Otherwise it adds and clamps, so 3 of 4
	 * plus 2 gives 4.
	 */
	void IncHp( int hp )
	{
		if( hp > 0 && m_curHp < m_maxHp )
		{
			m_curHp+= hp;
			if( m_curHp > m_maxHp )
			{
				m_curHp = m_maxHp;
			}
		}
	}
	/**
	 * Marks every card in the hand list as lit; for seats other than the local one the list is
	 * empty, so nothing changes.
	 */
	public void SetHandCardLight()
	{
		for (int i=0; i<m_handCardList.size(); i++)
		{
			m_handCardList.get(i).m_isLight = true;
		}
	}
	/**
	 * Highest stars over all config entries, whether or not the character is shown; getPlayStars,
	 * unlike this, looks at shown characters.
	 */
	public int getStars(){
		int iQiXingStars = 0;
		if(m_cfg !=null && m_cfg.size()>0){
			for(byte k=0;k<m_cfg.size();k++){
				if(m_cfg.get(k).stars > iQiXingStars)
					iQiXingStars = m_cfg.get(k).stars;
			}
		}
		return iQiXingStars;
	}
	
	public enum FightPoints_Result{
		HAVENT_FOUGHT,
		FIGHT_SUCCESS,
		FIGHT_FAIL,
		;
		
		/**
		 * Overloads the enum's built-in valueOf(String) with an ordinal lookup: 0, 1 and 2 map to
		 * the three values, and any other number gives HAVENT_FOUGHT instead of throwing.
		 */
		public static FightPoints_Result valueOf(int ordinal){
			FightPoints_Result[] values = FightPoints_Result.values();
			for(FightPoints_Result fpr: values){
				if(fpr.ordinal() == ordinal){
					return fpr;
				}
			}
			return HAVENT_FOUGHT;
		}
	}
	
	/**
	 * Out-of-range indexes, including a missing second character, give false.
	 */
	public boolean getChrShowState(int index){
		boolean state = false;
		if(mCharacters !=null){
			if(index >=0 && index < mCharacters.size()){
				state = mCharacters.get(index).isShown();
			}
		}
		return state;
	}
	public boolean isFirstShown(){
		return getChrShowState(0);
	}
	public boolean isSecondShown(){
		return getChrShowState(1);
	}
	public CharacterCard GetCharacterCard(){
		return getCharacter(0);
	}
	public boolean hasCharacterById(int chrId){
		boolean tag = false;
		if(mCharacters !=null && mCharacters.size()>0){
			for(CharacterCard c: mCharacters){
				if(c !=null && c.GetCardId() == chrId){
					tag = true;
					break;
				}
			}
		}
		return tag;
	}
	 /**
	  * In mode class 7 the card is appended as an extra character instead of replacing slot 0.
	  */
	 public void SetCharacterCard(CharacterCard m_Card) 
	 {
		if(MainActivity.m_CurrentInModeInfo !=null && MainActivity.m_CurrentInModeInfo.getModelClass() == 7){
			addCharacterCard(m_Card);
		}else{
			SetCharacterCard(0,m_Card);
		}
	 }
	 /**
	  * Negative indexes and null cards are ignored. An index past the end appends through
	  * addCharacterCard after logging a warning, so index 3 on a one-character seat fills slot 1,
	  * unless that id is already present, in which case nothing is added.
	  */
	 public void SetCharacterCard(int index, CharacterCard m_Card){
		if(index >=0 ){
			if (m_Card == null)
				return;
			if(mCharacters ==null){
				addCharacterCard(m_Card);
			}else if(index >= mCharacters.size()){
				String warn = String.format("Index exceeds uppper bounds when setting character: %d, %s[%d]", 
						index, m_Card.getName(), m_Card.GetCardId());
				Log.v("player",warn);
				addCharacterCard(m_Card);
			}else{
				mCharacters.set(index, m_Card);
			}
		}
		
	 }
	 public void addCharacterCard(CharacterCard m_Card){
		if (m_Card == null)
			return;
		if(mCharacters ==null){
			mCharacters = new ArrayList<CharacterCard>();
		}
		boolean has = false;
		for(CharacterCard chr: mCharacters){
			// Existing entries with id 0 or less are skipped in the duplicate check, so a card
			// with id 0 can be appended repeatedly.
			if(chr !=null && chr.GetCardId()>0){
				if(chr.GetCardId()==m_Card.GetCardId()){
					has = true;
					break;
				}
			}
		}
		if(!has){
			mCharacters.add(m_Card);
		}
	 }
	 /**
	  * Returns null for a missing list or an out-of-range index instead of throwing.
	  */
	 public CharacterCard getCharacter(int index){
		 CharacterCard chr = null;
		 if(mCharacters !=null){
			 if(index >=0 && index < mCharacters.size()){
				 chr = mCharacters.get(index);
			 }
		 }
		 return chr;
	 }
	 public int getCharacterCnt(){
		int cnt = 0;
		if(mCharacters !=null){
			cnt = mCharacters.size();
		}
		return cnt;
	}

	 public boolean IsRealPlayer()
	 { 
		return !m_isDead;
	 }

	 public int GetEquipCardCount()
	 {
		 return m_equipCardList.size();	 
	 }
	 public Vector<JudgeCard> GetNeedJudgeCardList()
	 {
		return m_needJudgeCardList;
	 }
	/**
	 * Counters indexed by the position of a spell in the flat list of all characters' spells, slot
	 * by slot. With slot 0 spells [A, B] and slot 1 [C], C is index 2. Values are bytes, so a
	 * count of 200 is stored as -56.
	 */
	private byte[] mUseCardCnt;
	public int getCharSkillCardUseCnt(int spellId){
		byte cnt = 0;
		// Returns 0 until setCharSkillCardUseCnt has allocated the array or when the spell is not
		// on any character.
		if(mCharacters !=null && mUseCardCnt !=null){
			ArrayList<Spell> sps = new ArrayList<Spell>();
			for(CharacterCard chr: mCharacters){
				if(chr !=null && chr.m_spell !=null){
					for(Spell sp: chr.m_spell){
						sps.add(sp);
					}
				}
			}
			byte idx = -1;
			for(byte i=0;i<sps.size();i++){
				Spell sp = sps.get(i);
				if(sp !=null && sp.GetSpellId() == spellId){
					idx = i;
					break;
				}
			}
			if(idx>=0 && idx < mUseCardCnt.length){
				cnt = mUseCardCnt[idx];
			}
		}
		return cnt;
	}
	public void setCharSkillCardUseCnt(int spellId, int cnt){
		if(mCharacters !=null){
			ArrayList<Spell> sps = new ArrayList<Spell>();
			for(CharacterCard chr: mCharacters){
				if(chr !=null && chr.m_spell !=null){
					for(Spell sp: chr.m_spell){
						sps.add(sp);
					}
				}
			}
			// The array is reallocated, losing all counts, whenever the total number of spells
			// changes, for example when a second character is added.
			if(mUseCardCnt ==null || mUseCardCnt.length != sps.size()){
				mUseCardCnt = new byte[sps.size()];
			}
			byte idx = -1;
			for(byte i=0;i<sps.size();i++){
				Spell sp = sps.get(i);
				if(sp !=null && sp.GetSpellId() == spellId){
					idx = i;
					break;
				}
			}
			if(idx>=0 && idx < mUseCardCnt.length){
				mUseCardCnt[idx] = (byte) cnt;
			}
		}
	}
	
	public void clearCharSkillCardUseCnt(){
		if(mUseCardCnt !=null){
			for(int i=0;i<mUseCardCnt.length;i++){
				mUseCardCnt[i] = 0;
			}
		}
	}
	 
	/**
	 * Looks the spell id up in the first column of the table; a spell with no row gives 0, and so
	 * does a seat with no characters.
	 */
	public int GetCharacterSkillUseCount( int spellId )
	{
		int cnt = 0;
		if(mCharacters !=null && m_useCharacterSkillCount !=null){
			for(int i=0;i<m_useCharacterSkillCount.length;i++){
				if(m_useCharacterSkillCount[i][0] == spellId){
					cnt = m_useCharacterSkillCount[i][1];
					break;
				}
			}
		}
		return cnt;
	}
	/**
	 * Read then write, so a spell with no row starts at 1.
	 */
	public void AddCharacterSkillUseCount(int spellId){
		SetCharacterSkillUseCount(spellId, GetCharacterSkillUseCount(spellId)+1);
	}
	public void SetCharacterSkillUseCount( int spellId, int cnt )
	{
		if(mCharacters !=null){
			ArrayList<Spell> sps = new ArrayList<Spell>();
			for(CharacterCard chr: mCharacters){
				if(chr !=null && chr.m_spell !=null){
					for(Spell sp: chr.m_spell){
						sps.add(sp);
					}
				}
			}
			// The first call sizes the table to the current number of spells with every row [0,
			// 0]. Those rows match only spell id 0, so each other distinct spell id gets a new
			// appended row. Counts are stored as short.
			if(m_useCharacterSkillCount == null){
				m_useCharacterSkillCount = new short[sps.size()][2];
			}
			boolean has = false;
			for(int i=0;i<m_useCharacterSkillCount.length;i++){
				if(m_useCharacterSkillCount[i][0] == spellId){
					m_useCharacterSkillCount[i][1] = (short) cnt;
					has = true;
					break;
				}
			}
			if(!has){
				// grow the table by one row for the new spell
				short[][] tempArray = m_useCharacterSkillCount;
				m_useCharacterSkillCount = new short[tempArray.length+1][2];
				System.arraycopy(tempArray, 0, m_useCharacterSkillCount, 0, tempArray.length);
				m_useCharacterSkillCount[m_useCharacterSkillCount.length-1][0] = (short) spellId;
				m_useCharacterSkillCount[m_useCharacterSkillCount.length-1][1] = (short) cnt;
			}
		}
	}
	/**
	 * Zeroes the counts but keeps the rows and their spell ids; it also resets the Jiu count and
	 * the spell time bar flag.
	 */
	public void ClearUseCount()
	{
		if(m_useCharacterSkillCount !=null){
			for(byte i=0; i<m_useCharacterSkillCount.length; i++ ){
				m_useCharacterSkillCount[i][1] = 0;
			}
		}
		m_JiuUseCount = 0;
		m_bIsSpellTimeBarShown = false;
	}
	public boolean HasHandCardByCardId( int cardId){ 
	    PlayCard pCard = null;
	    boolean has = false;
		for( int i=0;i<m_handCardList.size();i++){
			pCard = m_handCardList.elementAt( i );
			if( pCard !=null && pCard.GetCardId() == cardId ){
				has = true;
				break;
			}
		}
		return has;
	}
	boolean RemoveEquipById(int cardId){
		boolean removed = false;
		if(m_equipCardList !=null){
			for(PlayCard card: m_equipCardList){
				if(card !=null && card.GetCardId() == cardId){
					// Removing and then breaking straight away keeps the for-each iterator from
					// being advanced over the changed Vector.
					m_equipCardList.remove(card);
					removed = true;
					break;
				}
			}
		}
		return removed;
	}
	public String GetCharacterName(){
		String name = "未知";
		// In model 28 the label comes from the displayed seat number through SwitchSeat instead of
		// the first character's name. Without a first character the default label is returned.
		if( MainActivity.m_CurrentInModeInfo.getModel() == 28 )
			name = SwitchSeat( m_disPlaySeat );
		else{
			if( GetCharacterCard() != null )
				name = GetCharacterCard().getName();
		}
		return name;
		
	}
	/**
	 * Seats 1 to 8 map to fixed seat labels; any other number returns the same default label as
	 * GetCharacterName.
	 */
	public String SwitchSeat(int seat)
	{   String name = "未知";
		switch(seat)
		{
		case 1:
			 name ="一号位";
			 break;
		case 2:
			 name ="二号位";
			 break; 
		case 3:
			 name ="三号位";
			 break; 
		case 4: 
			 name ="四号位";
		     break;
		case 5: 
			 name ="五号位";
		     break;
		case 6:
			 name ="六号位";
			 break; 
		case 7:
			 name ="七号位";
			 break; 
		case 8: 
			 name ="八号位";
		     break;
		}
		return name;
			
	}
	boolean RemoveHandCard( int cardId )
	{
		GraphicsUtil.pt("remove handCard"+cardId);
		// only the local player's hand is tracked card by card
		if( m_seatId == GameTable.GetMySeatId() )
		{
			for( int i=0; i<m_handCardList.size(); i++ )
			{
				if( m_handCardList.elementAt( i ).GetCardId() == cardId )
				{
					m_handCardList.removeElementAt( i );
					return true;
				}
			}
			return false;
		}
		// For other seats nothing is removed and m_handCardCount is not lowered here; the count
		// changes only through SetHandCards.
		return true;
	}
	public Spell GetCharacterSpell( int spellId )
	{   if(mCharacters !=null && mCharacters.size()>0){
		   // When the seat has spell 470 and exactly 1 hp, every lookup of another spell returns
		   // null. The inner call cannot recurse further because its id is 470.
		   if ( spellId != 470 
			&& GetCharacterSpell( 470 ) != null && GetCurHp() == 1 ){
			return null;
		   }
		   Spell sp = null;
		   for( CharacterCard chr: mCharacters){
			   // Hidden characters are skipped except when looking up spell 98, which is found on
			   // a hidden character too. The first spell whose m_id matches is returned.
			   if(chr ==null || (!(chr.isShown()) && spellId != 98) || chr ==null || chr.m_spell ==null){
				   continue;
			   }
			   for (int i=0; i<chr.m_spell.length; i++)
			   {
				   sp = chr.m_spell[i];
				   if (sp!=null && sp.m_id == spellId)
					   return sp;
			   }
		   }
		}
		return null;
	}
	/**
	 * Only the wildcard card id -1 is checked, which is true when an effective state of type 1,
	 * PAOXIAO or ZHUGE exists; any other id gives false.
	 */
	public boolean HasShaState( int cardId )
	{
		if( cardId == -1 )
		{
			return HasState( -1, 1 )||HasState( -1, State.STATE_PAOXIAO )||HasState( -1, State.STATE_ZHUGE );
		}
		return false;
	}
	/**
	 * With -1 every state is scanned for an effective one of the type. Any other value is used as
	 * a position in m_state, not as a card id, and position 0 is never matched because the check
	 * needs a value above 0.
	 */
	public boolean HasState( int cardId, int type )
	{
		if( cardId == -1 )
		{
			for (int i=0; i<m_state.size(); i++)
			{
				if( m_state.elementAt(i)!=null && m_state.elementAt(i).GetStateType()==type && m_state.elementAt(i).IsEffect() )
				{
					return true;
				}
			}
		}else
		{
			if(cardId>0 && cardId<m_state.size() && m_state.elementAt(cardId)!=null && m_state.elementAt(cardId).GetStateType()==type
					&&m_state.elementAt(cardId).IsEffect())
			{
				return true;
			}
		}
		return false;
	}
	boolean IsHangOn( int cardId )
	{
		PlayCard pCard;
		for( int i=0; i<m_needJudgeCardList.size(); i++ ){
			pCard =  m_needJudgeCardList.elementAt( i ).pJudgeCard;
			if( pCard !=null && pCard.GetCardId() == cardId ){
				return true;
			}
		}
		return false;
	}

	/**
	 * The first shown character decides the country; in model 28 a seat whose m_figure is 4
	 * reports 6 instead. With no shown character the result is -1.
	 */
	public int GetCharacterCountry(){
		 for(int i= 0;i<getCharacterCnt();i++){
			 CharacterCard c = getCharacter(i);
			 if(c !=null && c.isShown()){
				 if(MainActivity.m_CurrentInModeInfo.getModel() == 28 
						 && m_figure == 4)
					 return 6;
				 return c.getCountry();
			 }
		 }
		 return -1;
	}
	/**
	 * Countries 1 to 5 map to one-character labels; -1, 6 and any other code fall to the default
	 * label.
	 */
	public String getCountryName(){
		int m_country = GetCharacterCountry();	
		String sFigure;
		switch(m_country){
			case 1: sFigure =  "魏";break;
			case 2: sFigure =  "蜀";break;
			case 3: sFigure =  "吴";break;
			case 4: sFigure =  "群";break;
			case 5: sFigure =  "神";break;
			default:sFigure =  "无";break;
		}
		return sFigure;
	}
	/**
	 * Reopens a closed state of this type if one exists; returns false when one is already
	 * effective, and otherwise creates one by type. For example, the first OpenPlayerState(4)
	 * creates State_TieSuo and returns true, and a second call returns false until
	 * ClosePlayerState(4) runs.
	 */
	boolean OpenPlayerState( int type )
	{ 
		GraphicsUtil.pt("state1");
		 State pState = GetStateByType(type, false);	
		 GraphicsUtil.pt("state11");
		 if( pState == null )
		 {
			 GraphicsUtil.pt("state2");
			 pState = GetStateByType(type, true);
			 // An effective state of this type already exists, so nothing changes.
			 if(pState!=null)
			 {
				 return false;
			 }
			 GraphicsUtil.pt("state3");
			 switch( type )
			 {
			  case 1:			     pState = new State_Sha();break; 
			  case State.STATE_ZHUGE:		    pState = new State_ZhuGe();break;
			  case 2:          pState = new State_BuQu();break; 
			  case 3:    pState = new State_FigureTap();break;
			  case 4: 	    pState = new State_TieSuo();break;  
			  case 5:   pState = new State_CharTurnOver();break;
			  case 6:				pState = new State_Jiu();break;
			  case State.STATE_HUANG_TIAN:	    pState = new State_HuangTian();break; 
			  case 8:	        pState = new State_JiJiang();break; 
			  case State.STATE_PAOXIAO:			pState = new State_PaoXiao();break;
			  case State.STATE_KONGCHENG:		pState = new State_KongCheng();break;
			  case State.STATE_JIANGCHI:			pState = new State_JiangChi();break;
			  case State.STATE_QIANXI:			pState = new State_QianXi();break;
			  case 11:		pState = new State_ShuangXiong();break;
			  case State.STATE_LEBUSISHU:		pState = new State_LeBuSiShu();break;
			  case 12:			pState = new State_TianYi();break;

              case State.STATE_FEN_XUN:         pState = new State_FenXun( );break;
			  case State.STATE_YI_JUE:         	pState = new State_YiJue( );break;
			  case State.STATE_DU_WU:         	pState = new State_DuWu( );break;
			  case State.STATE_AO_CAI:         	pState = new State_AoCai( );break;
			  case State.STATE_TIEQI:         	pState = new State_TieQi( );break;
              case State.STATE_JILEI:         	pState = new State_JiLei( );break;
              case State.STATE_QIANGWU:        pState = new State_QiangWu( );break;
              case State.STATE_XIEMU:          pState = new State_XieMu( );break;
              case State.STATE_LUOYI:
            	  pState =  new State_LuoYi();break;
              case State.STATE_ZHUI_KONG:
            	  pState =  new State_ZhuiKong();break;
              case State.STATE_ZAXIANG:
            	  pState =  new State_ZaXiang();break;
             }
			 // A type with no case here creates nothing and returns false.
			 if( pState == null )
				 return false;
			m_state.add( pState );
		 }
			 GraphicsUtil.pt("state3");
		 pState.Open();
		 return true;
	 }  

	 /**
	  * Only an effective state is closed; it stays in m_state so a later OpenPlayerState can
	  * reopen the same object.
	  */
	 public void ClosePlayerState( int  type )
	 {
		State pState = GetStateByType( type, true );

		if( pState != null )
			pState.Close();
     }
	 
	 /**
	  * Only an effective state gets the spell's name and the draw flag; a closed or missing state
	  * is left alone.
	  */
	 public void setPlayStateDraw( int type, int spellId ){
		 State pState = GetStateByType( type, true );
		Spell pSpell = SpellDatParser.getSpell(spellId);
		 if( pState != null ){
			 pState.m_name = pSpell.GetName();
			 pState.m_isDraw = true;
		 }
	 }
	 public void setPlayStateResult( int type, int res )
	 {
		State pState = GetStateByType( type, true );  
		if( pState != null ){
			pState.m_result = res;
		}
    }
	 /**
	  * Bits are ORed in, unlike setPlayStateResult, which overwrites: setting 1 and then 2 leaves
	  * 3.
	  */
	 public void setPlayStateRes( int type, int res ){
		 State pState = GetStateByType( type, true );
		 if( pState != null ){
			 pState.m_result |= res;
		 }
	 }
	
	 /**
	  * Returns -1 when no effective state of the type exists.
	  */
	 public int getPlayStateResult( int type )
	 {
		int res = -1; 
		State pState = GetStateByType( type, true );
		if(pState!=null)
			res = pState.m_result;
		return res;
    }
	 /**
	  * True only when the result is exactly 2, so a result of 3 built by setPlayStateRes gives
	  * false.
	  */
	 public boolean IsPlayerStateReslut( int type )
	 {
		State pState = GetStateByType( type, true );
		if(pState!=null){
			if(pState.m_result ==2){
				return true;
			}else{
				return false;
			}
		}
		return false;
    }
	 public boolean IsPlayerStateOpen( int type )
	 {
		State pState = GetStateByType( type, true );
		return ( pState!=null );
	 }
	 /**
	  * Returns the card of the first judge entry whose spell id matches, or null.
	  */
	 public PlayCard GetNeedJudgeCardBySpellId( int spellId )
	 {
	     PlayCard pJudgeCard = null;
		 for( int i=0; i<m_needJudgeCardList.size(); i++ ){
			 if( m_needJudgeCardList.elementAt( i ).GetSpellId()== spellId ){
				 pJudgeCard= m_needJudgeCardList.elementAt( i ).pJudgeCard;
				 break;
			 }
		 }
		 return pJudgeCard;
	 }
	 public boolean IsEquipOn( int cardId )
	 {		 
		 PlayCard pCard;
		 boolean has = false;
		 for( int i=0; i<m_equipCardList.size(); i++ ){
			 pCard =  m_equipCardList.elementAt( i );
			 if( pCard !=null && pCard.GetCardId() == cardId ){
				 has = true;
				 break;
			 }
		 }
		 return has;
	 }
	 /**
	  * True when the equipment list holds any non-null entry.
	  */
	 public boolean HasEquipOn( ){
		 boolean has = false;
		 for( int i=0;i<m_equipCardList.size(); i++ ){
			 PlayCard card = m_equipCardList.elementAt(  i );
			 if(card!=null ){
				 has = true;
				 break;
			 }		 
		 }
		 return has;
	 }
	 /**
	  * Result is zero or negative and is added to distance elsewhere. Each type-5 card subtracts
	  * 1, but the scan stops at a selected type-5 card while a character spell other than 222 is
	  * selected.
	  */
	 public int GetAttHorseRange()
	 { PlayCard pCard;
		 int nRange = 0;
		 for( int i=0;i<m_equipCardList.size(); i++ )
		 {
			 pCard =  m_equipCardList.elementAt( i );
			 if( pCard!=null && pCard.GetType()== 5 )
			 {
				 	Spell pSpell = GameTable.GetSelectedCharacterSpell();
					if( pSpell!=null && pSpell.GetSpellId() != 222 && pCard.m_isSel )  
						break;		
				 nRange -=1; 
			 }			
		 }
		 // With spell 123 the range drops by the GameTable TunTian count minus the selected tian
		 // cards; with 3 counted and 1 selected this subtracts 2.
		 if( GetCharacterSpell( 123 )!=null )
			 nRange += -( GameTable.GetTunTianCount()-( GameTable.GetSelectTianCardCount() ) );

		 // Spell 70 is read straight from shown characters, bypassing the spell-470 rule of
		 // GetCharacterSpell, and subtracts 1 for each copy found.
		 if(mCharacters !=null){
			 for(CharacterCard chr: mCharacters){
				 if(chr !=null && chr.isShown()){
					 if(chr.m_spell !=null){
						 for(Spell sp: chr.m_spell){
							 if(sp !=null && sp.GetSpellId()==70){
								 nRange -=1;
							 }
						 }
					 }
				 }
			 }
		 }
		 
		 // Spell 204 subtracts here only above 2 hp; at 2 hp or less GetDefHorseRange adds 1
		 // instead.
		 if( GetCharacterSpell( 204 )!=null && GetCurHp()> 2 )
			 nRange -= 1;
		 return nRange;
	 }
	 /**
	  * The range is 1 without a type-3 card, or the range of the first type-3 card's spell.
	  */
	 public int GetWeaponAttRange( )
	 {
		 PlayCard pCard;
		 int nRange = 1;
		 for( int i=0; i<m_equipCardList.size(); i++ )
		 {
			 pCard =  m_equipCardList.elementAt( i );
			 if( pCard!=null && pCard.GetType()== 3 )
			 { 
				 Spell pSpell = GameTable.GetSelectedCharacterSpell();
				 // While a character spell other than 222 is selected and the local weapon is
				 // selected, the weapon's range is not used and 1 is returned.
				 if( pSpell!=null && pSpell.GetSpellId() != 222 && GameTable.IsMyWeaponSelected() )  
					break;
				 GraphicsUtil.pt("aa"+pCard.GetSpell().GetRange());
				 nRange = pCard.GetSpell().GetRange();
				 return nRange;
			 }
			 }
		 	 return nRange;
	 }
	 /**
	  * The local seat counts its real hand list; any other seat reports the tracked
	  * m_handCardCount.
	  */
	 public int GetHandCardCount( )
	 { 
		if( GameTable.GetMySeatId() == m_seatId )
			return m_handCardList.size();
		else
			return m_handCardCount;
	 }
	 public boolean IsEquipOnBySpellId( int spellId )
	 { PlayCard pCard;
	 	for( int i=0;i<m_equipCardList.size(); i++ )
		{
			pCard = m_equipCardList.elementAt( i );
		
			if( pCard!=null && pCard.GetSpellId() == spellId )
			 {
				return true;
			 }
		}
		return false;
	 }

	 /**
	  * Result is zero or positive. Each type-6 card adds 1, but the scan stops at a selected
	  * type-6 card while any character spell is selected, without the spell-222 exception used in
	  * GetAttHorseRange.
	  */
	 int GetDefHorseRange( )
	 { PlayCard pCard;
		 int nRange = 0;
		 for( int i=0;i<m_equipCardList.size(); i++ )
		 {
		   pCard =  m_equipCardList.elementAt( i );
		   if( pCard!=null && pCard.GetType()== 6 )
		   {	
				Spell pSpell = GameTable.GetSelectedCharacterSpell();
				if( pSpell!=null && pCard.m_isSel )
				    break;
			   nRange += 1;
		   }
	     }
		 // Spell 204 at 2 hp or less adds 1, and spell 311 adds 1 unconditionally.
		 if( GetCharacterSpell( 204 )!=null && GetCurHp()<= 2 )
			 nRange += 1;
		 if( GetCharacterSpell( 311 )!=null )
			 nRange += 1;
		 return nRange;
	 }

	 /**
	  * Only the most recently added judge card is compared, by color.
	  */
	 public boolean IsHangOnByColor( PlayCard pJudgeCard )
	 {
		 if( m_needJudgeCardList.isEmpty() )
				return false;

			if( m_needJudgeCardList.lastElement().pJudgeCard.GetColor() == pJudgeCard.GetColor() )
				return true;
			else
				return false;
	 }	 

	 public void AddHangOn( PlayCard pJudgeCard, int spellId )
	 {
		 if( pJudgeCard == null )
				return;

			// A spell id of -1 means the card's own spell id is used.
			if( spellId == -1 )
				spellId = pJudgeCard.GetSpellId();
			JudgeCard pCard ;
			for( Iterator<JudgeCard> i = m_needJudgeCardList.iterator(); i.hasNext(); )
			{
				pCard= i.next();
				// Nothing is added when the same card id or the same spell id is already waiting,
				// so a second card for an already pending spell is dropped.
				if( pCard.getCard().GetCardId() == pJudgeCard.GetCardId()
					|| pCard.spellId == spellId )
				{
					return;
				}
			}
			JudgeCard jCard = new JudgeCard();
			jCard.pJudgeCard =pJudgeCard;
			jCard.spellId= spellId;

			m_needJudgeCardList.add( jCard );
	 }
     public PlayCard IsHangOnBySpellId( int spellId )
		{
	         PlayCard pJudgeCard=null;
		for( int i=0; i<m_needJudgeCardList.size(); i++ )
		{
			if( m_needJudgeCardList.elementAt( i ).spellId == spellId )
			{
				pJudgeCard = m_needJudgeCardList.elementAt( i ).pJudgeCard;
				break;
			}
		} 
		return pJudgeCard;
		}
		
		/**
		 * Removes only the first entry whose card id matches.
		 */
		public void DelHangOn( short shortcardId )
		{
			for( int i=0; i<m_needJudgeCardList.size(); i++ )
			{
				if( m_needJudgeCardList.elementAt( i ).pJudgeCard.GetCardId()== shortcardId )
				{	
					m_needJudgeCardList.removeElementAt( i );
					break;
				}
			}			
		} 	

	 /**
	  * Matches the type and the effect flag exactly. Callers pass true to find an open state and
	  * false to find a closed one that can be reopened.
	  */
	 State GetStateByType( int type, boolean bEffect )
	 { 	State pState;
	 for( int i=0; i<m_state.size(); i++ )
		{
		 pState = m_state.elementAt( i );
		if( pState !=null && ( pState.GetStateType() == type ) && ( pState.IsEffect() == bEffect ) )
				return pState;

		}
		return null;
	 }
	/**
	 * Deactivating also clears the selection flag.
	 */
	public void	SetPlayerActive(boolean isActive)
		{
			m_isActive =isActive;		
			if(!isActive) 
			{
				m_isSel=false;
			}
			GraphicsUtil.pt("active"+m_isActive);
		}
	/**
	 * Returns -1 when no equipment of that type is present.
	 */
	public int GetEquipCardId( int iType )
	{ 
	for( int i=0; i<m_equipCardList.size(); i++ ){
		PlayCard pCard = m_equipCardList.elementAt( i );
		if( pCard !=null && pCard.GetType() == iType )
			return pCard.GetCardId();
	}
	return -1;
	}
	 public int  GetEquipCardSpell(int iType) 
	 {
		 for(int i=0; i<m_equipCardList.size();i++)
		 {
			 PlayCard pcard = m_equipCardList.elementAt(i); 
			 if(pcard!=null&&pcard.GetType()==iType)
			 return pcard.GetSpell().GetSpellId( );
	     } 
		 return -1;
	 } 
	 /**
	  * Needs both type 3 and the selected flag; an equipped but unselected type-3 card gives null.
	  */
	 public PlayCard GetWeaponCard( )
		{
			for( int i=0; i<m_equipCardList.size(); i++ )
			{
				if( m_equipCardList.elementAt( i ).type == 3 && m_equipCardList.elementAt( i ).m_isSel )
					return m_equipCardList.elementAt( i );
			}
			return null;
		}
	/**
	 * Slot 0 is tried first, then slot 1; each only counts when shown, and -1 is returned when
	 * neither is shown.
	 */
	public int GetCharacterGender()
		{
		if( GetCharacterCard()!=null && GetCharacterCard().isShown()  )
			return GetCharacterCard().getGender();
		else if(getCharacter(1) !=null && (getCharacter(1).isShown()))
			return getCharacter(1).getGender();
		else 
			return -1;
		
		}
	public boolean  HasWeapon()
	{
		PlayCard pCard ;
		for( int i=0; i<m_equipCardList.size(); i++ )
		{
			pCard = m_equipCardList.elementAt( i );
			if( pCard!=null && pCard.GetType()== 3 )
				 return true;
		}
		return false;
	} 
	
	/**
	 * Pairs a pending judge card with the spell id it was added under. As an inner class each
	 * instance keeps a reference to its Player.
	 */
	public class JudgeCard{
		PlayCard pJudgeCard;
		int spellId;
		public int GetSpellId( ){
			return spellId;
		}
		public PlayCard getCard(){
			return pJudgeCard;
		}
	}

	/**
	 * Base of all seat states: m_state is the type code, m_bEffect the open flag, m_result a value
	 * set through setPlayStateResult and setPlayStateRes, and m_isDraw and m_name are set by
	 * setPlayStateDraw.
	 */
	public class State {
		
		int m_state;
		boolean m_bEffect;
		int m_result;
		boolean m_isDraw =false;
		String m_name = "";
		/**
		 * Type codes. OpenPlayerState also uses the literals 1 to 6, 8, 11 and 12 for the states
		 * without a named constant.
		 */
		public static final int STATE_HUANG_TIAN		 	= 7;

		public static final int STATE_PAOXIAO		 	= 100;
		public static final int STATE_ZHUGE			 	= 101;
		public static final int STATE_LEBUSISHU		 	= 102;
		public static final int STATE_KONGCHENG		 	= 103;
		public static final int STATE_JIANGCHI		 	= 104;
		public static final int STATE_QIANXI		 	= 105;
		
		public static final int STATE_FEN_XUN		 	= 110;
		public static final int STATE_YI_JUE		 	= 109;
		public static final int STATE_DU_WU		 	= 106;
		public static final int STATE_AO_CAI		 	= 107;
		public static final int STATE_TIEQI		 	= 113;
		public static final int STATE_JILEI		 	= 114;
		public static final int STATE_QIANGWU		 	= 115;
		public static final int STATE_XIEMU		 	= 116; 
		public static final int STATE_LUOYI		 	= 112;
		public static final int STATE_ZHUI_KONG		 	= 108;
		public static final int STATE_ZAXIANG		 	= 111;

		public static final int DATA_INVALID 		= 0;
		public static final int DATA_IS_BUQU_STATE 		= 2;
		public static final int DATA_IS_JIU_STATE  		= 6;
		public static final int DATA_IS_CHARCARD_TURN_OVER = 5;
		public static final int DATA_IS_CHARCARD_TAP = 4;
		public static final int DATA_IS_FIGURE_TAP =3;
		public static final int DATA_CAN_USE_SHA =1;
		public static final int DATA_IS_LUO_YI_STATE 		= 10;
		public static final int DATA_SHUANG_XIOING_RESULT 	= 11;
		public static final int DATA_TIAN_YI_RESULT 	= 12;
		public static final int DATA_ADD_EX_SPELL   = 13;
		public static final int DATA_NIE_PAN = 14;
		public static final int DATA_DEL_EX_SPELL = 15;
		public static final int DATA_MENG_YAN_FLAG = 16;
		public static final int DATA_ADD_GAME_WAIT_TIME = 17;
		public static final int DATA_BAO_NU_FLAG = 18;
		public static final int DATA_JIU_USE_TIMES = 19;
		public static final int DATA_MAX = 18;
		public static final int DATA_CAN_JI_JIANG_CNT = 8;
		public static final int DATA_CAN_USE_HU_JIA = 9;
		
		int GetStateType( )
		{
			return m_state;
		} 
		boolean IsEffect( )
		{
			return m_bEffect;
		}
		void Open( )
		{
			m_bEffect = true;
		}
		void Close( )
		{
			m_bEffect = false;
		}
			
		
	}  

	/**
	 * Each subclass fixes its type code and starts effective, so a freshly created state counts as
	 * open before Open() is even called.
	 */
	class State_Sha extends State  { 
		State_Sha( )
		{
			m_state = 1;
			m_bEffect = true;
		}
	}
	/**
	 * The only state here with extra data: a seat number stored through setFenXunSeat.
	 */
	class State_FenXun extends State  {
		int   mFenXunSeat;
		public State_FenXun( )
		{
			m_state   = STATE_FEN_XUN;
			m_bEffect = true;
		}
		public void setFenXunSeat(int seat){
			mFenXunSeat = seat;
		}
		public int getFenXunSeat(){
			return mFenXunSeat;
		}
	} 	
	class State_AoCai extends State  {
		public State_AoCai( )
		{
			m_state   = STATE_AO_CAI;
			m_bEffect = true;
		}
	} 	
	class State_TieQi extends State  {
		public State_TieQi( )
		{
			m_state   = STATE_TIEQI;
			m_bEffect = true;
		}
	} 	
	class State_JiLei extends State  {
		public State_JiLei( )
		{
			m_state   = STATE_JILEI;
			m_bEffect = true;
		}
	}
	
	class State_XieMu extends State  {
		public State_XieMu( )
		{
			m_state   = STATE_XIEMU;
			m_bEffect = true;
		}
	}
	class State_QiangWu extends State  {
		public State_QiangWu( )
		{
			m_state   = STATE_QIANGWU;
			m_bEffect = true;
		}
	}
	
	class State_DuWu extends State  {
		public State_DuWu()
		{
			m_state   = STATE_DU_WU;
			m_bEffect = true;
		}
	} 	
	class State_ZhuiKong extends State
	{
		
		public State_ZhuiKong()
		{
			m_state = STATE_ZHUI_KONG;
			m_bEffect = true;
		}
	}	
	class State_YiJue extends State  {
		public State_YiJue( )
		{
			m_state   = STATE_YI_JUE;
			m_bEffect = true;
		}
	}
	class State_LuoYi extends State  {
		public State_LuoYi( )
		{
			m_state   = STATE_LUOYI;
			m_bEffect = true;
		}
	} 	
	class State_ZaXiang extends State  {
		public State_ZaXiang( )
		{
			m_state   = STATE_ZAXIANG;
			m_bEffect = true;
		}
	} 	
	
	class State_PaoXiao extends State  {
		State_PaoXiao( )
		{
			m_state = STATE_PAOXIAO;
			m_bEffect = true;
		}
	}

	class State_ZhuGe extends State  {		
		State_ZhuGe( )
		{
			m_state = STATE_ZHUGE;
			m_bEffect = true;
		}
	}

	class State_BuQu extends State  {				
		State_BuQu( )
		{
			m_state = 2;
			m_bEffect = true;
		}
	}

	class State_FigureTap extends State  {	
				
		State_FigureTap( )
		{
			m_state = 3;
			m_bEffect = true;
		} 
	}
	
	 
	class State_TieSuo extends State  { 			
		State_TieSuo( )
		{
			m_state = 4;
			m_bEffect = true;
		}
	}

	class State_CharTurnOver extends State  {  
			
		State_CharTurnOver( )
		{
			m_state = 5;
			m_bEffect = true;
		}
	}

	class State_Jiu extends State  { 
				
		State_Jiu( )
		{
			m_state = 6;
			m_bEffect = true;
		}
	}

	class State_HuangTian extends State  {
		State_HuangTian( )
		{
			m_state = STATE_HUANG_TIAN;
			m_bEffect = true;
		}
	}
	class State_JiJiang extends State  {
		State_JiJiang( )
		{
			m_state = 8;
			m_bEffect = true;
		}
	}

	class State_KongCheng extends State  {
		State_KongCheng( )
		{
			m_state = STATE_KONGCHENG;
			m_bEffect = true;
		}
	}

	class State_LeBuSiShu extends State  {
		State_LeBuSiShu( )
		{
			m_state = STATE_LEBUSISHU;
			m_bEffect = true;
		}
	}

	class State_ShuangXiong extends State  {
			
		State_ShuangXiong( )
		{
			m_state = 11;
			m_bEffect = true;
		}
	}

	class State_TianYi extends State  {
		State_TianYi( )
		{
			m_state = 12;
			m_bEffect = true;
		}
	}
	
	
	class State_JiangChi extends State  {
					
		State_JiangChi( )
		{
			m_state = STATE_JIANGCHI;
			m_bEffect = true;
		}
	}

	class State_QianXi extends State  {
		State_QianXi( )
		{
			m_state = STATE_QIANXI;
			m_bEffect = true;
		}
	}

	void CancelHandCardUse()
	{
	}
	void SetDead( boolean isDead )
	{
		m_isDead = isDead;
	}
	
	
	public boolean IsDead( )
	{
		return m_isDead;
	}

	/**
	 * Top-left corner used for the card-library hit test in onTouchCardLib. It is updated by
	 * drawCardLibs, so touches use the position of the last drawn frame.
	 */
	private int cardLibX;
	private int cardLibY;

	public boolean onTouchCardLib(MotionEvent me, GameTable game){
		boolean tag = false;
		if(game !=null && mCardLibs !=null && mCardLibs.size()>0 && game.mUiCardLibPanel !=null){
			// Only ACTION_UP is handled; every other action returns false.
			if(me.getAction() != MotionEvent.ACTION_UP){
			}else{
				Spell sp = GameTable.GetSelectedCharacterSpell( );
				if( sp == null )
				{
					sp = GameTable.GetSelectWeapSpell( );
				}
				if(sp ==null && GameTable.GetSelectedHandCard(1) !=null){
					sp = GameTable.GetSelectedHandCard(1).GetSpell();
				}
				// a spell that needs targets takes the touch instead of the card library
				if(sp ==null || sp.GetMaxTargetCount() <=0 ){
					int tX = (int) me.getX();
					int tY = (int) me.getY();
					if(GameTable.InsideRectangle(tX, tY, cardLibX , cardLibY, GameTable.sCardLibW, GameTable.sCardLibH)){
						game.mUiCardLibPanel.setPlayer(this);
						game.mUiCardLibPanel.show();
						tag = true;
					}
				}
			}
		}
		return tag;
	}
	
	/**
	 * Widens the short ids to int; null stays null and is passed on as null.
	 */
	public void addCardLibCards(int spellId, short[] cards){
		int [] tempCards = null;
		if(cards !=null){
			tempCards = new int[cards.length];
			for(int i=0;i<tempCards.length;i++){
				tempCards[i] =  cards[i];
			}
		}
		addCardLibCards(spellId, tempCards);
	}
	
	public void addCardLib(int spellId )
	{ 
	
		// An empty array creates an empty node for the spell, or adds nothing to an existing one.
		addCardLibCards(spellId, new int[0]);
	}
	/**
	 * Merges into the node with the same spell id, or appends a new node. Nodes keep their
	 * creation order, which is the order drawCardLibs lays them out in.
	 */
	public void addCardLibCards(int spellId, int[] cards){
		try{
			if(mCardLibs == null){
				mCardLibs = new Vector<CardLibNode>();
			}
			CardLibNode node = null;
			for(int i=0;i<mCardLibs.size();i++){
				CardLibNode n = mCardLibs.get(i);
				if(n !=null && n.getSpellId() == spellId){
					node = n;
					node.addCardIds(cards);
					break;
				}
			}
			if(node == null){
				node=new CardLibNode(spellId, cards);
				mCardLibs.add(node);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void removeCardLibCards(int spellId, short[]cards ){
		int [] tempCards = null;
		if(cards !=null){
			tempCards = new int[cards.length];
			for(int i=0;i<tempCards.length;i++){
				tempCards[i] =  cards[i];
			}
		}
		removeCardLibCards(spellId, tempCards);
	}
	
	public void removeCardLibCards(int spellId, int[] removeCards){
		try{
			if(mCardLibs !=null){
				for(int i=0;i<mCardLibs.size();i++){
					CardLibNode n = mCardLibs.get(i);
					if(n !=null && n.getSpellId() == spellId){
						n.removeCardIds(removeCards);
						// A node is dropped once its card count reaches 0, so removing the last
						// card of a spell also removes its node and hasCardLib then returns false.
						if(n.getCardCnt()<=0){
							mCardLibs.remove(i);
						}
						break;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces the node's cards instead of merging, creating the node if the spell has none.
	 */
	public void setCardLibCards(int spellId, int[] cards ){
		try{
			if(mCardLibs == null){
				mCardLibs = new Vector<CardLibNode>();
			}
			CardLibNode node = null;
			for(int i=0;i<mCardLibs.size();i++){
				CardLibNode n = mCardLibs.get(i);
				if(n !=null && n.getSpellId() == spellId){
					node = n;
					node.setCardIds(cards);
					break;
				}
			}
			if(node == null){
				node=new CardLibNode(spellId, cards);
				mCardLibs.add(node);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void removeCardLib(int spellId ){
		try{
			for(int i=0; i<mCardLibs.size();i++){
				CardLibNode n = mCardLibs.get(i);
				if(n.getSpellId() == spellId){
					mCardLibs.remove(i);
					break;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The field is set back to null only when it held nodes; an empty Vector stays as it is.
	 */
	public void clearCardLibs(){
		if(mCardLibs !=null && mCardLibs.size()>0){
			mCardLibs.clear();
			mCardLibs = null;
		}
	}
	
	/**
	 * Sets only the displayed count, creating a node with no cards when the spell has none yet.
	 */
	public void setCardLibCardNum(int spellId, int cnt){
		try{
			if(mCardLibs ==null){
				mCardLibs = new Vector<CardLibNode>();
			}
			for(int i=0;i<mCardLibs.size();i++){
				CardLibNode n = mCardLibs.get(i);
				if(n !=null && n.getSpellId() == spellId){
					CardLibNode node = n;
					node.setCardNumOnlyShow(cnt);
					return;
				}
			}
			CardLibNode n =new CardLibNode(spellId, null);
			n.setCardNumOnlyShow(cnt);
			mCardLibs.add(n);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the display-only count set by setCardLibCardNum, or 0 when the spell has no node.
	 */
	public int getCardLibCardNum(int spellId){
		int cnt = 0;
		try{
			if(mCardLibs !=null){
				for(int i=0;i<mCardLibs.size();i++){
					CardLibNode n = mCardLibs.get(i);
					if(n !=null && n.getSpellId() == spellId){
						cnt = n.getCardNumOnlyShow();
						break;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return cnt;
	}
	
	/**
	 * Returns the number of cards the node actually holds, not the display count.
	 */
	public int getCardLibCardNumById(int spellId){
		int cnt = 0;
		try{
			if(mCardLibs !=null){
				for(int i=0;i<mCardLibs.size();i++){
					CardLibNode n = mCardLibs.get(i);
					if(n !=null && n.getSpellId() == spellId){
						cnt = n.getCardCnt();
						break;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return cnt;
	}
	
	public boolean hasCardLib(int spellId){
		boolean tag = false;
		try{
			if(mCardLibs !=null){
				for(int i=0;i<mCardLibs.size();i++){
					CardLibNode n = mCardLibs.get(i);
					if(n !=null && n.getSpellId() == spellId){
						tag = true;
						break;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return tag;
	}
	
	/**
	 * Records the hit-test origin for onTouchCardLib, then draws the nodes.
	 */
	public void drawCardLibs(int cx, int cy){
		if(mCardLibs !=null && mCardLibs.size()>0){
			cardLibX = cx;
			cardLibY = cy + GraphicsUtil.getHeight(786)/2;
			try{
				// nodes are laid out right to left, two per row, from the bottom up
				int cnt = 0;
				int w = 0;
				int h = 0;
				int x = cx + GameTable.sCardLibW;
				int y = cy + GameTable.sCardLibH;
				int lineW = 0;
				int lineH = 0;
				// Nodes go right to left from the bottom-right corner of the library area, two per
				// row, and each row moves up by its tallest node. With widths 40 and 30 the first
				// is drawn at right - 40 and the second at right - 72, including the 2-pixel gap.
				for(CardLibNode node: mCardLibs){
					if(node !=null){
						// A node that shows a digit but holds no cards is skipped without taking a
						// place in the row.
						if(node.isShowDigit() && node.getCardCnt()<=0) continue;
						x -= node.getWidth();
						if(cnt %2 !=0){
							x-=2;
						}
						node.draw(x , y - node.getHeight());
						w+=node.getWidth();
						if(lineH<node.getHeight()){
							lineH = node.getHeight();
						}
						cnt++;
						if(cnt %2 ==0){
							x = cx + GameTable.sCardLibW;
							y-=lineH;
							h +=lineH;
							if(lineW < w ){
								lineW = w;
							}
							w = 0;
							lineH = 0;
						}
					}
				}
				if(cnt %2>0){
					h +=lineH;
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	private Vector<CardLibNode> mCardLibs;
	
	public Vector<CardLibNode> getCardLibs(){
		return mCardLibs;
	}
	
	/**
	 * Starts a countdown of s seconds from the current wall-clock time.
	 */
	public void setTime(int s){
		m_timeFlag=true;
		time = s;
		timeStartCountingDown = System.currentTimeMillis();
	}
	
	public void clearTime(){
		m_timeFlag =false;
	}	
	
	/**
	 * An id that is already equipped is not animated again; unloadEquip(int) has no such check.
	 */
	public void loadEquip(int cardId){
		if(!IsEquipOn(cardId)){
			PlayCard card = GameTable.GetPlayCard(cardId);
			loadEquip(card);
		}
	}
	/**
	 * Only types 3 to 6 animate. The slot's image slides in from one image-1501 width left of its
	 * place over 200 units; completion clears that slot's flag and image id, which stops
	 * drawChangeEquipAnim.
	 */
	public void loadEquip(PlayCard card){
		if(card ==null || card.GetType() != 3 && card.GetType() != 4
				&& card.GetType() != 5 && card.GetType() != 6){
			return;
		}
		// The accessor is registered again on every call, before any tween on AnimParticle is
		// built.
		Tween.registerAccessor(AnimParticle.class, new AnimAccessor());
		int lw = GraphicsUtil.getWidth(1501);
		Point pnt = GameTable.getEquipPos(m_seatId, card.GetType());
		Timeline t = null;
		// slide the equipment in from the left
		switch(card.GetType()){
		case 3:
			imgAnimLoadWeap = GameTable.getEquipImg(card);
			isInChangeAnimWeap = true;
			if(ptlLoadWeap ==null){
				ptlLoadWeap = new AnimParticle();
			}
			t = Timeline.createSequence().push(Tween.set(ptlLoadWeap, 0).target(pnt.x -lw, pnt.y))
					.push(Tween.to(ptlLoadWeap, 0, 200.0f).target(pnt.x , pnt.y).ease(Quad.INOUT));
			((Timeline)t).start(DealLogicFrame.tweenManager).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if(type==TweenCallback.COMPLETE){
						isInChangeAnimWeap = false;
						imgAnimLoadWeap = 0;
					}
				}
			});
			break;
		case 4:
			imgAnimLoadAmor = GameTable.getEquipImg(card);
			isInChangeAnimAmor = true;
			if(ptlLoadAmor ==null){
				ptlLoadAmor = new AnimParticle();
			}
			t = Timeline.createSequence().push(Tween.set(ptlLoadAmor, 0).target(pnt.x -lw, pnt.y))
					.push(Tween.to(ptlLoadAmor, 0, 200.0f).target(pnt.x , pnt.y).ease(Quad.INOUT));
			((Timeline)t).start(DealLogicFrame.tweenManager).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if(type==TweenCallback.COMPLETE){
						isInChangeAnimAmor = false;
						imgAnimLoadAmor = 0;
					}
				}
			});
			break;
		case 5:
			imgAnimLoadAtt = GameTable.getEquipImg(card);
			isInChangeAnimAtt = true;
			if(ptlLoadAtt ==null){
				ptlLoadAtt = new AnimParticle();
			}
			t = Timeline.createSequence().push(Tween.set(ptlLoadAtt, 0).target(pnt.x -lw, pnt.y))
					.push(Tween.to(ptlLoadAtt, 0, 200.0f).target(pnt.x , pnt.y).ease(Quad.INOUT));
			((Timeline)t).start(DealLogicFrame.tweenManager).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if(type==TweenCallback.COMPLETE){
						isInChangeAnimAtt = false;
						imgAnimLoadAtt = 0;
					}
				}
			});
			break;
		case 6:
			imgAnimLoadDef = GameTable.getEquipImg(card);
			isInChangeAnimDef = true;
			if(ptlLoadDef ==null){
				ptlLoadDef = new AnimParticle();
			}
			t = Timeline.createSequence().push(Tween.set(ptlLoadDef, 0).target(pnt.x -lw, pnt.y))
					.push(Tween.to(ptlLoadDef, 0, 200.0f).target(pnt.x , pnt.y).ease(Quad.INOUT));
			((Timeline)t).start(DealLogicFrame.tweenManager).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if(type==TweenCallback.COMPLETE){
						isInChangeAnimDef = false;
						imgAnimLoadDef = 0;
					}
				}
			});
			break;
		}
	}
	
	public void unloadEquip(int cardId){
		PlayCard card = GameTable.GetPlayCard(cardId);
		unloadEquip(card);
	}
	/**
	 * Mirror of loadEquip: the slot's image slides from its place to one image-554 width to the
	 * right over 200 units. The particle is a separate one, but the flag is the same as the
	 * loading one.
	 */
	public void unloadEquip(PlayCard card){
		if(card ==null || card.GetType() != 3 && card.GetType() != 4
				&& card.GetType() != 5 && card.GetType() != 6){
			return;
		}
		Tween.registerAccessor(AnimParticle.class, new AnimAccessor());
		int lw = GraphicsUtil.getWidth(554);
		Point pnt = GameTable.getEquipPos(m_seatId, card.GetType());
		Timeline t = null;
		// slide the equipment out to the right
		switch(card.GetType()){
		case 3:
			imgAnimUnLoadWeap = GameTable.getEquipImg(card);
			isInChangeAnimWeap = true;
			if(ptlUnLoadWeap ==null){
				ptlUnLoadWeap = new AnimParticle();
			}
			t = Timeline.createSequence().push(Tween.set(ptlUnLoadWeap, 0).target(pnt.x, pnt.y))
					.push(Tween.to(ptlUnLoadWeap, 0, 200.0f).target(pnt.x +lw, pnt.y).ease(Quad.INOUT));
			((Timeline)t).start(DealLogicFrame.tweenManager).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if(type==TweenCallback.COMPLETE){
						isInChangeAnimWeap = false;
						imgAnimUnLoadWeap = 0;
					}
				}
			});
			break;
		case 4:
			imgAnimUnLoadAmor = GameTable.getEquipImg(card);
			isInChangeAnimAmor = true;
			if(ptlUnLoadAmor ==null){
				ptlUnLoadAmor = new AnimParticle();
			}
			t = Timeline.createSequence().push(Tween.set(ptlUnLoadAmor, 0).target(pnt.x, pnt.y))
					.push(Tween.to(ptlUnLoadAmor, 0, 200.0f).target(pnt.x +lw, pnt.y).ease(Quad.INOUT));
			((Timeline)t).start(DealLogicFrame.tweenManager).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if(type==TweenCallback.COMPLETE){
						isInChangeAnimAmor = false;
						imgAnimUnLoadAmor = 0;
					}
				}
			});
			break;
		case 5:
			imgAnimUnLoadAtt = GameTable.getEquipImg(card);
			isInChangeAnimAtt = true;
			if(ptlUnLoadAtt ==null){
				ptlUnLoadAtt = new AnimParticle();
			}
			t = Timeline.createSequence().push(Tween.set(ptlUnLoadAtt, 0).target(pnt.x, pnt.y))
					.push(Tween.to(ptlUnLoadAtt, 0, 200.0f).target(pnt.x +lw, pnt.y).ease(Quad.INOUT));
			((Timeline)t).start(DealLogicFrame.tweenManager).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if(type==TweenCallback.COMPLETE){
						isInChangeAnimAtt = false;
						imgAnimUnLoadAtt = 0;
					}
				}
			});
			break;
		case 6:
			imgAnimUnLoadDef = GameTable.getEquipImg(card);
			isInChangeAnimDef = true;
			if(ptlUnLoadDef ==null){
				ptlUnLoadDef = new AnimParticle();
			}
			t = Timeline.createSequence().push(Tween.set(ptlUnLoadDef, 0).target(pnt.x, pnt.y))
					.push(Tween.to(ptlUnLoadDef, 0, 200.0f).target(pnt.x+lw, pnt.y).ease(Quad.INOUT));
			((Timeline)t).start(DealLogicFrame.tweenManager).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if(type==TweenCallback.COMPLETE){
						isInChangeAnimDef = false;
						imgAnimUnLoadDef = 0;
					}
				}
			});
			break;
		}
	}
	
	/**
	 * Draws each slot only while its flag is set, and each direction only when its image id is
	 * positive and its particle exists.
	 */
	public void drawChangeEquipAnim(){
		if(isInChangeAnimWeap){
			if(imgAnimLoadWeap > 0 && ptlLoadWeap !=null){
				GraphicsUtil.drawImage(imgAnimLoadWeap, ptlLoadWeap.getX(), ptlLoadWeap.getY());
			}
			if(imgAnimUnLoadWeap > 0 && ptlUnLoadWeap !=null){
				GraphicsUtil.drawImage(imgAnimUnLoadWeap, ptlUnLoadWeap.getX(), ptlUnLoadWeap.getY());
			}
		}
		if(isInChangeAnimAmor){
			if(imgAnimLoadAmor > 0 && ptlLoadAmor !=null){
				GraphicsUtil.drawImage(imgAnimLoadAmor, ptlLoadAmor.getX(), ptlLoadAmor.getY());
			}
			if(imgAnimUnLoadAmor > 0 && ptlUnLoadAmor !=null){
				GraphicsUtil.drawImage(imgAnimUnLoadAmor, ptlUnLoadAmor.getX(), ptlUnLoadAmor.getY());
			}
		}
		if(isInChangeAnimAtt){
			if(imgAnimLoadAtt > 0 && ptlLoadAtt !=null){
				GraphicsUtil.drawImage(imgAnimLoadAtt, ptlLoadAtt.getX(), ptlLoadAtt.getY());
			}
			if(imgAnimUnLoadAtt > 0 && ptlUnLoadAtt !=null){
				GraphicsUtil.drawImage(imgAnimUnLoadAtt, ptlUnLoadAtt.getX(), ptlUnLoadAtt.getY());
			}
		}
		if(isInChangeAnimDef){
			if(imgAnimLoadDef > 0 && ptlLoadDef !=null){
				GraphicsUtil.drawImage(imgAnimLoadDef, ptlLoadDef.getX(), ptlLoadDef.getY());
			}
			if(imgAnimUnLoadDef > 0 && ptlUnLoadDef !=null){
				GraphicsUtil.drawImage(imgAnimUnLoadDef, ptlUnLoadDef.getX(), ptlUnLoadDef.getY());
			}
		}
	}
	
	/**
	 * Tweens only the particle's scale, from 2 down to 1 over 400 units; the flag is cleared on
	 * completion.
	 */
	public void showDeadFig(){
		Tween.registerAccessor(AnimParticle.class, new AnimAccessor());
		isInAnimDeadShowFig = true;
		if(ptlDeadShowFig ==null){
			ptlDeadShowFig = new AnimParticle();
		}
		Timeline t = Timeline.createSequence().push(Tween.set(ptlDeadShowFig, 1).target(2.0f))
				.push(Tween.to(ptlDeadShowFig, 1, 400.0f).target(1.0f).ease(Quad.INOUT));
		t.start(DealLogicFrame.tweenManager).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if(type==TweenCallback.COMPLETE){
					isInAnimDeadShowFig = false;
				}
			}
		});
	}
	
	/**
	 * Four toggles, one per guessing-panel cell, used in model 28 instead of picking m_figure;
	 * out-of-range indexes are ignored on set and read as false.
	 */
	private boolean[] gzCountryExclusiveFlags = new boolean[4];
	
	public void setGzCountryExclusiveFlags(int idx, boolean flag) {
		if (idx >= 0 && idx < gzCountryExclusiveFlags.length) {
			gzCountryExclusiveFlags[idx] = flag;
		}
	}
	
	public boolean getGzCountryExclusiveFlag(int idx) {
		if (idx >= 0 && idx < gzCountryExclusiveFlags.length) {
			return gzCountryExclusiveFlags[idx];
		}
		return false;
	}
	
	/**
	 * The panel opens or closes by this many pixels per frame in drawGuessFig. The two states
	 * switch between dragging the panel out and picking a cell.
	 */
	private final byte GUESS_FIG_DISPLAY_STEP = 8;
	private final static byte GUESS_FIG_STATE_PULL_OUT = 0;
	private final static byte GUESS_FIG_STATE_PICK_UP = 1;
	private byte guessFig_state;
	private boolean guessFig_displayAnim;
	private boolean guessFig_displayOn;
	private int guessFig_displayH;
	private boolean guessFig_isPressDownValid;
	private int guessFig_pressDownX;
	private int guessFig_pressDownY;
	
	/**
	 * Closes the panel; the displayOn and press-down fields keep their old values.
	 */
	private void resetGuessFig(){
		guessFig_displayAnim = false;
		guessFig_displayH = 0;
		guessFig_state = GUESS_FIG_STATE_PULL_OUT;
	}
	
	/**
	 * Touch handling for the guessing panel, which drawGuessFig draws and animates. Returns true
	 * when the touch was used.
	 */
	public boolean onTouchFigure(MotionEvent me, GameTable game, int playerAreaX, int playerAreaY){
		boolean b = false;
		// The local seat, m_figure 1, a running open or close animation and the listed modes all
		// refuse the touch.
		if(me ==null || game==null) return false;
		if( GameTable.GetMySeatId() == m_seatId )
		{
			return false;
		}	
		if(m_figure == 1){
			return false;
		}
		if(guessFig_displayAnim){
			return false;
		}
		if(MainActivity.m_CurrentInModeInfo !=null && (MainActivity.m_CurrentInModeInfo.is1v1()
				|| MainActivity.m_CurrentInModeInfo.is3v3()
				|| MainActivity.m_CurrentInModeInfo.getModel() == 29
				|| MainActivity.m_CurrentInModeInfo.getModel() ==38
				|| MainActivity.m_CurrentInModeInfo.getModel() == 33
				|| MainActivity.m_CurrentInModeInfo.getModel() == 32
				|| MainActivity.m_CurrentInModeInfo.getModel() == 52
				|| MainActivity.m_CurrentInModeInfo.getModel() == 17)){
			return false;
		}
		int iPlayerAreaImgW = 554;
		int iPlayerAreaImgH = 554;
		int iGuessFigW = 461;
		int iGuessFigH = 431;
		byte iFigsHeight1 = 3;
		byte iFigsHeight2 = 2;
		int iPlayerAreaW = GraphicsUtil.getWidth(iPlayerAreaImgW);
		int iPlayerAreaH = GraphicsUtil.getHeight(iPlayerAreaImgH);
		int iFigsHeight = GraphicsUtil.getHeight(1501)*iFigsHeight1;
		int iFigsH = GraphicsUtil.getHeight(iGuessFigH)*iFigsHeight2;
		boolean isGZ = false;
		if(MainActivity.m_CurrentInModeInfo !=null && MainActivity.m_CurrentInModeInfo.getModel() == 28){
			isGZ = true;
		}
		// In model 28 the panel height uses image 523, and touches stop once the seat's country is
		// known.
		if(isGZ){
			iFigsH = GraphicsUtil.getHeight(523)*iFigsHeight2;
			if (GetCharacterCountry() > 0) {
				return false;
			}
		}
		int touchX = (int) me.getX();
		int touchY = (int) me.getY();
		switch(guessFig_state){
		case GUESS_FIG_STATE_PULL_OUT:
			// drag down from the equipment area to pull out the figure panel
			switch(me.getAction()){
			case MotionEvent.ACTION_DOWN:
				// A drag must start in the bottom strip of the player area, three image-1501
				// heights tall; otherwise the press is marked invalid and the panel stays closed.
				if(!GameTable.InsideRectangle(touchX, touchY, playerAreaX, playerAreaY + iPlayerAreaH - iFigsHeight, iPlayerAreaW, iFigsHeight)){
					GraphicsUtil.pt("guess figure 无效："+GetCharacterName());
	        		guessFig_isPressDownValid = false;
	        		guessFig_displayAnim = false;
	        		guessFig_displayH = 0;
	        		b = false;
				}else{
	        		GraphicsUtil.pt("guess figure 有效："+GetCharacterName());
	        		guessFig_isPressDownValid = true;
	        		guessFig_pressDownX = touchX;
	        		guessFig_pressDownY = touchY;
	        		b = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if(guessFig_isPressDownValid){
					// The panel follows the finger downward and is clamped between 0 and the full
					// panel height.
					guessFig_displayH = touchY - guessFig_pressDownY;
	           		if(guessFig_displayH <0){
	           			guessFig_displayH = 0;
	        		}else if(guessFig_displayH >iFigsH){
	        			guessFig_displayH = iFigsH;
	        		}
					b =  true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if(guessFig_isPressDownValid){
					// Release opens the panel when it was dragged at least half its height,
					// otherwise it closes. With a height of 200, a 120-pixel drag opens and an
					// 80-pixel drag slides back. Zero height means nothing to animate.
					guessFig_displayOn = guessFig_displayH >= iFigsH/2;
					guessFig_isPressDownValid = false;
					guessFig_displayAnim = true;
					if(guessFig_displayH <=0){
						guessFig_displayAnim = false;
					}
					b = true;
				}
				break;
			}
			break;
		// The four cells form a 2 by 2 grid anchored to the bottom of the revealed strip, matching
		// the positions drawGuessFig uses.
		case GUESS_FIG_STATE_PICK_UP:
			int iFigW = GraphicsUtil.getWidth(iGuessFigW);
			int iFigH = GraphicsUtil.getHeight(iGuessFigW);
			int iFigsH2 = GraphicsUtil.getHeight(iGuessFigH) + GraphicsUtil.ToScaled(15.0f);
			if(isGZ){
				int iGuessGZFigW = 519;
				int iGuessGZFigH = 519;
				iFigW = GraphicsUtil.getWidth(iGuessGZFigW);
				iFigH = GraphicsUtil.getHeight(iGuessGZFigH);
			}
			for(int idx = 0; idx < 4; idx++){
				int tempX = 0;
				int tempY = 0;
				if(idx %2 == 0){
					tempX = playerAreaX + GraphicsUtil.ToScaled(10.0f);
				}else{
					if(isGZ){
						tempX = playerAreaX + iPlayerAreaW - iFigH;
					}else{
						tempX = playerAreaX + iPlayerAreaW - iFigH - GraphicsUtil.ToScaled(10.0f);
					}
				}
				if(idx <2){
					tempY = playerAreaY + iPlayerAreaH + guessFig_displayH - iFigsH2*2;
				}else{
					tempY = playerAreaY + iPlayerAreaH + guessFig_displayH - iFigsH2;
				}
				if(GameTable.InsideRectangle(touchX, touchY, tempX, tempY, iFigW, iFigH)){
					// In model 28 the cell's flag toggles on release only, but any touch inside a
					// cell returns true and the panel stays open.
					if(isGZ){
						if(me.getAction() == MotionEvent.ACTION_UP){
							setGzCountryExclusiveFlags(idx, !getGzCountryExclusiveFlag(idx));
						}
						if (!GameTable.bUsedGuessFig) {
							GameTable.bUsedGuessFig = true;
							ConfigAbout.WriteConfig("cfgGuessFig",
									GameTable.bUsedGuessFig + "");
						}
						return true;
					}
					// Cells map to 0, 2, 3 and 4 (index 0 stays 0, the others become index + 1),
					// so a picked value is never 1. The panel then closes at once.
					if(idx == 0){
						m_figure = idx;
					}else{
						m_figure = idx+1;
					}
					guessFig_state = GUESS_FIG_STATE_PULL_OUT;
					guessFig_displayH = 0;
					guessFig_displayAnim = false;
					// The first use is stored in the config once and then skipped.
					if (!GameTable.bUsedGuessFig) {
						GameTable.bUsedGuessFig = true;
						ConfigAbout.WriteConfig("cfgGuessFig",
								GameTable.bUsedGuessFig + "");
					}
					return true;
				}
			}
			// A touch outside every cell closes the panel and returns false.
			guessFig_displayH = 0;
			guessFig_displayAnim = false;
			guessFig_state = GUESS_FIG_STATE_PULL_OUT;
			return false;
		}
		return b;
	}
	
	/**
	 * Draws the revealed part of the panel and steps its open or close animation by one frame.
	 * Exceptions are printed and the frame is skipped.
	 */
	public void drawGuessFig(int playerAreaX, int playerAreaY)
	{
		try{
		// Nothing is drawn or animated while the panel is fully closed.
		if(guessFig_displayH <=0){
			return;
		}
		int iPlayerAreaImgW = 554;
		int iPlayerAreaImgH = 554;
		int iGuessFigH = 431;
		int iPlayerAreaW = GraphicsUtil.getWidth(iPlayerAreaImgW);
		int iPlayerAreaH = GraphicsUtil.getHeight(iPlayerAreaImgH);
		int iFigW = GraphicsUtil.getWidth(iGuessFigH);
		int iFigH = GraphicsUtil.getHeight(iGuessFigH) + GraphicsUtil.ToScaled(15.0f);
		boolean isGZ = false;
		ArrayList<Integer> figures = new ArrayList<Integer>();
		ArrayList<int[]> gzFigures = new ArrayList<int[]>();
		if(MainActivity.m_CurrentInModeInfo !=null && MainActivity.m_CurrentInModeInfo.getModel() == 28){
			isGZ = true;
		}
		if(isGZ){
			// each entry: normal image, image when the flag is set
			gzFigures.add(new int[]{523, 524});
			gzFigures.add(new int[]{521, 522});
			gzFigures.add(new int[]{525, 526});
			gzFigures.add(new int[]{519, 520});
			iFigW = GraphicsUtil.getWidth(523);
			iFigH = GraphicsUtil.getHeight(523);
		}else{
			figures.add(430);
			figures.add(432);
			figures.add(433);
			figures.add(434);
		}
		
		// The clip shows only the strip below the player area, as tall as guessFig_displayH, so
		// the cells appear to slide down out of the area's bottom edge.
		NativeInit.setClip( playerAreaX, playerAreaY + iPlayerAreaH, iPlayerAreaW, guessFig_displayH);
		if(isGZ){
			for(int idx = 0; idx < gzFigures.size(); idx++){
				int tempX = 0;
				int tempY = 0;
				if(idx %2 == 0){
					tempX = playerAreaX + GraphicsUtil.ToScaled(10.0f);
				}else{
					tempX = playerAreaX + iPlayerAreaW - iFigW;
				}
				if(idx <2){
					tempY = playerAreaY + iPlayerAreaH + guessFig_displayH - iFigH*2;
				}else{
					tempY = playerAreaY + iPlayerAreaH + guessFig_displayH - iFigH;
				}
				if(getGzCountryExclusiveFlag(idx)){
					GraphicsUtil.drawImage(gzFigures.get(idx)[1], tempX, tempY);
				}else{
					GraphicsUtil.drawImage(gzFigures.get(idx)[0], tempX, tempY);
				}
			}
		}else{
			for(int idx = 0; idx < figures.size(); idx++){
				int tempX = 0;
				int tempY = 0;
				if(idx %2 == 0){
					tempX = playerAreaX + GraphicsUtil.ToScaled(10.0f);
				}else{
					tempX = playerAreaX + iPlayerAreaW - iFigW - GraphicsUtil.ToScaled(10.0f);
				}
				if(idx <2){
					tempY = playerAreaY + iPlayerAreaH + guessFig_displayH - iFigH*2;
				}else{
					tempY = playerAreaY + iPlayerAreaH + guessFig_displayH - iFigH;
				}
				GraphicsUtil.drawImage( 461, tempX, tempY);

				GraphicsUtil.drawImage(figures.get(idx), GraphicsUtil.ToScaled(3.0f)+tempX ,tempY);
			}
		}
		NativeInit.setClip(0, 0, GameTable.sWidth, GameTable.sHeight);
		if(guessFig_displayAnim){
			// Moves 8 pixels per frame toward open or closed. Reaching two cell heights switches
			// to picking, and 0 switches back to dragging. For example, with a target of 180, 170
			// goes to 178, then 186 is clamped to 180 and picking starts.
			if(guessFig_displayH < iFigH*2){
				guessFig_displayH += guessFig_displayOn ? GUESS_FIG_DISPLAY_STEP: -GUESS_FIG_DISPLAY_STEP;
			}
			if(guessFig_displayH <= 0){
				guessFig_displayH = 0;
				guessFig_displayAnim = false;
				guessFig_state = GUESS_FIG_STATE_PULL_OUT;
			}else if(guessFig_displayH >= iFigH*2){
				guessFig_displayH = iFigH*2;
				guessFig_displayAnim = false;
				guessFig_state = GUESS_FIG_STATE_PICK_UP;
			}
		}
		// In model 28 the panel is closed as soon as the seat's country becomes known.
		if(isGZ){
			if(GetCharacterCountry() > 0){
				resetGuessFig();
			}
		}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * The used flag belongs to the character card, not the spell, so every limited spell on the
	 * same character shares it. The break leaves only the inner loop, so each character holding
	 * the spell is updated.
	 */
	public void setLimitedSkillUsedFlag(int spellId, boolean flag){
		if(mCharacters ==null || mCharacters.size()<=0) return;
		for(CharacterCard ch: mCharacters){
			if(ch !=null && ch.m_spell !=null){
				for(Spell sp: ch.m_spell){
					if(sp !=null && sp.GetSpellId() ==spellId && sp.isLimitSpell()){
						ch.mUsedLimitedSkill = flag;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Returns the flag of the first character that holds the spell as a limited spell; false when
	 * none does.
	 */
	public boolean getLimitedSkillUsedFlag(int spellId){
		boolean used = false;
		if(mCharacters ==null || mCharacters.size()<=0) return used;
		for(CharacterCard ch: mCharacters){
			if(ch !=null && ch.m_spell !=null){
				for(Spell sp: ch.m_spell){
					if(sp !=null && sp.GetSpellId() ==spellId && sp.isLimitSpell()){
						return ch.mUsedLimitedSkill;
					}
				}
			}
		}
		return used;
	}
	
	/**
	 * Counts limited spells over every character slot, shown or hidden.
	 */
	public int getLimitedSkillsCnt(){
		int cnt = 0;
		if(mCharacters ==null || mCharacters.size()<=0) return cnt;
		for(CharacterCard ch: mCharacters){
			if(ch !=null && ch.m_spell !=null){
				for(Spell sp: ch.m_spell){
					if(sp !=null && sp.isLimitSpell()){
						cnt++;
					}
				}
			}
		}
		return cnt;
	}
	
}
