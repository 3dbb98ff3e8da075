/*
 * Provides a three-state image button that other frames build on. The state index (Normal, Press,
 * Forbid) selects the image, colour, text size and opacity from parallel arrays, and setState
 * remeasures width and height from the current image, which isInside then uses for hit tests. The
 * type code picks one of several layouts in onPaint. Touch handlers move the state between Normal
 * and Press, while bCanChange lets a forced setState lock the state against later ordinary
 * changes. clean recycles every held bitmap, after which painting skips them.
 */
package com.bf.sgs.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bf.sgs.GraphicsUtil;

import java.util.Timer;

/**
 * 目前只支持普通按钮、复选框、标签等各种类型的按钮，按钮组。没有针对单选做处理。如果要做单选按钮组，目前活动多余
 * 可以在增加。
 */
public class ButtonFrame {
	int pos_x;//按钮坐标相对于容器
	int pos_y;

	public final static int DrawTopLeft = 0;
	public final static int DrawCenter = 1;
	int drawType = DrawTopLeft;

	int type;   //按钮类型 1.普通按钮  2.复选框，单选框按钮组 3.状态标签按钮。 4.直接画图的按钮(paint自定义)，图没有3状态。5 标签, 自定义图标大小
	Bitmap ButtonStateImg[];
	Bitmap ButtonStateImg2[];//未选中的图片
	Bitmap backgroundImg[]; //如果是居中画图，则应该有背景图
	boolean Visible;        //是否可见
	int nState;             //按钮状态   0 普通 , 1 按下 , 2 不可接触
	float nSize;
	int[] nLabelColor;
	int width;
	int height;
	int offset_x;
	int offset_y;
	public Timer btime;
	int nGroupID;
	boolean bCanChange;     //是否可以改变状态
	String Label;
	float[] sizeList;
	int[] opacity;              //针对按钮不同状态的透明度
	public static final int Normal = 0;
	public static final int Press = 1;
	public static final int Forbid = 2;
	boolean bIsSelect;
	int DefaultState;       //按钮原始状态,用来恢复用的
	
	boolean canClick;		//计时器，可点击
	
	/**
	 * Set by setBound(w, h); once true, later state changes keep that fixed size instead of
	 * measuring images.
	 */
	boolean bNoNeedToReSetBound = false;
	/**
	 * One Paint shared by all drawing calls, so each call sets the colour, size, underline and
	 * alpha it needs first.
	 */
	Paint paint = new Paint();

	public ButtonFrame(Bitmap img1, Bitmap img2, Bitmap img3, int x, int y) {
		pos_x = x;
		pos_y = y;
		drawType = DrawTopLeft;
		doConstruct(img1,img2,img3);
	}

	public ButtonFrame(Bitmap img1, Bitmap img2, Bitmap img3) {
		drawType = DrawTopLeft;
		doConstruct(img1,img2,img3);
	}

	/**
	 * When isScaled is set, each image goes through GraphicsUtil.ToScaledBitmap before being
	 * stored.
	 */
	public ButtonFrame(Bitmap img1, Bitmap img2, Bitmap img3, boolean isScaled) {
		drawType = DrawTopLeft;
		if(isScaled == false){
			doConstruct(img1,img2,img3);
		} else {
			doConstruct(GraphicsUtil.ToScaledBitmap(img1),GraphicsUtil.ToScaledBitmap(img2),GraphicsUtil.ToScaledBitmap(img3));
		}
	}

	public int getDrawType() {
		return this.drawType;
	}

	public void setDrawType(int type) {
		this.drawType = type;
	}

	/**
	 * Starts every button at Normal with full opacity, type 0 and an unlocked state; setBound then
	 * measures the Normal image and leaves the size unchanged if that image is null.
	 */
	public void doConstruct(Bitmap img1, Bitmap img2, Bitmap img3) {
		ButtonStateImg = new Bitmap[3];
		ButtonStateImg[Normal] = img1;
		ButtonStateImg[Press] = img2;
		ButtonStateImg[Forbid] = img3;
		opacity = new int[3];
		opacity[0] = 255;
		opacity[1] = 255;
		opacity[2] = 255;
		nState = Normal;
		type = 0;
		Visible = true;
		bCanChange = true;
		setBound();
	}

	public void setType(int t) {
		type = t;
		// Type 3 draws Label in onPaint, so placeholder text stands until setLabel is called.
		if(t == 3){
			Label = "---";
		}
	}

	public void setLabel(String lab) {
		Label = lab;
	}

	public String getLabel() {
		return Label == null ? "" : Label;
	}

	public void setOpacity(int state, int a){
		if(opacity != null){
			opacity[state] = a;
		}
	}

	/**
	 * Sets the per-state colours and gives every state the same text size; onPaint for types 4 and
	 * 5 reads both arrays, so call this before a label is shown there.
	 */
	public void setLabel(String lab, int color1, int color2, int color3, float size) {
		Label = lab;
		nLabelColor = new int[3];
		nLabelColor[Normal] = color1;
		nLabelColor[Press] = color2;
		nLabelColor[Forbid] = color3;
		sizeList = new float[3];
		sizeList[Normal] = size;
		sizeList[Press] = size;
		sizeList[Forbid] = sizeList[Press];
	}

	public void setStateSize(int state, float size){
		sizeList[state] = size;
	}

	public float getStateSize(int state){
		// States outside the array fall back to the Normal size.
		if(state >= Normal && state < sizeList.length){
			return sizeList[state];
		}
		return sizeList[Normal];
	}

	public float getCrtStateSize(){
		return getStateSize(nState);
	}

	public void setSelect(boolean v) {
		if (bCanChange) {
			bIsSelect = v;
		}
	}

	/**
	 * Toggles the selection, which chooses between the two image sets for type 2; ignored while
	 * the state is locked.
	 */
	public void setSelect() {	//按下的就变成选中，如果本身分存只有两张图。
		if (bCanChange) {
			bIsSelect = !bIsSelect;
		}
	}

	public boolean getSelect() {
		return bIsSelect;
	}

	/**
	 * Dragging out of the button returns it to Normal and dragging back in presses it; both go
	 * through setState, so a locked state stays as it is.
	 */
	public void doActionMove(int x, int y) {
		if (!Visible)
			return;
		if (!isInside(x, y)) {
			setState(Normal);
			return;
		}else{
			setState(Press);
		}
	}

	/**
	 * A Forbid button ignores presses, and a touch outside the bounds leaves the state unchanged.
	 */
	public void doActionDown(int x, int y) {
		if (!Visible || nState == Forbid)
			return;
		if (isInside(x, y)) {
			setState(Press);
		}
	}
	/**
	 * Only logs and blocks the calling thread for one second; it changes no state.
	 */
	public void doActionUp(int x,int y)
	{
		GraphicsUtil.pt("sleep sss");
		try
		{
			Thread.sleep(1000);
			GraphicsUtil.pt(this.toString()+"sleep 1000");
		
		} catch (InterruptedException e1)
		{
			GraphicsUtil.pt(e1.toString());
		}
	}
	/**
	 * Rescales one state image in place and remeasures, so hit tests follow the new size unless a
	 * fixed size was set.
	 */
	public void setButtonImgRec(int ID, int iWidth, int iHeight){
		if(ButtonStateImg != null){
			if(ButtonStateImg[ID] != null){
				ButtonStateImg[ID] = Bitmap.createScaledBitmap(ButtonStateImg[ID], iWidth, iHeight, true);
			}
		}
		setBound();
	}

	/**
	 * Recycles and drops each bitmap array; the null and isRecycled checks in painting then skip
	 * these images.
	 */
	public void clean() {
		if(ButtonStateImg != null){
			for(int i=0; i<ButtonStateImg.length; i++){
				if(ButtonStateImg[i] != null && !ButtonStateImg[i].isRecycled()){
					ButtonStateImg[i].recycle();
					ButtonStateImg[i] = null;
				}
			}
			ButtonStateImg = null;
		}
		if(ButtonStateImg2 != null){
			for(int i=0; i<ButtonStateImg2.length; i++){
				if(ButtonStateImg2[i] != null && !ButtonStateImg2[i].isRecycled()){
					ButtonStateImg2[i].recycle();
					ButtonStateImg2[i] = null;
				}
			}
			ButtonStateImg2 = null;
		}
		if(backgroundImg != null){
			for(int i=0; i<backgroundImg.length; i++){
				if(backgroundImg[i] != null && !backgroundImg[i].isRecycled()){
					backgroundImg[i].recycle();
					backgroundImg[i] = null;
				}
			}
			backgroundImg = null;
		}
	}

	/**
	 * The second image set, drawn while unselected, is stored only for type 2.
	 */
	public void setType(int t, Bitmap img1, Bitmap img2, Bitmap img3) {
		type = t;
		if (type == 2) {
			ButtonStateImg2 = new Bitmap[3];
			ButtonStateImg2[Normal] = img1;
			ButtonStateImg2[Press] = img2;
			ButtonStateImg2[Forbid] = img3;
		}
	}

	public void setBackGroundImg(Bitmap img1, Bitmap img2, Bitmap img3) {
		backgroundImg = new Bitmap[3];
		backgroundImg[Normal] = img1;
		backgroundImg[Press] = img2;
		backgroundImg[Forbid] = img3;
	}

	public void setOffsetPos(int x, int y) {
		offset_x = x;
		offset_y = y;
	}

	public void setGroupId(int gid) {
		nGroupID = gid;
	}

	public int getGroupId() {
		return nGroupID;
	}

	/**
	 * Always applies the state; forceSet false then locks it, so setState(m) and setSelect are
	 * ignored until another forced call passes true.
	 */
	public void setState(int m, boolean forceSet) { //forceSet 主动设置为这个状态
		nState = m;
		setBound();
		bCanChange = forceSet;
	}

	public void setState(int m) {
		if (bCanChange) {
			nState = m;
			setBound();
			bCanChange = true;
		}
	}

	/**
	 * Also keeps the state for restoring later, and bypasses the lock set by setState(m, false).
	 */
	public void setDefaultState(int m) {
		DefaultState = m;
		nState = m;
		setBound();
	}

	public int getDefaultState() {
		return DefaultState;
	}

	public int getState() {
		return nState;
	}

	public void setVisible(Boolean flag) {
		Visible = flag;
	}

	public boolean getVisible() {
		return Visible;
	}

	public void setButtonPos(int x, int y) {
		pos_x = x;
		pos_y = y;
	}

	public void setButtonPos(int x, int y, boolean isScaled){
		if(isScaled) {
			setButtonPos(GraphicsUtil.ToScaled(x),GraphicsUtil.ToScaled(y));
		} else {
			setButtonPos(x, y);
		}
	}

	public int getPos_x() {
		return pos_x;
	}

	public int getPos_y() {
		return pos_y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setBound(int w, int h) {
		width = w;
		height = h;
		bNoNeedToReSetBound = true;
	}

	private void setBound() {
		// Type 3 measures the Normal image, since its other state images are indicators drawn
		// inside it; other types take the size of the current state image.
		if(!bNoNeedToReSetBound && ButtonStateImg != null && ButtonStateImg[nState] != null){
			if(type == 3){
				width = ButtonStateImg[0].getWidth();
				height = ButtonStateImg[0].getHeight();
			} else {
				width = ButtonStateImg[nState].getWidth();
				height = ButtonStateImg[nState].getHeight();
			}
		}
	}

	public void onPaint(Canvas canvas) {
		if (!Visible){
			return;
		}
		if (type == 1) {
			// Type 1 draws the pressed image, shifted by the offset, beneath the Normal image,
			// which is always drawn on top.
			if (nState == 1 && ButtonStateImg != null && ButtonStateImg[Press] != null) {
				drawImage(canvas, ButtonStateImg[Press], pos_x + offset_x, pos_y + offset_y);
			}
			if (ButtonStateImg != null && ButtonStateImg[Normal] != null) {
				drawImage(canvas, ButtonStateImg[Normal], pos_x, pos_y);
			}
		}else if (type == 2) {
			// Type 2 draws the selected or unselected image for the state, with the label just to
			// its right.
			if (bIsSelect) {
				if (ButtonStateImg != null && ButtonStateImg[nState] != null) {
					drawImage(canvas, ButtonStateImg[nState], pos_x, pos_y);
					drawString(canvas,Label,-2698593,pos_x+ButtonStateImg[nState].getWidth(),
							pos_y+GraphicsUtil.xyToScaled(3.0F),nSize);
				}
			} else {
				if (ButtonStateImg2 != null && ButtonStateImg2[nState] != null) {
					drawImage(canvas, ButtonStateImg2[nState], pos_x, pos_y);
					drawString(canvas,Label,-2698593,pos_x+ButtonStateImg2[nState].getWidth(),
							pos_y+GraphicsUtil.xyToScaled(3.0F),nSize);
				}
			}
		}else if (type == 3) {
			if (ButtonStateImg != null && ButtonStateImg[Normal] != null) {
				drawImage(canvas, ButtonStateImg[Normal], pos_x, pos_y);
			}
			// Type 3 puts an indicator at the right edge, 2 pixels in and centred vertically: the
			// Forbid image while pressed, else the Press image. Example: width 200 and a 30-wide
			// indicator gives x = pos_x + 168.
			if (nState == 1) {
				if (ButtonStateImg != null && ButtonStateImg[Forbid] != null) {
					drawImage(canvas, ButtonStateImg[Forbid], pos_x + width
						- ButtonStateImg[Forbid].getWidth() - 2, pos_y
						+ (height - ButtonStateImg[Forbid].getHeight()) / 2);
				}
			} else {
				if (ButtonStateImg != null && ButtonStateImg[Press] != null) {
					drawImage(canvas, ButtonStateImg[Press], pos_x + width
						- ButtonStateImg[Press].getWidth() - 2, pos_y
						+ (height - ButtonStateImg[Press].getHeight()) / 2);
				}
			}
			if(Label != null){
				drawString(canvas, Label, -2698593, pos_x + GraphicsUtil.xyToScaled(14.0F) + offset_x
					, pos_y + GraphicsUtil.xyToScaled(25.0F) + offset_y, GraphicsUtil.xyToScaled(17.0F));
			}
		}else if (type == 4 || type == 5) {//标签按钮 ,图片画外，只显示Label.
			if (ButtonStateImg != null && ButtonStateImg[nState] != null) {
				drawImage(canvas, ButtonStateImg[nState], pos_x, pos_y);
			}
			if (nLabelColor != null) {
				int x = pos_x + offset_x;
				int y = pos_y + offset_y;
				// When the state's text size differs, x shifts by half the width difference to
				// keep the text centred; example: 60 wide at Normal and 50 now shifts it right by
				// 5.
				if(sizeList[nState] != 1){
					x +=(GraphicsUtil.getStringWidth(Label, (int)sizeList[Normal])-GraphicsUtil.getStringWidth(Label, (int)sizeList[nState]))/2;
				}
				if(type == 4){
					drawString(canvas, Label, nLabelColor[nState], x, y, sizeList[nState]);
				} else {
					drawString(canvas, Label, nLabelColor[nState], x, y, sizeList[nState], true);
				}

			}
		} else {
			if(ButtonStateImg != null && ButtonStateImg[nState] != null){
				if(drawType == DrawTopLeft){
					// A background image is centred on the state image before the state image is
					// drawn over it.
					if(backgroundImg != null && backgroundImg[nState] != null){
						drawImage(canvas, backgroundImg[nState], pos_x + (ButtonStateImg[nState].getWidth() - backgroundImg[nState].getWidth())/2
								, pos_y + (ButtonStateImg[nState].getHeight() - backgroundImg[nState].getHeight())/2);
					}
					drawImage(canvas, ButtonStateImg[nState], pos_x + offset_x, pos_y + offset_y);
				} else if(drawType == DrawCenter){
					// DrawCenter keeps each state image centred on the Normal image: with Normal
					// 100 wide and Press 90 wide, Press draws at pos_x + 5.
					if(ButtonStateImg[Normal] != null){
						int cen_x = pos_x + ButtonStateImg[Normal].getWidth()/2;
						int cen_y = pos_y + ButtonStateImg[Normal].getHeight()/2;
						drawImage(canvas, ButtonStateImg[nState], cen_x - ButtonStateImg[nState].getWidth()/2, 
								cen_y - ButtonStateImg[nState].getHeight()/2);
					}
				}
			}
		}
	}

	// 判断点是否在按钮内
	public boolean isInside(int eX, int eY) {
		if (!Visible)
			return false;
		// Edges are inclusive, so a 100-wide button at x 0 accepts x from 0 to 100.
		return InsideRectangle(eX, eY, pos_x , pos_y , width, height);
	}

	private boolean InsideRectangle(int eX, int eY, int rectX, int rectY,
			int width, int height) {
		return (eX >= rectX && eX <= rectX + width && eY >= rectY && eY <= rectY
				+ height);
	}
	public void drawString(Canvas g, String str, int color, int x, int y, float size) {
    	drawString(g,str,color,x,y,size,false);
    }
    public void drawString(Canvas g, String str, int color, int x, int y, float size,boolean isUnderLine) {
        if (str != null && str.length()>0) {
            paint.setColor(color);
            paint.setTextSize(size);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            if(isUnderLine)
            {
            	paint.setUnderlineText(true);
            }
            else
            {
            	paint.setUnderlineText(false);
            }
            if(g!=null)
            	g.drawText(str, x, y+paint.getFontMetrics().descent, paint);
        }
    }
    public void drawImage(Canvas g, Bitmap img, int x, int y){
		if (img == null || g == null || img.isRecycled()) {
        	return;
		}
		// Alpha follows the current state's opacity; an out-of-range state throws and falls back
		// to fully opaque.
		try{
			if(opacity != null){
				paint.setAlpha(opacity[nState]);
			} else {
				paint.setAlpha(255);
			}
		} catch(Exception e){
			paint.setAlpha(255);
		}
        g.drawBitmap(img, x, y, paint);
	}
}
