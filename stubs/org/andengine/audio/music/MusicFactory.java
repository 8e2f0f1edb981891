// Stand-in for AndEngine: opens a music asset and makes its Music.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
    public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
        pContext.getAssets().open(pAssetPath).close();
        Music music = new Music(pAssetPath);
        pMusicManager.add(music);
        return music;
    }
}
