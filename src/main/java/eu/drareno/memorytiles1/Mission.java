/*
 * Reuses the Classique game as mode 4 and overrides its rule hooks. The grid size stays 6 at every
 * level, the score rises by n_mat, the tile target is twice n_mat, and tpCpt is 3000 at level 1,
 * 1500 through level 15, 1000 through 40, then 800.
 */
package eu.drareno.memorytiles1;

import android.os.Bundle;

public class Mission extends Classique {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	void initVariables()
	{
		num_mode = 4;
		
		score = 0;
		n_mat_init = 6;
		n_mat = n_mat_init;
		niveau = 1;
		vies = 3;
		
		nbTuilesATrouver = 3;
		nbTuilesTrouvees = 0;
		
		tpCpt = 3000;
	}
	
	int changerScore(int score, int niveau, int n_mat)
	{
		return score + n_mat;
	}
	
	int changerTailleMat(int niveau, int n_mat)
	{
		return 6;
	}
	
	int changerNbTuiles(int niveau, int n_mat)
	{
		return n_mat * 2;
	}
	
	int changerTpCpt(int niveau, int n_mat)
	{
		int cpt_init;
		
		if(niveau == 1)
			cpt_init = 3000;
		else if (niveau <= 15)
			cpt_init = 1500;
		else if (niveau <= 40)
			cpt_init = 1000;
		else
			cpt_init = 800;
		
		return cpt_init;
	}
}
