// Stand-in for AndEngine: a colour.
package org.andengine.util.color;

public class Color {
    public static final Color WHITE = new Color(1f, 1f, 1f);
    public static final Color RED = new Color(1f, 0f, 0f);
    private final float mRed;
    private final float mGreen;
    private final float mBlue;

    public Color(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    /**
     * Alpha is always opaque; AndEngine packs each colour's alpha.
     */
    public int getARGBPackedInt() {
        return android.graphics.Color.rgb((int) (mRed * 255), (int) (mGreen * 255), (int) (mBlue * 255));
    }
}
