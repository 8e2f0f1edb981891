// Stand-in for AndEngine: screen orientations.
package org.andengine.engine.options;

public enum ScreenOrientation {
    /**
     * Only one value here, where AndEngine also has landscape orientations.
     */
    PORTRAIT_FIXED
}
