/*
 * Handles the upload source dialog: item 0 opens the camera and item 1 opens the album on the web
 * screen. After that, the path for a compressed image is prepared.
 */
package com.solrotec.mbyy.screen;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

class UploadDialogClickListener implements DialogInterface.OnClickListener {

    UAPWebActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.openCamera();
                break;
            case 1:
                activity.openAlbum();
                break;
            default:
                break;
        }

        // 操作文件路径设置
        activity.compressImagePath = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp";
        // The directory is created before the file name is appended. The path is set for any item,
        // including ones that open nothing.
        new File(activity.compressImagePath).mkdirs();
        activity.compressImagePath = activity.compressImagePath + File.separator + "compress.jpg";
    }
    
}
