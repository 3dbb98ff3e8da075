// Stand-in for the native drawing library (library.opengles), class ResManager: draws into a software frame; see the class comment.
package library.opengles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native image registry. Each image id is served from a placeholder file
 * img/&lt;id&gt;.png in the assets (resource ids from com.bf.sgs.R are decoded from the resources);
 * an id without one gets a DEFAULT_W x DEFAULT_H plain rectangle. Rects are
 * {x, y, w, h, textureId, rotated, trimL, trimT, trimR, trimB}; placeholders have no trims.
 */
public class ResManager {
	public static final int DEFAULT_W = 48, DEFAULT_H = 48;
	static final int DEFAULT_COLOR = 0xff8c8c8c;
	static ResManager instance;
	static final int[] defaultRect = { 0, 0, DEFAULT_W, DEFAULT_H, -1, 0, 0, 0, 0, 0 };
	static CTexture defaultTex;
	final Map<Integer, int[]> rects = new HashMap<Integer, int[]>();
	final Map<Integer, CTexture> textures = new HashMap<Integer, CTexture>();

	public static synchronized ResManager Instance() {
		if (instance == null)
			instance = new ResManager();
		return instance;
	}

	static CTexture defaultTex() {
		if (defaultTex == null) {
			Bitmap b = Bitmap.createBitmap(DEFAULT_W, DEFAULT_H, Bitmap.Config.ARGB_8888);
			b.eraseColor(DEFAULT_COLOR);
			defaultTex = new CTexture(b);
		}
		return defaultTex;
	}

	public synchronized CTexture getTexture(int imgId) {
		return imgId < 0 ? null : load(imgId) ? textures.get(imgId) : defaultTex();
	}

	public synchronized int[] getRect(int imgId) {
		return imgId < 0 ? null : load(imgId) ? rects.get(imgId) : defaultRect.clone();
	}

	public int[] getRectInfo(int imgId) {
		return getRect(imgId);
	}

	/** Registers the image of id; false (use the default, cached later) while there is no Context. */
	boolean load(int id) {
		if (rects.containsKey(id))
			return true;
		Context ctx = FileManager.getContext();
		if (ctx == null)
			return false;
		Bitmap b = decode(ctx, id);
		if (b == null) {
			rects.put(id, defaultRect.clone());
			textures.put(id, defaultTex());
			return true;
		}
		rects.put(id, new int[] { 0, 0, b.getWidth(), b.getHeight(), id, 0, 0, 0, 0, 0 });
		textures.put(id, new CTexture(b));
		return true;
	}

	static Bitmap decode(Context ctx, int id) {
		try {
			if (id >= ImageInfo.IMAGE_COUNT)
				return BitmapFactory.decodeResource(ctx.getResources(), id);
			InputStream in = ctx.getAssets().open("img/" + id + ".png");
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
