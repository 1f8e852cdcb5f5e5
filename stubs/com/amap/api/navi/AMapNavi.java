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
		final float[] length = new float[1];
		Location.distanceBetween(from.get(0).getLatitude(), from.get(0).getLongitude(),
				to.get(0).getLatitude(), to.get(0).getLongitude(), length);
		handler.post(() -> {
			routeLength = length[0];
			for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
				listener.onCalculateRouteSuccess();
			}
		});
		return true;
	}

	/**
	 * Sends one fixed start text with the straight-line length and nothing after it; the real
	 * engine keeps sending prompts as the drive goes on.
	 */
	public boolean startNavi(int naviMode) {
		for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
			listener.onStartNavi(naviMode);
			listener.onGetNavigationText(1, "开始导航，全程" + Math.round(routeLength) + "米");
		}
		return true;
	}
}
