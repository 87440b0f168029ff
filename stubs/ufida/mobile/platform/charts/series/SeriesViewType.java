// Stand-in for the UFIDA mobile chart library's SeriesViewType: how a series is drawn.
package ufida.mobile.platform.charts.series;

public enum SeriesViewType {
	Bar, StackedBar, Point, Line, Area, StackedArea, Bubble, Pie, RadarPoint, RadarLine, RadarArea, Funnel, Pyramid;

	/** Drawn on X/Y axes. */
	public boolean isXY() {
		return ordinal() <= Bubble.ordinal();
	}
}
