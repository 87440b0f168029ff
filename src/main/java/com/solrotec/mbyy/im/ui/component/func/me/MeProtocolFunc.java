/*
 * Defines a "me" page entry with its own icon, id and label resources, and gives its row a bottom
 * margin. When tapped, it opens ChatActivity aimed at the current session's own user id.
 */
package com.solrotec.mbyy.im.ui.component.func.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.solrotec.mbyy.im.R;
import com.solrotec.mbyy.im.activity.ChatActivity;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;
import com.galnovex.sns.im.core.YYIMSessionManager;

/**
 * 我－协议
 *
 */
public class MeProtocolFunc extends BaseFunc {

	public MeProtocolFunc(Activity activity) {
		super(activity);
	}

	@Override
	public int getFuncIcon() {
		return R.drawable.my_computer;
	}

	@Override
	public int getFuncId() {
		return R.id.func_me_protocol;
	}

	@Override
	public int getFuncName() {
		return R.string.me_func_protocal;
	}
	
	@Override
	public View initFuncView(boolean strong, Object... args) {
		// Replaces the layout params the base view had with full width, wrapped height and a
		// margin; getDimension returns float pixels, so the cast truncates, e.g. 12.75 becomes 12.
		View v = super.initFuncView(strong,args);
		LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int px = (int) getActivity().getResources().getDimension(R.dimen.me_vertical_margin);
		pa.bottomMargin = px;
		v.setLayoutParams(pa);
		return v;
	}

	
	@Override
	public void onclick() {
		Intent intent = new Intent(getActivity(),ChatActivity.class);
		// The session's own user id is passed as the chat target, with type "chat"; ChatActivity
		// must read these same string keys.
		intent.putExtra("EXTRA_CHAT_GROUP_ID", YYIMSessionManager.getInstance().getUserId());  
		intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "chat");
		getActivity().startActivity(intent);
	}

}
