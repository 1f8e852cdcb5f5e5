// Stand-in for the AMap SDK: a bare type.
package com.amap.api.navi.model;

public class NaviInfo {
}
