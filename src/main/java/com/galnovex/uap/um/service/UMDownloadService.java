/*
 * Saves a file sent base64-encoded in the reply's "fields", opens it unless told not to, then runs
 * the args' callback. The target folder is named after the activity's local class name and is
 * stored in args as "filepath" before writing, so openFile and the callback both see it.
 */
package com.galnovex.uap.um.service;

import android.os.Environment;
import android.util.Base64;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.runtime.UMDevice;
import com.galnovex.uap.um.runtime.UMFile;
import com.galnovex.uap.um.util.UMFileManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存返回的Base64文件内容，并按需打开
 */
public class UMDownloadService extends SimpleServiceCallback {
	
	public UMDownloadService(UMActivity activity) {
		super(activity);
	}

	public UMDownloadService(UMActivity activity, UMEventArgs args) {
		super(activity, args);
	}

	public void execute(JSONObject response) {
            UMEventArgs args = this.getEventArgs();//取出参数
            UMActivity activity = this.getActivity();            
            // Four base64 characters carry three bytes, and the quotient is floored to whole MB;
            // e.g. 2,796,204 characters count as 2 MB, and anything under about 1,398,101 counts
            // as 0.
            String impath = "";

            // External storage is used when UMFileManager reports space (in MB) for the decoded size
            // of "fields"; otherwise the app's private files directory.
            if(UMFileManager.isAvaiableSpace(response.optString("fields").length() / 4 * 3 / (1024 * 1024))) {
            	//根据当前Activity构建保存目录（用包名+activity\则可以避免重名）
            	impath = Environment.getExternalStorageDirectory().getPath();
            } else {
            	impath = args.getUMActivity().getFilesDir().getPath(); 
            }

            impath = impath + "/" + args.getUMActivity().getLocalClassName() + "/";
            
            //把保存路径，放到参数里面
            args.put("filepath", impath);

            try {
                byte[] decode = Base64.decode(response.getString("fields").getBytes(), Base64.DEFAULT);
                //保存文件
                UMFileManager.umWriteFile(impath,
                		UMFile.joinFileName(args.getString("filename"), args.getString("filetype")),
                		decode);
                // The file is opened unless "isneedopen" is present and equals "false" in any
                // case.
                if(!args.containkey("isneedopen")||!args.getString("isneedopen").equalsIgnoreCase("false")){
                	UMDevice.openFile(args);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }    
            
            //如果回调函数存在，调用回调函数
            if(args.containkey("callback")){
            	// Runs even when decoding or writing failed, because those exceptions are only
            	// printed.
            	activity.run(args.getString("callback"), args);
            }
    }
}
