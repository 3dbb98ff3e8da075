/*
 * Plays a reveal animation for a batch of won skins. setData stores the bitmaps and layout sizes,
 * and start builds one tween-engine timeline that drives AnimParticle position, scale and alpha
 * values. draw renders each frame from those particles, and onTouch closes the finished animation.
 * The state byte goes from STOPPED to PLAYING in start, to STAY_AT_END when the timeline
 * completes, and back to STOPPED in onTouch, which also recycles the skin bitmaps.
 */
package com.bf.sgs.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.bf.sgs.view.BaseView;

public class AnimRndPick10 {
	/**
	 * Gap in pixels between neighbouring cards, used both across and down the grid.
	 */
	public static final byte SKIN_SPAN = 30;
	public static final byte MAX_SKIN_CNT = 10;

	static final byte FRM_SKIN_BG_MOVE = 3;
	/**
	 * The flip half of a card takes twice as long as one move step.
	 */
	static final byte FRM_SKIN_BG_SPIN = FRM_SKIN_BG_MOVE*2;

	Bitmap bmSkinBg;
	Bitmap bmFlash;
	Bitmap bmGlow;
	Bitmap bmTxtBg;
	Bitmap[] bmSkins;
	int scrW;
	int scrH;
	int pick1x;
	int pick10x;
	int picky;
	AnimParticle ptlPickOptions;

	int icoy;
	int skinW;
	int skinH;

	String[] skinNames;

	AnimParticle[] ptlSkinBg;
	AnimParticle ptlGlow;

	byte FRM_MOVE_PICK_OPTS = FRM_SKIN_BG_SPIN;
	byte FRM_WHITE_SCR_FADE = FRM_SKIN_BG_SPIN;
	byte FRM_FLASH = FRM_SKIN_BG_SPIN;
	byte FRM_TXT_EXPAND = FRM_SKIN_BG_SPIN;
	byte FRM_TXT_SHOW = 20;
	int glowRot;
	/**
	 * Degrees added to the glow rotation on each draw call while the glow is visible, so its speed
	 * follows the draw rate, not the timeline.
	 */
	int ROT_GLOW_EACH_FRM = 15;

	AnimParticle[] ptlSkin;
	AnimParticle[] ptlFlash;

	public void clean() {
		BaseView.cleanBitmap( bmSkinBg );
		BaseView.cleanBitmap( bmFlash );
		BaseView.cleanBitmap( bmGlow );
		BaseView.cleanBitmap( bmTxtBg );
		BaseView.cleanBitmapArr( bmSkins );
		skinNames = null;
	}
	public AnimRndPick10() {
		// Tells the tween engine how to read and write AnimParticle values; start needs this
		// before it tweens any particle.
		Tween.registerAccessor( AnimParticle.class, new AnimAccessor() );
	}

	public static final byte STATE_STOPPED = 0;
	public static final byte STATE_PLAYING = 1;
	public static final byte STATE_STAY_AT_END = 2;
	byte state;
	/**
	 * Only stores references and sizes, so it must run before start, which reads bmSkins, bmFlash
	 * and the skin size.
	 */
	public void setData( Bitmap bmSkinBg, Bitmap[]bmSkins, Bitmap bmFlash, Bitmap bmGlow, Bitmap bmTxtBg,
		int pick1x, int pick10x, int picky, int scrW, int scrH, AnimParticle ptlPickOptions,
		String[]skinNames,int skinW, int skinH, int icoy ) {
		try {
			this.bmSkinBg = bmSkinBg;
			this.bmSkins = bmSkins;
			this.bmFlash = bmFlash;
			this.bmGlow = bmGlow;
			this.bmTxtBg = bmTxtBg;
			this.pick1x = pick1x;
			this.pick10x = pick10x;
			this.picky = picky;
			this.scrW = scrW;
			this.scrH = scrH;
			this.ptlPickOptions = ptlPickOptions;
			this.skinNames = skinNames;
			this.icoy = icoy;
			this.skinW = skinW;
			this.skinH = skinH;
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}
	public void start( TweenManager tweenMgr ) {
		try {
			// With no skins the state stays unchanged and draw keeps returning early.
			if( bmSkins == null || 0 >= bmSkins.length ) {
				return;
			}
			state = STATE_PLAYING;
			glowRot = 0;
			ptlSkin = new AnimParticle[bmSkins.length];
			for( int i=0; i<ptlSkin.length; i++ ) {
				ptlSkin[i] = new AnimParticle();
			}

			ptlFlash = new AnimParticle[bmSkins.length];
			for( int i=0; i<ptlFlash.length; i++ ) {
				ptlFlash[i] = new AnimParticle();
			}

			ptlSkinBg = new AnimParticle[bmSkins.length];
			for( int i=0; i<ptlSkinBg.length; i++ ) {
				ptlSkinBg[i] = new AnimParticle();
			}
			if( null == ptlFrontTxt ) {
				ptlFrontTxt = new AnimParticle();
			}
			if( null == ptlGlow ) {
				ptlGlow = new AnimParticle();
			}
			if( null == ptlPickOptions ) {
				ptlPickOptions = new AnimParticle();
			}
			// tween types: 0 = position, 1 = scale, 3 = alpha
			Timeline tl = Timeline.createSequence();

			// The pick options start shifted right by scrW-pick10x and slide back to x 0 while the
			// card backs gather.
			tl.push(Tween.set(ptlPickOptions, 0 ).target(scrW-pick10x));

			tl.push(Tween.set(ptlGlow, 3).target(0));
			tl.push(Tween.set(ptlFrontTxt, 3).target(0));
			tl.push(Tween.set(ptlFrontTxt, 1 ).target(0));

			int[]skx = new int[ptlSkin.length];
			int[]sky = new int[ptlSkin.length];
			for( int i=0; i<ptlSkin.length; i++ ) {
				int cntPerLine = 5;
				if( skx.length <= cntPerLine ) {
					cntPerLine = skx.length;
				} else if( i >= cntPerLine ){
					cntPerLine = skx.length-cntPerLine;
				}
				// Centres each row of up to five cards. With scrW 800, skinW 100 and 7 skins, row
				// one (5 cards) starts at (800-500-120)/2 = 90 with x = 90, 220 … 610, and row two
				// (2 cards) starts at (800-200-30)/2 = 285 with x = 285 and 415.
				skx[i] = (scrW-skinW*cntPerLine-(cntPerLine-1)*SKIN_SPAN)/2 + (skinW+SKIN_SPAN)*(i%5);
				if( ptlSkin.length <= 5 ) {
					// Five or fewer cards make a single row centred on the screen; more cards
					// start at icoy, one skinH+SKIN_SPAN step per row.
					sky[i] = (scrH-skinH)/2;
				} else {
					sky[i] = icoy + (skinH+SKIN_SPAN)*(i/5);
				}

				tl.push(Tween.set(ptlSkinBg[i], 3).target(255) );
				tl.push(Tween.set(ptlSkinBg[i], 1).target(1) );
				// Card backs begin stacked at pick10x, each offset 2 pixels from the last so the
				// pile looks thick.
				tl.push(Tween.set(ptlSkinBg[i], 0 ).target(pick10x+i*2,(scrH-skinH)>>1));

				tl.push(Tween.set(ptlSkin[i], 3).target(0) );
				tl.push(Tween.set(ptlFlash[i], 3).target(0) );
				tl.push(Tween.set(ptlSkin[i], 0 ).target(skx[i],sky[i]));
				tl.push(Tween.set(ptlSkin[i], 1 ).target(0));
				// The flash begins one scaled flash height above the card, so it enters from the
				// top edge.
				tl.push(Tween.set(ptlFlash[i], 0 ).target(skx[i],sky[i]-(float)bmFlash.getHeight()*skinW/bmFlash.getWidth()));
			}

			tl.beginParallel();
			tl.push(Tween.to(ptlPickOptions, 0, FRM_SKIN_BG_MOVE ).target(0));
			for( int i=0; i<ptlSkinBg.length; i++ ) {
				tl.push(Tween.to(ptlSkinBg[i], 0, FRM_SKIN_BG_MOVE )
						.target((scrW-skinW)/2 + i*2,(scrH-skinH)>>1));
			}
			tl.end();
			// These moves sit outside any parallel block, so the backs fly to their slots one
			// after another.
			for( int i=0; i<ptlSkinBg.length; i++ ) {
				tl.push(Tween.to(ptlSkinBg[i], 0, FRM_SKIN_BG_MOVE )
						.target(skx[i],sky[i]));
			}
			tl.push(Tween.to(ptlGlow, 3, 1 ).target(255));
			// All cards flip at once: the back's horizontal scale shrinks to 0, then the face
			// appears and grows back to 1, then the flash sweeps down and fades.
			tl.beginParallel();
			for( int i=0; i<ptlSkinBg.length; i++ ) {
				Timeline temp = Timeline.createSequence();
				temp.push(Tween.to(ptlSkinBg[i], 1, FRM_SKIN_BG_SPIN ).target(0) );
				temp.push(Tween.to(ptlSkin[i], 3, 1 ).target(255) );
				temp.push(Tween.to(ptlSkin[i], 1, FRM_SKIN_BG_SPIN ).target(1) );
				temp.push(Tween.to(ptlFlash[i], 3, 1 ).target(255) );
				temp.push(Tween.to(ptlFlash[i], 0, FRM_FLASH ).target(skx[i],sky[i]+skinH));
				temp.push(Tween.to(ptlFlash[i], 3, 1 ).target(0));
				tl.push(temp);
			}
			tl.end();
			tl.push(Tween.to(ptlFrontTxt, 3, 1 ).target(255));
			tl.push(Tween.to(ptlFrontTxt, 1, FRM_TXT_EXPAND ).target(1));
			// The scale is already 1, so this tween only holds the text on screen for FRM_TXT_SHOW
			// before the fade.
			tl.push(Tween.to(ptlFrontTxt, 1, FRM_TXT_SHOW ).target(1));
			tl.push(Tween.to(ptlFrontTxt, 3, 1 ).target(0));
			tl.start( tweenMgr );
			// Only COMPLETE is handled; it leaves the last frame on screen until onTouch.
			tl.setCallback(new TweenCallback(){
				@Override
				public void onEvent(int arg0, BaseTween<?> arg1) {
					if( arg0 == TweenCallback.COMPLETE ) {
						state = STATE_STAY_AT_END;
					}
				}	
			});
			tl.setCallbackTriggers(TweenCallback.ANY);
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}

	public int getState() {
		return state;
	}

	public void draw( Canvas canvas ) {
		try {
			// Until start succeeds, or after onTouch, nothing is drawn.
			if( state == STATE_STOPPED ) {
				return;
			}
			Matrix m = new Matrix();

			//背景光
			if( null != ptlGlow && ptlGlow.getAlpha() > 0 && null != bmGlow ) {
				m.reset();
				float sacale = (float)scrW/bmGlow.getWidth();
				m.setScale(sacale, sacale);
				m.postTranslate((scrW-bmGlow.getWidth()*sacale)/2, (scrH-bmGlow.getHeight()*sacale)/2);
				m.postRotate( glowRot, scrW>>1, scrH>>1 );
				canvas.drawBitmap( bmGlow, m, null );

				glowRot += ROT_GLOW_EACH_FRM;
			}

			//时装背景
			if( ptlSkinBg != null && bmSkinBg != null ) {
				for( int i=0; i<ptlSkinBg.length; i++ ) {
					if( ptlSkinBg[i] == null || ptlSkinBg[i].getAlpha() <= 0 ) {
						continue;
					}
					m.reset();
					float sx = ((float)skinW/bmSkinBg.getWidth())*ptlSkinBg[i].getScale();
					float sy = ((float)skinH/bmSkinBg.getHeight());
					m.setScale( sx, sy );
					// Scale affects width only, and the x shift keeps the narrowed image centred
					// on the card: at scale 0.5 and skinW 100 it is 50 wide and shifted 25.
					m.postTranslate( ptlSkinBg[i].getX()+(skinW-ptlSkinBg[i].getScale()*skinW)/2, ptlSkinBg[i].getY() );
					canvas.drawBitmap( bmSkinBg, m, null );
				}
			}

			//时装
			if( ptlSkin != null && bmSkins != null ) {
				for( int i=0; i<ptlSkin.length; i++ ) {
					if( bmSkins[i] == null || ptlSkin[i] == null || ptlSkin[i].getAlpha() <= 0 ) {
						continue;
					}
					float sx = ((float)skinW/bmSkins[i].getWidth())*ptlSkin[i].getScale();
					float sy = ((float)skinH/bmSkins[i].getHeight());
					m.reset();
					m.setScale( sx, sy );
					m.postTranslate( ptlSkin[i].getX()+(skinW-ptlSkin[i].getScale()*skinW)/2, ptlSkin[i].getY() );
					canvas.drawBitmap( bmSkins[i], m, null );
				}
			}

			if( ptlFlash != null && bmFlash != null ) {
				for( int i=0; i<ptlFlash.length; i++ ) {
					if( ptlFlash[i] == null || ptlFlash[i].getAlpha() <= 0 ) {
						continue;
					}
					float sx = ((float)skinW/bmFlash.getWidth());
					float sy = sx;
					m.reset();
					m.setScale( sx, sy );
					m.postTranslate( ptlFlash[i].getX(), ptlFlash[i].getY() );

					canvas.save();
					// The clip to the card rectangle keeps the sweeping flash visible only over
					// the card.
					canvas.clipRect(ptlSkin[i].getX(),ptlSkin[i].getY(),
							ptlSkin[i].getX()+skinW, ptlSkin[i].getY()+skinH);
					canvas.drawBitmap( bmFlash, m, null );
					canvas.restore();
				}
			}

			if( null != ptlFrontTxt && ptlFrontTxt.getAlpha() > 0 && bmTxtBg != null ) {
				int imgw = bmTxtBg.getWidth();
				int imgh = bmTxtBg.getHeight();
				float sx = (float)scrW/imgw;
				float sy = ptlFrontTxt.getScale();
				// The text band centres 1.2 band heights above the screen bottom and is stretched
				// to screen width; its height follows the particle scale, so it opens vertically
				// about midy.
				int midy = (int)(scrH-((double)imgh*1.2));
				m.reset();
				m.setScale( sx, sy );
				m.postTranslate( 0, midy-(imgh*sy)/2 );
				canvas.drawBitmap( bmTxtBg, m, null );

				if( ptlFrontTxt.getScale() >= 1 ) {
					// Integer division sets the font size in steps of 8: scrW 720 gives 2*8 = 16,
					// and scrW below 320 gives 0.
					int fontH = scrW/320 * 8;
					Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
					p.setTextAlign( Paint.Align.CENTER );
					p.setColor( 0xffd9d9d9 );
					
					int midFontH = fontH/2;
					int fontMidY = midy - midFontH;
					p.setTextSize( 2*fontH );
					canvas.drawText( "恭喜获得", scrW>>1, fontMidY-p.descent(), p );
					p.setTextSize( fontH );
					final int COL_CNT = 4;
					// The row count is the ceiling of names/4; 7 names give 1 + 7/4 = 2 rows, the
					// second holding 3 names.
					for( int i=0,rowCnt=((skinNames.length%COL_CNT==0)?0:1)+skinNames.length/COL_CNT;
							i<rowCnt; i++ ) {
						String str = "";
						for( int j=0; j<COL_CNT; j++ ) {
							if( i*COL_CNT+j >= skinNames.length ) {
								break;
							}
							str += skinNames[i*COL_CNT+j]+" ";
						}
						// Subtracting ascent puts the top of row i at fontMidY + i*fontH, just
						// below the heading baseline.
						canvas.drawText( str, scrW>>1, fontMidY+(i+0)*fontH-p.ascent(), p );
					}
				}
			}
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}

	AnimParticle ptlFrontTxt;
	public boolean onTouch() {
		try {
			boolean notPlayingCur = false;
			// do/while(false) acts as a block that break can leave early.
			do {
				// Touches are consumed only once the animation has finished; while playing or
				// stopped this returns false and changes nothing.
				if( state == STATE_STOPPED || state == STATE_PLAYING ) {
					break;
				}
				state = STATE_STOPPED;
				notPlayingCur = true;
				if( bmSkins == null ) {
					break;
				}
				for( int i=0; i<bmSkins.length; i++ ) {
					if( bmSkins[i] != null && !bmSkins[i].isRecycled() ) {
						bmSkins[i].recycle();
						bmSkins[i] = null;
					}
				}
				bmSkins = null;
			} while( false );
			return notPlayingCur;
		} catch( Exception e ) {
			e.printStackTrace();
		}
		return false;
	}
}
