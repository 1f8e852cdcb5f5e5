/*
 * Speaks the navigation engine's prompt texts aloud in Chinese through one app-wide TextToSpeech,
 * created on the first startSpeaking call and then registered as an AMapNavi listener. The
 * singleton keeps only the application context, so it does not hold on to the activity that first
 * asked for it. startSpeaking must run before any prompt arrives, since onGetNavigationText uses
 * the engine without a null check.
 */
package com.norlevik.platform.activity;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;

import java.util.Locale;

public class TTSController implements AMapNaviListener {
	private static TTSController ttsManager;
	private final Context context;
	TextToSpeech textToSpeech;

	private TTSController(Context context) {
		this.context = context;
	}

	public static synchronized TTSController getInstance(Context context) {
		if (ttsManager == null) {
			ttsManager = new TTSController(context.getApplicationContext());
		}
		return ttsManager;
	}

	public void startSpeaking() {
		if (textToSpeech == null) {
			textToSpeech = new TextToSpeech(context, status -> {
				if (status == TextToSpeech.SUCCESS) {
					textToSpeech.setLanguage(Locale.CHINA);
				}
			});
		}
		AMapNavi.getInstance(context).setAMapNaviListener(this);
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		// QUEUE_ADD puts each prompt behind the ones still being spoken instead of cutting them
		// off.
		textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
	}
}
