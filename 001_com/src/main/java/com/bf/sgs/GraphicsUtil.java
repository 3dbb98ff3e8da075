/*
 * Static helpers for screen drawing and for a little-endian binary message format. Texture draws
 * look up an image in ResManager. Its int array gives the region's texture position (0, 1), its
 * full untrimmed size (2, 3), a flag at 5 that marks width and height as swapped when nonzero, and
 * the left, top, right and bottom margins trimmed off (6 to 9). Callers pass y-down screen
 * coordinates, which are turned into y-up values with m_height, so setLayout must run before any
 * draw. Every Canvas helper shares one static Paint, so colour, style, alpha and text size set by
 * one call stay set for the next. The insert helpers write bytes least significant first and
 * return the next free position, the get helpers read them back the same way, and strings use
 * GB2312.
 */
package com.bf.sgs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

import com.bf.sgs.hdexp.MainActivity;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.CTexture;
import library.opengles.ChrHeadBuffer;
import library.opengles.NativeInit;
import library.opengles.ResManager;

public class GraphicsUtil {
	/**
	 * Shared by every Canvas helper and by text measuring; each helper sets only some properties,
	 * so a style, alpha or text size left by one call still applies in the next unless
	 * overwritten.
	 */
	static Paint paint = new Paint();
	public static float hScale;
	public static float wScale;
	public static int m_width;
	public static int m_height;
	// design resolution width, height
	static final int CONFIG_WIDTH = 800;
	static final int CONFIG_HEIGHT = 480;
	static ResManager resourceManager = ResManager.Instance();
	public static int m_smallHeadW = 70;
	public static int m_smallHeadH = 66;
	/**
	 * Both ratios compare the surface to the 800x480 design size, then wScale is replaced by
	 * hScale so both axes scale by the height ratio. For 1280x720, wScale is first 1.6 and ends as
	 * 1.5, the same as hScale.
	 */
	public static void setLayout(int w, int h) {
		m_width = w;
		m_height = h;
		wScale = (float) (m_width)
				/ (float) (CONFIG_WIDTH);
		hScale = (float) (m_height)
				/ (float) (CONFIG_HEIGHT);
		wScale = hScale;
	
	}

	// draw full image
	public static void drawImage(int imgid, float x, float y) {
		// (x, y) is where the untrimmed top-left lands in screen pixels; only the trimmed content
		// is drawn, moved right by the scaled left margin, and the y passed on is m_height minus y
		// minus the scaled content bottom, giving its y-up lower edge.
		CTexture tex = resourceManager.getTexture(imgid);
		int[] rect = resourceManager.getRectInfo(imgid);
		if (tex != null)
			tex.drawInRect((int) x + rect[6] * wScale, m_height - (int) y - (rect[3] - rect[9]) * hScale,
					(rect[2] - rect[6] - rect[8]) * wScale, (rect[3] - rect[7] - rect[9]) * hScale, 0, rect[0], rect[1],
					rect[2] - rect[6] - rect[8], rect[3] - rect[7] - rect[9], 1, 0);
	}

	/**
	 * Uniform image scale on both axes, with no flip.
	 */
	public static void drawImage(int imgId, float x, float y, float rotate, float scale, int alpha) {
		drawImage(imgId, x, y, rotate, scale, scale, 0, alpha);
	}

	public static void drawImage(int imgId, float x, float y, float rotate, float h_scale, float v_scale, int flip, int alpha) {
		 drawImage(imgId, x, y, rotate, h_scale, v_scale, flip, alpha, wScale, hScale);
	}

	public static void drawImage(int imgId, float x, float y, float rotate, float h_scale, float v_scale, int flip, int alpha, float screen_h_scale,
			float screen_v_scale) {
		// Alpha is packed into the top byte over white RGB. For example, 128 becomes 0x80ffffff;
		// the mask keeps only the low 8 bits, so 256 gives an alpha of 0.
		drawImageWithClr(imgId, x, y, rotate, h_scale, v_scale, flip, (alpha << 24 & 0xff000000) | 0xffffff, screen_h_scale, screen_v_scale);
	}
	
	public static void drawImgWithClr(int imgId, float x, float y, float rotate, float scale,
			int flip, int clr){
		drawImgWithClr(imgId, x, y, rotate, scale, scale, flip, clr);
	}
	
	/**
	 * Identity transform: no rotation, scale 1 and no flip, tinted by clr.
	 */
	public static void drawImgWithClr(int imgId, float x, float y, int clr){
		drawImgWithClr(imgId, x, y, 0,1,1,0, clr);
	}
	
	public static void drawImgWithClr(int imgId, float x, float y, float rotate, float h_scale, float v_scale, int flip, int clr){
		drawImageWithClr(imgId, x, y, rotate, h_scale, v_scale, flip, clr, wScale, hScale);
	}
	
	public static void drawImageWithClr(int imgId, float x, float y, float rotate, float h_scale, float v_scale, int flip, int clr, float screen_h_scale,
			float screen_v_scale) {
		// Image scale and screen scale are multiplied before being passed on. The anchor -rect[6],
		// -rect[7] sets the trimmed content back at its margin offset inside the full image.
		CTexture tex = resourceManager.getTexture(imgId);
		int[] rect = resourceManager.getRectInfo(imgId);
		if (tex != null) {
			int offsetX = (int) (rect[6] * h_scale);// 本来图片内部X偏移位置，经缩放后的偏移量
			int offsetY = (int) (rect[9] * v_scale);// 本来图片内部Y偏移位置，经缩放后的偏移量
			if ((flip & 0x00000040) != 0)
				offsetX = (int) (rect[8] * h_scale);//X偏移变为图片的右边界

			if ((flip & 0x00000080) != 0)
				offsetY = (int) (rect[7] * v_scale);//Y偏移在图片的下边界

			// Flip bit 0x40 moves the anchor x right by the full width rect[2] times the screen
			// scale, and 0x80 moves the anchor y by rect[3]. For example, with rect[2] 50, a scale
			// of 1.5 and x 100, the anchor x is 175 when flipped and 100 when not.
			tex.drawAtPoint(
					rect[0],
					rect[1],
					rect[2] - rect[6] - rect[8],
					rect[3] - rect[7] - rect[9],
					-rect[6],// 源图内的切边偏移
					-rect[7],//
					(int) (((flip & 0x00000040) != 0 ? rect[2] : 0) * screen_h_scale + x),// 加颠倒之后偏移量
					(int) (m_height - y - ((flip & 0x00000080) != 0 ? rect[3] : 0)
							* screen_v_scale), rotate, h_scale * screen_h_scale, v_scale * screen_v_scale,
					flip, clr);// x和y本来是作为图像内部分的X偏移值的
		}
	}
	
	public static void drawImage(int imgId, float x, float y, float scale, int alpha) {
		drawImage(imgId, x, y, 0, scale, scale, 0, alpha);
	}

	/*
	 * drawImage without scaling the height (no Y scale)
	 */
	public static void drawImageNotscaleHeight(int imgId, float x, float y, float rotate, float scale, int alpha) {
		drawImage(imgId, x, y, rotate, scale, 1f, 0, alpha);
	}

	/**
	 * Flip only, at scale 1 and full alpha 255.
	 */
	public static void drawImage(int imgId, float x, float y, int flip) {
		drawImage(imgId, x, y, 0, 1, 1, flip, 255);
	}

	// draw space image
	public static void drawSpcImage(int imgid, int x, int y, int w, int h) {
		CTexture tex = resourceManager.getTexture(imgid);
		int[] rect = resourceManager.getRectInfo(imgid);
		if (tex != null) {
			// Stretches the whole image into a w by h box, so the trimmed margins are scaled by
			// the same ratios. For example, rect[2] 100, rect[6] 10 and w 200 give scaleWidth 2
			// and margL 20, and the drawn width is 200 - 20 - margR.
			float scaleWidth = (float) w / rect[2];
			float scaleHeight = (float) h / rect[3];
			int margL = (int) (rect[6] * scaleWidth);
			int margT = (int) (rect[7] * scaleHeight);
			int margR = (int) (rect[8] * scaleWidth);
			int margB = (int) (rect[9] * scaleHeight);

			// In y-up terms the box bottom is m_height - y - h, and it is raised by the scaled
			// bottom margin.
			tex.drawInRect(x + margL * wScale, m_height - y - h + margB * hScale, w - margL - margR, h - margT - margB, 0, rect[0], rect[1],
					rect[2] - rect[6] - rect[8], rect[3] - rect[7] - rect[9], 1, 0);
		}
	}

	/**
	 * Same stretch as the overload above, with aph passed on as the last argument.
	 */
	public static void drawSpcImage(int imgid, int x, int y, int w, int h, int aph) {
		CTexture tex = resourceManager.getTexture(imgid);
		int[] rect = resourceManager.getRectInfo(imgid);

		if (tex != null) {
			float scaleWidth = (float) w / rect[2];
			float scaleHeight = (float) h / rect[3];
			int margL = (int) (rect[6] * scaleWidth);
			int margT = (int) (rect[7] * scaleHeight);
			int margR = (int) (rect[8] * scaleWidth);
			int margB = (int) (rect[9] * scaleHeight);

			tex.drawInRect(x + margL * wScale, m_height - y - h + margB * hScale, w - margL - margR, h - margT - margB, 0, rect[0], rect[1],
					rect[2] - rect[6] - rect[8], rect[3] - rect[7] - rect[9], 1, 0, aph);
		}

	}

	/**
	 * The anchor is the centre of the untrimmed image measured from the trimmed content, so (x, y)
	 * marks the image centre. For example, rect[2] 80 and rect[6] 6 give an anchor x of 34.
	 * Nothing is drawn when getRect returns null.
	 */
	public static void drawImageAtCenter(int imgId, float x, float y, float scale, int alpha, boolean flipH) {
		CTexture tex = resourceManager.getTexture(imgId);
		int[] rect = resourceManager.getRect(imgId);
		if (tex != null && rect != null) {
			int f = 0;
			// flipH selects flip bit 0x40; otherwise no flip bits are set.
			if (flipH)
				f = 0x00000040;
			tex.drawAtPoint(rect[0], rect[1], rect[2] - rect[6] - rect[8], rect[3] - rect[7] - rect[9], (rect[2] / 2) - rect[6],
					(rect[3] / 2) - rect[7], (int) x, (int) (m_height - y), 0, wScale * scale, hScale * scale, f,
					(alpha << 24 & 0xff000000) | 0xffffff);
		}
	}

	/**
	 * Width and height scales are set separately and each is multiplied by the matching screen
	 * scale; rotate and the flip bits f are passed through unchanged.
	 */
	public static void drawImageAtCenter(int imgId, float x, float y, float widthScale, float heightScale, int alpha, float rotate, int f) {
		CTexture tex = resourceManager.getTexture(imgId);
		int[] rect = resourceManager.getRect(imgId);
		if (tex != null && rect != null) {
			tex.drawAtPoint(rect[0], rect[1], rect[2] - rect[6] - rect[8], rect[3] - rect[7] - rect[9], (rect[2] / 2) - rect[6],
					(rect[3] / 2) - rect[7], (int) x, (int) (m_height - y), rotate, widthScale * wScale, heightScale * hScale, f,
					(alpha << 24 & 0xff000000) | 0xffffff);
		}
	}

	public static void drawImageAtCenter(int imgId, float x, float y, float scale, int alpha, float rotate, int f) {
		drawImageAtCenter(imgId, x, y, scale, scale, alpha, rotate, f);
	}

	/**
	 * col is passed as the full colour, unlike the alpha overloads, which pack alpha over white.
	 */
	public static void drawImageAtCenterWithCol(int imgId, float x, float y, float scale, int col, float rotate, int f) {
		CTexture tex = resourceManager.getTexture(imgId);
		int[] rect = resourceManager.getRect(imgId);
		if (tex != null && rect != null) {
			tex.drawAtPoint(rect[0], rect[1], rect[2] - rect[6] - rect[8], rect[3] - rect[7] - rect[9], (rect[2] / 2) - rect[6],
					(rect[3] / 2) - rect[7], (int) x, (int) (m_height - y), rotate, scale * wScale, scale * hScale, f, col);
		}
	}

	/**
	 * In these overloads alpha comes before the coordinates, at scale 1 and with no flip.
	 */
	public static void drawImage(int imgId, int aph, float x, float y) {
		drawImage(imgId, x, y, 0, 1, 1, 0, aph);
	}

	public static void drawImage(int imgid, int aph, int x, int y) {
		drawImage(imgid, x, y, 0, 1, 1, 0, aph);
	}

	public static void drawImage(int imgid, int aph, int x, int y, boolean flag) {
		// With flag set, the image scale is the screen scale, and drawImageWithClr multiplies the
		// screen scale in again. A wScale of 1.5 therefore draws at 2.25.
		drawImage(imgid, x, y, 0, (flag ? wScale : 1), (flag ? hScale : 1), 0, aph);
	}

	// draw rect image
	public static void drawRectImage(int imgid, int x, int y, int w) {
		CTexture tex = resourceManager.getTexture(imgid);
		int[] rect = resourceManager.getRectInfo(imgid);

		if (tex != null) {
			// Cuts the image from the right. wid is the content width in screen pixels minus the
			// larger of w and the scaled right margin, floored at 0. For example, rect[2] 100,
			// rect[6] 0, rect[8] 4, wScale 1 and w 30 give 70; w 2 lets the margin win and gives
			// 96.
			float width = rect[2] - rect[6];
			int wid = (int) ((width * wScale - (w < rect[8] * wScale ? rect[8] * wScale : w)));
			if (wid < 0) {
				wid = 0;
			}

			// The source width is wid divided by wScale, so the texture is sampled at the same
			// ratio as the destination.
			tex.drawInRect(x + rect[6] * wScale, m_height - y - (rect[3] - rect[9]) * (wScale), wid, (rect[3] - rect[7] - rect[9]) * hScale,
					0, rect[0], rect[1], (int) (wid / wScale), rect[3] - rect[7] - rect[9], 1, 0);
		}
	}

	// draw rect
	public static void fillRect(GL10 gl, int color, float cardx, float cardy, float width, float height) {
		// gl is not read; the float arguments are truncated to int and the surface height m_height
		// goes along with them to CTexture.
		CTexture.fillRect(color, (int) cardx, (int) cardy, (int) width, (int) height, m_height);
	}

	public static void drawRect(GL10 gl, int color, int x, int y, int width, int height) {
		CTexture.drawRect(color, x, y, width, height, m_height);
	}

	public static FloatBuffer makeFloatBuffer(float arr[]) {
		// Direct, native-order storage, 4 bytes per float. The position is reset to 0 after put,
		// so readers start at the first value rather than past the last.
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}

	// get image width and height, no zoom in it
	public static int getRawWidth(int imgId) {
		// Returns 0 for an unknown id or a rect shorter than four entries, so the scaled sizes and
		// centring helpers also get 0.
		int[] rect = resourceManager.getRect(imgId);

		if (rect != null && rect.length >= 4) {
			return rect[2];
		}

		return 0;
	}

	public static int getRawHeight(int imgId) {
		int[] rect = resourceManager.getRect(imgId);

		if (rect != null && rect.length >= 4) {
			return rect[3];
		}

		return 0;
	}

	// get image width and height
	public static int getWidth(int imgId) {
		// Scales by the screen factor and truncates toward zero.
		return (int) (getRawWidth(imgId) * wScale);
	}

	public static int getHeight(int imgId) {
		return (int) (getRawHeight(imgId) * hScale);
	}

	public static int getMidPosX(int imgid) {
		// Left x that centres the image on screen. For example, m_width 1280 and a width of 300
		// give 490.
		return (m_width - getWidth(imgid)) / 2;
	}

	public static int getMidPosX(int imgId1, int imgId2) {
		// Offset that centres the second image inside the first; it is negative when the second
		// image is wider.
		return (getWidth(imgId1) - getWidth(imgId2)) / 2;
	}

	public static int getMidPosY(int imgId1, int imgId2) {
		return (getHeight(imgId1) - getHeight(imgId2)) / 2;
	}

	/**
	 * flag true fills and false outlines. The colour and style stay on the shared paint for later
	 * calls, and nothing is drawn when canvas is null.
	 */
	public static void fillRect(Canvas canvas, int color, int x, int y, int w, int h, boolean flag) { // flag是否绘制填充
		paint.setColor(color);
		if (flag) {
			paint.setStyle(Paint.Style.FILL);
		} else {
			paint.setStyle(Paint.Style.STROKE);
		}
		if (canvas != null) {
			canvas.drawRect(new Rect(x, y, x + w, y + h), paint);
		}
	}

	/**
	 * Four separate lines, drawn with whatever style and stroke the shared paint last had, since
	 * only the colour is set here.
	 */
	static void drawRect(Canvas canvas, int color, int x, int y, int w, int h) {
		paint.setColor(color);
		if (canvas != null) {
			canvas.drawLine(x, y, x, y + h, paint);
			canvas.drawLine(x, y, x + w, y, paint);
			canvas.drawLine(x + w, y, x + w, y + h, paint);
			canvas.drawLine(x, y + h, x + w, y + h, paint);
		}
	}

	/**
	 * rx and ry are the corner radii in pixels.
	 */
	static void fillRoundRect(Canvas canvas, int color, int x, int y, int w, int h, int rx, int ry) {
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		if (canvas != null)
			canvas.drawRoundRect(new RectF(x, y, x + w, y + h), rx, ry, paint);
	}

	static void drawRoundRect(Canvas canvas, int color, int x, int y, int w, int h, int rx, int ry) {
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		if (canvas != null)
			canvas.drawRoundRect(new RectF(x, y, x + w, y + h), rx, ry, paint);
	}

	static void drawLine(Canvas canvas, int color, float x1, float y1, float x2, float y2) {
		paint.setColor(color);
		if (canvas != null) {
			canvas.drawLine(x1, y1, x2, y2, paint);
		}
	}

	public static void drawImage(Canvas canvas, Bitmap bitmap, int x, int y) {
		if (bitmap != null && canvas != null) {
			// Recycled bitmaps are skipped because Canvas rejects them. Alpha is reset to 255 so
			// an alpha left by another overload does not fade this draw.
			if (!bitmap.isRecycled()) {
				paint.setAlpha(255);
				canvas.drawBitmap(bitmap, x, y, paint);
			}
		}
	}

	public static void drawImage(Canvas canvas, int col, Bitmap bitmap, int x, int y) {
		// col is used as the paint alpha, 0 to 255. It is set even when nothing is drawn and stays
		// on the shared paint.
		paint.setAlpha(col);
		if (bitmap != null && canvas != null) {
			if (!bitmap.isRecycled()) {
				canvas.drawBitmap(bitmap, x, y, paint);
			}
		}
	}

	public static void drawImage(Canvas canvas, Bitmap bitmap, int apha, int x, int y, boolean flag) {
		paint.setAlpha(apha);
		if (bitmap != null && canvas != null) {
			if (!bitmap.isRecycled()) {
				canvas.drawBitmap(bitmap, x, y, paint);
			}
		}
	}

	static void drawAngeleImg(Canvas s_g, Bitmap bitmap, int angele, int x, int y, int x2, int y2) {
		// save and restore keep the rotation local to this draw. The canvas turns angele degrees
		// about (x2, y2), and then the bitmap is drawn at (x, y) in the rotated space.
		s_g.save();
		s_g.rotate(angele, x2, y2);
		drawImage(s_g, bitmap, x, y);
		s_g.restore();
	}

	/**
	 * drawText takes a baseline, so y is moved down 10 pixels. The size is fixed at 12, and
	 * setFlags replaces all paint flags with anti-aliasing alone.
	 */
	public static void drawString(Canvas canvas, String str, int color, int x, int y) {
		if (str != null) {
			if (str.length() > 0) {
				paint.setColor(color);
				paint.setTextSize(12);
				paint.setFlags(Paint.ANTI_ALIAS_FLAG);
				if (canvas != null) {
					canvas.drawText(str, x, y + 10, paint);
				}
			}
		}
	}

	/**
	 * An exact factor of 1 truncates and any other factor rounds. For example, scaled 1.5 and t 74
	 * give 111, and scaled 1 with t 8.9 gives 8.
	 */
	public static int ToScaled(float t) {
		return MainActivity.scaled == 1.0f ? (int) t : Math.round(MainActivity.scaled * t);
	}

	/**
	 * Scales by nGameHeight over 320. For example, a height of 480 and t 10 give 15.
	 */
	public static int xyToScaled(float t) {
		return Math.round(MainActivity.nGameHeight * t / 320.0f);
	}

	public static Bitmap toGrayscale(Bitmap bmpOriginal) {
		Bitmap bmpGrayscale = null;
		if (bmpOriginal == null) {
			return null;
		}
		// A saturation of 0 turns every pixel grey. RGB_565 has no alpha channel, so transparency
		// is lost. The original is left untouched.
		final int height = bmpOriginal.getHeight();
		final int width = bmpOriginal.getWidth();
		bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		final Canvas c = new Canvas(bmpGrayscale);
		final Paint paint = new Paint();
		final ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		final ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		return bmpGrayscale;
	}

	public static Bitmap ToScaledBitmap(Bitmap b) {
		Bitmap scaled = null;
		if (b != null) {
			// Each dimension goes through ToScaled. The input is recycled only when the size
			// changed, so after a resize the caller must use the returned bitmap and not b.
			scaled = Bitmap.createScaledBitmap(b, ToScaled((float) b.getWidth()), ToScaled((float) b.getHeight()), true);
			if (scaled != null && b != null && (scaled.getWidth() != b.getWidth() || scaled.getHeight() != b.getHeight())) {
				// 图片的大小发生了变化，则回收原始图片数据
				b.recycle();
			}
		}

		return scaled;
	}

	/**
	 * Sets the shared paint's text size as a side effect, which later draws and countStrPos then
	 * use. getTextBounds gives the tight ink bounds, and null text returns 0.
	 */
	public static int getStringWidth(String text, float size) {
		int i = 0;
		if (text != null) {
			paint.setTextSize(size);
			Rect r = new Rect();
			paint.getTextBounds(text, 0, text.length(), r);
			i = r.width();
		}
		return i;
	}

	public static int getStringHight(String text, float size) {
		int i = 0;
		if (text != null) {
			paint.setTextSize(size);
			Rect r = new Rect();
			paint.getTextBounds(text, 0, text.length(), r);
			i = r.height();
		}
		return i;
	}

	public static void init() {

	}

	public static void drawString(Canvas canvas, String str, int color, int x, int y, int size) {
		if (str != null) {
			if (str.length() > 0) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(color);
				paint.setTextSize(size);
				paint.setAlpha(255);
				paint.setFlags(Paint.ANTI_ALIAS_FLAG);
				if (canvas != null) {
					canvas.drawText(str, x, y + 10, paint);
				}
			}
		}
	}

	public static void drawImage(Canvas canvas, Bitmap bitmap, int id, int h, int x, int y, boolean flag) {
		paint.setAlpha(255);
		if (bitmap == null)
			return;
		Rect src, dst;
		if (flag) {
			// The bitmap is split into h equal frames, and id picks one. flag chooses vertical
			// (true) or horizontal frames. A null bitmap draws nothing.
			src = new Rect(0, bitmap.getHeight() / h * id, bitmap.getWidth(), bitmap.getHeight() / h + bitmap.getHeight() / h * id);
			dst = new Rect(x, y, bitmap.getWidth() + x, bitmap.getHeight() / h + y);
		} else {
			src = new Rect(bitmap.getWidth() / h * id, 0, bitmap.getWidth() / h + bitmap.getWidth() / h * id, bitmap.getHeight());
			dst = new Rect(x, y, bitmap.getWidth() / h + x, bitmap.getHeight() + y);
		}
		if (bitmap != null && canvas != null) {
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
	}

	public static void drawImage(Canvas canvas, Bitmap bitmap, int w, int x, int y) {
		if (bitmap == null)
			return;
		Rect src, dst;
		src = new Rect(w, 0, bitmap.getWidth(), bitmap.getHeight());
		dst = new Rect(x + w, y, bitmap.getWidth() + x, bitmap.getHeight() + y);
		if (bitmap != null && canvas != null) {
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
	}

	/**
	 * 字符串显示,自动换行
	 * 
	 * @param str
	 *            显示内容
	 * @param x
	 *            显示的起始坐标
	 * @param y
	 *            显示的起始坐标
	 * @param w
	 *            可显示的宽度
	 * @return 显示后的最后一行的Y坐标
	 */
	public static int displayStr(Canvas g, String str, int x, int y, int w) {
		// Wraps recursively after the longest prefix that fits in w. The returned y is that of
		// the deepest line.
		short m = countStrPos(str, w);
		// m of 0 means the text fits or cannot be split, so it is drawn whole. Each piece is drawn
		// white at size 12 through drawString.
		if (m == 0) {
			drawString(g, str, Color.WHITE, x, y);
		} else {
			drawString(g, leftStr(str, m), Color.WHITE, x, y);
			String s = rightStr(str, m);
			// Wrapped lines are spaced 20 pixels apart.
			y += 20;
			y = displayStr(g, s, x, y, w);
		}
		return y;
	}

	/**
	 * 统计指定宽度返回内容数
	 */
	static short countStrPos(String str, int w) {
		short res = 0;
		// Returns 0 when the whole string fits, meaning no wrap. It measures with the shared
		// paint's current text size. When w is 0 or less, the first character already exceeds it
		// and the function also returns 0.
		for (short i = 1; i <= str.length(); i++) {
			if (paint.measureText(str.substring(0, i)) > w) {
				res = (short) (i - 1);
				break;
			}
		}
		return res;
	}

	/**
	 * 从开头顶格分行
	 * 
	 * @param str
	 *            分割内容
	 * @param m
	 *            取到的位置
	 * @return 返回第一行
	 */
	static String leftStr(String str, int m) {

		// m comes from countStrPos, which never exceeds the length, so substring stays in range.
		return str.substring(0, m);
	}

	/**
	 * 从指定位置分行
	 * 
	 * @param str
	 *            分割内容
	 * @param m
	 *            取到的位置
	 * @return 返回剩余内容
	 */
	static String rightStr(String str, int m) {
		return str.substring(m);
	}

	// 调试输出，当前为空实现
	public static void pt(String msg) {
	}

	public static void pt(Object obj) {
	}

	/**
	 * 添加Long值进包
	 */
	public static int insertLongToPack(long val, byte[] pack, int pos) {
		// Writes 8 bytes and returns the next position; for example, pos 10 returns 18. It throws
		// if fewer than 8 bytes remain in pack.
		System.arraycopy(longToBytes(val), 0, pack, pos, 8);
		return pos + 8;
	}

	public static byte[] longToBytes(long num) {
		byte[] b = new byte[8];
		for (int i = 0; i < b.length; i++) {
			// Least significant byte first. For example, 0x0102030405060708L becomes 08 07 06 05
			// 04 03 02 01.
			b[i] = (byte) (num >>> (i * 8));
		}
		return b;
	}

	public static int insertIntToPack(int val, byte[] pack, int pos) {
		System.arraycopy(intToBytes(val), 0, pack, pos, 4);
		return pos + 4;
	}

	public static byte[] intToBytes(int num) {
		byte[] b = new byte[4];
		for (int i = 0; i < b.length; i++) {
			// For example, 0x01020304 becomes 04 03 02 01.
			b[i] = (byte) (num >>> (i * 8));
		}
		return b;
	}

	/**
	 * 添加short值进包
	 */
	public static int insertShortToPack(short val, byte[] pack, int pos) {
		// Writes 2 bytes, low byte first, and returns pos + 2.
		System.arraycopy(shortToBytes(val), 0, pack, pos, 2);
		return pos + 2;
	}

	public static int insertByteArray(byte[] p, byte[] pack, int pos) {
		// Copies the whole array and returns the position just after it.
		System.arraycopy(p, 0, pack, pos, p.length);
		return p.length + pos;
	}

	public static int insertShortArray(short[] p, byte[] pack, int pos) {
		for (int i = 0; i < p.length; i++) {
			byte[] tmp = shortToBytes(p[i]);
			// Element i lands at pos + 2i, low byte first.
			System.arraycopy(tmp, 0, pack, i * 2 + pos, 2);
		}
		return p.length * 2 + pos;
	}

	public static short[] getShortArrayFromPack(short[] p, byte[] pack, int pos, byte num) {
		byte[] tmp = new byte[2];
		// num is a byte, so at most 127 values are read, and a negative count reads none. p must
		// hold num entries. Errors are not caught, unlike the single-value readers.
		for (int i = 0; i < num; i++) {
			System.arraycopy(pack, i * 2 + pos, tmp, 0, 2);
			p[i] = GraphicsUtil.bytesToShort(tmp);
		}
		return p;
	}

	public static byte[] shortToBytes(short num) {
		byte[] b = new byte[2];
		for (short i = 0; i < b.length; i++) {
			// The short is sign-widened for the shift, but the byte cast keeps only the low 8
			// bits. For example, -2 becomes FE FF.
			b[i] = (byte) (num >>> (i * 8));
		}
		return b;
	}

	/**
	 * 添加byte型字符串进包
	 */
	public static int insertStringToPack(String str, int length, byte[] pack, int pos) {
		// Always advances by the full length field. Short strings are copied with their GB2312
		// byte length, capped at length, and the rest is left as it was. When str.length() is at least length,
		// exactly length bytes are copied, which throws if the encoding yields fewer bytes.
		if (length > 0 && str != null) {
			if (str.length() < length) {
				if (str.length() > 0) {
					try {
						System.arraycopy(str.getBytes("GB2312"), 0, pack, pos, Math.min(str.getBytes("GB2312").length, length));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						System.arraycopy(str.getBytes(), 0, pack, pos, str.length());
					}
				}
			} else {
				try {
					System.arraycopy(str.getBytes("GB2312"), 0, pack, pos, length);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					System.arraycopy(str.getBytes(), 0, pack, pos, length);
				}
			}
		}
		return pos + length;
	}

	public static short getShortFromPack(final byte[] data, int pos) {
		short s = 0;
		try {
			// data[pos] is the low byte. Reading past the end yields 0, which cannot be told apart
			// from a stored zero.
			s = (short) (((data[pos + 1] & 0xFF) << 8) | (data[pos] & 0xFF));
		} catch (Exception e) {
		}
		return s;
	}

	public static short bytesToShort(byte[] b) {
		short mask = (short) 0xff;
		short res = 0;
		// b[1] ends up high and b[0] low; for example, 34 12 gives 0x1234.
		for (int i = (2 - 1); i >= 0; i--) {
			// 向左移8位
			res <<= 8;
			short temp = (short) (b[i] & mask);
			res |= temp;
		}

		return res;
	}

	public static int getIntFromPack(final byte[] data, int pos) {
		int i = 0;
		try {
			byte[] tmp = new byte[4];
			// Fewer than 4 bytes left at pos gives 0 instead of an exception.
			System.arraycopy(data, pos, tmp, 0, 4);
			i = bytesToInt(tmp);
		} catch (Exception e) {
		}
		return i;
	}

	public static boolean getBoolFromPack(final byte[] data, int pos) {
		boolean b = false;
		try {
			// Any nonzero byte is true; a position out of range gives false.
			b = data[pos] == 0 ? false : true;
		} catch (Exception e) {
		}
		return b;
	}

	public static int readInt(byte[] b, int offset) {
		// Same byte order as bytesToInt, but reading in place; an offset out of range throws
		// rather than returning 0.
		return (b[offset + 3] & 0xFF) << 24 | (b[offset + 2] & 0xFF) << 16 | (b[offset + 1] & 0xFF) << 8 | b[offset] & 0xFF;
	}

	/**
	 * 从字节数组到int
	 * 
	 * @param b
	 *            4个字节的数组
	 * @return 由四字节构建的int值
	 */
	public static int bytesToInt(byte[] b) {
		int mask = 0xff;
		int res = 0;
		// Starting at b[3] and shifting left each round leaves b[0] as the lowest byte.
		for (int i = (4 - 1); i >= 0; i--) {
			// 向左移8位
			res <<= 8;
			int temp = b[i] & mask;
			res |= temp;
		}
		return res;
	}

	/**
	 * 从pack获取字符串
	 */
	public static String getStringFromPack(final byte[] data, int length, int pos) {
		String res = "";
		byte[] str = null;
		try {
			// A negative length or a span past the end of data fails here and returns an empty
			// string.
			str = new byte[length];
			System.arraycopy(data, pos, str, 0, length);
		} catch (Exception e) {
			return res;
		}
		try {
			res = new String(str, "gb2312");
			// Text stops at the first NUL, the fixed field's padding; a field with no NUL is
			// trimmed of surrounding whitespace instead.
			int index = res.indexOf("\0");
			if (index == -1) {
				res = res.trim();
			} else {
				res = res.substring(0, index);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// The fallback decodes with the platform charset and cuts at NUL, but does not trim.
			res = new String(str);
			int index = res.indexOf("\0");
			if (index != -1)
				res = res.substring(0, index);
		}
		return res;
	}

	/**
	 * 从pack获取long值
	 */
	public static long getLongFromPack(final byte[] data, int pos) {
		long i = 0;
		try {
			byte[] tmp = new byte[8];
			// Fewer than 8 bytes left gives 0.
			System.arraycopy(data, pos, tmp, 0, 8);
			i = bytesToLong(tmp);
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * 从字节数组到Long
	 * 
	 * @param b
	 *            8个字节的数组
	 * @return 由8字节构建的长整型
	 */
	public static long bytesToLong(byte[] b) {
		int mask = 0xff;
		long res = 0;
		// b[7] ends up as the highest byte and b[0] as the lowest.
		for (int i = (8 - 1); i >= 0; i--) {
			// 向左移8位
			res <<= 8;
			int temp = b[i] & mask;
			res |= temp;
		}

		return res;
	}

	public static String dealIP(String IP) {
		int index = IP.lastIndexOf(".");
		String sub = IP.substring(index + 1, IP.length() - 1).toString().trim();
		int pos = -1;
		for (int i = 0; i < 3 && pos == -1; i++) {
			try {
				String s1 = sub.substring(0, 3 - i);
				Integer.parseInt(s1);
				pos = i;
			} catch (Exception e) {
			}
		}
		return IP.substring(0, IP.length() - (3 - pos)).toString().trim();
	}

	public static void fillRect(Canvas canvas, int color, int x, int y, int w, int h, int a) {
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		// setAlpha runs after setColor, so a replaces whatever alpha the colour carried.
		paint.setAlpha(a);
		if (canvas != null)
			canvas.drawRect(new Rect(x, y, x + w, y + h), paint);
	}

	public static byte[] getString(String text) {
		byte[] bs;
		try {
			// A null text returns null; otherwise the GB2312 bytes are returned.
			bs = text == null ? null : text.getBytes("gb2312");
		} catch (UnsupportedEncodingException e1) {
			bs = text.getBytes();
		}
		return bs;
	}

	/**
	 * Cached pixel sizes; a value of 0 or less means not loaded yet.
	 */
	static int mDefaultFontSize = 0;
	static int mDefaultFontSizeLarge = 0;
	static int mDefaultFontSizeSmall = 0;

	public static int getDefaultFontSizeNormal() {
		// Loaded lazily through MainActivity.context. One load fills all three sizes, and a size
		// that stays 0 or less is looked up again on each call.
		if (mDefaultFontSize <= 0) {
			getDefaultFontSize(MainActivity.context);
		}
		return mDefaultFontSize;
	}

	public static int getDefaultFontSizeLarge() {
		if (mDefaultFontSizeLarge <= 0) {
			getDefaultFontSize(MainActivity.context);
		}
		return mDefaultFontSizeLarge;
	}

	public static int getDefaultFontSizeSmall() {
		if (mDefaultFontSizeSmall <= 0) {
			getDefaultFontSize(MainActivity.context);
		}
		return mDefaultFontSizeSmall;
	}

	public static void getDefaultFontSize(Context ctx) {
		try {
			// Index i picks the theme attribute, its fallback size and the field it fills, in the
			// same order across all three.
			int resIds[] = { android.R.attr.textAppearance, android.R.attr.textAppearanceLarge, android.R.attr.textAppearanceSmall };
			int defaultSize[] = { 16, 22, 14 }; // 如果资源没定义则返回默认值
			for (int i = 0; i < resIds.length; i++) {
				TypedValue typedValue = new TypedValue();
				// With resolveRefs true, typedValue.data is used as the style resource id whose
				// attributes are read next; the requested order puts textSize at index 0.
				ctx.getTheme().resolveAttribute(resIds[i],
						typedValue, true);
				System.out.format("Text typedvalue data=%d, type=%d, resId=%d\n", typedValue.data, typedValue.type, typedValue.resourceId);

				TypedArray arr = ctx.obtainStyledAttributes(typedValue.data, new int[] { android.R.attr.textSize,
						android.R.attr.color, android.R.attr.typeface });
				System.out.format("Arr len=%d\n", arr.getIndexCount());
				// Each size is read from the textSize slot at index 0, inside a loop over returned indexes. The
				// default in defaultSize applies when the attribute resolves to nothing.
				for (int j = 0; j < arr.getIndexCount(); j++) {
					if (i == 0) {
						mDefaultFontSize = arr.getDimensionPixelSize(0, defaultSize[i]);
					} else if (i == 1) {
						mDefaultFontSizeLarge = arr.getDimensionPixelSize(0, defaultSize[i]);
					} else if (i == 2) {
						mDefaultFontSizeSmall = arr.getDimensionPixelSize(0, defaultSize[i]);
					}
					System.out.format("Arr[%d] textsize=%d\n", j, arr.getDimensionPixelSize(j, -1));
				}
				arr.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void drawGradientRect(int x, int y, int w, int h, int clr0, int clr1, boolean isHorizontal) {
		if (isHorizontal) {
			// The same four-colour call with a different pairing of clr0 and clr1 sets the
			// gradient's direction.
			NativeInit.fillColorRect(x, y, w, h, clr0, clr1, clr0, clr1);
		} else {
			NativeInit.fillColorRect(x, y, w, h, clr0, clr0, clr1, clr1);
		}
	}

	public static void drawGradientRectEx(int x, int y, int w, int h, int clr0, int clr1, int clr2, boolean isHorizontal) {
		if (isHorizontal) {
			// Splits the box into halves with >> 1 and shares clr1 at the seam. An odd size drops
			// a pixel: w 101 gives two halves 50 wide.
			NativeInit.fillColorRect(x, y, w >> 1, h, clr0, clr1, clr0, clr1);
			NativeInit.fillColorRect((w >> 1) + x, y, w >> 1, h, clr1, clr2, clr1, clr2);
		} else {
			NativeInit.fillColorRect(x, y, w, h >> 1, clr0, clr0, clr1, clr1);
			NativeInit.fillColorRect(x, y + (h >> 1), w, h >> 1, clr1, clr1, clr2, clr2);
		}
	}

	/*
	 * draw number : only digits 0-9 are drawn
	 */
	public static void drawNum(String num, int x, int y, int digit0ImgId) {
		if (num != null && num.length() > 0) {
			// Digit images are taken as consecutive ids starting at digit0ImgId, spaced by the
			// scaled width of the 0 image.
			int numW = getWidth(digit0ImgId);
			char c;
			for (int i = 0; i < num.length(); i++) {
				c = num.charAt(i);
				if (c >= '0' && c <= '9') {
					// i counts every character, so a non-digit leaves an empty slot; for example,
					// "1-2" has a gap between the 1 and the 2.
					drawImage(digit0ImgId + c - '0', x + i * numW, y);
				}
			}
		}
	}

	// 画1v1头像
	public static final int CFG_1V1_HEAD_W = 74;
	public static final int CFG_1V1_HEAD_H = 54;
	public static final int CFG_1V1_HEAD_X = 0;
	public static final int CFG_1V1_HEAD_Y = 13;

	public static void draw1v1Head(int imgId, int x, int y) {
		// Cuts the fixed head rectangle from imgId in design pixels and draws it at ToScaled size,
		// with no flip and colour -1, which has all bits set.
		GraphicsUtil.drawInRect(x, y, ToScaled((float) CFG_1V1_HEAD_W), ToScaled((float) CFG_1V1_HEAD_H), imgId, CFG_1V1_HEAD_X, CFG_1V1_HEAD_Y,
				CFG_1V1_HEAD_W, CFG_1V1_HEAD_H, 0, -1);
	}

	public static void draw1v1Head(ChrHeadBuffer headBuff, int chrId, int skinId, int x, int y) {
		// A null buffer draws nothing.
		if (headBuff != null)
			headBuff.drawHeadImg(chrId, skinId, CFG_1V1_HEAD_X, CFG_1V1_HEAD_Y, CFG_1V1_HEAD_W, CFG_1V1_HEAD_H, x, y, ToScaled((float) CFG_1V1_HEAD_W),
					ToScaled((float) CFG_1V1_HEAD_H), 0, -1, 0);
	}

	public static void draw1v1Head(CharacterCard c, int x, int y) {
		if (c != null) {
			// The frame starts rectOffY below y, and the gradient border extends 2 pixels beyond
			// the fill on each side.
			int rectOffY = ToScaled((float) 8);
			drawGradientRect(x - 2, y + rectOffY - 2, ToScaled((float) CFG_1V1_HEAD_W) + 4, ToScaled((float) CFG_1V1_HEAD_H) - rectOffY + 4,
					0xffc0bd94, 0xff57674a, false);
			// With six arguments and null, this resolves to the GL10 overload, whose gl is not
			// read.
			GraphicsUtil.fillRect(null, 0xff2b4252, x, y + rectOffY, ToScaled((float) CFG_1V1_HEAD_W), ToScaled((float) CFG_1V1_HEAD_H) - rectOffY);
			int cid = c.GetCardId();
			// A positive avatar id replaces the card id for the head lookup.
			if (c.getAvatarId() > 0) {
				cid = c.getAvatarId();
			}
			draw1v1Head(GameTable.sHeadsFont, cid, c.getSkinId(), x, y);

			// The name background depends on getCountry values 1 to 4; any other value keeps the
			// first choice.
			int nmBg = R.drawable.dhj004_07;
			if (c.getCountry() == 1) {
				nmBg = R.drawable.dhj004_10;
			} else if (c.getCountry() == 2) {
				nmBg = R.drawable.dhj004_09;
			} else if (c.getCountry() == 3) {
				nmBg = R.drawable.dhj004_11;
			} else if (c.getCountry() == 4) {
				nmBg = R.drawable.dhj004_08;
			}
			GraphicsUtil.drawInRect(x, y, GraphicsUtil.getWidth(nmBg), GraphicsUtil.ToScaled((float) CFG_1V1_HEAD_H), nmBg, 0, 0,
					GraphicsUtil.getRawWidth(nmBg), GraphicsUtil.getRawHeight(nmBg), 0, -1);
			String name = c.getName();
			// The name runs down the strip one character per row, each row a font height lower,
			// centred using the font height as the character width.
			for (int i = 0; i < name.length(); i++) {
				String s = name.substring(i, i + 1);
				GameTable.drawStringScrRatio(GameTable.sWarrNmFont, s, (GraphicsUtil.getWidth(nmBg) - GameTable.getFontHeightScrRatio(GameTable.sWarrNmFont)) / 2 + x, ToScaled((float) 2) + y
						+ GameTable.getFontHeightScrRatio(GameTable.sWarrNmFont) * i, 0xffffffff);
			}

			// When the head buffer has no image for the card, the card id is drawn centred over
			// the head area.
			if (!GameTable.sHeadsFont.existInPack(c)) {
				String chrId = "" + c.GetCardId();
				GameTable.drawStringScrRatio(chrId, (GraphicsUtil.ToScaled((float) CFG_1V1_HEAD_W) - GameTable.getTextWidthScrRatio(chrId)) / 2 + x,
						(GraphicsUtil.ToScaled((float) CFG_1V1_HEAD_H) - GameTable.getFontHeightScrRatio()) / 2 + y, 0xffff00ff);
			}
		}
	}

	// 画过关斩将头像
	public static final int CFG_GZ_HEAD_W = 37;
	public static final int CFG_GZ_HEAD_H = 173;
	public static final int CFG_GZ_HEAD_X = 18;
	public static final int CFG_GZ_HEAD_Y = 0;

	public static void drawGZHead(int imgId, int x, int y) {
		// Same cut-and-scale as the 1v1 head, using the tall GZ rectangle.
		GraphicsUtil.drawInRect(x, y, ToScaled((float) CFG_GZ_HEAD_W), ToScaled((float) CFG_GZ_HEAD_H), imgId, CFG_GZ_HEAD_X, CFG_GZ_HEAD_Y, CFG_GZ_HEAD_W,
				CFG_GZ_HEAD_H, 0, -1);
	}

	public static void drawGZHead(ChrHeadBuffer headBuff, CharacterCard card, int x, int y) {
		if (card != null) {
			int chrId = card.GetCardId();
			if (card.getAvatarId() > 0) {
				chrId = card.getAvatarId();
			}
			// Priority for the head id: the skin parent when both skin and parent ids are
			// positive, else a positive avatar id, else the card id.
			if (card.getSkinId() > 0 && card.getSkinParentId() > 0) {
				chrId = card.getSkinParentId();
			}
			GraphicsUtil.drawGZHead(headBuff, chrId, card.getSkinId(), x, y);
		}
	}

	public static void drawGZHead(ChrHeadBuffer headBuff, int chrId, int skinId, int x, int y) {
		if (headBuff != null)
			headBuff.drawHeadImg(chrId, skinId, CFG_GZ_HEAD_X, CFG_GZ_HEAD_Y, CFG_GZ_HEAD_W, CFG_GZ_HEAD_H, x, y, ToScaled((float) CFG_GZ_HEAD_W),
					ToScaled((float) CFG_GZ_HEAD_H), 0, -1, 0);
	}
	
	// 从图像中抠出矩形，缩放画到指定矩形区域
	public static void drawInRect(int des_x, int des_y, int des_Width, int des_Height, int imgid, int src_x, int src_y, int src_Width, int src_Height,
			int _flip, int color) {
		if (resourceManager == null) {
			resourceManager = ResManager.Instance();
		}
		// A zero or negative destination size, or a missing texture or rect, draws nothing.
		if (des_Width > 0 && des_Height > 0) {
			CTexture tex = resourceManager.getTexture(imgid);
			int[] rect = resourceManager.getRectInfo(imgid);
			if (tex != null && rect != null) {
				// The requested source must lie inside the full untrimmed image; otherwise the
				// values are logged and nothing is drawn.
				if (src_x < 0 || src_y < 0 || (src_Width <= 0) || (src_Height <= 0) || (src_Width + src_x > rect[2])
						|| (src_Height + src_y > rect[3])) {
					System.out.println("draw image error,coordinate out of image " + imgid);
					System.out.println("src_x = " + src_x);
					System.out.println("src_y = " + src_y);
					System.out.println("src_Width = " + src_Width);
					System.out.println("src_Height = " + src_Height);
					return;
				}
				
				// Clips the source rectangle to the content left after trimming, from rect[6] to
				// rect[2] minus rect[8] horizontally and likewise for y.
				int _left = 0, _top = 0, _right = 0, _bottom = 0;
				if (src_x > rect[6])
				{	// 抠图x起始位置大于切边，保证抠图x起始越过切边
					_left = src_x;
				}
				else
				{	// 抠图x起始位置在切边内，使用切边左切位置
					_left = rect[6];
				}
				if (src_y > rect[7])
				{	// 抠图y起始位置大于切边，保证抠图y起始越过切边
					_top = src_y;
				}
				else
				{	// 抠图y起始位置在切边内，使用切边上切位置
					_top = rect[7];
				}
				if (src_x + src_Width > rect[2] - rect[8])
				{	// 抠图结束位置大于切边，保证抠图结束不越过切边
					_right = rect[2] - rect[8];
				}
				else
				{	// 抠图结束位置在切边内，使用抠图结束位置
					_right = src_x + src_Width;
				}
				if (src_y + src_Height > rect[3] - rect[9])
				{	// 抠图结束位置大于切边，保证抠图结束不越过切边
					_bottom = rect[3] - rect[9];
				}
				else
				{	// 抠图结束位置在切边内，使用抠图结束位置
					_bottom = src_y + src_Height;
				}
				if(_left >= _right || _top >= _bottom)
					return; //已经被切完了
				
				// 根据抠图x、y结束坐标计算相对与切边后的新抠图区域
				int _width = _right - _left; // _width <= src_Width
				int _height = _bottom - _top; // _height <= src_Height
				// 锁定的目标区域内的坐标,相对抠图矩阵的偏移值
				int _desLeft = (_left - src_x) * des_Width / src_Width + des_x;
				int _desTop = (_top - src_y) * des_Height / src_Height + des_y;
				// 目标矩阵区域的宽、高
				int _desWidth = _width * des_Width / src_Width;
				int _desHeight = _height * des_Height / src_Height;
				
				// 以指定点翻转
				if ((_flip & 0x00000040) != 0)
				{	// 横向翻转
					// Mirrors the piece inside the destination box. With the numbers above,
					// _desLeft becomes 200 - (20 + 180) = 0.
					_desLeft = des_Width - (_desLeft - des_x + _desWidth) + des_x;
				}
				if ((_flip & 0x00000080) != 0)
				{	// 纵向翻转
					_desTop = des_Height - (_desTop - des_y + _desHeight) + des_y;
				}
				
				// The texture holds only the trimmed content, so the source offset subtracts the
				// margin. In the swapped case, x is measured back from the trimmed bottom edge and
				// y from the left.
				if(rect[5] == 0) // 扣图包内存队不翻转
					tex.drawInRect(
						_desLeft,									// x,
						m_height - _desTop - _desHeight,	// y,
						_desWidth,									// width,
						_desHeight,
						false,
						rect[0] + _left - rect[6],				// imgx
						rect[1] + _top - rect[7],						// imgy
						_width,											//width,
						_height,										// height,
						_flip, color);
				else // 扣图纹路宽高互换
					tex.drawInRect(
						_desLeft,									// x,
						m_height - _desTop - _desHeight,	// y,
						_desWidth,									// width,
						_desHeight,
						true,
						rect[0] + rect[3] - rect[9] - (_top + _height),	// imgx切边转向后自然方向上的切边（上切）
						rect[1] + _left - rect[6],				// imgy
						_width,											//width,
						_height,										// height,
						_flip, color);
			}
		}
	}
}
