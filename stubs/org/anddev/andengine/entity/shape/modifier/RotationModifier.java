// Stand-in for AndEngine's RotationModifier: turns a shape from one angle to another.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class RotationModifier extends BaseShapeModifier {
	public RotationModifier(final float pDuration, final float pFrom, final float pTo) {
		super(pDuration, pFrom, pTo);
	}

	protected void onSetValues(final IShape pShape, final float pValueA, final float pValueB) {
		pShape.setRotation(pValueA);
	}
}
