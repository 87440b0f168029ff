/*
 * Applies a pick from the reason list: the chosen label goes into sectionText, and the picker
 * closes.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.util.DialogUtil2;

class SignOutUpCountItemClickListener implements AdapterView.OnItemClickListener {
    final SignOutUpActivity activity;

    SignOutUpCountItemClickListener(SignOutUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The index is stored one-based: row 0 becomes 1 and row 2 becomes 3, while reasonItems is
        // read zero-based.
        this.activity.selectedTypeIndex = (1 + position);
        this.activity.sectionText.setText(this.activity.reasonItems[position]);
        DialogUtil2.closePicker();
    }
}
