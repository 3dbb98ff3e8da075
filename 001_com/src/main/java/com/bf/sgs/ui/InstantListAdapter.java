/*
 * Loads a general's quick chat lines once in the constructor and serves them to a list as plain
 * TextViews built in code. The same list object is handed to the adapter and returned by
 * getInstantList.
 */
package com.bf.sgs.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Quick chat lines for a general (snd/soundCfg.xml): the common lines (type 1) plus the lines of
 * the general's spells (type 2), shown in yellow.
 */
public class InstantListAdapter extends ArrayAdapter<InstantListElement> {
	ArrayList<InstantListElement> mList;

	/**
	 * Any error from SoundCfgHandler while reading the config propagates to the caller, so no
	 * adapter is made.
	 */
	public InstantListAdapter(Context context, int warrId) throws Exception {
		this(context, new SoundCfgHandler(context).getInstantList(warrId));
	}

	private InstantListAdapter(Context context, ArrayList<InstantListElement> list) {
		// Resource id 0 is never inflated, since getView builds its own views.
		super(context, 0, list);
		mList = list;
	}

	public ArrayList<InstantListElement> getInstantList() {
		return mList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused but fully reset, with padding, text and colour set every
		// time, so no old colour carries into a new row.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
		InstantListElement e = getItem(position);
		tv.setPadding(8, 8, 8, 8);
		tv.setText(e.text);
		tv.setTextColor(e.type == 2 ? Color.YELLOW : Color.WHITE);
		return tv;
	}
}
