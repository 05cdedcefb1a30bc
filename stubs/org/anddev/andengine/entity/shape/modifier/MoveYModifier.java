// Stand-in for AndEngine's MoveYModifier: moves a shape up or down, keeping its x.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class MoveYModifier extends BaseShapeModifier {
	private final float mFromY, mToY;

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		super(pDuration);
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	protected void onSetValues(final IShape pShape, final float pPercentage) {
		pShape.setPosition(pShape.getX(), between(this.mFromY, this.mToY, pPercentage));
	}
}
