/*
 * Downloads a message attachment into the app's cache directory for its type, resuming from the
 * bytes already on disk through an HTTP Range header. Each asynchronous downLoad first asks the
 * session manager for a token and calls doDownLoad from that callback. syncDownLoad instead reads
 * the stored token from preferences and returns the isSuccess flag once doDownLoad returns. The
 * message-based doDownLoad also records the outcome in the message and file tables, while the
 * attachId-based one reports only through the callback. A task instance keeps the callback,
 * success flag and saved path of its latest download, and getFilePath, isSuccess and
 * downLoadWithNoTrackSync read these back.
 */
package com.galnovex.sns.im.util.message;

import android.content.ContentValues;
import android.content.Context;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.JUMPManager;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.entity.YYFile;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.exception.YYIMMessageException;
import com.galnovex.sns.im.http.SyncHttpClient;
import com.galnovex.sns.im.http.handler.RangeFileHttpResponseHandler;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.FileUtils;
import com.galnovex.sns.im.util.common.YMStorageUtil;
import com.galnovex.sns.im.util.message.ResHttpCallBack.ResDownloadCallBack;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 消息资源下载.
 */
public class MessageResDownloadTask {
    /**
     * The mark values choose three things: the local file-name suffix, the mediaType URL parameter
     * and the message-table column that receives the path. DOWNLOAD_COMPRESS adds no suffix and no
     * mediaType.
     */
    public static final int DOWNLOAD_COMPRESS = 0x000;
    public static final int DOWNLOAD_ORIGINAL = 0x001;
    public static final int DOWNLOAD_THRUMB = 0x002;

    /**
     * Read by the HTTP handlers and the catch blocks. It may be null, and every use checks for
     * that first.
     */
    ResDownloadCallBack callBack;

    /**
     * 下载状态(成功、失败)
     */
    boolean isSuccess;
    /**
     * 保存文件地址
     */
    String localPath;

    public MessageResDownloadTask() {

    }


    /**
     * 异步下载.
     *
     * @param context
     * @param message
     * @param mark    0x000--压缩版本 0x001--原图0x002--缩略图
     */
    public void downLoad(final Context context, final YYMessage message, final int mark, final ResDownloadCallBack callBack) {
        // Stored before the token request because the token error callback reports through this
        // field.
        setCallBack(callBack);
        YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack() {
            @Override
            public void onSuccess(Object o) {
                String token = (String) o;
                // The download starts only inside the token callback, so it runs only after a
                // token was obtained.
                doDownLoad(context, message, mark, token);

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (null != MessageResDownloadTask.this.callBack) {
                    // Token failures are passed on with null headers. In this path the message's
                    // res_status is left unchanged.
                    MessageResDownloadTask.this.callBack.onFailure(errorCode, null, new YYIMMessageException(errorMessage));
                }

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * 异步下载.
     *
     * @param context
     * @param attachId
     * @param extend    文件后缀名
     * @param type      文件类型
     * @param markRes   0x000--压缩版本 0x001--原图0x002--缩略图
     * @param callBack
     */
    public void downLoad(final Context context, final String attachId, final String extend, final int type, final int markRes, final ResDownloadCallBack callBack) {
        setCallBack(callBack);
        YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack() {
            @Override
            public void onSuccess(Object o) {
                String token = (String) o;
                doDownLoad(context, attachId, extend, type, markRes, token);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (null != MessageResDownloadTask.this.callBack) {
                    MessageResDownloadTask.this.callBack.onFailure(errorCode, null, new YYIMMessageException(errorMessage));
                }

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * 同步下载.
     *
     * @param context
     * @param message
     * @param mark    0x000--压缩版本 0x001--原图 0x002--缩略图
     */
    public boolean syncDownLoad(Context context, YYMessage message, int mark) {
        // Uses the token saved under "TOKEN" without requesting a new one. An empty string is sent
        // when none is stored.
        String token = YYIMPreferenceConfig.getInstance().getString("TOKEN","");
        doDownLoad(context, message, mark, token);
        // Reads the flag that the handler or the catch block set during doDownLoad. It reflects
        // this download only if the handler ran before client.get returned.
        return isSuccess();
    }

    /**
     * 同步下载.
     *
     * @param context
     * @param attachId
     * @param extend    文件后缀名
     * @param type      文件类型
     * @param markRes   0x000--压缩版本 0x001--原图 0x002--缩略图
     */
    public boolean syncDownLoad(final Context context, final String attachId, final String extend, int type, final int markRes) {
        String token = YYIMPreferenceConfig.getInstance().getString("TOKEN","");
        doDownLoad(context, attachId, extend, type, markRes, token);
        return isSuccess();
    }

    final void doDownLoad(Context context, YYMessage message, int markRes, String token) {
        // For messages of type 4, res_status is set to 3 and stored before any request. The
        // handlers later overwrite it with 1 on success or 2 on failure.
        if (message.getType() == 4) {
            message.setRes_status(3);
            String msgIdUri = MessageDBTable.getContentURI(message.get_id());
            YYIMChatDBUtil.updateMessage(msgIdUri, message.toContentValues());
        }

        String filePath = JUMPHelper.getFullFilePath(message.getChatContent().getAttachId());

        File localPath = YMStorageUtil.getCachePath(context, message.getType());

        // The name is attachId plus "." plus the extension, so attachId "abc" with extension "jpg"
        // gives "abc.jpg". FileUtils.appendFileName then adds the suffix for the original and
        // thumbnail marks, so the three variants of one attachment are kept apart.
        String localFileName = message.getChatContent().getAttachId() + "." + message.getChatContent().getFileExtension();
        if (markRes == MessageResDownloadTask.DOWNLOAD_ORIGINAL) {
            localFileName = FileUtils.appendFileName(localFileName, "_original");
        } else if (markRes == MessageResDownloadTask.DOWNLOAD_THRUMB) {
            localFileName = FileUtils.appendFileName(localFileName, "_thrumb");
        }

        File saveFile = new File(localPath, localFileName);

        long size = 0l;
        // A partial file's length becomes the resume offset: 2048 bytes on disk give
        // "bytes=2048-", and a missing file gives "bytes=0-".
        if (saveFile.exists()) {
            size = saveFile.length();
        }

        SyncHttpClient client = new SyncHttpClient(true, YYIMChatManager.getInstance().getYmSettings().getServletPort(), YYIMChatManager.getInstance().getYmSettings().getSSLShortServletPort());
        try {
            // The canonical-path check rejects names built from attachId or extension that would
            // resolve outside the cache directory, such as ones containing "..". The IOException
            // goes to the catch below and is reported as a failure.
            if (!isInDirectory(localPath, saveFile)) {
                throw new IOException("Invalid file name: " + localFileName);
            }
            // If the directory check fails, no request is sent and the failure is reported below.
            if (YMStorageUtil.checkDirPath(localPath)) {
                Map<String, String> params = new HashMap<String, String>();
                // Anonymous sessions send the connection's user, and others send the session's
                // full account.
                params.put("fromUser", YYIMSessionManager.getInstance().isAnonymous() ? JUMPManager.getInstance().getConnection().getUser() : YYIMSessionManager.getInstance().getFullAccount());

                switch (markRes) {
                    case MessageResDownloadTask.DOWNLOAD_ORIGINAL:
                        params.put("mediaType", "1");
                        break;
                    case MessageResDownloadTask.DOWNLOAD_THRUMB:
                        params.put("mediaType", "2");
                        break;
                }

                // The token travels as a URL query parameter, added with fromUser and mediaType by
                // UrlUtils.plusExtendUrlParam.
                params.put("token", token);

                filePath = UrlUtils.plusExtendUrlParam(filePath, params);
                Header[] headers = new Header[]{
                        new BasicHeader("Range", "bytes=" + size + "-")
                };

                client.get(context, filePath, headers, null, new RangeFileHttpResponseHandler(saveFile) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, File file) {
                        isSuccess = false;
                        YYIMLogger.d("下载失败！");
                        // Failure writes the whole message back with res_status 2, so the stored
                        // row also picks up any other in-memory changes.
                        message.setRes_status(2);
                        String msgIdUri = MessageDBTable.getContentURI(message.get_id());
                        YYIMChatDBUtil.updateMessage(msgIdUri, message.toContentValues());
                        if (null != callBack) {
                            callBack.onFailure(statusCode, headers, throwable);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          File file) {
                        isSuccess = true;
                        MessageResDownloadTask.this.localPath = file.getAbsolutePath();
                        YYIMLogger.d("下载成功！");

                        ContentValues values = new ContentValues();
                        // Only one path column is written: compress goes to res_local, thumbnail
                        // to res_thumb_local, and every other mark to res_original_local.
                        // res_status 1 is written alongside it.
                        if (markRes == MessageResDownloadTask.DOWNLOAD_COMPRESS) {
                            values.put("res_local", MessageResDownloadTask.this.localPath);
                        } else if (markRes == MessageResDownloadTask.DOWNLOAD_THRUMB) {
                            values.put("res_thumb_local", MessageResDownloadTask.this.localPath);
                        } else {
                            values.put("res_original_local", MessageResDownloadTask.this.localPath);
                        }
                        values.put("res_status", 1);

                        String msgIdUri = MessageDBTable.getContentURI(message.get_id());
                        YYIMChatDBUtil.updateMessage(msgIdUri, values);
                        // The in-memory message gets the new path as res_local for every mark. The
                        // YYFile built next is created from this updated message.
                        message.setRes_local(MessageResDownloadTask.this.localPath);
                        // 保存本地文件
                        YYIMChatDBUtil.insertFile(new YYFile(message));

                        if (null != callBack) {
                            callBack.onSuccess(statusCode, headers, file.getAbsolutePath());
                        }
                    }


                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                        if (null != callBack) {
                            callBack.onProgress(bytesWritten, totalSize);
                        }
                    }
                });
            } else {
                throw new IOException("Cannot use directory: " + localPath);
            }
        } catch (Exception e) {
            // Catches any exception from the path check, the directory check or client.get. It
            // marks the message res_status 2 and reports status 400 with null headers.
            isSuccess = false;

            message.setRes_status(2);
            String msgIdUri = MessageDBTable.getContentURI(message.get_id());
            YYIMChatDBUtil.updateMessage(msgIdUri, message.toContentValues());
            if (null != callBack) {
                callBack.onFailure(400, null, e);
            }
        }
    }

    /**
     * Same request as the message variant, but the name comes from the given attachId, extension
     * and type, and nothing is written to the message or file tables.
     */
    final void doDownLoad(Context context, String attachId, String extend, int type, int markRes, String token) {
        YYIMLogger.v(MessageResDownloadTask.class.getName(), "MessageResDownloadTask syncDownLoad");
        File localPath = YMStorageUtil.getCachePath(context, type);
        String localFileName = attachId + "." + extend;
        if (markRes == MessageResDownloadTask.DOWNLOAD_ORIGINAL) {
            localFileName = FileUtils.appendFileName(localFileName, "_original");
        } else if (markRes == MessageResDownloadTask.DOWNLOAD_THRUMB) {
            localFileName = FileUtils.appendFileName(localFileName, "_thrumb");
        }

        File saveFile = new File(localPath, localFileName);
        long size = 0l;
        if (saveFile.exists()) {
            size = saveFile.length();
        }


        try {
            if (!isInDirectory(localPath, saveFile)) {
                throw new IOException("Invalid file name: " + localFileName);
            }
            if (YMStorageUtil.checkDirPath(localPath)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("fromUser", YYIMSessionManager.getInstance().isAnonymous() ? JUMPManager.getInstance().getConnection().getUser() : YYIMSessionManager.getInstance().getFullAccount());

                switch (markRes) {
                    case MessageResDownloadTask.DOWNLOAD_ORIGINAL:
                        params.put("mediaType", "1");
                        break;
                    case MessageResDownloadTask.DOWNLOAD_THRUMB:
                        params.put("mediaType", "2");
                        break;
                }

                params.put("token", token);

                String filePath = JUMPHelper.getFullFilePath(attachId);
                filePath = UrlUtils.plusExtendUrlParam(filePath, params);

                Header[] headers = new Header[]{
                        new BasicHeader("Range", "bytes=" + size + "-")
                };
                // Unlike the message variant, the client is created only after both checks pass.
                SyncHttpClient client = new SyncHttpClient(true, YYIMChatManager.getInstance().getYmSettings().getServletPort(), YYIMChatManager.getInstance().getYmSettings().getSSLShortServletPort());
                client.get(context, filePath, headers, null, new RangeFileHttpResponseHandler(saveFile) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, File file) {
                        isSuccess = false;
                        YYIMLogger.d("下载失败！");
                        if (null != callBack) {
                            callBack.onFailure(statusCode, headers, throwable);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          File file) {
                        isSuccess = true;
                        // This is the only place, besides the message variant's success handler,
                        // that sets localPath. getFilePath returns it afterwards.
                        MessageResDownloadTask.this.localPath = file.getAbsolutePath();
                        YYIMLogger.d("statecode :" + statusCode + " headers :" + headers.toString() + "下载成功！");
                        if (null != callBack) {
                            callBack.onSuccess(statusCode, headers, file.getAbsolutePath());
                        }
                    }


                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                        if (null != callBack) {
                            callBack.onProgress(bytesWritten, totalSize);
                        }
                    }
                });
            } else {
                throw new IOException("Cannot use directory: " + localPath);
            }
        } catch (Exception e) {
            // Any exception here, including a rejected file name or unusable directory, becomes a
            // callback failure with status 400.
            isSuccess = false;
            if (null != callBack) {
                callBack.onFailure(400, null, e);
            }
        }

    }


    private static boolean isInDirectory(File dir, File file) throws IOException {
        // Canonical paths resolve "." and ".." segments and symbolic links before comparing.
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            // The trailing separator stops a sibling prefix from matching: dir "/cache/img" then
            // accepts "/cache/img/a.jpg" but not "/cache/imgX/a.jpg".
            dirPath += File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * 获得下载路径.
     *
     * @return 本地保存路径
     */
    public String getFilePath() {
        // Null until a download on this instance succeeds. A later failure does not clear it.
        return localPath;
    }

    /**
     * 下载状态.
     *
     * @return 下载成功,返回true;反之,返回false
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * 设置下载进度回调接口
     *
     * @param callBack
     */
    public void setCallBack(ResDownloadCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * Downloads the original of a resource without touching the message table. url is the
     * message's content JSON (its attachId and extension) or an attachId.
     */
    public DownLoadResponse downLoadWithNoTrackSync(Context context, String url, int type) {
        String attachId = url;
        String extend = "";
        // A value starting with "{" is parsed as message content to get attachId and extension.
        // Anything else is used as the attachId with an empty extension, so "abc" is saved as
        // "abc." plus the original suffix.
        if (url != null && url.startsWith("{")) {
            YYMessageContent content = YYMessageContent.parseMessage(url, type);
            attachId = content.getAttachId();
            extend = content.getFileExtension();
        }
        DownLoadResponse response = new DownLoadResponse();
        // Always fetches the original version, through the synchronous path with the stored token.
        // The message table is not updated.
        response.resStatus = syncDownLoad(context, attachId, extend, type, DOWNLOAD_ORIGINAL)
                ? DownLoadResponse.RES_STATUS_SUCCEEDED : DownLoadResponse.RES_STATUS_FAILED;
        // filePath comes from the instance's localPath. After a failed download it keeps its
        // earlier value, which is null on a new task.
        response.filePath = getFilePath();
        response.downLoadRequest = new DownLoadRequest(getFilePath());
        return response;
    }

    /** What a download was for: key is the local path the file was saved to. */
    public static class DownLoadRequest {
        /**
         * The local path the file was saved to. It may be null when no download on the task has
         * succeeded.
         */
        private final String key;

        DownLoadRequest(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Result of downLoadWithNoTrackSync. resStatus is RES_STATUS_SUCCEEDED or RES_STATUS_FAILED,
     * and filePath and downLoadRequest both carry the task's saved path.
     */
    public static class DownLoadResponse {
        public static final int RES_STATUS_SUCCEEDED = 1;
        public static final int RES_STATUS_FAILED = 2;
        int resStatus;
        String filePath;
        DownLoadRequest downLoadRequest;

        public int getResStatus() {
            return resStatus;
        }

        public String getFilePath() {
            return filePath;
        }

        public DownLoadRequest getDownLoadRequest() {
            return downLoadRequest;
        }
    }
}
