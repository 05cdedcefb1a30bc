// Stand-in for AndEngine's FadeInModifier: alpha from 0 to 1.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class FadeInModifier extends BaseShapeModifier {
	public FadeInModifier(final float pDuration) {
		super(pDuration, 0, 1);
	}

	protected void onSetValues(final IShape pShape, final float pValueA, final float pValueB) {
		pShape.setAlpha(pValueA);
	}
}
