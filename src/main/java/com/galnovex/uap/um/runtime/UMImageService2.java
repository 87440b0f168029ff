/*
 * Lets callers pick a gallery image or take a camera photo, and uploads local images after
 * shrinking them. selectImage and selectTakePhotos each start an activity with request code 123
 * and register a result listener on the UMActivity. When the result arrives, the listener resolves
 * the image Uri to a file path through MediaStore and stores it in the static filepath and in the
 * caller's args under "filepath". uploadImage and uploadImageMulti take such paths, scale each
 * bitmap, PNG-encode it, Base64 it into args and pass args to UMService.callService. The static
 * fields are shared by every call, so only one pick at a time keeps its own Uri and path.
 */
package com.galnovex.uap.um.runtime;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.OnUMActivityResultListener;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.service.UMDefaultService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMImageService2{
	
	/**
	 * Shared intent, replaced on each pick and created lazily by getIntentStance when still null.
	 */
	private static Intent intent = null;
	static String filepath=null;
	/**
	 * Uri of the MediaStore row that selectTakePhotos inserts before launching the camera; the
	 * listener falls back to it when the result intent carries no data.
	 */
	static Uri ppName=null;
	
	private static byte[] getBitmapByte(Bitmap bitmap, int imageQuality){   
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();   
		  bitmap.compress(Bitmap.CompressFormat.PNG, imageQuality, out);   
		  
		  // Integer division means the retry happens only at 1,049,600 bytes or more (length/1024
		  // must reach 1025); the stream is reset first so the second encoding replaces the first
		  // instead of being appended.
		  if(out.toByteArray().length / 1024 > 1024){     
		   out.reset();     
		   bitmap.compress(Bitmap.CompressFormat.PNG, 50, out);   
		  }   
		  try {     
		   out.flush();     
		   out.close();   
		  } catch (IOException e) {     
		   e.printStackTrace();   
		  }      
		// Closing a ByteArrayOutputStream does not discard its buffer, so toByteArray still
		// returns the encoded bytes.
		return out.toByteArray();
	}
	
	private static String getPicture(Intent intent,final UMActivity controller,final UMEventArgs args){
		// Only registers the listener; the path for this pick is written later, when
		// onUMActivityResult runs, so the value returned below is whatever filepath held at
		// registration time, from an earlier result or null.
		controller.setOnUMActivityResultListener(new OnUMActivityResultListener() {
			
			@Override
			public void onUMActivityResult(UMActivity context, int requestCode,
					int resultCode, Intent intent) {
				 // Cancelled results or other request codes leave filepath and args unchanged.
				 if (resultCode == Activity.RESULT_OK&&requestCode == 123) {

		                Uri data = null;
		                if (intent != null && intent.getData() != null) {

		                    data = intent.getData();

		                }

		                // 没有返回数据时使用拍照时预先插入的地址
		                Uri uri = (data == null && ppName != null) ? ppName : data;
		                
		                String[] proj = {MediaStore.Images.Media.DATA};
		 
		                // Looks up the DATA column of the chosen image row; the first row's value
		                // is taken as the file's path on disk.
		                Cursor actualimagecursor = controller.managedQuery(uri,proj,null,null,null);
		 
		                if (actualimagecursor != null){
		                        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		                        actualimagecursor.moveToFirst();
		                        filepath = actualimagecursor.getString(actual_image_column_index);
		                        args.put("filepath", filepath);
		                 }
		                

		            }
				
			}
		});
		
		
		return filepath;
	}
	
	/**
	 * 获取相册图片
	 * @param args
	 * @return
	 */
	public static String selectImage(UMEventArgs args){
		String returnString=null;
		final UMActivity controller=args.getUMActivity();
		intent = new Intent(
				Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		controller.startActivityForResult(intent,
				123);
		
		filepath = getPicture(intent,controller,args);
		returnString=filepath;
		return returnString;
	}

	public static String selectTakePhotos(UMEventArgs args){
		String returnString=null;
		final UMActivity controller=args.getUMActivity();
		
		
		Date date = new Date(System.currentTimeMillis());
		// The title follows the pattern IMG_yyyyMMdd_HHmmss.jpg in the device's local time.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String fileName = "IMG_" + dateFormat.format(date) + ".jpg";
		ContentValues contentValues = new ContentValues();
		contentValues.put(MediaStore.Images.Media.TITLE, fileName);
		// Inserts an empty row into external images and keeps its Uri in ppName; the camera writes
		// the photo to that row through EXTRA_OUTPUT.
		ppName = controller.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
		intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, ppName);
		controller.startActivityForResult(intent,123);
		
		//获取图片之后需要在回调函数执行消息response或者其他功能
		filepath = getPicture(intent,controller,args);
		returnString=filepath;
		return returnString;
	}
	
	/**
	 * 上传一张图片
	 * @param args
	 */
	private static void singleUploadUtil(UMEventArgs args,String filepath) {
		
		// Fixed parameters for the upload service; they are written into the caller's args, so
		// they replace any values the caller set under these keys.
		args.put("serviceid", "umUploadService");
		args.put("mimetypes", "png");
		args.put("timeout", 0);
		
		File file = new File(filepath );
		FileInputStream fin;
		try {
			fin = new FileInputStream(file);			
		
		Bitmap bitmap = BitmapFactory.decodeStream(fin);
		try {
			fin.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		byte[] bytesArr = null;
		
		// Scales so the longer side becomes 480 pixels, or the "scalepixel" value when given: a
		// 1920x1080 image gives 480/1920 = 0.25 and becomes 480x270, while scalepixel 960 gives
		// 0.5. Images smaller than the target are enlarged, since the scale then exceeds 1.
		float maxLength = bitmap.getWidth() > bitmap.getHeight()?bitmap.getWidth():bitmap.getHeight();
		float scale = 480 / maxLength;
		if(args.containkey("scalepixel")){
			scale = args.getInt("scalepixel") / maxLength;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);	 //按比例缩放   
		bytesArr =getBitmapByte(bitmap,100);//（范围：0-100）压缩
		args.put("filename", file.getName());
		// "range" holds the raw byte count before Base64; "fields" holds the Base64 text with
		// DEFAULT flags, which wrap it into lines.
		args.put("range", bytesArr.length);
		args.put("fields", Base64.encodeToString(bytesArr,0,bytesArr.length,Base64.DEFAULT));

		UMService.callService(args);
		}
		 catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing file is reported as error "404" through UMDefaultService, and nothing is
			// uploaded.
			new UMDefaultService(args.getUMActivity(), args).error("404", e.getMessage());
		}
	}
	
	
	/**
	 * 上传一张图片
	 * @param args
	 */
	public static void uploadImage(UMEventArgs args){
		String pathString = args.getString("filepath");
		singleUploadUtil(args, pathString);
		return;
	}
	
	/**
	 * 上传多张图片
	 * @param args
	 */
	public static void uploadImageMulti(UMEventArgs args){
		String imagePaths = args.getString("imagepaths");
		try {
			// Expects an array of objects with a "filepath" each, such as
			// [{"filepath":"/a.png"},{"filepath":"/b.png"}]; entries are uploaded in order with
			// the same args, so each upload overwrites the keys the previous one set. A missing
			// filepath yields "" from optString, and malformed JSON only prints the exception.
			JSONArray jsonArray = new JSONArray(imagePaths);
			for(int i = 0;i < jsonArray.length();i++){
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				singleUploadUtil(args, jsonObject.optString("filepath"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return ;
	}
	
	
	public Intent getIntentStance() {

		if (intent == null) {
			intent = new Intent();
		}
		return intent;

	}
}
