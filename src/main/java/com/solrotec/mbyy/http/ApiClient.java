/*
 * Dispatches the app's server calls. Each sendRequest overload takes one typed request object and
 * a callback typed to the matching response class. It builds the request body with buildRequest()
 * and wraps the URL, that body, the response class, a numeric fourth argument and the callback in
 * an HttpTask. It then attaches the task to a fresh RequestHandle, starts it and returns the
 * handle. Java picks the overload at compile time from the request's static type, and that choice
 * is what binds each request class to its response class. Callers reach everything through the
 * lazily created shared instance from getInstance(); the send aliases forward to sendRequest, and
 * handleRequestError logs a failure and shows a toast.
 */
package com.solrotec.mbyy.http;

import android.content.Context;
import android.widget.Toast;

import com.solrotec.mbyy.http.request.RequestBase;
import com.solrotec.mbyy.util.LogUtil;

import com.solrotec.mbyy.account.MailManager;
import com.solrotec.mbyy.http.request.RequestAddFriend;
import com.solrotec.mbyy.http.request.RequestAppList;
import com.solrotec.mbyy.http.request.RequestAttentServiceNumber;
import com.solrotec.mbyy.http.request.RequestBindDevice;
import com.solrotec.mbyy.http.request.RequestBookList;
import com.solrotec.mbyy.http.request.RequestBooksService;
import com.solrotec.mbyy.http.request.RequestCallInfo;
import com.solrotec.mbyy.http.request.RequestCampDinnerCheckin;
import com.solrotec.mbyy.http.request.RequestCampFightCheckin;
import com.solrotec.mbyy.http.request.RequestCampLeaveCheckin;
import com.solrotec.mbyy.http.request.RequestCampPersonInfo;
import com.solrotec.mbyy.http.request.RequestCampPushInfo;
import com.solrotec.mbyy.http.request.RequestCampRole;
import com.solrotec.mbyy.http.request.RequestCampSoftFeed;
import com.solrotec.mbyy.http.request.RequestCampStartCheckin;
import com.solrotec.mbyy.http.request.RequestCampStudyCheckin;
import com.solrotec.mbyy.http.request.RequestCampUpdateRoom;
import com.solrotec.mbyy.http.request.RequestContacts;
import com.solrotec.mbyy.http.request.RequestDeleteDevice;
import com.solrotec.mbyy.http.request.RequestDivicesList;
import com.solrotec.mbyy.http.request.RequestEditSignture;
import com.solrotec.mbyy.http.request.RequestFriendDelete;
import com.solrotec.mbyy.http.request.RequestGetAllApp;
import com.solrotec.mbyy.http.request.RequestGetAllrooms;
import com.solrotec.mbyy.http.request.RequestGetAppIcon;
import com.solrotec.mbyy.http.request.RequestGetClock;
import com.solrotec.mbyy.http.request.RequestGetInformation;
import com.solrotec.mbyy.http.request.RequestGetLeader;
import com.solrotec.mbyy.http.request.RequestGetOutRocal;
import com.solrotec.mbyy.http.request.RequestGetPassenger;
import com.solrotec.mbyy.http.request.RequestGetPremise;
import com.solrotec.mbyy.http.request.RequestGetPubMenu;
import com.solrotec.mbyy.http.request.RequestGetRocal;
import com.solrotec.mbyy.http.request.RequestGetRocalList;
import com.solrotec.mbyy.http.request.RequestGetStations;
import com.solrotec.mbyy.http.request.RequestGetStore;
import com.solrotec.mbyy.http.request.RequestGetSubList;
import com.solrotec.mbyy.http.request.RequestGetVerCode;
import com.solrotec.mbyy.http.request.RequestLocalVersion;
import com.solrotec.mbyy.http.request.RequestLogin;
import com.solrotec.mbyy.http.request.RequestMeettingDetail;
import com.solrotec.mbyy.http.request.RequestMobileProof;
import com.solrotec.mbyy.http.request.RequestNewsList;
import com.solrotec.mbyy.http.request.RequestNewsService;
import com.solrotec.mbyy.http.request.RequestOrderNewsService;
import com.solrotec.mbyy.http.request.RequestPMPGetSection;
import com.solrotec.mbyy.http.request.RequestPMPGetSignTypeList;
import com.solrotec.mbyy.http.request.RequestPersonDetail;
import com.solrotec.mbyy.http.request.RequestPushInfo;
import com.solrotec.mbyy.http.request.RequestRCGetDaily;
import com.solrotec.mbyy.http.request.RequestRCGetSchedule;
import com.solrotec.mbyy.http.request.RequestRCGetSetting;
import com.solrotec.mbyy.http.request.RequestRCGetShare;
import com.solrotec.mbyy.http.request.RequestRCGetmonthly;
import com.solrotec.mbyy.http.request.RequestRCGuideSchedule;
import com.solrotec.mbyy.http.request.RequestRCUpdateSchedule;
import com.solrotec.mbyy.http.request.RequestRCUpdateSetting;
import com.solrotec.mbyy.http.request.RequestRemoveGroupMember;
import com.solrotec.mbyy.http.request.RequestScanQRCode;
import com.solrotec.mbyy.http.request.RequestSearchMetting;
import com.solrotec.mbyy.http.request.RequestSearchPerson;
import com.solrotec.mbyy.http.request.RequestSearchStation;
import com.solrotec.mbyy.http.request.RequestServiceNumberDetail;
import com.solrotec.mbyy.http.request.RequestServiceNumberList;
import com.solrotec.mbyy.http.request.RequestSignAddress;
import com.solrotec.mbyy.http.request.RequestSignDelete;
import com.solrotec.mbyy.http.request.RequestSignFlag;
import com.solrotec.mbyy.http.request.RequestSignOutDetail;
import com.solrotec.mbyy.http.request.RequestSignOutList;
import com.solrotec.mbyy.http.request.RequestSignRegisterRank;
import com.solrotec.mbyy.http.request.RequestSignShare;
import com.solrotec.mbyy.http.request.RequestSignSure;
import com.solrotec.mbyy.http.request.RequestSubordinatesList;
import com.solrotec.mbyy.http.request.RequestSummerApply;
import com.solrotec.mbyy.http.request.RequestSummerApplyInfo;
import com.solrotec.mbyy.http.request.RequestSummerCheckIn;
import com.solrotec.mbyy.http.request.RequestSummerDaily;
import com.solrotec.mbyy.http.request.RequestSummerFlyInfo;
import com.solrotec.mbyy.http.request.RequestSummerFlySubmit;
import com.solrotec.mbyy.http.request.RequestSummerGroupAdd;
import com.solrotec.mbyy.http.request.RequestSummerGroupCreate;
import com.solrotec.mbyy.http.request.RequestSummerGroupDetail;
import com.solrotec.mbyy.http.request.RequestSummerGroupExit;
import com.solrotec.mbyy.http.request.RequestSummerGroupList;
import com.solrotec.mbyy.http.request.RequestSummerGroupMembers;
import com.solrotec.mbyy.http.request.RequestSummerGuideNoSign;
import com.solrotec.mbyy.http.request.RequestSummerGuideOut;
import com.solrotec.mbyy.http.request.RequestSummerGuideSign;
import com.solrotec.mbyy.http.request.RequestSummerList;
import com.solrotec.mbyy.http.request.RequestSummerPersonInfo;
import com.solrotec.mbyy.http.request.RequestSummerRole;
import com.solrotec.mbyy.http.request.RequestSummerSignAction;
import com.solrotec.mbyy.http.request.RequestSummerSignAward;
import com.solrotec.mbyy.http.request.RequestSummerSignExit;
import com.solrotec.mbyy.http.request.RequestSummerSignExitAdvice;
import com.solrotec.mbyy.http.request.RequestSummerSignJoin;
import com.solrotec.mbyy.http.request.RequestSummerSignRun;
import com.solrotec.mbyy.http.request.RequestSummerUpdateRoom;
import com.solrotec.mbyy.http.request.RequestSwitchService;
import com.solrotec.mbyy.http.request.RequestUpdateAdsense;
import com.solrotec.mbyy.http.request.RequestUpdatePatch;
import com.solrotec.mbyy.http.request.RequestUpdatePerRocal;
import com.solrotec.mbyy.http.request.RequestUpdateRocal;
import com.solrotec.mbyy.http.request.RequestUpdateRoom;
import com.solrotec.mbyy.http.request.RequestUpdateStore;
import com.solrotec.mbyy.http.request.RequestUploadImage;
import com.solrotec.mbyy.http.request.RequestUploadSign;
import com.solrotec.mbyy.http.request.RequestVersion;
import com.solrotec.mbyy.http.request.RequestXLYRCGetDaily;
import com.solrotec.mbyy.http.request.ResponsePubMenu;
import com.solrotec.mbyy.http.response.ResponseAddFriend;
import com.solrotec.mbyy.http.response.ResponseAppList;
import com.solrotec.mbyy.http.response.ResponseAttentServiceNumber;
import com.solrotec.mbyy.http.response.ResponseBindDevice;
import com.solrotec.mbyy.http.response.ResponseBookList;
import com.solrotec.mbyy.http.response.ResponseBookService;
import com.solrotec.mbyy.http.response.ResponseCallInfo;
import com.solrotec.mbyy.http.response.ResponseCampDinnerCheckin;
import com.solrotec.mbyy.http.response.ResponseCampFightCheckin;
import com.solrotec.mbyy.http.response.ResponseCampLeaveCheckin;
import com.solrotec.mbyy.http.response.ResponseCampPersonInfo;
import com.solrotec.mbyy.http.response.ResponseCampPushInfo;
import com.solrotec.mbyy.http.response.ResponseCampRole;
import com.solrotec.mbyy.http.response.ResponseCampSoftFeed;
import com.solrotec.mbyy.http.response.ResponseCampStartCheckin;
import com.solrotec.mbyy.http.response.ResponseCampStudyCheckin;
import com.solrotec.mbyy.http.response.ResponseCampUpdateRoom;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.http.response.ResponseDelDevice;
import com.solrotec.mbyy.http.response.ResponseDevivcesList;
import com.solrotec.mbyy.http.response.ResponseEditSignTure;
import com.solrotec.mbyy.http.response.ResponseFriendDelete;
import com.solrotec.mbyy.http.response.ResponseGetAllApp;
import com.solrotec.mbyy.http.response.ResponseGetAllrooms;
import com.solrotec.mbyy.http.response.ResponseGetAppIcon;
import com.solrotec.mbyy.http.response.ResponseGetClock;
import com.solrotec.mbyy.http.response.ResponseGetInformation;
import com.solrotec.mbyy.http.response.ResponseGetLeader;
import com.solrotec.mbyy.http.response.ResponseGetOutRocal;
import com.solrotec.mbyy.http.response.ResponseGetPassenger;
import com.solrotec.mbyy.http.response.ResponseGetPremise;
import com.solrotec.mbyy.http.response.ResponseGetRocal;
import com.solrotec.mbyy.http.response.ResponseGetRocalList;
import com.solrotec.mbyy.http.response.ResponseGetStations;
import com.solrotec.mbyy.http.response.ResponseGetStore;
import com.solrotec.mbyy.http.response.ResponseGetSubList;
import com.solrotec.mbyy.http.response.ResponseLocalVersion;
import com.solrotec.mbyy.http.response.ResponseLogin;
import com.solrotec.mbyy.http.response.ResponseMeettingDetail;
import com.solrotec.mbyy.http.response.ResponseMobileProof;
import com.solrotec.mbyy.http.response.ResponseNewsList;
import com.solrotec.mbyy.http.response.ResponseNewsService;
import com.solrotec.mbyy.http.response.ResponseOrderNewsService;
import com.solrotec.mbyy.http.response.ResponsePMPGetSection;
import com.solrotec.mbyy.http.response.ResponsePMPGetSignTypeList;
import com.solrotec.mbyy.http.response.ResponsePersonDetail;
import com.solrotec.mbyy.http.response.ResponsePushInfo;
import com.solrotec.mbyy.http.response.ResponseRCGetDaily;
import com.solrotec.mbyy.http.response.ResponseRCGetSchedule;
import com.solrotec.mbyy.http.response.ResponseRCGetSetting;
import com.solrotec.mbyy.http.response.ResponseRCGetShare;
import com.solrotec.mbyy.http.response.ResponseRCGetmonthly;
import com.solrotec.mbyy.http.response.ResponseRCGuideSchedule;
import com.solrotec.mbyy.http.response.ResponseRCUpdateSchedule;
import com.solrotec.mbyy.http.response.ResponseRCUpdateSetting;
import com.solrotec.mbyy.http.response.ResponseRemoveGroupMember;
import com.solrotec.mbyy.http.response.ResponseScanQRCode;
import com.solrotec.mbyy.http.response.ResponseSearchMetting;
import com.solrotec.mbyy.http.response.ResponseSearchPerson;
import com.solrotec.mbyy.http.response.ResponseSearchStation;
import com.solrotec.mbyy.http.response.ResponseServiceNumberDetail;
import com.solrotec.mbyy.http.response.ResponseServiceNumberList;
import com.solrotec.mbyy.http.response.ResponseSignAddress;
import com.solrotec.mbyy.http.response.ResponseSignDelete;
import com.solrotec.mbyy.http.response.ResponseSignFlag;
import com.solrotec.mbyy.http.response.ResponseSignOutDetail;
import com.solrotec.mbyy.http.response.ResponseSignOutList;
import com.solrotec.mbyy.http.response.ResponseSignRegisterRank;
import com.solrotec.mbyy.http.response.ResponseSignShare;
import com.solrotec.mbyy.http.response.ResponseSignSure;
import com.solrotec.mbyy.http.response.ResponseSubordinatesList;
import com.solrotec.mbyy.http.response.ResponseSummerApply;
import com.solrotec.mbyy.http.response.ResponseSummerApplyInfo;
import com.solrotec.mbyy.http.response.ResponseSummerCheckIn;
import com.solrotec.mbyy.http.response.ResponseSummerDaily;
import com.solrotec.mbyy.http.response.ResponseSummerFlyInfo;
import com.solrotec.mbyy.http.response.ResponseSummerFlySubmit;
import com.solrotec.mbyy.http.response.ResponseSummerGroupAdd;
import com.solrotec.mbyy.http.response.ResponseSummerGroupCreate;
import com.solrotec.mbyy.http.response.ResponseSummerGroupDetail;
import com.solrotec.mbyy.http.response.ResponseSummerGroupExit;
import com.solrotec.mbyy.http.response.ResponseSummerGroupList;
import com.solrotec.mbyy.http.response.ResponseSummerGroupMembers;
import com.solrotec.mbyy.http.response.ResponseSummerGuideNoSign;
import com.solrotec.mbyy.http.response.ResponseSummerGuideOut;
import com.solrotec.mbyy.http.response.ResponseSummerGuideSign;
import com.solrotec.mbyy.http.response.ResponseSummerList;
import com.solrotec.mbyy.http.response.ResponseSummerPersonInfo;
import com.solrotec.mbyy.http.response.ResponseSummerRole;
import com.solrotec.mbyy.http.response.ResponseSummerSignAction;
import com.solrotec.mbyy.http.response.ResponseSummerSignAward;
import com.solrotec.mbyy.http.response.ResponseSummerSignExit;
import com.solrotec.mbyy.http.response.ResponseSummerSignExitAdvice;
import com.solrotec.mbyy.http.response.ResponseSummerSignJoin;
import com.solrotec.mbyy.http.response.ResponseSummerSignRun;
import com.solrotec.mbyy.http.response.ResponseSummerUpdateRoom;
import com.solrotec.mbyy.http.response.ResponseSwitcherService;
import com.solrotec.mbyy.http.response.ResponseUpdateAdsense;
import com.solrotec.mbyy.http.response.ResponseUpdatePatch;
import com.solrotec.mbyy.http.response.ResponseUpdatePerRocal;
import com.solrotec.mbyy.http.response.ResponseUpdateRocal;
import com.solrotec.mbyy.http.response.ResponseUpdateRoom;
import com.solrotec.mbyy.http.response.ResponseUpdateStore;
import com.solrotec.mbyy.http.response.ResponseUploadImage;
import com.solrotec.mbyy.http.response.ResponseUploadSign;
import com.solrotec.mbyy.http.response.ResponseVerifyCode;
import com.solrotec.mbyy.http.response.ResponseVersion;
import com.solrotec.mbyy.http.response.ResponseXLYRCGetDaily;

/**
 * The only field is the static shared instance, so every ApiClient behaves the same. All per-call
 * state lives in the HttpTask and RequestHandle each overload creates. An overload exists only for
 * the request classes listed here; there is none taking RequestBase, so a request held in a
 * RequestBase-typed variable cannot be passed to sendRequest without a cast to its concrete type.
 */
public class ApiClient {
    /**
     * Stays null until the first getInstance() call and is never reset afterwards, so the same
     * object serves every later call.
     */
    private static ApiClient instance = null;

    /**
     * Creates the instance on first use rather than at class load.
     */
    public static ApiClient getInstance() {
        // Only the very first call finds null here; from then on the stored instance is returned
        // unchanged.
        if (instance == null) {
            // The constructor does no work, because the class has no instance fields to set up.
            instance = new ApiClient();
        }
        // Every caller after the first receives this same reference.
        return instance;
    }

    /**
     * A RequestGetImToken goes to MobileService.ashx, and its callback must be typed to
     * ResponseImToken. Because the response class literal and the callback's type argument are
     * both ResponseImToken, a caller cannot pair this request with another result type without a
     * compile error.
     */
    public RequestHandle sendRequest(RequestGetImToken request, ResponseCallback<ResponseImToken> callback) {
        // Each call makes a new RequestHandle, so no handle is ever shared between two requests.
        RequestHandle handle = new RequestHandle();
        // request.buildRequest() runs here, on the calling thread, while the constructor arguments
        // are evaluated. If the request is null this throws NullPointerException. If
        // buildRequest() itself throws, the exception leaves sendRequest before any task exists,
        // so nothing is sent and no callback fires.
        HttpTask<ResponseImToken> task = new HttpTask<ResponseImToken>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseImToken.class,
                1,
                callback
        );
        // The handle is given the task before execute() starts it, so by the time the request is
        // running the handle already refers to it. Calling execute() first would leave a moment in
        // which the task runs with no handle pointing at it.
        handle.setTask(task);
        // execute() is the only step in the method that starts the request. The outcome reaches
        // the caller through the callback handed to HttpTask, never through the value this method
        // returns.
        task.execute();
        // The caller gets the handle back immediately after execute(); the method does not wait
        // for the response.
        return handle;
    }

    /**
     * Sends a RequestAddFriend along the same path to MobileService.ashx with fourth argument 1.
     * The callback's type argument must be ResponseAddFriend, the class the task is given.
     */
    public RequestHandle sendRequest(RequestAddFriend request, ResponseCallback<ResponseAddFriend> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseAddFriend> task = new HttpTask<ResponseAddFriend>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseAddFriend.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends a RequestAppList; the result type is ResponseAppList. The URL and fourth argument are
     * the same as most overloads here.
     */
    public RequestHandle sendRequest(RequestAppList request, ResponseCallback<ResponseAppList> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseAppList> task = new HttpTask<ResponseAppList>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseAppList.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends a RequestAttentServiceNumber, paired with ResponseAttentServiceNumber, to the shared
     * MobileService.ashx URL with fourth argument 1.
     */
    public RequestHandle sendRequest(RequestAttentServiceNumber request, ResponseCallback<ResponseAttentServiceNumber> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseAttentServiceNumber> task = new HttpTask<ResponseAttentServiceNumber>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseAttentServiceNumber.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends a RequestBindDevice; the callback receives the ResponseBindDevice type. Unbinding uses
     * the separate RequestDeleteDevice overload below.
     */
    public RequestHandle sendRequest(RequestBindDevice request, ResponseCallback<ResponseBindDevice> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseBindDevice> task = new HttpTask<ResponseBindDevice>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseBindDevice.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends a RequestBookList; the callback is typed to ResponseBookList. It is kept distinct from
     * the RequestBooksService overload that follows, which has its own result type.
     */
    public RequestHandle sendRequest(RequestBookList request, ResponseCallback<ResponseBookList> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseBookList> task = new HttpTask<ResponseBookList>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseBookList.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends a RequestBooksService, but the result class is ResponseBookService, a name that
     * differs from the request's. Callers must type their callback with that exact response name
     * for this overload to resolve.
     */
    public RequestHandle sendRequest(RequestBooksService request, ResponseCallback<ResponseBookService> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseBookService> task = new HttpTask<ResponseBookService>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseBookService.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends a RequestCallInfo; the result type is ResponseCallInfo. The endpoint and fourth
     * argument are the common MobileService.ashx and 1.
     */
    public RequestHandle sendRequest(RequestCallInfo request, ResponseCallback<ResponseCallInfo> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseCallInfo> task = new HttpTask<ResponseCallInfo>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseCallInfo.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Begins the run of Camp overloads. Each one pairs a RequestCamp class with the ResponseCamp
     * class of the same suffix and targets MobileService.ashx with 1. This one sends
     * RequestCampDinnerCheckin for ResponseCampDinnerCheckin.
     */
    public RequestHandle sendRequest(RequestCampDinnerCheckin request, ResponseCallback<ResponseCampDinnerCheckin> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseCampDinnerCheckin> task = new HttpTask<ResponseCampDinnerCheckin>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseCampDinnerCheckin.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestCampFightCheckin and expects ResponseCampFightCheckin. It is a separate
     * overload from the other Camp check-ins, so each check-in kind keeps its own result type.
     */
    public RequestHandle sendRequest(RequestCampFightCheckin request, ResponseCallback<ResponseCampFightCheckin> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseCampFightCheckin> task = new HttpTask<ResponseCampFightCheckin>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseCampFightCheckin.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestCampLeaveCheckin; the callback is typed to ResponseCampLeaveCheckin.
     */
    public RequestHandle sendRequest(RequestCampLeaveCheckin request, ResponseCallback<ResponseCampLeaveCheckin> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseCampLeaveCheckin> task = new HttpTask<ResponseCampLeaveCheckin>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseCampLeaveCheckin.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestCampPersonInfo; the result class is ResponseCampPersonInfo. This is distinct
     * from RequestSummerPersonInfo and RequestPersonDetail, which have overloads of their own.
     */
    public RequestHandle sendRequest(RequestCampPersonInfo request, ResponseCallback<ResponseCampPersonInfo> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseCampPersonInfo> task = new HttpTask<ResponseCampPersonInfo>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseCampPersonInfo.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestCampPushInfo for ResponseCampPushInfo. RequestPushInfo, without the Camp
     * prefix, is a different overload with a different result type.
     */
    public RequestHandle sendRequest(RequestCampPushInfo request, ResponseCallback<ResponseCampPushInfo> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseCampPushInfo> task = new HttpTask<ResponseCampPushInfo>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseCampPushInfo.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestCampRole; the callback gets ResponseCampRole. The Summer counterpart is the
     * RequestSummerRole overload.
     */
    public RequestHandle sendRequest(RequestCampRole request, ResponseCallback<ResponseCampRole> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseCampRole> task = new HttpTask<ResponseCampRole>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseCampRole.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestCampSoftFeed, whose result type is ResponseCampSoftFeed, through the common URL
     * with fourth argument 1.
     */
    public RequestHandle sendRequest(RequestCampSoftFeed request, ResponseCallback<ResponseCampSoftFeed> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseCampSoftFeed> task = new HttpTask<ResponseCampSoftFeed>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseCampSoftFeed.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestCampStartCheckin; the result type is ResponseCampStartCheckin.
     */
    public RequestHandle sendRequest(RequestCampStartCheckin request, ResponseCallback<ResponseCampStartCheckin> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseCampStartCheckin> task = new HttpTask<ResponseCampStartCheckin>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseCampStartCheckin.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestCampStudyCheckin for ResponseCampStudyCheckin. Like every Camp overload, it
     * adds no steps beyond build, wrap, attach and execute.
     */
    public RequestHandle sendRequest(RequestCampStudyCheckin request, ResponseCallback<ResponseCampStudyCheckin> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseCampStudyCheckin> task = new HttpTask<ResponseCampStudyCheckin>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseCampStudyCheckin.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestCampUpdateRoom for ResponseCampUpdateRoom. It is one of three room updates,
     * alongside RequestSummerUpdateRoom and RequestUpdateRoom, and each is routed only by its
     * request type.
     */
    public RequestHandle sendRequest(RequestCampUpdateRoom request, ResponseCallback<ResponseCampUpdateRoom> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseCampUpdateRoom> task = new HttpTask<ResponseCampUpdateRoom>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseCampUpdateRoom.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestContacts for ResponseContacts. The send alias near the end of the class
     * forwards here, so both names produce identical requests.
     */
    public RequestHandle sendRequest(RequestContacts request, ResponseCallback<ResponseContacts> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseContacts> task = new HttpTask<ResponseContacts>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseContacts.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestDeleteDevice, but the result class is ResponseDelDevice, whose name differs
     * from the request's. The callback must be declared with that name.
     */
    public RequestHandle sendRequest(RequestDeleteDevice request, ResponseCallback<ResponseDelDevice> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseDelDevice> task = new HttpTask<ResponseDelDevice>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseDelDevice.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestDivicesList, paired with ResponseDevivcesList. The two names are spelled
     * differently from each other, and a callback must use the response spelling exactly.
     */
    public RequestHandle sendRequest(RequestDivicesList request, ResponseCallback<ResponseDevivcesList> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseDevivcesList> task = new HttpTask<ResponseDevivcesList>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseDevivcesList.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestEditSignture; the result type is ResponseEditSignTure, with a capital T. Since
     * Java names are case-sensitive, the callback's type argument must match that casing.
     */
    public RequestHandle sendRequest(RequestEditSignture request, ResponseCallback<ResponseEditSignTure> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseEditSignTure> task = new HttpTask<ResponseEditSignTure>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseEditSignTure.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestFriendDelete for ResponseFriendDelete. This is the counterpart of the
     * RequestAddFriend overload, and both use MobileService.ashx with fourth argument 1.
     */
    public RequestHandle sendRequest(RequestFriendDelete request, ResponseCallback<ResponseFriendDelete> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseFriendDelete> task = new HttpTask<ResponseFriendDelete>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseFriendDelete.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestGetAllApp for ResponseGetAllApp. It is separate from RequestAppList and
     * RequestGetAppIcon, each of which has its own result class.
     */
    public RequestHandle sendRequest(RequestGetAllApp request, ResponseCallback<ResponseGetAllApp> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseGetAllApp> task = new HttpTask<ResponseGetAllApp>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseGetAllApp.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestGetAllrooms for ResponseGetAllrooms, keeping the lower-case r of both names.
     */
    public RequestHandle sendRequest(RequestGetAllrooms request, ResponseCallback<ResponseGetAllrooms> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseGetAllrooms> task = new HttpTask<ResponseGetAllrooms>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseGetAllrooms.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestGetAppIcon; the callback is typed to ResponseGetAppIcon.
     */
    public RequestHandle sendRequest(RequestGetAppIcon request, ResponseCallback<ResponseGetAppIcon> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseGetAppIcon> task = new HttpTask<ResponseGetAppIcon>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseGetAppIcon.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestGetClock for ResponseGetClock through the common endpoint.
     */
    public RequestHandle sendRequest(RequestGetClock request, ResponseCallback<ResponseGetClock> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseGetClock> task = new HttpTask<ResponseGetClock>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseGetClock.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestGetInformation; the result type is ResponseGetInformation.
     */
    public RequestHandle sendRequest(RequestGetInformation request, ResponseCallback<ResponseGetInformation> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseGetInformation> task = new HttpTask<ResponseGetInformation>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseGetInformation.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestGetLeader for ResponseGetLeader, with the same four constructor arguments as
     * its neighbours apart from the types.
     */
    public RequestHandle sendRequest(RequestGetLeader request, ResponseCallback<ResponseGetLeader> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseGetLeader> task = new HttpTask<ResponseGetLeader>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseGetLeader.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestGetOutRocal for ResponseGetOutRocal. It is one of the Rocal overloads, together
     * with GetRocal, GetRocalList, UpdateRocal and UpdatePerRocal, and each has a distinct result
     * class.
     */
    public RequestHandle sendRequest(RequestGetOutRocal request, ResponseCallback<ResponseGetOutRocal> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseGetOutRocal> task = new HttpTask<ResponseGetOutRocal>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseGetOutRocal.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestGetPassenger for ResponseGetPassenger.
     */
    public RequestHandle sendRequest(RequestGetPassenger request, ResponseCallback<ResponseGetPassenger> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseGetPassenger> task = new HttpTask<ResponseGetPassenger>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseGetPassenger.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestGetPremise; the callback receives ResponseGetPremise.
     */
    public RequestHandle sendRequest(RequestGetPremise request, ResponseCallback<ResponseGetPremise> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseGetPremise> task = new HttpTask<ResponseGetPremise>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseGetPremise.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestGetPubMenu, and the result type is ResponsePubMenu. That response class is
     * imported from the http.request package, not http.response, so code looking for it among the
     * other response classes will not find it there.
     */
    public RequestHandle sendRequest(RequestGetPubMenu request, ResponseCallback<ResponsePubMenu> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponsePubMenu> task = new HttpTask<ResponsePubMenu>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponsePubMenu.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestGetRocal for ResponseGetRocal, a single-item call next to the list form that
     * follows.
     */
    public RequestHandle sendRequest(RequestGetRocal request, ResponseCallback<ResponseGetRocal> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseGetRocal> task = new HttpTask<ResponseGetRocal>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseGetRocal.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestGetRocalList; the result type is ResponseGetRocalList.
     */
    public RequestHandle sendRequest(RequestGetRocalList request, ResponseCallback<ResponseGetRocalList> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseGetRocalList> task = new HttpTask<ResponseGetRocalList>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseGetRocalList.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestGetStations for ResponseGetStations. Searching stations goes through the
     * separate RequestSearchStation overload.
     */
    public RequestHandle sendRequest(RequestGetStations request, ResponseCallback<ResponseGetStations> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseGetStations> task = new HttpTask<ResponseGetStations>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseGetStations.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestGetStore for ResponseGetStore. Writes go through RequestUpdateStore further
     * down.
     */
    public RequestHandle sendRequest(RequestGetStore request, ResponseCallback<ResponseGetStore> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseGetStore> task = new HttpTask<ResponseGetStore>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseGetStore.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestGetSubList for ResponseGetSubList. It is distinct from RequestSubordinatesList,
     * which has its own overload and result type.
     */
    public RequestHandle sendRequest(RequestGetSubList request, ResponseCallback<ResponseGetSubList> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseGetSubList> task = new HttpTask<ResponseGetSubList>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseGetSubList.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestGetVerCode, but the result class is ResponseVerifyCode. The request and
     * response names do not share a stem, so a search by request name will not find the response.
     */
    public RequestHandle sendRequest(RequestGetVerCode request, ResponseCallback<ResponseVerifyCode> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseVerifyCode> task = new HttpTask<ResponseVerifyCode>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseVerifyCode.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestLocalVersion for ResponseLocalVersion. RequestVersion is a separate overload
     * with its own result type.
     */
    public RequestHandle sendRequest(RequestLocalVersion request, ResponseCallback<ResponseLocalVersion> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseLocalVersion> task = new HttpTask<ResponseLocalVersion>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseLocalVersion.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestLogin for ResponseLogin. This is the only overload that changes shared state
     * before building the request.
     */
    public RequestHandle sendRequest(RequestLogin request, ResponseCallback<ResponseLogin> callback) {
        // Sets the MailManager logged-in flag to false before buildRequest() runs. The flag is
        // therefore already false if building throws, if the request is null, or if the login
        // fails, and nothing in this method sets it back to true. Code that reads the flag while
        // the login is in flight sees false.
        MailManager.getInstance().setLoggedIn(false);
        // From here on, the login path is the same as every other MobileService.ashx overload.
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseLogin> task = new HttpTask<ResponseLogin>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseLogin.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestMeettingDetail for ResponseMeettingDetail, with the doubled t kept in both
     * names.
     */
    public RequestHandle sendRequest(RequestMeettingDetail request, ResponseCallback<ResponseMeettingDetail> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseMeettingDetail> task = new HttpTask<ResponseMeettingDetail>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseMeettingDetail.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestMobileProof; the result type is ResponseMobileProof.
     */
    public RequestHandle sendRequest(RequestMobileProof request, ResponseCallback<ResponseMobileProof> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseMobileProof> task = new HttpTask<ResponseMobileProof>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseMobileProof.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestNewsList for ResponseNewsList. The two news service overloads that follow pair
     * with their own response classes.
     */
    public RequestHandle sendRequest(RequestNewsList request, ResponseCallback<ResponseNewsList> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseNewsList> task = new HttpTask<ResponseNewsList>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseNewsList.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestNewsService for ResponseNewsService. The trailing space after callback in the
     * argument list has no effect on compilation.
     */
    public RequestHandle sendRequest(RequestNewsService request, ResponseCallback<ResponseNewsService> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseNewsService> task = new HttpTask<ResponseNewsService>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseNewsService.class,
                1,
                callback 
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestOrderNewsService; the callback is typed to ResponseOrderNewsService.
     */
    public RequestHandle sendRequest(RequestOrderNewsService request, ResponseCallback<ResponseOrderNewsService> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseOrderNewsService> task = new HttpTask<ResponseOrderNewsService>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseOrderNewsService.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestPMPGetSection for ResponsePMPGetSection, the first of two PMP overloads.
     */
    public RequestHandle sendRequest(RequestPMPGetSection request, ResponseCallback<ResponsePMPGetSection> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponsePMPGetSection> task = new HttpTask<ResponsePMPGetSection>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponsePMPGetSection.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestPMPGetSignTypeList for ResponsePMPGetSignTypeList, using the same URL and
     * fourth argument as the PMP section call.
     */
    public RequestHandle sendRequest(RequestPMPGetSignTypeList request, ResponseCallback<ResponsePMPGetSignTypeList> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponsePMPGetSignTypeList> task = new HttpTask<ResponsePMPGetSignTypeList>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponsePMPGetSignTypeList.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestPersonDetail for ResponsePersonDetail. This is separate from the person-info
     * overloads in the Camp and Summer groups.
     */
    public RequestHandle sendRequest(RequestPersonDetail request, ResponseCallback<ResponsePersonDetail> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponsePersonDetail> task = new HttpTask<ResponsePersonDetail>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponsePersonDetail.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestPushInfo for ResponsePushInfo. It is the unprefixed counterpart to
     * RequestCampPushInfo.
     */
    public RequestHandle sendRequest(RequestPushInfo request, ResponseCallback<ResponsePushInfo> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponsePushInfo> task = new HttpTask<ResponsePushInfo>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponsePushInfo.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Begins the RC overloads, each of which pairs a RequestRC class with the ResponseRC class of
     * the same suffix. This one sends RequestRCGetDaily for ResponseRCGetDaily, which is not the
     * same as RequestXLYRCGetDaily near the end.
     */
    public RequestHandle sendRequest(RequestRCGetDaily request, ResponseCallback<ResponseRCGetDaily> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseRCGetDaily> task = new HttpTask<ResponseRCGetDaily>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseRCGetDaily.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestRCGetSchedule for ResponseRCGetSchedule. Writing a schedule uses
     * RequestRCUpdateSchedule.
     */
    public RequestHandle sendRequest(RequestRCGetSchedule request, ResponseCallback<ResponseRCGetSchedule> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseRCGetSchedule> task = new HttpTask<ResponseRCGetSchedule>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseRCGetSchedule.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestRCGetSetting for ResponseRCGetSetting. The first send alias near the end of the
     * class forwards to this method.
     */
    public RequestHandle sendRequest(RequestRCGetSetting request, ResponseCallback<ResponseRCGetSetting> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseRCGetSetting> task = new HttpTask<ResponseRCGetSetting>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseRCGetSetting.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestRCGetShare; the result type is ResponseRCGetShare. A send alias also routes
     * here.
     */
    public RequestHandle sendRequest(RequestRCGetShare request, ResponseCallback<ResponseRCGetShare> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseRCGetShare> task = new HttpTask<ResponseRCGetShare>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseRCGetShare.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestRCGetmonthly for ResponseRCGetmonthly, keeping the lower-case m of both names.
     */
    public RequestHandle sendRequest(RequestRCGetmonthly request, ResponseCallback<ResponseRCGetmonthly> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseRCGetmonthly> task = new HttpTask<ResponseRCGetmonthly>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseRCGetmonthly.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestRCGuideSchedule; the callback receives ResponseRCGuideSchedule.
     */
    public RequestHandle sendRequest(RequestRCGuideSchedule request, ResponseCallback<ResponseRCGuideSchedule> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseRCGuideSchedule> task = new HttpTask<ResponseRCGuideSchedule>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseRCGuideSchedule.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestRCUpdateSchedule for ResponseRCUpdateSchedule. The send alias for this type
     * forwards here unchanged.
     */
    public RequestHandle sendRequest(RequestRCUpdateSchedule request, ResponseCallback<ResponseRCUpdateSchedule> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseRCUpdateSchedule> task = new HttpTask<ResponseRCUpdateSchedule>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseRCUpdateSchedule.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestRCUpdateSetting for ResponseRCUpdateSetting, the write side of RCGetSetting. It
     * is also reachable through send.
     */
    public RequestHandle sendRequest(RequestRCUpdateSetting request, ResponseCallback<ResponseRCUpdateSetting> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseRCUpdateSetting> task = new HttpTask<ResponseRCUpdateSetting>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseRCUpdateSetting.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestRemoveGroupMember for ResponseRemoveGroupMember. It is the first overload that
     * leaves MobileService.ashx: the task targets the group path on the port 9999 host, which is
     * also used by the SummerGroup overloads.
     */
    public RequestHandle sendRequest(RequestRemoveGroupMember request, ResponseCallback<ResponseRemoveGroupMember> callback) {
        RequestHandle handle = new RequestHandle();
        // Only the URL string differs from the common pattern; the fourth argument stays 1, and
        // the build, attach and execute steps are unchanged.
        HttpTask<ResponseRemoveGroupMember> task = new HttpTask<ResponseRemoveGroupMember>(
                "http://im.example:9999/plugins/app/group",
                request.buildRequest(),
                ResponseRemoveGroupMember.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestScanQRCode for ResponseScanQRCode, back on the MobileService.ashx URL.
     */
    public RequestHandle sendRequest(RequestScanQRCode request, ResponseCallback<ResponseScanQRCode> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseScanQRCode> task = new HttpTask<ResponseScanQRCode>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseScanQRCode.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSearchMetting for ResponseSearchMetting; a send alias targets this overload
     * too. Note the spelling "Metting" here, unlike "Meetting" in the detail overload above.
     */
    public RequestHandle sendRequest(RequestSearchMetting request, ResponseCallback<ResponseSearchMetting> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSearchMetting> task = new HttpTask<ResponseSearchMetting>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSearchMetting.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSearchPerson for ResponseSearchPerson, also reachable through send.
     */
    public RequestHandle sendRequest(RequestSearchPerson request, ResponseCallback<ResponseSearchPerson> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSearchPerson> task = new HttpTask<ResponseSearchPerson>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSearchPerson.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSearchStation for ResponseSearchStation.
     */
    public RequestHandle sendRequest(RequestSearchStation request, ResponseCallback<ResponseSearchStation> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSearchStation> task = new HttpTask<ResponseSearchStation>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSearchStation.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestServiceNumberDetail; the result type is ResponseServiceNumberDetail.
     */
    public RequestHandle sendRequest(RequestServiceNumberDetail request, ResponseCallback<ResponseServiceNumberDetail> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseServiceNumberDetail> task = new HttpTask<ResponseServiceNumberDetail>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseServiceNumberDetail.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestServiceNumberList for ResponseServiceNumberList. Following a service number is
     * the separate RequestAttentServiceNumber overload.
     */
    public RequestHandle sendRequest(RequestServiceNumberList request, ResponseCallback<ResponseServiceNumberList> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseServiceNumberList> task = new HttpTask<ResponseServiceNumberList>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseServiceNumberList.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Begins the Sign overloads. Each pairs RequestSign with the ResponseSign class of the same
     * suffix, on MobileService.ashx with 1. This one sends RequestSignAddress for
     * ResponseSignAddress.
     */
    public RequestHandle sendRequest(RequestSignAddress request, ResponseCallback<ResponseSignAddress> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSignAddress> task = new HttpTask<ResponseSignAddress>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSignAddress.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSignDelete for ResponseSignDelete.
     */
    public RequestHandle sendRequest(RequestSignDelete request, ResponseCallback<ResponseSignDelete> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSignDelete> task = new HttpTask<ResponseSignDelete>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSignDelete.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSignFlag; the callback receives ResponseSignFlag.
     */
    public RequestHandle sendRequest(RequestSignFlag request, ResponseCallback<ResponseSignFlag> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSignFlag> task = new HttpTask<ResponseSignFlag>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSignFlag.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSignOutDetail for ResponseSignOutDetail, next to the list form that follows.
     */
    public RequestHandle sendRequest(RequestSignOutDetail request, ResponseCallback<ResponseSignOutDetail> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSignOutDetail> task = new HttpTask<ResponseSignOutDetail>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSignOutDetail.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSignOutList for ResponseSignOutList.
     */
    public RequestHandle sendRequest(RequestSignOutList request, ResponseCallback<ResponseSignOutList> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSignOutList> task = new HttpTask<ResponseSignOutList>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSignOutList.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSignRegisterRank; the result type is ResponseSignRegisterRank.
     */
    public RequestHandle sendRequest(RequestSignRegisterRank request, ResponseCallback<ResponseSignRegisterRank> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSignRegisterRank> task = new HttpTask<ResponseSignRegisterRank>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSignRegisterRank.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSignShare for ResponseSignShare.
     */
    public RequestHandle sendRequest(RequestSignShare request, ResponseCallback<ResponseSignShare> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSignShare> task = new HttpTask<ResponseSignShare>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSignShare.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSignSure for ResponseSignSure. Signature uploads take the RequestUploadSign
     * overload, which passes a different fourth argument.
     */
    public RequestHandle sendRequest(RequestSignSure request, ResponseCallback<ResponseSignSure> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSignSure> task = new HttpTask<ResponseSignSure>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSignSure.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSubordinatesList for ResponseSubordinatesList.
     */
    public RequestHandle sendRequest(RequestSubordinatesList request, ResponseCallback<ResponseSubordinatesList> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSubordinatesList> task = new HttpTask<ResponseSubordinatesList>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSubordinatesList.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Begins the Summer overloads on MobileService.ashx. This one sends RequestSummerApply for
     * ResponseSummerApply.
     */
    public RequestHandle sendRequest(RequestSummerApply request, ResponseCallback<ResponseSummerApply> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerApply> task = new HttpTask<ResponseSummerApply>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerApply.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerApplyInfo; the result type is ResponseSummerApplyInfo.
     */
    public RequestHandle sendRequest(RequestSummerApplyInfo request, ResponseCallback<ResponseSummerApplyInfo> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerApplyInfo> task = new HttpTask<ResponseSummerApplyInfo>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerApplyInfo.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerCheckIn for ResponseSummerCheckIn, with a capital I, unlike the Camp
     * check-in names.
     */
    public RequestHandle sendRequest(RequestSummerCheckIn request, ResponseCallback<ResponseSummerCheckIn> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerCheckIn> task = new HttpTask<ResponseSummerCheckIn>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerCheckIn.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerDaily for ResponseSummerDaily.
     */
    public RequestHandle sendRequest(RequestSummerDaily request, ResponseCallback<ResponseSummerDaily> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerDaily> task = new HttpTask<ResponseSummerDaily>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerDaily.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerFlyInfo for ResponseSummerFlyInfo. The submit overload that follows pairs
     * with its own response class.
     */
    public RequestHandle sendRequest(RequestSummerFlyInfo request, ResponseCallback<ResponseSummerFlyInfo> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerFlyInfo> task = new HttpTask<ResponseSummerFlyInfo>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerFlyInfo.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerFlySubmit; the callback is typed to ResponseSummerFlySubmit.
     */
    public RequestHandle sendRequest(RequestSummerFlySubmit request, ResponseCallback<ResponseSummerFlySubmit> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerFlySubmit> task = new HttpTask<ResponseSummerFlySubmit>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerFlySubmit.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerGroupAdd for ResponseSummerGroupAdd. This and the next five SummerGroup
     * overloads target the group path on the port 9999 host, as RequestRemoveGroupMember does,
     * rather than MobileService.ashx.
     */
    public RequestHandle sendRequest(RequestSummerGroupAdd request, ResponseCallback<ResponseSummerGroupAdd> callback) {
        RequestHandle handle = new RequestHandle();
        // Routing is decided only by this literal: moving a group call to another URL means
        // editing the string in that overload alone.
        HttpTask<ResponseSummerGroupAdd> task = new HttpTask<ResponseSummerGroupAdd>(
                "http://im.example:9999/plugins/app/group",
                request.buildRequest(),
                ResponseSummerGroupAdd.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerGroupCreate for ResponseSummerGroupCreate, on the group URL with fourth
     * argument 1.
     */
    public RequestHandle sendRequest(RequestSummerGroupCreate request, ResponseCallback<ResponseSummerGroupCreate> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerGroupCreate> task = new HttpTask<ResponseSummerGroupCreate>(
                "http://im.example:9999/plugins/app/group",
                request.buildRequest(),
                ResponseSummerGroupCreate.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerGroupDetail for ResponseSummerGroupDetail, also on the group URL.
     */
    public RequestHandle sendRequest(RequestSummerGroupDetail request, ResponseCallback<ResponseSummerGroupDetail> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerGroupDetail> task = new HttpTask<ResponseSummerGroupDetail>(
                "http://im.example:9999/plugins/app/group",
                request.buildRequest(),
                ResponseSummerGroupDetail.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerGroupExit; the result type is ResponseSummerGroupExit. Removing another
     * member uses RequestRemoveGroupMember instead.
     */
    public RequestHandle sendRequest(RequestSummerGroupExit request, ResponseCallback<ResponseSummerGroupExit> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerGroupExit> task = new HttpTask<ResponseSummerGroupExit>(
                "http://im.example:9999/plugins/app/group",
                request.buildRequest(),
                ResponseSummerGroupExit.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerGroupList for ResponseSummerGroupList, on the group URL.
     */
    public RequestHandle sendRequest(RequestSummerGroupList request, ResponseCallback<ResponseSummerGroupList> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerGroupList> task = new HttpTask<ResponseSummerGroupList>(
                "http://im.example:9999/plugins/app/group",
                request.buildRequest(),
                ResponseSummerGroupList.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerGroupMembers for ResponseSummerGroupMembers. It is the last overload
     * aimed at the group path.
     */
    public RequestHandle sendRequest(RequestSummerGroupMembers request, ResponseCallback<ResponseSummerGroupMembers> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerGroupMembers> task = new HttpTask<ResponseSummerGroupMembers>(
                "http://im.example:9999/plugins/app/group",
                request.buildRequest(),
                ResponseSummerGroupMembers.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerGuideNoSign for ResponseSummerGuideNoSign. From here the Summer overloads
     * return to MobileService.ashx.
     */
    public RequestHandle sendRequest(RequestSummerGuideNoSign request, ResponseCallback<ResponseSummerGuideNoSign> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerGuideNoSign> task = new HttpTask<ResponseSummerGuideNoSign>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerGuideNoSign.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerGuideOut; the callback receives ResponseSummerGuideOut.
     */
    public RequestHandle sendRequest(RequestSummerGuideOut request, ResponseCallback<ResponseSummerGuideOut> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerGuideOut> task = new HttpTask<ResponseSummerGuideOut>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerGuideOut.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerGuideSign for ResponseSummerGuideSign.
     */
    public RequestHandle sendRequest(RequestSummerGuideSign request, ResponseCallback<ResponseSummerGuideSign> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerGuideSign> task = new HttpTask<ResponseSummerGuideSign>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerGuideSign.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerList for ResponseSummerList.
     */
    public RequestHandle sendRequest(RequestSummerList request, ResponseCallback<ResponseSummerList> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerList> task = new HttpTask<ResponseSummerList>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerList.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerPersonInfo for ResponseSummerPersonInfo, the Summer counterpart to
     * RequestCampPersonInfo.
     */
    public RequestHandle sendRequest(RequestSummerPersonInfo request, ResponseCallback<ResponseSummerPersonInfo> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerPersonInfo> task = new HttpTask<ResponseSummerPersonInfo>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerPersonInfo.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerRole for ResponseSummerRole.
     */
    public RequestHandle sendRequest(RequestSummerRole request, ResponseCallback<ResponseSummerRole> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerRole> task = new HttpTask<ResponseSummerRole>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerRole.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Begins the SummerSign overloads. This one sends RequestSummerSignAction for
     * ResponseSummerSignAction.
     */
    public RequestHandle sendRequest(RequestSummerSignAction request, ResponseCallback<ResponseSummerSignAction> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerSignAction> task = new HttpTask<ResponseSummerSignAction>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerSignAction.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerSignAward; the result type is ResponseSummerSignAward.
     */
    public RequestHandle sendRequest(RequestSummerSignAward request, ResponseCallback<ResponseSummerSignAward> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerSignAward> task = new HttpTask<ResponseSummerSignAward>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerSignAward.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerSignExit for ResponseSummerSignExit. The advice variant that follows is a
     * separate type pair.
     */
    public RequestHandle sendRequest(RequestSummerSignExit request, ResponseCallback<ResponseSummerSignExit> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerSignExit> task = new HttpTask<ResponseSummerSignExit>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerSignExit.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerSignExitAdvice for ResponseSummerSignExitAdvice.
     */
    public RequestHandle sendRequest(RequestSummerSignExitAdvice request, ResponseCallback<ResponseSummerSignExitAdvice> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerSignExitAdvice> task = new HttpTask<ResponseSummerSignExitAdvice>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerSignExitAdvice.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerSignJoin for ResponseSummerSignJoin.
     */
    public RequestHandle sendRequest(RequestSummerSignJoin request, ResponseCallback<ResponseSummerSignJoin> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerSignJoin> task = new HttpTask<ResponseSummerSignJoin>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerSignJoin.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerSignRun; the callback is typed to ResponseSummerSignRun.
     */
    public RequestHandle sendRequest(RequestSummerSignRun request, ResponseCallback<ResponseSummerSignRun> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerSignRun> task = new HttpTask<ResponseSummerSignRun>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerSignRun.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSummerUpdateRoom for ResponseSummerUpdateRoom, the Summer member of the three
     * room-update overloads.
     */
    public RequestHandle sendRequest(RequestSummerUpdateRoom request, ResponseCallback<ResponseSummerUpdateRoom> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSummerUpdateRoom> task = new HttpTask<ResponseSummerUpdateRoom>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSummerUpdateRoom.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestSwitchService, but the result class is ResponseSwitcherService. The names
     * differ, so a callback typed with the request's stem will not compile.
     */
    public RequestHandle sendRequest(RequestSwitchService request, ResponseCallback<ResponseSwitcherService> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseSwitcherService> task = new HttpTask<ResponseSwitcherService>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseSwitcherService.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestUpdateAdsense for ResponseUpdateAdsense.
     */
    public RequestHandle sendRequest(RequestUpdateAdsense request, ResponseCallback<ResponseUpdateAdsense> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseUpdateAdsense> task = new HttpTask<ResponseUpdateAdsense>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseUpdateAdsense.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestUpdatePatch; the result type is ResponseUpdatePatch.
     */
    public RequestHandle sendRequest(RequestUpdatePatch request, ResponseCallback<ResponseUpdatePatch> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseUpdatePatch> task = new HttpTask<ResponseUpdatePatch>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseUpdatePatch.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestUpdatePerRocal for ResponseUpdatePerRocal, a separate overload from
     * RequestUpdateRocal below.
     */
    public RequestHandle sendRequest(RequestUpdatePerRocal request, ResponseCallback<ResponseUpdatePerRocal> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseUpdatePerRocal> task = new HttpTask<ResponseUpdatePerRocal>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseUpdatePerRocal.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestUpdateRocal for ResponseUpdateRocal.
     */
    public RequestHandle sendRequest(RequestUpdateRocal request, ResponseCallback<ResponseUpdateRocal> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseUpdateRocal> task = new HttpTask<ResponseUpdateRocal>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseUpdateRocal.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestUpdateRoom for ResponseUpdateRoom, the unprefixed room update next to the Camp
     * and Summer versions.
     */
    public RequestHandle sendRequest(RequestUpdateRoom request, ResponseCallback<ResponseUpdateRoom> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseUpdateRoom> task = new HttpTask<ResponseUpdateRoom>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseUpdateRoom.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestUpdateStore for ResponseUpdateStore, the write counterpart of RequestGetStore.
     */
    public RequestHandle sendRequest(RequestUpdateStore request, ResponseCallback<ResponseUpdateStore> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseUpdateStore> task = new HttpTask<ResponseUpdateStore>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseUpdateStore.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestUploadImage for ResponseUploadImage. It is the only overload aimed at the file
     * path on the port 9999 host, and the only one that passes 3 as the fourth HttpTask argument.
     */
    public RequestHandle sendRequest(RequestUploadImage request, ResponseCallback<ResponseUploadImage> callback) {
        RequestHandle handle = new RequestHandle();
        // Both the URL and the fourth argument differ from the common pattern here. Copying
        // another overload to add an upload would carry over the wrong values for both.
        HttpTask<ResponseUploadImage> task = new HttpTask<ResponseUploadImage>(
                "http://im.example:9999/plugins/app/file",
                request.buildRequest(),
                ResponseUploadImage.class,
                3,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestUploadSign for ResponseUploadSign to MobileService.ashx. It is the only
     * overload that passes 4 as the fourth argument.
     */
    public RequestHandle sendRequest(RequestUploadSign request, ResponseCallback<ResponseUploadSign> callback) {
        RequestHandle handle = new RequestHandle();
        // The URL is the common one; only the fourth argument, 4, sets this call apart from the
        // other MobileService.ashx overloads.
        HttpTask<ResponseUploadSign> task = new HttpTask<ResponseUploadSign>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseUploadSign.class,
                4,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestVersion for ResponseVersion. The local variant is the RequestLocalVersion
     * overload.
     */
    public RequestHandle sendRequest(RequestVersion request, ResponseCallback<ResponseVersion> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseVersion> task = new HttpTask<ResponseVersion>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseVersion.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /**
     * Sends RequestXLYRCGetDaily for ResponseXLYRCGetDaily. It is the last sendRequest overload
     * and is kept distinct from RequestRCGetDaily by its request type alone.
     */
    public RequestHandle sendRequest(RequestXLYRCGetDaily request, ResponseCallback<ResponseXLYRCGetDaily> callback) {
        RequestHandle handle = new RequestHandle();
        HttpTask<ResponseXLYRCGetDaily> task = new HttpTask<ResponseXLYRCGetDaily>(
                "http://api.example/V5/MobileService.ashx",
                request.buildRequest(),
                ResponseXLYRCGetDaily.class,
                1,
                callback
        );
        handle.setTask(task);
        task.execute();
        return handle;
    }

    /** send: the same calls under the shorter name some screens use. */
    public RequestHandle send(RequestRCGetSetting request, ResponseCallback<ResponseRCGetSetting> callback) { return sendRequest(request, callback); }
    /**
     * Returns exactly what sendRequest gives for a RequestRCUpdateSetting, including that
     * overload's handle and any exception from buildRequest().
     */
    public RequestHandle send(RequestRCUpdateSetting request, ResponseCallback<ResponseRCUpdateSetting> callback) { return sendRequest(request, callback); }
    /**
     * Forwards a RequestSearchMetting unchanged. Only the overloads listed here have a send form;
     * other request types have no send overload and must call sendRequest.
     */
    public RequestHandle send(RequestSearchMetting request, ResponseCallback<ResponseSearchMetting> callback) { return sendRequest(request, callback); }
    /**
     * Delegates a RequestRCUpdateSchedule to its sendRequest overload. The returned handle is the
     * one that overload created.
     */
    public RequestHandle send(RequestRCUpdateSchedule request, ResponseCallback<ResponseRCUpdateSchedule> callback) { return sendRequest(request, callback); }
    /**
     * Passes a RequestRCGetShare through to sendRequest, adding nothing before or after the call.
     */
    public RequestHandle send(RequestRCGetShare request, ResponseCallback<ResponseRCGetShare> callback) { return sendRequest(request, callback); }
    /**
     * Forwards a RequestSearchPerson, so errors, null handling and the callback behave exactly as
     * in sendRequest.
     */
    public RequestHandle send(RequestSearchPerson request, ResponseCallback<ResponseSearchPerson> callback) { return sendRequest(request, callback); }
    /**
     * Sends a RequestContacts through sendRequest. Because sendRequest has an overload for every
     * type that send accepts, this overload resolves without ambiguity.
     */
    public RequestHandle send(RequestContacts request, ResponseCallback<ResponseContacts> callback) { return sendRequest(request, callback); }

    /** Tells the user that a request failed: a server error (HTTP status) or no connection. */
    public void handleRequestError(RequestBase request, Exception e, Context context) {
        // The log tag is the simple class name of the failed request, for example "RequestLogin",
        // or "ApiClient" when request is null. String.valueOf turns a null exception into the text
        // "null" instead of throwing.
        LogUtil.error(request == null ? "ApiClient" : request.getClass().getSimpleName(), String.valueOf(e));
        // An IOException, including subclasses such as SocketTimeoutException and
        // UnknownHostException, or a null exception, shows the Chinese message asking the user to
        // check the network. Every other exception type shows the server-failure message, whatever
        // its cause. Because instanceof is false for null, the two tests never overlap. Toast
        // needs a Looper on the calling thread, so this is normally called from the main thread.
        Toast.makeText(context, e instanceof java.io.IOException || e == null ? "网络连接失败，请检查网络" : "服务器处理失败", Toast.LENGTH_SHORT).show();
    }
}
