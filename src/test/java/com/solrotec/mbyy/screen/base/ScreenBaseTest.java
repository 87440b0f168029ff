package com.solrotec.mbyy.screen.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.screen.HistoryActivity;
import com.solrotec.mbyy.util.AppPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreenBaseTest {

	/** HistoryActivity on TitleActivity: page under the title bar, its title, and the left button reaching leftTitleButtonClick (finish). */
	@Test
	public void titleBarShowsPageAndRoutesLeftButton() {
		HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		assertEquals("历史记录", ((TextView) a.findViewById(R.id.title_main)).getText().toString());
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.title_content)).getChildCount());
		assertEquals(View.GONE, a.findViewById(R.id.title_right_textview).getVisibility());
		a.findViewById(R.id.title_right_button).performClick();
		assertFalse(a.isFinishing());
		a.findViewById(R.id.title_left_button).performClick();
		assertTrue(a.isFinishing());
	}

	/** showClearDialog: cancel keeps the cache, confirm empties it and closes the ConfirmDialog. */
	@Test
	public void clearDialogDeletesCacheOnlyOnConfirm() throws Exception {
		HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		File dir = new File(AppPaths.rootDir + AppPaths.cacheDir + "/img");
		dir.mkdirs();
		File f = new File(dir, "x.jpg");
		f.createNewFile();
		a.showClearDialog();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.dialog_right_btn).performClick();
		assertFalse(d.isShowing());
		assertTrue(f.exists());
		a.showClearDialog();
		d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.dialog_left_btn).performClick();
		assertFalse(d.isShowing());
		assertFalse(f.exists());
	}

	public static class Tabs extends TabHostActivity {
		List<TabItem> items = new ArrayList<TabItem>();

		@Override
		public void initTabs() {
			items.add(new TabItem("首页", 0, R.drawable.back, new Intent(this, HistoryActivity.class)));
			items.add(new TabItem("历史", 0, R.drawable.back, new Intent(this, HistoryActivity.class)));
		}

		@Override
		protected int getTabCount() {
			return items.size();
		}

		@Override
		protected String getTabTitle(int index) {
			return items.get(index).getTitle();
		}

		@Override
		protected Intent getTabIntent(int index) {
			return items.get(index).getIntent();
		}

		@Override
		protected void bindTabView(TextView tabView, int index) {
			tabView.setText(items.get(index).getTitle());
		}
	}

	@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
	/** The tab host embeds each tab's screen in its content area; a tap on a tab switches to it. */
	@Test
	public void tabHostEmbedsTheSelectedTabsScreen() {
		Tabs a = Robolectric.buildActivity(Tabs.class).setup().get();
		ViewGroup bar = (ViewGroup) a.findViewById(R.id.tabbar_main);
		assertEquals(2, bar.getChildCount());
		assertEquals("历史", ((TextView) bar.getChildAt(1).findViewById(R.id.tab_item_tv)).getText().toString());
		bar.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = (ViewGroup) a.findViewById(R.id.tab_content);
		assertEquals(1, content.getChildCount());
		Activity child = a.getLocalActivityManager().getCurrentActivity();
		assertTrue(child instanceof HistoryActivity);
		assertSame(child.getWindow().getDecorView(), content.getChildAt(0));
		assertTrue(bar.getChildAt(1).isSelected());
		assertFalse(bar.getChildAt(0).isSelected());
		assertNull(child.findViewById(R.id.tabbar_main));
	}
}
