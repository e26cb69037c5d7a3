/*
 * Helpers for Robolectric tests that seed the scores table, start screens from intents, advance
 * the main looper's virtual clock and read or click views. Tests call scores before opening a
 * screen, so the screen finds those rows when it is set up. They then move time forward with idle
 * and follow navigation by reading the intents that next consumes.
 */
package eu.drareno.memorytiles1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers shared by the tests: the scores table, starting screens, timed steps and views. */
final class Fixtures {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Inserts the values under the mode in argument order and then closes the table, so the last
     * value given is the last game stored; with no values it only opens and closes the table.
     */
    static void scores(int mode, int... values) {
        ScoresBDD bdd = new ScoresBDD(app());
        bdd.open();
        for (int value : values) {
            bdd.insertScore(mode, value);
        }
        bdd.close();
    }

    /** Starts the activity that an intent of the app names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name, so the intent must be explicit;
        // getComponent() returning null would throw here. setup() takes the activity through its
        // usual start-up callbacks before it is returned.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) throws ClassNotFoundException {
        return open(new Intent(app(), type));
    }

    static PerduClassique lost(int mode) throws ClassNotFoundException {
        // The loss screen reads which mode was lost from the "num_mode" extra.
        return open(new Intent(app(), PerduClassique.class).putExtra("num_mode", mode));
    }

    static Intent next(Activity activity) {
        // Robolectric removes the intent from the queue, so each call returns the following
        // started intent, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle(long millis) {
        // Runs the tasks posted up to that much virtual time. Time adds up across calls, so
        // idle(1900) followed by idle(100) reaches 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static int background(View view) {
        // Gives the drawable resource id the background was inflated from, so tests can compare it
        // with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The tiles of the current grid that are targets (true) or not (false). */
    static List<Case> tiles(Classique game, boolean targets) {
        List<Case> found = new ArrayList<>();
        // Walks the n_mat by n_mat grid row by row, so get(0) is the first matching tile in
        // reading order; an entry of 1 marks a target.
        for (int i = 0; i < game.n_mat; i++) {
            for (int j = 0; j < game.n_mat; j++) {
                if ((game.tuilesATrouver[i][j] == 1) == targets) {
                    found.add(game.tvs[i][j]);
                }
            }
        }
        return found;
    }
}
