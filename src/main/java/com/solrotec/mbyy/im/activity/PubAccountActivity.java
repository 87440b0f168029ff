/*
 * Shows the public-accounts layout under a top bar with the fixed title 公众号.
 */
package com.solrotec.mbyy.im.activity;

import com.solrotec.mbyy.R;
import android.os.Bundle;

public class PubAccountActivity extends SimpleTopbarActivity {

	@Override
	protected Object getTopbarTitle() {
		return "公众号";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_cp_activity_pub_acount);

	}
}
