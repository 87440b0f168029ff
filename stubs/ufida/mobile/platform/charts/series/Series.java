// Stand-in for the UFIDA mobile chart library's Series: a named list of points, its view type, stack group and label.
package ufida.mobile.platform.charts.series;

import java.util.ArrayList;
import java.util.List;

import ufida.mobile.platform.charts.Chart;

public class Series {
	private final String name;
	private final SeriesViewType view;
	private final List<SeriesPoint> points = new ArrayList<SeriesPoint>();
	private final Label label = new Label();
	private Chart chart;
	private String stackGroup;

	public static class Label {
		boolean visible = true;

		public void setVisible(boolean v) {
			visible = v;
		}

		public boolean isVisible() {
			return visible;
		}
	}

	public Series(String name, SeriesViewType view) {
		this.name = name;
		this.view = view;
	}

	public String getName() {
		return name;
	}

	public SeriesViewType getView() {
		return view;
	}

	public Chart getChart() {
		return chart;
	}

	/** Set when the series is added to a chart. */
	public void setChart(Chart c) {
		chart = c;
	}

	public List<SeriesPoint> getPoints() {
		return points;
	}

	public void setStackGroup(String g) {
		stackGroup = g;
	}

	public String getStackGroup() {
		return stackGroup;
	}

	public Label getLabel() {
		return label;
	}
}
