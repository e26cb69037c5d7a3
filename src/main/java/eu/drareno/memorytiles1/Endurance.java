/*
 * Plays the Classique rounds as mode 5 with two points per found tile. The grid has side 4 up to
 * level 10, 5 up to level 20 and 6 after that, and the viewing time is 2000 ms on level 1 and 1000
 * ms afterwards.
 */
package eu.drareno.memorytiles1;

import android.os.Bundle;

public class Endurance extends Classique {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}
	
	void initVariables(){
		num_mode = 5;
        score = 0; // Score
        n_mat_init = 4; // Taille matrice
        n_mat = n_mat_init;  // Taille matrice
        niveau = 1;  // Niveau
        vies = 3;  // Vies
        nbTuilesATrouver = 3;  // Nombre de tuiles à trouver
        nbTuilesTrouvees = 0;	  // Nombre de tuiles trouvées
        tpCpt = 2000;
	}
	
	int changerScore(int scor, int niv, int mat){
		scor = scor + 2;
		return scor;
	}
	
	int changerTailleMat(int niv, int mat){
		int mat_new;
		if(niv<=10){mat_new = 4;}
		else if(niv<=20){mat_new = 5;}
		else{mat_new = 6;}
		return mat_new;
	}

	/**
	 * Level 40 gives a 6x6 grid with 7 targets, and level 71 gives 9.
	 */
	int changerNbTuiles(int niv, int mat){
		int nb_tuiles;
		if(niv<=10){nb_tuiles = mat - 1;}	
		else if(niv<=30){nb_tuiles = mat;}
		else if(niv<=50){nb_tuiles = mat + 1;}
		else if(niv<=70){nb_tuiles = mat + 2;}
		else{nb_tuiles = mat + 3;}
		return nb_tuiles;
	}

	int changerTpCpt(int niv, int mat){
		int tp;
		if(niv==1){tp = 2000;}
		else{tp = 1000;}
		return tp;
	}
}
