/*
 * Shows a small borderless tooltip dialog at a given screen position, drawing a nine-patch
 * background with an optional highlighted title row above description text wrapped to a capped
 * width. Callers first call setDialogValue, which splits the text into rows, computes the dialog
 * size and stores the rows and bounds in static fields. They then call showDialog, which applies
 * that size and shows the view, whose paint reads those same fields. Any touch on the dialog
 * dismisses it.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.view.BaseView;

public class MyShowTip extends Dialog {
	/**
	 * These and the other static fields are shared by every instance, so the latest setDialogValue
	 * call on any instance decides what each tooltip paints.
	 */
	public static StringBuffer tempSB;
	public static Paint tempPaint;
	Window win = this.getWindow();
	innerShowView mView;
	
	int nFontSize;
	int nFontHeight;

    public static Bitmap otherPlayerZhanGongFrame;
    public static NinePatch npZhanGong;
    public static RectF npZhanGongBound;
    public static String[] showZhanGong;
	int dialog_height;
	int dialog_width;
	int dialog_x;
	int dialog_y;

	boolean haveTitle;

	public MyShowTip(Context context) {
		super(context);
		
		setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The font scales with game width: a 640-pixel-wide game gives 640 / 320 * 8 = 16.
		nFontSize = (int) (MainActivity.nGameWidth / 320.0f * 8.0f);
		tempPaint = new Paint();
		tempSB = new StringBuffer();
		// One row's height is taken from the text bounds of a sample string and used as the line
		// step for both sizing and drawing.
		nFontHeight = getStringHeight("测试", nFontSize);
		mView = new innerShowView(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		closeDialog();
		return super.onTouchEvent(event);
	}

	public void setDialogValue(String title, String desc, int x, int y) {
		// The buffer is rebuilt on every call; the title, when present, becomes the first row as
		// "title:".
		tempSB = new StringBuffer();
		int descW = getStringWidth(desc, nFontSize);
		int titleW = 0;

		if (title != null && title.length() > 0) {
			haveTitle = true;
			tempSB.append(title);
			tempSB.append(":");
			tempSB.append(";");
			titleW = getStringWidth(title, nFontSize);
		} else {
			haveTitle = false;
		}
		//显示内容宽不能小于标题宽
		if (descW < titleW) {
			descW = titleW;
		}
		//显示内容宽最大不超过158
		if (descW > GraphicsUtil.xyToScaled(158)) {
			descW = GraphicsUtil.xyToScaled(158);
		}
		// Appends the description as one or more rows, each ending with ";".
		displayStr(desc, descW);

		// Any ";" inside the title or description also starts a new row. Java's split drops the
		// trailing empty piece, so the final ";" adds no blank row.
		showZhanGong = tempSB.toString().split(";");

		int rowCount = showZhanGong.length;

		dialog_width = GraphicsUtil.xyToScaled(10) + descW;
		// For example, a title plus two description rows gives 3 rows, so the height is 20 scaled
		// units plus three font heights.
		dialog_height = GraphicsUtil.xyToScaled(20) + nFontHeight * rowCount;
		npZhanGongBound = new RectF(0, 0, dialog_width, dialog_height);

		win.setGravity(Gravity.LEFT | Gravity.TOP);
		LayoutParams l = win.getAttributes();
		l.x = x;
		l.y = y;
	}

	public Rect getStringRect(String str, int sz) {
		tempPaint.setTextSize(sz);
		Rect r = new Rect();
		tempPaint.getTextBounds(str, 0, str.length(), r);
		return r;
	}

	public int getStringWidth(String str, int sz) {
		return getStringRect(str, sz).width();
	}

	public int getStringHeight(String str, int sz) {
		return getStringRect(str, sz).height();
	}

	// 按宽度把文字拆成多行，每行以";"结尾
	void displayStr(String desc, int width) {
		tempPaint.setTextSize(nFontSize);
		short pos = countStrPos(desc, width);
		if (pos == 0) {
			tempSB.append(desc + ";");
			return;
		}

		tempSB.append(leftStr(desc, pos) + ";");
		displayStr(rightStr(desc, pos), width);
	}

	/**
	 * Returns 0 when no prefix reaches the width, meaning the text is kept as one row. For a width
	 * of 100 where 6 characters measure 96 and 7 measure 104, the split falls at 6. A prefix that
	 * exactly equals the width keeps all of its characters.
	 */
	short countStrPos(String desc, int width) {
		short pos = 0;
		for (short i = 0; i < desc.length(); i++) {
			if (tempPaint.measureText(desc.substring(0, i)) >= width) {

				if (tempPaint.measureText(desc.substring(0, i)) > width) {
					pos = (short) (i - 1);
				} else {
					pos = i;
				}

				break;
			}
		}
		return pos;
	}

	String leftStr(String desc, int pos) {
		return desc.substring(0, pos);
	}

	String rightStr(String desc, int pos) {
		return desc.substring(pos);
	}
	
	/**
	 * Depends on setDialogValue having set dialog_width and dialog_height. Exceptions are
	 * swallowed, so a failed show is silent.
	 */
	public void showDialog() {
		try {
			Window win = getWindow();
			win.setLayout(dialog_width, dialog_height);
			mView.setLayout(dialog_width, dialog_height);
			win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setContentView(mView.getView());
			if (!isShowing()) {
				show();
			}
		} catch (Exception e) {
		}
	}
	
	public void closeDialog() {
		try {
			if (isShowing()) {
				dismiss();
			}
		} catch (Exception e) {
		}
	}
	
	class innerShowView extends BaseView {
		public innerShowView(Context context) {
			super(context);
			addToLayout(this);
		}

		@Override
		public void init() {
			try {
				win.setGravity(Gravity.LEFT | Gravity.TOP);
				LayoutParams l = win.getAttributes();
				l.dimAmount = 0;
				// This assignment replaces every earlier flag rather than adding to them.
				l.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				win.setAttributes(l);
				MyShowTip.this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				// Loads the background bitmap and builds a nine-patch from its chunk so it can
				// stretch to npZhanGongBound.
				otherPlayerZhanGongFrame = BitmapFactory.decodeStream(getResources()
						.openRawResource(R.drawable.toastbg));
				npZhanGong = new NinePatch(otherPlayerZhanGongFrame,
						otherPlayerZhanGongFrame.getNinePatchChunk(), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void clean() {
			// Only the bitmap is released here; npZhanGong keeps its own reference.
			if (otherPlayerZhanGongFrame != null) {
				otherPlayerZhanGongFrame.recycle();
				otherPlayerZhanGongFrame = null;
			}
		}

		@Override
		public void paint(Canvas canvas) {
			if (npZhanGong != null && npZhanGongBound != null) {
				npZhanGong.draw(canvas, npZhanGongBound);
			}
			
			if (showZhanGong != null) {
				int num = showZhanGong.length;

				for (int i = 0; i < num; ++i) {
					int color = -2104903;
					// When a title is present, row 0 is drawn in a separate colour from the
					// description rows.
					if (i== 0 && haveTitle) {
						color = -16712192;
					}
					// Each row is centred horizontally; baselines start 17 scaled units below the
					// top and step by one font height.
					drawString(
							canvas,
							showZhanGong[i],
							color,
							(dialog_width - getStringWidth(showZhanGong[i], nFontSize)) / 2,
							(int) npZhanGongBound.top + GraphicsUtil.xyToScaled(17)
									+ nFontHeight * i, nFontSize);
				}
			}

		}

	}
}
