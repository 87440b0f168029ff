/*
 * Holds the views of one inflated file row so FileMessageRow can bind them without repeated
 * lookups; a field stays null if the layout lacks that id.
 */
package com.solrotec.mbyy.im.adapter.chat.file;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.BaseRowViewHolder;

/**
 * 视图持有者模式
 */
public class FileRowViewHolder extends BaseRowViewHolder {
    View fileArea;
    ImageView fileIcon;
    TextView fileName;
    TextView fileState;
    TextView fileSize;

    public FileRowViewHolder(View view) {
        super(view);
        fileState = (TextView) view.findViewById(R.id.file_state);
        fileSize = (TextView) view.findViewById(R.id.file_size);
        fileIcon = (ImageView) view.findViewById(R.id.file_icon);
        fileName = (TextView) view.findViewById(R.id.file_name);
        // fileArea is the clickable container and the only view that bindView gives listeners.
        fileArea = view.findViewById(R.id.file_area);
    }
}
