/*
 * Minimal BaseView that adds itself to its own layout on construction, with empty init, clean and
 * paint hooks.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;

import com.bf.sgs.view.BaseView;

public class AlertDlgView extends BaseView {
	
	Dialog parentDlg ;
	int winW ;
	int winH ;

	public AlertDlgView(Context context,Dialog parentDlg) {
		super(context);
		addToLayout(this);
	}

	@Override
	public void init() {
	}

	@Override
	public void clean() {

	}

	@Override
	public void paint(Canvas canvas) {

	}

}
