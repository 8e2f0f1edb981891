/*
 * Builds and runs the title scene. On construction it shows the ad views, starts looping
 * background music and reads the stored high score. It then uses the level table to choose the
 * character image, the font colour, whether the bonus button appears, and the level caption. Each
 * button carries an integer tag, and a single onClick handler switches on it to start the main
 * game, share a status message, open the app web view or enter the bonus mode. Before switching
 * scenes the handler calls destroy, which queues the release of each sprite, font, texture and
 * sound on the engine's update thread and nulls the fields.
 */
package jp.gr.teammoko.game.home.yandereizon;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;

/**
 * Key handling comes from KeyListenScene; this class is also the click listener for every button
 * it creates.
 */
public class InitialScene extends KeyListenScene implements ButtonSprite.OnClickListener {
    private static final String TAG = "InitialScene";
    /**
     * onClick dispatches on these tag values, so each button's tag must stay distinct.
     */
    private static final int INITIAL_START = 1;
    private static final int INITIAL_RECOMMEND = 2;
    private static final int INITIAL_TWEET = 3;
    private static final int INITIAL_MYAPP = 4;
    private static final int INITIAL_OMAKE = 5;
    /**
     * Created by prepareSoundAndMusic and left null if the asset cannot be loaded, which is why
     * every use checks for null first.
     */
    private Music initMusic;
    private Sound btnPressedSound;
    private Texture texture;
    private Font font;
    /**
     * Kept in fields so destroy can detach and dispose each entity; btnOmake stays null when the
     * bonus button is not shown.
     */
    private Sprite bg, girl, titleSprite;
    private ButtonSprite btnStart, btnTweet, btnMyRecommend, btnRecommend, btnOmake;
    private Text levelText;

    public InitialScene(MultiSceneActivity baseActivity) {
        super(baseActivity);
        // init runs inside the constructor, so building the scene at once starts the music and
        // attaches all entities.
        init();
    }

    /**
     * 初期化を行います。
     */
    public void init() {

        final MainActivity mc = (MainActivity) getBaseActivity();
        // Views of the hosting Android activity may only be changed on its UI thread, so the ad
        // calls are posted there rather than run on the calling thread.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mc.adView.setVisibility(View.VISIBLE);
                mc.showInterstitial();
            }
        });

        // On the first call the music is null and is loaded here; calling init again on the same
        // scene reuses the existing instance instead of loading it a second time.
        if (initMusic == null) {
            prepareSoundAndMusic();
        }
        if (initMusic != null) {
            initMusic.setLooping(true);
            initMusic.play();
        }

        SPUtil sp = SPUtil.getInstance(getBaseActivity());
        int highScore = sp.getHighScore();
        // The level from the score table drives the choices below: the character image (level 20
        // or lower versus above), plus the bonus button and red font, which both come at level 30,
        // a high score of 90000 or more.
        int level = CommonUtil.getLevel(highScore);
        String status = CommonUtil.getStatus(highScore);

        String girlPic;
        if (level <= 20) {
            girlPic = "hard3.png";
        } else {
            girlPic = "yandere7.png";
        }

        //BGをセットします。
        bg = getBaseActivity().getResourceUtil().getSprite("back/" + "nakaniwa.jpg");
        placeToCenter(bg);
        attachChild(bg);

        //女の子をセットします。
        girl = getBaseActivity().getResourceUtil().getSprite("girl/" + girlPic);
        // The y value is half the camera height plus half the background height minus the image
        // height; e.g. with an 800-pixel camera and an 800-pixel background, a 500-pixel image
        // gets 400 + 400 - 500 = 300, so its bottom edge is at 800.
        placeToCenterX(girl, getBaseActivity().getEngine().getCamera().getHeight() / 2f + bg.getHeight() / 2f - girl.getHeight());
        attachChild(girl);

        //タイトル画像をセットします。
        titleSprite = getBaseActivity().getResourceUtil().getSprite("initial_title.png");
        placeToCenterX(titleSprite, 150f);
        attachChild(titleSprite);

        //スタートボタンをセットします。
        btnStart = getBaseActivity().getResourceUtil().getButtonSprite("initial_btn_start.png", "initial_btn_start_p.png");
        placeToCenterX(btnStart, 440f);
        // onClick reads this tag to pick the action; registering the touch area is what lets the
        // scene deliver touches to the button.
        btnStart.setTag(INITIAL_START);
        btnStart.setOnClickListener(this);
        attachChild(btnStart);
        registerTouchArea(btnStart);

        //つぶやくボタンをセットします。
        btnTweet = getBaseActivity().getResourceUtil().getButtonSprite("twitter.png", "twitter_p.png");
        placeToCenterX(btnTweet, 500f);
        btnTweet.setTag(INITIAL_TWEET);
        btnTweet.setOnClickListener(this);
        attachChild(btnTweet);
        registerTouchArea(btnTweet);

        //アプリ詳細ボタンをセットします。
        btnMyRecommend = getBaseActivity().getResourceUtil().getButtonSprite("teammoko.png", "teammoko_p.png");
        placeToCenterX(btnMyRecommend, 560f);
        btnMyRecommend.setTag(INITIAL_MYAPP);
        btnMyRecommend.setOnClickListener(this);
        attachChild(btnMyRecommend);
        registerTouchArea(btnMyRecommend);

        //おまけボタンをセットします。
        if (SPUtil.getInstance(getBaseActivity()).getGameClear() == 1 || level >= 30) {
            btnOmake = getBaseActivity().getResourceUtil().getButtonSprite("omake.png", "omake_p.png");
            placeToCenterX(btnOmake, 610f);
            btnOmake.setTag(INITIAL_OMAKE);
            btnOmake.setOnClickListener(this);
            attachChild(btnOmake);
            registerTouchArea(btnOmake);
        }

        // The font's glyphs are drawn into this 512x512 atlas; both the atlas and the font are
        // loaded through their managers before the Text below uses them.
        texture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        if (level >= 30) {
            font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT_BOLD, 16, true, Color.RED);
        } else {
            font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT_BOLD, 16, true, Color.BLACK);
        }
        getBaseActivity().getTextureManager().loadTexture(texture);
        getBaseActivity().getFontManager().loadFont(font);

        //レベルのメッセージをセットします。
        levelText = new Text(20f, 20f, font, "依存 Lv. " + level + "（" + status + "）", 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        attachChild(levelText);
    }

    /**
     * サウンドとミュージックの準備をします。
     */
    public void prepareSoundAndMusic() {

        try {
            // Both assets load in one try block, so an IOException from the sound also skips
            // loading the music; the stack trace is printed and the fields stay null.
            btnPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "switch.wav");
            initMusic = MusicFactory.createMusicFromAsset(getBaseActivity().getMusicManager(), getBaseActivity(), "init.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * ミュージックを停止します。
     */
    public void stopMusic() {
        if (initMusic != null) {
            // pause keeps the playback position, so restartMusic resumes from the same point.
            initMusic.pause();
        }
    }

    /**
     * ミュージックを再開します。
     */
    public void restartMusic() {
        if (initMusic != null) {
            initMusic.play();
        }
    }

    /**
     * destroy処理を実行します。
     */
    private void destroy() {
        try {
            // The cleanup is queued rather than run at once. destroy returns before anything is
            // released, and the catch only covers scheduling it, not errors inside the runnable.
            getBaseActivity().runOnUpdateThread(new Runnable() {
                public void run() {
                    // Each resource is released and then set to null, so a second destroy finds
                    // nothing left to free.
                    if (font != null) {
                        font.unload();
                        font = null;
                    }
                    if (texture != null) {
                        texture.unload();
                        texture = null;
                    }
                    if (initMusic != null) {
                        initMusic.stop();
                        initMusic.release();
                        initMusic = null;
                    }
                    if (btnPressedSound != null) {
                        btnPressedSound.stop();
                        btnPressedSound.release();
                        btnPressedSound = null;
                    }
                    if (levelText != null) {
                        levelText.detachSelf();
                        // Each entity is detached from the scene before disposal, and isDisposed
                        // guards against disposing it twice.
                        if (!levelText.isDisposed()) {
                            levelText.dispose();
                        }
                        levelText = null;
                    }
                    if (bg != null) {
                        bg.detachSelf();
                        if (!bg.isDisposed()) {
                            bg.dispose();
                        }
                        bg = null;
                    }
                    if (girl != null) {
                        girl.detachSelf();
                        if (!girl.isDisposed()) {
                            girl.dispose();
                        }
                        girl = null;
                    }
                    if (titleSprite != null) {
                        titleSprite.detachSelf();
                        if (!titleSprite.isDisposed()) {
                            titleSprite.dispose();
                        }
                        titleSprite = null;
                    }
                    if (btnStart != null) {
                        btnStart.detachSelf();
                        if (!btnStart.isDisposed()) {
                            btnStart.dispose();
                        }
                        btnStart = null;
                    }
                    if (btnTweet != null) {
                        btnTweet.detachSelf();
                        if (!btnTweet.isDisposed()) {
                            btnTweet.dispose();
                        }
                        btnTweet = null;
                    }
                    if (btnMyRecommend != null) {
                        btnMyRecommend.detachSelf();
                        if (!btnMyRecommend.isDisposed()) {
                            btnMyRecommend.dispose();
                        }
                        btnMyRecommend = null;
                    }
                    if (btnRecommend != null) {
                        btnRecommend.detachSelf();
                        if (!btnRecommend.isDisposed()) {
                            btnRecommend.dispose();
                        }
                        btnRecommend = null;
                    }
                    if (btnOmake != null) {
                        btnOmake.detachSelf();
                        if (!btnOmake.isDisposed()) {
                            btnOmake.dispose();
                        }
                        btnOmake = null;
                    }
                }
            });
            // This is only a request to the garbage collector, and the queued runnable may not
            // have run yet when it is made.
            System.gc();
        } catch (Exception e) {
            Log.e(TAG, "destroy error:" + e.toString());
        }
    }

    /**
     * 各ボタン押下時の処理を実装します。
     *
     * @param btn      押下されたボタンの情報
     * @param touchEvX ボタンを押したときのX軸（未使用）
     * @param touchEvY ボタンを押したときのY軸（未使用）
     */
    public void onClick(final ButtonSprite btn, float touchEvX, float touchEvY) {
        // The click sound plays before any branch, including those that then call destroy, which
        // queues the release of this same sound.
        btnPressedSound.play();
        switch (btn.getTag()) {
            case INITIAL_START:
                // The order is fixed: destroy queues the release of this scene's resources,
                // resetAllTexture is called, and only then is the new MainScene built, set on the
                // engine and appended; MainScene receives 0 here and 1 in the bonus branch.
                destroy();
                ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
                MainScene mainScene = new MainScene(getBaseActivity(), 0);
                getBaseActivity().getEngine().setScene(mainScene);
                getBaseActivity().appendScene(mainScene);
                break;
            case INITIAL_TWEET:
                SPUtil sp = SPUtil.getInstance(getBaseActivity());
                // The share text uses the status for the current high score, recomputed when the
                // button is clicked rather than taken from init.
                String status = CommonUtil.getStatus(sp.getHighScore());

                // ACTION_SEND with a plain-text type lets the user choose any installed app that
                // accepts shared text.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "依存状況→(" + status + ") 『依存系ヤンデレ妹の日常』 #SampleGameApp #アプリ #ギャルゲー #ヤンデレ https://play.google.com/store/apps/details?id=jp.gr.teammoko.game.home.yandereizon");
                getBaseActivity().startActivity(intent);
                break;
            case INITIAL_MYAPP:
                getBaseActivity().webViewOpen();
                break;
            case INITIAL_OMAKE:
                // Same sequence as the start branch, but MainScene receives 1; afterwards the case
                // falls into default, which only breaks.
                destroy();
                ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
                MainScene omakeScene = new MainScene(getBaseActivity(), 1);
                getBaseActivity().getEngine().setScene(omakeScene);
                getBaseActivity().appendScene(omakeScene);
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent pKeyEvent) {
        // Returning false leaves every key event unhandled by this scene.
        return false;
    }
}
