/*
 * Drives a Renderer from the main thread. drawFrame first runs and clears the events queued by
 * queueEvent, then calls onSurfaceCreated once, onSurfaceChanged whenever the size changes, and
 * onDrawFrame. It finally invalidates the view so that onDraw paints NativeInit's bitmap. In
 * continuous mode a self-reposting runnable calls drawFrame. startLoop and the looping flag keep
 * only one copy of it posted, and pausing, detaching or leaving continuous mode ends it.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import library.opengles.NativeInit;

/**
 * Stand-in for a GL surface view on a host without EGL: a plain View that calls its renderer on
 * the main thread (frames back to back, one each 20 ms as a GL thread draws them, while attached and
 * visible, or on requestRender)
 * with a do-nothing GL10, and draws the software frame of library.opengles.NativeInit.
 */
public class GLSurfaceView extends View {
	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	public static final int RENDERMODE_WHEN_DIRTY = 0;
	public static final int RENDERMODE_CONTINUOUSLY = 1;
	/**
	 * Every call on this GL10 returns the default of its primitive return type (0 or false), read
	 * from a fresh one-element array, or null for object and void returns.
	 */
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (p, m, a) -> m.getReturnType().isPrimitive() && m.getReturnType() != void.class
					? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : null);

	Renderer renderer;
	int renderMode = RENDERMODE_CONTINUOUSLY;
	boolean created, paused, looping;
	int surfaceW, surfaceH;
	final ArrayList<Runnable> events = new ArrayList<Runnable>();
	final Handler handler = new Handler(Looper.getMainLooper());
	final Runnable loop = new Runnable() {
		public void run() {
			// Cleared first, so a loop that ends here lets a later startLoop post a new one.
			looping = false;
			if (!isAttachedToWindow() || paused || renderMode != RENDERMODE_CONTINUOUSLY)
				return;
			// An invisible view keeps the loop running but skips the drawing.
			if (getVisibility() == VISIBLE)
				drawFrame();
			looping = true;
			handler.postDelayed(this, 20);
		}
	};

	public GLSurfaceView(Context context) {
		super(context);
	}

	public void setRenderer(Renderer r) {
		renderer = r;
	}

	public void setRenderMode(int mode) {
		renderMode = mode;
		startLoop();
	}

	/**
	 * Queued events run at the start of the next drawFrame, on whichever thread calls it.
	 */
	public void queueEvent(Runnable r) {
		synchronized (events) {
			events.add(r);
		}
	}

	/** Draws one frame now (on the calling thread). */
	public void requestRender() {
		drawFrame();
	}

	public void drawFrame() {
		if (renderer == null)
			return;
		Runnable[] rs;
		synchronized (events) {
			// The list is copied and cleared under the lock, so runnables that queue further
			// events don't change it while it is iterated; those run on the next frame.
			rs = events.toArray(new Runnable[0]);
			events.clear();
		}
		for (Runnable r : rs)
			r.run();
		// Before layout the width and height are 0, so the activity's game size is used.
		int w = getWidth() > 0 ? getWidth() : com.bf.sgs.hdexp.MainActivity.nGameWidth;
		int h = getHeight() > 0 ? getHeight() : com.bf.sgs.hdexp.MainActivity.nGameHeight;
		if (!created) {
			created = true;
			renderer.onSurfaceCreated(GL, null);
		}
		if (w != surfaceW || h != surfaceH) {
			surfaceW = w;
			surfaceH = h;
			renderer.onSurfaceChanged(GL, w, h);
		}
		renderer.onDrawFrame(GL);
		invalidate();
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
		startLoop();
	}

	void startLoop() {
		if (!looping && isAttachedToWindow()) {
			looping = true;
			handler.post(loop);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startLoop();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(loop);
		looping = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until the renderer's surface has been created.
		if (!created)
			return;
		Bitmap frame = NativeInit.getFrame();
		if (frame != null)
			canvas.drawBitmap(frame, 0, 0, null);
	}
}
