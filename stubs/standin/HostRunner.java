// Host runner (not part of the app): starts the stand-in servers, then the client's MainActivity
// under Robolectric, and takes commands from standard input, one a line:
//   tap X Y | back | text ... | wait MS | shot FILE.png | quit
// Run it with the Maven test class path (target/classes, target/test-classes, test dependencies),
// which holds robolectric.properties and the resources config.
package standin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.bf.sgs.hdexp.MainActivity;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

public class HostRunner {
	public static void main(String[] args) throws Exception {
		System.setProperty("sgs.web", "http://127.0.0.1:" + Integer.getInteger("sgs.webport", 18080));
		System.setProperty("sgs.ip", "127.0.0.1");
		StandIn.start();
		Result r = JUnitCore.runClasses(Session.class);
		for (Failure f : r.getFailures())
			System.err.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Session {
		@Test
		public void run() throws Exception {
			org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100000, 100000, 100000); // free space, as on a device
			Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			for (String line; (line = in.readLine()) != null;) {
				String[] w = line.trim().split("\\s+", 2);
				String arg = w.length > 1 ? w[1] : "";
				try {
					switch (w[0]) {
					case "tap": {
						String[] xy = arg.split("\\s+");
						tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
						break;
					}
					case "back":
						for (int act : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
							top().dispatchKeyEvent(new KeyEvent(act, KeyEvent.KEYCODE_BACK));
						break;
					case "text": {
						View f = top().findFocus();
						if (f instanceof TextView)
							((TextView) f).setText(arg);
						else
							System.out.println("no text field has focus");
						break;
					}
					case "wait":
						HostRunner.run(a, Long.parseLong(arg));
						break;
					case "shot":
						shot(arg);
						break;
					case "quit":
						return;
					default:
						System.out.println("unknown: " + line);
						continue;
					}
					ShadowLooper.idleMainLooper();
					System.out.println("ok " + line);
				} catch (Exception e) {
					System.out.println("failed " + line + ": " + e);
				}
			}
		}
	}

	/** The shown windows, bottom first (the activity, then dialogs). */
	public static List<View> roots() {
		WindowManagerGlobal g = WindowManagerGlobal.getInstance();
		List<View> out = new ArrayList<View>();
		for (String n : g.getViewRootNames()) {
			View v = g.getRootView(n);
			if (v != null && v.isShown())
				out.add(v);
		}
		return out;
	}

	public static View top() {
		List<View> r = roots();
		return r.get(r.size() - 1);
	}

	/** Where the window manager would put a window on the screen. */
	static Rect frame(View root) {
		Rect out = new Rect(0, 0, root.getWidth(), root.getHeight());
		if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
			Rect screen = new Rect(0, 0, MainActivity.nGameWidth, MainActivity.nGameHeight);
			Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.LEFT : lp.gravity, root.getWidth(),
					root.getHeight(), screen, lp.x, lp.y, out);
		}
		return out;
	}

	/** A touch goes to the top window (dialogs are modal), in its own coordinates. */
	public static void tap(float x, float y) {
		View root = top();
		Rect f = frame(root);
		long t = SystemClock.uptimeMillis();
		for (int act : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), act, x - f.left, y - f.top, 0);
			root.dispatchTouchEvent(e);
			e.recycle();
			ShadowLooper.idleMainLooper();
		}
	}

	/** Runs the main looper (and with it the GL frames) for ms, in step with real time, redrawing the screen. */
	public static void run(Activity a, long ms) throws Exception {
		Bitmap b = Bitmap.createBitmap(MainActivity.nGameWidth, MainActivity.nGameHeight, Bitmap.Config.ARGB_8888);
		for (long done = 0; done < ms; done += 50) {
			long t = System.currentTimeMillis();
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			draw(new Canvas(b));
			long left = 50 - (System.currentTimeMillis() - t);
			if (left > 0)
				Thread.sleep(left);
		}
	}

	static void draw(Canvas c) {
		for (View v : roots()) {
			Rect f = frame(v);
			c.save();
			c.translate(f.left, f.top);
			v.draw(c);
			c.restore();
		}
	}

	static void shot(String file) throws Exception {
		Bitmap b = Bitmap.createBitmap(MainActivity.nGameWidth, MainActivity.nGameHeight, Bitmap.Config.ARGB_8888);
		draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
