/*
 * Lets the tween engine animate a BaseModule by reading and writing its properties through integer
 * accessor ids. Both getValues and setValues call onAnimationRun first, so modules such as
 * GameModeModule can lay out their child parts again on each tween step.
 */
package com.bf.sgs.module;

import android.graphics.Color;

import aurelienribon.tweenengine.TweenAccessor;

import com.bf.sgs.hdexp.MainActivity;

public class ModuleAccessor implements TweenAccessor<BaseModule> {

	// 缩放系数
	public static float scaleFactor;
	
    /**
     * Recomputes the shared static scale on every construction as game height over 480, so a
     * 720-pixel-high game gives 1.5.
     */
    public ModuleAccessor() {
    	//记住设置缩放系数
    	float nStandardHeight = 480f;

    	scaleFactor = MainActivity.nGameHeight / nStandardHeight;
	}
	
    public final static int ACCESSOR_X          = 1;
    public final static int ACCESSOR_Y          = 2;
    public final static int ACCESSOR_XY         = 3;
    public final static int ACCESSOR_SCALE      = 4;
    public final static int ACCESSOR_ROTATION   = 5;
    public final static int ACCESSOR_OPACITY    = 6;
    public final static int ACCESSOR_COLOR      = 7;
    public final static int ACCESSOR_COUNTER   	= 8;

    @Override
    public int getValues(BaseModule module, int tweenAccessor, float[] returnValues) {
        module.onAnimationRun();
        switch (tweenAccessor) {
        case ACCESSOR_X         : returnValues[0] = module.getX(); return 1; 
        case ACCESSOR_Y         : returnValues[0] = module.getY(); return 1; 
        case ACCESSOR_XY        : returnValues[0] = module.getX(); returnValues[1] = module.getY(); return 2; 
        case ACCESSOR_SCALE     : returnValues[0] = module.getScale(); return 1; 
        case ACCESSOR_ROTATION  : returnValues[0] = module.rotation; return 1; 
        case ACCESSOR_OPACITY   : returnValues[0] = module.getOpacity(); return 1; 
        case ACCESSOR_COLOR     : returnValues[0] = module.color; return 1; 
        case ACCESSOR_COUNTER   : returnValues[0] = module.counter; return 1; 
        default                 : return 0;
        }
    }

    @Override
    public void setValues(BaseModule module, int tweenAccessor, float[] newValues) {
        module.onAnimationRun();
        switch (tweenAccessor) {
        // Positions and opacity are truncated to int, so fractional tween values are dropped on
        // every step.
        case ACCESSOR_X         : module.setX((int) newValues[0]); break;
        case ACCESSOR_Y         : module.setY((int) newValues[0]); break;
        case ACCESSOR_XY        : module.setX((int) newValues[0]); module.setY((int) newValues[1]); break;
        case ACCESSOR_SCALE     : module.setScale(newValues[0]); break;
        case ACCESSOR_ROTATION  : module.rotation = newValues[0]; break;
        case ACCESSOR_OPACITY   : module.setOpacity((int) newValues[0]); break;
        case ACCESSOR_COLOR     : {
        	// Only the RGB channels of the tweened value are used. Alpha comes from the module's
        	// current opacity, so tweening the colour never changes transparency.
        	int red = Color.red((int) newValues[0]);
        	int green = Color.green((int) newValues[0]);
        	int blue = Color.blue((int) newValues[0]);
        	module.setColor( Color.argb(module.getOpacity(), red, green, blue));
        	break;
        }
        case ACCESSOR_COUNTER    : module.counter = (int) newValues[0]; break;
        default                 : break;
        }
    }
}
