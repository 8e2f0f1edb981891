// Stand-in for AndEngine: the set of loaded fonts.
package org.andengine.opengl.font;

import java.util.HashSet;

public class FontManager {
    private final HashSet<IFont> mFontsLoaded = new HashSet<IFont>();

    public void loadFont(IFont pFont) {
        mFontsLoaded.add(pFont);
    }

    public void unloadFont(IFont pFont) {
        mFontsLoaded.remove(pFont);
    }
}
