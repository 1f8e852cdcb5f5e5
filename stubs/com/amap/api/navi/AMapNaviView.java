// Stand-in for the AMap SDK: the navigation map is a renderer, here a plain View.
package com.amap.api.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AMapNaviView extends View {
	public AMapNaviView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
