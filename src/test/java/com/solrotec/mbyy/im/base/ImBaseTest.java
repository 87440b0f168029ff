package com.solrotec.mbyy.im.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.sns.im.entity.IUser;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.CloudDiskTopBarActivity;
import com.solrotec.mbyy.im.activity.fragment.UserFragment;
import com.solrotec.mbyy.im.adapter.UserAdapter;
import com.solrotec.mbyy.im.entity.IUserSelectListener;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;
import com.solrotec.mbyy.im.ui.component.topbar.BaseTopImageBtnFunc;
import com.solrotec.mbyy.im.util.inject.InjectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImBaseTest {
	static int clicks;

	public static class BackFunc extends BaseTopImageBtnFunc {
		public BackFunc(Activity a) {
			super(a);
		}

		public int getFuncId() {
			return R.id.title_left_button;
		}

		public int getFuncIcon() {
			return R.drawable.back;
		}

		public void onclick(View v) {
			clicks++;
		}
	}

	/** A cloud-disk style screen: func classes become top-bar buttons, the title comes from getTopbarTitle. */
	public static class Disk extends CloudDiskTopBarActivity {
		@InjectView(id = R.id.title_content)
		FrameLayout page;

		protected Class<?>[] getTopbarLeftFuncArray() {
			return new Class<?>[] { BackFunc.class, String.class };
		}

		protected Class<?>[] getTopbarRightFuncArray() {
			return new Class<?>[] { BackFunc.class };
		}

		protected Object getTopbarTitle() {
			return R.string.history;
		}

		protected void onCreate(Bundle b) {
			super.onCreate(b);
			setContentView(R.layout.activity_title);
		}
	}

	/** CloudDiskTopBarActivity on SimpleTopbarActivity: zones filled from func classes (a non-func class skipped), clicks reach the func, @InjectView filled, title reset. */
	@Test
	public void topbarBuildsFuncZonesAndInjectsFields() {
		Disk a = Robolectric.buildActivity(Disk.class).setup().get();
		ViewGroup left = (ViewGroup) a.findViewById(R.id.left_func);
		assertEquals(1, left.getChildCount());
		assertEquals(View.VISIBLE, left.getVisibility());
		assertNotNull(a.page);
		assertEquals("历史记录", ((TextView) a.findViewById(R.id.topbar_title)).getText().toString());
		clicks = 0;
		left.getChildAt(0).performClick();
		assertEquals(1, clicks);
		a.hiddenRightFunc();
		assertEquals(View.GONE, a.findViewById(R.id.right_func).getVisibility());
		a.resetTopbarTitle("云盘");
		assertEquals("云盘", ((TextView) a.findViewById(R.id.topbar_title)).getText().toString());
		a.refreshFuncView();
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.right_func)).getChildCount());
	}

	public static class Plain extends BaseActivity {
		@InjectView(id = R.id.title_main)
		TextView title;
		@InjectView(id = R.id.tab_item_tv)
		TextView absent;

		protected void onCreate(Bundle b) {
			super.onCreate(b);
			setContentView(R.layout.activity_title);
		}
	}

	/** BaseActivity fills @InjectView fields after setContentView; an id not in the layout leaves null. */
	@Test
	public void baseActivityInjectsAfterSetContentView() {
		Plain a = Robolectric.buildActivity(Plain.class).setup().get();
		assertSame(a.findViewById(R.id.title_main), a.title);
		assertNull(a.absent);
	}

	public static class Users extends UserFragment {
		@InjectView(id = R.id.title_main)
		TextView title;
		View initialized;

		protected int getLayoutId() {
			return R.layout.activity_title;
		}

		protected void initView(LayoutInflater inflater, View view) {
			initialized = view;
			title.setText("ok");
		}

		public void dataChanged() {
		}
	}

	/** UserFragment on BaseFragment: layout inflated, @InjectView field filled before initView, host reachable. */
	@Test
	public void fragmentInjectsBeforeInitView() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout root = new FrameLayout(host);
		root.setId(R.id.title_content);
		host.setContentView(root);
		Users f = new Users();
		assertNull(f.getFragmentActivity());
		host.getSupportFragmentManager().beginTransaction().add(R.id.title_content, f).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		assertSame(f.getView(), f.initialized.getParent());
		assertEquals("ok", f.title.getText().toString());
		assertSame(host, f.getFragmentActivity());
	}

	public static class Row extends BaseFunc {
		public Row(Activity a) {
			super(a);
		}

		public int getFuncId() {
			return R.id.ll_account_tel;
		}

		public int getFuncName() {
			return R.string.function_account_tel;
		}

		public int getFuncIcon() {
			return 0;
		}

		public void onclick() {
		}

		protected void initCustomView(LinearLayout custom) {
			custom.setVisibility(View.VISIBLE);
		}
	}

	/** BaseFunc rows are built from a class: id, name, no icon, arrow, separator only after the first; a class without an (Activity) constructor gives null. */
	@Test
	public void funcRowBuiltFromClass() {
		Activity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		BaseFunc f = BaseFunc.newInstance(Row.class, a);
		View first = f.initFuncView(false);
		assertEquals(R.id.ll_account_tel, first.getId());
		assertEquals("办公电话", ((TextView) first.findViewById(R.id.func_name)).getText().toString());
		assertEquals(View.GONE, first.findViewById(R.id.func_icon).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.func_separator).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.func_right).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.func_custom).getVisibility());
		assertEquals(View.VISIBLE, f.initFuncView(true).findViewById(R.id.func_separator).getVisibility());
		assertNull(BaseFunc.newInstance(String.class, a));
	}

	/** UserAdapter asks the host's IUserSelectListener; without one nothing is selected. */
	@Test
	public void userAdapterDelegatesSelection() {
		UserAdapter ad = new UserAdapter(true) {
			public int getCount() {
				return 0;
			}

			public Object getItem(int p) {
				return null;
			}

			public long getItemId(int p) {
				return p;
			}

			public View getView(int p, View c, ViewGroup g) {
				return null;
			}
		};
		assertFalse(ad.isUserSelected("u1"));
		ad.setUserSelectListener(new IUserSelectListener() {
			public void selectChange(IUser user, boolean isChecked) {
			}

			public void changeFragment(UserFragment f, String name) {
			}

			public void onUserclick(IUser user) {
			}

			public boolean isUserSelected(String name) {
				return "u1".equals(name);
			}

			public boolean isAlreadyExistsMembers(String name) {
				return "u2".equals(name);
			}
		});
		assertTrue(ad.isUserSelected("u1"));
		assertFalse(ad.isUserSelected("u2"));
		assertTrue(ad.isAlreadyExistsMembers("u2"));
		assertTrue(ad.isSelect());
	}
}
