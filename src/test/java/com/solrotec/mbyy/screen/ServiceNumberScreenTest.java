package com.solrotec.mbyy.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestLogin;
import com.solrotec.mbyy.http.response.ResponseLogin;
import com.solrotec.mbyy.util.PrefsUtil;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** 服务号：列表 → 详情 → 订阅，对着 app 服务器替身；不存在的服务号显示服务器的提示。 */
@RunWith(RobolectricTestRunner.class)
public class ServiceNumberScreenTest {
	@Before
	public void login() throws Exception {
		ApiServer.start();
		RequestLogin login = new RequestLogin();
		login.setUsername("zhangsan");
		login.setPassword("123456");
		final ResponseLogin[] res = { null };
		ApiClient.getInstance().sendRequest(login, new ResponseCallback<ResponseLogin>() {
			public void onQueryStart() {
			}

			public void onQueryFinished(ResponseLogin r) {
				res[0] = r;
			}
		});
		waitFor(() -> res[0] != null);
		UserSession.saveLoginSign(res[0].getLoginSign());
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "calm", "loginuid", "u1001");
	}

	@After
	public void stop() throws Exception {
		ApiServer.close();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10))
			shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	@Test
	public void listDetailAndSubscribe() throws Exception {
		ServiceNumListActivity list = Robolectric.buildActivity(ServiceNumListActivity.class).setup().get();
		ListView listView = (ListView) list.findViewById(R.id.service_num_list);
		waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 2);
		assertEquals("公司新闻", listView.getAdapter().getItem(0));

		shadowOf(listView).performItemClick(0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(ServiceNumberDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("s1", open.getStringExtra("serviceId"));
		assertEquals(2, open.getIntExtra("type", 0));

		ServiceNumberDetailActivity detail = Robolectric.buildActivity(ServiceNumberDetailActivity.class, open).setup().get();
		TextView name = (TextView) detail.findViewById(R.id.tv_name);
		waitFor(() -> "公司新闻".contentEquals(name.getText()));
		assertEquals("公司新闻动态", ((TextView) detail.findViewById(R.id.tv_intro)).getText().toString());

		detail.findViewById(R.id.btn_subscribe).performClick();
		waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, detail.subscribeType);

		ServiceNumListActivity again = Robolectric.buildActivity(ServiceNumListActivity.class).setup().get();
		ListView againView = (ListView) again.findViewById(R.id.service_num_list);
		waitFor(() -> againView.getAdapter() != null);
		shadowOf(againView).performItemClick(0);
		assertEquals(1, shadowOf(again).getNextStartedActivity().getIntExtra("type", 0));
	}

	@Test
	public void unknownServiceShowsServerMessage() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ServiceNumberDetailActivity.class).putExtra("serviceId", "nope").putExtra("type", 2);
		Robolectric.buildActivity(ServiceNumberDetailActivity.class, open).setup();
		waitFor(() -> "服务号不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
