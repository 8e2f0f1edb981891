// Stand-in for AndEngine: a sound or music read from an asset; it keeps its state and plays nothing.
package org.andengine.audio;

public abstract class BaseAudioEntity {
    private final String mAssetPath;
    private boolean mPlaying;

    protected BaseAudioEntity(String pAssetPath) {
        mAssetPath = pAssetPath;
    }

    public String getAssetPath() {
        return mAssetPath;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * Plays nothing here, where AndEngine starts playback.
     */
    public void play() {
        mPlaying = true;
    }

    public void pause() {
        mPlaying = false;
    }

    public void stop() {
        mPlaying = false;
    }

    public void release() {
        mPlaying = false;
    }
}
