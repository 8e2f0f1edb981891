// Stand-in for AndEngine: a font that measures text.
package org.andengine.opengl.font;

public interface IFont {
    void load();

    void unload();

    float getLineHeight();

    float measureText(CharSequence pText);
}
