// Stand-in for the AMap SDK: hears what the navigation engine does.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

/**
 * Every callback has an empty default in this stub, so a listener may override just one; the real
 * SDK interface declares them abstract.
 */
public interface AMapNaviListener {
	default void onArriveDestination() {}
	default void onArrivedWayPoint(int wayPoint) {}
	default void onCalculateRouteFailure(int errorInfo) {}
	default void onCalculateRouteSuccess() {}
	default void onEndEmulatorNavi() {}
	default void onGetNavigationText(int type, String text) {}
	default void onGpsOpenStatus(boolean enabled) {}
	default void onInitNaviFailure() {}
	default void onInitNaviSuccess() {}
	default void onLocationChange(AMapNaviLocation location) {}
	default void onNaviInfoUpdate(NaviInfo naviInfo) {}
	@Deprecated
	default void onNaviInfoUpdated(AMapNaviInfo naviInfo) {}
	default void onReCalculateRouteForTrafficJam() {}
	default void onReCalculateRouteForYaw() {}
	default void onStartNavi(int naviMode) {}
	default void onTrafficStatusUpdate() {}
}
