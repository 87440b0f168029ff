// Stand-in for the UFIDA mobile chart library's Chart: titles, series, legend, look and the plot the series need.
package ufida.mobile.platform.charts;

import java.util.ArrayList;
import java.util.List;

import ufida.mobile.platform.charts.series.Series;
import ufida.mobile.platform.charts.series.SeriesPoint;

public class Chart {
	final List<ChartTitle> titles = new ArrayList<ChartTitle>();
	final List<Series> series = new ArrayList<Series>() {
		@Override
		public boolean add(Series s) {
			s.setChart(Chart.this);
			return super.add(s);
		}
	};
	final Legend legend = new Legend();
	final XYPlot xy = new XYPlot();
	final Plot other = new Plot();
	String appearance = "Dark", palette = "Crystal";
	boolean appearanceBack = true, hitTest = true;

	/** The plot of pie, radar, funnel and pyramid series. */
	public static class Plot {
	}

	public static class Legend {
		boolean visible = true;
		DockStyle dock = DockStyle.Right;

		public void setVisible(boolean v) {
			visible = v;
		}

		public void setDockStyle(DockStyle d) {
			dock = d;
		}
	}

	public List<ChartTitle> getTitles() {
		return titles;
	}

	public List<Series> getDataSeries() {
		return series;
	}

	/** Takes the points off every series. */
	public void clearSamplePoints() {
		for (Series s : series) s.getPoints().clear();
	}

	public void setAppearanceName(String n) {
		appearance = n;
	}

	public void setPaletteName(String n) {
		palette = n;
	}

	public void setUseAppearanceBackColor(boolean b) {
		appearanceBack = b;
	}

	public void setHitTestEnabled(boolean b) {
		hitTest = b;
	}

	public Legend getLegend() {
		return legend;
	}

	/** An XYPlot unless the first series is of a type without axes. */
	public Plot getPlot() {
		return series.isEmpty() || series.get(0).getView().isXY() ? xy : other;
	}

	static double value(SeriesPoint p) {
		return p.getValues().length == 0 || p.getValues()[0] == null ? 0 : p.getValues()[0];
	}
}
