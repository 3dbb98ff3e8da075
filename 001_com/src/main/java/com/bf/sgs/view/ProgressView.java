/*
 * Spinner view that loads six loading-frame images into bitmaps and, on each paint, draws the next
 * one at the top-left corner; it sizes itself to the first frame and centers vertically in a
 * LinearLayout parent.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.bf.sgs.hdexp.MainActivity;

/**
 * 等待进度条
 */
class ProgressView extends BaseView {
    Bitmap mPics[] = new Bitmap[6];
    /**
     * Frame counter: paint draws frame mCnt % 6 and then increments it, so frames 0 to 5 repeat in
     * order, one per paint.
     */
    int mCnt;

    public ProgressView(Context context) {
        super(context);
        try {
            for (int i = 0; i < mPics.length; i++) {
                mPics[i] = createImage("/common_dialog/dialog_loading_0" + i + ".png", MainActivity.isScaled);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mPics[0].getWidth(),
                    mPics[0].getHeight());
            lp.gravity = Gravity.CENTER_VERTICAL;
            this.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void clean() {
    }

    @Override
    public void paint(Canvas canvas) {
        canvas.drawBitmap(mPics[mCnt % mPics.length], 0, 0, null);
        mCnt++;
    }
}
