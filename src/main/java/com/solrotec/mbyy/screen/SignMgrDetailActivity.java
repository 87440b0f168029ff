/*
 * Shows one sign-out application, fetched by its act id, and lets the approver approve or reject
 * it. initData reads the intent extras and sends the detail request to a callback built with this
 * activity, and showDetail fills the text views and the photo from a record's remarks. Tapping the
 * photo shows a signature image taken from the same remarks, and tapping the signature hides it
 * again. Approve and reject go through a confirm dialog whose listener gets the approve flag, and
 * submitApproval posts a one-item update for the absent id and month taken from the intent.
 */
package com.solrotec.mbyy.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.ApplyDetail;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSignOutDetail;
import com.solrotec.mbyy.http.request.RequestUpdatePerRocal;
import com.solrotec.mbyy.http.response.ResponseSignOutDetail;
import com.solrotec.mbyy.http.response.ResponseUpdatePerRocal;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.image.BitmapUtil2;
import com.solrotec.mbyy.util.image.ImageLoader2;

import java.util.Vector;

public class SignMgrDetailActivity extends TitleActivity {
	
	private TextView nameText;
	private TextView deptText;
	private TextView positionText;
	private TextView timeText;
	private TextView reasonText;
	private Button approveButton;
	private Button rejectButton;
	private RelativeLayout extraLayout;
	ImageView photoView;
	ImageView signatureView;
	
	/**
	 * Set from the "toapprove" extra, which defaults to false; showDetail uses it to show or hide
	 * the approve/reject button bar.
	 */
	private boolean toApprove;
	/**
	 * Last non-null record given to showDetail; loadSignature reads its status and remarks, so a
	 * photo tap does nothing until a record has arrived.
	 */
	private ApplyDetail signOutRecord;
	/**
	 * month and absentId both come from intent extras; if either is missing, showConfirmDialog
	 * returns without a dialog, so no update can be sent from this screen.
	 */
	private String month;
	private String absentId;
	/**
	 * One loader for the screen, shared by the photo and signature loads.
	 */
	private ImageLoader2 imageLoader = new ImageLoader2();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_sign_manage_record_more);
		setPageTitle(R.string.sign_out_detail);
		setLeftBackground(R.drawable.back);
	}
	
	private void hideSignature() {
		signatureView.setVisibility(View.GONE);
	}
	
	/**
	 * The button bar is toggled even when record is null, but the text fields and photo are only
	 * touched for a non-null record, which is then kept for loadSignature. The text mapping is:
	 * nameText gets the department, deptText the start date, positionText the end date, timeText
	 * the reason and reasonText the approver.
	 */
	void showDetail(ApplyDetail record) {
		if (toApprove) {
			findViewById(R.id.rl_button).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rl_button).setVisibility(View.GONE);
		}
		if (record != null) {
			this.signOutRecord = record;
			nameText.setText(record.getDepartment());
			deptText.setText(record.getStartDate());
			positionText.setText(record.getEndDate());
			timeText.setText(record.getReason());
			reasonText.setText(record.getApprover());
			
			// remarks may hold two image references separated by '|'
			if (record.getStatus() != 0 && record.getRemarks() != null && !"".equals(record.getRemarks())) {
				// split takes a regex, so the bar is escaped. Trailing empty pieces are dropped,
				// so "a.jpg|" gives one element and takes the else branch, while "a.jpg|b.jpg"
				// gives two.
				String[] remarks = record.getRemarks().split("\\|");
				if (remarks.length > 1) {
					// With two parts the photo is the second part. loadImage is handed a callback,
					// and here only a non-null returned path is decoded and shown at once.
					String path = imageLoader.loadImage(remarks[1], new SignMgrDetailPhotoLoadCallback(this));
					if (path != null) {
						Bitmap bitmap = BitmapUtil2.loadBitmap(path);
						if (bitmap != null) {
							photoView.setImageBitmap(bitmap);
						}
					}
				} else {
					// With one part, that single reference is the photo, decoded with
					// BitmapFactory instead of BitmapUtil2.
					String signature = imageLoader.loadImage(remarks[0], new SignMgrDetailBitmapCallback(this));
					if (signature != null) {
						Bitmap bitmap = BitmapFactory.decodeFile(signature);
						if (bitmap != null) {
							photoView.setImageBitmap(bitmap);
						}
					}
				}
			} else {
				// Status 0, or null or empty remarks, hides the whole extra area, so neither photo
				// nor signature appears.
				extraLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * approve picks the prompt text and is passed on to the dialog's click listener.
	 */
	private void showConfirmDialog(boolean approve) {
		if (month == null || absentId == null) {
			return;
		}
		DialogUtil2.showDialog(
			this, 
			getResources().getString(R.string.dialog_title), 
			getResources().getString(approve ? 
					R.string.sign_approve_prompt : 
					R.string.sign_reject_prompt), 
			getResources().getString(R.string.confirm), 
			null, 
			getResources().getString(R.string.cancel),
			new SignMgrDetailClickListener(this, approve));
	}
	
	/**
	 * Uses the same status and remarks checks as showDetail, but takes the first remarks part in
	 * both branches. For "a.jpg|b.jpg" the signature is a.jpg while the photo was b.jpg; for a
	 * single part both views load the same reference. The view is made visible only when a bitmap
	 * is decoded.
	 */
	private void loadSignature() {
		if (signOutRecord != null && signOutRecord.getStatus() != 0 && signOutRecord.getRemarks() != null && !"".equals(signOutRecord.getRemarks())) {
			String[] remarks = signOutRecord.getRemarks().split("\\|");
			if (remarks.length > 1) {
				String path = imageLoader.loadImage(remarks[0], new SignMgrDetailImageLoadCallback(this));
				if (path != null) {
					Bitmap bitmap = BitmapUtil2.loadBitmap(path);
					if (bitmap != null) {
						signatureView.setImageBitmap(bitmap);
						signatureView.setVisibility(View.VISIBLE);
					}
				}
			} else {
				String signature = imageLoader.loadImage(remarks[0], new SignMgrDetailBitmapLoadCallback(this));
				if (signature != null) {
					Bitmap bitmap = BitmapFactory.decodeFile(signature);
					if (bitmap != null) {
						signatureView.setImageBitmap(bitmap);
						signatureView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	/**
	 * Sends a one-element update: absentId from the intent, isAll false, and approval coded 0 for
	 * approve or 1 for reject. The reply goes to updateCallback.
	 */
	final void submitApproval(boolean approve) {
		Vector<String> absents = new Vector<String>();
		absents.add(absentId);
		RequestUpdatePerRocal request = new RequestUpdatePerRocal();
		request.setUid(UserSession.getInstance().getLoginUid(this));
		request.setIsAll(false);
		request.setAbsentIds(absents);
		request.setApproval(approve ? 0 : 1);
		request.setMonth(month);
		ApiClient.getInstance().sendRequest(request, updateCallback);
	}
	
	@Override
	public void initData() {
		// These two extras are only stored here; the confirm dialog and submitApproval use them,
		// not the detail request.
		month = getIntent().getStringExtra("month");
		absentId = getIntent().getStringExtra("absent");
		
		String actid = getIntent().getStringExtra("actid");
		toApprove = getIntent().getBooleanExtra("toapprove", false);
		RequestSignOutDetail request = new RequestSignOutDetail();
		request.setUid(UserSession.getInstance().getLoginUid(this));
		request.setActId(actid);
		ApiClient.getInstance().sendRequest(request, detailCallback);
	}

	@Override
	public void initView() {
		nameText = (TextView) this.findViewById(R.id.tv_name);
		deptText = (TextView) this.findViewById(R.id.tv_dept);
		positionText = (TextView) this.findViewById(R.id.tv_position);
		timeText = (TextView) this.findViewById(R.id.tv_time);
		photoView = (ImageView) this.findViewById(R.id.iv_photo);
		reasonText = (TextView) this.findViewById(R.id.tv_reason);
		signatureView = (ImageView) this.findViewById(R.id.iv_signature);
		approveButton = (Button) this.findViewById(R.id.btn_approve);
		rejectButton = (Button) this.findViewById(R.id.btn_reject);
		// The activity is the listener for all four views, and onClick dispatches by view id.
		approveButton.setOnClickListener(this);
		rejectButton.setOnClickListener(this);
		signatureView.setOnClickListener(this);
		photoView.setOnClickListener(this);
		extraLayout = (RelativeLayout) this.findViewById(R.id.extra);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View v) {

	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_approve: {
				showConfirmDialog(true);
			}
			break;
			case R.id.btn_reject: {
				showConfirmDialog(false);
			}
			break;
			case R.id.iv_signature: {
				hideSignature();
			}
			break;
			case R.id.iv_photo: {
				loadSignature();
			}
			break;
		}
	}
	
	/**
	 * Field initializers run during construction, before onCreate, so both callbacks already hold
	 * this activity when initData and submitApproval pass them to ApiClient.
	 */
	private ResponseCallback<ResponseUpdatePerRocal> updateCallback = new SignMgrDetailRocalCallback(
			this);
	
	private ResponseCallback<ResponseSignOutDetail> detailCallback = new SignMgrDetailOutDetailCallback(
			this);
}
