// Stand-in for AndEngine's timed shape modifier: runs for a duration and sets values on the shape
// from the share of that duration that has passed.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public abstract class BaseShapeModifier implements IShapeModifier {
	private final float mDuration;
	private float mSecondsElapsed;
	private boolean mFinished;

	protected BaseShapeModifier(final float pDuration) {
		this.mDuration = pDuration;
	}

	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		if (this.mFinished) return 0;
		final float remaining = this.mDuration - this.mSecondsElapsed;
		this.mFinished = pSecondsElapsed >= remaining;
		final float used = this.mFinished ? remaining : pSecondsElapsed;
		this.mSecondsElapsed = this.mFinished ? this.mDuration : this.mSecondsElapsed + used;
		this.onSetValues(pShape, this.mDuration == 0 ? 1 : this.mSecondsElapsed / this.mDuration);
		return used;
	}

	public boolean isFinished() { return this.mFinished; }

	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFinished = false;
	}

	protected static float between(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}

	protected abstract void onSetValues(IShape pShape, float pPercentage);
}
