// Stand-in for AndEngine: a plain background colour.
package org.andengine.entity.scene.background;

public class Background {
    /**
     * Keeps no colour, where AndEngine's Background stores it.
     */
    public Background(float pRed, float pGreen, float pBlue) {
    }
}
