/*
 * Draws a bitmap with an alpha that loops a fade-in and fade-out, moving one frame per draw call,
 * so the fade speed follows the draw rate. cleanFadeImg recycles the bitmap, after which draw does
 * nothing and both sizes read 0.
 */
package com.bf.sgs.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class FadeImg {
    Bitmap img;
    Paint paint;
    
    public FadeImg(Bitmap i) {
        img = i;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fadeFrm = 0;
    }

    private byte fadeFrm;
    private static final byte FADE_FRAME = 20;
    
    public int getWidth() {
        return img == null ? 0 : img.getWidth();
    }
    
    public int getHeight() {
        return img == null ? 0 : img.getHeight();
    }

    public void draw(Canvas cvs, int x, int y) {
        if (img == null || img.isRecycled()) {
            return;
        }
        
        int alpha;
        
        // Frame 20 gives the full 255, and frame 30 gives (40 - 30) * 255 / 20 = 127.
        if (fadeFrm < 0 || fadeFrm > FADE_FRAME) {
            if (fadeFrm > FADE_FRAME * 2) {
                alpha = 0;
            } else {
                alpha = (FADE_FRAME * 2 - fadeFrm) * 255 / FADE_FRAME;
            }
        } else {
            alpha = fadeFrm * 255 / FADE_FRAME;
        }
        
        paint.setAlpha(alpha);
        cvs.drawBitmap(img, x, y, paint);
        
        fadeFrm++;
        // Frames 0 and 40 both draw at alpha 0, so one cycle takes 41 draws.
        if (fadeFrm > FADE_FRAME * 2) {
            fadeFrm = 0;
        }
    }
    
    public static void cleanFadeImg(FadeImg fImg) {
    	try{
    	if (fImg == null || fImg.img == null) {
            return;
        }
        
        fImg.img.recycle();
        fImg.img = null;
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
}
