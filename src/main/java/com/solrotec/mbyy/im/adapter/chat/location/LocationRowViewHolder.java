/*
 * Caches the location row's map image and address text views, each looked up by id once at
 * construction; LocationMessageRow.bindView fills both through this holder on every bind, and its
 * boundPids map is keyed by the holder.
 */
package com.solrotec.mbyy.im.adapter.chat.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.BaseRowViewHolder;

/**
 * 位置row holder
 */
public class LocationRowViewHolder extends BaseRowViewHolder {

    /**
     * 位置对象
     */
    ImageView locationImage;
    /**
     * 完整的位置
     */
    TextView locationAddress;

    public LocationRowViewHolder(View item) {
        super(item);
        locationImage = (ImageView) item.findViewById(R.id.item_location_image);
        locationAddress = (TextView) item.findViewById(R.id.item_location_address);
    }
}
