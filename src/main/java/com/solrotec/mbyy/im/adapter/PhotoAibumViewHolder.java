/*
 * Holds the picture, label and selection-marker views of one album row, so they are found only
 * once.
 */
package com.solrotec.mbyy.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 功  能:相册viewholder
 */
class PhotoAibumViewHolder {
    ImageView albumImage;
    TextView  albumText;
    ImageView selectedImage;
}
