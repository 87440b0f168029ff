/*
 * A drop-down built on Spinner that keeps two lists side by side: the labels its adapter shows
 * and, for items added as option views or JSON, the UMOption objects that carry each item's value.
 * Options enter through addView or comboBoxDataParser. The first addView builds an empty
 * SpinnerAdapter over dataSource, and each accepted option is appended to both lists at once, so
 * positions line up for items added that way. SpinnerOnItemSelectListener records the selected
 * text, index and value, and raises "onchange" through the shared ThirdControl. The attribute
 * setters handle the image, font, colour, readonly and disabled keys here and pass the rest to
 * ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMBaseAdapter;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMComboBoxBinder;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMComboBox extends Spinner implements UMControl, IBindingAble {
	
	
	/**
	 * Context used to build adapters and UMOption objects.
	 */
	private Context comboContext=null;
	/**
	 * List behind the SpinnerAdapter. ArrayAdapter adds into the list it was given, so labels
	 * added through the adapter also land here.
	 */
	private List<String> dataSource = null;
	private boolean hasData = false;
	private boolean readonly =false;
	private boolean visible = true;
	private boolean isMultiple = false;
	int halign;	
	int valign;
	
	
	/**
	 * Drawable resource ids, with -1 meaning none. onTouchEvent applies them only when they are
	 * above zero.
	 */
	private int nomalImg = -1;
	private int pressImg = -1;
	
	/**
	 * Position last reported by the selection listener, and -1 before any selection.
	 */
	private int selectedIndex = -1;
	private String selectedText =null;
	
	
	/**
	 * Raw strings from setProperty that SpinnerAdapter parses for every row. For example, a font
	 * size of "14" gives 14sp text and a drop-down row 112 pixels high.
	 */
	String fontsize;
	String textcolor;
	
	
	public static final int STYLELIST=android.R.layout.simple_spinner_item;//style for listView
	public static final int STYLERADIO=android.R.layout.simple_spinner_dropdown_item;//style for radioButton
	/**
	 * Drop-down row layout handed to each adapter that initComboBox builds and to setStyle.
	 */
	private int style=STYLERADIO;
	/**
	 * Options at the same positions as their labels in the adapter; the listener indexes into this
	 * list by spinner position.
	 */
	List<UMOption> optionArray = null;
	
	/**
	 * Value of the current option. It stays null until an option sets it, and the listener reads
	 * null as the initial selection.
	 */
	String selectedValue = null; 
	
	
	
	public static final Object ON_CHANGE = "onchange";
	/**
	 * Holds the generic attributes, event listeners and binder for this control.
	 */
	protected ThirdControl mControl = new ThirdControl(this);

	public UMComboBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		comboContext = context;
	}

	public UMComboBox(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.spinnerStyle);
	}
	
	public UMComboBox(Context activity) { 
		this(activity,null);
		// comboContext is assigned in the constructors; initComboBox and comboBoxDataParser
		// build their adapters and options from it.
		comboContext = activity;
	}



	public List<String> getDataSource(){
		return this.dataSource;
	}
	/**
	 * Needs an ArrayAdapter to be installed. It adds only a label, so no option or value is added
	 * to optionArray.
	 */
	public void addItem(String item) {
		ArrayAdapter<String> adapter = (ArrayAdapter<String>) this.getAdapter();
		adapter.add(item);
	}

	public void addItemArray(List<String> itemArray) {
		ArrayAdapter<String> adapter = (ArrayAdapter<String>) this.getAdapter();
		for (int i = 0; i < itemArray.size(); i++)
			adapter.add(itemArray.get(i));
	}

	// Caches enabled, visible options and adds their labels to the list
	 @Override
	public void addView(View item) {
		// On the first option, creates the backing list and installs the SpinnerAdapter and
		// listener with an empty prompt.
		if (dataSource == null) {
			dataSource = new ArrayList<String>();
			initComboBox(dataSource,"");
		}
		if (optionArray == null) {
			optionArray = new ArrayList<UMOption>();
		}
	
		if (item instanceof UMOption) {
			UMOption tmp = (UMOption) item;
			// Disabled or hidden options are dropped entirely, so they take no position in either
			// list.
			if (tmp.getIsEnable() && tmp.getVisibility() == View.VISIBLE) {
				optionArray.add((UMOption) item);
				addItem(((UMOption) item).getUMLabelText());
				if (((UMOption) item).getIsSelected()) {
					// getCount() - 1 is the position just appended; for example, the third
					// accepted option selects position 2. If several options are marked selected,
					// the last one wins.
					setDefaultSelected(this.getCount() - 1);
					// Because the value is stored first, the listener's later callback for this
					// position finds it unchanged and raises no onchange.
					selectedValue = ((UMOption) item).getMValue();
				}
			}
		}
	}
	 
	 /**
	  * Turns each JSON entry into a UMOption and passes it through addView, so disabled and
	  * visibility filtering still apply.
	  */
	 public void comboBoxDataParser(String datasource)
	    {
	    	if (datasource != null && datasource.length()>0)
	    	{
	    		// Expects {"select":[{"value":..., "content":..., "selected":...}, ...]}
	        	 try {
					JSONObject sourceObj=new JSONObject(datasource);
					 // This local variable shadows the optionArray field; the entries reach the
					 // field only through addView.
					 JSONArray optionArray=sourceObj.optJSONArray("select");
					 if (optionArray!=null)
					 {
						 for (int i=0 ;i<optionArray.length();i++)
						 {
							 JSONObject optionItem=(JSONObject) optionArray.opt(i);
							 
							 UMOption  optTmp=new UMOption(this.comboContext);
							 // A missing "value" or "content" key throws JSONException. The catch
							 // below then ends the loop, and the options already added stay in
							 // place.
							 optTmp.setMValue(optionItem.getString("value"));
							 optTmp.setUMLabelText(optionItem.getString("content"));
							 // Any non-null "selected" entry marks the option, even a value of
							 // false.
							 if (!optionItem.isNull("selected"))
							 {
								 optTmp.setIsSelected(true);
								 selectedValue=optTmp.getMValue(); 
							 }
							 addView(optTmp);
						 }
					 }
				} catch (JSONException e) {
					e.printStackTrace();
				}
	    	}
	    }
	 
	@Override
	public String getAllProperty() {
		return mControl.toString();
	}
	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, UMComboBoxBinder.class);
	}
	
	@Override
	public IBinder getBinder(boolean isColl) {
		return mControl.getBinder(this,UMComboBoxBinder.class ,isColl);
	}
	public String getItem(int i) {
		return (String) this.getAdapter().getItem(i);
	}
	
	public int getItemCount() {
		return this.getAdapter().getCount();
	}
	
	
	/**
	 * A negative index or an absent list gives null.
	 */
	public UMOption getItemOption(int itemID) {

		if (optionArray == null || itemID < 0) {
			return null;
		} else {
			return optionArray.get(itemID);
		}

	}

	/**
	 * Linear scan that returns the first option whose value is equal to the argument.
	 */
	public UMOption getItemOption(String value) {

		if (optionArray != null && value != null) {
			for (UMOption option : optionArray) {
				if (value.equals(option.getMValue()))
					return option;
			}
		}
		return null;

	}

	 /**
	  * Matches the argument against the displayed labels with equals, not against option values.
	  * Returns -1 when there is no adapter or no match.
	  */
	 public int getItemPosition(String value) {
		ArrayAdapter<String> adapter = (ArrayAdapter<String>) this
				.getAdapter();
		if (adapter == null)
			return -1;
		return adapter.getPosition(value);
	}
	
	 @Override
	 public String getProperty(String pName) {
			// Keys that setProperty(UMAttributeSet) pops locally are removed from the set, so they
			// are not found here.
			UMAttributeSet attrs = mControl.getAttributes();
			return attrs.get(pName);
	}
	 
	public String getSelectedText() {
		return selectedText;
	}
	
	public String getSelectedValue() {
		return selectedValue;
	}

	@Override
	public void init()
	{
		mControl.init();
	}
	
	
	
	/**
	 * Installs no selection listener, so the selected text, index and value are not tracked with
	 * this adapter.
	 */
	public void initComboBox(UMBaseAdapter adapter) {
		this.setAdapter(adapter);
	}

	public void initComboBox(String hintText) {
		
		
		ArrayAdapter<String> adapter = null;
		
		// Reuses any existing labels. Otherwise it starts from a fresh empty list and shows the
		// hint as the prompt.
		if (dataSource != null && dataSource.size() > 0) {
			adapter = new ArrayAdapter<String>(this.comboContext,
					android.R.layout.simple_spinner_item, dataSource);
		} else {
			ArrayList<String> emptyDataSource = new ArrayList<String>();
			adapter = new ArrayAdapter<String>(this.comboContext,
					android.R.layout.simple_spinner_item, emptyDataSource);
			if (hintText != null && hintText.length() > 0) {
				// Prompt when no Source
				this.setPrompt(hintText); 
			}
		}
		
		adapter.setDropDownViewResource(style);
		
		this.setAdapter(adapter);
		this.setOnItemSelectedListener(new SpinnerOnItemSelectListener(UMComboBox.this));
	}

	 
	 /**
	  * A null list returns at once and leaves the current adapter and listener as they were.
	  */
	 public void initComboBox(List<String> dataSource, String hintText) {
			
			if (dataSource == null) {
				return ;
			}
			this.dataSource = dataSource;
			SpinnerAdapter adapter = new SpinnerAdapter(UMComboBox.this,
					comboContext, android.R.layout.simple_spinner_item, dataSource);
			adapter.setDropDownViewResource(style);
			this.setAdapter(adapter);
			// Clearing the prompt first means an older hint does not stay when the new hint is
			// empty.
			this.setPrompt("");
			if (hintText != null && hintText.length() > 0) {
				// Prompt when no Source
				this.setPrompt(hintText); 
			}

			this.setOnItemSelectedListener(new SpinnerOnItemSelectListener(UMComboBox.this));
			return ;
		}
	 
	 /**
	  * Styles the collapsed view and the drop-down rows from the owning combo box's fontsize and
	  * textcolor. items is the same list given to super, so labels added through the adapter
	  * appear here.
	  */
	 static class SpinnerAdapter extends ArrayAdapter<String> {
			List<String>  items = new ArrayList<String>() {
			};
			UMComboBox comboBox = null;
			Context context = null;

			public SpinnerAdapter(UMComboBox comboBox, Context context, int i,
					List<String> objects) {
				super(context, i,
						objects);
				this.comboBox = comboBox;
				this.items = objects;
				this.context = context;
			}

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				
				View rowView = null;

				// Reuses the recycled row when the list offers one and inflates a new one only
				// when needed.
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					rowView = inflater.inflate(android.R.layout.simple_spinner_item, parent,
							false);
				} else {
					rowView = convertView;
				}
				
				TextView textView = (TextView) rowView
						.findViewById(android.R.id.text1);
				// The row height in pixels is eight times the font size number.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						Integer.parseInt(comboBox.fontsize) * 8);
				
				textView.setLayoutParams(lp);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setText(items.get(position));
				textView.setTextColor(Color.parseColor(comboBox.textcolor));
				// The int overload of setTextSize is read in sp units.
				textView.setTextSize(Integer.parseInt(comboBox.fontsize));
				textView.setBackgroundColor(Color.WHITE);

				return rowView;
			}


			/**
			 * The collapsed view shows the selected label with the same colour and size, but keeps
			 * its own height and gravity.
			 */
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View rowView = null;

				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					rowView = inflater.inflate(android.R.layout.simple_spinner_item, parent,
							false);
				} else {
					rowView = convertView;
				}

				TextView label = (TextView) rowView
						.findViewById(android.R.id.text1);
				label.setText(items.get(position));
				label.setTextColor(Color.parseColor(comboBox.textcolor));
				label.setTextSize(Integer.parseInt(comboBox.fontsize));

				return rowView;
			}
	 }
	 
	 	/**
	 	 * Keeps the combo box's selection fields in step with the spinner and raises onchange on
	 	 * real value changes.
	 	 */
	 	static class SpinnerOnItemSelectListener implements OnItemSelectedListener{
	 		
			
			final UMComboBox  comboBox ;

			SpinnerOnItemSelectListener(UMComboBox  comboBox){ 
				
				this.comboBox = comboBox;
			}
			
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String item = parent.getItemAtPosition(position).toString(); 
				this.comboBox.setSelectedText(item);
				this.comboBox.setSelectedIndex(position);
				if (this.comboBox.optionArray != null
						&& this.comboBox.optionArray.size() > 0)
				{
					// The spinner position is used directly as an option index, which relies on
					// the two lists lining up.
					UMOption tmp = this.comboBox.optionArray.get(position);
					// The first item picked without a previous value is the initial selection, not a change
					boolean fireChange = !(this.comboBox.selectedValue == null && position == 0);
					// Selecting an option whose value equals the stored one does nothing more.
					if (this.comboBox.selectedValue == null
							|| !this.comboBox.selectedValue.equals(tmp.getMValue()))
					{
						this.comboBox.setSelectedValue(tmp.getMValue());
						
						// The cast requires the combo box to have been created with a UMActivity
						// context.
						UMEventArgs e = new UMEventArgs((UMActivity)this.comboBox.getContext());
						e.put("comboxvalue", tmp.getMValue());
						if (fireChange)
							this.comboBox.mControl.onEvent("onchange",this.comboBox, e);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				System.out.println("NothingSelected");

			}

		}
	public boolean isUMComboBoxReadOnly()
	 {
		 return this.readonly;
	 }
	 
	 public boolean isUMComboBoxVisible()
	 {
		 return this.visible;
	 }
	
	/**
	 * While readonly, the touch is consumed so the spinner never opens. Otherwise a press shows
	 * the pressed image and a release restores the normal image.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(readonly)
			return true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (this.pressImg > 0)
				this.setBackgroundResource(this.pressImg);
			break;
		case MotionEvent.ACTION_UP:
			if (this.nomalImg > 0)
				this.setBackgroundResource(this.nomalImg);
			break;
		}
		
		return super.onTouchEvent(event);
	}



		/**
		 * Readonly blocks the drop-down. In every case the method reports the click as handled.
		 */
		@Override
		public boolean performClick() {
			if(readonly)
				return true;
			super.performClick();
			
			return true;
		}

		/**
		 * Clears the labels and options, but the selected text, index and value keep their old
		 * contents.
		 */
		public void removeAllItem() {
			ArrayAdapter<String> adapter = (ArrayAdapter<String>) this
					.getAdapter();
			
			if (adapter != null){
				adapter.clear();
			}
			if (optionArray!=null)
				optionArray.clear();
		}
		
		public void removeItem(String text) {
			ArrayAdapter<String> adapter = (ArrayAdapter<String>) this
					.getAdapter();

			// The position must be looked up before the label is removed. Only the first matching
			// label is removed, together with the option at that position.
			int position = getItemPosition(text);
			
			adapter.remove(text);

			if (optionArray!=null && position >= 0 && position < optionArray.size())
				optionArray.remove(position);
		}

	@Override
	public void setBinder(IBinder Binder){
		mControl.setBinder(Binder);
	}

	/**
	 * A null or empty list is ignored. The labels are replaced and the options cleared, so later
	 * selections carry no value and raise no onchange.
	 */
	public void setDataSource(List<String> dataSource) {

		if (dataSource == null || dataSource.size() <= 0)
			return;
		this.dataSource = dataSource;
		ArrayAdapter<String> adapter = (ArrayAdapter<String>) this.getAdapter();
		adapter.clear();
		if (this.optionArray != null)
			optionArray.clear();
		for (int i = 0; i < dataSource.size(); i++) {
			adapter.add(dataSource.get(i));
		}
	}

	
	public void setDefaultSelected(int itemID) {
		this.setSelection(itemID);
	}
	@Override
	public void setEvent(String name, OnEventListener listener) {
		mControl.setEvent(name,listener);
	}
	
	@Override
	public void setProperty(UMAttributeSet attributes) {
		// The image, font and colour keys are popped here so ThirdControl never receives them.
		// Image names become resource ids, and only positive ids are used.
		String background = "";
		if (attributes.containsKey("background-image")) {
			background = new String(attributes.pop("background-image"));
			nomalImg = BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), background);
			if(nomalImg > 0)
				this.setBackgroundResource(nomalImg);
		}
		if (attributes.containsKey("pressed-image")) {
			background = new String(attributes.pop("pressed-image"));
			pressImg = BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), background);
		}
		
		if(attributes.containsKey("font-size"))
		{
			fontsize=new String(attributes.pop("font-size"));
			
		}
		if(attributes.containsKey("color"))
			{
			textcolor= new String(attributes.pop("color"));
			
		    }

		
		this.mControl.setProperty(attributes);
	}

	/**
	 * "readonly" is matched ignoring case and the other keys exactly. "defpos" must parse as an
	 * int, and "datasource" is JSON text for comboBoxDataParser.
	 */
	@Override
	public void setProperty(String key, String value) {
		if (key.equals("multiple"))
			isMultiple=Boolean.valueOf(value);
		else if (key.equals("datasource"))
			comboBoxDataParser(value);
		else if (key.equals("defpos"))
			setDefaultSelected(Integer.parseInt(value));
		else if (key.equalsIgnoreCase("readonly"))
			setUMComboBoxReadOnly(Boolean.valueOf(value));
		else if (key.equals("disabled")) {
			// Only the value "disabled", in any case, disables the control and makes it readonly.
			// Any other value enables it again.
			if (value.equalsIgnoreCase("disabled")) {
				setEnabled(false);
				readonly = true;
			} else {
				setEnabled(true);
				readonly = false;
			}
		} else
			mControl.setProperty(key, value);
	
		
	}
	
	 public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
		
	public void setSelectedText(String selectedText) {
		this.selectedText = selectedText;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}
	
	 /**
	  * Applies the style to the adapter now if there is one, and to any adapter that initComboBox
	  * builds later.
	  */
	 public void setStyle(int style) {
		this.style=style;
		ArrayAdapter<String> adapter = (ArrayAdapter<String>) this
				.getAdapter();
		if (adapter != null)
			adapter.setDropDownViewResource(this.style);
	 }
	public void setUMComboBoxReadOnly(boolean flag)
	 {
	 this.readonly = flag;
	 }
	 
	/**
	 * When hidden, the control becomes INVISIBLE rather than GONE, so it keeps its space in the
	 * layout.
	 */
	public void setUMComboBoxVisible(boolean flag)
	 {
	 this.visible = flag;
	 if(flag)
	 this.setVisibility(VISIBLE);
	 else
	 this.setVisibility(INVISIBLE);
	 }

	@Override
	public void setup() {
		mControl.setup();
	} 
	

}
