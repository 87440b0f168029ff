package com.solrotec.mbyy.screen;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ContactSearchListFocusListener implements android.view.View.OnFocusChangeListener
{

    final ContactSearchListActivity activity;

    public void onFocusChange(View view, boolean hasFocus)
    {
        // On gaining focus, the soft keyboard is toggled with hide flag HIDE_NOT_ALWAYS and
        // searchLayout is hidden.
        if(hasFocus)
        {
            ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            activity.searchLayout.setVisibility(View.INVISIBLE);
        }
    }

    ContactSearchListFocusListener(ContactSearchListActivity activity){
    this.activity = activity;
    }
}
