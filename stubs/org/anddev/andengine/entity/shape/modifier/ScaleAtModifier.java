// Stand-in for AndEngine's ScaleAtModifier: scales a shape about a point of its own.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class ScaleAtModifier extends ScaleModifier {
	private final float mScaleCenterX, mScaleCenterY;

	public ScaleAtModifier(final float pDuration, final float pFrom, final float pTo, final float pScaleCenterX, final float pScaleCenterY) {
		super(pDuration, pFrom, pTo);
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	protected void onSetValues(final IShape pShape, final float pValueA, final float pValueB) {
		pShape.setScaleCenter(this.mScaleCenterX, this.mScaleCenterY);
		super.onSetValues(pShape, pValueA, pValueB);
	}
}
