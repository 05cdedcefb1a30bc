// Stand-in for AndEngine's FontManager: holds the fonts it is given.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
	private final List<Font> mFonts = new ArrayList<Font>();

	public void loadFont(final Font pFont) { this.mFonts.add(pFont); }
}
