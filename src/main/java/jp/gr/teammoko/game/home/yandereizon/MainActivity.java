/*
 * Launch activity that sets a fixed portrait 480x800 camera, opens the game on InitialScene, and
 * adds a banner, an interstitial and a page dialog over the engine's view. onCreate runs the base
 * setup first and then adds the bottom-anchored banner. onCreateScene registers the first scene
 * with appendScene so that key, pause and resume events reach it. webViewOpen posts its work to
 * the UI thread because views may only be built there, and the caller's thread isn't fixed.
 */
package jp.gr.teammoko.game.home.yandereizon;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

import adnetwork.AdView;
import adnetwork.InterstitialAd;

/**
 * ゲームの起動Activityです。
 */
public class MainActivity extends MultiSceneActivity {
    /**
     * Camera size in scene units; RatioResolutionPolicy keeps this 3:5 ratio on any screen, so a
     * 1080x1920 display shows a 1080x1800 area.
     */
    private static final int CAMERA_WIDTH = 480;
    private static final int CAMERA_HEIGHT = 800;

    // バナー広告
    public View adView;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added with addContentView after super.onCreate, so it lies over the engine's surface,
        // anchored to the bottom edge.
        adView = new AdView(this);
        addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        interstitial = new InterstitialAd(this);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
    }

    @Override
    protected void onCreateResources() {
    }

    @Override
    protected Scene onCreateScene() {
        // Appended as well as returned: the engine shows the returned scene, while the activity's
        // list decides which scene receives keys and music events.
        InitialScene initialScene = new InitialScene(this);
        appendScene(initialScene);
        return initialScene;
    }

    /**
     * インタースティシャル広告を表示します。
     */
    public void showInterstitial() {
        interstitial.show();
    }

    /**
     * アプリ詳細ページを表示します。
     */
    @Override
    public void webViewOpen() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = new WebView(MainActivity.this);
                webView.loadUrl(CommonUtil.getMyAppUrl());
                Dialog dialog = new Dialog(MainActivity.this);
                dialog.setContentView(webView);
                dialog.show();
            }
        });
    }
}
