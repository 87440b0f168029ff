/*
 * Searches for people by keyword in pages of 10 with pull-to-refresh, and forwards a share to the
 * user passed to the static forward method. initData reads "search" and "type" from the extras and
 * starts the first search. searchCallback records the total and appends each page to results,
 * which the adapter built in initView was created over. Pulling the footer loads the next page
 * until offset plus pageSize reaches total, and pulling the header restarts the search.
 * forwardToUser picks its action from the share-mark extra: forwarding an IM message, forwarding
 * cloud files, or sending the content of an ACTION_SEND or ACTION_SEND_MULTIPLE intent. It then
 * opens the chat.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.ContactAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.RequestCallback;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestBase;
import com.solrotec.mbyy.http.request.RequestSearchPerson;
import com.solrotec.mbyy.http.response.ResponseSearchPerson;
import com.solrotec.mbyy.im.activity.ChatActivity;
import com.solrotec.mbyy.im.activity.fragment.ShareFragment;
import com.solrotec.mbyy.im.entity.FileItem;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.IUser;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContactSearchListActivity extends TitleActivity implements OnClickListener,
		OnFooterLoadListener, OnHeaderRefreshListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_contact_search_list);
		hostActivity = this;
		setLeftBackground(R.drawable.btn_return);
		setPageTitle(R.string.search_keyword);
	}

	private AbPullToRefreshView refreshView;
	private ListView listView;
	EditText searchEdit;
	RelativeLayout searchLayout;
	ContactAdapter adapter;
	/**
	 * Cleared when a new search starts and appended to for each later page.
	 */
	ArrayList<PersonBean> results = new ArrayList<PersonBean>();
	/** 搜索关键字 */
	private String keyword = "";
	/** 页码索引 */
	private int offset = 0;
	/** 每页显示的数量 */
	private int pageSize = 10;
	/** 数据总数量 */
	int total = 0;
	/**
	 * Search category read from the "type" extra and sent with every page request.
	 */
	private int searchType = 0;

	/**
	 * On success the callback records total and hands the page to appendResults, which ends the
	 * refresh. On failure the refresh animations are ended here, and a non-empty message shows in
	 * a long toast.
	 */
	private ResponseCallback<ResponseSearchPerson> searchCallback = new RequestCallback<ResponseSearchPerson>() {

		@Override
		protected void onSuccess(ResponseSearchPerson response) {
			StringBuilder sb = new StringBuilder();
			if (response.isSuccess()) {
				total = response.getTotal();
				appendResults(response.getRows());
			} else {
				sb.append(response.getMessage());
				finishRefresh();
			}
			if (sb.length() > 0) {
				Toast.makeText(ContactSearchListActivity.this, sb.toString(), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onError(RequestBase req, Exception e) {
			ApiClient.getInstance().handleRequestError(req, e, ContactSearchListActivity.this);
			finishRefresh();
		}
	};

	String shareText;

	/** Static entry points to the private forward and search steps. */
	static void forward(ContactSearchListActivity activity, IUser user) {
		activity.forwardToUser(user);
	}

	static void search(ContactSearchListActivity activity, String text) {
		activity.searchPersons(text);
	}

	/**
	 * 分享 传过来的值
	 */
	public YYMessage getShareMessage() {
		// Reads the forwarded message stored under ShareFragment's message key; getExtras() must
		// return non-null extras.
		return (YYMessage) this.getIntent().getExtras().getSerializable(ShareFragment.SHARE_YYMessage);
	}

	@SuppressWarnings("unchecked")
	public List<FileItem> getShareFiles() {
		return (List<FileItem>) this.getIntent().getExtras().getSerializable(ShareFragment.SHARE_fileEntity);
	}

	private void forwardToUser(IUser user) {
		if (user != null && !TextUtils.isEmpty(user.getId())) {
			// The share mark is looked up with the string form of ShareFragment.SHARE_MARK as its
			// key; a missing value gives 0, which takes the default branch.
			int shareFlag = getIntent().getIntExtra(String.valueOf(ShareFragment.SHARE_MARK), 0);
			switch (shareFlag) {
			case 1:
				// Groups are addressed as "groupchat" and everyone else as "chat", the same rule
				// that sendMessage and openChat use.
				String chatType = (user instanceof YYChatGroup) ? "groupchat" : "chat";
				YYIMChatManager.getInstance().forwardMessage(getShareMessage().getPid(), user.getId(), chatType);
				// Returns the incoming intent as the result, and openChat then starts the chat and
				// finishes this screen.
				ContactSearchListActivity.this.setResult(RESULT_OK, getIntent());
				openChat(user);
				finish();
				break;
			case 2:
				String toid = user.getId();
				if (getShareFiles() != null) {
					for (FileItem item : getShareFiles()) {
						// Skips directories; each file is forwarded by its cloud id and parent
						// owner to the target id, with a File built from its local path.
						if (!item.isDir()) {
							File file = new File(item.getFilePath());
							String fileChatType = (user instanceof YYChatGroup) ? "groupchat" : "chat";
							YYIMChatManager.getInstance().forwardCloudFile(item.getCloudFileId(), item.getCloudFileParentOwner(), toid, file);
						}
					}
				}
				ContactSearchListActivity.this.setResult(RESULT_OK, getIntent());
				openChat(user);
				finish();
				break;

			default:
				Intent intent = getIntent();
				String btnAction = intent.getAction();
				String type = intent.getType();
				// Handles ACTION_SEND only when a MIME type is present; when both extras exist,
				// EXTRA_STREAM is chosen over EXTRA_TEXT.
				if (Intent.ACTION_SEND.equals(btnAction) && type != null) {
					if (intent.getExtras().containsKey(Intent.EXTRA_STREAM)) {
						sendImageShare(user, intent);
					} else if (intent.getExtras().containsKey(Intent.EXTRA_TEXT)) {
						sendTextShare(user, intent);
					}
				} else if (Intent.ACTION_SEND_MULTIPLE.equals(btnAction) && type != null) {
					sendMultipleShare(user, intent);
				}
				// Opens the chat for any unrecognised mark, whether or not anything was sent.
				openChat(user);
				break;
			}
		}
	}

	private void sendTextShare(IUser user, Intent intent) {
		String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
		if (sharedText != null) {
			this.sendMessage(user, sharedText, false);
		}
	}

	/**
	 * When isFile is false, filePath carries the message text rather than a path.
	 */
	private void sendMessage(IUser user, String filePath, boolean isFile) {
		boolean isGroup = (user instanceof YYChatGroup) ? true : false;
		if (isFile) {
			YYIMChatManager.getInstance().sendFileMessage(user.getId(), filePath, (isGroup) ? "groupchat" : "chat");
		} else {
			YYIMChatManager.getInstance().sendTextMessage(user.getId(), filePath, (isGroup) ? "groupchat" : "chat");
		}
	}

	/**
	 * A new search resets offset and total, empties results and notifies the adapter before
	 * sending, so old rows disappear at once. Null or empty input sends nothing, which includes a
	 * first search with no "search" extra.
	 */
	private void searchPersons(String search) {
		if (search != null && !"".equals(search)) {
			this.keyword = search;
			this.offset = 0;
			this.total = 0;
			this.results.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			RequestSearchPerson req = new RequestSearchPerson();
			req.setKeyword(keyword);
			req.setOffset(offset);
			req.setType(searchType);
			req.setLimit(pageSize);
			req.setUserId(UserSession.getInstance().getLoginUid(this));
			ApiClient.getInstance().sendRequest(req, searchCallback);

		}
	}

	private boolean loadNextPage() {
		// No request is sent once the next offset would reach total: offset 10, pageSize 10 and
		// total 20 give 20 >= 20 and return false, while with total 21 the method asks for offset
		// 20.
		if (this.offset + this.pageSize >= this.total) {
			return false;
		} else {
			this.offset += this.pageSize;
			RequestSearchPerson req = new RequestSearchPerson();
			req.setKeyword(keyword);
			req.setOffset(offset);
			req.setLimit(pageSize);
			req.setType(searchType);
			req.setUserId(UserSession.getInstance().getLoginUid(this));
			ApiClient.getInstance().sendRequest(req, searchCallback);
			return true;
		}
	}

	private void openChat(IUser user) {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("EXTRA_CHAT_GROUP_ID", user.getId());
		if (user instanceof YYChatGroup) {
			intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "groupchat");
		} else {
			intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "chat");
		}
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing chat activity in the task to the top instead
		// of stacking another, and this screen finishes itself right after starting it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		ContactSearchListActivity.this.finish();
	}

	/**
	 * 分享图片
	 * 
	 * @param user
	 * @param intent
	 */
	private void sendImageShare(IUser user, Intent intent) {
		Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
		if (uri != null) {
			String scheme = uri.getScheme();
			// Only file: URIs are sent; content: and other schemes are ignored.
			if ("file".equalsIgnoreCase(scheme)) {
				String path = resolveSharedFilePath(uri.getPath());
				if (path != null) {
					this.sendMessage(user, path, true);
				}
			}
		}
	}

	/**
	 * Returns the canonical path, or null when the path is null, cannot be resolved, or is the
	 * app's data directory or lies under it. With a data directory of /d/app, both /d/app and
	 * /d/app/x give null, while /d/app2/x passes because the prefix check includes the separator.
	 */
	private String resolveSharedFilePath(String path) {
		if (path == null) {
			return null;
		}
		try {
			String canonical = new File(path).getCanonicalPath();
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			if (canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator)) {
				return null;
			}
			return canonical;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Ends both the footer and the header refresh, whichever one is running.
	 */
	final void finishRefresh() {
		refreshView.onFooterLoadFinish();
		refreshView.onHeaderRefreshFinish();
	}

	void appendResults(ArrayList<PersonBean> ls) {
		// An empty page changes no rows, and finishRefresh runs after every page.
		if (ls != null && ls.size() != 0) {
			if (results == null) {
				results = ls;
			} else {

				for (int i = 0; i < ls.size(); i++) {
					results.add(ls.get(i));
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// Shows the list only while results has at least one row.
			if(results.size()>0){
				listView.setVisibility(View.VISIBLE);
			}else{
				listView.setVisibility(View.GONE);
			}
		}
		finishRefresh();
	}

	/**
	 * 分享多张图片
	 * 
	 * @param user
	 * @param intent
	 */
	private void sendMultipleShare(IUser user, Intent intent) {
		// Resolves each file: URI in the list and sends it as a separate file message, skipping
		// other schemes and rejected paths.
		ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		if (uris != null) {
			for (Uri uri : uris) {
				String scheme = uri.getScheme();
				if ("file".equalsIgnoreCase(scheme)) {
					String path = resolveSharedFilePath(uri.getPath());
					if (path != null) {
						this.sendMessage(user, path, true);
					}
				}
			}
		}
	}

	@Override
	public void initData() {
		setLeftBackground(R.drawable.btn_return);
		Bundle bundle = this.getIntent().getExtras();
		// getExtras() must return non-null extras; a missing "search" leaves keyword null, which
		// searchPersons ignores, and a missing "type" gives 0.
		keyword = bundle.getString("search");
		searchType = bundle.getInt("type");
		searchEdit.setText(keyword);
		searchPersons(keyword);
	}

	@Override
	public void initView() {
		refreshView = (AbPullToRefreshView) findViewById(R.id.pull_refresh_view);
		refreshView.setOnFooterLoadListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		refreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		searchLayout = (RelativeLayout) findViewById(R.id.search_input_layout);

		searchEdit = (EditText) findViewById(R.id.search_input);
		searchEdit.setOnFocusChangeListener(new ContactSearchListFocusListener(ContactSearchListActivity.this));
		searchEdit.addTextChangedListener(new ContactSearchTextWatcher(ContactSearchListActivity.this));
		searchEdit.setOnEditorActionListener(new ContactSearchListEditorListener(ContactSearchListActivity.this));
		listView = (ListView) findViewById(R.id.search_list);

		// Built over results once; afterwards, changes to results are followed by
		// notifyDataSetChanged rather than by a new adapter.
		adapter = new ContactAdapter(this, results);
		adapter.prepare();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ContactSearchListItemClickListener(ContactSearchListActivity.this));
		
		
	}

	@Override
	public void rightTitleButtonClick(View view) {

	}

	@Override
	public void leftTitleButtonClick(View view) {
		finish();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}

	private Activity hostActivity;

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		boolean isMore = loadNextPage();
		// With fewer than 5 rows in results, the whole pull view is made invisible.
		if (results.size() < 5) {
			refreshView.setVisibility(View.INVISIBLE);
		}
		// When there is no further page, the footer animation is ended at once; otherwise
		// searchCallback ends it when the page arrives.
		if (!isMore) {
			refreshView.onFooterLoadFinish();
		}

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Restarts from the first page with the current keyword.
		searchPersons(keyword);
	}
}
