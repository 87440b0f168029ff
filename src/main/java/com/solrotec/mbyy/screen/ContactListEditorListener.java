/*
 * Opens ContactSearchListActivity for the text typed in ContactListActivity's search box. It
 * passes the text as search and the activity's listType as type, and asks for a result with
 * request code 100.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class ContactListEditorListener implements android.widget.TextView.OnEditorActionListener
{

    final ContactListActivity activity;

    ContactListEditorListener(ContactListActivity activity){
    this.activity = activity;
}

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        String text = activity.searchInput.getText().toString();
        if(TextUtils.isEmpty(text))
            return false;
        // Empty text, or text equal to the stored keyword, starts nothing; keyword is set first,
        // so a repeated action is ignored.
        if(!text.equals(activity.keyword))
        {
            activity.keyword = text;
            Intent intent = new Intent(activity, ContactSearchListActivity.class);
            intent.putExtra("search", activity.searchInput.getText().toString());
            intent.putExtra("type", activity.listType);
            activity.startActivityForResult(intent, 100);
        }
        return false;
    }
}
