/*
 * A chart view built on ChartView that keeps its display settings in its own fields and pushes
 * each one to the underlying chart as it is set. Settings come from fixed defaults in the
 * one-argument constructor or from XML attributes in the two-argument one. Both of those
 * constructors then add one bar series with a single zero point. setSerisedata later replaces that
 * series with one series per chartdata entry. After building each series it applies the stored
 * rotation, scrolling, angles and Y-axis texts to the plot again.
 */
package com.galnovex.uap.um.base;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.List;

import ufida.mobile.platform.charts.ChartTitle;
import ufida.mobile.platform.charts.ChartView;
import ufida.mobile.platform.charts.DockStyle;
import ufida.mobile.platform.charts.IHostView;
import ufida.mobile.platform.charts.XYPlot;
import ufida.mobile.platform.charts.series.Series;
import ufida.mobile.platform.charts.series.SeriesPoint;
import ufida.mobile.platform.charts.series.SeriesViewType;
import ufida.mobile.platform.charts.utils.CommonUtils;

/**
 * Also implements IHostView, so it can be handed to chart code that expects a host view.
 */
public class umpchartview extends ChartView implements IHostView{
	
	/**
	 * Code-built view: applies fixed settings (Dark appearance, Nature palette, scrolling and hit
	 * testing on, both label angles 0, empty begin and end texts), then adds one empty title and
	 * one bar series holding a single point keyed "0" with value 0.
	 */
	public umpchartview(Context context) {
		super(context);
		// Each setter stores its field first. The plot-related setters only touch the plot when it
		// is an XYPlot at that moment, and setSerisedata applies the stored values again after
		// series are built.
		setRotated(false);
		setEnableScrolling(true);
		setAppearanceName("Dark");
		setPaletteName("Nature");
		setIsHitTestEnabled(true);
		setIsUseAppearanceBackColor(false);
		setAxisXLabelAngle(0f);
		setAxisYLabelAngle(0f);
		setBeginText("");
		setEndText("");
		ChartTitle title = new ChartTitle("", DockStyle.Top);
		getChart().getTitles().add(title); // title
		Series series = new Series("", SeriesViewType.Bar);
		getChart().getDataSeries().add(series); // serises
		// Sample points are cleared before the real point is added, so the chart shows only the
		// point added below.
		series.getChart().clearSamplePoints();
		Object[] keys = new Object[] {"0"};
		Object[] values = new Object[] {"0"};
		// keys and values are parallel arrays; each value goes through String to Double, so "0"
		// becomes a point with value 0.0.
		for (int j = 0; j < keys.length; j++) {
			Double value = Double.valueOf(String.valueOf(values[j]));
			series.getPoints().add(new SeriesPoint(String.valueOf(keys[j]), new double[] {value.doubleValue()}));
		}
	}

	/**
	 * XML-built view: attributes are read with no namespace. isUseAppearanceBackColor,
	 * enableScrolling and isHitTestEnabled default to true when absent, and rotated defaults to
	 * false.
	 */
	public umpchartview(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setIsUseAppearanceBackColor(attrs.getAttributeBooleanValue(null, "isUseAppearanceBackColor", true));
		setEnableScrolling(attrs.getAttributeBooleanValue(null, "enableScrolling", true));
		setIsHitTestEnabled(attrs.getAttributeBooleanValue(null, "isHitTestEnabled", true));
		setRotated(attrs.getAttributeBooleanValue(null, "rotated", false));
		setAppearanceName(attrs.getAttributeValue(null, "appearanceName"));
		setPaletteName(attrs.getAttributeValue(null, "paletteName"));
		setDockStyleName(attrs.getAttributeValue(null, "dockStyleName"));
		
		setAxisXLabelAngle(Float.valueOf(attrs.getAttributeValue(null, "axisXLabelAngle")));
		setAxisYLabelAngle(Float.valueOf(attrs.getAttributeValue(null, "axisYLabelAngle")));
		setBeginText(attrs.getAttributeValue(null, "beginText"));
		setEndText(attrs.getAttributeValue(null, "endText"));
		
		// Pushes the normalized appearance, palette and flags straight to the chart once all
		// attributes have been read.
		getChart().setAppearanceName(getAppearanceName());
		getChart().setPaletteName(getPaletteName());
		getChart().setUseAppearanceBackColor(getIsUseAppearanceBackColor());
		getChart().setHitTestEnabled(getIsHitTestEnabled());
		getChart().setHitTestEnabled(getIsHitTestEnabled());
		
		// Legend placement is matched case-insensitively. An empty name or an unknown one leaves
		// the legend as it is, and "None" hides it.
		if(!getDockStyleName().equals("")){
			if(getDockStyleName().equalsIgnoreCase("None")){
				getChart().getLegend().setVisible(false);
			}
			if(getDockStyleName().equalsIgnoreCase("Top")){
				getChart().getLegend().setVisible(true);
				getChart().getLegend().setDockStyle(DockStyle.Top);
			}
			if(getDockStyleName().equalsIgnoreCase("Left")){
				getChart().getLegend().setVisible(true);
				getChart().getLegend().setDockStyle(DockStyle.Left);
			}
			if(getDockStyleName().equalsIgnoreCase("Right")){
				getChart().getLegend().setVisible(true);
				getChart().getLegend().setDockStyle(DockStyle.Right);
			}
			if(getDockStyleName().equalsIgnoreCase("Bottom")){
				getChart().getLegend().setVisible(true);
				getChart().getLegend().setDockStyle(DockStyle.Bottom);
			}
		}
		
		// Adds the same single zero-point bar series as the one-argument constructor.
		ChartTitle title = new ChartTitle("", DockStyle.Top);
		getChart().getTitles().add(title); // title
		Series series = new Series("", SeriesViewType.Bar);
		getChart().getDataSeries().add(series); // serises
		series.getChart().clearSamplePoints();
		Object[] keys = new Object[] {"0"};
		Object[] values = new Object[] {"0"};
		for (int j = 0; j < keys.length; j++) {
			Double value = Double.valueOf(String.valueOf(values[j]));
			series.getPoints().add(new SeriesPoint(String.valueOf(keys[j]), new double[] {value.doubleValue()}));
		}
	}

	/**
	 * This constructor applies no attributes and adds no series, so every field stays null until a
	 * setter runs.
	 */
	public umpchartview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public String getAppearanceName() {
		return appearanceName;
	}

	public Float getAxisXLabelAngle() {
		return axisXLabelAngle;
	}

	public Float getAxisYLabelAngle() {
		return axisYLabelAngle;
	}

	public String getBeginText() {
		return beginText;
	}

	public String getDockStyleName() {
		return dockStyleName;
	}

	public Boolean getEnableScrolling() {
		return enableScrolling;
	}

	public String getEndText() {
		return endText;
	}

	public Boolean getIsHitTestEnabled() {
		return isHitTestEnabled;
	}

	public Boolean getIsUseAppearanceBackColor() {
		return isUseAppearanceBackColor;
	}

	public String getPaletteName() {
		return paletteName;
	}

	public Boolean getRotated() {
		return rotated;
	}

	public List<chartdata> getSerisedata() {
		return serisedata;
	}

	public String getValueFormat() {
		return valueFormat;
	}
	
	/**
	 * Lower-cases the name, then maps it to its canonical spelling; for example "DARKFLAT" becomes
	 * "darkflat" and then "DarkFlat". Any name not listed falls back to "Dark" before it reaches
	 * the chart.
	 */
	public void setAppearanceName(String mappearanceName) {
		this.appearanceName = mappearanceName.toLowerCase();
		if (appearanceName.equalsIgnoreCase("dark"))
			appearanceName = "Dark";
		else if (appearanceName.equalsIgnoreCase("darkflat"))
			appearanceName = "DarkFlat";
		else if (appearanceName.equalsIgnoreCase("nature"))
			appearanceName = "Nature";
		else if (appearanceName.equalsIgnoreCase("chameleon"))
			appearanceName = "Chameleon";
		else if (appearanceName.equalsIgnoreCase("fog"))
			appearanceName = "Fog";
		else if (appearanceName.equalsIgnoreCase("fresh"))
			appearanceName = "Fresh";
		else
			appearanceName = "Dark";
		getChart().setAppearanceName(appearanceName);
	}


	/**
	 * The angle is stored even when the plot is not an XYPlot; setSerisedata applies it whenever
	 * it is non-null.
	 */
	public void setAxisXLabelAngle(Float maxisXLabelAngle) {
		this.axisXLabelAngle = maxisXLabelAngle;
		if(getChart().getPlot()  instanceof XYPlot){
			((XYPlot) getChart().getPlot()).getAxisX().getLabel().setAngle(getAxisXLabelAngle());
		}
	}

	public void setAxisYLabelAngle(Float maxisYLabelAngle) {
		this.axisYLabelAngle = maxisYLabelAngle;
		if(getChart().getPlot()  instanceof XYPlot){
			((XYPlot) getChart().getPlot()).getAxisY().getLabel().setAngle(getAxisYLabelAngle());
		}
	}

	/**
	 * The text is set on the Y-axis label only, and setSerisedata sets it again on every rebuild,
	 * even when it is null.
	 */
	public void setBeginText(String mbeginText) {
		this.beginText = mbeginText;
		if(getChart().getPlot()  instanceof XYPlot){
			((XYPlot) getChart().getPlot()).getAxisY().getLabel().setBeginText(getBeginText());
		}
	}

	/**
	 * The stored name is lower-cased, so getDockStyleName returns for example "top" for "Top". The
	 * matching below is the same as in the XML constructor: empty or unknown names leave the
	 * legend untouched.
	 */
	public void setDockStyleName(String mdockStyleName) {
		this.dockStyleName = mdockStyleName.toLowerCase();
		if(!getDockStyleName().equals("")){
			if(getDockStyleName().equalsIgnoreCase("none")){
				getChart().getLegend().setVisible(false);
			}
			if(getDockStyleName().equalsIgnoreCase("top")){
				getChart().getLegend().setVisible(true);
				getChart().getLegend().setDockStyle(DockStyle.Top);
			}
			if(getDockStyleName().equalsIgnoreCase("left")){
				getChart().getLegend().setVisible(true);
				getChart().getLegend().setDockStyle(DockStyle.Left);
			}
			if(getDockStyleName().equalsIgnoreCase("right")){
				getChart().getLegend().setVisible(true);
				getChart().getLegend().setDockStyle(DockStyle.Right);
			}
			if(getDockStyleName().equalsIgnoreCase("bottom")){
				getChart().getLegend().setVisible(true);
				getChart().getLegend().setDockStyle(DockStyle.Bottom);
			}
		}
	}

	/**
	 * The field keeps the raw value, null included; both here and in setSerisedata a null value is
	 * treated as enabled.
	 */
	public void setEnableScrolling(Boolean menableScrolling) {
		this.enableScrolling = menableScrolling;
		if(getChart().getPlot()  instanceof XYPlot){
			// a missing value keeps scrolling enabled
			((XYPlot) getChart().getPlot()).setEnableScrolling(menableScrolling == null || menableScrolling);
		}
	}

	public void setEndText(String mendText) {
		this.endText = mendText;
		if(getChart().getPlot()  instanceof XYPlot){
			((XYPlot) getChart().getPlot()).getAxisY().getLabel().setEndText(getEndText());
		}
	}

	/**
	 * Goes straight to the chart, so it takes effect whatever kind of plot is active.
	 */
	public void setIsHitTestEnabled(Boolean misHitTestEnabled) {
		this.isHitTestEnabled = misHitTestEnabled;
		getChart().setHitTestEnabled(getIsHitTestEnabled());
	}


	/**
	 * Like hit testing, this flag is set on the chart itself rather than on the plot.
	 */
	public void setIsUseAppearanceBackColor(Boolean misUseAppearanceBackColor) {
		this.isUseAppearanceBackColor = misUseAppearanceBackColor;
		getChart().setUseAppearanceBackColor(getIsUseAppearanceBackColor());
	}

	/**
	 * Same normalization as appearance names, for example "metro" becomes "Metro"; any unlisted
	 * name becomes "Crystal".
	 */
	public void setPaletteName(String mpaletteName) {
		this.paletteName = mpaletteName.toLowerCase();
		if (paletteName.equalsIgnoreCase("crystal"))
			paletteName = "Crystal";
		else if (paletteName.equalsIgnoreCase("flow"))
			paletteName = "Flow";
		else if (paletteName.equalsIgnoreCase("nature"))
			paletteName = "Nature";
		else if (paletteName.equalsIgnoreCase("apex"))
			paletteName = "Apex";
		else if (paletteName.equalsIgnoreCase("aspect"))
			paletteName = "Aspect";
		else if (paletteName.equalsIgnoreCase("gray"))
			paletteName = "Gray";
		else if (paletteName.equalsIgnoreCase("origin"))
			paletteName = "Origin";
		else if (paletteName.equalsIgnoreCase("hay"))
			paletteName = "Hay";
		else if (paletteName.equalsIgnoreCase("blackwhite"))
			paletteName = "BlackWhite";
		else if (paletteName.equalsIgnoreCase("metro"))
			paletteName = "Metro";
		else if (paletteName.equalsIgnoreCase("fresh"))
			paletteName = "Fresh";
		else if (paletteName.equalsIgnoreCase("chameleon"))
			paletteName = "Chameleon";
		else
			paletteName = "Crystal";
		getChart().setPaletteName(paletteName);
	}

	/**
	 * A null value is stored but is only pushed here, because setSerisedata skips a null rotation.
	 */
	public void setRotated(Boolean mrotated) {
		this.rotated = mrotated;
		if(getChart().getPlot()  instanceof XYPlot){
			((XYPlot) getChart().getPlot()).setRotated(getRotated());
		}
	}

	/**
	 * An empty list only replaces the stored reference and leaves the current chart as it is.
	 * Otherwise all titles and series, including the constructor's zero point, are cleared and one
	 * Series is built per chartdata.
	 */
	public void setSerisedata(List<chartdata> mserisedata) {
		this.serisedata = mserisedata;
		if(!mserisedata.isEmpty()){
			getChart().clearSamplePoints();
			getChart().getTitles().clear();
			getChart().getDataSeries().clear();
			for (chartdata chartdata:mserisedata) {
				Series series = new Series(chartdata.getSeriseName(), chartdata.getChartType());
				getChart().getDataSeries().add(series); // serises
				// Every stacked bar or stacked area series gets the same group, so such series
				// from different entries stack together.
				if(chartdata.getChartType() == SeriesViewType.StackedBar || chartdata.getChartType() == SeriesViewType.StackedArea){
					series.setStackGroup("Group1");
				}
				int counter1 = chartdata.getKeyArr().length;
				int counter2 = chartdata.getValueArr().length;
				// Points are paired up to the shorter array; 5 keys and 3 values give 3 points.
				int counter3 = counter1>counter2?counter2:counter1;
				String maxLen = "";
				for (int j = 0; j < counter3; j++) {
					String key = chartdata.getKeyArr()[j];
					String value = chartdata.getValueArr()[j];
					String id = "";
					// With no id array every point gets an empty id. Otherwise the id at the same
					// index is used, so the id array must be at least counter3 long.
					if(chartdata.getId() == null){
						id = "";
					} else {
						id = chartdata.getId()[j];
					}
					// maxLen keeps the longest key or value string seen so far. On equal length
					// the string seen first is kept, and it later sets the bar width.
					if (maxLen.length() < value.length()) {
						maxLen = value;
					}
					if (maxLen.length() < key.length()) {
						maxLen = key;
					}
					int pointlength = 0;
					// Precision is the count of digits after the last dot: "12.345" gives 6 - 2 -
					// 1 = 3, and "12" gives 0.
					if(value != null && value.length() > 0 && value.contains(".")){
						pointlength = value.length() - value.lastIndexOf(".") - 1;
					}
					// Bubble points take the parsed value plus a second argument fixed at 1, and
					// the series labels are hidden.
					if (chartdata.getChartType() == SeriesViewType.Bubble) {
						Double args[] = new Double[2];
			            args[0] = Double.valueOf(value);
			            args[1] = 1D;
						SeriesPoint point = new SeriesPoint(String.valueOf(key), args);
						point.setPrecision(pointlength);
					    series.getPoints().add(point);
						point.setId(id);						
				        series.getLabel().setVisible(false);
					} else {
						SeriesPoint point = new SeriesPoint(String.valueOf(key), new double[] {Double.valueOf(value).doubleValue()});
						point.setId(id);	
						point.setPrecision(pointlength);
					    series.getPoints().add(point);
					}
				}
				// Plot settings are applied after each series, so the last pass leaves all of them
				// in place.
				if(getChart().getPlot()  instanceof XYPlot){
					XYPlot plot = (XYPlot) getChart().getPlot();
					plot.setEnableScrolling(getEnableScrolling() == null || getEnableScrolling());
					if(getRotated() != null){
						plot.setRotated(getRotated());
					}
					if(getAxisXLabelAngle() != null){
						plot.getAxisX().getLabel().setAngle(getAxisXLabelAngle());
					}
					if(getAxisYLabelAngle() != null){
						plot.getAxisY().getLabel().setAngle(getAxisYLabelAngle());
					}
					plot.getAxisY().getLabel().setBeginText(getBeginText());
					plot.getAxisY().getLabel().setEndText(getEndText());
					// Only bar and stacked bar series go on to the width step; other types move on
					// to the next entry.
					if(chartdata.getChartType() != SeriesViewType.Bar && chartdata.getChartType() != SeriesViewType.StackedBar){
						continue;
					}
					// widen bars so the longest key or value text fits
					Paint paint_maxLen = new Paint();
					// The width of the longest text is measured with a default Paint and passed
					// through getPx2dp. The point width only ever grows here, so across several
					// series the widest text wins.
					int minWidth_maxLen = CommonUtils.getPx2dp((int) paint_maxLen.measureText(maxLen));
					if(plot.getPointWidth() < minWidth_maxLen){
						plot.setPointWidth(minWidth_maxLen);
					}
				}
			}
		}
	}

	public void setValueFormat(String mvalueFormat) {
		this.valueFormat = mvalueFormat;
	}
	
	/**
	 * Holds the last list passed to setSerisedata, the same reference the caller gave.
	 */
	private List<chartdata> serisedata;
	/**
	 * appearanceName
	 */
	private String appearanceName;
	
	/**
	 * paletteName
	 */
	private String paletteName;
	
	/**
	 * 设置图表停靠情况
	 */
	private String dockStyleName;
	/**
	 * IsUseAppearanceBackColor
	 */
	private Boolean isUseAppearanceBackColor;
	
	/**
	 * 是否缩放和平移图表视区
	 */
	private Boolean enableScrolling;
	
	/**
	 * 坐标轴X的标签角度
	 */
	private Float axisXLabelAngle;

	/**
	 * 坐标轴Y的标签角度
	 */
	private Float axisYLabelAngle;
	
	/**
	 * 当Y坐标轴上整数前面的显示文字
	 */
	private String beginText;
	
	/**
	 * 当Y坐标轴上整数后面的显示文字
	 */
	private String endText;
	
	/**
	 * isHitTestEnabled
	 */
	private Boolean isHitTestEnabled; 
	
	/**
	 * rotated
	 */
	private Boolean rotated; 
	
	/**
	 * valueFormat
	 */
	private String valueFormat; 
	
}
