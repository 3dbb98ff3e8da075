/*
 * Base drawing panel for the game's dialogs. It holds the dialog's size and on-screen position,
 * measures frame images into static sizes shared by every instance, loads banner, halo and
 * optional background bitmaps in init, and paints them through drawBg. All constructors go through
 * InitPar and differ only in which flags keep their default of true. Subclasses place their
 * content relative to pos_x and pos_y and call super for init, clean and paint.
 */
package com.bf.sgs.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.GraphicsUtil;

public class DialogBg extends BaseView
{
	/**
	 * Both stay 0 until setforDialogBgLayout centres the dialog.
	 */
	protected int pos_x;  // 在UI中的定位坐标。
	protected int pos_y;
	public int width;
	public int height;
	/**
	 * These static sizes are shared by all dialogs and overwritten by each construction. They stay
	 * 0 if the images fail to load.
	 */
	static int titleW = 0;
	static int titleH = 0;
	static int borderW = 0;
	static int borderH = 0;
	static int innerBorderW = 0;
	static int innerBorderH = 0;

	int offset;
	int count = 0;
	Bitmap bannerRedHalo;
	Bitmap bannerAmory;
	Bitmap haloLine;
	Bitmap diaochanBg;
	Window parentWindow;
	
	boolean needPaintBottom;
	boolean needPaintAmory;
	boolean needAnotherBg;
	boolean haveTitle;
	
	/**
	 * Centres the dialog on the game canvas; a 1280x720 canvas and a 340x300 dialog give pos_x 470
	 * and pos_y 210.
	 */
	public void setforDialogBgLayout(int gameCanvasWidth, int gameCanvasHeight){
		pos_x = (gameCanvasWidth - width) / 2;
		pos_y = (gameCanvasHeight - height) / 2;
		this.setLayout(gameCanvasWidth, gameCanvasHeight);
	}
	
	public DialogBg(Context context, int width, int height,boolean haveTitle,Window window) 
	{
		super(context);
		InitPar(context, width, height, haveTitle,window,false,true,true);
	}
	
	public DialogBg(Context context, int width, int height,boolean haveTitle,Window window,boolean needAnotherBg) 
	{
		super(context);
		InitPar(context, width, height, haveTitle,window,needAnotherBg,true,true);
	}
	
	public DialogBg(Context context, int width, int height,boolean haveTitle,Window window,boolean needAnotherBg,boolean needPaintBottom) 
	{
		super(context);
		InitPar(context, width, height, haveTitle,window,needAnotherBg,needPaintBottom,true);
	}
	
	public DialogBg(Context context, int width, int height,boolean haveTitle,Window window,boolean needAnotherBg,boolean needPaintBottom,boolean needPaintAmory) 
	{
		super(context);
		InitPar(context, width, height, haveTitle,window,needAnotherBg,needPaintBottom,needPaintAmory);
	}
	

	/**
	 * The window is dereferenced here, so every constructor needs a non-null window, even though
	 * init checks it for null.
	 */
	private void InitPar(Context context, int width, int height,boolean haveTitle,Window window,boolean needAnotherBg,boolean needPaintBottom, boolean needPaintAmory)
	{
		this.addToLayout(this);
		this.setLayout(width,height);
		this.width = width;
		this.height = height;
		pos_x = 0;
		pos_y = 0;
		this.haveTitle = haveTitle;
		parentWindow = window;
		parentWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏显示

		Bitmap title = null, borderL = null, innerFrameCorner = null;
		try
		{
			title = createImage("/common_dialog/dialog_title_bg.png", MainActivity.isScaled);
			borderL = createImage("/common_dialog/dialog_line_top_mid.png", MainActivity.isScaled);
			innerFrameCorner = createImage("/common_dialog/dialog_frame_BL.png", MainActivity.isScaled);
			titleW = title.getWidth();
			titleH = title.getHeight();
			borderW = borderL.getHeight();
			borderH = borderL.getHeight();
			innerBorderW = innerFrameCorner.getWidth();
			innerBorderH = innerFrameCorner.getHeight();
			// These three images are only measured and then recycled at once.
			title.recycle();
			borderL.recycle();
			innerFrameCorner.recycle();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		this.needAnotherBg = needAnotherBg;
		this.needPaintBottom = needPaintBottom;
		this.needPaintAmory = needPaintAmory;
	}

	/**
	 * 获得对话框内BaseView所在的绑定的View，以将InnerView加入到内部窗口中。
	 * 
	 * @return view
	 */
	public View getInnerView()
	{
		return this.getView();
	}

	public void init()
	{
		try
		{
			if (parentWindow != null)
			{
				parentWindow.setBackgroundDrawable(new ColorDrawable(0));
			}

			bannerRedHalo = createImage("rank/rank_bottom_bg_0.png", MainActivity.isScaled);

			// Optional bitmaps are set to null when their flag is off, and drawBg then receives
			// the null.
			if (this.needPaintAmory)
			{
				bannerAmory = createImage("rank/rank_top_bg_0.png", MainActivity.isScaled);
			}
			else
			{
				bannerAmory = null;
			}

			haloLine = createImage("common_dialog/line_halo.png", MainActivity.isScaled);

			if (this.needAnotherBg)
			{
				diaochanBg = createImage("shop/shop_bg.png", MainActivity.isScaled);
			}
			else
			{
				diaochanBg = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		int contentHeight = height;
		this.height = contentHeight;
	}

	/**
	 * Advances a frame counter through 1, 2, 3, 4, 5, 0: from 5 it returns (5+1)%6 = 0.
	 */
	protected int doTimerTask()
	{
		if (count > 10000)
		{
			count = 0;
		}

		return count = (count + 1) % 6;
	}

	public void clean()
	{
		cleanBitmap(bannerRedHalo);
		cleanBitmap(bannerAmory);
		cleanBitmap(haloLine);
		cleanBitmap(diaochanBg);		
	}
	
	/**
	 * Fills the box, then draws a 2px border on top. The paint's style, colour and stroke width
	 * are restored afterwards, so a caller's paint comes back unchanged. A null paint gets a
	 * temporary one.
	 */
	public static void drawNonImgBox(Canvas canvas,int boxx,int boxy,int boxw,int boxh,int boxClr,int borderClr,Paint paint)
	{
		if(paint == null)
			paint = new Paint();
		Paint.Style oldStyle = paint.getStyle();
		int oldClr = paint.getColor();
		float oldStrokWid = paint.getStrokeWidth();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(boxClr);
		canvas.drawRect(boxx, boxy, boxx+boxw, boxy+boxh, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(borderClr);
		canvas.drawRect(boxx, boxy, boxx+boxw, boxy+boxh, paint);
		paint.setStyle(oldStyle);
		paint.setColor(oldClr);
		paint.setStrokeWidth(oldStrokWid);
	}
	
	public void paint(Canvas canvas)
	{	
		drawBg(canvas, bannerRedHalo, bannerAmory, haloLine, diaochanBg,this.needPaintBottom);
	}
	
	/**
	 * Updates only the stored size; it does not resize the layout or recentre pos_x and pos_y.
	 */
	public void setViewLayout(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
	
	public static int getTitleW(){
		return titleW;
	}
	public static int getTitleH(){
		return titleH;
	}
	/**
	 * Logs the value through GraphicsUtil before returning it, as getBorderH does.
	 */
	public static int getBorderW(){
		GraphicsUtil.pt("borderW:" + borderW);
		return borderW;
	}
	public static int getBorderH(){
		GraphicsUtil.pt("borderH:" + borderH);
		return borderH;
	}
	public static int getInnerBorderW(){
		return innerBorderW;
	}
	public static int getInnerBorderH(){
		return innerBorderH;
	}
}
