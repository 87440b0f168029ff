/*
 * Lets the user attach one image from the camera or the gallery, previews it, and publishes it
 * from the right title button. Both image sources end the same way: the image is shrunk toward an
 * 800-pixel width, written as a JPEG to one fixed upload file under AppPaths, and shown with
 * setImage. hasImage and imagePath are the shared state that the add/remove button and publishing
 * check. Publishing sends a RequestUploadSign with the user id and the file path, and
 * SummerUploadCallback receives the reply. This activity is the click listener for the add button
 * and for all three popup buttons.
 */
package com.solrotec.mbyy.screen;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestUploadSign;
import com.solrotec.mbyy.http.response.ResponseUploadSign;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.AppPaths;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.image.BitmapUtil2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SummerActiveActivity extends TitleActivity {

	private TextView nameView;
	private Button imageButton;
	private ImageView previewImage;
	private RelativeLayout imageContainer;

	private String imagePath;
	/**
	 * Set by setImage and cleared by clearImage; it decides whether the add button removes the
	 * image or opens the picker popup.
	 */
	boolean hasImage;
	private ResponseCallback<ResponseUploadSign> uploadCallback = new SummerUploadCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_summer_active);
		setPageTitle(getString(R.string.activity_title_summer_active));
		setLeftBackground(R.drawable.back_selector);
		setRightText(getString(R.string.publish));
	}

	@Override
	public void rightTitleButtonClick(View view) {
		// clearImage leaves imagePath unchanged, so hasImage is what stops a removed image from
		// being published.
		if (imagePath != null && hasImage) {
			DialogUtil2.showLoadingDialog(this);
			RequestUploadSign request = new RequestUploadSign();
			String uid = UserSession.getInstance().getLoginUid(this);
			request.setUid(uid);
			// The flag field carries the local file path of the image to upload.
			request.setFlag(imagePath);
			request.setFileType("jpg");
			ApiClient.getInstance().sendRequest(request, uploadCallback);
		} else {
			Toast.makeText(
					this,
					getResources().getString(R.string.summer_active_upload_null),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void clearImage() {
		hasImage = false;
		imageButton.setBackgroundResource(R.drawable.icon_add_button);
		imageContainer.setVisibility(View.GONE);
	}

	/**
	 * hasImage and the preview become visible even if decoding fails. In that case imagePath keeps
	 * its earlier value, which is null before any successful decode, so publishing stays blocked.
	 */
	public void setImage(String path) {
		hasImage = true;
		imageButton.setBackgroundResource(R.drawable.icon_remove_button);
		imageContainer.setVisibility(View.VISIBLE);
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			previewImage.setImageBitmap(bitmap);
			imagePath = path;
		}
	}

	@Override
	public void initData() {
		nameView.setText(UserSession.getInstance().getCurrentUser().getName());
		// The screen always starts with no image attached.
		clearImage();
	}

	@Override
	public void initView() {
		nameView = (TextView) findViewById(R.id.tv_user_name);
		imageButton = (Button) findViewById(R.id.btn_add_image);
		previewImage = (ImageView) findViewById(R.id.iv_image);
		imageContainer = (RelativeLayout) findViewById(R.id.rl_attachment_container);
		imageButton.setOnClickListener(this);
	}

	@Override
	public void leftTitleButtonClick(View view) {
		finish();
	}

	private PopupWindow popupWindow;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_add_image:
			if (hasImage) {
				clearImage();
			} else {
				showPopup();
			}
			break;
		case R.id.tv_gallery:
			dismissPopup();
			openGallery();
			break;
		case R.id.tv_camera:
			dismissPopup();
			openCamera();
			break;
		case R.id.tv_cancel:
			dismissPopup();
			break;

		default:
			break;
		}
	}

	private void showPopup() {
		// The layout is inflated on every call, but the PopupWindow is built only once from the
		// first layout and then reused.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popup_camera_setting, null);
		Button cameraButton = (Button) layout.findViewById(R.id.tv_camera);
		Button galleryButton = (Button) layout.findViewById(R.id.tv_gallery);
		Button cancelButton = (Button) layout.findViewById(R.id.tv_cancel);
		cameraButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		if (popupWindow == null) {
			popupWindow = new PopupWindow(this);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setContentView(layout);
			popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			popupWindow
					.setAnimationStyle(R.style.AnimationPreviewPhotoPopUpAndDown);
		}

		popupWindow.showAtLocation(imageContainer, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
	}

	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Creates the image directory and the target file first, then passes a FileProvider content
	 * URI so the camera app writes the full-size photo to CAMERA_FILE_PATH. The result comes back
	 * as request code 2.
	 */
	private void openCamera() {
		LogUtil.debug(this.getClass().getSimpleName(), "call Camera  ...");
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(AppPaths.imageDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		try {
			file = new File(AppPaths.CAMERA_FILE_PATH);
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(AppPaths.CAMERA_FILE_PATH)));
		startActivityForResult(openCameraIntent, 2);
	}

	private void openGallery() {
		final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		intent.putExtra("return-data", true);
		// The result comes back as request code 3.
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 2:

			LogUtil.debug(this.getClass().getSimpleName(), "call Camera  ...back");
			// -1 is the value of Activity.RESULT_OK.
			if (-1 == resultCode) {
				Bitmap cameraBitmap = null;
				try {

					BitmapFactory.Options newOpts = new BitmapFactory.Options();
					// A sample size of 2 halves each side, so a 4000x3000 photo decodes at
					// 2000x1500 before scaleToMaxSize limits it to 800.
					newOpts.inSampleSize = 2;
					cameraBitmap = BitmapFactory.decodeFile(AppPaths.CAMERA_FILE_PATH, newOpts);

					cameraBitmap = BitmapUtil2.scaleToMaxSize(AppPaths.CAMERA_FILE_PATH,
							cameraBitmap, 800);

				} catch (Exception e) {
					Toast.makeText(
							SummerActiveActivity.this,
							getResources().getString(
									R.string.save_failed_not_find_attachment),
							Toast.LENGTH_SHORT).show();
				}
				// If decoding or scaling failed, the current image is left as it was.
				if (null == cameraBitmap) {
					return;
				}
				String _path = AppPaths.BASE_PATH + AppPaths.IMAGE_DIR;
				File prepareSaveFile = new File(_path);
				prepareSaveFile.mkdirs();

				FileOutputStream outputStream = null;
				// Both branches write to this same file, so each new pick overwrites the last one.
				String attachmentPath = _path + "/" + AppPaths.UPLOAD_FILE_NAME;
				try {

					outputStream = new FileOutputStream(attachmentPath);
					// 压缩照片
					cameraBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
							outputStream);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (outputStream != null) {
						try {
							outputStream.flush();
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				// setImage decodes the file that was just written, so the source bitmap can be
				// recycled afterwards.
				this.setImage(attachmentPath);
				if (!cameraBitmap.isRecycled()) {
					cameraBitmap.recycle();
				}
			}
			break;
		case 3:// 相册返回
			if (null != intent) {
				Bitmap bitmap = null;
				// 获取图片资源
				ContentResolver resolver = getContentResolver();
				if (RESULT_OK == resultCode) {
					// 读取相册图片
					Uri originalUri = intent.getData();
					try {
						// The gallery image is loaded at full size before any scaling.
						bitmap = MediaStore.Images.Media.getBitmap(resolver,
								originalUri);
					} catch (Exception e) {
						Toast.makeText(
								SummerActiveActivity.this,
								getResources().getString(
										R.string.save_failed_not_find_attachment),
								Toast.LENGTH_SHORT).show();
					}
					if (null == bitmap) {
						return;
					}
					int outWidth = bitmap.getWidth();
					int outHeight = bitmap.getHeight();
					int finalHeight = outHeight;
					// Only wider images are scaled, keeping the aspect ratio: 1600x1200 becomes
					// 800 by 800*1200/1600 = 600. Images 800 or narrower are written unchanged.
					if (outWidth > 800) {
						finalHeight = 800 * outHeight / outWidth;
						bitmap = BitmapUtil2.scale(bitmap, 800,
								finalHeight);
					}
					String _path = AppPaths.BASE_PATH + AppPaths.IMAGE_DIR;
					File prepareSaveFile = new File(_path);
					prepareSaveFile.mkdirs();

					FileOutputStream outputStream = null;
					String attachmentPath = _path + "/" + AppPaths.UPLOAD_FILE_NAME;
					try {

						outputStream = new FileOutputStream(attachmentPath);
						// 压缩照片
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
								outputStream);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						if (outputStream != null) {
							try {
								outputStream.flush();
								outputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

					this.setImage(attachmentPath);
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
