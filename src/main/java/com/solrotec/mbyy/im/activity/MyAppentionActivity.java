/*
 * Shows a contact list for either the department (extra "apeention" = "0") or the attention list
 * ("1"). The list comes from a JSON string cached in preferences when that kind's update flag is
 * set; otherwise it is fetched with a contacts request. onCreate either parses the cache on a
 * background thread and posts the result to MyAppentCacheHandler, or calls asynContact. The
 * contactlist callback caches the fresh data, saves each person to the contact table and calls
 * renewView, which sorts perList and binds it to the ConstactView. Tapping a row either shares the
 * launch content with that user and opens the chat, or opens the user's detail page.
 */
package com.solrotec.mbyy.im.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.PersonListManager;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.ContactAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.db.ContactTable;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestContacts;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.im.activity.fragment.ShareFragment;
import com.solrotec.mbyy.im.entity.FileItem;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.util.image.ImageLoader2;
import com.solrotec.mbyy.view.ConstactView;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.IUser;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYSearchEntity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 通过adapter来显示列表,直接和数据要绑定起来
public class MyAppentionActivity extends TitleActivity {
	/**
	 * Preference file name and key, set to true just before the user detail page is opened from a
	 * row.
	 */
	public static final String JUMP_BACK_FLAG = "jump_back_flag";
	private Activity mActivity;
	private ConstactView mConstactView;

	private ImageLoader2 contactHolder = new ImageLoader2();

	private final static String SCHEME_FILE = "file";

	/**
	 * Message codes for MyAppentCacheHandler: 342 and 343 carry a parsed cached list for the
	 * department and attention views, 344 means no cache was found so the list must be requested.
	 */
	public final static int MY_BUMEN_FLAG = 342;
	public final static int MY_GUANZHU_FLAG = 343;
	public final static int MY_NULL_FLAG = 344;

	/**
	 * Set by asynContact to 1 when the list kind is 0 and to 2 otherwise; the callback uses it to
	 * choose which PersonListManager list to fill.
	 */
	int friendType;

	/**
	 * Each key serves as both preference file name and key; the update flags say a cached response
	 * exists, and the JAR_DATA keys hold the raw response data for the department and attention
	 * lists.
	 */
	public static final String IS_UPDATE_FLAG = "IS_UPDATE_FLAG";
	public static final String IS_UPDATE_ATTENTION_FLAG = "IS_UPDATE_ATTENTION_FLAG";
	private final String JAR_DATA_FLAG = "JAR_DATA_FLAG";
	private final String JAR_DATA_ATTENTION_FLAG = "JAR_DATA_ATTENTION_FLAG";

	BitmapCacheManager bitmapCacheManager;

	/**
	 * List shown by renewView, set from the cache message or the request callback, and read again
	 * by position when a row is tapped.
	 */
	ArrayList<PersonBean> perList;

	/**
	 * Read from the cached JSON and only logged.
	 */
	private int maxsize;

	/**
	 * Rebuilt by analysisJar on the loader thread and then handed to the handler as msg.obj.
	 */
	ArrayList<PersonBean> contacts = new ArrayList<PersonBean>();

	/**
	 * Gets one search entry per contact parsed by analysisJar.
	 */
	private ArrayList<YYSearchEntity> yySearchEntities = new ArrayList<YYSearchEntity>();

	MyAppentCacheHandler myAppentCacheHandler = new MyAppentCacheHandler(this);

	/**
	 * Holds the activity only weakly, so a pending message does not keep a finished activity
	 * alive; once it is collected, messages are dropped.
	 */
	static class MyAppentCacheHandler extends Handler {
		WeakReference<MyAppentionActivity> reference;

		MyAppentCacheHandler(MyAppentionActivity activity) {
			reference = new WeakReference<MyAppentionActivity>(activity);

		}

		MyAppentionActivity getActivity() {
			return reference.get();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MyAppentionActivity fragment = getActivity();
			if (fragment != null) {
				// Re-reads the list kind from the launch intent; parseInt throws if the extra is
				// missing or not a number.
				int friendType1 = Integer.parseInt(fragment.getIntent().getStringExtra("apeention"));

				switch (msg.what) {
				case MY_BUMEN_FLAG:
				case MY_GUANZHU_FLAG:
					// For the department list (0) with a network connection, the cache is set
					// aside and a fresh request is sent; the dialog stays up until the request
					// callback hides it.
					if (AlarmUtil.isNetworkAvailable(fragment)
							&& friendType1 == 0) {
						fragment.asynContact(friendType1);
						break;
					}

					// 获取缓存并跟新UI
					fragment.perList = (ArrayList<PersonBean>) msg.obj;
					// A null list leaves the view unchanged, but the dialog is still hidden.
					if (fragment.perList != null) {
						fragment.renewView();
					}
					DialogUtil2.hideLoading();
					break;
				case MY_NULL_FLAG:
					// 缓存为空,就只能请求数据了
					fragment.asynContact(friendType1);
					break;
				}

			}
		}

	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {

	}

	// 将联系人信息插入到数据库
	final void addContactInfoToDb(PersonBean reply) {
		try {
			// Each call inserts one row holding the logged-in uid under contactId and the person
			// as JSON; any failure is printed and otherwise ignored.
			ContentValues contentValues = new ContentValues();
			contentValues.put("contactId",
					UserSession.getInstance().getLoginUid(this));
			contentValues.put("contactInfo",
					reply.toJson());

			getContentResolver().insert(ContactTable.CONTENT_URI,
					contentValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses a cached contacts response into a new contacts list, filling absent fields with "" or
	 * 0. A missing "list" array or bad JSON is logged; an error after the array is found leaves
	 * contacts with the people parsed so far.
	 */
	final void analysisJar(String jarstr) {
		try {
			JSONObject jsonObject = new JSONObject(jarstr);
			if (jsonObject != null) {
				maxsize = jsonObject.optInt("maxsize", 0);
				LogUtil.info(getClass().getSimpleName(), new Object[] { "maxsize = "
						+ maxsize });
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray != null) {
					contacts = new ArrayList<PersonBean>();
					for (int idx = 0; idx < jsonArray.length(); idx++) {
						JSONObject obj = jsonArray.getJSONObject(idx);
						String uid = obj.optString("uid", "");
						String name = obj.optString("name", "");
						String department = obj.optString("department", "");
						String phone = obj.optString("phone", "");
						String headurl = obj.optString("headurl", "");
						int sex = obj.optInt("sex", 0);
						String email = obj.optString("email", "");
						int degree = obj.optInt("posdegree", 0);
						int type = obj.optInt("type", 0);
						PersonBean person = new PersonBean();
						YYSearchEntity yySearchEntity = new YYSearchEntity();
						person.setEmail(email);
						yySearchEntity.setEmail(email);
						person.setUserId(uid);
						yySearchEntity.setJid(uid);
						person.setDisplayName(name);
						yySearchEntity.setSearchName(name);
						person.setDepartmentName(department);
						person.setPhone(phone);
						yySearchEntity.setPhoto(phone);
						person.setHeadUrl(headurl);
						person.setSex(sex);
						person.setPosDegree(degree);
						// The pinyin form of the name goes into avatarUrl, the key renewView sorts
						// on.
						name = AlarmUtil.toPinyin(name);
						person.setAvatarUrl(name);
						person.setType(type);
						yySearchEntities.add(yySearchEntity);
						contacts.add(person);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(getClass().getSimpleName(), e);
		}
	}

	/**
	 * Message to forward, passed in the launch extras under SHARE_YYMessage; used when SHARE_MARK
	 * is 1.
	 */
	public YYMessage getMessageEntity() {
		return (YYMessage) getIntent().getExtras().getSerializable(
				ShareFragment.SHARE_YYMessage);
	}

	/**
	 * Cloud files to forward, passed under SHARE_fileEntity; used when SHARE_MARK is 2.
	 */
	public List<FileItem> getCloudFileEntity() {
		return (List<FileItem>) getIntent().getExtras().getSerializable(
				ShareFragment.SHARE_fileEntity);
	}

	/**
	 * Requests the first page of up to 200 contacts for the logged-in user. The reply arrives in
	 * contactlist, which also shows the loading dialog when the query starts.
	 */
	final void asynContact(final int friendType1) {

		this.friendType = friendType1 == 0 ? 1 : 2;

		RequestContacts requestContacts = new RequestContacts();
		requestContacts.setPageIndex(0);
		requestContacts.setPageSize(200);
		requestContacts.setFriendType(friendType);
		requestContacts.setUserId(UserSession.getInstance().getLoginUid(this));

		ApiClient.getInstance().sendRequest(requestContacts, contactlist);
	}

	private void handleSendMultiple(final IUser user, final Intent intent) {
		List<Uri> listUri = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		if (listUri != null) {
			for (Uri uri : listUri) {
				if (uri != null && SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
					String path = resolveSharedFilePath(uri.getPath());
					if (path != null) {
						this.sendMessage(user, path, true);
					}
				}
			}
		}
	}

	/**
	 * Returns the canonical path, or null for a null path, one that cannot be resolved, or one
	 * that resolves to the app's data directory or anything inside it. Canonicalising first
	 * resolves ".." and symlinks before the comparison. The separator check keeps a sibling such
	 * as dataDir + "2" from matching the prefix.
	 */
	private String resolveSharedFilePath(String path) {
		if (path == null) {
			return null;
		}
		try {
			String canonical = new File(path).getCanonicalPath();
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			if (canonical.equals(dataDir)
					|| canonical.startsWith(dataDir + File.separator)) {
				return null;
			}
			return canonical;
		} catch (IOException e) {
			return null;
		}
	}

	private void handleSendStream(final IUser user, final Intent intent) {
		Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
		if (uri != null) {
			if (SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
				String path = resolveSharedFilePath(uri.getPath());
				if (path != null) {
					this.sendMessage(user, path, true);
				}
			}
		}
	}

	/**
	 * Sends EXTRA_TEXT as a text message; a null text sends nothing.
	 */
	private void handleSendText(final IUser user, final Intent intent) {
		String text = intent.getStringExtra(Intent.EXTRA_TEXT);
		if (text != null) {
			this.sendMessage(user,text, false);
		}
	}

	/**
	 * Handles a contact chosen while the screen was opened for sharing; null users or empty ids
	 * are ignored. SHARE_MARK picks the action: 1 forwards the message from the extras, 2 forwards
	 * the cloud files, any other value sends the share intent's stream or text. Each branch ends
	 * by opening the chat with that user.
	 */
	final void onUserclick(IUser user) {
		if (user == null || TextUtils.isEmpty(user.getId())) {
			return;
		}

		// The key is the string form of SHARE_MARK; when it is absent the value is 0, which falls
		// to the default branch.
		int type = this.getIntent().getIntExtra(
				String.valueOf(ShareFragment.SHARE_MARK), 0);

		switch (type) {
		default:
			Intent intent = this.getIntent();
			String action = intent.getAction();
			String mimeType = intent.getType();
			// Only share intents with a MIME type send anything, and the stream wins over text
			// when both are present.
			if (Intent.ACTION_SEND.equals(action)
					&& mimeType != null) {
				if (intent.getExtras().containsKey(Intent.EXTRA_STREAM)) {
					handleSendStream(user, intent);
				} else if (intent.getExtras().containsKey(Intent.EXTRA_TEXT)) {
					handleSendText(user, intent);
				}
			} else if (Intent.ACTION_SEND_MULTIPLE.equals(action)
					&& mimeType != null) {
				handleSendMultiple(user, intent);
			}
			// The chat opens even when nothing was sent, for example for a plain launch intent.
			this.startChatActivity(user);
			break;
		case 1:
			// Groups are forwarded as "groupchat" and single users as "chat".
			String type_speek = user instanceof YYChatGroup ? "groupchat" : "chat";
			YYIMChatManager.getInstance().forwardMessage(
					getMessageEntity().getPid(), user.getId(), type_speek);
			// Returns the launch intent with RESULT_OK to the caller before the chat opens.
			this.setResult(RESULT_OK, this.getIntent());
			startChatActivity(user);
			this.finish();
			break;
		case 2:

			String friendid = user.getId();
			List<FileItem> list = getCloudFileEntity();
			if (list != null) {
				for (FileItem item : list) {
					// Directories are skipped; each file is forwarded by its cloud id and parent
					// owner, together with a local File built from its path.
					if (!item.isDir()) {
						File file = new File(item.getFilePath());
						String chattype = user instanceof YYChatGroup ? "groupchat"
								: "chat";
						YYIMChatManager.getInstance().forwardCloudFile(
								item.getCloudFileId(), item.getCloudFileParentOwner(), friendid, file);
					}
				}
			}
			
			this.setResult(RESULT_OK, this.getIntent());
			startChatActivity(user);
			this.finish();
			break;
		}
	}

	/**
	 * fileType true treats msg as a file path and false as message text; the chat type follows
	 * whether the user is a group.
	 */
	private void sendMessage(final IUser user, String msg, boolean fileType) {
		boolean group = user instanceof YYChatGroup;
		if (fileType) {
			YYIMChatManager.getInstance().sendFileMessage(
					user.getId(),
					msg,
					group ? "groupchat"
							: "chat");
		} else {
			YYIMChatManager.getInstance().sendTextMessage(
					user.getId(),
					msg,
					group ? "groupchat"
							: "chat");
		}
	}

	/**
	 * Opens ChatActivity for the user's id with type "groupchat" or "chat". CLEAR_TOP drops any
	 * activities above an existing ChatActivity in the task, and this screen finishes.
	 */
	private void startChatActivity(IUser user) {
		Intent intent = new Intent(MyAppentionActivity.this,
				ChatActivity.class);
		intent.putExtra("EXTRA_CHAT_GROUP_ID", user.getId());
		if (user instanceof YYChatGroup) {
			intent.putExtra("EXTRA_CHAT_GROUP_TYPE",
					"groupchat");
		} else {
			intent.putExtra("EXTRA_CHAT_GROUP_TYPE",
					"chat");
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		MyAppentionActivity.this.startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.persondetailcontacts);
		setLeftBackground(R.drawable.com_head_arrow_back);
		setRightText("刷新");

		mConstactView = (ConstactView) findViewById(R.id.constactview);
		mActivity = this;
		// 0 titles the page as department and 1 as attention; other values keep the default title.
		int friendType1 = Integer.parseInt(getIntent().getStringExtra(
				"apeention"));
		if (friendType1 == 0) {
			setPageTitle("我的部门");
		} else if (friendType1 == 1) {
			setPageTitle("我的关注");
		}
		// Created before any request, because contactlist binds avatars through it.
		bitmapCacheManager = new BitmapCacheManager(this, true, 1, 40);
		bitmapCacheManager.generateBitmapCacheWork();

		// The cache is used only when its update flag is set and the list kind matches; otherwise,
		// as on first launch, the list is requested directly.
		boolean isUpdate = (Boolean) PrefsUtil.get(MyAppentionActivity.this,
				IS_UPDATE_FLAG, IS_UPDATE_FLAG, false);
		if (isUpdate && friendType1 == 0) {
			// 弹出旋转框
			DialogUtil2.showLoading(this);
			// Reading and parsing the cache runs off the main thread; the handler, created on the
			// main thread with the activity, brings the result back so the view is built there.
			new Thread(new Runnable() {

				@Override
				public void run() {
					String jar = (String) PrefsUtil.get(
							MyAppentionActivity.this, JAR_DATA_FLAG,
							JAR_DATA_FLAG, "");
					if (!TextUtils.isEmpty(jar)) {
						analysisJar(jar);
						if (contacts != null) {
							Message msg = myAppentCacheHandler
									.obtainMessage();
							msg.obj = contacts;
							// Same value as MY_BUMEN_FLAG; with a network connection the handler
							// still sends a fresh request for this kind.
							msg.what = 342;
							myAppentCacheHandler.sendMessage(msg);
						} else {
							myAppentCacheHandler
									.sendEmptyMessage(MY_NULL_FLAG);
						}
					} else {
						myAppentCacheHandler.sendEmptyMessage(MY_NULL_FLAG);
					}
				}
			}).start();
		}

		else if ((Boolean) PrefsUtil.get(this, IS_UPDATE_ATTENTION_FLAG,
				IS_UPDATE_ATTENTION_FLAG, false) && friendType1 == 1) {
			// 弹出旋转框
			DialogUtil2.showLoading(this);
			// Same loader as above but with the attention keys and code 343.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String jar = (String) PrefsUtil.get(
							MyAppentionActivity.this,
							JAR_DATA_ATTENTION_FLAG,
							JAR_DATA_ATTENTION_FLAG, "");
					if (!TextUtils.isEmpty(jar)) {
						analysisJar(jar);
						if (contacts != null) {
							Message msg = myAppentCacheHandler
									.obtainMessage();
							msg.obj = contacts;
							msg.what = 343;
							myAppentCacheHandler.sendMessage(msg);
						} else {
							myAppentCacheHandler
									.sendEmptyMessage(MY_NULL_FLAG);
						}
					} else {
						myAppentCacheHandler.sendEmptyMessage(MY_NULL_FLAG);
					}
				}
			}).start();
		} else {
			this.asynContact(friendType1);
		}
		Log.i(MyAppentionActivity.class.getSimpleName(), "===>>>onCreate");
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	/**
	 * Does nothing while perList is null. Otherwise it sorts perList in place by the avatarUrl
	 * key, builds and binds a new ContactAdapter, and installs the row click handler. The
	 * comparator maps compareTo to -1, 0 or 1, so keys "lisi" and "wangwu" sort in that order;
	 * Collections.sort is stable, so equal keys keep their order.
	 */
	final void renewView() {
		if (perList != null) {
			DialogUtil2.hideLoading();

			Comparator<PersonBean> comparator = new Comparator<PersonBean>() {

				@Override
				public int compare(PersonBean lhs, PersonBean rhs) {
					// 根据声生成的首字母的大小来进行排序
					if (lhs.getAvatarUrl().compareTo(
							rhs.getAvatarUrl()) > 0) {
						return 1;
					} else if (lhs.getAvatarUrl().compareTo(
							rhs.getAvatarUrl()) < 0) {
						return -1;
					} else {
						return 0;
					}
				}
			};
			Collections.sort(perList, comparator);
			final ContactAdapter contactAdapter = new ContactAdapter(this,
					perList);
			contactAdapter.initData();
			mConstactView.setData(perList, contactAdapter);
			contactAdapter.notifyDataSetChanged();

			mConstactView.setVisibility(View.VISIBLE);

			mConstactView.getContactList().setOnItemClickListener(
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Opened for sharing, the tapped item goes to onUserclick; otherwise
							// an analytics event is logged and the user's detail page opens.
							if (ShareFragment.SHARE_FRAGMENT.equals(getIntent()
									.getStringExtra(ShareFragment.SHARE_FRAGMENT))) {

								IUser user = (IUser) contactAdapter.getItem(position);
								MyAppentionActivity.this.onUserclick(user);

							} else {
								MobclickAgent.onEvent(MyAppentionActivity.this,
										"check_personal_detail");
								PersonBean info = perList.get(position);
								Intent intent = new Intent();
								PrefsUtil.put(MyAppentionActivity.this,
										JUMP_BACK_FLAG, JUMP_BACK_FLAG, true);
								String type = "chat";
								intent.putExtra("EXTRA_CHAT_GROUP_TYPE",
										type);
								intent.putExtra("userId",
										info.getUserId());
								intent.setClass(MyAppentionActivity.this,
										UserActivity.class);
								MyAppentionActivity.this.startActivity(intent);
							}

						}
					});
		}
	}

	/**
	 * On success with code 0 this caches the raw data and sets the update flag for the current
	 * list kind, so the next launch can read the cache. It then prepares each person, stores the
	 * list in PersonListManager and inserts every person into the contact table. Other replies
	 * show the server message. The dialog is hidden and renewView runs in every case.
	 */
	private ResponseCallback<ResponseContacts> contactlist = new ResponseCallback<ResponseContacts>() {

		@Override
		public void onQueryFinished(ResponseContacts resp) {
			if (resp.isSuccess()) {
				if (resp.resultCode == 0) {
					if (resp.getData() != null) {
						String j_data = resp.getData();
						int isDepartment = Integer
								.parseInt(getIntent().getStringExtra(
										"apeention"));
						// Only kinds 0 and 1 are cached; other values skip caching.
						if (isDepartment == 0) {
							PrefsUtil.put(MyAppentionActivity.this,
									JAR_DATA_FLAG, JAR_DATA_FLAG, j_data);
							PrefsUtil.put(MyAppentionActivity.this,
									IS_UPDATE_FLAG, IS_UPDATE_FLAG, true);
						} else if (isDepartment == 1) {
							PrefsUtil.put(MyAppentionActivity.this,
									JAR_DATA_ATTENTION_FLAG,
									JAR_DATA_ATTENTION_FLAG, j_data);
							PrefsUtil.put(MyAppentionActivity.this,
									IS_UPDATE_ATTENTION_FLAG,
									IS_UPDATE_ATTENTION_FLAG, true);
						}
					}
					ArrayList<PersonBean> perList1 = new ArrayList<PersonBean>();
					for (PersonBean person : resp.getPersonList()) {

						person.initItemView(MyAppentionActivity.this);
						perList1.add(person);
					}

					// friendType holds the value from the latest asynContact call.
					if (friendType == 1) {
						PersonListManager.getInstance().setPersonList(perList1);
					} else {
						PersonListManager.getInstance().setSecondPersonList(
								perList1);
					}
					
					perList = perList1;

					// 保存数据库
					for (int i = 0; i < perList.size(); i++) {
						// Avatars are bound through the shared bitmap cache before each person is
						// written to the database.
						PersonBean person = perList.get(i);
						person.bindItemView(MyAppentionActivity.this,
								bitmapCacheManager);
						addContactInfoToDb(person);
						if (person.hasHeadUrl())
							;
					}
					perList = resp.getPersonList();

				} else {
					Toast.makeText(MyAppentionActivity.this,
							resp.getMessage(), Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(MyAppentionActivity.this, resp.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			// Also hides a dialog still open from the cache loader in onCreate.
			DialogUtil2.hideLoading();
			renewView();
		}

		@Override
		public void onQueryStart() {
			// Shown as the request begins; onQueryFinished hides it on every path.
			DialogUtil2.showLoading(MyAppentionActivity.this);
		}
	};

	/**
	 * The 刷新 button requests the current list kind again, skipping the cache; a successful reply
	 * then overwrites the cached data.
	 */
	@Override
	public void rightTitleButtonClick(View v) {
		// 重新请求联系人
		int isDepartment = Integer.parseInt(getIntent().getStringExtra(
				"apeention"));
		asynContact(isDepartment);
	}

}
