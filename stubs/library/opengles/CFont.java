// Stand-in for the native drawing library (library.opengles), class CFont: draws into a software frame; see the class comment.
package library.opengles;

import javax.microedition.khronos.opengles.GL10;

/** Stand-in for the native glyph-cache font; the code only creates it. */
public class CFont {
	int width, height;

	public CFont(GL10 gl, int w, int h) {
		width = w;
		height = h;
	}
}
