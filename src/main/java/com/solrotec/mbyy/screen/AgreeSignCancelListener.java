/*
 * Negative-button listener for the agree dialog that SignInListClickListener builds. Its onClick
 * body is empty, so choosing it starts no batch update.
 */
package com.solrotec.mbyy.screen;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class AgreeSignCancelListener implements OnClickListener {

	final SignInListClickListener parent;
	
	AgreeSignCancelListener(final SignInListClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {

	}

}
