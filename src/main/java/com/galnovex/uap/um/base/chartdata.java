/*
 * Carries the settings of one chart series: its view type, its name, and the id, key and value
 * string arrays, held as the array references passed in. The chart type is set from an integer
 * code and read back as a SeriesViewType.
 */
package com.galnovex.uap.um.base;

import ufida.mobile.platform.charts.series.SeriesViewType;

/**
 * 图表数据承接类
 * 
 */
public class chartdata {
	/**
	 * Null until setChartType is called.
	 */
	private SeriesViewType chartType;
	private String[] id;
	private String seriseName;
	private String[] keyArr;
	private String[] valueArr;

	public SeriesViewType getChartType() {
		return chartType;
	}

	public String[] getId() {
		return id;
	}

	public String[] getKeyArr() {
		return keyArr;
	}

	public String getSeriseName() {
		return seriseName;
	}

	public String[] getValueArr() {
		return valueArr;
	}

	/**
	 * Codes 0 through 12 map in the order of the cases. Any other code, including negatives, falls
	 * back to Bar just like 0, so 7 gives Pie and 13 gives Bar.
	 */
	public void setChartType(int type) {
		SeriesViewType res = null;
		switch (type) {
		case 0:
			res = SeriesViewType.Bar;
			break;
		case 1:
			res = SeriesViewType.StackedBar;
			break;
		case 2:
			res = SeriesViewType.Point;
			break;
		case 3:
			res = SeriesViewType.Line;
			break;
		case 4:
			res = SeriesViewType.Area;
			break;
		case 5:
			res = SeriesViewType.StackedArea;
			break;
		case 6:
			res = SeriesViewType.Bubble;
			break;
		case 7:
			res = SeriesViewType.Pie;
			break;
		case 8:
			res = SeriesViewType.RadarPoint;
			break;
		case 9:
			res = SeriesViewType.RadarLine;
			break;
		case 10:
			res = SeriesViewType.RadarArea;
			break;
		case 11:
			res = SeriesViewType.Funnel;
			break;
		case 12:
			res = SeriesViewType.Pyramid;
			break;
		default:
			res = SeriesViewType.Bar;
			break;
		}
		chartType = res;
	}

	public void setId(String[] id) {
		this.id = id;
	}

	public void setKeyArr(String[] keyArr) {
		this.keyArr = keyArr;
	}

	public void setSeriseName(String seriseName) {
		this.seriseName = seriseName;
	}

	public void setValueArr(String[] valueArr) {
		this.valueArr = valueArr;
	}

}
