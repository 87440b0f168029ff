/*
 * Lets the user choose a date, a start and end time and a meeting room, checks that the date falls
 * within the allowed window, and sends a RequestSearchMetting. initData fills the date with today
 * and proposes a one-hour slot, and initView binds the fields and routes their clicks to onClick.
 * The room list is fetched once through roomsCallback and kept in rooms, and showRoomPicker reuses
 * it after that. searchMeeting opens MyMeetingList, with the same request as the "request" extra,
 * only after the server answers with success.
 */
package com.solrotec.mbyy.screen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.MeetAddressBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetAllrooms;
import com.solrotec.mbyy.http.request.RequestSearchMetting;
import com.solrotec.mbyy.http.response.ResponseGetAllrooms;
import com.solrotec.mbyy.http.response.ResponseSearchMetting;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.view.CalendarView;
import com.solrotec.mbyy.view.timepicker.TimePickerType;
import com.solrotec.mbyy.view.timepicker.onTimeSetListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class MyMeetingActivity extends TitleActivity {
	
	@Override
	public void initData() {
		// The first ten characters of CalendarView's formatted date go into dateView, and onClick
		// parses that text with dateFormat (yyyy-MM-dd), so both formats must agree on those
		// characters.
		String now = CalendarView.formatDateTime(new Date());
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime( new Date() );
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		
		dateView.setText( now.substring(0,10) );
		
		
		StringBuffer startbu = new StringBuffer();
		StringBuffer finishbu = new StringBuffer();
		// The default slot starts at the next half or full hour and lasts one hour, with hours
		// padded to two digits. 09:10 gives 09:30-10:30, and 09:45 gives 10:00-11:00. From 23:30
		// on, the slot is 23:30-24:00.
		if(min < 30){
			if(hour < 10){
				startbu.append("0").append( hour ).append(":").append(30);
			}else{
				startbu.append( hour ).append(":").append(30);
			}
			if(hour + 1 < 10){
				finishbu.append("0").append( hour+1 ).append(":").append(30);
			}else if(hour + 1 >= 24){
				finishbu.append(24).append(":").append("00");
			}else{
				finishbu.append( hour+1 ).append(":").append(30);
			}
		}else{
			if(hour + 1 < 10){
				startbu.append("0").append( hour+1 ).append(":").append("00");
			}else if(hour + 1 >= 24){
				startbu.append(23).append(":").append(30);
			}else{
				startbu.append( hour+1 ).append(":").append("00");
			}
			// At 22:30 to 22:59 the start is 23:00 and hour+2 reaches 24, so the slot becomes
			// 23:00-24:00.
			if(hour + 2 < 10){
				finishbu.append("0").append( hour+2 ).append(":").append("00");
			}else if(hour + 2 >= 24){
				finishbu.append(24).append(":").append("00");
			}else{
				finishbu.append( hour+2 ).append(":").append("00");
			}
		}

		startTimeView.setText( startbu.toString());
		endTimeView.setText( finishbu.toString() );
	
	}
	 TextView dateView, startTimeView, endTimeView, roomView;
	private Button searchButton;
	@Override
	public void initView() {
		searchButton = (Button) findViewById(R.id.btn_view);
		
		dateView = (TextView) findViewById( R.id.dateview );
		startTimeView = (TextView) findViewById( R.id.meeting_starttimeview);
		endTimeView = (TextView) findViewById(R.id.meeting_endtimeview );
		roomView = (TextView) findViewById(R.id.roomview);
		dateView.setOnClickListener(this);
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
		roomView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_attendance_meeting_main);
		setPageTitle(getString(R.string.my_meeting));
		setLeftBackground(R.drawable.back);
	}
	@Override
	public void rightTitleButtonClick(View v) {
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch(v.getId()){
		case R.id.btn_view:
			String date = dateView.getText().toString();
			try {
				// The day difference uses integer division, which rounds toward zero. Today parses
				// to midnight, so at 10:00 the difference is -10 hours and gives 0, which passes;
				// yesterday gives -1 and is refused. A date 15 days ahead, checked at 10:00, is
				// 350 hours away and gives 14, so it still passes.
				Date da= dateFormat.parse( date );
				Date now = new Date();
				long l = (da.getTime() - now.getTime())/(1000 * 60 * 60 * 24);
				LogUtil.debug(getClass().getSimpleName(), l + " -- " + date );
				if(l < 0 || l > 14){
					Toast.makeText(this, getResources().getString(R.string.date_limit), Toast.LENGTH_LONG).show();
					return;
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
				LogUtil.error(getClass().getSimpleName(), "can not prase the date!");
			}
			String start = startTimeView.getText().toString();
			String finish = endTimeView.getText().toString();
			
			RequestSearchMetting requestSearchMetting = new RequestSearchMetting();
			requestSearchMetting.setDate(date);
			requestSearchMetting.setEndTime(finish);
			requestSearchMetting.setStartTime(start);
			// roomId is the empty string until a room is picked, so the request then carries an
			// empty room id.
			requestSearchMetting.setRoomId(roomId);
			
			Intent i = new Intent(this, MyMeetingList.class);
			i.putExtra("request", requestSearchMetting);
			
			// The intent is built now but started only from the search callback, after a
			// successful reply.
			searchMeeting( requestSearchMetting,  i);
		
			break;
		case R.id.dateview:
			DialogUtil2.showTimePicker( MyMeetingActivity.this, TimePickerType.YEAR_MONTH_DAY, new onTimeSetListener() {
				
				@Override
				public void onTimeSet(String time) {
					dateView.setText( time );
				}
			} );
			break;
		case R.id.meeting_starttimeview:
			DialogUtil2.showTimePicker( MyMeetingActivity.this, TimePickerType.HOUR_MINUTE, new onTimeSetListener() {
				
				@Override
				public void onTimeSet(String time) {
					startTimeView.setText( time );
				}
			} );
			break;
		case R.id.meeting_endtimeview:
			DialogUtil2.showTimePicker( MyMeetingActivity.this, TimePickerType.HOUR_MINUTE, new onTimeSetListener() {
				
				@Override
				public void onTimeSet(String time) {
					endTimeView.setText( time );
				}
			} );
			break;
		case R.id.roomview:
			// The first tap fetches the rooms; roomsCallback stores them and opens the picker
			// itself, so later taps skip the request.
			if(rooms == null){
				RequestGetAllrooms requestGetAllrooms = new RequestGetAllrooms();
				requestGetAllrooms.setUid(UserSession.getInstance().getLoginUid(this));
				ApiClient.getInstance().sendRequest( requestGetAllrooms, roomsCallback );
			}else{
				showRoomPicker();
			}
			break;
		}
	}
	
	Vector<MeetAddressBean> rooms;
	String roomId = "";
	
	/**
	 * Static and shared by every instance; it is used only in onClick to parse the date field.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Lists room addresses in rooms order, so which indexes the same bean for the label and the
	 * room id; it does nothing while rooms is null.
	 */
	final void showRoomPicker() {
		if( rooms != null){
			
			String[] names = new String[rooms.size()];
			
			for(int i=0;i<names.length;i++){
				names[i] = rooms.get(i).getAddress();
			}
			
			DialogUtil2.showListDialog( MyMeetingActivity.this,  names, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					// The id stored is the bean's room id, while the label shown is its
					// address.
					roomId = rooms.get(which).getRoomID();
					roomView.setText( rooms.get(which).getAddress() );
					DialogUtil2.dismissDialog();
					
				}
			}, this);
			DialogUtil2.setDialogTitle( "地址选择" );
		}
	}
	
	private ResponseCallback<ResponseGetAllrooms> roomsCallback = new ResponseCallback<ResponseGetAllrooms>() {
		
		@Override
		public void onQueryStart() {
		}

		@Override
		public void onQueryFinished(ResponseGetAllrooms response) {
			// On failure rooms stays null, so the next tap on the room field sends the request
			// again.
			if (response == null || !response.isSuccess()) {
				onFailure(new Exception(response == null ? "网络连接失败，请稍后重试" : response.getErrorMessage()));
				return;
			}
			ResponseGetAllrooms result = response;
			rooms = result.getRooms();
			showRoomPicker();
		}
		
		public void onFailure(Exception error) {
			Toast.makeText(MyMeetingActivity.this, "aa", Toast.LENGTH_SHORT).show();
		}
		
	};
	
	private void searchMeeting(final RequestSearchMetting request, final Intent intent){
		
		// The response body is not read here. Success only triggers the screen change, and
		// MyMeetingList receives the request rather than the results.
		ApiClient.getInstance().sendRequest(request, new ResponseCallback<ResponseSearchMetting>(){
			@Override
			public void onQueryStart() {
			}

			@Override
			public void onQueryFinished(ResponseSearchMetting response) {
				if (response == null || !response.isSuccess()) {
					onFailure(new Exception(response == null ? "网络连接失败，请稍后重试" : response.getErrorMessage()));
					return;
				}
				startActivity(intent);
			}
			
			public void onFailure(Exception error) {
				Toast.makeText(MyMeetingActivity.this, getResources().getString(R.string.get_metting_fail)+": "+ error.getMessage(), Toast.LENGTH_SHORT).show();
			}
			
		});
		
	}
}
