/*
 * Loads and edits the current user's schedule-sharing setting. initData asks the server for the
 * stored setting through settingCallback, and applySetting puts such values on screen: the share
 * checkbox, one permission radio button and the people list. People added from the contacts screen
 * pass through addPerson, which skips identifiers already listed and refreshes the list.
 * submitSetting sends the checkbox state, targetId and every listed identifier through
 * updateCallback.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.heiyue.base.BaseNormalActivity;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.PersonAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestRCGetSetting;
import com.solrotec.mbyy.http.request.RequestRCUpdateSetting;
import com.solrotec.mbyy.http.response.ResponseRCGetSetting;
import com.solrotec.mbyy.http.response.ResponseRCUpdateSetting;
import com.solrotec.mbyy.view.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 日程分享设置
 */
public class CalendarShareSettingActivity extends BaseNormalActivity {

	ArrayList<PersonBean> selectedPersons = new ArrayList<PersonBean>();
	private SwipeMenuListView personList = null;
	private PersonAdapter personAdapter = null;

	private RadioGroup permissionGroup;
	/**
	 * 仅自己
	 */
	private RadioButton radioOnlyMe;
	/**
	 * 同事
	 */
	private RadioButton radioFriends;
	/**
	 * 所有人
	 */
	private RadioButton radioAll;
	private CheckBox shareAllCheck;
	
	/**
	 * Sent as decimal text by submitSetting. As an int field it is 0 until assigned.
	 */
	int targetId;

	private ResponseCallback<ResponseRCGetSetting> settingCallback = new ShareSettingQueryCallback(this);
	private ResponseCallback<ResponseRCUpdateSetting> updateCallback = new ShareSettingUpdateCallback(this);

	@Override
	protected void initData() {
		RequestRCGetSetting request = new RequestRCGetSetting();
		request.setUserId(UserSession.getInstance().getUserId(this));

		ApiClient.getInstance().send(request, settingCallback);
	}

	/**
	 * showType 0, 1 and 2 check only-me, colleagues and everyone respectively, and any other value
	 * leaves the radio buttons as they are. People are added one at a time, so identifiers already
	 * listed are skipped and the list refreshes after each.
	 */
	final void applySetting(boolean eventStatus, int showType, ArrayList<PersonBean> personBeans) {
		shareAllCheck.setChecked(eventStatus);
		if (showType == 0) {
			radioOnlyMe.setChecked(true);
			radioFriends.setChecked(false);
			radioAll.setChecked(false);

		} else if (showType == 1) {
			radioOnlyMe.setChecked(false);
			radioFriends.setChecked(true);
			radioAll.setChecked(false);

		} else if (showType == 2) {
			radioOnlyMe.setChecked(false);
			radioFriends.setChecked(false);
			radioAll.setChecked(true);
		}
		if (personBeans != null) {
			for (int i = 0; i < personBeans.size(); i++) {
				addPerson(personBeans.get(i));
			}
		}
	}

	@Override
	protected void initViews() {
		personList = (SwipeMenuListView) findViewById(R.id.setting_view_list);
		shareAllCheck = (CheckBox) findViewById(R.id.setting_switch_button);

		findViewById(R.id.setting_add_receiver).setOnClickListener(new ShareSettingAddClickListener(this));

		permissionGroup = (RadioGroup) findViewById(R.id.setting_permission_group);
		radioOnlyMe = (RadioButton) findViewById(R.id.setting_permission_1);
		radioFriends = (RadioButton) findViewById(R.id.setting_permission_2);
		radioAll = (RadioButton) findViewById(R.id.setting_permission_3);

		// The group's listener is attached here, so the setChecked calls in applySetting that
		// change the selection also reach it.
		permissionGroup.setOnCheckedChangeListener(new ShareSettingCheckedListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle terra;
		// resultCode is not checked. Only a returned Intent with extras is read, and codes other
		// than 1 and 15 do nothing.
		switch (requestCode) {
		// 单独添加的
		case 1:
			if (null != data) {
				terra = data.getExtras();
				if (terra != null) {
					PersonBean personBean = (PersonBean) terra.get("person");
					addPerson(personBean);
				}
			}
			break;
		// 多个添加
		case 15:
			if (null != data) {
				terra = data.getExtras();
				if (terra != null) {
					// Here the list is cast to PersonBean rather than IUser. It goes through
					// addPersons, which drops repeated identifiers.
					ArrayList<PersonBean> selectFriend = (ArrayList<PersonBean>) terra.get("selectFriend");
					addPersons(selectFriend);
				}
			}
			break;
		}
	}

	/**
	 * 更新分享权限
	 */
	final void submitSetting() {
		// A checked box sends 0 and an unchecked one 1, so applySetting's true goes back out as 0.
		int eventStatus;
		if (shareAllCheck.isChecked()) {
			eventStatus = 0;
		} else {
			eventStatus =1;
		}

		

		RequestRCUpdateSetting request = new RequestRCUpdateSetting();
		request.setEventStatus(eventStatus);
		request.setUserId(UserSession.getInstance().getUserId(this));
		// Turns the int into its decimal text, so 7 becomes "7".
		request.setTargetId(targetId + "");

		// Identifiers go out in list order. With nobody listed, an empty vector is sent.
		Vector<String> peopleList = new Vector<String>();
		for (int i = 0; i < selectedPersons.size(); i++) {
			PersonBean t = selectedPersons.get(i);
			peopleList.add(t.getIdentifier());
		}
		request.setPersons(peopleList);
		ApiClient.getInstance().send(request, updateCallback);
	}

	private void refreshPersonList() {
		// The first call builds the adapter and sets item clicks and the swipe menu, and this is
		// the only place initPersonMenu is called. Later calls only notify the adapter.
		if (personAdapter == null) {
			personAdapter = new PersonAdapter(CalendarShareSettingActivity.this,
					selectedPersons);
			personList.setAdapter(personAdapter);
			personList.setOnItemClickListener(new ShareSettingItemClickListener(this));
			initPersonMenu();
		} else {
			personAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sets up the swipe menu of the person list.
	 */
	private void initPersonMenu() {

		if (this.personList != null) {
			ShareSettingMenuBuilder creator = new ShareSettingMenuBuilder(this);
			personList.setMenuCreator(creator);
			personList.setOnMenuItemClickListener(new ShareSettingMenuItemCallback(this));
			personList.setOnSwipeListener(new ShareSettingPageListener(this));
		}
	}

	/**
	 * 相关人员删除
	 */
	public void removePerson(PersonBean person) {
		// remove(Object) drops the first entry equal to person. personAdapter must already exist,
		// which holds once refreshPersonList has run.
		if (person != null) {
			if (selectedPersons != null) {
				selectedPersons.remove(person);
				personAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 相关人员添加，通讯录多选回传
	 * 
	 * @param persons
	 */
	public void addPersons(ArrayList<PersonBean> persons) {
		if (persons != null) {

			if (selectedPersons == null) {
				selectedPersons = new ArrayList<PersonBean>();
			}

			// Each non-null entry goes through addPerson, which refreshes the list per person. The
			// final refresh also runs when the input list is empty.
			for (int i = 0; i < persons.size(); i++) {
				PersonBean temp = persons.get(i);
				if (temp != null) {
					addPerson(temp);
				}
			}
			refreshPersonList();
		}
	}

	/**
	 * 相关人员添加，通讯录单选回传
	 * 
	 * @param person
	 */
	public void addPerson(PersonBean person) {
		if (person != null) {
			if (selectedPersons == null) {
				selectedPersons = new ArrayList<PersonBean>();
			}
			// The index outlives the loop: it reaches the list size only when no listed entry
			// shares the identifier, and only then is person added. Each listed entry's identifier
			// must be non-null.
			int i = 0;
			for (; i < selectedPersons.size(); i++) {
				PersonBean temp = selectedPersons.get(i);
				if (temp != null) {
					if (temp.getIdentifier().equals(person.getIdentifier())) {
						break;
					}
				}
			}
			if (i == selectedPersons.size()) {
				selectedPersons.add(person);
			}
			refreshPersonList();
		}
	}

	@Override
	protected void setActionBarDetail() {
		btnRight.setImageResource(R.drawable.save_icon);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(new ShareSettingSaveClickListener(this));

		tvTitle.setText(R.string.schedule_share_setting);
	}

	@Override
	protected View setContentLayoutView() {
		View contentView = getLayoutInflater().inflate(R.layout.rc_setting_view, null);
		return contentView;
	}

}
