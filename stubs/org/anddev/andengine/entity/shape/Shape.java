// Stand-in for AndEngine's Shape: position, size, scale, rotation, colour, alpha and visibility,
// and the shape modifiers that each update advances (a finished one is dropped). It draws nothing.
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape implements IShape {
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private float mRotation;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private boolean mVisible = true;
	private final List<IShapeModifier> mShapeModifiers = new ArrayList<IShapeModifier>();

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public float getScaleX() { return this.mScaleX; }
	public boolean isVisible() { return this.mVisible; }

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setScale(final float pScale) { this.setScale(pScale, pScale); }

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public void setRotation(final float pRotation) { this.mRotation = pRotation; }
	public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }
	public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	/** Blending only matters to a renderer, which the stand-in does not have. */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) { }

	public void addShapeModifier(final IShapeModifier pShapeModifier) { this.mShapeModifiers.add(pShapeModifier); }
	public void clearShapeModifiers() { this.mShapeModifiers.clear(); }

	/**
	 * Tests only the unscaled, unrotated box from (mX, mY), ignoring scale, scale centre and
	 * rotation; AndEngine tests the transformed shape.
	 */
	public boolean contains(final float pX, final float pY) {
		return pX >= this.mX && pX < this.mX + this.mWidth && pY >= this.mY && pY < this.mY + this.mHeight;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	public void onUpdate(final float pSecondsElapsed) { this.onManagedUpdate(pSecondsElapsed); }

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IShapeModifier modifier : new ArrayList<IShapeModifier>(this.mShapeModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) this.mShapeModifiers.remove(modifier);
		}
	}
}
