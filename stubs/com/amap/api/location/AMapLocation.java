// Stand-in for the AMap SDK: a location fix from Android's LocationManager.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public AMapLocation(Location location) {
		super(location);
	}

	/**
	 * Always reports error code 0 in this stub, so no fix looks failed; the real SDK fills in the
	 * code from the actual fix.
	 */
	public AMapLocException getAMapException() {
		return new AMapLocException(0);
	}
}
