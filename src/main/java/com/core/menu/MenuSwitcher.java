/*
 * A sprite button that keeps a menu scene and an integer code; once the scene registers it as a
 * touch area, a touch-down passes the code to that scene's onMenuSwitcherClick.
 */
package com.core.menu;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MenuSwitcher extends Sprite implements Scene.ITouchArea
{
	private MainMenuScene mMainMenuPTR;
	private int mSwitcherCode;
	public MenuSwitcher()
	{
		super(0, 0,null);
	}
	public MenuSwitcher(float pX, float pY,MainMenuScene _MainMenuPTR,int _SwitcherCode, TextureRegion _TextureRegion)
	{
		super(pX, pY, _TextureRegion);
		this.mMainMenuPTR = _MainMenuPTR;
		this.mSwitcherCode = _SwitcherCode;
	}
	
	@Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
    {
		// Only ACTION_DOWN calls back, so one tap toggles once even though move and up events
		// arrive too.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{
			this.mMainMenuPTR.onMenuSwitcherClick(this.mSwitcherCode);
		}
		return true;
	}
}
