// Stand-in for AndEngine's MusicFactory: opens the asset under a base path (an IOException when it
// is missing) and makes a Music for the manager.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		final Music music = new Music(sAssetBasePath + pAssetPath);
		pMusicManager.add(music);
		return music;
	}
}
