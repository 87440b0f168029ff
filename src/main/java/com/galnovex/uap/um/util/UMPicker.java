/*
 * Shows a modal dialog with one to three NumberPicker columns side by side, built from a JSON
 * description. When the user confirms, it writes each column's chosen value and content as a small
 * JSON string into the activity context, under a binder name the caller supplies. showPicker
 * stores the activity and column count, calls initView to build the pickers, then calls parserData
 * to fill them. That order is required because parserData reads pickerList by index. valueList and
 * contentList run parallel to pickerList, and the confirm handler reads all three at each picker's
 * current index, while property and event calls are passed straight to a ThirdControl.
 */
package com.galnovex.uap.um.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.service.CallBackProcessor;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@TargetApi(11)
public class UMPicker extends View implements UMControl {
	/**
	 * The 1-based column index is appended to this event name, for example "onselectedchange2" for
	 * the second column.
	 */
	private static String ON_CHANAGE = "onselectedchange";
	/**
	 * There is one shared instance, and getInstance ignores the context after the first call, so
	 * every caller shares the same lists, count and layout.
	 */
	private static UMPicker pickerInstance = null;
	/**
	 * Number of columns in the current dialog; showPicker sets it before initView and parserData
	 * use it as their loop bound.
	 */
	private int pickercount = 0;
	ArrayList<NumberPicker> pickerList = null;
	ArrayList<String[]> valueList = null;
	ArrayList<String[]> contentList = null;
	UMActivity act = null;
	private LinearLayout ll = null;
	
	protected ThirdControl mControl = new ThirdControl(this);



	private UMPicker(Context context) {
		super(context);
	}

	public static UMPicker getInstance(Context context){

		if(pickerInstance == null){
			pickerInstance = new UMPicker(context);
		}

		return pickerInstance;
	}

	/**
	 * Compares by reference across the first pickercount entries and returns -1 if none match; the
	 * change listener uses it to find which column fired.
	 */
	final int getPickerIndex(NumberPicker picker){
		for(int i=0 ; i< pickercount ;i++){
			if(picker == pickerList.get(i)){
				return i;
			}
		}
		return -1;
	}

	/**
	 * Rebuilds the view on every call: it drops the old pickers, empties any previous outer layout
	 * and creates a fresh horizontal row with one wrapper layout per column.
	 */
	private View initView(){
		if(pickerList != null){
			pickerList.clear();
			pickerList = null;
		}
		if(ll != null){
			ll.removeAllViews();
		}
		pickerList = new ArrayList<NumberPicker>(pickercount); 

		ll = new LinearLayout(act);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER_HORIZONTAL);
		//初始化picker
		for(int i=0 ; i<pickercount; i++){

			LinearLayout linearlayout = new LinearLayout(act);
			linearlayout.setOrientation(LinearLayout.HORIZONTAL);
			linearlayout.setGravity(Gravity.CENTER_HORIZONTAL);

			final NumberPicker picker = new NumberPicker(act);
			picker.setFocusable(false);
			picker.setMinValue(0);

			picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

				@Override
				public void onValueChange(NumberPicker picker, int oldVal,
						int newVal) {
					UMEventArgs args = new UMEventArgs(act);
					// 获取picker的index，index范围为1，2，3
					int index = getPickerIndex(picker)+1;
					args.put("pickerindex", index+"");
					// Sends the event through ThirdControl with this view as sender and the column
					// number in args.
					mControl.onEvent(ON_CHANAGE+index, UMPicker.this, args);
				}
			});

			pickerList.add(picker);
			linearlayout.addView(pickerList.get(i));
			ll.addView(linearlayout);

			// Layout params exist only once the wrapper has been added to ll, so the weight is set
			// after addView; a weight of 1 gives each column an equal share of the row.
			LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) linearlayout.getLayoutParams();
			linearParams.weight = 1;

		}

		return ll;
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	@Override
	public void init() {
		mControl.init();
	}

	/**
	 * 简单的JSON数据解析
	 * @param dataStr
	 */
	@SuppressLint("NewApi")
	public void parserData(String dataStr){
		// Expects {"picker":[{"select":[{"content":..,"value":..,"selected":"true"}]}]}. It
		// returns early without setting valueList if the array is missing or has fewer than
		// pickercount entries, and it ignores any extra entries.
		if (dataStr != null && dataStr.length()>0) {
			try {
				JSONObject jsonobj = new JSONObject(dataStr);
				JSONArray pickerarr = jsonobj.optJSONArray("picker");
				if (pickerarr == null || pickerarr.length()< pickercount) {
					return;
				}

				valueList = new ArrayList<String[]>(pickercount);
				contentList = new ArrayList<String[]>(pickercount);

				for (int i=0; i< pickercount;i++) {
					/**
					 * 初始化picker
					 */
					JSONObject picker = (JSONObject) pickerarr.get(i);
					JSONArray selectarr = picker.optJSONArray("select");

					String [] contentTemp = new String[selectarr.length()];
					String [] valueTemp = new String[selectarr.length()];


					//选中值
					int selectedIndex = -1;

					NumberPicker np = pickerList.get(i);
					// Range 0..n-1 maps one-to-one onto the array indexes; three options give max
					// 2 and indexes 0, 1 and 2.
					np.setMaxValue(selectarr.length()-1);
					for (int j =0; j< selectarr.length(); j++) {
						JSONObject selectobj = (JSONObject) selectarr.opt(j);
						String content = selectobj.getString("content"); // 获取numberpicker中的display应该显示的值
						String value = selectobj.getString("value"); // 获取numberpicker的value

						//获取selected属性值
						if (!selectobj.isNull("selected")) {

							String selectStr = selectobj.getString("selected");
							if(selectStr.equalsIgnoreCase("true")){
								//设置select的index
								selectedIndex = j;
							}

						}
						contentTemp[j] = content;
						valueTemp[j] = value;
					}

					valueList.add(valueTemp);
					contentList.add(contentTemp);

					// Copying from min 0 to max+1 covers the whole array, so the number of labels
					// matches the picker range exactly.
					np.setDisplayedValues(Arrays.copyOfRange(contentTemp, np.getMinValue(), np.getMaxValue()+1));
					np.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;

					/**
					 * 设置picker选中值
					 */
					if(selectedIndex >=0){
						np.setValue(selectedIndex);
					}
					//禁止编辑
					np.setFocusable(false);
				}

			} catch (JSONException e) {
				// A missing "content" or "value" ends parsing here, and valueList may be only
				// partly filled; showPicker's size check then stops the dialog.
				e.printStackTrace();
				
			}

		}
	}

	@Override
	public void setEvent(String type, OnEventListener listener) {
		mControl.setEvent(type, listener);
	}

	@Override
	public void setProperty(UMAttributeSet attr) {
		mControl.setProperty(attr);
	}

	@Override
	public void setProperty(String name, String value) {
		mControl.setProperty(name, value);
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	@SuppressLint("NewApi")
	public void showPicker(final UMEventArgs args,String title,String positiveStr,String negativeStr,String data,final int pickercount, String binderName1,String binderName2,String binderName3 ){

		// Data must be non-null and the count positive; more than three columns throws an Error,
		// since there are only three binder names.
		if (data != null && data.length()>=0 && pickercount > 0) {
			if (pickercount > 3) {
				throw new Error("picker count 超出最大范围 - "+pickercount);
			}
			
			act = args.getUMActivity();
			this.pickercount = pickercount;
			
			View view = initView();

			/**
			 * dialog中变量引用需要修改为final
			 */
			final String [] ss = new String[3];
			// Null binder names become empty strings so that ss always holds three entries.
			if (binderName1 != null) {
				ss[0] = binderName1; //选择结果要关联的数据
			}else{
				ss[0] = "";
			}
			if (binderName2 != null) {
				ss[1] = binderName2; //选择结果要关联的数据
			}else{
				ss[1] = "";
			}
			if (binderName3 != null) {
				ss[2] = binderName3; //选择结果要关联的数据
			}else{
				ss[2] = "";
			}
			
			//picker初始化
			valueList = null;
			parserData(data);
			if (valueList == null || valueList.size() < pickercount) {
				return;
			}

			AlertDialog.Builder ad = new AlertDialog.Builder(act)
			.setTitle(title)
			.setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					//设置选中值
					for (int i =0 ; i< pickercount; i++) {
						NumberPicker np = pickerList.get(i);
						int index = np.getValue();
						//选择结果要关联的数据
						JSONObject json = new JSONObject();
						try {
							json.putOpt("value", valueList.get(i)[index]);
							json.putOpt("content", contentList.get(i)[index]);
							args.getUMActivity().getUMContext().setValue(ss[i],json.toString());
						} catch (JSONException e) {
						}
					}

					//点击确认
					if(args.containkey("okaction")){
						CallBackProcessor.exceOKBtn(args);
					}
				}
			}).setNegativeButton(negativeStr, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					//点击取消

					if(args.containkey("cancelaction")){
						CallBackProcessor.exceCancelBtn(args);
					}
				}
			}).setView(view);

			AlertDialog dialog = ad.create();
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.show();
		}
	}

}
