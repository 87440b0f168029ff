/*
 * Runs the home screen: a sliding menu whose centre shows a list of conversations, a dismissible
 * ad banner, and a popup of three shortcut apps over a blurred screenshot. onCreate builds the
 * views, starts a cursor loader over ContactProvider and sends the push-info and information
 * requests. Each loader result is filtered to the logged-in user, sorted and bound to a fresh
 * MessageAdapter. App IDs reach screens along two routes: string comparison in openInnerApp and
 * drawable IDs from AppItem.getResId in openAppFunction. The static slidingMenu and popupWindow
 * fields are shared by every instance of the class, and onDestroy replaces popupWindow.
 */
package com.solrotec.mbyy.screen;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.MailManager;
import com.solrotec.mbyy.account.PersonListManager;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.MessageAdapter;
import com.solrotec.mbyy.bean.AppBean;
import com.solrotec.mbyy.bean.AppItem;
import com.solrotec.mbyy.bean.CommuniteBean;
import com.solrotec.mbyy.bean.LeaveDetail;
import com.solrotec.mbyy.bean.MessageBean;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.db.ContactProvider;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetInformation;
import com.solrotec.mbyy.http.request.RequestPushInfo;
import com.solrotec.mbyy.http.response.ResponseGetInformation;
import com.solrotec.mbyy.http.response.ResponseLocalVersion;
import com.solrotec.mbyy.http.response.ResponsePushInfo;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.util.StringUtil;
import com.solrotec.mbyy.util.image.ImageBlur;
import com.solrotec.mbyy.util.image.ImageLoader2;
import com.solrotec.mbyy.view.ConfirmDialog;
import com.solrotec.mbyy.view.SlidingMenu;
import com.solrotec.mbyy.view.SwipeMenuListView;
import com.solrotec.version.UpdateService;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.YYUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class HomeMessageActivity extends FragmentActivity implements
		LoaderManager.LoaderCallbacks, View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Set by initViews and toggled through the class in leftTitleButtonClick. Because it is
	 * static, it holds the menu of whichever instance ran initViews last.
	 */
	public static SlidingMenu slidingMenu;

	/**
	 * Stays null until the first togglePopupMenu, which creates the window. Later toggles reuse it
	 * and only swap its content view. onDestroy replaces it with the value
	 * DialogUtil2.releasePopup returns.
	 */
	protected static PopupWindow popupWindow = null;

	/**
	 * Passed to initLoader in onCreate; onCreateLoader ignores the id and always builds the same
	 * loader.
	 */
	private static int loaderId = 100;
	
	/**
	 * Maps an app ID string to a drawable. initPopupView falls back to the entry under key "0"
	 * when an app ID has no entry. The YIT_01 keys are also the strings openInnerApp compares
	 * against.
	 */
	public static Map<String, Integer> iconResMap = new HashMap<String, Integer>();

	static {
		iconResMap.put("YIT_01_00001", R.drawable.icon_mail);
		iconResMap.put("YIT_01_00002", R.drawable.icon_sign);
		iconResMap.put("YIT_01_00003", R.drawable.icon_meeting);
		iconResMap.put("YIT_01_00004", R.drawable.icon_notes);
		iconResMap.put("YIT_01_00005", R.drawable.icon_acct);
		iconResMap.put("YIT_01_00006", R.drawable.icon_bus);
		iconResMap.put("YIT_01_00007", R.drawable.icon_cards);
		iconResMap.put("YIT_01_00008", R.drawable.icon_summer);
		// 新闻
		iconResMap.put("YIT_01_00009", R.drawable.icon_my_information);
		// 发现首页
		iconResMap.put("YIT_01_00010", R.drawable.icon_found_home);
		// 夏令营
		iconResMap.put("YIT_01_00011", R.drawable.i_camp_);
		iconResMap.put("YIT_02_00003",R.drawable.icon_alarm);
		// 视频会议
		iconResMap.put("YIT_01_00012", R.drawable.video_conference);
		iconResMap.put("YIT_02_00001",R.drawable.icon_work);
		iconResMap.put("YIT_02_00002",R.drawable.icon_more_app);
		//丽芢
		iconResMap.put("YIT_03_00001",R.drawable.logo_lx);
		iconResMap.put("YIT_03_00003",R.drawable.icon_my_task);
		iconResMap.put("YIT_03_00004",R.drawable.icon_my_team);
		iconResMap.put("YIT_03_00005",R.drawable.icon_my_note);
		iconResMap.put("YIT_03_00006",R.drawable.icon_card_center);
		iconResMap.put("YIT_03_00007",R.drawable.icon_dynamic_center);
		iconResMap.put("YIT_03_00008",R.drawable.icon_my_device);
		iconResMap.put("YIT_03_00017",R.drawable.icon_forums);
		iconResMap.put("YIT_03_00010",R.drawable.icon_market);
		iconResMap.put("YIT_03_00012",R.drawable.question_ask);
		iconResMap.put("YIT_03_00018",R.drawable.icon_lexin);
		iconResMap.put("YIT_03_00016",R.drawable.icon_org_mem);
		iconResMap.put("YIT_03_00011",R.drawable.icon_my_favor);
		//丽芢结束
		//默认图标		
		iconResMap.put("0",R.drawable.icon_default_app);
		
	}

	/**
	 * Bound to a new MessageAdapter on every sortMessages call; its item clicks go to onItemClick.
	 */
	private SwipeMenuListView messageListView = null;

	private MessageAdapter messageAdapter = null;

	private BitmapCacheManager bitmapCacheManager;

	/**
	 * Null until the first loader result that has rows. After that, an empty result keeps the
	 * previous list, because the list is rebuilt only when the cursor has rows.
	 */
	private ArrayList<MessageBean> messageList;

	ArrayList<CommuniteBean> communiteList;

	View popupContentView;

	ImageView adImageView;

	private ImageView adCloseButton;

	/**
	 * The first entry of the list given to showAdBanner. onAdClicked reads its days, reason, name
	 * and phone fields to decide what a tap opens.
	 */
	private LeaveDetail adInfo;

	/**
	 * menuIconOn and menuIconOff are the same title toggle in two states; setMenuIconState keeps
	 * exactly one of them visible.
	 */
	private ImageView menuIconOn;

	private ImageView menuIconOff;
	
	private ImageView titleLeftButton;

	/**
	 * Used by showAdImage to fetch the banner picture.
	 */
	private ImageLoader2 imageLoader = new ImageLoader2();

	/**
	 * Each URL/package pair serves an external-app case in openAppFunction. The package is checked
	 * with AlarmUtil.isAppInstalled: an installed app is launched, otherwise the URL is opened
	 * with ACTION_VIEW and a toast is shown.
	 */
	private String galnovexClientUrl = "http://mob.company.example:8080/dw/Client.apk";
	private String galnovexClientPackage = "com.galnovex.groupclient";

	private String approvalAppUrl = "http://app.company.example/dw/app/1_nc/ncv5/nc_sp/MobileApprovalV3.0.2.apk ";
	private String approvalAppPackage = "com.merp.special";

	private String lxAppUrl = "https://storage.company.example/handheldapppath/LX_APP.apk";
	private String lxAppPackage = "com.galnovex.lx";

	/**
	 * Called once from onCreate after initViews. requestPushInfo sends nothing when MailManager
	 * already reports logged in, so only the information request is sure to go out.
	 */
	public void loadData() {
		requestPushInfo();
		requestInformation();
	}

	/**
	 * Filled in onCreate from AlarmUtil.encode of the login uid.
	 */
	String encodedUserId;
	/**
	 * Set by downloadApp from the bean's load URL before the installed check, so it holds the last
	 * bean passed there whether or not a dialog was built.
	 */
	String pendingAppUrl;
	
	/**
	 * Messages posted to this handler go to a MessageHandlerCallback that holds a reference to
	 * this activity.
	 */
	Handler handler = new Handler(new MessageHandlerCallback(this));

	/**
	 * Must run after setContentView, because menu_frame is looked up on the activity's own layout.
	 * It inflates the left menu and the message list as separate views and hands them to the
	 * SlidingMenu. It wires every click target, fills the user's name and position from
	 * UserSession, and loads the avatar of the IM user whose ID YYIMSessionManager reports.
	 */
	public void initViews() {
		DisplayMetrics dm = new DisplayMetrics();
		
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		slidingMenu = (SlidingMenu) findViewById(R.id.menu_frame);
		// The menu is aligned to four fifths of the screen width. Integer division runs before the
		// multiply, e.g. 1082 / 5 = 216, and 216 * 4 = 864.
		slidingMenu.setAlignScreenWidth(dm.widthPixels / 5 * 4);

		View leftMenuView = getLayoutInflater().inflate(R.layout.menu_list,
				null);
		View centerView = getLayoutInflater().inflate(
				R.layout.activity_home_message_list, null);
		slidingMenu.setLeftView(leftMenuView);
		slidingMenu.setCenterView(centerView);

		messageListView = (SwipeMenuListView) centerView
				.findViewById(R.id.fmes_listView);
		adImageView = (ImageView) centerView.findViewById(R.id.fmes_adbanner);
		adCloseButton = (ImageView) centerView.findViewById(R.id.fmes_adclose);
		adLayout = (RelativeLayout) centerView.findViewById(R.id.fmes_adline);
		titleLeftButton = (ImageView) centerView.findViewById(R.id.fmes_title_left_button);

		menuIconOn = (ImageView) centerView.findViewById(R.id.fmes_title_on);
		menuIconOff = (ImageView) centerView.findViewById(R.id.fmes_title_off);
		
		titleLeftButton.setOnClickListener(this);
		centerView.findViewById(R.id.fmes_im_home).setOnClickListener(this);
		messageListView.setOnItemClickListener(this);
		menuIconOff.setOnClickListener(this);
		// Starts in the closed-popup state: the "on" icon is shown and "off" is hidden. Both icons
		// route to togglePopupMenu through onClick.
		setMenuIconState(true);
		menuIconOn.setOnClickListener(this);
		adImageView.setOnClickListener(this);
		adCloseButton.setOnClickListener(this);
		PersonBean currUser = UserSession.getInstance().getCurrentUser();
		TextView currUserName = (TextView) leftMenuView
				.findViewById(R.id.tvMenuName);
		currUserName.setText(currUser.getName());
		TextView currUserJobtitlePosition = (TextView) leftMenuView
				.findViewById(R.id.tvTitlePosition);
		currUserJobtitlePosition.setText(currUser.getPosName());
		ImageView currUserPersonImg = (ImageView) leftMenuView
				.findViewById(R.id.ivPersonImg);

		
		// All left-menu entries share one listener object that was created when the activity was
		// constructed. Field initialisers run before onCreate, so the listener is already non-null
		// here.
		leftMenuView.findViewById(R.id.tvMailList).setOnClickListener
								(leftMenuClickListener);
		leftMenuView.findViewById(R.id.tvContactWrapper).setOnClickListener
		(leftMenuClickListener);
		leftMenuView.findViewById(R.id.tvWorkingCircle).setOnClickListener
		(leftMenuClickListener);
		leftMenuView.findViewById(R.id.tvInforCenter).setOnClickListener
		(leftMenuClickListener);
		leftMenuView.findViewById(R.id.tvSetting).setOnClickListener(leftMenuClickListener);
		leftMenuView.findViewById(R.id.tvSignOut).setOnClickListener(leftMenuClickListener);
		leftMenuView.findViewById(R.id.tvChangePassword).setOnClickListener(leftMenuClickListener);
		leftMenuView.findViewById(R.id.tvConferenceCenter).setOnClickListener(leftMenuClickListener);
		leftMenuView.findViewById(R.id.rlPersonInfoMenu).setOnClickListener(leftMenuClickListener);
		leftMenuView.findViewById(R.id.ivBottomSetting).setOnClickListener(leftMenuClickListener);

		
		// Creates bitmapCacheManager, which must exist before loadFormCache is called below.
		this.initBitmapCache();
		String myId = YYIMSessionManager.getInstance().getUserId();
		YYUser contact = YYIMChatManager.getInstance().queryUser(myId);
		String contactName = null;
		String imgsrc = null;
		// When queryUser returns null, both name and avatar stay null and are passed to the cache
		// that way.
		if (null != contact) {
			contactName = contact.getName();
			imgsrc = contact.getAvatar();
		}
		// 头像的加载
		 bitmapCacheManager.loadFormCache(contactName, imgsrc,
		 currUserPersonImg);
		
	}
	
	/**
	 * Reloaded from preferences by togglePopupMenu just before initPopupView reads it, so the
	 * shortcuts follow the latest saved list.
	 */
	ArrayList<AppBean> appList;
	
	/**
	 * Fills the popup's three shortcut slots from the first three entries of appList, using each
	 * app's name and its mapped icon or the "0" fallback icon. It also blurs a screenshot into the
	 * wrapper's background and wires the fixed menu rows.
	 */
	private void initPopupView(View popupView) {
		
		// Touches on the popup's root go to a PopupTouchListener that holds this activity.
		popupView.setOnTouchListener(new PopupTouchListener(this));
		
		// The popup is not shown yet when this runs, so the captured decor view is the activity
		// underneath it.
		captureBackground((LinearLayout)popupView.findViewById(R.id.llPopupMenuWrapper));
		
		popupView.findViewById(R.id.llMoreApps).setOnClickListener(menuClickListener);
		
		popupView.findViewById(R.id.llScanQR).setOnClickListener(menuClickListener);
		
		popupView.findViewById(R.id.llAddFriend).setOnClickListener(menuClickListener);
		
		ImageView icon1 = (ImageView)popupView.findViewById(R.id.ivIcon1);
		ImageView icon2 = (ImageView)popupView.findViewById(R.id.ivIcon2);
		ImageView icon3 = (ImageView)popupView.findViewById(R.id.ivIcon3);
		
		TextView nameView1 = (TextView)popupView.findViewById(R.id.tvAppName1);
		TextView nameView2 = (TextView)popupView.findViewById(R.id.tvAppName2);
		TextView nameView3 = (TextView)popupView.findViewById(R.id.tvAppName3);

		// 若用户安装了三个及三个以上的应用，可以显示常用应用
		if(null != appList){
			// With fewer than three apps, e.g. two, the slots keep their layout defaults but still
			// receive the click listener below. When appList is null, the icons get no listener at
			// all.
			if (appList.size() >= 3) {
				AppBean bean1 = appList.get(0);				
				// A missing key returns null, so the default icon is used; both branches set the
				// same name.
				if (iconResMap.get(bean1.getAppId()) == null) {
					icon1.setImageResource(iconResMap.get("0"));
					nameView1.setText(bean1.getName());
				} else {
					icon1.setImageResource(iconResMap.get(bean1.getAppId()));
					nameView1.setText(bean1.getName());
				}
				
				AppBean bean2 = appList.get(1);

				if (iconResMap.get(bean2.getAppId()) == null) {
					icon2.setImageResource(iconResMap.get("0"));
					nameView2.setText(bean2.getName());
				} else {
					icon2.setImageResource(iconResMap.get(bean2.getAppId()));
					nameView2.setText(bean2.getName());
				}
				
				AppBean bean3 = appList.get(2);
				
				if (iconResMap.get(bean3.getAppId()) == null) {
					icon3.setImageResource(iconResMap.get("0"));
					nameView3.setText(bean3.getName());
				} else {
					icon3.setImageResource(iconResMap.get(bean3.getAppId()));
					nameView3.setText(bean3.getName());
				}
				
			}
			icon1.setOnClickListener(menuClickListener);
			
			icon2.setOnClickListener(menuClickListener);
			
			icon3.setOnClickListener(menuClickListener);
		}
		
	}
	
	protected View.OnClickListener menuClickListener = new MenuClickListener(this);
	
	/**
	 * Chooses an opener from the bean's type index: 0 opens an in-app screen, 1 launches or offers
	 * to download a separate package, 2 opens a web page. Indexes -1 and 3 are only logged, and
	 * any other index does nothing. Any exception thrown by an opener is printed and swallowed, so
	 * the user stays on this screen.
	 */
	void dispatchApp(AppBean bean){
		try{
			switch(bean.getTypeIndex()){
				
				case -1:
					LogUtil.d(getClass().getSimpleName(), "unknown app type");
					break;

				case 0:
					openInnerApp(bean);
					break;
				
				case 1:
					downloadApp(bean);
					break;
					
				case 2:
					openWebApp(bean);
					break;
					
				case 3:
					LogUtil.d(getClass().getSimpleName(), "news app type in error place");
					break;
					
				default:
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Compares the app ID against a chain of YIT_01 strings. For a match it records an analytics
	 * event under that same ID, then starts the matching screen or, for YIT_01_00001, opens mail
	 * through MailManager.
	 */
	private void openInnerApp(AppBean bean){
		
		if(bean!=null){
			
			String appFunc = bean.getAppId();
		
			if ("YIT_01_00000".equals(appFunc)) {
				
				MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00000");
				Intent intent = new Intent(HomeMessageActivity.this, MoreAppsActivity.class);
                startActivity(intent);
                
			} else if ("YIT_01_00001".equals(appFunc)) {
				
				MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00001");
				MailManager.getInstance().openMail(HomeMessageActivity.this);
				
			} else if ("YIT_01_00002".equals(appFunc)) {
				
				MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00002");
				Intent intent = new Intent(HomeMessageActivity.this, SignListActivity.class);
				startActivity(intent);
				
			} else if ("YIT_01_00003".equals(appFunc)) {
				
				MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00003");
				Intent intent = new Intent(HomeMessageActivity.this,MyMeetingActivity.class);
				startActivity(intent);
			} else if ("YIT_01_00004".equals(appFunc)) {
				MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00004");
				Intent intent = new Intent(HomeMessageActivity.this,MyBooksActivity.class);
				startActivity(intent);
			} else if ("YIT_01_00005".equals(appFunc)) {
				MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00005");
				Intent intent = new Intent(HomeMessageActivity.this, AccountActivity.class);
				startActivity(intent);
				
			} else if ("YIT_01_00006".equals(appFunc)) {
				MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00006");
				Intent intent = new Intent(HomeMessageActivity.this,MyBusSearchActivity.class);
				startActivity(intent);
				
			} else if (!"YIT_01_00007".equals(appFunc)) {
				if ("YIT_01_00008".equals(appFunc)) {
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00008");
					Intent intent = new Intent(HomeMessageActivity.this,SummerActivityList.class);
					startActivity(intent);
				// 新闻模块入口
				} else if ("YIT_01_00009".equals(appFunc)) {
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00009");
					Intent intent = new Intent(this, MyNewsActivity.class);
					startActivity(intent);
				}
				// 发现首页入口
				else if ("YIT_01_00010".equals(appFunc)) {
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00010");
					Intent intent = new Intent(this, HomeFoundHomeActivity.class);
					startActivity(intent);

				}
				// 夏令营入口
				else if ("YIT_01_00011".equals(appFunc)) {
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00011");
					Intent intent = new Intent(HomeMessageActivity.this, CampActivity.class);
					// 名称和id在这里写死
					intent.putExtra("name", "夏令营");
					intent.putExtra("actid", "");
					startActivity(intent);

				}
				else {
					LogUtil.d(getClass().getSimpleName(), "unnkown inner app page");
				}
			}
		}
	}

	/**
	 * YIT_03_00008 shows a loading dialog and starts an ApkDownloadThread with the bean's URL and
	 * name. YIT_03_00006 opens FoundDetailsActivity titled from a string resource. Every other ID
	 * opens FoundDetailsActivity titled with the bean's name.
	 */
	private void openWebApp(AppBean bean) {
		if (bean != null) {
			String title = bean.getName();
			String url = bean.getUrl();
			String aid = bean.getAppId();
			
			// equals is called on the app ID itself, so a bean with a null ID throws here, and
			// dispatchApp's catch absorbs the exception.
			if(aid.equals("YIT_03_00008")){
				DialogUtil2.showLoading(this);
				new ApkDownloadThread(this, url, title).start();
			}else if(aid.equals("YIT_03_00006")){//丽芢名片
				MobclickAgent.onEvent(this, "YIT_03_00006");
				Intent intent = new Intent(this, FoundDetailsActivity.class);
				intent.putExtra("url", bean.getUrl());
				intent.putExtra("title", getString(R.string.t_found_card_center));
				startActivity(intent);
			}
			 else{
				Intent intent = new Intent(this, FoundDetailsActivity.class);
				intent.putExtra("url", bean.getUrl());
				intent.putExtra("title", bean.getName());
				startActivity(intent);

			}
		}
	}
	
	/**
	 * Launches the bean's package when it is installed. Otherwise it builds a ConfirmDialog whose
	 * confirm listener holds this activity and whose cancel listener holds both the activity and
	 * the dialog.
	 */
	private void downloadApp(AppBean bean){
		
		if(null!=bean){
			pendingAppUrl = bean.getLoadUrl();
			if(AlarmUtil.isAppInstalled(getApplicationContext(), bean.getAppPackage())){
				AlarmUtil.launchApp(this, bean.getAppPackage());
			}else{
				
				ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setTitle("下载");
				dialog.setMessage("即将为您开启下载，您确实要下载吗？");

				dialog.setPositiveButton(getResources().getString(
								R.string.dialog_fragment_ok_string),
								new DownloadConfirmListener(this));
				dialog.setNegativeButton(getResources().getString(
								R.string.dialog_fragment_cancel_string),
								new DownloadCancelListener(this,dialog));
			}
			
		}
		
	}


	/**
	 * The constructor arguments are passed through as they stand. generateBitmapCacheWork is
	 * called right after construction, before initViews uses the manager.
	 */
	private void initBitmapCache() {
		bitmapCacheManager = new BitmapCacheManager(this, true, 1, 80);
		bitmapCacheManager.generateBitmapCacheWork();
	}

	/**
	 * Called with each loader result. When the cursor has rows, messageList is replaced by the
	 * rows whose owner equals the login uid. Each row is parsed into a MessageBean keyed by its
	 * messageId, with the unread count stored as its code. Sessions that PersonListManager already
	 * reports as contained are skipped.
	 */
	public void loadMessagesFromCursor(Loader<Cursor> loader, Cursor cursor) {
		String currUid = UserSession.getInstance().getLoginUid(this);
		if (cursor != null && cursor.getCount() > 0) {
			messageList = new ArrayList<MessageBean>();
			// moveToNext starts from the cursor's current position, and a cursor reaching this
			// method is expected to sit before its first row.
			while (cursor.moveToNext()) {

				String messageId = cursor.getString(cursor
						.getColumnIndex("messageId"));
				String messageString = cursor.getString(cursor
						.getColumnIndex("serverContent"));

				String owner = cursor
						.getString(cursor.getColumnIndex("owner"));

				String timeStr = cursor.getString(cursor
						.getColumnIndex("msgtimer"));
				String localPath = cursor.getString(cursor
						.getColumnIndex("localpath"));

				if (owner.equals(currUid)) {
					MessageBean msg = MessageBean.parse(messageId,
							messageString, timeStr, localPath);
					msg.setSessionKey(messageId);
					// The "number" column is the alias from the subquery in onCreateLoader: the
					// count of unread rows that share this messageId.
					String readNumber = cursor.getString(cursor
							.getColumnIndex("number"));
					msg.setCode(readNumber);
					LogUtil.d(getClass().getSimpleName(), "msgRec:" + messageId
							+ "," + messageString + "," + readNumber);
					if (!PersonListManager.getInstance().containsMessage(this,
							msg.getSessionKey())) {
						this.messageList.add(msg);
					}
					LogUtil.d(getClass().getSimpleName(), "shown " + currUid
							+ " msg receieved!!!!" + msg.getContent());
				}
			}
		}

		// Runs even for a null or empty cursor. In that case the previous list, if there is one,
		// is re-sorted and rebound.
		this.sortMessages();
	}

	/**
	 * Sorts with a MessageComparator that holds this activity, then builds a new adapter rather
	 * than notifying the old one. A null list leaves the current adapter in place.
	 */
	private void sortMessages() {
		if (this.messageList != null) {
			MessageComparator comparator = new MessageComparator(this);
			Collections.sort(this.messageList, comparator);
			this.messageAdapter = new MessageAdapter(this, this.messageList);
			messageListView.setAdapter(messageAdapter);
		}
	}

	boolean loaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//检查程序更新
		com.umeng.update.UmengUpdateAgent.update(this);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home_container);
		getSupportLoaderManager().initLoader(loaderId, null, this);

		encodedUserId = AlarmUtil.encode(UserSession.getInstance()
				.getLoginUid(this));

		initViews();
		loadData();

	}

	/**
	 * Toggles the sliding menu. dismissPopup runs only when the popup is showing, and it also
	 * switches the title icon back to "on".
	 */
	public void leftTitleButtonClick(View v) {
		HomeMessageActivity.slidingMenu.toggle();
		if (HomeMessageActivity.popupWindow != null
				&& HomeMessageActivity.popupWindow.isShowing())
			dismissPopup();
	}


	/**
	 * Draws the bitmap at one eighth scale into a 55 x 125 overlay (440 / 8 and 1000 / 8), blurs
	 * it with ImageBlur using radius 8, and sets the result as the layout's background. The canvas
	 * is shifted by the layout's own position divided by 8, e.g. a layout top of 160 moves bitmap
	 * row 160 to overlay row 0. Content past the fixed 440 x 1000 source area is cut off.
	 */
	private void blurBackground(Bitmap bitmap, View parentLayout) {
		long start = System.currentTimeMillis();
		Bitmap overlay = Bitmap.createBitmap((int) (440 / 8f),
				(int) (1000/ 8f), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		canvas.translate(-parentLayout.getLeft() / 8f, -parentLayout.getTop() / 8f);
		canvas.scale(1 / 8f, 1 / 8f);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		overlay = ImageBlur.blur(overlay, 8, true);

		parentLayout.setBackgroundDrawable(new BitmapDrawable(getResources(),
				overlay));
		Log.i("blur", "blur time:" + (System.currentTimeMillis() - start));
	}

	/**
	 * Despite the parameter name, callers use it for the popup state: they pass true when the
	 * popup is closed and false while it shows.
	 */
	private void setMenuIconState(boolean hasMessage) {
		if (hasMessage == true) {
			this.menuIconOn.setVisibility(View.VISIBLE);
			this.menuIconOff.setVisibility(View.GONE);
		} else {
			this.menuIconOn.setVisibility(View.GONE);
			this.menuIconOff.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Reloads appList on every call. The first call inflates the content, creates a full-screen
	 * PopupWindow that is touchable, outside-touchable and not focusable, and shows it under v.
	 * Later calls dismiss a showing popup; otherwise they inflate and initialise fresh content, so
	 * the blur and shortcuts are rebuilt, and show it again. Because the window is not focusable,
	 * the back key still reaches onKeyDown, which closes it.
	 */
	protected void togglePopupMenu(ImageView v){
		
		appList = loadMyApps(); 

		LayoutInflater layoutInflater;
		if (HomeMessageActivity.popupWindow == null) {

			layoutInflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			popupContentView = layoutInflater.inflate(R.layout.popup_menu_view,
					null);
			initPopupView(popupContentView);

			HomeMessageActivity.popupWindow = new PopupWindow(popupContentView,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			HomeMessageActivity.popupWindow.setOutsideTouchable(true);

			HomeMessageActivity.popupWindow.setTouchable(true);
			HomeMessageActivity.popupWindow.setFocusable(false);

			HomeMessageActivity.popupWindow.showAsDropDown(v);
			HomeMessageActivity.popupWindow.update();

			setMenuIconState(false);


		} else {
			if (HomeMessageActivity.popupWindow.isShowing()) {// 如果出现在界面上
				HomeMessageActivity.popupWindow.dismiss();
				HomeMessageActivity.popupWindow.update();
				setMenuIconState(true);
			} else// 如果没有出现在界面上
			{
				LayoutInflater layoutInflater2 = (LayoutInflater) this
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				setMenuIconState(false);

				popupContentView = layoutInflater2.inflate(
						R.layout.popup_menu_view, null);

				initPopupView(popupContentView);

				HomeMessageActivity.popupWindow.setContentView(popupContentView);

				HomeMessageActivity.popupWindow.showAsDropDown(v);
				HomeMessageActivity.popupWindow.update();

			}
		}
	}

	/**
	 * Takes the decor view's drawing cache and crops off the top getStatusBarHeight() rows before
	 * blurring. For example, 1080 x 1920 with a height of 75 gives a 1080 x 1845 bitmap. When the
	 * cache is null, the background is left unchanged.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void captureBackground(View parentLayout) {
		View view = this.getWindow().getDecorView();

		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache(true);

		Bitmap viewScreenBitmap = view.getDrawingCache();

		/* 获取状态栏高度 */

		int statusBarHeight = this.getStatusBarHeight();


		if (viewScreenBitmap != null) {

			Bitmap croppedBitmap = Bitmap.createBitmap(viewScreenBitmap, 0,
					statusBarHeight, viewScreenBitmap.getWidth(),
					viewScreenBitmap.getHeight() - statusBarHeight);
			if (croppedBitmap != null) {
				blurBackground(croppedBitmap, parentLayout);
			}
		}
	}
	
	/**
	 * The sum barBottom + (contentTop - barBottom) reduces to contentTop, so the result is the
	 * content view's top offset within its parent, whatever frame.top is.
	 */
	private int getStatusBarHeight() { 

        Rect frame = new Rect();

        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        int barBottom = frame.top;

        int contentTop = this.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop(); 

        return barBottom + (contentTop - barBottom); 

    } 
	
	/**
	 * Parses the JSON array saved under "Galnovex"/"myapp" into AppBeans. An empty saved value
	 * returns null rather than an empty list, and initPopupView treats null as no shortcuts and no
	 * icon listeners. When parsing fails partway, the beans parsed before the failure are
	 * returned.
	 */
	public ArrayList<AppBean> loadMyApps(){
		
		ArrayList<AppBean> returnList = new ArrayList<AppBean>();
		String savedApps = PrefsUtil.getString(this, "Galnovex", "myapp", "");
		
		if(!StringUtil.isEmpty(savedApps)){
			
			
			LogUtil.d(getClass().getSimpleName(), "renew my apps "+savedApps);
			
			try {
				JSONArray jsonArray = new JSONArray(savedApps);
				if (jsonArray != null) {

					for (int i = 0; i < jsonArray.length(); i++) {
						returnList.add(AppBean.fromJson(jsonArray.optJSONObject(i)));
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}else{
			returnList = null;
		}
		
		return returnList;
		
	}
	

	
	/**
	 * Resets the title icon to "on" even when there is no popup or it is already hidden.
	 */
	protected void dismissPopup(){
		
		if(null!=HomeMessageActivity.popupWindow && HomeMessageActivity.popupWindow.isShowing()){
			HomeMessageActivity.popupWindow.dismiss();
		}
		
		setMenuIconState(true);
	}
	

	private View.OnClickListener leftMenuClickListener = new LeftMenuClickListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (HomeMessageActivity.popupWindow != null
					&& HomeMessageActivity.popupWindow.isShowing()) {
				HomeMessageActivity.popupWindow.dismiss();

				setMenuIconState(true);
			} else {
				finish();
			}

		}

		return true;
	}

	// 检测应用更新
	final void checkAppUpdate() {
		// 检测版本更新
		if (!"".equals(UpdateService.apkUrl) && UpdateService.apkUrl != null
				&& -1 != UpdateService.apkUrl.indexOf(".apk")) {
			Intent intent = new Intent(HomeMessageActivity.this,
					UpdateService.class);
			intent.putExtra("app_name",
					getResources().getString(R.string.app_name));
			startService(intent);
		}
	}
	
	/**
	 * Both callback objects hold a reference to this activity, so replies can act on its views and
	 * fields.
	 */
	private ResponseCallback<ResponseLocalVersion> localVersionCallback = new LocalVersionCallback(this);

	
	private ResponseCallback<ResponseGetInformation> informationCallback = new InformationCallback(this);
	
	/**
	 * Sends the login uid; the reply is handled by informationCallback.
	 */
	private void requestInformation() {
		
		RequestGetInformation request = new RequestGetInformation();
		request.setUserId(UserSession.getInstance().getLoginUid(HomeMessageActivity.this));
		ApiClient.getInstance().sendRequest(request,
				informationCallback);
	}
	

	private ResponseCallback<ResponsePushInfo> pushInfoCallback = new PushInfoCallback(this);
	
	/**
	 * 请求推送信息
	 */
	private void requestPushInfo() {
		// The logged-in flag is set right after the request is sent, not when a reply arrives.
		// Later calls send nothing until something clears the flag.
		if (MailManager.getInstance().isLoggedIn() == false) {
			RequestPushInfo request = new RequestPushInfo();
			request.setUserId(UserSession.getInstance().getLoginUid(HomeMessageActivity.this));
			request.setType(0);
			request.setDeviceId(AlarmUtil.getDeviceId(this));
			ApiClient.getInstance().sendRequest(request, pushInfoCallback);
			MailManager.getInstance().setLoggedIn(true);
		}
	}
	
	/**
	 * 在消息页上方显示一条广告信息
	 */
	void showAdBanner(ArrayList<LeaveDetail> list){
			
			if(list!=null && list.size()>0){
				
				adInfo = list.get(0);
				if(null != adInfo){
					
					if(adInfo.isApproved()){
						showAdImage();
					}else{
						hideAdBanner();
					}
				
			}
		}
		
	}

	RelativeLayout adLayout;

	/**
	 * Shows the banner once its picture has a local file. When loadImage returns a path, it is
	 * decoded at once and the banner is made visible. When it returns null, nothing is shown here,
	 * and the AdImageCallback given to loadImage is the only other route.
	 */
	private void showAdImage() {

		// 一分钟后自动隐藏广告
		new Handler().postDelayed(new HideAdRunnable(this), 60000);

		if (adInfo != null) {

			if (adInfo.getRemark() != null && !"".equals(adInfo.getRemark())) {
				String url = imageLoader.loadImage(adInfo.getRemark(),
					new AdImageCallback(this), false);
				if (url != null) {
					Bitmap bitmap = BitmapFactory.decodeFile(url);
					if (bitmap != null) {
						adImageView.setImageBitmap(bitmap);
						adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
						adLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		}

	}
	
	final void hideAdBanner(){
		adLayout.setVisibility(View.GONE);
	}
	
	/**
	 * When days equals 1, the reason field is treated as an app ID for openAppFunction. Otherwise
	 * the name field is treated as a URL: its UserId parameter is set to the login uid, and it
	 * opens in FoundDetailsActivity titled with the phone field. The banner is hidden afterwards
	 * in every case, including when adInfo is null.
	 */
	private void onAdClicked(){
		
		if(adInfo!=null){
			
			if(adInfo.getDays()==1){
				String appId = adInfo.getReason();
				if(appId!=null && !"".equals(appId)){
					openAppFunction(appId);
				}
				
			}else{
				
				String adUrl = adInfo.getName();
				if(adUrl!=null && !"".equals(adUrl)){
					String actualUrl = AlarmUtil.setUrlParam(adUrl, "UserId", UserSession.getInstance().getLoginUid(this));
					Intent intent = new Intent(this, FoundDetailsActivity.class);
					intent.putExtra("url", actualUrl);
					intent.putExtra("title", adInfo.getPhone());
					startActivity(intent);
				}
			}
		}
		hideAdBanner();
	}
	
	/**
	 * Maps the app ID to a drawable ID through AppItem.getResId and switches on that value, so app
	 * IDs that map to the same drawable open the same target. Unmatched values do nothing. Any
	 * exception, e.g. no activity able to open a download URL, is printed and swallowed.
	 */
	private void openAppFunction(String appId){
		
		try{
			
			switch(AppItem.getResId(appId)){
				case R.drawable.icon_checking: {
					startActivity(new Intent(this, MyCheckingMain.class));
					break;
				}

				case R.drawable.i_camp_: {
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00011");
					Intent intent = new Intent(this, CampActivity.class);
					// 名称和id在这里写死
					intent.putExtra("name", "夏令营");
					intent.putExtra("actid", "");
					startActivity(intent);
					break;
				}
			
				case R.drawable.icon_alarm:{
					LogUtil.d("视频会议点击事件1");
					startActivity(new Intent(this, MyBusSearchActivity.class));
					break;
				}

				case R.drawable.icon_acct:{
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00005");
					startActivity(new Intent(HomeMessageActivity.this, AccountActivity.class));
					break;
				}
					
				case R.drawable.icon_bus :{
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00006");
					startActivity(new Intent(HomeMessageActivity.this, MyBusSearchActivity.class));
					break;
				}
					
				case R.drawable.icon_found_home :{
					startActivity(new Intent(this, HomeFoundHomeActivity.class));
					break;
				}
				
				case R.drawable.icon_mail :{
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00001");
					MailManager.getInstance().openMail(HomeMessageActivity.this);
					break;
				}
					
				case R.drawable.icon_meeting :{
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00003");
					startActivity(new Intent(HomeMessageActivity.this, MyMeetingActivity.class));
					break;
				}
				
					
				case R.drawable.icon_my_information :{
					startActivity(new Intent(this, MyNewsActivity.class));
					break;
				}
					
				case R.drawable.icon_notes :{
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00004");
					startActivity(new Intent(HomeMessageActivity.this,MyBooksActivity.class));
					break;
				}
						
				case R.drawable.icon_sign :{
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00002");
					startActivity(new Intent(HomeMessageActivity.this, SignListActivity.class));
					
					break;
					
				}	
					
				case R.drawable.icon_summer :{
					
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_01_00008");
					startActivity(new Intent(HomeMessageActivity.this, SummerActivityList.class));
					
					break;
					
				}

				case R.drawable.video_conference :{
					startActivity(new Intent(this, VideoConferenceActivity.class));
					break;
				}
				
				case R.drawable.icon_work :{
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_02_00001");
					if (AlarmUtil.isAppInstalled(getApplicationContext(),approvalAppPackage)) {
						AlarmUtil.launchApp(HomeMessageActivity.this,approvalAppPackage);
					} else {
						Uri uri = Uri.parse(approvalAppUrl);
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
						Toast.makeText(HomeMessageActivity.this,
								getResources().getString((R.string.install_confirm_information)),Toast.LENGTH_LONG).show();
					}
					break;
				}
				
				case R.drawable.icon_more_app :{
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_02_00002");
					if (AlarmUtil.isAppInstalled(getApplicationContext(),galnovexClientPackage)) {
						AlarmUtil.launchApp(HomeMessageActivity.this,galnovexClientPackage);
					} else {
						Uri uri = Uri.parse(galnovexClientUrl);
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
						Toast.makeText(HomeMessageActivity.this,
								getResources().getString((R.string.install_confirm_information)),Toast.LENGTH_LONG).show();
					}
					break;
				}
				
				// Launches the installed package through an explicit component. It passes the
				// username saved under "calm"/"username", a fixed login type, this app's package
				// name and a start class name.
				case R.drawable.icon_lx:
					if(AlarmUtil.isAppInstalled(getApplicationContext(), lxAppPackage)){
						String userName = PrefsUtil.getString(HomeMessageActivity.this,
								"calm", "username", "");
						Intent intent = new Intent();
						intent.setComponent(new ComponentName("com.galnovex.lx","com.galnovex.lx.MainExtendActivity"));
						intent.setAction(Intent.ACTION_VIEW);
						
						Bundle bundle = new Bundle();
						bundle.putString("userName", userName);
						bundle.putString("loginType", "galnovex");
						bundle.putString("appPackage", "com.solrotec.mbyy");
						bundle.putString("appStartClass", "com.solrotec.mbyy.MainActivity");
						intent.putExtras(bundle);
						startActivity(intent);
					}else{
						Uri uri = Uri.parse(lxAppUrl);
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
						Toast.makeText(HomeMessageActivity.this,
								getResources().getString((R.string.install_confirm_information)),Toast.LENGTH_LONG).show();
					}
					
					break;

				case R.drawable.logo_lx: {
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_03_00001");
					Intent intent = new Intent(HomeMessageActivity.this,UAPWebView.class);
					intent.putExtra("url",
							"http://h.company.example/xxjc.aspx?userid="+UserSession.getInstance().getLoginUid(HomeMessageActivity.this));
					intent.putExtra("title", getResources().getString(R.string.t_found_lx_task));
					startActivity(intent);
					break;
				}

				case R.drawable.icon_my_task: {//我的工作
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_03_00003");
					Intent intent = new Intent(HomeMessageActivity.this,FoundDetailsActivity.class);
					intent.putExtra("url", "http://h.company.example/sq.aspx?mt=task&userid="+UserSession.getInstance().getLoginUid(HomeMessageActivity.this));
					intent.putExtra("title",getString(R.string.t_found_new_my_task));
					startActivity(intent);
					break;
				}

				// Only records the analytics event; no screen is opened.
				case R.drawable.icon_my_team: {//我的团队
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_03_00004");
					break;
				}

				case R.drawable.icon_my_note: {//我的笔记
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_03_00005");
					Intent intent = new Intent(HomeMessageActivity.this,FoundDetailsActivity.class);
					intent.putExtra("url", "http://h.company.example/zysq.aspx?UserId="+UserSession.getInstance().getLoginUid(HomeMessageActivity.this));
					intent.putExtra("title",getResources().getString(R.string.t_found_note));
					startActivity(intent);
					break;
				}

				case R.drawable.question_ask: {//问答
					MobclickAgent.onEvent(HomeMessageActivity.this, "YIT_03_00012");
					Intent intent = new Intent(HomeMessageActivity.this,FoundDetailsActivity.class);
					intent.putExtra("url", "http://h.company.example/sq.aspx?mt=ask&userid="+UserSession.getInstance().getLoginUid(HomeMessageActivity.this));
					intent.putExtra("title",getString(R.string.t_found_note));
					startActivity(intent);
					break;
				}

				default:
					break;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 清除登录时这个用户的缓存数据
	 */
	final void clearLoginCache() {

		// 清空密码
		PrefsUtil.putString(this, "calm", "userpwd", "");
		PrefsUtil.putString(this, "mail", "name", "");
		PrefsUtil.putString(this, "mail", "pwd", "");
	}
	
	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	// 扫一扫的结果：群二维码打开群，其余打开个人
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
			String result = data.getStringExtra("result");
			if (result.startsWith("qun")) {
				startActivity(new Intent(this, SummerGroupInfoActivity.class).putExtra("userId", result).putExtra("from", true));
			} else {
				MobclickAgent.onEvent(this, "check_personal_detail");
				startActivity(new Intent(this, UserActivity.class).putExtra("userId", result));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the analytics page time covers only the time this
		// screen is in the foreground.
		MobclickAgent.onPageStart("消息页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("消息页面");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {

		// Whatever releasePopup returns becomes the shared static window. If it is null, the next
		// togglePopupMenu in any instance creates a new window.
		HomeMessageActivity.popupWindow = DialogUtil2.releasePopup(HomeMessageActivity.popupWindow, this);
		super.onDestroy();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		// The last projection entry carries its own FROM message GROUP BY messageId and ends with
		// the SQL comment marker --, so text the query builder appends after the column list on
		// that line is ignored. The result has one row per messageId, with "number" counting that
		// messageId's rows whose readed is '0'. For example, three rows for one messageId, two of
		// them unread, give a single row with number 2.
		String[] projection = new String[] { "messageId", "serverContent",
				"localpath", "msgtimer", "owner",
				"(select count(*) from message ss where readed='0' and ss.messageId==message.messageId) as number" +

						" from message group by messageId --" };
		return new CursorLoader(this, ContactProvider.CONTENT_URI, projection,
				null, null, null);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		loadMessagesFromCursor(loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {

	}

	@Override
	public void onClick(View v) {
		// Both title icons share one case because togglePopupMenu decides from the popup's state
		// whether to show or hide it.
		switch (v.getId()) {
			case R.id.fmes_adclose:
				hideAdBanner();
				break;
			case R.id.fmes_adbanner:
				onAdClicked();
				break;
			case R.id.fmes_title_left_button:
				leftTitleButtonClick(v);
				break;
			case R.id.fmes_im_home:
				startActivity(new Intent(this, com.solrotec.mbyy.im.activity.MainActivity.class));
				break;
			case R.id.fmes_title_on:
			case R.id.fmes_title_off:
				HomeMessageActivity.this.togglePopupMenu((ImageView) v);
				break;
			default:
				break;

		}

	}

	/** 会议通知打开会议通知列表，其余会话像侧边菜单打开助手那样打开聊天 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Meeting notices open the meeting list keyed by msgid. Every other item opens
		// ChatDetailActivity with the session key, display title and icon.
		MessageBean msg = (MessageBean) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		if (msg.isMeetingNotice()) {
			intent.putExtra("msgid", msg.getSessionKey());
			intent.setClass(this, MeettingListActivity.class);
		} else {
			intent.putExtra("id", msg.getSessionKey());
			intent.putExtra("name", msg.getDisplayTitle());
			intent.putExtra("icon", msg.getMsgIcon());
			intent.setClass(this, ChatDetailActivity.class);
		}
		startActivity(intent);
	}

	/**
	 * 关闭此activity
	 */
	@Override
	public void finish() {
		super.finish();

	}

}
