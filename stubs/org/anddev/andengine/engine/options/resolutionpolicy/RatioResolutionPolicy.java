// Stand-in for AndEngine's RatioResolutionPolicy. The stand-in renders nothing; touches are scaled
// from the view to the camera by the engine.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) { }
}
