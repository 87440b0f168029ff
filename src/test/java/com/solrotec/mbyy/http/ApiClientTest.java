package com.solrotec.mbyy.http;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.bean.SignBean;
import com.solrotec.mbyy.http.request.RequestContacts;
import com.solrotec.mbyy.http.request.RequestLogin;
import com.solrotec.mbyy.http.request.RequestRCGetDaily;
import com.solrotec.mbyy.http.request.RequestRCGetSchedule;
import com.solrotec.mbyy.http.request.RequestRCUpdateSchedule;
import com.solrotec.mbyy.http.request.RequestSearchPerson;
import com.solrotec.mbyy.http.request.RequestSignRegisterRank;
import com.solrotec.mbyy.http.request.RequestSignSure;
import com.solrotec.mbyy.http.request.RequestUploadImage;
import com.solrotec.mbyy.http.request.RequestUploadSign;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.http.response.ResponseLogin;
import com.solrotec.mbyy.http.response.ResponseRCGetDaily;
import com.solrotec.mbyy.http.response.ResponseRCGetSchedule;
import com.solrotec.mbyy.http.response.ResponseRCUpdateSchedule;
import com.solrotec.mbyy.http.response.ResponseSearchPerson;
import com.solrotec.mbyy.http.response.ResponseSignRegisterRank;
import com.solrotec.mbyy.http.response.ResponseSignSure;
import com.solrotec.mbyy.http.response.ResponseUploadImage;
import com.solrotec.mbyy.http.response.ResponseUploadSign;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Vector;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Loopback;
import standin.api.ApiServer;

/** Calls through ApiClient to the app-server stand-in, one per area, and the failure paths of the transport. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	@Before
	public void start() throws Exception {
		ApiServer.start();
	}

	@After
	public void stop() throws Exception {
		ApiServer.close();
	}

	/** Sends through the callback the consumer hands to ApiClient, idling the main looper until the reply arrives. */
	static <T> T call(Consumer<ResponseCallback<T>> send) throws InterruptedException {
		final Object[] got = {null, false, false};
		send.accept(new ResponseCallback<T>() {
			public void onQueryStart() {
				got[1] = true;
			}

			public void onQueryFinished(T response) {
				got[0] = response;
				got[2] = true;
			}
		});
		assertEquals(true, got[1]);
		for (long end = System.currentTimeMillis() + 15000; got[2] == Boolean.FALSE && System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("no reply", true, got[2]);
		@SuppressWarnings("unchecked") T response = (T) got[0];
		return response;
	}

	static ResponseLogin login(String user, String password) throws InterruptedException {
		RequestLogin login = new RequestLogin();
		login.setUsername(user);
		login.setPassword(password);
		login.setDeviceId("device-1");
		ResponseLogin res = call(cb -> ApiClient.getInstance().sendRequest(login, cb));
		if (res.isOk()) UserSession.saveLoginSign(res.getLoginSign());
		return res;
	}

	@Test
	public void loginWithRightAndWrongPassword() throws Exception {
		ResponseLogin ok = login("zhangsan", "123456");
		assertTrue(ok.isSuccess() && ok.isOk());
		assertEquals("u1001", ok.getUser().getUserId());
		assertEquals("张三", ok.getUser().getName());
		assertFalse(ok.getLoginSign().isEmpty());

		ResponseLogin bad = login("zhangsan", "654321");
		assertTrue(bad.isSuccess());
		assertFalse(bad.isOk());
		assertNull(bad.getUser());
		assertEquals("用户名或密码错误", bad.getErrorMessage());
	}

	@Test
	public void contactsPagedAndSearched() throws Exception {
		login("zhangsan", "123456");
		RequestContacts page = new RequestContacts();
		page.setOffset(1);
		page.setLimit(2);
		ResponseContacts contacts = call(cb -> ApiClient.getInstance().send(page, cb));
		assertTrue(contacts.isOk());
		assertEquals(4, contacts.getTotal());
		assertEquals("李四", contacts.getRows().get(0).getName());
		assertEquals(2, contacts.getRows().size());

		RequestContacts friends = new RequestContacts();
		friends.setType(1);
		ResponseContacts mine = call(cb -> ApiClient.getInstance().sendRequest(friends, cb));
		assertEquals(1, mine.getPersons().size());
		assertEquals("u1002", mine.getPersons().get(0).getUserId());

		RequestSearchPerson search = new RequestSearchPerson();
		search.setKeyword("市场");
		ResponseSearchPerson found = call(cb -> ApiClient.getInstance().sendRequest(search, cb));
		ArrayList<PersonBean> rows = found.getRows();
		assertEquals(1, rows.size());
		assertEquals("赵六", rows.get(0).getName());
	}

	@Test
	public void signInSavedAndListedBack() throws Exception {
		login("zhangsan", "123456");
		RequestSignSure sign = new RequestSignSure();
		sign.setUid("u1001");
		sign.setSignType(0);
		sign.setName("总部大楼");
		sign.setLatitude("39.908");
		sign.setLongitude("116.397");
		ResponseSignSure sure = call(cb -> ApiClient.getInstance().sendRequest(sign, cb));
		assertTrue(sure.isOk());
		assertEquals("签到成功", sure.getMsgTitle());

		RequestSignSure nowhere = new RequestSignSure();
		nowhere.setUid("u1001");
		ResponseSignSure refused = call(cb -> ApiClient.getInstance().sendRequest(nowhere, cb));
		assertFalse(refused.isOk());
		assertEquals("无法确定签到位置", refused.getErrorMessage());

		RequestSignRegisterRank list = new RequestSignRegisterRank();
		list.setUid("u1001");
		list.setPageSize(10);
		ResponseSignRegisterRank rank = call(cb -> ApiClient.getInstance().sendRequest(list, cb));
		assertEquals(1, rank.getTotalCount());
		SignBean saved = rank.getSignList().get(0);
		assertEquals("总部大楼", saved.getRemark());
		assertTrue(rank.getReasonList().contains("拜访客户"));
	}

	@Test
	public void scheduleSavedAndReadBack() throws Exception {
		login("zhangsan", "123456");
		RequestRCUpdateSchedule save = new RequestRCUpdateSchedule();
		save.setUserId("u1001");
		save.setTitle("周会");
		save.setStartTime("2026-07-06 10:00");
		save.setEndTime("2026-07-06 11:00");
		save.setAlarmFlag(0);
		Vector<String> persons = new Vector<String>();
		persons.add("u1002");
		save.setPersons(persons);
		ResponseRCUpdateSchedule saved = call(cb -> ApiClient.getInstance().send(save, cb));
		assertTrue(saved.isOk());

		RequestRCGetDaily day = new RequestRCGetDaily();
		day.setUid("u1001");
		day.setDate("2026-07-06");
		ResponseRCGetDaily daily = call(cb -> ApiClient.getInstance().sendRequest(day, cb));
		assertEquals(1, daily.getSchedules().size());
		String id = daily.getSchedules().get(0).getScheduleID();

		RequestRCGetSchedule get = new RequestRCGetSchedule();
		get.setUid("u1001");
		get.setScheduleId(id);
		ResponseRCGetSchedule read = call(cb -> ApiClient.getInstance().sendRequest(get, cb));
		DailyBean schedule = read.getSchedule();
		assertEquals("周会", schedule.getTitle());
		assertEquals("2026-07-06 10:00", schedule.getSTime());
		assertEquals("李四", schedule.getItems().get(0).getName());

		// another user may not read the calendar until it is shared with him
		RequestRCGetDaily peek = new RequestRCGetDaily();
		peek.setUid("u1004");
		peek.setObserverUid("u1001");
		peek.setDate("2026-07-06");
		ResponseRCGetDaily refused = call(cb -> ApiClient.getInstance().sendRequest(peek, cb));
		assertFalse(refused.isOk());
		assertEquals("对方未向你共享日程", refused.getErrorMessage());
	}

	@Test
	public void imTokenIsIssuedForTheImServer() throws Exception {
		login("lisi", "123456");
		RequestGetImToken request = new RequestGetImToken();
		request.setUid("u1002");
		ResponseImToken res = call(cb -> ApiClient.getInstance().sendRequest(request, cb));
		assertEquals("u1002", Loopback.IM_TOKENS.get(res.getData().getToken()));
	}

	@Test
	public void refusalAndLostServerReachTheFailureBranch() throws Exception {
		RequestGetImToken unknown = new RequestGetImToken();
		unknown.setUid("nobody");
		ResponseImToken refused = call(cb -> ApiClient.getInstance().sendRequest(unknown, cb));
		assertTrue(refused.isSuccess());
		assertFalse(refused.isOk());
		assertEquals("登录已失效，请重新登录", refused.getErrorMessage());
		assertEquals("", refused.getTokenBean().getToken());

		ApiServer.close();
		ResponseImToken lost = call(cb -> ApiClient.getInstance().sendRequest(unknown, cb));
		assertFalse(lost.isSuccess());
		assertFalse(lost.isOk());
		assertEquals("网络连接失败，请稍后重试", lost.getErrorMessage());
	}

	@Test
	public void filesUploadedAndServedBack() throws Exception {
		File photo = File.createTempFile("sign", ".jpg");
		Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
		RequestUploadImage image = new RequestUploadImage();
		image.setSendType(1);
		image.setType("image");
		image.setFile(photo.getPath());
		ResponseUploadImage uploaded = call(cb -> ApiClient.getInstance().sendRequest(image, cb));
		String[] urls = uploaded.getImageUrls().split("\\|");
		assertEquals(2, urls.length);
		try (InputStream in = new URL(urls[1]).openStream()) {
			assertArrayEquals(new byte[]{1, 2, 3, 4}, in.readAllBytes());
		}

		RequestUploadSign sign = new RequestUploadSign();
		sign.setUid("u1001");
		sign.setFlag(photo.getPath());
		sign.setFileType("jpg");
		ResponseUploadSign signed = call(cb -> ApiClient.getInstance().sendRequest(sign, cb));
		assertTrue(signed.isOk());

		image.setFile(new File(photo.getParentFile(), "missing.jpg").getPath());
		ResponseUploadImage none = call(cb -> ApiClient.getInstance().sendRequest(image, cb));
		assertFalse(none.isSuccess());
		assertNull(none.getUrls());
	}
}
