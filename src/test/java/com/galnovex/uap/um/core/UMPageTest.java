package com.galnovex.uap.um.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.binder.UMListBinder;
import com.galnovex.uap.um.control.DynamicView;
import com.galnovex.uap.um.control.UMDateTimeEdit;
import com.galnovex.uap.um.control.UMSwitch;
import com.galnovex.uap.um.control.UMTextView;
import com.galnovex.uap.um.control.UMTextbox;
import com.galnovex.uap.um.control.XVerticalLayout;
import com.galnovex.uap.um.runtime.UMFile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A page built from UM controls: its context, actions, RoyalBlue scripts and expressions. */
@RunWith(RobolectricTestRunner.class)
public class UMPageTest {
	public static class Page extends UMActivity {
		String saved;
		UMTextbox name;
		UMTextView title;
		DynamicView dyn;
		UMListViewBase list;

		public String getContextName() {
			return "test";
		}

		public String getControllerName() {
			return "TestController";
		}

		public String getNameSpace() {
			return "test";
		}

		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			onInit(state);
		}

		@Override
		public void onInit(Bundle state) {
			XVerticalLayout root = new XVerticalLayout(this);
			name = new UMTextbox(this);
			title = new UMTextView(this);
			dyn = new DynamicView(this);
			list = new UMListViewBase(this);
			list.init();
			list.addListItemView("getRowView");
			list.setProperty(new UMAttributeSet("bindfield", "rows"));
			registerControl("name", name);
			registerControl("title", title);
			registerControl("dyn", dyn);
			name.init();
			title.init();
			name.setProperty("bindfield", "user.name");
			title.setProperty("bindfield", "user.title");
			root.addView(name);
			root.addView(title);
			root.addView(dyn);
			root.addView(list);
			setContentView(root);
		}

		public View getRowView(UMActivity ctx, IBinderGroup group) {
			UMTextView cell = new UMTextView(ctx);
			cell.setId(77);
			cell.init();
			cell.setProperty(new UMAttributeSet("bindfield", "name"));
			group.addBinderToGroup(cell.getBinder());
			return cell;
		}

		public void actionSave(View sender, UMEventArgs args) {
			saved = args.getString("note");
		}
	}

	private Page page;

	@Before
	public void setUp() {
		page = Robolectric.buildActivity(Page.class).setup().get();
	}

	@Test
	public void contextFillsControlsAndTypingGoesBack() throws Exception {
		page.setUMContext("{user:{name:'张三',title:'经理'}}");
		ShadowLooper.idleMainLooper();
		assertEquals("张三", page.name.getText().toString());
		assertEquals("经理", page.title.getText().toString());
		page.name.setText("李四");
		assertEquals("李四", page.getValue("user.name"));
		page.title.setText("总监");
		page.dataCollect();
		assertEquals("总监", page.getValue("user.title"));

		page.setUMContext("{user:{}}");
		ShadowLooper.idleMainLooper();
		assertEquals("", page.title.getText().toString());
	}

	@Test
	public void listRowsComeFromTheContext() throws Exception {
		page.setUMContext("{rows:[{name:'甲'},{name:'乙'}]}");
		ShadowLooper.idleMainLooper();
		UMListBinder rows = (UMListBinder) page.list.getBinder();
		assertEquals(2, rows.getCount());
		View second = rows.getView(1, null, page.list);
		assertEquals("乙", ((TextView) second.findViewById(77)).getText().toString());

		page.setUMContext("{rows:'none'}");
		ShadowLooper.idleMainLooper();
		assertEquals(0, rows.getCount());
	}

	@Test
	public void actionRunsThePagesMethod() {
		UMEventArgs args = new UMEventArgs(page);
		args.put("note", "明天开会");
		page.run("action:save", args);
		assertEquals("明天开会", page.saved);

		page.run("action:nope", new UMEventArgs(page));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("没有找到action - actionNope"));
	}

	@Test
	public void royalBlueScriptCreatesAndMovesControls() throws Exception {
		page.dyn.setProperty("value", "0x11 'vdiv' 'box' 0x11 'label' 'lbl' 0x2 'lbl' 'value' '你好' 'RoyalBlue'"
				+ " 0x11 'button' 'btn' 0x3 'btn' 'onclick' 'action:save' 'note' '脚本'"
				+ " 0x4 'box' 'lbl' 0x4 'box' 'btn' 0x8 'box'");
		ViewGroup box = (ViewGroup) page.dyn.getChildAt(0);
		assertEquals(2, box.getChildCount());
		assertEquals("你好 RoyalBlue", ((TextView) box.getChildAt(0)).getText().toString());
		box.getChildAt(1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("脚本", page.saved);
		assertTrue(page.getControl("btn") == box.getChildAt(1));

		page.dyn.setProperty("value", "0x9 'row' 0x11 'label' 'cell' 0x2 'cell' 'value' '行' 0x8 'cell' 0xA 0x11 'vdiv' 'b2' 0x8 'b2'");
		assertEquals("行", ((TextView) page.runFunction("row")).getText().toString());
		assertEquals(1, page.dyn.getChildCount());

		try {
			page.dyn.setProperty("value", "CREATE 'vdiv' 'other'");
			fail();
		} catch (Error e) {
			assertEquals("无效的助记符 - CREATE", e.getCause().getCause().getMessage());
		}
	}

	/** A switch, a text box and a list that a script creates show and bind as the page's own ones. */
	@Test
	public void scriptControlsShowAndBindAsGeneratedOnes() throws Exception {
		page.dyn.setProperty("value", "0x11 'vdiv' 'box' 0x11 'switch' 'sw' 0x2 'sw' 'bindfield' 'alarm'"
				+ " 0x11 'text' 'memo' 0x2 'memo' 'bindfield' 'user.memo' 0x11 'listview' 'lv' 0x2 'lv' 'bindfield' 'rows'"
				+ " 0x4 'box' 'sw' 0x4 'box' 'memo' 0x4 'box' 'lv' 0x8 'box'");
		UMListViewBase lv = (UMListViewBase) page.getControl("lv");
		lv.addListItemView("getRowView");
		page.setUMContext("{alarm:'on',rows:[{name:'甲'}]}");
		ShadowLooper.idleMainLooper();
		View sw = page.getControl("sw");
		UMSwitch generated = new UMSwitch(page);
		generated.init();
		generated.setProperty(new UMAttributeSet());
		assertTrue(sw.getLayoutParams().height > 0);
		assertEquals(generated.getLayoutParams().width, sw.getLayoutParams().width);
		assertEquals(generated.getLayoutParams().height, sw.getLayoutParams().height);
		assertEquals("on", ((UMSwitch) sw).getProperty("value"));
		assertEquals(1, ((UMListBinder) lv.getBinder()).getCount());

		((TextView) page.getControl("memo")).setText("带伞");
		page.dataCollect();
		assertEquals("带伞", page.getValue("user.memo"));
	}

	@Test
	public void expressionReadsTheContext() throws Exception {
		page.setUMContext("{user:{name:'张三'},list:[{n:1},{n:2}]}");
		assertEquals("您好，张三！第2项", page.parseExpr("您好，#{user.name}！第#{list[1].n}项"));
		assertEquals("纯文本 #{未闭合", page.parseExpr("纯文本 #{未闭合"));
		assertEquals("[]", page.parseExpr("[#{user.age}]"));
		UMEventArgs args = new UMEventArgs(page);
		args.put("to", "#{user.name}");
		assertEquals("张三", args.getString("to"));
		assertEquals("#{cursor.row}.n", page.parseExpr("#{cursor.row}.n"));
	}

	@Test
	public void dateTextAndZipServices() throws Exception {
		UMDateTimeEdit when = new UMDateTimeEdit(page);
		when.setProperty("value", "2024-3-5 9:07:00");
		when.setProperty("format", "yyyy年M月d日 H时m分");
		assertEquals("2024年3月5日 9时7分", when.getText().toString());
		when.setProperty("value", "下周");
		assertEquals("下周", when.getText().toString());

		File zip = new File(page.getFilesDir(), "a.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("d/x.txt"));
		out.write("内容".getBytes("utf-8"));
		out.close();
		UMEventArgs args = new UMEventArgs(page);
		args.put("filename", "a.zip");
		args.put("path", "out");
		UMFile.upZipFile(args);
		assertEquals(6, new File(page.getFilesDir(), "out/d/x.txt").length());
	}

	@Test
	public void contextPaths() throws Exception {
		XJSON ctx = new XJSON("{a:{b:[{c:1},{c:2}]}}");
		assertEquals(2, ctx.getValue("a.b[1].c"));
		assertNull(ctx.getValue("a.x.c"));
		assertNull(ctx.getValue("a.b[5].c"));
		assertEquals("", ctx.getString("a.x"));
		assertNull(ctx.getJSONArray("a.b[0]"));

		ctx.setValue("p.q[1].r", "v");
		assertEquals("v", ctx.getValue("p.q[1].r"));
		assertEquals(JSONArray.class, ctx.getValue("p.q").getClass());
		ctx.setValue("a.b[0].c", null);
		assertNull(ctx.getValue("a.b[0].c"));

		page.setUMContext("{list:[{n:'甲'},{n:'乙'}]}");
		page.createCursor("row", "list").next();
		assertEquals("乙", page.getValue("#{cursor.row}.n"));

		try {
			ctx.getValue("a.b[x]");
			fail();
		} catch (JSONException e) {
		}
		try {
			ctx.setValue("a.b.c", 1);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
