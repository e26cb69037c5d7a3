/*
 * Tests that drive whole screens: the menu, a game level, misses and lives, the loss screen,
 * sharing, Play Games pushes and the back key. Each test seeds scores, opens a screen, moves
 * virtual time with idle and checks views. The intents each action queues are checked in order.
 * The recorded fields of the GoogleApiClient show what was unlocked, stepped and submitted.
 */
package eu.drareno.memorytiles1;

import static eu.drareno.memorytiles1.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.view.KeyEvent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Index m is mode m + 1, which the tap test checks against num_mode; COLOURS uses the same
     * order.
     */
    static final int[] MODE_IDS = {R.id.classic, R.id.rapide, R.id.crazy, R.id.mission, R.id.endurance, R.id.kamikaze};
    static final int[] COLOURS = {R.color.couleur_classique, R.color.couleur_rapide, R.color.couleur_crazy,
            R.color.couleur_mission, R.color.couleur_endurance, R.color.couleur_kamikaze};

    private static MainActivity launch() {
        // Resolves the launcher intent from the manifest and asserts that it names MainActivity,
        // so a change of launcher activity fails here first.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void menuShowsEachModeWithItsBestScore() {
        // Mode 1 has three games with a best of 120, and mode 4 has one game of 7. Modes with no
        // game show a best of 0.
        scores(1, 40, 120, 75);
        scores(4, 7);
        MainActivity menu = launch();
        String[] names = {"Classic", "Speed", "Crazy", "Mission", "Endurance", "Kamikaze"};
        int[] bests = {120, 0, 0, 7, 0, 0};
        for (int m = 0; m < 6; m++) {
            assertEquals(names[m] + "\nBest: " + bests[m], text(menu, MODE_IDS[m]));
        }
    }

    @Test
    public void modeTapShowsItsToastAndOpensItsGameScreen() throws Exception {
        MainActivity menu = launch();
        int[] toasts = {R.string.classicLaunch, R.string.rapideLaunch, R.string.crazyLaunch,
                R.string.missionLaunch, R.string.enduranceLaunch, R.string.kamikazeLaunch};
        for (int m = 0; m < 6; m++) {
            // Each tap shows a toast and queues one intent; next consumes that intent, so the next
            // pass of the loop reads only its own.
            tap(menu, MODE_IDS[m]);
            assertEquals(app().getString(toasts[m]), ShadowToast.getTextOfLatestToast());
            Classique game = open(next(menu));
            assertEquals(m + 1, game.num_mode);
            assertEquals(app().getColor(COLOURS[m]), ((ColorDrawable) game.zoneTop.getBackground()).getColor());
        }
    }

    @Test
    public void levelShowsTargetsHidesThemAndAdvancesWhenAllAreTapped() throws Exception {
        // A stored 30 for mode 1 is expected to appear as "Best: 30". Three lives show as three
        // "<3".
        scores(1, 30);
        Classique game = open(Classique.class);
        assertEquals("Level 1", game.zoneNiveau.getText().toString());
        assertEquals("0", game.zoneScore.getText().toString());
        assertEquals("Best: 30", game.zoneBest.getText().toString());
        assertEquals("<3<3<3", game.zoneVies.getText().toString());
        List<Case> targets = tiles(game, true);
        assertEquals(3, targets.size());
        assertEquals(R.drawable.border_matrix_ok, background(targets.get(0)));
        // The pattern is still shown at 1900 ms and is hidden by 2000 ms, which matches the 2000
        // ms that RulesTest expects from Classique at level 1.
        idle(1900);
        assertEquals(R.drawable.border_matrix_ok, background(targets.get(0)));
        idle(100);
        for (Case tile : tiles(game, true)) {
            assertEquals(R.drawable.border_matrix_neutre, background(tile));
            tile.performClick();
        }
        // Three targets at 4 points each give 12, and the last hit moves the game to level 2.
        assertEquals("12", game.zoneScore.getText().toString());
        assertEquals("Level 2", game.zoneNiveau.getText().toString());
        // The old tiles first take the level-passed border. After 200 ms the grid holds new Case
        // objects, and the new level's pattern is showing.
        assertEquals(R.drawable.border_matrix_niveau_valide, background(targets.get(0)));
        idle(200);
        assertNotSame(targets.get(0), game.tvs[targets.get(0).i][targets.get(0).j]);
        assertEquals(R.drawable.border_matrix_ok, background(tiles(game, true).get(0)));
    }

    @Test
    public void earlyTapHidesThePatternAndTheLevelPlaysOn() throws Exception {
        Classique game = open(Classique.class);
        List<Case> targets = tiles(game, true);
        // A hit during the display hides the pattern at once: the tapped tile stays marked and the
        // other targets turn neutral. One hit scores 4.
        targets.get(0).performClick();
        assertEquals("4", game.zoneScore.getText().toString());
        assertEquals(R.drawable.border_matrix_ok, background(targets.get(0)));
        assertEquals(R.drawable.border_matrix_neutre, background(targets.get(1)));
        idle(2000);
        assertEquals(R.drawable.border_matrix_ok, background(targets.get(0)));
        // A second tap on an already found tile adds nothing: four taps (0, 0, 1, 2) total 12, not
        // 16.
        targets.get(0).performClick();
        targets.get(1).performClick();
        targets.get(2).performClick();
        assertEquals("12", game.zoneScore.getText().toString());
        assertEquals("Level 2", game.zoneNiveau.getText().toString());
    }

    @Test
    public void missesCostLivesThenTheScoreIsSavedAndTheLossScreenOpens() throws Exception {
        Classique game = open(Classique.class);
        idle(2000);
        Case target = tiles(game, true).get(0);
        target.performClick();
        List<Case> misses = tiles(game, false);
        // Two taps on the same wrong tile cost only one life, so 3 lives drop to 2.
        misses.get(0).performClick();
        misses.get(0).performClick();
        assertEquals("<3<3", game.zoneVies.getText().toString());
        assertEquals(R.drawable.border_matrix_nok, background(misses.get(0)));
        misses.get(1).performClick();
        misses.get(2).performClick();
        assertNull(next(game));
        // The fourth distinct wrong tile ends the game, and the score of 4 is stored as mode 1's
        // only game.
        misses.get(3).performClick();
        ScoresBDD bdd = new ScoresBDD(app());
        bdd.open();
        assertEquals(1, bdd.getNbParties(1));
        assertEquals(4, bdd.getLastScore(1));
        bdd.close();
        // After the end, the targets that were not found are shown at 500 ms and turn neutral by
        // 750 ms, while the found one stays marked.
        Case missed = tiles(game, true).get(1);
        idle(500);
        assertEquals(R.drawable.border_matrix_ok, background(missed));
        idle(250);
        assertEquals(R.drawable.border_matrix_neutre, background(missed));
        assertEquals(R.drawable.border_matrix_ok, background(target));
        assertNull(next(game));
        // The loss screen opens only when 2000 ms have passed since the ending tap (500 + 250 +
        // 1250), and its intent carries mode 1.
        idle(1250);
        Intent loss = next(game);
        assertEquals(PerduClassique.class.getName(), loss.getComponent().getClassName());
        assertEquals(1, loss.getIntExtra("num_mode", 0));
    }

    @Test
    public void lossScreenShowsModeScoresAndNewBestOnlyForABest() throws Exception {
        // The last game of mode 3 is 20 and the best is 50, so the new-best label stays empty.
        // After a 60 is stored, the last game equals the best and the label reads "New best!".
        scores(3, 50, 20);
        PerduClassique loss = lost(3);
        assertEquals("Crazy mode", text(loss, R.id.perdu_mode_classique));
        assertEquals(app().getColor(R.color.couleur_crazy),
                ((ColorDrawable) loss.findViewById(R.id.perdu_rl).getBackground()).getColor());
        assertEquals("20", text(loss, R.id.perdu_score));
        assertEquals("50", text(loss, R.id.perdu_best));
        assertEquals("", text(loss, R.id.perdu_score_text));
        scores(3, 60);
        loss = lost(3);
        assertEquals("60", text(loss, R.id.perdu_score));
        assertEquals("60", text(loss, R.id.perdu_best));
        assertEquals("New best!", text(loss, R.id.perdu_score_text));
    }

    @Test
    public void lossScreenMenuAndReplay() throws Exception {
        scores(5, 10);
        // Mode 7 is none of the six menu modes, so replay starts nothing and only a toast is
        // shown.
        scores(7, 10);
        PerduClassique loss = lost(5);
        tap(loss, R.id.perdu_menu);
        // The menu tap and the replay tap each queue one intent, and next reads them in that
        // order.
        assertEquals(MainActivity.class.getName(), next(loss).getComponent().getClassName());
        tap(loss, R.id.perdu_rejouer);
        assertEquals(Endurance.class.getName(), next(loss).getComponent().getClassName());
        loss = lost(7);
        tap(loss, R.id.perdu_rejouer);
        assertNull(next(loss));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensAChooserWithTheScoreAndAMessagingEntry() throws Exception {
        // Registers one messaging app for text/plain ACTION_SEND. The share code is then expected
        // to add it to the chooser as the single labeled initial intent.
        ResolveInfo mms = new ResolveInfo();
        mms.activityInfo = new ActivityInfo();
        mms.activityInfo.packageName = "com.android.mms";
        mms.activityInfo.name = "com.android.mms.Compose";
        mms.nonLocalizedLabel = "Messages";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), mms);
        scores(2, 42);
        PerduClassique loss = lost(2);
        tap(loss, R.id.perdu_partager);
        Intent chooser = next(loss);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = "I scored 42 points in Speed mode!";
        // EXTRA_INTENT holds the chooser's base send intent, which carries the same text as the
        // labeled entry.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(shared, email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        Parcelable[] extra = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, extra.length);
        LabeledIntent entry = (LabeledIntent) extra[0];
        assertEquals("com.android.mms.Compose", entry.getComponent().getClassName());
        assertEquals(shared, entry.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void lossScreenLeaderboardsSignsInAndPushesThenOpens() throws Exception {
        scores(1, 30, 120);
        PerduClassique loss = lost(1);
        GoogleApiClient client = loss.getApiClient();
        // The first tap, made while signed out, signs in and pushes without opening anything. With
        // games of 30 and 120 that sets 2 steps toward ten games and submits the best, 120. The
        // second tap, now signed in, opens the leaderboards.
        tap(loss, R.id.perdu_leaderboards);
        assertTrue(loss.isSignedIn());
        assertNull(next(loss));
        assertTrue(client.unlocked.contains(app().getString(R.string.achievement_1_game)));
        assertTrue(client.unlocked.contains(app().getString(R.string.achievement_secondrate_score)));
        assertEquals(2, (int) client.steps.get(app().getString(R.string.achievement_10_games)));
        assertEquals(120L, (long) client.scores.get(app().getString(R.string.leaderboard_high_scores_classic_mode)));
        tap(loss, R.id.perdu_leaderboards);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", next(loss).getAction());
    }

    @Test
    public void menuAchievementsAndLeaderboardsSignInPushAllThenOpen() {
        // Speed has no games yet still gets a score of 0, so each mode's leaderboard is sent a
        // score, even a mode with no games.
        scores(6, 25);
        scores(3, 150);
        MainActivity menu = launch();
        GoogleApiClient client = menu.getApiClient();
        tap(menu, R.id.button_achievements);
        assertTrue(menu.isSignedIn());
        assertNull(next(menu));
        assertTrue(client.unlocked.contains(app().getString(R.string.achievement_squirt_gun)));
        assertTrue(client.unlocked.contains(app().getString(R.string.achievement_a_little_bit_crazy)));
        assertEquals(150L, (long) client.scores.get(app().getString(R.string.leaderboard_high_scores_crazy_mode)));
        assertEquals(0L, (long) client.scores.get(app().getString(R.string.leaderboard_high_scores_speed_mode)));
        tap(menu, R.id.button_achievements);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", next(menu).getAction());
        tap(menu, R.id.button_leaderboards);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", next(menu).getAction());
    }

    @Test
    public void backLeavesTheMenuAndReturnsToItFromOtherScreens() throws Exception {
        MainActivity menu = launch();
        // On the menu, back moves the task to the background. On the game and loss screens it
        // starts MainActivity; the loss screen is opened after a mode 1 score of 5 is stored.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(menu).isTaskMovedToBack());
        scores(1, 5);
        for (Activity screen : new Activity[] {open(Classique.class), lost(1)}) {
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        }
    }

    @Test
    public void easyPlaysWithFiveLivesAndOnePointPerTarget() throws Exception {
        // Easy starts with five lives, and its pattern is gone by 3000 ms, the time RulesTest
        // expects at level 1. Each target scores 1.
        Easy game = open(Easy.class);
        assertEquals("<3<3<3<3<3", game.zoneVies.getText().toString());
        idle(3000);
        tiles(game, true).get(0).performClick();
        assertEquals("1", game.zoneScore.getText().toString());
    }
}
