package jp.gr.teammoko.game.home.yandereizon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import org.andengine.audio.music.Music;
import org.andengine.opengl.font.Font;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTitle() {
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
        assertEquals(View.VISIBLE, game.activity.view1.getVisibility());
        Music music = (Music) game.audio("init.mp3");
        assertTrue(music.isPlaying() && music.isLooping());
    }
}
