/*
 * Applies a choice from the person picker by writing the chosen uid and display name into the
 * selecting activity, then closing the picker.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.util.DialogUtil2;

class SignMgrPersonItemClickListener implements AdapterView.OnItemClickListener {
    final SignMgrSelectActivity activity;
    final String[] names;

    SignMgrPersonItemClickListener(SignMgrSelectActivity activity, String[] names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Row 0 is the fixed "-1" entry labelled with names[0]; row 3, for example, maps to
        // persons index 2.
        if (position == 0) {
            this.activity.selectedUid = "-1";
            this.activity.selectedNameText.setText(this.names[0]);
        } else {
            // The first entry is the "-1" option, so persons are shifted by one
            PersonBean person = this.activity.persons.get(position - 1);
            this.activity.selectedUid = person.getUserId();
            this.activity.selectedNameText.setText(person.getName());
        }
        DialogUtil2.closePicker();
    }
}
