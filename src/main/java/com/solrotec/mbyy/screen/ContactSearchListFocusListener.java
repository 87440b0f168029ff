package com.solrotec.mbyy.screen;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ContactSearchListFocusListener implements android.view.View.OnFocusChangeListener
{

    final ContactSearchListActivity activity;

    public void onFocusChange(View view, boolean hasfocus)
    {
        // On gaining focus, the soft keyboard is toggled with hide flag 2 (HIDE_NOT_ALWAYS) and
        // searchLayout is hidden.
        if(hasfocus)
        {
            ((InputMethodManager)activity.getSystemService("input_method")).toggleSoftInput(0, 2);
            activity.searchLayout.setVisibility(View.INVISIBLE);
        }
    }

    ContactSearchListFocusListener(ContactSearchListActivity contactSearchListActivity){
    this.activity = contactSearchListActivity;
    }
}
