// Stand-in for the native drawing library (library.opengles), class ChrHeadBuffer: draws into a software frame; see the class comment.
package library.opengles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.info.ChrSkinItem;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the native head-image pack (game/headfont.dat is not read): every character's head
 * is the placeholder img/head/&lt;chr&gt;.png, or img/head/0.png when there is none, or a plain
 * RAW_W x RAW_H rectangle. Positions are top-left; sizes are raw pixels times the screen scale.
 */
public class ChrHeadBuffer {
	public static final int RAW_W = 76, RAW_H = 180;
	static final int DEFAULT_COLOR = 0xff6b5a4a;
	static final Map<Integer, CTexture> heads = new HashMap<Integer, CTexture>();
	String path;

	public void LoadHeadImgs(String path) {
		this.path = path;
	}

	public int getImgWidth() {
		return (int) (RAW_W * GraphicsUtil.wScale);
	}

	public int getImgHeight() {
		return (int) (RAW_H * GraphicsUtil.hScale);
	}

	/** Every character has a (placeholder) head. */
	public boolean existInPack(CharacterCard card) {
		return card != null;
	}

	static synchronized CTexture head(int chr) {
		CTexture t = heads.get(chr);
		if (t == null) {
			Bitmap b = load(chr);
			if (b == null && chr != 0)
				b = load(0);
			if (b == null) {
				b = Bitmap.createBitmap(RAW_W, RAW_H, Bitmap.Config.ARGB_8888);
				b.eraseColor(DEFAULT_COLOR);
			}
			t = new CTexture(b);
			if (FileManager.getContext() != null)
				heads.put(chr, t);
		}
		return t;
	}

	static Bitmap load(int chr) {
		Context ctx = FileManager.getContext();
		if (ctx == null)
			return null;
		try {
			InputStream in = ctx.getAssets().open("img/head/" + chr + ".png");
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public void drawHeadImg(int chr, int x, int y) {
		drawHeadImg(chr, 0, x, y);
	}

	public void drawHeadImg(int chr, int skin, int x, int y) {
		drawHeadImg(chr, skin, 255, x, y);
	}

	public void drawHeadImg(int chr, int skin, int alpha, int x, int y) {
		drawHeadImg(chr, skin, x, y, 0, (alpha << 24) | 0xffffff, 0f, 1f);
	}

	/** The whole head at (x, y), scaled by scale and rotated rot degrees about its centre. */
	public void drawHeadImg(int chr, int skin, int x, int y, int flip, int argb, float rot, float scale) {
		drawHeadImg(chr, skin, 0, 0, RAW_W, RAW_H, x, y, (int) (getImgWidth() * scale), (int) (getImgHeight() * scale), flip, argb, rot);
	}

	/** The raw sub-rectangle (sx, sy, sw, sh) of the head stretched to (x, y, dw, dh). */
	public void drawHeadImg(int chr, int skin, int sx, int sy, int sw, int sh, int x, int y, int dw, int dh, int flip, int argb, float rot) {
		CTexture t = head(chr);
		float fx = t.getWidth() / (float) RAW_W, fy = t.getHeight() / (float) RAW_H;
		t.blit((int) (sx * fx), (int) (sy * fy), (int) (sw * fx), (int) (sh * fy), new RectF(x, y, x + dw, y + dh), rot, flip, argb);
	}

	/** A card's head: the avatar if it has one, a skinned card its parent's head with the skin. */
	public void drawHeadImg(CharacterCard card, int x, int y) {
		if (card == null)
			return;
		int chr = card.getAvatarId() > 0 ? card.getAvatarId() : card.GetCardId();
		if (card.getSkinId() > 0 && card.getSkinParentId() > 0)
			chr = card.getSkinParentId();
		drawHeadImg(chr, card.getSkinId(), x, y);
	}

	/** One head Bitmap (raw size, a copy the caller owns) per requested item, in order. */
	public static Vector<Bitmap> getBitmaps(String path, List<? extends ChrSkinItem> items) {
		Vector<Bitmap> v = new Vector<Bitmap>();
		if (items != null)
			for (ChrSkinItem it : items)
				v.add(head(it == null ? 0 : it.chrId).bmp.copy(Bitmap.Config.ARGB_8888, true));
		return v;
	}
}
