package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.bean.PersonBean;

/** A friend's information ("chat.person_object_key"). */
public class FriendInfoNewActivity extends ContactDetailActivity {
	@Override
	PersonBean getPerson() {
		return (PersonBean) getIntent().getSerializableExtra("chat.person_object_key");
	}
}
