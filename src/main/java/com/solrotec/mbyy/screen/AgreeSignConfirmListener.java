package com.solrotec.mbyy.screen;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Positive-button listener for the agree dialog that SignInListClickListener builds. It reaches
 * the list screen through the parent listener.
 */
class AgreeSignConfirmListener implements OnClickListener {

	final SignInListClickListener parent;
	
	AgreeSignConfirmListener(final SignInListClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Passing true selects the agree path. RefuseSignConfirmListener makes the same call with
		// false.
		parent.activity.confirmBatchUpdate(true);
	}

}
