/*
 * Screen for recording a sign-up away from the usual place. It takes a position from the launching
 * intent and a reason list from preferences, and it asks the server for the leader and for project
 * sections. The user picks a sign type, project, section, date, times and reason, and attaches a
 * photo. A photo from the camera (request 2) or a picked image (request 3) is scaled, written to
 * one fixed file under AppPaths, and uploaded through setPhotoPath and uploadPhoto. submitSign
 * sends RequestSignSure only once optionalId is non-null. It reads signTypeCode, selectedProject,
 * selectedTypeIndex and the text fields. Before confirming, the right title button compares the
 * current location fix with the passed position.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.PmpProject;
import com.solrotec.mbyy.bean.PmpSection;
import com.solrotec.mbyy.bean.PmpSignType;
import com.solrotec.mbyy.bean.SimpleRecord;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetLeader;
import com.solrotec.mbyy.http.request.RequestPMPGetSection;
import com.solrotec.mbyy.http.request.RequestSignSure;
import com.solrotec.mbyy.http.request.RequestUploadImage;
import com.solrotec.mbyy.http.response.ResponseGetLeader;
import com.solrotec.mbyy.http.response.ResponseSignSure;
import com.solrotec.mbyy.http.response.ResponseUploadImage;
import com.solrotec.mbyy.im.ui.widget.CustomDialog;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.AppPaths;
import com.solrotec.mbyy.util.DateUtil;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.FileUtil2;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.util.image.BitmapUtil2;
import com.solrotec.mbyy.view.ConfirmDialog;
import com.solrotec.mbyy.view.timepicker.TimePickerType;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignOutUpActivity extends TitleActivity {

	/**
	 * Kept as text from the intent. rightTitleButtonClick parses both with Double.parseDouble, so
	 * text that is not a number would throw NumberFormatException there.
	 */
	private String posX;//经度
	private String posY;//纬度
	@Override
	public void initData() {
        // Uses locationText, so initView must already have run. With no extras, posX and posY stay
        // null, and the submit button later stops at the location-failure toast.
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
        	posX = (String) extras.get("posx");
            posY = (String) extras.get("posy");
            String posName = (String) extras.get("posname");
            locationText.setText(posName);
        }
        else{
        	Toast.makeText(SignOutUpActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
        }
        List<SimpleRecord> reasonList = loadReasonList();
        // A null reason list gives a zero-length array rather than null, so the id_section case in
        // onClick can read reasonItems.length and show no dialog.
        reasonItems = new String[reasonList != null ? reasonList.size() : 0];
        
        if(reasonList!=null){
        	for(int i=0;i<reasonList.size();i++){
        		reasonItems[i] = reasonList.get(i).getLabel();
        	}
        }
        else{
        	ToastUtil.show(this, "未获取到请假类型列表", Toast.LENGTH_SHORT);
        }
    	requestLeader();
    	initSignTypes();
	}

	@Override
	public void initView() {
		locationText = (TextView) findViewById(R.id.id_location);
		contentEdit = (EditText) findViewById(R.id.id_signup_content);
		AlarmUtil.setupInput(SignOutUpActivity.this, contentEdit);
		photoView = (ImageView) findViewById(R.id.id_camera_icon);
		statusText = (TextView) findViewById(R.id.id_project_name);
		expandButton = (TextView) findViewById(R.id.id_register);
		expandButton.setOnClickListener(this);
		leaderButton = (TextView) findViewById(R.id.id_leader_selector);
		leaderButton.setOnClickListener(this);
		photoView.setOnClickListener(this);
		expandLayout = (RelativeLayout) findViewById(R.id.id_project_signup_layout);
		leaderLayout = (RelativeLayout) findViewById(R.id.id_leader_selector_layout);
		
		typeLayout = (RelativeLayout) findViewById(R.id.id_signtype_layout);
		typeLayout.setOnClickListener(this);
		projectLayout = (RelativeLayout) findViewById(R.id.id_project_layout);
		projectLayout.setOnClickListener(this);
		sectionLayout = (RelativeLayout) findViewById(R.id.id_section_layout);
		sectionLayout.setOnClickListener(this);
		
		firstToggleIcon = (ImageView) findViewById(R.id.id_collapse_icon1);
		secondToggleIcon = (ImageView) findViewById(R.id.id_collapse_icon2);
		dateText = (TextView) findViewById(R.id.id_signup_date);
		// Keeps the first ten characters of DateUtil's current date-time string. A shorter string
		// would throw StringIndexOutOfBoundsException.
		dateText.setText(DateUtil.getCurrentDateTime().substring(0,10));
		dateText.setOnClickListener(this);
		startTimeText = (TextView) findViewById(R.id.id_start_time);
		startTimeText.setOnClickListener(this);
		endTimeText = (TextView) findViewById(R.id.id_end_time);
		endTimeText.setOnClickListener(this);
		sectionText = (TextView) findViewById(R.id.id_section);
		sectionText.setOnClickListener(this);
		signTypeEdit = (EditText) findViewById(R.id.id_signtype);
		signTypeEdit.setOnClickListener(this);
		signTypeEdit.setOnClickListener(this);
		projectNameText = (TextView) findViewById(R.id.id_project);
		sectionEdit = (EditText) findViewById(R.id.id_workpost);
		sectionEdit.setOnClickListener(this);
		reasonEdit = (EditText) findViewById(R.id.id_see_detal);
		remarkEdit = (EditText) findViewById(R.id.id_remark);
	}

	/**
	 * Builds the four fixed sign types. The display text from string resources goes into typeCode
	 * and the DIC_SignType code into typeName. The id_signtype case of onClick lists the typeCode
	 * values, while the code elsewhere compares signTypeCode with the DIC_SignType strings.
	 */
	private void initSignTypes(){
    	signTypes = new ArrayList<PmpSignType>();
    	PmpSignType mondayShiftType = new PmpSignType();
    	mondayShiftType.setTypeCode(getString(R.string.text_sign_attendance));
    	mondayShiftType.setTypeName("DIC_SignType001");
    	signTypes.add(mondayShiftType);
    	
    	PmpSignType fiveShiftDescriptionType = new PmpSignType();
    	fiveShiftDescriptionType.setTypeCode(getString(R.string.text_sign_monitoring));
    	fiveShiftDescriptionType.setTypeName("DIC_SignType002");
    	signTypes.add(fiveShiftDescriptionType);
    	
    	PmpSignType specialShiftType = new PmpSignType();
    	specialShiftType.setTypeCode(getString(R.string.text_sign_patrol));
    	specialShiftType.setTypeName("DIC_SignType003");
    	signTypes.add(specialShiftType);
    	
    	PmpSignType freeShiftType = new PmpSignType();
    	freeShiftType.setTypeCode(getString(R.string.text_sign_interview));
    	freeShiftType.setTypeName("DIC_SignType004");
    	signTypes.add(freeShiftType);
    }
	private Bundle savedState;
	TextView expandButton;
	private TextView leaderButton;
	ArrayList<PmpProject> projects;
	/**
	 * Stays -1 until a reason is picked, and submitSign sends it as text, so an unpicked reason
	 * goes out as "-1".
	 */
	int selectedTypeIndex = -1;
	String[] reasonItems = null;
	List<PmpSignType> signTypes;
	private TextView locationText;
	private EditText contentEdit;
	private TextView dateText;
	String imageId;
	String optionalId;
	EditText signTypeEdit;
	String signTypeCode;
	PmpProject selectedProject;
	TextView projectNameText;
	RelativeLayout sectionLayout;
	private RelativeLayout leaderLayout;
	RelativeLayout expandLayout;
	TextView statusText;
	/**
	 * While true, the next click on id_register reveals expandLayout and sets the flag to false.
	 * Later clicks open a confirmation dialog instead.
	 */
	boolean expanded = true;
	/**
	 * Inverted flag: showLeaderPanel sets it to false when the panel becomes visible, and
	 * hideLeaderPanel sets it back to true.
	 */
	private boolean leaderVisible = true;
	/**
	 * True until the first click on id_leader_selector, which loads or shows the sections. Later
	 * clicks ask for confirmation first.
	 */
	boolean leaderLoaded = true;
	ImageView firstToggleIcon;
	private ImageView secondToggleIcon;
	ImageView photoView;
	TextView startTimeText;
	TextView endTimeText;
	TextView sectionText;
	EditText sectionEdit;
	private RelativeLayout projectLayout;
	private RelativeLayout typeLayout;
	private EditText reasonEdit;
	private EditText remarkEdit;
	
	String extraInfo;
	Handler handler = new SignOutUpMessageHandler(this);
	private String photoPath;
	
	/**
	 * Location updates start on every onResume and stop in onPause and here, when the screen finishes.
	 */
	@Override
    public void finish() {
        super.finish();
        MobileApp.getSyncInstance().stopLocation();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        this.savedState = savedInstanceState;
	        this.setPageContentView(R.layout.activity_signup);
	        this.setPageTitle(R.string.text_sign_out_up);
	        this.setLeftBackground(R.drawable.selector_back);
	        this.setRightText(R.string.text_confirm);
	   
	}
	@Override
    protected void onResume() {
	    super.onResume();
	    MobileApp.getSyncInstance().startLocation();
    }
	@Override
    protected void onPause() {
	    super.onPause();
	    MobileApp.getSyncInstance().stopLocation();
    }
	 /**
	  * Builds a single-button ConfirmDialog that shows content as its message. The title is always
	  * the text_ok resource, and the button's listener receives the dialog.
	  */
	 final void showMessageDialog(String title,String content) {
	        ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.setTitleText(getResources().getString(R.string.text_ok));
			confirmDialog.setMessageText(content);
			confirmDialog.setSingleButton(getResources().getString(R.string.text_confirm),
					new SignOutUpCancelClickListener(this, confirmDialog));
	    }
	 /**
	  * Returns true when at least one entry is null or empty, because TextUtils.isEmpty treats
	  * null as empty. For example, {"A", null} gives true and {"A", "B"} gives false. Callers
	  * leave a null slot for each section without content, so this check finds those sections.
	  */
	 private boolean hasEmptyItem(String[] items){
	    	boolean emptyItem = false;
	    	int emptyCount = 0;
	    	for(int i=0;i<items.length;i++){
	    		String item = items[i];
	    		if(TextUtils.isEmpty(item)){
	    			emptyCount++;
	    		}
	    	}
	    	if(emptyCount>0){
	    		emptyItem = true;
	    	}
	    	return emptyItem;
	    }
	    /**
	     * Parses the stored REASON_LIST JSON. Each object in its reasonlist array becomes a
	     * SimpleRecord with label from name (default "") and count from reason (default 0).
	     * Returns null when nothing is stored or parsing throws JSONException, for example when
	     * the reasonlist array is missing. initData then shows a toast.
	     */
	    private List<SimpleRecord> loadReasonList(){
	    	String reasonListJson = PrefsUtil.getString(getApplicationContext(),"REASON_LIST","REASON_LIST","");
	    	List<SimpleRecord> reasons = new ArrayList<SimpleRecord>();
	    	if(!TextUtils.isEmpty(reasonListJson)){
		    	try {
		    		JSONObject jsonObj = new JSONObject(reasonListJson);
					JSONArray reasonJson = jsonObj.getJSONArray("reasonlist");
					if (jsonObj != null) {
						for (int i = 0; i < reasonJson.length(); i++) {
							JSONObject objNr = reasonJson.getJSONObject(i);
							SimpleRecord reason = new SimpleRecord();
							String name = objNr.optString("name","");
							int code = objNr.optInt("reason",0);
							reason.setLabel(name);
							reason.setCount(code);
							reasons.add(reason);
						}
					}
					else{
						reasons = null;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					reasons = null;
				}
	    	}
	    	else{
	    		reasons = null;
	    	}
	    	return reasons;
	    }
	    
	    /**
	     * The projectCode argument is sent as the sign type, and onClick passes signTypeCode here.
	     * If no sign type has been chosen yet, the value is null or empty and only the
	     * params-incomplete toast appears. The same check applies when no uid is logged in.
	     */
	    final void loadSections(String projectCode){
			RequestPMPGetSection request = new RequestPMPGetSection();
			
			String uid = UserSession.getInstance().getLoginUid(SignOutUpActivity.this);
			if(!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(projectCode)){
				request.setUserId(uid);
				request.setSignType(projectCode);
				ApiClient.getInstance().sendRequest(request, new SignOutUpProjectQueryCallback(this,projectCode));
			}
			else{
				ToastUtil.show(this, getString(R.string.text_params_incomplete), Toast.LENGTH_SHORT);
			}
	    	
	    }

	    final void clearTimeFields(){
	    	dateText.setText("");
			startTimeText.setText("");
			endTimeText.setText("");
			sectionText.setText("");
	    }
	    /**
	     * Only for sign types 002 and 004. This method needs selectedProject to be non-null,
	     * because it reads its id without a check; the shown caller checks it first. It looks up
	     * the project with the same id in projects. For example, selectedProject id "P1" matches
	     * the entry in projects whose id is "P1". It then lists that entry's sections.
	     */
	    private void checkProjectSections(){
	    	if("DIC_SignType002".equals(this.signTypeCode) || "DIC_SignType004".equals(this.signTypeCode)){
				if(projects!=null && projects.size()>0){
					PmpProject targetProject = null;
					String projectId = selectedProject.getProjectId();
					if(!TextUtils.isEmpty(projectId)){
						for(PmpProject project:projects){
							if(projectId.equals(project.getProjectId())){
								targetProject = project;
								break;
							}
						}
					}
					if(targetProject!=null){
						List<PmpSection> sections = targetProject.getSections();
						// A section with empty content leaves its slot null, and hasEmptyItem then
						// blocks the dialog and shows the tips toast.
						String sectionNames[] = new String[sections.size()];
						for (int i = 0; i < sectionNames.length; i++) {
							String sectionName = sections.get(i).getContent();
							if (!TextUtils.isEmpty(sectionName)) {
								sectionNames[i] = sections.get(i).getContent();
							}
						}
						if (sectionNames.length > 0) {
							if(!hasEmptyItem(sectionNames)){
								DialogUtil2.showListDialog(SignOutUpActivity.this, sectionNames,
										new SignOutUpSectionItemClickListener(this, sections, sectionNames),SignOutUpActivity.this);
								DialogUtil2.setDialogTitle(getString(R.string.text_select_section_title));
							}
							else{
								ToastUtil.show(this, getString(R.string.text_select_section_tips), Toast.LENGTH_SHORT);
							}
						}
					}
				}
	    	}
	    	else{
	    		ToastUtil.show(this, getString(R.string.text_select_section_tips), Toast.LENGTH_SHORT);
	    	}
		}
	    final void clearSectionFields(){
	    	signTypeEdit.setText("");
			projectNameText.setText("");
			sectionEdit.setText("");
	    }
	    /**
	     * Makes the leader layout visible, switches the button text to collapse, and shows the
	     * lower icon.
	     */
	    final void showLeaderPanel(){
	    	leaderButton.setText(getString(R.string.text_collapse));
		    leaderLayout.setVisibility(View.VISIBLE);
		    secondToggleIcon.setImageResource(R.drawable.btn_lower);
		    leaderVisible = false;
	    }
	    /**
	     * The first time, while projects is still null, sections are requested with sign type
	     * DIC_SignType001. Once projects is set, the panel is shown directly without a new
	     * request.
	     */
	    private void loadInitialSections(){
	    	if (projects == null) {
				RequestPMPGetSection request = new RequestPMPGetSection();
				String uid = UserSession.getInstance().getLoginUid(SignOutUpActivity.this);
				if (!TextUtils.isEmpty(uid)) {
					request.setUserId(uid);
					request.setSignType("DIC_SignType001");
					ApiClient.getInstance().sendRequest(request,
							new SignOutUpSectionQueryCallback(this));
				} else {
					ToastUtil.show(SignOutUpActivity.this,
							getString(R.string.text_params_incomplete),
							Toast.LENGTH_SHORT);
				}

			} else {
				showLeaderPanel();
			}
	    }
	    final void hideLeaderPanel(){
	    	leaderButton.setText(getString(R.string.guanlian_xiangmugongshi));
	    	leaderLayout.setVisibility(View.GONE);
	    	secondToggleIcon.setImageResource(R.drawable.btn_raise);
	    	leaderVisible = true;
	    }
	    /**
	     * Sends the uid from UserSession without checking it for emptiness. submitSign also calls
	     * this again while no image upload has finished.
	     */
	    private void requestLeader(){
	    	RequestGetLeader request = new RequestGetLeader();
	    	request.setUserId(UserSession.getInstance().getLoginUid(SignOutUpActivity.this));

			ApiClient.getInstance().sendRequest(request, getLeaderCallback);
	    }
	    private ResponseCallback<ResponseUploadImage> uploadImageCallback = new SignOutUpImageUploadCallback(this);
		/**
		 * Copies photoPath to the single upload file name under the photo directory, so each
		 * upload overwrites the previous copy. If the copy throws, a toast is shown and no upload
		 * request is sent.
		 */
		private void uploadPhoto() {
			String targetPath = AppPaths.rootPath + AppPaths.photoDir + "/"
					+ AppPaths.uploadName;
	        File path = new File(AppPaths.rootPath + AppPaths.photoDir);
			if(!path.exists()){
				path.mkdirs();
			}
	        try {
	            FileUtil2.copyFile(photoPath, targetPath);

	        } catch (Exception e) {
	            e.printStackTrace();
	            Toast.makeText(this, getResources().getString(R.string.text_copting_file_fail), Toast.LENGTH_SHORT).show();
	            return;

	        }
			
			RequestUploadImage request = new RequestUploadImage();
			request.setSendType(1);
			request.setType("image");
			request.setFile(targetPath);
			ApiClient.getInstance().sendRequest(request, uploadImageCallback);
		}

	    /**
	     * Creates imageDir and an empty cameraFile if they are missing. If createNewFile fails,
	     * the error is only logged and the camera is still started.
	     */
	    private void openCamera(){
	    	LogUtil.log(getClass().getSimpleName(), "call Camera  ...");
			 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			 String path = AppPaths.imageDir;
			 File file = new File(path);
			 if(!file.exists()){
				 file.mkdirs();
			 }
			 
			 try{
				 File f = new File(AppPaths.cameraFile);
				 if(!f.exists()){
					 f.createNewFile();
				 }
			 }catch(IOException e){
				 e.printStackTrace();
			 }

			 // The camera writes through a FileProvider content URI. Its authority is the package
			 // name plus ".fileprovider", which must match a provider declared for this package.
			 // Request code 2 is handled in onActivityResult.
			 intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(AppPaths.cameraFile)));
			 startActivityForResult(intent,2);
	    }
	    /**
	     * Nothing is sent until an image upload has produced optionalId; until then the user gets a
	     * toast and the leader query is re-sent instead.
	     */
	    final void submitSign(){
	    	if(optionalId==null){
	    		Toast.makeText(this,getResources().getString(R.string.text_upload), Toast.LENGTH_SHORT).show();
	    		this.requestLeader();
	    	}
	    	else{
	    		//校验签到说明
		    	String signOutExplain = contentEdit.getText().toString();
		        // An explanation is required only for sign types 002 and 004. For example, type
		        // 001 with an empty explanation is still submitted.
		        if((signOutExplain==null || "".equals(signOutExplain)) && ("DIC_SignType002".equals(this.signTypeCode) || "DIC_SignType004".equals(this.signTypeCode))){
		        	Toast.makeText(this, getResources().getString(R.string.text_signout_explain), Toast.LENGTH_SHORT).show();
		        }
		        else{
			        RequestSignSure request = new RequestSignSure();
			        request.setUserId(UserSession.getInstance().getLoginUid(SignOutUpActivity.this));
			        request.setSignMode(1);
			        request.setPosX(posX);
			        request.setPosY(posY);
			        request.setImageId(imageId);
			        request.setPosName(locationText.getText().toString());

					request.setExplain(signOutExplain);
					request.setSignTime(AlarmUtil.getCurrentTime());

					// The date, times, reason detail and remark are sent exactly as shown in their
					// fields. clearTimeFields can leave the date, start and end empty.
					request.setSignDate(dateText.getText().toString());
					request.setStartTime(startTimeText.getText().toString());
					request.setEndTime(endTimeText.getText().toString());
					request.setReasonType(selectedTypeIndex+"");
					request.setDetail(reasonEdit.getText().toString());
					request.setRemark(remarkEdit.getText().toString());
					
					request.setSignType(signTypeCode);
					if(selectedProject!=null){
						request.setProjectId(selectedProject.getProjectId());
					}
					request.setExtraInfo(extraInfo);
					if (optionalId !=null) {
						request.setOptionalId(optionalId);
					}
					ApiClient.getInstance().sendRequest(request, signSureCallback);
		        }
	    	}
	    }
	    private ResponseCallback<ResponseGetLeader> getLeaderCallback = new SignOutUpLeaderQueryCallback(this);
	    private ResponseCallback<ResponseSignSure> signSureCallback = new SignOutUpSignSureCallback(this);
		/**
		 * The file is decoded only to check that it is a readable image. If decoding returns null,
		 * photoPath is kept and no upload happens.
		 */
		public void setPhotoPath(String photoPath) {
	        Bitmap b = BitmapFactory.decodeFile(photoPath);
	        if(b!=null){
		        this.photoPath = photoPath;
		        photoView.invalidate();
		        uploadPhoto();
	        }
	    }
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
				case 2:
					LogUtil.log(getClass().getSimpleName(), "call Camera  ...back");
					if (Activity.RESULT_OK == resultCode) {
						Bitmap bitmap = null;
						try {

							BitmapFactory.Options opts = new BitmapFactory.Options();
							// A sample size of 2 halves each side. For example, a 4000x3000 photo
							// decodes at 2000x1500, a quarter of the pixels.
							opts.inSampleSize = 2;// 压缩到原来的一半
							bitmap = BitmapFactory.decodeFile(AppPaths.cameraFile, opts);
							//适当缩放
							bitmap = BitmapUtil2.adjustBitmap(AppPaths.cameraFile, bitmap,
									800);

						} catch (Exception e) {

							Toast.makeText(this,
									getResources().getString(R.string.text_failure_photo),
									Toast.LENGTH_SHORT).show();
						}

						// Covers both a failed decode and an exception, after which the toast has
						// already appeared. The result is ignored and nothing is uploaded.
						if (bitmap == null) {
							return;
						}
						FileOutputStream out = null;
						String sdcard = AppPaths.rootPath + AppPaths.photoDir;
						// Camera and gallery results both write to the same photoName file, so the
						// newer picture replaces the older one.
						String path = AppPaths.photoName;


						new File(sdcard).mkdirs();
						String pathName = sdcard + "/" + path;


						// 直接写到文件
						try {
							out = new FileOutputStream(pathName);
							bitmap = AlarmUtil.processBitmap(bitmap);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						} catch (FileNotFoundException ex) {
							ex.printStackTrace();
						} finally {
							if (out != null) {
								try {
									out.flush();
									out.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}

						// setPhotoPath decodes the written file again. The bitmap here can
						// therefore be recycled right after.
						setPhotoPath(pathName);

						if (!bitmap.isRecycled()) {
							bitmap.recycle();
						}

					}
					break;
				case 3:
					if(data!=null){
						ContentResolver resolver = getContentResolver();
						/**
						 * 将 Uri 转换成 Bitmap
						 */
						if (Activity.RESULT_OK == resultCode) {
							Uri originalUri = data.getData(); // 获得图片的uri
							Bitmap photo = null;
							try {
								photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
							} catch (Exception e) {
								Toast.makeText(this,
										getResources().getString(R.string.text_failure_photo),
										Toast.LENGTH_SHORT).show();
							}
							if(photo==null){
								return;
							}
							int width = photo.getWidth();
							int height = photo.getHeight();
							// Scales images wider than 800 down to width 800 and keeps the aspect
							// ratio. Multiplying before dividing keeps integer precision. For
							// example, 1600x1200 gives 800*1200/1600 = 600, so the result is
							// 800x600.
							if(width>800){
								int newHeight = 800*height/width;
								photo = BitmapUtil2.resize(photo, 800, newHeight);

							}

							String path = AppPaths.rootPath
									+ AppPaths.photoDir;
							String name = AppPaths.photoName;

							new File(path).mkdirs();
							String pathName = path + "/" + name;

							// 用file保存
							FileOutputStream out = null;
							try {
								out = new FileOutputStream(pathName);
								photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
							} catch (FileNotFoundException e) {

								e.printStackTrace();
							} finally {

								if (out != null) {
									try {
										out.flush();
										out.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}

							setPhotoPath(pathName);

							if(!photo.isRecycled()) {
								photo.recycle();

							}


						}
					}
					break;
				// The picked position is only logged; posX, posY and locationText are not changed.
				case 70:
					if(data!=null){
						Bundle extras = data.getExtras();
						if (extras != null) {
							String posx = (String) extras.get("posx");
							String posy = (String) extras.get("posy");
							String posname = (String) extras.get("posname");
							LogUtil.log(this.getClass().getSimpleName(), posx + "," + posy + "," + posname);
						}
					}
					break;
				case 273:
					if (data != null) {
						Bundle extras = data.getExtras();
						// The section field is cleared as soon as a result with data arrives, even
						// if no project comes back, so a section chosen for an earlier project is
						// never kept.
						sectionEdit.setText("");
						if (extras != null) {
							selectedProject = (PmpProject) extras.getSerializable("PROJECT_NAME");
							if (selectedProject != null) {
								if (!TextUtils.isEmpty(selectedProject.getProjectName())) {
									projectNameText.setText(selectedProject.getProjectName());
								} else {
									ToastUtil.show(this, getString(R.string.text_project_null), Toast.LENGTH_SHORT);
								}
								
								// Sections do not apply to types 001 and 003, so the section row
								// is hidden. Any other value, including null, shows it.
								if ("DIC_SignType001"
										.equals(signTypeCode) || "DIC_SignType003"
										.equals(signTypeCode)) {
									sectionEdit.setHint(""+getString(R.string.text_for_absence));
									sectionLayout.setVisibility(View.GONE);
								} else {
									sectionEdit.setHint("");
									sectionLayout.setVisibility(View.VISIBLE);
								}
								
							} else {
								ToastUtil.show(this, getString(R.string.text_unselect_project), Toast.LENGTH_SHORT);
							}
						} else {
							ToastUtil.show(this, getString(R.string.text_unselect_sign_type), Toast.LENGTH_SHORT);
						}
					}
					break;
				default:
					break;
			}
		}
		@Override
		public void onClick(View v) {
			super.onClick(v);
			String[] sectionNames;
			int i;
			switch(v.getId()){
			case R.id.id_start_time:
				DialogUtil2.showTimePicker(this, TimePickerType.DEFAULT, new SignOutUpNoteCallback(this));
				break;
			case R.id.id_end_time:
				DialogUtil2.showTimePicker(this, TimePickerType.DEFAULT, new SignOutUpTextCallback(this));
				break;
			case R.id.id_section:
				// reasonItems is never null after initData, and a zero length shows no dialog.
				if (reasonItems.length > 0) {
					DialogUtil2.showListDialog(SignOutUpActivity.this, reasonItems,
						new SignOutUpCountItemClickListener(this),SignOutUpActivity.this);
					DialogUtil2.setDialogTitle(getString(R.string.text_select_hours));
				}
				break;
			case R.id.id_signtype:
				if(signTypes!=null){
					String[] signTypeNames = new String[signTypes.size()];
					for (i = 0; i < signTypeNames.length; i++) {
						signTypeNames[i] = signTypes.get(i).getTypeCode();
					}
					if (signTypeNames.length > 0) {
						DialogUtil2.showListDialog(SignOutUpActivity.this, signTypeNames,
								new SignOutUpSignTypeItemClickListener(this, signTypeNames),SignOutUpActivity.this);
						DialogUtil2.setDialogTitle(getString(R.string.text_select_sign_type));
					}
				}
				else{
					ToastUtil.show(SignOutUpActivity.this, getString(R.string.text_signtype_null), Toast.LENGTH_SHORT);
				}
				break;
			case R.id.id_project_layout:
				loadSections(this.signTypeCode);
				break;
			case R.id.id_workpost:
			case R.id.id_section_layout:
				// Types 001 and 003 use no section, so only a long hint toast appears. If
				// selectedProject is null, this click does nothing.
				if("DIC_SignType001".equals(this.signTypeCode) || "DIC_SignType003".equals(this.signTypeCode)) {
					ToastUtil.show(this, getString(R.string.text_for_absence),Toast.LENGTH_LONG);
				}else{
					if(selectedProject != null){
			    		List<PmpSection> sections = selectedProject.getSections();
			    		sectionNames = new String[sections.size()];
				    	for (i = 0; i < sectionNames.length; i++) {
							String sectionName = sections.get(i).getContent();
							if (!TextUtils.isEmpty(sectionName)) {
								sectionNames[i] = sections.get(i).getContent();
							}
						}
			    		// A project with no sections falls back to checkProjectSections. That
			    		// method finds the entry with the same id in projects and lists its
			    		// sections.
			    		if (sectionNames.length > 0) {
							if(!hasEmptyItem(sectionNames)){
								DialogUtil2.showListDialog(SignOutUpActivity.this, sectionNames,
										new SignOutUpSectionPickListener(this, sections, sectionNames),SignOutUpActivity.this);
								DialogUtil2.setDialogTitle(getString(R.string.text_select_section_title));
							}
							else{
								ToastUtil.show(SignOutUpActivity.this, getString(R.string.text_select_section_tips), Toast.LENGTH_SHORT);
							}
						}
			    		else{
			    			this.checkProjectSections();
			    		}
			    	}
				}
				break;
			case R.id.id_camera_icon:
				// Showing and then hiding the keyboard on contentEdit's window leaves it closed
				// before the camera opens.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
				imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
				openCamera();
				break;
			case R.id.id_register:
				if (expanded) {
					expandButton.setText(getString(R.string.text_expand));
					expandLayout.setVisibility(View.VISIBLE);
					firstToggleIcon.setImageResource(R.drawable.btn_lower);
					expanded = false;
				} else {
					// After the first expansion, further clicks ask for confirmation. The yes
					// button goes to SignOutUpResetDialogListener.
					CustomDialog.Builder builder = new CustomDialog.Builder(this);
					builder.setTitle(R.string.common_hint)
							.setMessage(getString(R.string.text_exit_change_warning))
							.setPositiveButton(android.R.string.yes,
									new SignOutUpResetDialogListener(this))
							.setNegativeButton(android.R.string.no,
									new SignOutUpNoopDialogListener(this)).create().show();
				}

				break;
			case R.id.id_leader_selector:
				if (leaderLoaded) {
					this.loadInitialSections();
					leaderLoaded = false;
				} else {
					CustomDialog.Builder builder = new CustomDialog.Builder(this);
					builder.setTitle(R.string.common_hint)
							.setMessage(getString(R.string.text_reset_warning))
							.setPositiveButton(android.R.string.yes,
									new SignOutUpConfirmDialogListener(this))
							.setNegativeButton(android.R.string.no,
									new SignOutUpCancelDialogListener(this)).create().show();
				}

				break;
			}
		}
	    @Override
		public void leftTitleButtonClick(View v) {
			finish();
		}
		/**
		 * 点击导航提交事件
		 */
		@Override
		public void rightTitleButtonClick(View view) {
			// The current fix comes from the app-wide location service that onResume started.
			double myLocY = MobileApp.getSyncInstance().getLatitude();
			double myLocX = MobileApp.getSyncInstance().getLongitude();
			if (TextUtils.isEmpty(posX) || TextUtils.isEmpty(posY)) {
				Toast.makeText(SignOutUpActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
				return;
			}
	        // Longitude is passed before latitude for both points. For example, the passed point
	        // is (posX, posY) and the current fix is (myLocX, myLocY).
	        double distance = AlarmUtil.getDistance( myLocX, myLocY, Double.parseDouble(posX), Double.parseDouble(posY));
	        // Beyond 800, in AlarmUtil's distance unit, only a single-button warning is built.
	        // Within it, a confirm-or-cancel dialog is built, and its positive button gets
	        // SignOutUpSubmitClickListener.
	        if(distance>800){
	        	final ConfirmDialog confirmDialog = new ConfirmDialog(this);
				confirmDialog.setTitleText(getResources().getString(R.string.text_ok));
				confirmDialog.setMessageText(getString(R.string.text_submit_warning));
				confirmDialog.setSingleButton(getResources().getString(R.string.text_confirm),
						new SignOutUpCloseClickListener(this));
	        }
	        else{
	        	final ConfirmDialog confirmDialog = new ConfirmDialog(this);
				confirmDialog.setTitleText(getResources().getString(R.string.text_ok));
				confirmDialog.setMessageRes(R.string.did_you_confirm_att_submit);
				confirmDialog.setPositiveButton(getResources().getString(R.string.text_confirm),new SignOutUpSubmitClickListener(this,confirmDialog));
				confirmDialog.setNegativeButton(getResources().getString(R.string.text_del),new SignOutUpDialogDismissListener(this,confirmDialog));
	        }
		}

}
