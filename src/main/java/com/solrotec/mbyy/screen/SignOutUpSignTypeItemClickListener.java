/*
 * Applies a pick from the sign type list. It shows the label, stores the type code, then either
 * opens the project chooser or loads sections for that code, and finally closes the picker.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.util.DialogUtil2;

class SignOutUpSignTypeItemClickListener implements AdapterView.OnItemClickListener {
    final SignOutUpActivity activity;
    final String[] labels;

    SignOutUpSignTypeItemClickListener(SignOutUpActivity activity, String[] labels) {
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.activity.signTypeEdit.setText(this.labels[position]);
        // labels and signTypes must line up, since the same position indexes both.
        this.activity.signTypeCode = this.activity.signTypes.get(position).getTypeName();
        // The chooser opens only for DIC_SignType001 with a loaded project list; any other type,
        // or a null list, goes to loadSections instead.
        if ((this.activity.projects != null) && (this.activity.signTypeCode.equals("DIC_SignType001"))) {
            Intent intent = new Intent(this.activity.getApplicationContext(), XiangMuSelectActivity.class);
            intent.putExtra("PROJECT_INFO_LIST", this.activity.projects);
            intent.putExtra("CLICK_TYPE_DIALOG_FLAG", 275);
            this.activity.startActivityForResult(intent, 273);
        } else {
            this.activity.loadSections(this.activity.signTypeCode);
        }
        DialogUtil2.closePicker();
    }
}
