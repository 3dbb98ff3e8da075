/*
 * Draws a vertical strip of three icon buttons (basic info, equipment, delayed tricks), loaded
 * from assets and stacked downward from posx/posy. Touch down records the pressed index in mCtrId,
 * and draw uses it to place the highlight, a centered frame and two gradient lines along the
 * frame's right edge. Touch up tells the owning WarrInfoView to show the panel with the released
 * icon's index. setPos must run before draw to fix the strip's origin.
 */
package com.bf.sgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.ArrayList;

class SideBar {
	Context mCtx;
	int posx, posy;
	WarrInfoView mView;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	static final int LINE_COLOR_A = 0x22f0ac58,LINE_COLOR_B = 0xfff0ac58;
	Bitmap mBmFrame, mBmIconFrm; // 选中背景图
	ArrayList<SideBarIcon> mButtons = new ArrayList<SideBarIcon>();
	/**
	 * Starts at 0, so the first icon is highlighted until a touch changes it.
	 */
	int mCtrId; // 被点中的button

	/**
	 * An asset that fails to load is caught and printed, and icons after it are not added, so
	 * mButtons may end up with fewer than three entries.
	 */
	public SideBar(Context ctx, WarrInfoView view) {
		try {
			mCtx = ctx;
			mView = view;
			mBmFrame = GraphicsUtil.ToScaledBitmap(BitmapFactory
					.decodeStream(mCtx.getAssets().open("warr_info/iconfrm.png")));
			mBmIconFrm = GraphicsUtil.ToScaledBitmap(BitmapFactory
					.decodeStream(mCtx.getAssets().open("warr_info/side_icon_sel.png")));

			Bitmap bitmap_bg = GraphicsUtil.ToScaledBitmap(BitmapFactory
					.decodeStream(mCtx.getAssets().open("warr_info/side_icon_bg.png")));
			Bitmap bitmap_sel = GraphicsUtil.ToScaledBitmap(BitmapFactory
					.decodeStream(mCtx.getAssets().open("warr_info/side_icon_sel.png")));
			Bitmap bitmap_inv;
			SideBarIcon icon;

			/* 基本信息 */
			bitmap_inv = GraphicsUtil.ToScaledBitmap(BitmapFactory
					.decodeStream(mCtx.getAssets().open("warr_info/side_icon_man.png")));
			icon = new SideBarIcon(ctx, bitmap_bg, bitmap_inv, bitmap_sel);
			mButtons.add(icon);
			/* 装备详情 */
			bitmap_inv = GraphicsUtil.ToScaledBitmap(BitmapFactory
					.decodeStream(mCtx.getAssets().open("warr_info/side_icon_equip.png")));
			icon = new SideBarIcon(ctx, bitmap_bg, bitmap_inv, bitmap_sel);
			mButtons.add(icon);
			/* 延时锦囊详情 */
			bitmap_inv = GraphicsUtil.ToScaledBitmap(BitmapFactory
					.decodeStream(mCtx.getAssets().open("warr_info/side_icon_time.png")));
			icon = new SideBarIcon(ctx, bitmap_bg, bitmap_inv, bitmap_sel);
			mButtons.add(icon);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPos(int x, int y) {
		posx = x;
		posy = y;
	}
	/** 设置失效状态 */
	public void setInvalid(int index, boolean isInv){
		// An out-of-range index is ignored.
		if(index >= 0 && index < mButtons.size()){
			mButtons.get(index).setInvalid(isInv);
		}
	}
	public void draw(Canvas canvas) {
		try {
			int x = posx;
			int y = posy;

			// Each icon gets its position here, stacked by the heights of the icons above it.
			for (int i = 0; i < mButtons.size(); i++) {
				SideBarIcon icon = mButtons.get(i);
				icon.setPos(x, y);
				icon.draw(canvas);

				y += icon.height;
			}

			/* 绘制选中背景 */
			x = posx;
			y = posy;
			// Sums the heights above the selection. With icons 60 high and mCtrId 2, y becomes
			// posy + 120.
			for(int i = 0; i < mCtrId; i++){
				y += mButtons.get(i).height;
			}
			// Centers the frame bitmap on the selected icon's box.
			int frmx = x + (mButtons.get(mCtrId).width - mBmFrame.getWidth()) / 2;
			int frmy = y + (mButtons.get(mCtrId).height - mBmFrame.getHeight()) / 2;
			canvas.drawBitmap(mBmIconFrm, x, y, null);
			canvas.drawBitmap(mBmFrame, frmx, frmy, null);
			
			// The upper line runs from the strip top down to the frame and fades in from
			// LINE_COLOR_A to LINE_COLOR_B. The lower one runs from the frame to count times the
			// first icon's height and fades back out.
			LinearGradient shader = new LinearGradient(frmx + mBmFrame.getWidth(), posy, frmx + mBmFrame.getWidth(), frmy, LINE_COLOR_A, LINE_COLOR_B,
					Shader.TileMode.REPEAT);
			paint.setShader(shader);
			canvas.drawLine(frmx + mBmFrame.getWidth(), posy, 
					frmx + mBmFrame.getWidth(), frmy, paint);
			LinearGradient shader2 = new LinearGradient(frmx + mBmFrame.getWidth(), frmy + mBmFrame.getHeight(),
					frmx + mBmFrame.getWidth(), posy + mButtons.size() * mButtons.get(0).height,
					LINE_COLOR_B, LINE_COLOR_A, Shader.TileMode.REPEAT);
			paint.setShader(shader2);
			canvas.drawLine(frmx + mBmFrame.getWidth(), frmy + mBmFrame.getHeight(),
					 frmx + mBmFrame.getWidth(), posy + mButtons.size() * mButtons.get(0).height,
					 paint);
			// Clears the shader so the shared paint carries no gradient into later draws.
			paint.setShader(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onTouchDown(int x, int y) {
		for (int i = 0; i < mButtons.size(); i++) {
			SideBarIcon icon = mButtons.get(i);
			// The loop does not stop at a hit, so if several icons report one, the last index
			// wins.
			if (icon.onTouchDown(x, y)) {
				mCtrId = i;
			}
		}
	}

	public void onTouchUp(int x, int y) {
		for (int i = 0; i < mButtons.size(); i++) {
			SideBarIcon icon = mButtons.get(i);
			if (icon.onTouchUp(x, y)) {
				// The panel id is the icon's index: 0 for info, 1 for equipment, 2 for delayed
				// tricks.
				mView.setPanelId(i);
			}
		}
	}

	/**
	 * Returns the wider of the frame bitmap and the first icon, or 0 for either one that is
	 * absent.
	 */
	public int getWidth() {
		int size = 0;
		int size2 = 0;
		if (mBmFrame != null) {
			size = mBmFrame.getWidth();
		}

		if (mButtons != null && mButtons.size() > 0) {
			size2 = mButtons.get(0).width;
		}

		return (size > size2 ? size : size2);
	}

	/**
	 * Null icons are skipped, and an empty or null list gives 0.
	 */
	public int getHeight() {
		int size = 0;
		if (mButtons == null) {
			size = 0;
		} else {
			for (SideBarIcon icon : mButtons) {
				if (icon != null) {
					size += icon.height;
				}
			}
		}

		return size;
	}
}
