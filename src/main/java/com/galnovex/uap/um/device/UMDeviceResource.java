/*
 * Opens system activities for camera, gallery, contacts, calls, SMS and MMS, email, maps and a QR
 * scanner from the owning UMActivity, and reads phone-book and SIM contacts into PhoneContact
 * lists. Calls made with startActivityForResult return to that activity's onActivityResult under
 * the request codes declared here, so the activity handles the results, not this class. Both
 * contact readers store their result in one static list that each call replaces.
 */
package com.galnovex.uap.um.device;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.UMTwoDCodeActivity;
import com.galnovex.uap.um.core.UMActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 访问设备资源（相机、相册、通讯录、电话、短信、邮件等）。
 */
public class UMDeviceResource {
	// 使用照相机得到的照片
	public static final int PHOTOHRAPH = 1;
	// 手机相册得到的图片
	public static final int PHOTOZOOM = 2;
	// 照片的结果
	public static final int PHOTORESULT = 3;
	// 没有任何操作
	public static final int NONE = 0;
	// 二维码拍摄返回
	public static final int CAPTURE_TWO_DCODE = 321421;
	public ServiceProcess sp = null;
	private static File photoPath = null;
	private static String fileStr = null;
	private UMActivity mContext = null;
	public static String twodcode = null;

	// 联系人显示名称
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;
	// 电话号码
	private static final int PHONES_NUMBER_INDEX = 1;
	// 联系人的ID
	private static final int PHONES_CONTACT_ID_INDEX = 2;
	// 联系人头像ID
	private static final int PHONES_PHOTO_ID_INDEX = 3;
	// 用户信息
	private static final String[] PHONE_CURSOR = { "display_name", "data1", "contact_id", "photo_id" };
	/**
	 * Static, so shared by every instance; each contact read assigns a fresh list, leaving a
	 * previously returned list untouched.
	 */
	private static ArrayList<PhoneContact> phoneList = null;

	/**
	 * 为了开启其他窗口，传入Context
	 *
	 * @param activity
	 */
	public UMDeviceResource(UMActivity activity) {
		mContext = activity;
	}

	/**
	 * 启动相机
	 */
	public void getCameraForAction() {
		Intent photoActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name comes from the current thread's CPU time in milliseconds, and the URI from
        // the FileProvider whose authority is the package name plus ".fileprovider", which must be
        // declared in the manifest or getUriForFile throws.
        photoActionIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider",
			new File(Environment.getExternalStorageDirectory(),
				"IMG_"+ SystemClock.currentThreadTimeMillis() + ".jpg")));
        mContext.startActivityForResult(photoActionIntent, PHOTOHRAPH);
	}

	/**
	 * 启动系统相机
	 */
	public void getCameraForStill() {
		Intent intent = new Intent();
		intent.setAction("android.media.action.STILL_IMAGE_CAMERA");
		// Started without a result request, so no photo comes back to this activity.
		mContext.startActivity(intent);
	}

	/**
	 * 启动相册
	 */
	public void getGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// The result arrives under PHOTOZOOM, carrying the picked image's content URI as data.
		mContext.startActivityForResult(intent, PHOTOZOOM);
	}

	/**
	 * 得到手机通讯录联系人信息
	 *
	 * @return ArrayList<PhoneContact> 通讯录列表
	 */
	public ArrayList<PhoneContact> getPhoneContact() {
		// Rows with an empty number are skipped, so the list can be shorter than the cursor; when
		// the query gives no cursor, an empty list, not null, is returned.
		phoneList = new ArrayList<PhoneContact>();
		// 得到ContentResolver对象
		ContentResolver cr = mContext.getContentResolver();
		// 取得电话本中开始一项的光标
		Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONE_CURSOR, null, null, null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				// 取得电话号码
				String phoneNumber = cursor.getString(PHONES_NUMBER_INDEX);
				if (!TextUtils.isEmpty(phoneNumber)) {
					String contactName = cursor.getString(PHONES_DISPLAY_NAME_INDEX);
					// Columns are read by their position in PHONE_CURSOR: name 0, number 1,
					// contact id 2, photo id 3.
					Long contactId = cursor.getLong(PHONES_CONTACT_ID_INDEX);
					Long photoId = cursor.getLong(PHONES_PHOTO_ID_INDEX);
					Bitmap contactPhoto = null;
					// 加载头像图片
					if (photoId > 0) {
						// The photo is loaded by contact id only when the row's photo id is above
						// zero; a row with photo id 0 gets the default icon below instead.
						Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
						// The stream can be null when the contact has no stored photo, which is
						// why the close below checks for null.
						InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
						try {
							contactPhoto = BitmapFactory.decodeStream(input);
						} finally {
							if (input != null) {
								try {
									// A failed close is only logged, so one bad stream does not
									// abort the whole contact scan.
									input.close();
								} catch (IOException e) {
									Log.w("UMDeviceResource", "close photo stream", e);
								}
							}
						}
					} else {
						// Rows without a photo get the platform's default app icon as a
						// placeholder.
						contactPhoto = BitmapFactory.decodeResource(mContext.getResources(),
								android.R.drawable.sym_def_app_icon);
					}
					PhoneContact phoneContact = new PhoneContact();
					phoneContact.setPhoto(contactPhoto);
					phoneContact.setName(contactName);
					phoneContact.setNumber(phoneNumber);
					phoneList.add(phoneContact);
					Log.i("UMDeviceResource", "Device name--->" + phoneContact.getName());
					Log.i("UMDeviceResource", "Device phoneNumber--->" + phoneContact.getNumber());
					Log.i("UMDeviceResource", "Device photo--->" + phoneContact.getPhoto());
				}
			}
			cursor.close();
		}
		return phoneList;

	}

	public ArrayList<PhoneContact> getSIMContact() {
		phoneList = new ArrayList<PhoneContact>();
		// 得到ContentResolver对象
		ContentResolver cr = mContext.getContentResolver();
		// 取得SIM卡联系人的光标
		Cursor cursor = cr.query(Uri.parse("content://icc/adn"), PHONE_CURSOR, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// 取得电话号码
				String phoneNumber = cursor.getString(PHONES_NUMBER_INDEX);
				if (!TextUtils.isEmpty(phoneNumber)) {
					String contactName = cursor.getString(PHONES_DISPLAY_NAME_INDEX);
					PhoneContact phoneContact = new PhoneContact();
					phoneContact.setName(contactName);
					phoneContact.setNumber(phoneNumber);
					phoneList.add(phoneContact);
					Log.i("UMDeviceResource", "SIM name--->" + phoneContact.getName());
					Log.i("UMDeviceResource", "SIM phoneNumber--->" + phoneContact.getNumber());
				}
			}
			cursor.close();
		}
		return phoneList;
	}

	/**
	 * 进入通讯录
	 */
	public void getTelephoneContent() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Opens the contact list viewer through the older Contacts.People URI.
		intent.setData(Contacts.People.CONTENT_URI);
		mContext.startActivity(intent);
	}

	/**
	 * 启动二维码
	 */
	public void getTwoDCodeCapture() {
		try {
			Intent captureIntent = new Intent(mContext, UMTwoDCodeActivity.class);
			// The scan result returns under CAPTURE_TWO_DCODE; if the scanner activity cannot
			// start, a toast is shown instead.
			mContext.startActivityForResult(captureIntent, CAPTURE_TWO_DCODE);
		} catch (Exception e) {
			Toast.makeText(mContext, "该手机暂不支持二维码拍照……", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 启动地图
	 *
	 * @param posx
	 *            经度
	 * @param posy
	 *            纬度
	 */
	public void gotoMapView(String posx, String posy) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Coordinates travel as string extras, posx for longitude and posy for latitude.
		bundle.putString("posx", posx);
		bundle.putString("posy", posy);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * 打电话
	 *
	 * @param phoneNumber
	 */
	public void openCallPhone(String phoneNumber) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		// ACTION_CALL dials at once and needs the CALL_PHONE permission; the number is appended
		// unescaped after "tel:".
		intent.setData(Uri.parse("tel:" + phoneNumber));
		mContext.startActivity(intent);
	}

	/**
	 * 发送短信
	 *
	 * @param address
	 *            收件人
	 * @param body
	 *            发信内容
	 */
	public void sendSMS(String address, String body) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("address", address);
		intent.putExtra("sms_body", body);
		// No data URI is set, so this MIME type alone picks the messaging app.
		intent.setType("vnd.android-dir/mms-sms");
		mContext.startActivity(intent);
	}

	/**
	 * 发送彩信
	 *
	 * @param address
	 *            收件人
	 * @param body
	 *            发信文本内容
	 * @param file
	 *            图片路径
	 */
	public void sendCaixin(String address, String body, String file) {
		// An empty path opens a plain SMS compose view; otherwise nothing starts unless the path
		// names an existing regular file. A null path throws here.
		if (file.equals("")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The later setType replaces text/plain, since an intent holds a single type.
			intent.setType("text/plain");
			intent.putExtra("address", address);
			intent.putExtra("sms_body", body);
			intent.setType("vnd.android-dir/mms-sms");
			mContext.startActivity(intent);
		} else {
			Intent intent = new Intent(Intent.ACTION_SEND);
			File imgFile = new File(file);

			if (imgFile != null && imgFile.exists() && imgFile.isFile()) {
				intent.setType("image/*");// 彩信
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgFile));
				intent.putExtra("address", address);
				intent.putExtra("sms_body", body);// 短信内容
				intent.setType("vnd.android-dir/mms-sms");
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * 发送邮件
	 *
	 * @param title
	 *            收件人地址
	 * @param content
	 *            邮件主题
	 * @param file
	 *            邮件内容
	 * @param to
	 *            收件人列表
	 * @param cc
	 *            抄送人
	 */
	public void sendEmail(String title, String content, String file, String[] to, String[] cc) {
		try {
			Intent intent = new Intent();
			// title is the recipient: when it is set, a mailto: SENDTO intent addresses it and
			// adds the to and cc lists if they are non-empty; otherwise a generic SEND intent of
			// type plain/text lets the user pick an app.
			if (!TextUtils.isEmpty(title)) {
				intent.setAction(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("mailto:" + title));
				if (to != null && to.length > 0) {
					intent.putExtra(Intent.EXTRA_EMAIL, to);
				}
				if (cc != null && cc.length > 0) {
					intent.putExtra(Intent.EXTRA_CC, cc);
				}

			} else {
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_EMAIL, "");
				intent.setType("plain/text");// 设置类型
			}

			// content becomes the subject and file the body text, matching the parameter notes
			// above.
			intent.putExtra(Intent.EXTRA_SUBJECT, content);// 设置主题
			intent.putExtra(Intent.EXTRA_TEXT, file);// 邮件内容
			mContext.startActivity(intent);

		} catch (Exception e) {
			// Any failure to start a mail app, such as no matching activity, shows a large grey
			// custom toast instead of propagating.
			Toast toast = new Toast(mContext);
			TextView tv = new TextView(mContext);
			tv.setTextSize(30);
			tv.setBackgroundColor(Color.GRAY);
			tv.setText("没有配置邮箱账号或不支持收发电子邮件，请确认后重试！");
			toast.setView(tv);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}
	}

	/**
	 * Camera (request code NONE) or album (PHOTOHRAPH) for capturePhoto, whose listener reads the
	 * picked image from the result; crop asks the picker to crop first.
	 */
	public void openUMCamera(UMEventArgs args, File file, boolean crop) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (crop)
			intent.putExtra("crop", "true");
		// The result returns under request code NONE, which is 0; the "crop" extra is only a
		// request that the capturing app may ignore.
		mContext.startActivityForResult(intent, NONE);
	}

	public void openUMAlbum(UMEventArgs args, File file, boolean crop) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		if (crop)
			intent.putExtra("crop", "true");
		// PHOTOHRAPH is also getCameraForAction's request code, so a handler keyed on it receives
		// both camera shots and album picks.
		mContext.startActivityForResult(intent, PHOTOHRAPH);
	}
}
