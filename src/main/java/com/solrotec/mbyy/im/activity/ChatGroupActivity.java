/*
 * Shows a screen with a topbar (title resource and one right-side function class) and a dropdown
 * menu anchored to a tapped view. The menu is built once, on the first call to
 * showCreateMultiChatActionBar, and reused after that. Its add entry logs an analytics event,
 * opens CreateChatGroupActivity with two extras and closes this screen. Its search entry opens
 * MultiSearchActivity and leaves this screen open.
 */
package com.solrotec.mbyy.im.activity;

import com.solrotec.mbyy.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.im.ui.component.topbar.ChatGroupListAddTopBtnFunc;

public class ChatGroupActivity extends SimpleTopbarActivity {

	public static final String NEW_GROUP = "new_group";
	/**
	 * Returned as-is by getTopbarRightFuncArray; it holds a single function class.
	 */
	private static Class<?>[] TopBarRightFuncArray = new Class<?>[] {

	ChatGroupListAddTopBtnFunc.class,
	};

	/**
	 * Null until the first menu request; kept afterwards so inflation and listener setup happen
	 * only once.
	 */
	PopupWindow popupWindow;

	@Override
	protected Object getTopbarTitle() {
		return R.string.list_chatgroup;
	}

	@Override
	protected Class<?>[] getTopbarRightFuncArray() {
		return TopBarRightFuncArray;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ii_activity_chatgroup);
	}

	/**
	 * The back key finishes the activity and is consumed; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Passes the tapped view on as the anchor for the dropdown.
	 */
	public void showCreateMultiChatActionBar(View view) {

		showPopuMenu(view);
	}

	private void showPopuMenu(View view) {

		// Later calls skip this block and re-show the existing window.
		if (popupWindow == null) {
			View popupMenuView = getLayoutInflater()
					.inflate(R.layout.ii_chatgroup_popmenu, null);

			View popuAdd = popupMenuView.findViewById(R.id.iichatgroup_add_btn);
			View popuSearch = popupMenuView
					.findViewById(R.id.iichatgroup_search_btn);

			popuAdd.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The event is recorded before navigation, so it is counted even though this
					// activity then finishes.
					MobclickAgent.onEvent(ChatGroupActivity.this, "personal_detail_group_chat");
					Intent intent = new Intent(ChatGroupActivity.this,
							CreateChatGroupActivity.class);
					// The new-group flag uses its own key as the value.
					intent.putExtra(NEW_GROUP, NEW_GROUP);
					intent.putExtra("EXTRA_TOKEN",
							"EXTRA_TOKEN_CREATE_CHAT_GROUP");
					startActivity(intent);
					// Dismissed before finish so the popup does not outlive this activity's
					// window.
					popupWindow.dismiss();
					finish();
				}
			});

			popuSearch.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ChatGroupActivity.this,
							MultiSearchActivity.class);
					intent.putExtra("SEARCH_INTENT", 1);
					startActivity(intent);
					popupWindow.dismiss();
				}
			});
			// Full width and content height; the last argument makes the popup focusable, so it
			// takes input while shown.
			popupWindow = new PopupWindow(popupMenuView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			// A background drawable is set together with outside-touchable, so a touch outside the
			// popup dismisses it.
			popupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ii_spinner_right_bg));
			popupWindow.setOutsideTouchable(true);
		}
		// Anchored below the given view on every call, including reuse.
		popupWindow.showAsDropDown(view);
	}
}
