/*
 * Keeps a local table of sections in its own SQLite database file, section_table, at version 1.
 * onCreate creates the table on the first open. addData adds one row per call. onUpgrade empties
 * and rebuilds it when the version rises.
 */
package com.tordavan.gaurav.prssoftware.SQLite_Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseSectionList extends SQLiteOpenHelper{
    private static final String TAG = "DatabaseSectionList";
    private static final String TABLE_NAME = "section_table";

    private static final String COL_id = "id";                   //0
    private static final String COL_section_name = "section_name";
    private static final String COL_class_id = "class_id";
    private static final String COL_is_Active = "is_Active";

    public DatabaseSectionList(Context context) {
        super(context, TABLE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // class_id is a plain text column with no foreign key or NOT NULL, so a row is accepted
        // for any class_id string, including null.
        String createTable = "CREATE TABLE " + TABLE_NAME + " (" + COL_id + " VARCHAR(255),"
                + COL_section_name + " VARCHAR(255)," + COL_class_id + " VARCHAR(255)," + COL_is_Active + " VARCHAR(255))";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public boolean addData(String id, String section_name, String class_id, String is_Active){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues ctValues = new ContentValues();
        ctValues.put(COL_id, id);
        ctValues.put(COL_section_name, section_name);
        ctValues.put(COL_class_id, class_id);
        ctValues.put(COL_is_Active, is_Active);

        // -1 means SQLite reported an error that insert caught; any other value is the new rowid.
        // A duplicate id is stored, not rejected.
        long result = db.insert(TABLE_NAME, null, ctValues);
        if (result == -1) {
            return false;
        }
        return true;
    }
}
