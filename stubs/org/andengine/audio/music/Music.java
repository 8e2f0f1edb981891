// Stand-in for AndEngine: a music that may loop.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
    private boolean mLooping;

    Music(String pAssetPath) {
        super(pAssetPath);
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean pLooping) {
        mLooping = pLooping;
    }
}
