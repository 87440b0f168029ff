/*
 * Holds the icon, name, followed-status text and follow button of one search-result row.
 */
package com.solrotec.mbyy.im.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 功  能: 搜索列表viewholder
 */
class PubAccountSearchViewHolder {
     ImageView iconView;
     TextView nameText,resultText;
     Button acceptBtn;
}
