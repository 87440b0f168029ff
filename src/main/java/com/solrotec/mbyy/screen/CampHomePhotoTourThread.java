/*
 * Background thread that waits 1.5 seconds, then opens ShowPhotoActivity with the photo travel
 * text under the "str" extra and closes the loading dialog.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.DialogUtil2;

class CampHomePhotoTourThread extends Thread {
	
	final CampHomeActivity activity;
	
	CampHomePhotoTourThread(CampHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(1500);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Because this runs in finally, the screen still opens if the sleep is interrupted.
			Intent intent = new Intent(activity, ShowPhotoActivity.class);
			intent.putExtra("str", activity.getString(R.string.camp_photo_travel));
			activity.startActivity(intent);
			DialogUtil2.dismissLoading();
		}
	}
}
