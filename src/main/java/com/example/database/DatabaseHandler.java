/*
 * Keeps favorites in a SQLite table, one row per Pojo, with columns qid, qdetial, qauth and qimage
 * plus an integer id key. AddtoFavorite inserts, getAllData and getFavRow map columns 1 to 4 back
 * into Pojo objects, and RemoveFav deletes by qid. Raising the version drops and recreates the
 * table, discarding stored rows. The nested DatabaseManager enum is a single shared holder of one
 * open connection and a closed flag.
 */
package com.example.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
	
	/**
	 * Raising this value makes onUpgrade run, which discards all saved favorites.
	 */
	private static final int DATABASE_VERSION = 1;
	
	private static final String DATABASE_NAME = "AddtoFav";
	
	private static final String TABLE_NAME = "Favorite";
	
	private static final String KEY_ID = "id";
	
	private static final String KEY_QID = "qid";
	/**
	 * The column is named "qdetial" in the table, so every statement must use this exact string.
	 */
	private static final String KEY_QDETAIL = "qdetial";
	private static final String KEY_QAUTH = "qauth";
	private static final String KEY_QIMAGE = "qimage";
	
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//Create table 
		String CREATE_FAVORITE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY," + KEY_QID + " TEXT," + KEY_QDETAIL + " TEXT," + KEY_QAUTH
				+ " TEXT,"+ KEY_QIMAGE + " TEXT" + ")";
		// id INTEGER PRIMARY KEY becomes the rowid, so SQLite assigns it when inserts leave it
		// out.
		db.execSQL(CREATE_FAVORITE_TABLE);
	}	
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
	    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
				 
				// Create tables again
	    onCreate(db); 
		
	}
	
	/**
	 * qid has no uniqueness rule, so adding the same qid twice stores two rows, both returned by
	 * getFavRow and both removed by RemoveFav.
	 */
	public void AddtoFavorite(Pojo pj)
	  {
		    SQLiteDatabase db = this.getWritableDatabase();
		    ContentValues values = new ContentValues();
		    values.put(KEY_QID, pj.getQId());
		    values.put(KEY_QDETAIL, pj.getQDetails());
		    values.put(KEY_QAUTH, pj.getQAuth());
		    values.put(KEY_QIMAGE, pj.getQImage());
		       
		    db.insert(TABLE_NAME, null, values);
		    db.close(); // Closing database connection
	  }
	/**
	 * Cursor indexes 1 to 4 follow the column order from onCreate; index 0, the id, is not copied.
	 * An empty table gives an empty list.
	 */
	public List<Pojo> getAllData(){
		List<Pojo> dataList = new ArrayList<Pojo>();
		String selectQuery = "SELECT  * FROM " + TABLE_NAME;
		 
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if (cursor.moveToFirst()) {
			do {
				Pojo favorite = new Pojo();
				favorite.setQId(cursor.getString(1));
				favorite.setQDetails(cursor.getString(2));
				favorite.setQAuth(cursor.getString(3));
				favorite.setQImage(cursor.getString(4));
				
				// Adding favorite to list
				dataList.add(favorite);
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		return dataList;
	}
		
	public List<Pojo> getFavRow(String qid){
		List<Pojo> dataList = new ArrayList<Pojo>();
		// a null id never matches a row
		if (qid == null) {
			return dataList;
		}
		// The qid is bound as a parameter rather than joined into the SQL text.
		String selectQuery = "SELECT  * FROM " + TABLE_NAME+ " WHERE qid=?";
		 
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { qid });
		
		if (cursor.moveToFirst()) {
			do {
				Pojo favorite = new Pojo();
				favorite.setQId(cursor.getString(1));
				favorite.setQDetails(cursor.getString(2));
				favorite.setQAuth(cursor.getString(3));
				favorite.setQImage(cursor.getString(4));
				
				// Adding favorite to list
				dataList.add(favorite);
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		return dataList;
	}
	public void RemoveFav(Pojo favorite){
		SQLiteDatabase db = this.getWritableDatabase();
		// String.valueOf turns a null qid into the text "null", which only matches rows whose qid
		// is literally "null".
		db.delete(TABLE_NAME, KEY_QID + " = ?",
				new String[] { String.valueOf(favorite.getQId())});
		db.close();
	}
	
	public enum DatabaseManager {
		INSTANCE;

	    DatabaseHandler dbHelper;
	    private SQLiteDatabase db;
	    private boolean isDbClosed = true;
	        
	    /**
	     * Each call builds a new helper, but the database is opened only while the flag says
	     * closed; a second call while open keeps the earlier db.
	     */
	    public void init(Context context) {
	    	dbHelper = new DatabaseHandler(context);
	    	if(isDbClosed){
	    		isDbClosed=false;
	    		db = dbHelper.getWritableDatabase();
	    	}
	    }

	    public boolean isDatabaseClosed() {
	    	return isDbClosed;
	    }

	    /**
	     * Closes only when open and db is set, and resets the flag so the next init opens again.
	     */
	    public void closeDatabase() { 
	    	if(!isDbClosed){
	    		if(db !=null){
	    		isDbClosed=true;
	    		db.close();
				dbHelper.close();
	    		}
	    	}	    	
	    }

	}
	
	
	
	
}
