/*
 * One day cell of the month grid, inflated from the layout_dayitem resource, with a number, a
 * selection background, a dot image and two detail views. MonthlyCalendarView creates these cells
 * and drives them: setNumber labels a cell, showBackground and hideBackground mark the selected
 * day, and setDetail or setDetailGone draw or hide event marks. How setDetail marks a day depends
 * on DayItemStyle, which the grid keeps in step with its own style.
 */
package com.galnovex.uap.um.control.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.uap.um.log.ULog;
import com.galnovex.uap.um.util.ResourceUtil;

import java.util.List;

public class DayInCalendarView extends RelativeLayout {
	private TextView number;
	private TextView background;
	private ImageView dot;
	private TextView subText;
	private TextView subTextPic;
	private int lightspotImg;
	private int graylightpotImg;
	private Context context;
	private String DayItemStyle = MonthlyCalendarView.MODEL_ICON;
	private RelativeLayout itemView = null;

	/**
	 * Resolves each view and drawable id by resource name through ResourceUtil, and logs the
	 * elapsed construction time with ULog.time.
	 */
	public DayInCalendarView(Context context)
	{
		super(context);
		long pre = System.currentTimeMillis();
		this.context = context;
		int layoutID = ResourceUtil.getLayoutId(this.context, "layout_dayitem");
		LayoutInflater.from(this.context).inflate(layoutID, this, true);
		number = (TextView) findViewById(ResourceUtil.getId(this.context, "layout_dayitem_date"));
		background = (TextView) findViewById(ResourceUtil.getId(this.context,
				"layout_dayitem_background"));
		dot = (ImageView) findViewById(ResourceUtil.getId(this.context,"layout_dayitem_rounddot"));
		subText = (TextView) findViewById(ResourceUtil.getId(this.context,
				"layout_dayitem_detail"));
		subTextPic = (TextView) findViewById(ResourceUtil.getId(this.context,
				"layout_dayitem_detail_pic"));

		lightspotImg=ResourceUtil.getDrawableId(this.context, "lightspot");
		graylightpotImg=ResourceUtil.getDrawableId(this.context, "graylightpot");
		itemView = (RelativeLayout) findViewById(ResourceUtil.getId(context,"layout_dayitem"));
		ULog.time("testDay", pre);
	}

	public void hideBackground() {
		background.setVisibility(View.GONE);
	}

	public void setNumber(String string) {
		this.number.setText(string);
	}

	public void setTextColor(int color) {
		this.number.setTextColor(color);
	}

	public void setSubTextColor(int color) {
		this.subText.setTextColor(color);
	}

	/**
	 * Colours the background of the whole item layout, not the number text.
	 */
	public void setNumberColor(int color) {
		this.itemView.setBackgroundColor(color);
	}

	public void setSelectedBgColor(int color) {
		this.background.setBackgroundColor(color);
	}

	public void setSelectedBgImg(int img) {
		this.background.setBackgroundResource(img);
	}

	public void showBackground() {
		this.background.setVisibility(View.VISIBLE);
	}

	public void showDot() {
		this.dot.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows only the first detail entry, in brackets when more follow: ["A","B"] shows [A] and
	 * ["A"] shows A. A color code from 1 to 6 picks one named dot drawable; 0, any other code or
	 * null hides the dot.
	 */
	public void setAttendanceDetail(final String color, List<String> detailList)
	{
		if (detailList != null && detailList.size() > 0)
		{
			if (detailList.size() > 1) {
				subText.setText("[" + detailList.get(0) + "]");
			} else {
				subText.setText(detailList.get(0));
			}
			subText.setVisibility(View.VISIBLE);
		} else {
			subText.setVisibility(View.GONE);
		}

		if (color != null)
		{
			dot.setVisibility(View.VISIBLE);
			
			if ("1".equals(color)) {
				dot.setImageResource(ResourceUtil.getDrawableId(context,
						"cdzt"));
			} else if ("2".equals(color)) {
				dot.setImageResource(ResourceUtil.getDrawableId(context,
						"wcq"));
			} else if ("3".equals(color)) {
				dot.setImageResource(ResourceUtil.getDrawableId(context,
						"wszgzrc"));
			} else if ("4".equals(color)) {
				dot.setImageResource(ResourceUtil.getDrawableId(context,
						"wsckqsj"));
			} else if ("5".equals(color)) {
				dot.setImageResource(ResourceUtil.getDrawableId(context,
						"ztwc"));
			} else if ("6".equals(color)) {
				dot.setImageResource(ResourceUtil.getDrawableId(context,
						"kqddyc"));
			} else if ("0".equals(color)) {
				dot.setVisibility(View.GONE);
			} else {
				dot.setVisibility(View.GONE);
			}
		} else {
			dot.setVisibility(View.GONE);
		}
	}

	public void setDayItemStyle(String dayIemStyle){
		this.DayItemStyle = dayIemStyle;
	}
	
	/**
	 * Matches DayItemStyle ignoring case; a style that matches none of the three modes leaves the
	 * cell unchanged.
	 */
	public void setDetail(String color,String dotImg) {
		// Icon mode marks subTextPic, not dot: Y gives the gray spot, N the light spot, Z clears
		// the background, and any other value keeps the previous one.
		if(DayItemStyle.equalsIgnoreCase(MonthlyCalendarView.MODEL_ICON)){
			subText.setVisibility(View.GONE);
			if("Y".equals(color))
			{
				subTextPic.setBackgroundResource(graylightpotImg);
			}
			else if("N".equals(color))
			{
				subTextPic.setBackgroundResource(lightspotImg);
			}else if("Z".equals(color))
			{
				subTextPic.setBackgroundResource(0);
			}
			subText.setVisibility(View.VISIBLE);
		}else if(DayItemStyle.equalsIgnoreCase(MonthlyCalendarView.MODEL_TEXT)){
			// Only the first space-separated token is shown, so "3 events" displays 3.
			if(color!=null)
			{
				String[] temp = color.split(" ");
				subText.setText(temp[0]);
				subText.setVisibility(View.VISIBLE);
			}
		}else if(DayItemStyle.equalsIgnoreCase(MonthlyCalendarView.MODEL_TEXTICON)){
			if(color!=null)
			{
				String[] temp = color.split(" ");
				subText.setText(temp[0]);
				subText.setVisibility(View.VISIBLE);
			}
			if(dotImg!=null)
			{
				if("Y".equals(dotImg))
					dot.setBackgroundResource(graylightpotImg);
				else
					dot.setBackgroundResource(lightspotImg);
			}
			// The dot is shown even when dotImg is null, with whatever background it already had.
			dot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * INVISIBLE, unlike GONE, keeps the views' space in the cell layout.
	 */
	public void setDetailGone() {
		subText.setVisibility(View.INVISIBLE);
		if(dot!=null)
			dot.setVisibility(View.INVISIBLE);
	}

	/**
	 * Affects only later setDetail calls; backgrounds already applied stay as they are.
	 */
	public void setDotImg(int img) {
		this.lightspotImg=img;
	}
	
	public void setDotGrayImg(int img) {
		this.graylightpotImg=img;
	}

}
