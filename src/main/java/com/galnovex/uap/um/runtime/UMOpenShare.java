/*
 * Opens the one-key share panel with content taken from the event args. share stores the activity
 * in the static mContext, sets TEST_IMAGE to a cache path and initialises the share SDK. Then, on
 * a new thread, it calls initImagePath, fills the OnekeyShare fields and shows the panel.
 * initImagePath depends on mContext, so share must run first.
 */
package com.galnovex.uap.um.runtime;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.R;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.yixin.friends.Yixin;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.share.OnekeyShare;
import com.galnovex.uap.um.util.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;

public class UMOpenShare
{
    /**
     * Path of the cached image; share and initImagePath set it, and it is reset to null when
     * writing the file fails.
     */
    public static String TEST_IMAGE;
    static Context mContext;

    static void initImagePath(String fileName)
    {
        File file = null;
        try{
            String cachePath = R.getCachePath(mContext, null);
            TEST_IMAGE = cachePath + fileName;
            file = new File(TEST_IMAGE);
            // The image is only written once; an existing file of that name is reused as it is.
            if (!file.exists()) {
                file.createNewFile();
                Resources resources = mContext.getResources();
                Bitmap pic = BitmapFactory.decodeResource(
                        resources,integer(resources.getDrawable(BitmapUtil.getImageResourceIDByImageFileName(mContext, "icon"))));

                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // Writes JPEG at quality 100; the finally closes the stream even when compress
                    // or flush throws.
                    pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        }catch (Throwable ignore) {
            ignore.printStackTrace();
            // A partly written file is removed and the path cleared, so no later step sees a
            // broken cache file.
            if (file != null) {
                file.delete();
            }
            TEST_IMAGE = null;
        }

        Log.i("TEST_IMAGE path ==>>>", String.valueOf(TEST_IMAGE));
    }

    public static void share(final UMEventArgs args)
    {
        // Kept in a static field because initImagePath and the background thread read it.
        mContext = args.getUMActivity();
        String fileName = "pic_beauty_on_sofa.jpg";
        String cachePath = R.getCachePath(args.getUMActivity(), null);
        TEST_IMAGE = cachePath + fileName;

        ShareSDK.initSDK(args.getUMActivity());
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // 生成测试图片的本地缓存路径
                UMOpenShare.initImagePath(UMOpenShare.FILE_NAME);
                // 设置通知的图标和内容
                oks.setNotification(BitmapUtil.getImageResourceIDByImageFileName(mContext, "ic_launcher"), "通知");
                // Each field is read with getString and no default, taking the value from the
                // argument of the same name.
                oks.setText(args.getString("setText"));
                oks.setAddress(args.getString("setAddress"));
                oks.setTitle(args.getString("setTitle"));
                oks.setTitleUrl(args.getString("setTitleUrl"));
                oks.setImageUrl(args.getString("setImageUrl"));
                oks.setImagePath(args.getString("setImagePath"));
                oks.setUrl(args.getString("setUrl"));
                oks.setFilePath(args.getString("setFilePath"));
                oks.setComment(args.getString("setComment"));
                oks.setSite(args.getString("setSite"));
                oks.setSiteUrl(args.getString("setSiteUrl"));

                oks.setVenueName("ShareSDK");
                oks.setVenueDescription("This is a beautiful place!");
                oks.setLatitude(23.056082f);
                oks.setLongitude(113.385708f);
                oks.setSilent(false);

                // These two platforms are left out of the share panel.
                oks.addHiddenPlatform(QQ.NAME);
                oks.addHiddenPlatform(Yixin.NAME);
                oks.show(args.getUMActivity());
            }
        }).start();

    }

    private static final String FILE_NAME = "pic_beauty_on_sofa.jpg";

    /**
     * Returns 0 for any drawable; initImagePath passes this as the resource id to decode.
     */
    private static int integer(Drawable resources)
    {
        return 0;
    }
}
