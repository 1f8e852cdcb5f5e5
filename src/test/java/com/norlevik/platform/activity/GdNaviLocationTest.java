/*
 * Drives GdNaviLocation under Robolectric, from an intent that names a place, through a simulated
 * network location fix. It checks four things: a known place hands over to SimpleViewActivity and
 * speaks the route length, an unknown place or a geocoder error shows a toast, the activity
 * finishes in each of these cases, and a fix that arrives after the activity is destroyed starts
 * nothing.
 */
package com.norlevik.platform.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GdNaviLocationTest {
	/**
	 * setup() runs the full create, start and resume cycle; the city is always 北京, the city that
	 * GeocodeSearch's place table matches for 天安门.
	 */
	private static ActivityController<GdNaviLocation> start(String location) {
		Intent intent = new Intent().putExtra("location", location).putExtra("city", "北京");
		return Robolectric.buildActivity(GdNaviLocation.class, intent).setup();
	}

	private static void locate(GdNaviLocation activity) {
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(39.904200);
		here.setLongitude(116.407396);
		// The shadow LocationManager hands the fix to its registered listeners, and idling the
		// main looper then runs everything posted there, so the callbacks queued by the geocoder
		// and the navigation engine finish before the test asserts.
		shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(here);
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void navigatesToAKnownPlaceWithVoice() {
		GdNaviLocation activity = start("天安门").get();
		locate(activity);
		Intent navigation = shadowOf(activity).getNextStartedActivity();
		assertEquals(SimpleViewActivity.class.getName(), navigation.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// Navigation starts only when SimpleViewActivity is created, so this setup is what makes
		// the engine send its spoken start text.
		Robolectric.buildActivity(SimpleViewActivity.class, navigation).setup();
		// The text holds the straight-line distance from the fix in locate (39.9042, 116.407396)
		// to the 天安门 point (39.908692, 116.397477), about 499 m north-south and 847 m east-west,
		// which rounds to 984 m.
		String spoken = shadowOf(TTSController.getInstance(activity).textToSpeech).getLastSpokenText();
		assertTrue(spoken, spoken.contains("全程984米"));
	}

	@Test
	public void refusesAPlaceItCannotFind() {
		GdNaviLocation activity = start("无名之地").get();
		locate(activity);
		// 无名之地 is not in GeocodeSearch's place table, so the geocode result holds no address.
		assertEquals("抱歉，此地址无法导航", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void reportsGeocoderErrors() {
		assertGeocodeError(27, "未知的主机，不能获取地址");
		assertGeocodeError(32, "服务器异常");
		assertGeocodeError(23, "连接超时");
	}

	/**
	 * Calls the geocode callback directly with a null result, so only rCode decides which toast
	 * appears; each call builds a fresh activity because the previous one has finished.
	 */
	private static void assertGeocodeError(int rCode, String toast) {
		GdNaviLocation activity = start("天安门").get();
		activity.onGeocodeSearched(null, rCode);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ignoresALocationAfterItCloses() {
		ActivityController<GdNaviLocation> controller = start("天安门");
		GdNaviLocation activity = controller.get();
		// The fix is sent only after destroy, so no navigation intent may follow from it.
		controller.destroy();
		locate(activity);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
