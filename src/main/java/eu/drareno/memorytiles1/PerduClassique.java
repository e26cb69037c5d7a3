/*
 * Shows the end-of-game screen for one of six game modes, chosen by the integer extra num_mode,
 * with that mode's colour, title, last score and best score read from ScoresBDD. Buttons go back
 * to MainActivity, restart the same mode's activity, open a share chooser built by partageScore,
 * or open the Play Games leaderboards after sign-in. When the Play Games sign-in succeeds,
 * gererPlayGames rereads the database and sends achievement unlocks, step counts and the mode's
 * best score to Play Games. The fields num_mode, score, best and modeTexte are set in onCreate and
 * then read by the sharing and Play Games code. The banner AdView follows the activity's pause,
 * resume and destroy calls.
 */
package eu.drareno.memorytiles1;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseGameActivity, which supplies getGameHelper, getApiClient, isSignedIn and
 * beginUserInitiatedSignIn and calls back onSignInSucceeded or onSignInFailed once a sign-in
 * attempt ends.
 */
public class PerduClassique extends BaseGameActivity {

    /**
     * Created in onCreate and used by onPause, onResume and onDestroy, so those callbacks rely on
     * onCreate having already run.
     */
    private AdView adView;
    Intent share;
    /**
     * Game mode from 1 to 6, taken from the launching intent. It selects the colours, texts,
     * replay target, achievement ladder and leaderboard used below.
     */
    int num_mode = 1;
    /**
     * Last and best score for num_mode, loaded in onCreate and loaded again in gererPlayGames;
     * score is the value put into the share text.
     */
    int score = 0;
    int best = 0;
    /**
     * Localized mode name inserted into the share text; it keeps its initial value when num_mode
     * is outside 1 to 6.
     */
    String modeTexte = "";

	/**
	 * Builds the screen in one pass: reads the mode, styles the views for it, wires the click
	 * handlers, loads the scores, then creates the ad banner. The click handlers read num_mode
	 * only when clicked, so they see the value set here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perdu_classique);
		final Context context = getApplicationContext();

		// Récupération du num_mode envoyé par l'activité appelante
        Intent i=getIntent();
		// The default of 1 means a launch without the extra is shown as the classic mode.
		num_mode = i.getIntExtra("num_mode", 1);

		// Allows at most one automatic Play Games sign-in attempt; after that, sign-in starts only
		// from the leaderboard button.
		getGameHelper().setMaxAutoSignInAttempts(1);

		// Attribution de chaque icône à une zone tactile

        TextView zoneMenu = (TextView) findViewById(R.id.perdu_menu);
		TextView zonePartager = (TextView) findViewById(R.id.perdu_partager);
		TextView zoneRejouer = (TextView) findViewById(R.id.perdu_rejouer);
		TextView zoneTexteMode = (TextView) findViewById(R.id.perdu_mode_classique);
		RelativeLayout zoneEntiere = (RelativeLayout) findViewById(R.id.perdu_rl);

		TextView zoneScore = (TextView) findViewById(R.id.perdu_score);
		TextView zoneBest = (TextView) findViewById(R.id.perdu_best);
        TextView zoneScoreText = (TextView) findViewById(R.id.perdu_score_text);

        // Adaptation de sa nouvelle vue en fonction du num_mode de jeu

        if (num_mode == 1)
        {
        	// Each branch sets the background colour, the title and modeTexte for one mode; a
        	// value outside 1 to 6 matches none and leaves the layout's own defaults.
        	zoneEntiere.setBackgroundColor(getResources().getColor(R.color.couleur_classique));
           zoneTexteMode.setText(getResources().getString(R.string.game_mode_classique));
            modeTexte = getResources().getString(R.string.classic);
        }
        else if (num_mode == 2) {
        	zoneEntiere.setBackgroundColor(getResources().getColor(R.color.couleur_rapide));
           zoneTexteMode.setText(getResources().getString(R.string.game_mode_rapide));
            modeTexte = getResources().getString(R.string.rapide);
        }
        else if (num_mode == 3) {
        	zoneEntiere.setBackgroundColor(getResources().getColor(R.color.couleur_crazy));
            zoneTexteMode.setText(getResources().getString(R.string.game_mode_crazy));
            modeTexte = getResources().getString(R.string.crazy);
        }
        else if (num_mode == 4) {
            zoneEntiere.setBackgroundColor(getResources().getColor(R.color.couleur_mission));
            zoneTexteMode.setText(getResources().getString(R.string.game_mode_mission));
            modeTexte = getResources().getString(R.string.mission);
        }
        else if (num_mode == 5) {
            zoneEntiere.setBackgroundColor(getResources().getColor(R.color.couleur_endurance));
            zoneTexteMode.setText(getResources().getString(R.string.game_mode_endurance));
            modeTexte = getResources().getString(R.string.endurance);
        }
        else if (num_mode == 6) {
            zoneEntiere.setBackgroundColor(getResources().getColor(R.color.couleur_kamikaze));
            zoneTexteMode.setText(getResources().getString(R.string.game_mode_kamikaze));
            modeTexte = getResources().getString(R.string.kamikaze);
        }

        // Clic sur l'icône de Menu

        zoneMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts a new MainActivity without finishing this screen, unlike the back key
                // handler, which also calls finish.
                Intent i=new Intent(PerduClassique.this,MainActivity.class);
                startActivity(i);

            }
            });

        // Clic sur l'icône de Partager
        zonePartager.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The share chooser is built at click time, so it uses the score and modeTexte
            	// loaded in onCreate.
            	partageScore();

            }
            });

        // Clic sur l'icône de Rejouer
        zoneRejouer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // On teste le num_mode de jeu envoyé dans les extras de l'intent
                if (num_mode == 1) {
            	//Switch d'activité jouer à classique
                    Intent i = new Intent(PerduClassique.this, Classique.class);
                    // Relaunches the mode that just ended, e.g. num_mode 3 restarts Crazy; this
                    // screen is not finished.
                    startActivity(i);
                }
                else if (num_mode == 2) {
            	//Switch d'activité jouer à speed run
                    Intent i = new Intent(PerduClassique.this, Rapide.class);
                    startActivity(i);
                }
                else if (num_mode == 3) {
                // Switch d'activité jouer à crazy
                    Intent i = new Intent(PerduClassique.this, Crazy.class);
                    startActivity(i);
                }
                else if (num_mode == 4) {
                // Switch d'activité jouer à mission
                    Intent i = new Intent(PerduClassique.this, Mission.class);
                    startActivity(i);
                }
                else if (num_mode == 5) {
                // Switch d'activité jouer à endurance
                    Intent i = new Intent(PerduClassique.this, Endurance.class);
                    startActivity(i);
                }
                else if (num_mode == 6) {
                // Switch d'activité jouer à kamikaze
                    Intent i = new Intent(PerduClassique.this, Kamikaze.class);
                    startActivity(i);
                }
            else {
                // Reached only when num_mode is outside 1 to 6, in which case no activity is
                // started and only this message appears.
                Toast toast = Toast.makeText(getApplicationContext(), "Dans perduClassique, definir ce mode de jeu (redirection)", Toast.LENGTH_SHORT);
                toast.show();
            }

        }
            });

        // On va chercher les scores grâce à la BDD et on les attribue aux zones prévues

        ScoresBDD scoresBdd = new ScoresBDD(context);
        // The database is opened before the two reads and closed right after them, so it is not
        // held open while the screen is shown.
        scoresBdd.open();
        score = scoresBdd.getLastScore(num_mode);
        best = scoresBdd.getBestScore(num_mode);
        scoresBdd.close();
        // String concatenation converts the int to text, since setText with a bare int would treat
        // it as a string resource id.
        zoneScore.setText(""+score);
        zoneBest.setText(""+best);

        // Si le score est le best il a le BEST symbole and text
        if (score == best) {
            // Also true when the last score only ties an earlier best, e.g. last 300 and best 300.
            zoneScoreText.setText(context.getString(R.string.nouveau_best));
        }

        TextView tvLeaderboards = (TextView) findViewById(R.id.perdu_leaderboards);

        tvLeaderboards.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If signed in, opens the list of all leaderboards with request code 1. If not,
                // starts sign-in; a later success runs gererPlayGames through onSignInSucceeded
                // instead of opening the list, so a second click is needed to see it.
                if (isSignedIn()) {
                    startActivityForResult(
                            Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), 1);
                } else {
                    beginUserInitiatedSignIn();
                }
            }
        });


        // GESTION DES PUBLICITÉS PAR ADMOB --------------------------

        // Création de l'AdView et chargement d'une requête
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        // SMART_BANNER lets the ad size follow the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);

        // The banner is added to pub_ll before the request is loaded, so it has a parent to draw
        // in.
        LinearLayout layout = (LinearLayout) findViewById(R.id.pub_ll);
        layout.addView(adView);

        // The emulator and the listed device receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);
        // FIN GESTION DES PUBLICITÉS PAR ADMOB ----------------------

	}

    // ------------------------------------------------------------------
    // DÉBUT PARTAGE DU SCORE

    void partageScore() {
        // Builds a share chooser whose base target is an email intent and adds explicit text
        // intents for installed send targets whose package name contains one of the listed
        // substrings. The same formatted text, filled with score and modeTexte, goes to every
        // target; only email-style targets get it as rendered HTML with a subject.
        Resources r = getResources();

        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        // partager_texte is formatted with score first and modeTexte second, and Html.fromHtml
        // turns its markup into styled text for mail apps.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(r.getString(R.string.partager_texte, score, modeTexte)));

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, r.getString(R.string.partager_sujet));
        // The message/rfc822 type limits the chooser's own matches to apps that handle mail.
        emailIntent.setType("message/rfc822");

        PackageManager pm = getPackageManager();
        // sendIntent is only used to query which activities accept plain text; it is never
        // started.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // Par quel biais partager le score ?

        Intent openInChooser = Intent.createChooser(emailIntent, r.getString(R.string.partager_avec));

        // Flag 0 applies no extra filter, so every activity that accepts a plain-text send is
        // returned and checked in the loop.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label and repackage the intent in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;

            // A package containing android.email gets no separate entry; its name becomes the
            // package of emailIntent instead.
            if (packageName.contains("android.email")) {
                emailIntent.setPackage(packageName);
            } else if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm") || packageName.contains("com.google.android.talk") || packageName.contains("com.google.android.apps.plus")) {
                // Only packages matching one of the listed substrings get an explicit intent; any
                // other send target stays out of the extra list. Setting the component from the
                // resolved activity makes the entry open exactly that activity.
                Intent textIntent = new Intent();
                textIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                textIntent.setAction(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                // The checks run in this order and the first substring found wins; every branch
                // but the last puts the plain formatted string.
                if (packageName.contains("twitter")) {
                    textIntent.putExtra(Intent.EXTRA_TEXT, r.getString(R.string.partager_texte, score, modeTexte));
                } else if (packageName.contains("facebook")) {
                    textIntent.putExtra(Intent.EXTRA_TEXT, r.getString(R.string.partager_texte, score, modeTexte));
                } else if (packageName.contains("mms")) {
                    textIntent.putExtra(Intent.EXTRA_TEXT, r.getString(R.string.partager_texte, score, modeTexte));
                } else if (packageName.contains("com.google.android.talk")) {
                    textIntent.putExtra(Intent.EXTRA_TEXT, r.getString(R.string.partager_texte, score, modeTexte));
                }else if (packageName.contains("com.google.android.apps.plus")) {
                    textIntent.putExtra(Intent.EXTRA_TEXT, r.getString(R.string.partager_texte, score, modeTexte));
                } else if (packageName.contains("android.gm")) {
                    // This branch replaces the plain-text setup with HTML text, a subject and the
                    // message/rfc822 type, matching emailIntent.
                    textIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(r.getString(R.string.partager_texte, score, modeTexte)));
                    textIntent.putExtra(Intent.EXTRA_SUBJECT, r.getString(R.string.partager_sujet));
                    textIntent.setType("message/rfc822");
                }

                // LabeledIntent carries the app's own label and icon, so the entry looks like a
                // normal chooser item.
                intentList.add(new LabeledIntent(textIntent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        // convert intentList to array
        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        // EXTRA_INITIAL_INTENTS places these entries before the chooser's own matches for
        // emailIntent; an empty array leaves only those matches.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

        // The chooser is started from this activity, which stays in place behind it.
        startActivity(openInChooser);

    }

    // FIN PARTAGE DU SCORE
    // ------------------------------------------------------------------


    void gererPlayGames() {
        // Called from onSignInSucceeded, so every Play Games call below runs after a successful
        // sign-in. It reads the counts from the database first, then unlocks or advances
        // achievements and submits the current mode's best score.
        Log.w("play games", "Entree dans gestion play games");
        Context context = getApplicationContext();
        // On va chercher les scores grâce à la BDD

        ScoresBDD scoresBdd = new ScoresBDD(context);
        scoresBdd.open();
        // score and best are read again here, so they reflect the database at sign-in time rather
        // than at onCreate.
        score = scoresBdd.getLastScore(num_mode);
        best = scoresBdd.getBestScore(num_mode);

        // On va chercher le nombre de parties pour chaque mode
        int[] nbParties = new int[7];
        // nbParties has seven slots so that modes 1 to 6 index it directly, and slot 0 stays 0.
        // The total adds the six modes, e.g. counts 3, 0, 2, 1, 0, 4 give 10.
        int nbPartiesTotal = 0;
        for (int i = 1; i <= 6; i++) {
            nbParties[i] = scoresBdd.getNbParties(i);
            nbPartiesTotal += nbParties[i];
        }

        // Read before close; the database is not used after this point.
        int nbPointsTotal = scoresBdd.getNbPointsTotal();
        scoresBdd.close();

        // On vérifie les numéro de départ ------------------------------
        // Si au moins une partie jouée, on débloque l'achievement 1 partie
        if (nbPartiesTotal >= 1) {
            // Any game in any mode is enough, since the check uses the total over all six modes.
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_1_game));
        }

        // On fixe la progression des achievements au nombre total de parties
        Games.Achievements.setSteps(getApiClient(),
                getString(R.string.achievement_10_games), nbPartiesTotal);
        // Every incremental achievement receives the same total. setSteps sets progress instead of
        // adding to it, so calling again with an unchanged count does not raise it; with 30 games
        // played, each one is given 30 steps.
        Games.Achievements.setSteps(getApiClient(),
                getString(R.string.achievement_25_games), nbPartiesTotal);
        Games.Achievements.setSteps(getApiClient(),
                getString(R.string.achievement_50_games), nbPartiesTotal);
        Games.Achievements.setSteps(getApiClient(),
                getString(R.string.achievement_100_games), nbPartiesTotal);
        Games.Achievements.setSteps(getApiClient(),
                getString(R.string.achievement_1000_games), nbPartiesTotal);
        // FIN On vérifie les numéro de départ ------------------------------

        // Si 1 partie par chaque mode minimum
        if (nbParties[1] >= 1 && nbParties[2] >= 1 && nbParties[3] >= 1 && nbParties[4] >= 1
                && nbParties[5] >= 1 && nbParties[6] >= 1) {
            // Requires each mode from 1 to 6 to have at least one game; a single mode at 0 blocks
            // it.
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_1_game_on_each_mode));
        }
        // Si 10 parties par chaque mode minimum
        if (nbParties[1] >= 10 && nbParties[2] >= 10 && nbParties[3] >= 10 && nbParties[4] >= 10
                && nbParties[5] >= 10 && nbParties[6] >= 10) {
            // Same rule with a floor of 10 games in every mode, e.g. counts of 10 in five modes
            // and 9 in one do not unlock it.
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_10_games_on_each_mode));
        }
        // Si 100 parties par chaque mode minimum
        if (nbParties[1] >= 100 && nbParties[2] >= 100 && nbParties[3] >= 100 && nbParties[4] >= 100
                && nbParties[5] >= 100 && nbParties[6] >= 100) {
            // Same rule with a floor of 100 games in every mode.
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_100_games_on_each_mode));
        }

        // \/ \/ \/ Si le best score atteint un nombre en mode classique

        if (num_mode == 1 && best >= 20) {
            // The ladders below test each threshold on its own, so one call unlocks every tier up
            // to the best score; e.g. a classic best of 1200 unlocks the 20, 100, 500 and 1000
            // tiers. Only the ladder for the current num_mode has any effect.
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_rubbish));
        }
        if (num_mode == 1 && best >= 100) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_secondrate_score));
        }
        if (num_mode == 1 && best >= 500) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_good_start));
        }
        if (num_mode == 1 && best >= 1000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_you_can_do_better));
        }
        if (num_mode == 1 && best >= 1500) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_not_bad));
        }
        if (num_mode == 1 && best >= 2000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_experienced));
        }
        if (num_mode == 1 && best >= 3000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_excellent));
        }
        if (num_mode == 1 && best >= 5000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_master));
        }
        if (num_mode == 1 && best >= 10000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_cheat));
        }

        // /\ /\ /\ fin score classique

        // ---------

        // \/ \/ \/ Si le best score atteint un nombre en mode rapide

        if (num_mode == 2 && best >= 20) {
            // Same nine thresholds as the classic ladder, applied to mode 2 only.
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_snail));
        }
        if (num_mode == 2 && best >= 100) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_turtle));
        }
        if (num_mode == 2 && best >= 500) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_rabbit));
        }
        if (num_mode == 2 && best >= 1000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_greyhound));
        }
        if (num_mode == 2 && best >= 1500) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_cheetah));
        }
        if (num_mode == 2 && best >= 2000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_car));
        }
        if (num_mode == 2 && best >= 3000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_train));
        }
        if (num_mode == 2 && best >= 5000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_plane));
        }
        if (num_mode == 2 && best >= 10000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_rocket));
        }
        // /\ /\ /\ fin score rapide

        // ---------

        // \/ \/ \/ Si le best score atteint un nombre en mode crazy

        if (num_mode == 3 && best >= 20) {
            // Same nine thresholds, applied to mode 3 only.
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_healthy_in_mind));
        }
        if (num_mode == 3 && best >= 100) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_a_little_bit_crazy));
        }
        if (num_mode == 3 && best >= 500) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_off_your_rocker));
        }
        if (num_mode == 3 && best >= 1000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_softened_brain));
        }
        if (num_mode == 3 && best >= 1500) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_nothing_between_the_ears));
        }
        if (num_mode == 3 && best >= 2000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_mad));
        }
        if (num_mode == 3 && best >= 3000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_crazy));
        }
        if (num_mode == 3 && best >= 5000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_insane));
        }
        if (num_mode == 3 && best >= 10000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_psycho));
        }
        // /\ /\ /\ fin score crazy

        // ---------

        // \/ \/ \/ Si le best score atteint un nombre en mode mission

        if (num_mode == 4 && best >= 20) {
            // Same nine thresholds, applied to mode 4 only.
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_oss_117));
        }
        if (num_mode == 4 && best >= 100) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_austin_power));
        }
        if (num_mode == 4 && best >= 500) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_johnny_english));
        }
        if (num_mode == 4 && best >= 1000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_fbi_agent));
        }
        if (num_mode == 4 && best >= 1500) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_cia_agent));
        }
        if (num_mode == 4 && best >= 2000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_spy));
        }
        if (num_mode == 4 && best >= 3000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_double_agent));
        }
        if (num_mode == 4 && best >= 5000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_triple_agent));
        }
        if (num_mode == 4 && best >= 10000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_james_bond));
        }
        // /\ /\ /\ fin score mission

        // ---------

        // \/ \/ \/ Si le best score atteint un nombre en mode endurance

        if (num_mode == 5 && best >= 20) {
            // Same nine thresholds, applied to mode 5 only.
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_breathless_i));
        }
        if (num_mode == 5 && best >= 100) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_breathless_ii));
        }
        if (num_mode == 5 && best >= 500) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_breathless_iii));
        }
        if (num_mode == 5 && best >= 1000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_runner_i));
        }
        if (num_mode == 5 && best >= 1500) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_runner_ii));
        }
        if (num_mode == 5 && best >= 2000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_runner_iii));
        }
        if (num_mode == 5 && best >= 3000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_marathon_runner_i));
        }
        if (num_mode == 5 && best >= 5000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_marathon_runner_ii));
        }
        if (num_mode == 5 && best >= 10000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_marathon_runner_iii));
        }
        // /\ /\ /\ fin score endurance

        // ---------

        // \/ \/ \/ Si le best score atteint un nombre en mode kamikaze

        if (num_mode == 6 && best >= 20) {
            // Same nine thresholds, applied to mode 6 only.
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_squirt_gun));
        }
        if (num_mode == 6 && best >= 100) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_gun));
        }
        if (num_mode == 6 && best >= 500) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_rifle));
        }
        if (num_mode == 6 && best >= 1000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_grenade));
        }
        if (num_mode == 6 && best >= 1500) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_holy_grenade));
        }
        if (num_mode == 6 && best >= 2000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_tommy_gun));
        }
        if (num_mode == 6 && best >= 3000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_bomb));
        }
        if (num_mode == 6 && best >= 5000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_bazooka));
        }
        if (num_mode == 6 && best >= 10000) {
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_nuclear_bomb));
        }

        // /\ /\ /\ fin score kamikaze

        // Si le score de la partie est de 0
        if (score == 0) {
            // Uses the last score of the current mode, so a game ending at 0 in any mode unlocks
            // this.
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_looooser));
        }

        // Si total des points >= 100 000
        if (nbPointsTotal >= 100000) {
            // getNbPointsTotal takes no mode, so this threshold does not depend on the current
            // num_mode.
            Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_pgm));
        }


        // \/ \/ \/ On soumet le best du mode à son classement, même s'il vient d'une partie passée

        // Mode classique
        if (num_mode == 1) {
            // The best score is submitted, not the last one, so a best from an earlier game is
            // sent again at each sign-in; only the current mode's leaderboard receives it.
            Games.Leaderboards.submitScore(getApiClient(),
                    getString(R.string.leaderboard_high_scores_classic_mode), best);
        }

        // Mode rapide
        if (num_mode == 2) {
            Games.Leaderboards.submitScore(getApiClient(),
                    getString(R.string.leaderboard_high_scores_speed_mode), best);
        }
        // Mode crazy
        if (num_mode == 3) {
            Games.Leaderboards.submitScore(getApiClient(),
                    getString(R.string.leaderboard_high_scores_crazy_mode), best);
        }
        // Mode mission
        if (num_mode == 4) {
            Games.Leaderboards.submitScore(getApiClient(),
                    getString(R.string.leaderboard_high_scores_mission_impossible_mode), best);
        }
        // Mode endurance
        if (num_mode == 5) {
            Games.Leaderboards.submitScore(getApiClient(),
                    getString(R.string.leaderboard_high_scores_endurance_mode), best);
        }
        // Mode kamikaze
        if (num_mode == 6) {
            Games.Leaderboards.submitScore(getApiClient(),
                    getString(R.string.leaderboard_high_scores_kamikaze_mode), best);
        }

        // /\ /\ /\ Best score

    }


    /**
     * Returns false for every key, so none is reported as consumed. Back opens MainActivity and
     * closes this screen.
     */
    public boolean onKeyDown(int code, KeyEvent event) {
        switch (code)
        {
            case KeyEvent.KEYCODE_BACK:
                Intent i=new Intent(PerduClassique.this,MainActivity.class);
                startActivity(i);
                // finish removes this screen after MainActivity starts, so it is not left behind
                // MainActivity in the task.
                finish();

        }
        return false;
    }


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu resource is inflated; returning true still allows the options menu to be shown,
		// with no items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// action_settings is consumed without any action; every other item goes to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		// The ad is paused before the superclass pause, and in onResume it is resumed only after
		// the superclass resume.
		adView.pause();
		super.onPause();
	}

	/** Called when resuming the activity */
	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		// The ad view is destroyed before the superclass teardown, while the activity still owns
		// it.
		adView.destroy();
		super.onDestroy();
	}

    /**
     * Nothing happens on failure; the leaderboard button can start sign-in again.
     */
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
        // All achievement and leaderboard updates happen only here, so without a successful
        // sign-in nothing is sent to Play Games.
        gererPlayGames();
    }
}
