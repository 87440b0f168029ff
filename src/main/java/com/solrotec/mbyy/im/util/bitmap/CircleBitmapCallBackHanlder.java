/*
 * Overrides the base handler's byte-to-Bitmap step: decodes the whole byte array and returns it
 * after BitmapRounder.round.
 */
package com.solrotec.mbyy.im.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrotec.mbyy.util.BitmapRounder;
import com.galnovex.sns.im.cache.bitmap.BitmapCallBackHanlder;

public class CircleBitmapCallBackHanlder extends BitmapCallBackHanlder {

    @Override
    protected Bitmap createBitmapFromByte(byte[] bytes) {
        return BitmapRounder.round(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
