package jp.gr.teammoko.game.home.yandereizon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.BaseAudioEntity;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives MainActivity as a player does: taps on the surface, keys, time. */
class Game {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    /** Starts the app with the given saved score. */
    Game(int highScore) {
        // The score is saved before the Activity is built, so the title screen reads it at start.
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).setHighScore(highScore);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    Scene scene() {
        return activity.getEngine().getScene();
    }

    SPUtil saved() {
        return SPUtil.getInstance(activity);
    }

    /** Taps at camera coordinates (480x800) and lets a frame pass. */
    void tap(float x, float y) {
        // Child 0 is taken to be the game surface, since the banner is added after super.onCreate.
        View surface = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Camera to view pixels, for example x 240 on a 960-wide surface becomes 480; this assumes
        // the surface fills the view with no bars.
        float sx = x * surface.getWidth() / 480f;
        float sy = y * surface.getHeight() / 800f;
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sx, sy, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, sx, sy, 0));
        // The pause lets the engine handle the queued touch before the caller inspects the scene.
        pass(0.05);
    }

    /** Taps the middle of an entity. */
    void tap(Sprite sprite) {
        tap(sprite.getX() + sprite.getWidth() / 2f, sprite.getY() + sprite.getHeight() / 2f);
    }

    /** Presses and releases the Back key. */
    void back() {
        // Both events go through MultiSceneActivity.dispatchKeyEvent, so the newest scene sees
        // them first.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        pass(0.05);
    }

    void pass(double seconds) {
        // Runs the main-looper tasks that fall due within this span; for example pass(0.05)
        // advances 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    List<Entity> children() {
        List<Entity> list = new ArrayList<Entity>();
        for (int i = 0; i < scene().getChildCount(); i++) {
            list.add(scene().getChildByIndex(i));
        }
        return list;
    }

    /** The first text shown that starts with the given prefix, or null. */
    Text text(String prefix) {
        for (Entity e : children()) {
            if (e instanceof Text && ((Text) e).getText().toString().startsWith(prefix)) {
                return (Text) e;
            }
        }
        return null;
    }

    /** The shown sprite with this tag, or null. */
    Sprite tagged(int tag) {
        for (Entity e : children()) {
            if (e instanceof Sprite && e.getTag() == tag) {
                return (Sprite) e;
            }
        }
        return null;
    }

    /** The shown sprite of this image asset, or null. */
    Sprite image(String asset) {
        // ResourceUtil returns the pooled region for this path, so identity comparison finds the
        // shown sprite; if the file was not pooled yet, this loads it.
        Object region = activity.getResourceUtil().getSprite(asset).getTextureRegion();
        for (Entity e : children()) {
            if (e instanceof Sprite && ((Sprite) e).getTextureRegion() == region) {
                return (Sprite) e;
            }
        }
        return null;
    }

    /** The newest sound or music made from this asset. */
    BaseAudioEntity audio(String asset) {
        List<BaseAudioEntity> all = new ArrayList<BaseAudioEntity>(activity.getSoundManager().getAudioEntities());
        all.addAll(activity.getMusicManager().getAudioEntities());
        // The last match wins, searching the sound list first and the music list after it.
        BaseAudioEntity found = null;
        for (BaseAudioEntity a : all) {
            if (a.getAssetPath().equals(asset)) {
                found = a;
            }
        }
        return found;
    }
}
