// Stand-in for AndEngine's Sound: a short effect that counts how often it was played; it makes no
// sound.
package org.anddev.andengine.audio.sound;

public class Sound {
	private int mPlayCount;

	public void play() { this.mPlayCount++; }
	public int getPlayCount() { return this.mPlayCount; }
}
