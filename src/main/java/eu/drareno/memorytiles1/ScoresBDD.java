package eu.drareno.memorytiles1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ScoresBDD {

    private static final int VERSION_BDD = 1;
    private static final String NOM_BDD = "memorytiles.db";

    private SQLiteDatabase bdd;
    private MaBaseSQL maBaseSQL;

    private static final String TABLE_SCORE = "scores";
    private static final String COL_S_ID = "ID";
    private static final String COL_S_MODEDEJEU = "mode_de_jeu";
    private static final String COL_S_SCORE = "score";

    // Constructeur de la table
    public ScoresBDD(Context context) {
        maBaseSQL = new MaBaseSQL(context, NOM_BDD, null, VERSION_BDD);
    }
    // opens connection to the database
    public void open() {
        // One of open or openReadable must run before any query or insert, since bdd is set only
        // here.
        bdd = maBaseSQL.getWritableDatabase();
    }
    // opens readable connection to the database
    public void openReadable() {
        bdd = maBaseSQL.getReadableDatabase();
    }
    // closes connection to the database
    public void close() {
        //On ferme l'accès à la BDD
        bdd.close();
    }

    public SQLiteDatabase getBDD(){
        return bdd;
    }

    // insert le score dans la table scores
    public long insertScore(int modedejeu, int score) {
        //Création d'un ContentValues (fonctionne comme une HashMap)
        ContentValues values = new ContentValues();
        //on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
        values.put(COL_S_MODEDEJEU, modedejeu);
        values.put(COL_S_SCORE, score);
        //on insère l'objet dans la BDD via le ContentValues
        return bdd.insert(TABLE_SCORE, null, values);
    }

    // lit un entier de la ligne courante, puis ferme le curseur
    private static int lireEntier(Cursor c, int colonne) {
        int res = c.getInt(colonne);
        c.close();
        return res;
    }

    // récupérer le dernier score
    public int getLastScore(int modedejeu) {
        // order by 1 sorts on the first column of select *, and getInt(2) reads the third, so this
        // relies on the table's column order. At least one score must exist for the mode before
        // calling this.
        Cursor c = bdd.rawQuery("select * from scores where mode_de_jeu = ? order by 1 desc limit 1", new String[]{""+modedejeu});
        c.moveToFirst();
        return lireEntier(c, 2);
    }

    // récupérer le meilleur score
    public int getBestScore(int modedejeu) {
        // With no rows, max returns a single NULL row, which getInt reads as 0.
        Cursor c = bdd.rawQuery("select max(score) from scores where mode_de_jeu = ?", new String[]{""+modedejeu});
        c.moveToFirst();
        return lireEntier(c, 0);
    }

    // récupérer le nombre total de parties dans un mode de jeu
    public int getNbParties(int modedejeu) {
        Cursor c = bdd.rawQuery("select count(*) from scores where mode_de_jeu = ?", new String[]{""+modedejeu});
        c.moveToFirst();
        return lireEntier(c, 0);
    }

    // récupérer le nombre total de points
    public int getNbPointsTotal() {
        // Likewise, sum over an empty table returns NULL, so the result is 0.
        Cursor c = bdd.rawQuery("select sum(score) from scores", new String[]{});
        c.moveToFirst();
        return lireEntier(c, 0);
    }

    // récupérer le nombre de parties nulles
    public int getNbPartiesNulles() {
        Cursor c = bdd.rawQuery("select count(*) from scores where score = ?", new String[]{"0"});
        c.moveToFirst();
        return lireEntier(c, 0);
    }

}
