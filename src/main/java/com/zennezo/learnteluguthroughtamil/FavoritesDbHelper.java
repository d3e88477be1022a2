/*
 * Stores favorite list entries in one SQLite table, where each row pairs an array index
 * (fav_arr_id) with a type string such as "word" or "sent". The word methods hard-code the type
 * "word" and the general methods take it as a parameter, so both read and write the same rows.
 * Every query and write goes through getWritableDatabase, which runs onCreate to build the table
 * on first use.
 */
package com.zennezo.learnteluguthroughtamil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoritesDbHelper extends SQLiteOpenHelper {
    public FavoritesDbHelper(Context cxt, String name, SQLiteDatabase.CursorFactory cf, int ver) {

        // The name and ver arguments are not used: the file is always favorites.db at schema
        // version 3, whatever the caller passes.
        super(cxt, "favorites.db", cf, 3);
    }
    public Cursor queryWordFavorites() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String queryText="select fav_arr_id from favorites where fav_type = 'word'";
        return sqLiteDatabase.rawQuery(queryText, null);
    }

    public Cursor queryFavoritesByType(String type) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String queryText="select fav_arr_id from favorites where fav_type = ?";
        return sqLiteDatabase.rawQuery(queryText, new String[] {type});
    }

    public Cursor queryWordFavoritesInRange(int sind,int end) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Both bounds are ints, so concatenating them yields plain numbers. BETWEEN includes both
        // ends, so (0, 50) matches ids 0 through 50.
        String queryText="select fav_arr_id from favorites where fav_type = 'word' and fav_arr_id between "+sind+" and "+end;
        return sqLiteDatabase.rawQuery(queryText, null);
    }

    public Cursor queryFavoritesInRange(int sind,int end,String type) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String queryText="select fav_arr_id from favorites where fav_type = ? and fav_arr_id between "+sind+" and "+end;
        return sqLiteDatabase.rawQuery(queryText, new String[] {type});
    }

    public void addWordFavorite(int index) {
        ContentValues cv= new ContentValues();
        cv.put("fav_arr_id",index);
        cv.put("fav_type","word");
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // The table has no rule against inserting the same index and type twice, so callers check
        // their in-memory list before adding.
        sqLiteDatabase.insert("favorites",null,cv);
    }

    public void addFavorite(int index,String type) {
        ContentValues cv= new ContentValues();
        cv.put("fav_arr_id",index);
        cv.put("fav_type",type);
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.insert("favorites",null,cv);
    }

    public void removeWordFavorite(int index){
        // Deletes every row with this index and type, so any duplicated rows are removed together.
        getWritableDatabase().delete("favorites", "fav_arr_id = ? and fav_type = ?", new String[] {String.valueOf(index),"word"});

    }
    public void removeFavorite(int index,String type){
        getWritableDatabase().delete("favorites", "fav_arr_id = ? and fav_type = ?", new String[] {String.valueOf(index),type});

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String queryString = "CREATE TABLE favorites("+
                "_id INTEGER PRIMARY KEY AUTOINCREMENT "+ // AutoIncrement Primary keys are Not-null by default
                ",fav_arr_id INTEGER"+
                ", fav_type INTEGER );";

        db.execSQL(queryString);
    }

    // onUpgrade can be only trigerred by changing version

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }
}
