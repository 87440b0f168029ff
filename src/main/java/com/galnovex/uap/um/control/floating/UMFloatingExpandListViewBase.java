/*
 * Shows an expandable, pull-to-refresh list whose row views are produced by the hosting UMActivity
 * and whose events, binder and unhandled properties all go through a ThirdControl held in
 * mControl. For each group index, getItemView looks up a method name in mItemViewMethods and
 * either calls it by reflection or runs it as a "dynamic:" function. buildListItemView then wraps
 * the reflective result in a RelativeLayout with a delete image and a hidden overlay. Scripts
 * drive the list through setProperty, getProperty and the list-property calls, which locate a
 * child control inside a row by group, child and control id. The refresh and load-more callbacks
 * fire events on mControl and then reset the header and footer through stopLoad. mControl is
 * assigned only by the two-argument constructor, after the one-argument constructor has installed
 * click listeners that read it when a click happens.
 */
package com.galnovex.uap.um.control.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.uap.um.base.IUMListItemViewBinder;
import com.galnovex.uap.um.base.IUMListView;
import com.galnovex.uap.um.base.OnCursorClickListener;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMListViewBase.ListItemView;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.binder.GroupListBinder;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.SimpleBinderGroup;
import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.control.list.XListItemView;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own XListView listener through onRefresh and onLoadMore. Binder, setup, init,
 * events and unrecognised properties are passed on to mControl.
 */
@SuppressLint("NewApi")
public class UMFloatingExpandListViewBase extends XExpListView  implements AbsListView.OnScrollListener, IUMListView, UMControl,IBindingAble,XExpListView.IXListViewListener{

	private static final String TAG = "UMFloatingExpandListView";
    private Context context;
	/**
	 * Receives every event this list fires and every property it does not handle itself. It stays
	 * null unless the two-argument constructor is used.
	 */
	protected ThirdControl mControl;
    /**
     * Set through setProperty with the JSMETHOD key. It is only stored here.
     */
    public String mJsMethod = "";
	
    
    public static final int GROUPLAYOUT = 101;
    public static final int CHILDLAYOUT = 102;
    /**
     * Indexed by group index. Each entry is either a public method name on the activity or
     * "dynamic:" followed by a function name. Its size is also what getItemViewCount reports.
     */
    protected ArrayList<String> mItemViewMethods = new ArrayList<String>();
    /**
     * Keyed by group index. buildListItemView looks a row up here and, if an extension is found,
     * lets it transform or replace the created view.
     */
    protected SparseArray<ListItemView> mItemViewExtend = new SparseArray<ListItemView>();
    protected ArrayList<ListItemView> mItemView = new ArrayList<ListItemView>();
    /**
     * currentRowGroup and currentRowChild default to 0 and are written only by setCurrentRow.
     * getProperty reads them for "row" and "rowindex".
     */
    private int currentRow = 0;
    private int currentRowGroup;
    private int currentRowChild;

    // 移动按钮使用参数定义
    private String mDeleteImage = null;
    private String mDeletePressedImage = null;
    private boolean isdel = false;//是否可编辑
    private boolean isPre = false;
    
    /**
     * A value of -1 means no image was resolved. A pressed selector is installed only when both
     * this and imgSelected resolve to positive resource ids.
     */
    protected int imgNormal = -1;

    protected int imgSelected = -1;
    
    //奇数行、偶数行背景色值
    protected int oddNumberColor = 0; 
    protected int evenNumberColor = 0;
    //奇数行、偶数行背景图
    protected int oddNumberImg = 0;
    protected int evenNumberImg = 0;
    //显示可加载更多
    private String loadMoreVisible = "";
    
    private String openRefreshVisible = "";
    
    /**
     * Keeps the last "scrollto" or "rowno" value, even when the binder was empty and no scroll
     * took place.
     */
    protected String scrollTo="";
    
    private String delBtnColor = "";
    
    private String delImgNormal = "";
    
    private int sdk = Build.VERSION.SDK_INT;
    

    public static final String ITEMSOURCE = "itemsource";
    /**
     * Given to the row wrapper only when exactly one item method is registered.
     */
    public static final int ROOTVIEW = 17002;
    public static final String ON_ITEMCLICK = "onitemclick";
    public static final String JSMETHOD = "onitemcreat";
    private String syncContext;
	private String source;
	private String row;
	/**
	 * Raw string from the "slidingItems" property, stored without parsing.
	 */
	private String customViewsData;//左右滑动的数据

    
    /**
     * Removes the group indicator and registers this object as the XListView listener.
     * Pull-to-refresh and load-more both start enabled, with the inherited header and footer
     * visible.
     */
    public UMFloatingExpandListViewBase(Context context){
        super(context);
        this.context = context;
		setGroupIndicator(null);
		initViews(context);
		// 加载添加下拉刷新功能
		openRefresh();
		// 底部加载更多
		openLoadMore();
		// The floating-group callback is registered but does nothing.
		setOnScrollFloatingGroupListener(new OnScrollFloatingGroupListener() {
			
			@Override
			public void onScrollFloatingGroupListener(View floatingGroupView, int mFloatingGroupPosition,
					int mFirstVisibleItem) {
				
			}
		});
		// The clicked group view is cast to XListItemView, so group views must be of that type.
		// Only "groupindex" is put into the onitemclick arguments, which is how handlers can tell
		// a group click from doItemClick. Returning true consumes the click, so groups expand or
		// collapse only when isshrinklist is true.
		setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				XListItemView listItemView = (XListItemView)v;
		          //触发点击事件
	            UMEventArgs pArgs = UMEventArgs.obtain((UMActivity) getContext());
	            pArgs.put("groupindex", listItemView.getmGroupIndex());
	            mControl.onEvent(ON_ITEMCLICK, UMFloatingExpandListViewBase.this, pArgs);
				return !isshrinklist;
			}
		});
    }
    
    public UMFloatingExpandListViewBase(Context context, ThirdControl mControl){
        this(context);
        this.mControl = mControl;
    }

	/**
	 * Turns off pull-to-refresh and hides the inherited header view.
	 */
	private void closeRefresh() {
		this.setPullRefreshEnable(false);
		mHeaderView.setVisibility(View.GONE);
	}
    
    /**
     * The result is null when mControl has no binder, and callers below check for that.
     */
    protected GroupListBinder getGroupListBinder(){
    	return (GroupListBinder)getBinder();
    }
    private void initViews(Context context){
		super.setXListViewListener(this);
    }
    
    /**
     * While the reflective call runs, the activity's binder group is swapped for a fresh
     * SimpleBinderGroup. Anything the invoked method registers through getBinderGroup therefore
     * goes into a group that is not kept. The finally block restores the original group on success
     * and on failure.
     */
    private View createViewByMethod(int groupIndex,IBinderGroup pBinderGroup, int pPosition,String pMethod,UMActivity pUMContext){
    	View view = null;
    	IBinderGroup originalGroup = pUMContext.getBinderGroup();
    	try {
			pUMContext.setBinderGroup(new SimpleBinderGroup());
			
			// getMethod finds only public methods, which must take (UMActivity, IBinderGroup). The
			// row's own binder group is passed as the second argument. A missing method, an
			// exception inside it, or a failure while wrapping the view all lead to the catch
			// block.
			view = (View) pUMContext.getClass().getMethod(pMethod, UMActivity.class,IBinderGroup.class).invoke(pUMContext,pUMContext,pBinderGroup);
			view = buildListItemView(groupIndex,pBinderGroup, pPosition, view);
		} catch (Exception e) {
			e.printStackTrace();
			TextView erroView = createDefaultView(StringFormat.format("The method {0}({1}) is undefined", pMethod,pUMContext.getClass().getName()));
			view = erroView;
		} finally {
			pUMContext.setBinderGroup(originalGroup);
		}
    	return view;
    }

    private TextView createDefaultView(String pText){
    	TextView textView = new TextView(getContext());
    	textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    	textView.setText(pText);
    	return textView;
    }
    
	@Override
	public View getItemView(int pGroupIndex, IBinderGroup pBinderGroup,int pPosition){
		View listItemView = null;
		if(pGroupIndex < mItemViewMethods.size()){
			String method = mItemViewMethods.get(pGroupIndex);
			UMActivity uUMContext = (UMActivity) getContext();
			// Dynamic functions are run without the binder group or position, and their view skips
			// buildListItemView wrapping. A RoyalBlueException is shown as text in place of the
			// row.
			if(method.startsWith("dynamic:")){
				try {
					// Strips the prefix by skipping "dynamic".length()+1 = 8 characters, so
					// "dynamic:row" becomes "row".
					String methodName = method.substring("dynamic".length()+1,method.length());
					listItemView = uUMContext.runFunction(methodName);
				} catch (RoyalBlueException e) {
					listItemView = createDefaultView(e.getMessage());
				}
			}
			else{
				listItemView = createViewByMethod(pGroupIndex,pBinderGroup, pPosition, method,uUMContext);
			}
		}
		else{
			// Used when the group index is at or past the number of registered item methods.
			TextView erroView = createDefaultView("ListView controls did not contain any DIV, please check your DSL design.");
			listItemView = erroView;
		}
		return listItemView;
	}

	@Override
	public IUMListItemViewBinder getItemViewBinder(int position) {
		return null;
	}

	@Override
	public int getLevel(int pos) {
		return 0 ;
	}
    /**
     * 增加扩展
     * @param pListItemViewExtend
     * @param pListItemView
     */
    public void addListItemViewExtend (int pListItemViewExtend, ListItemView pListItemView){
        mItemViewExtend.put(pListItemViewExtend, pListItemView);
    }
    
	@Override
	public IUMListItemViewBinder getItemViewBinder() {
		return null;
	}
    /**
     * 获取扩展
     * @param pIndex
     * @return
     */
    private ListItemView getListItemViewExtend (int pIndex){
        return mItemViewExtend.get(pIndex);
    }

	@Override
	public void addItemViewBinder(IUMListItemViewBinder pListItemViewBinder) {
	}
	
	/**
	 * Only UMControl views are accepted. The "list-type" property decides placement, and types
	 * other than header or footer are ignored.
	 */
	@Override
	public void addView(View pView) {
		if(pView == null || !(pView instanceof UMControl)){
			return;
		}
		String type = ((UMControl) pView).getProperty("list-type");
		if(type.equals("header")){
			addHeadView(pView);
		}
		else if(type.equals("footer")){
			addFootView(pView);
		}
	}
	
	/**
	 * Headers are wrapped in a LinearLayout before being added, while footers are added as they
	 * are.
	 */
	private void addHeadView(View view){
		LinearLayout topLayout = new LinearLayout(context);
		topLayout.addView(view);
		this.addHeaderView(topLayout);
	}
	
	private void addFootView(View view){
		addFooterView(view);
	}
	
	/**
	 * The view must already carry layout params, because the wrapper copies its height from them.
	 * On SDK levels above JELLY_BEAN the wrapper first takes over the view's background.
	 */
	private View buildListItemView(int groupIndex,IBinderGroup pBinderGroup, int pPosition,View view){
		ListItemView childView = getListItemViewExtend(groupIndex);
		if(childView != null){
			view = childView.getItemView(getContext(), view, pBinderGroup, pPosition);
		}
    	view.setSaveEnabled(true);
    	RelativeLayout pItemView = new RelativeLayout(getContext());
    	//父容器最小高度
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
    	pItemView.setLayoutParams(params);
    	
    	if(sdk > Build.VERSION_CODES.JELLY_BEAN){
    		pItemView.setBackground(view.getBackground());
    	}

		ImageView imageView = new ImageView(getContext());
		imageView.setId(87123);
    	// 按父容器高度计算按钮尺寸
    	pItemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
    					  MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    	// The item's layout-param height is used; WRAP_CONTENT uses the item's measured height
    	// instead. The delete image is 60% of it: h=100 gives wh=60. MATCH_PARENT (-1) gives 0,
    	// not a size.
    	int h = pItemView.getLayoutParams().height;
    	if(h == LayoutParams.WRAP_CONTENT){
    		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
    					 MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    		h = view.getMeasuredHeight();
    	}
    	int wh = (int) (h-h*0.4f);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wh, wh);
		// Each margin is the size UMAttributeHelper gives for "10".
		lp.topMargin = UMAttributeHelper.getSize("10");
		lp.bottomMargin = UMAttributeHelper.getSize("10");
		lp.leftMargin = UMAttributeHelper.getSize("10");
		imageView.setLayoutParams(lp);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);		
		pItemView.setGravity(Gravity.CENTER_VERTICAL);
		// onitemdelete is fired with null arguments, so its handler receives no row position from
		// this event.
		imageView.setOnClickListener(new OnCursorClickListener(pPosition) {

			@Override
			public void onClick(View v) {
				mControl.onEvent("onitemdelete", UMFloatingExpandListViewBase.this, null);
			}
		});

		// No relative rules are set, so the image and the item view both sit at the top-left. The
		// item view is added later and draws over the image.
		pItemView.addView(imageView);
		pItemView.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		
		if(getItemViewCount() == 1){
			pItemView.setId(ROOTVIEW);
		}
		// Overlay covering the whole row, hidden by default. It is added last, so when made
		// visible it draws above both the image and the item view.
		LinearLayout listItem_activater = new LinearLayout(context);
		listItem_activater.setId(20002);
		listItem_activater.setBackgroundColor(Color.parseColor("#334f4f4f"));
		listItem_activater.setVisibility(View.GONE);
		pItemView.addView(listItem_activater, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pItemView.setBackgroundColor(Color.TRANSPARENT);
		return pItemView;

    }
    
    /**
     * 获取实际的控件数量
     * @return
     */
	private int getItemViewCount(){
		return mItemViewMethods.size();
	}

	/**
	 * 加载更多
	 */
	public void closeLoadMore() {
		this.setPullLoadEnable(false);
		mFooterView.setVisibility(View.GONE);
	}
	
	public void openLoadMore() {
		this.setPullLoadEnable(true);
		mFooterView.setVisibility(View.VISIBLE);
	}
	private void openRefresh() {
		// 开启上拉刷新功能
		this.setPullRefreshEnable(true);
		// 开启下拉头功能
		mHeaderView.setVisibility(View.VISIBLE);

	}

	/**
	 * Reads groupindex and childindex (default -1) and gets that row through the two-int
	 * getItemView overload. Inside the row it finds the child whose id the activity maps from
	 * "childcontrolId". For example {groupindex:0, childindex:2, childcontrolId:"name"} returns
	 * the "name" control of child 2 in group 0.
	 */
	public Object getControlView(UMEventArgs paremArgs) {
		int groupindex = paremArgs.getInt("groupindex", -1);
		int childindex = paremArgs.getInt("childindex", -1);
		View itemView = getItemView(groupindex, childindex);
		String childcontrolId = paremArgs.getString("childcontrolId", "");
		return itemView.findViewById(paremArgs.getUMActivity().getControlId(childcontrolId));
	}

	/**
	 * Each array entry targets one child control by "controlid". Every key of the entry, including
	 * "controlid" itself, is applied as a string property. For example
	 * [{"controlid":"lbl","value":"x"}] calls setProperty("controlid","lbl") and
	 * setProperty("value","x") on control lbl.
	 */
	private void setDataJson(UMActivity uMActivity, JSONArray pValues, View rowControl) throws JSONException{
		JSONObject attributeJSON = null;
		
		View rowChildControl = null;
		for(int i=0;i<pValues.length();i++){
			attributeJSON = pValues.getJSONObject(i);
			String controlId = attributeJSON.optString("controlid","");
			rowChildControl = rowControl.findViewById(uMActivity.getControlId(controlId));
			
			Iterator keys = attributeJSON.keys();
			// An entry whose control is missing or not a UMThirdControl is skipped. Later entries
			// still apply.
			if(keys == null || !(rowChildControl instanceof UMThirdControl)){
		  		continue;
		    }
		
			while(keys.hasNext()){
		   
				String itemKey = (String) keys.next();
				((UMThirdControl)rowChildControl).setProperty(itemKey,attributeJSON.optString(itemKey,""));
			}
		}
	}

	/**
	 * Every key in the arguments is applied to the target control, including the locating keys
	 * groupindex, childindex and childcontrolId. Missing values are read as "".
	 */
	@Override
	public void setListProperty(UMEventArgs paremArgs) {
		View controlView = (View) getControlView(paremArgs);
		JSONObject JSONreuslt = paremArgs.toJSONObject();
	    Iterator keys = JSONreuslt.keys();
	    	if(keys == null || !(controlView instanceof UMThirdControl)){
	  		return;
	    }
	    
	    while(keys.hasNext()){
	   
			String itemKey = (String) keys.next();
			((UMThirdControl)controlView).setProperty(itemKey,paremArgs.getString(itemKey,""));
	    }
	}

	/**
	 * Returns "" when the target is not a UMControl, which includes the case where no control was
	 * found.
	 */
	@Override
	public String getListProperty(UMEventArgs paremArgs) {
		View controlView = (View) getControlView(paremArgs);
		if(controlView instanceof UMControl){
	  		return ((UMControl)controlView).getProperty(paremArgs.getString("propertyname"));
	    }
		return "";
	}

	/**
	 * The pair is stored before onselectitem fires, so a handler that reads getProperty("row")
	 * sees the newly selected row. The event carries no arguments.
	 */
	public void setCurrentRow(int groupIndex,int childIndex) {
		this.currentRowGroup = groupIndex;
		this.currentRowChild = childIndex;
		mControl.onEvent("onselectitem", UMFloatingExpandListViewBase.this, null);
	}
	
	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	/**
	 * Matching ignores case. "start" selects 0 and "end" selects the binder's count, but only if a
	 * binder exists. Any other value is parsed as an integer, so "3" selects position 3, and text
	 * that is not a number is ignored.
	 */
	public void scrollTo(String pValue){
		//可能会触发lv的滚动事件
		if(pValue.equalsIgnoreCase("start")){
			this.setSelection(0);
		}
		else if(pValue.equalsIgnoreCase("end")){
			if(getGroupListBinder() != null){
				this.setSelection(getGroupListBinder().getCount());
			}
				
		}
		else{
			try{
				int position = Integer.parseInt(pValue);
				this.setSelection(position);
			}
			catch(Exception e){
				//非整形冷处理
			}
		}
	}
	
	@Override
	public IBinder getBinder() {
		// mControl keeps the binder for this list and looks it up by the GroupListBinder class.
		// The create flag in the overload below is passed straight through.
		return mControl.getBinder(this,GroupListBinder.class);
	}
	
	public GroupListBinder getmBinder() {
		return (GroupListBinder)getBinder();
	}
	
	@Override
	public IBinder getBinder(boolean create) {
		return mControl.getBinder(this,GroupListBinder.class, create);
	}
	
	@Override
	public void setBinder(IBinder pBinder) {
		mControl.setBinder(pBinder);
	}
	
	@Override
	public void setup() {
		mControl.setup();
	}

	@Override
	public void init() {
		mControl.init();
	}

	/**
	 * Names match without regard to case. "row" returns the JSON of the child at
	 * currentRowGroup/currentRowChild, and "rowindex" returns the binder's row index as text. Both
	 * return "" when there is no binder, and every other name goes to mControl.
	 */
	@Override
	public String getProperty(String pName) {
		if(pName.equalsIgnoreCase("row")){
			String row = "";
			if(getBinder()!=null){
				JSONObject rowJSON = (JSONObject) ((GroupListBinder)getBinder()).getChild(currentRowGroup,currentRowChild);
				row = rowJSON.toString();
			}
			return row;

		}
		else if(pName.equalsIgnoreCase("rowindex")){
			String rowindex = "";
			if(getGroupListBinder() != null){
				rowindex = "" + getGroupListBinder().getRowIndex(currentRowGroup,currentRowChild);
			}
			return rowindex;
		}
		else{
			return mControl.getProperty(pName);
		}
	}

	public int getEvenNumberColor() {
		return evenNumberColor;
	}

	public int getOddNumberColor() {
		return oddNumberColor;
	}


	public int getEvenNumberImg() {
		return evenNumberImg;
	}



	public int getOddNumberImg() {
		return oddNumberImg;
	}


	public String getLoadMoreVisible() {
		return loadMoreVisible;
	}

	public String getOpenRefreshVisible() {
		return openRefreshVisible;
	}


	/**
	 * Fires the same onitemclick event as a group click, but with "childindex" added.
	 * doItemLongClick fires onlongclick with the same two arguments.
	 */
	public void doItemClick(int position,int groupPosition) {
	    	UMEventArgs pArgs = UMEventArgs.obtain( (UMActivity)getContext());
	        pArgs.put("childindex" , position);
	        pArgs.put("groupindex", groupPosition);
	        mControl.onEvent(ON_ITEMCLICK, this, pArgs);

	}
	
	public void doItemLongClick(int position,int groupPosition) {
		UMEventArgs pArgs = UMEventArgs.obtain( (UMActivity)getContext());
	    pArgs.put("childindex",position);
	    pArgs.put("groupindex", groupPosition);
	    mControl.onEvent("onlongclick", this, pArgs);

	}

	public void setSyncContext(String pSyncContext) {
		this.syncContext = pSyncContext;
	}

	public void setRow(String row) {
		this.row = row;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Returns -1 when there is no binder. Otherwise the binder resolves the section key to a
	 * position.
	 */
	public int getPositionForSection(String index) {
		GroupListBinder binder = getGroupListBinder();
		if(binder == null){
			return -1;
		}
		else{
			return getGroupListBinder().getPositionForSection(index);
		}
	}

	/**
	 * Each handled key is popped from the set, so the set later passed to mControl no longer
	 * contains it. JSMETHOD and adaptiveheight go through the string overload, and adaptiveheight
	 * reaches mControl that way.
	 */
	@Override
	public void setProperty(UMAttributeSet pAttributeSet) {
		if(pAttributeSet.containsKey(JSMETHOD)){
			setProperty(JSMETHOD ,pAttributeSet.pop(JSMETHOD));
		}
		
		if(pAttributeSet.containsKey("adaptiveheight")){
			setProperty("adaptiveheight" ,pAttributeSet.pop("adaptiveheight"));
		}
		
		//表内单元背景图定义
		if(pAttributeSet.containsKey("background-line-image")){
			String imgName = new String(pAttributeSet.pop("background-line-image"));
			this.imgNormal = BitmapUtil.getImageResourceIDByImageFileName(getContext(),imgName);					
		}
		if(pAttributeSet.containsKey("pressed-line-image")){
			String imgName = new String(pAttributeSet.pop("pressed-line-image"));
			this.imgSelected = BitmapUtil.getImageResourceIDByImageFileName(getContext(),imgName);					
		}
		// The check uses the current fields, so an image resolved in an earlier call also counts
		// toward building the selector.
		if (this.imgNormal > 0 && this.imgSelected > 0) {
			Drawable selector = BitmapUtil.createSelector(context, this.imgNormal, this.imgSelected, -1);
			this.setSelector(selector);
		}
		
		if(pAttributeSet.containsKey("adaptiveheight")){
			setProperty("adaptiveheight" ,pAttributeSet.pop("adaptiveheight"));
		}
		
		if (pAttributeSet.containsKey("listview-divider-color")) {
			String color = new String(pAttributeSet.pop("listview-divider-color"));
			this.setDivider(new ColorDrawable(Color.parseColor(color)));
		}
		// If both a divider colour and a divider image are given, the image is applied last and
		// wins.
		if (pAttributeSet.containsKey("listview-divider-image")) {
			String imgName = new String(pAttributeSet.pop("listview-divider-image"));
			this.setDivider(this.getContext().getResources().getDrawable(BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), imgName)));
		}
		if (pAttributeSet.containsKey("listview-divider-height")) {
			String height = new String(pAttributeSet.pop("listview-divider-height"));
			// A value that is not an integer throws NumberFormatException here.
			this.setDividerHeight(Integer.parseInt(height));
		}
		if (pAttributeSet.containsKey("listview-delbtn-image")) {
			String DEL_IMAGE = new String(pAttributeSet.pop("listview-delbtn-image"));
			setDelImgNormal(DEL_IMAGE);
		}
		if (pAttributeSet.containsKey("listview-delbtn-pressedimage")) {
		}
		if (pAttributeSet.containsKey("listview-delbtn-color")) {
			String DEL_COLOR = new String(pAttributeSet.pop("listview-delbtn-color"));
			setDelBtnColor(DEL_COLOR);
		}
		mControl.setProperty(pAttributeSet);
	}
	
	/**
	 * Names match without regard to case. "datasource" is loaded only when a binder exists, and a
	 * JSON error is printed and then ignored.
	 */
	@Override
	public void setProperty(String pName, String pValue) {
		if(pName.equalsIgnoreCase(JSMETHOD)){
			mJsMethod = pValue;
		}
		else if(pName.equalsIgnoreCase("datasource")){
			if(getGroupListBinder() != null){
			    try {
				     this.getGroupListBinder().dataAll(pValue);
		        } catch (JSONException e) {
			        e.printStackTrace();
		       }
			}
		}
		else{
			// This check is separate from the else-if chain below. An "itemsource" value is
			// therefore applied to the row and then also reaches mControl.setProperty through the
			// final else.
			if(pName.equalsIgnoreCase(ITEMSOURCE)){
				try {
					JSONObject json = new JSONObject(pValue);
					setItemSource(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(pName.equalsIgnoreCase("readonly")){
				// Boolean.valueOf is true only for "true", ignoring case. So "true" disables the
				// list and any other value enables it.
				this.setEnabled(!Boolean.valueOf(pValue));
				this.setClickable(!Boolean.valueOf(pValue));
			}
			else if(pName.equalsIgnoreCase("scrollto") || pName.equalsIgnoreCase("rowno")){
				// The scroll happens only when the binder has items, but the value is stored
				// either way.
				if(getGroupListBinder() != null && getGroupListBinder().getCount()!=0){
					scrollTo(pValue);
				}
				scrollTo=pValue;
			}
			else if (pName.equalsIgnoreCase("oddnumber-background-color")) {
				// Color.parseColor throws IllegalArgumentException for a value it cannot parse.
				oddNumberColor = Color.parseColor(pValue);
			}else if (pName.equalsIgnoreCase("even-background-color")) {
				evenNumberColor = Color.parseColor(pValue);
			}else if (pName.equalsIgnoreCase("oddnumber-background-img")) {
				oddNumberImg = BitmapUtil.getImageResourceIDByImageFileName(getContext(),pValue);
			}else if (pName.equalsIgnoreCase("even-background-img")) {
				evenNumberImg = BitmapUtil.getImageResourceIDByImageFileName(getContext(),pValue);
			}else if(pName.equalsIgnoreCase("linedelshow")) {
				setLinedelshow(Boolean.parseBoolean(pValue));
			} else if(pName.equalsIgnoreCase("visibleLoadMore")){
				// "auto" only records the marker and leaves the footer as it is. "false" calls
				// closeLoadMore and clears the marker.
				if("auto".equalsIgnoreCase(pValue)){
					loadMoreVisible = "auto";
				}else{
					if(Boolean.valueOf(pValue)){
						openLoadMore();
					}else{
						closeLoadMore();
					}
					loadMoreVisible = "";
				}
			} else if(pName.equalsIgnoreCase("visibleRefresh")) {
				if("auto".equalsIgnoreCase(pValue)){
					openRefreshVisible = "auto";
				}else{
					if(Boolean.valueOf(pValue)){
						openRefresh();
					}else{
						closeRefresh();
					}
					openRefreshVisible = "";
				}
			} else if(pName.equalsIgnoreCase("slidingItems")) {
				customViewsData = pValue;
			} else
			{
				mControl.setProperty(pName, pValue);
			}
		}
	}


	/**
	 * Nothing happens without a groupindex, and childindex defaults to -1. For example
	 * {"groupindex":1,"childindex":0,"row":[{"controlid":"title","text":"Hi"}]} sets text on the
	 * title control of that child. A missing or non-array "row" makes getJSONArray throw, and
	 * setProperty catches and prints the exception.
	 */
	private void setItemSource(JSONObject json)throws JSONException{
		int groupindex = json.optInt("groupindex", -1);
		int childindex = json.optInt("childindex", -1);
		if(groupindex!=-1){
			//只改子条目的数据
			XListItemView itemView = getItemView(groupindex, childindex);
			JSONArray row = json.getJSONArray("row");
			if(row!=null){
				UMActivity context = (UMActivity) getContext();	
				setDataJson(context,row,itemView);
			}
		}
	}

	@Override
	public void onRefresh() {
        // Both spellings of the event fire, each with its own arguments. stopLoad then runs as
        // soon as the handlers return.
        mControl.onEvent("onuprefersh", this, new UMEventArgs((UMActivity) getContext()));
        mControl.onEvent("onuprefresh", this, new UMEventArgs((UMActivity) getContext()));
        stopLoad();
		
	}


	@Override
	public void onLoadMore() {
		// Both load-more events share one arguments object, which carries the current binder under
		// "listbinder".
		UMEventArgs pArgs = new UMEventArgs((UMActivity) getContext());
		pArgs.put("listbinder", this.getGroupListBinder());
        mControl.onEvent("ondownrefersh", this, pArgs);
        mControl.onEvent("ondownrefresh", this, pArgs);
        stopLoad();
	}
    /**
     * Ends both the refresh and load-more states and stamps the header with the current time.
     */
    private void stopLoad() {
		// 松开回到正常状态
		stopRefresh();
		stopLoadMore();
		// 设置更新时间
		setRefreshTime(getCurrentDate());		
	}
    
    private String getCurrentDate() {
		// In Android's DateFormat, "kk" gives the hour of the day from 1 to 24.
		CharSequence data = DateFormat.format("yyyy-MM-dd kk:mm:ss",
				new Date());
		return data.toString();
	}
    
	public boolean isLinedelshow() {
		return linedelshow;
	}


	public void setLinedelshow(boolean linedelshow) {
		this.linedelshow = linedelshow;
	}
    /**
     * Set through the "linedelshow" property. This class reads it only through its getter.
     */
    private boolean linedelshow ;
	public boolean isIsshrinklist() {
		return isshrinklist;
	}
	public void setIsshrinklist(boolean isshrinklist) {
		this.isshrinklist = isshrinklist;
	}
	/**
	 * Package-visible and false by default. It decides whether the group-click listener lets
	 * groups expand or collapse.
	 */
	boolean isshrinklist;
	GroupListBinder adapter;

	/**
	 * Names match without regard to case. Both spellings fired by onRefresh and onLoadMore are
	 * recognised, and the listener always goes to mControl first.
	 */
	public void setEvent(String name, OnEventListener listener) {
		mControl.setEvent(name, listener);
		// A down-refresh listener drives the footer. Clearing it closes the footer.
		if(name.equalsIgnoreCase("ondownrefersh") || name.equalsIgnoreCase("ondownrefresh")){
			if(listener==null){
				closeLoadMore();
			}else
			{
				openLoadMore();
			}
		}
		if(name.equalsIgnoreCase("onuprefersh") ||
		   name.equalsIgnoreCase("onuprefresh")){
			// Only pull-to-refresh is toggled; load-more stays with the down-refresh listener.
			if(listener==null){
				closeRefresh();
			}else
			{
				openRefresh();
			}
		}
	}

	public String getSyncContext() {
		return syncContext;
	}

	public String getSource() {
		return source;
	}

	public String getRow() {
		return row;
	}

	public ThirdControl getmControl() {
		return mControl;
	}

	public String getCustomViewsData() {
		return customViewsData;
	}

	/**
	 * delBtnColor and delImgNormal are filled from the listview-delbtn attributes in setProperty.
	 * Here they are only stored and returned.
	 */
	public String getDelBtnColor() {
		return delBtnColor;
	}

	public void setDelBtnColor(String delBtnColor) {
		this.delBtnColor = delBtnColor;
	}

	public String getDelImgNormal() {
		return delImgNormal;
	}

	public void setDelImgNormal(String delImgNormal) {
		this.delImgNormal = delImgNormal;
	}
}
