package com.solrotec.mbyy.jobs;

import static com.solrotec.mbyy.jobs.MeetingsAppsTest.call;
import static com.solrotec.mbyy.jobs.MeetingsAppsTest.clickItem;
import static com.solrotec.mbyy.jobs.MeetingsAppsTest.logIn;
import static com.solrotec.mbyy.jobs.MeetingsAppsTest.next;
import static com.solrotec.mbyy.jobs.MeetingsAppsTest.text;
import static com.solrotec.mbyy.jobs.MeetingsAppsTest.toast;
import static com.solrotec.mbyy.jobs.MeetingsAppsTest.waitFor;
import static com.solrotec.mbyy.jobs.SignTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zipow.videobox.ptapp.PTApp;
import com.zipow.videobox.ptapp.mm.ZoomMessenger;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.request.RequestAttentServiceNumber;
import com.solrotec.mbyy.http.response.ResponseAttentServiceNumber;
import com.solrotec.mbyy.screen.FoundDetailsActivity;
import com.solrotec.mbyy.screen.GuideActivity;
import com.solrotec.mbyy.screen.HomeFoundHomeActivity;
import com.solrotec.mbyy.screen.HistoryActivity;
import com.solrotec.mbyy.screen.MeetingMemberSelect;
import com.solrotec.mbyy.screen.MyBookListActivity;
import com.solrotec.mbyy.screen.MyBooksActivity;
import com.solrotec.mbyy.screen.MyBooksDetailsActivity;
import com.solrotec.mbyy.screen.MyBusDetail;
import com.solrotec.mbyy.screen.MyBusPassenger;
import com.solrotec.mbyy.screen.MyBusSearchActivity;
import com.solrotec.mbyy.screen.MyScaleActivity;
import com.solrotec.mbyy.screen.MyTimeActivity;
import com.solrotec.mbyy.screen.ShareDetailActivity;
import com.solrotec.mbyy.screen.ShowPhotoActivity;
import com.solrotec.mbyy.screen.UAPWebActivity;
import com.solrotec.mbyy.screen.VideoConferenceActivity;
import com.solrotec.mbyy.util.DialogUtil2;

import java.lang.reflect.Field;

import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** Shuttle bus, books, the web and picture pages and the video meeting, driven through their screens. */
@RunWith(RobolectricTestRunner.class)
public class BusBooksPagesTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		ApiServer.start();
		logIn("zhangsan", "u1001");
	}

	@After
	public void stop() throws Exception {
		DialogUtil2.dismissLoading();
		ApiServer.close();
	}

	private static String lastUrl(WebView w) {
		return shadowOf(w).getLastLoadedUrl();
	}

	@Test
	public void busSearchLineAndPassengers() throws Exception {
		MyBusSearchActivity search = Robolectric.buildActivity(MyBusSearchActivity.class).setup().get();
		ListView lines = (ListView) search.findViewById(R.id.bus_search_list);
		waitFor(() -> lines.getAdapter() != null);
		assertEquals(1, lines.getAdapter().getCount());

		EditText input = (EditText) search.findViewById(R.id.search_input);
		input.setText("火星");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> lines.getAdapter().getCount() == 0);
		input.setText("中心广场");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> lines.getAdapter().getCount() == 1);
		search.findViewById(R.id.clear_search_keyword).performClick();
		assertEquals("", input.getText().toString());

		clickItem(lines, 0);
		MyBusDetail detail = next(search, MyBusDetail.class);
		waitFor(() -> text(detail, R.id.line_name).equals("1号线"));
		assertEquals("北站", text(detail, R.id.start_station_name));
		assertEquals("公司", text(detail, R.id.end_station_name));
		assertEquals("07:30", text(detail, R.id.bus_schedule));
		assertEquals(3, ((ListView) detail.findViewById(R.id.bus_details_list)).getAdapter().getCount());

		detail.findViewById(R.id.friend_button).performClick();
		MyBusPassenger riders = next(detail, MyBusPassenger.class);
		com.solrotec.mbyy.view.ConstactView list = (com.solrotec.mbyy.view.ConstactView) riders.findViewById(R.id.bus_passenger_list);
		waitFor(() -> list.getContactList().getAdapter() != null && list.getContactList().getAdapter().getCount() > 0);
		assertEquals(2, list.getContactList().getAdapter().getCount());
	}

	@Test
	public void booksShowSubscribedServicesAndTheirNews() throws Exception {
		MyBooksActivity books = Robolectric.buildActivity(MyBooksActivity.class).setup().get();
		LinearLayout grid = (LinearLayout) books.findViewById(R.id.book_grid);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", toast());
		assertEquals(View.VISIBLE, books.findViewById(R.id.book_empty_view).getVisibility());
		assertEquals(0, grid.getChildCount());

		RequestAttentServiceNumber sub = new RequestAttentServiceNumber();
		sub.setUserId("u1001");
		sub.setMethod("SubscribePublicAccount");
		sub.setPubNumberId("s2");
		ResponseAttentServiceNumber ok = call(cb -> ApiClient.getInstance().sendRequest(sub, cb));
		assertTrue(ok.isOk());
		MyBooksActivity again = Robolectric.buildActivity(MyBooksActivity.class).setup().get();
		LinearLayout grid2 = (LinearLayout) again.findViewById(R.id.book_grid);
		waitFor(() -> grid2.getChildCount() == 1);
		assertEquals(View.GONE, again.findViewById(R.id.book_empty_view).getVisibility());
		View cell = ((ViewGroup) grid2.getChildAt(0)).getChildAt(0);
		assertEquals("工会活动", ((TextView) cell.findViewById(R.id.book_icon_intro)).getText().toString());

		cell.performClick();
		MyBookListActivity news = next(again, MyBookListActivity.class);
		ListView rows = (ListView) news.findViewById(R.id.news_list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		assertEquals(1, rows.getAdapter().getCount());
		clickItem(rows, 0);
		MyBooksDetailsActivity page = next(news, MyBooksDetailsActivity.class);
		assertEquals("http://portal.example/news/n2", lastUrl(find(page.getWindow().getDecorView(), WebView.class)));
	}

	@Test
	public void webAndPicturePages() throws Exception {
		Intent web = new Intent(app, UAPWebActivity.class).putExtra("url", "http://portal.example/disk").putExtra("title", "企业云盘");
		UAPWebActivity disk = Robolectric.buildActivity(UAPWebActivity.class, web).setup().get();
		assertEquals("http://portal.example/disk", lastUrl((WebView) disk.findViewById(R.id.uap_webview)));
		ShareDetailActivity share = Robolectric.buildActivity(ShareDetailActivity.class, new Intent().putExtra("url", "http://share.example/t/m?user_code=u1001")).setup().get();
		assertEquals("http://share.example/t/m?user_code=u1001", lastUrl((WebView) share.findViewById(R.id.webview)));
		MyTimeActivity time = Robolectric.buildActivity(MyTimeActivity.class).setup().get();
		assertTrue(lastUrl((WebView) time.findViewById(R.id.schedule_webview)).endsWith("UserID=u1001"));

		MyScaleActivity map = Robolectric.buildActivity(MyScaleActivity.class, new Intent().putExtra("str", "营地概览")).setup().get();
		assertTrue(((android.widget.ImageView) map.findViewById(R.id.iv_scale_img)).getDrawable() != null);
		ShowPhotoActivity photos = Robolectric.buildActivity(ShowPhotoActivity.class, new Intent().putExtra("str", "酒店").putExtra("position", 1)).setup().get();
		assertEquals(3, ((ViewGroup) photos.findViewById(R.id.dotContainer)).getChildCount());
		assertEquals(app.getString(R.string.history), text(Robolectric.buildActivity(HistoryActivity.class).setup().get(), R.id.title_main));
		assertEquals(app.getString(R.string.contacts_select), text(Robolectric.buildActivity(MeetingMemberSelect.class).setup().get(), R.id.title_main));
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertEquals(4, ((ViewPager) guide.findViewById(R.id.vp_guide)).getAdapter().getCount());
	}

	@Test
	public void discoverOpensItsPages() throws Exception {
		HomeFoundHomeActivity found = Robolectric.buildActivity(HomeFoundHomeActivity.class).setup().get();
		waitFor(() -> {
			found.findViewById(R.id.btn_found_notice).performClick();
			return shadowOf(found).peekNextStartedActivity() != null;
		});
		FoundDetailsActivity page = next(found, FoundDetailsActivity.class);
		assertEquals("http://portal.example/found/notification.aspx?userid=u1001", lastUrl(find(page.getWindow().getDecorView(), WebView.class)));
		assertEquals(found.getString(R.string.found_notification), text(page, R.id.title_main));
	}

	@Test
	public void videoMeetingAcceptsRequestsOnlyWhenSignedIn() throws Exception {
		Robolectric.buildActivity(VideoConferenceActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("视频会议帐号未登录，请联系客服！", toast());

		// the SDK signed in, with two pending contact requests
		ZoomMessenger messenger = new ZoomMessenger();
		messenger.getBuddyRequests().put("lisi@video", "李四");
		messenger.getBuddyRequests().put("wangwu@video", "王五");
		Field f = PTApp.class.getDeclaredField("messenger");
		f.setAccessible(true);
		f.set(PTApp.getInstance(), messenger);
		try {
			VideoConferenceActivity video = Robolectric.buildActivity(VideoConferenceActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			ListView list = (ListView) video.findViewById(R.id.video_conference_list);
			assertEquals(2, list.getAdapter().getCount());
			clickItem(list, 0);
			assertEquals(1, list.getAdapter().getCount());
			assertEquals("王五", list.getAdapter().getItem(0));
		} finally {
			f.set(PTApp.getInstance(), null);
		}
	}

}
