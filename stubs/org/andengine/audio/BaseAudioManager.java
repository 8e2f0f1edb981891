// Stand-in for AndEngine: keeps the sounds or musics made for it.
package org.andengine.audio;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAudioManager<T extends BaseAudioEntity> {
    private final ArrayList<T> mAudioEntities = new ArrayList<T>();

    public void add(T pAudioEntity) {
        mAudioEntities.add(pAudioEntity);
    }

    public List<T> getAudioEntities() {
        return mAudioEntities;
    }
}
