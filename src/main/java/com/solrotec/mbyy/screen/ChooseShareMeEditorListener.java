/*
 * Starts a person search from the editor action of ChooseShareMeActivity's search box, skipping
 * empty text and text equal to the last searched filterText; both paths return false, so the
 * action is never consumed.
 */
package com.solrotec.mbyy.screen;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class ChooseShareMeEditorListener implements android.widget.TextView.OnEditorActionListener
{

    final ChooseShareMeActivity activity;

    ChooseShareMeEditorListener(ChooseShareMeActivity activity){
    this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        String text = activity.searchEdit.getText().toString();
        if(TextUtils.isEmpty(text))
            return false;
        if(!text.equals(activity.filterText))
        {
            // filterText is updated before searchPersons, so repeating the action with the same
            // text does not resend the query.
            activity.filterText = activity.searchEdit.getText().toString();
            activity.searchPersons(activity.searchEdit.getText().toString());
        }
        return false;
    }
}
