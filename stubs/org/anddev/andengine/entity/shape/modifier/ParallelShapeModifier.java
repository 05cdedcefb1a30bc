// Stand-in for AndEngine's ParallelShapeModifier: runs its modifiers together until all end.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class ParallelShapeModifier implements IShapeModifier {
	private final IShapeModifier[] mShapeModifiers;

	public ParallelShapeModifier(final IShapeModifier... pShapeModifiers) {
		this.mShapeModifiers = pShapeModifiers;
	}

	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		float used = 0;
		for (final IShapeModifier modifier : this.mShapeModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pShape));
		}
		return used;
	}

	public boolean isFinished() {
		for (final IShapeModifier modifier : this.mShapeModifiers) {
			if (!modifier.isFinished()) return false;
		}
		return true;
	}

	public void reset() {
		for (final IShapeModifier modifier : this.mShapeModifiers) modifier.reset();
	}
}
