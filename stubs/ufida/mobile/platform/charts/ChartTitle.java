// Stand-in for the UFIDA mobile chart library's ChartTitle.
package ufida.mobile.platform.charts;

public class ChartTitle {
	final String text;
	final DockStyle dock;

	public ChartTitle(String text, DockStyle dock) {
		this.text = text;
		this.dock = dock;
	}
}
