// Stand-in for AndEngine: a font read from an asset; here the asset is a TrueType font, measured with android.graphics.Paint.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public class BitmapFont implements IFont {
    private static final float SIZE = 32f;
    private final Paint mPaint = new Paint();

    public BitmapFont(TextureManager pTextureManager, AssetManager pAssetManager, String pAssetPath) {
        mPaint.setTypeface(Typeface.createFromAsset(pAssetManager, pAssetPath));
        mPaint.setTextSize(SIZE);
    }

    public void load() {
    }

    public void unload() {
    }

    public void unloadTextures() {
    }

    @Override
    public float getLineHeight() {
        return mPaint.getTextSize();
    }

    @Override
    public float measureText(CharSequence pText) {
        return mPaint.measureText(pText.toString());
    }
}
