/*
 * Handles a pick the same way as SignOutUpSectionItemClickListener: the chosen section's title is
 * stored in extraInfo, the matching label is shown in sectionEdit, and the picker closes.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.PmpSection;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.List;

class SignOutUpSectionPickListener implements AdapterView.OnItemClickListener{
    final SignOutUpActivity activity;
    final List sections;
    final String[] names;

    SignOutUpSectionPickListener(SignOutUpActivity activity, List sections, String[] names) {
        this.activity = activity;
        this.sections = sections;
        this.names = names;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position indexes both the section list and names, so both need one entry per picker row.
        this.activity.extraInfo = ((PmpSection) this.sections.get(position)).getTitle();
        this.activity.sectionEdit.setText(this.names[position]);
        DialogUtil2.closePicker();
    }
}
