/*
 * Robolectric tests of the title buttons. Start opens the map with the banner hidden, and the
 * share button sends the status as plain text. The app page button loads CommonUtil's page URL in
 * a dialog. The bonus button, shown after setGameClear or at score 90000, lists read rates per
 * band and restarts the game at a chosen band.
 */
package jp.gr.teammoko.game.home.yandereizon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {

    @Test
    public void startButtonOpensTheMap() {
        Game game = new Game(120);
        game.tap(game.image("initial_btn_start.png"));
        assertTrue(game.scene() instanceof MainScene);
        // The banner is hidden while the map is shown.
        assertEquals(View.INVISIBLE, game.activity.adView.getVisibility());
        assertNotNull(game.text("依存 Lv. 3（大人しい妹）"));
        // The score 120 shows against 200, the next threshold from level 3.
        assertNotNull(game.text("依存度. 120 / 200"));
    }

    @Test
    public void tweetButtonSharesTheStatus() {
        Game game = new Game(7000);
        game.tap(game.image("twitter.png"));
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        // At 7000 the shared text starts with the status for that score.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).startsWith("依存状況→(明るく元気)"));
    }

    @Test
    public void appPageButtonOpensTheWebView() {
        Game game = new Game(120);
        game.tap(game.image("teammoko.png"));
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The dialog's first content view is the WebView that webViewOpen built.
        assertEquals(CommonUtil.getMyAppUrl(), shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void bonusButtonShowsReadRatesOfTheBands() {
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).setGameClear();
        Game game = new Game(120);
        // One read mark in each of two bands gives 11% and 3%, and the other nine of the eleven
        // bands stay at 0%.
        game.saved().setSerifRead(R.string.serif_gr1_soto_1, 1);
        game.saved().setSerifRead(R.string.yes1, 1);
        game.tap(game.image("omake.png"));
        assertTrue(game.scene() instanceof MainScene);
        // Tags 50 to 60 are the eleven band buttons.
        for (int band = 50; band <= 60; band++) {
            assertNotNull(game.tagged(band));
        }
        assertNotNull(game.text("既読率：11%"));
        assertNotNull(game.text("既読率：3%"));
        assertEquals(9, countTexts(game, "既読率：0%"));
    }

    @Test
    public void bonusBandButtonRestartsAtThatBand() {
        Game game = new Game(90000);
        game.tap(game.image("omake.png"));
        // Tag 53 restarts at score 2000 with only the first event flag set, which the title shows
        // as level 9.
        game.tap(game.tagged(53));
        assertTrue(game.scene() instanceof InitialScene);
        assertEquals(2000, game.saved().getHighScore());
        assertEquals(1, game.saved().getGameFlgCommonEvent1());
        assertEquals(0, game.saved().getGameFlgCommonEvent2());
        assertNotNull(game.text("依存 Lv. 9（変化の始まり）"));
    }

    private static int countTexts(Game game, String text) {
        int count = 0;
        for (Entity e : game.children()) {
            if (e instanceof Text && ((Text) e).getText().toString().equals(text)) {
                count++;
            }
        }
        return count;
    }
}
