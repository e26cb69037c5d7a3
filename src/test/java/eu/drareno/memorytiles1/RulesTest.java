/*
 * Checks each mode's level rules (score step, grid side, target count and display time in ms) by
 * calling them on instances built with new, without starting them. The tests also cover the scores
 * table and the achievements and leaderboard scores pushed from stored games. Rule values are
 * checked at levels on both sides of each step, so a moved threshold fails here.
 */
package eu.drareno.memorytiles1;

import static eu.drareno.memorytiles1.Fixtures.*;
import static org.junit.Assert.*;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;
import java.util.HashSet;
import java.util.function.IntBinaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /** A rule's results at each level, on a grid of the given side. */
    private static int[] at(IntBinaryOperator rule, int mat, int... levels) {
        // Calls rule(level, mat) for each level in turn; at(m::changerTailleMat, 4, 5, 6) gives
        // {rule(5, 4), rule(6, 4)}.
        return Arrays.stream(levels).map(level -> rule.applyAsInt(level, mat)).toArray();
    }

    private static void starts(Classique mode, int num_mode, int vies) {
        // Only fields that initVariables sets are checked, since no activity lifecycle runs on
        // these instances.
        mode.initVariables();
        assertEquals(num_mode, mode.num_mode);
        assertEquals(vies, mode.vies);
    }

    @Test
    public void classiqueRules() {
        Classique m = new Classique();
        starts(m, 1, 3);
        // For the inputs (10, 1, 5), Classique, Rapide, Crazy and Kamikaze give 15, Endurance
        // gives 12 and Easy gives 11. Mission, called with 6 as the third value, gives 16.
        assertEquals(15, m.changerScore(10, 1, 5));
        // The side grows to 5 after level 5 and to 6 after level 10.
        assertArrayEquals(new int[] {4, 5, 5, 6}, at(m::changerTailleMat, 4, 5, 6, 10, 11));
        // The count drops to 3 at level 6, where the side grows, then rises by one after levels 8,
        // 10, 15, 30 and 60.
        assertArrayEquals(new int[] {3, 4, 4, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8},
                at(m::changerNbTuiles, 4, 3, 4, 5, 6, 8, 9, 10, 11, 15, 16, 30, 31, 60, 61));
        // 2000 ms at level 1, then 1000 up to level 20, 800 up to 40, 700 up to 60 and 600 after
        // that.
        assertArrayEquals(new int[] {2000, 1000, 1000, 800, 800, 700, 700, 600},
                at(m::changerTpCpt, 4, 1, 2, 20, 21, 40, 41, 60, 61));
    }

    @Test
    public void rapideRules() {
        Rapide m = new Rapide();
        starts(m, 2, 3);
        assertEquals(15, m.changerScore(10, 1, 5));
        assertArrayEquals(new int[] {4, 5, 5, 6}, at(m::changerTailleMat, 4, 6, 7, 12, 13));
        assertArrayEquals(new int[] {6, 7, 7, 8, 8, 9}, at(m::changerNbTuiles, 6, 15, 16, 25, 26, 35, 36));
        // Rapide shows the pattern for 1000 ms at level 1, 500 ms up to level 9 and 400 ms from
        // level 10.
        assertArrayEquals(new int[] {1000, 500, 500, 400}, at(m::changerTpCpt, 4, 1, 2, 9, 10));
    }

    @Test
    public void crazyRules() {
        Crazy m = new Crazy();
        starts(m, 3, 3);
        assertEquals(15, m.changerScore(10, 1, 5));
        assertArrayEquals(new int[] {8, 9, 9, 10}, at(m::changerNbTuiles, 4, 30, 31, 60, 61));
        assertArrayEquals(new int[] {3000, 1000, 1000, 800}, at(m::changerTpCpt, 4, 1, 2, 20, 21));
    }

    @Test
    public void missionRules() {
        Mission m = new Mission();
        starts(m, 4, 3);
        assertEquals(6, m.n_mat);
        assertEquals(16, m.changerScore(10, 1, 6));
        // Mission keeps a side of 6 at every level checked, from 1 to 99, and has 12 targets at
        // level 1.
        assertArrayEquals(new int[] {6, 6}, at(m::changerTailleMat, 4, 1, 99));
        assertEquals(12, m.changerNbTuiles(1, 6));
        assertArrayEquals(new int[] {3000, 1500, 1500, 1000, 1000, 800},
                at(m::changerTpCpt, 6, 1, 2, 15, 16, 40, 41));
    }

    @Test
    public void enduranceRules() {
        Endurance m = new Endurance();
        starts(m, 5, 3);
        assertEquals(12, m.changerScore(10, 1, 5));
        assertArrayEquals(new int[] {4, 5, 5, 6}, at(m::changerTailleMat, 4, 10, 11, 20, 21));
        assertArrayEquals(new int[] {5, 6, 6, 7, 7, 8, 8, 9},
                at(m::changerNbTuiles, 6, 10, 11, 30, 31, 50, 51, 70, 71));
        assertArrayEquals(new int[] {2000, 1000}, at(m::changerTpCpt, 4, 1, 2));
    }

    @Test
    public void kamikazeEndsAtTheFirstMiss() throws Exception {
        // Kamikaze is started as an activity because its end depends on posted delays. After the
        // pattern is hidden, one wrong tile ends the game: mode 6's loss screen is opened within
        // 2000 ms and one game is stored.
        Kamikaze m = open(Kamikaze.class);
        assertEquals(15, m.changerScore(10, 1, 5));
        idle(3100);
        tiles(m, false).get(0).performClick();
        idle(2000);
        assertEquals(6, next(m).getIntExtra("num_mode", 0));
        ScoresBDD bdd = new ScoresBDD(app());
        bdd.open();
        assertEquals(1, bdd.getNbParties(6));
        bdd.close();
    }

    @Test
    public void easyRules() {
        Easy m = new Easy();
        // Easy reports num_mode 2 and starts with five lives.
        starts(m, 2, 5);
        assertEquals(11, m.changerScore(10, 1, 5));
        assertArrayEquals(new int[] {4, 5, 5, 6, 6, 7}, at(m::changerTailleMat, 4, 10, 11, 20, 21, 30, 31));
        assertEquals(7, m.changerNbTuiles(31, 7));
        // Unlike the other modes, Easy's display time rises from 1000 to 1250 ms after level 20.
        assertArrayEquals(new int[] {3000, 1000, 1000, 1250}, at(m::changerTpCpt, 4, 1, 2, 20, 21));
    }

    @Test
    public void scoresTable() {
        ScoresBDD bdd = new ScoresBDD(app());
        bdd.open();
        // An empty table gives a best and a total of 0.
        assertEquals(0, bdd.getBestScore(1));
        assertEquals(0, bdd.getNbPointsTotal());
        bdd.insertScore(1, 10);
        bdd.insertScore(1, 30);
        bdd.insertScore(2, 0);
        bdd.insertScore(1, 20);
        // The last score is the latest inserted (20), not the highest (30). The total is 10 + 30 +
        // 0 + 20 = 60, and the game of 0 counts both as a game and as one scoreless game.
        assertEquals(20, bdd.getLastScore(1));
        assertEquals(0, bdd.getLastScore(2));
        assertEquals(30, bdd.getBestScore(1));
        assertEquals(60, bdd.getNbPointsTotal());
        assertArrayEquals(new int[] {3, 1, 0}, new int[] {bdd.getNbParties(1), bdd.getNbParties(2), bdd.getNbParties(3)});
        assertEquals(1, bdd.getNbPartiesNulles());
        bdd.close();
    }

    private static GoogleApiClient pushFromMenu() {
        // Tapping achievements on a signed-out menu signs in and pushes, so the client holds
        // everything that was sent.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(menu, R.id.button_achievements);
        return menu.getApiClient();
    }

    private static HashSet<String> ids(int... resIds) {
        HashSet<String> ids = new HashSet<>();
        for (int id : resIds) {
            ids.add(app().getString(id));
        }
        return ids;
    }

    @Test
    public void scoreLadderUnlocksOnlyTheStepsReached() throws Exception {
        // One Speed game of 1200 is expected to unlock exactly these five ids. Comparing whole
        // sets means no other id may be unlocked, and the loss screen must push the same set.
        scores(2, 1200);
        HashSet<String> reached = ids(R.string.achievement_1_game, R.string.achievement_snail,
                R.string.achievement_turtle, R.string.achievement_rabbit, R.string.achievement_greyhound);
        assertEquals(reached, pushFromMenu().unlocked);
        PerduClassique loss = lost(2);
        tap(loss, R.id.perdu_leaderboards);
        assertEquals(reached, loss.getApiClient().unlocked);
    }

    @Test
    public void eachModeAchievementNeedsAGameInEveryMode() {
        // Six games in mode 1 alone are not enough; one game in each of modes 1 to 6 is.
        scores(1, 5, 5, 5, 5, 5, 5);
        String eachMode = app().getString(R.string.achievement_1_game_on_each_mode);
        assertFalse(pushFromMenu().unlocked.contains(eachMode));
        for (int mode = 2; mode <= 6; mode++) {
            scores(mode, 5);
        }
        assertTrue(pushFromMenu().unlocked.contains(eachMode));
    }

    @Test
    public void zeroScoreAndHundredThousandPoints() {
        // A game of 0 unlocks looooser. A total of 0 + 99999 does not unlock pgm, and one more
        // point brings it to 100000, which does.
        scores(1, 0);
        scores(5, 99999);
        HashSet<String> unlocked = new HashSet<>(pushFromMenu().unlocked);
        assertTrue(unlocked.contains(app().getString(R.string.achievement_looooser)));
        assertFalse(unlocked.contains(app().getString(R.string.achievement_pgm)));
        scores(5, 1);
        assertTrue(pushFromMenu().unlocked.contains(app().getString(R.string.achievement_pgm)));
    }

    @Test
    public void lossScreenSubmitsTheStoredBestAfterALowerGame() throws Exception {
        // The last mode 4 game is 100, but the stored best of 300 is the score submitted.
        scores(4, 300, 100);
        PerduClassique loss = lost(4);
        tap(loss, R.id.perdu_leaderboards);
        assertEquals(300L, (long) loss.getApiClient().scores.get(
                app().getString(R.string.leaderboard_high_scores_mission_impossible_mode)));
        assertTrue(loss.getApiClient().unlocked.contains(app().getString(R.string.achievement_austin_power)));
    }
}
