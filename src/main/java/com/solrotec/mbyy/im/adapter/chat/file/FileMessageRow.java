/*
 * Shared behaviour for file chat rows: bindView fills the icon, name, size and status label, and
 * sets handlers on the file area. The resource status drives both the label and the click. With 0
 * or 2 a click asks to download. With 1 it opens the local file, or asks again if the file is
 * gone. Other values do nothing. Confirming the dialog runs syncDownLoad on a new thread, off the
 * UI thread.
 */
package com.solrotec.mbyy.im.adapter.chat.file;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.BaseMessageRow;
import com.solrotec.mbyy.im.ui.widget.CustomDialog;
import com.solrotec.mbyy.im.util.FileUtil;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.util.common.DensityUtils;
import com.galnovex.sns.im.util.common.FileUtils;
import com.galnovex.sns.im.util.common.ToastUtil;
import com.galnovex.sns.im.util.message.MessageResDownloadTask;

/**
 * 文件消息
 */
public abstract class FileMessageRow extends BaseMessageRow {
    public FileMessageRow(Context context) {
        super(context);
    }

    /**
     * 提示是否需要下载文件
     */
    final void showDownLoadFileDialog(final YYMessage message) {
        // The context is cast to Activity for the builder, so this row must be created with an
        // Activity context or the cast throws ClassCastException.
        new CustomDialog.Builder((Activity) getContext()).setTitle(R.string.message_file_down_load_title)
                .setMessage(
                        getContext().getResources().getString(R.string.message_file_down_load_title_tips,
                                FileUtils.bytes2kb(message.getChatContent().getFileSize())))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // The download runs on a new thread so the dialog callback returns at
                        // once; nothing here reports the result back to the row.
                        Thread task = new Thread() {
                            public void run() {
                                //下载附件
                                MessageResDownloadTask downLoadTask = new MessageResDownloadTask();
                                downLoadTask.syncDownLoad(getContext(), message, MessageResDownloadTask.DOWNLOAD_COMPRESS);
                            }
                        };
                        task.start();
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    @Override
    public View bindView(View row, final YYMessage message) {
        Object holderObj = row.getTag();
        if (holderObj instanceof FileRowViewHolder) {
            FileRowViewHolder holder = (FileRowViewHolder) holderObj;
            holder.fileArea.setVisibility(View.VISIBLE);
            holder.fileArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 3 is labelled as in progress and matches neither branch, so clicks
                    // during a transfer do nothing.
                    if (message.getRes_status() == 0
                            || message.getRes_status() == 2) {
                        showDownLoadFileDialog(message);
                    } else if (message.getRes_status() == 1) {
                        //判断文件是否存在，防止文件意外删除，导致无法打开，文件不存在，重新下载
                        if (!FileUtils.isFileExist(message.getRes_local())) {
                            showDownLoadFileDialog(message);
                        } else {
                            // An exception from openFile becomes a long toast rather than escaping
                            // the click handler.
                            try {
                                FileUtils.openFile(message.getChatContent().getFileName(),
                                        message.getRes_local(), getContext());
                            } catch (Exception e) {
                                // 防止有的文件或者没有应用程序可执行此操作
                                ToastUtil.showLong(getContext(), "没有应用程序可执行此操作。");
                            }
                        }
                    }
                }
            });
            holder.fileArea.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The last flag is true here but false in the audio row's call. Returning true
                    // consumes the long press so no click follows.
                    showOpMessageDialog(message, true, false, true);
                    return true;
                }
            });

            holder.fileIcon.setImageResource(FileUtil.getFileIcon(message.getChatContent().getFileName()));
            // The name is capped at 30% of screen width, for example 324 px on a 1080 px screen.
            holder.fileName.setText(message.getChatContent().getFileName());
            //防止遮挡layout的宽度
            holder.fileName.setMaxWidth((int) (DensityUtils.getScreenWidth(getContext()) * 0.3));
            // Received rows use download wording and sent rows use upload wording with the same
            // codes: 0 and 2 read as not transferred, 3 as in progress, and any other value as
            // done.
            if (message.getDirection() == YYMessage.DIRECTION_RECEIVE) {
                if (message.getRes_status() == 0) {
                    holder.fileState.setText("未下载");
                } else if (message.getRes_status() == 3) {
                    holder.fileState.setText("下载中");
                } else if (message.getRes_status() == 2) {
                    holder.fileState.setText("未下载");
                } else {
                    holder.fileState.setText("已下载");
                }
            } else {
                if (message.getRes_status() == 0) {
                    holder.fileState.setText("未上传");
                } else if (message.getRes_status() == 3) {
                    holder.fileState.setText("上传中");
                } else if (message.getRes_status() == 2) {
                    holder.fileState.setText("未上传");
                } else {
                    holder.fileState.setText("已上传");
                }
            }

            // A size of 0 or less hides the size text; positive sizes use the same bytes2kb
            // formatting as the download dialog.
            if (message.getChatContent().getFileSize() > 0) {
                holder.fileSize.setText(FileUtils.bytes2kb(message.getChatContent().getFileSize()));
                holder.fileSize.setVisibility(View.VISIBLE);
            } else {
                holder.fileSize.setVisibility(View.GONE);
            }
        }
        return row;
    }
}
