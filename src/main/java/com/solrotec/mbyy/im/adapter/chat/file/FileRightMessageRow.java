/*
 * Builds the row for a sent file message. The right-side file layout is inflated once and tagged
 * with a FileRowViewHolder prepared by initRightView, which FileMessageRow.bindView then fills.
 */
package com.solrotec.mbyy.im.adapter.chat.file;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.MessageEnum;

/**
 * 文件发送消息在右边显示
 */
public class FileRightMessageRow extends FileMessageRow {
    public FileRightMessageRow(Context context) {
        super(context);
    }

    @Override
    public int getRowType() {
        return MessageEnum.FILE_RIGHT_MESSAGE_ENUM.ordinal();
    }

    @Override
    public View getView(View convertView, ViewGroup viewGroup) {
        View row = convertView;
        // 布局
        if (null == row) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(R.layout.item_file_right, viewGroup, false);
            FileRowViewHolder holder = new FileRowViewHolder(row);
            holder.initRightView(row);
            row.setTag(holder);
        }
        return row;
    }
}
