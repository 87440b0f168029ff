// Stand-in for the UFIDA mobile chart library's XYPlot: the axes, scrolling, rotation and minimum point width (dp) of a chart of XY series.
package ufida.mobile.platform.charts;

public class XYPlot extends Chart.Plot {
	final Axis x = new Axis(), y = new Axis();
	boolean scrolling = true, rotated;
	int pointWidth;

	public static class Axis {
		final Label label = new Label();

		public Label getLabel() {
			return label;
		}
	}

	public static class Label {
		float angle;
		String begin = "", end = "";

		public void setAngle(float a) {
			angle = a;
		}

		public void setBeginText(String t) {
			begin = t == null ? "" : t;
		}

		public void setEndText(String t) {
			end = t == null ? "" : t;
		}
	}

	public Axis getAxisX() {
		return x;
	}

	public Axis getAxisY() {
		return y;
	}

	public void setEnableScrolling(boolean on) {
		scrolling = on;
	}

	public void setRotated(boolean r) {
		rotated = r;
	}

	public int getPointWidth() {
		return pointWidth;
	}

	public void setPointWidth(int w) {
		pointWidth = w;
	}
}
