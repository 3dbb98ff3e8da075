// Host stand-in (not part of the app): Robolectric's text toast has no view; on the devices this app
// targets, Toast.makeText gives one (a TextView holding the text), which the app restyles. The shown ones
// queue as a device's do, each on the screen for its time after the one before, for HostRunner to draw.
package standin;

import android.content.Context;
import android.os.SystemClock;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
	static final java.util.LinkedList<Toast> queue = new java.util.LinkedList<Toast>();
	static long since; // when the queue's first came on the screen

	@RealObject
	Toast real;

	@Implementation
	protected static Toast makeText(Context c, CharSequence text, int duration) {
		Toast t = ShadowToast.makeText(c, text, duration);
		// A bare, unstyled TextView is the whole view here; Android's own makeText, when it builds
		// a view, inflates the toast layout and sets the text on a TextView within it.
		TextView v = new TextView(c);
		v.setText(text);
		t.setView(v);
		return t;
	}

	@Implementation
	protected void show() {
		super.show();
		if (queue.isEmpty())
			since = SystemClock.uptimeMillis();
		queue.add(real);
	}

	/** The toast on the screen now, or null: a cancelled one goes off at once, the next comes on after it. */
	static Toast showing() {
		long now = SystemClock.uptimeMillis();
		while (!queue.isEmpty()) {
			Toast t = queue.getFirst();
			boolean off = ((ShadowToast) Shadow.extract(t)).isCancelled();
			long end = since + (t.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
			if (!off && now < end)
				return t;
			queue.removeFirst();
			since = off ? now : end;
		}
		return null;
	}

	@Resetter
	public static void clearQueue() {
		queue.clear();
	}
}
