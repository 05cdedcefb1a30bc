// Stand-in for AndEngine's AnimatedSprite: a sprite the size of one tile that steps through its
// tiles, one every given number of milliseconds, once animate has been called.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private float mFrameSeconds;
	private float mSecondsInFrame;
	private int mCurrentTileIndex;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		this.mWidth = pTiledTextureRegion.getTileWidth();
		this.mHeight = pTiledTextureRegion.getTileHeight();
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public void animate(final long pFrameDurationEach) {
		this.mFrameSeconds = pFrameDurationEach / 1000f;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mFrameSeconds > 0) {
			this.mSecondsInFrame += pSecondsElapsed;
			while (this.mSecondsInFrame >= this.mFrameSeconds) {
				this.mSecondsInFrame -= this.mFrameSeconds;
				this.mCurrentTileIndex = (this.mCurrentTileIndex + 1) % this.mTileCount;
			}
		}
	}
}
