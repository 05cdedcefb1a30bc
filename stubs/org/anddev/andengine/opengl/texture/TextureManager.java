// Stand-in for AndEngine's TextureManager: holds the textures it is given until they are unloaded.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

public class TextureManager {
	private final List<Texture> mTextures = new ArrayList<Texture>();

	public void loadTexture(final Texture pTexture) { this.mTextures.add(pTexture); }
	public void unloadTexture(final Texture pTexture) { this.mTextures.remove(pTexture); }
}
