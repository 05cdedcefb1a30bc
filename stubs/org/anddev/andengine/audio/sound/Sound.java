// Stand-in for AndEngine's Sound: a short effect that keeps whether it was played; it makes no sound.
package org.anddev.andengine.audio.sound;

public class Sound {
	private boolean mPlaying;

	public void play() { this.mPlaying = true; }
	public boolean isPlaying() { return this.mPlaying; }
}
