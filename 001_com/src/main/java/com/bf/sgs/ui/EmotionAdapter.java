/*
 * Supplies the emotion GridView with one ImageView per slot of ChatDlgView.mBmEmotions, and gives
 * each position a text code that the view's click handler appends to the input. The count is zero
 * when no view was given.
 */
package com.bf.sgs.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

class EmotionAdapter extends BaseAdapter{
	Context mCtx;
	ChatDlgView mView;
	
	EmotionAdapter(Context context, ChatDlgView view){
		mCtx = context;
		mView = view;
	}
	
	public int getCount() {
		return (mView != null && ChatDlgView.mBmEmotions != null) ? ChatDlgView.mBmEmotions.length : 0;
	}

	/**
	 * Codes are offset by 11, so position 0 gives "#11" and position 49 gives "#60". Positions of
	 * 89 and above give a bare "#".
	 */
	public Object getItem(int position) {
		String res = "#";	
		int i = position + 10;
		
		if(i+1 < 10) res = "#0" + (i+1);
		else if(i+1 <100) res = "#" + (i+1);
		return res;
	}

	/**
	 * Every item reports id 0; the click handler uses the position, not the id.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = null;
		
		// Recycled views are reused, with the bitmap for the new position set on them again.
		if(convertView == null){
			
			if(mView != null && ChatDlgView.mBmEmotions != null){
				
				if(position >= 0 && position < ChatDlgView.mBmEmotions.length){
					iv = new ImageView(mCtx);
					iv.setImageBitmap(ChatDlgView.mBmEmotions[position]);
				}
			}
			
		}else{
			iv = (ImageView)convertView;
			// A slot whose bitmap failed to load shows an ImageView with no image.
			if(mView != null && ChatDlgView.mBmEmotions != null && position >= 0 && position < ChatDlgView.mBmEmotions.length){
				iv.setImageBitmap(ChatDlgView.mBmEmotions[position]);
			}
		}
		
		return iv;
	}

}
