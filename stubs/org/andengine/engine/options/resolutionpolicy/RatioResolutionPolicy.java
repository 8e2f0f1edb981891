// Stand-in for AndEngine: keeps the camera's ratio.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
    /**
     * Ignores the ratio, where AndEngine sizes the surface by it.
     */
    public RatioResolutionPolicy(float pCameraWidth, float pCameraHeight) {
    }
}
