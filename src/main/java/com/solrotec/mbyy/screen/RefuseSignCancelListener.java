/*
 * Negative-button listener for the refuse dialog that SignInListClickListener builds. Its onClick
 * body is empty, so no batch update follows.
 */
package com.solrotec.mbyy.screen;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class RefuseSignCancelListener implements OnClickListener {
	
	final SignInListClickListener parent;
	
	RefuseSignCancelListener(final SignInListClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}

}
