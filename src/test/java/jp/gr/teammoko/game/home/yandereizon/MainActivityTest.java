/*
 * Robolectric tests that start MainActivity through the Game helper and check the title screen,
 * the art chosen by score, Back key handling and the music across pause and resume. Each Game
 * saves its score before the activity starts, so the title reads that score.
 */
package jp.gr.teammoko.game.home.yandereizon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.andengine.audio.music.Music;
import org.andengine.opengl.font.Font;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTitle() {
        // 120 falls in level 3, whose status the title shows in black.
        Game game = new Game(120);
        assertTrue(game.scene() instanceof InitialScene);
        assertNotNull(game.image("back/nakaniwa.jpg"));
        assertNotNull(game.image("girl/hard3.png"));
        assertNotNull(game.image("initial_title.png"));
        assertNotNull(game.image("initial_btn_start.png"));
        assertNotNull(game.image("twitter.png"));
        assertNotNull(game.image("teammoko.png"));
        assertNull(game.image("omake.png"));
        assertEquals(Color.BLACK, ((Font) game.text("依存 Lv. 3（大人しい妹）").getFont()).getColor());
        assertEquals(View.VISIBLE, game.activity.adView.getVisibility());
        // The interstitial shows as a dialog holding a TextView that reads AD, so the latest
        // dialog is the ad.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals("AD", ((TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        Music music = (Music) game.audio("init.mp3");
        // The title music must both play and loop.
        assertTrue(music.isPlaying() && music.isLooping());
    }

    @Test
    public void girlArtTurnsAtLevelTwentyOne() {
        // The two scores are one point apart, so the art switches exactly at 45000.
        assertNotNull(new Game(44999).image("girl/hard3.png"));
        assertNotNull(new Game(45000).image("girl/yandere7.png"));
    }

    @Test
    public void backKeyInMainSceneReturnsWithoutSaving() {
        Game game = new Game(120);
        // Start, then the tag 10 place, then one tap in the middle of the screen reach the first
        // line with its background.
        game.tap(game.image("initial_btn_start.png"));
        game.tap(game.tagged(10));
        game.tap(240, 300);
        assertNotNull(game.image("back/soto.jpg"));
        game.back();
        assertTrue(game.scene() instanceof InitialScene);
        // Leaving by Back keeps the saved score and marks none of the three scene strings of that
        // place as read.
        assertEquals(120, game.saved().getHighScore());
        assertEquals(0, game.saved().getSerifRead(R.string.serif_gr1_soto_1) + game.saved().getSerifRead(R.string.serif_gr1_soto_2)
                + game.saved().getSerifRead(R.string.serif_gr1_soto_3));
        assertFalse(game.activity.isFinishing());
        // A second Back on the title isn't consumed by the scene, so the default handling finishes
        // the activity.
        game.back();
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void pauseAndResumeTheSceneMusic() {
        Game game = new Game(120);
        game.tap(game.image("initial_btn_start.png"));
        Music music = (Music) game.audio("main.mp3");
        assertTrue(music.isPlaying());
        // controller.pause reaches MultiSceneActivity.onPause, which stops the music of the last
        // scene in its list.
        game.controller.pause();
        assertFalse(music.isPlaying());
        game.controller.resume();
        assertTrue(music.isPlaying());
    }
}
