// Stand-in for AndEngine: a font that measures text.
package org.andengine.opengl.font;

public interface IFont {
    float getLineHeight();

    float measureText(CharSequence pText);
}
