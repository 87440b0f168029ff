/*
 * Builds the row for a received file message. The left-side file layout is inflated only when no
 * recycled view is passed, and a FileRowViewHolder with progress views is stored as its tag for
 * FileMessageRow.bindView.
 */
package com.solrotec.mbyy.im.adapter.chat.file;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.MessageEnum;

/**
 * 文件接收消息在左边显示
 */
public class FileLeftMessageRow extends FileMessageRow {
    public FileLeftMessageRow(Context context) {
        super(context);
    }

    @Override
    public int getRowType() {
        return MessageEnum.FILE_LEFT_MESSAGE_ENUM.ordinal();
    }
    @Override
    public View getView(View convertView, ViewGroup viewGroup) {
        View row = convertView;
        // A recycled view keeps the holder it got when first inflated.
        if (null == row) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(R.layout.item_file_left, viewGroup, false);
            FileRowViewHolder holder = new FileRowViewHolder(row);
            holder.initProgressView(row);
            row.setTag(holder);
        }
        return row;
    }
}
