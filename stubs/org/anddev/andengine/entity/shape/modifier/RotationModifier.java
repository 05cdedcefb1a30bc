// Stand-in for AndEngine's RotationModifier: turns a shape from one angle to another.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class RotationModifier extends BaseShapeModifier {
	private final float mFrom, mTo;

	public RotationModifier(final float pDuration, final float pFrom, final float pTo) {
		super(pDuration);
		this.mFrom = pFrom;
		this.mTo = pTo;
	}

	protected void onSetValues(final IShape pShape, final float pPercentage) {
		pShape.setRotation(between(this.mFrom, this.mTo, pPercentage));
	}
}
