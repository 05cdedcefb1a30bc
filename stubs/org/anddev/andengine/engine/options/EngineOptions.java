// Stand-in for AndEngine's EngineOptions: carries the camera to the engine. The stand-in's sound
// and music managers always exist, so the needs flags change nothing.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	public enum ScreenOrientation { LANDSCAPE, PORTRAIT }

	private final Camera mCamera;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() { return this.mCamera; }

	public void setNeedsMusic(final boolean pNeedsMusic) { }

	public void setNeedsSound(final boolean pNeedsSound) { }
}
