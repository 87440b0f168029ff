/*
 * Shows the booking form for a meeting room picked on the previous page and submits the booking.
 * initData fills the form from two intent extras and the logged-in user, then calculates the total
 * cost from the displayed times and the room price. The select button opens a contact picker, and
 * onActivityResult turns the picked users into the participants list and a short summary. The
 * right title button checks the form and shows a confirm dialog. submitUpdateRoom builds a
 * RequestUpdateRoom from the current view contents and sends it, with the reply going to
 * updateRoomCallback.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.MeetAddressBean;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSearchMetting;
import com.solrotec.mbyy.http.request.RequestUpdateRoom;
import com.solrotec.mbyy.http.response.ResponseUpdateRoom;
import com.solrotec.mbyy.im.activity.CreateChatGroupActivity;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.view.ConfirmDialog;
import com.galnovex.sns.im.entity.IUser;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 会前准备，会议预定页面
 *
 */
public class MyMeetingDetail extends TitleActivity {

    private TextView roomNameText;
    private TextView meetingTitleText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView priceText;
    private TextView personNameText;
    private EditText contactPhoneEdit;
    private EditText contactEmailEdit;
    private TextView participantsText;
    private TextView totalCostText;
    private EditText meetingTopicEdit;
    private EditText participantCountEdit;
    private EditText remarkEdit;
    
    /**
     * Room read from the "room" extra; its price sets the cost, and its name goes into the booking
     * request.
     */
    private MeetAddressBean meetAddress;
    /**
     * Search criteria from the "meet" extra. They supply the subject, the start and end times and
     * the date sent with the booking.
     */
    private RequestSearchMetting searchRequest;
    /**
     * Starts empty, not null. Case 18 of onActivityResult clears and refills it in place, while
     * case 15 replaces it with the object taken from the result bundle.
     */
    private ArrayList<PersonBean> participants = new ArrayList<PersonBean>();
    /**
     * Holds the users returned by the picker, keyed by their position in the returned list. It is
     * cleared and rebuilt on each result, then copied into participants.
     */
    private Map<Integer, IUser> joinPersonNames = new HashMap<Integer, IUser>();
    
    /**
     * Set to true only after calculateTotalCost completes a full computation. It stays false if
     * the times or price cannot be parsed.
     */
    private boolean costCalculated = false;

    /**
     * A single listener instance shared by the five editable fields set up in initView.
     */
    private View.OnFocusChangeListener focusListener = new MeetingFocusListener(this);
    
    private ResponseCallback<ResponseUpdateRoom> updateRoomCallback = new MeetingUpdateCallback(this);

    /**
     * Writes into views that initView finds, so initView must have run first or these setText
     * calls meet null fields.
     */
    public void initData() {
        meetAddress = (MeetAddressBean) getIntent().getExtras().get("room");
        searchRequest = (RequestSearchMetting) getIntent().getExtras().get("meet");

        String startTime = searchRequest.getStartTime();
        String endTime = searchRequest.getEndTime();

        roomNameText.setText(meetAddress.getAddress());
        meetingTitleText.setText(searchRequest.getSubject());
        startTimeText.setText(startTime);
        endTimeText.setText(endTime);
        // The price string is shown with two decimals, so a price of "12.5" is displayed as
        // "12.50".
        priceText.setText(String.format("%.2f", Float.parseFloat(meetAddress.getPrice())));

        PersonBean user = UserSession.getInstance().getCurrentUser();
        // With no current user the contact fields stay empty. A null name, phone or email is shown
        // as an empty string.
        if (user != null) {
            personNameText.setText(user.getName() != null ? user.getName() : "");
            contactPhoneEdit.setText(user.getPhone() != null ? user.getPhone() : "");
            contactEmailEdit.setText(user.getEmail() != null ? user.getEmail() : "");
        }

        // Runs last because it reads the start and end times back from the text views filled just
        // above.
        calculateTotalCost();
    }
    
    @Override
    public void initView() {
        ImageView selectParticipantsButton = (ImageView) findViewById(R.id.btnSelectParticipants);
        roomNameText = (TextView) findViewById(R.id.txtRoomName);
        meetingTitleText = (TextView) findViewById(R.id.txtConferenceName);
        startTimeText = (TextView) findViewById(R.id.txtStartTime);
        endTimeText = (TextView) findViewById(R.id.txtEndTime);
        priceText = (TextView) findViewById(R.id.txtPrice);
        personNameText = (TextView) findViewById(R.id.txtPersonName);
        contactPhoneEdit = (EditText) findViewById(R.id.edtContactPhone);
        contactEmailEdit = (EditText) findViewById(R.id.edtEmail);
        participantsText = (TextView) findViewById(R.id.txtParticipants);
        totalCostText = (TextView) findViewById(R.id.txtTotalCost);
        meetingTopicEdit = (EditText) findViewById(R.id.edtMeetingTitle);
        participantCountEdit = (EditText) findViewById(R.id.edtParticipantCount);
        remarkEdit = (EditText) findViewById(R.id.edtOther);

        remarkEdit.setOnFocusChangeListener(focusListener);
        participantCountEdit.setOnFocusChangeListener(focusListener);
        meetingTopicEdit.setOnFocusChangeListener(focusListener);
        contactEmailEdit.setOnFocusChangeListener(focusListener);
        contactPhoneEdit.setOnFocusChangeListener(focusListener);
        // The activity itself is the click listener, so the button is handled in onClick below.
        selectParticipantsButton.setOnClickListener(this);
    }

    /**
     * 根据页面中选择的开始时间和结束时间计算消费总额
     */
    private void calculateTotalCost() {
        // Times are read back from the views as "HH:MM" strings. Whole hours are charged at the
        // room price, and any leftover minutes, whether positive or negative, add exactly half an
        // hour.
        String end = endTimeText.getText().toString();
        String start = startTimeText.getText().toString();
        
        try {
            float hourPrice = Float.parseFloat(meetAddress.getPrice());
            String[] startTime = start.split(":");
            String[] endTime = end.split(":");
            // If either time does not split into exactly two parts, the calculation is skipped and
            // both the total text and costCalculated are left untouched.
            if (startTime.length == endTime.length && startTime.length == 2) {
                int hours = Integer.parseInt(endTime[0]) - Integer.parseInt(startTime[0]);
                int minutes = Integer.parseInt(endTime[1]) - Integer.parseInt(startTime[1]);
                // Example: 09:30 to 11:00 gives 2 hours and -30 minutes. The hours drop to 1, and
                // the half hour added below makes the total 1.5 times the price, or 150.00 at a
                // price of 100.
                if (minutes < 0) {
                    hours--;
                }
                float totalPrice = hours * hourPrice;
                // By the same rule, 09:00 to 10:15 is charged as 1.5 hours and 09:00 to 11:00 as
                // exactly 2.
                if (minutes != 0) {
                    totalPrice += hourPrice / 2;
                }
                totalCostText.setText(String.format("%.2f", totalPrice));
                costCalculated = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the picker with request code 18, which onActivityResult matches. The picker gets an
     * extra under the same key that the result later uses for the chosen users.
     */
    private void openPersonSelector() {
        // 打开通讯录界面，进行人员选择，返回的信息在onActivityResult中处理
        Intent intent = new Intent(MyMeetingDetail.this, CreateChatGroupActivity.class);
        intent.putExtra("METTING_DETAIL_JOIN_PERSONS_FLAG", 17);
        startActivityForResult(intent, 18);
    }
    
    
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnSelectParticipants:
                openPersonSelector();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.activity_my_meeting_detail);
        setPageTitle(getString(R.string.metting_detail_title));
        setLeftBackground(R.drawable.title_back_bg);
        setRightText(getString(R.string.metting_detail_right_title));
    }

    /**
     * Checks the form fields in a fixed order and shows a toast only for the first one that fails.
     * An empty remark passes, because only null is rejected. When every check passes, this method
     * only builds a confirm dialog; its confirm and cancel listeners receive this activity and the
     * dialog.
     */
    public void rightTitleButtonClick(View view) {
        String subject = meetingTitleText.getText().toString();
        String participantsNum = participantCountEdit.getText().toString();
        String email = contactEmailEdit.getText().toString();
        String stime = endTimeText.getText().toString();
        String etime = startTimeText.getText().toString();
        String topic = meetingTopicEdit.getText().toString();
        String total = totalCostText.getText().toString();
        String other = remarkEdit.getText().toString();
        String phoneNum = contactPhoneEdit.getText().toString();
        if (topic == null || "".equals(topic)) {
            Toast.makeText(MyMeetingDetail.this, getResources().getString(R.string.metting_detail_info_message_title), Toast.LENGTH_LONG)
                    .show();
        } else if (email == null || "".equals(email)) {
            Toast.makeText(MyMeetingDetail.this, getResources().getString(R.string.metting_detail_info_message_email), Toast.LENGTH_LONG)
                    .show();
        } else if (phoneNum == null || "".equals(phoneNum)) {
            Toast.makeText(MyMeetingDetail.this, getResources().getString(R.string.metting_detail_info_message_phone), Toast.LENGTH_LONG)
                    .show();
        } else if (participantsNum == null || "".equals(participantsNum)) {
            Toast.makeText(MyMeetingDetail.this, getResources().getString(R.string.metting_detail_info_message_sum), Toast.LENGTH_LONG)
                    .show();
        } else if (participants == null) {
            Toast.makeText(MyMeetingDetail.this, getResources().getString(R.string.metting_detail_info_message_peolple), Toast.LENGTH_LONG)
                    .show();
        } else if (other == null) {
            Toast.makeText(MyMeetingDetail.this, getResources().getString(R.string.metting_detail_info_message_other), Toast.LENGTH_LONG)
                    .show();
        } 
        else {
            ConfirmDialog confirmDialog = new ConfirmDialog(MyMeetingDetail.this);
            confirmDialog.setTitleText(getResources().getString(R.string.book_station_tips));
            confirmDialog.setMessageText(getResources().getString(R.string.metting_submit_confirm_message));
            confirmDialog.setConfirmButton(getResources().getString(R.string.metting_detail_right_confirm_title),
                    new MeetingConfirmListener(this, confirmDialog));
            confirmDialog.setCancelButton(getResources().getString(R.string.attendance_verify_cancel),
                    new MeetingCancelListener(this, confirmDialog));
        }
    }

    /**
     * Package-private, so it can be called from other classes in this package. It reads every
     * value from the views at call time, so edits made while the dialog is open are included.
     */
    final void submitUpdateRoom() {
        String subject = meetingTitleText.getText().toString();
        String participantsNum = participantCountEdit.getText().toString();
        String email = contactEmailEdit.getText().toString();
        // Here stime holds the end time text and etime the start time text. They are passed to
        // setEndTime and setStartTime respectively, so each request field gets its matching value.
        String stime = endTimeText.getText().toString();
        String etime = startTimeText.getText().toString();
        String topic = meetingTopicEdit.getText().toString();
        String total = totalCostText.getText().toString();
        String other = remarkEdit.getText().toString();
        String phoneNum = contactPhoneEdit.getText().toString();
        RequestUpdateRoom room = new RequestUpdateRoom();
        
        room.setSubject(subject);
        room.setEmail(email);
        room.setEndTime(stime);
        room.setStartTime(etime);
        room.setTopic(topic);
        room.setParticipantCount(participantsNum);
        room.setTotalCost(total);
        room.setRemark(other);
        // The request carries the room's name, while the page displays its address.
        room.setRoomName(meetAddress.getName());
        room.setPhone(phoneNum);
        room.setUserId(UserSession.getInstance().getLoginUid(MyMeetingDetail.this));
        room.setTime(searchRequest.getDate());
        // A null list falls back to the logged-in user as the only participant. An empty list adds
        // no participant at all.
        if (participants == null) {
            room.addParticipant(UserSession.getInstance().getLoginUid(MyMeetingDetail.this));
        } else {
            for (int i = 0; i < participants.size(); i++) {
                room.addParticipant(participants.get(i).getUserId());
            }
        }
        ApiClient.getInstance().sendRequest(room, updateRoomCallback);
    }    
    

    /**
     * Code 18 is the only request code this class starts an activity with, through
     * openPersonSelector. Both handled cases update participants and refresh the summary.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 15:
                if (intent != null) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // This case replaces the list object itself with the bundle's
                        // "selectFriend" value, then logs its contents and size.
                        participants = (ArrayList<PersonBean>) bundle.get("selectFriend");

                        Log.i(MyMeetingDetail.class.getSimpleName(),
                                "====>>得到的参与会议的人是：" + participants.toString() + "\n集合的大小是：　" + participants.size());
                        refreshParticipantsView();
                    }
                }
                break;

            case 18:
                if (intent == null)
                    return;
                Bundle extras = intent.getExtras();
                if (extras == null)
                    return;
                // The picker returns its chosen users under the same key that was used to launch
                // it.
                ArrayList<IUser> iUsers = (ArrayList<IUser>) extras.get("METTING_DETAIL_JOIN_PERSONS_FLAG");
                // Both collections are cleared first, so a new selection replaces the previous one
                // instead of adding to it.
                joinPersonNames.clear();
                participants.clear();
                if (iUsers.size() > 0) {
                    for (int i = 0; i < iUsers.size(); i++) {
                        joinPersonNames.put(i, iUsers.get(i));
                    }
                }
                // Each picked user becomes a PersonBean carrying only its id and name. The order
                // follows the map's iteration, not necessarily the picker's order.
                for (Map.Entry<Integer, IUser> entry : joinPersonNames.entrySet()) {
                    PersonBean personBean = new PersonBean();
                        personBean.setUserId(entry.getValue().getId());
                        personBean.setName(entry.getValue().getName());
                    participants.add(personBean);
                }
                // With an empty selection the summary views are not refreshed; only a toast is
                // shown.
                if (participants.size() > 0) {
                    refreshParticipantsView();
                }else {
                    ToastUtil.show(MyMeetingDetail.this, "集合大小为空，人员未获取到",Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows at most three names separated by commas, adds "..." when there are more, and writes
     * the full count into the count field. Five people A to E give "A,B,C,..." and 5; two people
     * give "A,B" and 2.
     */
    private void refreshParticipantsView() {
        StringBuffer participantsStr = new StringBuffer();
        for (int i = 0; i < participants.size() && i < 3; i++) {
            participantsStr.append(participants.get(i).getName());
            if (i < participants.size() - 1 && i < 3) {
                participantsStr.append(",");
            }
        }
        if (participants.size() > 3) {
            participantsStr.append("...");
        }
        participantsText.setText(participantsStr.toString());
        participantCountEdit.setText(participants.size() + "");
    }
    
    @Override
    public void leftTitleButtonClick(View v) {
        finish();    
    }    
}
