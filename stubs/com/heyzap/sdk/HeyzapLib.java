// Stand-in for the Heyzap SDK: logs the load and each check-in with its message, and reaches no
// network.
package com.heyzap.sdk;

import android.content.Context;
import android.util.Log;

public class HeyzapLib {
	private static final String TAG = "Heyzap";

	public static void load(final Context pContext) { Log.i(TAG, "loaded"); }
	public static void checkin(final Context pContext, final String pMessage) { Log.i(TAG, "checkin: " + pMessage); }
}
