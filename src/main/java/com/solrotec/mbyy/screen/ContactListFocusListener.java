/*
 * Hides ContactListActivity's searchLayout when the watched view gains focus, and INVISIBLE keeps
 * its layout space; losing focus changes nothing.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

class ContactListFocusListener implements android.view.View.OnFocusChangeListener
{

    final ContactListActivity activity;

    public void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus)
            activity.searchLayout.setVisibility(View.INVISIBLE);
    }

    ContactListFocusListener(ContactListActivity activity){
    this.activity = activity;
    }
}
