package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.binder.UMListBinder;
import com.galnovex.uap.um.control.image.ImageGridLayot;
import com.galnovex.uap.um.control.image.ImageItem;
import com.galnovex.uap.um.control.table.TableCell;
import com.galnovex.uap.um.control.table.TableCell2;
import com.galnovex.uap.um.control.table.style.GrassStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** List, table, view flipper and image controls on a page. */
@RunWith(RobolectricTestRunner.class)
public class UMDataControlsTest {
	private ControlPage page;

	@Before
	public void setUp() {
		page = Robolectric.buildActivity(ControlPage.class).setup().get();
	}

	private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v))
			out.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				find(((ViewGroup) v).getChildAt(i), type, out);
		return out;
	}

	private static String text(View row) {
		return find(row, UMTextView.class, new ArrayList<UMTextView>()).get(0).getText().toString();
	}

	@Test
	public void listShowsBoundRowsAndLoadsTheNextPageOnDemand() throws Exception {
		UMListViewBase list = page.put("list", new UMListViewBase(page), "bindfield", "notes",
				"ondownrefersh", "action:save", "listview-delbtn-image", "publicloading");
		list.addListItemView("row");
		page.setUMContext("{notes:[{name:'周报'},{name:'月报'}]}");
		ShadowLooper.idleMainLooper();
		UMListBinder binder = (UMListBinder) list.getBinder();
		assertEquals(2, binder.getCount());
		assertEquals("月报", text(binder.getView(1, null, list)));
		assertNotNull(binder.getView(1, null, list).findViewById(UMListViewBase.BUTTONVIEW).getBackground());

		// Load more: the page's handler gets the binder and appends the next page's rows.
		list.onLoadMore();
		assertEquals("[save]", page.actions.toString());
		UMListBinder fromEvent = (UMListBinder) page.args.get(0).get("listbinder");
		fromEvent.editItemData("{name:'年报'}", null);
		assertEquals(3, binder.getCount());
		assertEquals("年报", text(binder.getView(2, null, list)));
		// Clearing the up-refresh handler leaves the footer loading more.
		list.setEvent("onuprefresh", null);
		((View) ReflectionHelpers.getField(list, "mFooterView")).performClick();
		assertEquals("[save, save]", page.actions.toString());

		// A row template that was never registered shows the design hint instead of a row.
		View missing = list.getItemView(1, null, 0);
		assertTrue(((TextView) missing).getText().toString().startsWith("ListView controls did not contain any DIV"));
	}

	@Test
	public void tableFillsHeaderAndRowsInTheStylesColours() throws Exception {
		UMTable table = page.put("table", new UMTable(page), "column", "3", "fixedColumn", "1", "headerRow", "1",
				"style", "grass");
		table.addRow(new JSONObject("{'0':'姓名','1':'部门','2':'分数'}"), 0);
		table.addRow(new JSONObject("{'0':'张三','1':'销售','2':'90'}"), 0);
		table.addRow(new JSONObject("{'0':'李四','1':'研发','2':'85'}"), 0);
		assertEquals(3, table.getRowCount());
		List<String> texts = new ArrayList<String>();
		TableCell header = null, sales = null, research = null;
		for (TableCell c : find(table, TableCell.class, new ArrayList<TableCell>())) {
			texts.add(c.getText().toString());
			if ("部门".contentEquals(c.getText()))
				header = c;
			else if ("销售".contentEquals(c.getText()))
				sales = c;
			else if ("研发".contentEquals(c.getText()))
				research = c;
		}
		assertTrue(texts.containsAll(java.util.Arrays.asList("姓名", "张三", "李四", "分数", "90", "85")));
		assertEquals(GrassStyle.mBg, ((ColorDrawable) header.getBackground()).getColor());
		assertEquals(Color.WHITE, header.getCurrentTextColor());
		// Content rows alternate between two colours.
		assertTrue(((ColorDrawable) sales.getBackground()).getColor() != ((ColorDrawable) research.getBackground()).getColor());

		table.setCellValue(2, 1, "95");
		boolean seen = false;
		for (TableCell c : find(table, TableCell.class, new ArrayList<TableCell>()))
			seen |= "95".contentEquals(c.getText());
		assertTrue(seen);
		// A cell outside the table is ignored.
		table.setCellValue(9, 9, "x");
		assertEquals(3, table.getRowCount());
		// A width keyword on a bordered cell is passed on as it is.
		TableCell2 bordered = page.put("bordered", new TableCell2(page));
		bordered.setProperty("width", "fill");
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, bordered.getLayoutParams().width);
	}

	@Test
	public void viewFlipperTurnsToAPageAndMarksItsDot() {
		UMViewFlipper flipper = page.put("flipper", new UMViewFlipper(page), "hasdot", "true",
				"onnextflipper", "action:save");
		for (String t : new String[] { "一", "二", "三" }) {
			UMTextView label = new UMTextView(page);
			label.setText(t);
			flipper.addView(label);
		}
		ShadowLooper.idleMainLooper();
		flipper.setProperty("viewindex", "2");
		assertEquals("2", flipper.getProperty("viewindex"));
		assertEquals("[save]", page.actions.toString());
		assertNotNull(UMViewFlipper.dotcurrent);
		assertTrue(UMViewFlipper.dotcurrent.getIntrinsicWidth() > 0);

		// An index that is not a number falls back to the first page.
		flipper.setProperty("viewindex", "二");
		assertEquals("0", flipper.getProperty("viewindex"));
	}

	@Test
	public void imageShowsADrawableByNameAndNothingForAnUnknownOne() {
		UMImage image = page.put("image", new UMImage(page), "src", "publicloading", "scaletype", "fitxy");
		Bitmap shown = ((BitmapDrawable) image.getImageView().getDrawable()).getBitmap();
		assertEquals(32, shown.getWidth());
		assertEquals("publicloading", image.getProperty("src"));

		image.setProperty("src", "no_such_picture");
		assertNull(image.getImageView().getDrawable());
		assertEquals("no_such_picture", image.getProperty("src"));
	}

	/** The image selector lists the pictures of a folder given without a trailing "/". */
	@Test
	public void imageSelectorListsThePicturesOfAFolder() throws Exception {
		File folder = new File(page.getCacheDir(), "album");
		folder.mkdirs();
		new File(folder, "a.jpg").createNewFile();
		new File(folder, "notes.txt").createNewFile();
		ImageSelector selector = page.put("album", new ImageSelector(page), "path", folder.getPath());
		ListAdapter pictures = ((GridView) selector.getChildAt(0)).getAdapter();
		assertEquals(1, pictures.getCount());
		assertEquals(new File(folder, "a.jpg").getPath(), ((ImageItem) pictures.getItem(0)).getImagePath());
	}

	/** A looping flipper with two pictures has a page on each side of the shown one. */
	@Test
	public void imageFlipperLoopingTwoPicturesShowsBothNeighbours() {
		UMImageFlipper flipper = page.put("flipper", new UMImageFlipper(page), "isloop", "true",
				"datasource", "[{src:'publicloading',title:'一'},{src:'publicloading',title:'二'}]");
		ViewGroup pager = ReflectionHelpers.getField(flipper, "view_pager");
		flipper.setProperty("viewindex", "1");
		ShadowLooper.idleMainLooper();
		assertEquals(3, pager.getChildCount());
	}

	/** A progress bar applies its whole set and shows bound values that are empty or decimal. */
	@Test
	public void progressBarAppliesItsWholeSetAndShowsBoundValues() throws Exception {
		UMProgressBar bar = page.put("bar", new UMProgressBar(page), "height", "fill", "max", "50", "bindfield", "done");
		assertEquals("50", bar.getProperty("max"));
		bar.setProgressPos(20);
		assertEquals("20", bar.getProperty("progress"));
		page.setUMContext("{done:''}");
		ShadowLooper.idleMainLooper();
		assertEquals(0, bar.getProgress());
		page.setUMContext("{done:'42.5'}");
		ShadowLooper.idleMainLooper();
		assertEquals(42, bar.getProgress());
	}

	/** The picture grid hands the chosen paths back to the screen that opened it. */
	@Test
	public void imageGridReturnsTheChosenPaths() throws Exception {
		File folder = new File(page.getCacheDir(), "grid");
		folder.mkdirs();
		new File(folder, "a.jpg").createNewFile();
		ImageGridLayot grid = new ImageGridLayot(page, folder.getPath() + "/");
		page.setContentView(grid);
		ShadowLooper.idleMainLooper();
		GridView cells = (GridView) grid.getChildAt(0);
		View cell = cells.getAdapter().getView(0, null, cells);
		((ViewGroup) cell).getChildAt(1).performClick();
		((View) ReflectionHelpers.getField(grid, "mButton")).performClick();
		assertEquals("[" + folder.getPath() + "/a.jpg]", shadowOf(page).getResultIntent()
				.getStringArrayListExtra(ImageGridLayot.EXTRA_IMAGE_LIST).toString());
	}
}
