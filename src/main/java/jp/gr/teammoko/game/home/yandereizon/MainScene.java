/*
 * Runs one scene of an AndEngine game in two modes chosen by the constructor: a bonus screen of
 * eleven buttons that overwrite saved progress, or a two-floor map whose destination buttons start
 * a tapped-through dialogue. Each dialogue is one resource string that getSerif picks from the
 * player's level, the chosen destination and the saved event flags. init splits that string into
 * fields, and each ACTION_DOWN in onSceneTouchEvent shows the next line while process moves from 0
 * to 1, 2 and 3. Choice scenes pause on yes/no buttons, and onClick loads the answer scene into
 * the same fields. Finishing a scene writes score, event flags and a read mark through SPUtil, and
 * every exit path calls free, then destroy, then backToInitial.
 */
package jp.gr.teammoko.game.home.yandereizon;

import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;

/**
 * Registers itself both as the scene touch listener, which drives the dialogue, and as the click
 * listener of every ButtonSprite it makes. onClick tells buttons apart only by the int tag each
 * one gets from setTag.
 */
@SuppressWarnings("deprecation")
public class MainScene extends KeyListenScene implements IOnSceneTouchListener,
		ButtonSprite.OnClickListener {

	private static final String TAG = "MainScene";

	/**
	 * Button tags matched by the single switch in onClick. The yes/no buttons, the floor toggle,
	 * the map destinations and the bonus rows all go through that switch, so each value has to
	 * stay distinct from all the others.
	 */
	private static final int BUTTON_YES = 100;
	private static final int BUTTON_NO = 101;
	private static final int MAP_CHANGE = 1;
	private static final int MAP_1_SOTO = 10;
	private static final int MAP_1_GENKAN = 11;
	private static final int MAP_1_RIVING = 12;
	private static final int MAP_1_KITTIN = 13;
	private static final int MAP_1_GAKKOU = 14;
	private static final int MAP_2_ANIHEYA = 15;
	private static final int MAP_2_IMOUTOHEYA = 16;
	private static final int BUTTON_OMAKE_SELECT = 80;
	private static final int BUTTON_OMAKE1 = 50;
	private static final int BUTTON_OMAKE2 = 51;
	private static final int BUTTON_OMAKE3 = 52;
	private static final int BUTTON_OMAKE4 = 53;
	private static final int BUTTON_OMAKE5 = 54;
	private static final int BUTTON_OMAKE6 = 55;
	private static final int BUTTON_OMAKE7 = 56;
	private static final int BUTTON_OMAKE8 = 57;
	private static final int BUTTON_OMAKE9 = 58;
	private static final int BUTTON_OMAKE10 = 59;
	private static final int BUTTON_OMAKE11 = 60;
	
	/**
	 * Draw order passed to setZIndex, which takes effect only after sortChildren. Dialogue text
	 * uses ZINDEX_MAP (50) while its backdrop rectangle uses ZINDEX_TEXT (30), so the line is
	 * drawn over the dark band. Map buttons at 60 sit above the floor map at 50.
	 */
	private static final int ZINDEX_DAMAGE = 50;
	private static final int ZINDEX_MAP = 50;
	private static final int ZINDEX_MAPBUTTON = 60;
	private static final int ZINDEX_MAPCHAR = 30;
	private static final int ZINDEX_TEXT = 30;

	// ステージ選択
	private String selectStage;

	// フォント
	private BitmapFont bitmapFont;
	/**
	 * One Font per atlas. font draws the level and score header: red from level 30, black below,
	 * and white on the bonus screen. font2 is white for unread lines, font3 red for the answer
	 * message, and font4 light grey for lines already read.
	 */
	private Font font;
	private Font font2;
	private Font font3;
	private Font font4;

	/**
	 * Atlases backing font to font4 one to one, filled by each font's glyphs after loadTexture and
	 * loadFont. destroy unloads each one and sets it to null.
	 */
	private Texture texture;
	private Texture texture2;
	private Texture texture3;
	private Texture texture4;

	// 画像
	private Sprite background;
	private Sprite omakeGirl;
	private Sprite girl;
	private Sprite levelup;
	private Sprite instructionSprite;
	private Sprite instructionOmakeSprite;
	private ButtonSprite omake1, omake2, omake3, omake4,omake5, omake6, omake7, omake8,omake9, omake10, omake11, omakeSelect;
	/**
	 * Choice buttons, built in onSceneTouchEvent once the last line of a choice scene has been
	 * passed. no exists only for yesno scenes, which is why onClick destroys it only when yesonly
	 * is false.
	 */
	private ButtonSprite yes;
	private ButtonSprite no;
	private ButtonSprite btnMapSoto;
	private ButtonSprite btnMapGenkan;
	private ButtonSprite btnMapRiving;
	private ButtonSprite btnMapKittin;
	private ButtonSprite btnMapAniheya;
	private ButtonSprite btnMapImoutoheya;
	private ButtonSprite btnMapGakkou;
	/**
	 * Floor toggle tagged MAP_CHANGE. On floor 1 it shows floor_two and on floor 2 floor_one,
	 * naming where a click leads.
	 */
	private ButtonSprite btnFloor;
	/**
	 * Character figure on the map screen, chosen like the background by level and event flag 2.
	 * clearSelectFloor(false) removes it when a dialogue starts.
	 */
	private Sprite mapChar;

	/**
	 * Dark translucent band behind the dialogue. It is created with the first line shown and
	 * reused for every later line until destroy disposes it.
	 */
	private Rectangle serifBg;

	// 文字
	private Text levelText;
	private Text highScoreText;
	private Text rootText;
	private Text textSerif;
	/**
	 * Floating '+score' popup. startAttackHandler lifts it, fades it and removes it.
	 */
	private Text damageText;

	// ダメージ
	private int damage;
	/**
	 * Score earned during this visit. It is added to the stored high score only when a scene
	 * finishes below level 30.
	 */
	private int currentScore;
	/**
	 * Commands taken from fields 4 and 5 of a choice scene. onClick passes the matching one back
	 * to getSerif when a button is clicked.
	 */
	private String yesSerif;
	private String noSerif;

	// サウンド
	private Sound btnPressedSound;
	private Sound getSound;
	// 音楽
	private Music mainMusic;

	// ダメージ表示アニメーション用
	private int timepassAttack;
	/**
	 * True while the score popup animation runs, so a second popup cannot start on top of it.
	 */
	private boolean isDamage;
	/**
	 * yesno makes the end of the current scene show yes and no buttons, and yesonly shows only
	 * yes. Both are set from field 3, by init or by onClick for a chained choice.
	 */
	private boolean yesno;
	private boolean yesonly;
	/**
	 * Dialogue state. 0 shows the next line on each tap. 1 is reached after the last line and
	 * handles the score or the buttons. 2 saves progress on the next tap. 3 means the level-up
	 * image is up and the next tap leaves.
	 */
	private int process;
	/**
	 * Index of the next line to show in serif and serif_girl. It is reset to 0 when choice buttons
	 * appear, so the answer scene starts at its first line.
	 */
	private int touchCnt;
	/**
	 * Gate for dialogue taps. It is false on the map screen, while choice buttons wait and while
	 * the score popup animates, and scene touches are ignored during those times.
	 */
	private boolean isTouchEnabled;

	// セリフ
	private String serif[];
	/**
	 * Parallel arrays from one scene string: serif[i] is the i-th line and serif_girl[i] the image
	 * shown with it. serif_girl therefore needs at least as many entries as serif.
	 */
	private String serif_girl[];

	// 次に表示する地図（１→地図１、２→地図２）
	private int nowFloor;
	// プレイヤーレベル
	private int lv;
	// スコア
	private int hightScore;

	/**
	 * isHelp is true while the instruction overlay from showHelp is up. The next touch-down only
	 * closes it, and onClick ignores buttons meanwhile. isOmakeAttention does the same for the
	 * bonus notice overlay.
	 */
	private boolean isHelp;
	private boolean isOmakeAttention;

	/**
	 * Resource id of the scene last returned by getSerif. It keys the read flag, which is read
	 * when a line is drawn and written when the scene finishes.
	 */
	private int ret_key;

	/**
	 * Builds the bonus screen when omakeLvl is positive, and the map screen for zero or below. In
	 * both cases the scene is filled during construction.
	 */
	public MainScene(MultiSceneActivity multiSceneActivity, int omakeLvl) {
		super(multiSceneActivity);
		if (omakeLvl > 0) {
			Omake(omakeLvl);
		} else {
			mapSelect();
		}
	}

//	バナー非表示
    private void closeAd () {
        // Hides the banner view held by MainActivity. The base activity is cast to MainActivity,
        // so this works only under that activity. The visibility change is posted with
        // runOnUiThread because Android views may only be changed on the UI thread.
        final MainActivity mc = (MainActivity)getBaseActivity();
        getBaseActivity().runOnUiThread(new Runnable(){
            @Override
            public void run(){
            	mc.adView.setVisibility(View.INVISIBLE);
            }
        });
    }

	/* おまけ */
	@SuppressWarnings("deprecation")
	private void Omake(int omakeLvl) {

//		バナー非表示
		closeAd();

		// Lays out the bonus screen: one atlas with a white 16pt font, a pale background, a
		// figure, then eleven button-and-label rows. Each row hangs off the row above: a button
		// sits 13 px below the previous label's y, and its label sits 36 px below the button. The
		// first rows therefore land at 138/174, 187/223 and 236/272. Each label shows
		// getSerifComplete for the first level of a group (1, 3, 6 … 30).
		isOmakeAttention = false;

		// テクスチャ
		texture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// フォント
		font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT_BOLD, 16f, true, org.andengine.util.color.Color.WHITE);

		// The atlas is loaded before the font that draws into it, and the labels below use this
		// font.
		getBaseActivity().getTextureManager().loadTexture(texture);
		getBaseActivity().getFontManager().loadFont(font);

		setBackground(new Background(0.9f, 0.8f, 0.78f));
		omakeGirl = getBaseActivity().getResourceUtil().getSprite("omake/omakechar.png");
		placeToCenterX(omakeGirl, 5f);
		attachChild(omakeGirl);

		omake1 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv1.png", "omake/omakelv1_p.png");
		placeToCenterX(omake1, 138f);
		omake1.setTag(BUTTON_OMAKE1);
		omake1.setOnClickListener(this);
		attachChild(omake1);
		// Registering the touch area is what lets the ButtonSprite receive clicks. destroyOmake
		// undoes this for every button.
		registerTouchArea(omake1);
		omakeTxt1 = new Text(250f, 174, font, "既読率：" + getSerifComplete(1), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt1.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt1);

		omake2 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv3.png", "omake/omakelv3_p.png");
		placeToCenterX(omake2, omakeTxt1.getY() + 13f);
		omake2.setTag(BUTTON_OMAKE2);
		omake2.setOnClickListener(this);
		attachChild(omake2);
		registerTouchArea(omake2);
		omakeTxt2 = new Text(250f, omake2.getY() + 30f + 6, font, "既読率：" + getSerifComplete(3), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt2.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt2);

		omake3 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv6.png", "omake/omakelv6_p.png");
		placeToCenterX(omake3, omakeTxt2.getY() + 13f);
		omake3.setTag(BUTTON_OMAKE3);
		omake3.setOnClickListener(this);
		attachChild(omake3);
		registerTouchArea(omake3);
		omakeTxt3 = new Text(250f, omake3.getY() + 30f + 6, font, "既読率：" + getSerifComplete(6), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt3.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt3);
		
		omake4 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv9.png", "omake/omakelv9_p.png");
		placeToCenterX(omake4, omakeTxt3.getY() + 13f);
		omake4.setTag(BUTTON_OMAKE4);
		omake4.setOnClickListener(this);
		attachChild(omake4);
		registerTouchArea(omake4);
		omakeTxt4 = new Text(250f, omake4.getY() + 30f + 6, font, "既読率：" + getSerifComplete(9), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt4.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt4);
		
		omake5 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv12.png", "omake/omakelv12_p.png");
		placeToCenterX(omake5, omakeTxt4.getY() + 13f);
		omake5.setTag(BUTTON_OMAKE5);
		omake5.setOnClickListener(this);
		attachChild(omake5);
		registerTouchArea(omake5);
		omakeTxt5 = new Text(250f, omake5.getY() + 30f + 6, font, "既読率：" + getSerifComplete(12), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt5.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt5);
		
		omake6 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv15.png", "omake/omakelv15_p.png");
		placeToCenterX(omake6, omakeTxt5.getY() + 13f);
		omake6.setTag(BUTTON_OMAKE6);
		omake6.setOnClickListener(this);
		attachChild(omake6);
		registerTouchArea(omake6);
		omakeTxt6 = new Text(250f, omake6.getY() + 30f + 6, font, "既読率：" + getSerifComplete(15), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt6.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt6);

		omake7 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv18.png", "omake/omakelv18_p.png");
		placeToCenterX(omake7, omakeTxt6.getY() + 13f);
		omake7.setTag(BUTTON_OMAKE7);
		omake7.setOnClickListener(this);
		attachChild(omake7);
		registerTouchArea(omake7);
		omakeTxt7 = new Text(250f, omake7.getY() + 30f + 6, font, "既読率：" + getSerifComplete(18), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt7.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt7);
		
		omake8 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv21.png", "omake/omakelv21_p.png");
		placeToCenterX(omake8, omakeTxt7.getY() + 13f);
		omake8.setTag(BUTTON_OMAKE8);
		omake8.setOnClickListener(this);
		attachChild(omake8);
		registerTouchArea(omake8);
		omakeTxt8 = new Text(250f, omake8.getY() + 30f + 6, font, "既読率：" + getSerifComplete(21), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt8.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt8);
		
		omake9 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv24.png", "omake/omakelv24_p.png");
		placeToCenterX(omake9, omakeTxt8.getY() + 13f);
		omake9.setTag(BUTTON_OMAKE9);
		omake9.setOnClickListener(this);
		attachChild(omake9);
		registerTouchArea(omake9);
		omakeTxt9 = new Text(250f, omake9.getY() + 30f + 6, font, "既読率：" + getSerifComplete(24), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt9.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt9);
		
		omake10 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv27.png", "omake/omakelv27_p.png");
		placeToCenterX(omake10, omakeTxt9.getY() + 13f);
		omake10.setTag(BUTTON_OMAKE10);
		omake10.setOnClickListener(this);
		attachChild(omake10);
		registerTouchArea(omake10);
		omakeTxt10 = new Text(250f, omake10.getY() + 30f + 6, font, "既読率：" + getSerifComplete(27), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt10.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt10);

		omake11 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv30.png", "omake/omakelv30_p.png");
		placeToCenterX(omake11, omakeTxt10.getY() + 13f);
		omake11.setTag(BUTTON_OMAKE11);
		omake11.setOnClickListener(this);
		attachChild(omake11);
		registerTouchArea(omake11);
		omakeTxt11 = new Text(250f, omake11.getY() + 30f + 6, font, "既読率：" + getSerifComplete(30), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt11.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt11);
	}

	/**
	 * Tears down whatever the bonus screen made. Every member is null-checked because destroy
	 * calls this in both modes, and on the map screen none of these exist. Each button loses its
	 * listener and touch area before spriteDestroy, so a disposed sprite cannot fire onClick.
	 */
	public void destroyOmake(){

		if (omakeGirl != null){
			spriteDestroy(omakeGirl);
		}
		if (omake1 != null){
			omake1.setOnClickListener(null);
			unregisterTouchArea(omake1);
			spriteDestroy(omake1);
		}
		if (omake2 != null){
			omake2.setOnClickListener(null);
			unregisterTouchArea(omake2);
			spriteDestroy(omake2);
		}
		if (omake3 != null){
			omake3.setOnClickListener(null);
			unregisterTouchArea(omake3);
			spriteDestroy(omake3);
		}
		if (omake4 != null){
			omake4.setOnClickListener(null);
			unregisterTouchArea(omake4);
			spriteDestroy(omake4);
		}
		if (omake5 != null){
			omake5.setOnClickListener(null);
			unregisterTouchArea(omake5);
			spriteDestroy(omake5);
		}
		if (omake6 != null){
			omake6.setOnClickListener(null);
			unregisterTouchArea(omake6);
			spriteDestroy(omake6);
		}
		if (omake7 != null){
			omake7.setOnClickListener(null);
			unregisterTouchArea(omake7);
			spriteDestroy(omake7);
		}
		if (omake8 != null){
			omake8.setOnClickListener(null);
			unregisterTouchArea(omake8);
			spriteDestroy(omake8);
		}
		if (omake9 != null){
			omake9.setOnClickListener(null);
			unregisterTouchArea(omake9);
			spriteDestroy(omake9);
		}
		if (omake10 != null){
			omake10.setOnClickListener(null);
			unregisterTouchArea(omake10);
			spriteDestroy(omake10);
		}
		if (omake11 != null){
			omake11.setOnClickListener(null);
			unregisterTouchArea(omake11);
			spriteDestroy(omake11);
		}
		if (omakeSelect != null){
			omakeSelect.setOnClickListener(null);
			unregisterTouchArea(omakeSelect);
			spriteDestroy(omakeSelect);
		}
		if (omakeTxt1 != null){
			spriteDestroy(omakeTxt1);
		}
		if (omakeTxt2 != null){
			spriteDestroy(omakeTxt2);
		}
		if (omakeTxt3 != null){
			spriteDestroy(omakeTxt3);
		}
		if (omakeTxt4 != null){
			spriteDestroy(omakeTxt4);
		}
		if (omakeTxt5 != null){
			spriteDestroy(omakeTxt5);
		}
		if (omakeTxt6 != null){
			spriteDestroy(omakeTxt6);
		}
		if (omakeTxt7 != null){
			spriteDestroy(omakeTxt7);
		}
		if (omakeTxt8 != null){
			spriteDestroy(omakeTxt8);
		}
		if (omakeTxt9 != null){
			spriteDestroy(omakeTxt9);
		}
		if (omakeTxt10 != null){
			spriteDestroy(omakeTxt10);
		}
		if (omakeTxt11 != null){
			spriteDestroy(omakeTxt11);
		}

	}
	/* おまけ ここまで */

	private void mapSelect() {

//		バナー非表示
		closeAd();

		// Builds the map screen. Level, status label and next threshold all come from the stored
		// high score through CommonUtil, so a score written by the bonus buttons takes effect here
		// the next time the screen is built.
		hightScore = SPUtil.getInstance(getBaseActivity()).getHighScore();

		lv = CommonUtil.getLevel(hightScore);
		String status = CommonUtil.getStatus(hightScore);
		String next_exp = CommonUtil.getNextExp(hightScore);

		// Bitmap font from assets, used only for the '+score' popup.
		bitmapFont = new BitmapFont(getBaseActivity().getTextureManager(),
				getBaseActivity().getAssets(), "font/score.fnt");
		bitmapFont.load();

		// テクスチャ
		texture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texture2 = new BitmapTextureAtlas(getBaseActivity()
				.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texture3 = new BitmapTextureAtlas(getBaseActivity()
				.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texture4 = new BitmapTextureAtlas(getBaseActivity()
				.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// フォント
		if (lv >= 30) {
			// Level 30 and above turns the header text red.
			font = new Font(getBaseActivity().getFontManager(), texture,
					Typeface.DEFAULT_BOLD, 16f, true, android.graphics.Color.RED);
		} else {
			font = new Font(getBaseActivity().getFontManager(), texture,
					Typeface.DEFAULT_BOLD, 16f, true, android.graphics.Color.BLACK);
		}
		font2 = new Font(getBaseActivity().getFontManager(), texture2,
				Typeface.DEFAULT_BOLD, 18f, true, org.andengine.util.color.Color.WHITE);
		font3 = new Font(getBaseActivity().getFontManager(), texture3,
				Typeface.DEFAULT_BOLD, 16f, true, org.andengine.util.color.Color.RED);
		font4 = new Font(getBaseActivity().getFontManager(), texture4,
				Typeface.DEFAULT_BOLD, 18f, true, android.graphics.Color.LTGRAY);

		// Textures are loaded before the fonts that render into them, and the text created below
		// relies on both.
		getBaseActivity().getTextureManager().loadTexture(texture);
		getBaseActivity().getTextureManager().loadTexture(texture2);
		getBaseActivity().getTextureManager().loadTexture(texture3);
		getBaseActivity().getTextureManager().loadTexture(texture4);
		getBaseActivity().getFontManager().loadFont(font);
		getBaseActivity().getFontManager().loadFont(font2);
		getBaseActivity().getFontManager().loadFont(font3);
		getBaseActivity().getFontManager().loadFont(font4);

		// Switches to the yandere background and map figure once the level passes 21 or event flag
		// 2 has been set, whichever comes first. For example, level 10 with flag 2 already set by
		// a bonus button still gets the yandere art.
		int gameFlgCommonEvent2 = SPUtil.getInstance(getBaseActivity())
				.getGameFlgCommonEvent2();
		if (lv <= 21 && gameFlgCommonEvent2 == 0) {
			background = getBaseActivity().getResourceUtil().getSprite(
					"back/back.jpg");
		} else {
			background = getBaseActivity()
					.getResourceUtil()
					.getSprite("back/back_yandere.jpg");
		}

		placeToCenter(background);
		attachChild(background);

		String imageNm = null;
		if (lv <= 21 && gameFlgCommonEvent2 == 0) {
			imageNm = "map/map_char.png";
		} else {
			imageNm = "map/map_char_yandere.png";
		}

		// imageNm is set on both branches above, so this block always runs.
		if (imageNm != null) {
			mapChar = getBaseActivity().getResourceUtil().getSprite(imageNm);
			placeToCenterX(mapChar, 10f);
			mapChar.setZIndex(ZINDEX_MAPCHAR);
			attachChild(mapChar);
		}

		// Setting nowFloor to 1 makes mapChange draw floor 1 and flip nowFloor to 2. Passing false
		// skips sortChildren there, because it runs once below after the header text is attached.
		nowFloor = 1;
		mapChange(false);

		// プレイヤーレベル
		levelText = new Text(20f, 20f, font, "依存 Lv. " + lv + "（"
				+ status + "）", 100,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());
		levelText.setZIndex(ZINDEX_TEXT);
		attachChild(levelText);
		// スコア
		highScoreText = new Text(20f, 40f, font, "依存度. " + hightScore + " / "
				+ next_exp, 30, new TextOptions(
				HorizontalAlign.LEFT), getBaseActivity()
				.getVertexBufferObjectManager());
		highScoreText.setZIndex(ZINDEX_TEXT);
		attachChild(highScoreText);

		sortChildren();

		// サウンド
		if (mainMusic == null) {
			// Sounds and music are created only once per scene. prepareSoundAndMusic can leave
			// them null if an asset fails to load, and the mainMusic check below allows for that.
			prepareSoundAndMusic();
		}

		// play music
		if (mainMusic != null) {
			mainMusic.setLooping(true);
			mainMusic.play();
		}

		// Resets the dialogue state. Touches stay off until init runs, which happens when a
		// destination is clicked.
		isTouchEnabled = false;
		selectStage = "";
		timepassAttack = 0;
		isDamage = false;

		isHelp = false;

		touchCnt = 0;
		process = 0;
		yesno = false;
		yesonly = false;
		yesSerif = "";
		noSerif = "";

		// Players with a stored score of 30 or less get the instruction overlay. Both branches
		// install this scene as the touch listener, which is needed either to close the overlay or
		// to drive the dialogue later.
		if (SPUtil.getInstance(getBaseActivity()).getHighScore() > 30) {
			setOnSceneTouchListener(this);
		} else {
			isHelp = true;
			setOnSceneTouchListener(this);
			showHelp();
		}

	}

	/**
	 * Starts a dialogue after onClick has set selectStage. It clears the map, asks getSerif for a
	 * scene string and splits it on ';' into: background name, '@'-separated lines, '@'-separated
	 * images, a score or choice kind, and choice commands. For example, 'room;A@B;g1@g2;30' shows
	 * two lines over g1 then g2 and adds 30 at the end. Only the first image is drawn here; the
	 * lines appear on later taps.
	 */
	@Override
	public void init() {

		// Passing false also removes the map figure and background, since the scene brings its own
		// background.
		clearSelectFloor(false);

		// An empty command matches none of the yes/no commands, so getSerif chooses by event
		// flags, level and stage.
		String serifStr = getSerif("");

		String serifArray[] = serifStr.split(";");

		serif = serifArray[1].split("@");
		serif_girl = serifArray[2].split("@");

		if (serif == null || serif.length <= 0) {
			serif[0] = serifArray[1];
			serif_girl[0] = serifArray[2];
		}

		// A choice scene sets damage to -1, so the process-1 step, which scores only when damage >
		// 0, shows buttons instead of a popup. A yesonly scene needs field 4 and a yesno scene
		// needs fields 4 and 5. Otherwise field 3 has to parse as an int.
		if ("yesno".equals(serifArray[3])) {
			yesno = true;
			damage = -1;
			yesSerif = serifArray[4];
			noSerif = serifArray[5];
		} else if ("yesonly".equals(serifArray[3])) {
			yesonly = true;
			damage = -1;
			yesSerif = serifArray[4];
		} else {
			damage = Integer.parseInt(serifArray[3]);
		}

		// Field 0 names a .jpg under back/.
		background = getBaseActivity().getResourceUtil().getSprite(
				"back/" + serifArray[0] + ".jpg");
		placeToCenter(background);
		attachChild(background);

		// イベント画像はjpg
		String ext = ".png";
		// Images whose name contains 'event' are stored as .jpg and all others as .png.
		// onSceneTouchEvent repeats this rule for each later image.
		if (serif_girl[0].indexOf("event") >= 0) {
			ext = ".jpg";
		}

		girl = getBaseActivity().getResourceUtil().getSprite(
				"girl/" + serif_girl[0] + ext);

		// The y position is camera height/2 + background height/2 − girl height, which puts the
		// girl's bottom on the bottom edge of a background centred in the camera. With a camera
		// 800 high, a 700-high background and a 500-high girl: 400 + 350 − 500 = 250, so her
		// bottom is at 750.
		placeToCenterX(
				girl,
				getBaseActivity().getEngine().getCamera().getHeight() / 2f
						+ background.getHeight() / 2f - girl.getHeight());
		attachChild(girl);

		sortChildren();

		// Touch is enabled last, after every sprite is attached, so no tap reaches the dialogue
		// code before girl and background are set.
		isTouchEnabled = true;
	}

	/**
	 * Overlay closed by the next touch-down in onSceneTouchEvent, which detaches it and
	 * unregisters its touch area. That happens only while isHelp is true, as mapSelect sets it.
	 */
	public void showHelp() {

		instructionSprite = ResourceUtil.getInstance(getBaseActivity()).getSprite(
				"instruction.png");
		placeToCenter(instructionSprite);
		attachChild(instructionSprite);
		registerTouchArea(instructionSprite);

	}

	/**
	 * Same pattern for the bonus notice. Closing it depends on isOmakeAttention being true, and
	 * either onSceneTouchEvent or onClick can close it.
	 */
	public void showOmakeAttention() {
		instructionOmakeSprite = ResourceUtil.getInstance(getBaseActivity()).getSprite(
				"instruction_omake.png");
		placeToCenter(instructionOmakeSprite);
		attachChild(instructionOmakeSprite);
		registerTouchArea(instructionOmakeSprite);
	}

	/**
	 * Drives the dialogue one step per ACTION_DOWN; other actions only pass the overlay checks and
	 * return true. For each tap the order is: close an overlay, honour isTouchEnabled, play the
	 * click, then handle process 3, 2, 1 or 0. For a plain three-line scene, taps 1–3 show the
	 * lines, tap 4 adds the score and sets process 2, tap 5 saves, and if the level rose, tap 6
	 * leaves.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// An open overlay swallows the tap, so closing it never also advances the dialogue.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (isHelp) {
				// チュートリアル説明
				isHelp = false;
				instructionSprite.detachSelf();
				unregisterTouchArea(instructionSprite);
				setOnSceneTouchListener(this);
				return true;
			} else if (isOmakeAttention) {
				// おまけ注意事項
				isOmakeAttention = false;
				instructionOmakeSprite.detachSelf();
				unregisterTouchArea(instructionOmakeSprite);
				return true;
			}
		}

		// Still returns true, so the touch counts as handled while input is paused.
		if (!isTouchEnabled)
			return true;

		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			btnPressedSound.play();

			// The level-up image is showing, so this tap leaves the scene.
			if (process == 3) {
				free();
				destroy();
				getBaseActivity().backToInitial();

				return true;
			}

			if (process == 2) {

				// Below level 30 the visit's score is added to the stored score; from level 30 on
				// the score is frozen and the clear flag is set. For example, a stored 1200 plus
				// 80 earned writes 1280.
				if (lv < 30) {
					SPUtil.getInstance(getBaseActivity()).setHighScore(
							currentScore + hightScore);
				} else {
					SPUtil.getInstance(getBaseActivity()).setHighScore(
							hightScore);
					SPUtil.getInstance(getBaseActivity()).setGameClear();
				}

				/**
				 * おまけイベントフラグ
				 *
				 */
				int gameFlgCommonEvent1 = SPUtil.getInstance(getBaseActivity())
						.getGameFlgCommonEvent1();
				// Event flags move at most one step per finished scene. All three values are read
				// before any write, so at level 21 with all flags 0 only flag 1 is set now: the
				// flag 2 test still sees flag 1 as 0. Flag 2 needs another finished scene.
				int gameFlgCommonEvent2 = SPUtil.getInstance(getBaseActivity())
						.getGameFlgCommonEvent2();
				int gameFlgCommonEvent3 = SPUtil.getInstance(getBaseActivity())
						.getGameFlgCommonEvent3();
				if (lv >= 6 && gameFlgCommonEvent1 == 0) {
					SPUtil.getInstance(getBaseActivity())
							.setGameFlgCommonEvent1(1);
				}
				if (lv >= 21 && gameFlgCommonEvent1 == 1
						&& gameFlgCommonEvent2 == 0) {
					SPUtil.getInstance(getBaseActivity())
							.setGameFlgCommonEvent2(1);
				}
				if (lv >= 30 && gameFlgCommonEvent1 == 1
						&& gameFlgCommonEvent2 == 1 && gameFlgCommonEvent3 == 0) {
					SPUtil.getInstance(getBaseActivity())
							.setGameFlgCommonEvent3(1);
				}

				// セリフ既読にセット
				SPUtil.getInstance(getBaseActivity()).setSerifRead(ret_key, 1);

				// lv is the level at scene start, compared with the level of the new total. If lv
				// is equal or higher there is no level-up, and the scene ends straight away.
				if (lv >= CommonUtil.getLevel(hightScore + currentScore)) {
					free();
					destroy();
					getBaseActivity().backToInitial();
					return true;
				} else {
					// レベルアップ
					if (lv == 2 || lv == 5 || lv == 8) {
						// Levels 2, 5 and 8 lie one below 3, 6 and 9, where mapChange adds
						// destinations, and they get a different level-up image.
						levelup = getBaseActivity().getResourceUtil()
								.getSprite("levelup_new.png");
					} else {
						levelup = getBaseActivity().getResourceUtil()
								.getSprite("levelup.png");
					}
					placeToCenter(levelup);

					levelup.registerEntityModifier(new FadeInModifier(0.2f));

					attachChild(levelup);
					// process 3 makes the next tap leave through the branch at the top.
					process = 3;
					return true;
				}

			}

			if (process == 1) {

				// isDamage keeps a repeated tap from scoring twice while the popup runs. The timer
				// also turns isTouchEnabled off, which blocks such taps.
				if (damage > 0 && !isDamage) {

					getSound.play();
					registerUpdateHandler(startAttackHandler);
					isDamage = true;

					if (damageText != null) {
						damageText = null;
					}

					// Any earlier popup reference is dropped, and a fresh Text is made with room
					// for 20 characters.
					damageText = new Text(0, 0, bitmapFont, "+"
							+ Integer.toString(damage), 20, new TextOptions(
							HorizontalAlign.CENTER), getBaseActivity()
							.getVertexBufferObjectManager());
					// The popup is centred horizontally and placed 80 px above the vertical
					// middle. On a 480×800 camera, a 100×40 text goes to x 240 − 50 = 190 and y
					// 400 − 20 − 80 = 300.
					damageText.setPosition(getBaseActivity().getEngine()
							.getCamera().getWidth()
							/ 2f
							- damageText.getWidth()
							/ 2f, getBaseActivity().getEngine().getCamera()
							.getHeight()
							/ 2f
							- damageText.getHeight()
							/ 2f
							- 80);
					damageText.setZIndex(ZINDEX_DAMAGE);
					damageText.setColor(1f, 0.2f, 1.5f);
					damageText.setScale(1.1f);
					attachChild(damageText);

					// currentScore accumulates across the scenes of this visit, and the header
					// shows the stored score plus it. next_exp still comes from the stored score
					// alone.
					currentScore += damage;

					int total = hightScore + currentScore;
					String next_exp = CommonUtil.getNextExp(hightScore);

					highScoreText.setText("依存度. " + total + " / " + next_exp);

				}

				// Choice scene: yes goes at 100 and no at 300 through placeToCenterY, touches stop
				// so only the buttons react, and touchCnt returns to 0 for the answer scene.
				// process stays 1 until onClick sets it to 0.
				if (yesno) {

					yes = getBaseActivity().getResourceUtil().getButtonSprite(
							"map/b_yes.png", "map/b_yes.png");
					yes.setTag(BUTTON_YES);
					yes.setOnClickListener(this);
					registerTouchArea(yes);
					placeToCenterY(yes, 100f);
					attachChild(yes);

					no = getBaseActivity().getResourceUtil().getButtonSprite(
							"map/b_no.png", "map/b_no.png");
					no.setTag(BUTTON_NO);
					no.setOnClickListener(this);
					registerTouchArea(no);
					placeToCenterY(no, 300f);
					attachChild(no);

					isTouchEnabled = false;
					touchCnt = 0;

					return true;

				} else if (yesonly) {

					// A yes-only choice puts its single button at 200.
					yes = getBaseActivity().getResourceUtil().getButtonSprite(
							"map/b_yes.png", "map/b_yes.png");
					yes.setTag(BUTTON_YES);
					yes.setOnClickListener(this);
					registerTouchArea(yes);
					placeToCenterY(yes, 200f);
					attachChild(yes);

					isTouchEnabled = false;
					touchCnt = 0;

					return true;

				} else {

					// Plain scene, so the next tap saves. While a popup runs, its timer keeps taps
					// off, so saving waits until it ends.
					process = 2;

					return true;
				}
			} else {
				// process 0: the figure is replaced with serif_girl[touchCnt] and the text with
				// serif[touchCnt]. serif_girl needs at least as many entries as serif, or this
				// index goes out of range.
				spriteDestroy(girl);

				// イベント画像はjpg
				String ext = ".png";
				String g_txt = serif_girl[touchCnt];
				if (g_txt.indexOf("event") >= 0) {
					ext = ".jpg";
				}

				girl = getBaseActivity().getResourceUtil().getSprite(
						"girl/" + g_txt + ext);
				placeToCenterX(
						girl,
						getBaseActivity().getEngine().getCamera().getHeight()
								/ 2f + background.getHeight() / 2f
								- girl.getHeight());

				attachChild(girl);

				// The backdrop band is created once, 140 px above the background's bottom edge,
				// and kept for later lines. destroy disposes it.
				if (serifBg == null) {
					serifBg = new Rectangle(
							0,
							getBaseActivity().getEngine().getCamera()
									.getHeight()
									/ 2f
									+ background.getHeight()
									/ 2f
									- 140f,
							getBaseActivity().getEngine().getCamera()
									.getWidth(), getBaseActivity().getEngine()
									.getCamera().getHeight(),
							getBaseActivity().getVertexBufferObjectManager());
					serifBg.setColor(0.2f, 0.2f, 0.2f);
					serifBg.setAlpha(0.7f);
					serifBg.setZIndex(ZINDEX_TEXT);
					attachChild(serifBg);
				}

				if (textSerif != null) {
					spriteDestroy(textSerif);
				}

				// セリフ既読フラグ読み出し
				int count = SPUtil.getInstance(getBaseActivity())
						.getSerifRead(ret_key);

				// Scenes already marked read (flag 1 under ret_key) are drawn in grey font4 and
				// new ones in white font2. The text buffer is sized to the line length plus 2.
				if (count == 1) {
					// 灰色
					textSerif = new Text(20f, getBaseActivity().getEngine()
							.getCamera().getHeight()
							/ 2f
							+ background.getHeight()
							/ 2f
							- 130f, font4, serif[touchCnt],
							(serif[touchCnt].length() + 2), new TextOptions(
									HorizontalAlign.LEFT), getBaseActivity()
									.getVertexBufferObjectManager());
				} else {
					// 白
					textSerif = new Text(20f, getBaseActivity().getEngine()
							.getCamera().getHeight()
							/ 2f
							+ background.getHeight()
							/ 2f
							- 130f, font2, serif[touchCnt],
							(serif[touchCnt].length() + 2), new TextOptions(
									HorizontalAlign.LEFT), getBaseActivity()
									.getVertexBufferObjectManager());
				}
				textSerif.setZIndex(ZINDEX_MAP);

				attachChild(textSerif);
				// After the last line touchCnt equals serif.length and process becomes 1, so the
				// next tap takes the end-of-scene step. For a three-line scene this happens on tap
				// 3.
				touchCnt++;
				if (touchCnt >= serif.length) {
					process = 1;
				}

				sortChildren();

			}

		}

		return true;
	}

	/**
	 * All three assets load inside one try, so an IOException on the first one leaves the later
	 * ones null too. The exception is only printed.
	 */
	@Override
	public void prepareSoundAndMusic() {
		try {
			btnPressedSound = SoundFactory.createSoundFromAsset(
					getBaseActivity().getSoundManager(), getBaseActivity(),
					"switch.wav");
			getSound = SoundFactory.createSoundFromAsset(getBaseActivity()
					.getSoundManager(), getBaseActivity(), "get.mp3");
			mainMusic = MusicFactory.createMusicFromAsset(getBaseActivity()
					.getMusicManager(), getBaseActivity(), "main.mp3");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back on key-down leaves the scene with the same free, destroy, backToInitial order used on
	 * every exit. Other keys return false so the activity can handle them.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent pEvent) {
		if (pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (pEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				free();
				destroy();
				getBaseActivity().backToInitial();
				return true;
			}
		}

		return false;
	}

	/**
	 * Uses pause rather than stop, so play in restartMusic resumes the track.
	 */
	@Override
	public void stopMusic() {
		if (mainMusic != null) {
			mainMusic.pause();
		}
	}

	@Override
	public void restartMusic() {
		if (mainMusic != null) {
			mainMusic.play();
		}
	}

	/**
	 * Detaches the sprite, then disposes it unless it is already disposed, so a second call on the
	 * same sprite does not dispose it twice. Any exception is logged, which lets a sequence of
	 * teardown calls carry on. System.gc only requests a collection.
	 */
	public void spriteDestroy(Sprite sp) {
		try {
			detachChild(sp);
			if (!sp.isDisposed()) {
				sp.dispose();
			}
			System.gc();
		} catch (Exception e) {
			Log.e(TAG, " sprite destroy error:" + e.toString());
		}
	}

	/**
	 * Text version of the same detach, dispose and log routine.
	 */
	public void spriteDestroy(Text sp) {
		try {
			detachChild(sp);
			if (!sp.isDisposed()) {
				sp.dispose();
			}
			System.gc();
		} catch (Exception e) {
			Log.e(TAG, " sprite(txt) destroy error:" + e.toString());
		}
	}

	/**
	 * Removes the map buttons and the sprite in girl, which on the map holds the floor image. With
	 * flag true it stops there, keeping mapChar and background for a floor swap; with false it
	 * removes them too, for init and destroy. The fields keep their references, so a later call
	 * revisits disposed sprites and relies on the isDisposed check in spriteDestroy.
	 */
	public void clearSelectFloor(boolean flag) {
		if (btnFloor != null) {
			btnFloor.setOnClickListener(null);
			unregisterTouchArea(btnFloor);
			spriteDestroy(btnFloor);
		}
		if (btnMapSoto != null) {
			btnMapSoto.setOnClickListener(null);
			unregisterTouchArea(btnMapSoto);
			spriteDestroy(btnMapSoto);
		}
		if (btnMapGenkan != null) {
			btnMapGenkan.setOnClickListener(null);
			unregisterTouchArea(btnMapGenkan);
			spriteDestroy(btnMapGenkan);
		}
		if (btnMapRiving != null) {
			btnMapRiving.setOnClickListener(null);
			unregisterTouchArea(btnMapRiving);
			spriteDestroy(btnMapRiving);
		}
		if (btnMapKittin != null) {
			btnMapKittin.setOnClickListener(null);
			unregisterTouchArea(btnMapKittin);
			spriteDestroy(btnMapKittin);
		}
		if (btnMapAniheya != null) {
			btnMapAniheya.setOnClickListener(null);
			unregisterTouchArea(btnMapAniheya);
			spriteDestroy(btnMapAniheya);
		}
		if (btnMapImoutoheya != null) {
			btnMapImoutoheya.setOnClickListener(null);
			unregisterTouchArea(btnMapImoutoheya);
			spriteDestroy(btnMapImoutoheya);
		}
		if (btnMapGakkou != null) {
			btnMapGakkou.setOnClickListener(null);
			unregisterTouchArea(btnMapGakkou);
			spriteDestroy(btnMapGakkou);
		}
		if (girl != null) {
			spriteDestroy(girl);
		}

		if (flag) {
			return;
		}

		if (mapChar != null) {
			spriteDestroy(mapChar);
		}
		if (background != null) {
			spriteDestroy(background);
		}
	}

	/**
	 * Draws the floor given by nowFloor and flips nowFloor for the next toggle. A pending event
	 * (introFlg1–3, mutually exclusive since each needs different flag values) hides every button
	 * except one destination, and hides the floor toggle too. On floor 1, event 1 leaves soto,
	 * event 2 leaves riving and event 3 leaves gakkou. getSerif returns the event scene whatever
	 * the stage, so that button starts it.
	 */
	public void mapChange(boolean flag) {

		// Passing true keeps the background and mapChar; only the old buttons and the floor image
		// go.
		clearSelectFloor(true);

		/**
		 * おまけイベントフラグ
		 *
		 */
		int gameFlgCommonEvent1 = SPUtil.getInstance(getBaseActivity())
				.getGameFlgCommonEvent1();
		int gameFlgCommonEvent2 = SPUtil.getInstance(getBaseActivity())
				.getGameFlgCommonEvent2();
		int gameFlgCommonEvent3 = SPUtil.getInstance(getBaseActivity())
				.getGameFlgCommonEvent3();
		// These are the same conditions as the flag updates in onSceneTouchEvent, so a destination
		// stays hidden until a scene finished under the same condition sets the flag.
		boolean introFlg1 = false;
		boolean introFlg2 = false;
		boolean introFlg3 = false;
		if (lv >= 6 && gameFlgCommonEvent1 == 0) {
			introFlg1 = true;
		}
		if (lv >= 21 && gameFlgCommonEvent1 == 1 && gameFlgCommonEvent2 == 0) {
			introFlg2 = true;
		}
		if (lv >= 30 && gameFlgCommonEvent1 == 1 && gameFlgCommonEvent2 == 1
				&& gameFlgCommonEvent3 == 0) {
			introFlg3 = true;
		}

		/**
		 * 地図１ - -行き先５種
		 *
		 */
		if (nowFloor == 1) {
			// Floor 1 offers soto and kittin from the start, genkan and riving from level 3, and
			// gakkou from level 9.
			girl = getBaseActivity().getResourceUtil().getSprite(
					"map/map_one.jpg");

			btnFloor = getBaseActivity().getResourceUtil()
					.getButtonSprite("map/floor_two.png",
							"map/floor_two.png");

			nowFloor = 2;

			// おまけイベント時は、行先表示させない
			if (!introFlg3 && !introFlg2) {
				btnMapSoto = getBaseActivity().getResourceUtil()
						.getButtonSprite("map/b_soto.png", "map/b_soto.png");
				btnMapSoto.setPosition(10, 470f);
				btnMapSoto.setZIndex(ZINDEX_MAPBUTTON);
				btnMapSoto.setTag(MAP_1_SOTO);
				btnMapSoto.setOnClickListener(this);
				attachChild(btnMapSoto);
				registerTouchArea(btnMapSoto);

			}
			if (lv >= 3) {
				if (!introFlg3 && !introFlg1 && !introFlg2) {
					btnMapGenkan = getBaseActivity()
							.getResourceUtil()
							.getButtonSprite("map/b_genkan.png",
									"map/b_genkan.png");
					btnMapGenkan.setPosition(80, 350f);
					btnMapGenkan.setZIndex(ZINDEX_MAPBUTTON);
					btnMapGenkan.setTag(MAP_1_GENKAN);
					btnMapGenkan.setOnClickListener(this);
					attachChild(btnMapGenkan);
					registerTouchArea(btnMapGenkan);
				}
				if (!introFlg3 && !introFlg1) {
					btnMapRiving = getBaseActivity().getResourceUtil()
							.getButtonSprite("map/b_riving.png",
									"map/b_riving.png");
					btnMapRiving.setPosition(180f, 440f);
					btnMapRiving.setZIndex(ZINDEX_MAPBUTTON);
					btnMapRiving.setTag(MAP_1_RIVING);
					btnMapRiving.setOnClickListener(this);
					attachChild(btnMapRiving);
					registerTouchArea(btnMapRiving);
				}
			}
			if (!introFlg3 && !introFlg1 && !introFlg2) {
				btnMapKittin = getBaseActivity().getResourceUtil()
						.getButtonSprite("map/b_kittin.png",
								"map/b_kittin.png");
				btnMapKittin.setPosition(360f, 430f);
				btnMapKittin.setZIndex(ZINDEX_MAPBUTTON);
				btnMapKittin.setTag(MAP_1_KITTIN);
				btnMapKittin.setOnClickListener(this);
				attachChild(btnMapKittin);
				registerTouchArea(btnMapKittin);
			}
			if (lv >= 9 && !introFlg1 && !introFlg2) {
				btnMapGakkou = getBaseActivity()
						.getResourceUtil()
						.getButtonSprite("map/b_gakkou.png",
								"map/b_gakkou.png");
				btnMapGakkou.setPosition(30f, 570f);
				btnMapGakkou.setZIndex(ZINDEX_MAPBUTTON);
				btnMapGakkou.setTag(MAP_1_GAKKOU);
				btnMapGakkou.setOnClickListener(this);
				attachChild(btnMapGakkou);
				registerTouchArea(btnMapGakkou);

			}

			/**
			 * 地図２ - -行き先２種
			 *
			 */
		} else {

			// Floor 2 offers imoutoheya from the start and aniheya from level 6.
			girl = getBaseActivity().getResourceUtil().getSprite(
					"map/map_two.jpg");

			btnFloor = getBaseActivity().getResourceUtil()
					.getButtonSprite("map/floor_one.png",
							"map/floor_one.png");

			nowFloor = 1;

			if (lv >= 6 && !introFlg3 && !introFlg1 && !introFlg2) {
				btnMapAniheya = getBaseActivity().getResourceUtil()
						.getButtonSprite("map/b_aniheya.png",
								"map/b_aniheya.png");
				btnMapAniheya.setPosition(90f, 210f);
				btnMapAniheya.setZIndex(ZINDEX_MAPBUTTON);
				btnMapAniheya.setTag(MAP_2_ANIHEYA);
				btnMapAniheya.setOnClickListener(this);
				attachChild(btnMapAniheya);
				registerTouchArea(btnMapAniheya);
			}
			if (!introFlg3 && !introFlg1 && !introFlg2) {
				btnMapImoutoheya = getBaseActivity().getResourceUtil()
						.getButtonSprite("map/b_imoutoheya.png",
								"map/b_imoutoheya.png");
				btnMapImoutoheya.setPosition(220f, 320f);
				btnMapImoutoheya.setZIndex(ZINDEX_MAPBUTTON);
				btnMapImoutoheya.setTag(MAP_2_IMOUTOHEYA);
				btnMapImoutoheya.setOnClickListener(this);
				attachChild(btnMapImoutoheya);
				registerTouchArea(btnMapImoutoheya);
			}
		}

		// girl holds the floor image here. It shares ZINDEX_MAP with the dialogue text and sits
		// below the buttons at 60.
		girl.setZIndex(ZINDEX_MAP);
		placeToCenter(girl);

		attachChild(girl);

		// The toggle is built on both floors but attached and registered only when no event is
		// pending.
		if (!introFlg3 && !introFlg1 && !introFlg2) {
			btnFloor.setPosition(210f, 170f);
			btnFloor.setZIndex(ZINDEX_MAPBUTTON);
			btnFloor.setTag(MAP_CHANGE);
			btnFloor.setOnClickListener(this);
			attachChild(btnFloor);
			registerTouchArea(btnFloor);
		}

		// mapSelect passes false and sorts once itself. The toggle passes true because nothing
		// else sorts afterwards.
		if (flag) {
			sortChildren();
		}

	}

	/**
	 * Stops input and timers before destroy: it removes the touch listener, stops the popup timer,
	 * and clears modifiers and update handlers. Every exit path calls it first.
	 */
	public void free() {
		this.setOnSceneTouchListener(null);
		startAttackHandler.reset();
		unregisterUpdateHandler(startAttackHandler);
		clearEntityModifiers();
		clearUpdateHandlers();
	}

	/**
	 * Queues the full teardown on the engine's update thread through runOnUpdateThread, so
	 * entities are detached and disposed between engine updates rather than during one. The
	 * teardown covers both modes, so each member is null-checked and then set to null.
	 */
	public void destroy() {
		try {
			getBaseActivity().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {

					// Bonus members go first, then the map members through
					// clearSelectFloor(false).
					destroyOmake();

					clearSelectFloor(false);

					// GPU resources come next: the popup font, the four atlases, then the four
					// fonts.
					if (bitmapFont != null) {
						bitmapFont.unload();
						bitmapFont.unloadTextures();
						bitmapFont = null;
					}
					if (texture != null) {
						texture.unload();
						texture = null;
					}
					if (texture2 != null) {
						texture2.unload();
						texture2 = null;
					}
					if (texture3 != null) {
						texture3.unload();
						texture3 = null;
					}
					if (texture4 != null) {
						texture4.unload();
						texture4 = null;
					}

					if (font != null) {
						font.unload();
						font = null;
					}
					if (font2 != null) {
						font2.unload();
						font2 = null;
					}
					if (font3 != null) {
						font3.unload();
						font3 = null;
					}
					if (font4 != null) {
						font4.unload();
						font4 = null;
					}

					if (serifBg != null) {
						serifBg.detachSelf();
						if (!serifBg.isDisposed()) {
							serifBg.dispose();
						}
						serifBg = null;
					}
					if (background != null) {
						background.detachSelf();
						if (!background.isDisposed()) {
							background.dispose();
						}
						background = null;
					}

					if (levelup != null) {
						levelup.detachSelf();
						if (!levelup.isDisposed()) {
							levelup.dispose();
						}
						levelup = null;
					}

					if (girl != null) {
						girl.detachSelf();
						if (!girl.isDisposed()) {
							girl.dispose();
						}
						girl = null;
					}

					if (yes != null) {
						yes.detachSelf();
						if (!yes.isDisposed()) {
							yes.dispose();
						}
						yes = null;
					}

					if (no != null) {
						no.detachSelf();
						if (!no.isDisposed()) {
							no.dispose();
						}
						no = null;
					}

					if (levelText != null) {
						levelText.detachSelf();
						if (!levelText.isDisposed()) {
							levelText.dispose();
						}
						levelText = null;
					}

					if (rootText != null) {
						rootText.detachSelf();
						if (!rootText.isDisposed()) {
							rootText.dispose();
						}
						rootText = null;
					}

					if (textSerif != null) {
						textSerif.detachSelf();
						if (!textSerif.isDisposed()) {
							textSerif.dispose();
						}
						textSerif = null;
					}

					if (highScoreText != null) {
						highScoreText.detachSelf();
						if (!highScoreText.isDisposed()) {
							highScoreText.dispose();
						}
						highScoreText = null;
					}

					// Sounds and music are stopped before release, so nothing keeps playing from a
					// released player.
					if (btnPressedSound != null) {
						btnPressedSound.stop();
						btnPressedSound.release();
						btnPressedSound = null;
					}

					if (getSound != null) {
						getSound.stop();
						getSound.release();
						getSound = null;
					}

					if (mainMusic != null) {
						mainMusic.stop();
						mainMusic.release();
						mainMusic = null;
					}

					if (instructionSprite != null) {
						instructionSprite.detachSelf();
						if (!instructionSprite.isDisposed()) {
							instructionSprite.dispose();
						}
						instructionSprite = null;
					}
					if (instructionOmakeSprite != null) {
						instructionOmakeSprite.detachSelf();
						if (!instructionOmakeSprite.isDisposed()) {
							instructionOmakeSprite.dispose();
						}
						instructionOmakeSprite = null;
					}

				}
			});

			System.gc();

		} catch (Exception e) {
			Log.e(TAG, "back to menu error:" + e.toString());
		}
	}

	/**
	 * Handles every ButtonSprite. Bonus rows overwrite stored progress and leave. Map destinations
	 * set selectStage and call init. The toggle redraws the other floor. Yes and no load the
	 * answer scene into serif, serif_girl and damage.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {

		// While the instruction overlay is up, button clicks are dropped; only a scene touch
		// closes it.
		if (isHelp) {
			// チュートリアル説明画面のとき、スキップ
			return;
		} else if (isOmakeAttention) {
			// 注意点画像を閉じる
			isOmakeAttention = false;
			instructionOmakeSprite.detachSelf();
			unregisterTouchArea(instructionOmakeSprite);
			return;
		}

		btnPressedSound.play();

		String startSerif = null;
		// startSerif is used only by the yes/no case.
		switch (pButtonSprite.getTag()) {
		/**
		 * おまけ
		 *
		 */
		case BUTTON_OMAKE1 :
			// Each bonus button writes a fixed stored score and event flags, then leaves the
			// scene; mapSelect derives the level from that score the next time it runs. Rows 1–3
			// clear all flags (scores 0, 100, 500), rows 4–8 set flag 1 only, and rows 9–11 set
			// flags 1 and 2. Flag 3 is cleared by every row, so the level-30 event can play again.
			SPUtil.getInstance(getBaseActivity()).setHighScore(0);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent1(0);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent2(0);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent3(0);

			free();
			destroy();
			getBaseActivity().backToInitial();
			break;
		case BUTTON_OMAKE2 :
			SPUtil.getInstance(getBaseActivity()).setHighScore(100);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent1(0);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent2(0);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent3(0);

			free();
			destroy();
			getBaseActivity().backToInitial();
			break;
		case BUTTON_OMAKE3 :
			SPUtil.getInstance(getBaseActivity()).setHighScore(500);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent1(0);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent2(0);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent3(0);

			free();
			destroy();
			getBaseActivity().backToInitial();
			break;
		case BUTTON_OMAKE4 :
			SPUtil.getInstance(getBaseActivity()).setHighScore(2000);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent1(1);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent2(0);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent3(0);

			free();
			destroy();
			getBaseActivity().backToInitial();
			break;
		case BUTTON_OMAKE5 :
			SPUtil.getInstance(getBaseActivity()).setHighScore(7000);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent1(1);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent2(0);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent3(0);

			free();
			destroy();
			getBaseActivity().backToInitial();
			break;
		case BUTTON_OMAKE6 :
			SPUtil.getInstance(getBaseActivity()).setHighScore(15000);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent1(1);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent2(0);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent3(0);

			free();
			destroy();
			getBaseActivity().backToInitial();
			break;
		case BUTTON_OMAKE7 :
			SPUtil.getInstance(getBaseActivity()).setHighScore(30000);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent1(1);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent2(0);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent3(0);

			free();
			destroy();
			getBaseActivity().backToInitial();
			break;
		case BUTTON_OMAKE8 :
			SPUtil.getInstance(getBaseActivity()).setHighScore(45000);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent1(1);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent2(0);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent3(0);

			free();
			destroy();
			getBaseActivity().backToInitial();
			break;
		case BUTTON_OMAKE9 :
			SPUtil.getInstance(getBaseActivity()).setHighScore(60000);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent1(1);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent2(1);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent3(0);

			free();
			destroy();
			getBaseActivity().backToInitial();
			break;
		case BUTTON_OMAKE10 :
			SPUtil.getInstance(getBaseActivity()).setHighScore(75000);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent1(1);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent2(1);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent3(0);

			free();
			destroy();
			getBaseActivity().backToInitial();
			break;
		case BUTTON_OMAKE11 :
			SPUtil.getInstance(getBaseActivity()).setHighScore(90000);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent1(1);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent2(1);
			SPUtil.getInstance(getBaseActivity()).setGameFlgCommonEvent3(0);

			free();
			destroy();
			getBaseActivity().backToInitial();
			break;
		// selectStage has to be set before init, because init calls getSerif, which builds its
		// pool from it.
		case MAP_1_SOTO:
			selectStage = "soto";
			init();

			return;
		case MAP_1_GENKAN:
			selectStage = "genkan";
			init();

			return;
		case MAP_1_RIVING:
			selectStage = "riving";
			init();

			return;
		case MAP_1_KITTIN:
			selectStage = "kittin";
			init();

			return;
		case MAP_1_GAKKOU:
			selectStage = "gakkou";
			init();

			return;
		case MAP_2_ANIHEYA:
			selectStage = "aniheya";
			init();

			return;
		case MAP_2_IMOUTOHEYA:
			selectStage = "imoutoheya";
			init();

			return;
		// Redraws the map with the other floor and sorts the children.
		case MAP_CHANGE:
			mapChange(true);
			return;
		case BUTTON_NO:
		case BUTTON_YES:

			String selectedMsg;
			// The tag decides which stored command goes to getSerif. For example, 'yes1' returns
			// the yes1 string and sets ret_key to its id.
			if (pButtonSprite.getTag() == BUTTON_YES) {
				startSerif = getSerif(yesSerif);
				selectedMsg = "【はい が選択されました】";
			} else {
				startSerif = getSerif(noSerif);
				selectedMsg = "【いいえ が選択されました】";
			}

			// The answer scene uses the same ';' fields as init.
			String startStr[] = startSerif.split(";");

			try {
				serif = startStr[1].split("@");
				serif_girl = startStr[2].split("@");

				if (serif == null || serif.length <= 0) {
					serif[0] = startStr[1];
					serif_girl[0] = startStr[2];
				}
				damage = Integer.parseInt(startStr[3]);

			} catch (Exception e) {
				serif[0] = startStr[1];
				serif_girl[0] = startStr[2];
				// A chained choice holds "yesno"/"yesonly" in field 3 and gives no score here.
				damage = -1;

			}

			// process 0, with touchCnt already reset, makes the next tap show the answer's first
			// line. Touches come back on now that the buttons are removed.
			yesno = false;
			process = 0;
			isTouchEnabled = true;
			yesSerif = "";
			noSerif = "";

			yes.setOnClickListener(null);
			unregisterTouchArea(yes);
			spriteDestroy(yes);
			// yesonly is read here before it is cleared below, because only yesno choices created
			// a no button.
			if (!yesonly) {
				no.setOnClickListener(null);
				unregisterTouchArea(no);
				spriteDestroy(no);
			}

			yesonly = false;

			if (textSerif != null) {
				spriteDestroy(textSerif);
			}

			// The chosen answer replaces the last dialogue line, in red font3, until the next tap.
			textSerif = new Text(20f, getBaseActivity().getEngine()
					.getCamera().getHeight()
					/ 2f
					+ background.getHeight()
					/ 2f
					- 130f, font3, selectedMsg,
					(selectedMsg.length() + 2), new TextOptions(
					HorizontalAlign.LEFT), getBaseActivity()
					.getVertexBufferObjectManager());
			textSerif.setZIndex(ZINDEX_TEXT);
			attachChild(textSerif);

			// Chained choice check on field 3 of the answer scene. Missing fields are ignored.
			try {

				String restyp = startStr[3];
				if ("yesno".equals(restyp)) {
					yesno = true;
					yesSerif = startStr[4];
					noSerif = startStr[5];
				} else if ("yesonly".equals(restyp)) {
					yesonly = true;
					yesSerif = startStr[4];
				}

			} catch (Exception ex) {

			}

			return;

		}

	}

	/**
	 * Score popup animation: a 0.3 s repeating timer registered in onSceneTouchEvent. Ticks 0 and
	 * 1 lift the text 2 px each, tick 2 starts a 0.5 s fade, and tick 3 removes it, re-enables
	 * touch and unregisters the timer. Input is blocked for four ticks, about 1.2 s, and a popup
	 * starting at y 300 ends at 296.
	 */
	public TimerHandler startAttackHandler = new TimerHandler(0.3f, true,
			new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					// Set on every tick, so taps stay blocked until tick 3 turns them back on.
					isTouchEnabled = false;

					if (timepassAttack == 0) {
						damageText.setY(damageText.getY() - 2);
						timepassAttack++;
					} else if (timepassAttack == 1) {
						damageText.setY(damageText.getY() - 2);
						timepassAttack++;
					} else if (timepassAttack == 2) {

						if (damageText != null) {
							// フェードアウト
							damageText
									.registerEntityModifier(new FadeOutModifier(
											0.5f));
						}

						timepassAttack++;
					} else if (timepassAttack == 3) {
						// The counter goes back to 0 and the handler is reset, so the next popup
						// starts from tick 0.
						timepassAttack = 0;
						if (damageText != null) {

							spriteDestroy(damageText);
						}

						isDamage = false;
						isTouchEnabled = true;
						startAttackHandler.reset();
						unregisterUpdateHandler(startAttackHandler);
					}
				}

			});

	/**
	 * Returns a scene string and records its id in ret_key. Yes/no commands map directly to their
	 * strings. Otherwise a pending event scene wins over the chosen stage. Otherwise a pool is
	 * built from lv and selectStage, shuffled, and its first id used.
	 */
	public String getSerif(String command) {
		// コマンド：はい、いいえについて
		if ("yes1".equals(command)) {
			ret_key = R.string.yes1;
			return getBaseActivity().getString(R.string.yes1);
		}
		if ("no1".equals(command)) {
			ret_key = R.string.no1;
			return getBaseActivity().getString(R.string.no1);
		}
		if ("yes2".equals(command)) {
			ret_key = R.string.yes2;
			return getBaseActivity().getString(R.string.yes2);
		}
		if ("no2".equals(command)) {
			ret_key = R.string.no2;
			return getBaseActivity().getString(R.string.no2);
		}
		if ("yes3".equals(command)) {
			ret_key = R.string.yes3;
			return getBaseActivity().getString(R.string.yes3);
		}
		if ("no3".equals(command)) {
			ret_key = R.string.no3;
			return getBaseActivity().getString(R.string.no3);
		}
		if ("yes4".equals(command)) {
			ret_key = R.string.yes4;
			return getBaseActivity().getString(R.string.yes4);
		}

		/**
		 * おまけイベントフラグ
		 *
		 */
		int gameFlgCommonEvent1 = SPUtil.getInstance(getBaseActivity())
				.getGameFlgCommonEvent1();
		int gameFlgCommonEvent2 = SPUtil.getInstance(getBaseActivity())
				.getGameFlgCommonEvent2();
		int gameFlgCommonEvent3 = SPUtil.getInstance(getBaseActivity())
				.getGameFlgCommonEvent3();
		// The order decides priority. At level 30 with no flags set, event 1 is returned first,
		// and the later events follow in later scenes as the flags advance.
		if (lv >= 6 && gameFlgCommonEvent1 == 0) {
			ret_key = R.string.serif_event_1;
			return getBaseActivity().getString(R.string.serif_event_1);
		} else if (lv >= 21 && gameFlgCommonEvent1 == 1
				&& gameFlgCommonEvent2 == 0) {
			ret_key = R.string.serif_event_2;
			return getBaseActivity().getString(R.string.serif_event_2);
		} else if (lv >= 30 && gameFlgCommonEvent3 == 0) {
			ret_key = R.string.serif_event_3;
			return getBaseActivity().getString(R.string.serif_event_3);
		}

		// Pool for lv and selectStage. Levels are grouped (1–2, 3, 4–5, 6–8 … 27–30), and higher
		// levels within a group add entries: at level 5, riving gets the three gr3 riving lines
		// plus serif_gr5_riving_1. The pool must not be empty for get(0). mapChange offers only
		// destinations that have entries at the player's level.
		List<Integer> rules = new ArrayList<Integer>();
		switch (lv) {
			case 1:
			case 2:

				if (selectStage.equals("soto")) {
					rules.add(R.string.serif_gr1_soto_1);
					rules.add(R.string.serif_gr1_soto_2);
					rules.add(R.string.serif_gr1_soto_3);
				}
				if (selectStage.equals("genkan")) {
				}
				if (selectStage.equals("riving")) {
				}
				if (selectStage.equals("kittin")) {
					rules.add(R.string.serif_gr1_kittin_1);
					rules.add(R.string.serif_gr1_kittin_2);
					rules.add(R.string.serif_gr1_kittin_3);
				}
				if (selectStage.equals("aniheya")) {
				}
				if (selectStage.equals("imoutoheya")) {
					rules.add(R.string.serif_gr1_imoutoheya_1);
					rules.add(R.string.serif_gr1_imoutoheya_2);
					rules.add(R.string.serif_gr1_imoutoheya_3);
				}
				if (selectStage.equals("gakkou")) {
				}
				break;
			case 3:

				if (selectStage.equals("soto")) {
					rules.add(R.string.serif_gr1_soto_1);
					rules.add(R.string.serif_gr1_soto_2);
					rules.add(R.string.serif_gr1_soto_3);
				}
				if (selectStage.equals("genkan")) {
					rules.add(R.string.serif_gr3_genkan_1);
					rules.add(R.string.serif_gr3_genkan_2);
				}
				if (selectStage.equals("riving")) {
					rules.add(R.string.serif_gr3_riving_1);
					rules.add(R.string.serif_gr3_riving_2);
					rules.add(R.string.serif_gr3_riving_3);
				}
				if (selectStage.equals("kittin")) {
					rules.add(R.string.serif_gr1_kittin_1);
					rules.add(R.string.serif_gr1_kittin_2);
					rules.add(R.string.serif_gr1_kittin_3);
				}
				if (selectStage.equals("aniheya")) {
				}
				if (selectStage.equals("imoutoheya")) {
					rules.add(R.string.serif_gr1_imoutoheya_1);
					rules.add(R.string.serif_gr1_imoutoheya_2);
					rules.add(R.string.serif_gr1_imoutoheya_3);
				}
				if (selectStage.equals("gakkou")) {
				}
				break;

			case 4:
			case 5:
				if (selectStage.equals("soto")) {
					rules.add(R.string.serif_gr1_soto_1);
					rules.add(R.string.serif_gr1_soto_2);
					rules.add(R.string.serif_gr1_soto_3);

					rules.add(R.string.serif_gr4_soto_1);
				}
				if (selectStage.equals("genkan")) {
					rules.add(R.string.serif_gr3_genkan_1);
					rules.add(R.string.serif_gr3_genkan_2);

					rules.add(R.string.serif_gr4_genkan_1);
				}
				if (selectStage.equals("riving")) {
					rules.add(R.string.serif_gr3_riving_1);
					rules.add(R.string.serif_gr3_riving_2);
					rules.add(R.string.serif_gr3_riving_3);
					if (lv >= 5) {
						rules.add(R.string.serif_gr5_riving_1);
					}
				}
				if (selectStage.equals("kittin")) {
					rules.add(R.string.serif_gr1_kittin_1);
					rules.add(R.string.serif_gr1_kittin_2);
					rules.add(R.string.serif_gr1_kittin_3);

					rules.add(R.string.serif_gr4_kittin_1);
				}
				if (selectStage.equals("aniheya")) {
				}
				if (selectStage.equals("imoutoheya")) {
					rules.add(R.string.serif_gr1_imoutoheya_1);
					rules.add(R.string.serif_gr1_imoutoheya_2);
					rules.add(R.string.serif_gr1_imoutoheya_3);
				}
				if (selectStage.equals("gakkou")) {
				}
				break;
			case 6:
			case 7:
			case 8:
				if (selectStage.equals("soto")) {
					rules.add(R.string.serif_gr6_soto_1);
					rules.add(R.string.serif_gr6_soto_2);
					rules.add(R.string.serif_gr6_soto_3);
					if (lv >= 7) {
						rules.add(R.string.serif_gr7_soto_1);
					}
				}
				if (selectStage.equals("genkan")) {
					rules.add(R.string.serif_gr6_genkan_1);
					rules.add(R.string.serif_gr6_genkan_2);
					rules.add(R.string.serif_gr6_genkan_3);
					if (lv >= 7) {
						rules.add(R.string.serif_gr7_genkan_1);
					}
				}
				if (selectStage.equals("riving")) {
					rules.add(R.string.serif_gr6_riving_1);
					rules.add(R.string.serif_gr6_riving_2);
					rules.add(R.string.serif_gr6_riving_3);
					if (lv >= 8) {
						rules.add(R.string.serif_gr8_riving_1);
					}
				}
				if (selectStage.equals("kittin")) {
					rules.add(R.string.serif_gr6_kittin_1);
					rules.add(R.string.serif_gr6_kittin_2);
					if (lv >= 8) {
						rules.add(R.string.serif_gr8_kittin_1);
					}
				}
				if (selectStage.equals("aniheya")) {
					rules.add(R.string.serif_gr6_aniheya_1);
					rules.add(R.string.serif_gr6_aniheya_2);
					if (lv >= 7) {
						rules.add(R.string.serif_gr7_aniheya_1);
					}
				}
				if (selectStage.equals("imoutoheya")) {
					rules.add(R.string.serif_gr6_imoutoheya_1);
					rules.add(R.string.serif_gr6_imoutoheya_2);
					rules.add(R.string.serif_gr6_imoutoheya_3);
					if (lv >= 8) {
						rules.add(R.string.serif_gr8_imoutoheya_1);
					}
				}
				if (selectStage.equals("gakkou")) {
				}
				break;
			case 9:
			case 10:
			case 11:
				if (selectStage.equals("soto")) {
					rules.add(R.string.serif_gr9_soto_1);
					rules.add(R.string.serif_gr9_soto_2);

					if (lv >= 11) {
						rules.add(R.string.serif_gr11_soto_1);
					}
				}
				if (selectStage.equals("genkan")) {
					rules.add(R.string.serif_gr9_genkan_1);
					rules.add(R.string.serif_gr9_genkan_2);

				}
				if (selectStage.equals("riving")) {
					rules.add(R.string.serif_gr9_riving_1);
					rules.add(R.string.serif_gr9_riving_2);

					rules.add(R.string.serif_gr8_riving_1);
					if (lv >= 10) {
						rules.add(R.string.serif_gr10_riving_1);
					}
				}
				if (selectStage.equals("kittin")) {
					rules.add(R.string.serif_gr9_kittin_1);
					rules.add(R.string.serif_gr9_kittin_2);

					if (lv >= 11) {
						rules.add(R.string.serif_gr11_kittin_1);
					}
				}
				if (selectStage.equals("aniheya")) {
					rules.add(R.string.serif_gr9_aniheya_1);
					rules.add(R.string.serif_gr9_aniheya_2);

					if (lv >= 10) {
						rules.add(R.string.serif_gr10_aniheya_1);
					}
				}
				if (selectStage.equals("imoutoheya")) {
					rules.add(R.string.serif_gr9_imoutoheya_1);
					rules.add(R.string.serif_gr9_imoutoheya_2);

					rules.add(R.string.serif_gr8_imoutoheya_1);
					if (lv >= 11) {
						rules.add(R.string.serif_gr11_imoutoheya_1);
					}
				}
				if (selectStage.equals("gakkou")) {
					rules.add(R.string.serif_gr9_gakkou_1);
					rules.add(R.string.serif_gr9_gakkou_2);
					rules.add(R.string.serif_gr9_gakkou_3);
				}
				break;
			case 12:
			case 13:
			case 14:
				if (selectStage.equals("soto")) {
					rules.add(R.string.serif_gr12_soto_1);
					rules.add(R.string.serif_gr12_soto_2);
				}
				if (selectStage.equals("genkan")) {
					rules.add(R.string.serif_gr12_genkan_1);
					rules.add(R.string.serif_gr12_genkan_2);
					if (lv >= 13) {
						rules.add(R.string.serif_gr13_genkan_1);
					}
				}
				if (selectStage.equals("riving")) {
					rules.add(R.string.serif_gr12_riving_1);
					rules.add(R.string.serif_gr12_riving_2);

					if (lv >= 13) {
						rules.add(R.string.serif_gr13_riving_1);
					}
				}
				if (selectStage.equals("kittin")) {
					rules.add(R.string.serif_gr12_kittin_1);

					rules.add(R.string.serif_gr11_kittin_1);
					if (lv >= 14) {
						rules.add(R.string.serif_gr14_kittin_1);
					}

				}
				if (selectStage.equals("aniheya")) {
					rules.add(R.string.serif_gr12_aniheya_1);
					rules.add(R.string.serif_gr12_aniheya_2);

					if (lv >= 14) {
						rules.add(R.string.serif_gr14_aniheya_1);
					}
				}
				if (selectStage.equals("imoutoheya")) {
					rules.add(R.string.serif_gr12_imoutoheya_1);
					rules.add(R.string.serif_gr12_imoutoheya_2);

					rules.add(R.string.serif_gr11_imoutoheya_1);
				}
				if (selectStage.equals("gakkou")) {
					rules.add(R.string.serif_gr12_gakkou_1);
					rules.add(R.string.serif_gr12_gakkou_2);
					if (lv >= 13) {
						rules.add(R.string.serif_gr13_gakkou_1);
					}
					if (lv >= 14) {
						rules.add(R.string.serif_gr14_gakkou_1);
					}
				}
				break;
			case 15:
			case 16:
			case 17:
				if (selectStage.equals("soto")) {
					rules.add(R.string.serif_gr15_soto_1);
					rules.add(R.string.serif_gr15_soto_2);
					if (lv >= 17) {
						rules.add(R.string.serif_gr17_soto_1);
					}
				}
				if (selectStage.equals("genkan")) {
					rules.add(R.string.serif_gr15_genkan_1);
					rules.add(R.string.serif_gr15_genkan_2);
					rules.add(R.string.serif_gr15_genkan_3);
					if (lv >= 16) {
						rules.add(R.string.serif_gr16_genkan_1);
					}
				}
				if (selectStage.equals("riving")) {
					rules.add(R.string.serif_gr15_riving_1);
					rules.add(R.string.serif_gr15_riving_2);
					rules.add(R.string.serif_gr15_riving_3);
					if (lv >= 16) {
						rules.add(R.string.serif_gr16_riving_1);
					}
				}
				if (selectStage.equals("kittin")) {
					rules.add(R.string.serif_gr15_kittin_1);
					rules.add(R.string.serif_gr15_kittin_2);
					if (lv >= 17) {
						rules.add(R.string.serif_gr17_kittin_1);
					}
				}
				if (selectStage.equals("aniheya")) {
					rules.add(R.string.serif_gr15_aniheya_1);

					rules.add(R.string.serif_gr14_aniheya_1);
					if (lv >= 16) {
						rules.add(R.string.serif_gr16_aniheya_1);
					}
					if (lv >= 17) {
						rules.add(R.string.serif_gr17_aniheya_1);
					}
				}
				if (selectStage.equals("imoutoheya")) {
					rules.add(R.string.serif_gr15_imoutoheya_1);
					rules.add(R.string.serif_gr15_imoutoheya_2);
					rules.add(R.string.serif_gr15_imoutoheya_3);
				}
				if (selectStage.equals("gakkou")) {
					rules.add(R.string.serif_gr15_gakkou_1);

					rules.add(R.string.serif_gr14_gakkou_1);
					if (lv >= 16) {
						rules.add(R.string.serif_gr16_gakkou_1);
					}
					if (lv >= 17) {
						rules.add(R.string.serif_gr17_gakkou_1);
					}
				}
				break;
			case 18:
			case 19:
			case 20:
				if (selectStage.equals("soto")) {
					rules.add(R.string.serif_gr18_soto_1);
					rules.add(R.string.serif_gr18_soto_2);
					rules.add(R.string.serif_gr18_soto_3);

					if (lv >= 19) {
						rules.add(R.string.serif_gr19_soto_1);
					}
					if (lv >= 20) {
						rules.add(R.string.serif_gr20_soto_1);
					}
				}
				if (selectStage.equals("genkan")) {
					rules.add(R.string.serif_gr18_genkan_1);
					rules.add(R.string.serif_gr18_genkan_2);

					if (lv >= 19) {
						rules.add(R.string.serif_gr19_genkan_1);
					}
					if (lv >= 20) {
						rules.add(R.string.serif_gr20_genkan_1);
					}
				}
				if (selectStage.equals("riving")) {
					rules.add(R.string.serif_gr18_riving_1);
					rules.add(R.string.serif_gr18_riving_2);

					if (lv >= 20) {
						rules.add(R.string.serif_gr20_riving_1);
					}
				}
				if (selectStage.equals("kittin")) {
					rules.add(R.string.serif_gr18_kittin_1);
					rules.add(R.string.serif_gr18_kittin_2);
					rules.add(R.string.serif_gr18_kittin_3);
					if (lv >= 19) {
						rules.add(R.string.serif_gr19_kittin_1);
					}
				}
				if (selectStage.equals("aniheya")) {
					rules.add(R.string.serif_gr18_aniheya_1);

					rules.add(R.string.serif_gr17_aniheya_1);
					if (lv >= 19) {
						rules.add(R.string.serif_gr19_aniheya_1);
					}
				}
				if (selectStage.equals("imoutoheya")) {
					rules.add(R.string.serif_gr18_imoutoheya_1);
					rules.add(R.string.serif_gr18_imoutoheya_2);
				}
				if (selectStage.equals("gakkou")) {
					rules.add(R.string.serif_gr18_gakkou_1);
					rules.add(R.string.serif_gr18_gakkou_2);
					rules.add(R.string.serif_gr18_gakkou_3);
				}
				break;
			case 21:
			case 22:
			case 23:
				if (selectStage.equals("soto")) {
					rules.add(R.string.serif_gr21_soto_1);
					rules.add(R.string.serif_gr21_soto_2);
					if (lv >= 23) {
						rules.add(R.string.serif_gr23_soto_1);
					}
				}
				if (selectStage.equals("genkan")) {
					rules.add(R.string.serif_gr21_genkan_1);
					rules.add(R.string.serif_gr21_genkan_2);
					if (lv >= 22) {
						rules.add(R.string.serif_gr22_genkan_1);
					}
				}
				if (selectStage.equals("riving")) {
					rules.add(R.string.serif_gr21_riving_1);
					rules.add(R.string.serif_gr21_riving_2);
					rules.add(R.string.serif_gr21_riving_3);
				}
				if (selectStage.equals("kittin")) {
					rules.add(R.string.serif_gr21_kittin_1);
					rules.add(R.string.serif_gr21_kittin_2);
					rules.add(R.string.serif_gr21_kittin_3);
				}
				if (selectStage.equals("aniheya")) {
					rules.add(R.string.serif_gr21_aniheya_1);
					rules.add(R.string.serif_gr21_aniheya_2);
					if (lv >= 23) {
						rules.add(R.string.serif_gr23_aniheya_1);
					}
				}
				if (selectStage.equals("imoutoheya")) {
					rules.add(R.string.serif_gr21_imoutoheya_1);
					rules.add(R.string.serif_gr21_imoutoheya_2);
					if (lv >= 22) {
						rules.add(R.string.serif_gr22_imoutoheya_1);
					}
				}
				if (selectStage.equals("gakkou")) {
					rules.add(R.string.serif_gr21_gakkou_1);
					rules.add(R.string.serif_gr21_gakkou_2);
					rules.add(R.string.serif_gr21_gakkou_3);
					if (lv >= 22) {
						rules.add(R.string.serif_gr22_gakkou_1);
					}
				}
				break;
			case 24:
			case 25:
			case 26:
				if (selectStage.equals("soto")) {
					rules.add(R.string.serif_gr24_soto_1);
					rules.add(R.string.serif_gr24_soto_2);
					rules.add(R.string.serif_gr24_soto_3);
					if (lv >= 25) {
						rules.add(R.string.serif_gr25_soto_1);
					}
				}
				if (selectStage.equals("genkan")) {
					rules.add(R.string.serif_gr24_genkan_1);
					rules.add(R.string.serif_gr24_genkan_2);
					rules.add(R.string.serif_gr24_genkan_3);
				}
				if (selectStage.equals("riving")) {
					rules.add(R.string.serif_gr24_riving_1);
					rules.add(R.string.serif_gr24_riving_2);
					rules.add(R.string.serif_gr24_riving_3);

					if (lv >= 25) {
						rules.add(R.string.serif_gr25_riving_1);
					}
					if (lv >= 26) {
						rules.add(R.string.serif_gr26_riving_1);
					}
				}
				if (selectStage.equals("kittin")) {
					rules.add(R.string.serif_gr24_kittin_1);
					rules.add(R.string.serif_gr24_kittin_2);
					rules.add(R.string.serif_gr24_kittin_3);
				}
				if (selectStage.equals("aniheya")) {
					rules.add(R.string.serif_gr24_aniheya_1);
					rules.add(R.string.serif_gr24_aniheya_2);
					if (lv >= 26) {
						rules.add(R.string.serif_gr26_aniheya_1);
					}
				}
				if (selectStage.equals("imoutoheya")) {
					rules.add(R.string.serif_gr24_imoutoheya_1);
					rules.add(R.string.serif_gr24_imoutoheya_2);
					rules.add(R.string.serif_gr24_imoutoheya_3);
					if (lv >= 25) {
						rules.add(R.string.serif_gr25_imoutoheya_1);
					}
				}
				if (selectStage.equals("gakkou")) {
					rules.add(R.string.serif_gr24_gakkou_1);
					rules.add(R.string.serif_gr24_gakkou_2);
					if (lv >= 25) {
						rules.add(R.string.serif_gr25_gakkou_1);
						rules.add(R.string.serif_gr25_gakkou_2);
					}
					if (lv >= 26) {
						rules.add(R.string.serif_gr26_gakkou_1);
					}
				}
				break;
			case 27:
			case 28:
			case 29:
			case 30:
				if (selectStage.equals("soto")) {
					rules.add(R.string.serif_gr27_soto_1);
					rules.add(R.string.serif_gr27_soto_2);
					rules.add(R.string.serif_gr27_soto_3);
					if (lv >= 30) {
						rules.add(R.string.serif_gr30_soto_1);
					}
				}
				if (selectStage.equals("genkan")) {
					rules.add(R.string.serif_gr27_genkan_1);
					rules.add(R.string.serif_gr27_genkan_2);
					rules.add(R.string.serif_gr27_genkan_3);
					if (lv >= 30) {
						rules.add(R.string.serif_gr30_genkan_1);
					}
				}
				if (selectStage.equals("riving")) {
					rules.add(R.string.serif_gr27_riving_1);
					rules.add(R.string.serif_gr27_riving_2);
					if (lv >= 28) {
						rules.add(R.string.serif_gr28_riving_1);
					}
					if (lv >= 30) {
						rules.add(R.string.serif_gr30_riving_1);
					}
				}
				if (selectStage.equals("kittin")) {
					rules.add(R.string.serif_gr27_kittin_1);
					rules.add(R.string.serif_gr27_kittin_2);
					rules.add(R.string.serif_gr27_kittin_3);
					if (lv >= 30) {
						rules.add(R.string.serif_gr30_kittin_1);
					}
				}
				if (selectStage.equals("aniheya")) {
					rules.add(R.string.serif_gr27_aniheya_1);
					rules.add(R.string.serif_gr27_aniheya_2);
					if (lv >= 29) {
						rules.add(R.string.serif_gr29_aniheya_1);
					}
					if (lv >= 30) {
						rules.add(R.string.serif_gr30_aniheya_1);
					}
				}
				if (selectStage.equals("imoutoheya")) {
					rules.add(R.string.serif_gr27_imoutoheya_1);
					rules.add(R.string.serif_gr27_imoutoheya_2);
					if (lv >= 28) {
						rules.add(R.string.serif_gr28_imoutoheya_1);
					}
					if (lv >= 29) {
						rules.add(R.string.serif_gr29_imoutoheya_1);
					}
					if (lv >= 30) {
						rules.add(R.string.serif_gr30_imoutoheya_1);
					}
				}
				if (selectStage.equals("gakkou")) {
					rules.add(R.string.serif_gr27_gakkou_1);
					rules.add(R.string.serif_gr27_gakkou_2);
					rules.add(R.string.serif_gr27_gakkou_3);
					if (lv >= 30) {
						rules.add(R.string.serif_gr30_gakkou_1);
					}
				}
				break;
		}

		// Shuffling and then taking index 0 picks one entry uniformly. The same id is stored in
		// ret_key and its string is returned.
		Collections.shuffle(rules);

		ret_key = rules.get(0);

		return getBaseActivity().getString(rules.get(0));

	}

	/**
	 * Read-rate labels of the bonus screen, one per row. They are declared here but used like the
	 * other fields.
	 */
	private Text omakeTxt1;
	private Text omakeTxt2;
	private Text omakeTxt3;
	private Text omakeTxt4;
	private Text omakeTxt5;
	private Text omakeTxt6;
	private Text omakeTxt7;
	private Text omakeTxt8;
	private Text omakeTxt9;
	private Text omakeTxt10;
	private Text omakeTxt11;

	/**
	 * All scene ids of the level group containing lv, regardless of stage; getSerifComplete sums
	 * their read flags. Group 18 also lists the yes/no answer ids, since those are marked read
	 * like any other scene.
	 */
	private List<Integer> getSerifList(int lv) {

		String index = "27";
		if (lv >= 1 && lv <= 2) {
			index = "1";
		} else if (lv >= 3 && lv <= 5) {
			index = "3";
		} else if (lv >= 6 && lv <= 8) {
			index = "6";
		} else if (lv >= 9 && lv <= 11) {
			index = "9";
		} else if (lv >= 12 && lv <= 14) {
			index = "12";
		} else if (lv >= 15 && lv <= 17) {
			index = "15";
		} else if (lv >= 18 && lv <= 20) {
			index = "18";
		} else if (lv >= 21 && lv <= 23) {
			index = "21";
		} else if (lv >= 24 && lv <= 26) {
			index = "24";
		} else if (lv >= 27 && lv <= 29) {
			index = "27";
		} else {
			index = "30";
		}

		List<Integer> list = new ArrayList<Integer>();

		// A switch on a String compares with equals, so the case keys must match the literals
		// assigned above exactly.
		switch (index) {
			case "1":

				list.add(R.string.serif_gr1_soto_1);
				list.add(R.string.serif_gr1_soto_2);
				list.add(R.string.serif_gr1_soto_3);

				list.add(R.string.serif_gr1_kittin_1);
				list.add(R.string.serif_gr1_kittin_2);
				list.add(R.string.serif_gr1_kittin_3);

				list.add(R.string.serif_gr1_imoutoheya_1);
				list.add(R.string.serif_gr1_imoutoheya_2);
				list.add(R.string.serif_gr1_imoutoheya_3);
				break;

			case "3":
				list.add(R.string.serif_gr3_genkan_1);
				list.add(R.string.serif_gr3_genkan_2);
				list.add(R.string.serif_gr3_riving_1);
				list.add(R.string.serif_gr3_riving_2);
				list.add(R.string.serif_gr3_riving_3);

				list.add(R.string.serif_gr4_soto_1);
				list.add(R.string.serif_gr4_genkan_1);
				list.add(R.string.serif_gr4_kittin_1);

				list.add(R.string.serif_gr5_riving_1);
				break;

			case "6":
				list.add(R.string.serif_gr6_soto_1);
				list.add(R.string.serif_gr6_soto_2);
				list.add(R.string.serif_gr6_soto_3);

				list.add(R.string.serif_gr6_genkan_1);
				list.add(R.string.serif_gr6_genkan_2);
				list.add(R.string.serif_gr6_genkan_3);

				list.add(R.string.serif_gr6_kittin_1);
				list.add(R.string.serif_gr6_kittin_2);

				list.add(R.string.serif_gr6_riving_1);
				list.add(R.string.serif_gr6_riving_2);
				list.add(R.string.serif_gr6_riving_3);

				list.add(R.string.serif_gr6_imoutoheya_1);
				list.add(R.string.serif_gr6_imoutoheya_2);
				list.add(R.string.serif_gr6_imoutoheya_3);

				list.add(R.string.serif_gr6_aniheya_1);
				list.add(R.string.serif_gr6_aniheya_2);

				list.add(R.string.serif_gr7_soto_1);
				list.add(R.string.serif_gr7_genkan_1);
				list.add(R.string.serif_gr7_aniheya_1);

				list.add(R.string.serif_gr8_kittin_1);
				list.add(R.string.serif_gr8_riving_1);
				list.add(R.string.serif_gr8_imoutoheya_1);
				break;

			case "9":
				list.add(R.string.serif_gr9_soto_1);
				list.add(R.string.serif_gr9_soto_2);

				list.add(R.string.serif_gr9_genkan_1);
				list.add(R.string.serif_gr9_genkan_2);

				list.add(R.string.serif_gr9_kittin_1);
				list.add(R.string.serif_gr9_kittin_2);

				list.add(R.string.serif_gr9_riving_1);
				list.add(R.string.serif_gr9_riving_2);

				list.add(R.string.serif_gr9_imoutoheya_1);
				list.add(R.string.serif_gr9_imoutoheya_2);

				list.add(R.string.serif_gr9_aniheya_1);
				list.add(R.string.serif_gr9_aniheya_2);

				list.add(R.string.serif_gr9_gakkou_1);
				list.add(R.string.serif_gr9_gakkou_2);
				list.add(R.string.serif_gr9_gakkou_3);

				list.add(R.string.serif_gr10_aniheya_1);
				list.add(R.string.serif_gr10_riving_1);

				list.add(R.string.serif_gr11_imoutoheya_1);
				list.add(R.string.serif_gr11_soto_1);
				list.add(R.string.serif_gr11_kittin_1);
				break;

			case "12":
				list.add(R.string.serif_gr12_soto_1);
				list.add(R.string.serif_gr12_soto_2);

				list.add(R.string.serif_gr12_genkan_1);
				list.add(R.string.serif_gr12_genkan_2);

				list.add(R.string.serif_gr12_kittin_1);
				list.add(R.string.serif_gr12_riving_1);
				list.add(R.string.serif_gr12_riving_2);

				list.add(R.string.serif_gr12_imoutoheya_1);
				list.add(R.string.serif_gr12_imoutoheya_2);
				list.add(R.string.serif_gr12_aniheya_1);
				list.add(R.string.serif_gr12_aniheya_2);

				list.add(R.string.serif_gr12_gakkou_1);
				list.add(R.string.serif_gr12_gakkou_2);

				list.add(R.string.serif_gr13_genkan_1);
				list.add(R.string.serif_gr13_riving_1);
				list.add(R.string.serif_gr13_gakkou_1);

				list.add(R.string.serif_gr14_kittin_1);
				list.add(R.string.serif_gr14_aniheya_1);
				list.add(R.string.serif_gr14_gakkou_1);
				break;

			case "15":
				list.add(R.string.serif_gr15_soto_1);
				list.add(R.string.serif_gr15_soto_2);

				list.add(R.string.serif_gr15_genkan_1);
				list.add(R.string.serif_gr15_genkan_2);
				list.add(R.string.serif_gr15_genkan_3);

				list.add(R.string.serif_gr15_kittin_1);
				list.add(R.string.serif_gr15_kittin_2);

				list.add(R.string.serif_gr15_riving_1);
				list.add(R.string.serif_gr15_riving_2);
				list.add(R.string.serif_gr15_riving_3);

				list.add(R.string.serif_gr15_imoutoheya_1);
				list.add(R.string.serif_gr15_imoutoheya_2);
				list.add(R.string.serif_gr15_imoutoheya_3);

				list.add(R.string.serif_gr15_aniheya_1);
				list.add(R.string.serif_gr15_gakkou_1);

				list.add(R.string.serif_gr16_aniheya_1);
				list.add(R.string.serif_gr16_genkan_1);
				list.add(R.string.serif_gr16_gakkou_1);
				list.add(R.string.serif_gr16_riving_1);

				list.add(R.string.serif_gr17_aniheya_1);
				list.add(R.string.serif_gr17_gakkou_1);
				list.add(R.string.serif_gr17_kittin_1);
				list.add(R.string.serif_gr17_soto_1);
				break;

			case "18":
				list.add(R.string.serif_gr18_soto_1);
				list.add(R.string.serif_gr18_soto_2);
				list.add(R.string.serif_gr18_soto_3);

				list.add(R.string.serif_gr18_genkan_2);

				list.add(R.string.yes1);
				list.add(R.string.no1);
				list.add(R.string.serif_gr18_kittin_1);

				list.add(R.string.serif_gr18_kittin_2);
				list.add(R.string.serif_gr18_kittin_3);
				list.add(R.string.serif_gr18_riving_1);
				list.add(R.string.serif_gr18_riving_2);
				list.add(R.string.serif_gr18_imoutoheya_1);
				list.add(R.string.serif_gr18_imoutoheya_2);
				list.add(R.string.serif_gr18_aniheya_1);

				list.add(R.string.serif_gr18_gakkou_1);
				list.add(R.string.serif_gr18_gakkou_2);
				list.add(R.string.serif_gr18_gakkou_3);

				list.add(R.string.yes2);
				list.add(R.string.no2);
				list.add(R.string.serif_gr19_genkan_1);

				list.add(R.string.serif_gr19_kittin_1);
				list.add(R.string.serif_gr19_aniheya_1);

				list.add(R.string.yes3);
				list.add(R.string.no3);
				list.add(R.string.serif_gr20_genkan_1);

				list.add(R.string.serif_gr20_riving_1);
				break;

			case "21":
				list.add(R.string.serif_gr21_soto_1);
				list.add(R.string.serif_gr21_soto_2);

				list.add(R.string.serif_gr21_genkan_1);
				list.add(R.string.serif_gr21_genkan_2);

				list.add(R.string.serif_gr21_kittin_1);
				list.add(R.string.serif_gr21_kittin_2);
				list.add(R.string.serif_gr21_kittin_3);

				list.add(R.string.serif_gr21_riving_1);
				list.add(R.string.serif_gr21_riving_2);
				list.add(R.string.serif_gr21_riving_3);

				list.add(R.string.serif_gr21_imoutoheya_1);
				list.add(R.string.serif_gr21_imoutoheya_2);
				list.add(R.string.serif_gr21_aniheya_1);
				list.add(R.string.serif_gr21_aniheya_2);

				list.add(R.string.serif_gr21_gakkou_1);
				list.add(R.string.serif_gr21_gakkou_2);
				list.add(R.string.serif_gr21_gakkou_3);

				list.add(R.string.serif_gr22_imoutoheya_1);
				list.add(R.string.serif_gr22_genkan_1);
				list.add(R.string.serif_gr22_gakkou_1);

				list.add(R.string.serif_gr23_soto_1);
				list.add(R.string.serif_gr23_aniheya_1);
				break;

			case "24":
				list.add(R.string.serif_gr24_soto_1);
				list.add(R.string.serif_gr24_soto_2);
				list.add(R.string.serif_gr24_soto_3);

				list.add(R.string.serif_gr24_genkan_1);
				list.add(R.string.serif_gr24_genkan_2);
				list.add(R.string.serif_gr24_genkan_3);

				list.add(R.string.serif_gr24_kittin_1);
				list.add(R.string.serif_gr24_kittin_2);
				list.add(R.string.serif_gr24_kittin_3);

				list.add(R.string.serif_gr24_riving_1);
				list.add(R.string.serif_gr24_riving_2);
				list.add(R.string.serif_gr24_riving_3);

				list.add(R.string.serif_gr24_imoutoheya_1);
				list.add(R.string.serif_gr24_imoutoheya_2);
				list.add(R.string.serif_gr24_imoutoheya_3);
				list.add(R.string.serif_gr24_aniheya_1);
				list.add(R.string.serif_gr24_aniheya_2);

				list.add(R.string.serif_gr24_gakkou_1);
				list.add(R.string.serif_gr24_gakkou_2);

				list.add(R.string.serif_gr25_soto_1);
				list.add(R.string.serif_gr25_riving_1);
				list.add(R.string.serif_gr25_imoutoheya_1);
				list.add(R.string.serif_gr25_gakkou_1);
				list.add(R.string.serif_gr25_gakkou_2);

				list.add(R.string.serif_gr26_gakkou_1);
				list.add(R.string.serif_gr26_aniheya_1);
				list.add(R.string.serif_gr26_riving_1);
				break;

			case "27":
				list.add(R.string.serif_gr27_soto_1);
				list.add(R.string.serif_gr27_soto_2);
				list.add(R.string.serif_gr27_soto_3);

				list.add(R.string.serif_gr27_genkan_1);
				list.add(R.string.serif_gr27_genkan_2);
				list.add(R.string.serif_gr27_genkan_3);

				list.add(R.string.serif_gr27_kittin_1);
				list.add(R.string.serif_gr27_kittin_2);
				list.add(R.string.serif_gr27_kittin_3);

				list.add(R.string.serif_gr27_riving_1);
				list.add(R.string.serif_gr27_riving_2);

				list.add(R.string.serif_gr27_imoutoheya_1);
				list.add(R.string.serif_gr27_imoutoheya_2);
				list.add(R.string.serif_gr27_aniheya_1);
				list.add(R.string.serif_gr27_aniheya_2);

				list.add(R.string.serif_gr27_gakkou_1);
				list.add(R.string.serif_gr27_gakkou_2);
				list.add(R.string.serif_gr27_gakkou_3);

				list.add(R.string.serif_gr28_riving_1);
				list.add(R.string.serif_gr28_imoutoheya_1);

				list.add(R.string.serif_gr29_imoutoheya_1);
				list.add(R.string.serif_gr29_aniheya_1);

				break;

			case "30":
				list.add(R.string.serif_gr30_soto_1);
				list.add(R.string.serif_gr30_genkan_1);
				list.add(R.string.serif_gr30_kittin_1);
				list.add(R.string.serif_gr30_riving_1);
				list.add(R.string.serif_gr30_imoutoheya_1);
				list.add(R.string.serif_gr30_aniheya_1);
				list.add(R.string.serif_gr30_gakkou_1);
				break;
		}

		return list;
	}

	/**
	 * Read rate of a level group as an integer percent. The read flags of getSerifList(lv) are
	 * summed and divided by a fixed count per group. With 5 scenes read in group 1, whose count is
	 * 9: 500 / 9 = 55, giving '55%', since integer division rounds down.
	 */
	private String getSerifComplete(int lv){
		String count = "27";
		if (lv >= 1 && lv <= 2) {
			count = "9";
		}else if (lv >= 3 && lv <= 5) {
			count = "9";
		}else if (lv >= 6 && lv <= 8) {
			count = "22";
		}else if (lv >= 9 && lv <= 11) {
			count = "20";
		}else if (lv >= 12 && lv <= 14) {
			count = "19";
		}else if (lv >= 15 && lv <= 17) {
			count = "23";
		}else if (lv >= 18 && lv <= 20) {
			count = "26";
		}else if (lv >= 21 && lv <= 23) {
			count = "22";
		}else if (lv >= 24 && lv <= 26) {
			count = "27";
		}else if (lv >= 27 && lv <= 29) {
			count = "22";
		}else{
			count = "7";
		}

		List<Integer> list = getSerifList(lv);

		int readCount = 0;
		// A scene's flag becomes 1 once the scene has been finished (setSerifRead(ret_key, 1)), so
		// the sum counts finished scenes.
		for (int i = 0;i < list.size();i++){
			readCount += SPUtil.getInstance(getBaseActivity()).getSerifRead(list.get(i));
		}

		return (readCount * 100) / Integer.parseInt(count) + "%";
	}
}
