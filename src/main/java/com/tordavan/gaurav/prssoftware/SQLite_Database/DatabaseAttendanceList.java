/*
 * Stores attendance records in a local SQLite database through Android's SQLiteOpenHelper. The
 * constructor names the database file after the table, so both are attendance_table, at version 1.
 * The first open for writing, in addData, runs onCreate to build the table. Each addData call then
 * inserts one row. onUpgrade rebuilds an empty table only when a higher version is passed to the
 * constructor.
 */
package com.tordavan.gaurav.prssoftware.SQLite_Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseAttendanceList extends SQLiteOpenHelper{
    private static final String TAG = "DatabaseStudentList";
    private static final String TABLE_NAME = "attendance_table";

    /**
     * Each name is both a column in the CREATE statement and a ContentValues key in addData. If a
     * constant is renamed, inserts into an already created file name a column the table lacks and
     * return -1, until the table is rebuilt.
     */
    private static final String COL_id = "id";                   //0
    private static final String COL_present = "present";
    private static final String COL_absent = "absent";
    private static final String COL_leaves = "leaves";
    private static final String COL_roll_no = "roll_no";
    private static final String COL_mobile = "mobile";
    private static final String COL_class_id = "class_id";
    private static final String COL_subject_id = "subject_id";
    private static final String COL_section_id = "section_id";
    private static final String COL_teacher_auth = "teacher_auth";

    private static final String COL_fcm_id = "fcm_id";
    private static final String COL_is_active = "is_active";
    private static final String COL_time_stamp = "time_stamp";

    public DatabaseAttendanceList(Context context) {
        super(context, TABLE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All 13 columns get TEXT affinity. SQLite does not enforce the 255 length, and no key or
        // constraint is declared, so the same id inserted twice is kept as two rows.
        String createTable = "CREATE TABLE " + TABLE_NAME + " (" + COL_id + " VARCHAR(255),"
                + COL_present + " VARCHAR(255)," + COL_absent + " VARCHAR(255),"
                + COL_leaves + " VARCHAR(255)," + COL_roll_no + " VARCHAR(255)," + COL_mobile+ " VARCHAR(255),"
                + COL_class_id+ " VARCHAR(255)," + COL_subject_id + " VARCHAR(255)," + COL_section_id + " VARCHAR(255),"
                + COL_teacher_auth + " VARCHAR(255)," + COL_fcm_id + " VARCHAR(255),"  + COL_is_active + " VARCHAR(255),"
                + COL_time_stamp + " VARCHAR(255) )";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // This can run only after the DROP, because a plain CREATE TABLE fails on an existing
        // table.
        onCreate(db);
    }

    public boolean addData(String id, String roll_no, String section_id, String teacher_auth, String fcm_id,
                           String present, String absent, String leaves, String mobile, String class_id, String subject_id, String is_active, String time_stamp){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues ctValues = new ContentValues();
        // Values are matched to columns by name, so the argument order need not follow the table:
        // roll_no is the second argument but column index 4 in a SELECT * cursor.
        ctValues.put(COL_id, id);
        ctValues.put(COL_roll_no, roll_no);
        ctValues.put(COL_section_id, section_id);
        ctValues.put(COL_teacher_auth, teacher_auth);
        ctValues.put(COL_fcm_id, fcm_id);
        ctValues.put(COL_present, present);
        ctValues.put(COL_absent, absent);
        ctValues.put(COL_leaves, leaves);
        ctValues.put(COL_mobile, mobile);
        ctValues.put(COL_class_id, class_id);
        ctValues.put(COL_subject_id, subject_id);
        ctValues.put(COL_is_active, is_active);
        ctValues.put(COL_time_stamp, time_stamp);

        // insert catches SQL errors and returns -1, which is the only case mapped to false; any
        // rowid gives true.
        long result = db.insert(TABLE_NAME, null, ctValues);
        if (result == -1) {
            return false;
        }
        return true;
    }
}
