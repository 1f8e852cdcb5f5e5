// Stand-in for the AMap SDK: geocodes from a small table of real places instead of AMap's servers.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
	private static final Object[][] PLACES = {
			{ "天安门", "北京", 39.908692, 116.397477, "北京市东城区天安门" },
			{ "故宫", "北京", 39.916345, 116.397155, "北京市东城区景山前街4号故宫" },
			{ "东方明珠", "上海", 31.239703, 121.499718, "上海市浦东新区世纪大道1号东方明珠" },
			{ "广州塔", "广州", 23.106414, 113.324553, "广州市海珠区阅江西路222号广州塔" } };

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationNameAsyn(GeocodeQuery query) {
		final List<GeocodeAddress> addresses = new ArrayList<GeocodeAddress>();
		for (Object[] place : PLACES) {
			if (place[0].equals(query.getLocationName()) && place[1].equals(query.getCity())) {
				addresses.add(new GeocodeAddress(new LatLonPoint((Double) place[2], (Double) place[3]),
						(String) place[4]));
			}
		}
		// Always posts rCode 0 in this stub, even when nothing matched; the real search reports
		// network and server failures through rCode.
		handler.post(() -> listener.onGeocodeSearched(new GeocodeResult(addresses), 0));
	}

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}
}
