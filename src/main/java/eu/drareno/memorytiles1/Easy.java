/*
 * Plays the Classique rounds as mode 2 with five lives and one point per found tile, on a grid
 * that grows more slowly, from side 4 up to side 7 after level 30.
 */
package eu.drareno.memorytiles1;

import android.os.Bundle;

public class Easy extends Classique {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}
	
	void initVariables(){
		num_mode = 2;
        score = 0; // Score
        n_mat_init = 4; // Taille matrice
        n_mat = n_mat_init;  // Taille matrice
        niveau = 1;  // Niveau
        vies = 5;  // Vies
        nbTuilesATrouver = 3;  // Nombre de tuiles à trouver
        nbTuilesTrouvees = 0;	  // Nombre de tuiles trouvées
        tpCpt = 3000;
	}
	
	int changerScore(int scor, int niv, int mat){
		scor = scor + 1;
		return scor;
	}
	
	int changerTailleMat(int niv, int mat){
		int mat_new;
		if(niv<=10){mat_new = 4;}
		else if(niv<=20){mat_new = 5;}
		else if(niv<=30){mat_new = 6;}
		else {mat_new = 7;}
		return mat_new;
	}

	/**
	 * Targets always equal the grid side, so level 25 gives a 6x6 grid with 6 targets shown for
	 * 1250 ms.
	 */
	int changerNbTuiles(int niv, int mat){
		return mat;
	}

	int changerTpCpt(int niv, int mat){
		int tp;
		if(niv==1){tp = 3000;}
		else if(niv<=20){tp = 1000;}
		else if(niv<=30){tp = 1250;}
		else{tp = 1500;}
		return tp;
	}
}
