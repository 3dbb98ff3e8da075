/*
 * Builds a small bar with a share button and a cancel button on a translucent dark background. The
 * owner creates it with a Handler and supplies the picture through setShareImage. Both buttons
 * send message 0 after their click, and the owner removes the bar on that message. Sharing does
 * anything only when a picture was set beforehand.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Share bar for a player card: "分享" saves the image and hands it to the system share chooser,
 * "取消" only closes. Either way the handler gets message 0 so the owner removes the bar.
 */
public class ShareModule extends LinearLayout {
	Handler mHandler;
	Bitmap mImage;

	public ShareModule(Context context, Handler handler) {
		super(context);
		mHandler = handler;
		setBackgroundColor(0xC0000000);
		Button share = new Button(context), cancel = new Button(context);
		share.setText("分享");
		cancel.setText("取消");
		share.setTextColor(Color.WHITE);
		cancel.setTextColor(Color.WHITE);
		share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// share() finishes, or logs its failure, before message 0 is queued, so the bar
				// closes whether or not sharing worked.
				share();
				mHandler.sendEmptyMessage(0);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mHandler.sendEmptyMessage(0);
			}
		});
		addView(share);
		addView(cancel);
	}

	public void setShareImage(Bitmap bm) {
		mImage = bm;
	}

	void share() {
		if (mImage == null)
			return;
		try {
			// The external cache is used when it exists and the app cache otherwise. Because the
			// name is fixed, each share overwrites the previous picture.
			File f = new File(getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir()
					: getContext().getCacheDir(), "share.png");
			FileOutputStream out = new FileOutputStream(f);
			mImage.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			Intent it = new Intent(Intent.ACTION_SEND);
			it.setType("image/png");
			it.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
			getContext().startActivity(Intent.createChooser(it, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
