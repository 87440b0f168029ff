/*
 * Shows an application form for the activity named by the "actid" extra. initData fetches saved
 * application info, and fillForm copies it into the inputs. The right title button checks the
 * fields in a fixed order, stops at the first failure with a toast, and only then sends the apply
 * request with typeCode and roleCode. The in-page submit button instead opens a web page for the
 * activity.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.SummerApplyInfo;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSummerApply;
import com.solrotec.mbyy.http.request.RequestSummerApplyInfo;
import com.solrotec.mbyy.http.response.ResponseSummerApply;
import com.solrotec.mbyy.http.response.ResponseSummerApplyInfo;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.view.timepicker.TimePickerType;

public class SummerApplyActivity extends TitleActivity {

	private EditText nameInput;
	private RadioGroup genderGroup;
	private RadioButton maleButton;
	private RadioButton femaleButton;
	
	EditText companyInput;
	EditText positionInput;
	TextView dateView;
	EditText idCardInput;
	EditText contactInput;
	private RadioGroup typeGroup;
	private RadioButton typeButtonOne;
	private RadioButton typeButtonTwo;
	private RadioButton typeButtonThree;
	
	private String activityId;
	/**
	 * Holds 0, 1 or 2 for the first, second or third type button, as set by the type group
	 * listener. It defaults to 0.
	 */
	int typeCode = 0;
	/**
	 * Sent as the role in the apply request. It stays 1 unless code outside this class changes it.
	 */
	int roleCode = 1;
	
	private ResponseCallback<ResponseSummerApplyInfo> infoCallback = new SummerApplyInfoCallback(this);
	
	/**
	 * A null info leaves the form untouched. Each info getter goes into the input shown, and the
	 * type buttons are chosen by position from getDays: days 1 checks the second button, and a
	 * value outside 0 to 2 leaves none checked.
	 */
	final void fillForm(SummerApplyInfo info){
		if(info != null){
			nameInput.setText(info.getApplyId());
			companyInput.setText(info.getTitle());
			positionInput.setText(info.getStartDate());
			dateView.setText(info.getEndDate());
			idCardInput.setText(info.getReason());
			contactInput.setText(info.getRemark());
			int days = info.getDays();
			int itemCount = typeGroup.getChildCount();
			for(int i = 0; i < itemCount; i++){
				// The cast requires every child of the type group to be a RadioButton.
				RadioButton childView = (RadioButton) typeGroup.getChildAt(i);
				// Checking a button with setChecked also notifies the group listener set in
				// initView, so typeCode follows the prefilled choice.
				if(days == i)
					childView.setChecked(true);
				else
					childView.setChecked(false);
			}
			// State 1 selects the male button, and any other value selects the female button.
			if(info.getState() == 1){
				((RadioButton) findViewById(R.id.summer_apply_contact_male)).setChecked(true);
			} else {
				((RadioButton) findViewById(R.id.summer_apply_contact_female)).setChecked(true);
			}
		}
	}
	
	@Override
	public void initData() {
		RequestSummerApplyInfo request = new RequestSummerApplyInfo();
		request.setUid(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(request, infoCallback);
	}
	
	@Override
	public void initView() {
		nameInput = (EditText) findViewById(R.id.summer_apply_name);
		genderGroup = (RadioGroup) findViewById(R.id.summer_apply_change_gender);
		maleButton = (RadioButton) findViewById(R.id.summer_apply_contact_male);
		femaleButton = (RadioButton) findViewById(R.id.summer_apply_contact_female);
		companyInput = (EditText) findViewById(R.id.summer_apply_company);
		positionInput = (EditText) findViewById(R.id.summer_apply_position);
		dateView = (TextView) findViewById(R.id.summer_apply_date);
		idCardInput = (EditText) findViewById(R.id.summer_apply_idcard);
		contactInput = (EditText) findViewById(R.id.summer_apply_contact_phone);
		findViewById(R.id.summer_apply_submit).setOnClickListener(this);
		
		genderGroup.setOnCheckedChangeListener(new ApplyGenderChangeListener(this));
		// The IME Next action moves focus in the order name, company, position, ID card, contact.
		// The date view is left out because it opens a picker. Each listener returns true, which
		// consumes every action.
		nameInput.setOnEditorActionListener(new OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_NEXT){
					companyInput.requestFocus();
				}
				return true;
			}
		});
		companyInput.setOnEditorActionListener(new OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_NEXT){
					positionInput.requestFocus();
				}
				return true;
			}
		});
		positionInput.setOnEditorActionListener(new OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_NEXT){
					idCardInput.requestFocus();
				}
				return true;
			}
		});
		idCardInput.setOnEditorActionListener(new OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_NEXT){
					contactInput.requestFocus();
				}
				return true;
			}
		});
		// The last field consumes every editor action, so its IME button does nothing.
		contactInput.setOnEditorActionListener(new OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				return true;
			}
		});
		typeGroup = (RadioGroup) findViewById(R.id.summer_apply_type_group);
		typeButtonOne = (RadioButton) findViewById(R.id.summer_apply_type_1);
		typeButtonTwo = (RadioButton) findViewById(R.id.summer_apply_type_2);
		typeButtonThree = (RadioButton) findViewById(R.id.summer_apply_type_3);
		dateView.setOnClickListener(this);
		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
					case R.id.summer_apply_type_1:
						typeCode = 0;
						break;
					case R.id.summer_apply_type_2:
						typeCode = 1;
						break;
					case R.id.summer_apply_type_3:
						typeCode = 2;
						break;
				}
			}
		});
	}

	@Override
	public void leftTitleButtonClick(View leftButton) {
		finish();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch(view.getId()){
			case R.id.summer_apply_date:
				// The chosen date is handled by ApplyDatePickListener, which is built with this
				// activity.
				DialogUtil2.showTimePicker(this, TimePickerType.DATE, new ApplyDatePickListener(this));
				break;
			case R.id.summer_apply_submit:
				// This button opens the activity's web page with type 1 and the login uid, and
				// does not send the form.
				String url = "http://h.events.example/sqhd.aspx?activityid=" + activityId + "&type=1&uid=";
				url = url + UserSession.getInstance().getLoginUid(this);
				Intent intent = new Intent(this, FoundDetailsActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_summer_apply);
		setPageTitle(R.string.summer_apply_title);
		setLeftBackground(R.drawable.back);
		setRightText(R.string.submit);
		// This requires the launching intent to carry extras, like the main summer screen does.
		activityId = getIntent().getExtras().getString("actid");
	}

	@Override
	public void rightTitleButtonClick(View rightButton) {
		// The checks run in the order name, company, position, date, ID card, contact. Only the
		// first failing field gets a toast. The ID card must also pass isValidIdCard, and the
		// contact must pass both isValidPhone and isValidContact.
		String name = nameInput.getText().toString();
		String company = companyInput.getText().toString();
		String position = positionInput.getText().toString();
		String date = dateView.getText().toString();
		String idCard = idCardInput.getText().toString();
		String contact = contactInput.getText().toString();
		
		if(name == null || "".equals(name)){
			Toast.makeText(this, 
					getResources().getString(R.string.empty_name),
					Toast.LENGTH_LONG).show();
			return;
		}
		if(company == null || "".equals(company)){
			Toast.makeText(this, 
					getResources().getString(R.string.empty_company),
					Toast.LENGTH_LONG).show();
			return;
		}
		if(position == null || "".equals(position)){
			Toast.makeText(this, 
					getResources().getString(R.string.empty_position),
					Toast.LENGTH_LONG).show();
			return;
		}
		if(date == null || "".equals(date)){
			Toast.makeText(this, 
					getResources().getString(R.string.wrong_id_card),
					Toast.LENGTH_LONG).show();
			return;
		}
		if(idCard == null || "".equals(idCard)){
			Toast.makeText(this, 
					getResources().getString(R.string.empty_id_card),
					Toast.LENGTH_LONG).show();
			return;
		} else if(!AlarmUtil.isValidIdCard(idCard)){
			Toast.makeText(this, 
					getResources().getString(R.string.wrong_id_card),
					Toast.LENGTH_LONG).show();
			return;
		}
		if(contact == null || "".equals(contact)){
			Toast.makeText(this, 
					getResources().getString(R.string.empty_mobile),
					Toast.LENGTH_LONG).show();
			return;
		} else if(!AlarmUtil.isValidPhone(contact) || !AlarmUtil.isValidContact(contact)){
			Toast.makeText(this, 
					getResources().getString(R.string.wrong_mobile),
					Toast.LENGTH_LONG).show();
			return;
		}
		// The request is reached only when every check passes. Its fields are copied straight from
		// the inputs, with no trimming.
		RequestSummerApply request = new RequestSummerApply();
		request.setName(name);
		request.setCompany(company);
		request.setContact(contact);
		request.setIdCard(idCard);
		request.setDate(date);
		request.setPosition(position);
		request.setType(typeCode);
		request.setRole(roleCode);
		request.setUid(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(request, applyCallback);
	}
	
	/**
	 * Declared after the method but initialized when the object is built, so it is set before any
	 * click.
	 */
	private ResponseCallback<ResponseSummerApply> applyCallback = new SummerApplyCallback(this);
}
