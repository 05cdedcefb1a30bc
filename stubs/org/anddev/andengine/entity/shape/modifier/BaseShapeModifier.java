// Stand-in for AndEngine's timed shape modifiers: runs for a duration and moves one or two values
// from where they start to where they end with the share of that duration that has passed.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public abstract class BaseShapeModifier implements IShapeModifier {
	private final float mDuration;
	private final float mFromA, mToA, mFromB, mToB;
	private float mSecondsElapsed;
	private boolean mFinished;

	protected BaseShapeModifier(final float pDuration, final float pFrom, final float pTo) {
		this(pDuration, pFrom, pTo, pFrom, pTo);
	}

	protected BaseShapeModifier(final float pDuration, final float pFromA, final float pToA, final float pFromB, final float pToB) {
		this.mDuration = pDuration;
		this.mFromA = pFromA;
		this.mToA = pToA;
		this.mFromB = pFromB;
		this.mToB = pToB;
	}

	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		if (this.mFinished) return 0;
		final float remaining = this.mDuration - this.mSecondsElapsed;
		this.mFinished = pSecondsElapsed >= remaining;
		final float used = this.mFinished ? remaining : pSecondsElapsed;
		this.mSecondsElapsed = this.mFinished ? this.mDuration : this.mSecondsElapsed + used;
		final float share = this.mDuration == 0 ? 1 : this.mSecondsElapsed / this.mDuration;
		this.onSetValues(pShape, this.mFromA + (this.mToA - this.mFromA) * share, this.mFromB + (this.mToB - this.mFromB) * share);
		return used;
	}

	public boolean isFinished() { return this.mFinished; }

	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFinished = false;
	}

	protected abstract void onSetValues(IShape pShape, float pValueA, float pValueB);
}
