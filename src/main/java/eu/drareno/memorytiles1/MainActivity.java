/*
 * Shows the main menu: each of six mode labels gets that mode's best score from ScoresBDD appended
 * under it, and a tap shows a short toast and then opens that mode's activity. Two more labels
 * open the Play Games achievements or leaderboards screens when signed in, or start a sign-in when
 * not. Once sign-in succeeds, gererPlayGames reads per-mode game counts, best scores and the
 * points total from the same local store and pushes the matching achievements and all six
 * leaderboard scores. Each batch of reads sits between an open and a close of the store.
 */
package eu.drareno.memorytiles1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

/**
 * Extends the Play Games sample base activity, which supplies getGameHelper, getApiClient,
 * isSignedIn, beginUserInitiatedSignIn and the sign-in callbacks overridden below.
 */
public class MainActivity extends BaseGameActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);

        // Limits the helper to one automatic sign-in attempt; after that, sign-in only starts when
        // a Play Games label is tapped.
        getGameHelper().setMaxAutoSignInAttempts(1);

        // Sized 7 so that index i matches the mode number i passed to ScoresBDD, from 1 to 6;
        // index 0 is never filled or read.
        TextView[] modeTextView = new TextView[7];
        TextView textBut, textClassement;
        modeTextView[1] = (TextView) findViewById(R.id.classic);
        modeTextView[2] = (TextView) findViewById(R.id.rapide);
        modeTextView[3] = (TextView) findViewById(R.id.crazy);
        modeTextView[4] = (TextView) findViewById(R.id.mission);
        modeTextView[5] = (TextView) findViewById(R.id.endurance);
        modeTextView[6] = (TextView) findViewById(R.id.kamikaze);

        textBut = (TextView) findViewById(R.id.button_achievements);
        textClassement = (TextView) findViewById(R.id.button_leaderboards);
        // With a single argument, setTextSize takes scaled pixels.
        textBut.setTextSize(24);
        textClassement.setTextSize(24);

        int nb_modes = 6;
        int[] bestScores = new int[7];

        // Kept final so the anonymous click listeners below can use it for strings and toasts.
        final Context context = this.getApplicationContext();

        ScoresBDD scoresBdd = new ScoresBDD(context);

        // The store must be open before the getBestScore calls in the loop and is closed right
        // after it.
        scoresBdd.open();

        for(int i = 1; i <= nb_modes; i++) {
			bestScores[i] = scoresBdd.getBestScore(i);

            // The cast needs the label text from the layout to be a plain String; l is the length
            // of that mode name alone.
            String texte = (String) modeTextView[i].getText();
            int l = texte.length();
            String texteBest = context.getString(R.string.perdu_best);
            // The mode name, a line break, the best-score caption and the number are joined. For
            // example, a 7-character name with best score 120 puts the name in characters 0 to 6,
            // and only that range is drawn at twice the normal size.
            Spannable sScore = new SpannableString(texte + "\n" + texteBest + " " + bestScores[i]);
            sScore.setSpan(new RelativeSizeSpan(2f), 0, l, 0);

            modeTextView[i].setText(sScore);
		}

        scoresBdd.close();

        // Each of the six listeners follows one pattern: show the mode's launch string as a short
        // toast, then start that mode's activity. Only the string and the activity class differ.
        modeTextView[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                CharSequence text = context.getString(R.string.classicLaunch);
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, text, duration);
                toast.show();

                // MainActivity.this is needed because inside the anonymous listener plain this is
                // the listener, not an Activity.
                Intent i = new Intent(MainActivity.this, Classique.class);
                startActivity(i);
            }
        });
        
        modeTextView[2].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

                CharSequence text = context.getString(R.string.rapideLaunch);
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, text, duration);
				toast.show();
				
				Intent i = new Intent(MainActivity.this, Rapide.class);
				startActivity(i);
			}
		});
        
        modeTextView[3].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

                CharSequence text = context.getString(R.string.crazyLaunch);
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, text, duration);
				toast.show();
				
				Intent i = new Intent(MainActivity.this, Crazy.class);
				startActivity(i);
			}
		});
        
        modeTextView[4].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

                CharSequence text = context.getString(R.string.missionLaunch);
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, text, duration);
				toast.show();
				
				Intent i = new Intent(MainActivity.this, Mission.class);
				startActivity(i);
			}
		});
        
        modeTextView[5].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

                CharSequence text = context.getString(R.string.enduranceLaunch);
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, text, duration);
				toast.show();
				
				Intent i = new Intent(MainActivity.this, Endurance.class);
				startActivity(i);
			}
		});
        
        modeTextView[6].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

                CharSequence text = context.getString(R.string.kamikazeLaunch);
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, text, duration);
				toast.show();

				Intent i = new Intent(MainActivity.this, Kamikaze.class);
				startActivity(i);
			}
		});

        // Same view ID as textBut above, so this is the already sized achievements label receiving
        // its click handler.
        TextView textTrophees = (TextView) findViewById(R.id.button_achievements);
        textTrophees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not signed in, the tap only starts interactive sign-in; a success then
                // reaches onSignInSucceeded and gererPlayGames, and the achievements screen needs
                // another tap to open.
                if (isSignedIn()) {
                    // Request code 1 is used for both the achievements screen and the leaderboards
                    // screen.
                    startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),1);
                }
                else {
                    beginUserInitiatedSignIn();
                }
            }
        });

        TextView textClassements= (TextView) findViewById(R.id.button_leaderboards);
        textClassements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),1);
                }
                else {
                    beginUserInitiatedSignIn();
                }
            }
        });
	}

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the whole task to the background instead of finishing this activity. No call
		// to super is made, and false is returned for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			moveTaskToBack(true);
		}
		return false;
    }
 
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    // Returns true without adding any items to the menu.
    return true;
    }

    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no effect; any other item goes to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {
        gererPlayGames();
    }

    /**
     * Rebuilds achievement and leaderboard state from the full local history rather than from the
     * last game alone. It runs only from onSignInSucceeded, where getApiClient is connected.
     */
    void gererPlayGames() {
        Log.w("play games", "Entree dans gestion play games");

        final Context context = this.getApplicationContext();

        ScoresBDD scoresBdd = new ScoresBDD(context);

        scoresBdd.open();

        // Both arrays are sized 7 so index 1 to 6 matches the mode number; slot 0 stays 0.
        int nbParties[] = new int[7];

        int bestScores[] = new int[7];

        int nbPointsTotal = 0;

        int nbPartiesTotal = 0;
        // Counts the games in each mode and sums them; for example, counts 3, 0, 5, 0, 0, 2 give a
        // total of 10.
        for (int mode = 1; mode <= 6; mode++){
            nbParties[mode] = scoresBdd.getNbParties(mode);
            nbPartiesTotal += nbParties[mode];
        }

        for (int i = 1; i <= 6; i++){
            // A mode with no games gets best score 0 without querying the store, so its thresholds
            // and its leaderboard submission below use 0.
            if (nbParties[i] > 0)
                bestScores[i] = scoresBdd.getBestScore(i);
            else
                bestScores[i] = 0;
        }

        // The points total is read only when at least one game exists; otherwise it stays 0.
        if (nbPartiesTotal > 0) nbPointsTotal = scoresBdd.getNbPointsTotal();

        // Every incremental achievement gets the same overall total. setSteps raises progress to
        // at least the given value instead of adding to it, so repeating this on each sign-in does
        // not inflate it; for example, 30 games gives 30 steps on each.
        if (nbPartiesTotal >= 1){
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_1_game));
            Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_10_games), nbPartiesTotal);
            Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_25_games), nbPartiesTotal);
            Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_50_games), nbPartiesTotal);
            Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_100_games), nbPartiesTotal);
            Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_1000_games), nbPartiesTotal);
        }
        // Each of these three checks needs all six modes to reach the count. For example, counts
        // 12, 10, 40, 10, 11, 9 pass the 1-game check but fail the 10-game check because mode 6
        // has only 9.
        if (nbParties[1] >= 1 && nbParties[2] >= 1 && nbParties[3] >= 1 && nbParties[4] >= 1 && nbParties[5] >= 1 && nbParties[6] >= 1){
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_1_game_on_each_mode));
        }
        if (nbParties[1] >= 10 && nbParties[2] >= 10 && nbParties[3] >= 10 && nbParties[4] >= 10 && nbParties[5] >= 10 && nbParties[6] >= 10){
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_10_games_on_each_mode));
        }
        if (nbParties[1] >= 100 && nbParties[2] >= 100 && nbParties[3] >= 100 && nbParties[4] >= 100 && nbParties[5] >= 100 && nbParties[6] >= 100){
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_100_games_on_each_mode));
        }

        // For each mode, nine thresholds (20, 100, 500, 1000, 1500, 2000, 3000, 5000, 10000) each
        // unlock one achievement. They are checked independently, so a best of 1600 in mode 1
        // unlocks the first five at once, and achievements already held are sent again on every
        // sign-in.
        if (bestScores[1] >= 20) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rubbish));
        if (bestScores[1] >= 100) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_secondrate_score));
        if (bestScores[1] >= 500) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_good_start));
        if (bestScores[1] >= 1000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_you_can_do_better));
        if (bestScores[1] >= 1500) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_not_bad));
        if (bestScores[1] >= 2000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_experienced));
        if (bestScores[1] >= 3000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_excellent));
        if (bestScores[1] >= 5000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_master));
        if (bestScores[1] >= 10000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_cheat));

        // The same nine thresholds, applied to mode 2's best score.
        if (bestScores[2] >= 20) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_snail));
        if (bestScores[2] >= 100) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_turtle));
        if (bestScores[2] >= 500) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rabbit));
        if (bestScores[2] >= 1000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_greyhound));
        if (bestScores[2] >= 1500) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_cheetah));
        if (bestScores[2] >= 2000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_car));
        if (bestScores[2] >= 3000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_train));
        if (bestScores[2] >= 5000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_plane));
        if (bestScores[2] >= 10000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rocket));

        // The same nine thresholds, applied to mode 3's best score.
        if (bestScores[3] >= 20) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_healthy_in_mind));
        if (bestScores[3] >= 100) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_a_little_bit_crazy));
        if (bestScores[3] >= 500) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_off_your_rocker));
        if (bestScores[3] >= 1000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_softened_brain));
        if (bestScores[3] >= 1500) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_nothing_between_the_ears));
        if (bestScores[3] >= 2000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_mad));
        if (bestScores[3] >= 3000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_crazy));
        if (bestScores[3] >= 5000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_insane));
        if (bestScores[3] >= 10000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_psycho));

        // The same nine thresholds, applied to mode 4's best score.
        if (bestScores[4] >= 20) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_oss_117));
        if (bestScores[4] >= 100) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_austin_power));
        if (bestScores[4] >= 500) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_johnny_english));
        if (bestScores[4] >= 1000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_fbi_agent));
        if (bestScores[4] >= 1500) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_cia_agent));
        if (bestScores[4] >= 2000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_spy));
        if (bestScores[4] >= 3000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_double_agent));
        if (bestScores[4] >= 5000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_triple_agent));
        if (bestScores[4] >= 10000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_james_bond));

        // The same nine thresholds, applied to mode 5's best score.
        if (bestScores[5] >= 20) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_breathless_i));
        if (bestScores[5] >= 100) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_breathless_ii));
        if (bestScores[5] >= 500) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_breathless_iii));
        if (bestScores[5] >= 1000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_runner_i));
        if (bestScores[5] >= 1500) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_runner_ii));
        if (bestScores[5] >= 2000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_runner_iii));
        if (bestScores[5] >= 3000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_marathon_runner_i));
        if (bestScores[5] >= 5000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_marathon_runner_ii));
        if (bestScores[5] >= 10000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_marathon_runner_iii));

        // The same nine thresholds, applied to mode 6's best score.
        if (bestScores[6] >= 20) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_squirt_gun));
        if (bestScores[6] >= 100) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_gun));
        if (bestScores[6] >= 500) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rifle));
        if (bestScores[6] >= 1000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_grenade));
        if (bestScores[6] >= 1500) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_holy_grenade));
        if (bestScores[6] >= 2000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_tommy_gun));
        if (bestScores[6] >= 3000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_bomb));
        if (bestScores[6] >= 5000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_bazooka));
        if (bestScores[6] >= 10000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_nuclear_bomb));

        // This is the last read from the store, so it has to come before close.
        if (scoresBdd.getNbPartiesNulles() > 0) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_looooser));
        scoresBdd.close();

        // Uses the total held in a local variable since before close, so the store is not needed
        // here.
        if (nbPointsTotal >= 100000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_pgm));

        // Each leaderboard gets that mode's local best, or 0 for a mode with no games. A
        // leaderboard keeps the player's best entry, so resubmitting the same or a lower value
        // does not lower it.
        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_high_scores_classic_mode), bestScores[1]);
        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_high_scores_speed_mode), bestScores[2]);
        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_high_scores_crazy_mode), bestScores[3]);
        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_high_scores_mission_impossible_mode), bestScores[4]);
        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_high_scores_endurance_mode), bestScores[5]);
        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_high_scores_kamikaze_mode), bestScores[6]);
    }
}
