// Stand-in for AndEngine's MenuScene: a one-layer scene with the camera field that menus set.
package org.anddev.andengine.entity.scene.menu;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;

public class MenuScene extends Scene {
	protected Camera mCamera;

	public MenuScene() {
		super(1);
	}

	/** Lays out the menu items; the game's menus add none, so there is nothing to place. */
	public void buildAnimations() { }
}
