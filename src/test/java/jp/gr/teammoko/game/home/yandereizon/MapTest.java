/*
 * Robolectric tests of the map reached from the start button: which places show for a score and
 * the event flags, the help overlay, floor switching, lines, score gain and level-up, yes and no
 * choices, and the level 30 clear. map() saves the three flags and the score before the activity
 * starts and then taps start. Places and answer buttons are found by sprite tag, lines and scores
 * by text prefix. A tap at (240, 300) advances to the next line.
 */
package jp.gr.teammoko.game.home.yandereizon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Sprite tags of the floor toggle and of each place on the map.
     */
    private static final int FLOOR = 1, SOTO = 10, GENKAN = 11, RIVING = 12, KITTIN = 13, GAKKOU = 14, ANIHEYA = 15, IMOUTOHEYA = 16;
    /**
     * Tags of the two answer buttons of a choice.
     */
    private static final int YES = 100, NO = 101;

    private static Game map(int highScore, int event1, int event2, int event3) {
        SPUtil sp = SPUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.setGameFlgCommonEvent1(event1);
        sp.setGameFlgCommonEvent2(event2);
        sp.setGameFlgCommonEvent3(event3);
        Game game = new Game(highScore);
        game.tap(game.image("initial_btn_start.png"));
        return game;
    }

    /**
     * Scene strings of the tag 10 place at the lowest scores; the tests find which one was shown
     * by its first line.
     */
    private static final int[] SOTO_LV1 = {R.string.serif_gr1_soto_1, R.string.serif_gr1_soto_2, R.string.serif_gr1_soto_3};

    /** Visits a place and taps through its lines until its score shows, then lets the animation end. */
    private static void visit(Game game, int place) {
        game.tap(game.tagged(place));
        playToScore(game);
    }

    private static void playToScore(Game game) {
        // Stops at five taps, so a scene that never shows a score can't loop forever.
        for (int i = 0; i < 5 && game.text("+") == null; i++) {
            game.tap(240, 300);
        }
        // Two seconds lets the score animation end; visitShowsLinesAddsScoreAndLevelsUp sees the
        // +20 text gone after 2.05 seconds.
        game.pass(2);
    }

    private static void assertPlaces(Game game, int... shown) {
        for (int tag : new int[] {FLOOR, SOTO, GENKAN, RIVING, KITTIN, GAKKOU, ANIHEYA, IMOUTOHEYA}) {
            boolean expected = false;
            for (int s : shown) {
                // Set if the tag appears anywhere in shown, so a repeated tag makes no difference.
                expected |= s == tag;
            }
            assertEquals("place " + tag, expected, game.tagged(tag) != null);
        }
    }

    @Test
    public void mapShowsHelpThenPlacesOfEachFloor() {
        Game game = map(30, 0, 0, 0);
        assertNotNull(game.image("instruction.png"));
        // A tap at (400, 250) dismisses the help image.
        game.tap(400, 250);
        assertNull(game.image("instruction.png"));
        assertPlaces(game, FLOOR, SOTO, KITTIN);
        // The floor sprite toggles between the two floor maps; on the second map only tag 16 shows
        // besides the toggle.
        game.tap(game.tagged(FLOOR));
        assertNotNull(game.image("map/map_two.jpg"));
        assertPlaces(game, FLOOR, IMOUTOHEYA);
        game.tap(game.tagged(FLOOR));
        assertPlaces(game, FLOOR, SOTO, KITTIN);
    }

    @Test
    public void placesOpenByLevel() {
        // At 100, two more places show than at 30; at 2000 with the first event done, tag 14
        // joins, and the second floor adds tag 15.
        assertPlaces(map(100, 0, 0, 0), FLOOR, SOTO, GENKAN, RIVING, KITTIN);
        Game game = map(2000, 1, 0, 0);
        assertPlaces(game, FLOOR, SOTO, GENKAN, RIVING, KITTIN, GAKKOU);
        game.tap(game.tagged(FLOOR));
        assertPlaces(game, FLOOR, ANIHEYA, IMOUTOHEYA);
    }

    @Test
    public void dueEventShowsItsPlaceAloneAndPlaysWherever() {
        // At 500 with no event seen, only tag 10 shows, and it opens the first event instead of
        // lines.
        Game game = map(500, 0, 0, 0);
        assertPlaces(game, SOTO);
        game.tap(game.tagged(SOTO));
        assertNotNull(game.image("girl/event1.jpg"));
        // The second and third events follow the same pattern at 45000 and 90000 once the earlier
        // flags are 1, each at its own place.
        game = map(45000, 1, 0, 0);
        assertPlaces(game, RIVING);
        game.tap(game.tagged(RIVING));
        assertNotNull(game.image("girl/event2.jpg"));
        game = map(90000, 1, 1, 0);
        assertPlaces(game, GAKKOU);
        game.tap(game.tagged(GAKKOU));
        assertNotNull(game.image("girl/event3.jpg"));
        // After two lines the third event offers only the yes button.
        game.tap(240, 300);
        game.tap(240, 300);
        assertNotNull(game.tagged(YES));
        assertNull(game.tagged(NO));
    }

    @Test
    public void visitShowsLinesAddsScoreAndLevelsUp() {
        // 31 plus the +20 of this visit makes 51, past 50, where level 2 starts.
        Game game = map(31, 0, 0, 0);
        game.tap(game.tagged(SOTO));
        assertNotNull(game.image("back/soto.jpg"));
        assertNotNull(game.image("girl/hard1.png"));
        game.tap(240, 300);
        int scene = 0;
        for (int id : SOTO_LV1) {
            // A scene string splits on ; into fields and field 1 splits on @ into lines; whichever
            // of the three scenes shows its first line is the one picked.
            String[] lines = game.activity.getString(id).split(";")[1].split("@");
            Text line = game.text(lines[0]);
            if (line != null) {
                scene = id;
                // Unread lines are white; readSceneShowsGrey checks the light grey of read ones.
                assertEquals(Color.WHITE, ((Font) line.getFont()).getColor());
                game.tap(240, 300);
                assertNotNull(game.text(lines[1]));
                // The second line switches the art from hard1 to hard3.
                assertNotNull(game.image("girl/hard3.png"));
            }
        }
        assertTrue(scene != 0);
        game.tap(240, 300);
        Text plus = game.text("+20");
        float y = plus.getY();
        assertTrue(game.audio("get.mp3").isPlaying());
        // The new total 51 shows against 50, the threshold of the level the score was in before
        // the visit.
        assertNotNull(game.text("依存度. 51 / 50"));
        // The +20 text rises within 0.7 seconds and fades by 1.05, and it is gone by 2.05.
        game.pass(0.7);
        assertTrue(plus.getY() < y);
        game.pass(0.35);
        assertTrue(plus.getAlpha() < 1f);
        game.pass(1);
        assertNull(game.text("+20"));
        game.tap(240, 300);
        // The score and the read mark are checked after the tap that ends the visit.
        assertEquals(51, game.saved().getHighScore());
        assertEquals(1, game.saved().getSerifRead(scene));
        // Crossing into a new level shows levelup.png, and the next tap returns to the title at
        // level 2.
        assertNotNull(game.image("levelup.png"));
        game.tap(240, 300);
        assertTrue(game.scene() instanceof InitialScene);
        assertNotNull(game.text("依存 Lv. 2（怖がる妹）"));
    }

    @Test
    public void readSceneShowsGrey() {
        Game game = map(31, 0, 0, 0);
        for (int id : SOTO_LV1) {
            // With all three marked read, whichever scene is picked must show in light grey.
            game.saved().setSerifRead(id, 1);
        }
        game.tap(game.tagged(SOTO));
        game.tap(240, 300);
        for (int id : SOTO_LV1) {
            Text line = game.text(game.activity.getString(id).split(";")[1].split("@")[0]);
            if (line != null) {
                assertEquals(Color.LTGRAY, ((Font) line.getFont()).getColor());
                return;
            }
        }
        // Reached only if none of the three first lines is shown.
        throw new AssertionError("no line shown");
    }

    @Test
    public void newPlaceLevelUpAndReturnWithoutLevelUp() {
        // From 90 the visit crosses 100, where more places open, so levelup_new.png shows; from
        // 100 to 120 no level is crossed, and the tap goes straight back to the title.
        Game game = map(90, 0, 0, 0);
        visit(game, SOTO);
        game.tap(240, 300);
        assertNotNull(game.image("levelup_new.png"));
        game = map(100, 0, 0, 0);
        visit(game, SOTO);
        game.tap(240, 300);
        assertTrue(game.scene() instanceof InitialScene);
        assertEquals(120, game.saved().getHighScore());
    }

    @Test
    public void choicePlaysTheChosenAnswer() {
        // Back and start repeat the tag 11 visit, at most 40 times, until a scene with a no button
        // comes up, because a visit doesn't always pick that scene.
        Game game = map(30000, 1, 0, 0);
        for (int i = 0; i < 40 && game.tagged(NO) == null; i++) {
            game.back();
            game.tap(game.image("initial_btn_start.png"));
            game.tap(game.tagged(GENKAN));
            game.tap(240, 300);
            game.tap(240, 300);
        }
        assertNotNull(game.tagged(YES));
        game.tap(game.tagged(NO));
        assertNotNull(game.text("【いいえ が選択されました】"));
        assertNull(game.tagged(YES));
        playToScore(game);
        game.tap(240, 300);
        // 30000 plus the points of the no1 answer makes 31500, and no1 is marked read.
        assertEquals(31500, game.saved().getHighScore());
        assertEquals(1, game.saved().getSerifRead(R.string.no1));
    }

    @Test
    public void answerThatAsksAgainOffersTheNextChoice() {
        Game game = map(90000, 1, 1, 0);
        final Resources res = game.activity.getResources();
        // Swaps the activity's Resources so that yes4 returns a scene that asks again with yes2
        // and no2; every other id resolves as usual.
        ReflectionHelpers.setField(ContextThemeWrapper.class, game.activity, "mResources",
                new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.yes4 ? "gakkou;もう一度聞くね;yandere7;yesno;yes2;no2" : res.getString(id);
                    }
                });
        game.tap(game.tagged(GAKKOU));
        game.tap(240, 300);
        game.tap(240, 300);
        // Yes leads into yes4, whose two lines end in a second choice.
        game.tap(game.tagged(YES));
        game.tap(240, 300);
        game.tap(240, 300);
        assertNotNull(game.tagged(NO));
        game.tap(game.tagged(NO));
        assertNotNull(game.text("【いいえ が選択されました】"));
        game.tap(240, 300);
        game.tap(240, 300);
        // Answering no at the second choice still ends in a score, +1500.
        assertNotNull(game.text("+1500"));
    }

    @Test
    public void levelThirtyKeepsTheScoreAndClearsTheGame() {
        // At 90000 with all three events done, a visit leaves the score at 90000 and saves the
        // clear mark, and the title then shows the bonus button and the level 30 status in red.
        Game game = map(90000, 1, 1, 1);
        visit(game, SOTO);
        game.tap(240, 300);
        assertEquals(90000, game.saved().getHighScore());
        assertEquals(1, game.saved().getGameClear());
        assertNotNull(game.image("omake.png"));
        assertEquals(Color.RED, ((Font) game.text("依存 Lv. 30（壊れる兄）").getFont()).getColor());
    }
}
