/*
 * Runs ContactSearchListActivity's static search for new search-box text. It ignores empty input
 * and text equal to the stored shareText, and returns false so the editor action is not consumed.
 */
package com.solrotec.mbyy.screen;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class ContactSearchListEditorListener implements android.widget.TextView.OnEditorActionListener
{

    final ContactSearchListActivity activity;

    ContactSearchListEditorListener(ContactSearchListActivity activity){
    this.activity = activity;
}

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        String text = activity.searchEdit.getText().toString();
        if(TextUtils.isEmpty(text))
            return false;
        if(!text.equals(activity.shareText))
        {
            // shareText is recorded before the search, so pressing the action again with unchanged
            // text starts nothing.
            activity.shareText = activity.searchEdit.getText().toString();
            ContactSearchListActivity.search(activity, activity.searchEdit.getText().toString());
        }
        return false;
    }
}
