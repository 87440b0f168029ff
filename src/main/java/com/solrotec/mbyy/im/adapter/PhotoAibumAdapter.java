/*
 * Turns a caller-supplied list of YYPhotoAlbum entries into rows that show a picture, the album
 * name with its count, and a marker on the current choice. The list is held by reference and read
 * again on every getView call. Recycled rows carry a PhotoAibumViewHolder as their tag, so view
 * lookups happen only when a row is first inflated.
 */
package com.solrotec.mbyy.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.galnovex.sns.im.entity.album.YYPhotoAlbum;
import com.galnovex.sns.im.log.YYIMLogger;

import java.util.List;

public class PhotoAibumAdapter extends BaseAdapter {

    private List<YYPhotoAlbum> aibumList;
    private Context context;
    /**
     * Shared across calls and overwritten at the start of each getView, so it only means something
     * during the current call.
     */
    private PhotoAibumViewHolder holder;

    public PhotoAibumAdapter(List<YYPhotoAlbum> aibumList, Context context) {
        super();
        this.aibumList = aibumList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return aibumList.size();
    }

    @Override
    public Object getItem(int position) {
        return aibumList.get(position);
    }

    @Override
    public long getItemId(int unsedPosition) {
        // Returns the position itself, so an item's id changes if items before it are added or
        // removed.
        return unsedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the root's layout attributes from the XML are not
            // applied.
            convertView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.album_list_item, null);
            holder = new PhotoAibumViewHolder();
            holder.albumImage = (ImageView) convertView.findViewById(R.id.album_image_view);
            holder.albumText = (TextView) convertView.findViewById(R.id.album_text_view);
            holder.selectedImage = (ImageView) convertView.findViewById(R.id.album_selected_iamge);
            convertView.setTag(holder);
        } else {
            holder = (PhotoAibumViewHolder) convertView.getTag();
        }

        YYIMLogger.d("position : " + position);

        // For the "total" entry, getBitmap is used as a drawable resource id; for other entries it
        // is a MediaStore image id, whose micro thumbnail is fetched synchronously on the calling
        // thread.
        if (aibumList.get(position).isTotal()) {
            holder.albumImage.setImageResource(aibumList.get(position).getBitmap());
        } else {
            Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), aibumList.get(position).getBitmap(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
            // If no thumbnail comes back, the default album background is shown instead.
            if (bitmap == null) {
                holder.albumImage.setImageResource(R.drawable.default_album_bg);
            } else {
                holder.albumImage.setImageBitmap(bitmap);
            }
        }

        // For example, a name "Camera" with a count of 12 is shown as "Camera ( 12 )".
        holder.albumText.setText(aibumList.get(position).getName() + " ( " + aibumList.get(position).count() + " )");
        // Set on every bind because a recycled row may still show the marker from another album.
        holder.selectedImage.setVisibility((aibumList.get(position).isCurrentChoice()) ? View.VISIBLE : View.GONE);

        return convertView;
    }

}
