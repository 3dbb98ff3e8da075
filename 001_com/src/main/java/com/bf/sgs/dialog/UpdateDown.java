/*
 * Shows an update prompt with a wrapped description and version lines, then downloads one of the
 * supplied URIs and draws its progress in the same dialog. The caller fills text through setText2
 * and the URIs through setUri, then calls showDialog. showDialog splits the buffered lines into
 * sinfo and sizes the scrolling ShowView. Pressing OK switches UpdateDownView to page 1 and starts
 * a DownLoad that reports to mhandler. The handler updates DownLoadTextDesc and DesWidth on
 * progress and closes the dialog with a tip on any other result code.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.DownLoad;

public class UpdateDown extends Dialog 
{
	UpdateDownView udv;
	MainActivity mainActivity;
	VerifyPrompt vp;
	
	/**
	 * Text passed to showDialog; it is drawn on page 0 as the third line.
	 */
	String stype="";
	
	ScrollView myscroll;
	LinearLayout mylayout;
	ShowView mShowView;
	
	/**
	 * Index into downLoadUri: 2 for type 7, otherwise 0; startDownLoad falls back to 0 when the
	 * index is out of range.
	 */
	int downLoadType;
	
	Uri[] downLoadUri;
	
	String str="";
	String sdesc="";
	String newVersion ="";
	/**
	 * Page-1 progress caption; the handler replaces it on every 999 message.
	 */
	String DownLoadTextDesc = "0/ 100        \u901f\u5ea60 K/S";
	
	/**
	 * Text size in pixels, scaled from game width: 8 at 320 wide, 16 at 640 wide.
	 */
	int size;
	Paint paint = new Paint();
	/**
	 * Wrapped lines, each ended by ';'. It is never cleared, so every setText2 call appends to
	 * what is already there.
	 */
	StringBuffer sb = new StringBuffer();
	String [] sinfo;
    int myheight=0;
    /**
     * Visible width of the front progress bar, from 0 to xyToScaled(230); set by the handler.
     */
    int DesWidth;
    int displaywidth;
    
    /**
     * 5, 6 and 7 start a download on OK; 5 picks the "later" button art and yellow stype text; 6
     * opens a VerifyPrompt on cancel; 7 selects URI index 2.
     */
    int type;
    
    int page;
	public UpdateDown(Context context, int type,int page,MainActivity Act) {
		super(context);
		
		mainActivity = Act;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
			
		this.type = type;
		
		downLoadType = 0;
		if(type==7)
			downLoadType = 2;
		this.page = page;
		Window win = getWindow();
		// The view's constructor builds myscroll, mylayout and mShowView, so mShowView exists
		// before showDialog resizes it.
		udv = new UpdateDownView(getContext(), GraphicsUtil.xyToScaled(317), GraphicsUtil.xyToScaled(303), page);
		win.setLayout(GraphicsUtil.xyToScaled(317), GraphicsUtil.xyToScaled(303));
		
		displaywidth = GraphicsUtil.xyToScaled(150);
		size = (int)((float)MainActivity.nGameWidth / 320.0f * 8);
		setContentView(udv.getInnerView());
		win.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
	
	public void setVersion(String c){
		newVersion = c;
	}
	
	/**
	 * Call before showDialog, which reads the lines buffered here; each ';' piece is wrapped
	 * separately at displaywidth.
	 */
	public void setText2(String dec)
	{
		sdesc = dec;
		sdesc = sdesc.replaceAll("^[   |\u3000](.*)[   |\u3000]$ ", "$1 ");
		GraphicsUtil.pt(sdesc);
		String[] one = sdesc.split(";");
		for(int i=0;i<one.length;i++)
		{
			displayStr(one[i],displaywidth);
		}
		
	}
	
	// Breaks the text into ';'-separated pieces that fit within the given width
	void displayStr(String str, int Width)
	{
		// Recursive: pos 0 means the remaining piece needs no cut and is appended whole; otherwise
		// the first pos chars become a line and the rest is wrapped again.
		short pos = 0;
		pos = countStrPos(str,Width);
		if(pos==0){
			sb.append(str + ";");
		}
		else
		{
			sb.append(leftStr(str,pos) + ";");
			str = rightStr(str,pos);
			displayStr(str,Width);
		}
	}
	
	/**
	 * Returns the first prefix length whose measured width reaches Width, or 0 if none does.
	 * Example: at 20 px per char and Width 150, the 7-char prefix is 140 and the 8-char prefix is
	 * 160, so it returns 8. The loop stops before the full length, so the whole string is never
	 * measured.
	 */
	short countStrPos(String str, int Width)
	{		
		short pos =0;
		paint.setTextSize(size);
		for(short i=0;i<str.length();i++)
		{
			if(Width<=paint.measureText(str.substring(0, i)) )
			{
				pos = i;
				break;
			}
		}
		return pos;
	}
	
	String leftStr(String str,int n)
	{	
		String tempstr1 ="";
		tempstr1 = str.substring(0, n);
		return tempstr1;
	}
	
	String rightStr(String str,int n)
	{
		String tempstr2 ="";
		tempstr2 = str.substring(n);
		return tempstr2;
	}
	
	public void setUri(Uri[] URI)
	{
		downLoadUri = URI;
	}
	
	/**
	 * size is recomputed in case nGameWidth changed since construction.
	 */
	public void showDialog(String type)
	{		
		size = (int)((float)MainActivity.nGameWidth / 320.0f * 8);

	    stype = type;
		sinfo = sb.toString().split(";");
		
		// Row pitch is size*3/2, matching ShowView.onDraw: 6 lines at size 16 give 144 px. This
		// height lets myscroll scroll past its fixed 130-unit box.
		myheight =  sinfo.length * size * 3/2;
		GraphicsUtil.pt("myheight="+myheight);
		ViewGroup.LayoutParams params = mShowView.getLayoutParams();
		params.height = myheight;
		mShowView.setLayoutParams(params);
		
		try
		{
			if(!isShowing())
			{
				show();
			}
		}
		catch(Exception e)
		{
			// A failed show is treated as a close.
			closeDialog();
		}
	}
			
	/**
	 * Dismissing is guarded and its exceptions are swallowed; the view reference is then dropped
	 * and the switch view's GC hook runs.
	 */
	public void closeDialog()
	{
		try
		{
			if(isShowing())
			{
				dismiss();
			}
		}
		catch(Exception e)
		{			
		}
		udv = null;
		MainActivity.mSwitchView.GC();
	}
	
	/**
	 * Dialog body with two pages. Page 0 has version info and the OK/cancel buttons; any other
	 * page has the progress bar and the cancel-download button.
	 */
	class UpdateDownView extends DialogBg {
		
		String savePath = "/sdcard/sosotestdownload/";
		String URL2 = "";
		String fileName2 ="";
		
		ButtonFrame button_ok;
		ButtonFrame button_cancel;
		ButtonFrame button_canceldown;
		DownLoad mDownLoad;
		
		int currentPage;
		Bitmap Img_Title;
		Bitmap Img_Progress_Ahead;
		Bitmap Img_Progress_Back;
		public UpdateDownView(Context context, int w, int h,int page) {
			super(context, w, h, true, UpdateDown.this.getWindow());
			
			currentPage = page;
			
			// Hierarchy is scroll view, then linear layout, then ShowView; only ShowView's height
			// changes later.
			myscroll = new ScrollView(context);
			mylayout = new LinearLayout(context);
			mShowView = new ShowView(getContext());
			
			myscroll.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(266), GraphicsUtil.xyToScaled(130)));
			mylayout.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(260),GraphicsUtil.xyToScaled(130)));
			addToLayout(myscroll);
			modifyViewPos(myscroll, GraphicsUtil.xyToScaled(28), GraphicsUtil.xyToScaled(40));
			myscroll.addView(mylayout);
			mylayout.addView(mShowView);
		}
		
		@Override
		public void init() {
			// Resources load here; any failure is printed and the remaining images and buttons
			// stay null.
			super.init();	
			
			setCancelable(false);
			vp = new VerifyPrompt(getContext(), 5,mainActivity);
			
			try
			{
				button_canceldown = new ButtonFrame(createImage("/common_button/update_cancel_00.png", MainActivity.isScaled),
						createImage("/common_button/update_cancel_01.png", MainActivity.isScaled), null);
				
				button_ok = new ButtonFrame(createImage("/common_button/update_now_00.png", MainActivity.isScaled),
						createImage("/common_button/update_now_01.png", MainActivity.isScaled), null);
				if (type==5) {
					button_cancel = new ButtonFrame(
							createImage("/common_button/update_later_00.png",
									MainActivity.isScaled),
							createImage("/common_button/update_later_01.png",
									MainActivity.isScaled), null);
				} else {
					button_cancel = new ButtonFrame(
							createImage("/common_button/common_button_cancel_1.png", MainActivity.isScaled),
							createImage("/common_button/common_button_cancel_2.png", MainActivity.isScaled), null);
				}

				
				Img_Title = createImage("/common_dialog/verfidlg_title_update.png", MainActivity.isScaled);
				
				Img_Progress_Ahead = createImage("/userinfo_dialog/userinfo_progress_ahead.png", MainActivity.isScaled);
				Img_Progress_Back = createImage("/userinfo_dialog/userinfo_progress_back.png", MainActivity.isScaled);
				
				button_ok.setButtonPos(pos_x+GraphicsUtil.xyToScaled(27), pos_y+GraphicsUtil.xyToScaled(246));
				button_cancel.setButtonPos(pos_x+GraphicsUtil.xyToScaled(192), pos_y+GraphicsUtil.xyToScaled(246));
				button_canceldown.setButtonPos(pos_x+GraphicsUtil.xyToScaled(110), pos_y+GraphicsUtil.xyToScaled(256));
				
				// Both bars are scaled to the same 230x9 units, so clipping the front bar to
				// DesWidth shows exactly that share of it.
				Img_Progress_Ahead = Bitmap.createScaledBitmap(Img_Progress_Ahead,GraphicsUtil.xyToScaled(230) , GraphicsUtil.xyToScaled(9), true);
				Img_Progress_Back = Bitmap.createScaledBitmap(Img_Progress_Back,GraphicsUtil.xyToScaled(230) , GraphicsUtil.xyToScaled(9), true);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			// Runs after the buttons are created, because setPage dereferences all three.
			setPage(currentPage);
		}
		
		public void setPage(int n)
		{
			currentPage = n;
			if(n==0)
			{
				button_ok.setVisible(true);
				button_cancel.setVisible(true);
				button_canceldown.setVisible(false);
			}
			else
			{
				button_ok.setVisible(false);
				button_cancel.setVisible(false);
				button_canceldown.setVisible(true);
			}
		}
		
		@Override
		protected void doActionUp(int x, int y) {
			// Each button is tested separately; only types 5, 6 and 7 act on OK.
			super.doActionUp(x, y);
    		
    		if (button_ok.isInside(x, y)) 
    		{
    			button_ok.setState(0);
    			switch(type)
				{	
				case 5:
				case 6:
				case 7:
				{
					setPage(1);
					GraphicsUtil.pt("can't in download");
					startDownLoad();
				}
					break;
				}	
    		}
    		
    		if (button_cancel.isInside(x, y)) 
    		{
    			button_cancel.setState(0);
    			
    			// For type 6 a confirmation prompt is opened with the description and URIs before
    			// this dialog closes.
    			if (type == 6) {
    				vp.getInfro(sdesc, downLoadUri, type);
    				vp.showDialog("\u786e\u8ba4\u9000\u51fa\u6e38\u620f?");
				}
    			closeDialog(); 
    		}
    		
    		if (button_canceldown.isInside(x, y)) 
    		{
    			button_canceldown.setState(0);
    			// 4 is the same code the handler maps to its cancel tip.
    			mDownLoad.nDownLoadResult = 4;
    			mDownLoad.stopDownLoad();
    			
    			if (type == 6) {
    				vp.getInfro(sdesc, downLoadUri, type);
    				vp.showDialog("\u786e\u8ba4\u9000\u51fa\u6e38\u620f?");
				}
    			closeDialog();
    		}
		}
		
		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
   			// Forwarded to every button so each can track its own pressed state.
   			button_ok.doActionDown(x, y);
   			button_cancel.doActionDown(x, y);
   			button_canceldown.doActionDown(x, y);
		}
		
		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			button_ok.doActionMove(x, y);
			button_cancel.doActionMove(x, y);
			button_canceldown.doActionMove(x, y);
		}
		
		@Override
		public void clean() {
			super.clean();
			
			if (button_ok != null)
			{
				button_ok.clean();
			}
			if(button_canceldown!=null)
			{
				button_canceldown.clean();
			}
			
			if (Img_Progress_Ahead != null)
			{
				Img_Progress_Ahead.recycle();
				Img_Progress_Ahead = null;
			}
			
			if (Img_Title != null)
			{
				Img_Title.recycle();
				Img_Title = null;
			}
		}

		public void paint(Canvas canvas) {
			super.paint(canvas);
			
			// Centred horizontally: a width of 300 and an image 100 wide give pos_x + 100.
			GraphicsUtil.drawImage(canvas,
					Img_Title, 
					pos_x + (width - Img_Title.getWidth())/2,  
					pos_y + GraphicsUtil.xyToScaled(4));
			
			if(currentPage==0)
			{
				String title = "\u5f53\u524d\u7248\u672c\u53f7\u4e3a:" + mainActivity.getAppVersionName();
				GraphicsUtil.drawString(canvas, title, Color.YELLOW, pos_x + GraphicsUtil.xyToScaled(30), pos_y + GraphicsUtil.xyToScaled(180),size);
				title = "\u6700\u65b0\u7248\u672c\u53f7\u4e3a:" + newVersion;
				GraphicsUtil.drawString(canvas, title, Color.YELLOW, pos_x + GraphicsUtil.xyToScaled(30), pos_y + GraphicsUtil.xyToScaled(200),size);
				if(type==5)
					GraphicsUtil.drawString(canvas, stype, Color.YELLOW, pos_x + GraphicsUtil.xyToScaled(30), pos_y + GraphicsUtil.xyToScaled(220),size);
				else
					GraphicsUtil.drawString(canvas, stype, Color.RED, pos_x + GraphicsUtil.xyToScaled(30), pos_y + GraphicsUtil.xyToScaled(220),size);
					
			}
			else
			{
				GraphicsUtil.drawString(canvas, DownLoadTextDesc, Color.YELLOW, pos_x + GraphicsUtil.xyToScaled(40), pos_y + GraphicsUtil.xyToScaled(195),size-2);
				
				// Progress bars use absolute scaled coordinates, not pos_x/pos_y.
				GraphicsUtil.drawImage(canvas,
						Img_Progress_Back,
						GraphicsUtil.xyToScaled(40) ,
						GraphicsUtil.xyToScaled(210));
				
				// save/restore confine the clip to the front bar so the buttons painted below are
				// not clipped.
				canvas.save();
				canvas.clipRect(
						GraphicsUtil.xyToScaled(40), 
						GraphicsUtil.xyToScaled(210), 
						GraphicsUtil.xyToScaled(40) + DesWidth, 
						GraphicsUtil.xyToScaled(210) + Img_Progress_Ahead.getHeight());
				GraphicsUtil.drawImage(canvas,
						Img_Progress_Ahead,
						GraphicsUtil.xyToScaled(40),
						GraphicsUtil.xyToScaled(210));
				canvas.restore();
			}
			
			button_canceldown.onPaint(canvas);
			button_ok.onPaint(canvas);
			button_cancel.onPaint(canvas);
		}
		
		/**
		 * Chooses the save directory, picks the URI, derives a file name and starts a DownLoad
		 * that posts to mhandler. Example: ".../pkg/game.zip" yields "game.zip", which lacks .apk
		 * and .patch, so "sgs.apk" is used.
		 */
		public void startDownLoad()
		{
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) // external storage is available
			{
				savePath = "/sdcard/sgsupdate/";
			} 
			else // otherwise use the app's internal files directory
			{
				savePath = mainActivity.getFilesDir().toString()
						+ "/";
			}
			
			if(downLoadType<0||downLoadType>=downLoadUri.length)
				downLoadType = 0;
			GraphicsUtil.pt("url = " + downLoadUri[downLoadType].toString());
			int index = downLoadUri[downLoadType].toString().lastIndexOf("/");
			URL2 =  downLoadUri[downLoadType].toString();
			GraphicsUtil.pt("URL2 = "+URL2);
			// With no '/', fileName2 keeps its previous value, initially empty, which then becomes
			// "sgs.apk".
			if (index != -1) 
			{
				fileName2 = downLoadUri[downLoadType].toString().substring(index+1,downLoadUri[downLoadType].toString().length());
			}
			
			if(!fileName2.toLowerCase().contains(".apk") && 
			   !fileName2.toLowerCase().contains(".patch"))
			{
				fileName2 = "sgs.apk";
			}
			GraphicsUtil.pt("fileName2 = "+fileName2);
			
				// Only the reference is replaced; the previous download object is not stopped
				// here.
				if(mDownLoad!=null)
					mDownLoad=null;

			mDownLoad = new DownLoad(URL2, savePath, fileName2,mainActivity,mhandler, downLoadType);
			WifiManager mWifiManager = null;
			
			mWifiManager = (WifiManager)mainActivity.getSystemService(Context.WIFI_SERVICE);
			// 20 threads on Wi-Fi, otherwise 2.
			if(mWifiManager!=null&&mWifiManager.isWifiEnabled()){
				GraphicsUtil.pt("wifi open");
				mDownLoad.setThreadNum(20);
			}
			else{
				GraphicsUtil.pt("wifi not open");
				if(MainActivity.mSwitchView.mActivity.isWapLogin())
					mDownLoad.setThreadNum(2);
				else
					mDownLoad.setThreadNum(2);
			}
			mDownLoad.startDownLoad();
		}
		
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the dialog, so
	 * download messages are handled there.
	 */
	Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(msg.what == 999)
			{
				// arg1 is a percent and arg2 a speed; arg1 40 with xyToScaled(230) = 230 gives
				// DesWidth 92.
				DownLoadTextDesc = msg.arg1 + "/ 100        \u901f\u5ea6" + msg.arg2 + " K/S";
				DesWidth =(int) (((float)msg.arg1 / 100) * GraphicsUtil.xyToScaled(230));
			}
			else{
				// Any code other than 999 ends the dialog; 1, 4 and 7 get their own tip text, and
				// every other code gets the default text.
				closeDialog();
				switch (msg.what) 
				{
				case 1 :str="\u7a7a\u95f4\u4e0d\u591f";break;
				case 4 :str="\u60a8\u53d6\u6d88\u4e86\u4e0b\u8f7d";break;
				case 7 :str="\u4e0b\u8f7d\u5b8c\u6210";break;
				default	   :str="\u4e0b\u8f7d\u9519\u8bef";
				}
					
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip(str,0);
			}
    	}
    };
    
    	/**
    	 * Draws the sinfo lines at a size*3/2 pitch starting at pos_y. It needs sinfo, which only
    	 * showDialog assigns.
    	 */
    	class ShowView extends View
	{
		Paint paint=new Paint();
		int pos_x = 0;
		int pos_y = GraphicsUtil.xyToScaled(14);
	    public ShowView(Context context) {
	    	super(context);
	    	setMinimumWidth(GraphicsUtil.xyToScaled(255));
	    	setMinimumHeight(GraphicsUtil.xyToScaled(130));
	    }
	    
	    @Override
		protected void onDraw(Canvas canvas) {
	    	super.onDraw(canvas);
	    	
	    	for (int i = 0; i < sinfo.length; i++)
			{
	    		drawString(canvas, sinfo[i], Color.WHITE,pos_x,pos_y+size*3/2*i,size);
			}
	    }
	    
	    
		public void drawString(Canvas c, String str, int color, int x, int y,
				int cursize) {
			if (str == null || str.length() <= 0) {
				return;
			}
			paint.setColor(color);
			paint.setTextSize(cursize);
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			if (c != null) {
				// Offsetting by descent shifts the baseline down, so y acts closer to the glyph
				// bottom.
				c.drawText(str, x, y + paint.getFontMetrics().descent, paint);
			}
		}
	}
}
