// Stand-in for AndEngine's SequenceShapeModifier: runs its modifiers one after another, passing on
// the time a finished one did not use, and tells its listener once when the last one ends.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class SequenceShapeModifier implements IShapeModifier {
	private final IShapeModifierListener mShapeModifierListener;
	private final IShapeModifier[] mShapeModifiers;
	private int mCurrentIndex;

	public SequenceShapeModifier(final IShapeModifier... pShapeModifiers) {
		this(null, pShapeModifiers);
	}

	public SequenceShapeModifier(final IShapeModifierListener pShapeModifierListener, final IShapeModifier... pShapeModifiers) {
		this.mShapeModifierListener = pShapeModifierListener;
		this.mShapeModifiers = pShapeModifiers;
	}

	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		float used = 0;
		while (!this.isFinished()) {
			final IShapeModifier current = this.mShapeModifiers[this.mCurrentIndex];
			used += current.onUpdate(pSecondsElapsed - used, pShape);
			if (!current.isFinished()) break;
			this.mCurrentIndex++;
			if (this.isFinished() && this.mShapeModifierListener != null) {
				this.mShapeModifierListener.onModifierFinished(this, pShape);
			}
		}
		return used;
	}

	public boolean isFinished() { return this.mCurrentIndex == this.mShapeModifiers.length; }

	public void reset() {
		this.mCurrentIndex = 0;
		for (final IShapeModifier modifier : this.mShapeModifiers) modifier.reset();
	}
}
