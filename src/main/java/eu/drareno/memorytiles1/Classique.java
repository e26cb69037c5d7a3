/*
 * Runs a memory tile game on a square grid. demarrerJeu sizes the grid from the level, marks
 * random target tiles and shows them, then after tpCpt milliseconds hides them and arms click
 * handlers. Finding every target raises the level, and relancerJeu rebuilds the grid. Each wrong
 * tap costs a life; dropping below zero saves the score, flashes the missed targets and opens the
 * loss screen. The grid views, target and found matrices, counters and n_mat are shared fields
 * rewritten each round, and subclasses change the rules by overriding initVariables and the
 * changer methods.
 */
package eu.drareno.memorytiles1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class Classique extends Activity {
	TextView zoneNiveau;
	TextView zoneScore;
	TextView zoneBest;
	TextView zoneVies;
	LinearLayout zoneTop;
	/**
	 * Current level; grid size, target count and viewing time are all computed from it.
	 */
	int niveau;
	int score;
	int n_mat_init;
	int n_mat = n_mat_init;
	/**
	 * Remaining lives; a miss that takes it below zero ends the game, so 3 lives allow three
	 * misses and end on the fourth.
	 */
	int vies;
	/**
	 * Milliseconds the targets stay visible before they are hidden and taps start counting.
	 */
	int tpCpt;
	/**
	 * Targets in the current round and how many have been tapped so far; reaching the first ends
	 * the round.
	 */
	int nbTuilesATrouver;
	int nbTuilesTrouvees;
	/**
	 * Mode number set by initVariables; it picks the header colour and the ScoresBDD slot used for
	 * the best and saved scores.
	 */
	int num_mode;
	boolean perdu = false;
	/**
	 * tvs[i][j] is the tile at row i, column j; in the two int matrices, 1 marks a target or a
	 * found tile and 0 marks any other cell.
	 */
	Case tvs[][] = null;
	int tuilesATrouver[][] = null;
	int tuilesTrouvees[][] = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classique);
        DisplayMetrics ecran = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(ecran);
        int largeur = ecran.widthPixels;
        TableLayout tlmat = (TableLayout) findViewById(R.id.container_matrice_classique);
        // Height set to the screen width so the grid is square, and the weighted rows and columns
        // then give square tiles.
        tlmat.getLayoutParams().height = largeur;
        tlmat.requestLayout();
        // initVariables must run before num_mode is read below; the call dispatches to a subclass
        // override, which sets that mode's number, lives and timing.
        initVariables();
	    zoneNiveau = (TextView) findViewById(R.id.container_niveau_classique);
	    zoneScore = (TextView) findViewById(R.id.container_score_classique);
	    zoneBest = (TextView) findViewById(R.id.container_best_classique);
	    zoneVies = (TextView) findViewById(R.id.container_vies_classique);
	    zoneTop = (LinearLayout) findViewById(R.id.container_top_classique);
	    if (num_mode==1){zoneTop.setBackgroundColor(getResources().getColor(R.color.couleur_classique));}
	    else if (num_mode==2){zoneTop.setBackgroundColor(getResources().getColor(R.color.couleur_rapide));}
	    else if (num_mode==3){zoneTop.setBackgroundColor(getResources().getColor(R.color.couleur_crazy));}
	    else if (num_mode==4){zoneTop.setBackgroundColor(getResources().getColor(R.color.couleur_mission));}
	    else if (num_mode==5){zoneTop.setBackgroundColor(getResources().getColor(R.color.couleur_endurance));}
	    else if (num_mode==6){zoneTop.setBackgroundColor(getResources().getColor(R.color.couleur_kamikaze));}
	    Context context = getApplicationContext();
	    // The best score for this mode is read once at start, and zoneBest is not updated again
	    // during play.
	    ScoresBDD scoresBdd = new ScoresBDD(context);
	    scoresBdd.open();
	    int best = scoresBdd.getBestScore(num_mode);
	    scoresBdd.close();
	    zoneBest.setText(context.getString(R.string.best) + " " + best);
        TableLayout tlmatrix = (TableLayout) findViewById(R.id.container_matrice_classique);
        tlmatrix.removeAllViewsInLayout();
        tlmatrix.setStretchAllColumns(true);
        demarrerJeu();
	}
	
	/**
	 * Starting state for mode 1 is three lives on a 4x4 grid; demarrerJeu recomputes tpCpt and
	 * nbTuilesATrouver before either is used.
	 */
	void initVariables(){
		num_mode = 1;
        score = 0; // Score
        n_mat_init = 4; // Taille matrice
        n_mat = n_mat_init;  // Taille matrice
        niveau = 1;  // Niveau
        vies = 3;  // Vies
        nbTuilesATrouver = 3;  // Nombre de tuiles à trouver
        nbTuilesTrouvees = 0;	  // Nombre de tuiles trouvées
        tpCpt = 3000;
	}
	
	/**
	 * Each found tile adds the grid side, so a find on a 4x4 grid is worth 4 points and on a 6x6
	 * grid 6.
	 */
	int changerScore(int scor, int niv, int mat){
		scor = scor + mat;
		return scor;
	}
	
	/**
	 * Grid side depends on the level alone: 4 up to level 5, 5 up to level 10, and 6 after that.
	 */
	int changerTailleMat(int niv, int mat){
		int mat_new;
		if(niv<=5){mat_new = 4;}
		else if(niv<=10){mat_new = 5;}
		else {mat_new = 6;}
		return mat_new;
	}

	/**
	 * Target count relative to the new grid side: level 4 on 4x4 gives 4, level 6 on 5x5 gives 4,
	 * level 12 on 6x6 gives 7, and level 61 gives 10.
	 */
	int changerNbTuiles(int niv, int mat){
		int nb_tuiles;
		if(niv<=3){nb_tuiles = mat - 1;}	
		else if(niv<=5){nb_tuiles = mat;}
		else if(niv<=8){nb_tuiles = mat - 1;}
		else if(niv<=10){nb_tuiles = mat;}
		else if(niv<=15){nb_tuiles = mat + 1;}
		else if(niv<=30){nb_tuiles = mat + 2;}
		else if(niv<=60){nb_tuiles = mat + 3;}
		else{nb_tuiles = mat + 4;}
		return nb_tuiles;
	}

	/**
	 * Viewing time in ms is 2000 on level 1, then 1000 up to level 20, 800 up to 40, 700 up to 60,
	 * and 600 beyond.
	 */
	int changerTpCpt(int niv, int mat){
		int tp;
		if(niv==1){tp = 2000;}
		else if(niv<=20){tp = 1000;}
		else if(niv<=40){tp = 800;}
		else if(niv<=60){tp = 700;}
		else{tp = 600;}
		return tp;
	}

	/**
	 * Each tile stores its own coordinates so the shared listener code can find its cell in the
	 * matrices from the clicked view.
	 */
	TextView generateCase(int i, int j) {
	   	final Case tuile = new Case(this);
	   	// Weight 1 shares the row equally between tiles.
	   	TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT,1.0f);
   		tuile.setLayoutParams(params);
   		tuile.setBackgroundResource(R.drawable.border_matrix_neutre);
        tuile.i = i;
        tuile.j = j;
	    return tuile;
	}
	
	/**
	 * Rebuilds the grid from scratch each round; the loops read the field n_mat, so it must
	 * already hold the new side. Each row has weight 1, so the rows split the square height
	 * evenly.
	 */
	Case[][] genererMatrice(int mat, TableLayout tableau){
		tvs = new Case[n_mat][n_mat];
		tableau.removeAllViewsInLayout();
	     for(int i = 0; i < n_mat; i++) {
	         	TableRow ligne = new TableRow(this);
	            TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT , TableLayout.LayoutParams.MATCH_PARENT , 1.0f);
	            ligne.setLayoutParams(params);
	            for(int j = 0; j < n_mat; j++) {
	                tvs[i][j] = (Case) generateCase(i, j);
	                ligne.addView(tvs[i][j]);
	                Log.w("tests", "Vue " + i + " " + j + " ajoutée");
	             }
	            tableau.addView(ligne);
	     }
	     return tvs;
	}
	
	/**
	 * Shows v hearts by writing "<3" v times and covering each two-character pair with a heart
	 * image; for v = 3 the spans cover 0-2, 2-4 and 4-6. A negative count blanks the display.
	 */
	void changerVies(int v){
		Context context = getApplicationContext();
		if(v>=0){
			ImageSpan[] images = new ImageSpan[v];
			String coeurs = "";
			for(int i=1;i<=v;i++){coeurs = coeurs + "<3";}
			SpannableString res= new SpannableString(coeurs);
			for(int i=0;i<v;i++){
				images[i] = new ImageSpan(context, R.drawable.coeur);
				res.setSpan(images[i], 0+2*i, 2+2*i, i);
			}
			zoneVies.setText(res);
		}else{
			zoneVies.setText("");
		}
	}
	
	Case[][] genererListenersTest(int n, Case[][] tvs){
		for(int i=0;i<n_mat;i++){
	   	  for(int j=0;j<n_mat;j++){
	   		  tvs[i][j].setOnClickListener(new View.OnClickListener(){
	   			  public void onClick(View v){
	   			  }
	   		  });	
	      }
	    }	
		return tvs;
	}

	/**
	 * Gives every tile a listener that does nothing, which freezes the grid while targets are
	 * shown, between rounds and after a loss.
	 */
	Case[][] genererListenersVide(int n, Case[][] tvs){
		for(int i=0;i<n_mat;i++){
	   	  for(int j=0;j<n_mat;j++){
	   		  tvs[i][j].setOnClickListener(new View.OnClickListener(){
	   			  public void onClick(View v){
	   			  }
	   		  });	
	      }
	    }	
		return tvs;
	}
	
	/**
	 * Sets listeners for the viewing phase on target tiles only; the other tiles keep their empty
	 * listeners. Tapping a target early counts it as a find, hides all tiles at once and arms the
	 * regular listeners.
	 */
	Case[][] genererListenersSupprHandler(int n, final Case[][] tvs, final int tuilesATrouver[][], final Handler h, final Runnable r){
		for(int i=0;i<n_mat;i++){
	   	  for(int j=0;j<n_mat;j++){
	   		if(tuilesATrouver[i][j]==1){
	   		  tvs[i][j].setOnClickListener(new View.OnClickListener(){
	   			  public void onClick(View v){
	   				// Cancelling r is needed, because otherwise it would later rerun
	   				// genererListeners and re-arm the tile just tapped, letting it count again.
	   				h.removeCallbacks(r);
	      			effacerTuiles(tuilesATrouver);
			   		int coordonnee_i = ((Case) v).i;
			        int coordonnee_j = ((Case) v).j;
		   			v.setBackgroundResource(R.drawable.border_matrix_ok);
		   			nbTuilesTrouvees++;
		   			tuilesTrouvees[coordonnee_i][coordonnee_j] = 1;
		   			score = changerScore(score, niveau, n_mat);
		   			zoneScore.setText("" + score);
		   			// genererListeners resets every tile, so the tapped tile has to be disabled
		   			// after this call, not before it.
		   			genererListeners(n_mat, tvs);
		   			tvs[coordonnee_i][coordonnee_j].setOnClickListener(new View.OnClickListener(){
			   			  public void onClick(View v){
			   			  }
			   		  });	
	   			  }
	   		  });	
	   		}
	   		  
	      }
	    }	
		return tvs;
	}

	/**
	 * Sets the play-phase listeners on every tile. A target tap counts a find and adds score; any
	 * other tap costs a life and shows the miss. When lives drop below zero, the grid freezes, the
	 * score is saved and the loss sequence starts.
	 */
	Case[][] genererListeners(final int n, final Case[][] tvs){
		for(int i=0;i<n_mat;i++){
	   	  for(int j=0;j<n_mat;j++){
	   		  tvs[i][j].setOnClickListener(new View.OnClickListener(){
	   			  public void onClick(View v){
	      			int coordonnee_i = ((Case) v).i;
	      			int coordonnee_j = ((Case) v).j;
	      			// The tile is disabled first, so each tile is judged at most once per round.
	      			tvs[coordonnee_i][coordonnee_j].setOnClickListener(new View.OnClickListener(){
			   			  public void onClick(View v){
			   			  }
			   		  });	
	      			if(tuilesATrouver[coordonnee_i][coordonnee_j]==1){
		      			v.setBackgroundResource(R.drawable.border_matrix_ok);
		      			nbTuilesTrouvees++;
	      				tuilesTrouvees[coordonnee_i][coordonnee_j] = 1;
	      				score = changerScore(score, niveau, n_mat);
			   			zoneScore.setText("" + score);
	      			}
	      			if(tuilesATrouver[coordonnee_i][coordonnee_j]==0){
	      				vies--;
		      			v.setBackgroundResource(R.drawable.border_matrix_nok);
		      			// With 3 lives the fourth miss ends the game; a mode that starts with 0
		      			// lives ends on the first miss.
		      			if(vies<0){
		      				genererListenersVide(n_mat,tvs);
		      				Context context = getApplicationContext();
		      				ScoresBDD scoresBdd = new ScoresBDD(context);
		                    scoresBdd.open();
		                    scoresBdd.insertScore(num_mode, score);
		                    scoresBdd.close();
		      				finirActivite();
		      			}else{
		      				changerVies(vies);
		      			}
	      			}	
	      			// Checked after every tap; once enough targets are found, the level rises, the
	      			// targets turn to the validated colour and relancerJeu starts the next round.
	      			if(nbTuilesTrouvees>=nbTuilesATrouver){
	      				niveau++;
	      				afficherTuilesNiveauvalide(tuilesATrouver);
	      				Context context = getApplicationContext();
	      				zoneNiveau.setText(context.getString(R.string.niveau)+" "+niveau);
	      				tpCpt = changerTpCpt(niveau, n_mat);
	      				nbTuilesTrouvees=0;
	      				relancerJeu();
	      			}
                }
            });
	      	}
	    }	
	return tvs;
	}
	
	/**
	 * Picks distinct cells by drawing random coordinates and redrawing when a cell is already
	 * marked; the count must not exceed n_mat * n_mat or the loop never ends. It also stores the
	 * count in the field nbTuilesATrouver.
	 */
	int[][] genererTuilesATrouver(int n_mat, int tuiles[][]){
		int nouvellesTuiles[][] = new int[n_mat][n_mat];
		for(int i=0;i<n_mat;i++){
			for(int j=0;j<n_mat;j++){
				nouvellesTuiles[i][j]=0;
			}
		}
		int nbTuilesChoisies = 0;
		nbTuilesATrouver = changerNbTuiles(niveau, n_mat);
		int h;
		int v;
		while(nbTuilesChoisies<nbTuilesATrouver){
			// Math.random() is below 1, so the floor always falls between 0 and n_mat - 1.
			h = (int)Math.floor(Math.random()*n_mat);
			v = (int)Math.floor(Math.random()*n_mat);
			if(nouvellesTuiles[h][v]==0){
				nouvellesTuiles[h][v] = 1;
				nbTuilesChoisies++;
			}
		}
		return nouvellesTuiles;
	}

	/**
	 * Missed targets flash three times. They appear at 500, 1000 and 1500 ms and hide 250 ms after
	 * each. The loss screen opens at 2000 ms, unless the game was closed meanwhile.
	 */
	void finirActivite(){
		// Targets still not found are the cells marked in tuilesATrouver but not in
		// tuilesTrouvees.
		int tuilesNonTrouvees[][] = new int[n_mat][n_mat];
		for(int i=0;i<n_mat;i++){
			for(int j=0;j<n_mat;j++){
				tuilesNonTrouvees[i][j]=0;
				if(tuilesATrouver[i][j]==1){
					if(tuilesTrouvees[i][j]==0){
						tuilesNonTrouvees[i][j]=1;
					}
				}
			}
		}
		for(int k=1;k<=3;k++){
			new Handler().postDelayed(new Runnable() {public void run() {
				Log.w("fin", "affichage tuiles non trouvees");
				afficherTuilesNonTrouvees(tuilesNonTrouvees);
			}}, 500*k);
			new Handler().postDelayed(new Runnable() {public void run() {
				Log.w("fin", "effacer tuiles non trouvees");
				effacerTuilesNonTrouvees(tuilesNonTrouvees);
			}}, 500*k+250);
		}
		new Handler().postDelayed(new Runnable() {public void run() {
		Log.w("jeu", "listeners actifs");
		// A game left with Back opens no loss screen.
		if (isFinishing()) return;
		Intent i = new Intent(Classique.this,PerduClassique.class);
	   	i.putExtra("num_mode",num_mode);
	   	startActivity(i);
		}}, 2000);
	}
	
	/**
	 * Shows the given cells in the found colour for the loss flashes; effacerTuilesNonTrouvees
	 * turns the same cells back to neutral.
	 */
	void afficherTuilesNonTrouvees(int tuiles[][]){
		for(int i=0;i<n_mat;i++){
			for(int j=0;j<n_mat;j++){	
      			if(tuiles[i][j]==1){
	     			tvs[i][j].setBackgroundResource(R.drawable.border_matrix_ok);
				}
			}
		}
	}
	
	void effacerTuilesNonTrouvees(int tuiles[][]){
		for(int i=0;i<n_mat;i++){
			for(int j=0;j<n_mat;j++){	
      			if(tuiles[i][j]==1){
	     			tvs[i][j].setBackgroundResource(R.drawable.border_matrix_neutre);
				}
			}
		}
	}
	
	/**
	 * Marks the round's targets with the level-passed colour until relancerJeu resets them.
	 */
	void afficherTuilesNiveauvalide(int tuiles[][]){
		for(int i=0;i<n_mat;i++){
			for(int j=0;j<n_mat;j++){	
      			if(tuiles[i][j]==1){
	     			tvs[i][j].setBackgroundResource(R.drawable.border_matrix_niveau_valide);
				}
			}
		}
	}
	
	/**
	 * Resets every tile in the grid to neutral, whatever matrix is passed in.
	 */
	void effacerTuiles(int tuiles[][]){
		for(int i=0;i<n_mat;i++){
			for(int j=0;j<n_mat;j++){
	     			tvs[i][j].setBackgroundResource(R.drawable.border_matrix_neutre);
			}
		}
	}
	
	/**
	 * Freezes the grid, then after 100 ms clears the colours and sets the new side, and after 200
	 * ms builds the next round.
	 */
	void relancerJeu(){
		genererListenersVide(n_mat,tvs);
		new Handler().postDelayed(new Runnable() {public void run() {
			for(int i=0;i<n_mat;i++){
				for(int j=0;j<n_mat;j++){
     				// The reset runs before n_mat changes, because tvs still has the old size, and
     				// a larger n_mat here would index past its rows.
     				tvs[i][j].setBackgroundResource(R.drawable.border_matrix_neutre);
				}
			}
	  		n_mat = changerTailleMat(niveau, n_mat);
		}}, 100);
		new Handler().postDelayed(new Runnable() {public void run() {
			demarrerJeu();
		}}, 200);
	}

	/**
	 * Starts one round, and the order of steps matters: changerTailleMat sets n_mat, which
	 * changerNbTuiles, genererMatrice and both matrices depend on. Targets are shown in the found
	 * colour, and after tpCpt ms myRunnable arms the play listeners and hides every tile, unless
	 * an early target tap cancels it first.
	 */
	void demarrerJeu(){
		nbTuilesTrouvees = 0;
      	Context context = getApplicationContext();
      	zoneNiveau.setText(context.getString(R.string.niveau)+" "+niveau);
      	zoneScore.setText("" + score);
  		n_mat = changerTailleMat(niveau, n_mat);
  		tpCpt = changerTpCpt(niveau, n_mat);
  		nbTuilesATrouver = changerNbTuiles(niveau ,n_mat);
   		changerVies(vies);
  		Log.w("jeu", "generation de la matrice");
  		TableLayout tlmatrix = (TableLayout) findViewById(R.id.container_matrice_classique);
  		tvs = genererMatrice(n_mat, tlmatrix);
  		Log.w("jeu", "listeners inactifs");
  		// Empty listeners go on first, so non-target tiles ignore taps while the targets are
  		// visible; genererListenersSupprHandler then replaces the listeners on the targets only.
  		tvs = genererListenersVide(n_mat, tvs);
  		Log.w("jeu", "tuiles generees");
  		tuilesATrouver = genererTuilesATrouver(n_mat, tuilesATrouver);
  		tuilesTrouvees = new int[n_mat][n_mat];
  		for(int i=0;i<n_mat;i++){
			for(int j=0;j<n_mat;j++){
				tuilesTrouvees[i][j]=0;
			}
		}
  		Log.w("jeu", "affichage tuiles generees");
  		for(int i=0;i<n_mat;i++){
				for(int j=0;j<n_mat;j++){	
	      			if(tuilesATrouver[i][j]==1){
		     			tvs[i][j].setBackgroundResource(R.drawable.border_matrix_ok);
					}
				}
		}
  		Runnable myRunnable = new Runnable(){
  			public void run(){
  				Log.w("jeu", "listeners actifs");
  				tvs = genererListeners(n_mat,tvs);
  				Log.w("jeu", "effacement des tuiles");
  				effacerTuiles(tuilesATrouver);
  			}
  		};
  		Handler myHandler = new Handler();
  		myHandler.postDelayed(myRunnable, tpCpt);
  		// The handler and runnable are passed along so that a target tap can cancel the pending
  		// hide.
  		genererListenersSupprHandler(n_mat,tvs,tuilesATrouver,myHandler,myRunnable);
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back opens the main screen and closes the game.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 	Intent i = new Intent(this,MainActivity.class);
				startActivity(i);
				finish();
	     }
	     return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
