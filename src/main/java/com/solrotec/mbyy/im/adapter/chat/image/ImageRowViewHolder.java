/*
 * Holds the row's image view, looked up by id once when the holder is built, so each bind reuses
 * it instead of searching the view tree.
 */
package com.solrotec.mbyy.im.adapter.chat.image;

import android.view.View;
import android.widget.ImageView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.BaseRowViewHolder;

/**
 * 图片row holder
 */
public class ImageRowViewHolder extends BaseRowViewHolder {

    /**
     * 图片对象
     */
    ImageView imageImage;

    public ImageRowViewHolder(View item) {
        super(item);
        imageImage = (ImageView) item.findViewById(R.id.chat_item_Image);
    }
}
