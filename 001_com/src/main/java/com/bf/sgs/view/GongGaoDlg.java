/*
 * Shows the announcement as a borderless dialog pinned to the top of the game window. It can show
 * a web page or a scrolling text list, depending on Login.GongGaoType. GongGaoDlg owns the window.
 * Its inner GongGaoView paints the background, title and close button. It also turns
 * MainActivity.m_tempStr_GongGao into either a WebView load or wrapped, positioned StringExpand
 * lines that ShowGongGaoView draws inside a ScrollView. The choice reaches the views as a Handler
 * message. Closing always ends in MainActivity.mSwitchView.GC().
 */
package com.bf.sgs.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.StringExpand;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.GraphicsUtil;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * 公告的弹出Dialog
 *
 */
public class GongGaoDlg extends Dialog { 
    
    public static GongGaoView mGongGaoView;
   
	MainActivity mActivity;
	
	/**
	 * Dialog height in screen pixels, scaled from 170 design units in the constructor and used
	 * when the dialog is shown.
	 */
	int DLG_HEIGHT;
	/**
	 * Starts full screen, non-cancelable and untitled; showDialog later shrinks the window to
	 * DLG_HEIGHT.
	 */
	public GongGaoDlg(MainActivity context)
	{
		super(context);
		mActivity = context;
		DLG_HEIGHT = GraphicsUtil.xyToScaled(170f);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = this.getWindow();
		win.setLayout(MainActivity.nGameWidth, MainActivity.nGameHeight);	
		WindowManager.LayoutParams params = win.getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		this.setCancelable(false);
	}
	
	/**
	 * Builds a new GongGaoView on every call while hidden, so announcement content is re-read each
	 * time the dialog opens.
	 */
	public void showDialog()
	{
		if(!this.isShowing())
		{
			Window win = this.getWindow();
			// Only the top DLG_HEIGHT strip of the screen is covered, at full game width.
			win.setLayout(MainActivity.nGameWidth, DLG_HEIGHT);	
			win.setGravity(Gravity.TOP);
			mGongGaoView = new GongGaoView(mActivity, 0, DLG_HEIGHT,win);
			this.setContentView(mGongGaoView.getView());
			win.setBackgroundDrawable(new ColorDrawable(0));
			try{
			if(!this.isShowing()) this.show();
			}catch(Exception e)
			{
				// If show() throws, closeDialog still runs the GC step so the freshly built view
				// is not left behind.
				this.closeDialog();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.closeDialog();
		}
		// Returns false even for BACK, after the dialog has already been closed.
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any touch delivered to the dialog itself closes it before normal handling.
		this.closeDialog();
		return super.onTouchEvent(event);
	}
	/**
	 * Dismissal errors are swallowed so MainActivity.mSwitchView.GC() runs in every case.
	 */
	public void closeDialog()
	{
		try{
			if(this.isShowing()) this.dismiss();	
		}catch(Exception e)
		{
			
		}
		MainActivity.mSwitchView.GC();
		
	}
	
	/**
	 * Draws the frame and routes touches to close the dialog, and holds both announcement views:
	 * the WebView and the ScrollView wrapping ShowGongGaoView.
	 */
	public class GongGaoView extends BaseView
	{
		static final byte K_RANK_TYPE_ALL = 0;
		static final byte K_RANK_TYPE_DAY = 1;
		static final byte K_RANK_TYPE_WEEK = 2;
		static final byte K_RANK_TYPE_NUM = 3;
		int HEIGHT;
		int mRankByIndex;
		Bitmap RankInnerBg;
		int pos_x = GraphicsUtil.xyToScaled(67f);
		int pos_y;	
		int mRankTypeIndex;
		Bitmap bannerRedHalo;
		Bitmap bannerAmory;
		Bitmap haloLine;
		
		Bitmap[] mBmTitles;
		Bitmap mBmTitleBanner;
		Bitmap mBmButtonBanner;
		Bitmap noGonggao_Bitmap;
		Window parentWin;
		int size;
		int left_x;
		int top_y;
		int right_x;
		int bottom_y;
		
		MainActivity mActivity;
		
		/*
		 * 滚动区域
		 */
		ScrollView gongGaoScroll;
		/*
		 * 公告显示的View
		 */
		ShowGongGaoView showGongGaoView;
		LinearLayout gongGaoLinLayout;
		WebView gongGaoWebView;
		
		int innerWidth;
		int innerHeight;
		
		public GongGaoView(MainActivity Activity, int type,int height,Window win) 
		{
			super(Activity);
			addToLayout(this);
			HEIGHT = height;
			mActivity = Activity;
			//设置主Matrix的长和宽
			setLayout(MainActivity.nGameWidth, height);
			parentWin = win;
			// Scales 8 by the width ratio to a 320-wide design, e.g. a 960-pixel game width gives
			// 24.
			size =(int)(MainActivity.nGameWidth /320.0f*8);
			mRankByIndex = type;
			
			gongGaoScroll = new ScrollView(getContext());
			gongGaoLinLayout = new LinearLayout(getContext());
			innerWidth = GraphicsUtil.xyToScaled(174);
			innerHeight = GraphicsUtil.xyToScaled(20);  
			displaywidth = GraphicsUtil.xyToScaled(300f);
			
			// The scroll area is 45 scaled units shorter than the view, leaving room for the title
			// band above it.
			gongGaoScroll.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(360f),
					height-GraphicsUtil.xyToScaled(45)));
			gongGaoLinLayout.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(360f),
					height));
			showGongGaoView = new ShowGongGaoView(Activity);
			gongGaoScroll.addView(gongGaoLinLayout);
			gongGaoLinLayout.addView(showGongGaoView);
			genWebView();		
			addToLayout(gongGaoScroll);
			addToLayout(gongGaoWebView);
			
			// Both content views stay hidden until genGongGao's Handler message chooses one of
			// them.
			gongGaoScroll.setVisibility(View.GONE);
			gongGaoWebView.setVisibility(View.GONE);
		}

		private void genWebView() {
			gongGaoWebView = new WebView(getContext());
			gongGaoWebView.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(164),GraphicsUtil.xyToScaled(220)));
			gongGaoWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			WebSettings settings = gongGaoWebView.getSettings();
			settings.setJavaScriptEnabled(true);
			// The page becomes visible only when loading reaches 100%; until then paint shows the
			// no-announcement image.
			gongGaoWebView.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					if (newProgress == 100){
						gongGaoWebView.setVisibility(View.VISIBLE);
					}
					super.onProgressChanged(view, newProgress);
				}
			});
			// Downloads are handed to the system as an ACTION_VIEW intent for the URL instead of
			// being fetched in the WebView.
			gongGaoWebView.setDownloadListener(new DownloadListener(){
				@Override
				public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype, long contentLength) {
					 Uri uri = Uri.parse(url);
					 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					 MainActivity.mSwitchView.mActivity.startActivity(intent);
				}
			 });
			gongGaoWebView.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every link is loaded inside this same WebView, and returning true stops the
					// system from opening another app.
					view.loadUrl(url);
					return true;
				}
			 });
		}
		
		/**
		 * Loads all bitmaps and button frames, then builds the content from the global
		 * announcement string. Exceptions are only printed, so a missing image leaves fields null.
		 */
		@Override
		public void init()
		{
			if(parentWin != null)
			{
				parentWin.setBackgroundDrawable(new ColorDrawable(0));
			}
			try {
				
				bannerRedHalo = createImage("rank/rank_bottom_bg_0.png",MainActivity.isScaled);
				bannerAmory = createImage("rank/rank_top_bg_0.png",MainActivity.isScaled);
				haloLine = createImage("common_dialog/line_halo.png",MainActivity.isScaled);
				// Overrides the scaled 67 set at construction; all drawing starts from the left
				// edge.
				pos_x = 0;
				pos_y = 0;	  
				mRankTypeIndex = 0;  
			    mRankByIndex = 0;
			    mBmTitles = new Bitmap[K_RANK_TYPE_NUM];       
			    //排行榜标题
			    mBmTitles[0] = createImage("/login/gonggao_title.png",MainActivity.isScaled);
			    mBmTitles[1] = createImage("/rank/dayrank.png",MainActivity.isScaled);
			    mBmTitles[2] = createImage("/rank/weekrank.png",MainActivity.isScaled);
			    
			    //标题底图
			    mBmTitleBanner = createImage("/rank/rank_top_bg_1.png",MainActivity.isScaled);
			    //按钮区上方底图
			    mBmButtonBanner = createImage("/rank/rank_bottom_bg_1.png",MainActivity.isScaled);
			    noGonggao_Bitmap = createImage("/login/login_area_annbg_nocontent_1.png",MainActivity.isScaled);
			    // 按钮
			    login_top_bg = new ButtonFrame(
						createImage("/login/login_top_bg.png",MainActivity.isScaled),
						createImage("/login/login_top_bg.png",MainActivity.isScaled),
						null);
			    button_Close = new ButtonFrame(
						createImage("/login/login_top_close.png",MainActivity.isScaled),
						createImage("/login/login_top_close.png",MainActivity.isScaled),
						null);
				
			    genGongGao(
			    		
			    		MainActivity.m_tempStr_GongGao
			    		
			    		
			    		);
			    
				if ( MainActivity.mSwitchView.pgs != null)
				{
					PreGameStart pgs = MainActivity.mSwitchView.pgs;
					// Centres the displaywidth-wide content horizontally, 40 scaled units below
					// the top, for both the scroll and web views.
					int gg_Scroll_Web_pos_x = (MainActivity.nGameWidth/2- displaywidth/2);
					modifyViewPos(gongGaoScroll, gg_Scroll_Web_pos_x, GraphicsUtil.xyToScaled(40));
					modifyViewPos(gongGaoWebView,gg_Scroll_Web_pos_x, GraphicsUtil.xyToScaled(40));
				}
				
			} catch (Exception e)
			{	
				e.printStackTrace();
			}
		}
		
		
		/**@param _content 输入字符串   #活动*; BOSS*; 庆典+; 比赛-;#            |围殴之丐比狂拽; 关按甘朗累断腿;         |打通十五送神兵;  奖品·全新神兵发放;  
		 *          没有公会愁破头;  无忧武赛来藏宝; 公会·公会你打起来;  比赛·比赛你战起来;  跨服你乐起来;  全校|
		 */
		int displaywidth;
		/**
		 * Does nothing for null or empty input. In web mode the whole string is treated as a URL.
		 * Otherwise it parses, wraps and positions text, then posts the total height.
		 */
		public void genGongGao(String _content)
		{
		    if(_content == null ||_content.length()<=0) return;
			gongGaoScroll.setVisibility(View.GONE);
			gongGaoWebView.setVisibility(View.GONE);
			if(Login.GongGaoType == 1)
			{
				Message msg = Message.obtain();
				msg.what = 997;
				msg.obj = _content;
				mHandler.sendMessage(msg);
				return ;
			}else{
				 // Replacing the list means each call shows only the new content.
				 m_showcontent = new Vector<StringExpand>(); 
				 
				
			}
			 Vector<StringExpand> tempVec = new Vector<StringExpand>();
			  
			 StringExpand se;
			// Top-level sections are separated by the literal "|,,|".
			String[] str = _content.split("\\|,,\\|");
			int size = str.length;
			GraphicsUtil.pt("size = "+size);
			for(int i=0;i<size;i++)
			{
				// A section with exactly one '#' is title#items. Because split drops trailing
				// empty strings, "title#" yields one part and goes to the else branch.
				String[] subStr = str[i].split("#");
				if(subStr != null)
				{
					if(subStr.length == 2)
					{	
						se = new StringExpand();
						String ss = subStr[0];
						se.setTitle(ss);
						
						
						tempVec.add( se);
						// Items are ';'-separated. Marked items go through setSinged, the rest
						// become 12-unit body text. A line-feed entry closes each titled section.
						String[] content = subStr[1].split(";");
						if(content != null)
						{
							int num = content.length; 
							for(int j=0;j<num;j++)
							{
							    StringExpand cc = new StringExpand();
							    
								String sss =  content[j];

								if(cc.isSinged(sss))
								{
									cc.setSinged(sss);
								}else{
									cc.setMainBody(sss, true, GraphicsUtil.xyToScaled(12.0f));
								}
								tempVec.add(cc);
								
							}
							
							
							tempVec.add((new StringExpand()).setLineFeed());
						}
						
					}else{
						if(subStr[0].indexOf("#") == -1)
						{
							{
								// Sections without the two-part form use only their first part,
								// split on ';' into 14-unit body lines with no title.
								String[] sss =   subStr[0].split(";");
								if(sss!=null)
								{
									int sSize = sss.length;
									for(int j=0;j<sSize;j++)
									{
										 StringExpand cc = new StringExpand();
										cc.setMainBody(sss[j], true, GraphicsUtil.xyToScaled(14.0f));
										tempVec.add(cc);
									}
								}
									
							}
						}
						
					}
				}
				
			}
			 int count = tempVec.size();
			
			 // Each entry is wrapped to displaywidth, filling m_showcontent with lines that fit.
			 for(int i=0;i<count;i++)
			 {
				 displayStr(tempVec.elementAt(i),displaywidth);
				 
			 }
			 
			 int num = m_showcontent.size();
			 int myheight = 0;
			 // Stacks lines top to bottom. Each line's y is the sum of the earlier heights, e.g.
			 // heights 20 and 30 give y values 0, 20 and 50.
			 for(int i =0 ;i<num;i++)
			 {
				 se = m_showcontent.elementAt(i);
				 se.setPos(displaywidth, myheight);
				 myheight += se.getHeight();
			 }
			 
			 GraphicsUtil.pt("myheight:"+myheight);
			 
			 Message msg  = Message.obtain();
			 msg.what = 998;
			 // The 20 scaled units of padding are added to the stacked height, and the result
			 // becomes the inner view height when message 998 is handled.
			 msg.arg1 = myheight +GraphicsUtil.xyToScaled(20);
			 mHandler.sendMessage(msg);
			
		
		}
		/**
		 * Splits at countStrPos's index, keeps the head as its own line and recurses on the tail
		 * with the same alignment and font size. A result of 0 means the rest is kept whole.
		 */
		void displayStr(StringExpand s,int w)
		{
			short m = countStrPos(s,w);
			if(m == 0)
			{
				m_showcontent.add(s);
				return ;
			}
			
			StringExpand s1 =new StringExpand();
			s1.setModeByAlign(s.nAlign,  leftStr(s.string, m),s.nFontSize);
			m_showcontent.add(s1);
			StringExpand s2 = new StringExpand();
			s2.setModeByAlign(s.nAlign, rightStr(s.string, m),s.nFontSize);
			displayStr(s2,w);
			
		}
		/**
		 * Measures ever longer prefixes at the entry's font size. It returns the first length
		 * whose width equals w, or one less than the first length that exceeds it. If no prefix
		 * exceeds w, it returns 0.
		 */
		short countStrPos(StringExpand se, int w)
		{
			short res = 0;
			paint.setTextSize(se.nFontSize);
			String str = se.string;
			for(short i=0;i<str.length();i++)
			{
				if(paint.measureText(str.substring(0,i)) == w)
				{
					res = i;
					break;
				}
				else if(paint.measureText(str.substring(0,i)) >w){
					res = (short) (i-1);
					break;
					
				}
			}
			return res;
		}
		String leftStr(String s,int f)
		{
			return s.substring(0,f);
		}
		String rightStr(String s,int f)
		{
			return s.substring(f);
			
		}
		
		/**
		 * Recycles bitmaps and nulls the fields, so paint must not rely on them afterwards.
		 */
		@Override
		public void clean()
		{
			cleanBitmap(bannerRedHalo);
			cleanBitmap(bannerAmory);
			cleanBitmap(haloLine);
			
			if(noGonggao_Bitmap != null)
			{
				noGonggao_Bitmap.recycle();
				noGonggao_Bitmap = null;
				
			}
			if(login_top_bg!=null)
			{
				login_top_bg.clean();
				login_top_bg=null;
			}
			
			if(button_Close!=null)
			{
				button_Close.clean();
				button_Close=null;
			}
			
			if(mBmTitles != null)
			{
				for (Bitmap m : mBmTitles)
				{
					if ( m != null)
						m.recycle();
				}
				mBmTitles = null;
			}
			if ( mBmTitleBanner != null)
			{
				mBmTitleBanner.recycle();
				mBmTitleBanner = null;
			}
			if ( mBmButtonBanner != null)
			{
				mBmButtonBanner.recycle();
				mBmButtonBanner = null;
			}
		
		
		}
		


		@Override
		public void paint(Canvas canvas)
		{
			
		try{
			// Layout is recomputed on every frame. The title for mRankTypeIndex, 0 after init, is
			// centred, and left_x, top_y and right_x are refreshed for touch tests.
			drawBg(canvas,bannerRedHalo,bannerAmory,haloLine,true);
			int bgWid = getMainWidth();
			int y = pos_y + GraphicsUtil.xyToScaled(11);
			
			//排行榜各项标题
			canvas.drawBitmap(mBmTitles[mRankTypeIndex], pos_x + (bgWid - mBmTitles[mRankTypeIndex].getWidth()) /2, y, null);
			y += GraphicsUtil.xyToScaled(11) + mBmTitles[mRankTypeIndex].getHeight();
			y += mBmTitleBanner.getHeight();
			
			int pos_x_Str = pos_x + (bgWid -  mBmTitleBanner.getWidth()) /2 + GraphicsUtil.xyToScaled(140);
			int pos_y_Str = y - mBmTitleBanner.getHeight() / 2;
			GraphicsUtil.xyToScaled(100f);
			int pos_x_Str_Scacled_3 = GraphicsUtil.xyToScaled(240f);
			left_x = (int)pos_x_Str;
			top_y = (int)pos_y_Str;
			right_x = (int)(pos_x_Str + pos_x_Str_Scacled_3);
			/*
			 * 这次没有公告
			 */
			int top_bg_pos_x = (int) (MainActivity.nGameWidth - login_top_bg.getWidth());
			int top_bg_pos_y = GraphicsUtil.xyToScaled(10f);
			// The placeholder image appears when there is no announcement string, or in web mode
			// while the page has not finished loading.
			if(MainActivity.m_tempStr_GongGao == null||(MainActivity.m_tempStr_GongGao!=null&&MainActivity.m_tempStr_GongGao.length()<=0)
					||(Login.GongGaoType == 1&&gongGaoWebView.getVisibility()!=View.VISIBLE))
			{
				drawImage(canvas, noGonggao_Bitmap, GraphicsUtil.xyToScaled(300), GraphicsUtil.xyToScaled(100));
			}
			login_top_bg.setButtonPos(top_bg_pos_x , top_bg_pos_y);//中心点
			paintButtonFrame(login_top_bg,canvas);
			button_Close.setButtonPos(top_bg_pos_x + GraphicsUtil.xyToScaled(30) , top_bg_pos_y + GraphicsUtil.xyToScaled(3));//中心点
			paintButtonFrame(button_Close,canvas);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	
		}
		/**
		 * 获取用户简称
		 * @return
		 */
		public String getShortName(String nickname) {
			String sUserShortName = nickname;
			try {
				if(nickname.getBytes("gb2312").length>12){
					sUserShortName = truncateString(nickname, 12);
					sUserShortName += "..";
				}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			return sUserShortName;
		}
		@Override
		protected void doActionDown(int x, int y) {
			// Taps left of left_x or right of right_x, vertically between top_y and bottom_y,
			// close the dialog.
			if(x<left_x&&y>top_y&&y< bottom_y)
			{
				GongGaoDlg.this.closeDialog();
			}
			if(x>right_x&&y>top_y&&y< bottom_y)
			{
				GongGaoDlg.this.closeDialog();
			}
			
			button_Close.doActionDown(x,y);
			login_top_bg.doActionDown(x,y);
		}

		@Override
		protected void doActionMove(int x, int y) {
			button_Close.doActionMove(x,y);
			login_top_bg.doActionMove(x,y);
		}

		/**
		 * Releasing inside either top button resets both to state 0 and closes the dialog.
		 */
		@Override
		protected void doActionUp(int x, int y) {
			if(login_top_bg.isInside(x,y)||button_Close.isInside(x,y))
			{
				button_Close.setState(0);
				login_top_bg.setState(0);
				GongGaoDlg.this.closeDialog();
			}
		}
		
		public int getMainWidth() {
			return MainActivity.nGameWidth;
		}
		
		public int getMainHeight() {
			return HEIGHT;
		}
		
		@Override
		public  String truncateString(String str, int end) {  
			if (end < 1) {  
				return "";  
			}  
			if (end >= str.getBytes().length) {  
				return str;  
			}  
			// Each character is copied into its own one-character string, the first one included.
			String[] newstring=new String[str.length()];  
			for(int i=0;i<str.length();i++){  
				newstring[i]=str.substring(i,i+1);  
			}  

			for (int i=0; i<end; i++) {  
				if(newstring[i].getBytes().length>1){  
					end--;  
				}  
			}  
			StringBuilder newStr = new StringBuilder("");  
			for(int i = 0; i < end; i++) {  
				newStr.append(newstring[i]);  
			}  

			return newStr.toString();  
			}  

		
		
		
		 
		 Vector<StringExpand> m_showcontent ;
		  /**
		   * Created without a Looper argument, so it runs on the thread that built the view.
		   * Visibility and layout changes therefore happen after genGongGao returns. Message 997
		   * carries a URL and 998 carries a pixel height.
		   */
		  public Handler mHandler = new Handler(){

			  
			  @Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				if(msg.what == 997)
				{
					gongGaoScroll.setVisibility(View.GONE);
					gongGaoWebView.setVisibility(View.VISIBLE);
					gongGaoWebView.loadUrl((String)msg.obj);
					
				}else if(msg.what == 998)
				{
					gongGaoScroll.setVisibility(View.VISIBLE);
					gongGaoWebView.setVisibility(View.GONE);
					 ViewGroup.LayoutParams p  = showGongGaoView.getLayoutParams();
					 if(p!=null)
					 {
						 // Stores the new height in innerHeight as well, then reapplies the params
						 // so the ScrollView can scroll the whole text.
						 innerHeight = p.height = msg.arg1;
						 showGongGaoView.setLayoutParams(p);
						 
					 }
					
				}
				else{
					if(MainActivity.mSwitchView.pgs == null)
					{

					}else{

					}
				}
			}
			  
		  };
		  
		 
		/**
		 * Draws every wrapped StringExpand line at the position genGongGao gave it.
		 */
		class ShowGongGaoView extends View{

			  public ShowGongGaoView(Context context) {
				  super(context);
				  setMinimumHeight(innerWidth);
				  setMinimumWidth(innerHeight);
			  }
			  
			  @Override
			  protected void onDraw(Canvas canvas) {
				  super.onDraw(canvas);
				  if(m_showcontent!=null)
				  {
					  int size = m_showcontent.size();
					  for(int i = 0;i<size;i++)
					  {
						  StringExpand se = m_showcontent.elementAt(i);
						 drawString(canvas, se.string, se.color, se.pos_x, se.pos_y,se.nFontSize);
					  }
				  }
				  else{}
				}
			  
			  public void drawString(Canvas canvas, String str, int color, int x, int  y, int size)
				{
					if ( str != null && str.length() > 0)
					{
						paint.setColor(color);
						paint.setFlags(Paint.ANTI_ALIAS_FLAG);
						paint.setTextSize(size);
						if(canvas != null)
						{
							// drawText takes a baseline, so adding the font size puts the top of
							// the text near y.
							canvas.drawText(str,x, y+size, paint);
						}
					}
				}
			 
		  }
	}
	
}
