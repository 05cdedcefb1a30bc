/*
 * A tappable map flag. On ACTION_DOWN it calls its LevelMenuScene's onLevelFlagerClick with the
 * code it was built with.
 */
package com.core.menu;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LevelFlager extends Sprite implements Scene.ITouchArea {
        private LevelMenuScene mLevelMenuPTR;
        private int mSwitcherCode;

        public LevelFlager()
        {
                // Passes a null texture region and leaves the menu reference and code unset.
                super(0, 0, null);
        }
        
        public LevelFlager(final float pX, final float pY, LevelMenuScene levelMenu, int switcherCode ,final TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);
        mLevelMenuPTR=levelMenu;
        mSwitcherCode=switcherCode;
        }
        
        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        final int action = pSceneTouchEvent.getAction();
        if(action==TouchEvent.ACTION_DOWN)
        {
        	mLevelMenuPTR.onLevelFlagerClick(mSwitcherCode);
        }
        // Returns true for every action, not only ACTION_DOWN, so moves and releases are reported
        // as handled too.
        return true;
        }
}
