/*
 * ValuePickerListener for the share settings screen whose page start and page finish callbacks
 * both ignore the picked value.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.view.ValuePickerListener;

class ShareSettingPageListener implements ValuePickerListener {
	
	final CalendarShareSettingActivity activity;
	
	ShareSettingPageListener(CalendarShareSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageStarted(int value) {
		
	}
	
	@Override
	public void onPageFinished(int value) {
		
	}
}
