// Stand-in for the UFIDA mobile chart library's ChartView: a View that draws its Chart (titles, legend, XY/pie/radar/funnel series).
package ufida.mobile.platform.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ufida.mobile.platform.charts.series.Series;
import ufida.mobile.platform.charts.series.SeriesPoint;
import ufida.mobile.platform.charts.series.SeriesViewType;

public class ChartView extends View {
	private final Chart chart = new Chart();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float d = getResources().getDisplayMetrics().density;
	private float scroll, lastX, slot, vmin, vmax;
	private RectF r;

	public ChartView(Context context) {
		super(context);
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Chart getChart() {
		return chart;
	}

	int color(int i) {
		return Color.HSVToColor(new float[] { (Math.abs(chart.palette.hashCode()) % 360 + i * 67) % 360, 0.65f, 0.9f });
	}

	@Override
	protected void onDraw(Canvas c) {
		boolean dark = chart.appearance.startsWith("Dark");
		if (chart.appearanceBack) c.drawColor(dark ? 0xFF202124 : 0xFFF8F8F8);
		int fg = dark ? Color.WHITE : 0xFF333333;
		paint.setTextSize(12 * d);
		float line = 16 * d;
		r = new RectF(6 * d, 6 * d, getWidth() - 6 * d, getHeight() - 6 * d);
		for (ChartTitle t : chart.titles) {
			if (t.text == null || t.text.length() == 0) continue;
			text(c, t.text, t.dock == DockStyle.Left ? r.left : t.dock == DockStyle.Right ? r.right - paint.measureText(t.text) : r.centerX() - paint.measureText(t.text) / 2,
					t.dock == DockStyle.Bottom ? r.bottom : r.top + line, fg, 0);
			if (t.dock == DockStyle.Bottom) r.bottom -= line; else r.top += line;
		}
		List<Series> all = chart.series;
		if (chart.legend.visible && !all.isEmpty()) {
			DockStyle dock = chart.legend.dock;
			float w = 0;
			for (Series s : all) w = Math.max(w, paint.measureText(String.valueOf(s.getName())) + line);
			float x = dock == DockStyle.Right ? r.right - w : r.left, y = dock == DockStyle.Bottom ? r.bottom - line : r.top;
			for (int i = 0; i < all.size(); i++) {
				paint.setColor(color(i));
				c.drawRect(x, y + 4 * d, x + 8 * d, y + 12 * d, paint);
				text(c, String.valueOf(all.get(i).getName()), x + 11 * d, y + 12 * d, fg, 0);
				if (dock == DockStyle.Top || dock == DockStyle.Bottom) x += w + 4 * d; else y += line;
			}
			if (dock == DockStyle.Top) r.top += line + 4 * d; else if (dock == DockStyle.Bottom) r.bottom -= line + 4 * d;
			else if (dock == DockStyle.Left) r.left += w + 4 * d; else r.right -= w + 4 * d;
		}
		if (all.isEmpty()) return;
		if (chart.getPlot() == chart.xy) drawXY(c, fg); else drawOther(c, fg);
	}

	private void text(Canvas c, String s, float x, float y, int color, float angle) {
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		c.save();
		c.rotate(angle, x, y);
		c.drawText(s, x, y, paint);
		c.restore();
	}

	/** Canvas point of a category offset and a value. */
	private float[] at(float cat, double v) {
		float f = (float) ((v - vmin) / (vmax - vmin)), pos = cat - scroll;
		return chart.xy.rotated ? new float[] { r.left + f * r.width(), r.top + pos } : new float[] { r.left + pos, r.bottom - f * r.height() };
	}

	private void drawXY(Canvas c, int fg) {
		XYPlot p = chart.xy;
		List<String> cats = new ArrayList<String>();
		Map<String, Double> stack = new HashMap<String, Double>();
		vmin = 0;
		vmax = 0;
		for (Series s : chart.series) {
			for (SeriesPoint pt : s.getPoints()) {
				if (!cats.contains(pt.getArgument())) cats.add(pt.getArgument());
				double v = Chart.value(pt);
				if (s.getStackGroup() != null) {
					String k = s.getStackGroup() + "\n" + pt.getArgument();
					stack.put(k, v += stack.containsKey(k) ? stack.get(k) : 0);
				}
				vmin = (float) Math.min(vmin, v);
				vmax = (float) Math.max(vmax, v);
			}
		}
		if (vmax == vmin) vmax = vmin + 1;
		r.left += 36 * d;
		r.bottom -= 18 * d;
		float len = p.rotated ? r.height() : r.width();
		slot = Math.max(len / Math.max(1, cats.size()), p.scrolling ? p.pointWidth * d : 0);
		scroll = Math.max(0, Math.min(scroll, slot * cats.size() - len));
		paint.setColor(fg);
		paint.setStrokeWidth(d);
		c.drawLine(r.left, r.top, r.left, r.bottom, paint);
		c.drawLine(r.left, r.bottom, r.right, r.bottom, paint);
		for (int i = 0; i <= 4; i++) {
			double v = vmin + (vmax - vmin) * i / 4;
			float[] q = at(scroll, v);
			String s = p.y.label.begin + String.format("%.4g", v).replaceAll("\\.?0+$", "") + p.y.label.end;
			if (p.rotated) text(c, s, q[0], r.bottom + 14 * d, fg, p.y.label.angle); else text(c, s, r.left - 34 * d, q[1], fg, p.y.label.angle);
		}
		for (int i = 0; i < cats.size(); i++) {
			float[] q = at(slot * (i + 0.5f), vmin);
			if (p.rotated) text(c, cats.get(i), 6 * d, q[1], fg, p.x.label.angle); else text(c, cats.get(i), q[0] - paint.measureText(cats.get(i)) / 2, r.bottom + 14 * d, fg, p.x.label.angle);
		}
		c.save();
		c.clipRect(r);
		int bars = 0, bar = 0;
		for (Series s : chart.series) if (s.getView() == SeriesViewType.Bar) bars++;
		Map<String, Double> base = new HashMap<String, Double>();
		for (int si = 0; si < chart.series.size(); si++) {
			Series s = chart.series.get(si);
			SeriesViewType t = s.getView();
			Path path = new Path();
			float[] first = null;
			for (SeriesPoint pt : s.getPoints()) {
				float mid = slot * (cats.indexOf(pt.getArgument()) + 0.5f);
				double v = Chart.value(pt), b = 0;
				if (s.getStackGroup() != null) {
					String k = s.getStackGroup() + "\n" + pt.getArgument();
					b = base.containsKey(k) ? base.get(k) : 0;
					base.put(k, b + v);
				}
				paint.setColor(color(si));
				paint.setStyle(Paint.Style.FILL);
				float[] q = at(mid, b + v);
				if (t == SeriesViewType.Bar || t == SeriesViewType.StackedBar) {
					float w = t == SeriesViewType.Bar ? slot * 0.8f / bars : slot * 0.6f, o = t == SeriesViewType.Bar ? -slot * 0.4f + bar * w : -w / 2;
					float[] a = at(mid + o, b), z = at(mid + o + w, b + v);
					c.drawRect(Math.min(a[0], z[0]), Math.min(a[1], z[1]), Math.max(a[0], z[0]), Math.max(a[1], z[1]), paint);
				} else if (t == SeriesViewType.Bubble) {
					Double[] vs = pt.getValues();
					c.drawCircle(q[0], q[1], (float) (slot * 0.2f * (vs.length > 1 && vs[1] != null ? vs[1] : 1)), paint);
				} else {
					c.drawCircle(q[0], q[1], 3 * d, paint);
					if (first == null) {
						path.moveTo(q[0], q[1]);
						first = q;
					} else path.lineTo(q[0], q[1]);
				}
				if (s.getLabel().isVisible()) text(c, pt.getText(), q[0] - paint.measureText(pt.getText()) / 2, q[1] - 4 * d, fg, 0);
			}
			if (t == SeriesViewType.Bar) bar++;
			if (first != null && t != SeriesViewType.Point) {
				paint.setColor(color(si));
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2 * d);
				c.drawPath(path, paint);
				if (t == SeriesViewType.Area || t == SeriesViewType.StackedArea) {
					List<float[]> low = new ArrayList<float[]>();
					for (SeriesPoint pt : s.getPoints()) {
						double top = s.getStackGroup() == null ? 0 : base.get(s.getStackGroup() + "\n" + pt.getArgument()) - Chart.value(pt);
						low.add(at(slot * (cats.indexOf(pt.getArgument()) + 0.5f), top));
					}
					Collections.reverse(low);
					for (float[] q : low) path.lineTo(q[0], q[1]);
					path.close();
					paint.setStyle(Paint.Style.FILL);
					paint.setAlpha(110);
					c.drawPath(path, paint);
				}
			}
		}
		c.restore();
	}

	private void drawOther(Canvas c, int fg) {
		Series first = chart.series.get(0);
		SeriesViewType t = first.getView();
		List<SeriesPoint> pts = new ArrayList<SeriesPoint>(first.getPoints());
		double sum = 0, max = 0;
		for (Series s : chart.series) for (SeriesPoint pt : s.getPoints()) max = Math.max(max, Math.abs(Chart.value(pt)));
		for (SeriesPoint pt : pts) sum += Math.abs(Chart.value(pt));
		if (max == 0 || pts.isEmpty()) return;
		float cx = r.centerX(), cy = r.centerY(), rad = Math.min(r.width(), r.height()) / 2 - 16 * d;
		paint.setStyle(Paint.Style.FILL);
		if (t == SeriesViewType.Pie) {
			float a = -90;
			RectF o = new RectF(cx - rad, cy - rad, cx + rad, cy + rad);
			for (int i = 0; i < pts.size(); i++) {
				float sweep = (float) (360 * Math.abs(Chart.value(pts.get(i))) / sum);
				paint.setColor(color(i));
				c.drawArc(o, a, sweep, true, paint);
				double m = Math.toRadians(a + sweep / 2);
				String s = pts.get(i).getArgument() + " " + pts.get(i).getText();
				if (first.getLabel().isVisible()) text(c, s, cx + (float) Math.cos(m) * rad * 0.6f - paint.measureText(s) / 2, cy + (float) Math.sin(m) * rad * 0.6f, fg, 0);
				a += sweep;
			}
		} else if (t == SeriesViewType.Funnel || t == SeriesViewType.Pyramid) {
			Collections.sort(pts, (x, y) -> Double.compare(Chart.value(t == SeriesViewType.Funnel ? y : x), Chart.value(t == SeriesViewType.Funnel ? x : y)));
			float h = r.height() / pts.size();
			for (int i = 0; i < pts.size(); i++) {
				float w = (float) (r.width() * Math.abs(Chart.value(pts.get(i))) / max);
				paint.setColor(color(i));
				c.drawRect(cx - w / 2, r.top + i * h + d, cx + w / 2, r.top + (i + 1) * h - d, paint);
				String s = pts.get(i).getArgument() + " " + pts.get(i).getText();
				if (first.getLabel().isVisible()) text(c, s, cx - paint.measureText(s) / 2, r.top + (i + 0.5f) * h, fg, 0);
			}
		} else {
			int n = pts.size();
			paint.setColor(fg);
			for (int i = 0; i < n; i++) {
				double m = Math.toRadians(-90 + 360.0 * i / n);
				c.drawLine(cx, cy, cx + (float) Math.cos(m) * rad, cy + (float) Math.sin(m) * rad, paint);
				text(c, pts.get(i).getArgument(), cx + (float) Math.cos(m) * (rad + 4 * d), cy + (float) Math.sin(m) * (rad + 4 * d), fg, 0);
			}
			for (int si = 0; si < chart.series.size(); si++) {
				Series s = chart.series.get(si);
				Path path = new Path();
				for (int i = 0; i < s.getPoints().size(); i++) {
					double m = Math.toRadians(-90 + 360.0 * i / n), v = rad * Math.abs(Chart.value(s.getPoints().get(i))) / max;
					float x = cx + (float) (Math.cos(m) * v), y = cy + (float) (Math.sin(m) * v);
					if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
					paint.setColor(color(si));
					paint.setStyle(Paint.Style.FILL);
					c.drawCircle(x, y, 3 * d, paint);
				}
				path.close();
				if (s.getView() == SeriesViewType.RadarPoint) continue;
				paint.setStyle(s.getView() == SeriesViewType.RadarArea ? Paint.Style.FILL : Paint.Style.STROKE);
				if (s.getView() == SeriesViewType.RadarArea) paint.setAlpha(110);
				c.drawPath(path, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!chart.xy.scrolling) return super.onTouchEvent(e);
		float pos = chart.xy.rotated ? e.getY() : e.getX();
		if (e.getAction() == MotionEvent.ACTION_MOVE) {
			scroll += lastX - pos;
			invalidate();
		}
		lastX = pos;
		return true;
	}
}
