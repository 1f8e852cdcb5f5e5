/*
 * Shows the simple_navi layout and starts GPS navigation on the shared AMapNavi instance as soon
 * as the activity is created.
 */
package com.norlevik.platform.activity;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.norlevik.m.hnfcpt.R;

public class SimpleViewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_navi);
		AMapNavi.getInstance(this).startNavi(AMapNavi.GPSNaviMode);
	}
}
