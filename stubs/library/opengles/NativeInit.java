// Stand-in for the native drawing library (library.opengles), class NativeInit: draws into a software frame; see the class comment.
package library.opengles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bf.sgs.hdexp.MainActivity;

/**
 * Stand-in for the native renderer's entry points: a software frame (Bitmap + Canvas) that all
 * library.opengles drawing goes to. Drawing happens on a back frame; nativeEndRender copies it to
 * the front frame that getFrame() returns. Clip rectangles are top-left screen pixels.
 */
public class NativeInit {
	static Bitmap back, front;
	static Canvas canvas, frontCanvas;
	static final int[] clip = new int[4];
	static int frames;
	static int particleCount = 5, particleLife = 40;
	static final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);

	public static synchronized void nativeInit() {
		frames = 0;
		clip[0] = clip[1] = 0;
		clip[2] = clip[3] = 1 << 16;
	}

	/** Allocates a w x h frame (the GL viewport). */
	public static synchronized void nativeResize(int w, int h) {
		if (w <= 0 || h <= 0 || (back != null && back.getWidth() == w && back.getHeight() == h))
			return;
		back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		front = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		frontCanvas = new Canvas(front);
		canvas = new Canvas(back);
		setClip(0, 0, w, h);
	}

	/** Clears the frame to black. */
	public static synchronized void nativeBeginRender() {
		canvas().drawColor(0xff000000, android.graphics.PorterDuff.Mode.SRC);
	}

	/** Ends a frame: the drawn frame becomes the one getFrame() returns. */
	public static synchronized void nativeEndRender() {
		canvas();
		frontCanvas.drawBitmap(back, 0, 0, null);
		frames++;
	}

	/** The last finished frame (read only; nativeEndRender overwrites it). */
	public static synchronized Bitmap getFrame() {
		canvas();
		return front;
	}

	/** Number of frames finished since nativeInit. */
	public static synchronized int getFrameCount() {
		return frames;
	}

	/** The canvas of the frame being drawn; sized MainActivity.nGameWidth x nGameHeight until nativeResize. */
	static synchronized Canvas canvas() {
		if (canvas == null) {
			int w = MainActivity.nGameWidth > 0 ? MainActivity.nGameWidth : 800;
			int h = MainActivity.nGameHeight > 0 ? MainActivity.nGameHeight : 480;
			nativeResize(w, h);
		}
		return canvas;
	}

	static int height() {
		return canvas().getHeight();
	}

	/** Saves the canvas and applies the clip; pair with canvas.restore(). */
	static Canvas begin() {
		Canvas c = canvas();
		c.save();
		c.clipRect(clip[0], clip[1], clip[0] + clip[2], clip[1] + clip[3]);
		return c;
	}

	public static synchronized void setClip(int x, int y, int w, int h) {
		clip[0] = x;
		clip[1] = y;
		clip[2] = w;
		clip[3] = h;
	}

	public static synchronized int[] getClip() {
		return clip.clone();
	}

	/** Fills a rectangle with corner colours top-left, top-right, bottom-left, bottom-right. */
	public static synchronized void fillColorRect(int x, int y, int w, int h, int c0, int c1, int c2, int c3) {
		Canvas c = begin();
		boolean horiz = c0 == c2 && c1 == c3;
		fill.setShader(new LinearGradient(x, y, horiz ? x + w : x, horiz ? y : y + h, c0, horiz ? c1 : c2, Shader.TileMode.CLAMP));
		c.drawRect(x, y, x + w, y + h, fill);
		fill.setShader(null);
		c.restore();
	}

	public static synchronized void initParticles(int count, int life) {
		particleCount = count;
		particleLife = life;
	}

	/** Draws a small spark: particleCount dots trailing to the left of (x, y), fading out. */
	public static synchronized void drawParticles(int x, int y, int argb) {
		Canvas c = begin();
		for (int i = 0; i < particleCount; i++) {
			fill.setColor(argb);
			fill.setAlpha(((argb >>> 24) * (particleCount - i)) / particleCount);
			c.drawCircle(x - i * 3 - (frames + i * 7) % 3, y + ((frames + i * 5) % 5) - 2, 2.5f - i * 0.3f, fill);
		}
		c.restore();
	}
}
