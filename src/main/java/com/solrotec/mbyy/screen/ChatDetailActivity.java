/*
 * Runs one conversation screen for the contact whose id comes in the launching intent. A
 * CursorLoader reads that contact's rows from ContactProvider, and loadMessages keeps the rows
 * owned by the logged-in user and binds them to a ChatMessageAdapter. Text, face, card, position,
 * image and auto messages are each built as one JSON envelope of sender and receiver fields plus a
 * type-specific body, then inserted into the same provider by saveMessageToDb. Camera and gallery
 * pictures come back through onActivityResult, are shrunk, written as a JPEG and copied to an
 * upload name, and ApiClient then sends them with a response callback. initView must run before
 * bindViews and before onCreate sets the title, because both use views it looks up.
 */
package com.solrotec.mbyy.screen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.PersonListManager;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.ChatMessageAdapter;
import com.solrotec.mbyy.bean.MessageBean;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.db.ContactProvider;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestUploadImage;
import com.solrotec.mbyy.http.response.ResponseUploadImage;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.service.ChatService;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the raw LoaderCallbacks type, so onLoadFinished receives an Object and casts it to
 * Cursor; one loader, id 111, drives the message list.
 */
public class ChatDetailActivity extends TitleActivity implements LoaderManager.LoaderCallbacks {
	/**
	 * Request code for the contact picker started from the card button; its result carries the
	 * chosen person.
	 */
	private static final int REQ_CHAT_CARD = 1;

	/**
	 * Static, so the most recent place name from the position picker belongs to the class rather
	 * than to one conversation.
	 */
	private static String lastPosName;
	RelativeLayout facePanel;
	RelativeLayout morePanel;
	EditText inputEdit;
	ImageView imageView;
	RelativeLayout imagePanel;
	private TextView titleText;
	private ImageView closeImage;
	private ListView messageList;
	/**
	 * Conversation key: it fills the messageId column on insert, filters the loader query and
	 * selects the rows marked read; a value starting with subscribe_ makes the title button open a
	 * service page.
	 */
	private String receiverId = "";
	private String receiverName = "";
	private String receiverIcon = "";
	RelativeLayout previewLayout;
	ImageView previewImage;
	/**
	 * Bitmap shown in the preview; rightTitleButtonClick saves it and then sets it back to null,
	 * falling back to the view's drawing cache while it is null.
	 */
	Bitmap previewBitmap;
	boolean isPreviewing;
	ChatService chatService = new ChatService();
	ChatMessageAdapter messageAdapter;
	private ImageLoader2 imageLoader = new ImageLoader2();
	private Handler handler = new ChatDetailHandler(this);
	Button recordButton;
	/**
	 * Last row kept by the most recent loadMessages pass; its emblems fill the grid when the
	 * intent brought none.
	 */
	MessageBean currentMessage;
	/**
	 * Emblem people from the intent with type 0 removed; it stays null when the intent carried no
	 * list, which lets loadMessages show the emblems stored in the last message instead.
	 */
	ArrayList<PersonBean> emblems;
	private RelativeLayout recordPanel;
	private RelativeLayout voicePanel;
	private ImageButton voiceButton;
	private Button sendButton;
	private View.OnClickListener buttonClickListener = new ChatDetailToolbarListener(this);
	/**
	 * Flattens the emblem icons into numbered keys: two people give emblemicons0 and emblemicons1,
	 * each holding that entry's getEmblemIcon. A null list yields an empty object, so a text
	 * message still carries the emblemicons field.
	 */
	private JSONObject buildEmblemJson(List<PersonBean> emblems) throws JSONException {
		JSONObject emblemJson = new JSONObject();

		Log.i(ChatDetailActivity.class.getSimpleName(), "===>>>获得的集合是: " + emblems);
		if (emblems != null) {
			for (int i = 0; i < emblems.size(); i++) {
				emblemJson.put("emblemicons" + i, emblems.get(i).getEmblemIcon());
			}
		}
		Log.i(ChatDetailActivity.class.getSimpleName(), "===>>>得到的json的字符串是: "  + emblemJson.toString());
		return  emblemJson;
	}

	/**
	 * Wires the face buttons, the more-panel actions and the record close button to this
	 * activity's onClick, and looks up the preview, image and record views. It reads inputEdit, so
	 * initView must have assigned it first.
	 */
	private void bindViews() {
		findViewById(R.id.chat_panel_open_image_button).setOnClickListener(this);
		findViewById(R.id.chat_panel_open_image_camera_button).setOnClickListener(this);
		findViewById(R.id.chat_panel_open_emotion_button).setOnClickListener(this);
		findViewById(R.id.chat_panel_send_card_button).setOnClickListener(this);
		findViewById(R.id.chat_panel_send_position_button).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b1).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b2).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b3).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b4).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b5).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b6).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b7).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b8).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b9).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b10).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b11).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b12).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b13).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b14).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b15).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b16).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b17).setOnClickListener(this);
		findViewById(R.id.face_and_emotion_b18).setOnClickListener(this);
		previewLayout = (RelativeLayout) findViewById(R.id.chat_view_pager_panel_layout);
		previewImage = (ImageView) findViewById(R.id.chat_view_pager_image);
		// Starting listener for the preview layer; showPreview replaces it with a dismiss listener
		// each time an image is shown.
		previewLayout.setOnClickListener(new ChatDetailResetClickListener(this));

		inputEdit.setOnFocusChangeListener(new ChatDetailFocusListener(this));
		imagePanel = (RelativeLayout) findViewById(R.id.chat_detail_image_panel);
		imageView = (ImageView) findViewById(R.id.chat_detail_image_view);
		recordPanel = (RelativeLayout) findViewById(R.id.chat_detail_record_panel);
		voicePanel = (RelativeLayout) findViewById(R.id.chat_voice_panel);
		recordButton = (Button) findViewById(R.id.chat_panel_record_button);
		recordButton.setOnTouchListener(new ChatVoiceTouchListener(this));
		closeImage = (ImageView) findViewById(R.id.chat_panel_record_close_button);
		closeImage.setOnClickListener(this);

	}

	/**
	 * Sends plain text. With no network it shows an error, opens LoginActivity and stops; with no
	 * current user it does nothing. Only text messages carry the emblem JSON. Any exception while
	 * building or storing is printed and swallowed, so the caller gets no sign of failure.
	 */
	void sendTextMessage(String text){
		if (!AlarmUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getResources().getString(R.string.net_error), Toast.LENGTH_LONG).show();
			this.startActivity(new Intent(ChatDetailActivity.this, LoginActivity.class));
			return;
		} else {
			PersonBean omUser = UserSession.getInstance().getCurrentUser();
			if (null != omUser) {
				try {
					JSONObject content = new JSONObject();
					content.put("sender", omUser.getUserId());
					content.put("sname", omUser.getName());
					content.put("receiever", receiverId);
					content.put("rname", receiverName);
					content.put("msgicon", receiverIcon);
					content.put("type", "text");
					content.put("body",  text);
					content.put("webicon",  omUser.getWebIcon());
					// sex and posdegree are fixed at 1 and time is the send moment in
					// milliseconds, the same in every send method of this class.
					content.put("sex", 1);
					content.put("time", System.currentTimeMillis());
					content.put("posdegree", 1);
					content.put("emblemicons",buildEmblemJson(emblems));
					// The second argument fills the localpath column; every send method here
					// passes an empty string.
					saveMessageToDb(content.toString(), "");
					logMessageSent(content.toString());
				} catch (Exception e) {
					Log.i(ChatDetailActivity.class.getSimpleName(), "===>>>json异常: " + e);
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Card message: the body is itself a JSON string holding the chosen person's id and name, so a
	 * reader must parse the body a second time.
	 */
	private void sendCardMessage(String cardid, String cardame) {
		if (!AlarmUtil.isNetworkAvailable(this)) {
			Toast.makeText(ChatDetailActivity.this, "网络异常", Toast.LENGTH_LONG).show();
			this.startActivity(new Intent(ChatDetailActivity.this, LoginActivity.class));
			return;
		} else {
			PersonBean omUser = UserSession.getInstance().getCurrentUser();
			if (null != omUser) {
				try {
					JSONObject cardJson = new JSONObject();
					cardJson.put("cardid", cardid);
					cardJson.put("cardname",  cardame);
					JSONObject content = new JSONObject();
					content.put("sender", omUser.getUserId());
					content.put("sname", omUser.getName());
					content.put("receiever", receiverId);
					content.put("rname", receiverName);
					content.put("msgicon", receiverIcon);
					content.put("type", "card");
					content.put("body",  cardJson.toString());
					content.put("webicon",  omUser.getWebIcon());
					content.put("sex", 1);
					content.put("time", System.currentTimeMillis());
					content.put("posdegree", 1);
					saveMessageToDb(content.toString(), "");
					logMessageSent(content.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Position message: the coordinates and place name travel as strings inside a nested JSON
	 * body, the same double encoding that cards use.
	 */
	private void sendPositionMessage(String posname, String posx, String posy) {
		if (!AlarmUtil.isNetworkAvailable(this)) {
			Toast.makeText(ChatDetailActivity.this, "网络异常", Toast.LENGTH_LONG).show();
			this.startActivity(new Intent(ChatDetailActivity.this, LoginActivity.class));
			return;
		} else {
			PersonBean omUser = UserSession.getInstance().getCurrentUser();
			if (null != omUser) {
				try {
					JSONObject posJson = new JSONObject();
					posJson.put("posx", posx);
					posJson.put("posy", posy);
					posJson.put("posname", posname);
					JSONObject content = new JSONObject();
					content.put("sender", omUser.getUserId());
					content.put("sname", omUser.getName());
					content.put("receiever", receiverId);
					content.put("rname", receiverName);
					content.put("msgicon", receiverIcon);
					content.put("type", "pos");
					content.put("body",  posJson.toString());
					content.put("webicon",  omUser.getWebIcon());
					content.put("sex", 1);
					content.put("time", System.currentTimeMillis());
					content.put("posdegree", 1);
					saveMessageToDb(content.toString(), "");
					logMessageSent(content.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Opens a content picker limited to images; the reply returns under request code 3 and is
	 * handled in onActivityResult.
	 */
	private void openImagePicker() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Face message: key is the value DialogUtil2.getMessageByViewId returned for the tapped face
	 * button, sent as the body. With no network the else branch is skipped, so nothing is stored.
	 */
	private void sendFaceMessage(String key) {
		if (!AlarmUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getResources().getString(R.string.net_error), Toast.LENGTH_LONG).show();
			this.startActivity(new Intent(ChatDetailActivity.this, LoginActivity.class));
		} else {
			PersonBean omUser = UserSession.getInstance().getCurrentUser();
			if (null != omUser) {
				try {

					JSONObject content = new JSONObject();
					content.put("sender", omUser.getUserId());
					content.put("sname", omUser.getName());
					content.put("receiever", receiverId);
					content.put("rname", receiverName);
					content.put("msgicon", receiverIcon);
					content.put("type", "face");
					content.put("body",  key);
					content.put("webicon",  omUser.getWebIcon());
					content.put("sex", 1);
					content.put("time", System.currentTimeMillis());
					content.put("posdegree", 1);
					saveMessageToDb(content.toString(), "");
					logMessageSent(content.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds an img envelope whose nested body holds the readfile and updatefile paths, then logs
	 * the upload path and stores the envelope like the other messages.
	 */
	final void sendImageMessage(String readfile, String updatefilepath) {
		if (!AlarmUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getResources().getString(R.string.net_error), Toast.LENGTH_LONG).show();
			this.startActivity(new Intent(ChatDetailActivity.this, LoginActivity.class));
			return;
		} else {
			PersonBean omUser = UserSession.getInstance().getCurrentUser();
			if (null != omUser) {
				try {
					JSONObject body = new JSONObject();
					body.put("readfile", readfile);
					body.put("updatefile", updatefilepath);
					JSONObject content = new JSONObject();
					content.put("sender", omUser.getUserId());
					content.put("sname", omUser.getName());
					content.put("receiever", receiverId);
					content.put("rname", receiverName);
					content.put("msgicon", receiverIcon);
					content.put("time", System.currentTimeMillis());
					content.put("type", "img");
					content.put("body", body.toString());
					content.put("webicon", omUser.getWebIcon());
					content.put("sex", 1);
					content.put("posdegree", 1);
					String msgCnt = content.toString();
					LogUtil.log(getClass().getSimpleName(), "chat send pic updatepath :" + updatefilepath);
					saveMessageToDb(msgCnt, "");
					logMessageSent(content.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Prepares the camera target before launching: it creates the image directory and an empty
	 * file at CAMERA_PATH, then hands that file to the camera as a FileProvider content URI. The
	 * authority, package name plus .fileprovider, must match a provider declared for the app, or
	 * getUriForFile throws IllegalArgumentException. The result comes back under request code 2.
	 */
	private void openCamera() {
		LogUtil.log(getClass().getSimpleName(), "call Camera  ...");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(AppPaths.imageDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		try {
			File file2 = new File(AppPaths.CAMERA_PATH);
			if (!file2.exists()) {
				file2.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(AppPaths.CAMERA_PATH)));
		startActivityForResult(intent, 2);
	}

	/**
	 * Auto message: the body is the image reference itself. Instead of storing the envelope here,
	 * this method hands the serialized envelope to ChatImageLoadCallback together with the image
	 * load.
	 */
	final void sendAutoMessage(String image) {
		if (!AlarmUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getResources().getString(R.string.net_error), Toast.LENGTH_LONG).show();
			this.startActivity(new Intent(ChatDetailActivity.this, LoginActivity.class));
			return;
		} else {
			PersonBean omUser = UserSession.getInstance().getCurrentUser();
			if (null != omUser) {
				try {
					JSONObject content = new JSONObject();
					content.put("sender", omUser.getUserId());
					content.put("sname", omUser.getName());
					content.put("receiever", receiverId);
					content.put("rname", receiverName);
					content.put("msgicon", receiverIcon);
					content.put("type", "auto");
					content.put("body",  image);
					content.put("webicon",  omUser.getWebIcon());
					content.put("sex", 1);
					content.put("time", System.currentTimeMillis());
					content.put("posdegree", 1);
					String msgCnt = content.toString();
					imageLoader.loadImage(image, new ChatImageLoadCallback(this, msgCnt));
					logMessageSent(content.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Inserts one row per sent message. messageId carries the conversation key, readed is 1
	 * because the sender has already seen the message, and msgtimer is the millisecond clock as
	 * text. owner gets the login uid, the value loadMessages filters on, so rows stored under
	 * another uid do not show here. Afterwards receiverId is passed to
	 * PersonListManager.removeMessage.
	 */
	final void saveMessageToDb(String content, String status) {
		ContentValues values = new ContentValues();
		values.put("messageId", receiverId);
		values.put("serverContent", content);
		values.put("localpath", status);
		values.put("owner", UserSession.getInstance().getLoginUid(this));
		values.put("readed", "1");
		values.put("msgtimer", System.currentTimeMillis() + "");
		getApplicationContext().getContentResolver().insert(ContactProvider.CONTENT_URI, values);
		PersonListManager.getInstance().removeMessage(getApplicationContext(), receiverId);
	}

	/**
	 * Sets readed to 1 on every row of this conversation, whoever sent it; finish calls it only
	 * while the preview is hidden.
	 */
	private void markMessagesRead() {
		ContentValues values = new ContentValues();
		values.put("readed", "1");
		getContentResolver().update(ContactProvider.CONTENT_URI, values, "messageId=?", new String[]{ receiverId });
	}

	private void logMessageSent(String content) {
		LogUtil.log(ChatDetailActivity.class.getSimpleName(), "send msg to Server " + receiverId + " msg :"
				+ content);
	}

	/**
	 * Hides the image preview and restores the right title text that onCreate set.
	 */
	final void hidePreview() {
		previewLayout.setVisibility(View.GONE);
		setRightText(R.string.denglu_string);
	}

	/**
	 * loadImage returns a local file path when the image is available. Only then is the file
	 * decoded and shown, the right title switched to the save text and the layer's click listener
	 * swapped for dismissal. A null path shows DialogUtil2's dialog and leaves the preview
	 * untouched.
	 */
	final void showPreview(String url) {
		String image = imageLoader.loadImage(url, new ChatImagePreviewCallback(this));
		if (image != null) {
			previewBitmap = BitmapFactory.decodeFile(image);
			previewImage.setImageBitmap(previewBitmap);
			previewLayout.setVisibility(View.VISIBLE);
			setRightText(R.string.save_string);
			previewLayout.setOnClickListener(new ChatDetailDismissListener(this));
		} else {
			DialogUtil2.showDialog(this);
		}
	}

	final void showFacePanel() {
		facePanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Uploads a picture. If the copy fails it shows a toast and returns before any request;
	 * otherwise a request with send type 1 and type image goes to ApiClient with
	 * imageUploadCallback.
	 */
	private void uploadImageFile(String image) {
		// The picture (camera and gallery write image.jpg) is copied to the fixed upload name, so a
		// second upload started before the first request reads it overwrites the copy.
		String desPath = AppPaths.ROOT + AppPaths.IMAGE_DIR + "/" + AppPaths.UPLOAD_FILE_NAME;
		File file = new File(AppPaths.ROOT + AppPaths.IMAGE_DIR);
		if (!file.exists()) {
			file.mkdirs();
		}
		try {
			FileUtil2.copyFile(image, desPath);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(ChatDetailActivity.this, getResources().getString(R.string.dailong_tishi8), Toast.LENGTH_SHORT).show();
			return;
		}
		RequestUploadImage requestUploadImage = new RequestUploadImage();
		requestUploadImage.setSendType(1);
		requestUploadImage.setType("image");
		requestUploadImage.setFile(desPath);
		ApiClient.getInstance().sendRequest(requestUploadImage, imageUploadCallback);
	}

	final void hideFacePanel() {
		facePanel.setVisibility(View.GONE);
	}

	/**
	 * Same copy-then-upload steps as uploadImageFile, but it copies to FILE_NAME and sends type
	 * file with send type 2 to fileUploadCallback, so the two uploads never write the same target
	 * name.
	 */
	final void uploadFile(String image) {
		String desPath = AppPaths.ROOT + AppPaths.IMAGE_DIR + "/" + AppPaths.FILE_NAME;
		File file = new File(AppPaths.ROOT + AppPaths.IMAGE_DIR);
		if (!file.exists()) {
			file.mkdirs();
		}
		try {
			FileUtil2.copyFile(image, desPath);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(ChatDetailActivity.this, getResources().getString(R.string.dailong_tishi8), Toast.LENGTH_SHORT).show();
			return;
		}
		RequestUploadImage requestUploadImage = new RequestUploadImage();
		requestUploadImage.setSendType(2);
		requestUploadImage.setType("file");
		requestUploadImage.setFile(desPath);
		ApiClient.getInstance().sendRequest(requestUploadImage, fileUploadCallback);
	}

	private void showRecordPanel() {
		recordPanel.setVisibility(View.VISIBLE);
		recordButton.setText(R.string.dialoal_tishi7);
	}

	final void hideRecordPanel() {
		recordPanel.setVisibility(View.GONE);
	}

	final void showMorePanel() {
		morePanel.setVisibility(View.VISIBLE);
	}

	final void hideMorePanel() {
		morePanel.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds the list from the whole cursor on each load, keeping only rows whose owner equals
	 * the login uid. A null or empty cursor leaves the current adapter in place and only dismisses
	 * the loading dialog.
	 */
	public void loadMessages(Loader<Cursor> loader, Cursor cursor) {
		DialogUtil2.dismissLoading(this);
		String sender = UserSession.getInstance().getLoginUid(this);
		if (cursor != null && cursor.getCount() > 0) {
			ArrayList<MessageBean> messages = new ArrayList<MessageBean>();
			// Rewinds to before the first row, so the loop sees every row even if the cursor was
			// read before.
			cursor.moveToPosition(-1);
			while (cursor.moveToNext()) {
				String ownerId = cursor.getString(cursor.getColumnIndex("messageId"));
				String content = cursor.getString(cursor.getColumnIndex("serverContent"));
				String status = cursor.getString(cursor.getColumnIndex("localpath"));
				String owner = cursor.getString(cursor.getColumnIndex("owner"));
				String timer = cursor.getString(cursor.getColumnIndex("msgtimer"));
				if (owner.equals(sender)) {
					currentMessage = MessageBean.parse(ownerId, content, timer, status);
					currentMessage.setSessionKey(ownerId);
					messages.add(currentMessage);
				}
			}

			// currentMessage is the last kept row; its emblems are shown only when the intent
			// brought no emblem list, so the intent's list takes precedence.
			if (null != currentMessage && null == emblems && null != currentMessage.getEmblems()) {
				showEmblemGrid(currentMessage.getEmblems());
			}
			// Each load creates a new adapter instead of updating the old one, and the item
			// listeners are set again with it.
			messageAdapter = new ChatMessageAdapter(this, messages);
			messageList.setAdapter(messageAdapter);
			messageList.setOnItemClickListener(new ChatItemClickListener(this));
			messageList.setOnItemLongClickListener(new ChatItemLongClickListener(this));
		}
	}

	/**
	 * Field initializers run before onCreate, so both upload callbacks exist before any upload
	 * request can be sent.
	 */
	private ResponseCallback<ResponseUploadImage> imageUploadCallback = new ChatImageUploadCallback(this);

	/**
	 * Receives the responses to uploadFile's requests.
	 */
	private ResponseCallback<ResponseUploadImage> fileUploadCallback = new ChatVoiceUploadCallback(this);

	/**
	 * super.finish runs first. Then, if the preview layer is hidden, this conversation's rows are
	 * marked read; otherwise the preview is hidden and nothing is marked.
	 */
	@Override
	public void finish() {
		super.finish();
		if (previewLayout.getVisibility() == View.GONE) {
			markMessagesRead();
		} else {
			hidePreview();
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		// Looks up the list, title, input and panels; bindViews at the end of this method depends
		// on inputEdit being assigned here.
		messageList = (ListView) findViewById(R.id.listView);
		titleText = (TextView) findViewById(R.id.common_title_text);

		titleText.setVisibility(View.VISIBLE);
		voiceButton = (ImageButton) findViewById(R.id.chat_panel_voice_open_button);
		sendButton = (Button) findViewById(R.id.chat_panel_send_text_button);
		inputEdit = (EditText) findViewById(R.id.chat_panel_text);
		facePanel = (RelativeLayout) findViewById(R.id.chat_detail_face_panel);
		morePanel = (RelativeLayout) findViewById(R.id.chat_detail_more_panel);

		voiceButton.setOnClickListener(buttonClickListener);
		sendButton.setOnClickListener(buttonClickListener);
		// bindViews, called below, sets this activity as the listener of the same button and
		// replaces this one, so its clicks reach onClick.
		findViewById(R.id.chat_panel_open_emotion_button).setOnClickListener(buttonClickListener);
		findViewById(R.id.chat_panel_record_voice_option).setOnClickListener(this);
		bindViews();
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	/**
	 * Dispatches on request code: 1 contact card, 2 camera, 3 gallery, 70 position. Codes 2 and 3
	 * compare resultCode with -1, Activity.RESULT_OK; the card and position branches only check
	 * that data and its extras exist.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQ_CHAT_CARD: // 人脉名片
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// The picker must return a PersonBean under person; its id and name become
						// the card body.
						PersonBean person = (PersonBean) bundle.get("person");
						sendCardMessage(person.getUserId(), person.getName());
					}
				}
				break;
			case 2: // 照相
				LogUtil.log(getClass().getSimpleName(), "call Camera  ...back");
				if (-1 == resultCode) {
					String filePath = AppPaths.CAMERA_PATH;
					Bitmap bitmap = null;
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// inSampleSize 2 decodes at half width and half height, a quarter of the
						// pixels, so a 4000 by 3000 photo arrives as 2000 by 1500 before
						// compressBitmap gets the 800 limit.
						options.inSampleSize = 2;
						bitmap = BitmapFactory.decodeFile(filePath, options);
						bitmap = BitmapUtil2.compressBitmap(filePath, bitmap, 800);
					} catch (Exception e) {
						Toast.makeText(ChatDetailActivity.this, getResources().getString(R.string.dailong_tishi4), Toast.LENGTH_SHORT)
								.show();
					}
					// If decoding or compression fails, bitmap stays null and the break skips
					// writing and uploading.
					if (bitmap == null) {
						break;
					}
					String path = AppPaths.ROOT + AppPaths.IMAGE_DIR;
					File file = new File(path);
					file.mkdirs();
					String imagePath = path + "/" + AppPaths.IMAGE_PATH;
					FileOutputStream fos = null;
					// failed is set when the file cannot be opened or when flush or close throws.
					// The upload runs only if it stayed false, and the bitmap is recycled in
					// either case.
					boolean failed = false;
					try {
						fos = new FileOutputStream(imagePath);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					} catch (FileNotFoundException e) {
						failed = true;
						Toast.makeText(ChatDetailActivity.this, getResources().getString(R.string.dailong_tishi4), Toast.LENGTH_SHORT)
								.show();
					} finally {
						try {
							if (fos != null) {
								try {
									// flush sits in a try with close in its finally, so the stream
									// still closes if flush throws.
									fos.flush();
								} finally {
									fos.close();
								}
							}
						} catch (IOException e) {
							failed = true;
							Toast.makeText(ChatDetailActivity.this, getResources().getString(R.string.dailong_tishi4),
									Toast.LENGTH_SHORT).show();
						}
					}
					if (!failed) {
						uploadImageFile(imagePath);
					}
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
				break;

			case 3: // 图片
				if (data != null) {
					Bitmap bitmap = null;
					FileOutputStream fos = null;
					ContentResolver cr = getContentResolver();
					// A cancelled pick keeps bitmap null, so nothing below runs.
					if (-1 == resultCode) {
						Uri uri = data.getData();
						try {
							bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
						} catch (Exception e) {
							Toast.makeText(ChatDetailActivity.this, getResources().getString(R.string.dailong_tishi4),
									Toast.LENGTH_SHORT).show();
						}
					}
					if (null != bitmap) {
						int width = bitmap.getWidth();
						int height = bitmap.getHeight();
						// Only images wider than 800 pixels are scaled, and the aspect ratio is
						// kept. Multiplying before dividing limits integer truncation: 1600 by
						// 1200 becomes 800 by 600, and 1000 by 333 becomes 800 by 266.
						if (width > 800) {
							height = height * 800 / width;
							width = 800;
							bitmap = BitmapUtil2.scaleBitmap(bitmap, width, height);
						}
						String path = AppPaths.ROOT + AppPaths.IMAGE_DIR;
						File file = new File(path);
						file.mkdirs();
						String imagePath = path + "/" + AppPaths.IMAGE_PATH;
						boolean failed = false;
						try {
							fos = new FileOutputStream(imagePath);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						} catch (FileNotFoundException e) {
							failed = true;
							Toast.makeText(ChatDetailActivity.this,
									getResources().getString(R.string.dailong_tishi4), Toast.LENGTH_SHORT).show();
						} finally {
							try {
								if (fos != null) {
									try {
										fos.flush();
									} finally {
										fos.close();
									}
								}
							} catch (IOException e) {
								failed = true;
								Toast.makeText(ChatDetailActivity.this,
										getResources().getString(R.string.dailong_tishi4), Toast.LENGTH_SHORT).show();
							}
						}
						if (!failed) {
							uploadImageFile(imagePath);
						}
						if (!bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}
				}
				break;
			case 70: //地理位置
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						String posx = (String) bundle.get("posx");
						String posy = (String) bundle.get("posy");
						// The place name is kept in the static lastPosName before the message is
						// sent.
						lastPosName = (String) bundle.get("posname");
						sendPositionMessage(lastPosName, posx, posy);
						LogUtil.log(getClass().getSimpleName(), ">>>>>>>>>" + posx + "," + posy + "," + lastPosName);
					}
				}
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the switch then covers the views this activity
		// wired to itself.
		super.onClick(v);

		int viewId = v.getId();
		switch (viewId) {
			case R.id.chat_panel_send_card_button: // 发送人脉名片
				Intent intent = new Intent(ChatDetailActivity.this, ContactListSelectActivity.class);
				intent.putExtra("ishown", false);
				// The chosen card comes back in onActivityResult as the person extra.
				startActivityForResult(intent, REQ_CHAT_CARD);
				hideMorePanel();
				break;
			case R.id.chat_panel_open_image_button: // 相册
				hideMorePanel();
				openImagePicker();
				break;
			case R.id.chat_panel_open_image_camera_button: // 照相机
				LogUtil.log(getClass().getSimpleName(), "call camera !!!!!");
				hideMorePanel();
				openCamera();
				break;
			case R.id.chat_panel_open_emotion_button: // 发送表情
				// The face panel toggles, and opening it first closes the more panel, so the two
				// are not open together.
				if (facePanel.getVisibility() == View.VISIBLE) {
					hideFacePanel();
				} else {
					if (morePanel.getVisibility() == View.VISIBLE) {
						hideMorePanel();
					}
					showFacePanel();
				}
				break;
			case R.id.chat_panel_record_voice_option:
				hideMorePanel();
				showRecordPanel();
				break;
			case R.id.chat_panel_send_position_button: //发送地理位置信息
				// 打开百度地图，获得人员位置信息
				Intent i = new Intent(this, BaiduMapShownActivity.class);
				i.putExtra("ishown", false);
				startActivityForResult(i, 70);
				hideMorePanel();
				break;
			case R.id.chat_panel_record_close_button:
				hideRecordPanel();
				break;
			default:
				// Every other id is treated as a possible face button: a key from DialogUtil2
				// sends that face and closes the panel, and a null key ignores the click.
				String key = DialogUtil2.getMessageByViewId(v.getId());
				if (key != null) {
					sendFaceMessage(key);
					hideFacePanel();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.layout_chat_detail);
		setLeftBackground(R.drawable.back_icon);
		setRightText(R.string.denglu_string);

		// The intent extras must be present: id, name, icon and the serializable emblem list.
		// em_flag is only logged.
		receiverId = getIntent().getExtras().getString("id");
		receiverName = getIntent().getExtras().getString("name");
		receiverIcon = getIntent().getExtras().getString("icon");
		String emblemFlag = getIntent().getExtras().getString("em_flag");
		Log.i(ChatDetailActivity.class.getSimpleName(), "=====>>>得到的标志是: " + emblemFlag);
		emblems = (ArrayList<PersonBean>) (getIntent().getExtras().getSerializable("emblem"));

		if (null != emblems) {
			Iterator<PersonBean> iterator = emblems.iterator();
			while (iterator.hasNext()) {
				PersonBean ex = iterator.next();
				// Each emblemType must parse as an integer or parseInt throws. Entries of type 0
				// are dropped through the iterator, which avoids the
				// ConcurrentModificationException that removing from the list directly during the
				// loop would raise.
				if (Integer.parseInt(ex.getEmblemType()) == 0) {
					iterator.remove();
				}
			}
			if (!emblems.isEmpty()) {
				showEmblemGrid(emblems);
			}
		}

		// titleText is assigned in initView, which must have run by this point; a null name falls
		// back to message_string.
		if (null != receiverName) {
			titleText.setText("" + receiverName);
		} else {
			titleText.setText("" + getString(R.string.message_string));
		}

		LogUtil.log(getClass().getSimpleName(), "chat with id " + receiverId);

		// 获取消息
		getSupportLoaderManager().initLoader(111, null, this);

	}

	/**
	 * The id argument is ignored; the only loader, 111, queries all columns of the rows whose
	 * messageId equals receiverId, in the provider's default order.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader cursorLoader = new CursorLoader(this, ContactProvider.CONTENT_URI, null, "messageId=?", new String[]{receiverId}, null);
		return cursorLoader;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The raw callback types force the cast from Object to Cursor.
	 */
	@Override
	public void onLoadFinished(Loader loader, Object obj) {
		loadMessages(loader, (Cursor) obj);
	}

	@Override
	public void onLoaderReset(Loader loader) {

	}

	/**
	 * Activity.onTouchEvent only sees touches that no view consumed, so a press on empty space
	 * hides the soft keyboard when a focused view holds a window token.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/*************************以下为点击空白区域隐藏键盘设置**************************/
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		/*************************以上为点击空白区域隐藏键盘设置**************************/
		return super.onTouchEvent(event);
	}

	@Override
	public void rightTitleButtonClick(View v) {
		// With the preview hidden the button opens the contact's page; with it shown the button
		// saves the preview image.
		if (previewLayout.getVisibility() == View.GONE) {
			// A subscribe_ id is split on its prefix: subscribe_42 gives an empty first part and
			// 42, length 2, so 42 opens ServiceNumberDetailActivity with type 1. Any other length
			// does nothing.
			if(receiverId.startsWith("subscribe_")){
				String[] ids = receiverId.split("subscribe_");
				if(ids.length==2){
					Intent intent = new Intent();
					intent.setClass(this,
							ServiceNumberDetailActivity.class);
					intent.putExtra("serviceId", ids[1]);
					intent.putExtra("type", 1);
					startActivity(intent);
				}
			}else{
				Intent intent = new Intent();
				intent.putExtra("userId", receiverId);
				intent.setClass(this, UserActivity.class);
				startActivity(intent);
			}
		} else {
			// save image .
			try {
				// The name is the current millisecond time plus .png, so each save gets a new file
				// in the galnovex folder under ROOT.
				String name = System.currentTimeMillis() + ".png";
				String filePath = AppPaths.ROOT + "/galnovex/" + name;
				// With no decoded bitmap, the preview view's drawing cache becomes the source.
				if (previewBitmap == null) {
					previewImage.setDrawingCacheEnabled(true);
					previewBitmap = previewImage.getDrawingCache();
					previewImage.setDrawingCacheEnabled(false);
				}
				boolean result = BitmapUtil2.saveBitmap(filePath, previewBitmap);
				if (result) {
					Toast.makeText(this, getResources().getString(R.string.dailong_tishi5) + filePath,
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, getResources().getString(R.string.dailong_tishi6), Toast.LENGTH_LONG).show();
				}
				// Clearing the bitmap after a save means the next save of the same preview takes
				// the drawing-cache path.
				previewBitmap = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills the inherited emblem grid with the given people after the base class's own handling.
	 */
	@Override
	public void showEmblemGrid(ArrayList<PersonBean> emblems) {
		super.showEmblemGrid(emblems);
		UserSession.showPersonGrid(this, mEmblemImgGrid, emblems, false);
	}
}
