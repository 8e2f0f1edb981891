// Stand-in for AndEngine: a short sound.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
    Sound(String pAssetPath) {
        super(pAssetPath);
    }
}
