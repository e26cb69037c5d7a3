package eu.drareno.memorytiles1;

import android.os.Bundle;

/**
 * Mode 6 starts with zero lives. The loss check fires once lives drop below zero, so the first
 * miss ends the game.
 */
public class Kamikaze extends Classique {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}
	
	void initVariables(){
		num_mode = 6;
        score = 0; // Score
        n_mat_init = 4; // Taille matrice
        n_mat = n_mat_init;  // Taille matrice
        niveau = 1;  // Niveau
        vies = 0;  // Vies
        nbTuilesATrouver = 3;  // Nombre de tuiles à trouver
        nbTuilesTrouvees = 0;	  // Nombre de tuiles trouvées
        tpCpt = 3000;
	}
	
	int changerScore(int scor, int niv, int mat){
		scor = scor + mat;
		return scor;
	}
}
