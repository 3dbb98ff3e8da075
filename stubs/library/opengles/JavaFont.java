// Stand-in for the native drawing library (library.opengles), class JavaFont: draws into a software frame; see the class comment.
package library.opengles;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.bf.sgs.hdexp.MainActivity;

/**
 * Stand-in for the native bitmap font: the font files (game/hanziku.uft, namefont.dat,
 * skillfont.dat) are TrueType copies, loaded as a Typeface and drawn with Paint onto
 * NativeInit's frame. Sizes are raw cells of SIZE pixels; getTextWidth, drawText and drawMultiText
 * use MainActivity.scaled. y is the top of the text.
 */
public class JavaFont {
	public static final int SIZE = 12;
	Typeface face = Typeface.DEFAULT;
	int color = 0xffffffff;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void Load(String path) {
		try {
			face = Typeface.createFromAsset(FileManager.getContext().getAssets(), path);
		} catch (Exception e) {
			face = Typeface.DEFAULT;
		}
		paint.setTypeface(face);
	}

	public void LoadSkillFont(String path) {
		Load(path);
	}

	public int getColor() {
		return color;
	}

	public void setColor(int argb) {
		color = argb;
	}

	public int getFontHeight() {
		return SIZE;
	}

	float measure(String s, float scale) {
		if (s == null)
			return 0;
		paint.setTextSize(SIZE * scale);
		return paint.measureText(s);
	}

	static float scaled() {
		return MainActivity.scaled > 0 ? MainActivity.scaled : 1f;
	}

	public int getTextWidth(String s) {
		return (int) measure(s, scaled());
	}

	public int getNoScaledTextWidth(String s) {
		return (int) measure(s, 1f);
	}

	public int getScaledTextWidth(String s, float scale) {
		return (int) measure(s, scale);
	}

	public int drawText(String s, int x, int y) {
		return (int) drawScaleText(s, x, y, scaled());
	}

	public float drawScaleText(String s, float x, float y, float scale) {
		if (s == null)
			return 0;
		draw(s, 0, s.length(), x, y, scale, color);
		return measure(s, scale);
	}

	public void drawMultiText(String s, int x, int y, int wrapW) {
		drawMultiText(s, x, y, wrapW, new int[] { 0 }, new int[] { color });
	}

	/** Wraps at wrapW (and at '\n'); colour argb[k] applies from character charIdx[k] on. */
	public void drawMultiText(String s, int x, int y, int wrapW, int[] charIdx, int[] argb) {
		if (s == null)
			return;
		float scale = scaled(), lineH = SIZE * scale, cx = x, cy = y;
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch == '\n') {
				cx = x;
				cy += lineH;
				continue;
			}
			float w = measure(String.valueOf(ch), scale);
			if (cx > x && cx + w > x + wrapW) {
				cx = x;
				cy += lineH;
			}
			int c = color;
			for (int k = 0; k < charIdx.length && k < argb.length; k++)
				if (i >= charIdx[k])
					c = argb[k];
			draw(s, i, i + 1, cx, cy, scale, c);
			cx += w;
		}
	}

	void draw(String s, int from, int to, float x, float y, float scale, int argb) {
		synchronized (NativeInit.class) {
			Canvas c = NativeInit.begin();
			paint.setTextSize(SIZE * scale);
			paint.setColor(argb);
			c.drawText(s, from, to, x, y + SIZE * scale * 0.86f, paint);
			c.restore();
		}
	}
}
