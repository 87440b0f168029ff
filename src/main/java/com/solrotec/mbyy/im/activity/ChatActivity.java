package com.solrotec.mbyy.im.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.im.activity.fragment.CloudDiskDirFragment;
import com.solrotec.mbyy.im.adapter.chat.ChatAdapter;
import com.solrotec.mbyy.im.base.BaseActivity;
import com.solrotec.mbyy.im.entity.FileItem;
import com.solrotec.mbyy.im.ui.emoji.util.EmojiUtil;
import com.solrotec.mbyy.im.ui.emoji.util.EmojiViewPageAdapter;
import com.solrotec.mbyy.im.util.DialogUtil;
import com.solrotec.mbyy.screen.BaiduMapShownActivity;
import com.solrotec.mbyy.screen.ContactListSelectActivity;
import com.solrotec.mbyy.util.FileUtil2;
import com.solrotec.mbyy.util.VoiceRecorder;
import com.solrotec.mbyy.util.image.BitmapUtil2;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMProviderHandler;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.IUser;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 会话界面（EXTRA_CHAT_GROUP_ID 为对方用户、群或公众号 id，EXTRA_CHAT_GROUP_TYPE 为 chat/groupchat/pubaccountchat/systemchat）：
 * 显示消息并随广播更新，发送文字（可带表情）与文件，群聊可 @成员、发起电话会议，消息操作的结果（转发、存入云盘）在此收尾。
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, ChatAdapter.ChatAdapterOpertionListener {
	static final int REQUEST_LOCAL_FILE = 0, REQUEST_SAVE_CLOUD = 6, REQUEST_SHARE = 7, REQUEST_AT_MEMBER = 8, REQUEST_MULTI_CALL = 9, REQUEST_IMAGE = 3, REQUEST_POSITION = 70, REQUEST_CARD = 1;
	ChatHandler handler = new ChatHandler(this);
	ChatAdapter adapter;
	ListView messageListView;
	boolean isOnNewIntent;
	boolean isNewCreate = true;
	Dialog progress;
	private ChatReceiver receiver = new ChatReceiver(this);
	private SortCtrlThread sortCtrlThread;
	private View sortView;
	private EditText input;
	private TextView title;
	private YYMessage opMessage;
	private final List<String> atIds = new ArrayList<String>();
	private boolean recording;
	private final YYIMCallBack sendBack = new YYIMCallBack() {
		@Override
		public void onSuccess(Object o) {
		}

		@Override
		public void onError(int errorCode, String message) {
			// 发送开始时回调 onError(0, pid)：0 不是错误
			if (errorCode != 0) {
				handler.obtainMessage(0, message).sendToTarget();
			}
		}

		@Override
		public void onProgress(int p, String status) {
		}
	};

	public String getChatGroupId() {
		return getIntent().getStringExtra("EXTRA_CHAT_GROUP_ID");
	}

	private String getChatType() {
		String type = getIntent().getStringExtra("EXTRA_CHAT_GROUP_TYPE");
		return type == null ? "chat" : type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yyim_activity_chat);
		messageListView = (ListView) findViewById(R.id.chat_list);
		sortView = findViewById(R.id.chat_sort);
		input = (EditText) findViewById(R.id.chat_input);
		title = (TextView) findViewById(R.id.chat_title);
		progress = DialogUtil.getProgressDialog(this, R.string.progress_dialog_loading);
		adapter = new ChatAdapter(this);
		adapter.setChatAdapterOpertionListener(this);
		messageListView.setAdapter(adapter);
		ImageView back = (ImageView) findViewById(R.id.chat_back);
		ImageView info = (ImageView) findViewById(R.id.chat_info);
		Button send = (Button) findViewById(R.id.chat_send);
		Button file = (Button) findViewById(R.id.chat_file);
		Button at = (Button) findViewById(R.id.chat_at);
		Button call = (Button) findViewById(R.id.chat_call);
		for (View v : new View[] { back, info, send, file, at, call, findViewById(R.id.chat_emoji_btn) }) {
			v.setOnClickListener(this);
		}
		// 表情面板：每页 21 个，点一个把它的文字标记（显示为表情图）加到输入框
		List<String> codes = new ArrayList<String>(EmojiUtil.getInstance().getFaceMap().keySet());
		List<GridView> pages = new ArrayList<GridView>();
		for (int from = 0; from < codes.size(); from += 21) {
			final List<String> page = codes.subList(from, Math.min(from + 21, codes.size()));
			GridView grid = new GridView(this);
			grid.setNumColumns(7);
			grid.setAdapter(new ArrayAdapter<String>(this, 0, page) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					ImageView face = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
					face.setImageResource(getResources().getIdentifier(EmojiUtil.STATIC_FACE_PREFIX + EmojiUtil.getInstance().getFaceId(getItem(position)),
							"drawable", getPackageName()));
					return face;
				}
			});
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					input.append(EmojiUtil.convertNormalStringToSpannableString(ChatActivity.this, page.get(position)));
				}
			});
			pages.add(grid);
		}
		((ViewPager) findViewById(R.id.chat_emoji_view)).setAdapter(new EmojiViewPageAdapter(pages));
		int[] more = { R.id.chat_panel_open_image_button, R.id.chat_panel_record_voice_option, R.id.chat_panel_send_position_button, R.id.chat_panel_send_card_button };
		String[] names = { "图片", "语音", "位置", "名片" };
		for (int k = 0; k < more.length; k++) {
			Button b = new Button(this);
			b.setId(more[k]);
			b.setText(names[k]);
			b.setOnClickListener(this);
			((ViewGroup) at.getParent()).addView(b, 3 + k);
		}
		boolean group = "groupchat".equals(getChatType());
		at.setVisibility(group ? View.VISIBLE : View.GONE);
		call.setVisibility(group ? View.VISIBLE : View.GONE);
		findViewById(R.id.chat_input_bar).setVisibility("systemchat".equals(getChatType()) ? View.GONE : View.VISIBLE);
		IntentFilter filter = new IntentFilter("com.galnovex.sns.im.provider.Chats.INSERT");
		filter.addAction("com.galnovex.sns.im.provider.Chats.UPDATE");
		filter.addAction("com.galnovex.sns.im.provider.user");
		filter.addAction("com.galnovex.sns.im.provider.chatgroup");
		// 打开会话：其消息记为已读，最近会话的未读数清零
		YYIMChatManager.getInstance().batchUpdateMessageState(getChatGroupId(), 2);
		registerReceiver(receiver, filter);
		updateTitle();
		loadMessages();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		isOnNewIntent = true;
		isNewCreate = true;
		YYIMChatManager.getInstance().batchUpdateMessageState(getChatGroupId(), 2);
		updateTitle();
		loadMessages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		YYIMChatManager.getInstance().activityResumed();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		if (sortCtrlThread != null) {
			sortCtrlThread.setDone(true);
		}
		// A recording left running when the chat closes is stopped, and nothing is sent.
		if (recording) {
			VoiceRecorder.getInstance().stop();
		}
		super.onDestroy();
	}

	/** 从库中读出本会话的消息，经 handler（消息 2）交给列表。 */
	private void loadMessages() {
		final String chatId = getChatGroupId(), type = getChatType();
		new Thread() {
			@Override
			public void run() {
				handler.obtainMessage(2, YYIMChatManager.getInstance().getMessage(chatId, type)).sendToTarget();
			}
		}.start();
	}

	/** 消息有更新（状态、回执、排序）：重新读入并显示整理提示，3 秒内没有新的更新才隐藏。 */
	public void updateChat(int count) {
		sortView.setVisibility(View.VISIBLE);
		if (sortCtrlThread == null || sortCtrlThread.isDone()) {
			sortCtrlThread = new SortCtrlThread(this);
			sortCtrlThread.start();
		} else {
			sortCtrlThread.delay();
		}
		loadMessages();
	}

	final void hideSortView() {
		sortView.setVisibility(View.GONE);
	}

	final boolean checkDupMessage(YYMessage message) {
		for (YYMessage m : adapter.getChatList()) {
			if (m.getPid() != null && m.getPid().equals(message.getPid())) {
				return true;
			}
		}
		return false;
	}

	public void updateTitle() {
		String id = getChatGroupId(), name = id;
		if ("groupchat".equals(getChatType())) {
			YYChatGroup group = YYIMChatManager.getInstance().getChatGroupById(id);
			if (group != null) {
				name = group.getName();
			}
		} else if ("pubaccountchat".equals(getChatType())) {
			YYPubAccount pub = YYIMChatManager.getInstance().queryPubAccount(id);
			if (pub != null) {
				name = pub.getName();
			}
		} else if ("systemchat".equals(getChatType())) {
			name = getString(R.string.system_message);
		} else {
			YYUser user = YYIMChatManager.getInstance().queryUser(id);
			if (user != null && !TextUtils.isEmpty(user.getName())) {
				name = user.getName();
			} else if (user == null) {
				loadPartnerCard(id);
			}
		}
		title.setText(name);
	}

	/** A partner whose card is not kept yet (not a friend, never looked up): its card is fetched and kept, then shown. */
	private void loadPartnerCard(final String id) {
		new Thread() {
			@Override
			public void run() {
				YYIMProviderHandler.getInstance().getUserProvider().queryUser(id, new YYIMCallBack() {
					public void onSuccess(Object data) {
						runOnUiThread(new Runnable() {
							public void run() {
								updateTitle();
							}
						});
					}

					public void onError(int code, String message) {
					}

					public void onProgress(int progress, String status) {
					}
				});
			}
		}.start();
	}

	public void setOpMessage(YYMessage message) {
		opMessage = message;
	}

	@Override
	public void resendMessage(int messageId) {
		YYIMChatManager.getInstance().resendMessage(messageId);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.chat_back) {
			finish();
		} else if (id == R.id.chat_send) {
			String text = input.getText().toString();
			if (!TextUtils.isEmpty(text)) {
				YYIMChatManager.getInstance().sendTextMessage(getChatGroupId(), text, getChatType(), new ArrayList<String>(atIds), null);
				input.setText("");
				atIds.clear();
			}
		} else if (id == R.id.chat_info) {
			Intent intent = new Intent(this, "groupchat".equals(getChatType()) ? ChatGroupInfoActivity.class : ChatInfoActivity.class);
			intent.putExtra("EXTRA_CHAT_GROUP_ID", getChatGroupId());
			intent.putExtra("EXTRA_CHAT_GROUP_TYPE", getChatType());
			startActivity(intent);
		} else if (id == R.id.chat_emoji_btn) {
			View faces = findViewById(R.id.chat_emoji_view);
			faces.setVisibility(faces.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (id == R.id.chat_file) {
			startActivityForResult(new Intent(this, LocalFileActivity.class), REQUEST_LOCAL_FILE);
		} else if (id == R.id.chat_panel_open_image_button) {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), REQUEST_IMAGE);
		} else if (id == R.id.chat_panel_record_voice_option) {
			// 点一下开始录音，再点一下结束并发送
			((Button) v).setText((recording = !recording) ? "停止" : "语音");
			if (recording) {
				VoiceRecorder.getInstance().start();
			} else {
				YYIMChatManager.getInstance().sendAudioMessage(getChatGroupId(), VoiceRecorder.getInstance().stop(), getChatType(), sendBack);
			}
		} else if (id == R.id.chat_panel_send_position_button) {
			startActivityForResult(new Intent(this, BaiduMapShownActivity.class).putExtra("ishown", false), REQUEST_POSITION);
		} else if (id == R.id.chat_panel_send_card_button) {
			startActivityForResult(new Intent(this, ContactListSelectActivity.class).putExtra("ishown", false), REQUEST_CARD);
		} else if (id == R.id.chat_at) {
			startActivityForResult(new Intent(this, ChatGroupAtMemberActivty.class).putExtra(ChatGroupAtMemberActivty.CHAT_GROUO_ID,
					getChatGroupId()), REQUEST_AT_MEMBER);
		} else if (id == R.id.chat_call) {
			startActivityForResult(new Intent(this, MultiCallMemberSelectActivity.class).putExtra(
					MultiCallMemberSelectActivity.EXTRA_CHAT_GROUP_ID, getChatGroupId()), REQUEST_MULTI_CALL);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_LOCAL_FILE && data != null) {
			for (FileItem item : (List<FileItem>) data.getSerializableExtra("LOCAL_FILE_LIST")) {
				YYIMChatManager.getInstance().sendFileMessage(getChatGroupId(), item.getFilePath(), getChatType());
			}
		} else if (requestCode == REQUEST_IMAGE && data != null && data.getData() != null) {
			String path = FileUtil2.pathOf(this, data.getData());
			YYIMChatManager.getInstance().sendImageMessage(getChatGroupId(), new String[] { path }, getChatType(), sendBack);
		} else if (requestCode == REQUEST_POSITION && data != null) {
			// 位置消息带一张图：选中的地名画在白底上（posx 经度，posy 纬度）
			String name = data.getStringExtra("posname");
			String picture = BitmapUtil2.placePicture(this, name);
			if (picture == null) {
				return;
			}
			YYIMChatManager.getInstance().sendLocationMessage(getChatGroupId(), picture, name, Double.valueOf(data.getStringExtra("posy")),
					Double.valueOf(data.getStringExtra("posx")), getChatType(), sendBack);
		} else if (requestCode == REQUEST_CARD && data != null) {
			// 名片：选中的人（person 的 id、名字）随文字发出
			PersonBean person = (PersonBean) data.getSerializableExtra("person");
			YYIMChatManager.getInstance().sendTextMessage(getChatGroupId(), "[名片]" + person.getName(), getChatType(),
					"{\"cardid\":\"" + person.getUserId() + "\",\"cardname\":\"" + person.getName() + "\"}", sendBack);
		} else if (requestCode == REQUEST_SAVE_CLOUD && data != null && opMessage != null) {
			String path = !TextUtils.isEmpty(opMessage.getRes_original_local()) ? opMessage.getRes_original_local() : opMessage.getRes_local();
			YYIMChatManager.getInstance().uploadCloudFileWithoutRes(new File(path).getName(),
					data.getStringExtra(CloudDiskDirFragment.SELECTED_NEW_FILE), data.getStringExtra(CloudDiskDirFragment.SELECTED_OWNER), path,
					new YYIMCallBack() {
						@Override
						public void onSuccess(Object o) {
							handler.obtainMessage(0, "已保存到云盘").sendToTarget();
						}

						@Override
						public void onError(int errorCode, String message) {
							handler.obtainMessage(0, message).sendToTarget();
						}

						@Override
						public void onProgress(int p, String status) {
						}
					});
		} else if (requestCode == REQUEST_SHARE) {
			ToastUtil.showShort(this, "转发成功");
		} else if (requestCode == REQUEST_AT_MEMBER && data != null) {
			IUser user = (IUser) data.getSerializableExtra(ChatGroupAtMemberActivty.USER);
			atIds.add(user.getId());
			input.append("@" + user.getName() + " ");
		} else if (requestCode == REQUEST_MULTI_CALL && data != null) {
			progress.show();
			YYIMChatManager.getInstance().makeConference(YYIMSessionManager.getInstance().getUserId(),
					data.getStringExtra(MultiCallMemberSelectActivity.PHONE_NUMS), new YYIMCallBack() {
						@Override
						public void onSuccess(Object o) {
							handler.sendEmptyMessage(4);
						}

						@Override
						public void onError(int errorCode, String message) {
							handler.obtainMessage(5, message).sendToTarget();
						}

						@Override
						public void onProgress(int p, String status) {
						}
					});
		}
	}
}
