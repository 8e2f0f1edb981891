/*
 * Robolectric tests of CommonUtil's level rules at the edges of the bands and of the scene strings
 * in R.string. Each scene string splits on ; into a background, @-separated lines, @-separated
 * art, and then either a point value or a choice kind followed by answer names. The test checks
 * that every named asset exists and counts the scenes.
 */
package jp.gr.teammoko.game.home.yandereizon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void levelBandsAtTheirEdges() {
        // Negative scores still fall in level 1.
        assertEquals(1, CommonUtil.getLevel(-5));
        assertEquals("怖がる妹", CommonUtil.getStatus(-5));
        assertEquals(1, CommonUtil.getLevel(49));
        assertEquals("50", CommonUtil.getNextExp(49));
        assertEquals(2, CommonUtil.getLevel(50));
        assertEquals("100", CommonUtil.getNextExp(50));
        assertEquals(29, CommonUtil.getLevel(89999));
        assertEquals("生かされる渇望", CommonUtil.getStatus(89999));
        assertEquals(30, CommonUtil.getLevel(90000));
        assertEquals("壊れる兄", CommonUtil.getStatus(90000));
        // Level 30 has no next threshold, so " --- " is returned instead of a number.
        assertEquals(" --- ", CommonUtil.getNextExp(90000));
    }

    @Test
    public void everySceneParsesAndNamesWhatExists() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> answers = Arrays.asList("yes1", "no1", "yes2", "no2", "yes3", "no3", "yes4");
        int scenes = 0;
        for (Field field : R.string.class.getFields()) {
            // app_name is the only string that is skipped; every other string field is checked as
            // a scene.
            if (field.getName().equals("app_name")) {
                continue;
            }
            scenes++;
            String name = field.getName();
            String[] f = context.getString(field.getInt(null)).split(";");
            assertAsset(context, "back/" + f[0] + ".jpg");
            String[] lines = f[1].split("@");
            String[] girls = f[2].split("@");
            // Each line needs art of its own, so the two lists must have the same length.
            assertEquals(name, lines.length, girls.length);
            for (String girl : girls) {
                // Art whose name contains event is a .jpg file; all other art is .png.
                assertAsset(context, "girl/" + girl + (girl.contains("event") ? ".jpg" : ".png"));
            }
            if (f[3].equals("yesno") || f[3].equals("yesonly")) {
                // yesno carries two answer names and yesonly carries one, making 6 or 5 fields; a
                // yesno scene ending in yes2;no2 has them as fields 4 and 5.
                assertEquals(name, f[3].equals("yesno") ? 6 : 5, f.length);
                for (int i = 4; i < f.length; i++) {
                    assertTrue(name, answers.contains(f[i]));
                    String[] answer = context.getString(R.string.class.getField(f[i]).getInt(null)).split(";");
                    // Each answer is itself a scene string, whose fourth field must be a positive
                    // point value.
                    assertTrue(f[i], Integer.parseInt(answer[3]) > 0);
                }
            } else {
                assertEquals(name, 4, f.length);
                assertTrue(name, Integer.parseInt(f[3]) > 0);
            }
        }
        // Counts every string field except app_name, so adding or removing a string changes this
        // number.
        assertEquals(213, scenes);
    }

    private static void assertAsset(Context context, String path) {
        try {
            // Opening and closing the asset is enough to prove it exists; the IOException becomes
            // an assertion that names the path.
            context.getAssets().open(path).close();
        } catch (IOException e) {
            throw new AssertionError("missing asset " + path);
        }
    }
}
