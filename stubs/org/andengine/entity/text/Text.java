// Stand-in for AndEngine: a text entity, measured with its font.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
    private final IFont mFont;
    private CharSequence mText;

    public Text(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mFont = pFont;
        mText = pText;
    }

    public IFont getFont() {
        return mFont;
    }

    public CharSequence getText() {
        return mText;
    }

    /**
     * No character limit applies here, while AndEngine throws past pCharactersMaximum.
     */
    public void setText(CharSequence pText) {
        mText = pText;
    }

    public float getWidth() {
        return mFont.measureText(mText);
    }

    public float getHeight() {
        return mFont.getLineHeight();
    }
}
