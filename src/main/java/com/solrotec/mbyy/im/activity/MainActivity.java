package com.solrotec.mbyy.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.fragment.SupportTeamActivity;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;
import com.solrotec.mbyy.im.ui.component.func.me.MeCloudDiskFunc;
import com.solrotec.mbyy.im.ui.component.func.me.MeProtocolFunc;
import com.solrotec.mbyy.im.ui.component.func.me.MeSettingFunc;
import com.solrotec.mbyy.im.ui.component.func.me.MeWallSpaceFunc;
import com.solrotec.mbyy.im.ui.component.topbar.SearchTopBtnFunc;

/**
 * IM 首页（注册或取消关注后回到这里）：最近会话（点击打开会话），通讯录各入口，以及“我”的功能条目。
 */
public class MainActivity extends SimpleTopbarActivity {
	private static final Class<?>[] meFuncArray = { MeCloudDiskFunc.class, MeWallSpaceFunc.class, MeProtocolFunc.class,
			MeSettingFunc.class };
	private final SparseArray<BaseFunc> meFuncs = new SparseArray<BaseFunc>();

	@Override
	protected Object getTopbarTitle() {
		return "消息";
	}

	@Override
	protected Class<?>[] getTopbarRightFuncArray() {
		return new Class<?>[] { SearchTopBtnFunc.class };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_activity_main);
		int[] entries = { R.id.contact_newfriend, R.id.contact_friendlist, R.id.contact_organization, R.id.contact_pubaccount,
				R.id.support_team, R.id.me_account_setting };
		for (int id : entries) {
			findViewById(id).setOnClickListener(this);
		}
		LinearLayout list = (LinearLayout) findViewById(R.id.me_custom_func_list);
		for (Class<?> clz : meFuncArray) {
			BaseFunc func = BaseFunc.newInstance(clz, this);
			meFuncs.put(func.getFuncId(), func);
			View row = func.initFuncView(list.getChildCount() > 0);
			row.setOnClickListener(this);
			list.addView(row);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (meFuncs.get(id) != null) {
			meFuncs.get(id).onclick();
		} else if (id == R.id.contact_newfriend) {
			startActivity(new Intent(this, RosterInviteActivity.class));
		} else if (id == R.id.contact_friendlist) {
			startActivity(new Intent(this, RosterActivity.class));
		} else if (id == R.id.contact_organization) {
			startActivity(new Intent(this, OrgStructActivity.class).putExtra(OrgStructActivity.EXTRA_PID, "1")
					.putExtra(OrgStructActivity.EXTRA_PNAME, "组织架构"));
		} else if (id == R.id.contact_pubaccount) {
			startActivity(new Intent(this, PubAccountActivity.class));
		} else if (id == R.id.support_team) {
			startActivity(new Intent(this, SupportTeamActivity.class));
		} else if (id == R.id.me_account_setting) {
			startActivity(new Intent(this, AccountActivity.class));
		} else {
			super.onClick(v);
		}
	}
}
