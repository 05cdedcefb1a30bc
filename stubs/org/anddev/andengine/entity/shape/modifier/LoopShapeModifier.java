// Stand-in for AndEngine's LoopShapeModifier: starts its modifier again each time it ends, forever.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class LoopShapeModifier implements IShapeModifier {
	private final IShapeModifier mShapeModifier;

	public LoopShapeModifier(final IShapeModifier pShapeModifier) {
		this.mShapeModifier = pShapeModifier;
	}

	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		float used = 0;
		while (used < pSecondsElapsed) {
			final float step = this.mShapeModifier.onUpdate(pSecondsElapsed - used, pShape);
			used += step;
			if (!this.mShapeModifier.isFinished()) break;
			this.mShapeModifier.reset();
			if (step == 0) break;
		}
		return pSecondsElapsed;
	}

	public boolean isFinished() { return false; }

	public void reset() { this.mShapeModifier.reset(); }
}
