/*
 * Builds form-encoded POST requests for the web service and sends one kind asynchronously into a
 * WebView. The static factories each pair an act value with a request id from the REQUEST_
 * constants. Each returns a Request carrying Constant.webservice_url and the name-value list;
 * sending those requests is left to callers. requestPost instead wraps cli_id in JSON, posts it on
 * a new thread and hands the response body to the WebView through a static Handler.
 */
package com.norlevik.platform.util;

import android.os.Handler;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Request {
	/**
	 * Holds one of the REQUEST_ constants once the constructor sets it; the initial value is -1.
	 */
	public int reqID = -1;
	public String url = "";
	public List<NameValuePair> nameValuePairs;

	static final String ACT_UPLOAD_IMG = "upload_img";
	static final String ACT_PAY = "pay";
	static final String ACT_PAY_PARAMS = "pay_info";
	
	
	public static final int REQUEST_IMG_STREAM = 1;
	public static final int REQUEST_PAY = 2;
	public static final int REQUEST_PAY_PARAMS = 3;
	
	public static final int REQUEST_test=5555;
	
	public JSONObject jObject;
	
	public Request(int reqID, String url, List<NameValuePair> nameValuePairs) {
		this.reqID = reqID;
		this.url = url;
		this.nameValuePairs = nameValuePairs;
	}

	/**
	 * The int argument is sent under the key user_id, so 42 becomes user_id=42 next to
	 * act=upload_img.
	 */
	public static Request requestImg(int order_id, String stream_str) {
		StringBuffer sBuffer = new StringBuffer(Constant.webservice_url);
		List<NameValuePair> nameValueParis = new ArrayList<NameValuePair>();
		nameValueParis.add(new BasicNameValuePair("act", ACT_UPLOAD_IMG));
		nameValueParis.add(new BasicNameValuePair("user_id", Integer.toString(order_id)));
		nameValueParis.add(new BasicNameValuePair("photo_stream", stream_str));
		return new Request(REQUEST_IMG_STREAM, sBuffer.toString(),
				nameValueParis);
	}

	public static Request requestStatus(String order_id) {
		StringBuffer sBuffer = new StringBuffer(Constant.webservice_url);
		List<NameValuePair> nameValueParis = new ArrayList<NameValuePair>();
		nameValueParis.add(new BasicNameValuePair("act", ACT_PAY));
		nameValueParis.add(new BasicNameValuePair("order_id", order_id));
		return new Request(REQUEST_PAY, sBuffer.toString(), nameValueParis);
	}

	public static Request requestPayParams(String order_id) {
		StringBuffer sBuffer = new StringBuffer(Constant.webservice_url);
		List<NameValuePair> nameValueParis = new ArrayList<NameValuePair>();
		nameValueParis.add(new BasicNameValuePair("act", ACT_PAY_PARAMS));
		nameValueParis.add(new BasicNameValuePair("order_id", order_id));
		return new Request(REQUEST_PAY_PARAMS, sBuffer.toString(),
				nameValueParis);
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that loads this class, and
	 * requestPost relies on it to reach the WebView.
	 */
	static Handler handle = new Handler();

	/**
	 * Returns at once, and the response is loaded later; if the request fails, nothing is loaded,
	 * because exceptions are only printed.
	 */
	public static void requestPost(final WebView webView,final String url,
			String cli_id) {
		JSONObject json = new JSONObject();
		try {
			json.put("cli_id", cli_id);
			final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The server receives a single form field, jsons, whose value is the JSON text, for
			// example {"cli_id":"abc"}.
			nameValuePairs.add(new BasicNameValuePair("jsons", json.toString()));
			new Thread(new Runnable() {
				@Override
				public void run() {
					//post调用接口
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(url);

					try {
						httppost.setEntity(new UrlEncodedFormEntity(
								nameValuePairs, HTTP.UTF_8));
						HttpResponse response = httpclient.execute(httppost);
						HttpEntity httpEntity = response.getEntity();
						final String data = EntityUtils.toString(httpEntity, HTTP.UTF_8);
						// WebView calls must run on the UI thread, so the body is posted back
						// through handle rather than loaded from the worker thread.
						handle.post(new Runnable() {
							@Override
							public void run() {
								 // The request url also serves as the base URL, so relative links
								 // in the returned HTML resolve against it.
								 webView.loadDataWithBaseURL(url, data, "text/html",  HTTP.UTF_8, null);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
