/*
 * Draws the in-game overlay: identity counts, a clock, the card pile counter and a corner trigger
 * button that slides a five-slot menu bar down from the top. The bar's position lives in barPtl
 * and is animated by Timeline sequences on DealLogicFrame.tweenManager. While a slide runs,
 * isAnimating hides the bar buttons and ignores their input. onTouch opens the bar from the
 * trigger and closes it on any touch-up while it is open. shuffle() starts a per-frame count-up on
 * the pile, which drawCardPile advances.
 */
package com.bf.sgs;

import android.view.MotionEvent;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.bf.sgs.anim.AnimAccessor;
import com.bf.sgs.anim.AnimParticle;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;

import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

public class IGMenu {

	/**
	 * True from the moment the slide-in starts until the slide-out completes, so the dimmed
	 * background shows during both slides.
	 */
	boolean isShowBar;
	GameTable mGameTable;
	int mIdBarBg;
	int mIdFig1Zhu, mIdFig2Zhong, mIdFig3Fan, mIdFig4Nei;
	int mIdCardPileBg;
	int mIdCardPile;
	/**
	 * These defaults are replaced in init by the real size of the bar image.
	 */
	int mBarBgWid = 480, mBarBgHig = 49;

	int SCR_W, SCR_H;

	cButton mBtnSet, mBtnHist, mBtnChat, mBtnExit, mBtnTrig, mBtnPause;
	/**
	 * Occupies the same slot as mBtnPause; Def.isSingleGame decides which of the two is drawn and
	 * touched.
	 */
	cButtonWith2States mBtnTuoguan;

	public IGMenu(final GameTable gameTbl, final int scrw, final int scrh) {
		SCR_W = scrw;
		SCR_H = scrh;
		mGameTable = gameTbl;
		init();

	}

	/**
	 * Any exception is printed and leaves later fields unset, which is why several setters check
	 * for null.
	 */
	private void init() {
		try {
			mIdBarBg = 832;
			mIdFig1Zhu = 810;
			mIdFig3Fan = 459;
			mIdFig4Nei = 460;
			mIdFig2Zhong = 458;
			mIdCardPileBg = 207;
			mIdCardPile = 206;

			mBarBgWid = GraphicsUtil.getWidth(mIdBarBg);
			mBarBgHig = GraphicsUtil.getHeight(mIdBarBg);

			mBtnChat = new cImgButton(804, 805, 806);
			mBtnExit = new cImgButton(807, 808, 809);
			mBtnHist = new cImgButton(814, 815, 816);
			mBtnSet = new cImgButton(820, 821, 822);
			mBtnTuoguan = new cButtonWith2States(829, 830, 831);
			mBtnTuoguan.addState1(823, 824, 825);
			mBtnPause = new cImgButton(817, 818, 819);

			// Only the five bar buttons get this offset; the trigger and mBtnPause keep their
			// default.
			mBtnChat.hOff = 16;
			mBtnExit.hOff = 16;
			mBtnHist.hOff = 16;
			mBtnSet.hOff = 16;
			mBtnTuoguan.hOff = 16;

			mBtnTrig = new cImgButton(593, 593, 593, 594);
			// Enlarges the trigger's height by 30 percent, e.g. 40 becomes 52; the card pile is
			// drawn directly below it.
			mBtnTrig.setHeight((int) (mBtnTrig.height() * 1.3));

			// Splits the bar's inner width into five equal slots and centres a button in each,
			// e.g. bar 480 on an 800 screen: w0 = 444/5 = 88, x0 = 160+18 = 178, plus (88-60)/2 =
			// 14 for a 60-wide button gives 192.
			int borderW = 18, borderH = 26;
			int w0 = (mBarBgWid - borderW * 2) / 5;
			int x0 = (SCR_W - mBarBgWid) / 2 + borderW;
			x0 += (w0 - mBtnChat.width()) / 2;
			int y0 = (mBarBgHig - borderH - mBtnChat.height()) / 2;
			mBtnSet.setPos(x0, y0);
			mBtnHist.setPos(x0 + w0 * 1, y0);
			mBtnChat.setPos(x0 + w0 * 2, y0);
			mBtnTuoguan.setPos(x0 + w0 * 3, y0);
			mBtnPause.setPos(x0 + w0 * 3, y0);
			mBtnExit.setPos(x0 + w0 * 4, y0);

			// Pins the trigger to the top-right corner.
			mBtnTrig.setPos(SCR_W - mBtnTrig.width(), 0);

			barPtl = new AnimParticle();
			// The bar starts fully above the screen, so it is hidden until the first slide-in.
			barPtl.setY(-mBarBgHig);
			// Registering the accessor is what lets the Tween calls in onTouch animate barPtl.
			Tween.registerAccessor(AnimParticle.class, new AnimAccessor());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Applies b to every bar button except exit, which is always given false.
	 */
	public void setInvalid(final boolean b) {
		if (mBtnChat != null)
			mBtnChat.setInvalid(b);
		if (mBtnExit != null)
			mBtnExit.setInvalid(false);
		if ( mBtnHist != null)
			mBtnHist.setInvalid(b);
		if (mBtnSet != null)
			mBtnSet.setInvalid(b);
		if (mBtnTuoguan != null)
			mBtnTuoguan.setInvalid(b);
		if (mBtnPause != null)
			mBtnPause.setInvalid(b);
	}

	public void draw(final GL10 gl) {
		try {
			// Identity counts are shown only outside 1v1, 3v3 and the listed model values.
			if (!MainActivity.m_CurrentInModeInfo.is1v1() && MainActivity.m_CurrentInModeInfo.getModel() != 17 && MainActivity.m_CurrentInModeInfo.getModel() != 30 && MainActivity.m_CurrentInModeInfo.getModel() != 32 && MainActivity.m_CurrentInModeInfo.getModel() != 33 && MainActivity.m_CurrentInModeInfo.getModel() != 28 && !MainActivity.m_CurrentInModeInfo.is3v3()) {

				int iconW = GraphicsUtil.getWidth(mIdFig2Zhong);
				int iconH = GraphicsUtil.getHeight(mIdFig2Zhong);
				int numW = GraphicsUtil.getWidth(448);
				int numH = GraphicsUtil.getHeight(448);
				// 显示各身份人数
				int figx = 2, figy = 4;

				// Each count is written with a leading space, which drawNum leaves blank; x then
				// advances by the string's digit cells plus one icon width. Icons are
				// bottom-aligned with the digits through figy + numH - iconH.
				String sFig = " " + mGameTable.m_figure2[2];
				drawNum(sFig, figx, figy, 448);
				figx += sFig.length() * numW;
				GraphicsUtil.drawImage(mIdFig3Fan, figx, figy + numH - iconH);

				figx += iconW;
				sFig = " " + mGameTable.m_figure2[1];
				drawNum(sFig, figx, figy, 448);
				figx += sFig.length() * numW;
				GraphicsUtil.drawImage(mIdFig2Zhong, figx, figy + numH - iconH);

				figx += iconW;
				sFig = " " + mGameTable.m_figure2[3];
				drawNum(sFig, figx, figy, 448);
				figx += sFig.length() * numW;
				GraphicsUtil.drawImage(mIdFig4Nei, figx, figy + numH - iconH);

				figx += iconW;
			}

			// The trigger is hidden while the bar is open.
			if (!isShowBar) {
				mBtnTrig.draw(gl);
			}

			// 时间
			final Calendar calendar = Calendar.getInstance();
			final int hour = calendar.get(Calendar.HOUR_OF_DAY);
			final int min = calendar.get(Calendar.MINUTE);
			// Builds zero-padded HH:MM, always five characters, which is why timex reserves five
			// digit widths to the left of the trigger.
			String time = "" + (hour < 10 ? "0" + hour : hour);
			time += ":";
			time += (min < 10 ? "0" + min : min);
			final int timex = SCR_W - GraphicsUtil.getWidth(1430) * 5 - mBtnTrig.width();
			final int timey = 2;
			drawNum(time, timex, timey, 1430);

			// 牌堆
			drawCardPile();

			if (isShowBar) {// 背景
				// Dims the whole screen with half-transparent black behind the bar.
				GraphicsUtil.fillRect(gl, 0x88000000, 0, 0, SCR_W, SCR_H);
				GraphicsUtil.drawImage(mIdBarBg, barPtl.getX(), barPtl.getY());

				// During a slide only the bar background moves; its buttons appear once the tween
				// finishes.
				if (!isAnimating) {
					mBtnSet.draw(gl);
					mBtnHist.draw(gl);
					mBtnChat.draw(gl);
					// Checked every frame, so tuoguan stays reset and disabled while the player is
					// dead or in model 52.
					if (mGameTable != null && GameTable.m_me != null && GameTable.m_me.IsDead()) {
						mBtnTuoguan.setState(0);
						mBtnTuoguan.setInvalid(true);
					}
					if (MainActivity.m_CurrentInModeInfo.getModel() == 52)
					{
						mBtnTuoguan.setState(0);
						mBtnTuoguan.setInvalid(true);
					}
					if (Def.isSingleGame)
						mBtnPause.draw(gl);
					else
						mBtnTuoguan.draw(gl);
					mBtnExit.draw(gl);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void shuffle() {
		bShuffle = true;
		shuffleCnt = 0;
	}

	void drawCardPile() {

		try {
			int cardx = SCR_W - GraphicsUtil.getWidth(mIdCardPileBg);
			int cardy = mBtnTrig.height();
			GraphicsUtil.drawImage(mIdCardPileBg, cardx, cardy);
			// Each frame shows shuffleCnt and then increments it; with a pile of 30 the display
			// runs 0 to 29 over 30 frames and then returns to the real count. If mCardPileCnt is 0
			// or less, the count ends after one frame.
			if (bShuffle) {
				GraphicsUtil.drawImage(205, cardx, cardy);
				String sCardCnt = "" + shuffleCnt;
				int numW = GraphicsUtil.getWidth(1018);
				int numH = GraphicsUtil.getWidth(1018);
				// Centres the digits on the pile image, e.g. image 60 wide with two digits 12
				// wide: offset (60-24)/2 = 18.
				drawNum(sCardCnt, cardx + (GraphicsUtil.getWidth(mIdCardPileBg) - sCardCnt.length() * numW) / 2, cardy + (GraphicsUtil.getHeight(mIdCardPileBg) - numH) / 2, 1018);

				shuffleCnt++;
				if (shuffleCnt >= mGameTable.mCardPileCnt) {
					bShuffle = false;
					shuffleCnt = 0;
				}
			} else {
				GraphicsUtil.drawImage(mIdCardPile, cardx, cardy);

				String sCardCnt = "" + mGameTable.mCardPileCnt;
				int numW = GraphicsUtil.getWidth(1018);
				int numH = GraphicsUtil.getWidth(1018);
				drawNum(sCardCnt, cardx + (GraphicsUtil.getWidth(mIdCardPileBg) - sCardCnt.length() * numW) / 2, cardy + (GraphicsUtil.getHeight(mIdCardPileBg) - numH) / 2, 1018);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws one glyph per character, using image digit0ImgId plus the digit; ':' uses image 1443.
	 * Any other character, such as a space, draws nothing but still takes a cell. For the 1018 set
	 * the cell is narrowed by a scaled 3 pixels. Null or empty input draws nothing.
	 */
	void drawNum(final String num, final int x, final int y, final int digit0ImgId) {
		if (num == null || num.length() <= 0)
			return;
		int numW = GraphicsUtil.getWidth(digit0ImgId);
		if (digit0ImgId == 1018) {
			numW -= GraphicsUtil.ToScaled(3.0F);
		}
		for (int i = 0; i < num.length(); ++i) {
			final char c = num.charAt(i);
			if (c >= '0' && c <= '9') {
				GraphicsUtil.drawImage(digit0ImgId + (c - '0'), i * numW + x, y);
			} else if (c == ':') {
				GraphicsUtil.drawImage(1443, i * numW + x, y);
			}
		}
	}

	AnimParticle barPtl;
	boolean bShuffle;
	int shuffleCnt;
	boolean isAnimating;

	/**
	 * Returns true when the touch was used. With the bar open, only the first button that accepts
	 * the event acts. With the bar closed, only the trigger is tested.
	 */
	public boolean onTouch(final MotionEvent event) {
		boolean result = false;
		try {
			if (isShowBar && !isAnimating) {
				GraphicsUtil.pt(",,,,,,,,,IGM");
				if (mBtnSet.onTouch(event)) {
					MainActivity.GameSetting.showDialog();
					result = true;
				} else if (mBtnHist.onTouch(event)) {
					mGameTable.mIGMdlg.showIGM();
					result = true;
				} else if (mBtnChat.onTouch(event)) {
					mGameTable.mChatDlg.showDialog();
					result = true;
				} else if (!Def.isSingleGame && mBtnTuoguan.onTouch(event)) {
					// Toggles auto-play: state 0 sets m_isState 2, sends 21229 and sets the pin
					// and button to 1; otherwise it reverses all three, to 1, 0 and 0.
					if (mBtnTuoguan.getState() == 0) {
						GameTable.m_me.m_isState = 2;
						mGameTable.send(21229);
						mGameTable.mTGpin.setState((byte) 1);
						mBtnTuoguan.setState(1);
						result = true;
					} else {
						GameTable.m_me.m_isState = 1;
						mGameTable.send(21229);
						mGameTable.mTGpin.setState((byte) 0);
						mBtnTuoguan.setState(0);
						result = true;
					}
				} else if (Def.isSingleGame && mBtnPause.onTouch(event)) {
					SingleGame.pauseGame(!SingleGame.isSinglePause);
					// After toggling the pause, the pause button is disabled.
					setPauseInvalid(true);
					result = true;
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("暂停时锁屏或后台，崩溃之，不可。", 1);
				} else if (mBtnExit.onTouch(event)) {
					GraphicsUtil.pt(",,,,,,,,,IGM 退出");
					if (mGameTable != null && mGameTable.mExitDlg != null) {
						mGameTable.mExitDlg.showExit();
					}
					result = true;
				}

				// Any touch-up while the bar is open starts the 200 ms slide from y 0 to minus the
				// bar height, even if no button was hit. isShowBar is cleared only when the
				// callback receives type 8.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					isAnimating = true;
					final Timeline seq = Timeline.createSequence().push(Tween.set(barPtl, 0).target((SCR_W - GraphicsUtil.getWidth(mIdBarBg)) >> 1, 0)).push(Tween.to(barPtl, 0, 200).target((SCR_W - GraphicsUtil.getWidth(mIdBarBg)) >> 1, -GraphicsUtil.getHeight(mIdBarBg)).ease(Quad.INOUT)).start(DealLogicFrame.tweenManager);
					seq.setCallback(new TweenCallback() {

						@Override
						public void onEvent(final int type, final BaseTween<?> arg1) {
							if (type == 8) {
								isAnimating = false;
								isShowBar = false;
							}

						}
					});
				}
			} else if (mBtnTrig.onTouch(event)) {
				isShowBar = true;
				isAnimating = true;
				// Slides the bar in from x = GameTable.sWidth to the centred x at y 0.
				final Timeline seq = Timeline.createSequence().push(Tween.set(barPtl, 0).target(GameTable.sWidth, 0)).push(Tween.to(barPtl, 0, 200).target((SCR_W - GraphicsUtil.getWidth(mIdBarBg)) >> 1, 0).ease(Quad.INOUT)).start(DealLogicFrame.tweenManager);
				seq.setCallback(new TweenCallback() {

					@Override
					public void onEvent(final int type, final BaseTween<?> arg1) {
						if (type == 8)
							isAnimating = false;

					}
				});

				SoundManager.playSound("snd/ui/tick.ogg", false, false);

				if (mGameTable != null) {
					// In status 4 the buttons are enabled by mode; in any other status
					// setInvalid(true) disables all but exit.
					if (GameTable.s_status == 4) {
						if (Def.isSingleGame) {
							mBtnChat.setInvalid(true);
							mBtnExit.setInvalid(false);
							mBtnHist.setInvalid(false);
							mBtnSet.setInvalid(false);
							mBtnTuoguan.setInvalid(true);
							setPauseInvalid(SingleGame.isSinglePause);

						} else {

							// Later calls override this blanket enable, so their order matters:
							// pin state, chat setting, death, then model classes 52 and 5.
							setInvalid(false);

							if (mGameTable.mTGpin != null) {
								setTuoguanInvalid(mGameTable.mTGpin.getState() == 1);
							}
							if (MainActivity.mSwitchView.mDealLogicFrame.mTableSetting != null)
								setChatInvalid(MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.is_chat);
							if (GameTable.m_me != null && GameTable.m_me.IsDead()) {
								mBtnTuoguan.setState(0);
								mBtnTuoguan.setInvalid(true);
							}

							if (!(MainActivity.m_CurrentInModeInfo == null)) {
								if (MainActivity.m_CurrentInModeInfo.getModelClass() == 52) {
									mBtnTuoguan.setState(0);
									mBtnTuoguan.setInvalid(true);
								}
							}

							if (!(MainActivity.m_CurrentInModeInfo == null)) {
								if (MainActivity.m_CurrentInModeInfo.getModelClass() == 5) {
									setChatInvalid(true);
									if (mBtnTuoguan != null)
										mBtnTuoguan.setInvalid(true);
								}
							}
						}
					} else {
						setInvalid(true);
					}
				}

				// The trigger touch is reported as consumed even when mGameTable is null.
				result = true;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setTuoguanInvalid(final boolean state) {
		if (mBtnTuoguan != null) {
			// Sets the button's state from the flag; it does not change the invalid flag.
			mBtnTuoguan.setState(state ? 1 : 0);
		}

	}

	public void setPauseInvalid(final boolean state) {
		if (mBtnPause != null) {
			mBtnPause.setInvalid(state);
		}
	}

	public void setChatInvalid(final boolean state) {
		if (mBtnChat != null) {
			mBtnChat.setInvalid(state);
		}
	}

	/**
	 * Both bounds are inclusive on each axis.
	 */
	boolean isInside(final float x, final float y, final float x0, final float y0, final float x1, final float y1) {
		if (x >= x0 && x <= x1 && y >= y0 && y <= y1)
			return true;
		return false;
	}

}
