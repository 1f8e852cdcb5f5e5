/*
 * Checks Request under Robolectric in two ways. Against a local server that echoes what it
 * receives, requestPost must post the client id as a form field and load the reply into the
 * WebView on the main thread; nothing may be loaded when the connection is refused. The factory
 * methods must build webservice requests with the expected id, URL and ordered name-value pairs.
 */
package com.norlevik.platform.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
	@Test
	public void postsTheClientIdAndShowsTheReply() throws Exception {
		// Port 0 lets the system choose a free port, which is read back from getAddress below, so
		// the test depends on no fixed port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Echoes the request body as the response, so the page the WebView loads is exactly what
		// was posted.
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/android.php";
			final Thread[] loadedOn = new Thread[1];
			// Records which thread makes the load call before the shadow stores the load.
			WebView webView = new WebView(RuntimeEnvironment.getApplication()) {
				@Override
				public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
						String encoding, String historyUrl) {
					loadedOn[0] = Thread.currentThread();
					super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
				}
			};
			Request.requestPost(webView, url, "客户7");
			// The load is awaited by polling: 200 tries of 25 ms give the request about five
			// seconds.
			ShadowWebView.LoadDataWithBaseURL loaded = awaitLoad(webView, 200);
			// The reply must reach the WebView on the main looper's thread, which only runs while
			// the polling loop idles it.
			assertEquals(getMainLooper().getThread(), loadedOn[0]);
			assertEquals(url, loaded.baseUrl);
			assertEquals("text/html", loaded.mimeType);
			// The posted body is a single jsons field holding the JSON object with cli_id,
			// URL-encoded as UTF-8, so the braces, quotes, colon and Chinese characters all appear
			// percent-encoded.
			assertEquals("jsons=" + URLEncoder.encode("{\"cli_id\":\"客户7\"}", "UTF-8"), loaded.data);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void showsNothingWhenThePostFails() throws Exception {
		// Binding to port 0 and closing at once yields a loopback port that nothing listens on, so
		// the post is refused.
		ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		closed.close();
		WebView webView = new WebView(RuntimeEnvironment.getApplication());
		Request.requestPost(webView, "http://127.0.0.1:" + closed.getLocalPort() + "/android.php", "客户7");
		// 40 tries of 25 ms, about one second, in which nothing may be loaded.
		assertNull(awaitLoad(webView, 40));
	}

	private static ShadowWebView.LoadDataWithBaseURL awaitLoad(WebView webView, int tries)
			throws InterruptedException {
		ShadowWebView shadow = shadowOf(webView);
		// Each try sleeps to let the background request progress, then runs what it has posted to
		// the main looper; the loop stops at the first recorded load or when the tries run out,
		// and then returns null.
		for (int i = 0; i < tries && shadow.getLastLoadDataWithBaseURL() == null; i++) {
			Thread.sleep(25);
			shadowOf(getMainLooper()).idle();
		}
		return shadow.getLastLoadDataWithBaseURL();
	}

	@Test
	public void buildsTheWebserviceRequests() {
		// user_id 7 shows that the int id is sent as its decimal string.
		assertRequest(Request.requestImg(7, "c3RyZWFt"), Request.REQUEST_IMG_STREAM,
				"act", "upload_img", "user_id", "7", "photo_stream", "c3RyZWFt");
		assertRequest(Request.requestStatus("42"), Request.REQUEST_PAY, "act", "pay", "order_id", "42");
		assertRequest(Request.requestPayParams("42"), Request.REQUEST_PAY_PARAMS,
				"act", "pay_info", "order_id", "42");
	}

	/**
	 * pairs alternates names and values, so it must have even length; the list comparison needs
	 * the same order, and BasicNameValuePair equality compares both name and value.
	 */
	private static void assertRequest(Request request, int reqID, String... pairs) {
		List<NameValuePair> expected = new ArrayList<NameValuePair>();
		for (int i = 0; i < pairs.length; i += 2) {
			expected.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		// All three requests go to Constant.webservice_url; only reqID and the pairs tell them
		// apart.
		assertEquals(reqID, request.reqID);
		assertEquals(Constant.webservice_url, request.url);
		assertEquals(expected, request.nameValuePairs);
	}
}
