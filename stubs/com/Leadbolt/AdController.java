// Stand-in for the Leadbolt ad SDK: logs what it is asked and reaches no network.
package com.Leadbolt;

import android.content.Context;
import android.util.Log;

public class AdController {
	private static final String TAG = "AdController";
	private final String mSectionId;

	public AdController(final Context pContext, final String pSectionId) {
		this.mSectionId = pSectionId;
	}

	public void setAsynchTask(final boolean pAsynch) { Log.i(TAG, "asynch task " + pAsynch); }
	public void loadNotification() { Log.i(TAG, "notification loaded for section " + this.mSectionId); }
}
