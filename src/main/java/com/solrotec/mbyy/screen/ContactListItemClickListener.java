/*
 * Opens UserActivity for the tapped contact. The row position indexes activity.contacts, an
 * analytics event named check_personal_detail is logged, and the person's user id is passed under
 * the userId extra.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.im.activity.UserActivity;

class ContactListItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final ContactListActivity activity;

    ContactListItemClickListener(ContactListActivity activity){
    this.activity = activity;
}

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The adapter rows must match activity.contacts in order, since the position is used
        // directly as an index.
        PersonBean person = activity.contacts.get(position);
        MobclickAgent.onEvent(activity, "check_personal_detail");
        Intent intent = new Intent();
        intent.putExtra("userId", person.getUserId());
        intent.setClass(activity, UserActivity.class);
        activity.startActivity(intent);
    }
}
