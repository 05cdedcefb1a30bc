// Stand-in for the Airpush ad SDK: logs that it was started and reaches no network.
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {
	public Airpush(final Context pContext, final String pAppId, final String pApiKey, final boolean pTestMode, final boolean pEnablePushNotifications, final boolean pEnableIconAds) {
		Log.i("Airpush", "started for app " + pAppId);
	}
}
