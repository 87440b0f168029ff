/*
 * Binds image chat messages into recycled rows and loads their thumbnails. bindView shows a
 * placeholder or the cached thumbnail; a tap opens the image pager when the thumbnail file exists
 * locally, and otherwise starts a background download. downLoadWorkMap, guarded by this object's
 * monitor, allows one download per pid at a time. boundPids lets a download that finishes after
 * the view was recycled skip loading into a row that now shows another message.
 */
package com.solrotec.mbyy.im.adapter.chat.image;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.ImagePagerActivity;
import com.solrotec.mbyy.im.adapter.chat.BaseMessageRow;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.util.common.FileUtils;
import com.galnovex.sns.im.util.message.MessageResDownloadTask;
import com.galnovex.sns.im.util.message.ResHttpCallBack;

import org.apache.http.Header;

import java.io.Serializable;
import java.util.HashMap;
import java.util.WeakHashMap;

public abstract class ImageMessageRow extends BaseMessageRow {

    /**
     * 图片下载缓存
     */
    BitmapCacheManager bitmapCacheManager;

    /**
     * Pids with a download running; download adds true, either callback removes the entry, and
     * each access holds this object's lock.
     */
    HashMap<String, Boolean> downLoadWorkMap = new HashMap<String, Boolean>();

    /**
     * Pid of the message each image view is currently bound to; read and written on the UI thread.
     */
    private final WeakHashMap<View, String> boundPids = new WeakHashMap<View, String>();

    /**
     * Each row object owns its bitmap cache, with icon_default_image as the default image;
     * generateBitmapCacheWork runs after that setting is made.
     */
    public ImageMessageRow(Context context) {
        super(context);
        bitmapCacheManager = new BitmapCacheManager(context, false, 0, 120);
        bitmapCacheManager.setDefaultImage(R.drawable.icon_default_image);
        bitmapCacheManager.generateBitmapCacheWork();
    }

    /**
     * Marks the pid busy, then runs the network call on a new thread so the click handler does not
     * wait for it; the lock is reentrant, so calling this from the handler's synchronized block
     * does not deadlock.
     */
    final synchronized void download(final ImageRowViewHolder holder,
                                     final YYMessage message) {
        downLoadWorkMap.put(message.getPid(), true);
        new Thread(new Runnable() {

            @Override
            public void run() {
                MessageResDownloadTask messageResDownLoadWork = new MessageResDownloadTask();
                messageResDownLoadWork.downLoad(getContext(), message,
                        MessageResDownloadTask.DOWNLOAD_THRUMB,
                        new ResHttpCallBack.ResDownloadCallBack() {

                            @Override
                            public void onSuccess(int statusCode,
                                                  Header[] headers, String responseBody) {
                                synchronized (ImageMessageRow.this) {
                                    downLoadWorkMap.remove(message.getPid());
                                }
                                // By the time this runs on the UI thread the view may be bound to
                                // another message, so the pid check below skips loading a stale
                                // thumbnail.
                                holder.imageImage.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        String boundPid = boundPids.get(holder.imageImage);
                                        if (boundPid == null || !boundPid.equals(message.getPid())) {
                                            return;
                                        }
                                        // bindView compares this tag with the thumbnail path when
                                        // deciding whether to show the placeholder; here it is
                                        // reset to empty before the new file is loaded.
                                        holder.imageImage.setTag("");
                                        bitmapCacheManager.loadFormCache(
                                                message.getRes_thumb_local(),
                                                holder.imageImage);
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int progress, int total) {
                            }

                            @Override
                            public void onFailure(int statusCode,
                                                  Header[] headers, Throwable error) {
                                // Clearing the entry on failure lets a later tap start a fresh
                                // download.
                                synchronized (ImageMessageRow.this) {
                                    downLoadWorkMap.remove(message.getPid());
                                }
                            }
                        });
            }
        }).start();
    }

    @Override
    public View bindView(final View v, final YYMessage message) {
        // Only views whose tag is an ImageRowViewHolder, as set by a subclass's getView, are
        // bound; any other view is returned untouched.
        Object tag = v.getTag();
        if (tag instanceof ImageRowViewHolder) {
            final ImageRowViewHolder holder = (ImageRowViewHolder) tag;
            holder.imageImage.setVisibility(View.VISIBLE);
            boundPids.put(holder.imageImage, message.getPid());
            // The placeholder is set only when the tag differs from this thumbnail path, so a view
            // rebound to the same path keeps its picture while loadFormCache runs.
            if (holder.imageImage.getTag() == null || !holder.imageImage.getTag().equals(message.getRes_thumb_local())) {
                holder.imageImage.setImageResource(R.drawable.icon_default_image);
            }
            bitmapCacheManager.loadFormCache(
                    message.getRes_thumb_local(), holder.imageImage);
            holder.imageImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FileUtils.isFileExist(message.getRes_thumb_local())) {
                            Intent intent = new Intent(getContext(),
                                    ImagePagerActivity.class);
                            // The conversation is keyed by the other party: the recipient for sent
                            // messages and the sender otherwise; the pager gets that chat's image
                            // messages plus this message's id.
                            String chatId = ((message.getDirection() == YYMessage.DIRECTION_SEND) ? message
                                    .getToId() : message.getFromId());
                            intent.putExtra("EXTRA_IMAGE_CHATS",
                                    (Serializable) YYIMChatManager
                                    .getInstance().getImageMessage(
                                            chatId));
                            intent.putExtra("EXTRA_IMAGE_CURID",
                                    message.get_id());
                            getContext().startActivity(intent);
                    } else {
                        // 没有正在进行的下载时才开始下载
                        synchronized (ImageMessageRow.this) {
                            // The entry is true while a download runs, so repeated taps then start
                            // nothing; once a callback removes it, a tap may start another
                            // download.
                            if (downLoadWorkMap.get(message.getPid()) == null
                                    || downLoadWorkMap.get(message.getPid()) == false) {
                                download(holder, message);
                            }
                        }
                    }
                }
            });
            holder.imageImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showOpMessageDialog(message, true, false, true);
                    // Returning true consumes the long press, so the click listener does not
                    // fire on release.
                    return true;
                }
            });
        }
        return v;
    }
}
