/*
 * Provides a list control on top of XListView, a list with pull-to-refresh and load-more, whose
 * rows are built from DSL templates and whose user actions are passed on as named events through
 * the ThirdControl in mControl. Configuration arrives as string properties. Template entries are
 * stored in order, and getItemView turns a template index into a row view, either by running an
 * activity function or by calling an activity method through reflection and wrapping the result
 * with a delete button and an overlay. Clicks, group toggles, deletes and refresh gestures set a
 * position on the registered OnCursorEventListener or build UMEventArgs before dispatching. The
 * binder, properties and events all live in mControl, which most getters and fallback branches
 * query.
 */
package com.galnovex.uap.um.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.SimpleBinderGroup;
import com.galnovex.uap.um.binder.UMListBinder;
import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.control.list.ListViewSwipeGesture;
import com.galnovex.uap.um.control.list.XListView;
import com.galnovex.uap.um.control.list.XListView.IXListViewListener;
import com.galnovex.uap.um.core.ICursor;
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
 * Acts as its own XListView listener, registered in init, so the pull gestures end in onRefresh
 * and onLoadMore here.
 */
public class UMListViewBase 
extends XListView
implements AbsListView.OnScrollListener,IUMListView,UMControl,IBindingAble,IXListViewListener
{
	protected Context context;

	// For DSL
	protected ArrayList<String> mItemViewMethods = new ArrayList<String>();
	/**
	 * Optional per-template hooks keyed by template index; buildListItemView passes the row view
	 * through the hook for its index before wrapping it.
	 */
	protected SparseArray<ListItemView> mItemViewExtend = new SparseArray<ListItemView>();
	/**
	 * Row binders in the order added; getItemViewBinder(index) returns null once index reaches the
	 * size.
	 */
	protected ArrayList<IUMListItemViewBinder> mItemViewBinder = new ArrayList<IUMListItemViewBinder>();
	// If Group
	protected ArrayList<Integer> mMapping = new ArrayList<Integer>();
	
	/**
	 * Event names dispatched through mControl. setEvent also watches the correctly spelled refresh
	 * names, and onLoadMore and onRefresh fire both spellings, so handlers registered under either
	 * name are reached.
	 */
	public static final String ON_DOWNREFERSH = "ondownrefersh";
	public static final String ON_ITEMCLICK = "onitemclick"; 
	public static final String ON_GROUPCLICK = "ongrouclick"; 
	public static final String ON_DELETECLICK = "onitemdelete";
	public static final String ON_ITEMLONGCLICK = "onlongclick";
	public static final String ON_UPREFRESH = "onuprefersh";	
	public static final String ON_AFTERREFERSH = "onafterrefersh";
	
	protected UMListValue mData = null;
	/**
	 * Resource IDs for the row selector, -1 until resolved; the selector is replaced only when
	 * both are positive.
	 */
	protected int imgNormal = -1;
	protected int imgSelected = -1;
	protected boolean isSelected = false;
	protected boolean isGroupList = false;
	protected boolean canLoad = true;
	protected boolean isCanRefresh = false;
	protected boolean hasEvent = false;
	protected boolean hasPageEvent = false;
	/**
	 * Compared against 16 in buildListItemView to decide whether View.setBackground is called.
	 */
	protected int sdk = android.os.Build.VERSION.SDK_INT;
	/**
	 * Stripe colours and images stay 0 until the odd and even properties are set through
	 * Color.parseColor or an image lookup.
	 */
	protected int oddNumberColor = 0;
	protected int evenNumberColor = 0;
	protected int oddNumberImg = 0;
	protected int evenNumberImg = 0;

	/**
	 * Stored through setSyncContext by the "syncContext" property.
	 */
	protected String syncContext = "";
	
	/**
	 * Scroll target kept even when the binder has no rows yet, so it is not lost before data
	 * arrives.
	 */
	protected String scrollTo = "";
	
	/**
	 * Updated by setCurrentRow and reported by getProperty("rowindex") and the "row" lookup.
	 */
	private int currentRow = 0;
	
	/**
	 * Created in init with this list and mControl; the "listreset" property calls its resetlist.
	 */
	private ListViewSwipeGesture touchListener  = null ;
	/**
	 * Holds "auto" when visibleLoadMore was set to auto, and "" after any explicit true or false.
	 */
	private String loadMoreVisible = "";
	private static final String HRAD="head";
	private static final String FOOT="foot";
	/**
	 * Set by the "nodataPage" property.
	 */
	private String blankPageID="";
	private boolean linedelshow = false;
	private String delBtnColor = "";
	private String delImgNormal = "";
	/**
	 * 自定义滑动列表
	 */
	private String customViewsData ="";
	
	/**
	 * The last UMControl child added with list-type "header".
	 */
	private View mHeader = null;
	
	
	
	/**
	 * Puts focus back on the list before its children whether or not a row is selected, matching
	 * the setting in init.
	 */
	private OnItemSelectedListener onItemSelectedListener = new OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);			
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
			parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		}
	};
	
	/**
	 * AdapterView positions count the refresh header, so this listener hands position - 1 to
	 * handlers as the data index.
	 */
	private UMListViewBase.OnItemClickListener onItemClickListener = new UMListViewBase.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			UMListBinder umb = (UMListBinder)getBinder();
			if (umb != null)
			{
				// In a group list, a row whose binder level is zero or less is a group header.
				// Every other row, and every row when the list is not a group list, is an ordinary
				// item.
				if (umb.getLevel(position - 1) <= 0 && getIsGroupList() == true)
				{
					// Group rows react only in expand status; in any other status a click on a
					// group row does nothing.
					if (status == UMListViewBase.Status.expand)
					{
						// Toggles visible children after the group until a level of zero or less
						// is read. With levels [0,1,1,0] and a click on position 1 (data index 0),
						// children 2 and 3 are toggled, then the level 0 read at index 3 ends the
						// loop.
						int level = 1;
						int k = position + 1;
						// Toggle the children of the group until the next group row
						while (level > 0)
						{
							View v = getChildAt(k);
							if (v.getVisibility() != View.VISIBLE)
							{
								v.setVisibility(View.VISIBLE);
							}
							else
							{
								v.setVisibility(View.GONE);
							}
							// Once k reaches getChildCount() - 1, the loop ends after that child's
							// toggle, so getChildAt is not asked for an index past the last child.
							if (k > getChildCount() - 2)
							{
								break;
							}
							level = umb.getLevel(k);
							k++;
						}
						// The event carries null args, so the handler learns the row only from the
						// position stored on the listener just before dispatch.
						OnCursorEventListener onEvent = (OnCursorEventListener)mControl.getEvent(ON_GROUPCLICK);
						if (onEvent != null)
						{
							onEvent.setPosition(position - 1);
							mControl.onEvent(ON_GROUPCLICK, UMListViewBase.this, null);
						}					
					}
				}
				else
				{
					// Any exception from the lookup, the cast or the handler is swallowed, so a
					// failing handler does not break the click.
					try
					{
						OnCursorEventListener onEvent = (OnCursorEventListener)mControl.getEvent(ON_ITEMCLICK);
						if (onEvent != null)
						{
							onEvent.setPosition(position - 1);
							mControl.onEvent(ON_ITEMCLICK, UMListViewBase.this, null);
						}	
					}
					catch (Exception e)
					{
					}			
				}
			}
		}
	};





	private static final String TAG="UMListViewBase";
	


	/**
	 * Set only through the "adaptiveHeight" property.
	 */
	private boolean adaptiveHeight = false;

	
	/**
	 * Holds properties, events and the binder for this control; string properties this class does
	 * not recognise are passed on to it.
	 */
	protected ThirdControl mControl = new ThirdControl(this);
	
	/**
	 * Defaults to browse. Expand enables group toggling, and edit also turns on allowDataCollect.
	 */
	Status status = Status.browse;
	
	public UMListViewBase(Context ctx) 
    {
		super(ctx);
		context = ctx;
		init(ctx);
    }
	
	/**
	 * All constructors end in init; the AttributeSet constructors pass only the context to the
	 * base, so attrs and defStyle are not applied.
	 */
	public UMListViewBase(Context context, AttributeSet attrs) {
		super(context);
		this.init(context);
	}

	public UMListViewBase(Context context, AttributeSet attrs,
			int defStyle) {
		super(context);
		this.init(context);
	}
	
	 /**
	  * Sets zero divider height, a transparent cache hint and selector, and non-focusable items.
	  * It then binds the swipe gesture to mControl, starts with load-more off until a handler or
	  * property enables it, and registers this list as the XListView listener.
	  */
	 private void init(Context ctx)
	  {
		 context = ctx;
		setDividerHeight(0);


		setCacheColorHint(0);
		setItemsCanFocus(false);
		setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		setSelector(new ColorDrawable(0));
		touchListener = new ListViewSwipeGesture(this, getContext(), mControl);
		setPullLoadEnable(false);
		super.setXListViewListener((IXListViewListener)this);
		// Runs once: on the first layout pass the listener removes itself and schedules a height
		// freeze.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // One second after the first layout, the current height is written into the layout
                // params, so the list stops following its content size.
                postDelayed(new Runnable() {
                    public void run() {
	        			// Fix the layout height to the measured height
	        			getLayoutParams().height = getHeight();
                    }
                }, 1000);
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });  
	  }
	
	protected UMListBinder getListBinder()
	{
		return (UMListBinder)getBinder();
	}

	/**
	 * Template binders are appended; the index into the list is what getItemViewBinder(int) uses.
	 */
	public void addItemViewBinder(IUMListItemViewBinder binder)
	{
		mItemViewBinder.add(binder);
	}
	
	/**
	 * Appends a template entry; its position in the list is the viewIndex getItemView later
	 * receives, and a "dynamic:" prefix marks an activity function.
	 */
	public void addListItemView(String method)
	{
		mItemViewMethods.add(method);
	}

	/**
	 * Registers the hook for one template index; a second put for the same index replaces the
	 * first.
	 */
	public void addListItemViewExtend(int index, ListItemView itemView)
	{
		mItemViewExtend.put(index, itemView);
	}
	
	/**
	 * Disables pull-to-load and hides the footer; called when the down-refresh handler is cleared
	 * or visibleLoadMore is false.
	 */
	public void closeLoadMore()
	{
		setPullLoadEnable(false);
		mFooterView.setVisibility(View.GONE);
	}
	
	public void dataBinding(UMListBinder umb)
	{
		
	}

	/**
	 * Sends the given position in args under "position" without the header adjustment that the
	 * click listener applies.
	 */
	public void doItemClick(int position)
	{
		UMEventArgs args = UMEventArgs.obtain((UMActivity) this.getContext());
		args.put("position", position);		
		mControl.onEvent("onitemclick", this, args);
	}

	/**
	 * Same as doItemClick but fires the long-click event name.
	 */
	public void doItemLongClick(int position)
	{
		UMEventArgs args = UMEventArgs.obtain((UMActivity) this.getContext());
		args.put("position", position);		
		
		mControl.onEvent(UMListViewBase.ON_ITEMLONGCLICK, this, args);
	}

	public boolean getAdapterAddition()
	{
		return this.adapterAddition;
	}

	public boolean getAdaptiveHeight()
	{
		return this.adaptiveHeight;
	}

	/** @category IControl */
	public String getAllProperty()
	{
		return this.mControl.toString();
	}

	public boolean getAllowDataCollect()
	{
		return this.allowDataCollect;
	}

	/**
	 * Asks mControl for a UMListBinder; callers cast the result and check it for null.
	 */
	public IBinder getBinder()
	{
		return this.mControl.getBinder(this, UMListBinder.class);
	}

	public IBinder getBinder(boolean forInit)
	{
		return this.mControl.getBinder(this, UMListBinder.class, forInit);
	}

	public String getBlankPageID()
	{
		return blankPageID;
	}

	/**
	 * Returns an error string instead of a view when rowindex is missing (-1) or childcontrolId is
	 * empty. Otherwise it adds the header count to the row index, gets that row's view from the
	 * binder and finds the child by the activity's id for the control name; for example, rowindex
	 * 2 with one header looks up position 3.
	 */
	public Object getControlView(UMEventArgs args)
	{
		int index = args.getInt("rowindex", -1);
		if (index == -1)
		{
			return "Error rowindex ";
		}
		String controceId = args.getString("childcontrolId", "");
		if (controceId.equals(""))
		{
			return "Error controlId ";
		}
		UMActivity umActivity = args.getUMActivity();
		return ((UMListBinder)this.getBinder()).getViewByPosition(index + getHeaderViewsCount(), this, null)
				.findViewById(umActivity.getControlId(controceId));
	}

	public int getCurrentRow()
	{
		return currentRow ;
	}
	
	public String getCustomViewsData() {
		return customViewsData;
	}
	
	public String getDelBtnColor() {
		return delBtnColor;
	}
	/**
	 * Filled together with delImgNormal by the "listview-delbtn-image" attribute.
	 */
	private String mDeleteImage = null;
	public String getDelBtnImage() {
		return mDeleteImage;
	}
	
	private String mDeletePressedImage = null;
	public String getDelBtnPressedImage() {
		return mDeletePressedImage;
	}
	public String getDelImgNormal() {
		return delImgNormal;
	}

	public int getEvenNumberColor()
	{
		return this.evenNumberColor;
	}

	public int getEvenNumberImg()
	{
		return this.evenNumberImg;
	}

	public int getImgNormal()
	{
		return this.imgNormal;
	}

	public int getImgSelected()
	{
		return this.imgSelected;
	}

	public boolean getIsGroupList()
	{
		return this.isGroupList;
	}

	public boolean getIsSelected()
	{
		return this.isSelected;
	}

	/**
	 *函数说明：
	 * 逻辑说明：如果是基于模板的情况，在这儿增加
	 * @param bindGroup 组绑定
	 */
	@Override
	public View getItemView(int viewIndex, IBinderGroup bindGroup, int position)
	{
		// Fires onafterrefersh each time a row view is requested, before the view is built.
		mControl.onEvent(UMListViewBase.ON_AFTERREFERSH, this, null);
		String method="";
		View view= null;
		// A viewIndex beyond the registered templates yields a TextView carrying the message
		// instead of an exception.
		if (viewIndex >= mItemViewMethods.size())
		{
			view = (View)createDefaultView("ListView controls did not contain any DIV, please check your DSL design.");
			return view;
		}
		method = mItemViewMethods.get(viewIndex);
		UMActivity activity = (UMActivity)getContext();
		// "dynamic:" entries have the prefix and colon stripped, so "dynamic:rowTpl" runs
		// "rowTpl". Their views are returned without buildListItemView, so they get no delete
		// button or overlay.
		if(method.startsWith("dynamic" + ":"))
		{
			method = method.substring("dynamic".length()+1, method.length());
			try {
				view = activity.runFunction(method);
			} catch (RoyalBlueException e) {
				view = (View)createDefaultView(e.getMessage());
			}
			return view;
		}
		else
		{
			// Other entries are invoked as activity methods by name and wrapped by
			// buildListItemView.
			view = createViewByMethod(viewIndex, bindGroup,position,method,activity);
		}
		return view;
	}
	
	protected ProgressDialog progressDlg;
	
	public IUMListItemViewBinder getItemViewBinder()
	{
		return getItemViewBinder(0);
	}

	public IUMListItemViewBinder getItemViewBinder(int index)
	{
		return index < this.mItemViewBinder.size() ? this.mItemViewBinder.get(index) : null;
	}

	public int getItemViewCount()
	{
		return mItemViewMethods.size();
	}

	/**
	 * Reads the group level stored for the index in mMapping; an index past the mapping throws
	 * IndexOutOfBoundsException.
	 */
	public int getLevel(int index)
	{
		return this.mMapping.get(index).intValue();
	}

	public ListItemView getListItemViewExtend(int index)
	{
		return this.mItemViewExtend.get(index);
	}

	/**
	 * Returns "" when the child is missing or not a UMControl, which also covers the error strings
	 * getControlView returns.
	 */
	public String getListProperty(UMEventArgs args)
	{
		Object control = getControlView(args);
		if (control == null)
		{
			return "";
		}
		else if (control instanceof UMControl)
		{
			return ((UMControl) control).getProperty(args.getString("propertyname"));
		}
		else
		{
			return "";
		}
	}
	
	public String getLoadMoreVisible()
	{
		return loadMoreVisible;
	}
	public int getOddNumberColor()
	{
		return this.oddNumberColor;
	}

	public int getOddNumberImg()
	{
		return this.oddNumberImg;
	}

	/** @category IControl */
	public String getProperty(String name)
	{
		// rowindex and status are answered here. "row" reads the binder's bind field at the
		// current row from the activity when the binder is single, and yields "" otherwise or on a
		// JSON error. Any other name goes to mControl.
		String value = "";
		if (name.equalsIgnoreCase("rowindex"))
		{
			value = currentRow + "";
		}
		else if (name.equalsIgnoreCase("status"))
		{
			value = status.toString();
		}
		else if (name.equalsIgnoreCase("row"))
		{
			IBinder binder = getBinder();
			if (binder != null && binder instanceof UMListBinder)
			{
				UMListBinder listBinder = (UMListBinder)binder;
				listBinder.getBindInfo();
				getCurrentRow();
				if (listBinder.isSingle())
				{
					// For example, bind field "items" with current row 3 gives the path
					// "items[3]".
					String binding = listBinder.getBindInfo().getBindField() + "[" + getCurrentRow() + "]";
					try {
						return ((UMActivity)getContext()).getValue(binding).toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else
				{
					listBinder.getBindInfo().getBindField().split(",");
				}
				value = "";
			}
			else
			{
				value = "";
			}
		}		
		else
		{
			 value = mControl.getProperty(name);
		}
		return value;
	}
	/** @category IControl */
	public String getScrollTo()
	{
		return this.scrollTo;
	}
	
	/**
	 * Produces the timestamp that stopLoad shows as the last refresh time.
	 */
	private String getCurrentDate()
	{
		DateFormat dataFormat = new DateFormat();
		return dataFormat.format("yyyy-MM-dd kk:mm:ss", new Date()).toString();
	}
	
	public Status getStatus()
	{
		return this.status;
	}

	public String getSyncContext()
	{
		return this.syncContext;
	}

	public ListViewSwipeGesture getTouchListener()
	{
		return this.touchListener;
	}

	public ThirdControl getmControl()
	{
		return this.mControl;
	}

	public View getmHeader()
	{
		return mHeader;
	}

	public void init()
	{
		this.mControl.init();
	}
	
	public boolean isCanLoad()
	{
		return this.canLoad;
	}
	public boolean isLinedelshow() {
		return linedelshow;
	}
	public View old_getItemView(int viewIndex, IBinderGroup bindGroup, int position) {
		return null;
	}
	/**
	 * Fires both spellings with the binder in args under "listbinder", then stopLoad ends the
	 * footer animation as soon as the handlers return.
	 */
	@Override
	public void onLoadMore() {
		UMEventArgs args =new UMEventArgs((UMActivity)getContext());
		args.put("listbinder", this.getBinder());
		mControl.onEvent(ON_DOWNREFERSH, this, args);
		mControl.onEvent("ondownrefresh", this, args);
		stopLoad();
	}

	/**
	 * Each spelling gets its own fresh args, and stopLoad then ends the header animation.
	 */
	@Override
	public void onRefresh() {
		mControl.onEvent(ON_UPREFRESH, this, new UMEventArgs((UMActivity)getContext()));
		mControl.onEvent("onuprefresh", this, new UMEventArgs((UMActivity)getContext()));
		stopLoad();
	}
	
	/**
	 * Enables pull-to-load and shows the footer; the counterpart of closeLoadMore.
	 */
	public void openLoadMore()
	{
		setPullLoadEnable(true);
		mFooterView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * "start" selects row 0, "end" selects the binder's row count, and anything else is parsed as
	 * an integer. "end" without a binder does nothing, and text that is not a number is ignored;
	 * for example, "5" selects position 5.
	 */
	public void scrollTo(String scrollto)
	{
		if (scrollto.equalsIgnoreCase("start"))
		{
			setSelection(0);
		}
		else if (scrollto.equalsIgnoreCase("end"))
		{
			if (getBinder() != null)
			{
				setSelection(((UMListBinder)getBinder()).getCount());
			}
		}
		else
		{
			try
			{
				setSelection(Integer.parseInt(scrollto));
			}
			catch (Exception e)
			{				
			}
		}
	}
	
	public void setAdaptiveHeight(boolean isvalid)
	{
		adaptiveHeight = isvalid;
	}

	public void setBinder(IBinder value)
	{
		this.mControl.setBinder(value);
	}

	public void setCanLoad(boolean canLoad)
	{
		this.canLoad = canLoad;
	}
	
	/**
	 * Moves the cursor to the same index, and fires onselectitem with null args on every call,
	 * even when the value is unchanged.
	 */
	public void setCurrentRow(int value)
	{
		currentRow = value;
		if (mCursor != null)
		{
			mCursor.setCurrentIndex(value);
		}		
		mControl.onEvent("onselectitem", this, null);
	}

	@Override
	public void setEvent(String name, OnEventListener value)
	{
		mControl.setEvent(name, value);
		
		// A non-null down-refresh handler shows the load-more footer; a null handler hides it.
		if (name.equalsIgnoreCase("ondownrefersh") || name.equalsIgnoreCase("ondownrefresh"))
		{
			if (value == null)
			{
				closeLoadMore();
			}
			else
			{
				openLoadMore();
			}
		}
		// An up-refresh handler, in either spelling, also toggles the pull-to-refresh header.
		if (name.equalsIgnoreCase("onuprefersh") || name.equalsIgnoreCase("onuprefresh"))
		{
			if (value == null)
			{
				closeRefresh();
			}
			else
			{
				openRefresh();
			}
		}
	}

	public void setIsGroupList(boolean isGroupList)
	{
		this.isGroupList = isGroupList;
	}
	
	public void setIsSelected(boolean value)
	{
		this.isSelected = value;
	}

	/**
	 * Copies every key in the args as a property onto the addressed child, but only when that
	 * child is a UMThirdControl.
	 */
	public void setListProperty(UMEventArgs args)
	{
		Object control = getControlView(args);

		Iterator<String> ito = args.toJSONObject().keys();
		if (ito != null && (control instanceof UMThirdControl))
		{
			while (ito.hasNext())
			{
				String key = ito.next();
				((UMThirdControl) control).setProperty(key, args.getString(key, ""));
			}
		}
	}

	/** @category IControl */
	public void setProperty(UMAttributeSet set)
	{
		// List-specific keys are consumed with pop so they are gone before the rest of the set
		// reaches mControl; synccontext is read with get and therefore stays in the set.
		if (set.containsKey("cursoraction"))
		{
			String cursoraction = set.pop("cursoraction");
			mCursor = ((UMActivity)getContext()).createCursor(cursoraction, set.get("synccontext"));
		}
		if(set.containsKey("adaptiveheight"))
		{
			String adaptiveheight = set.pop("adaptiveheight");
			// Goes through the string setProperty, where "adaptiveheight" matches "adaptiveHeight"
			// ignoring case.
			setProperty("adaptiveheight", adaptiveheight);
		}
		if (set.containsKey("background-line-image"))
		{
			String bgLineImage = new String(set.pop("background-line-image"));
			imgNormal = BitmapUtil.getImageResourceIDByImageFileName(getContext(), bgLineImage);
		}
		if (set.containsKey("pressed-line-image"))
		{
			String imgPrsLineImage = new String(set.pop("pressed-line-image"));			
			imgSelected = BitmapUtil.getImageResourceIDByImageFileName(getContext(), imgPrsLineImage);
		}
		// The selector changes only when both line images resolved to positive IDs; otherwise the
		// transparent selector from init stays.
		if(imgNormal > 0 && imgSelected > 0)
		{

			Drawable drawable =BitmapUtil.createSelector(context, imgNormal, imgSelected, -1);
			setSelector(drawable);
			
		}
		if (set.containsKey("listview-divider-color"))
		{
			String colorValue = new String(set.pop("listview-divider-color"));
			// A colour string Color.parseColor cannot read throws IllegalArgumentException out of
			// this method.
			Drawable colorDivider = new ColorDrawable(Color.parseColor(colorValue));
			setDivider(colorDivider);
			
		}
		if (set.containsKey("listview-divider-image"))
		{
			// Checked after the colour, so when both are given the image divider is the one that
			// remains.
			String imgLineValue = new String(set.pop("listview-divider-image"));
			Drawable imgDivider = getContext().getResources().getDrawable(BitmapUtil.getImageResourceIDByImageFileName(getContext(), imgLineValue));
			setDivider(imgDivider);		}
		if (set.containsKey("listview-divider-height"))
		{
			String spaceHeight = new String(set.pop("listview-divider-height"));
			// The height must be a plain integer; other text throws NumberFormatException.
			setDividerHeight(Integer.parseInt(spaceHeight));
		}
		if (set.containsKey("listview-delbtn-image"))
		{
			// Setting isdel makes buildListItemView use this image as the delete button
			// background.
			delImgNormal = new String(set.pop("listview-delbtn-image"));						
			mDeleteImage = delImgNormal;
			isdel = true;
		}
		set.containsKey("listview-delbtn-pressedimage");
		if (set.containsKey("listview-delbtn-color"))
		{
			delBtnColor = new String(set.pop("listview-delbtn-color"));						
		}
		// Whatever keys remain are applied by mControl.
		mControl.setProperty(set);
	}
	
	/**
	 * Unknown values leave status unchanged. Edit also sets allowDataCollect, and the other
	 * statuses do not reset it.
	 */
	private void setPropStatus(String value)
	{
		if (value.equalsIgnoreCase("delete"))
		{
			status = Status.delete;
		}
		else if (value.equalsIgnoreCase("browse"))
		{
			status = Status.browse;
		}
		else if (value.equalsIgnoreCase("expand"))
		{
			status = Status.expand;
		}
		else if (value.equalsIgnoreCase("edit"))
		{
			status = Status.edit;
			allowDataCollect = true;
		}
	}
	
	private boolean isdel = false;
	private boolean isPre = false;
	/**
	 * Splits on commas, trims each part and skips empty ones, appending each as a dynamic entry.
	 * For example, "a, ,b" adds "dynamic:a" and "dynamic:b"; repeated calls add further entries.
	 */
	private void setPropTemplates(String value)
	{		
		String strTemplates[] = value.split(",");
		for(int i = 0;i<strTemplates.length;i++)
		{
			String temp = strTemplates[i].trim();
			if (!TextUtils.isEmpty(temp))
			{
				addListItemView("dynamic" + ":" + temp);
			}
		}
	}
	
	/** @category IControl */
	public void setProperty(String name, String value)
	{
		// Here the cursor gets "path" as its sync context, while the attribute-set variant passes
		// the set's synccontext.
		if (name.equalsIgnoreCase("cursoraction"))
		{
			mCursor = ((UMActivity)getContext()).createCursor(value, "path");
		}
		else if (name.equalsIgnoreCase("bindfield"))
		{
			// Has an effect only after a cursor exists, so cursoraction must be applied before
			// bindfield.
			if (mCursor != null)
			{
				mCursor.setArrayPath(value);
			}
		}
		else if (name.equalsIgnoreCase("templates"))
		{
			setPropTemplates(value);
		}
		else if (name.equalsIgnoreCase("adaptiveHeight"))
		{
			setAdaptiveHeight("true".equalsIgnoreCase(value));
		}
		else if (name.equalsIgnoreCase("adapterAddition"))
		{
			adapterAddition = value.equalsIgnoreCase("true");
		}
		else if (name.equalsIgnoreCase("syncContext"))
		{
			setSyncContext(value);
		}
		else if (name.equalsIgnoreCase("status"))
		{
			setPropStatus(value);
		}
		else if (name.equalsIgnoreCase("readonly"))
		{
			// Boolean.valueOf is true only for "true" ignoring case, so any other value leaves the
			// list enabled and clickable.
			setEnabled(!Boolean.valueOf(value).booleanValue());
			setClickable(!Boolean.valueOf(value).booleanValue());
		}
		else if (name.equalsIgnoreCase("scrollto") || name.equalsIgnoreCase("rowno"))
		{
			// Scrolls now only when the binder has rows; the target is stored in every case.
			UMListBinder binder = (UMListBinder)getBinder();
			if (binder != null && binder.getCount() != 0)
			{
				scrollTo(value);
			}
			scrollTo = value;
		}
		else if (name.equalsIgnoreCase("oddnumber-background-color"))
		{
			oddNumberColor = Color.parseColor(value);
		}
		else if (name.equalsIgnoreCase("even-background-color"))
		{
			evenNumberColor = Color.parseColor(value);
		}
		else if (name.equalsIgnoreCase("oddnumber-background-img"))
		{
			oddNumberImg = BitmapUtil.getImageResourceIDByImageFileName(getContext(), value);
		}
		else if (name.equalsIgnoreCase("even-background-img"))
		{
			evenNumberImg = BitmapUtil.getImageResourceIDByImageFileName(getContext(), value);
		}
		
		
		else if (name.equalsIgnoreCase("allowdatacollect"))
		{
			allowDataCollect = Boolean.valueOf(value);
		}
		else if(name.equalsIgnoreCase("visibleLoadMore"))
		{
			// "auto" only records the mode and leaves the footer as it is; any other value opens
			// or closes load-more and clears the mode.
			if("auto".equalsIgnoreCase(value))
			{
				loadMoreVisible = "auto";
			}
			else
			{
				if(Boolean.valueOf(value))
				{
					openLoadMore();
				}
				else
				{
					closeLoadMore();
				}
				loadMoreVisible = "";
			}
		}
		else if(name.equalsIgnoreCase("linedelshow")){
			linedelshow = Boolean.parseBoolean(value);
		}
		else if(name.equalsIgnoreCase("listreset")){
			touchListener.resetlist();
		}
		else if (name.equalsIgnoreCase("clearCache"))
		{
			if (getBinder() != null)
			{
				((UMListBinder)getBinder()).getBinderList().clear();
			}
		}
		else if (name.equalsIgnoreCase("data"))
		{
			// Replaces the binder's data with the parsed array and sets the binder as adapter
			// again; invalid JSON is printed and ignored.
			if (getBinder() != null)
			{
				try
				{
					((UMListBinder)getBinder()).setSingleData(new JSONArray(value));
					setAdapter((UMListBinder)getBinder());
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		else if (name.equalsIgnoreCase("itemsource"))
		{
			IBinder binder = getBinder();
			if (binder != null)
			{
				try
				{
					// Validates the JSON before editing the item
					JSONObject json = new JSONObject(value);
					((UMListBinder)binder).editItemData(value, null);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		else if (name.equalsIgnoreCase("delrow"))
		{
			// The value must be an integer row index; the row is removed from the binder, which is
			// then told to refresh.
			IBinder binder = getBinder();
			if (binder != null)
			{
				((UMListBinder)binder).delItemData(Integer.parseInt(value));
				((UMListBinder)binder).notifyDataSetChanged();
			}
		}
		else if (name.equalsIgnoreCase("nodataPage"))
		{
			blankPageID=value;
		}else if(name.equalsIgnoreCase("footertext")){
			super.setFooterText(value);
		}
		else if(name.equalsIgnoreCase("slidingItems")){
			customViewsData=value;
		}
		else
		{
			// Unrecognised names are stored by mControl.
			mControl.setProperty(name, value);
		}		
	}
	
	public void setScrollTo(String value)
	{
		scrollTo = value;
	}

	public void setSyncContext(String value)
	{
		this.syncContext = value;
	}

	public void setup()
	{
		this.mControl.setup();
		
	}

	/**
	 * Hook type stored by addListItemViewExtend; it may return a different view, which is then
	 * wrapped in place of the original.
	 */
	public static abstract interface ListItemView
	{
		public abstract View getItemView(Context context, View view, IBinderGroup bindGroup, int pos);
	}
	
	public static abstract interface OnRefreshListener
	{
		public abstract void onDownRefresh();
		public abstract void onUpRefresh();
	}
	
	/**
	 * Row display modes set through the "status" property and reported by getProperty("status").
	 */
	public static enum Status
	{
		browse , delete , expand , edit
	}
	
	boolean isCollect = false;
	private void addFootView(View footView){
		super.addFooterView(footView);
	}
	
	/**
	 * Wraps the header in a LinearLayout before adding it as a list header.
	 */
	private void addHeadView(View headView){
		LinearLayout vv=new LinearLayout(context);;
		vv.addView(headView);
		super.addHeaderView(vv);
	}
	
	boolean allowDataCollect = false;
	
	
	/**
	 * Only UMControl children whose list-type is "header" or "footer" are attached, as list header
	 * or footer; any other view passed here is dropped.
	 */
	public void addView(View child){
		if (child != null && child instanceof UMControl)
		{
			String type=((UMControl) child).getProperty("list-type");
			if(type.equals("header")){
				mHeader = child;
				addHeadView(child);
			}else if(type.equals("footer")){
				addFootView(child);
			}
		}
	}
	

	/**
	 * Wraps the item view together with a delete button and a gray overlay
	 * @param index template index
	 * @param binderGroup binder group
	 * @param position item position
	 * @param view item view
	 * @return the wrapping layout
	 */
    private View buildListItemView(int index,IBinderGroup binderGroup,int position,View view)
    {
    	//自定义的Item
		ListItemView iv = this.getListItemViewExtend(index);
		// The extend hook for this template index can replace the row view before it is wrapped.
		if (iv != null)
		{
			view = iv.getItemView(getContext(), view, binderGroup, position);
		}

		view.setSaveEnabled(true);
		RelativeLayout layout = new RelativeLayout(this.getContext());
		// The wrapper copies the height from the row view's layout params, so the template method
		// must return a view that has layout params.
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,view.getLayoutParams().height));
		// On API levels above 16 the wrapper also takes the row's background.
		if(sdk>16)
			layout.setBackground(view.getBackground());
		ImageView delBtn = new ImageView(getContext());
		delBtn.setId(BUTTONVIEW);
		layout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED));
		// The height comes from the layout params the item view carries; WRAP_CONTENT uses the
		// item view's measured height instead.
		int delParentH = layout.getLayoutParams().height;
		if (delParentH == LayoutParams.WRAP_CONTENT)
		{
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			delParentH = view.getMeasuredHeight();
		}
		// The button side is 60% of the row height; for example, a 100 px row gives a 60 px square
		// button.
		int delBtnH = (int) (delParentH - delParentH * 0.4f);
		RelativeLayout.LayoutParams delBtnParam = new RelativeLayout.LayoutParams(
				delBtnH, delBtnH);
		
		
		// Margins of "10" are converted by UMAttributeHelper.getSize before use.
		delBtnParam.topMargin = UMAttributeHelper.getSize("10");
		delBtnParam.bottomMargin = UMAttributeHelper.getSize("10") ;
		delBtnParam.leftMargin = UMAttributeHelper.getSize("10");
		delBtn.setLayoutParams(delBtnParam);
		
		// Only when a delete image was configured is it resolved and set as the button background;
		// imgNormalId keeps the last resolved value.
		if(isdel)
		{
			imgNormalId =BitmapUtil.getImageResourceIDByImageFileName(getContext(), mDeleteImage);
			delBtn.setBackgroundResource(imgNormalId);
		}
		delBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if(isPre)
		{
			if(!TextUtils.isEmpty(mDeletePressedImage))
			{
				int presImgId = BitmapUtil.getImageResourceIDByImageFileName(getContext(), mDeletePressedImage);
			}
			delBtn.setImageResource(imgNormalId);
		}
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// The listener captures this row's position when the view is built and stores it on the
		// delete handler before dispatch, because the event carries null args.
		delBtn.setOnClickListener(new OnCursorClickListener(position)
		{
			public void onClick(View view)
			{
				OnCursorEventListener onEvent = (OnCursorEventListener)mControl.getEvent(ON_DELETECLICK);
                if (onEvent != null)
                {
                    onEvent.setPosition(this.getPosition());
                    mControl.onEvent(ON_DELETECLICK, UMListViewBase.this, null);
                }
			}
		});
		
		layout.addView(delBtn);
		
		
		RelativeLayout.LayoutParams lyparam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The row view fills the space to the right of the delete button.
		lyparam.addRule(RelativeLayout.RIGHT_OF, BUTTONVIEW);
		layout.addView(view,lyparam);
			
		// The fixed root id is assigned only when the list has exactly one template.
		if (getItemViewCount() == 1)
		{
			layout.setId(ROOTVIEW);
		}
		
		// Gray overlay, hidden by default
		LinearLayout grayLy = new LinearLayout(context);
		grayLy.setId(20002);
		grayLy.setBackgroundColor(Color.parseColor("#334f4f4f"));
		grayLy.setVisibility(View.GONE);
		layout.addView(grayLy,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		return layout;
    }
    
	/**
	 * Disables pull-to-refresh and hides the header; openRefresh does the reverse.
	 */
	private void closeRefresh()
	{
		this.setPullRefreshEnable(false);
		mHeaderView.setVisibility(View.GONE);
	}
	
    private TextView createDefaultView(String message)
    {
    	TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tv.setText(message);
		return tv;
    }
    
    /**
     * Looks up a public activity method by name taking (UMActivity, IBinderGroup). Any failure,
     * whether a missing method, an exception inside it or an error while wrapping, returns a
     * message view naming the method and the activity class.
     */
    private View createViewByMethod(int position, IBinderGroup binderGroup, int postion2, String method,UMActivity activity)
    {
    	View view = null;
    	// While the template method runs, the activity's binder group is swapped for a fresh
    	// SimpleBinderGroup and then restored afterwards, also when it fails.
    	IBinderGroup tmpGroup = activity.getBinderGroup();
    	try
    	{
    		activity.setBinderGroup(new SimpleBinderGroup());
    		view = (View)activity.getClass().getMethod(method, UMActivity.class, IBinderGroup.class).invoke(activity, activity, binderGroup);
    		view = buildListItemView(position,binderGroup,postion2,view);
   		
    		return view;
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		return createDefaultView(StringFormat.format("The method {0}({1}) is undefined", method, activity.getClass().getName()));
    	}
    	finally
    	{
    		// 将原有的保存环境还原
    		activity.setBinderGroup(tmpGroup);
    	}
    }

    private void openRefresh()
	{
		this.setPullRefreshEnable(true);
		mHeaderView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Ends both the refresh and load-more animations and stamps the current time as the refresh
	 * time.
	 */
	private void stopLoad()
	{
		stopRefresh();
		stopLoadMore();
		setRefreshTime(getCurrentDate());
	}
    private int imgNormalId ;
    /**
     * id定义
     */
	public static final int BUTTONVIEW=87123;
	public static final int ROOTVIEW=17002;
	
	/**
	 * Created by the "cursoraction" property or attribute; setCurrentRow keeps its index in step
	 * with currentRow.
	 */
	private ICursor mCursor = null;
	int currentNum = -1;
	
	/**
	 * Defaults to true and is changed by the "adapterAddition" property.
	 */
	private boolean adapterAddition = true;
}
