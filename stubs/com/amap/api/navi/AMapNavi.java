// Stand-in for the AMap SDK: the navigation engine, measuring a drive route in a straight line.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
	public static final int DrivingDefault = 0;
	public static final int GPSNaviMode = 1;

	private static AMapNavi instance;
	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private float routeLength;

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void setAMapNaviListener(AMapNaviListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
			List<NaviLatLng> wayPoints, int strategy) {
		List<NaviLatLng> route = new ArrayList<NaviLatLng>();
		route.add(from.get(0));
		if (wayPoints != null) {
			route.addAll(wayPoints);
		}
		route.add(to.get(0));
		float length = 0;
		float[] leg = new float[1];
		for (int i = 1; i < route.size(); i++) {
			Location.distanceBetween(route.get(i - 1).getLatitude(), route.get(i - 1).getLongitude(),
					route.get(i).getLatitude(), route.get(i).getLongitude(), leg);
			length += leg[0];
		}
		final float measured = length;
		handler.post(() -> {
			routeLength = measured;
			for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
				listener.onCalculateRouteSuccess();
			}
		});
		return true;
	}

	public boolean startNavi(int naviMode) {
		for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
			listener.onStartNavi(naviMode);
			listener.onGetNavigationText(1, "开始导航，全程" + Math.round(routeLength) + "米");
		}
		return true;
	}
}
