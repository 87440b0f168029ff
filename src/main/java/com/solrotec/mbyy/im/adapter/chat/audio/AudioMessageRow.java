/*
 * Shared behaviour for audio chat rows. bindView shows an unread dot, a duration label and a
 * bubble whose width grows with duration, and wires click and long-click handlers. A click plays
 * the local file through RecordManager and marks the message read. If the file is missing, the
 * click instead starts a background download, unless downLoadWorkMap already has one recorded for
 * that message pid. The map is guarded by this row object's monitor because download callbacks run
 * on the worker thread.
 */
package com.solrotec.mbyy.im.adapter.chat.audio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.BaseMessageRow;
import com.solrotec.mbyy.im.util.RecordManager;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.util.common.DensityUtils;
import com.galnovex.sns.im.util.common.FileUtils;
import com.galnovex.sns.im.util.message.MessageResDownloadTask;
import com.galnovex.sns.im.util.message.ResHttpCallBack;

import org.apache.http.Header;

import java.util.HashMap;

/**
 * 音频消息
 */
public abstract class AudioMessageRow extends BaseMessageRow {
    /**
     * 正在下载任务的map
     * key 为消息id
     * value boolean 是否正在下载
     */
    HashMap<String, Boolean> downLoadWorkMap = new HashMap<String, Boolean>();

    public AudioMessageRow(Context context) {
        super(context);
    }

    /**
     * 下载音频任务
     */
    synchronized final void download(final YYMessage message) {
        // The entry is added before the thread starts, so a second click during the download sees
        // true and skips it. Both callbacks remove the entry, so after a failure a later click can
        // retry.
        downLoadWorkMap.put(message.getPid(), true);
        Thread task = new Thread(new Runnable() {
            @Override
            public void run() {
                MessageResDownloadTask downLoadTask = new MessageResDownloadTask();
                downLoadTask.downLoad(getContext(), message, MessageResDownloadTask.DOWNLOAD_COMPRESS, new ResHttpCallBack.ResDownloadCallBack() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable) {
                        // Same monitor as download and the click check, so the removal cannot
                        // interleave with them.
                        synchronized (AudioMessageRow.this) {
                            downLoadWorkMap.remove(message.getPid());
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        synchronized (AudioMessageRow.this) {
                            downLoadWorkMap.remove(message.getPid());
                        }
                    }

                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                    }
                });
            }
        });
        task.start();
    }

    @Override
    public View bindView(View row, final YYMessage message) {
        Object holderObj = row.getTag();
        if (holderObj instanceof AudioRowViewHolder) {
            final AudioRowViewHolder holder = (AudioRowViewHolder) holderObj;
            //如果是接收，显示未读标记
            if (message.getDirection() == YYMessage.DIRECTION_RECEIVE && message.getSpecific_status() == 0) {
                holder.audioUnread.setVisibility(View.VISIBLE);
            } else {
                holder.audioUnread.setVisibility(View.GONE);
            }
            //显示录制时长
            holder.audioTime.setText(message.getChatContent().getDuration() + "\"");
            //计算录制长度
            ViewGroup.LayoutParams lp = holder.viewAudio.getLayoutParams();
            //最短长度是chat_row_voice_min_width，然后最短长度之外，每秒再增加3dip的长度
            lp.width = getContext().getResources().getDimensionPixelSize(
                    R.dimen.chat_row_voice_min_width)
                    + DensityUtils.dipTopx(getContext(), 3.0F * message.getChatContent().getDuration());

            //录制最大值不能超过屏幕宽的60%
            int maxWidth =
                    (int) (DensityUtils.getScreenWidth(getContext()) * 0.6);

            // Example: a 20 second clip gets the minimum width plus 60dip in pixels. On a 1080 px
            // wide screen the cap is (int)(1080 * 0.6) = 648 px, so longer clips stop growing
            // there.
            if (lp.width > maxWidth) {
                lp.width = maxWidth;
            }

            holder.viewAudio.setLayoutParams(lp);
            holder.viewAudio.setVisibility(View.VISIBLE);
            holder.viewAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //音频文件存在，可以播放
                    if (FileUtils.isFileExist(message.getRes_local())) {
                        // Playback gets the play icon view and the direction, and the read update
                        // below follows the play call.
                        RecordManager.getInstance().play(message.getRes_local(),
                                holder.imageAudioPlay,
                                message.getDirection());
                        //如果未读，更新已读状态
                        if (message.getSpecific_status() == 0) {
                            // The stored message is updated by its local _id, while the dot on
                            // this holder is hidden directly.
                            YYIMChatManager.getInstance().updateAudioReaded(message.get_id());
                            holder.audioUnread.setVisibility(View.GONE);
                        }
                    } else {
                        synchronized (AudioMessageRow.this) {
                            // A null entry means no download is recorded for this pid. The check
                            // and the call share one lock, so two quick clicks start only one
                            // thread. A finished download does not start playback; the user clicks
                            // again.
                            if (downLoadWorkMap.get(message.getPid()) == null
                                    || !downLoadWorkMap.get(message.getPid())) {//没有下载任务，需要下载
                                download(message);
                            }
                        }
                    }
                }

            });
            holder.viewAudio.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the click handler does not also
                    // fire.
                    showOpMessageDialog(message, true, false, false);
                    return true;
                }
            });
        }
        return row;
    }
}
