// Stand-in for the AMap 2D SDK's MapView: draws the markers and lines of its map around the camera target; a tap clicks the nearest marker or the map.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.PolylineOptions;

public class MapView extends FrameLayout {
	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(0xFFE8E4D8);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle state) {
		post(new Runnable() {
			public void run() {
				if (map.loaded != null) map.loaded.onMapLoaded();
			}
		});
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	public void onSaveInstanceState(Bundle out) {
		out.putDouble("amap.lat", map.target.latitude);
		out.putDouble("amap.lng", map.target.longitude);
	}

	/** Like the real map view, it fills the space it is given, under wrap_content too. */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(fill(widthSpec), fill(heightSpec));
	}

	private static int fill(int spec) {
		return MeasureSpec.getMode(spec) != MeasureSpec.AT_MOST ? spec
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(spec), MeasureSpec.EXACTLY);
	}

	/** Pixels per degree at the map's zoom level (Web Mercator, unscaled by latitude). */
	private float scale() {
		return (float) (256 * Math.pow(2, map.zoom) / 360);
	}

	float x(LatLng p) {
		return getWidth() / 2f + (float) ((p.longitude - map.target.longitude) * scale());
	}

	float y(LatLng p) {
		return getHeight() / 2f + (float) ((map.target.latitude - p.latitude) * scale());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (PolylineOptions line : map.lines) {
			paint.setColor(line.color);
			paint.setStrokeWidth(line.width);
			for (int i = 1; i < line.points.size(); i++) {
				LatLng p = line.points.get(i - 1), q = line.points.get(i);
				if (p != null && q != null) canvas.drawLine(x(p), y(p), x(q), y(q), paint);
			}
		}
		for (Marker m : map.markers) {
			if (!m.visible || m.position == null) continue;
			float x = x(m.position) + (0.5f - m.anchorU) * 32, y = y(m.position) + (0.5f - m.anchorV) * 32;
			Drawable icon = null;
			if (m.icon != null && m.icon.res != 0) {
				try {
					icon = getContext().getResources().getDrawable(m.icon.res);
				} catch (Exception ignore) {
				}
			}
			if (icon != null) {
				icon.setBounds((int) x - 16, (int) y - 16, (int) x + 16, (int) y + 16);
				icon.draw(canvas);
			} else {
				paint.setColor(Color.HSVToColor(new float[] { m.icon == null ? 0 : m.icon.hue, 1, 1 }));
				canvas.drawCircle(x, y, 12, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() != MotionEvent.ACTION_UP) return true;
		Marker hit = null;
		float best = 40 * 40;
		for (Marker m : map.markers) {
			if (!m.visible || m.position == null) continue;
			float dx = x(m.position) - ev.getX(), dy = y(m.position) - ev.getY();
			if (dx * dx + dy * dy < best) {
				best = dx * dx + dy * dy;
				hit = m;
			}
		}
		if (hit != null) {
			if (map.markerClick != null) map.markerClick.onMarkerClick(hit);
		} else if (map.mapClick != null) {
			map.mapClick.onMapClick(new LatLng(map.target.latitude - (ev.getY() - getHeight() / 2f) / scale(),
					map.target.longitude + (ev.getX() - getWidth() / 2f) / scale()));
		}
		return true;
	}
}
