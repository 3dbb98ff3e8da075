// Stand-in for the native drawing library (library.opengles), class FileManager: draws into a software frame; see the class comment.
package library.opengles;

import android.content.Context;

import java.io.InputStream;

/** Stand-in for the native file layer: holds the Context whose assets the loaders read. */
public class FileManager {
	static Context context;

	public static void setContext(Context c) {
		context = c;
	}

	public static Context getContext() {
		return context != null ? context : com.bf.sgs.hdexp.MainActivity.context;
	}

	/** Opens an asset, or returns null when there is no context or no such asset. */
	static InputStream open(String path) {
		try {
			return getContext().getAssets().open(path);
		} catch (Exception e) {
			return null;
		}
	}
}
