// Stand-in for AndEngine's MusicManager: holds the tracks made for it.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
	private final List<Music> mMusics = new ArrayList<Music>();

	public void add(final Music pMusic) { this.mMusics.add(pMusic); }
}
