/*
 * Runs one group chat screen for the conversation whose key arrives as the "id" extra. On creation
 * a CursorLoader reads the rows in ContactProvider whose messageId equals that key. loadMessages
 * keeps only the rows owned by the logged-in user and gives them to a new MessageAdapter. The send
 * methods build a JSON record and store it with saveMessageLocally; text, card, position and face
 * messages also go out through the IM chat manager as "groupchat". Images from the gallery
 * (request 3) or the camera (request 2) are scaled and written as JPEG to a cache file, then
 * passed to uploadImage. The visibility of previewLayout decides whether finish and the right
 * title button close or save the preview, or act normally.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.galnovex.sns.im.core.YYIMChatManager;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.account.PersonListManager;
import com.solrotec.mbyy.adapter.MessageAdapter;
import com.solrotec.mbyy.bean.MessageBean;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.db.ContactProvider;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestUploadImage;
import com.solrotec.mbyy.http.response.ResponseUploadImage;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.AppPaths;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.FileUtil2;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.image.BitmapUtil2;
import com.solrotec.mbyy.util.image.ImageLoader2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 聊天界面
 * 
 * @Description: 聊天界面
 * 
 */
public class SummerGroupActivity extends TitleActivity implements
		LoaderManager.LoaderCallbacks {
	/**
	 * Filled by loadMessages; it gets a fresh adapter and fresh item listeners on every load.
	 */
	private ListView messageList;
	private ImageButton voiceButton;
	private Button sendButton;
	EditText inputEdit;
	MessageAdapter messageAdapter;
	/**
	 * Bound in initView to R.id.plus_button_bar; shown and hidden by showMorePanel and
	 * hideMorePanel.
	 */
	RelativeLayout morePanel;
	/**
	 * Bound in initView to R.id.face_grid_container, the grid whose face cells are wired in
	 * initClickListeners.
	 */
	RelativeLayout attachPanel;
	RelativeLayout toolLayout;
	ImageView toolIcon;
	/**
	 * Set by showPreview from the cached file and written out by rightTitleButtonClick, which then
	 * sets it back to null.
	 */
	Bitmap previewBitmap;
	boolean hasPreview;
	private RelativeLayout hintLayout;
	private RelativeLayout extraLayout;
	private ImageView closeIcon;
	/**
	 * Used by showPreview and sendAutoReply; showPreview treats a null return from loadImage as a
	 * load failure.
	 */
	private ImageLoader2 imageLoader = new ImageLoader2();
	RelativeLayout previewLayout;
	ImageView previewImage;
	/**
	 * Stays "" until onCreate reads the extras. It is the conversation key: the messageId column
	 * value, the loader's selection argument and the IM target.
	 */
	private String receiverId = "";
	private String receiverName = "";
	private String receiverIcon = "";

	/**
	 * Set on the voice, send and more buttons in initView. For plus_button_more it is replaced
	 * right after, when initClickListeners sets the activity itself as that view's listener.
	 */
	private android.view.View.OnClickListener clickListener = new GroupClickListener(
			this);
	Button cancelButton;

	/**
	 * Receives the server reply for uploads started by uploadImage.
	 */
	private ResponseCallback<ResponseUploadImage> imageUploadCallback = new GroupImageUploadCallback(
			this);
	/**
	 * Receives the server reply for uploads started by uploadFile.
	 */
	private ResponseCallback<ResponseUploadImage> fileUploadCallback = new GroupAvatarUploadCallback(
			this);

	/**
	 * Must run after initView has assigned inputEdit, because it adds a focus listener to it.
	 * Camera, attach, position, card, more and the eighteen face cells (0 to 17) go to this
	 * activity's onClick. The face cells reach its default branch.
	 */
	private void initClickListeners() {
		findViewById(R.id.plus_button_camera).setOnClickListener(this);
		findViewById(R.id.plus_button_attach).setOnClickListener(this);
		findViewById(R.id.plus_button_pos).setOnClickListener(this);
		findViewById(R.id.plus_button_busicard).setOnClickListener(this);

		findViewById(R.id.plus_button_more).setOnClickListener(this);

		findViewById(R.id.face_panel_0).setOnClickListener(this);
		findViewById(R.id.face_panel_1).setOnClickListener(this);
		findViewById(R.id.face_panel_2).setOnClickListener(this);
		findViewById(R.id.face_panel_3).setOnClickListener(this);
		findViewById(R.id.face_panel_4).setOnClickListener(this);
		findViewById(R.id.face_panel_5).setOnClickListener(this);
		findViewById(R.id.face_panel_6).setOnClickListener(this);
		findViewById(R.id.face_panel_7).setOnClickListener(this);
		findViewById(R.id.face_panel_8).setOnClickListener(this);
		findViewById(R.id.face_panel_9).setOnClickListener(this);
		findViewById(R.id.face_panel_10).setOnClickListener(this);
		findViewById(R.id.face_panel_11).setOnClickListener(this);
		findViewById(R.id.face_panel_12).setOnClickListener(this);
		findViewById(R.id.face_panel_13).setOnClickListener(this);
		findViewById(R.id.face_panel_14).setOnClickListener(this);
		findViewById(R.id.face_panel_15).setOnClickListener(this);
		findViewById(R.id.face_panel_16).setOnClickListener(this);
		findViewById(R.id.face_panel_17).setOnClickListener(this);
	
		

		previewLayout = (RelativeLayout) findViewById(R.id.preview_container);
		previewImage = (ImageView) findViewById(R.id.image_preview);
		// Stays in place until showPreview swaps in a different listener.
		previewLayout.setOnClickListener(new GroupPreviewCloseListener(this));
		inputEdit.setOnFocusChangeListener(new GroupFocusChangeListener(this));
		toolLayout = (RelativeLayout) findViewById(R.id.record_tool_container);
		toolIcon = (ImageView) findViewById(R.id.record_icon);
		hintLayout = (RelativeLayout) findViewById(R.id.record_hint_container);
		extraLayout = (RelativeLayout) findViewById(R.id.input_bar);
		cancelButton = (Button) findViewById(R.id.cancel_record_button);
		// Touches on the cancel-record button go to GroupVoiceTouchListener; onClick never sees
		// them.
		cancelButton.setOnTouchListener(new GroupVoiceTouchListener(this));
		closeIcon = (ImageView) findViewById(R.id.close_icon);
		// Handled by the close_icon case in onClick, which hides the record hint.
		closeIcon.setOnClickListener(this);
	}

	/**
	 * All send methods share one shape. Without network they show a toast and open LoginActivity.
	 * Without a current user they do nothing. Otherwise they build the message JSON, store it
	 * locally and log it, and send it to the group's members through the IM SDK (pictures and
	 * voice go through it from uploadImage and uploadFile).
	 */
	final void sendTextMessage(String text) {
		if (!AlarmUtil.isNetworkAvailable((Context) this)) {
			Toast.makeText(
					this,
					getResources().getString(R.string.exception_network),
					Toast.LENGTH_LONG).show();
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			PersonBean bean = UserSession.getInstance().getCurrentUser();
			if (bean != null) {
				try {
					// The key names, including the spelling "receiever", go as-is into the stored
					// serverContent string.
					JSONObject msg = new JSONObject();
					msg.put("sender", bean.getUserId());
					msg.put("sname", bean.getName());
					msg.put("receiever", receiverId);
					msg.put("rname", receiverName);
					msg.put("msgicon", receiverIcon);
					msg.put("time", System.currentTimeMillis());
					msg.put("type", "text");
					msg.put("body", text);
					msg.put("webicon", bean.getWebIcon());
					// sex and posdegree are fixed at 1 on every outgoing record in this class.
					msg.put("sex", 1);
					msg.put("posdegree", 1);
					// Text has no local file, so the local path is empty.
					saveMessageLocally(msg.toString(), "");
					logSendToServer(msg.toString());
					// The IM channel gets only the plain text, not the JSON record.
					YYIMChatManager.getInstance().sendTextMessage(receiverId, text, "groupchat");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds a contact card record whose body is a nested JSON string holding the card's id and
	 * name.
	 */
	private void sendCardMessage(String id, String name) {
		if (!AlarmUtil.isNetworkAvailable((Context) this)) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			PersonBean bean = UserSession.getInstance().getCurrentUser();
			if (bean != null) {
				try {
					JSONObject body = new JSONObject();
					body.put("cardid", id);
					body.put("cardname", name);
					JSONObject msg = new JSONObject();
					msg.put("sender", bean.getUserId());
					msg.put("sname", bean.getName());
					msg.put("receiever", receiverId);
					msg.put("rname", receiverName);
					msg.put("msgicon", receiverIcon);
					msg.put("time", System.currentTimeMillis());
					msg.put("type", "card");
					msg.put("body", body.toString());
					msg.put("webicon", bean.getWebIcon());
					msg.put("sex", 1);
					msg.put("posdegree", 1);
					saveMessageLocally(msg.toString(), "");
					logSendToServer(msg.toString());
					// The IM message carries a readable "[名片]" plus name as its text, and the card
					// JSON as an extra argument.
					YYIMChatManager.getInstance().sendTextMessage(receiverId, "[名片]" + name, "groupchat", body.toString(), null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * x and y arrive as strings from the request 70 result. If either is not a number,
	 * Double.valueOf throws after the record has been saved and logged, so the local record exists
	 * but no IM message is sent.
	 */
	private void sendPosMessage(String name, String x, String y) {
		if (!AlarmUtil.isNetworkAvailable((Context) this)) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			PersonBean bean = UserSession.getInstance().getCurrentUser();
			if (bean != null) {
				try {
					JSONObject body = new JSONObject();
					body.put("posx", x);
					body.put("posy", y);
					body.put("posname", name);
					JSONObject msg = new JSONObject();
					msg.put("sender", bean.getUserId());
					msg.put("sname", bean.getName());
					msg.put("receiever", receiverId);
					msg.put("rname", receiverName);
					msg.put("msgicon", receiverIcon);
					msg.put("time", System.currentTimeMillis());
					msg.put("type", "pos");
					msg.put("body", body.toString());
					msg.put("webicon", bean.getWebIcon());
					msg.put("sex", 1);
					msg.put("posdegree", 1);
					saveMessageLocally(msg.toString(), "");
					logSendToServer(msg.toString());
					// IM sends a position with a picture: the place's name on white
					YYIMChatManager.getInstance().sendLocationMessage(receiverId, BitmapUtil2.placePicture(this, name), name, Double.valueOf(y), Double.valueOf(x), "groupchat");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Opens a picker for any image type. The choice comes back to onActivityResult as request code
	 * 3.
	 */
	private void openImagePicker() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * imageIndex is the content that onClick got from DialogUtil2.getQuickReply for a face cell.
	 * It is stored as the body and sent over IM as plain text.
	 */
	private void sendFaceMessage(String imageIndex) {
		if (!AlarmUtil.isNetworkAvailable((Context) this)) {
			Toast.makeText(
					this,
					getResources().getString(R.string.exception_network),
					Toast.LENGTH_LONG).show();
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			PersonBean bean = UserSession.getInstance().getCurrentUser();
			if (bean != null) {
				try {
					JSONObject msg = new JSONObject();
					msg.put("sender", bean.getUserId());
					msg.put("sname", bean.getName());
					msg.put("receiever", receiverId);
					msg.put("rname", receiverName);
					msg.put("msgicon", receiverIcon);
					msg.put("time", System.currentTimeMillis());
					msg.put("type", "face");
					msg.put("body", imageIndex);
					msg.put("webicon", bean.getWebIcon());
					msg.put("sex", 1);
					msg.put("posdegree", 1);
					saveMessageLocally(msg.toString(), "");
					logSendToServer(msg.toString());
					YYIMChatManager.getInstance().sendTextMessage(receiverId, imageIndex, "groupchat");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Stores and logs an "img" record whose body holds the read path and the update path. Unlike
	 * the other send methods, it makes no IM call of its own.
	 */
	final void sendImageMessage(String file, String updateFile) {

		if (!AlarmUtil.isNetworkAvailable((Context) this)) {
			Toast.makeText(
					this,
					getResources().getString(R.string.exception_network),
					Toast.LENGTH_LONG).show();
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			PersonBean bean = UserSession.getInstance().getCurrentUser();
			if (bean != null) {
				try {
					JSONObject body = new JSONObject();
					body.put("readfile", file);
					body.put("updatefile", updateFile);
					JSONObject msg = new JSONObject();
					msg.put("sender", bean.getUserId());
					msg.put("sname", bean.getName());
					msg.put("receiever", receiverId);
					msg.put("rname", receiverName);
					msg.put("msgicon", receiverIcon);
					msg.put("time", System.currentTimeMillis());
					msg.put("type", "img");
					msg.put("body", body.toString());
					msg.put("webicon", bean.getWebIcon());
					msg.put("sex", 1);
					msg.put("posdegree", 1);
					String value = msg.toString();
					LogUtil.log(getClass().getSimpleName(),
							new Object[] { "chat send pic updatepath :"
									+ updateFile });
					saveMessageLocally(value, "");
					logSendToServer(msg.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The image directory and an empty camera file are made before launching, so the capture app
	 * has a target. "output" is the MediaStore.EXTRA_OUTPUT key. The result comes back as request
	 * code 2, which reads AppPaths.cameraFile.
	 */
	private void openCamera() {
		LogUtil.log(getClass().getSimpleName(), new Object[] { "call Camera  ..." });
		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File directory = new File(AppPaths.imageDir);
		if (!directory.exists()) {
			directory.mkdirs();
		}
		try {
			File file = new File(AppPaths.cameraFile);
			if (!file.exists())
				file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The authority is the package name plus ".fileprovider", so it must match a FileProvider
		// the app declares or getUriForFile throws.
		intent.putExtra("output",
				FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(AppPaths.cameraFile)));
		startActivityForResult(intent, 2);
	}

	/**
	 * content serves both as the body and as the address handed to imageLoader. This method does
	 * not store the record itself; it gives the JSON string to GroupImageLoadCallback and only
	 * logs it here.
	 */
	final void sendAutoReply(String content) {
		if (!AlarmUtil.isNetworkAvailable((Context) this)) {
			Toast.makeText(
					this,
					getResources().getString(R.string.exception_network),
					Toast.LENGTH_LONG).show();
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			PersonBean bean = UserSession.getInstance().getCurrentUser();
			if (bean != null) {
				try {
					JSONObject msg = new JSONObject();
					msg.put("sender", bean.getUserId());
					msg.put("sname", bean.getName());
					msg.put("receiever", receiverId);
					msg.put("rname", receiverName);
					msg.put("msgicon", receiverIcon);
					msg.put("time", System.currentTimeMillis());
					msg.put("type", "auto");
					msg.put("body", content);
					msg.put("webicon", bean.getWebIcon());
					msg.put("sex", 1);
					msg.put("posdegree", 1);
					String value = msg.toString();
					GroupImageLoadCallback callback = new GroupImageLoadCallback(this,
							value);
					imageLoader.loadImage(content, callback);
					logSendToServer(msg.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Inserts one chat row keyed by receiverId. owner is the login uid, so loadMessages can filter
	 * by user. readed is "1" because the user wrote the message. msgtimer is the current
	 * millisecond count as a string.
	 */
	final void saveMessageLocally(String content, String localPath) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("messageId", receiverId);
		initialValues.put("serverContent", content);
		initialValues.put("localpath", localPath);
		initialValues.put("owner", UserSession
				.getInstance().getLoginUid(this));
		initialValues.put("readed", "1");
		initialValues.put("msgtimer",
				System.currentTimeMillis() + "");
		getApplicationContext().getContentResolver().insert(
				ContactProvider.CONTENT_URI, initialValues);
		// Runs after the insert, with the same conversation key, on PersonListManager.
		PersonListManager.getInstance().removeMessage(
				getApplicationContext(), receiverId);
	}

	/**
	 * Marks every row of this conversation as read, whoever owns it; finish calls it just before
	 * the activity closes.
	 */
	private void markMessagesRead() {
		ContentValues values = new ContentValues();
		values.put("readed", "1");
		getContentResolver().update(ContactProvider.CONTENT_URI, values,
				"messageId=?",
				new String[] { this.receiverId });
	}

	/**
	 * Only writes a log line; no network call is made from here.
	 */
	private void logSendToServer(String msg) {
		LogUtil.log(getClass().getSimpleName(), new Object[] { "send msg to Server "
				+ receiverId + " msg :" + msg});
	}

	/**
	 * Puts back the contacts-info label that showPreview replaced with "save". The visibility set
	 * here is what finish and rightTitleButtonClick test.
	 */
	final void hidePreview() {
		previewLayout.setVisibility(View.GONE);
		setRightText(R.string.contacts_info);
	}

	/**
	 * A non-null path from loadImage is decoded at once and shown full-screen. The right title
	 * turns into a save button, which rightTitleButtonClick honours while the preview is visible.
	 */
	final void showPreview(String url) {
		String localPath = imageLoader.loadImage(url,
				new GroupPhotoLoadCallback(this));
		if (localPath != null) {
			previewBitmap = BitmapFactory.decodeFile(localPath);
			previewImage.setImageBitmap(previewBitmap);
			previewLayout.setVisibility(View.VISIBLE);
			setRightText(R.string.save);
			// Replaces the listener set in initClickListeners, so a tap on the preview now goes to
			// GroupDismissClickListener.
			previewLayout.setOnClickListener(new GroupDismissClickListener(this));
		} else {
			DialogUtil2.showLoadError(this);
		}
	}

	final void showAttachPanel() {
		attachPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends the picture over IM first, then copies it into the cache upload file and uploads it
	 * with send type 1. If the copy fails it shows a toast and returns before the server upload,
	 * but after the IM send.
	 */
	private void uploadImage(String path) {
		YYIMChatManager.getInstance().sendImageMessage(receiverId, new String[] { path }, "groupchat");
		// This is the same destination file uploadFile writes, so each upload overwrites the last
		// copy.
		String uploadFilePath = AppPaths.rootDir
				+ AppPaths.cacheDir + "/" + AppPaths.uploadFileName;
		File dir = new File(AppPaths.rootDir + AppPaths.cacheDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			FileUtil2.copyFile(path, uploadFilePath);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this,
					getResources().getString(R.string.image_upload_fail),
					Toast.LENGTH_SHORT).show();
			return;
		}
		RequestUploadImage request = new RequestUploadImage();
		request.setSendType(1);
		request.setType("image");
		request.setFile(uploadFilePath);
		ApiClient.getInstance().sendRequest(request, imageUploadCallback);
	}

	final void hideAttachPanel() {
		attachPanel.setVisibility(View.GONE);
	}

	/**
	 * Same shape as uploadImage, for audio: an IM audio message, then a cache copy uploaded with
	 * send type 2 and type "file". A failed copy reuses the image-upload failure toast.
	 */
	final void uploadFile(String path) {
		YYIMChatManager.getInstance().sendAudioMessage(receiverId, path, "groupchat");
		String uploadFilePath = AppPaths.rootDir
				+ AppPaths.cacheDir + "/" + AppPaths.uploadFileName;
		File dir = new File(AppPaths.rootDir + AppPaths.cacheDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			FileUtil2.copyFile(path, uploadFilePath);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this,
					getResources().getString(R.string.image_upload_fail),
					Toast.LENGTH_SHORT).show();
			return;
		}
		RequestUploadImage request = new RequestUploadImage();
		request.setSendType(2);
		request.setType("file");
		request.setFile(uploadFilePath);
		ApiClient.getInstance().sendRequest(request, fileUploadCallback);
	}

	/**
	 * Reached from voice_button_send in onClick; it also sets the cancel button's label to the
	 * release-to-cancel text.
	 */
	private void showRecordHint() {
		hintLayout.setVisibility(View.VISIBLE);
		cancelButton.setText(R.string.release_cancel_send);
	}

	final void hideRecordHint() {
		hintLayout.setVisibility(View.GONE);
	}

	final void showMorePanel() {
		morePanel.setVisibility(View.VISIBLE);
	}

	final void hideMorePanel() {
		morePanel.setVisibility(View.GONE);
	}

	/**
	 * Closes the loading dialog first, even when nothing is loaded. A null or empty cursor leaves
	 * the current adapter as it was.
	 */
	public void loadMessages(Loader<Cursor> loader, Cursor cursor) {
		DialogUtil2.dismissLoading(this);
		String user = UserSession.getInstance().getLoginUid(this);
		if ((cursor != null) && (cursor.getCount() > 0)) {
			ArrayList<MessageBean> messages = new ArrayList<MessageBean>();
			// Resets the cursor to before the first row, so the loop reads every row even if the
			// cursor had been moved before.
			cursor.moveToPosition(-1);
			while (cursor.moveToNext()) {
				String sessionKey = cursor.getString(cursor
						.getColumnIndex("messageId"));
				String content = cursor.getString(cursor
						.getColumnIndex("serverContent"));
				String localPath = cursor.getString(cursor
						.getColumnIndex("localpath"));
				String curUid = cursor.getString(cursor
						.getColumnIndex("owner"));
				String msgTimer = cursor.getString(cursor
						.getColumnIndex("msgtimer"));
				// Rows stored for a different login share this conversation key, so they are
				// dropped here.
				if (curUid.equals(user)) {
					MessageBean message = MessageBean.parse(sessionKey,
							content, msgTimer, localPath);
					message.setSessionKey(sessionKey);
					messages.add(message);
				}
			}
			// A new adapter is built on each load instead of updating the old one.
			messageAdapter = new MessageAdapter(this, messages);
			messageList.setAdapter(messageAdapter);
			messageList.setOnItemClickListener(new GroupMessageItemClickListener(this));
			messageList
					.setOnItemLongClickListener(new GroupMessageLongClickListener(this));
		}
	}

	/**
	 * Back and the left title button both land here. While the preview is visible they only close
	 * it. Only a real exit marks the conversation read.
	 */
	@Override
	public void finish() {
		if (previewLayout.getVisibility() == View.GONE) {
			markMessagesRead();
			super.finish();
		} else {
			hidePreview();
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		// Views are assigned here before initClickListeners runs, because it uses inputEdit.
		messageList = (ListView) findViewById(R.id.message_list);
		voiceButton = (ImageButton) findViewById(R.id.voice_button);
		sendButton = (Button) findViewById(R.id.send_button);
		inputEdit = (EditText) findViewById(R.id.input_edit);
		attachPanel = (RelativeLayout) findViewById(R.id.face_grid_container);
		morePanel = (RelativeLayout) findViewById(R.id.plus_button_bar);
		voiceButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		findViewById(R.id.plus_button_more).setOnClickListener(clickListener);
		findViewById(R.id.voice_button_send).setOnClickListener(this);
		initClickListeners();
	}

	@Override
	public void leftTitleButtonClick(View view) {
		finish();
	}

	/**
	 * Dispatches on request code: 3 is the gallery picker, 1 the contact card picker, 2 the
	 * camera, 70 the position picker.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		FileOutputStream stream = null;
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 3:
			if (data != null) {
				ContentResolver cr = this.getContentResolver();
				Bitmap bitmap = null;
				String path = AppPaths.rootDir + AppPaths.cacheDir;
				File dir = new File(path);
				// A cancelled pick comes back without RESULT_OK and is ignored.
				if (resultCode == Activity.RESULT_OK) {
					Uri uri = data.getData();
					try {
						bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
					} catch (Exception e) {
						Toast.makeText(
								this,
								this.getResources().getString(
										R.string.get_picture_fail),
								Toast.LENGTH_SHORT).show();
					}
					if (bitmap != null) {
						int width = bitmap.getWidth();
						int height = bitmap.getHeight();
						// Only wider images are scaled, and the aspect ratio is kept. For example,
						// 1600x1200 gives a height of 1200*800/1600 = 600, so 800x600; a 640-wide
						// image is left as is. Multiplying before dividing keeps integer
						// precision.
						int newWidth = 800;
						if (width > newWidth) {
							int newHeight = height * newWidth / width;
							bitmap = BitmapUtil2.scaleBitmap(bitmap, newWidth,
									newHeight);
						}
						dir.mkdirs();
						// Every pick writes the same cache file name, overwriting the previous
						// picture.
						path = path + "/" + AppPaths.imageFileName;
						FileOutputStream fos = null;
						// Set when the file can't be opened or can't be flushed or closed, so
						// uploadImage only runs on a fully written file.
						boolean failed = false;
						try {
							fos = new FileOutputStream(path);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
									fos);
						} catch (FileNotFoundException e1) {
							failed = true;
							Toast.makeText(
									this,
									this.getResources().getString(
											R.string.get_picture_fail),
									Toast.LENGTH_SHORT).show();
						} finally {
							try {
								if (fos != null) {
									try {
										fos.flush();
									} finally {
										fos.close();
									}
								}
							} catch (IOException e3) {
								failed = true;
								Toast.makeText(
										this,
										this.getResources().getString(
												R.string.get_picture_fail),
										Toast.LENGTH_SHORT).show();
							}
						}
						if (!failed) {
							uploadImage(path);
						}
						// The upload works from the file on disk, so the bitmap can be freed here.
						if (!bitmap.isRecycled()) {
							bitmap.recycle();
						}

					}
				}
			}
			break;
		case 1:
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// The contact chosen in ContactListSelectActivity arrives as the "person"
					// extra and becomes a card message.
					PersonBean person = (PersonBean) bundle.get("person");
					sendCardMessage(person.getUserId(), person.getName());
				}
			}
			break;
		case 2:
			LogUtil.log(getClass().getSimpleName(), new Object[] { "call Camera  ...back" });
			Bitmap bitmap = null;
			if (Activity.RESULT_OK == resultCode) {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes at half the width and height, so a 4000x3000 photo loads as
					// 2000x1500 before fixBitmap is applied.
					options.inSampleSize = 2;
					bitmap = BitmapFactory.decodeFile(
							AppPaths.cameraFile, options);
					int newWidth = 800;
					bitmap = BitmapUtil2
							.fixBitmap(AppPaths.cameraFile,
									bitmap, newWidth);
				} catch (Exception e) {
					Toast.makeText(
							this,
							this.getResources().getString(
									R.string.get_picture_fail),
							Toast.LENGTH_SHORT).show();
				}
				// A failed decode ends this case without writing or uploading anything.
				if (bitmap == null) {
					break;
				}
				String path = AppPaths.rootDir
						+ AppPaths.cacheDir;
				File dir = new File(path);
				dir.mkdirs();
				path = path + "/" + AppPaths.imageFileName;
				boolean failed = false;
				try {
					// Uses the stream declared at the top of the method; after that, the steps
					// match the gallery case.
					stream = new FileOutputStream(path);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				} catch (FileNotFoundException e) {
					failed = true;
					Toast.makeText(
							this,
							this.getResources().getString(
									R.string.get_picture_fail),
							Toast.LENGTH_SHORT).show();
				} finally {
					try {
						if (stream != null) {
							try {
								stream.flush();
							} finally {
								stream.close();
							}
						}
					} catch (IOException e) {
						failed = true;
						Toast.makeText(
								this,
								this.getResources().getString(
										R.string.get_picture_fail),
								Toast.LENGTH_SHORT).show();
					}
				}
				if (!failed) {
					uploadImage(path);
				}
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			break;
		case 70:
			if (data != null) {
				Bundle bundle2 = data.getExtras();
				if (bundle2 != null) {
					// The position picker returns the coordinates and the place name as string
					// extras, which sendPosMessage turns into numbers.
					String latx = (String) bundle2.get("posx");
					String laty = (String) bundle2.get("posy");
					String posname = (String) bundle2.get("posname");
					sendPosMessage(posname, latx, laty);
					LogUtil.log(getClass().getSimpleName(),
							new Object[] { latx + "," + laty + "," + posname });
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first. Then the view id picks the action.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.plus_button_more:
			// Only one panel shows at a time: opening the attach panel hides the more panel first,
			// and a second tap closes the attach panel.
			if (attachPanel.getVisibility() == View.VISIBLE) {
				hideAttachPanel();
			} else {
				if (morePanel.getVisibility() == View.VISIBLE) {
					hideMorePanel();
				}
				showAttachPanel();
			}
			break;
		case R.id.voice_button_send:
			hideMorePanel();
			showRecordHint();
			break;
		case R.id.close_icon:
			hideRecordHint();
			break;
		case R.id.plus_button_busicard:
			Intent it = new Intent(this, ContactListSelectActivity.class);
			// Launched with "ishown" false; the picked contact comes back as request code 1.
			it.putExtra("ishown", false);
			startActivityForResult(it, 1);
			hideMorePanel();
			break;
		case R.id.plus_button_pos:
			Intent pos = new Intent(this, BaiduMapShownActivity.class);
			pos.putExtra("ishown", false);
			// The chosen place comes back as request code 70.
			startActivityForResult(pos, 70);
			hideMorePanel();
			break;
		case R.id.plus_button_attach:
			hideMorePanel();
			openImagePicker();
			break;
		case R.id.plus_button_camera:
			LogUtil.log(getClass().getSimpleName(), new Object[] { "call camera !!!!!" });
			hideMorePanel();
			openCamera();
			break;
		default:
			// Any other id is looked up as a face cell. A null result means the view has no quick
			// reply and nothing happens.
			String content = DialogUtil2.getQuickReply(v.getId());
			if (content != null) {
				sendFaceMessage(content);
				hideAttachPanel();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_chat);
		setLeftBackground(R.drawable.back_button_selector);
		setRightText(R.string.contacts_info);
		// The launching intent must carry extras, since getExtras() is used without a null check.
		// "id" is the conversation key used throughout this class.
		receiverId = getIntent().getExtras().getString("id");
		receiverName = getIntent().getExtras().getString("name");
		receiverIcon = getIntent().getExtras().getString("icon");
		// Falls back to the generic contact title when no name was passed.
		if (receiverName != null) {
			setPageTitle(receiverName);
		} else {
			setPageTitle(R.string.contact_title);
		}
		LogUtil.log(getClass().getSimpleName(), new Object[] { "chat with id "
				+ receiverId });
		// Starts the message loader. Its callbacks are onCreateLoader, onLoadFinished and
		// onLoaderReset below.
		getSupportLoaderManager().initLoader(111, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Selects all columns for this conversation key; the null sort order leaves row order to
		// the provider.
		CursorLoader loader = new CursorLoader(this,
				ContactProvider.CONTENT_URI, null,
				"messageId=?",
				new String[] { this.receiverId }, null);
		return loader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The raw Loader callback hands over an Object, which is cast to the Cursor that the
		// CursorLoader delivers.
		loadMessages(loader, (Cursor) data);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onLoaderReset(Loader loader) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down that reaches the activity hides the soft keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Both the focused view and its window token have to exist before
			// hideSoftInputFromWindow can be called.
			if ((this.getCurrentFocus() != null)
					&& (this.getCurrentFocus().getWindowToken() != null)) {
				im.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Works as a contact-info button while the preview is hidden, and as a save button while it is
	 * visible.
	 */
	@Override
	public void rightTitleButtonClick(View view) {
		if (previewLayout.getVisibility() == View.GONE) {
			if (this.receiverId.startsWith("subscribe_")) {
				// For "subscribe_42" the split gives ["", "42"], so the detail screen gets
				// serviceId "42". A key with the prefix repeated gives more than two parts and
				// opens nothing.
				String[] array = this.receiverId.split("subscribe_");
				if (array.length == 2) {
					Intent intent = new Intent();
					intent.setClass(this, ServiceNumberDetailActivity.class);
					intent.putExtra("serviceId", array[1]);
					intent.putExtra("type", 1);
					startActivity(intent);
				}
			} else {
				// Any other key is treated as a group id and opens the group info screen.
				Intent infoIntent = new Intent();
				infoIntent.putExtra("userId", this.receiverId);
				infoIntent.setClass(this, SummerGroupInfoActivity.class);
				startActivity(infoIntent);
			}
		} else {
			String filePath;
			try {
				// Each save gets a new name built from the current millisecond count, so earlier
				// saves are not overwritten.
				filePath = AppPaths.rootDir
						+ "/galnovex/" + System.currentTimeMillis()
						+ ".png";
				// After a first save, previewBitmap is null, so a later save takes the ImageView's
				// drawing cache instead.
				if (previewBitmap == null) {
					previewImage.setDrawingCacheEnabled(true);
					previewBitmap = previewImage.getDrawingCache();
					previewImage.setDrawingCacheEnabled(false);
				}
				if (BitmapUtil2.saveBitmap(filePath,
						previewBitmap)) {
					Toast.makeText(
							SummerGroupActivity.this,
							getResources().getString(R.string.saved_to)
									+ filePath, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(
							SummerGroupActivity.this,
							getResources().getString(R.string.save_fail),
							Toast.LENGTH_LONG).show();
				}
				// Cleared whether the save worked or not, so the next save always reads the
				// drawing cache.
				previewBitmap = null;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
