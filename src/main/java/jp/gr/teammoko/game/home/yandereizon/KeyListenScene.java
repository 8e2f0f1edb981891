/*
 * Abstract base for scenes that keeps the owning MultiSceneActivity, receives key events and music
 * stop and restart through abstract hooks, and places sprites by the camera size. The constructor
 * calls prepareSoundAndMusic before any subclass field initializers run, so an implementation
 * can't rely on its own fields being set yet.
 */
package jp.gr.teammoko.game.home.yandereizon;

import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/**
 * キーイベントを受け取るシーンの基底クラスです。
 */
public abstract class KeyListenScene extends Scene {
    private MultiSceneActivity baseActivity;

    public KeyListenScene(MultiSceneActivity baseActivity) {
        super();
        this.baseActivity = baseActivity;
        prepareSoundAndMusic();
    }

    public MultiSceneActivity getBaseActivity() {
        return baseActivity;
    }

    public abstract void init();

    public abstract void prepareSoundAndMusic();

    public abstract boolean dispatchKeyEvent(KeyEvent e);

    public abstract void stopMusic();

    public abstract void restartMusic();

    /**
     * Spriteを画面の中央に配置します。
     */
    public Sprite placeToCenter(Sprite sp) {
        // Subtracts half the sprite size from half the camera size; on the 480x800 camera a 100x60
        // sprite lands at (190, 370). The same sprite is returned, so the call can be nested
        // inside another call.
        sp.setPosition(baseActivity.getEngine().getCamera().getWidth() / 2f - sp.getWidth() / 2f,
                baseActivity.getEngine().getCamera().getHeight() / 2f - sp.getHeight() / 2f);
        return sp;
    }

    /**
     * Spriteを横方向の中央、指定したy座標に配置します。
     */
    public Sprite placeToCenterX(Sprite sp, float y) {
        sp.setPosition(baseActivity.getEngine().getCamera().getWidth() / 2f - sp.getWidth() / 2f, y);
        return sp;
    }

    /**
     * Spriteを縦方向の中央、指定したx座標に配置します。
     */
    public Sprite placeToCenterY(Sprite sp, float x) {
        sp.setPosition(x, baseActivity.getEngine().getCamera().getHeight() / 2f - sp.getHeight() / 2f);
        return sp;
    }
}
