/*
 * Binds location chat messages: bindView shows the cached map image and the address text, and a
 * tap either opens the map screen when the local image file exists or downloads the compressed
 * resource in the background. downLoadWorkMap, guarded by this object's monitor, allows one
 * download per pid at a time. boundPids maps each holder to the message it currently shows, so a
 * download that finishes after the row is recycled does not load into a row now showing another
 * message.
 */
package com.solrotec.mbyy.im.adapter.chat.location;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.BaseMessageRow;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.solrotec.mbyy.screen.BaiduMapShownActivity;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.util.common.FileUtils;
import com.galnovex.sns.im.util.message.MessageResDownloadTask;
import com.galnovex.sns.im.util.message.ResHttpCallBack;

import org.apache.http.Header;

import java.util.HashMap;
import java.util.WeakHashMap;

import android.text.TextUtils;

public abstract class LocationMessageRow extends BaseMessageRow {

    /**
     * 图片下载缓存
     */
    BitmapCacheManager bitmapCacheManager;

    /**
     * Pids with a download running; download sets them to true and either callback removes them,
     * always under this object's lock.
     */
    HashMap<String, Boolean> downLoadWorkMap = new HashMap<String, Boolean>();

    /**
     * The pid each holder currently shows, so a finished download only loads into its own row.
     * Read and written on the UI thread only.
     */
    final WeakHashMap<LocationRowViewHolder, String> boundPids = new WeakHashMap<LocationRowViewHolder, String>();

    public LocationMessageRow(Context context) {
        super(context);
        bitmapCacheManager = new BitmapCacheManager(context, false, 0, 120);
        bitmapCacheManager.setDefaultImage(R.drawable.icon_default_image);
        bitmapCacheManager.generateBitmapCacheWork();
    }

    /**
     * Unlike the image row, this fetches DOWNLOAD_COMPRESS and later loads getRes_local rather
     * than a thumbnail path. The network call runs on a new thread, and the reentrant lock lets
     * the click handler call this while holding the same monitor.
     */
    final synchronized void download(final LocationRowViewHolder holder,
			final YYMessage message) {
		downLoadWorkMap.put(message.getPid(), true);
		new Thread(new Runnable() {

			@Override
			public void run() {
				MessageResDownloadTask messageResDownLoadWork = new MessageResDownloadTask();
				messageResDownLoadWork.downLoad(getContext(), message, MessageResDownloadTask.DOWNLOAD_COMPRESS,
						new ResHttpCallBack.ResDownloadCallBack() {

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, String responseBody) {
								synchronized (LocationMessageRow.this) {
									downLoadWorkMap.remove(message.getPid());
								}
								holder.locationImage.post(new Runnable() {
									@Override
									public void run() {
										// TextUtils.equals also treats two nulls as equal; the
										// load goes ahead when the holder is still bound to this
										// pid, and a holder rebound to another message is skipped.
										if (TextUtils.equals(boundPids.get(holder), message.getPid())) {
											holder.locationImage.setTag("");
											bitmapCacheManager.loadFormCache(message.getRes_local(), holder.locationImage);
										}
									}
								});
							}

							// 此方法暂未用
							@Override
							public void onProgress(int progress, int total) {

							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, Throwable error) {
								// Removing the entry on failure lets a later tap retry the
								// download.
								synchronized (LocationMessageRow.this) {
									downLoadWorkMap.remove(message.getPid());
								}
							}
						});
			}
		}).start();
	}

    @Override
    public View bindView(View v, final YYMessage message) {
        Object tag = v.getTag();
        if (tag instanceof LocationRowViewHolder) {
            final LocationRowViewHolder holder = (LocationRowViewHolder) tag;
            // Recorded on every bind, on the UI thread, so a later download result can be matched
            // against the holder's current message.
            boundPids.put(holder, message.getPid());
            holder.locationImage.setVisibility(View.VISIBLE);
            bitmapCacheManager.loadFormCache(
                    message.getRes_local(), holder.locationImage);
            holder.locationImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the local file exists, the map screen opens; latitude, longitude and
                    // address are passed as strings by appending "", so a null address arrives as
                    // the text "null".
                    if (FileUtils.isFileExist(message.getRes_local())) {
                    	Intent intent=new Intent(getContext(),BaiduMapShownActivity.class);
            			intent.putExtra("ishown", true);
            			intent.putExtra("posx", message.getChatContent().getLatitude()+"");
            			intent.putExtra("posy", message.getChatContent().getLongitude()+"");
            			intent.putExtra("name", message.getChatContent().getAddress()+"");
            			getContext().startActivity(intent);
                    } else {
                        // 没有正在进行的下载时才开始下载
                        synchronized (LocationMessageRow.this) {
                            // A tap starts a download only when no running one is recorded for
                            // this pid, so repeated taps during a download do nothing.
                            if (downLoadWorkMap.get(message.getPid()) == null
                                    || downLoadWorkMap.get(message.getPid()) == false) {
                                download(holder, message);
                            }
                        }
                    }
                }
            });

            holder.locationImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so the click listener does not
                    // fire on release.
                    showOpMessageDialog(message, true, false, false);
                    return true;
                }
            });

            // 完整地址
            holder.locationAddress
                    .setText(message.getChatContent().getAddress());
            holder.locationAddress.setVisibility(View.VISIBLE);

        }
        return v;
    }
}
