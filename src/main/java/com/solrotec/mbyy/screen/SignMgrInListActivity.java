/*
 * Two-page screen for one rocal id and month. The first page lists entries that can be selected
 * and then approved or rejected in bulk; the second page has its action buttons hidden. Tab taps
 * switch the ViewPager, and a page-change listener is attached. loadRecords sends two
 * RequestGetRocal calls that differ only in flag, false for the first page and true for the
 * second, each with its own callback, and showInRecords and showOutRecords install the returned
 * lists. Selection lives in each first-page entry's confirmed flag, which confirmBatchUpdate and
 * submitBatch read to build the update request.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.MyPageAdapter;
import com.solrotec.mbyy.adapter.SignExceptionAdapter;
import com.solrotec.mbyy.bean.SignExceptionBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetRocal;
import com.solrotec.mbyy.http.request.RequestUpdatePerRocal;
import com.solrotec.mbyy.http.response.ResponseGetRocal;
import com.solrotec.mbyy.http.response.ResponseUpdatePerRocal;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.Vector;

public class SignMgrInListActivity extends TitleActivity {
	TextView inTab;
	ImageView inCursor;
	ImageView inDivider;
	TextView outTab;
	ImageView outCursor;
	ImageView outDivider;

	private ViewPager pager;
	private ArrayList<View> pageViews = new ArrayList<View>();
	private MyPageAdapter pagerAdapter;

	private ListView inListView;
	private ListView outListView;
	Button selectAllButton;
	private String month;
	private String rocalId;
	private SignExceptionAdapter inAdapter;
	private Button inSecondButton;
	private Button commitButton;

	/**
	 * Select-all state; loadRecords resets it to false on every load.
	 */
	boolean allSelected;

	/**
	 * The lists last passed to showInRecords and showOutRecords; each stays null until its first
	 * response arrives.
	 */
	ArrayList<SignExceptionBean> inRecords;
	ArrayList<SignExceptionBean> outRecords;

	private SignExceptionAdapter outAdapter;
	private Button outSelectAllButton;
	private Button outSecondButton;
	private Button outCommitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_sign_in_list);
		setPageTitle(R.string.sign_mgr_in_list_title);
		setLeftBackground(R.drawable.back);
	}

	@Override
	public void initData() {
		month = this.getIntent().getStringExtra("month");
		rocalId = this.getIntent().getStringExtra("rocalid");
		// Both extras are required; without them nothing is requested and both lists stay empty.
		if (month != null && rocalId != null) {
			loadRecords();
		}
	}

	@Override
	public void initView() {
		inTab = (TextView) findViewById(R.id.tv_in);
		outTab = (TextView) findViewById(R.id.tv_out);

		inTab.setOnClickListener(this);
		outTab.setOnClickListener(this);

		inCursor = (ImageView) findViewById(R.id.iv_in);
		outCursor = (ImageView) findViewById(R.id.iv_out);
		
		inDivider = (ImageView) this.findViewById(R.id.iv_in_divider);
		outDivider = (ImageView) this.findViewById(R.id.iv_out_divider);

		pager = (ViewPager) this.findViewById(R.id.vp_container);

		LayoutInflater mInflater = LayoutInflater.from(this);

		// Both pages inflate the same layout, so their list and buttons share ids. Each is looked
		// up inside its own inflated page, not through the activity.
		View in = mInflater.inflate(R.layout.view_sign_item, null);
		inListView = (ListView) in.findViewById(R.id.lv_sign);
		selectAllButton = (Button) in.findViewById(R.id.btn_second0);
		inSecondButton = (Button) in.findViewById(R.id.btn_second1);
		commitButton = (Button) in.findViewById(R.id.btn_reject);
		// All three first-page buttons share inClickListener, which tells them apart itself.
		selectAllButton.setOnClickListener(inClickListener);
		inSecondButton.setOnClickListener(inClickListener);
		commitButton.setOnClickListener(inClickListener);
		pageViews.add(in);

		View out = mInflater.inflate(R.layout.view_sign_item, null);
		outListView = (ListView) out.findViewById(R.id.lv_sign);
		outSelectAllButton = (Button) out.findViewById(R.id.btn_second0);
		outSecondButton = (Button) out.findViewById(R.id.btn_second1);
		outCommitButton = (Button) out.findViewById(R.id.btn_reject);
		// The second page hides its button bar and buttons, though listeners are still attached to
		// them.
		View buttonLayout = out.findViewById(R.id.rl_button);
		buttonLayout.setVisibility(View.GONE);
		outSecondButton.setVisibility(View.GONE);
		outCommitButton.setVisibility(View.GONE);
		outCommitButton.setVisibility(View.GONE);
		outSelectAllButton.setOnClickListener(outClickListener);
		outSecondButton.setOnClickListener(outClickListener);
		outCommitButton.setOnClickListener(outClickListener);

		pageViews.add(out);

		// onClick relies on the order in pageViews: index 0 is the first list and index 1 the
		// second.
		pagerAdapter = new MyPageAdapter(this, pageViews);

		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new SignMgrInPageChangeListener(this));
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	};

	@Override
	public void rightTitleButtonClick(View v) {
	};

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.tv_in:
			pager.setCurrentItem(0);
			break;
		case R.id.tv_out:
			pager.setCurrentItem(1);
			break;
		}
	}

	/**
	 * Resets the selection state and its button label, then requests both lists. The two requests
	 * share month, rocalId and user id and differ only in flag, and each reply goes to its own
	 * callback.
	 */
	final void loadRecords() {
		allSelected = false;
		if(allSelected){
			selectAllButton.setText("取消");
		}else{
			selectAllButton.setText("全选");
		}
		RequestGetRocal inrequest = new RequestGetRocal();
		inrequest.setFlag(false);
		inrequest.setMonth(month);
		inrequest.setRocalId(rocalId);
		inrequest.setUid(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(inrequest, inCallback);

		RequestGetRocal outrequest = new RequestGetRocal();
		outrequest.setFlag(true);
		outrequest.setMonth(month);
		outrequest.setRocalId(rocalId);
		outrequest.setUid(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(outrequest, outCallback);
	}

	/**
	 * Builds a new adapter over the given list each time. A null list is ignored, leaving the
	 * previous one in place. Apart from the list and item listener, the true flag passed to the
	 * adapter is the only difference from showOutRecords.
	 */
	void showInRecords(ArrayList<SignExceptionBean> records) {
		if (records != null) {
			this.inRecords = records;
			inAdapter = new SignExceptionAdapter(this, this.inRecords, true);
			inListView.setAdapter(inAdapter);
			inListView.setOnItemClickListener(new SignExceptionListItemClickListener(this));
		}
	}

	void showOutRecords(ArrayList<SignExceptionBean> records) {
		if (records != null) {
			this.outRecords = records;
			outAdapter = new SignExceptionAdapter(this, this.outRecords, false);
			outListView.setAdapter(outAdapter);
			outListView.setOnItemClickListener(new SignExceptionAltListItemClickListener(this));
		}
	}

	/**
	 * Sets every entry's confirmed flag and refreshes the list. inRecords and inAdapter must
	 * already be set by showInRecords, because neither is null-checked.
	 */
	protected void setAllSelected(boolean confirmed) {
		for (int i = 0; i < inRecords.size(); i++) {
			SignExceptionBean record = inRecords.get(i);
			record.setConfirmed(confirmed);
		}
		inAdapter.notifyDataSetChanged();
	}

	/**
	 * Counts the selected entries first, so an empty selection shows a toast instead of a dialog.
	 * priv picks the approve or reject prompt and is handed to the positive button listener, and
	 * both button listeners also receive the dialog.
	 */
	void confirmBatchUpdate(boolean priv) {
		if (inRecords != null) {
			Vector<String> absents = new Vector<String>();
			for (int i = 0; i < inRecords.size(); i++) {
				SignExceptionBean record = inRecords.get(i);
				// 找到选择的record
				if (record.isConfirmed()) {
					// Each selected entry contributes its getTime() value to the id list.
					absents.add(record.getTime());
				}
			}
			if (absents.size() == 0) {
				Toast.makeText(this, R.string.sign_no_record_selected, Toast.LENGTH_LONG).show();
			} else {
				ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setTitle(getResources().getString(R.string.dialog_title));
				dialog.setMessage(getResources().getString(priv ? R.string.sign_approve_prompt : R.string.sign_reject_prompt));
				dialog.setPositiveButton(getResources().getString(R.string.confirm), new SignMgrInListSubmitClickListener(this, dialog, priv));
				dialog.setNegativeButton(getResources().getString(R.string.cancel), new SignMgrInListDismissClickListener(this, dialog));
			}
		}
	}

	/**
	 * Rebuilds the selection from inRecords at submit time, so it reflects the flags as they are
	 * when the user confirms. inRecords must already be set.
	 */
	final void submitBatch(boolean approve) {
		Vector<String> absents = new Vector<String>();
		for (int i = 0; i < inRecords.size(); i++) {
			SignExceptionBean record = inRecords.get(i);
			// 找到选择的record
			if (record.isConfirmed()) {
				absents.add(record.getTime());
			}
		}
		if (absents.size() == 0) {
			Toast.makeText(this, R.string.sign_no_record_selected, Toast.LENGTH_LONG).show();
		} else {
			// isAll is true only when every entry is selected: 5 of 5 gives true and 4 of 5 gives
			// false. The explicit id list is sent in both cases.
			boolean isAll = (absents.size() == inRecords.size());

			RequestUpdatePerRocal request = new RequestUpdatePerRocal();
			request.setUid(UserSession.getInstance().getLoginUid(this));
			request.setIsAll(isAll);
			request.setAbsentIds(absents);
			// Approval is coded 0 for approve and 1 for reject, the same as on the detail screen.
			request.setApproval(approve ? 0 : 1);
			request.setMonth(month);
			ApiClient.getInstance().sendRequest(request, updateCallback);
		}
	}

	/**
	 * These are set at construction, so the callbacks and listeners exist before initView and
	 * initData hand them out.
	 */
	private ResponseCallback<ResponseUpdatePerRocal> updateCallback = new UpdatePerRocalCallback(this);

	private ResponseCallback<ResponseGetRocal> inCallback = new GetRocalCallback(this);

	private ResponseCallback<ResponseGetRocal> outCallback = new SignMgrInRocalCallback(this);

	private View.OnClickListener inClickListener = new SignInListClickListener(this);;

	private View.OnClickListener outClickListener = new SignOutClickListener(this);
}
