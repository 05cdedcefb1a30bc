// Stand-in for AndEngine's MoveModifier: moves a shape in a straight line.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class MoveModifier extends BaseShapeModifier {
	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		super(pDuration, pFromX, pToX, pFromY, pToY);
	}

	protected void onSetValues(final IShape pShape, final float pValueA, final float pValueB) {
		pShape.setPosition(pValueA, pValueB);
	}
}
