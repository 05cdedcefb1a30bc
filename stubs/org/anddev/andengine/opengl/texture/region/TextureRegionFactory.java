// Stand-in for AndEngine's TextureRegionFactory: places a PNG asset on a texture, reading its width
// and height from the file. A missing asset, or one that does not fit the texture, fails.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {
	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = readSize(pTexture, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final int[] size = readSize(pTexture, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1], pTileColumns, pTileRows);
	}

	/** A PNG file gives its width and height as the two ints after its 16-byte signature and header. */
	private static int[] readSize(final Texture pTexture, final Context pContext, final String pAssetPath, final int pX, final int pY) {
		final int[] size = new int[2];
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(pAssetPath))) {
			in.skipBytes(16);
			size[0] = in.readInt();
			size[1] = in.readInt();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed to load asset: " + pAssetPath, e);
		}
		if (pX + size[0] > pTexture.getWidth() || pY + size[1] > pTexture.getHeight()) {
			throw new IllegalArgumentException(pAssetPath + " does not fit its " + pTexture.getWidth() + "x" + pTexture.getHeight() + " texture");
		}
		return size;
	}
}
