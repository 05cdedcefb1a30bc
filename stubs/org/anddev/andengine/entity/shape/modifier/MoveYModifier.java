// Stand-in for AndEngine's MoveYModifier: moves a shape up or down, keeping its x.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class MoveYModifier extends BaseShapeModifier {
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		super(pDuration, pFromY, pToY);
	}

	protected void onSetValues(final IShape pShape, final float pValueA, final float pValueB) {
		pShape.setPosition(pShape.getX(), pValueA);
	}
}
