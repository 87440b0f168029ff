/*
 * Shows the signed-in user's profile page. onCreate builds profile items from two class arrays:
 * each is made through BaseFunc and kept in htFunc under its func id. Clicks, activity results and
 * rebinding after a reload are all sent to the matching item through that table. Fixed views get
 * data from the session user, a QR code of the user id drawn once and cached as a JPEG, and an
 * async detail request that fills the emblem grid and job photo. Items must exist before initView,
 * and initView must run before initData, which needs its views and cache manager.
 */
package com.solrotec.mbyy.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.app.AbNumberClock;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestPersonDetail;
import com.solrotec.mbyy.http.response.ResponsePersonDetail;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;
import com.solrotec.mbyy.im.ui.component.func.account.AccountAddressFunc;
import com.solrotec.mbyy.im.ui.component.func.account.AccountDeptFunc;
import com.solrotec.mbyy.im.ui.component.func.account.AccountEmailFunc;
import com.solrotec.mbyy.im.ui.component.func.account.AccountHeadFunc;
import com.solrotec.mbyy.im.ui.component.func.account.AccountIdFunc;
import com.solrotec.mbyy.im.ui.component.func.account.AccountJobNumFunc;
import com.solrotec.mbyy.im.ui.component.func.account.AccountMobileFunc;
import com.solrotec.mbyy.im.ui.component.func.account.AccountNameFunc;
import com.solrotec.mbyy.im.ui.component.func.account.AccountPositionFunc;
import com.solrotec.mbyy.im.ui.component.func.account.AccountRemarkFunc;
import com.solrotec.mbyy.im.ui.component.func.account.AccountTelFunc;
import com.solrotec.mbyy.im.ui.component.func.account.AccountgenderFunc;
import com.solrotec.mbyy.im.ui.component.topbar.ChatBackTopBtnFunc;
import com.solrotec.mbyy.im.ui.widget.CustomDialog;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.solrotec.mbyy.im.util.inject.InjectView;
import com.solrotec.mbyy.screen.EditPersionSigntrue;
import com.solrotec.mbyy.util.AppPaths;
import com.solrotec.mbyy.util.DateUtil;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.image.ImageLoadListener;
import com.solrotec.mbyy.util.image.ImageLoader2;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.YYUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class AccountActivity extends SimpleTopbarActivity {
	public static final int QUERY_USER_SUCCESS = 0;
	public static final int QUERY_USER_FALIED = 1;
	@InjectView(id = R.id.mainFuncView)
	private LinearLayout mainFuncView;
	@InjectView(id = R.id.mainFuncList)
	private LinearLayout mainFuncList;
	@InjectView(id = R.id.subFuncView)
	private LinearLayout subFuncView;
	@InjectView(id = R.id.subFuncList)
	private LinearLayout subFuncList;
	/**
	 * Keyed by getFuncId, while onClick looks items up by the clicked view's id, so an item's func
	 * id must equal its view id to receive clicks; a later item with the same id replaces the
	 * earlier one.
	 */
	private Hashtable<Integer, BaseFunc> htFunc = new Hashtable<Integer, BaseFunc>();
	/**
	 * Read by each item when its view is built, and replaced whenever reLoad succeeds.
	 */
	YYUser userEntity;
	AccountHandler handler = new AccountHandler(this);
	 RelativeLayout area_sign;
	 GridView mEmblemImgGrid;
	 ImageView mJobPhoto;
	private TextView worknum,factory,depart,phone,tel,bus,name ;
	private ImageView head,person_uid;
	private LinearLayout mHeadIconArea;
	private ImageLoader2 imageLoader = new ImageLoader2();
	/**
	 * QR size in pixels; 500 x 500 needs a 250000-entry pixel buffer in createQRImage.
	 */
	int QR_WIDTH = 500, QR_HEIGHT = 500;
	/**
	 * Holds the last generated QR code; writeUidToFile compresses this field, so createQRImage
	 * must assign it first.
	 */
	private Bitmap bitmap;
	private TextView personsignture;
	private String before_string ;
	private  BitmapCacheManager bitmapCacheManager;
	
	/**
	 * Runs from AccountHandler after a successful reload: every registered item rebinds its view
	 * and then refreshes, in Hashtable enumeration order rather than creation order.
	 */
	final void bindFuncView() {
		Enumeration<Integer> keys = this.htFunc.keys();
		while (keys.hasMoreElements()) {
			BaseFunc f = htFunc.get(keys.nextElement());
			f.bindView();
			f.reFlashFunc();
		}
	}

	/**
	 * Returns null when BaseFunc.newInstance gives no item, and callers skip that class; otherwise
	 * the item is registered before its view is built from the current userEntity.
	 */
	private View getFuncView(LayoutInflater inflater, Class<?> clz,
			boolean isFirst) {
		BaseFunc func = BaseFunc.newInstance(clz, this);
		if (func == null) {
			return null;
		}
		this.htFunc.put(func.getFuncId(), func);
		return func.initFuncView(isFirst, this.userEntity);
	}

	final void hideSignArea() {
		this.area_sign.setVisibility(View.GONE);

	}
	/**
	 * Same settings as getBitmapCacheManager, so once initView has run that getter returns this
	 * instance instead of making a second one.
	 */
	private void initBitmapCacheManager() {
		bitmapCacheManager   = new BitmapCacheManager(this,true,1,80);
		bitmapCacheManager.generateBitmapCacheWork();
		
	}
	/**
	 * Sends the detail request without waiting for it, then fills the text fields right away from
	 * the session's current user, which must not be null here.
	 */
	private void initData(){
		
		PersonBean userBean = UserSession.getInstance().getCurrentUser();
		
		
		//查详细用户信息 
		RequestPersonDetail requestPersonDetail = new RequestPersonDetail();
		
		requestPersonDetail.setUserId(UserSession.getInstance().getLoginUid(this));
		requestPersonDetail.setLoginId(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(requestPersonDetail,personDetail );
		
		
			//设置相关控件信息
			phone.setText(userBean.getPhone());
			worknum.setText(userBean.getCode());
			factory.setText(userBean.getGroupName());
			depart.setText(userBean.getDepartmentName());
			tel.setText(userBean.getTelOffice());
			bus.setText(userBean.getBusLine());
			
			// The directory must exist before createQRImage writes its JPEG into it.
			File dir = new File(AppPaths.imageDir);
			if(!dir.exists()){
				dir.mkdirs();
			}
			// One cached file per user id. If it exists it is decoded as is; otherwise the code is
			// generated and saved, so later visits skip the encoding.
			String file = AppPaths.imageDir+"/"+userBean.getUserId()+".jpg";
			boolean exist = new File(file).exists();
		
			if(exist){
	   			Bitmap bitmap = BitmapFactory.decodeFile(file);
	   			person_uid.setImageBitmap(bitmap );
	   		}else{
			   createQRImage(userBean.getUserId(), AppPaths.imageDir+"/"+userBean.getUserId()+".jpg");
	   		}
		
		
			//头像   
			YYUser user = YYIMChatManager.getInstance().queryUser(userBean.getUserId());
			// Stays null when the chat manager has no record for this user, and the cache manager
			// is then given the name with no avatar.
			String headImage= null; 
			if(user!=null){
				headImage=user.getAvatar();
			}
			bitmapCacheManager.loadFormCache(userBean.getName(), headImage, head);
			
		
	}
	private void initView(){
		this.phone = (TextView) this.findViewById(R.id.person_phone_tv);
		this.mJobPhoto = (ImageView) this.findViewById(R.id.iv_job_photo);
		this.worknum = (TextView) this.findViewById(R.id.person_worknum);
		this.factory = (TextView) this.findViewById(R.id.person_subsidiary_tv);
		this.depart = (TextView) this.findViewById(R.id.person_department_tv);
		this.tel = (TextView) this.findViewById(R.id.person_tel_tv);
		this.person_uid = (ImageView) this.findViewById(R.id.person_uid);
		this.head = (ImageView) this.findViewById(R.id.person_head);
		this.bus = (TextView) this.findViewById(R.id.person_bus_tv);
		this.area_sign = (RelativeLayout) this.findViewById(R.id.person_sign_area);
		// Each tap toggles the sign area between visible and gone.
		this.area_sign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (area_sign.getVisibility() == View.VISIBLE) {
					hideSignArea();
				} else {
					showSignSrea();
				}

			}

		});
		// Taps reach this activity's onClick, where super.onClick runs before the item lookup.
		person_uid.setOnClickListener(this);
		this.mEmblemImgGrid = (GridView) this.findViewById(R.id.emblemimggridview);
		personsignture=(TextView) this.findViewById(R.id.person_signature);
		// A signature passed in the "editTextString" extra takes precedence over the one stored on
		// the session user.
		String string = getIntent().getStringExtra("editTextString");
		if (string != null) {
			personsignture.setText(string);
		}else {
			personsignture.setText(UserSession.getInstance().getCurrentUser().getSignature());
		}
		
		personsignture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing removes this page, so coming back means a new start, and only then is
				// the extra above read.
				Intent intent = new Intent();
				intent.setClass(AccountActivity.this, EditPersionSigntrue.class);
				startActivity(intent);
				finish();
			}
		});
		Drawable minute_circle = this.getResources().getDrawable(R.drawable.clock_circle);
		List<Drawable> numers = new ArrayList<Drawable>();
		ArrayList<Drawable> holidays = new ArrayList<Drawable>();
		// Added in order, so index i of the list holds the drawable for digit i.
		numers.add(this.getResources().getDrawable(R.drawable.num0));
		numers.add(this.getResources().getDrawable(R.drawable.num1));
		numers.add(this.getResources().getDrawable(R.drawable.num2));
		numers.add(this.getResources().getDrawable(R.drawable.num3));
		numers.add(this.getResources().getDrawable(R.drawable.num4));
		numers.add(this.getResources().getDrawable(R.drawable.num5));
		numers.add(this.getResources().getDrawable(R.drawable.num6));
		numers.add(this.getResources().getDrawable(R.drawable.num7));
		numers.add(this.getResources().getDrawable(R.drawable.num8));
		numers.add(this.getResources().getDrawable(R.drawable.num9));
		AbNumberClock ac = new AbNumberClock(this, null, minute_circle, numers,
				holidays);
		LinearLayout linear = (LinearLayout) findViewById(R.id.clock_area);
		linear.addView(ac);
		TextView loginTime = (TextView) this.findViewById(R.id.clock_area_title);
		// Keeps the first ten characters of the date string; a shorter string would throw
		// StringIndexOutOfBoundsException.
		String date = DateUtil.getCurrentDate().substring(0, 10);
		loginTime.setText(date);
		this.initBitmapCacheManager();
		
	}
	
	
	/**
	 * Shows a progress dialog when the query starts and dismisses it when it finishes. A failed
	 * transport shows the network error text. A status of 0 with a person list fills the emblem
	 * grid and stores the list as the session's friends. Any other status shows the server
	 * message.
	 */
	private ResponseCallback<ResponsePersonDetail> personDetail = new ResponseCallback<ResponsePersonDetail>() {

		@Override
		public void onQueryStart() {
			DialogUtil2.showProgress(AccountActivity.this );

		}

		@Override
		public void onQueryFinished(ResponsePersonDetail rsp) {
			

			DialogUtil2.dismissProgress();

			if (rsp.isSuccess()) {

				if (rsp.status == 0) {
					
					if(rsp.getPersonList() != null) {
						UserSession.showPersonGrid(getBaseContext(), mEmblemImgGrid,
								rsp.getPersonList(),true);
					
						ArrayList<PersonBean> friends = rsp.getPersonList();
						UserSession.getInstance().setFriends(friends);
					}

					
				} else {

					Toast.makeText(AccountActivity.this, rsp.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
				
				// Reached for every successful response whatever its status, so rsp.person must be
				// present whenever isSuccess is true.
				PersonBean bean = rsp.person ;
				loadJobPhoto(bean.getHeadUrl(), mJobPhoto);

			} else {

				Toast.makeText(AccountActivity.this,getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();

			}

		}
	};
	
	/**
	 * The loader may return a local path at once, which is decoded here, or deliver it later
	 * through the listener. Both routes set the image only when decoding gives a bitmap, and a
	 * null path means waiting for the callback.
	 */
	final void loadJobPhoto(String   image, final ImageView v) {
		
		final String aliasName = new ImageLoader2().loadImage(image, new ImageLoadListener() {

			@Override
			public void loadImage(String url, String aliasName) {
				
				if(aliasName != null){
					Bitmap bitmap = BitmapFactory.decodeFile(aliasName);
					if(bitmap != null){
						v.setImageBitmap(bitmap);	
					}
				}
				
			}
		}, false);
		
		if(aliasName != null){
			Bitmap bitmap = BitmapFactory.decodeFile(aliasName);
			if(bitmap != null){
				v.setImageBitmap(bitmap);	
			}
		}

	}
	
	
	final void showSignSrea() {
		if (this.area_sign.getVisibility() == View.GONE) {
			this.area_sign.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Row order on screen follows this order; the first row built gets isFirst false and later
	 * rows get true.
	 */
	private static Class<?>[] mainFuncArray = { AccountHeadFunc.class,//我的头像
			AccountNameFunc.class,// 名字
			AccountIdFunc.class,// 账号
	};

	private static Class<?>[] subFuncArray = { AccountEmailFunc.class,// 邮件
			AccountDeptFunc.class,// 上级部门
			AccountMobileFunc.class,// 手机
			AccountPositionFunc.class,
			AccountgenderFunc.class,
			AccountJobNumFunc.class,
			AccountTelFunc.class,
			AccountAddressFunc.class,// 地址
			AccountRemarkFunc.class,

	};

	
	/**
	 * Writes at JPEG quality 100. If the file cannot be opened, the error is printed and nothing
	 * is written; flush and close run only when the stream was opened.
	 */
	private void writeUidToFile(String file) {
		//把二维码图片保存为jpg文件
		FileOutputStream fos = null;
		try {
		    fos = new FileOutputStream(file);
		    bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
		} catch (FileNotFoundException e) {
		    e.printStackTrace();
		} finally{
			try {
				if (fos != null) {
				    fos.flush();
				    fos.close();
				}
			} catch (IOException e) {
			    e.printStackTrace();
			} 
		}
}
	
	
	
	    /**
	     * Encodes the user id as a QR_WIDTH by QR_HEIGHT matrix, paints it, shows it in person_uid
	     * and saves it to file. A null or empty id returns without drawing. A WriterException is
	     * printed and leaves no file, so the next visit tries again.
	     */
	    public void createQRImage(String userId, String file) {
	    	
	        try  
	        {  
	            if (userId == null || "".equals(userId) || userId.length() < 1) {  
	                return;  
	            }  
	  
	            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();  
	            // Asks the encoder to read the id as UTF-8.
	            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  
	  
	            BitMatrix bitMatrix = new QRCodeWriter().encode(userId,  
	                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);  
	            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];  
	            for (int y = 0; y < QR_HEIGHT; y++)  
	            {  
	                for (int x = 0; x < QR_WIDTH; x++)  
	                {  
	                    if (bitMatrix.get(x, y))  
	                    {  
	                        // Row-major index: for x = 3 and y = 2 the entry is 2 * 500 + 3 =
	                        // 1003. Set cells become opaque black and clear cells become opaque
	                        // white.
	                        pixels[y * QR_WIDTH + x] = 0xff000000;  
	                    }  
	                    else  
	                    {  
	                        pixels[y * QR_WIDTH + x] = 0xffffffff;  
	                    }  
	  
	                }  
	            }  
	  
	            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,  
	                    Bitmap.Config.ARGB_8888);  
	            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);  
	           
	            person_uid.setImageBitmap(bitmap);  
	           
	           writeUidToFile(file);
	   
	   
	   
	        } catch (WriterException e)  
	        {  
	            e.printStackTrace();  
	        }  
	    } 


		/**
		 * Creates the manager on first use if initView has not done so yet.
		 */
		public  BitmapCacheManager getBitmapCacheManager() {
			if(bitmapCacheManager == null){
				bitmapCacheManager = new  BitmapCacheManager(this,true,1,80);
				bitmapCacheManager.generateBitmapCacheWork();
			}
			return bitmapCacheManager;
		}


		private CustomDialog.Builder builder;

		/**
		 * Returns the builder from the most recent show*Dialog call, or null before any dialog has
		 * been shown.
		 */
		public CustomDialog.Builder getBuilder() {
			return builder;
		}
		
		   

	protected Class<?>[] getMainFuncArray() {
		return mainFuncArray;
	}

	protected Class<?>[] getSubFuncArray() {
		return subFuncArray;
	}

	@Override
	protected Class<?> getTopbarLeftFunc() {
		return ChatBackTopBtnFunc.class;
	}

	public YYUser getYYUser() {
		return this.userEntity;
	}

	/**
	 * An empty or null array hides the whole main section. isFirst turns true only after a view is
	 * actually added, so a skipped class does not use up the first slot.
	 */
	protected void initMainFunc() {
		Class<?>[] clzArray = getMainFuncArray();
		if ((clzArray == null) || (clzArray.length == 0)) {
			this.mainFuncView.setVisibility(View.GONE);
			return;
		}
		Class<?>[] classes = clzArray;
		int i = classes.length;
		boolean isFirst = false;
		for (int j = 0; j < i; j++) {
			Class<?> clz = classes[j];
			LayoutInflater inflater = getLayoutInflater();
			View v = this.getFuncView(inflater, clz, isFirst);
			if (v == null) {
				continue;
			}
			v.setOnClickListener(this);
			this.mainFuncList.addView(v);
			isFirst = true;
		}
		this.mainFuncList.setVisibility(View.VISIBLE);
	}

	/**
	 * Makes and registers each sub item so it takes part in rebinding, click routing and result
	 * routing, and sets this activity as each returned view's click listener.
	 */
	protected void initSubFunc() {
		Class<?>[] clzArray = getSubFuncArray();
		if ((clzArray == null) || (clzArray.length == 0)) {
			this.subFuncView.setVisibility(View.GONE);
		} else {
			this.subFuncView.setVisibility(View.GONE);
			boolean isFirst = false;
			for (Class<?> clz : clzArray) {
				LayoutInflater inflater = getLayoutInflater();
				View v = this.getFuncView(inflater, clz, isFirst);
				if (v == null) {
					continue;
				}
				v.setOnClickListener(this);
				isFirst = true;
			}
			this.subFuncList.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Every item whose acceptRequest matches gets the result, so one request code can reach more
	 * than one item.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (BaseFunc f : this.htFunc.values()) {
			if (f.acceptRequest(requestCode)) {
				f.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Sets the clicked view on the item before onclick so the item acts on that view.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		BaseFunc f = htFunc.get(v.getId());
		if (f == null) {
			return;
		}
		f.setFuncView(v);
		f.onclick();
	}

	/**
	 * The items are built before initView and initData because they need only the userEntity
	 * queried just above.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_home);
		this.userEntity = YYIMChatManager.getInstance().queryUser(
				YYIMSessionManager.getInstance().getUserId());
		initMainFunc();
		initSubFunc();
		this.initView();
		this.initData();
	}

	/**
	 * Also runs right after onCreate, so the first rebind happens once the user has loaded.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.reLoad();

	}

	/**
	 * On success with non-null data, replaces userEntity and posts QUERY_USER_SUCCESS so
	 * bindFuncView runs on the handler's thread; null data changes nothing. On error, the listed
	 * codes post QUERY_USER_FALIED with a message text, and any other code posts nothing.
	 */
	public void reLoad() {
		YYIMChatManager.getInstance().loadUser(
				YYIMSessionManager.getInstance().getUserId(),
				new YYIMCallBack() {

					@Override
					public void onSuccess(Object data) {
						if (data != null) {
							AccountActivity.this.userEntity = (YYUser) data;
							handler.sendEmptyMessage(QUERY_USER_SUCCESS);
						}
					}

					@Override
					public void onProgress(int progress, String msg) {

					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						switch (errorCode) {
						case 4001:
							handler.obtainMessage(QUERY_USER_FALIED,"已断开连接").sendToTarget();
							break;
						case 2000:
							handler.obtainMessage(QUERY_USER_FALIED,"服务器未响应").sendToTarget();
							break;
						case 1005:
							handler.obtainMessage(QUERY_USER_FALIED,"加载user异常").sendToTarget();
							break;
						case 0:
							handler.obtainMessage(QUERY_USER_FALIED,"未知错误").sendToTarget();
						default:
							break;
						}
					}
				});
	}

	public void setYYUser(YYUser userEntity) {
		this.userEntity = userEntity;
	}

	@Override
	protected Object getTopbarTitle() {
		return R.string.personal_center;
	}

	/**
	 * Keeps the builder in the field so getBuilder can return it while the edit dialog is open.
	 */
	public void showEditDialog(String text,
			android.content.DialogInterface.OnClickListener ocl,
			android.content.DialogInterface.OnClickListener ncl) {
		LayoutInflater inflater = getLayoutInflater();
		builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.title_layout_edit);
		builder.setEditView(inflater, text);
		builder.setPositiveButton(android.R.string.ok, ocl);
		builder.setNegativeButton(android.R.string.cancel, ncl);
		builder.create().show();
	}

	/**
	 * Same as showEditDialog, but the dialog body is a radio group built from the given text.
	 */
	public void showGnederDialog(String text,
			android.content.DialogInterface.OnClickListener ocl,
			android.content.DialogInterface.OnClickListener ncl) {
		LayoutInflater inflater = getLayoutInflater();
		builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.title_layout_edit);
		builder.setRaidoGroupView(inflater, text);
		builder.setPositiveButton(android.R.string.ok, ocl);
		builder.setNegativeButton(android.R.string.cancel, ncl);
		builder.create().show();

	}

	/**
	 * A successful update calls reLoad, which refreshes the items through the handler; errors post
	 * QUERY_USER_FALIED with a text for the listed codes only.
	 */
	public void updateUser(final YYUser user) {
		YYIMChatManager.getInstance().updateUser(user, new YYIMCallBack() {

			@Override
			public void onSuccess(Object data) {
				AccountActivity.this.reLoad();

			}

			@Override
			public void onProgress(int progress, String msg) {
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				switch (errorCode) {
				case 4001:
					handler.obtainMessage(QUERY_USER_FALIED,"已断开连接").sendToTarget();
					break;
				case 2000:
					handler.obtainMessage(QUERY_USER_FALIED,"服务器未响应").sendToTarget();
					break;
				case 1005:
					handler.obtainMessage(QUERY_USER_FALIED,"更新user异常").sendToTarget();
					break;
				case 0:
					handler.obtainMessage(QUERY_USER_FALIED,"未知错误").sendToTarget();
				default:
					break;
				}
			}
		});
	}

}
