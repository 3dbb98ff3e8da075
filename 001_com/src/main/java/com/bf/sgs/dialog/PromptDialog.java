/*
 * Shows a small borderless prompt box whose content is the inner Loading view, which wraps the
 * prompt text into centered lines and can draw a spinning image beside them. The constructors and
 * setValue store the text, the spinner flag and a type: type 2 lets the user cancel, and setValue
 * arms a timer that turns it into type 1 after five seconds. Touches on the box cancel a pending
 * login while the text is the login waiting message, and taps on the Loading view close the box
 * unless the type is 2. closeDialog clears the auto-login flag and, for the shop-login text,
 * records that the shop login was cancelled.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.Def;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.NinePatchDraw;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.Login_Entry;
import com.bf.sgs.GraphicsUtil;

import java.util.Timer;
import java.util.TimerTask;

/* ****************************
 * 类名：PromptDialog
 * 用途：提示操作对话框 
 **************************** */

public class PromptDialog extends Dialog {
	/* 对话框类型：
	 * （1）正常弹出，不可取消 
	 * （2）可取消，5秒后变为类型1 
	*/
	
	int type;
	
	/**
	 * Text size in pixels, scaled from 8 at a 320-pixel game width; Loading uses it both to
	 * measure line breaks and to draw.
	 */
	int size;
	
	
	String sContent;
	Loading  mLoading; 
	
	/**
	 * Timer that downgrades type 2 to type 1; it is replaced on each setValue call that passes
	 * type 2.
	 */
	Timer ptime;

	public PromptDialog(Context context) {
		super(context);
		doInit();
	}
	
	/* 功能：构造函数
	 * 参数：
	 * 	@sContent	提示文字
	 * 	@loadingFlag 	是否带loading效果
	 * 	@type		类 型：正常弹出 1  可取消 2 */
	public PromptDialog(Context context, String sContent, boolean loadingFlag, int type) {
		super(context);
		this.sContent  =sContent;
		// doInit must run before mLoading is used below, because it is what creates the Loading
		// view.
		doInit();
		this.type  =type;
		/* 保存变量*/
		mLoading.setText(sContent);
		mLoading.setLoadingFlag(loadingFlag);
		if (type == 2) setCancelable(true);
		else setCancelable(false);

	}
	
	/* 设置类型 */
	public void setType(int type) {
		this.type  =type;
	}
	
	public int getType() {
		return type;
	}
	
	/*******************************************************************
	 * 功能：初始化变量
	 *******************************************************************/
	private void doInit() {
		// Must come before setContentView, since Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		
		// Example: a game width of 640 gives 8 * 2 = 16.
		size = (int) (8 * (MainActivity.nGameWidth / 320f));
		mLoading = new Loading(getContext(), 
				GraphicsUtil.xyToScaled(300), GraphicsUtil.xyToScaled(120));
		win.setLayout(GraphicsUtil.xyToScaled(300), GraphicsUtil.xyToScaled(120));
		setContentView(mLoading.getView());
		// A zero color is fully transparent, so only the Loading view's nine-patch frame is
		// visible.
		win.setBackgroundDrawable(new ColorDrawable(0));	// 加入背景
		win.getAttributes().alpha = 0.95f; // 透明度
	}
	
	/*******************************************************************
	 * 功能：重新设置值
	 * @param sContent		提示文字
	 * @param loadingFlag	是否带有loading效果
	 * @param isCanAutoExit	对话框类型
	 *******************************************************************/
	public void setValue(String sContent, boolean loadingFlag,
			int isCanAutoExit) {
		this.sContent = sContent;
		mLoading.setText(sContent);		/* 保存变量*/
		mLoading.setLoadingFlag(loadingFlag);
		/* 设置是否可以自动退出 */
		type = isCanAutoExit;
		if (isCanAutoExit == 2) {
			GraphicsUtil.pt("prop coming 1?");
			setCancelable(true);
			/* 每5秒检测一次 */
			if (ptime != null) ptime.cancel();
			ptime = new Timer(true);
			// First run comes after 5000 ms; the task cancels its own timer, so the 5000 ms period
			// never fires a second time.
			ptime.schedule(new TimerTask() {
				public void run() {
					GraphicsUtil.pt("prop coming 2?");
					/* 5秒钟后只有一次 */
					type = 1;
					setCancelable(false);
					if (ptime !=null) ptime.cancel();
				}
			}, 5000, 5000);
		}
	}
	
	/* 功能： 处理触屏显示 
	 * 	在登陆界面取消登陆 */
	public boolean onTouchEvent(MotionEvent event) {
		// Only a non-cancelable box showing the login waiting text cancels the login: it stops the
		// login timer, reports the cancel through both statistics calls, stops the message service
		// and returns to the login entry.
		if (type != 2 &&  sContent != null	&& sContent.length() > 0
				&& sContent.contentEquals("登陆中请稍候..")) {
			GraphicsUtil.pt("login_取消登录");
			if (Login_Entry.logintime != null)  Login_Entry.logintime.cancel();

			String str = "取消登陆";
			MainActivity.mActivity.umengEvent("90", "用户登陆统计" ,str);
			MainActivity.mActivity.talkingGameEvent("用户登陆统计" ,"用户登陆统计" ,str);
			MainActivity.mSwitchView.msgframe.StopService();
			MainActivity.mSwitchView.showVisibleLoginEntry();
			
		}
		// The touch still reaches Dialog's own handling in every case.
		return super.onTouchEvent(event);
	}
	
	/*******************************************************************
	 * 功能：显示方框
	 *******************************************************************/
	public void showDialog()
	{
		/* 处理弹出对话框声音 */
		DealLogicFrame.playOutsideGameSound("information");
		// Overrides the type chosen earlier: once shown, the back key and outside taps can always
		// cancel the box.
		setCancelable(true);  // 设置按后退键 外部取消始终可以取消对话框
		setCanceledOnTouchOutside(true);
		try {
		if (!isShowing()) 
		{
			show();
		}
		} catch (Exception e) {
			// A failed show falls back to closeDialog, which also clears the auto-login flag.
			closeDialog();
		}
	}
	
	/*******************************************************************
	 * 功能：隐藏方框
	 *******************************************************************/
	public void closeDialog()
	{
		try
		{
		if (sContent != null) {
			GraphicsUtil.pt("自动登陆是在这里嘛？");
			GraphicsUtil.pt("sContent=" + sContent);
			// Any non-null text, not only the login text, clears the auto-login flag.
			Def.isAutoLogin = false;
		}
			// 登录商城时关闭提示框，记录已取消登录商城
			if(sContent != null && sContent.length() > 0 && sContent.contentEquals("登录商城中，请稍候")) {
				GraphicsUtil.pt("shop_取消登陆商城112");
				MainActivity.mSwitchView.mDealLogicFrame.bHasCancelLoginShop = true;
			}
			
			// Dismisses only while showing; exceptions in this block are logged rather than
			// rethrown.
			if (isShowing())  dismiss();
		}catch (Exception e) {
			GraphicsUtil.pt("关闭弹框失败：isShowing=" + isShowing());
		}
	}

	class Loading extends BaseView
	{
		int pos_x, pos_y;
		int width, height;
		NinePatchDraw gameBg;
		Bitmap[] dialogLoading;
		
		String[] Text;
		int count = 0;
		StringBuffer sBuffer;
		boolean bHaveLoading; // 是否是带转菊花的

		public Loading(Context context, int w, int h)
		{
			super(context);
			width = w;
			height = h;
			addToLayout(this);
			bHaveLoading = false;
		}
		
		// 功能：设置显示文字，按宽度分行
		public synchronized void setText(String s)
		{
			sBuffer = new StringBuffer();
			// Wrap width is two thirds of the view width, with the integer division done first:
			// 300 gives 300 / 3 * 2 = 200.
			displayStr(s, this.width / 3 * 2);
			// Every wrapped line ends in ';', so split yields one entry per line; a ';' inside the
			// text also starts a new line.
			Text = sBuffer.toString().split(";");
		}
		
		void displayStr(String str1, int dis)
		{
			/* 设置字体大小*/
			paint.setTextSize(size);
			// x is 0 when no measured prefix reaches dis, and the rest becomes the last line;
			// otherwise the first x characters become a line and the remainder is wrapped
			// recursively.
			short x = countStrPos(str1, (dis));
			if (x == 0) 
				sBuffer.append(str1 + ";");
			else
			{
				sBuffer.append(leftStr(str1, x) + ";");
				displayStr(rightStr(str1,x), dis);
			}
		}
		
		
		// 计算超出宽度的文字位置
		short countStrPos(String str1, int dis)
		{
			// Returns the first length i whose prefix measures at least dis, so a cut line can be
			// slightly wider than dis: if 9 characters measure 190 and 10 measure 204 with dis
			// 200, it returns 10. The loop never measures the whole string.
			short x = 0;
			for (short i = 0; i < str1.length(); i++)
			{
				if (paint.measureText(str1.substring(0, i)) >= dis)
				{
					x = i;
					break;
				}
			}
			return x;
		}
		
		//获得左边的值
		String leftStr(String str, int m)
		{
			return str.substring(0, m);
		}
		
		// 右边的值
		String rightStr(String str, int m)
		{
			return str.substring(m);
		}
		
		
		// 功能：设置是否带转菊花的
		public void setLoadingFlag(boolean flag)
		{
			bHaveLoading = flag;
		}
		
		// 处理点击事件
		@Override
		protected void doActionUp(int mx, int my) 
		{
			super.doActionUp(mx, my);
			
			// Edges count as inside; a tap closes the box only when the type is not 2.
			if (this.InsideRectangle(mx, my, pos_x, pos_y, width, height)
					&& type != 2) closeDialog();
		}
		
		private boolean InsideRectangle(int x,int y,int points_x,int points_y,int difference_x,int difference_y){
			if(x<points_x||x>(points_x+difference_x)||y<points_y||y>(points_y+difference_y)){
			  return false;
			}else{
			  return true;
			}

		}

		public void init()
		{
			Window win = PromptDialog.this.getWindow();
			if (win != null)
			{
				win.setBackgroundDrawable(new ColorDrawable(0));	// 加入背景
				win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}

			this.setLayout(width, height);
			try
			{
				gameBg = new NinePatchDraw(R.drawable.framebg, new RectF(0,0,width,height));
				
				// Eight frames are loaded; an exception leaves the remaining entries null, and
				// paint checks the current frame before drawing.
				dialogLoading = new Bitmap[8];
				for (int i = 0; i < dialogLoading.length; i++)
				{
					dialogLoading[i] = createImage("/common_dialog/dialog_loading_0" + i + ".png", MainActivity.isScaled);
				}
			}
			catch (Exception e){e.printStackTrace();}
			// 启动定时器
			if (bHaveLoading) StartTimerTask(true, 120, 0);
		}

		public void clean()
		{
			if (dialogLoading != null)
			{
				for (int i = 0; i < dialogLoading.length; i++)
				{
					if (dialogLoading[i] != null)
					{
						dialogLoading[i].recycle();
						dialogLoading[i] = null;
					}
				}
			}

			if (gameBg != null) 
				gameBg.clean();
			StartTimerTask(false, 0, 0);
			MainActivity.mSwitchView.GC();
		}

		@Override
		protected int doTimerTask()
		{
			if (count > 10000) count = 0;
			// The frame index cycles through 0 to 5, so only the first six loaded frames are ever
			// drawn.
			return count = (count + 1) % 6;
		}
		
		/* 功能：显示图片*/
		@Override  
		public synchronized void paint(Canvas canvas)
		{
			if (gameBg != null)
				gameBg.draw9Pic(canvas);
			
			if (Text != null && Text.length > 0)
			{
				if (Text[0] == null)
				{
					// A null first line ends painting after the background.
					return;
				}
				if (bHaveLoading && dialogLoading != null && dialogLoading[count] != null)
				{
					// The spinner sits to the left of the first line's centered text with a
					// 10-unit scaled gap, and is centered vertically in the box.
					drawImage(canvas, dialogLoading[count], pos_x +(width - getStringWidth(Text[0], size))/2 - dialogLoading[0].getWidth() - GraphicsUtil.xyToScaled(10), pos_y +(height - dialogLoading[0].getHeight())/2 - 3);
				}
				int length = Text.length;
				// Lines step by the first line's height: a height of 120 with two 20-pixel lines
				// gives a total of 40, so the lines start at 40 and 60 plus the 6-unit scaled
				// offset.
				int heightToal = getStringHeight(Text[0], size)* length;
				for (int i = 0; i < length; i++)
				{
					if (Text[i] != null)
						drawString(canvas, Text[i], 0xFFFFFFFF, 
								pos_x + (width - getStringWidth(Text[i], size))/2,
								pos_y +(height - heightToal)/2 + heightToal/length*i  +GraphicsUtil.xyToScaled(6), size);
				}
			}
		}
	}

}
