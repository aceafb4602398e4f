/*
 * Plain stand-in for AMap's MapView (the 3D map renderer is not rebuilt): a plain view drawing
 * its AMap on a light background with a grid. Markers (their icon, or a red pin) and the device's
 * position (a blue dot in its MyLocationStyle circle) are placed by the Web Mercator projection
 * around the camera's centre at the camera's zoom (256px x 2^zoom for the world, in dp). Tapping
 * a marker shows its info window (title and snippet in a white box above it); tapping that box
 * calls the OnInfoWindowClickListener; tapping elsewhere calls the OnMapClickListener with the
 * tapped position; dragging moves the map. The camera is kept in the saved instance state.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {

	private final AMap map = new AMap(this);
	private final float density;
	private final int touchSlop;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF infoWindowBox = new RectF();
	private float downX;
	private float downY;
	private LatLng downTarget;
	private boolean dragging;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		density = context.getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey("amap.zoom")) {
			map.zoom = savedInstanceState.getFloat("amap.zoom");
			map.target = new LatLng(savedInstanceState.getDouble("amap.latitude"),
					savedInstanceState.getDouble("amap.longitude"));
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putFloat("amap.zoom", map.zoom);
		outState.putDouble("amap.latitude", map.target.latitude);
		outState.putDouble("amap.longitude", map.target.longitude);
	}

	/** The stand-in has no renderer to resume. */
	public void onResume() {
	}

	/** The stand-in has no renderer to pause. */
	public void onPause() {
	}

	/** Deactivates the location source, as the real map does when it is destroyed. */
	public void onDestroy() {
		map.setMyLocationEnabled(false);
	}

	private float worldSize() {
		return (float) (256 * density * Math.pow(2, map.zoom));
	}

	private PointF world(LatLng latLng) {
		double size = worldSize();
		double lat = Math.toRadians(Math.max(-85, Math.min(85, latLng.latitude)));
		double x = (latLng.longitude + 180) / 360 * size;
		double y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * size;
		return new PointF((float) x, (float) y);
	}

	/** Where latLng is drawn in this view. */
	private PointF toScreen(LatLng latLng) {
		PointF p = world(latLng);
		PointF c = world(map.target);
		return new PointF(p.x - c.x + getWidth() / 2f, p.y - c.y + getHeight() / 2f);
	}

	/** The position drawn at x, y of this view. */
	private LatLng fromScreen(float x, float y) {
		double size = worldSize();
		PointF c = world(map.target);
		double wx = c.x + x - getWidth() / 2f;
		double wy = c.y + y - getHeight() / 2f;
		double longitude = wx / size * 360 - 180;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
		return new LatLng(latitude, longitude);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.rgb(236, 233, 222));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(Color.rgb(214, 210, 196));
		float step = 64 * density;
		for (float x = 0; x < getWidth(); x += step) {
			canvas.drawLine(x, 0, x, getHeight(), paint);
		}
		for (float y = 0; y < getHeight(); y += step) {
			canvas.drawLine(0, y, getWidth(), y, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(11 * density);
		paint.setColor(Color.rgb(120, 116, 104));
		canvas.drawText("地图 (stand-in)", 6 * density, getHeight() - 6 * density, paint);

		if (map.myLocation != null) {
			PointF p = toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(map.myLocationStyle.getRadiusFillColor());
			canvas.drawCircle(p.x, p.y, 18 * density, paint);
			if (map.myLocationStyle.getStrokeWidth() > 0) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(map.myLocationStyle.getStrokeWidth());
				paint.setColor(map.myLocationStyle.getStrokeColor());
				canvas.drawCircle(p.x, p.y, 18 * density, paint);
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(p.x, p.y, 7 * density, paint);
			paint.setColor(Color.rgb(3, 145, 255));
			canvas.drawCircle(p.x, p.y, 5 * density, paint);
		}

		for (Marker marker : map.markers) {
			if (marker.getPosition() == null) {
				continue;
			}
			PointF p = toScreen(marker.getPosition());
			Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
			if (icon != null) {
				canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), paint);
			} else {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.rgb(229, 57, 53));
				canvas.drawCircle(p.x, p.y - 14 * density, 8 * density, paint);
				paint.setStrokeWidth(3 * density);
				canvas.drawLine(p.x, p.y - 14 * density, p.x, p.y, paint);
			}
		}

		infoWindowBox.setEmpty();
		Marker shown = map.infoWindowMarker;
		if (shown != null && shown.getPosition() != null) {
			PointF p = toScreen(shown.getPosition());
			String title = shown.getTitle() != null ? shown.getTitle() : "";
			String snippet = shown.getSnippet() != null ? shown.getSnippet() : "";
			float pad = 8 * density;
			paint.setTextSize(14 * density);
			float width = Math.max(paint.measureText(title), paint.measureText(snippet)) + 2 * pad;
			float line = 18 * density;
			float height = 2 * line + 2 * pad;
			float bottom = p.y - 26 * density;
			infoWindowBox.set(p.x - width / 2, bottom - height, p.x + width / 2, bottom);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			canvas.drawRoundRect(infoWindowBox, 4 * density, 4 * density, paint);
			paint.setColor(Color.rgb(33, 33, 33));
			canvas.drawText(title, infoWindowBox.left + pad, infoWindowBox.top + pad + line * 0.8f, paint);
			paint.setColor(Color.rgb(97, 97, 97));
			canvas.drawText(snippet, infoWindowBox.left + pad, infoWindowBox.top + pad + line * 1.8f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				downTarget = map.target;
				dragging = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (dragging || Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
					dragging = true;
					map.target = downTarget;
					map.target = fromScreen(getWidth() / 2f - (event.getX() - downX),
							getHeight() / 2f - (event.getY() - downY));
					invalidate();
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (!dragging) {
					tap(event.getX(), event.getY());
				}
				return true;
			default:
				return true;
		}
	}

	private void tap(float x, float y) {
		if (map.infoWindowMarker != null && infoWindowBox.contains(x, y)) {
			if (map.onInfoWindowClickListener != null) {
				map.onInfoWindowClickListener.onInfoWindowClick(map.infoWindowMarker);
			}
			return;
		}
		for (int i = map.markers.size() - 1; i >= 0; i--) {
			Marker marker = map.markers.get(i);
			if (marker.getPosition() == null) {
				continue;
			}
			PointF p = toScreen(marker.getPosition());
			if (Math.abs(x - p.x) <= 16 * density && y <= p.y + 4 * density && y >= p.y - 30 * density) {
				marker.showInfoWindow();
				return;
			}
		}
		if (map.onMapClickListener != null) {
			map.onMapClickListener.onMapClick(fromScreen(x, y));
		}
	}
}
