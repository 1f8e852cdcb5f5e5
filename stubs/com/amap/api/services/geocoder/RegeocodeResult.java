// Stand-in for the AMap SDK: a bare type.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
