// Host runner (not part of the app): starts the stand-in servers, then the client's MainActivity
// under Robolectric, and takes commands from standard input, one a line:
//   tap X Y | drag X1 Y1 X2 Y2 | location LAT LON | back | text ... | wait MS | shot FILE.png | quit
// (it stops when the program has ended, as a device goes back to its home screen).
// Run it with the Maven test class path (target/classes, target/test-classes, test dependencies),
// which holds robolectric.properties and the resources config.
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

public class HostRunner {
	public static void main(String[] args) throws Exception {
		System.setProperty("sgs.web", "http://127.0.0.1:" + Integer.getInteger("sgs.webport", 18080));
		System.setProperty("sgs.ip", "127.0.0.1");
		try { StandIn.start(); } catch (java.net.BindException e) { System.out.println("stand-in: the servers on these ports serve this runner too"); } // a second device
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
					case "drag": {
						String[] p = arg.split("\\s+");
						drag(Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]));
						break;
					}
					case "location": {
						String[] p = arg.split("\\s+");
						location(a, Double.parseDouble(p[0]), Double.parseDouble(p[1]));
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
					activities();
					System.out.println("ok " + line);
					if (ended(a))
						return;
				} catch (Exception e) {
					System.out.println("failed " + line + ": " + e);
				}
			}
		}
	}

	/** Whether the program has ended (finish()); a device then goes back to its home screen, and the runner says so. */
	public static boolean ended(Activity a) {
		if (a.isFinishing())
			System.out.println("the program has ended: the device is back on its home screen");
		return a.isFinishing();
	}

	static final List<org.robolectric.android.controller.ActivityController<?>> started = new ArrayList<>();

	/** The program's own activities it started (the bank-card screens) come up over it, as on a device; finished ones go.
	 *  Returns the newest one still up, or null. */
	public static Activity activities() {
		for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			if (i.getComponent() != null)
				started.add(Robolectric.buildActivity(org.robolectric.util.ReflectionHelpers.loadClass(HostRunner.class.getClassLoader(), i.getComponent().getClassName()).asSubclass(Activity.class), i).setup());
		for (org.robolectric.android.controller.ActivityController<?> c : new ArrayList<>(started))
			if (c.get().isFinishing() && started.remove(c))
				c.pause().stop().destroy();
		return started.isEmpty() ? null : started.get(started.size() - 1).get();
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
	public static Rect frame(View root) {
		Rect out = new Rect(0, 0, root.getWidth(), root.getHeight());
		if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
			Rect screen = new Rect(0, 0, MainActivity.nGameWidth, MainActivity.nGameHeight);
			Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.LEFT : lp.gravity, root.getWidth(),
					root.getHeight(), screen, lp.x, lp.y, out);
		}
		return out;
	}

	/** A finger held over a few frames, as on a device (GL screens update their button states per frame);
	 *  its touches go to the top window at its down (dialogs are modal), in that window's coordinates. */
	public static void tap(float x, float y) {
		drag(x, y, x, y);
	}

	/** A finger down at (x1, y1), moved to (x2, y2) over a few frames, and lifted. */
	public static void drag(float x1, float y1, float x2, float y2) {
		View root = top();
		Rect f = frame(root);
		long t = SystemClock.uptimeMillis();
		// A drag always takes 8 equal moves, whatever its length, each followed by 40 ms of looper
		// time (0,0 to 80,0 moves 10 px a step), while down and up each get 100 ms, so a tap with
		// no moves lasts about 200 ms.
		int moves = x1 == x2 && y1 == y2 ? 0 : 8;
		touch(root, t, MotionEvent.ACTION_DOWN, x1 - f.left, y1 - f.top);
		for (int i = 1; i <= moves; i++)
			touch(root, t, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / moves - f.left, y1 + (y2 - y1) * i / moves - f.top);
		touch(root, t, MotionEvent.ACTION_UP, x2 - f.left, y2 - f.top);
	}

	static void touch(View root, long down, int act, float x, float y) {
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), act, x, y, 0);
		root.dispatchTouchEvent(e);
		e.recycle();
		try {
			run(null, act == MotionEvent.ACTION_MOVE ? 40 : 100);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/** Gives the device a position: each location provider is on and reports it (as its last fix, and to its listeners). */
	public static void location(Context c, double lat, double lon) {
		LocationManager m = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
		for (String p : m.getAllProviders()) {
			Location l = new Location(p);
			l.setLatitude(lat);
			l.setLongitude(lon);
			l.setTime(System.currentTimeMillis());
			Shadows.shadowOf(m).setProviderEnabled(p, true);
			Shadows.shadowOf(m).simulateLocation(p, l);
		}
	}

	/** Runs the main looper for ms in step with real time, in frames of 20 ms as a GL thread draws them, redrawing the screen. */
	public static void run(Activity a, long ms) throws Exception {
		// Robolectric's paused main looper runs posted work and moves its clock only when idled,
		// so the app's time stands still between commands and advances only here, in steps of at
		// most 20 ms (wait 50 idles 20, 20, then 10 ms), each paced to real time and followed by a
		// redraw; on a device the clock and the looper run on their own.
		Bitmap b = Bitmap.createBitmap(MainActivity.nGameWidth, MainActivity.nGameHeight, Bitmap.Config.ARGB_8888);
		for (long done = 0, step; done < ms; done += step) {
			long t = System.currentTimeMillis();
			step = Math.min(20, ms - done);
			ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS);
			draw(new Canvas(b));
			long left = step - (System.currentTimeMillis() - t);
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
		Toast t = ShadowTextToast.showing(); // a toast over the windows, at the bottom's middle, as a device shows it
		if (t == null || t.getView() == null)
			return;
		View v = t.getView();
		v.measure(View.MeasureSpec.makeMeasureSpec(c.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		c.save();
		c.translate((c.getWidth() - v.getMeasuredWidth()) / 2, c.getHeight() - v.getMeasuredHeight() - 64 * v.getResources().getDisplayMetrics().density);
		v.draw(c);
		c.restore();
	}

	static void shot(String file) throws Exception {
		Bitmap b = Bitmap.createBitmap(MainActivity.nGameWidth, MainActivity.nGameHeight, Bitmap.Config.ARGB_8888);
		draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
