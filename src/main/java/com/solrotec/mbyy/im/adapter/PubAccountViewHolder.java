/*
 * Holds the icon and name views of one public-account row for reuse.
 */
package com.solrotec.mbyy.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 功  能: 公众号viewholder
 */
class PubAccountViewHolder {
     ImageView iconView;
     TextView nameText;
}
