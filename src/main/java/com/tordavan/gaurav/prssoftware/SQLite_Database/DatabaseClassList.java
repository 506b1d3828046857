/*
 * Keeps a local table of classes in its own SQLite database file, class_table, at version 1.
 * onCreate builds five text columns on the first open. addData adds one row per call. onUpgrade
 * discards and rebuilds the table when the version rises.
 */
package com.tordavan.gaurav.prssoftware.SQLite_Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseClassList extends SQLiteOpenHelper{
    private static final String TAG = "DatabaseClassList";
    private static final String TABLE_NAME = "class_table";

    private static final String COL_id = "id";                   //0
    private static final String COL_admin_auth = "admin_auth";
    private static final String COL_class_name = "class_name";
    private static final String COL_class_fees = "class_fees";
    private static final String COL_is_Active = "is_Active";

    public DatabaseClassList(Context context) {
        super(context, TABLE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // class_fees is text like every column, so comparing or sorting on it goes by string:
        // "900" sorts after "1000".
        String createTable = "CREATE TABLE " + TABLE_NAME + " (" + COL_id + " VARCHAR(255),"
                + COL_admin_auth + " VARCHAR(255)," + COL_class_name + " VARCHAR(255),"  + COL_class_fees + " VARCHAR(255)," + COL_is_Active + " VARCHAR(255))";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public boolean addData(String id, String admin_auth, String class_name, String class_fees, String is_Active){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues ctValues = new ContentValues();
        ctValues.put(COL_id, id);
        ctValues.put(COL_admin_auth, admin_auth);
        ctValues.put(COL_class_name, class_name);
        ctValues.put(COL_class_fees, class_fees);
        ctValues.put(COL_is_Active, is_Active);

        // Any rowid gives true, and only -1 gives false. With no key declared, a repeated id is
        // stored as a second row rather than rejected.
        long result = db.insert(TABLE_NAME, null, ctValues);
        if (result == -1) {
            return false;
        }
        return true;
    }
}
