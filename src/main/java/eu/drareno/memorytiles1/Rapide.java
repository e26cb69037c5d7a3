package eu.drareno.memorytiles1;

import android.os.Bundle;

public class Rapide extends Classique {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // initialiser les variables globales (sous-classe)
    void initVariables() {
        // Mode 2 identifies this mode in the scores table, so it must stay distinct from the other
        // modes' values.
        num_mode = 2;
        score=0;
        n_mat_init=4;
        n_mat=n_mat_init;
        niveau=1;
        vies=3;
        nbTuilesATrouver=3;
        nbTuilesTrouvees=0;
        tpCpt=3000;
    }

    // changer le score avec un incrément différent (sous-classe)
    int changerScore(int score, int niveau, int n_mat) {
        return score + n_mat;
    }

    // modifier la valeur de n_mat en fonction du niveau (sous-classe)
    int changerTailleMat(int niveau, int n_mat) {
        // Levels 1 to 6 give 4, levels 7 to 12 give 5, and later levels give 6.
        if (niveau == 1) { n_mat = 4; }
        else if (niveau <= 6) { n_mat = 4; }
        else if (niveau <= 12) { n_mat = 5; }
        else { n_mat = 6; }
        return n_mat;
    }

    // changer le nb de tuiles à trouver (sous-classe)
    int changerNbTuiles(int niveau, int n_mat) {
        int nbTuiles;
        // The tile count starts equal to n_mat and grows past it after level 15; for example,
        // level 20 with n_mat 6 needs 7 tiles.
        if (niveau <= 15) { nbTuiles = n_mat; }
        else if (niveau <= 25) { nbTuiles = n_mat + 1; }
        else if (niveau <= 35) { nbTuiles = n_mat + 2; }
        else { nbTuiles = n_mat + 3; }
        return nbTuiles;
    }

    // modifier temps du compteur selon le niveau
    int changerTpCpt(int niveau, int n_mat) {
        int tp;
        // The delay depends only on the level.
        if (niveau == 1) { tp = 1000; }
        else if (niveau <= 9) { tp = 500; }
        else { tp = 400; }
        return tp;
    }

}
