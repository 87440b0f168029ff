/*
 * Exposes Android device features as static entry points for a script runtime. Each method takes a
 * UMEventArgs that carries named string parameters and the calling UMActivity, calls platform
 * APIs, and hands back results in up to three ways: written into args, bound to a screen field
 * through getUMContext().setValue followed by dataBinding, or passed to a callback expression that
 * UMActivity.run executes. Camera, album and scanner features register an
 * OnUMActivityResultListener on the activity and start another activity, so the result arrives
 * later in that listener. FTP transfers run the blocking downLoad and upLoad helpers on new
 * threads. The openFlash and closeFlash pair share one static Camera.
 */
package com.galnovex.uap.um.runtime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galnovex.uap.um.base.UMDslConfigure;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.control.UMHRCalendarView;
import com.galnovex.uap.um.control.UMMapActivity;
import com.galnovex.uap.um.control.UMTwoDCodeActivity;
import com.galnovex.uap.um.control.tellservice.ListeningCallService;
import com.galnovex.uap.um.core.AndroidUMActivity.OnUMActivityResultListener;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.device.UMDeviceResource;
import com.galnovex.uap.um.location.ILocationCallback;
import com.galnovex.uap.um.location.LocationFactory;
import com.galnovex.uap.um.location.LocationInfo;
import com.galnovex.uap.um.location.LocationProcessor;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.UMContactUtil;
import com.galnovex.uap.um.util.UMEmployee;
import com.galnovex.uap.um.util.UMOpenLocalFile;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMDevice {
	
	public static void BBB(UMEventArgs args) {
	}
	
	/**
	 * Sends the same "content" text to every number in the comma-separated "phones" string, with
	 * one sendTextMessage call per entry. It then writes "issend" into args and runs the optional
	 * "callback" expression with those args. For "111,222", two sends happen. "issend" is written
	 * whether or not any send took place.
	 */
	public static  void SendMutilMessage(UMEventArgs args)
	{
		 SmsManager sm=SmsManager.getDefault();
		String numbers=args.getString("phones");//电话号码，号码之间用","分隔
		String content=args.getString("content");//短信内容

		
		// For "111,222" the split yields ["111","222"]. A trailing comma adds no entry, because
		// String.split drops trailing empty strings.
		String[] pnum=numbers.split(",");//将号码切分成数组
		
		 for(String n:pnum)
	        {
	      if(n!=null && content!=null)
	      {
	        sm.sendTextMessage(n, null, content, null, null);
	         }
	         }
		// 发送后调用回调方法
		args.put("issend", "发送成功");
		// The default "" and an empty value both skip the callback. When it runs, it receives the
		// same args, now holding "issend".
		String callbackModuleExp = args.getString("callback", "");
		if (!Common.isEmpty(callbackModuleExp)) {
			UMActivity umActivity = args.getUMActivity();
			umActivity.run(callbackModuleExp, args); 
		}    
	}

	/**
	 * The name is fixed once, when the class loads, from SystemClock.currentThreadTimeMillis. That
	 * value counts CPU time used by the loading thread, not wall-clock time, so the number in the
	 * name is small and is not a timestamp.
	 */
	private static File photoName = new File(
			Environment.getExternalStorageDirectory(), "IMG_"
					+ SystemClock.currentThreadTimeMillis() + ".jpg");

	/**
	 * Returns "success" after the UMCtx enter and exit service hooks, with no work between them.
	 */
	public static String addAddrBook(UMEventArgs args) {

		RTHelper.enterService(UMCtx.class, "addAddrBook", args);
		
		RTHelper.exitService(UMCtx.class, "addAddrBook", args);
		return "success";
	}

	/**
	 * "tel" is required through check. How the call is placed is left entirely to
	 * UMDeviceResource.openCallPhone.
	 */
	public static void callPhone(UMEventArgs args) {
		args.check("tel");
		String tel = args.getString("tel");// 电话号码
		UMDeviceResource dr = new UMDeviceResource(args.getUMActivity());
		dr.openCallPhone(tel);
	}

	/**
	 * Lets the user pick the camera or the album from a two-item dialog, then turns the returned
	 * picture into a Base64 string. That string goes to the "callback" expression (as "base64",
	 * together with "mobourl") and/or is bound to "bindfield". The result listener is registered
	 * before the dialog is built, so it is already installed when either chosen activity returns.
	 * The request codes come from UMDeviceResource.openUMCamera and openUMAlbum; this listener
	 * handles 0, 1, 2, 3 and 1000.
	 */
	public static void capturePhoto(final UMEventArgs args) {
		AlertDialog pick = null;
		args.check("bindfield");
		// A random jpg path on external storage. It is recorded in args as "albumpath", handed to
		// the camera or album as the output target, and reported back to the callback as
		// "mobourl".
		final File photoname = UMFile.getExternalStorageRandomFileName("jpg");
		final String callbackModuleExp = args.getString("callback","");
		final String bindfield = args.getString("bindfield");
		final boolean isneedcorp = args.getBoolean("isneedcorp",false);
		args.put("albumpath", photoname.getPath());
		final UMActivity umActivity = args.getUMActivity();
		// Persists the whole args text under "fileimg" in the "cameraimgname" preferences (mode 0,
		// private) before anything is launched. The listener itself works from the captured final
		// variables, not from these preferences.
		SharedPreferences sp = umActivity.getSharedPreferences(
				"cameraimgname", 0);
		sp.edit().putString("fileimg", args.toString()).commit();

		umActivity.setOnUMActivityResultListener(new OnUMActivityResultListener() {

			public void setOnConfigurationChanged(Configuration newConfig) {
				
			}

			public void setOnUMActivityResultListener(
					OnUMActivityResultListener confChanged) {
				
			}

			public void setOnActivityResult(int requestCode, int resultCode,
					Intent data) {
				// Any result other than RESULT_OK returns at once, so neither the callback nor the
				// binding runs.
				if (resultCode != Activity.RESULT_OK)
					return;
				UMActivity umActivity = args.getUMActivity();
				switch (requestCode) {
				// Case 0 has no break after the null check. When data is present it falls through
				// into case 1, so both codes read the returned content URI the same way. A null
				// data on code 0 stops here.
				case 0:
					if (data == null) {
						break;
					}

				case 1:
					try {
						// The whole stream is copied into memory in 512-byte chunks and encoded
						// with Base64 flag 0 (DEFAULT), which wraps lines every 76 characters. A
						// 3,000-byte image becomes 4,000 Base64 characters plus line breaks.
						InputStream outs = umActivity.getContentResolver().openInputStream(data.getData()); 
						ByteArrayOutputStream outss = new ByteArrayOutputStream();  
						byte[] buff = new byte[512];  
						int rc = 0;  
						// The loop ends on any non-positive count, which normally means the -1 at
						// end of stream.
						while ((rc = outs.read(buff, 0, 512)) > 0) {        
						   outss.write(buff, 0, rc);       
						}  
						outs.close();
						byte[] in_b = outss.toByteArray();   
                        String imagestr = new String(Base64.encode(in_b, 0),"utf8");
                        if(!TextUtils.isEmpty(callbackModuleExp))
                    	{
                        	//调用回调函数,传递一个base64串
							args.put("base64", imagestr);
							args.put("mobourl", photoname.getPath());
                    		args.getUMActivity().run(callbackModuleExp, args);
                    	}
                        if(!TextUtils.isEmpty(bindfield))
                    	{
                    		// 绑定至界面
                        	umActivity.getUMContext().setValue(bindfield, imagestr);
                    		umActivity.dataBinding();
                    	}
					} catch (Exception e) {
						// Any failure here, such as a null URI or an unreadable stream, shows a
						// short toast and skips both the callback and the binding.
						Toast.makeText(umActivity, "照片读取路径有误", Toast.LENGTH_SHORT).show();
						return;
					}
					break;
				// Code 2 returns without doing anything.
				case 2:
					return;
				// Code 3 only reports a missing result. When data is present, nothing further
				// happens for this code.
				case 3:
					if (data == null) {
						Toast.makeText(umActivity, "未获取到截取图片，请重新启动程序", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					break;
				// Code 1000 decodes the image through MediaStore and re-encodes it as JPEG before
				// Base64. The callback therefore receives recompressed pixels, not the file's
				// original bytes as with codes 0 and 1.
				case 1000:
					if (data == null) {
						break;				
					}

                       if (data != null) {
                           // 得到图片的全路径
                           Uri uri = data.getData();
                           try {
                               Bitmap bm = MediaStore.Images.Media.getBitmap(umActivity.getContentResolver(), uri);
                               //压缩图片
                               ByteArrayOutputStream baos = new ByteArrayOutputStream();
                               // Quality 30 on JPEG's 0–100 scale. Only the re-encoded bytes in
                               // baos are used afterwards.
                               bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                              
                               byte[] in_b = baos.toByteArray();
                               String imagestr = new String(Base64.encode(in_b, 0),"utf8");
                               if(!TextUtils.isEmpty(callbackModuleExp))
                              	{
                                  	//调用回调函数,传递一个base64串
									args.put("base64", imagestr);
									args.put("mobourl", photoname.getPath());
                              		args.getUMActivity().run(callbackModuleExp, args);
                              	}
                               
                              if(!TextUtils.isEmpty(bindfield))
                              	{
                              		// 绑定至界面
                                  	umActivity.getUMContext().setValue(bindfield, imagestr);
                              		umActivity.dataBinding();
                              	}
                              
                               baos.flush();         
                               baos.close();
                           } catch (FileNotFoundException e) {
                               e.printStackTrace();
                           } catch (IOException e) {
                               e.printStackTrace();
                           }
                       }
					break;
				default:
					break;
				}
			}

		});

		// The same activity is stored back on args. The dialog builder and both UMDeviceResource
		// calls then work against it.
		args.setUMActivity(umActivity);
		if (pick == null) {
			// Item 0 opens the camera and item 1 opens the album. Both receive the same target
			// file and the "isneedcorp" flag, which defaults to false. The dialog is dismissed
			// before either activity is launched.
			pick = new AlertDialog.Builder(args.getUMActivity())
				.setItems(new String[] { "打开相机", "打开相册" }, new OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					UMDeviceResource dres = new UMDeviceResource(umActivity);
					switch (which) {
					case 0:
						dres.openUMCamera(args, photoname,isneedcorp);
						return;
					case 1:
						dres.openUMAlbum(args, photoname,isneedcorp);
					}					
				}
			}).create();

		}
		// Shows the dialog only if it is not already on screen.
		if (!pick.isShowing()) {
			pick.show();
		}
	}
	
	/**
	 * Starts UMTwoDCodeActivity with frame settings taken from args, or from the defaults: a
	 * 150×80 frame at 0,0, visible, "frameclose" false and "hastoast" false. When a result
	 * carrying an Intent returns, its "code" extra is used in a fixed order. First "afteraction"
	 * is invoked through RTHelper.invoke, then the callback runs with "twodcode" set, then the
	 * value is bound to "bindfield".
	 */
	public static void captureTwodcode(UMEventArgs args) 
	{
		final String callbackModuleExp = args.getString("callback","");
		final String bindfield = args.getString("bindfield","");
		final String afterAction = args.getString("afteraction","");
		//获取参数
		String framewidth = args.getString("framewidth", "150");
		String frameheight = args.getString("frameheight", "80");
		String frametext = args.getString("frametext", "对准二维码，条形码进行扫描");
		String framevisible = args.getString("framevisible", "true");
		String frameleft = args.getString("frameleft", "0");
		String frametop = args.getString("frametop", "0");
		String frameclose = args.getString("frameclose", "false");
		String hastoast = args.getString("hastoast", "false");
		//获取当前环境
		final UMActivity umactivity = args.getUMActivity();
		// Every value travels as a string in the Bundle; framewidth, for example, is "150" rather
		// than the number 150.
		Bundle bundle = new Bundle();
        bundle.putString("framewidth", framewidth);
        bundle.putString("frameheight", frameheight);
        bundle.putString("frametext", frametext);
        bundle.putString("framevisible", framevisible);
        bundle.putString("frameleft", frameleft);
        bundle.putString("frametop", frametop);
        bundle.putString("frameclose", frameclose);
        bundle.putString("hastoast", hastoast);
        Intent intent=new Intent();
        intent.setClass(umactivity, UMTwoDCodeActivity.class);
        intent.putExtras(bundle);
        //替换回调事件
        OnUMActivityResultListener res = new OnUMActivityResultListener() 
        {
            @Override
            public void setOnConfigurationChanged(Configuration confChanged) 
            {
            }

            @Override
            public void setOnUMActivityResultListener(OnUMActivityResultListener confChanged) 
            {
            }

            @Override
            public void setOnActivityResult(int requestCode, int resultCode, Intent data) 
            {
            	// Neither requestCode nor resultCode is checked. Any returned Intent counts as a
            	// scan result, and a null Intent does nothing.
            	if(data!=null){  
                    // 显示扫描到的内容  
            		String DecodeContent = data.getStringExtra("code");
                    //退出扫码中心
                    if (!TextUtils.isEmpty(afterAction))
                    {
                    	Log.i("55555", "进入");
						RTHelper.invoke(afterAction, args, umactivity,umactivity);
                    }
                    if(!TextUtils.isEmpty(callbackModuleExp))
                	{
                    	Log.i("callbackModuleExp", callbackModuleExp);
                    	args.put("twodcode", DecodeContent);
                		umactivity.run(callbackModuleExp, args);
                	}
                    if(!TextUtils.isEmpty(bindfield))
                	{
                		// 绑定至界面
                    	umactivity.getUMContext().setValue(bindfield, DecodeContent);
                		umactivity.dataBinding();
                	}
                }
            }
        };
        // The listener is installed before startActivityForResult, so it is in place when the
        // scanner returns. Request code 321421 is passed to the activity but never compared in the
        // listener.
        umactivity.setOnUMActivityResultListener(res);
        //打开指定窗体
        umactivity.startActivityForResult(intent,321421);
	}

	// 关闭闪光灯
	public static void closeFlash(UMEventArgs args) {

		// Releases the shared m_Camera. If no camera is held (flash never opened, or already
		// closed), Camera.open runs first, so a camera is opened and immediately released. After a
		// normal return, m_Camera is null.
		RTHelper.enterService(UMDevice.class, "closeFlash", args);
		
		if (m_Camera == null)
			m_Camera = Camera.open();
		if (m_Camera != null) {
			// Stopping the preview ends the torch that openFlash lit through startPreview.
			// Releasing the camera frees the device for later Camera.open calls.
			m_Camera.stopPreview();
			m_Camera.release();
			m_Camera = null;
		}
		
		RTHelper.execCallBack(args);
		
		RTHelper.exitService(UMDevice.class, "closeFlash", args);
	}

	public static void closeTellWindowService(UMEventArgs args) {
		
	}
	
	/**
	 * Shows or hides the soft keyboard for the control that getControl finds under "viewId".
	 * "keyboardVisible" defaults to false, so a call without it hides the keyboard. If no control
	 * matches, nothing happens.
	 */
	public static void controlKeyboard(UMEventArgs args) {
		final InputMethodManager inputManager = (InputMethodManager)args.getUMActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean keyboardVisible = args.getBoolean("keyboardVisible", false);
		String viewId = args.getString("viewId", "");
		View androidView = args.getUMActivity().getControl(viewId);
		if (androidView != null) {
			if (keyboardVisible) {
				inputManager.showSoftInput(androidView, 0);
			} else {
				// Hiding goes through the view's window token, whereas showing is given the view
				// itself.
				inputManager.hideSoftInputFromWindow(androidView.getWindowToken(), 0);
			} 
		}
	}
	// 复制单个文件
	private static void copyFile(String oldPath, String newPath) { 
	        // Copies oldPath to newPath in 1444-byte chunks, creating or truncating the target. A
	        // missing source is skipped silently and newPath is left untouched. Any exception
	        // during the copy deletes newPath, so no partial file remains, and the error is only
	        // printed. The nested finally blocks close the output before the input.
	        try { 
	            int byteread = 0; 
	            File oldfile = new File(oldPath); 
	            if (oldfile.exists()) { //文件存在时 
	                InputStream inStream = new FileInputStream(oldPath); //读入原文件 
	                try { 
	                    FileOutputStream fs = new FileOutputStream(newPath); 
	                    try { 
	                        byte[] buffer = new byte[1444]; 
	                        while ( (byteread = inStream.read(buffer)) != -1) { 
	                            fs.write(buffer, 0, byteread); 
	                        } 
	                        fs.flush(); 
	                    } finally { 
	                        fs.close(); 
	                    } 
	                } finally { 
	                    inStream.close(); 
	                } 
	            } 
	        } 
	        catch (Exception e) { 
	            System.out.println("复制单个文件操作出错"); 
	            new File(newPath).delete(); 
	            e.printStackTrace(); 

	        } 

	    } 

	// 判断目标文件是否位于指定目录之内
	private static boolean isInside(File base, File target) throws IOException {
		// Both paths are made canonical first, which resolves ".", ".." and symlinks. Appending
		// the separator keeps sibling names out: base "/base/dl" becomes "/base/dl/", so
		// "/base/dl2/x" fails while "/base/dl/x" passes. "../x" under the base canonicalises to
		// "/base/x" and is rejected. The base directory itself also fails. Throws IOException if
		// canonicalisation fails.
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return targetPath.startsWith(basePath);
	}


	/**
	 * Connects, logs in, creates and enters remotePath, then retrieves fileName into localPath,
	 * all synchronously. The outcome is reported in a fresh UMEventArgs under "downloadstatus",
	 * plus path and name on success. The call blocks on network I/O; ftpDownload runs it on a
	 * worker thread. mContext must be a UMActivity, or the cast throws ClassCastException.
	 */
	public static UMEventArgs downLoad(Context mContext,
									   String url, String port, String username, String password,
									   String remotePath, String localPath, String fileName) {
		UMActivity umActivity = (UMActivity) mContext;
		UMEventArgs outArgs = new UMEventArgs(umActivity);
		FTPClient ftpClient = new FTPClient();
		FileOutputStream out = null;
		try {
			int reply;
			// The 2-second timeout applies to establishing the connection. port must be numeric:
			// parseInt throws NumberFormatException, which is not an IOException and is not caught
			// here.
			ftpClient.setConnectTimeout(2000);
			ftpClient.connect(url, Integer.parseInt(port));
			// 登录
			boolean flag = ftpClient.login(username, password);
			reply = ftpClient.getReplyCode();
			// 登录失败！
			if (!flag || !FTPReply.isPositiveCompletion(reply)) {
				outArgs.put("downloadstatus", "下载失败");
				return outArgs;
			} else {// 登录成功！
				// makeDirectory's result is ignored, so an existing remotePath causes no failure.
				// changeWorkingDirectory's result is ignored too; if it fails, the transfer
				// happens in the login directory.
				ftpClient.makeDirectory(remotePath);// 创建FTP目录
				ftpClient.changeWorkingDirectory(remotePath);// 进入FTP目录
				ftpClient.setBufferSize(1024);
				ftpClient.setControlEncoding("UTF-8");// 设置编码
				// In passive mode the client opens the data connection. Binary file type with
				// stream mode transfers the bytes unchanged.
				ftpClient.enterLocalPassiveMode(); // 设置被动模式
				ftpClient.setFileType(ftpClient.BINARY_FILE_TYPE);
				ftpClient.setFileTransferMode(ftpClient.STREAM_TRANSFER_MODE);
				// A localPath not starting with "/" is resolved through ThirdControl.getFile. An
				// absolute path is used as given.
				if (!localPath.startsWith("/")) {

					localPath = ThirdControl.getFile(mContext, localPath).getAbsolutePath();
				}
				File dir = new File(localPath);
				if(!dir.exists())dir.mkdirs();//如果不存在创建文件夹
				// The slash is appended only after the directory exists. The target then becomes
				// localPath + fileName, e.g. "/base/dl/" + "a.pdf".
				if (!localPath.endsWith("/")) {
					localPath = localPath + "/";
				}
				File target = new File(localPath + fileName);
				// Refuses any fileName that would land outside the local directory, such as
				// "../a.pdf", before any file is opened.
				if (!isInside(dir, target)) {
					outArgs.put("downloadstatus", "下载失败");
					return outArgs;
				}
				out = new FileOutputStream(target);
				// If retrieval fails, the partly written file is closed and deleted before failure
				// is reported.
				if (!ftpClient.retrieveFile(fileName, out)) {
					out.close();
					target.delete();
					outArgs.put("downloadstatus", "下载失败");
					return outArgs;
				}
				outArgs.put("downloadstatus", "下载成功");
				// "downloadfilepath" is the directory with its trailing slash, not the full file
				// path.
				outArgs.put("downloadfilepath", localPath);
				outArgs.put("downloadfilename", fileName);
			}

		} catch (IOException e) {
			e.printStackTrace();
			outArgs.put("downloadstatus", "FTP客户端出错！");
		} finally {
			// Runs on every exit, including early returns. If closing fails, its message replaces
			// whatever status was already set, even a success.
			try {
				if (out != null) {
					out.close();
				}
				if (ftpClient != null) {
					ftpClient.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
				outArgs.put("downloadstatus", "关闭FTP连接发生异常！");
			}
		}
		return outArgs;
	}

	/**
	 * Reads the seven FTP parameters, requires each through check, and runs downLoad on a new
	 * thread, so this method returns immediately. If "callback" is non-empty, the three download
	 * keys are copied into args and the callback runs on that worker thread, not the main thread.
	 * Without a callback the result is dropped.
	 */
	public static void ftpDownload(final UMEventArgs args) {
		final String url = args.getString("url");
		final String port = args.getString("port");
		final String username = args.getString("username");
		final String password = args.getString("password");
		final String remotePath = args.getString("remotePath");  
		final String localPath = args.getString("fileNamePath");
		final String fileName = args.getString("fileName");
		final UMActivity umActivity = args.getUMActivity();
		args.check("url");
		args.check("port");
		args.check("username");
		args.check("password");
		args.check("remotePath");
		args.check("fileNamePath");
		args.check("fileName");
		new Thread() {
			@Override
			public void run() {
				UMEventArgs downLoadArgs = UMDevice.downLoad(umActivity, url, port, username, password, remotePath, localPath, fileName);
				String callback = args.getString("callback");
				if (!Common.isEmpty(callback)) {
					args.put("downloadstatus", downLoadArgs.getString("downloadstatus"));
					args.put("downloadfilepath", downLoadArgs.getString("downloadfilepath"));
					args.put("downloadfilename", downLoadArgs.getString("downloadfilename"));
					if (umActivity instanceof UMActivity) {
						umActivity.run(callback, args);
					}
				}
			}
        }.start();
	}


	/**
	 * 上传文件到FTP，compresize不为空时先按该质量压缩图片再上传
	 * @param mContext
	 * @param url
	 * @param port
	 * @param username
	 * @param password
	 * @param remotePath
	 * @param localPath
	 * @param fileName
	 * @param remoteFileName
	 * @param compresize
	 * @return
	 */
	@SuppressWarnings("resource")  
	public static UMEventArgs upLoad(Context mContext,
			String url, String port, String username, String password,
			String remotePath, String localPath, String fileName, String remoteFileName, String compresize) {
		// Uploads localPath + fileName over FTP, synchronously, and stores it remotely as
		// remoteFileName, or as fileName when that is empty. If compresize is set, the file is
		// first copied to the external storage root under fileName and re-encoded there as JPEG.
		// For example, "60" means quality 60 of 100. That copy is what gets uploaded, and it is
		// deleted afterwards. The outcome goes under "uploadstatus" in a fresh UMEventArgs.
		UMActivity umActivity = (UMActivity) mContext;
		UMEventArgs outArgs = new UMEventArgs(umActivity);
		FileInputStream in = null;  
        FTPClient ftpClient = new FTPClient();  
        try {
            int reply;
            ftpClient.setConnectTimeout(2000);
            ftpClient.connect(url, Integer.parseInt(port));
            // 登录
            boolean flag = ftpClient.login(username, password);
            reply = ftpClient.getReplyCode();
            // 登录失败！
            if (!flag || !FTPReply.isPositiveCompletion(reply)) {
            	outArgs.put("uploadstatus", "上传失败");
                return outArgs;
            } else {// 登录成功！
            	// The isInside guard keeps the temporary copy inside the external storage root, so
            	// a fileName such as "../x" is refused before anything is written.
            	if(!TextUtils.isEmpty(compresize)) {
            		//先把文件转到本地根目录再压缩
					File tempFile = new File(Environment.getExternalStorageDirectory().getPath().toString() + "/" + fileName);
					if (!isInside(Environment.getExternalStorageDirectory(), tempFile)) {
						outArgs.put("uploadstatus", "上传失败");
						return outArgs;
					}
					// localPath + fileName is plain concatenation, so localPath must end with its
					// own separator, e.g. "/base/pics/" + "a.jpg".
					copyFile(localPath + fileName, Environment.getExternalStorageDirectory().getPath().toString() + "/" + fileName);
            		//转换成bitmap
            		Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath().toString()+"/"+fileName);
            		//压缩比
            		int scale = Integer.parseInt(compresize);
            		try
            	    {
            	        // The copy was decoded into bm first and is then rewritten in place, so
            	        // the file ends up holding the recompressed JPEG. bm is recycled after
            	        // writing.
            	        FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory().getPath().toString()+"/"+fileName);
            	        bm.compress(Bitmap.CompressFormat.JPEG, scale, fos);
            	        fos.flush();
            	        fos.close();
            	        bm.recycle();
            	    }
            	    catch (Exception e)
            	    {
            	        e.printStackTrace();
            	    }
            		in = new FileInputStream(Environment.getExternalStorageDirectory().getPath().toString()+"/"+fileName);  
            	}
            	else {
            		in = new FileInputStream(localPath + fileName);  
            	}
            	
				ftpClient.makeDirectory(remotePath);// 创建FTP目录
				ftpClient.changeWorkingDirectory(remotePath);// 进入FTP目录
                ftpClient.setBufferSize(1024);
                ftpClient.setControlEncoding("UTF-8");// 设置编码
                ftpClient.enterLocalPassiveMode(); // 设置被动模式
                ftpClient.setFileType(ftpClient.BINARY_FILE_TYPE);
                ftpClient.setFileTransferMode(ftpClient.STREAM_TRANSFER_MODE);
				// Both branches call storeFile in the same way. Only the remote name differs:
				// remoteFileName when non-empty, otherwise fileName.
				String remoteName = fileName;
				boolean stored;
				if(!TextUtils.isEmpty(remoteFileName)) {   
					remoteName = remoteFileName;
					stored = ftpClient.storeFile(remoteName, in); // 上传文件
				} else {
					stored = ftpClient.storeFile(remoteName, in); // 上传文件
				}
				//删除sd卡的图片
				File file = new File(Environment.getExternalStorageDirectory().getPath().toString()+"/"+fileName);
				if(!TextUtils.isEmpty(compresize) && file.exists() && isInside(Environment.getExternalStorageDirectory(), file)) {
					file.delete();
				}
				if (!stored) {
					outArgs.put("uploadstatus", "上传失败");
					return outArgs;
				}
				outArgs.put("uploadstatus", "上传成功");
				outArgs.put("uploadfilepath", remotePath);
				// "uploadfilename" carries the remoteFileName argument exactly as passed, even
				// when fileName was used as the remote name.
				outArgs.put("uploadfilename", remoteFileName);
            }
        } catch (SocketException e) {  
            e.printStackTrace();  
        	outArgs.put("uploadstatus", "FTP客户端出错！");
        } catch (IOException e) {  
            e.printStackTrace();  
        	outArgs.put("uploadstatus", "FTP客户端出错！");
        } finally {   
            // As in downLoad, cleanup runs on every path, and a close failure replaces the status.
            try {  
                if (in != null) {  
                    in.close();  
                }  
                if (ftpClient != null) {  
                    ftpClient.disconnect();  
                }  
            } catch (IOException e) {  
                e.printStackTrace(); 
                outArgs.put("uploadstatus", "关闭FTP连接发生异常！");
            }  
        }
		return outArgs;
	}

	/**
	 * Works like ftpDownload. "remoteFileName" and "compresize" are optional and not checked. The
	 * three upload keys are copied into args on the worker thread before the callback runs there.
	 */
	public static void ftpUpload(final UMEventArgs args) {
		final String url = args.getString("url");
		final String port = args.getString("port");
		final String username = args.getString("username");
		final String password = args.getString("password");  
		final String remotePath = args.getString("remotePath");
		final String localPath = args.getString("fileNamePath");
		final String fileName = args.getString("fileName"); 
		final String remoteFileName = args.getString("remoteFileName");
		final String compresize = args.getString("compresize");
		final UMActivity umActivity = args.getUMActivity();
		args.check("url");
		args.check("port");
		args.check("username");
		args.check("password");
		args.check("remotePath");
		args.check("fileNamePath");
		args.check("fileName");
		
		new Thread() {
			@Override
			public void run() {
				UMEventArgs upLoadArgs = UMDevice.upLoad(umActivity, url, port, username, password, remotePath, localPath, fileName, remoteFileName, compresize);
				String callback = args.getString("callback");
				if (!Common.isEmpty(callback)) {
					args.put("uploadstatus", upLoadArgs.getString("uploadstatus"));
					args.put("uploadfilepath", upLoadArgs.getString("uploadfilepath"));
					args.put("uploadfilename", upLoadArgs.getString("uploadfilename"));
					if (umActivity instanceof UMActivity) {
						umActivity.run(callback, args);
					}
				}
			}
        }.start();
	}

	/**
	 * Queries every phone row of the contacts provider and returns the text of a JSON array of
	 * {phone, name} objects. Each phone number is one element, so a contact with two numbers
	 * appears twice. Returns "[]" when there is no activity or the cursor is null. A row that
	 * throws while being read is skipped without advancing rowNum, so the array stays contiguous.
	 */
	public static String getAddrBook(UMEventArgs args) {
		RTHelper.enterService(UMCtx.class, "getAddrBook", args);
		
		UMActivity act = args.getUMActivity();
		
		if (act == null)
			return "[]";

		// 得到ContentResolver对象
		ContentResolver cresolver = act.getContentResolver();

		// 取得电话本的光标
		Cursor cursor = cresolver.query(CommonDataKinds.Phone.CONTENT_URI,
				PHONES_PROJECTION, null, null, null);

		// 创建一个用来存储联系人信息的JSON数组
		JSONArray contactArray = new JSONArray();

		if (cursor != null) {
			int rowNum = 0;
			while (cursor.moveToNext()) {
				// 取得电话号码和联系人名字
				try {

					JSONObject contactInfo = new JSONObject();    
					// Index 1 is NUMBER and index 0 is DISPLAY_NAME, following the order in
					// PHONES_PROJECTION.
					contactInfo.put("phone", cursor.getString(1));
					contactInfo.put("name", cursor.getString(0));

					// rowNum always equals the current length, so each put appends at the end.
					contactArray.put(rowNum++, contactInfo);

				} catch (Exception e) {
					continue;

				}
			}
			cursor.close();
		}    
		
		// execCallBack runs before the array is returned. The array itself is never put into args.
		RTHelper.execCallBack(args);
		
		RTHelper.exitService(UMCtx.class, "getAddrBook", args);
		
		return contactArray.toString();
	}

	/**
	 * getAddrBook reads index 0 as the name and index 1 as the number, so these two must stay
	 * first and in this order. The last two columns are queried but not read.
	 */
	private final static String[] PHONES_PROJECTION = new String[] {  
        Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID   
}; 
	
	/**
	 * Returns DCIM/100ANDRO when that folder exists, otherwise DCIM/Camera without checking that
	 * it exists. No directory is created.
	 */
	public static String getAlbumPath(UMEventArgs args) {
		String filePath = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM).toString()
				+ "/100ANDRO";
		File dir = new File(filePath);
		if (!dir.exists()) {
			filePath = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM).toString()
					+ "/Camera";
		}
        return filePath;
	}

	/**
	 * Renders the decor view into its drawing cache, then crops off the status bar. On a 1080×1920
	 * display with frame.top = 72, the result is 1080×1848, starting at y = 72. The cache is
	 * destroyed after the cropped bitmap is created.
	 */
	public static Bitmap getCaptureBitmap(UMEventArgs args) {
		UMActivity umActivity = args.getUMActivity();
		// 获取屏幕
		View dView = umActivity.getWindow().getDecorView();
		dView.setDrawingCacheEnabled(true);
		dView.buildDrawingCache();
		Bitmap bmp = dView.getDrawingCache();
		Rect frame = new Rect();
		umActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		args.getBoolean("frame", true);
		int statusBarHeight = frame.top;
		Bitmap obmp = Bitmap.createBitmap(bmp, 0, statusBarHeight,
				umActivity.getWindowManager().getDefaultDisplay().getWidth(),
				umActivity.getWindowManager().getDefaultDisplay().getHeight()-statusBarHeight);
		dView.destroyDrawingCache();
		return obmp;
	}

	/**
	 * Calls getContacts twice: once to fill "Contacts" for a non-empty callback, and once for the
	 * return value.
	 */
	public static String getContactPerson(UMEventArgs args) {
		UMActivity umActivity = args.getUMActivity(); 
		PhoneContacts phoneContacts = new PhoneContacts(args.getUMActivity());
		String callbackModuleExp = "";
		if (args.containkey("callback")) {
			callbackModuleExp = args.getString("callback", "");
			if (!Common.isEmpty(callbackModuleExp)) {
				args.put("Contacts", phoneContacts.getContacts().toString());
				umActivity.run(callbackModuleExp, args);
			}
		}
		// 返回所有联系人
		return phoneContacts.getContacts().toString();
	}

	/**
	 * Wraps getDeviceInfo(Context) in the service enter and exit hooks. The JSONObject is bound to
	 * "bindfield" when that key exists, a non-empty "callback" runs, and then execCallBack runs.
	 * The info is not placed in args for the callback. A JSONException skips binding and
	 * callbacks, and the method returns "".
	 */
	public static String getDeviceInfo(UMEventArgs args) {

		RTHelper.enterService(UMDevice.class, "getDeviceInfo", args);
		
		JSONObject deviceInfo = null;
		UMActivity umActivity = args.getUMActivity(); 
		try {
			deviceInfo = getDeviceInfo(umActivity);
			
			if (args.containkey("bindfield")) {
				umActivity.getUMContext().setValue(
						args.getString("bindfield"),deviceInfo);
				umActivity.dataBinding();
			}
			if (args.containkey("callback")) {
				String callbackModuleExp = args.getString("callback", "");
				if (!Common.isEmpty(callbackModuleExp)) {
					umActivity.run(callbackModuleExp, args);
				}
			}
			

			RTHelper.execCallBack(args);
		} catch (JSONException e) {
		}
		
		RTHelper.exitService(UMDevice.class, "getDeviceInfo", args);
		return  (deviceInfo == null
				? "" : deviceInfo.toString());
	}

	/**
	 * Builds a flat JSON object from TelephonyManager, WifiInfo and Build, adding a "screen"
	 * object only when context is an Activity. On SDK above 8, "deviceid" is Build.SERIAL directly
	 * followed by the telephony id: serial "ABC" and id "123" give "ABC123". On older versions it
	 * is the id alone. "imei" always holds the telephony id unchanged. These lookups depend on the
	 * app's phone and WiFi permissions.
	 */
	@SuppressLint("NewApi")
	public static JSONObject getDeviceInfo(Context context) throws JSONException {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(
				Context.TELEPHONY_SERVICE);
		String device_id = tm.getDeviceId();
		WifiManager wifi = (WifiManager) context.getSystemService(
				Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifi.getConnectionInfo();
		String wfaddress = wifiInfo.getMacAddress();


		JSONObject jsonInfo = new JSONObject();
		if (Build.VERSION.SDK_INT > 8) {
			jsonInfo.put("deviceid", Build.SERIAL + device_id);
		} else {
			jsonInfo.put("deviceid", device_id);
		}
		jsonInfo.put("wfaddress", wfaddress);//wifi地址
		jsonInfo.put("ssid", wifiInfo.getSSID());
		jsonInfo.put("imei", device_id);//国际移动设备识别码
		jsonInfo.put("model", Build.MODEL);
		jsonInfo.put("os", "android");
		jsonInfo.put("version", Build.VERSION.RELEASE);
		jsonInfo.put("version_name",Build.VERSION.RELEASE);
		jsonInfo.put("kversion", "3.4.5" );
		jsonInfo.put("cpu", Build.CPU_ABI);
		jsonInfo.put("manufacturer", Build.MANUFACTURER);
		jsonInfo.put("bootloader", Build.BOOTLOADER);
		DisplayMetrics dm=new DisplayMetrics();
		if(context instanceof Activity) {
			Activity activity = (Activity)context;

			// From API 17, getRealMetrics reports the full physical display including system
			// decorations. getMetrics excludes them.
			if(Build.VERSION.SDK_INT>=17) {
				activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
			}
			else {
				activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			}

			// scaledDensity includes the user's font scale, so it differs from density whenever
			// font size is not the default.
			float density = dm.scaledDensity;

			JSONObject jsonScreen = new JSONObject();
			jsonScreen.put("width", dm.widthPixels);
			jsonScreen.put("height", dm.heightPixels);
			jsonScreen.put("density", density);
			jsonInfo.put("screen", jsonScreen);
		}
		
		return jsonInfo;
	}
	
	//获取sd卡的总空间和可用空间
	public static JSONObject getExternalStorageInfo(UMEventArgs args) { 
		// Finds storage volumes through the hidden StorageManager.getVolumePaths method, called by
		// reflection. The second path is treated as the card only if its lowercase text contains
		// "sdcard". Total and free sizes are reported in GiB after three divisions by 1024. For
		// example, 4096-byte blocks × 2,000,000 blocks = 8,192,000,000 bytes, about 7.63. With a
		// single volume, a second path without "sdcard", or any exception, both values stay 0.
		JSONObject jsonInfo2 = new JSONObject();  
		double size[] = new double[2];  
		StorageManager storageManager = (StorageManager) args.getUMActivity().getSystemService(Context.STORAGE_SERVICE);
		try {
			Method getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");

			String[] paths = (String[])getVolumePathsMethod.invoke(storageManager);

			if(paths.length>1) {

				String path = paths[1];
				if(path.toLowerCase().contains("sdcard")) {
					File file = new File(path);
					StatFs statFs = new StatFs(file.getPath());  
					long blockSize = statFs.getBlockSize();  
					long usableBlocks = statFs.getBlockCount();  
					long availableBlocks = statFs.getAvailableBlocks();  
					// blockSize and the block counts are long here, so the products do not
					// overflow int.
					size[0] = blockSize * usableBlocks;  
					size[1] = blockSize * availableBlocks;  

					if(size[0]>0) {

						for(int i=0;i<3;i++) {

							size[0] = size[0]/1024; 
							size[1] = size[1]/1024; 
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {  
			jsonInfo2.put("TotalSize", size[0]);//sd卡总空间大小
			jsonInfo2.put("freeSize", size[1]);//sd卡可用空间大小
		} catch (JSONException e) {  
			e.printStackTrace();  
		}  

		if (args.containkey("bindfield")) {
			UMActivity umActivity = args.getUMActivity();
			umActivity.getUMContext().setValue(
					args.getString("bindfield"),jsonInfo2);
			umActivity.dataBinding();
		}

		RTHelper.execCallBack(args);

		return jsonInfo2;  
	}
	//机身内部存储的总空间和可用空间
	public static JSONObject getInternalMemoryInfo(UMEventArgs args) { 
		// Applies the same block arithmetic to Environment.getDataDirectory and reports "MemTotal"
		// and "MemFree" in GiB. For example, 4096 × 6,000,000 = 24,576,000,000 bytes, about 22.89.
		// The key names match /proc/meminfo entries, but the units differ from getMemoryInfo's
		// "kB" strings.
		JSONObject jsonInfo3 =new JSONObject(); 
		//获取内置存储块大小  
		double size[] =new double[2];
		File path = Environment.getDataDirectory();  
		StatFs stat = new StatFs(path.getPath());  
		long blockSize = stat.getBlockSize();  
		long usableBlocks = stat.getBlockCount();  
		long availableBlocks = stat.getAvailableBlocks();  
		size[0] = blockSize * usableBlocks;  
		size[1] = blockSize * availableBlocks;  
		for (int i = 0; i < 3; i++) {  
			size[0] = size[0] / 1024;  
			size[1] = size[1] / 1024;  
		}  
		try {  
			jsonInfo3.put("MemTotal", size[0]);//总大小
			jsonInfo3.put("MemFree", size[1]);//可用大小
		} catch (JSONException e) {  
			e.printStackTrace();  
		} 

		if (args.containkey("bindfield")) {
			UMActivity umActivity = args.getUMActivity();
			umActivity.getUMContext().setValue(
					args.getString("bindfield"),jsonInfo3);
			umActivity.dataBinding();
		}

		RTHelper.execCallBack(args);

		return jsonInfo3;
	}
	//定位
	public static void getLocation(UMEventArgs args) {
		
		// Gets a processor for the activity, builds LocationInfo from args and starts locating.
		// execCallBack is reached only through executeCallback, with whatever args the processor
		// passes back, not directly from this method.
		RTHelper.enterService(UMDevice.class, "getLocation", args);
		
		LocationProcessor processor = LocationFactory.getProcessor(args.getUMActivity());
		LocationInfo intent = processor.getLocationInfo(args);
		processor.location(intent, new ILocationCallback(args) {

			@Override
			public void executeCallback(UMEventArgs args) {
				RTHelper.execCallBack(args);
				
			}
			
		});
		
		
		RTHelper.exitService(UMDevice.class, "getLocation", args);
		
	}
	//内存信息
	public  static JSONObject getMemoryInfo(UMEventArgs args)
	{ JSONObject jsonInfo1 = new JSONObject();
	// Reads /proc/meminfo line by line and stores each "Key: value" pair as strings. "MemTotal:
	// 3809788 kB" becomes "MemTotal": "3809788 kB", with the value trimmed. An IOException is
	// swallowed, and keys read before it remain in the result.
	FileReader fileReader;
	String line;
	try {
		fileReader = new FileReader("/proc/meminfo");
		BufferedReader reader = new BufferedReader
				(fileReader, 8192);



		while ((line = reader.readLine()) != null)
		{
			String[] parts = line.split(":");
			try {
				jsonInfo1.put(parts[0], parts[1].trim());
			} catch (JSONException e) {
				e.printStackTrace();
			}


		}
		reader.close();
		// 关闭文件
		fileReader.close();
	}
	catch (IOException e)
	{
	}   

	// The binding, execCallBack and return happen even when reading failed, and then carry
	// whatever was collected.
	if (args.containkey("bindfield")) {
		UMActivity umActivity = args.getUMActivity();
		umActivity.getUMContext().setValue(
				args.getString("bindfield"),jsonInfo1);
		umActivity.dataBinding();
	}

	RTHelper.execCallBack(args);

	return jsonInfo1;
	}

	/**
	 * 返回本机号码
	 * 
	 * @param args
	 * @return
	 */
	public static String getPhone(UMEventArgs args) {
		// Returns TelephonyManager.getLine1Number as is. It may be null or empty when the SIM does
		// not store the number.
		TelephonyManager tm = (TelephonyManager)args.getUMActivity().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}

	/**
	 * Returns the static UMHRCalendarView.timeZoneName. When "bindfield" is present, the value is
	 * also bound to the screen. execCallBack then runs before the value is returned.
	 */
	public static String getTimeZoneDisplayName(UMEventArgs args) {
		if (args.containkey("bindfield")) {
			UMActivity umActivity = args.getUMActivity();
			umActivity.getUMContext().setValue(
					args.getString("bindfield"),UMHRCalendarView.timeZoneName);
			umActivity.dataBinding();
		}

		RTHelper.execCallBack(args);
		return UMHRCalendarView.timeZoneName;
	}

	public static String getTimeZoneID(UMEventArgs args) {

		// Returns UMHRCalendarView.timeZone, and follows the same binding and callback order as
		// getTimeZoneDisplayName.
		if (args.containkey("bindfield")) {
			UMActivity umActivity = args.getUMActivity();
			umActivity.getUMContext().setValue(
					args.getString("bindfield"),UMHRCalendarView.timeZone);
			umActivity.dataBinding();
		}

		RTHelper.execCallBack(args);
		return UMHRCalendarView.timeZone;
	}

	public static String getWifiIP(UMEventArgs args) {
		
		RTHelper.enterService(UMDevice.class, "getWifiIP", args);
        
		String ipaddress;
		WifiManager wifiManager = (WifiManager)args.getUMActivity()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifiManager.getConnectionInfo();
		int ip = wifiinfo.getIpAddress();
		ipaddress = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
				+ ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
		
		RTHelper.exitService(UMDevice.class, "getWifiIP", args);
		
		return ipaddress;
	}

	/**
	 * 显示地图，所有参数原样传给地图页面
	 * 
	 * @param args
	 */
	public static void gotoMapView(UMEventArgs args) {
		// Copies every key in args into a Bundle as its string value and starts UMMapActivity with
		// it, so the map page receives the same key names.
		UMActivity umActivity = args.getUMActivity();

		Intent intent = new Intent(umActivity, UMMapActivity.class); // 跳到该Activity

		Bundle bundle = new Bundle();

		for (Object arg : args.keySet()) {// 循环传递
			bundle.putString((String) arg, args.getString((String) arg));

			if (((String) arg).equalsIgnoreCase("aroundpoi")) {// 获取周边

				if ((args.getString((String) arg)).equalsIgnoreCase("true")) {
					
					
					
				}

			}

			if (((String) arg).equalsIgnoreCase("keyword")) {// 关键词


				if (!args.getString((String) arg).equalsIgnoreCase("")) {

				

				}

			}

		}

		intent.putExtras(bundle);// 将Bundle传递给intent

		umActivity.startActivity(intent);

	}

	/**
	 * Delegates entirely to UMDeviceResource.getTelephoneContent.
	 */
	public static void openAddressBook(UMEventArgs args) {
		UMDeviceResource dr = new UMDeviceResource(args.getUMActivity());
		dr.getTelephoneContent();
	}
	
	/**
	 * Starts the system camera with request code 1000, with EXTRA_OUTPUT set to a new random jpg
	 * whose path is also put in args as "albumpath". The args text is saved under "fileimg" in
	 * "cameraimgname". The listener installed afterwards only logs the callback name; it neither
	 * runs the callback nor binds a field.
	 */
	public static void openCamera(UMEventArgs args) {
		UMActivity umActivity = args.getUMActivity();
        args.check("bindfield");
        //设置拍照期间存放照片的地址  
		File photoname = UMFile.getExternalStorageRandomFileName("jpg");

        args.getString("bindfield");
        final String callbackModuleExp = args.getString("callback","");
        args.put("albumpath", photoname.getPath());        
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + photoname.getPath()));//这句作用是如果没有这句，返回的只是个缩略图  
        intent.putExtra("return-data", false);
        umActivity.startActivityForResult(intent, 1000);//注册需要的requestCode---事件  
        SharedPreferences sp = umActivity.getSharedPreferences("cameraimgname", Context.MODE_PRIVATE);
        sp.edit().putString("fileimg", args.toString()).commit();
        umActivity.setOnUMActivityResultListener(new OnUMActivityResultListener() {
            @Override
            public void setOnConfigurationChanged(Configuration confChanged) {
            }

            @Override
            public void setOnUMActivityResultListener(OnUMActivityResultListener confChanged) {
            }

            @Override
            public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
                if (!TextUtils.isEmpty(callbackModuleExp)) {
                    Log.i("callbackModuleExp", callbackModuleExp);
                }
            }
        });
        args.setUMActivity(umActivity);
    }
	
	public static void openFile(UMEventArgs args)
	{
		// All three keys are required. The type is then checked against UMOpenLocalFile's
		// supported list before any path work.
		args.check("filename");
		args.check("filetype");
		args.check("filepath");
		//判断文件类型是否可用
		boolean flag = UMOpenLocalFile.ishavethisfile(args.getString("filetype"));
		if(flag)
		{
			try
			{
				String fileName = "";
				//文件不带扩展名
				if(args.getString("filename").lastIndexOf(".") < 0)
				{
					// When filename has no dot, the extension is joined through
					// UMFile.joinFileName. filepath "docs/", filename "report" and type "pdf" are
					// combined this way; a name that already has a dot is appended to filepath as
					// is.
					fileName =  args.getString("filepath")+UMFile.joinFileName(args.getString("filename"),args.getString("filetype"));
				}
				else
				{
					fileName = args.getString("filepath")+args.getString("filename");
				}
				
				File file_ = ThirdControl.getFile(args.getUMActivity(), fileName);
				String filepath = file_.getAbsolutePath();
				File file =new File(filepath);  
				if(file.exists())
				{
					String path_a  = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+args.getString("filename");
					Intent intent;
					// A relative filepath means the file is copied to the external storage root
					// under the raw "filename" and opened from there. An absolute filepath is
					// opened in place.
					if(!args.getString("filepath").startsWith("/")){
						copyFile(filepath, path_a);	
						intent = UMOpenLocalFile.getAttachmentIntent(args.getUMActivity(), new File(path_a), args.getString("filetype"));
					}
					else {
						intent = UMOpenLocalFile.getAttachmentIntent(args.getUMActivity(), file, args.getString("filetype"));

					}
					args.getUMActivity().startActivity(intent);
				}
				else
				{
					args.getUMActivity().showMessage("the file not exists");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Any failure, including no app available to handle the intent, shows this same
				// message.
				args.getUMActivity().showMessage("we can't find application with opened file");
			}
			
			
		}
		else
		{
			args.getUMActivity().showMessage("不支持此格式文件");
			
		}
		
		
	}
	
	/**
	 * Opens the camera once and keeps it in m_Camera, sets the flash mode to torch, and starts the
	 * preview, which lights the torch. Further calls reuse the held camera. The camera stays held
	 * until closeFlash releases it.
	 */
	public static void openFlash(UMEventArgs args)
	{
		RTHelper.enterService(UMDevice.class, "openFlash", args);
		if (m_Camera == null)
			m_Camera = Camera.open();

		Parameters param = m_Camera.getParameters();

		param.setFlashMode(Parameters.FLASH_MODE_TORCH);

		m_Camera.setParameters(param);
		m_Camera.startPreview();
		
		RTHelper.execCallBack(args);
		
		RTHelper.exitService(UMDevice.class, "openFlash", args);
	}

	// 打开相册
	public static void openPhotoAlbum(final UMEventArgs args) {
		// Opens the gallery picker with request code 3 and crop extras: 1:1 aspect ratio, 100×100
		// output, and EXTRA_OUTPUT pointing at a random jpg. The listener is registered before
		// launch. It looks up the picked image's file path in the "_data" column, decodes it,
		// binds a BitmapDrawable to "bindfield" and records the path in the "uap_hr_sysparam"
		// preferences.
		args.check("bindfield");
		final String callbackModuleExp = args.getString("callback");
		File photoName = UMFile.getExternalStorageRandomFileName("jpg");
		final String bindfield = args.getString("bindfield");

		final UMActivity umActivity = args.getUMActivity(); 

		umActivity.setOnUMActivityResultListener(new OnUMActivityResultListener() {
			@Override
			public void setOnConfigurationChanged(Configuration confChanged) {
			}

			@Override
			public void setOnUMActivityResultListener(OnUMActivityResultListener confChanged) {
			}

			@Override
			public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
				       try {
				    	   if (resultCode != Activity.RESULT_OK)
								return;
							// Only request code 0 adds "mobourl" before running the callback. For
							// code 3, launched below, the callback runs only after decoding and
							// without "mobourl". With code 0 and data, the callback runs here and
							// again after decoding.
							if (requestCode == 0 && data != null) {
								if(!TextUtils.isEmpty(callbackModuleExp))
								{
			                        args.put("mobourl", data.getData().getPath());
				                	UMActivity umActivity = args.getUMActivity();
									umActivity.run(callbackModuleExp, args);
								}
							}
	                       if (data != null) {
	                           Uri uri = data.getData();
	                           // 得到图片的全路径
	                           Cursor cursor = umActivity.getContentResolver().query(uri, null, null, null, null);
	                           cursor.moveToFirst();
	                           String fileName = cursor.getString(cursor.getColumnIndex("_data"));
	                           cursor.close();
	                           BitmapFactory.Options newOpts = new BitmapFactory.Options();
	                           // With inJustDecodeBounds false, the whole image is decoded at full
	                           // size, with no subsampling.
	                           newOpts.inJustDecodeBounds = false;
	                           Bitmap bmCache = BitmapFactory.decodeFile(fileName,newOpts);
							
							Drawable draw = new BitmapDrawable(umActivity.getResources(),
									bmCache);
							if(!TextUtils.isEmpty(callbackModuleExp))
		                	{
		                    	Log.i("callbackModuleExp", callbackModuleExp);
		                		umActivity.run(callbackModuleExp, args);
		                	}
							
							if(!TextUtils.isEmpty(bindfield))
		                	{
		                		
		                    	umActivity.getUMContext().setValue(bindfield, draw);
		                		umActivity.dataBinding();
		                		// Both writes use bindfield as the key in the same preferences
		                		// file and are committed one after the other. After the second
		                		// commit the key holds the int -9999 rather than the path.
		                		SharedPreferences sharedPrefs = umActivity.getSharedPreferences("uap_hr_sysparam", Activity.MODE_PRIVATE); 
		        				sharedPrefs.edit().putString(bindfield, fileName).commit();
		        				sharedPrefs.edit().putInt(bindfield,-9999).commit();
		                	}
	                       }	           
				       } catch (Exception e) {
				    	   e.printStackTrace();
				       }

			}
		});

		args.setUMActivity(umActivity);

		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoName));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		args.getUMActivity().startActivityForResult(intent, 3);
	}

	/**
	 * "uri" and "action" are required. A short action name is expanded to a full
	 * android.intent.action name, and the matching system activity is started with the parsed URI
	 * as data.
	 */
	public static void openSystemRequest(UMEventArgs args) {
		args.check("uri");
		args.check("action");
		RTHelper.enterService(UMDevice.class, "openSystemRequest", args);
		
		Uri uri = Uri.parse(args.getString("uri"));
		String action = args.getString("action");
		// "VIEW" has no dot and becomes "android.intent.action.VIEW". "com.x.OPEN" has its first
		// dot at index 3 and stays unchanged. A leading dot (index 0) also gets the prefix.
		if (action.indexOf(".") <=0 ){
			action = "android.intent.action." + action;  
		} 
		Intent intent = new Intent(action);
		intent.setData(uri);
		args.getUMActivity().startActivity(intent);
		
		RTHelper.execCallBack(args);
		
		RTHelper.exitService(UMDevice.class, "openSystemRequest", args);
	}

	/**
	 * Loads the class named by "viewId", creates it with its no-argument constructor, and calls
	 * getCurrentWindow on it to obtain a View. Any reflective failure is printed and leaves view
	 * null, and the service is started all the same. Width, height and opacity ("1" by default)
	 * are stored on ListeningCallService before startService runs.
	 */
	public static void openTellWindowService(UMEventArgs args) {
		String height = args.getString("height");
		String width = args.getString("width");
		String opacity = args.getString("opacity", "1");
		String viewId = args.getString("viewId");
		View view = null;
		try {
			Class<?> clazz = Class.forName(viewId);
			Method m = clazz.getMethod("getCurrentWindow", new Class<?>[] {
					UMActivity.class, IBinderGroup.class,
					UMDslConfigure.class });
			Object test2 = clazz
					.newInstance();
			// The activity is passed as both the UMActivity and the IBinderGroup argument.
			view = (View) m.invoke(test2,

					args.getUMActivity(), args.getUMActivity(),
					new UMDslConfigure());
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		}

		ListeningCallService.setView(view);

		ListeningCallService.setProperty("width", width);
		ListeningCallService.setProperty("height", height);
		ListeningCallService.setProperty("opacity", opacity);

		Intent intent = new Intent(args.getUMActivity(),
				ListeningCallService.class);
		args.getUMActivity().startService(intent);
	}

	/**
	 * Builds fresh args holding only "uri" and action "VIEW" and routes them through
	 * openSystemRequest, which expands the action to android.intent.action.VIEW. Nothing else from
	 * the caller's args, including its callback, is carried over.
	 */
	public static void openWebView(UMEventArgs args) {
		UMEventArgs uriArgs = new UMEventArgs(args.getUMActivity());
		String url = args.getString("url", "http://www.vendor.example");
		uriArgs.put("uri", url);
		uriArgs.put("action", "VIEW");
		UMDevice.openSystemRequest(uriArgs);
	}

	/**
	 * Only "tel" is required. The other fields go to UMEmployee as getString returns them, and
	 * UMContactUtil.saveContactInfo performs the save.
	 */
	public static void saveContact(UMEventArgs args) {
		args.check("tel"); 
		
		UMActivity umActivity = args.getUMActivity();
		
		UMEmployee emp = new UMEmployee();
		emp.setEmployeeName(args.getString("employeename"));//姓名
		emp.setMobile(args.getString("tel"));//手机号
		emp.setJobName(args.getString("jobname"));//职务
		emp.setOrgName(args.getString("orgname"));//公司名称
		emp.setAddress(args.getString("address"));//公司地址
		emp.setOfficeEmail(args.getString("email"));//邮箱
		emp.setOfficeTel(args.getString("officetel"));//公司电话
		// 保存至联系人
		UMContactUtil.saveContactInfo(umActivity, emp);
	}

	/**
	 * 截图，去掉顶部状态栏后保存为png
	 * @param args
	 */
	public static void screenshot(UMEventArgs args) {
		// Crops the status bar from the decor view's drawing cache, as getCaptureBitmap does, and
		// saves the result as PNG under a current-millis name resolved by ThirdControl.getFile.
		// The path is bound to "bindfield" without calling dataBinding, then put in args as
		// "outpath" before the callback runs. An I/O failure skips both binding and callback.
		String bindField = args.getString("bindfield", "");
		String imgName = String.valueOf(System.currentTimeMillis())+".png";
		String imgPath = ThirdControl.getFile(args.getUMActivity(), imgName).getAbsolutePath();
		// 获取屏幕
		View dView = args.getUMActivity().getWindow().getDecorView();
		dView.setDrawingCacheEnabled(true);
		dView.buildDrawingCache();
		Bitmap bmp = dView.getDrawingCache();
		Rect frame = new Rect();
		args.getUMActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		Log.i("TAG", statusBarHeight + "");
		//截图去掉顶部状态栏
		Bitmap obmp = Bitmap.createBitmap(bmp, 0, statusBarHeight,
				args.getUMActivity().getWindowManager().getDefaultDisplay().getWidth(),
				args.getUMActivity().getWindowManager().getDefaultDisplay().getHeight()-statusBarHeight);
		dView.destroyDrawingCache();

		File imgFile = null;
		try 
		{
			imgFile = new File(imgPath);
			FileOutputStream out = new FileOutputStream(imgFile);
			if (out != null) 
			{
				// PNG is lossless, so compress ignores the quality value 90.
				obmp.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
			}
			// 关联控件
			if (!TextUtils.isEmpty(bindField)) 
			{
				args.getUMActivity().getUMContext()
						.setValue(bindField, imgPath);
			}
            args.put("outpath", imgPath);
			// 调用回调函数
			String callBackUrl = args.getString("callback", "");
			if (!Common.isEmpty(callBackUrl))
			{
				args.getUMActivity().run(callBackUrl, args);
			}
		}
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 *  发送彩信
	 * 名称：sendMMS
	 * 
	 * <p>参数：
	 *  <ul>
	 *  <li>receive:收件人
	 *  <li>message:发送内容
	 *  <li>imgpath:图片地址
	 *  </ul>
	 *  <p>
	 *  
	 * @param args
	 */
	public static void sendMMS(UMEventArgs args) {
		// All three keys are required. The local variable named time holds the message text, and
		// all three values go to UMDeviceResource.sendCaixin.
		args.check("receive");
		args.check("message");
		args.check("imgpath");
		String phonenumber = args.getString("receive");// 电话号码
		String time = args.getString("message");// 短信内容
		String imgpath = args.getString("imgpath");
		UMDeviceResource dr = new UMDeviceResource(args.getUMActivity());
		dr.sendCaixin(phonenumber, time, imgpath);
	}
	/**
	 * 发送邮件
	 * 
	 * 名称：sendMail
	 * 
	 * <p>
	 * 参数：
	 * <ul>
	 * <li>receive:收件人地址，多个用","分隔
	 * <li>cc:抄送地址，多个用","分隔
	 * <li>title:邮件标题
	 * <li>content:邮件内容
	 * </ul>
	 * <p>
	 * 
	 * @param args
	 */
	public static void sendMail(UMEventArgs args) {
		
		// Splits the recipients into a primary address and extra ones. With receive "a,b,c" and cc
		// "d", sendEmail gets "a" and ["b","c"], with cc ["d"]. With an empty cc, the extras are
		// kept and cc is null. With a single receive address, the whole string is sent alone and
		// cc is not used.
		args.check("receive");
		args.check("content");
		String to = args.getString("receive", "");// 收件人地址
		String from = args.getString("cc");// 抄送地址
		String subject = args.getString("title");// 邮件标题
		String text = args.getString("content");// 内容
		UMDeviceResource dr = new UMDeviceResource(args.getUMActivity());
		if(to.length() > 1 && to.split(",").length > 1 && from.length() > 1)
		{
			String helpTo = to.split(",")[0];
			String[] to1 = Arrays.copyOfRange(to.split(","), 1,to.split(",").length);
			String[] from1 = from.split(",");      
			dr.sendEmail (helpTo, subject, text,to1,from1);
		}
		else if(to.length() > 1 && to.split(",").length > 1 && from.length() < 1)
		{
			String helpTo = to.split(",")[0];
			String[] to1 = Arrays.copyOfRange(to.split(","), 1,to.split(",").length);
			dr.sendEmail(helpTo, subject, text,to1,null);
		}
		else 
		{
			dr.sendEmail(to, subject, text,null,null);
		}
		
	}

	/**
	 * 发送短信
	 * 
	 * 名称：sendMessage
	 * 
	 * <p>参数：
	 *  <ul>
	 *  <li>receive:收件人
	 *  <li>message:发送内容
	 *  </ul>
	 *  <p>
	 *  
	 * @param args
	 */
	public static void sendMessage(UMEventArgs args) {
		// "receive" and "message" are required and passed unchanged to UMDeviceResource.sendSMS.
		args.check("receive");
		args.check("message");
		String phonenumber = args.getString("receive");// 电话号码
		String shortnote = args.getString("message");// 短信内容
		UMDeviceResource dr = new UMDeviceResource(args.getUMActivity());
		dr.sendSMS(phonenumber, shortnote);
	}
	
	/**
	 * Maps "tel" and "body" onto "receive" and "message", overwriting any existing values under
	 * those keys, then reuses sendMessage and its required-key checks.
	 */
	public static void sendMsg(UMEventArgs args) {
		args.put("receive", args.getString("tel"));
		args.put("message", args.getString("body"));
		sendMessage(args);
	}

	public static void vibrator(UMEventArgs args) {
		  // "vibrator" is the string value of Context.VIBRATOR_SERVICE. "s" is the duration in
		  // milliseconds, defaulting to 500.
		  Vibrator vibratorService = (Vibrator)args.getUMActivity().getSystemService("vibrator");
		  
		  long vt = args.getLong("s", 500L);
		  
		  vibratorService.vibrate(vt);
	}

	/**
	 * The single camera that openFlash opens and closeFlash releases. It is non-null only from
	 * openFlash until the next closeFlash.
	 */
	private static Camera m_Camera = null;
}
