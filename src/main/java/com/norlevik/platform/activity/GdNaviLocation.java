/*
 * Turns a place name and city from the launching intent into a driving route that starts at the
 * device's current position. onCreate asks the AMap location proxy for a position fix. The
 * location listener stores that fix as the start point and starts an asynchronous forward geocode
 * of the place name. onGeocodeSearched takes the first match as the end point and asks the shared
 * AMapNavi instance for a drive route. On success it opens SimpleViewActivity; every failure shows
 * a toast and finishes, so the callbacks run in a fixed chain that shares the start and end points
 * held in fields.
 */
package com.norlevik.platform.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.norlevik.m.hnfcpt.R;

import java.util.ArrayList;

public class GdNaviLocation extends Activity implements AMapNaviListener,
		AMapNaviViewListener,GeocodeSearch.OnGeocodeSearchListener {
	private GeocodeSearch geocoderSearch;
	private TextView jwdTextView;
	private Context context;
	private String weizhi;
	private ProgressDialog mRouteCalculatorProgressDialog;

	private ProgressDialog progDialog = null;// 搜索时进度条
	private LocationManagerProxy mLocationManger;
	private ProgressDialog mGPSProgressDialog;
	/**
	 * Set true once a valid fix arrives; calculateRoute requests location only while this is
	 * false, and otherwise just resets it.
	 */
	private boolean mIsGetGPS = false;

	private NaviLatLng mNaviStart = new NaviLatLng();// 起点
	private NaviLatLng mNaviEnd = new NaviLatLng();// 终点
	/**
	 * Passed as the start and end lists to calculateDriveRoute; each successful geocode appends
	 * one point to each list.
	 */
	private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();

	/**
	 * These defaults are overwritten in onCreate by the intent extras, which leave null here if an
	 * extra is absent.
	 */
	private String locationString = "天安门";
	private String city = "北京";
	
	@Override
	public void onArriveDestination() {

	}

	@Override
	public void onArrivedWayPoint(int arg0) {

	}

	/**
	 * Dismisses the dialog created in onGeocodeSearched, so this only works after a route request
	 * has been made there.
	 */
	@Override
	public void onCalculateRouteFailure(int errorInfo) {
		showToast("规划失败,错误码" + errorInfo);
		mRouteCalculatorProgressDialog.dismiss();
		finish();
	}

	@Override
	public void onCalculateRouteSuccess() {

		mRouteCalculatorProgressDialog.dismiss();
		Intent intent = new Intent(GdNaviLocation.this,SimpleViewActivity.class);
		startActivity(intent);
		finish();

	}



	@Override
	public void onEndEmulatorNavi() {

	}

	@Override
	public void onGetNavigationText(int type,String arg1) {

	}

	@Override
	public void onGpsOpenStatus(boolean arg0) {

	}

	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {

	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviinfo) {
	}

	@Override
	@Deprecated
	public void onNaviInfoUpdated(AMapNaviInfo naviinfo) {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {

	}

	@Override
	public void onReCalculateRouteForYaw() {

	}

	@Override
	public void onStartNavi(int arg0) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	@Override
	public void onLockMap(boolean arg0) {

	}

	@Override
	public void onNaviCancel() {

	}

	@Override
	public void onNaviMapMode(int arg0) {

	}

	@Override
	public void onNaviSetting() {

	}

	@Override
	public void onNaviTurnClick() {

	}

	@Override
	public void onNextRoadClick() {

	}

	@Override
	public void onScanViewButtonClick() {

	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Intent intent = getIntent();
		// getLatlon later reads locationString and city, so the intent must carry both extras for
		// the geocode query to be built from real values.
		locationString = intent.getStringExtra("location");
		city = intent.getStringExtra("city");
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		
		progDialog = new ProgressDialog(this);
		context = this;
		setContentView(R.layout.test);
		
		// Starts the chain: location fix, then geocode, then route calculation, each step
		// triggered from the previous callback.
		calculateRoute();

		// Speech starts here independently of the route chain, without waiting for a result.
		TTSController ttsManager = TTSController.getInstance(this);
		ttsManager.startSpeaking();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both listeners registered during the chain are removed here; mLocationManger is always
		// set, because calculateRoute runs in onCreate while mIsGetGPS is still false.
		AMapNavi.getInstance(this).removeAMapNaviListener(this);
		mLocationManger.removeUpdates(mLocationListener);
	}

	private void calculateRoute() {
			if (!mIsGetGPS) {
				mLocationManger = LocationManagerProxy.getInstance(this);
				// Fixes arrive asynchronously in mLocationListener, and every accepted fix starts
				// a new geocode.
				mLocationManger.requestLocationData("lbs", -1, 15, mLocationListener);
			} else {				
				// Reached only when a fix was already taken; it clears the flag without requesting
				// anything.
				mIsGetGPS = false;
			}
	}
	//获取本地位置
	private AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(Location location) {
		}

		@Override
		public void onLocationChanged(AMapLocation amaplocation) {
			// A fix counts only when it is non-null and its AMap error code is 0; anything else
			// ends the activity, since there is then no start point.
			if (amaplocation != null
					&& amaplocation.getAMapException().getErrorCode() == 0) {
				mIsGetGPS = true;
				mNaviStart = new NaviLatLng(amaplocation.getLatitude(),amaplocation.getLongitude());
				weizhi="位置"+mNaviStart.getLatitude()+mNaviStart.getLongitude();
						
				// The geocode query uses locationString and city as they were read from the
				// intent.
				getLatlon(locationString);
			} else {
				showToast("定位出现异常,无法导航");
				finish();
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

	};
	public void showDialog() {
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在获取地址");
		progDialog.show();
	}

	/**
	 * 隐藏进度条
	 */
	public void dismissDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	private String addressName;

	/**
	 * Reuses one dialog, creating it lazily on the first call.
	 */
	private void showGPSProgressDialog() {
		if (mGPSProgressDialog == null) {
			mGPSProgressDialog = new ProgressDialog(this);
		}
		mGPSProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mGPSProgressDialog.setIndeterminate(false);
		mGPSProgressDialog.setCancelable(true);
		mGPSProgressDialog.setMessage("定位中...");
		mGPSProgressDialog.show();
	}

	private void dissmissGPSProgressDialog() {
		if (mGPSProgressDialog != null) {
			mGPSProgressDialog.dismiss();
		}
	}

	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void getLatlon(String name) {
		GeocodeQuery query = new GeocodeQuery(name, city);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步正向地理编码请求
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Only code 0 with a non-empty match list yields an end point; if three matches come back,
		// element 0 is always the one routed to.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
						+ address.getFormatAddress();
				mNaviEnd = new NaviLatLng(address.getLatLonPoint().getLatitude(),
						address.getLatLonPoint().getLongitude());
				Log.d("获取的位置信息",addressName);
		
				// 计算路线
				mStartPoints.add(mNaviStart);
				mEndPoints.add(mNaviEnd);
				String teString ="开始地址"+mNaviStart.getLatitude()+mNaviStart.getLongitude()+
						"结束地址"+mNaviEnd.getLatitude()+mNaviEnd.getLongitude();
				Log.d("位置", teString);
				mRouteCalculatorProgressDialog = new ProgressDialog(context);
				mRouteCalculatorProgressDialog.setCancelable(true);
				// The listener is registered just before calculateDriveRoute so that the success
				// or failure callback reaches this activity, and both of them dismiss the dialog
				// created above.
				AMapNavi.getInstance(context).setAMapNaviListener(this);
				// null passes no waypoints, and the route uses the DrivingDefault strategy.
				AMapNavi.getInstance(context).calculateDriveRoute(mStartPoints, mEndPoints, null,
						AMapNavi.DrivingDefault);
				mRouteCalculatorProgressDialog.show();

			} else {
				// A success code with an empty or missing match list still ends the activity.
				showToast("抱歉，此地址无法导航");
				finish();
			}
		} else if (rCode == 27) {
			showToast("未知的主机，不能获取地址");
			finish();
		} else if (rCode == 32) {
			showToast("服务器异常");
			finish();
		} else {
			if (rCode == 21) {
				showToast("抱歉，操作异常");
			}  else if (rCode == 22) {
				showToast("抱歉，连接存在异常，请检查网络是否通畅");
			}  else if (rCode == 23) {
				showToast("连接超时");
			}  else if (rCode == 24) {
				showToast("抱歉,找不到对应的地址");
			}  else if (rCode == 25) {
				showToast("抱歉，发生异常");
			}   else if (rCode == 26) {
				showToast("抱歉，访问的地址有错误");
			}  else if (rCode == 28) {
				showToast("抱歉，连接服务器失败");
			}   else if (rCode == 30) {
				showToast("抱歉，网络通讯发生异常");
			}   else if (rCode == 31) {
				showToast("抱歉，服务器异常");
			}   else if (rCode == 33) {
				showToast("抱歉，服务返回信息失败");
			}  else if (rCode == 34) {
				showToast("抱歉，服务维护中，请稍后");
			}   else if (rCode == 36) {
				showToast("抱歉，请求有误");
			}  else {
				showToast("抱歉，服务出错");
			}
			finish();
		}
	}

	/**
	 * Reverse geocoding is never requested by this class, so this callback stays empty.
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		
	}

}
