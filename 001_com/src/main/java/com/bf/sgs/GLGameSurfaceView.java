/*
 * Routes touches on the game's GL view to the activity's GameTable while one exists, and otherwise
 * to the base view's touch handling.
 */
package com.bf.sgs;

import android.content.Context;
import android.view.MotionEvent;

import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;

/** The game's GL view: its renderer is GameTable, which also takes its touches. */
public class GLGameSurfaceView extends GLSurfaceView {
	public GLGameSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Either the activity or its table may be null; in that case the event goes to the base
		// class.
		GameTable t = MainActivity.mActivity == null ? null : MainActivity.mActivity.mGameTable;
		return t != null ? t.onTouchEvent(event) : super.onTouchEvent(event);
	}
}
