package com.tallevio.fatawaencyclopedia.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The app's Application. It keeps the application context for StaticDataClass's static calls.
 */
public class FatawaEncyclopedia extends Application {

	private static Context context;
	private static Activity activity;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getAppContext() {
		return context;
	}

	/** The audio, fatwa and e-book screens register themselves here when created. */
	public static void setActivity(Activity currentActivity) {
		activity = currentActivity;
	}
}
