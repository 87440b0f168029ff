/*
 * Handles taps on search results in one of two modes, chosen by the launching intent. When its
 * SHARE_FRAGMENT extra equals the ShareFragment.SHARE_FRAGMENT constant, the adapter item is
 * forwarded as an IUser. Otherwise an analytics event is logged, the jump_back_flag preference is
 * set to true, and UserActivity opens for the person's user id with EXTRA_CHAT_GROUP_TYPE set to
 * chat.
 */
package com.solrotec.mbyy.screen;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.im.activity.fragment.ShareFragment;
import com.galnovex.sns.im.entity.IUser;

class ContactSearchListItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final ContactSearchListActivity  activity;

    public void onItemClick(AdapterView parent, View view, int position, long id)
    { 	
        // A position outside 0 to results.size()-1 does nothing; for a position in range, the soft
        // keyboard is hidden first in both branches.
        if(position >= 0 && position < activity.results.size())
        {
            ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            PersonBean person = activity.results.get(position);
            String caches;
            caches = activity.getIntent().getStringExtra(ShareFragment.SHARE_FRAGMENT);
            if(ShareFragment.SHARE_FRAGMENT.equals(caches))
            {
                // The share branch reads the row from the adapter rather than from results, so the
                // adapter item at this position must be an IUser.
                IUser  user = (IUser)activity.adapter.getItem(position);
                ContactSearchListActivity.forward(activity, user);
            } else
            {
                MobclickAgent.onEvent(activity, "check_personal_detail");
                com.solrotec.mbyy.util.PrefsUtil.saveBoolean(activity, "jump_back_flag", "jump_back_flag", true);
                Intent intent = new Intent();
                intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "chat");
                intent.putExtra("userId", person.getUserId());
                intent.setClass(activity, UserActivity.class);
                activity.startActivity(intent);
            }
        }
       
    }

    ContactSearchListItemClickListener(ContactSearchListActivity activity){
        this.activity = activity;
    }
}
