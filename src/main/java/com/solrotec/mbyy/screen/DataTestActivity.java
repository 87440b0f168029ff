/*
 * Runs single server API calls from a test screen, each filled with fixed sample arguments, and
 * hands each response to a callback object kept in a field. onCreate sets the page layout, title
 * and back-button image. initView looks up the container, and initData adds two buttons to it
 * whose ids, 123 and 124, match cases in onClick. onClick switches on the tapped view's id, builds
 * the matching request object, sets its fields and passes it to the shared ApiClient instance with
 * the callback field for that response type. initData needs container already set by initView.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.MeetingDetail;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.DataEncoder;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestAddFriend;
import com.solrotec.mbyy.http.request.RequestAppList;
import com.solrotec.mbyy.http.request.RequestAttentServiceNumber;
import com.solrotec.mbyy.http.request.RequestContacts;
import com.solrotec.mbyy.http.request.RequestGetLeader;
import com.solrotec.mbyy.http.request.RequestGetSubList;
import com.solrotec.mbyy.http.request.RequestLogin;
import com.solrotec.mbyy.http.request.RequestNewsList;
import com.solrotec.mbyy.http.request.RequestNewsService;
import com.solrotec.mbyy.http.request.RequestOrderNewsService;
import com.solrotec.mbyy.http.request.RequestPMPGetSection;
import com.solrotec.mbyy.http.request.RequestPMPGetSignTypeList;
import com.solrotec.mbyy.http.request.RequestPersonDetail;
import com.solrotec.mbyy.http.request.RequestSearchPerson;
import com.solrotec.mbyy.http.request.RequestServiceNumberDetail;
import com.solrotec.mbyy.http.request.RequestServiceNumberList;
import com.solrotec.mbyy.http.request.RequestSignOutDetail;
import com.solrotec.mbyy.http.request.RequestSignOutList;
import com.solrotec.mbyy.http.request.RequestSubordinatesList;
import com.solrotec.mbyy.http.request.RequestSummerDaily;
import com.solrotec.mbyy.http.request.RequestSummerFlySubmit;
import com.solrotec.mbyy.http.request.RequestSummerGroupExit;
import com.solrotec.mbyy.http.request.RequestSummerGroupList;
import com.solrotec.mbyy.http.request.RequestSummerGroupMembers;
import com.solrotec.mbyy.http.request.RequestSummerGuideNoSign;
import com.solrotec.mbyy.http.request.RequestSummerGuideOut;
import com.solrotec.mbyy.http.request.RequestSummerGuideSign;
import com.solrotec.mbyy.http.request.RequestSummerPersonInfo;
import com.solrotec.mbyy.http.request.RequestSummerRole;
import com.solrotec.mbyy.http.request.RequestSummerSignAction;
import com.solrotec.mbyy.http.request.RequestSummerSignAward;
import com.solrotec.mbyy.http.request.RequestSummerSignExit;
import com.solrotec.mbyy.http.request.RequestSummerSignExitAdvice;
import com.solrotec.mbyy.http.request.RequestSummerSignJoin;
import com.solrotec.mbyy.http.request.RequestSummerSignRun;
import com.solrotec.mbyy.http.request.RequestSummerUpdateRoom;
import com.solrotec.mbyy.http.request.RequestUploadSign;
import com.solrotec.mbyy.http.request.RequestVersion;
import com.solrotec.mbyy.http.response.ResponseAddFriend;
import com.solrotec.mbyy.http.response.ResponseAppList;
import com.solrotec.mbyy.http.response.ResponseAttentServiceNumber;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.http.response.ResponseGetLeader;
import com.solrotec.mbyy.http.response.ResponseGetSubList;
import com.solrotec.mbyy.http.response.ResponseLogin;
import com.solrotec.mbyy.http.response.ResponseNewsList;
import com.solrotec.mbyy.http.response.ResponseNewsService;
import com.solrotec.mbyy.http.response.ResponseOrderNewsService;
import com.solrotec.mbyy.http.response.ResponsePMPGetSection;
import com.solrotec.mbyy.http.response.ResponsePMPGetSignTypeList;
import com.solrotec.mbyy.http.response.ResponsePersonDetail;
import com.solrotec.mbyy.http.response.ResponseSearchPerson;
import com.solrotec.mbyy.http.response.ResponseServiceNumberDetail;
import com.solrotec.mbyy.http.response.ResponseServiceNumberList;
import com.solrotec.mbyy.http.response.ResponseSignOutDetail;
import com.solrotec.mbyy.http.response.ResponseSignOutList;
import com.solrotec.mbyy.http.response.ResponseSubordinatesList;
import com.solrotec.mbyy.http.response.ResponseSummerDaily;
import com.solrotec.mbyy.http.response.ResponseSummerFlySubmit;
import com.solrotec.mbyy.http.response.ResponseSummerGroupDetail;
import com.solrotec.mbyy.http.response.ResponseSummerGroupExit;
import com.solrotec.mbyy.http.response.ResponseSummerGroupList;
import com.solrotec.mbyy.http.response.ResponseSummerGroupMembers;
import com.solrotec.mbyy.http.response.ResponseSummerGuideNoSign;
import com.solrotec.mbyy.http.response.ResponseSummerGuideOut;
import com.solrotec.mbyy.http.response.ResponseSummerGuideSign;
import com.solrotec.mbyy.http.response.ResponseSummerPersonInfo;
import com.solrotec.mbyy.http.response.ResponseSummerRole;
import com.solrotec.mbyy.http.response.ResponseSummerSignAction;
import com.solrotec.mbyy.http.response.ResponseSummerSignAward;
import com.solrotec.mbyy.http.response.ResponseSummerSignExit;
import com.solrotec.mbyy.http.response.ResponseSummerSignExitAdvice;
import com.solrotec.mbyy.http.response.ResponseSummerSignJoin;
import com.solrotec.mbyy.http.response.ResponseSummerSignRun;
import com.solrotec.mbyy.http.response.ResponseSummerUpdateRoom;
import com.solrotec.mbyy.http.response.ResponseUploadSign;
import com.solrotec.mbyy.http.response.ResponseVersion;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.LogUtil;

/**
 * Overrides the title-bar hooks leftTitleButtonClick and rightTitleButtonClick from TitleActivity,
 * and onClick, so tapped views reach the switch below after the base handler has run.
 */
public class DataTestActivity extends TitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Runs the base activity setup before this class supplies its own page content and title.
		super.onCreate(savedInstanceState);

		// Supplies activity_data_test as the page body through the base class; the two calls below
		// then set the title text and the left button image.
		setPageContentView(R.layout.activity_data_test);

		setPageTitle(R.string.app_name);

		setLeftBackground(R.drawable.common_btn_back_selector);

	}

	/**
	 * Adds two test buttons at run time. It dereferences container, so initView must have run
	 * first or addView throws a NullPointerException. Tapping pmpType delivers view id 123, which
	 * onClick maps to the sign-type list request; pmpSection delivers 124, which maps to the
	 * section request.
	 */
	@Override
	public void initData() {

		Button btn9 = new Button(this);
		// This id is what onClick switches on, so 123 reaches case 123. Changing it without
		// changing the case leaves the button falling into the default branch and doing nothing.
		btn9.setId(123);
		btn9.setText("pmpType");
		btn9.setVisibility(View.VISIBLE);
		// Full container width, height wrapped to the label text.
		btn9.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Sends taps to this activity's onClick, the same handler the other cases use.
		btn9.setOnClickListener(this);
		container.addView(btn9);

		Button btn10 = new Button(this);
		// Must stay equal to case 124 in onClick, for the same reason as the id above.
		btn10.setId(124);
		btn10.setText("pmpSection");
		btn10.setVisibility(View.VISIBLE);
		btn10.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		btn10.setOnClickListener(this);
		container.addView(btn10);
	}

	/**
	 * Looks up the container that initData fills. findViewById returns a plain View, hence the
	 * cast, which throws ClassCastException if that id names a view of another type.
	 */
	@Override
	public void initView() {

		container = (LinearLayout) findViewById(R.id.layout_container);
	}

	/**
	 * The title bar's left button closes this screen.
	 */
	@Override
	public void leftTitleButtonClick(View v) {

		finish();
	}

	/**
	 * The right title button has no action here.
	 */
	@Override
	public void rightTitleButtonClick(View v) {

	}

	/**
	 * Lets the base class handle the click first, then dispatches on the view id. Each case builds
	 * one request from literal values and sends it; the result goes to the callback passed along
	 * and is not returned here.
	 */
	@Override
	public void onClick(View v) {

		super.onClick(v);

		// Any id without a case reaches default and nothing is sent.
		switch (v.getId()) {
		// Case labels are view ids, not positions; 123 and 124 are the ids initData assigns.
		case 1: {
			/** 登录 */
			RequestLogin request = new RequestLogin();
			// Username and password are fixed literals, so this case always logs in with the same
			// pair.
			request.setUserName("test_user");
			request.setPassword("PASSWORD_PLACEHOLDER");
			ApiClient.getInstance().sendRequest(request, loginCallback);
		}
			break;
		case 2: {
			/** 加人好友 */
			RequestAddFriend request = new RequestAddFriend();
			request.setFriendId("123567");
			request.setUserId("12345");
			ApiClient.getInstance().sendRequest(request, addFriendCallback);
		}
			break;
		case 3: {
			/** APP列表 */
			RequestAppList request = new RequestAppList();
			// Asks for page index 0 with 10 entries per page.
			request.setPageIndex(0);
			request.setPageSize(10);
			ApiClient.getInstance().sendRequest(request, appListCallback);
		}
			break;

		case 4: {
			/** 关注服务号 */
			RequestAttentServiceNumber request = new RequestAttentServiceNumber();
			request.setUserId("12345");
			// The method string picks the action. Case 41 sends the same request type with
			// UnSubscribePublicAccount and the same ids, and shares attentServiceNumberCallback,
			// so that callback receives both outcomes.
			request.setMethod("SubscribePublicAccount");
			request.setServiceNumberId("11");
			ApiClient.getInstance().sendRequest(request,
					attentServiceNumberCallback);
		}
			break;
		case 5: {
			/** 通讯录 */
			RequestContacts request = new RequestContacts();
			request.setPageIndex(0);
			request.setPageSize(100);
			// Type 0 is sent with page index 0 and page size 100.
			request.setType(0);
			ApiClient.getInstance().sendRequest(request, contactsCallback);
		}
			break;
		case 6: {
			/** 服务新闻 */
			RequestNewsService request = new RequestNewsService();
			request.setUserId("1234");
			// Mode is the only difference between this case and case 7, which sends
			// ServiceOrdered; both share newsServiceCallback.
			request.setMode("ServiceCenter");
			ApiClient.getInstance().sendRequest(request, newsServiceCallback);
		}
			break;
		case 7: {
			/** 我订阅的服务新闻 */

			RequestNewsService request = new RequestNewsService();
			request.setUserId("1234");
			request.setMode("ServiceOrdered");
			ApiClient.getInstance().sendRequest(request, newsServiceCallback);
		}
			break;
		case 8: {
			/** 订阅 */

			RequestOrderNewsService request = new RequestOrderNewsService();
			// Case 81 differs only by method DeleteNews and reuses orderNewsServiceCallback with
			// the same news and user ids.
			request.setMethod("UpdateNews");
			request.setNewsId("123");
			request.setUserId("12345");
			ApiClient.getInstance().sendRequest(request,
					orderNewsServiceCallback);
		}
			break;
		case 9: {
			/** 搜索联系人 */
			RequestSearchPerson request = new RequestSearchPerson();
			// Searches with a one-character keyword and no paging fields set.
			request.setKeyword("张");
			ApiClient.getInstance().sendRequest(request,
					searchPersonCallback);

		}
			break;
		case 10: {
			/** 服务号列表 */
			RequestServiceNumberList request = new RequestServiceNumberList();
			request.setUserId("12345");
			// Type 0, page index 0 and page size 100, the same paging as contacts.
			request.setType(0);
			request.setPageIndex(0);
			request.setPageSize(100);
			ApiClient.getInstance().sendRequest(request,
					serviceNumberListCallback);
		}
			break;
		case 11: {
			/** 我的下属 */
			RequestSubordinatesList request = new RequestSubordinatesList();
			request.setUserId("12345");
			request.setPageIndex(0);
			request.setPageSize(10);
			ApiClient.getInstance().sendRequest(request,
					subordinatesListCallback);
		}
			break;
		case 12: {
			/** 版本更新 */
			RequestVersion request = new RequestVersion();
			// Sent with no fields set, so only what RequestVersion fills in itself goes out.
			ApiClient.getInstance().sendRequest(request, versionCallback);
		}

			break;
		case 21: {
			/** 联系人详情页 */
			RequestPersonDetail request = new RequestPersonDetail();
			// Case 21 asks for a person by user id alone; case 22 below does the same for a
			// service number id.
			request.setUserId("12345");
			ApiClient.getInstance().sendRequest(request,
					personDetailCallback);
		}
			break;
		case 22: {
			/** 服务号详情页 */
			RequestServiceNumberDetail request = new RequestServiceNumberDetail();
			request.setServiceNumberId("123456");
			ApiClient.getInstance()
					.sendRequest(request, serviceNumberDetailCallback);
		}
			break;
		case 41: {
			/** 取消关注服务号 */
			RequestAttentServiceNumber request = new RequestAttentServiceNumber();
			request.setUserId("12345");
			request.setServiceNumberId("11");
			request.setMethod("UnSubscribePublicAccount");
			ApiClient.getInstance().sendRequest(request,
					attentServiceNumberCallback);
		}
			break;
		case 81: {
			/** 取消订阅 */
			RequestOrderNewsService request = new RequestOrderNewsService();
			request.setMethod("DeleteNews");
			request.setNewsId("123");
			request.setUserId("12345");
			ApiClient.getInstance().sendRequest(request,
					orderNewsServiceCallback);
		}
			break;
		case 91: {
			/** 消息列表 */
			RequestNewsList request = new RequestNewsList();
			request.setPageIndex(0);
			request.setPageSize(100);
			// Asks for messages of service number 123, starting at page index 0 with 100 per page.
			request.setServiceNumberId("123");
			ApiClient.getInstance().sendRequest(request, newsListCallback);
		}
			break;
		case 100: {
			/** 提交航班信息 */
			RequestSummerFlySubmit request = new RequestSummerFlySubmit();
			// Builds the outbound and return legs as two separate MeetingDetail objects with the
			// same flight number and airports; only the depart and arrive times differ. Times use
			// the yyyy-MM-dd HH:mm:ss form.
			request.setEmployeeId("0000013252");
			MeetingDetail start = new MeetingDetail();
			start.setFlightNo("fly007");
			start.setDepartAirport("北京国际机场");
			start.setDepartTime("2014-05-09 09:09:09");
			start.setArriveAirport("长白山国际机场");
			start.setArriveTime("2014-05-10 09:09:09");
			// The outbound leg goes to setGoFlight and the second object to setBackFlight; reusing
			// one object for both would send identical legs.
			request.setGoFlight(start);
			MeetingDetail back = new MeetingDetail();
			back.setFlightNo("fly007");
			back.setDepartAirport("北京国际机场");
			back.setDepartTime("2014-06-09 09:09:09");
			back.setArriveAirport("长白山国际机场");
			back.setArriveTime("2014-06-10 09:09:09");
			request.setBackFlight(back);
			ApiClient.getInstance().sendRequest(request, flySubmitCallback);
		}
			break;
		case 101: {
			/** 签到 */
			RequestSummerSignJoin join = new RequestSummerSignJoin();
			// Cases 101 to 105 set the same three fields, employee id, sign time and activity id,
			// and differ only in request class, callback and activity id: Activities0002, 0003,
			// 0005, 0004 and 0006 in that order.
			join.setEmployeeId("0000013252");
			join.setSignTime("2014-06-23 09:09:09");
			join.setActivityId("Activities0002");
			ApiClient.getInstance().sendRequest(join, signJoinCallback);
		}
			break;
		case 102: {
			/** 签到活动 */
			RequestSummerSignAction action = new RequestSummerSignAction();
			action.setEmployeeId("0000013252");
			action.setSignTime("2014-06-23 09:09:09");
			action.setActivityId("Activities0003");
			ApiClient.getInstance().sendRequest(action, signActionCallback);
		}
			break;
		case 103: {
			/** 签到跑步入口 */
			RequestSummerSignRun run = new RequestSummerSignRun();
			run.setEmployeeId("0000013252");
			run.setSignTime("2014-06-23 09:09:09");
			run.setActivityId("Activities0005");
			ApiClient.getInstance().sendRequest(run, signRunCallback);
		}
			break;
		case 104: {
			/** 签到领奖 */
			RequestSummerSignAward award = new RequestSummerSignAward();
			award.setEmployeeId("0000013252");
			award.setSignTime("2014-06-23 09:09:09");
			award.setActivityId("Activities0004");
			ApiClient.getInstance().sendRequest(award, signAwardCallback);
		}
			break;
		case 105: {
			/** 结业典礼 */
			RequestSummerSignExit exit = new RequestSummerSignExit();
			exit.setEmployeeId("0000013252");
			exit.setSignTime("2014-06-23 09:09:09");
			exit.setActivityId("Activities0006");
			ApiClient.getInstance().sendRequest(exit, signExitCallback);
		}
			break;
		case 106: {
			/** 意见和建议 */
			RequestSummerSignExitAdvice advice = new RequestSummerSignExitAdvice();
			advice.setEmployeeId("0000013252");
			// Only the employee id and the advice text are sent; there is no activity id or time.
			advice.setAdvice("软件很好用");
			ApiClient.getInstance().sendRequest(advice,
					signExitAdviceCallback);
		}
			break;
		case 107: {
			/** 日报 */
			RequestSummerDaily daily = new RequestSummerDaily();
			// Uses a different employee id from the neighbouring cases. Start and end dates use
			// the yyyy-MM-dd form without a time.
			daily.setEmployeeId("0100004197");
			daily.setStartDate("2014-05-31");
			daily.setEndDate("2014-06-30");
			ApiClient.getInstance().sendRequest(daily, dailyCallback);
		}
			break;
		case 108: {
			/** 个人信息 */
			RequestSummerPersonInfo info = new RequestSummerPersonInfo();
			info.setEmployeeId("0000013252");
			ApiClient.getInstance().sendRequest(info, personInfoCallback);
		}
			break;
		case 109: {
			// Nothing is sent in this case; its result appears only in the log. The raw resource
			// key_pub is opened and closed at once, so a missing resource throws
			// Resources.NotFoundException into the catch before any encoding happens.
			try {
				getResources().openRawResource(R.raw.key_pub).close();
				// Fixed sample input, logged first so it can be compared with the encoded bytes
				// logged below.
				String str = "111";
				LogUtil.log(getClass().getSimpleName(), str);
				// Any exception thrown while encoding also lands in the catch, skipping the second
				// log line.
				byte[] dataBytes = DataEncoder.encode(str);
				StringBuffer sb = new StringBuffer();
				// Joins the bytes as signed decimals separated by commas. The check i < length - 1
				// leaves out the comma after the last byte, so three bytes give a,b,c, one byte
				// gives just its value, and an empty array logs an empty string.
				for (int i = 0; i < dataBytes.length; i++) {
					sb.append(dataBytes[i]);
					if (i < dataBytes.length - 1) {
						sb.append(",");
					}
				}
				LogUtil.log(getClass().getSimpleName(), sb.toString());
			} catch (Exception e) {
				// Failures are only printed and the activity keeps running.
				e.printStackTrace();
			}
		}
			break;
		case 110: {
			/** 修改房间 */
			RequestSummerUpdateRoom room = new RequestSummerUpdateRoom();
			room.setEmployeeId("0000013252");
			// The room number is a string, so the leading zeros stay as written.
			room.setRoomNo("002");
			ApiClient.getInstance().sendRequest(room, updateRoomCallback);
		}
			break;
		case 111: {
			/** 获取群列表 */
			RequestSummerGroupList request = new RequestSummerGroupList();
			// Uses another employee id from the other group cases.
			request.setEmployeeId("0000000385");
			ApiClient.getInstance().sendRequest(request, groupListCallback);
		}
			break;
		case 112: {
			/** 获取群成员 */
			RequestSummerGroupMembers request = new RequestSummerGroupMembers();
			// Cases 112 and 113 use the same group id, one to list its members and one to leave
			// it.
			request.setGroupId("qun_super_9becbc91c3aa46918331fdb826ee0541");
			ApiClient.getInstance().sendRequest(request, groupMembersCallback);
		}
			break;
		case 113: {
			/** 退出群聊 */
			RequestSummerGroupExit request = new RequestSummerGroupExit();
			request.setGroupId("qun_super_9becbc91c3aa46918331fdb826ee0541");
			request.setEmployeeId("0000013252");
			ApiClient.getInstance().sendRequest(request, groupExitCallback);
		}
			break;
		case 114: {
			/** 获取角色 */
			RequestSummerRole request = new RequestSummerRole();
			request.setEmployeeId("0000013252");
			ApiClient.getInstance().sendRequest(request, summerRoleCallback);
		}
			break;
		case 115: {
			/** 请假 */
			RequestSummerGuideOut request = new RequestSummerGuideOut();
			request.setEmployeeId("0000013252");
			// The leave date uses yyyy-MM-dd with no time, and the reason text is sent alongside
			// it.
			request.setLeaveDate("2014-07-06");
			request.setReason("请假");
			ApiClient.getInstance().sendRequest(request, guideOutCallback);
		}
			break;
		case 116: {
			/** 缺勤 */
			RequestSummerGuideNoSign request = new RequestSummerGuideNoSign();
			request.setEmployeeId("0000013252");
			// Cases 116 and 117 both use Activities0003, once to record an absence and once to
			// sign in.
			request.setActivityId("Activities0003");
			ApiClient.getInstance().sendRequest(request, guideNoSignCallback);
		}
			break;
		case 117: {
			/** 签到 */
			RequestSummerGuideSign request = new RequestSummerGuideSign();
			request.setEmployeeId("0000013252");
			request.setActivityId("Activities0003");
			ApiClient.getInstance().sendRequest(request, guideSignCallback);
		}
			break;
		case 118: {
			/** 上传签到 */
			RequestUploadSign request = new RequestUploadSign();
			// Like the version check, this request is sent with no fields set.
			ApiClient.getInstance().sendRequest(request, uploadSignCallback);
		}
			break;
		case 119: {
			/** 获取上级领导 */
			RequestGetLeader request = new RequestGetLeader();
			request.setEmployeeId("0000013252");
			ApiClient.getInstance().sendRequest(request, leaderCallback);
		}
			break;
		case 120: {
			/** 签外列表 */
			RequestSignOutList request = new RequestSignOutList();
			request.setEmployeeId("0000013252");
			ApiClient.getInstance().sendRequest(request, signOutListCallback);
		}
			break;
		case 121: {
			/** 签外详情 */
			RequestSignOutDetail request = new RequestSignOutDetail();
			request.setEmployeeId("0000013252");
			// The sign-out id is passed through as given, together with the employee id.
			request.setSignOutId("141204013418140ccfd8");
			ApiClient.getInstance().sendRequest(request, signOutDetailCallback);
		}
			break;
		case 122: {
			/** 下级列表 */
			RequestGetSubList request = new RequestGetSubList();
			request.setEmployeeId("0000013252");
			ApiClient.getInstance().sendRequest(request, subListCallback);
		}
			break;
		case 123: {
			/** 签到类型列表 */
			RequestPMPGetSignTypeList request = new RequestPMPGetSignTypeList();
			// Cases 123 and 124 use another employee id from most cases; they are the two cases
			// reached by the buttons created in initData.
			request.setEmployeeId("0000015508");
			ApiClient.getInstance().sendRequest(request, pmpSignTypeCallback);
		}
			break;
		case 124: {
			/** 签到类型对应的分段 */
			RequestPMPGetSection request = new RequestPMPGetSection();
			request.setEmployeeId("0000015508");
			// The sign type selects whose sections are returned; the employee id matches case 123.
			request.setSignType("DIC_SignType001");
			ApiClient.getInstance().sendRequest(request, pmpSectionCallback);
		}
			break;
		// Unknown ids are ignored.
		default:
			break;
		}
	}

	/**
	 * Field initializers run when the activity object is constructed, before onCreate, so every
	 * callback below already exists when onClick uses it. Each one is handed this activity at that
	 * point.
	 */
	private ResponseCallback<ResponsePMPGetSignTypeList> pmpSignTypeCallback = new DataTestPmpSignTypeCallback(
			this);

	private ResponseCallback<ResponsePMPGetSection> pmpSectionCallback = new DataTestPmpSectionCallback(
			this);

	private ResponseCallback<ResponseSignOutDetail> signOutDetailCallback = new DataTestSignOutDetailCallback(
			this);

	private ResponseCallback<ResponseGetSubList> subListCallback = new DataTestSubListCallback(
			this);

	private ResponseCallback<ResponseSignOutList> signOutListCallback = new DataTestSignOutListCallback(
			this);

	private ResponseCallback<ResponseGetLeader> leaderCallback = new DataTestLeaderCallback(
			this);

	private ResponseCallback<ResponseUploadSign> uploadSignCallback = new DataTestUploadSignCallback(
			this);

	private ResponseCallback<ResponseSummerGuideSign> guideSignCallback = new DataTestGuideSignCallback(
			this);

	private ResponseCallback<ResponseSummerGuideNoSign> guideNoSignCallback = new DataTestGuideNoSignCallback(
			this);

	/**
	 * Receives the leave response sent by case 115.
	 */
	private ResponseCallback<ResponseSummerGuideOut> guideOutCallback = new DataTestSummerGuideCallback(
			this);

	private ResponseCallback<ResponseSummerRole> summerRoleCallback = new DataTestSummerRoleCallback(
			this);

	private ResponseCallback<ResponseSummerGroupDetail> groupDetailCallback = new DataTestGroupDetailCallback(
			this);

	private ResponseCallback<ResponseSummerGroupExit> groupExitCallback = new DataTestGroupExitCallback(
			this);

	private ResponseCallback<ResponseSummerGroupMembers> groupMembersCallback = new DataTestGroupMembersCallback(
			this);

	private ResponseCallback<ResponseSummerGroupList> groupListCallback = new DataTestGroupListCallback(
			this);

	/**
	 * Receives the result of the room change sent by case 110.
	 */
	private ResponseCallback<ResponseSummerUpdateRoom> updateRoomCallback = new DataTestUpdateRoomCallback(
			this);

	/**
	 * Receives the result of the flight submission in case 100.
	 */
	private ResponseCallback<ResponseSummerFlySubmit> flySubmitCallback = new DataTestFlySubmitCallback(
			this);

	private ResponseCallback<ResponseSummerSignJoin> signJoinCallback = new DataTestSignJoinCallback(
			this);

	private ResponseCallback<ResponseSummerSignAction> signActionCallback = new DataTestSignActionCallback(
			this);

	private ResponseCallback<ResponseSummerSignRun> signRunCallback = new DataTestSignRunCallback(
			this);

	private ResponseCallback<ResponseSummerSignAward> signAwardCallback = new DataTestSignAwardCallback(
			this);

	private ResponseCallback<ResponseSummerSignExit> signExitCallback = new DataTestSignExitCallback(
			this);

	private ResponseCallback<ResponseSummerSignExitAdvice> signExitAdviceCallback = new DataTestSignExitAdviceCallback(
			this);

	private ResponseCallback<ResponseSummerDaily> dailyCallback = new DataTestDailyCallback(
			this);

	private ResponseCallback<ResponseSummerPersonInfo> personInfoCallback = new DataTestPersonInfoCallback(
			this);

	/** 获取服务号详情页面 */
	private ResponseCallback<ResponseServiceNumberDetail> serviceNumberDetailCallback = new DataTestServiceNumberDetailCallback(
			this);

	/** 获取联系人详情 */
	private ResponseCallback<ResponsePersonDetail> personDetailCallback = new DataTestPersonDetailCallback(
			this);

	/** 获取新闻列表 */
	private ResponseCallback<ResponseNewsList> newsListCallback = new DataTestNewsListCallback(
			this);

	/** 登录 */
	private ResponseCallback<ResponseLogin> loginCallback = new DataTestLoginCallback(
			this);

	/** 加为好友 */
	private ResponseCallback<ResponseAddFriend> addFriendCallback = new DataTestAddFriendCallback(
			this);

	/** 获取APP列表 */
	private ResponseCallback<ResponseAppList> appListCallback = new DataTestAppListCallback(
			this);

	/** 关注/取消关注 服务号 */
	private ResponseCallback<ResponseAttentServiceNumber> attentServiceNumberCallback = new DataTestAttentServiceNumberCallback(
			this);

	/** 获取通讯录 */
	private ResponseCallback<ResponseContacts> contactsCallback = new DataTestContactsCallback(
			this);

	/**
	 * Shared by cases 6 and 7, so it handles responses for both the ServiceCenter and
	 * ServiceOrdered modes.
	 */
	private ResponseCallback<ResponseNewsService> newsServiceCallback = new DataTestNewsServiceCallback(
			this);

	/** 新闻管理 */
	private ResponseCallback<ResponseOrderNewsService> orderNewsServiceCallback = new DataTestOrderNewsServiceCallback(
			this);

	/** 搜索联系人 */
	private ResponseCallback<ResponseSearchPerson> searchPersonCallback = new DataTestSearchPersonCallback(
			this);

	/** 获取服务号列表 */
	private ResponseCallback<ResponseServiceNumberList> serviceNumberListCallback = new DataTestServiceNumberListCallback(
			this);

	/** 获取下属列表 */
	private ResponseCallback<ResponseSubordinatesList> subordinatesListCallback = new DataTestSubordinatesListCallback(
			this);

	/** 版本更新 */
	private ResponseCallback<ResponseVersion> versionCallback = new DataTestVersionCallback(
			this);

	/**
	 * Package-private and null until initView assigns it; initData adds its buttons here.
	 */
	LinearLayout container;
}
