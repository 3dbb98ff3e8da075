/*
 * Keeps the shared state of a drawable module and leaves drawing and the per-tween hook to
 * subclasses. Position, size and opacity sit behind setters, while scale, rotation, colour,
 * counter and visible are also public fields that can be written directly. The centring helpers
 * read the current width and height, so setBounds must come before them.
 */
package com.bf.sgs.module;

/**
 * Base of the GL-drawn modules: position, size, scale, opacity, colour, rotation, visibility and a
 * counter, all of which ModuleAccessor can tween. Sizes are unscaled; drawIt applies scale itself.
 */
public abstract class BaseModule {
	private int x;
	private int y;
	private int width;
	private int height;
	/**
	 * Starts opaque, and setOpacity is its only writer, so the value always stays within 0..255.
	 */
	private int opacity = 255;
	public float scale = 1f;
	public float rotation;
	public int color;
	public int counter;
	public boolean visible = true;

	public abstract void drawIt();

	/** Called by ModuleAccessor before each tween read and write. */
	public abstract void onAnimationRun();

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setBounds(int w, int h) {
		width = w;
		height = h;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/** 0 (transparent) to 255 (opaque); out-of-range values are clamped. */
	public int getOpacity() {
		return opacity;
	}

	public void setOpacity(int opacity) {
		// For example 300 becomes 255 and -5 becomes 0.
		this.opacity = Math.max(0, Math.min(255, opacity));
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** Centres this module inside m (both axes). */
	public void setCenterInModule(BaseModule m) {
		// Integer division truncates: m at x 100 with width 200 and this width 50 gives x 175, and
		// a module wider than m lands left of or above m.
		setPos(m.getX() + (m.getWidth() - width) / 2, m.getY() + (m.getHeight() - height) / 2);
	}

	/** Centres this module horizontally in a container of width containerW, at height y. */
	public void setCenterX(int containerW, int y) {
		// A container 800 wide and a width of 101 give (800 - 101) / 2 = 349.
		setPos((containerW - width) / 2, y);
	}
}
