/*
 * Answers download requests from the web screen with a toast only; neither branch downloads a
 * file.
 */
package com.solrotec.mbyy.screen;

import android.os.Environment;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.galnovex.sns.im.util.common.ToastUtil;

/**
 * 下载监听
 * 
 */
class UAPDownloadListener implements DownloadListener {

    final UAPWebActivity activity;

    UAPDownloadListener(UAPWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // With external storage mounted, the user is told that downloads are not supported on the
        // phone. Otherwise a longer toast shows the check_sdcard message.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(activity.getBaseContext(),"目前版本，暂不支持手机端下载 !", Toast.LENGTH_SHORT);
        } else {
            ToastUtil.show(activity.getBaseContext(), activity.getString(R.string.check_sdcard), Toast.LENGTH_LONG);
        }

    }

}
