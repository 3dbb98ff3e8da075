/*
 * Abstract button that draws a text label in a normal, pressed or forbidden look, each with its
 * own string, colour and position. init fills the three StringExpand values and sets bounds from
 * 40 by 20 passed through xyToScaled. initPos then centres each string inside those bounds, using
 * the frame's current text scale. Each paint method draws its own string, with the forbidden one
 * enlarged by forbidFactor, and onAnimationRun copies the current opacity into all three colours.
 */
package com.bf.sgs.module;

import android.graphics.Color;

import com.bf.sgs.GameTable;
import com.bf.sgs.common.StringExpand;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.GraphicsUtil;

public abstract class TypefaceLabelButton extends ButtonModule{

	int section;
	/**
	 * Extra scale for the forbidden label, used both when centring it and when drawing it.
	 */
	float forbidFactor = 1.3f;
	
	StringExpand	normalStr;
	StringExpand	pressStr;
	StringExpand	forbidStr;
	
	/**
	 * Uses one string for all three states and does not call initPos, so label positions are not
	 * set until initPos runs.
	 */
	public TypefaceLabelButton(String newString)
	{
		init(newString, newString, newString);
	}
	
	public TypefaceLabelButton(String newStringN, String newStringP, String newStringF, int np_x, int np_y){
		init(newStringN, newStringP, newStringF);
		
		initPos(np_x, np_y);
	}
	
	public void initPos(int np_x, int np_y){
		setButtonPos(np_x, np_y);
		
		float scale = MainActivity.mSwitchView.mDealLogicFrame.getTextScal();
	 	int length = (int) ((float)GameTable.getTextWidth(normalStr.string) * scale);
		int height = (int) (scale * (float)GameTable.getFontHeight());
		
		// Centres horizontally: with a width of 80 and a scaled text width of 60, the label starts
		// 10 to the right of np_x.
		normalStr.pos_x = (getWidth()-length)/2 + np_x;
		normalStr.pos_y = (getHeight()-height)/2 + np_y;
		
		pressStr.pos_x = (getWidth()-length)/2 +np_x;
		pressStr.pos_y = (getHeight()-height)/2 +np_y;
		
		// The forbidden label is measured at forbidFactor times its size so that it stays centred
		// when drawn larger; a width of 60 becomes 78, giving an offset of 1.
		forbidStr.pos_x =  (getWidth()-(int)((float)length * forbidFactor))/2 +np_x;
		forbidStr.pos_y =  (getHeight()-(int)((float)height * forbidFactor))/2 +np_y;
	}
	
	private void init(String newStringN, String newStringP, String newStringF){
		normalStr = new StringExpand();
		normalStr.string = newStringN;
		normalStr.color = 0xffd19f22;
		    
		pressStr = new StringExpand();
		pressStr.string = newStringP;
		pressStr.color = 0xffd19f22;
		
		forbidStr = new StringExpand();
		forbidStr.string = newStringF;
		forbidStr.color = 0xffffd5af;
		
		// Bounds are set here, before initPos reads getWidth and getHeight.
		setBounds(GraphicsUtil.xyToScaled(40.0f), GraphicsUtil.xyToScaled(20.0f));
	}
	
	@Override
	protected void paintNormalState() {
		drawString(normalStr.string, normalStr.pos_x, normalStr.pos_y, 
			1.0f, normalStr.color);
	}

	@Override
	protected void paintPressState() {
		drawString(pressStr.string, pressStr.pos_x, pressStr.pos_y, 
			1.0f, pressStr.color);
	}

	@Override
	protected void paintForbidState() {
		drawString(forbidStr.string, forbidStr.pos_x, forbidStr.pos_y, 
			forbidFactor, forbidStr.color);
	}

	/**
	 * State switches need no work here, since each paint method already reads its own string,
	 * position and colour.
	 */
	@Override
	protected void setToNormalState() {
		
	}

	@Override
	protected void setToPressState() {
		
	}

	@Override
	protected void setToForbidState() {
		
	}

	@Override
	protected void onKeyDownEvent() {
	}
	
	@Override
	public void onAnimationRun(){
		setStringExpandOpacity(normalStr);
		setStringExpandOpacity(pressStr);
		setStringExpandOpacity(forbidStr);
	}
	
	private void setStringExpandOpacity(StringExpand ex){
		int alpha = getOpacity();	
		// Keeps the red, green and blue parts and replaces only alpha with the current opacity.
		ex.color = Color.argb(alpha, Color.red(ex.color), Color.green(ex.color), Color.blue(ex.color));

	}
	
	private void drawString(String str, int x, int y, float scaleFactor, int color){
		GameTable.drawScaledString(str, x, y, scaleFactor*MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), color);
	}
}
