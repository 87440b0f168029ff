package com.solrotec.mbyy.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;
import com.solrotec.mbyy.im.ui.component.func.user.UserAddressFunc;
import com.solrotec.mbyy.im.ui.component.func.user.UserDeleteFunc;
import com.solrotec.mbyy.im.ui.component.func.user.UserDeptFunc;
import com.solrotec.mbyy.im.ui.component.func.user.UserDescFunc;
import com.solrotec.mbyy.im.ui.component.func.user.UserEmailFunc;
import com.solrotec.mbyy.im.ui.component.func.user.UserGnederFunc;
import com.solrotec.mbyy.im.ui.component.func.user.UserJobNumFunc;
import com.solrotec.mbyy.im.ui.component.func.user.UserMobileFunc;
import com.solrotec.mbyy.im.ui.component.func.user.UserNameFunc;
import com.solrotec.mbyy.im.ui.component.func.user.UserPositionFunc;
import com.solrotec.mbyy.im.ui.component.func.user.UserTelFunc;
import com.solrotec.mbyy.im.ui.component.topbar.ChatBackTopBtnFunc;
import com.solrotec.mbyy.im.util.IMHelper;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMProviderHandler;
import com.galnovex.sns.im.core.YYIMRosterManager;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员详情（extra userId）：头像、名字和各项资料行，先显示本地资料再向服务器刷新；可发消息，好友可删除。
 */
public class UserActivity extends SimpleTopbarActivity {
	private static final Class<?>[] FUNCS = { UserNameFunc.class, UserDeptFunc.class, UserPositionFunc.class, UserMobileFunc.class,
			UserTelFunc.class, UserEmailFunc.class, UserGnederFunc.class, UserJobNumFunc.class, UserAddressFunc.class,
			UserDescFunc.class, UserDeleteFunc.class };
	private final List<BaseFunc> funcs = new ArrayList<BaseFunc>();
	private YYUser user;
	private BitmapCacheManager avatars;

	private String userId() {
		return getIntent().getStringExtra("userId");
	}

	public YYUser getYYUser() {
		return user;
	}

	@Override
	protected Object getTopbarTitle() {
		return R.string.user_detail;
	}

	@Override
	protected Class<?> getTopbarLeftFunc() {
		return ChatBackTopBtnFunc.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		avatars = new BitmapCacheManager(this, true, 1, 60);
		avatars.generateBitmapCacheWork();
		user = YYIMChatManager.getInstance().queryUser(userId());
		LinearLayout list = (LinearLayout) findViewById(R.id.func_list);
		boolean friend = YYIMRosterManager.getInstance().getRosterById(userId()) != null;
		for (Class<?> clz : FUNCS) {
			BaseFunc func = BaseFunc.newInstance(clz, this);
			if (func == null || clz == UserDeleteFunc.class && !friend) {
				continue;
			}
			View v = func.initFuncView(!funcs.isEmpty(), user);
			v.setOnClickListener(this);
			func.setFuncView(v);
			funcs.add(func);
			list.addView(v);
		}
		View send = findViewById(R.id.user_send_message);
		send.setVisibility(IMHelper.isOwn(userId()) ? View.GONE : View.VISIBLE);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserActivity.this, ChatActivity.class);
				intent.putExtra("EXTRA_CHAT_GROUP_ID", userId());
				intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "chat");
				startActivity(intent);
				finish();
			}
		});
		bind();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// loadUser answers with the own card only, so the other user's card is asked for directly
		new Thread() {
			@Override
			public void run() {
				YYIMProviderHandler.getInstance().getUserProvider().queryUser(userId(), new Callback() {
					@Override
					public void onSuccess(final Object data) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (data != null) {
									user = (YYUser) data;
									bind();
								}
							}
						});
					}
				});
			}
		}.start();
	}

	private void bind() {
		String name = user != null ? user.getName() : userId();
		((TextView) findViewById(R.id.user_name)).setText(name);
		avatars.loadFormCache(name, user != null ? user.getAvatar() : null, (ImageView) findViewById(R.id.user_icon));
		for (BaseFunc f : funcs) {
			f.bindView();
			f.reFlashFunc();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		for (BaseFunc f : funcs) {
			if (f.getFuncId() == v.getId()) {
				f.setFuncView(v);
				f.onclick();
			}
		}
	}

	/** 删除好友，成功后关闭本页。 */
	public void removeRoster() {
		YYIMRosterManager.getInstance().removeRoster(userId(), new Callback() {
			@Override
			public void onSuccess(Object data) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				});
			}
		});
	}

	private abstract class Callback implements YYIMCallBack {
		@Override
		public void onError(final int errorCode, final String message) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showShort(UserActivity.this, message);
				}
			});
		}

		@Override
		public void onProgress(int progress, String status) {
		}
	}
}
