// Stand-in for AndEngine's FadeOutModifier: alpha from 1 to 0.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class FadeOutModifier extends BaseShapeModifier {
	public FadeOutModifier(final float pDuration) {
		super(pDuration, 1, 0);
	}

	protected void onSetValues(final IShape pShape, final float pValueA, final float pValueB) {
		pShape.setAlpha(pValueA);
	}
}
