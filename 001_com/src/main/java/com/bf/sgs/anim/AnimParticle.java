/*
 * Holds the mutable tween state of one particle. It starts at scale 1 and alpha 255 with position
 * and rotation at 0, so an untouched particle draws unchanged.
 */
package com.bf.sgs.anim;

/**
 * Tween target of AnimAccessor: position, scale, rotation and alpha of one animated particle.
 */
public class AnimParticle {
	private float x;
	private float y;
	private float scale = 1f;
	/**
	 * Rotation is kept in whole units, unlike the float position and scale.
	 */
	private int rotate;
	private int alpha = 255;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public int getRotate() {
		return rotate;
	}

	public void setRotate(int rotate) {
		this.rotate = rotate;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}
}
