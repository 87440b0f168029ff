/*
 * Takes the person tapped in the picker of SignMgrMainSelectActivity, stores the id, shows the
 * name and closes the dialog.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.util.DialogUtil2;

class SignMgrMainSelectItemClickListener implements OnItemClickListener {

	final SignMgrMainSelectActivity activity;
	
	SignMgrMainSelectItemClickListener(final SignMgrMainSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		PersonBean person = activity.persons.get(position);
		// selectedUid holds the chosen id, while personView only shows the name. position indexes
		// activity.persons directly.
		activity.selectedUid = person.getUserId();
		activity.personView.setText(person.getName());
		// The picker is closed through DialogUtil2.hideDialog, not through a dialog reference.
		DialogUtil2.hideDialog();
	}

}
