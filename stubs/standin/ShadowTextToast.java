// Host stand-in (not part of the app): Robolectric's text toast has no view; on the devices this app
// targets, Toast.makeText gives one (a TextView holding the text), which the app restyles.
package standin;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context c, CharSequence text, int duration) {
		Toast t = ShadowToast.makeText(c, text, duration);
		TextView v = new TextView(c);
		v.setText(text);
		t.setView(v);
		return t;
	}
}
