/*
 * Shows chat image messages from the launching Intent as a swipeable full-screen gallery, opening
 * at the message whose id matches the given id. Each page is built by initView, which shows the
 * best file already on the device and, when only a thumbnail is there, starts a
 * ResourceDownloadTask. That task's callbacks update the page's progress label and swap in the
 * downloaded image. Pages are found by pager position in viewCache through soft references, so
 * every page helper does nothing once its view is gone. Bitmaps are decoded on a five-thread pool
 * that onDestroy stops, and a long press offers to copy the current image to external storage.
 */
package com.solrotec.mbyy.im.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.base.BaseActivity;
import com.solrotec.mbyy.im.ui.widget.CustomDialog;
import com.solrotec.mbyy.im.ui.widget.photoview.PhotoView;
import com.solrotec.mbyy.im.ui.widget.photoview.PhotoViewAttacher;
import com.solrotec.mbyy.im.ui.widget.photoview.PhotoViewPager;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.common.DensityUtils;
import com.galnovex.sns.im.util.common.FileUtils;
import com.galnovex.sns.im.util.common.LocalBigImageUtil;
import com.galnovex.sns.im.util.common.ToastUtil;
import com.galnovex.sns.im.util.common.YMStorageUtil;
import com.galnovex.sns.im.util.message.MessageResDownloadTask;
import com.galnovex.sns.im.util.message.ResHttpCallBack;

import org.apache.http.Header;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImagePagerActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Intent key for a serializable List of YYMessage; onCreate casts the extra and iterates it
     * directly, so the launcher has to supply it.
     */
    public static final String EXTRA_IMAGE_CHATS = "EXTRA_IMAGE_CHATS";

    /**
     * Intent key for the int _id of the message to open first; when it is absent it reads as -1,
     * and with no matching message the pager opens at page 0.
     */
    public static final String EXTRA_IMAGE_CURID = "EXTRA_IMAGE_CURID";

    List<YYMessage> imageChats;
    PhotoViewPager viewPager;
    private Integer curId;
    Dialog imageDialog;
    /**
     * Worker pool shared by showImage and changeToOriginalImage for decoding bitmaps off the UI
     * thread; onDestroy shuts it down.
     */
    private ExecutorService updateImageTask = Executors.newFixedThreadPool(5);
    /**
     * Maps pager position to its inflated page view; because entries are soft references that
     * memory pressure or destroyItem can clear, every reader checks both the entry and its
     * referent for null.
     */
    SparseArray<SoftReference<View>> viewCache = new SparseArray<SoftReference<View>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepager_activity);
        viewPager = (PhotoViewPager)findViewById(R.id.view_pager);
        findViewById(R.id.exit).setOnClickListener(this);
        imageChats = (List<YYMessage>) getIntent().getSerializableExtra(EXTRA_IMAGE_CHATS);
        curId = getIntent().getIntExtra(EXTRA_IMAGE_CURID, -1);
        // Linear search for the start page, e.g. curId 42 matching the third message gives index
        // 2; no match leaves -1.
        int index = -1;
        for(int i = 0; i < imageChats.size(); i++) {
            YYMessage yyMessage = imageChats.get(i);
            if(curId.equals(yyMessage.get_id())) {
                index = i;
                break;
            }
        }
        viewPager.setAdapter(new ImagePagerAdapter(this));
        viewPager.setCurrentItem(index < 0 ? 0 : index, false /* don't smooth scroll */);
        // The dialog is created once and reused; the long-press listeners only read imageDialog
        // when pressed, after onCreate has returned.
        initshowImageDialog();
    }




    /**
     * Static nested task that holds the activity explicitly. doInBackground expects params[0] to
     * be the YYMessage and params[1] its Integer pager position, and routes every callback onto
     * the UI thread.
     */
    static class ResourceDownloadTask extends AsyncTask<Object,Void,Void>{

        final ImagePagerActivity activity;
        ResourceDownloadTask(ImagePagerActivity yyMessageActivity) {
            this.activity = yyMessageActivity;
        }
        @Override
        protected Void doInBackground(Object... params) {
            final YYMessage yyMessage = (YYMessage) params[0];
            final int position = (Integer) params[1];
            // Expected size from the message, cast to int, used only as the denominator for the
            // percentage.
            final int fileSize = (int)yyMessage.getChatContent().getFileSize();
            MessageResDownloadTask task = new MessageResDownloadTask();
            task.setCallBack(new ResHttpCallBack.ResDownloadCallBack() {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                        Throwable throwable) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // On failure the overlay is hidden and the label cleared, so the page
                            // keeps whatever image it already showed.
                            activity.hideDownLoadView(position);
                            activity.changeProgress("", position);
                        }
                    });
                    YYIMLogger.d(throwable);
                }

                @Override
                public void onProgress(final int byteWrite, int byteLen) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Skips the update when the size is unknown or zero, which avoids
                            // dividing by zero.
                            if(fileSize <= 0) {
                                return;
                            }
                            // Multiplying by 100L makes this long arithmetic, so large byte counts
                            // don't overflow an int; e.g. 512000 of 2048000 bytes gives 25 and the
                            // label "25%".
                            long percent = byteWrite * 100L / fileSize;
                            activity.changeProgress(percent+"%", position);
                        }
                    });
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                        final String content) {
                    YYIMLogger.d("下载成功！");
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            activity.hideDownLoadView(position);
                            // Storing the downloaded path in the shared list means a page rebuilt
                            // later by initView takes the res_local branch and doesn't download
                            // again.
                            activity.imageChats.get(position).setRes_local(content);
                            activity.changeToOriginalImage(content, position, false);
                        }
                    });
                }
            });
            // Runs on the AsyncTask background thread, asking for the compressed version of the
            // image.
            task.syncDownLoad(activity, yyMessage, MessageResDownloadTask.DOWNLOAD_COMPRESS);
            return null;
        }

    }

    /**
     * Builds the save dialog. Its positive button copies the current message's local file into
     * galnovexIM/image under the external directory, keeping the file name. The copy happens only
     * when res_local is non-empty and checkDirPath accepts the directory; otherwise nothing is
     * shown.
     */
    private void initshowImageDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.tip_title);
        builder.setMessage(R.string.tip_info);
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The message is taken from the pager's current item when the button is
                        // clicked.
                        YYMessage message = imageChats.get(viewPager.getCurrentItem());
                        String dir = YMStorageUtil.getExternalDir().getPath() + File.separator + "galnovexIM"+File.separator+"image";
                        if(!TextUtils.isEmpty(message.getRes_local()) && YMStorageUtil.checkDirPath(dir)) {
                            File file = new File(message.getRes_local());
                            final String newPath = dir + File.separator + file.getName();
                            if(FileUtils.copyFile(message.getRes_local(), newPath)) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        ToastUtil.showShort(ImagePagerActivity.this, "图片已保存到："+newPath);
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newPath)));
                                    }
                                });
                            } else {
                                ToastUtil.showShort(ImagePagerActivity.this, "图片保存失败");
                            }
                        }
                    }

                });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        imageDialog = builder.create();
    }


    /**
     * Pager adapter backed by the activity's list and viewCache. instantiateItem returns a cached
     * view without adding it again, because a reachable cached view is still attached. destroyItem
     * removes the view and clears its soft reference, so the next instantiateItem for that
     * position inflates a fresh page through initView.
     */
    static class ImagePagerAdapter extends PagerAdapter {

        final ImagePagerActivity activity;


        ImagePagerAdapter(ImagePagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.imageChats.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View item = activity.viewCache.get(position) == null?null:activity.viewCache.get(position).get();
            if(item == null) {
                item = activity.initView(position);
                view.addView(item);
                activity.viewCache.put(position, new SoftReference<View>(item));
            }
            return item;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, so identity
            // comparison is enough.
            return view == object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View item = activity.viewCache.get(position) == null?null:activity.viewCache.get(position).get();
            if(item != null) {
                container.removeView(item);
                activity.viewCache.get(position).clear();
            }
        }


    }
    /**
     * Shows the default drawable at once, scaled to the screen, then decodes the file on the pool
     * and posts the result to the UI thread. If the path is empty or decoding returns null, the
     * placeholder stays.
     */
    private void showImage(final String path, final PhotoView photoView,final boolean isOriginal){
        final int screenWidth = DensityUtils.getScreenWidth(this);
        final int screenHeight = DensityUtils.getScreenHeight(this);
        Bitmap waitImage = LocalBigImageUtil.getBitmapFromResource(getResources(), R.drawable.ymim_res_default, screenWidth, screenHeight);
        photoView.setImageBitmap(waitImage);
        updateImageTask.submit(new Runnable() {

            @Override
            public void run() {
                final Bitmap bitmap = TextUtils.isEmpty(path)?null:LocalBigImageUtil.getBitmapFromFile(path, screenWidth, screenHeight);
                // The bitmap is set unrotated for non-original images, e.g. thumbnails, or when
                // the picture degree is 0 or below. Only an original with a positive degree, such
                // as 90, goes to the rotation branch.
                if(bitmap != null && (!isOriginal || LocalBigImageUtil.readPictureDegree(path) <= 0)) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            photoView.setImageBitmap(bitmap);

                        }
                    });
                }else if(bitmap != null){
                    int degree = LocalBigImageUtil.readPictureDegree(path);
                    if(degree > 0){
                        final Bitmap rotated=LocalBigImageUtil.rotateBitmap(bitmap, degree);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                photoView.setImageBitmap(rotated);
                            }
                        });
                    }
                }
            }
        });
    }
    /**
     * Inflates one page, wires its listeners and picks a file in order of preference: the
     * downloaded original, then res_local, then the thumbnail plus an automatic download. The
     * manual download button is shown only for messages whose original flag is 1 and whose
     * original isn't on the device yet.
     */
    final View initView(final int position) {
        View pageView = LayoutInflater.from(this).inflate(R.layout.image_photo, null);
        // Returning true consumes every touch on the download overlay, so gestures there don't
        // reach the photo view underneath.
        pageView.findViewById(R.id.down_item).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        final Button downBtn = (Button)pageView.findViewById(R.id.down_btn);
        downBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the overlay first, which hides this button, before starting the download
                // for this position.
                showDownLoadView(position);
                new ResourceDownloadTask(ImagePagerActivity.this).execute(imageChats.get(position),position,false);

            }
        });
        PhotoView imageView = (PhotoView)pageView.findViewById(R.id.image);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if(!imageDialog.isShowing()) {
                    imageDialog.show();
                }
                // Returning false leaves the long press unconsumed after the dialog is shown.
                return false;
            }
        });
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {



            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A single tap on the photo closes the viewer.
                finish();
            }
        });
        // An original flag of 1 means a full-size original exists for this message besides the
        // compressed image.
        if(imageChats.get(position).getChatContent().getOriginal() == 1) {//原图
            if(TextUtils.isEmpty(imageChats.get(position).getRes_original_local())) {//未下载
                downBtn.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(imageChats.get(position).getRes_local())) {//未下载
                    showImage(imageChats.get(position).getRes_thumb_local(), imageView, false);
                    showDownLoadView(position);
                    // With only the thumbnail present, the compressed image is fetched; its
                    // callbacks later reach this page through viewCache by position.
                    new ResourceDownloadTask(this).execute(imageChats.get(position),position,true);
                }else {
                    showImage(imageChats.get(position).getRes_local(), imageView, false);
                }
            }else {
                downBtn.setVisibility(View.GONE);
                showImage(imageChats.get(position).getRes_original_local(), imageView, true);
            }
        }else {
            downBtn.setVisibility(View.GONE);
            if(TextUtils.isEmpty(imageChats.get(position).getRes_local())) {//未下载
                showImage(imageChats.get(position).getRes_thumb_local(), imageView, false);
                showDownLoadView(position);
                new ResourceDownloadTask(this).execute(imageChats.get(position),position,true);
            }else {
                showImage(imageChats.get(position).getRes_local(), imageView, false);
            }
        }
        return pageView;
    }



    /**
     * Called on the UI thread after a download succeeds. It looks the page up again by position,
     * and does nothing if the view was reclaimed or the pool is shut down; the path is already
     * stored in imageChats by then, so a rebuilt page shows it. Otherwise the file is decoded on
     * the pool at screen size and the bitmap is posted back.
     */
    final void changeToOriginalImage(final String path,final int position,final boolean isOriginal) {

        View view = viewCache.get(position) == null?null:viewCache.get(position).get();
        // The isShutdown check keeps submit from being called after onDestroy, where the pool
        // would reject the task.
        if(view != null && !updateImageTask.isShutdown()) {
            final PhotoView imageView = (PhotoView)view.findViewById(R.id.image);
            updateImageTask.submit(new Runnable() {

                @Override
                public void run() {
                    int screenWidth = DensityUtils.getScreenWidth(ImagePagerActivity.this);
                    int screenHeight = DensityUtils.getScreenHeight(ImagePagerActivity.this);
                    final Bitmap bitmap = TextUtils.isEmpty(path)?null:LocalBigImageUtil.getBitmapFromFile(path, screenWidth, screenHeight);
                    if(bitmap != null) {//source load
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }else if(isOriginal){//保存的旋转的需要
                        int degree = LocalBigImageUtil.readPictureDegree(path);
                        if(degree > 0){
                            final Bitmap rotated=LocalBigImageUtil.rotateBitmap(bitmap, degree);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    imageView.setImageBitmap(rotated);
                                }
                            });
                        }
                    }
                }
            });
        }
    }



    /**
     * Shows the progress overlay with an empty label and hides the manual download button, so it
     * can't be pressed again while the overlay is up.
     */
    final void showDownLoadView(int position) {

        View view = viewCache.get(position) == null?null:viewCache.get(position).get();
        if(view != null) {
            view.findViewById(R.id.down_item).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.loadValue)).setText("");
            Button btn = (Button)view.findViewById(R.id.down_btn);
            btn.setVisibility(View.GONE);
        }
    }
    /**
     * Hides the overlay and clears the label, after a download finishes or fails.
     */
    final void hideDownLoadView(int position){
        View view = viewCache.get(position) == null?null:viewCache.get(position).get();
        if(view != null) {
            view.findViewById(R.id.down_item).setVisibility(View.GONE);
            //进度值显示
            ((TextView)view.findViewById(R.id.loadValue)).setText("");
        }
    }
    /**
     * Sets the label text; the failure callback passes an empty string to clear it.
     */
    final void changeProgress(String progress,int position) {

        View view = viewCache.get(position) == null?null:viewCache.get(position).get();
        if(view != null) {
            ((TextView)view.findViewById(R.id.loadValue)).setText(progress);
        }
    }
    @Override
    public void onClick(View v) {
        // Only the exit control is wired to this listener, so other ids fall through.
        switch (v.getId()) {
        case R.id.exit:
            finish();
            break;
        default:
            break;
        }

    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts running decodes and discards queued ones before the activity is
        // torn down.
        updateImageTask.shutdownNow();
        super.onDestroy();
    }
}
