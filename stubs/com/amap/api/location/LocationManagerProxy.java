// Stand-in for the AMap SDK: hands location requests on to Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes location requests to Android's LocationManager and maps the lbs provider onto Android's
 * network provider, unlike AMap, which serves lbs fixes from its own location service.
 */
public class LocationManagerProxy {
	private final LocationManager locationManager;
	private final Map<AMapLocationListener, LocationListener> forwards = new HashMap<>();

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		String androidProvider = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
		LocationListener forward = location -> listener.onLocationChanged(new AMapLocation(location));
		forwards.put(listener, forward);
		if (minTime == -1) {
			locationManager.requestSingleUpdate(androidProvider, forward, Looper.myLooper());
		} else {
			locationManager.requestLocationUpdates(androidProvider, minTime, minDistance, forward);
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forward = forwards.remove(listener);
		if (forward != null) {
			locationManager.removeUpdates(forward);
		}
	}
}
