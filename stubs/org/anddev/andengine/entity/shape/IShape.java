// Stand-in for AndEngine's IShape: what the shape modifiers set on a shape.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.scene.Scene;

public interface IShape extends Scene.ITouchArea {
	void setPosition(float pX, float pY);
	void setScale(float pScaleX, float pScaleY);
	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);
	void setRotation(float pRotation);
	void setAlpha(float pAlpha);
}
