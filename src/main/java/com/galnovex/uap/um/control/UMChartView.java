/*
 * Configures a chart view from string properties and turns a JSON datasource into a list of
 * chartdata series that is handed to the base view. setProperty(String, String) matches each
 * property name and applies it, and forwards any name it does not know to the shared ThirdControl.
 * A "datasource" value goes through ChartDataParser, which rebuilds the series list and then
 * redraws. All binder calls pass to that same ThirdControl, with UMChartViewBinder as the binder
 * class.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.chartdata;
import com.galnovex.uap.um.base.umpchartview;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMChartViewBinder;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMChartView extends umpchartview  implements IBindingAble{
    /**
     * Set only from the "id" property and returned by getMId.
     */
    private String mId = null;
    int valign,halign;
    /**
     * Created by the first parse and cleared by each later one, so one list object is reused for
     * every datasource.
     */
    private List<chartdata> list = null;
    protected ThirdControl mControl = new ThirdControl(this);
	public UMChartView(Context context) {
		super(context);
	}
	
	public UMChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public UMChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
    public void setProperty(UMAttributeSet attrs) {
        mControl.setProperty(attrs);
    }
	
    public String getProperty(String name) {
        return null;
    }

    public void setProperty(String propName, String propValue) {
    	// Only "id" is compared case-sensitively, so "ID" falls through to mControl; every other
    	// name ignores case.
    	if(propName.equals("id")) {
            mId = new String(propValue);
        } else if (propName.equalsIgnoreCase("datasource")){
        	ChartDataParser(propValue);
        } else if (propName.equalsIgnoreCase("dockstylename")){
        	setDockStyleName(propValue);
        } else if (propName.equalsIgnoreCase("appearancename")){
        	setAppearanceName(propValue);
        } else if (propName.equalsIgnoreCase("palettename")){
        	setPaletteName(propValue);
        } else if (propName.equalsIgnoreCase("useanimation")){
        	// ignored
        } else if (propName.equalsIgnoreCase("type")){
        	// ignored
        } else if (propName.equalsIgnoreCase("rotated")){
        	// Boolean.valueOf yields true only for "true" in any case, so any other text,
        	// including "1" or "yes", gives false.
        	setRotated(Boolean.valueOf(propValue));
        } else if (propName.equalsIgnoreCase("ishittestenabled")){
        	setIsHitTestEnabled(Boolean.valueOf(propValue));
        }else if (propName.equalsIgnoreCase("axisxlabelangle")){
        	// A value that is not a number makes Float.valueOf throw NumberFormatException, which
        	// is not caught here.
        	setAxisXLabelAngle(Float.valueOf(propValue));
        }else if (propName.equalsIgnoreCase("axisylabelangle")){
        	setAxisYLabelAngle(Float.valueOf(propValue));
        }else if (propName.equalsIgnoreCase("begintext")){
        	setBeginText(propValue);
        }else if (propName.equalsIgnoreCase("endtext")){
        	setEndText(propValue);
        }else if (propName.equalsIgnoreCase("seriespointhited")){
        	// ignored
        }else if (propName.equalsIgnoreCase("background-color")){
        	// Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name, and
        	// throws IllegalArgumentException for anything else.
        	setBackgroundColor(Color.parseColor(propValue));
        }else if (propName.equalsIgnoreCase("background-img")){
        	setBackground(new BitmapDrawable(BitmapUtil.loadIdImage(propValue, getContext())));
        }
        else{
    		mControl.setProperty(propName, propValue);
    	}
    }
    
    /**
     * Expects {"ChartData":[{"seriseName":..., "chartType":int, "data":[{"key":..., "value":...,
     * "id":...}]}]} and builds one chartdata per element of ChartData.
     */
    public void ChartDataParser(String srcjson){		
		if(list==null){
			list = new ArrayList<chartdata>();
		}else{
			list.clear();
		}
		
		// A null or empty string leaves the list empty and returns before setSerisedata and
		// invalidate, so nothing is passed to the base view.
		if(srcjson == null || srcjson.length() <= 0)
			return;
		
		try {
			JSONArray array = null;
            JSONObject jsonOb = new JSONObject(srcjson);
			chartdata onelist= null;
			array = jsonOb.getJSONArray("ChartData");
			String[] keyarr;
			String[] valuearr;
			String[] idarr;
			for(int z=0;z<array.length();z++){
				JSONObject onesession = (JSONObject) array.opt(z);
				onelist = new chartdata();   				
				onelist.setSeriseName(onesession.getString("seriseName"));
				onelist.setChartType(onesession.getInt("chartType"));  				
				JSONArray dataarray = onesession.getJSONArray("data");
				List<String> keylist=new ArrayList<String>();
				List<String> valuelist=new ArrayList<String>();
				List<String> idlist=new ArrayList<String>();
				for(int a=0;a<dataarray.length();a++){
					JSONObject onedata = dataarray.getJSONObject(a);
					keylist.add(onedata.getString("key"));
					valuelist.add(onedata.getString("value"));
					// Filling id on every point keeps the three arrays the same length and
					// index-aligned; e.g. data [{"key":"A","value":"3"}] gives keys ["A"], values
					// ["3"], ids [""].
					try{
					idlist.add(onedata.getString("id"));
					}catch (Exception e) {
						// a missing id becomes an empty string
						idlist.add("");
					}
				}
				keyarr=keylist.toArray(new String[keylist.size()]);
				valuearr=valuelist.toArray(new String[valuelist.size()]);
				idarr=idlist.toArray(new String[idlist.size()]);
				onelist.setKeyArr(keyarr);
				onelist.setValueArr(valuearr);
				onelist.setId(idarr);
				this.list.add(onelist);
			}   			   			
    		setSerisedata(this.list);
    		this.invalidate();
		}catch (JSONException e) {
            e.printStackTrace();
        }
	}
	
    @Override
    public IBinder getBinder() {
        return mControl.getBinder(this, UMChartViewBinder.class);
    }
    
    @Override
    public IBinder getBinder(boolean valid) {
        return mControl.getBinder(this, UMChartViewBinder.class, valid);
    }

    @Override
    public void setBinder(IBinder binder) {
        mControl.setBinder(binder);
    }

    public String getMId() {
        return mId;
    }

}
