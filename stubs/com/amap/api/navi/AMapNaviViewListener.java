// Stand-in for the AMap SDK: hears the navigation screen's controls.
package com.amap.api.navi;

public interface AMapNaviViewListener {
	void onLockMap(boolean locked);
	void onNaviCancel();
	void onNaviMapMode(int mode);
	void onNaviSetting();
	void onNaviTurnClick();
	void onNextRoadClick();
	void onScanViewButtonClick();
}
