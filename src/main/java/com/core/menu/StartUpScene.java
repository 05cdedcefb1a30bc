/*
 * Shows a logo centred on the camera, runs a timed chain of scale steps on it, and asks the
 * activity to switch to the menu when the chain finishes.
 */
package com.core.menu;

import com.quanoren.vikings1.MainActivity;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.util.modifier.IModifier;

public class StartUpScene extends Scene
{
	protected Camera mCamera;
	protected Texture mTexture;
	protected TextureRegion mTextureRegion;
	
	protected Sprite badgeSprite;

	private Engine mEngine;
	private MainActivity mMainActivity;


	public StartUpScene(Camera _Camera, Engine _Engine, MainActivity _MainActivity)
	{
		// The scene is built with a single layer, the top layer the logo goes on.
		super(1);
		this.mCamera = _Camera;
		this.mEngine = _Engine;
		this.mMainActivity = _MainActivity;

		this.mTexture = new Texture(512, 512, TextureOptions.DEFAULT);
		this.mTextureRegion = TextureRegionFactory.createFromAsset(this.mTexture, this.mMainActivity, "menu/logo512.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		

		// Float division centres the region exactly, keeping half-pixel offsets rather than
		// truncating.
		float iX = (MainActivity.CAMERA_WIDTH - this.mTextureRegion.getWidth())/2.0f;
		float iY = (MainActivity.CAMERA_HEIGHT - this.mTextureRegion.getHeight())/2.0f;
		
		
		badgeSprite = new Sprite(iX, iY, this.mTextureRegion);
		badgeSprite.setAlpha(0f);
		
		// Every scale value below is multiplied by this factor; the first step grows the logo from
		// 0 to 3 × 0.30 = 0.9 over 0.7 seconds.
		float mainScale = 0.30f;
		
		// Logo scale animation; switches to the menu when finished
		SequenceShapeModifier scaleModifier = new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() 
		{
			@Override
			public void onModifierFinished(
					IModifier<IShape> pShapeModifier, IShape pShape) 
			{
				// Runs once after all seven steps end, about 3.9 seconds after the sequence starts
				// (0.7 + 2.5 + five steps of 0.1 + 0.2).
				mMainActivity.StartToMenu();
			}
		}
		
		
		,new ScaleModifier(0.7f,0.0f*mainScale,3f*mainScale)
			,new ScaleModifier(2.5f,3f*mainScale,2.5f*mainScale)
			,new ScaleModifier(0.1f,2.5f*mainScale,5f*mainScale,2.5f*mainScale,0.2f*mainScale)
			,new ScaleModifier(0.1f,5f*mainScale,0.2f*mainScale,0.2f*mainScale,0.2f*mainScale)
			,new ScaleModifier(0.1f,0.2f*mainScale,0.2f*mainScale)
			,new ScaleModifier(0.1f,0.2f*mainScale,0f*mainScale)
			,new ScaleModifier(0.2f,0f*mainScale,0f*mainScale)
			
		);


		// The modifier advances as the sprite is updated with the scene.
		badgeSprite.addShapeModifier(scaleModifier);

		this.getTopLayer().addEntity(badgeSprite);	
		
	}
	
		
	/**
	 * Only delegates to Scene, so updating behaves as in the base class.
	 */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
	}

}
