/*
 * Lets the tween engine animate an AnimParticle. The engine reads the start values through
 * getValues and writes the interpolated values through setValues. The tween type picks position
 * (two values) or scale, rotation or alpha (one value each).
 */
package com.bf.sgs.anim;

import aurelienribon.tweenengine.TweenAccessor;

public class AnimAccessor implements TweenAccessor<AnimParticle> {
	public static final byte TYPE_POS = 0;
	public static final byte TYPE_ROTATE = 2;
	public static final byte TYPE_SCALE = 1;
	public static final byte TYPE_ALPHA = 3;
		
	@Override
	public int getValues(AnimParticle target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case TYPE_POS: 
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			break;
			case TYPE_SCALE :
				returnValues[0] = target.getScale();
				break;
			case TYPE_ROTATE:
				returnValues[0] = target.getRotate();
				break;
			case TYPE_ALPHA:
				returnValues[0] = target.getAlpha();
				break;
			default: break;
		}
		// Reports two values for every type. For one-value types only slot 0 is read back.
		return 2;
	}

	@Override
	public void setValues(AnimParticle target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case TYPE_POS:
			target.setX(newValues[0]);
			target.setY(newValues[1]);
			break;
			case TYPE_SCALE:
				target.setScale(newValues[0]);
				break;
			case TYPE_ROTATE:
				// Rotation and alpha are stored as ints, so the fractional part of each step is
				// truncated.
				target.setRotate((int)newValues[0]);
				break;
			case TYPE_ALPHA:
				target.setAlpha((int)newValues[0]);
				break;
			default: break;
		}
	}

}
