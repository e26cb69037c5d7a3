/*
 * Plays the Classique rounds as mode 3, with its own header colour and score slot and many more
 * targets: four more than the grid side up to level 30, five up to 60, and six after that.
 */
package eu.drareno.memorytiles1;

import android.os.Bundle;

public class Crazy extends Classique {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}
	
	void initVariables(){
		num_mode = 3;
        score = 0; // Score
        n_mat_init = 4; // Taille matrice
        n_mat = n_mat_init;  // Taille matrice
        niveau = 1;  // Niveau
        vies = 3;  // Vies
        nbTuilesATrouver = 3;  // Nombre de tuiles à trouver
        nbTuilesTrouvees = 0;	  // Nombre de tuiles trouvées
        tpCpt = 3000;
	}
	
	int changerScore(int scor, int niv, int mat){
		scor = scor + mat;
		return scor;
	}

	/**
	 * On level 1 a 4x4 grid gets 8 targets, half of its cells.
	 */
	int changerNbTuiles(int niv, int mat){
		int nb_tuiles;
		if(niv<=30){nb_tuiles = mat + 4;}
		else if(niv<=60){nb_tuiles = mat + 5;}
		else{nb_tuiles = mat + 6;}
		return nb_tuiles;
	}
	
	int changerTpCpt(int niv, int mat){
		int tp;
		if(niv==1){tp = 3000;}
		else if(niv<=20){tp = 1000;}
		else{tp = 800;}
		return tp;
	}
}
