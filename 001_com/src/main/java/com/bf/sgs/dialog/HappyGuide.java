/*
 * Shows a fixed-size, non-cancelable text dialog and fingerprints its text. Callers add colored
 * StringExpand pieces with addValue, then call showDialog, which sets fontSize from the game width
 * before showing. ShowView.init wraps each piece to the text width into m_showSE and copies the
 * lines into sdesc, which TextShowView draws one row each inside a ScrollView. The confirm button
 * closes the dialog on release. genHappyGuid hashes the concatenated raw text.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.NinePatchDraw;
import com.bf.sgs.common.StringExpand;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.thirdpay.pay.MD5;
import com.bf.sgs.view.BaseView;

import java.util.Vector;

public class HappyGuide extends Dialog {
	ShowView showView;
	Vector<StringExpand> m_xmlReaderContent;// 对话框显示在内的所有文字内容
	String sContent;
	/**
	 * All sizes go through GraphicsUtil.xyToScaled, so the 20 and 40 margins below scale with the dialog.
	 */
	int dialog_Width = GraphicsUtil.xyToScaled(400);// 对话框的宽度
	int dialog_Height = GraphicsUtil.xyToScaled(240);// 对话框的高度
	int showWidth = dialog_Width - GraphicsUtil.xyToScaled(20);// 显示的文字宽度
	int showHeight = dialog_Height - GraphicsUtil.xyToScaled(40);// 显示的文字高度
	/**
	 * Wrapped lines, built only while this is null, so only content added before the first init is
	 * laid out.
	 */
	Vector<StringExpand> m_showSE;
	/**
	 * Drawing copy of m_showSE, read by TextShowView.onDraw; a null slot is skipped and takes no
	 * row.
	 */
	StringExpand[] sdesc;
	/**
	 * Stays 0 until showDialog runs; displayStr and onDraw both read it.
	 */
	int fontSize;
	ScrollView AreaScroll;

	public HappyGuide(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.setLayout(dialog_Width, dialog_Height);
		m_xmlReaderContent = new Vector<StringExpand>();
		showView = new ShowView(getContext());
		setContentView(showView.getView());
		win.setBackgroundDrawable(new ColorDrawable(0));

	}

	/**
	 * 写入字符串信息(包括颜色)
	 * 
	 * @param tempSD
	 *            内含字符串及颜色
	 */
	public void addValue(StringExpand tempSD) {
		if (m_xmlReaderContent != null) {
			m_xmlReaderContent.add(tempSD);
		}
	}

	/**
	 * 清空所有内容,等待重新写入
	 */
	public void clearValue() {
		if (m_xmlReaderContent != null) {
			m_xmlReaderContent.clear();
		}
	}

	/**
	 * 获得paragraph
	 * 
	 * @return
	 */
	public String genHappyGuid() {
		// Joins the strings of non-null entries in insertion order and returns MD5.getMD5Str of
		// the result, so the same pieces in a different order give a different value.
		if (m_xmlReaderContent != null) {
			int size = m_xmlReaderContent.size();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < size; i++) {
				StringExpand tempSD = m_xmlReaderContent.get(i);
				if (tempSD != null) {
					sb.append(tempSD.string);
				}
			}
			String sParagraph = sb.toString();
			return MD5.getMD5Str(sParagraph);
		} else {
			return null;
		}
	}

	public void showDialog() {
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		// Scales an 8-pixel font from a 320-pixel-wide base; for example a game width of 960 gives
		// (960 / 320) * 8 = 24.
		fontSize = (int) ((MainActivity.nGameWidth / 320f) * 8);
		try {
			if (!isShowing()) {
				show();
			}
		} catch (Exception e) {
			// If show throws, closeDialog is tried so the dialog is not left half-open.
			closeDialog();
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

	/**
	 * 显示View
	 */
	class ShowView extends BaseView {
		NinePatchDraw gameBg;
		ButtonFrame action;
		TextShowView tsv;

		/**
		 * 构造函数
		 * 
		 * @param context
		 */
		public ShowView(Context context) {
			super(context);
			addToLayout(this);
			AreaScroll = new ScrollView(getContext());
			if (MainActivity.sdkVersion >= 5) {
				AreaScroll.setScrollbarFadingEnabled(true);
			}
			// The scroll area spans the full dialog width but is showHeight tall, which leaves
			// room below it for the confirm button.
			AreaScroll.setLayoutParams(new ViewGroup.LayoutParams(dialog_Width,
					showHeight));
			tsv = new TextShowView(context);
			addToLayout(AreaScroll);
			AreaScroll.addView(tsv);
			int temp = GraphicsUtil.xyToScaled(10);
			// Insets the text 10 scaled pixels left and right and 20 at the top.
			AreaScroll.setPadding(temp, temp * 2, temp, 0);
		}

		/**
		 * 显示的第一步,按限制的宽度转化
		 * 
		 * @param sdsource
		 * @param nWidth
		 */
		void displayStr(StringExpand sdsource, int nWidth) {
			// 是否需要分装字符串
			paint.setTextSize(fontSize);
			String content = sdsource.string;
			short nPos = countStrPos(content, nWidth);
			// A zero position means no prefix reached the width, so the piece goes in as one line;
			// otherwise the head becomes a line and the tail recurses with the same color. The
			// tail loses at least one char each time, so the recursion ends.
			if (nPos == 0) {
				m_showSE.add(sdsource);

			} else {
				StringExpand sdTemp = new StringExpand();
				sdTemp.string = leftStr(content, nPos);
				sdTemp.color = sdsource.color;
				m_showSE.add(sdTemp);
				StringExpand tempsd = new StringExpand();
				tempsd.string = rightStr(content, nPos);
				tempsd.color = sdsource.color;
				displayStr(tempsd, nWidth);
			}

		}

		/**
		 * 测量初始位置
		 * 
		 * @param strCnt
		 * @param nWidth
		 */
		short countStrPos(String strCnt, int nWidth) {
			// Returns the length of the shortest prefix whose measured width reaches nWidth, or 0
			// if none does. The loop stops before the full string, and i = 0 measures an empty
			// prefix, so nWidth <= 0 gives 0. Example with 12-pixel chars and nWidth 100: the
			// prefix widths are 0, 12, ... 96, then 108 at i = 9, so the result is 9.
			short nPos = 0;
			for (short i = 0; i < strCnt.length(); i++) {
				float nLength = paint.measureText(strCnt.substring(0, i));
				if (nLength >= nWidth) {
					nPos = i;
					break;
				}
			}
			return nPos;
		}

		/**
		 * 取左边的字符串
		 * 
		 * @param strCnt
		 * @param nPos
		 * @return
		 */
		String leftStr(String strCnt, int nPos) {

			return strCnt.substring(0, nPos);
		}

		/**
		 * 取右边的字符串
		 * 
		 * @param strCnt
		 * @param nPos
		 * @return
		 */
		String rightStr(String strCnt, int nPos) {

			return strCnt.substring(nPos);
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			// The dialog closes only when the release lands on the button; the down and move
			// overrides below pass touches to the button so it can track its pressed state.
			if (isInside(action, x, y)) {
				HappyGuide.this.closeDialog();
			}
		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			doActionDown(action, x, y);
		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			doActionMove(action, x, y);
		}

		@Override
		public void init() {
			Window win = HappyGuide.this.getWindow();
			if (win != null) {
				win.setBackgroundDrawable(new ColorDrawable(0));
				win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			// The wrap width is 15 scaled pixels narrower than showWidth, the same as
			// TextShowView's minimum width.
			setLayout(dialog_Width, dialog_Height);
			if (m_showSE == null) {
				m_showSE = new Vector<StringExpand>();

				for (int j = 0; j < m_xmlReaderContent.size(); j++) {
					StringExpand seprase = m_xmlReaderContent.get(j);
					displayStr(seprase, showWidth
							- GraphicsUtil.xyToScaled(15));
				}
				if (m_showSE != null) {
					int nsize = m_showSE.size();
					sdesc = new StringExpand[nsize];
					for (int i = 0; i < nsize; i++) {
						StringExpand temp = (StringExpand) m_showSE
								.elementAt(i);
						if (temp != null) {
							sdesc[i] = new StringExpand();
							sdesc[i].string = temp.string;
							sdesc[i].color = temp.color;
						}
					}
					// Sets the content height to rows × (fontSize + 3 scaled pixels), so the
					// ScrollView can scroll past showHeight.
					tsv.setMinimumHeight(sdesc.length
							* (fontSize + GraphicsUtil.xyToScaled(3)));
				}
			}

			try {
				gameBg = new NinePatchDraw(R.drawable.framebg, new RectF(0, 0,
						dialog_Width, dialog_Height));
				Bitmap normal = createImage(
						"/common_button/common_button_certain_1.png",
						MainActivity.isScaled);
				Bitmap press = createImage(
						"/common_button/common_button_certain_2.png",
						MainActivity.isScaled);
				// Builds the confirm button. It is centered horizontally and sits 5 scaled pixels
				// above the dialog's bottom edge.
				action = new ButtonFrame(normal, press, null);
				Bitmap buttonBg_normal = createImage(
						"/common_button/common_button_bg_normal.png",
						MainActivity.isScaled);
				action.setBackGroundImg(buttonBg_normal, buttonBg_normal, null);
				action.setButtonPos((dialog_Width - action.getWidth()) / 2,
						dialog_Height - action.getHeight()
								- GraphicsUtil.xyToScaled(5));
				action.setOffsetPos(0, GraphicsUtil.xyToScaled(-2));

			} catch (Exception e) {
				// An image load failure is only logged, and action may then be null when touches
				// and paint use it.
				e.printStackTrace();
			}
			if (m_showSE != null) {
				int nsize = m_showSE.size();
				sdesc = new StringExpand[nsize];
				for (int i = 0; i < nsize; i++) {
					StringExpand temp = (StringExpand) m_showSE.elementAt(i);
					if (temp != null) {
						sdesc[i] = new StringExpand();
						sdesc[i].string = temp.string;
						sdesc[i].color = temp.color;
					}
				}
			}

		}

		@Override
		public void clean() {
			if (gameBg != null) {
				gameBg.clean();
			}
			cleanButton(action);
			// Frees the background and the button, then asks the shared switch view to collect.
			MainActivity.mSwitchView.GC();
		}

		@Override
		public synchronized void paint(Canvas canvas) {
			// Paints only the frame and the button; the text is drawn by TextShowView inside the
			// scroll area.
			if (gameBg != null) {
				gameBg.draw9Pic(canvas);
			}
			paintButtonFrame(action, canvas);
		}

	}

	class TextShowView extends View {

		/**
		 * 构造函数
		 * 
		 * @param context
		 */
		public TextShowView(Context context) {
			super(context);
			setMinimumWidth(showWidth - GraphicsUtil.xyToScaled(15));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (sdesc != null) {
				int row_count = 0;
				for (int i = 0; i < sdesc.length; i++) {
					StringExpand sdesTemp = sdesc[i];
					if (sdesTemp != null && sdesTemp.string != null) {
						String str = sdesTemp.string;
						int nColor = sdesTemp.color;
						// Each row is fontSize plus 3 scaled pixels below the last. For example,
						// with fontSize 24 and a 3-pixel gap, row 2 starts 54 pixels below row 0.
						int yPos = GraphicsUtil.xyToScaled(8.5f) + row_count
								* (fontSize + GraphicsUtil.xyToScaled(3));
						GraphicsUtil
								.drawString(canvas, str, nColor, 0, yPos, fontSize);
						row_count++;
					}
				}
			}

		}
	}
}
