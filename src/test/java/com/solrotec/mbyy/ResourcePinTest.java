package com.solrotec.mbyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Literal resource numbers in the code resolve, through res/values/public*.xml, to the resources their callers mean. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePinTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final Resources res = activity.getResources();

	/** PersonBean inflates 2130903336 / 2130903340 and looks its row views up by number, casting them. */
	@Test
	public void personRowLiteralsInflateWithTheirViews() {
		View row = LayoutInflater.from(activity).inflate(2130903336, null);
		assertTrue(row.findViewById(2131559631) instanceof TextView);
		assertTrue(row.findViewById(2131559610) instanceof ImageView);
		assertTrue(row.findViewById(2131559628) instanceof LinearLayout);
		assertTrue(row.findViewById(2131559788) instanceof ImageButton);
		assertTrue(row.findViewById(2131559905) instanceof ImageButton);
		View select = LayoutInflater.from(activity).inflate(2130903340, null);
		assertTrue(select.findViewById(2131558787) instanceof CheckBox);
		assertEquals(R.layout.item_person, 2130903336);
		assertEquals(R.id.messager_item_title, 2131559631);
	}

	/** Strings and ids the code names only by number: the message summaries of IMMessageUtil, the update dialog, the popup ids. */
	@Test
	public void stringAndIdLiteralsResolve() {
		assertEquals("[文件]", activity.getString(2131364067));
		assertEquals("[图片]", activity.getString(2131364068));
		assertEquals("发现新版本", activity.getString(2131363692));
		assertEquals("网络错误", activity.getString(0x7f0a0766));
		assertEquals("comm_popup_sign", res.getResourceEntryName(2131559948));
		assertEquals("title_right_next_button", res.getResourceEntryName(2131558921));
		assertEquals("white", res.getResourceEntryName(2131493088));
	}

	/** DialogUtil's progress dialog: style 2131689536 with content 2130903291; a drawable and a dimen literal load. */
	@Test
	public void styleLayoutDrawableAndDimenLiteralsLoad() {
		Dialog dialog = new Dialog(activity, 2131689536);
		dialog.setContentView(2130903291);
		dialog.show();
		assertTrue(dialog.isShowing());
		assertTrue(res.getDrawable(2130837899) != null);
		assertTrue(res.getDimension(2131165357) > 0);
	}
}
