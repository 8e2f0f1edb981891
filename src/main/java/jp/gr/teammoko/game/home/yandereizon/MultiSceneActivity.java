/*
 * Activity base that keeps a list of scenes and treats the last one as current. Key events go to
 * that scene first, and pause and resume stop and restart its music. backToInitial drops the whole
 * list and every cached texture before it builds a new InitialScene.
 */
package jp.gr.teammoko.game.home.yandereizon;

import android.view.KeyEvent;

import java.util.ArrayList;

import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * 複数のシーンを切り替えるActivityです。
 */
public abstract class MultiSceneActivity extends SimpleBaseGameActivity {
    // 表示中のシーン（最後が最新）
    private ArrayList<KeyListenScene> sceneArray = new ArrayList<KeyListenScene>();

    public ResourceUtil getResourceUtil() {
        return ResourceUtil.getInstance(this);
    }

    public void appendScene(KeyListenScene scene) {
        sceneArray.add(scene);
    }

    /**
     * タイトル画面に戻ります。
     */
    public void backToInitial() {
        // The list is emptied and the textures reset before the new scene is built, so the new
        // InitialScene loads its images into an empty cache.
        sceneArray.clear();
        ResourceUtil.getInstance(this).resetAllTexture();
        KeyListenScene scene = new InitialScene(this);
        getEngine().setScene(scene);
        appendScene(scene);
    }

    public abstract void webViewOpen();

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Falls through to the default handling, which finishes the activity on Back, only when
        // the list is empty or the current scene returns false.
        if (!sceneArray.isEmpty() && sceneArray.get(sceneArray.size() - 1).dispatchKeyEvent(e)) {
            return true;
        }
        return super.dispatchKeyEvent(e);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!sceneArray.isEmpty()) {
            sceneArray.get(sceneArray.size() - 1).stopMusic();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!sceneArray.isEmpty()) {
            sceneArray.get(sceneArray.size() - 1).restartMusic();
        }
    }
}
