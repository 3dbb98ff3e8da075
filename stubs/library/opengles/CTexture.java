// Stand-in for the native drawing library (library.opengles), class CTexture: draws into a software frame; see the class comment.
package library.opengles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

import com.bf.sgs.hdexp.MainActivity;

/**
 * Stand-in for the native texture: a Bitmap drawn onto NativeInit's software frame. Image packs
 * (.bbm) are not parsed; ResManager serves placeholder images by id instead. Positions named yGL
 * are bottom-left based (GL), as the callers pass them; colours modulate the image (alpha and
 * tint).
 */
public class CTexture {
	static boolean antiAlias;
	static final Paint paint = new Paint();
	static final Paint shape = new Paint();
	Bitmap bmp;
	String name;
	int m_h;

	public CTexture() {
		m_h = MainActivity.nGameHeight;
	}

	CTexture(Bitmap b) {
		this();
		bmp = b;
	}

	/** Image packs are not read: their images come from ResManager's placeholders. */
	public void initWithBBM(GL10 gl, String path) {
		name = path;
	}

	/** Copies the bitmap, since callers recycle it right afterwards. */
	public void initTextureWithData(Bitmap b, GL10 gl) {
		if (b != null && !b.isRecycled())
			bmp = b.copy(Bitmap.Config.ARGB_8888, false);
	}

	public int getWidth() {
		return bmp == null ? 0 : bmp.getWidth();
	}

	public int getHeight() {
		return bmp == null ? 0 : bmp.getHeight();
	}

	public void removeTexture() {
		bmp = null;
	}

	public static void setAntiAliasParameters() {
		antiAlias = true;
	}

	public static void setAliasParameters() {
		antiAlias = false;
	}

	/** The whole texture with its top-left at (x, y). */
	public void draw(int x, int y) {
		if (bmp == null)
			return;
		blit(0, 0, bmp.getWidth(), bmp.getHeight(), new RectF(x, y, x + bmp.getWidth(), y + bmp.getHeight()), 0, 0, -1);
	}

	public void drawInRect(float x, float yGL, float w, float h, float rot, int sx, int sy, int sw, int sh, float unused, int flip) {
		drawInRect(x, yGL, w, h, rot, sx, sy, sw, sh, unused, flip, 255);
	}

	/**
	 * Stretches the sub-image into the rectangle; col up to 255 is an alpha, else an ARGB tint. Only
	 * the 0x40 (horizontal) flip applies here: callers pass 0x80 for an unmirrored image.
	 */
	public void drawInRect(float x, float yGL, float w, float h, float rot, int sx, int sy, int sw, int sh, float unused, int flip, int col) {
		float top = NativeInit.height() - yGL - h;
		blit(sx, sy, sw, sh, new RectF(x, top, x + w, top + h), rot, flip & 0x40, col >= 0 && col <= 255 ? col << 24 | 0xffffff : col);
	}

	/** As above; rotated means the sub-image is stored turned 90 degrees in the atlas. */
	public void drawInRect(int x, int yGL, int w, int h, boolean rotated, int sx, int sy, int sw, int sh, int flip, int argb) {
		float top = NativeInit.height() - yGL - h;
		if (!rotated) {
			blit(sx, sy, sw, sh, new RectF(x, top, x + w, top + h), 0, flip, argb);
			return;
		}
		float cx = x + w / 2f, cy = top + h / 2f;
		blit(sx, sy, sh, sw, new RectF(cx - h / 2f, cy - w / 2f, cx + h / 2f, cy + w / 2f), -90, flip, argb);
	}

	/**
	 * Draws the sub-image so that its local point (ax, ay) lands on (x, yGL), scaled by (scx, scy),
	 * rotated rot degrees clockwise and mirrored (0x40 horizontal, 0x80 vertical) about that point.
	 */
	public void drawAtPoint(int sx, int sy, int sw, int sh, int ax, int ay, int x, int yGL, float rot, float scx, float scy, int flip,
			int argb) {
		if (bmp == null)
			return;
		Canvas c = NativeInit.begin();
		c.translate(x, NativeInit.height() - yGL);
		c.rotate(rot);
		c.scale((flip & 0x40) != 0 ? -scx : scx, (flip & 0x80) != 0 ? -scy : scy);
		c.drawBitmap(bmp, new Rect(sx, sy, sx + sw, sy + sh), new RectF(-ax, -ay, sw - ax, sh - ay), paint(argb));
		c.restore();
	}

	void blit(int sx, int sy, int sw, int sh, RectF dst, float rot, int flip, int argb) {
		if (bmp == null)
			return;
		Canvas c = NativeInit.begin();
		c.rotate(rot, dst.centerX(), dst.centerY());
		c.scale((flip & 0x40) != 0 ? -1 : 1, (flip & 0x80) != 0 ? -1 : 1, dst.centerX(), dst.centerY());
		c.drawBitmap(bmp, new Rect(sx, sy, sx + sw, sy + sh), dst, paint(argb));
		c.restore();
	}

	static Paint paint(int argb) {
		paint.setFilterBitmap(antiAlias);
		paint.setAlpha(argb >>> 24);
		paint.setColorFilter((argb & 0xffffff) == 0xffffff ? null : new PorterDuffColorFilter(argb | 0xff000000, PorterDuff.Mode.MULTIPLY));
		return paint;
	}

	/** Fills a rectangle given with a top-left y (screenH is the caller's screen height). */
	public static void fillRect(int argb, int x, int y, int w, int h, int screenH) {
		rect(argb, x, y, w, h, Paint.Style.FILL);
	}

	/** Outlines a rectangle given with a top-left y. */
	public static void drawRect(int argb, int x, int y, int w, int h, int screenH) {
		rect(argb, x, y, w, h, Paint.Style.STROKE);
	}

	static synchronized void rect(int argb, int x, int y, int w, int h, Paint.Style style) {
		Canvas c = NativeInit.begin();
		shape.setColor(argb);
		shape.setStyle(style);
		c.drawRect(x, y, x + w, y + h, shape);
		c.restore();
	}
}
