/*
 * Returns the tapped entry of friendSelection to the caller as a RESULT_OK intent carrying its
 * user id, name and bean, then finishes. The list position indexes friendSelection directly, so it
 * must match that list's order.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.PersonBean;

class ChooseRCListItemClickListener implements AdapterView.OnItemClickListener {

    ChooseRCActivity activity;

    ChooseRCListItemClickListener(ChooseRCActivity activity) {
        this.activity=activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		PersonBean bean = activity.friendSelection.get(position);
        Intent data = new Intent();
        data.putExtra("cardid",bean.getUserId());
        data.putExtra("cardname",bean.getName());
        data.putExtra("person", bean);
        activity.setResult(Activity.RESULT_OK,data);
        activity.finish();
	}

}
