/*
 * Opens a local SQLite database through the Android helper and, when the file is first created,
 * builds one scores table in which each row holds an auto-incremented ID, a game-mode integer and
 * a score integer.
 */
package eu.drareno.memorytiles1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MaBaseSQL extends SQLiteOpenHelper {
	
	private static final String TABLE_SCORE = "scores"; 
	
	private static final String COL_S_ID = "ID"; 
	private static final String COL_S_MODEDEJEU = "mode_de_jeu";
	private static final String COL_S_SCORE = "score";

	
	private static final String CREATE_BDD = "CREATE TABLE " + TABLE_SCORE + " (" + COL_S_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_S_MODEDEJEU + " INTEGER, " + COL_S_SCORE + " INTEGER); ";

	public MaBaseSQL(Context context, String nom, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, nom, factory, version);
	}

	/**
	 * The helper calls this only when the database file does not exist yet, so the CREATE
	 * statement runs once per install.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {		
    	
    	db.execSQL(CREATE_BDD);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				
	}

}
