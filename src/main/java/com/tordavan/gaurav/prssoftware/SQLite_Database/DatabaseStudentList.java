/*
 * Stores student records in a local SQLite database built on SQLiteOpenHelper, with one text
 * column per field. The single table's name doubles as the database file name. Opening for writing
 * in addData runs onCreate when the file is new, and onUpgrade only when a higher version is later
 * passed to the constructor. Each addData call inserts one row and reports success as a boolean.
 */
package com.tordavan.gaurav.prssoftware.SQLite_Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseStudentList extends SQLiteOpenHelper{
    private static final String TAG = "DatabaseStudentList";
    private static final String TABLE_NAME = "student_table";

    /**
     * These 21 names serve both onCreate and addData. Their order here differs from the CREATE
     * statement, which puts id first.
     */
    private static final String COL_student_name = "student_name";
    private static final String COL_father_name = "father_name";
    private static final String COL_mother_name = "mother_name";
    private static final String COL_roll_no = "roll_no";
    private static final String COL_enrollment_no = "enrollment_no";
    private static final String COL_adhar_no = "adhar_no";
    private static final String COL_enrollment_date = "enrollment_date";
    private static final String COL_dob = "dob";
    private static final String COL_contact_no1 = "contact_no1";
    private static final String COL_contact_no2 = "contact_no2";
    private static final String COL_caste = "caste";
    private static final String COL_address = "address";
    private static final String COL_classes = "classes";
    private static final String COL_section_id = "section_id";
    private static final String COL_password = "password";
    private static final String COL_parent_email = "parent_email";
    private static final String COL_teacher_auth = "teacher_auth";
    private static final String COL_admin_auth = "admin_auth";
    private static final String COL_fcm_id = "fcm_id";
    private static final String COL_is_active = "is_active";
    private static final String COL_id = "id";

    /**
     * The database file is "student_table" at version 1.
     */
    public DatabaseStudentList(Context context) {
        super(context, TABLE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No NOT NULL, key or unique constraint is declared, so nulls are accepted and the same id
        // or roll_no can be inserted repeatedly as separate rows. TEXT affinity means the 255
        // length is not enforced.
        String createTable = "CREATE TABLE " + TABLE_NAME + " (" + COL_id + " VARCHAR(255),"
                + COL_student_name + " VARCHAR(255)," + COL_father_name + " VARCHAR(255),"
                + COL_mother_name + " VARCHAR(255)," + COL_roll_no + " VARCHAR(255)," + COL_enrollment_no + " VARCHAR(255),"
                + COL_adhar_no + " VARCHAR(255)," + COL_enrollment_date + " VARCHAR(255)," + COL_dob + " VARCHAR(255),"
                + COL_contact_no1 + " VARCHAR(255)," + COL_contact_no2 + " VARCHAR(255)," + COL_caste + " VARCHAR(255),"
                + COL_address + " VARCHAR(255)," + COL_classes + " VARCHAR(255)," + COL_section_id + " VARCHAR(255),"
                + COL_password + " VARCHAR(255)," + COL_parent_email + " VARCHAR(255)," + COL_teacher_auth + " VARCHAR(255),"
                + COL_admin_auth + " VARCHAR(255)," + COL_fcm_id + " VARCHAR(255)," + COL_is_active + " VARCHAR(255) )";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops every student row.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Runs only after the DROP, because onCreate's plain CREATE TABLE fails while the table
        // still exists.
        onCreate(db);
    }

    public boolean addData(String student_name, String father_name, String mother_name, String roll_no, String enrollment_no,
                           String adhar_no, String enrollment_date, String dob, String contact_no1, String contact_no2,
                           String caste, String address, String classes, String section_id, String password,
                           String parent_email, String teacher_auth, String admin_auth, String fcm_id, String is_active, String id){
        // On the first call this may create the file and run onCreate. It throws if the database
        // cannot be opened for writing, and nothing here catches that.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues ctValues = new ContentValues();
        // Keys are column names, so put order does not matter: id is the last argument but index 0
        // in a SELECT * cursor, and student_name, the first argument, is index 1.
        ctValues.put(COL_student_name, student_name);
        ctValues.put(COL_father_name, father_name);
        ctValues.put(COL_mother_name, mother_name);
        ctValues.put(COL_roll_no, roll_no);
        ctValues.put(COL_enrollment_no, enrollment_no);
        ctValues.put(COL_adhar_no, adhar_no);
        ctValues.put(COL_enrollment_date, enrollment_date);
        ctValues.put(COL_dob, dob);
        ctValues.put(COL_contact_no1, contact_no1);
        ctValues.put(COL_contact_no2, contact_no2);
        ctValues.put(COL_caste, caste);
        ctValues.put(COL_address, address);
        ctValues.put(COL_classes, classes);
        ctValues.put(COL_section_id, section_id);
        ctValues.put(COL_password, password);
        ctValues.put(COL_parent_email, parent_email);
        ctValues.put(COL_teacher_auth, teacher_auth);
        ctValues.put(COL_admin_auth, admin_auth);
        ctValues.put(COL_fcm_id, fcm_id);
        ctValues.put(COL_is_active, is_active);
        ctValues.put(COL_id, id);

        // The null second argument gives no nullColumnHack. All 21 keys are always put, even with
        // null values, so the row is never empty. insert catches SQL errors and returns -1, the
        // only false case.
        long result = db.insert(TABLE_NAME, null, ctValues);
        if (result == -1) {
            return false;
        }
        return true;
    }
}
