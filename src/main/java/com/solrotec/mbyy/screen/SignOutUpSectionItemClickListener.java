package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.PmpSection;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.List;

/**
 * Section picker. sections and names must be parallel lists, so that one position picks both the
 * title stored and the label shown.
 */
class SignOutUpSectionItemClickListener implements AdapterView.OnItemClickListener {
    final SignOutUpActivity activity;
    final List sections;
    final String[] names;

    SignOutUpSectionItemClickListener(SignOutUpActivity paramSignOutUpActivity, List paramList, String[] paramArrayOfString) {
        this.activity = paramSignOutUpActivity;
        this.sections = paramList;
        this.names = paramArrayOfString;
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.activity.extraInfo = ((PmpSection) this.sections.get(paramInt)).getTitle();
        this.activity.sectionEdit.setText(this.names[paramInt]);
        DialogUtil2.closePicker();
    }
}
