/*
 * Lets the user pick a person and a date range, then opens MyCheckingResult to list that person's
 * attendance records. initView starts with the logged-in user as the chosen person and asks the
 * server for defaults through RequestGetPremise. premiseCallback passes the returned entry time,
 * leave time and person list to showSelection, which fills the date fields and stores persons.
 * Tapping the name opens a list of those persons, and the view button packs the choices into a
 * RequestGetClock passed on as the "request" extra.
 */
package com.solrotec.mbyy.screen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetClock;
import com.solrotec.mbyy.http.request.RequestGetPremise;
import com.solrotec.mbyy.http.response.ResponseGetPremise;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.view.timepicker.TimePickerType;
import com.solrotec.mbyy.view.timepicker.onTimeSetListener;

import java.util.Vector;

public class MyCheckingMain extends TitleActivity {
	
	private CheckBox checkBox;
	
	TextView nameView, startTimeView, endTimeView;
	
	/**
	 * User id of the person whose records are requested. It is set from the current user in
	 * initView and replaced when a name is picked from the dialog.
	 */
	String personId;

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		startTimeView = (TextView) findViewById( R.id.starttimeview);
		endTimeView = (TextView) findViewById(R.id.endtimeview);
		nameView = (TextView) findViewById(R.id.nameview);
		checkBox = ( CheckBox)findViewById(R.id.myrank_check);
		
		//初始化当前用户
		PersonBean user = UserSession.getInstance().getCurrentUser();
		nameView.setText(user.getName());
		personId = user.getUserId();
		
		
		findViewById( R.id.btn_view).setOnClickListener(this);
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
		nameView.setOnClickListener(this);
		
		// The defaults request runs asynchronously. Until premiseCallback stores persons it stays
		// null, and tapping the name does nothing.
		RequestGetPremise premise = new RequestGetPremise();
		premise.setUid(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(premise, premiseCallback );
		
	}

	@Override
	public void leftTitleButtonClick(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_attendance_checking_main);
		setPageTitle( getString(R.string.my_checking));
		setLeftBackground(R.drawable.back);
	}

	@Override
	public void rightTitleButtonClick(View v) {
		
	}
	
	private ResponseCallback<ResponseGetPremise> premiseCallback = new ResponseCallback<ResponseGetPremise>() {

		@Override
		public void onQueryStart() {
		}

		@Override
		public void onQueryFinished(ResponseGetPremise response) {
			// A null response, or one whose isSuccess() is false, becomes a toast with the network
			// or server message; the date fields and persons are then left as they were.
			if (response == null || !response.isSuccess()) {
				onFailure(new Exception(response == null ? "网络连接失败，请稍后重试" : response.getErrorMessage()));
				return;
			}
			ResponseGetPremise result = response;
			showSelection( result.getEntryTime(),
					result.getLeaveTime(), result.getPersons() );
		}

		public void onFailure(Exception error) {
			Toast.makeText(MyCheckingMain.this, error.getMessage(), Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * Persons returned by the premise request, in the order shown in the name dialog; it is null
	 * until that reply arrives.
	 */
	Vector<PersonBean> persons;
	
	final void showSelection(String startTime, String endTime, Vector<PersonBean> persons ){
		
		// A null start or end time leaves that field's current text, so either one can be filled
		// on its own.
		if(startTime!=null)
			startTimeView.setText( startTime );
		if(endTime!=null)
			endTimeView.setText( endTime );
		this.persons = persons;
		
		String[] personIds = new String[persons.size()];
		for (int i = 0; i < personIds.length; i++) {
			personIds[i] = persons.elementAt(i).getName();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch(v.getId()){
		case R.id.btn_view:
			if(personId == null) {
				Toast.makeText(this, getResources().getString(R.string.choose_person), Toast.LENGTH_LONG).show();
				return;
			}
			try{
				RequestGetClock request = new RequestGetClock();
				// The checkbox value, the date text as displayed, type 0 and personId go to
				// MyCheckingResult, which sends this request itself on resume. If building the
				// request or starting the screen throws, the stack trace is printed and an
				// operation_fail toast is shown.
				request.setMyRank(checkBox.isChecked());
				request.setStartTime(startTimeView.getText().toString());
				request.setEndTime(endTimeView.getText().toString());
				request.setType(0);
				request.setPersonId(personId);
				
				Intent i = new Intent(this, MyCheckingResult.class);
				i.putExtra("request", request);
				startActivity(i);
			}catch(Exception e){
				e.printStackTrace();
				Toast.makeText(this, getResources().getString(R.string.operation_fail), Toast.LENGTH_LONG).show();
			}
			
			break;
		case R.id.nameview:
			if (persons == null)
				break;
			// Names are listed in persons order, so which maps back to the same PersonBean for
			// both the label and the id.
			String[] names = new String[persons.size()];
			for(int i=0;i<names.length;i++){
				names[i] = persons.elementAt(i).getName();
			}
			DialogUtil2.showListDialog( this, names, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					nameView.setText(persons.elementAt(which).getName());
					personId = persons.elementAt(which).getUserId();
					DialogUtil2.dismissDialog();
				}
			}, this );
			break;
		case R.id.starttimeview:
			// Both ends of the range use a year-month-day picker and store its string unchanged.
			DialogUtil2.showTimePicker( MyCheckingMain.this, TimePickerType.YEAR_MONTH_DAY, new onTimeSetListener() {
				@Override
				public void onTimeSet(String time) {
					startTimeView.setText( time );
				}
			} );
			break;
		case R.id.endtimeview:
			DialogUtil2.showTimePicker( MyCheckingMain.this, TimePickerType.YEAR_MONTH_DAY, new onTimeSetListener() {
				@Override
				public void onTimeSet(String time) {
					endTimeView.setText( time );
				}
			} );
			break;
		}
	}
}
