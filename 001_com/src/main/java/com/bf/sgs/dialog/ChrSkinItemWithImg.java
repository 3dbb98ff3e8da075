/*
 * Extends ChrSkinItem with a Bitmap img field.
 */
package com.bf.sgs.dialog;

import android.graphics.Bitmap;

import com.bf.sgs.info.ChrSkinItem;

class ChrSkinItemWithImg extends ChrSkinItem {
	Bitmap img;
}
