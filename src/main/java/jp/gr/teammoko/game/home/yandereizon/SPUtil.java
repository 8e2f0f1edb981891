/*
 * Reads and writes the game's saved values in one private SharedPreferences file: the score, a
 * clear mark, three event flags and a read mark per scene string. Every getter returns 0 for a
 * missing key, and every setter commits before it returns. One instance is kept per application
 * context.
 */
package jp.gr.teammoko.game.home.yandereizon;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * セーブデータ（SharedPreferences）を読み書きします。
 */
public class SPUtil {
    private static final String PREF_NAME = "yandereizon";
    private static SPUtil self;
    private Context context;
    private SharedPreferences pref;

    private SPUtil(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance(Context context) {
        // Keyed by the application context, so an activity and the application share one instance
        // and the instance holds no activity.
        Context appContext = context.getApplicationContext();
        if (self == null || self.context != appContext) {
            self = new SPUtil(appContext);
        }
        return self;
    }

    public int getHighScore() {
        return pref.getInt("highScore", 0);
    }

    public void setHighScore(int score) {
        // commit writes synchronously, so a value set here reads back at once, even through a new
        // instance.
        pref.edit().putInt("highScore", score).commit();
    }

    // クリア済みなら1
    public int getGameClear() {
        return pref.getInt("gameClear", 0);
    }

    public void setGameClear() {
        // Only ever writes 1; nothing here clears the mark.
        pref.edit().putInt("gameClear", 1).commit();
    }

    public int getGameFlgCommonEvent1() {
        return pref.getInt("gameFlgCommonEvent1", 0);
    }

    public void setGameFlgCommonEvent1(int flg) {
        pref.edit().putInt("gameFlgCommonEvent1", flg).commit();
    }

    public int getGameFlgCommonEvent2() {
        return pref.getInt("gameFlgCommonEvent2", 0);
    }

    public void setGameFlgCommonEvent2(int flg) {
        pref.edit().putInt("gameFlgCommonEvent2", flg).commit();
    }

    public int getGameFlgCommonEvent3() {
        return pref.getInt("gameFlgCommonEvent3", 0);
    }

    public void setGameFlgCommonEvent3(int flg) {
        pref.edit().putInt("gameFlgCommonEvent3", flg).commit();
    }

    // 既読なら1
    public int getSerifRead(int sceneResId) {
        // Each scene string resource id gets its own key; an id of 42 would be kept as
        // serifRead42.
        return pref.getInt("serifRead" + sceneResId, 0);
    }

    public void setSerifRead(int sceneResId, int value) {
        pref.edit().putInt("serifRead" + sceneResId, value).commit();
    }
}
