package com.bf.sgs;
import android.view.MotionEvent;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import com.bf.sgs.anim.AnimAccessor;
import com.bf.sgs.anim.AnimParticle;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.module.CharacterModule;
import com.bf.sgs.spellui.CardLibPanel;
import com.bf.sgs.spellui.QuickBuySkin_UI;
import com.bf.sgs.spellui.UI_AoCai;
import com.bf.sgs.spellui.UI_BiFa;
import com.bf.sgs.spellui.UI_BuYi;
import com.bf.sgs.spellui.UI_ChengXiang;
import com.bf.sgs.spellui.UI_GongXin;
import com.bf.sgs.spellui.UI_GuZheng;
import com.bf.sgs.spellui.UI_HuaShenGl;
import com.bf.sgs.spellui.UI_KuangFeng_DaWu;
import com.bf.sgs.spellui.UI_LuoYing;
import com.bf.sgs.spellui.UI_PickCard;
import com.bf.sgs.spellui.UI_QiXing;
import com.bf.sgs.spellui.UI_QiaoBian;
import com.bf.sgs.spellui.UI_SheLie;
import com.bf.sgs.spellui.UI_YeYan;
import com.bf.sgs.spellui.UI_showCards;
import com.bf.sgs.spellui.UI_wgfd;

public class GameTable implements GLSurfaceView.Renderer {

	public static Player m_me;
	static Player[] Players = new Player[7];
	static byte m_mySeat;
	UI_SheLie mUiSheLie;
	UI_GongXin mUiGongXin;
	UI_KuangFeng_DaWu mUiKuangFeng_DaWu;
	UI_QiXing mUiQiXing;
	UI_YeYan mUiYeYan;
	UI_LuoYing mUiLuoYing;
	UI_BuYi mUiBuYi;
	UI_QiaoBian mUiQiaoBian;
	UI_HuaShenGl mUiHuaShenGL;
	UI_GuZheng mUiGuZheng;
	UI_BiFa mUiBiFa;
	UI_AoCai mUiAoCai;
	UI_showCards mUiZhouFu;
	UI_PickCard mUiPickCard;
	UI_wgfd mUiWgfd;
	UI_ChengXiang mUiChengXiang;
	CardLibPanel mUiCardLibPanel;
	public QuickBuySkin_UI mUiSelSkin = new QuickBuySkin_UI(); 
	boolean m_shouqiFlag;
	int headLeftMargin;

	public static int[] PlayersPosX = { 3,
			3, 3, 131, 315, 315, 315 };
	public static int[] PlayersPosY = {  138, 70,
			2, 2, 2, 70, 138 };
	
	private int guessFigArrX;
	private int guessFigArrY;
	private AnimParticle ptlGuessFigTipArrow;
	private AnimParticle ptlGuessFigTipRect;
	private CharacterModule strGuessFigTip;
	public static boolean bTouchedGuessFig;
	public static boolean bUsedGuessFig;
	
	/**
	 * Every field is null-checked, because most panels are only created when their skill first
	 * needs one.
	 */
	void closeAllSpellUIs()
	{
		if (mUiSelSkin != null)
		{
			mUiSelSkin.dismiss();
		}

		if (mUiSheLie != null) 
		{
			mUiSheLie.dismiss();
		}
		if (mUiGongXin != null) 
		{
			mUiGongXin.dismiss();
		}
		if (mUiYeYan != null) 
		{
			mUiYeYan.dismiss();
		}
		if (mUiQiXing != null) 
		{
			mUiQiXing.dismiss();
		}
		if (mUiKuangFeng_DaWu != null) 
		{
			mUiKuangFeng_DaWu.dismiss();
		}
		if (mUiLuoYing != null) 
		{
			mUiLuoYing.dismiss();
		}
		if (mUiBuYi != null) 
		{
			mUiBuYi.dismiss();
		}
		if (mUiQiaoBian != null) 
		{
			mUiQiaoBian.dismiss();
		}
		if (mUiGuZheng != null) 
		{
			mUiGuZheng.dismiss();
		}
		if (mUiHuaShenGL != null) 
		{
			mUiHuaShenGL.dismiss();
		}
		if (mUiBiFa != null) 
		{
			mUiBiFa.dismiss();
		}
		if (mUiAoCai != null)
		{
			mUiAoCai.dismiss();
		}
		if (mUiZhouFu != null) 
		{
			mUiZhouFu.dismiss();
		}
		if (mUiPickCard != null) 
		{
			mUiPickCard.dismiss();
		}
		if (mUiWgfd != null)
		{
			mUiWgfd.dismiss();
		}
		if (mUiChengXiang!=null)
		{
			mUiChengXiang.dismiss();
		}
		if(mUiCardLibPanel!=null)
		{
			mUiCardLibPanel.dismiss();
		}
	}
		
	/**
	 * This closes the same panels as closeAllSpellUIs except the card library panel, so the
	 * library stays open while everything else is dismissed.
	 */
	void closeAllSpellUIForCardLib()
	{		
		if (mUiSelSkin != null)
		{
			mUiSelSkin.dismiss();
		}

		if (mUiSheLie != null) 
		{
			mUiSheLie.dismiss();
		}
		if (mUiGongXin != null) 
		{
			mUiGongXin.dismiss();
		}
		if (mUiYeYan != null) 
		{
			mUiYeYan.dismiss();
		}
		if (mUiQiXing != null) 
		{
			mUiQiXing.dismiss();
		}
		if (mUiKuangFeng_DaWu != null) 
		{
			mUiKuangFeng_DaWu.dismiss();
		}
		if (mUiLuoYing != null) 
		{
			mUiLuoYing.dismiss();
		}
		if (mUiBuYi != null) 
		{
			mUiBuYi.dismiss();
		}
		if (mUiQiaoBian != null) 
		{
			mUiQiaoBian.dismiss();
		}
		if (mUiGuZheng != null) 
		{
			mUiGuZheng.dismiss();
		}
		if (mUiHuaShenGL != null) 
		{
			mUiHuaShenGL.dismiss();
		}
		if (mUiBiFa != null) 
		{
			mUiBiFa.dismiss();
		}
		if (mUiAoCai != null)
		{
			mUiAoCai.dismiss();
		}
		if (mUiZhouFu != null) 
		{
			mUiZhouFu.dismiss();
		}
		if (mUiPickCard != null) 
		{
			mUiPickCard.dismiss();
		}
		if (mUiWgfd != null)
		{
			mUiWgfd.dismiss();
		}
		if (mUiChengXiang!=null)
		{
			mUiChengXiang.dismiss();
		}
	}
	
	private boolean isShowingResultAnim;
	// 游戏结束状态
	gameResult[] m_Result;
	
	AnimParticle resultPtlUp;
	
	/**
	 * Draws the win or lose banner in the centre of the screen, then an animated copy driven by
	 * resultPtlUp when it exists. The lose image is the default, so a null or empty m_Result
	 * always shows a loss.
	 */
	private void drawResultAnim() {
		if (isShowingResultAnim) {
			int resWinId = 986;
			int resLoseId = 987;
			int img = resLoseId;
			
			if(m_Result!=null)
			{
				for (gameResult gr : m_Result) {
					// The local seat counts as a win when any entry for m_mySeat has a nonzero
					// mResult.
					if (gr != null && gr.seatId == m_mySeat && gr.mResult != 0) {
						img = resWinId;
						break;
					}
				}
			}
			GraphicsUtil.drawImage(img, (sWidth - GraphicsUtil.getWidth(img)) / 2, (sHeight - GraphicsUtil.getHeight(img)) / 2);
			if(resultPtlUp != null)
			{
				// The particle position marks the image centre, so half the scaled size is taken
				// off to get the top-left corner.
				GraphicsUtil.drawImage(img, resultPtlUp .getX()
							- GraphicsUtil.getWidth(img) * resultPtlUp.getScale() / 2f, resultPtlUp.getY()
							- GraphicsUtil.getHeight(img) * resultPtlUp.getScale() / 2f, resultPtlUp.getRotate(), 
							resultPtlUp.getScale(),resultPtlUp.getScale(),
							0, resultPtlUp.getAlpha(),
							GraphicsUtil.wScale, GraphicsUtil.hScale);
			}
		}
	}
	
	private void drawGuessFigIntro()
	{
		try {
			// The tip is shown only while the panel is not folded, the feature has been neither
			// used nor touched, and the mode is not 1v1, 3v3 or one of the listed model numbers. A
			// null mode info passes every mode check.
			if (!m_shouqiFlag
					&& !bUsedGuessFig
					&& !bTouchedGuessFig
					&& !(MainActivity.m_CurrentInModeInfo != null && (MainActivity.m_CurrentInModeInfo.is1v1() || MainActivity.m_CurrentInModeInfo.is3v3()))
					&& !(MainActivity.m_CurrentInModeInfo != null && (MainActivity.m_CurrentInModeInfo.getModel() == 29||
							MainActivity.m_CurrentInModeInfo.getModel() == 17
							||MainActivity.m_CurrentInModeInfo.getModel() == 38
							||MainActivity.m_CurrentInModeInfo.getModel() == 32
							||MainActivity.m_CurrentInModeInfo.getModel() == 52
							||MainActivity.m_CurrentInModeInfo.getModel() == 33
							)))
			{
				boolean isGZ;
				if(MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 28)
				{
					isGZ = true;
				}
				else
				{
					isGZ = false;
				}
				int pos = -1;
				if(Players != null && PlayersPosX != null && Players.length >= PlayersPosX.length)
				{
					for(int i = 0;i < PlayersPosX.length;i ++)
					{
						if(Players[i] != null && !Players[i].IsDead())
						{
							if(Players[i] == m_me)
							{
								continue;
							}
							else
							{
								if(isGZ)
								{
									// In mode 28 a seat qualifies only while its country is not
									// above zero; elsewhere it qualifies when m_figure is not 1.
									if(Players[i].GetCharacterCountry() <= 0)
									{
										pos = i;
										break;
									}
									else
									{
										continue;
									}
								}
								else 
								{
									if(Players[i].m_figure != 1)
									{
										pos = i;
										break;
									}
								}
							}
						}
					}
				}
				
				if(pos!= -1)
				{
					if(pos >= 0 && pos < PlayersPosX.length)
					{
						// Arrow anchor: horizontally centred on the head frame (image 554) at the
						// picked seat, vertically one and a half 1501-heights above the frame's
						// bottom edge. The touch test reuses this point, so it must be set before
						// any drawing.
						int x = PlayersPosX[pos]+headLeftMargin + GraphicsUtil.getWidth(554)/2;
						int y = PlayersPosY[pos] + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1501)*3/2;
						guessFigArrX = x;
						guessFigArrY = y;
						if(ptlGuessFigTipArrow == null)
						{
							ptlGuessFigTipArrow = new AnimParticle();
							// The tween engine needs this accessor registered for AnimParticle
							// before Tween.to can drive its values. It is registered on the first
							// draw that creates the arrow.
							Tween.registerAccessor(AnimParticle.class, new AnimAccessor());
							((Timeline) Timeline.createSequence().push(Tween.to(ptlGuessFigTipArrow, 0, 200f).target(0, -10)).push(
									Tween.to(ptlGuessFigTipArrow, 0, 200f).target(0, 0)).repeat(
									Tween.INFINITY, 20f)).start(DealLogicFrame.tweenManager);
							}
						if(ptlGuessFigTipRect == null)
						{
							ptlGuessFigTipRect = new AnimParticle();
							ptlGuessFigTipRect.setScale(0f);
							((Timeline) Timeline.createSequence().push(Tween.to(ptlGuessFigTipRect,1, 200f).target(0.2f).ease(Quad.INOUT)).push(Tween.to(ptlGuessFigTipRect,
									1, 200f).target(0.0f).ease(Quad.INOUT)).repeat(Tween.INFINITY, 20f)).start(DealLogicFrame.tweenManager);
						}
						int resBg = 1029;
						int resArrow = 1028;
						int bgWidth = GraphicsUtil.getWidth(resBg);
						int bgHeight = GraphicsUtil.getHeight(resBg);
						int arrowWidth = GraphicsUtil.getWidth(resArrow);
						GraphicsUtil.getHeight(resArrow);
						
						final int equipAreaH=GraphicsUtil.getHeight(1501)*3;
						
						int resRect = 1523;
						int rectWidth =GraphicsUtil.getWidth(resRect);
						int rectHeight =GraphicsUtil.getHeight(resRect);
						// The highlight rect is scaled to cover the head width and three
						// 1501-heights, plus the pulsing extra scale that runs 0 to 0.2 and back.
						// For example, a head of 100 and a rect of 50 give a scale that moves
						// between 2.0 and 2.2.
						float rectScaleX = ((float)GraphicsUtil.getWidth(554))/rectWidth+ptlGuessFigTipRect.getScale();
						float rectScaleY = ((float)equipAreaH)/rectHeight+ptlGuessFigTipRect.getScale();
						GraphicsUtil.drawImgWithClr(resRect, x-rectWidth*rectScaleX/2,y-rectHeight*rectScaleY/2, 0, rectScaleX,rectScaleY,
							0, 0xFFFFFFFF);
						
						GraphicsUtil.drawImage(resBg, x + arrowWidth , y);
						if(strGuessFigTip == null)
						{
							strGuessFigTip = new CharacterModule("按住装备区向下滑动");
						}
						strGuessFigTip.setPos(x + arrowWidth + (bgWidth - strGuessFigTip.getWidth())/2, y + (bgHeight - strGuessFigTip.getHeight()) / 2);
						strGuessFigTip.drawIt();
						GraphicsUtil.drawImage(1030, x,y + GraphicsUtil.getHeight(resBg));
						GraphicsUtil.drawImage(resArrow, x + ptlGuessFigTipArrow.getX(), y + ptlGuessFigTipArrow.getY());
						
					}
				}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private void onTouchGuessFigIntro(MotionEvent event)
	{
		if(event != null && ptlGuessFigTipArrow != null)
		{
			int tx = (int) event.getX();
			int ty = (int) event.getY();			
			// The hit box uses the arrow's animated offset and the size of image 1030, so a touch
			// counts only where the arrow is drawn in that frame. It needs drawGuessFigIntro to
			// have run once first, since before that the arrow is null and touches are ignored.
			if(InsideRectangle(tx, ty, guessFigArrX + ptlGuessFigTipArrow.getX(), guessFigArrY + ptlGuessFigTipArrow.getY(), GraphicsUtil.getWidth(1030), GraphicsUtil.getHeight(1030)))
			{
				bTouchedGuessFig = true;
			}
			
		}
	}

    public static int sWidth;
    public static int sHeight;
}
