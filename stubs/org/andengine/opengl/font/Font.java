// Stand-in for AndEngine: a font of a Typeface at a size and colour, measured with android.graphics.Paint.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;
import org.andengine.util.color.Color;

public class Font implements IFont {
    private final FontManager mFontManager;
    private final Paint mPaint = new Paint();

    /**
     * Ignores pTexture, into which AndEngine renders glyphs.
     */
    public Font(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColorARGBPackedInt) {
        mFontManager = pFontManager;
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
        mPaint.setAntiAlias(pAntiAlias);
        mPaint.setColor(pColorARGBPackedInt);
    }

    public Font(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, Color pColor) {
        this(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor.getARGBPackedInt());
    }

    public int getColor() {
        return mPaint.getColor();
    }

    public void unload() {
        mFontManager.unloadFont(this);
    }

    @Override
    public float getLineHeight() {
        // Gives the text size, while AndEngine measures ascent plus descent.
        return mPaint.getTextSize();
    }

    @Override
    public float measureText(CharSequence pText) {
        return mPaint.measureText(pText.toString());
    }
}
