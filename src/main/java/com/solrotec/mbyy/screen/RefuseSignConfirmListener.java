/*
 * Positive-button listener for the refuse dialog that SignInListClickListener builds. It reaches
 * the list screen through the parent listener.
 */
package com.solrotec.mbyy.screen;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class RefuseSignConfirmListener implements OnClickListener {

	final SignInListClickListener parent;
	
	RefuseSignConfirmListener(final SignInListClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Passing false selects the refuse path. The agree dialog's listener passes true.
		parent.activity.confirmBatchUpdate(false);
	}

}
