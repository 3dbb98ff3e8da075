/*
 * Shows a modal text dialog: a delimited info string is parsed into title and body lines, wrapped
 * to a pixel width, stacked vertically, and drawn by a custom view inside a scroll view on a
 * framed background with a title image and a close button. The outer class owns the shared state
 * (`paint`, `m_showcontent`, the sizes), and both inner views read and write it. `showDialog` must
 * build `showInfoView` before parsing, because that constructor creates `sv`, which is then
 * resized to fit the text. The dialog closes on a release over the close button or on a touch that
 * no child consumes.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.StringExpand;
import com.bf.sgs.hdexp.MainActivity;

import java.io.IOException;
import java.util.Vector;

public class ShowInfo extends Dialog{

	showInfoView siv;
	ShowView sv;
	LinearLayout mylayout;
	ScrollView myscroll;
	ButtonFrame close_Button;

	int nDialogWindth, nDialogHeight;
	boolean hasInit;
	Paint paint=new Paint();
	/**
	 * Wrapped lines in draw order, filled once in showDialog and read by ShowView.onDraw; clear
	 * sets it to null, and after that nothing is drawn.
	 */
	Vector<StringExpand> m_showcontent;
	int width,height;
	int count=0;
	int myheight=0,moffset;
	int size;//文字大小
	int type,displaywidth;

	public ShowInfo(Context context,int type) {
		super(context);
		this.type=type;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	 /* 显示信息
	  *	info格式: 多个对象用"|,,|"隔开, 每个对象为"标题#正文"或只有正文,
	  * 		正文的各行用分号隔开
	  *	@param info 要显示的内容
	  */
	public void showDialog(String info)
	{
		// Null or empty input opens nothing and only triggers GC.
		if(info==null||info.length()<=0)
		{
			MainActivity.mSwitchView.GC();
			return;
		}
		// Font size scales with game width, e.g. nGameWidth 640 gives 640/320*8 = 16.
		size=(int)(MainActivity.nGameWidth / 320.0f * 8);
		paint.setTextSize(size);

		width=GraphicsUtil.xyToScaled(320);
		height=GraphicsUtil.xyToScaled(180);
		nDialogWindth=GraphicsUtil.xyToScaled(345);
		nDialogHeight=GraphicsUtil.xyToScaled(283);
		moffset=GraphicsUtil.xyToScaled(4);
		displaywidth=GraphicsUtil.xyToScaled(260);

		siv=new showInfoView(getContext(),GraphicsUtil.xyToScaled(330),GraphicsUtil.xyToScaled(270));
		setContentView(siv.getInnerView());

		Window win=getWindow();
		win.setLayout(GraphicsUtil.xyToScaled(330),GraphicsUtil.xyToScaled(270));
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Parsing runs only on the first call, so later calls on the same instance keep the first
		// content and ignore the new info.
		if(!hasInit)
		{
			m_showcontent=new Vector<StringExpand>();
			Vector<StringExpand> vec=new Vector<StringExpand>();
			// Example: "A#x;y|,,|z" gives a title "A" with body lines "\tx" and "\ty" at scaled
			// 12, then a plain line "z" at scaled 14.
			String[] datainfo=info.split("\\|,,\\|"); //多个对象
			int size=datainfo.length;
			GraphicsUtil.pt("size = " + size);
			for(int i=0; i<size; i++)
			{
				String[] data=datainfo[i].split("#"); //标题#正文
				if(data==null)
					continue;
				else
				{
					// A segment such as "T#" splits to one part and is shown as plain body; with
					// three or more parts, data[0] has no '#', so only the text before the first
					// '#' is shown.
					if(data.length==2) //有标题
					{
						StringExpand tmp = new StringExpand();
						tmp.setTitle(data[0]);
						vec.add(tmp);
						data=data[1].split(";");
						if(data!=null)
						{
							int num=data.length;
							for(int j=0; j<num; j++)
							{
								StringExpand tmpcont=new StringExpand();
								String s=data[j];
								// Lines accepted by isSinged are stored through setSinged
								// unchanged; all others get a leading tab.
								if(tmpcont.isSinged(s))
								{
									tmpcont.setSinged(s);
								}
								else
									tmpcont.setMainBody("\t"+s, true, GraphicsUtil.xyToScaled(12));
								vec.add(tmpcont);
							}
						}
					} 
					else if(data[0].indexOf("#")==-1)
					{
						data=data[0].split(";");
						if(data!=null)
						{
							int sSize=data.length;
							for(int j=0; j<sSize; j++)
							{
								StringExpand tmp=new StringExpand();
								tmp.setMainBody(data[j], true, GraphicsUtil.xyToScaled(14));
								vec.add(tmp);
							}
						}
					}
				}
			}

			// Wrapping comes first so that y positions can be assigned once every final line
			// exists.
			size=vec.size();
			for(int i=0; i<size; i++)
				//所有的显示数据按行存入m_showcontent,此时尚无位置
				displayStr(vec.elementAt(i),displaywidth);
			myheight=0;size=m_showcontent.size();
			for(int i=0; i<size; i++)
			{
				StringExpand tmp=m_showcontent.elementAt(i);
				// Each line's y is the sum of the heights of all earlier lines; myheight ends as
				// the total content height.
				tmp.setPos(displaywidth, myheight);
                myheight+=tmp.getHeight();
                
			}
			GraphicsUtil.pt("myheight:" + myheight);
			ViewGroup.LayoutParams p=sv.getLayoutParams();
			// ShowView gets the content height plus scaled 20 of padding so the ScrollView can
			// scroll it; height is also overwritten, and init uses it to place the close button.
			p.height=myheight+GraphicsUtil.xyToScaled(20);
			height=p.height;
			sv.setLayoutParams(p);
			hasInit=true;
		}
		try {
			// A failure to show falls back to closeDialog.
			if(!isShowing()){
				show();
			}
		} catch (Exception e) {
			closeDialog();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		closeDialog();
		return true;
	}

	//将一个字符串换行：
	void displayStr(StringExpand s, int w)
	{
		short splitPos=0;
		splitPos = countStrPos(s,w);
		if(splitPos==0) { m_showcontent.add(s); }
		else
		{
			StringExpand s1 = new StringExpand();
			s1.setModeByAlign(s.nAlign,leftStr(s.string,splitPos),s.nFontSize);
			m_showcontent.add(s1);
			StringExpand s2 = new StringExpand();
			s2.setModeByAlign(s.nAlign,rightStr(s.string,splitPos),s.nFontSize);
			displayStr(s2,w);
		}
	}
	//求出一个字符串在某标准下的分割点
	short countStrPos(StringExpand se,int w)
	{
		short res = 0;
		paint.setTextSize(se.nFontSize);
		String str = se.string;
		for(short i=0; i<str.length(); i++)
		{
			if(paint.measureText(str.substring(0, i))>=w)
			{
				res = i;
				break;
			}
		}
		return res;
	}
	String leftStr(String str,int m)
	{
		return str.substring(0, m);
	}
	String rightStr(String str,int m)
	{
		return str.substring(m);
	}
	/**
	 * Can be called repeatedly: dismiss runs only when showing, errors are swallowed, and siv is
	 * dropped before GC.
	 */
	public void closeDialog() {
		try {
			if(isShowing())
				this.dismiss();
		} catch (Exception e) {
		}
		siv=null;
		MainActivity.mSwitchView.GC();
	}
	
	/**
	 * The constructor builds the ScrollView, then the LinearLayout, then the ShowView chain and
	 * stores them in the outer fields.
	 */
	class showInfoView extends DialogBg{

		Bitmap titleImg;
		public showInfoView(Context context,int w,int h) {
			super(context,w, h, true, ShowInfo.this.getWindow());

			myscroll=new ScrollView(context);
			mylayout=new LinearLayout(context);
			sv=new ShowView(context);
			myscroll.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(281), GraphicsUtil.xyToScaled(180)));
			mylayout.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(275), GraphicsUtil.xyToScaled(225)));
			addToLayout(myscroll);
			modifyViewPos(myscroll,GraphicsUtil.xyToScaled(28),GraphicsUtil.xyToScaled(40));
			myscroll.addView(mylayout);
			mylayout.addView(sv);
		}

		@Override
		public void init() {
			super.init();
			try {
				close_Button=new ButtonFrame(createImage("/common_button/common_button_close_big_1.png", MainActivity.isScaled),
						createImage("/common_button/common_button_close_big_2.png", MainActivity.isScaled),
						createImage("/common_button/common_button_close_big_2.png", MainActivity.isScaled));
				// Centers the button horizontally within width, with its bottom scaled 16 above
				// height.
				close_Button.setButtonPos((width-close_Button.getWidth())/2, height-close_Button.getHeight()-GraphicsUtil.xyToScaled(16));
				GraphicsUtil.pt("关闭按钮坐标(x,y):" + (width-close_Button.getWidth())/2 + "," + (height-close_Button.getHeight()-GraphicsUtil.xyToScaled(16)));
				// Type 0 selects the "about" title and any other type selects the "notes" title.
				if(type==0){
					titleImg=createImage("/common_dialog/dialog_title_about.png", MainActivity.isScaled);
				}else{
					titleImg=createImage("/common_dialog/dialog_title_notes.png", MainActivity.isScaled);
				}
			} catch (IOException e) {
				GraphicsUtil.pt("error:" + e.getMessage());
				e.printStackTrace();
			}

		}

		public void clear() {		
			super.clean();
			if(titleImg!=null){
				titleImg.recycle();
				titleImg=null;
			}
			if(m_showcontent!=null){
				m_showcontent.clear();
				m_showcontent=null;
			}
			if(close_Button!=null){
				close_Button.clean();
			}
		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			close_Button.doActionDown(x, y);
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			// Closing happens on release only, and only inside the button; the button's state is
			// reset to 0 first.
			if(close_Button.isInside(x, y))
			{
				GraphicsUtil.pt("关闭公告...");
				close_Button.setState(0);
				closeDialog();
			}
		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			close_Button.doActionMove(x, y);
		}

		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);
			// Centers the title over width, moffset below the frame's top.
			drawImage(canvas, titleImg, pos_x+(width-titleImg.getWidth())/2, pos_y+moffset);
			paintButtonFrame(close_Button, canvas);
		}
	}

	class ShowView extends View
	{
		public ShowView(Context context) {
			super(context);
			this.setMinimumHeight(width);
			this.setMinimumWidth(height);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if(m_showcontent!=null)
			{
				int size=m_showcontent.size();
				for(int i=0; i<size; i++)
				{
					StringExpand show=m_showcontent.elementAt(i);
					drawString(canvas, show.string, show.color, show.pos_x, show.pos_y, (int)(show.nFontSize));
				}

			}
		}

		//绘制字符串, y为文字顶部
		public void drawString(Canvas canvas,String str,int color,int x,int y,int size){
			if(str!=null&&str.length()>0){
				paint.setColor(color);
				paint.setFlags(Paint.ANTI_ALIAS_FLAG);
				paint.setTextSize(size);
				if(canvas!=null){
					// drawText takes a baseline, so adding size puts the text roughly below y.
					canvas.drawText(str,x,y+size,paint);
				}
			}
		}	
	}
}
