/*
 * A single-line search box with a drop-down history list. A horizontal row holds a search icon,
 * the text field and a clear icon, and a popup under that row lists earlier keywords that contain
 * the typed text. History is kept in SharedPreferences as one comma-joined string under the key
 * held in searchName. A posted INIT message loads it into mSortedList, and each text change posts
 * an UPDATE that filters it into mRealDisplayList. A search starts from the icon, the keyboard's
 * search action or a history row: the first two append the text to history first, and all three
 * call searchResult, which hides the keyboard and hands the text to the listener registered for
 * "onsearch".
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMEventListener;
import com.galnovex.uap.um.base.UMImageView;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMSearchControlBinder;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UMSearchControl extends LinearLayout implements View.OnTouchListener, UMControl, UMEventListener, IBindingAble {

	LinearLayout mRelativeLayout;
	ListView mListview;
	Activity mContext = null;
	EditText mSearchText = null;
	BaseAdapter mAdapter;
	private CharSequence mHint = "";
	boolean mHasFoucs;
	private UMImageView mLeftBtn;
	private UMImageView mCleanBtn;
	/**
	 * Rows shown in the popup, refilled from mSortedList on each UPDATE; it must be a different
	 * list object from mSortedList, since UPDATE clears it before reading mSortedList.
	 */
	List<String> mRealDisplayList = new ArrayList<String>();
	/**
	 * Keywords loaded at INIT plus those saved since, oldest first; entries before index
	 * historySum are past the cap and are neither shown nor written back.
	 */
	List<String> mSortedList = new ArrayList<String>();
	/**
	 * Set through the disabled property; it gates the search icon, taps and focus on the field,
	 * but the clear icon and history rows do not check it.
	 */
	boolean enable = true;
	PopupWindows mPopupWindows;
	private int mDelDisImg = -1;
	private int mDelImg = -1;
	private int mLeftImg = -1;
	private int mImg = -1;
	/**
	 * Preference key for this control's history; the one-argument constructor and the searchName
	 * property both append to it, so controls with different keys keep separate histories.
	 */
	String searchName = "search";
	/**
	 * Index of the first entry that counts as history: size minus mHistoryNumber once the list
	 * grows past the cap, reset to 0 only by setClearHistory; with a cap of 5 and six entries it
	 * is 1, so entry 0 is hidden and dropped from storage.
	 */
	public int historySum = 0;
	private RelativeLayout mSearchRelativeLayout;
	private LinearLayout.LayoutParams mRightParams;
	private LinearLayout.LayoutParams mLeftParams;
	private int height;
	SharedPreferences mPreferences;
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// A pending UPDATE is dropped before a new one is sent, so keystrokes queued before
			// the handler runs lead to one filtering pass over the latest text.
			if (handler.hasMessages(UPDATE)) {
				handler.removeMessages(UPDATE);
			}
			handler.sendMessage(handler.obtainMessage(UPDATE));
			if (mHasFoucs) {
				setClearIconVisible(s.length() > 0 ? true : false);
			}
			Log.v("yyy", "onTextChanged -isShowing  :" + mPopupWindows.isShowing());
			// The popup opens only for non-empty text and only when the row is attached to a
			// window, since showAsDropDown needs the anchor's window token; it is not closed here,
			// so deleting all text leaves an open popup open.
			if (!mPopupWindows.isShowing() && mSearchText.getText().length() > 0
					&& mRelativeLayout.getWindowToken() != null) {
				mPopupWindows.showAsDropDown(mRelativeLayout, 0, 0);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};
	private static final String SEARCHHISTORY = "search_history_file";
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Splits the stored string on commas; String.split drops trailing empty pieces, so the
		// stored form "a,b," yields [a, b], and an empty or missing value yields an empty list.
		private List<String> getZoneList() {
			String str = mPreferences.getString(searchName, "");
			Log.v("yyy", "str  :" + str);
			List<String> zoneList = new ArrayList<String>();
			if (!TextUtils.isEmpty(str)) {
				String[] zoneListStr = str.split(",");
				for (int i = 0; i < zoneListStr.length; i++) {
					zoneList.add(zoneListStr[i]);
				}
			} else {
				return zoneList;
			}
			return zoneList;
		}
		// 实现自动联想输入时输出结果的更新
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Keeps entries from historySum onward whose text contains the current input,
			// case-sensitively and in stored order; empty input matches every entry, so an empty
			// focused field shows the whole history. Example: history [java, kotlin, javafx] and
			// input "java" give [java, javafx].
			case UPDATE:
				String searchInfo = mSearchText.getText().toString();// 获取EditText的用户信息
				if (searchInfo != null)
					mRealDisplayList.clear();// 清空数据源
				Log.v("yyy", "UPDATE   :" + mSortedList.size());
				for (int i = historySum; i < mSortedList.size(); i++) {// 循环遍历历史数据源中的内容
					String name = mSortedList.get(i);
					Log.v("yyy", "name   :" + name);
					Log.v("yyy", "searchInfo   :" + searchInfo);
					if (name.contains(searchInfo)) {
						mRealDisplayList.add(name);// 添加到数据源中
					}
				}
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();
				break;
			// getZoneList is called twice so the two fields hold separate lists; with one shared
			// list the clear in UPDATE would also wipe the history. mAdapter stays null until this
			// message runs, which is why other code checks it before notifying.
			case INIT:
				mSortedList = getZoneList();
				mRealDisplayList = getZoneList();
				Log.v("yyy", "mSortedList   :" + mSortedList.size());
				Log.v("yyy", "mRealDisplayList   :" + mRealDisplayList.size());
				mAdapter = new SearchResultAdapter(mContext);
				mListview.setAdapter(mAdapter);
				break;
			}
		}
	};
	protected ThirdControl mControl = new ThirdControl(this);
	private String keyword = null;
	/**
	 * Declared as Object but holds a String, so the lookup in searchResult matches the lower-cased
	 * name stored by setEvent.
	 */
	public static final Object ON_SEARCH = "onsearch";
	private static final String SEARCHTEXT = "searchtext";
	/**
	 * Cap on stored history entries, 5 unless the historyNumber property changes it.
	 */
	private int mHistoryNumber = 5;
	private static final int UPDATE = 1;
	private static final int INIT = 2;
	private String searchkeyword;
	private String disabled = "false";
	boolean isClearHistory;
	private HashMap<String, OnEventListener> events = new HashMap<String, OnEventListener>();

	/**
	 * Builds the views and opens preferences only when an activity is given; with null,
	 * mPreferences and every child view stay null.
	 */
	public UMSearchControl(Activity activityContext) {
		super(activityContext);
		if (null != activityContext) {
			mContext = activityContext;
			Log.v("yyy", "getSimpleName  " + mContext.getClass().getSimpleName());
			// Appends the activity's simple class name, so each screen gets its own key, such as
			// "searchMainActivity" for an activity named MainActivity.
			searchName = searchName + mContext.getClass().getSimpleName();
			mPreferences = mContext.getSharedPreferences(SEARCHHISTORY, Context.MODE_PRIVATE);
			initView();
		}
	}

	/**
	 * Unlike the one-argument constructor, this one leaves searchName as plain "search", so every
	 * activity built this way shares one history key unless the searchName property is set.
	 */
	public UMSearchControl(Activity context, AttributeSet attrs) {
		super(context, attrs);
		if (null != context) {
			mContext = context;
			mPreferences = mContext.getSharedPreferences(SEARCHHISTORY, Context.MODE_PRIVATE);
			initView();
		}
	}

	/**
	 * A weight equal to FILL_PARENT (-1) selects the two-argument form with no weight; any other
	 * value, including the 0 passed for fixed-size icons, is kept as the weight.
	 */
	private LayoutParams getParams(int w, int h, float weight) {
		if (weight == LayoutParams.FILL_PARENT)
			return new LayoutParams(w, h);
		else
			return new LayoutParams(w, h, weight);
	}

	/**
	 * In a horizontal LinearLayout with FILL_PARENT widths, larger weights give smaller shares:
	 * the weights 4, 1 and 4 split the row into about 1/9, 7/9 and 1/9, so the text field gets
	 * most of the width. The height property later replaces the icon parameters with fixed
	 * squares.
	 */
	private void initSearch() {
		mLeftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 4);
		mRelativeLayout.addView(mLeftBtn, mLeftParams);

		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		mSearchRelativeLayout = new RelativeLayout(mContext);
		mSearchRelativeLayout.addView(mSearchText, editParams);
		mSearchRelativeLayout.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "search_bg.png"));
		mRelativeLayout.addView(mSearchRelativeLayout, editParams);

		mRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 4);
		mRelativeLayout.addView(mCleanBtn, mRightParams);
	}

	/**
	 * Order matters: the children exist before initSearch adds them, the list and popup exist
	 * before myOnClick attaches listeners that use them, and INIT is posted after the list exists
	 * because its handler sets the adapter on mListview.
	 */
	private void initView() {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.LEFT);

		mRelativeLayout = new LinearLayout(mContext);
		mRelativeLayout.setOrientation(LinearLayout.HORIZONTAL);
		mRelativeLayout.setId(1);
		// 增加搜索图标
		mLeftBtn = new UMImageView(mContext);
		// 2 << 15 is 65536, so the three child ids 65536, 65537 and 65538 differ.
		mLeftBtn.setId(2 << 15);
		mLeftBtn.setScaleType(ImageView.ScaleType.FIT_XY);
		mLeftBtn.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "search_lift.png"));

		// 输入框右边清空按钮图标
		mCleanBtn = new UMImageView(mContext);
		mCleanBtn.setVisibility(View.VISIBLE);
		mCleanBtn.setId(65538);
		mCleanBtn.setScaleType(ImageView.ScaleType.FIT_XY);
		mCleanBtn.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "search_right_nuul.png"));
		// 创建一个文本框
		mSearchText = new EditText(mContext);
		mSearchText.setSingleLine();
		mSearchText.setPadding(0, UMAttributeHelper.getSize("2"), 0, UMAttributeHelper.getSize("2"));
		mSearchText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		mSearchText.setBackgroundDrawable(null);
		mSearchText.setId(65537);
		initSearch();

		mListview = new ListView(mContext);
		// The popup keeps the ListView it is given, so reassigning mListview from
		// mPopupWindows.view leaves it pointing at the same object.
		mPopupWindows = new PopupWindows(mContext, mListview);
		mListview = mPopupWindows.view;

		myOnClick();// 监听事件
		// Posted rather than run inline, so history is read when the looper handles the message; a
		// searchName change made before then decides which key is loaded.
		handler.sendMessage(handler.obtainMessage(INIT));// 存取数据源
		this.addView(mRelativeLayout);
	}

	private void myOnClick() {
		// 搜索按钮
		mLeftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (enable) {
					saveSearchHistory(mSearchText.getText().toString());
					searchResult();
					// When history is not kept, it is wiped right after the search fires, so the
					// keyword just saved never shows in the list.
					if (isClearHistory) {
						setClearHistory();//清除搜索历史
						mSearchText.setText("");
					}
				}
			}
		});
		// 清除按钮
		mCleanBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSearchText.setText("");
				setClearIconVisible(mSearchText.getText().length() > 0 ? true : false);
			}
		});
		// mHint is still empty at this point; the placeholder property sets the visible hint
		// later.
		mSearchText.setHint(mHint);
		mSearchText.setPadding(1, 0, 0, 0);
		mSearchText.addTextChangedListener(mTextWatcher);// 监听输入变化的事件
		mSearchText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap toggles the popup while enabled; when disabled a tap only closes it.
				if (enable) {
					if (mPopupWindows.isShowing()) {
						mPopupWindows.dismiss();
					} else {
						if (mRelativeLayout != null) {
							mPopupWindows.showAsDropDown(mRelativeLayout, 0, 0);
						}
					}
				} else {
					mPopupWindows.dismiss();
				}
			}
		});

		// Gaining focus opens the popup and refreshes the list, while losing it only swaps the
		// clear icon to its empty image and leaves the popup as it is; when disabled the popup is
		// closed instead.
		mSearchText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (enable) {
					mHasFoucs = hasFocus;
					if (mHasFoucs) {
						setClearIconVisible(mSearchText.getText().length() > 0 ? true : false);
						Log.v("yyy", "OnFocusChange -isShowing  :" + mPopupWindows.isShowing());
						if (!mPopupWindows.isShowing() && mRelativeLayout != null) {
							mPopupWindows.showAsDropDown(mRelativeLayout, 0, 0);
						}
						if (mAdapter != null)
							mAdapter.notifyDataSetChanged();
					} else {
						setClearIconVisible(false);
					}
				} else {
					mPopupWindows.dismiss();
				}
			}
		});
		// 设置EditText为单行的搜索模式，和真机的键盘中的搜索图标对应
		mSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Unlike the search icon, this path does not check enable, and it empties the text
				// before clearing history; the popup is closed and true returned for every action
				// id, marking the action as handled.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 只有搜索会有动作
					saveSearchHistory(mSearchText.getText().toString());
					searchResult();
					if (isClearHistory) {
						mSearchText.setText("");
						setClearHistory();
					}
				}
				if (mPopupWindows.isShowing()) {
					mPopupWindows.dismiss();
				}
				return true;
			}

		});
		// Only logs; choosing a history entry is handled by the click listener each row gets in
		// getView.
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listview, View v, int position, long rowid) {
				Log.v("yyy", "position :" + position);
				Log.v("yyy", "size :" + mSortedList.size());
			}
		});

	}

	// 搜索操作
	final void searchResult() {
		// searchkeyword records the text as it was when the search fired.
		searchkeyword = mSearchText.getText().toString();
		InputMethodManager inputMethodManager = (InputMethodManager) mContext
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the edit text's window, whichever view holds focus.
		inputMethodManager.hideSoftInputFromWindow(mSearchText.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// 搜索逻辑
		if (events.containsKey(ON_SEARCH)) {
			OnEventListener event = events.get(ON_SEARCH);
			// The context must be a UMActivity whenever an onsearch listener is set, because of
			// this cast; the listener gets the text under "searchtext" when it is non-empty, and
			// null args otherwise.
			UMEventArgs args = new UMEventArgs((UMActivity) mContext);
			if (mSearchText.getText() != null && mSearchText.getText().length() > 0) {
				args.put(SEARCHTEXT, mSearchText.getText().toString());
				event.onEvent(mSearchText, args);
			} else {
				event.onEvent(mSearchText, null);
			}
		}
	}
	// 清除搜索历史
	final boolean setClearHistory() {
		// Empties the in-memory history, writes an empty string under the key, closes the popup
		// and posts UPDATE, which then finds nothing to show. Returns false only when mSortedList
		// is null, and then nothing is written.
		boolean isSuccess = true;
		SharedPreferences.Editor mEditor = mPreferences.edit();
		if (null == mSortedList) {
			isSuccess = false;
		} else {
			mSortedList.clear();// 清空
			historySum = 0;
			mEditor.putString(searchName, "");// 清空存储的历史
			mEditor.commit();
			if (mPopupWindows.isShowing()) {
				mPopupWindows.dismiss();
			}
			if (handler.hasMessages(UPDATE)) {
				handler.removeMessages(UPDATE);// 清除
			}
			handler.sendMessage(handler.obtainMessage(UPDATE));// 更新
		}
		return isSuccess;
	}

	/**
	 * Disabling also makes the field unfocusable and unclickable, so the focus, tap and keyboard
	 * paths cannot start a search.
	 */
	private void setUMButtonEnable(boolean enable) {
		this.enable = enable;
		if (enable) {
			mSearchText.setClickable(true);
			mSearchText.setEnabled(true);
			mSearchText.setFocusable(true);
			mSearchText.setFocusableInTouchMode(true);
		} else if (enable == false) {
			mSearchText.setFocusable(false);
			mSearchText.setFocusableInTouchMode(false);
			mSearchText.setClickable(false);
			mSearchText.setEnabled(false);
		}
	}

	@Override
	public String getAllProperty() {
		return this.mControl.toString();
	}

	@Override
	public IBinder getBinder() {
		return this.mControl.getBinder(this, UMSearchControlBinder.class);
	}

	@Override
	public IBinder getBinder(boolean recreate) {
		return this.mControl.getBinder(this, UMSearchControlBinder.class, recreate);
	}

	public String getKeyword() {
		return mSearchText.getText().toString();
	}

	/**
	 * keyword and value both return the current text, and disabled returns the string last set by
	 * the disabled property; matching ignores case, any other key goes to mControl, and a null key
	 * throws on the first comparison.
	 */
	@Override
	public String getProperty(String key) {
		this.keyword = key;

		if (this.keyword.equalsIgnoreCase("keyword")) {
			return getKeyword();
		} else if (key.equalsIgnoreCase("value")) {
			return getKeyword();
		} else if (key.equalsIgnoreCase("disabled")) {
			return disabled;
		}

		return mControl.getProperty(key);
	}

	public void init() {
		mControl.init();
	}

	@Override
	public boolean onTouch(View v, MotionEvent evt) {
		// 右侧图标（下标 2）存在时，判断抬起位置是否落在该图标上
		if (evt.getAction() == MotionEvent.ACTION_UP && enable && mSearchText.getCompoundDrawables()[2] != null) {
			// The hit zone is measured from this control's width: an ACTION_UP whose x lies
			// between that width minus the field's total right padding and that width minus this
			// control's right padding empties the text. The event then goes on to onTouchEvent
			// either way.
			boolean touchable = evt.getX() > (getWidth() - mSearchText.getTotalPaddingRight())
					&& (evt.getX() < ((getWidth() - getPaddingRight())));
			Log.v("yyy", "touchable  :" + touchable);

			if (touchable) {
				mSearchText.setText("");
			}
		}
		return super.onTouchEvent(evt);
	}

	// 保存关键字至SharedPreferences
	protected boolean saveSearchHistory(String searchText) {
		// Empty text and text already in the history are ignored and return false, so a repeated
		// keyword keeps its old place. Otherwise the keyword is appended, historySum moves forward
		// once the list passes mHistoryNumber, and only entries from historySum on are written,
		// each followed by a comma. Example: with a cap of 5 and five saved entries, a sixth makes
		// size 6 and historySum 1, so entries 1 to 5 are stored.
		boolean isSuccess = false;
		if (!TextUtils.isEmpty(searchText)) {
			SharedPreferences.Editor mEditor = mPreferences.edit();
			StringBuilder sBuilder = new StringBuilder();
			int indexOf = mSortedList.indexOf(searchText);
			if (-1 == indexOf) {
				mSortedList.add(searchText);// 添加到历史数据源中
				int size = mSortedList.size();
				if (size > mHistoryNumber) {
					historySum = size - mHistoryNumber;
				}
				for (int i = historySum; i < mSortedList.size(); i++) {// 循环遍历数据源将数据加入到存储的Builder中
					if (!TextUtils.isEmpty(mSortedList.get(i))) {
						sBuilder.append(mSortedList.get(i));
						sBuilder.append(",");
					}
				}
				Log.v("yyy", "sBuilder " + sBuilder.toString());
				mEditor.putString(searchName, sBuilder.toString());// 保存到SharedPreferences中
				mEditor.commit();
				isSuccess = true;
			}
		}
		return isSuccess;
	}

	@Override
	public void setBinder(IBinder binder) {
		this.mControl.setBinder(binder);
	}

	/**
	 * A positive mDelImg means a search-del-icon resource was set, and it takes precedence over
	 * the packaged image; hiding swaps in a second image instead of changing visibility, so the
	 * button keeps its space and stays clickable.
	 */
	protected void setClearIconVisible(boolean visible) {
		if (visible) {
			if (mDelImg > 0)
				mCleanBtn.setBackgroundResource(mDelImg);
			else
				mCleanBtn.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "search_right.png"));
		} else {
			mCleanBtn.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "search_right_nuul.png"));
		}
	}

	@Override
	public void setEvent(String eventName, OnEventListener listener) {
		// Names are stored lower-cased, so "onSearch" and "ONSEARCH" both match the key that
		// searchResult looks up; a later listener for the same name replaces the earlier one.
		this.events.put(eventName.toLowerCase(), listener);
	}

	public void setKeyword(String keyword) {
		mSearchText.setText(keyword);
	}

	@Override
	public void setProperty(UMAttributeSet properties) {
		if (properties.containsKey("background-image")) {
			String imageFileName = new String(properties.get("background-image"));
			mSearchText.setBackgroundResource(BitmapUtil.getImageResourceIDByImageFileName(this.getContext(),
					imageFileName));
		}
		if (properties.containsKey("color")) {
			String editColorName = new String(properties.get("color"));
			mSearchText.setTextColor(Color.parseColor(editColorName));
		}
		// "false" wipes the stored history at once and sets isClearHistory, so each later search
		// clears it again; any other value turns clearing off, and the isClearHistory key below
		// can only turn it back on.
		if (properties.containsKey("localstorage")) {
			String str = properties.get("localstorage");
			if ("false".equals(str)) {
				setClearHistory();
				isClearHistory = true;
			}else{
				isClearHistory = false;
			}
		}
		if (properties.containsKey("placeholder")) {
			String hint = new String(properties.get("placeholder"));
			mSearchText.setHint(hint);
			mSearchText.setHintTextColor(Color.parseColor("#d5d5d5"));
			mHint = hint;
		}
		// Integer.parseInt throws NumberFormatException on a non-numeric value; the new cap takes
		// effect at the next save, since historySum is recomputed only there.
		if (properties.containsKey("historyNumber")) {
			String hisnumber = new String(properties.get("historyNumber"));
			mHistoryNumber = Integer.parseInt(hisnumber);
		}
		// The name is appended to the current key rather than replacing it, so applying it twice
		// appends it twice.
		if (properties.containsKey("searchName")) {
			String name = new String(properties.get("searchName"));
			searchName = searchName + name;
		}
		if (properties.containsKey("isClearHistory")) {
			String clearHistroyStr = new String(properties.get("isClearHistory"));
			if ("true".equals(clearHistroyStr))
				isClearHistory = true;
		}
		// The row takes the given height, and both icons become height-by-height squares with
		// weight 0 through getParams, replacing the weighted shares from initSearch.
		if (properties.containsKey("height")) {
			String heightStr = properties.get("height", "52");
			height = UMAttributeHelper.getSize(heightStr);
			mRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height));
			mCleanBtn.setLayoutParams(getParams(height, height, 0));
			mLeftBtn.setLayoutParams(getParams(height, height, 0));
		}
		if (properties.containsKey("disabled")) {
			String value = new String(properties.get("disabled"));
			// Both "disabled" and "true" disable, ignoring case; the early return means font-size,
			// the focus settings below and the mControl call are not applied when disabled.
			if (value.equalsIgnoreCase("disabled") || value.equalsIgnoreCase("true")) {
				setUMButtonEnable(false);
				disabled = "true";
				return;
			} else {
				disabled = "false";
				setUMButtonEnable(true);
			}
		}
		if (properties.containsKey("font-size")) {
			// A bare number counts as sp, so "16" becomes "16sp" before conversion.
			mSearchText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					UMAttributeHelper.getFontSize(properties.get("font-size")));

		}

		mSearchText.clearFocus();
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);

		this.mControl.setProperty(properties);

	}

	@Override
	public void setProperty(String name, String value) {
		// Only names matched here are applied locally, with exact case, and every name is then
		// passed to mControl. Unlike the set form, height here resizes only the row, and
		// search-del-icon is only stored until setClearIconVisible next shows the icon.
		if (name.equals("keyword")) {
			this.setKeyword(value);
		} else if (name.equals("content")) {
			this.setKeyword(value);
		} else if (name.equals("historyNumber")) {
			mHistoryNumber = Integer.parseInt(value);
		} else if (name.equals("searchName")) {
			searchName = searchName + value;
		} else if (name.equals("placeholder")) {
			mSearchText.setHint(value);
			mSearchText.setHintTextColor(Color.parseColor("#d5d5d5"));
			mHint = value;
		} else if (name.equals("isClearHistory")) {
			if ("true".equals(value))
				isClearHistory = true;
		} else if (name.equals("height")) {
			mRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, UMAttributeHelper
					.getSize(value)));
		} else if (name.equals("search-btn-icon")) {
			mLeftImg = BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), value);
			mLeftBtn.setBackgroundResource(mLeftImg);
		} else if (name.equals("search-del-icon")) {
			mDelImg = BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), value);
		} else if (name.equals("background-image")) {
			mImg = BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), value);
		}
		this.mControl.setProperty(name, value);
	}

	public void setup() {
		mControl.setup();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Closes the popup when the control leaves its window, so it does not stay on screen
		// without its anchor row.
		if (mPopupWindows != null && mPopupWindows.isShowing()) {
			mPopupWindows.dismiss();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * The popup does not take focus, so the text field keeps keyboard input while the list is
	 * open; together with setOutsideTouchable, the background drawable lets a touch outside close
	 * it.
	 */
	public class PopupWindows extends PopupWindow {

		View parent;
		ListView view;

		@SuppressWarnings("deprecation")
		public PopupWindows(Activity mContext, ListView view) {
			this.view = view;
			view.setPadding(UMAttributeHelper.getSize("10"), 0, UMAttributeHelper.getSize("10"), 0);
			view.setBackgroundColor(Color.WHITE);
			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.WRAP_CONTENT);
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(false);
			this.setOutsideTouchable(true);
			this.setContentView(view);
		}
	}

	/**
	 * Builds a new row on every getView call and ignores convertView, so each row reflects the
	 * current list contents.
	 */
	class SearchResultAdapter extends BaseAdapter {
		final Activity mContext;

		SearchResultAdapter(Activity context) {
			mContext = context;
			LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// One extra last row for clearing history is added only when there is at least one
			// match: three matches give a count of 4, with positions 0 to 2 holding entries and
			// position 3 the clear row.
			return mRealDisplayList.size() > 0 ? mRealDisplayList.size() + 1 : mRealDisplayList.size();
		}

		@Override
		public Object getItem(int position) {
			// Valid only below mRealDisplayList.size(); getView never asks for the clear row's
			// position.
			return mRealDisplayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ShowToast")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final LinearLayout linear = new LinearLayout(mContext);
			TextView text = null;
			Log.v("yyy", "getCount() :" + getCount());
			// Entry rows search with the tapped text but do not call saveSearchHistory, so picking
			// an entry neither re-saves nor reorders history.
			if (getCount() > 0 && position < getCount() - 1) {
				String name = (String) getItem(position);
				text = new TextView(mContext);
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, UMAttributeHelper.getSize("18sp"));
				text.setText(name);

				linear.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mSearchText.setText((String) mAdapter.getItem(position));
						searchResult();
						if (isClearHistory) {
							mSearchText.setText("");
							setClearHistory();
						}
						mPopupWindows.dismiss();
					}

				});
			} else if (getCount() > 0 && position == getCount() - 1) {
				// The clear row empties history, and the UPDATE posted by setClearHistory drops
				// the count to 0, which also removes this row.
				linear.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setClearHistory();
						Toast.makeText(mContext, "清除历史记录", Toast.LENGTH_LONG).show();
					}
				});
				text = new TextView(mContext);
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, UMAttributeHelper.getSize("14sp"));
				text.setTextColor(Color.GRAY);
				text.setText("清除历史记录");
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			text.setPadding(0, UMAttributeHelper.getSize("4"), 0, UMAttributeHelper.getSize("4"));
			text.setGravity(Gravity.CENTER_VERTICAL);
			linear.addView(text, params);

			return linear;
		}

	}
}
