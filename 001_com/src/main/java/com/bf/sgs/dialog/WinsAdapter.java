/*
 * Backs a list of win counts from 12 down to 0. Each row shows an indented "N胜" label beside a
 * RewardView that draws an award amount, ingot icons or a restart button. Row position p maps to
 * win count MAX_WINS - p, and crtWin splits the rows into reached, current and unreached, which
 * sets their colors, enabled state, touch handling and icon animation. Touching a qualifying row
 * stores its award in the parent view's cntIngot and shows a confirmation through vpRestart.
 * RewardView is an inner class, so it reads the adapter's crtWin and bitmaps at draw time.
 */
package com.bf.sgs.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.sgs.xml.Happy1v1Config;
import com.bf.sgs.GraphicsUtil;

class WinsAdapter extends BaseAdapter {
	/**
	 * Highest win count listed; getCount adds one for the 0-win row, giving 13 rows.
	 */
	final static byte MAX_WINS = 2 + 10;
	/**
	 * Milestone rows fall on multiples of this step (3, 6, 9, 12), and the label indent cycles
	 * with it.
	 */
	final static byte WINS_STEP = 3;
	private Context mCtx;
	private byte crtWin;
	int fontH;
	Bitmap bmIcoIngot;
	Bitmap bmIcoIngotFlash;
	Bitmap bmIcoIngotNoFlash;
	Bitmap bmRestart0;
	Bitmap bmRestart1;
	Happy1v1Dlg.Happy1v1View parentView;

	public WinsAdapter(Context ctx,
			final Happy1v1Dlg.Happy1v1View view,
			int crtWin, int fontH, 
			final Bitmap bmIco, Bitmap bmIcoFlash, Bitmap bmIcoNoFlash, 
 Bitmap bmRestart0, Bitmap bmRestart1
		) {
		mCtx = ctx;
		this.crtWin = (byte)crtWin;
		this.fontH = fontH;
		bmIcoIngot = bmIco;
		bmIcoIngotFlash = bmIcoFlash;
		bmIcoIngotNoFlash = bmIcoNoFlash;
		this.bmRestart0 = bmRestart0;
		this.bmRestart1 = bmRestart1;
		parentView = view;
	}

	@Override
	public int getCount() {
		return MAX_WINS + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Only rows at or below the current win count accept clicks; for example, crtWin 4 enables
		// positions 8 to 12.
		final int winPos = MAX_WINS - position;
		return winPos <= crtWin;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int winPos = MAX_WINS - position;
		LinearLayout lo = null;
		TextView txtCnt = null;
		RewardView rwdView = null;
		// Reuses a recycled row by finding its children through the tags set below; anything other
		// than a LinearLayout is rebuilt.
		if (convertView != null && LinearLayout.class.isInstance(convertView)) {
				lo = ((LinearLayout)convertView);
				txtCnt = (TextView)lo.findViewWithTag("cnt");
				rwdView = (RewardView)lo.findViewWithTag("rwd");
		}
		// Milestone rows use the full font height and others 90%; for example, fontH 40 gives 40
		// px for 9 wins and 36 px for 8.
		int txtH = (int)((winPos % WINS_STEP == 0 ? 1f : 0.9f) * fontH);
		if (lo == null) {
			lo = new LinearLayout(mCtx);
			txtCnt = new TextView(mCtx);
			rwdView = new RewardView(mCtx, winPos, txtH);
			txtCnt.setTag("cnt");
			rwdView.setTag("rwd");	
			LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			pm.gravity = Gravity.CENTER_VERTICAL;
			lo.addView(txtCnt, pm);
			lo.addView(rwdView, pm);
		}
		rwdView.updateWinPos(winPos);
		// A fresh listener is attached on every bind so it captures this row's winPos. Returning
		// true consumes the event, so RewardView.onTouchEvent does not run; returning false lets
		// it track the press.
		rwdView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				parentView.cntIngot = Happy1v1Config.getAwardOfWins(winPos);
				// A dialog opens in two cases: the current row when its award is 0 or less, or a
				// milestone with a positive award reached fewer than WINS_STEP wins ago. For
				// example, crtWin 7 makes row 6 claimable but not row 3.
				if (winPos <= crtWin) {
					if (Happy1v1Config.getAwardOfWins(winPos) <= 0) {
						if (crtWin == winPos) {
							parentView.vpRestart.showDialog("是否确定放弃本轮进度？");
							return true;
						}
					} else if (winPos % WINS_STEP == 0 && crtWin - winPos < WINS_STEP) {
						parentView.vpRestart.showDialog("领奖之后会重新开始，确定领奖？");
						return true;
					}
				}
				return false;
			}
		});
		// Colors distinguish the current row, unreached rows above it and reached rows below it;
		// the RewardView text takes the same color as the label.
		if (winPos == crtWin) {
			lo.setBackgroundColor(-9321867);
			txtCnt.setTextColor(-12108544);
			rwdView.textClr = -12108544;
		} else if (winPos > crtWin) {
			lo.setBackgroundColor(-2132746016);
			txtCnt.setTextColor(-4672593);
			rwdView.textClr = -4672593;
		} else if (winPos < crtWin) {
			lo.setBackgroundColor(-10389977);
			txtCnt.setTextColor(-1180858);
			rwdView.textClr = -1180858;
		}
		txtCnt.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtH);
		String strCnt = winPos + "胜";
		// The 0-win row gets eight leading spaces and the others 0, 2 or 4 by position %
		// WINS_STEP; for example, position 4 gets 2, which produces a stepped column.
		if (position == MAX_WINS) {
			strCnt = "        " + strCnt;
		} else {
			for (int i = 0; i < position % WINS_STEP; i++) {
				strCnt = "  " + strCnt;
			}
		}
		txtCnt.setText(strCnt);
		return lo;
	}

	public byte getCrtWin() {
		return crtWin;
	}

	public void setCrtWin(byte crtWin) {
		this.crtWin = crtWin;
	}
	
	class RewardView extends View {
		
		public RewardView(Context context, int winPos, int fontH) {
			super(context);
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(fontH);
			this.fontH = fontH;
			updateWinPos(winPos);
		}
		
		/**
		 * Recomputes the label and minimum size when a view is rebound. Rows below WINS_STEP
		 * reserve the restart button's size when that bitmap exists and turnAlive is off.
		 * Otherwise the width fits the text plus the ingot icon, and only milestone rows at, above
		 * or just below crtWin grow to the icon height.
		 */
		void updateWinPos(int winPos) {
			this.winPos = winPos;
			str = Happy1v1Config.getAwardOfWins(winPos) + "元宝";
			if (winPos < WINS_STEP && bmRestart0 != null && !Happy1v1Dlg.turnAlive) {
				setMinimumWidth(bmRestart0.getWidth());
			} else {
				setMinimumWidth((int)paint.measureText(str) + bmIcoIngot.getWidth());
			}
			if (winPos < WINS_STEP && bmRestart0 != null && !Happy1v1Dlg.turnAlive) {//强制针对重新开始按钮的最小高度(继续按钮忽略)
				setMinimumHeight(bmRestart0.getHeight());
			} else {
				if (winPos % WINS_STEP != 0 || winPos == 0) {
					setMinimumHeight(fontH);
				} else if (winPos >= crtWin) {
					setMinimumHeight(fontH > 
						bmIcoIngot.getHeight() ? fontH : bmIcoIngot.getHeight());
				} else if (crtWin - winPos < WINS_STEP) {
						setMinimumHeight(fontH > 
						bmIcoIngotFlash.getHeight() ? fontH : bmIcoIngotFlash.getHeight());
				} else {
					setMinimumHeight(fontH);
				}
			}
		}
		
		Paint paint;
		String str;
		int winPos;
		int textClr;
		int fontH;
		int alph;
		int alpStep;
		boolean isRunning;
		boolean isBeingPressed;
		final int ALP_STEP = 10; //255 / 10 = 26次采样

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			try {			
				isRunning = true;
					// Every RewardView runs its own redraw thread while attached, about every 30
					// ms, which drives the alpha flashing in onDraw; onDetachedFromWindow stops it
					// through isRunning.
					new Thread(new Runnable() {
						@Override
						public void run() {
							while (isRunning) {
								try {
									postInvalidate();
									Thread.sleep(30L);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}).start(); 
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			isRunning = false ;
			
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Non-milestone rows at 3 wins or more draw nothing here; their label comes only from
			// the adjacent TextView.
			if (winPos % WINS_STEP != 0 &&
				winPos >= WINS_STEP) return;
			// Rows 0 to 2 draw no award. The current one shows the restart button, right-aligned
			// and vertically centered, and swaps to the pressed bitmap while onTouchEvent reports
			// a press.
			if (winPos < WINS_STEP) {
				//顶端显示重新开始按钮
				if (winPos == crtWin && !Happy1v1Dlg.turnAlive) {
					canvas.drawBitmap(isBeingPressed ? bmRestart1 : bmRestart0, getWidth() - bmRestart0.getWidth(), 
							(getHeight() - bmRestart0.getHeight()) >> 1, null);
				}
				return;
			}
			
			int textRight = getWidth();
			if (winPos > crtWin) {
				// setColor with only an alpha byte leaves the paint half transparent, so unreached
				// milestones show a dimmed ingot.
				paint.setColor(0x80000000);
				canvas.drawBitmap(bmIcoIngot, getWidth() - bmIcoIngot.getWidth(), 
						0, paint);				
				textRight = textRight - bmIcoIngot.getWidth();
			} else if (crtWin - winPos < WINS_STEP) {
				//全透明(0x00)->渐渐不透明(0xFF)->全不透明(0xFF)->渐渐透明(0x00)
				alph += alpStep;
				if (alph >= 0xFF) {
					alph = 0xFF;
					alpStep = -ALP_STEP;
				} else if (alph <= 0x00) {
					alph = 0x00;
					alpStep = ALP_STEP;
				}
				paint.setAlpha(alph);
				canvas.drawBitmap(bmIcoIngotFlash, getWidth() - bmIcoIngotFlash.getWidth(), 
						0, paint);				
				// The non-flashing icon is drawn opaque at the same position after the fading one,
				// so it lies on top of it.
				canvas.drawBitmap(bmIcoIngotNoFlash, getWidth() - bmIcoIngotFlash.getWidth(), 
						0, null);				
				textRight = textRight - bmIcoIngotFlash.getWidth();
			}
			// setColor also replaces the alpha left by the icon fade, so the award text uses the
			// text color's own opacity; the baseline math centers a fontH-tall line vertically.
			paint.setColor(textClr);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(str, textRight, (getHeight() - fontH) / 2 - paint.ascent(), paint);
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// True during down and move, false on other actions such as up or cancel; onDraw reads
			// it to pick the pressed restart bitmap, and the event still goes on to the default
			// handling.
			isBeingPressed = event.getAction() == MotionEvent.ACTION_DOWN ||
				event.getAction() == MotionEvent.ACTION_MOVE;
			GraphicsUtil.pt(  
					"happy1v1"+	" isBeingPressed=" + isBeingPressed);
			return super.onTouchEvent(event);
		}
		
	}
}
