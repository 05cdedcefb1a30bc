// Stand-in for the Flurry analytics SDK: logs what it is asked and reaches no network.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(final Context pContext, final String pApiKey) { Log.i(TAG, "session started"); }
	public static void onEndSession(final Context pContext) { Log.i(TAG, "session ended"); }
	public static void onPageView() { Log.i(TAG, "page view"); }
	public static void onEvent(final String pEventId) { Log.i(TAG, "event " + pEventId); }
}
