/*
 * Shows the signed-in user's home screen and keeps local lookup tables filled. It reads the stored
 * auth values and user type from default shared preferences, then counts the rows in the local
 * class, section and student SQLite tables. It starts background fetches for classes and sections,
 * and each fetch inserts server rows only if its table was empty at launch. A Firebase listener
 * compares the installed version code with a stored value and shows a blocking update dialog when
 * they differ. init() then sets up the toolbar and navigation drawer and picks the content for the
 * user type, so userType must be read before init() runs.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.SQLite_Database.DatabaseClassList;
import com.tordavan.gaurav.prssoftware.SQLite_Database.DatabaseSectionList;
import com.tordavan.gaurav.prssoftware.SQLite_Database.DatabaseStudentList;
import com.tordavan.gaurav.prssoftware.UI.Fragment.AdminOptionFragment;
import com.tordavan.gaurav.prssoftware.UI.Fragment.ParentOptionFragment;
import com.tordavan.gaurav.prssoftware.UI.Fragment.TeachersOptionFragment;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    /**
     * Set in onCreate from preferences; whichever keys are absent leave their field null.
     */
    private String admin_auth;
    private String teacher_auth;
    private String parent_auth;
    /**
     * Decides what init() shows: "0" admin fragment, "1" teacher fragment, "2" parent fragment,
     * "3" a separate driver activity.
     */
    private String userType;
    /**
     * Installed version code as text, compared as a string against the Firebase value, so both
     * sides must print the same digits.
     */
    public static String version_code_;

    /**
     * Row counts taken at startup; a value of zero or less is the only case in which the matching
     * fetch writes rows into the local table.
     */
    private int class_count;
    private int section_count;
    private int student_count;
    /**
     * Sent as the single request argument to the class and section fetches.
     */
    private String is_active = "1";
    private ValueEventListener version_listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        // The else-if chain reads only the first key found, in the order admin, teacher, parent.
        // The teacher branch also reads admin_auth and gets "" when that key is missing.
        if (preferences.contains("admin_auth")) {
            admin_auth = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("admin_auth", "");
        } else if (preferences.contains("teacher_auth")) {
            teacher_auth = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("teacher_auth", "");
            admin_auth = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("admin_auth", "");

        } else if (preferences.contains("parent_auth")) {
            parent_auth = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("parent_auth", "");
        }

        // Read on its own, outside the chain, because init() branches on it whatever auth key is
        // stored.
        if (preferences.contains("userType")) {
            userType = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("userType", "");
        }
        // Must come before init(), whose findViewById calls need this layout.
        setContentView(R.layout.activity_main);

        // Each count is taken before its fetch starts. onPostExecute runs later on the main thread
        // and reads the count then. Example: class_table already holds 4 rows, so class_count = 4
        // and every server row is skipped; local data is never refreshed here.
        class_count = load_class_table(this);
        all_class_table(is_active);

        section_count = load_section_table(this);
        all_section_table(is_active);

        // Only the count is taken; no student fetch is started in onCreate.
        student_count = load_student_table(this);

        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        int versionCode = pinfo.versionCode;
        String versionNumber = pinfo.versionName;

        version_code_ = String.valueOf(versionCode);

        // The listener stays registered until onDestroy, so it fires once with the current value and
        // again on every later change. Example: installed code 12, remote 13, so "12" differs from
        // "13" and the dialog is shown; it would be shown again on each later mismatch.
        version_listener = FirebaseDatabase.getInstance().getReference().child("Version Code").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The cast expects the remote node to hold a whole number, which Firebase returns
                // as a Long.
                long _version_code = (long) dataSnapshot.getValue();
                try {
                    if (!version_code_.equals(String.valueOf(_version_code))) {
                        showDialog(MainActivity.this);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        init();

        // Asks for the messaging registration token; the returned value is not kept here.
        FirebaseInstanceId.getInstance().getToken();

    }

    @Override
    protected void onDestroy() {
        FirebaseDatabase.getInstance().getReference().child("Version Code").removeEventListener(version_listener);
        super.onDestroy();
    }

    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Swaps the up arrow for a menu icon, so a press on home reaches onOptionsItemSelected and
        // opens the drawer instead of going back.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);

        setDrawer();


        // A value matching none of the four cases leaves the frame empty.
        if (userType.equalsIgnoreCase("0")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new AdminOptionFragment()).commit();
        } else if (userType.equalsIgnoreCase("1")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new TeachersOptionFragment()).commit();
        } else if (userType.equalsIgnoreCase("2")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new ParentOptionFragment()).commit();
        } else if (userType.equalsIgnoreCase("3")) {
            // The driver screen is started on top, and this activity stays underneath it.
            Intent intent = new Intent(MainActivity.this, Driver_main.class);
            startActivity(intent);
        }

    }


    private void setDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);

        // Every branch closes the drawer first, so it is not left open when another screen or
        // chooser appears.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.home:
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.share_app: {
                        drawerLayout.closeDrawers();
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_SEND);
                        // The share text is built from the app name resource plus a store link
                        // made from the current package name, so it follows the running package.
                        i.putExtra(Intent.EXTRA_TEXT, "I am using " + getString(R.string.app_name) + " App ! Why don't you try it out...\nInstall " + getString(R.string.app_name) + " now !\n" +
                                "https://play.google.com/store/apps/details?id=" + getPackageName());
                        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " App !");
                        i.setType("text/plain");
                        startActivity(Intent.createChooser(i, getString(R.string.share)));
                        break;
                    }

                    case R.id.rate_us: {
                        drawerLayout.closeDrawers();
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store screen off the back stack. NEW_DOCUMENT
                        // together with MULTIPLE_TASK opens it in its own task rather than inside
                        // this one.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            // Reached when no app handles the market scheme; the same page then
                            // opens through the web URL in a browser.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        break;
                    }

                    case R.id.contact: {
                        drawerLayout.closeDrawers();
                        Intent intent_contact = new Intent(getApplicationContext(), ContactActivity.class);
                        startActivity(intent_contact);
                        break;
                    }

                    case R.id.about: {
                        drawerLayout.closeDrawers();
                        Intent intent_us = new Intent(getApplicationContext(), AboutusActivity.class);
                        startActivity(intent_us);
                        break;
                    }

                    case R.id.logout:
                        drawerLayout.closeDrawers();
                        // logout() clears preferences and opens the login screen; finish() then
                        // removes this screen, so Back does not return to a logged-out home.
                        logout();
                        finish();
                        break;
                }
                // Returning true for every item, even unknown ids, marks the selection as handled.
                return true;
            }
        });
        View headerView = navigationView.getHeaderView(0);

    }

    /**
     * clear() removes every key in the default preferences, not only the auth values and userType.
     * commit() writes synchronously, so the login screen started next already sees empty
     * preferences.
     */
    private void logout() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();

        startActivity(new Intent(getApplicationContext(), LoginSignupActivity.class));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the toolbar navigation button, which init() turned into the
            // menu icon.
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog cannot be cancelled by Back or by a tap outside, so the user must choose one of
     * its two buttons. The update button opens the store page for a fixed package id and leaves
     * the dialog showing.
     */
    public void showDialog(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.update_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Button update_btn = (Button) dialog.findViewById(R.id.update_btn);
        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);

        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tordavan.gaurav.prssoftware")));

            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The fragments in init() are replaced without being added to the back stack, so
                // this default back handling finishes the activity after the dialog closes.
                onBackPressed();

            }
        });

        dialog.show();

    }

    /**
     * An anonymous AsyncTask holds a reference to the activity; the annotation only silences the
     * lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    private void all_student_table(final String is_active, String teacher_auth, String auth) {

        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {


                // Only the first argument reaches the request; the teacher_auth and auth
                // parameters are not passed on.
                return ApiCaller.getCaller().all_student_table(params[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    DatabaseStudentList mDbHelper = new DatabaseStudentList(MainActivity.this);
                    // A null response is treated as a network failure and only shows a toast;
                    // nothing is written.
                    if (s != null) {
                        ArrayList<HashMap<String, Object>> listVector = new ArrayList<HashMap<String, Object>>();

                        JSONObject jobj = new JSONObject(s);
                        // Rows are read only when the status field equals "1", ignoring case; any
                        // other status leaves the table untouched without a message.
                        if (jobj.optString("status").equalsIgnoreCase("1")) {


                            JSONArray jarr = jobj.getJSONArray("Data");

                            for (int i = 0; i < jarr.length(); i++) {
                                JSONObject jCombo = jarr.getJSONObject(i);

                                // Uses the count taken in onCreate, so inserts happen only when
                                // student_table was empty at launch. The check is repeated for
                                // each row, with the same result every time.
                                if (student_count <= 0) {
                                    // The argument order must match addData's parameter order;
                                    // here the server id goes last, unlike the class and section
                                    // helpers, where it goes first.
                                    mDbHelper.addData(jCombo.optString("student_name"),
                                            jCombo.optString("father_name"),
                                            jCombo.optString("mother_name"),
                                            jCombo.optString("roll_no"),
                                            jCombo.optString("enrollment_no"),
                                            jCombo.optString("adhar_no"),
                                            jCombo.optString("enrollment_date"),
                                            jCombo.optString("dob"),
                                            jCombo.optString("contact_no1"),
                                            jCombo.optString("contact_no2"),
                                            jCombo.optString("caste"),
                                            jCombo.optString("address"),
                                            jCombo.optString("classes"),
                                            jCombo.optString("section_id"),
                                            jCombo.optString("password"),
                                            jCombo.optString("parent_email"),
                                            jCombo.optString("teacher_auth"),
                                            jCombo.optString("admin_auth"),
                                            jCombo.optString("fcm_id"),
                                            jCombo.optString("is_active"),
                                            jCombo.optString("id"));
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    // A parse error stops the loop, and rows already inserted before it stay in
                    // the table.
                    e.printStackTrace();
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute(is_active);
    }

    /**
     * Returns the number of rows in student_table. Each column is read into locals that every row
     * overwrites, so they end up with the last row's values and are then discarded.
     */
    private int load_student_table(Context context) {

        String Tid = "";
        String student_name = "";
        String father_name = "";
        String mother_name = "";
        String roll_no = "";
        String enrollment_no = "";
        String adhar_no = "";
        String enrollment_date = "";
        String dob = "";
        String contact_no1 = "";
        String fcm_id = "";
        String contact_no2 = "";
        String parent_email = "";
        String caste = "";
        String address = "";
        String classes = "";
        String section_id = "";
        String password = "";
        String Adminauth = "";
        String Teacherauth = "";
        String is_active = "";


        DatabaseStudentList mHelper = new DatabaseStudentList(context);
        SQLiteDatabase read_db = mHelper.getReadableDatabase();

        Cursor cursor = read_db.query("student_table",
                null, null, null, null, null, null, null);


        while (cursor.moveToNext()) {

            int id = cursor.getColumnIndex("id");
            int student_name1 = cursor.getColumnIndex("student_name");
            int father_name1 = cursor.getColumnIndex("father_name");
            int mother_name1 = cursor.getColumnIndex("mother_name");
            int roll_no1 = cursor.getColumnIndex("roll_no");
            int enrollment_no1 = cursor.getColumnIndex("enrollment_no");
            int adhar_no1 = cursor.getColumnIndex("adhar_no");
            int enrollment_date1 = cursor.getColumnIndex("enrollment_date");
            int dob1 = cursor.getColumnIndex("dob");
            int contact_no11 = cursor.getColumnIndex("contact_no1");
            int contact_no21 = cursor.getColumnIndex("contact_no2");
            int parent_email1 = cursor.getColumnIndex("parent_email");
            int caste1 = cursor.getColumnIndex("caste");
            int address1 = cursor.getColumnIndex("address");
            int classes1 = cursor.getColumnIndex("classes");
            int section_id1 = cursor.getColumnIndex("section_id");
            int password1 = cursor.getColumnIndex("password");
            int Teacherauth1 = cursor.getColumnIndex("teacher_auth");
            int Adminauth1 = cursor.getColumnIndex("admin_auth");
            int fcm_id1 = cursor.getColumnIndex("fcm_id");
            int is_active1 = cursor.getColumnIndex("is_active");


            Tid = cursor.getString(id);
            student_name = cursor.getString(student_name1);
            father_name = cursor.getString(father_name1);
            mother_name = cursor.getString(mother_name1);
            adhar_no = cursor.getString(adhar_no1);
            enrollment_no = cursor.getString(enrollment_no1);
            enrollment_date = cursor.getString(enrollment_date1);
            roll_no = cursor.getString(roll_no1);
            dob = cursor.getString(dob1);
            contact_no1 = cursor.getString(contact_no11);
            contact_no2 = cursor.getString(contact_no21);
            parent_email = cursor.getString(parent_email1);
            caste = cursor.getString(caste1);
            address = cursor.getString(address1);
            classes = cursor.getString(classes1);
            section_id = cursor.getString(section_id1);
            password = cursor.getString(password1);
            Teacherauth = cursor.getString(Teacherauth1);
            Adminauth = cursor.getString(Adminauth1);
            fcm_id = cursor.getString(fcm_id1);
            is_active = cursor.getString(is_active1);
        }
        // getCount() gives the total rows in the query result, whatever the cursor position is
        // after the loop.
        int count = cursor.getCount();
        cursor.close();
        mHelper.close();
        return count;

    }


    /**
     * Same pattern as load_student_table, applied to class_table: only the row count is returned.
     */
    private int load_class_table(Context context) {

        String Tid = "";
        String auth = "";
        String class_name = "";
        String class_fees = "";
        String is_active = "";

        DatabaseClassList mHelper = new DatabaseClassList(context);
        SQLiteDatabase read_db = mHelper.getReadableDatabase();

        Cursor cursor = read_db.query("class_table",
                null, null, null, null, null, null, null);


        while (cursor.moveToNext()) {

            int id = cursor.getColumnIndex("id");
            int admin_auth = cursor.getColumnIndex("admin_auth");
            int class_name1 = cursor.getColumnIndex("class_name");
            int class_fees1 = cursor.getColumnIndex("class_fees");
            // The column name is written with a capital A here and in the section code, to match
            // the server field "is_Active".
            int is_active1 = cursor.getColumnIndex("is_Active");


            Tid = cursor.getString(id);
            auth = cursor.getString(admin_auth);
            class_name = cursor.getString(class_name1);
            class_fees = cursor.getString(class_fees1);
            is_active = cursor.getString(is_active1);
        }
        int count = cursor.getCount();
        cursor.close();
        mHelper.close();
        return count;

    }

    private void all_class_table(final String is_active) {

        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {

                // The value passed in from onCreate, is_active, is the request argument.
                return ApiCaller.getCaller().getClasses_list_table(params[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    DatabaseClassList mDbHelper = new DatabaseClassList(MainActivity.this);
                    if (s != null) {
                        JSONObject jobj = new JSONObject(s);
                        if (jobj.optString("status").equalsIgnoreCase("1")) {


                            JSONArray jarr = jobj.getJSONArray("Data");

                            for (int i = 0; i < jarr.length(); i++) {
                                JSONObject jCombo = jarr.getJSONObject(i);
                                // Rows are inserted only if class_table was empty when onCreate
                                // counted it.
                                if (class_count <= 0) {
                                    // Argument order is id, admin auth, name, fees, active flag; a
                                    // missing JSON field becomes "" through optString.
                                    mDbHelper.addData(jCombo.optString("id"),
                                            jCombo.optString("admin_auth"),
                                            jCombo.optString("class_name"),
                                            jCombo.optString("class_fees"),
                                            jCombo.optString("is_Active"));
                                }
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute(is_active);
    }

    /**
     * Counts the rows in section_table in the same way as the class count; listVector and the
     * per-row locals do not reach the result.
     */
    private int load_section_table(Context context) {

        String Tid = "";
        String section_name = "";
        String class_id = "";
        String is_active = "";
        ArrayList<HashMap<String, Object>> listVector = new ArrayList<HashMap<String, Object>>();


        DatabaseSectionList mHelper = new DatabaseSectionList(context);

        SQLiteDatabase read_db = mHelper.getReadableDatabase();

        Cursor cursor = read_db.query("section_table",
                null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {

            int id = cursor.getColumnIndex("id");
            int section_name1 = cursor.getColumnIndex("section_name");
            int class_id1 = cursor.getColumnIndex("class_id");
            int is_Active1 = cursor.getColumnIndex("is_Active");

            Tid = cursor.getString(id);
            section_name = cursor.getString(section_name1);
            class_id = cursor.getString(class_id1);
            is_active = cursor.getString(is_Active1);

        }

        int count = cursor.getCount();
        cursor.close();
        mHelper.close();
        return count;

    }

    /**
     * Fetches sections and fills section_table when it was empty at launch. It mirrors
     * all_class_table: a null response shows a toast, and JSON errors are only printed.
     */
    private void all_section_table(final String is_active) {

        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {


                return ApiCaller.getCaller().getSection_table(params[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    DatabaseSectionList msectionHelper = new DatabaseSectionList(MainActivity.this);
                    if (s != null) {

                        JSONObject jobj = new JSONObject(s);
                        if (jobj.optString("status").equalsIgnoreCase("1")) {


                            JSONArray jarr = jobj.getJSONArray("Data");

                            for (int i = 0; i < jarr.length(); i++) {
                                JSONObject jCombo = jarr.getJSONObject(i);

                                // Uses section_count from onCreate, so a table that already has
                                // rows never receives server data here.
                                if (section_count <= 0) {
                                    msectionHelper.addData(jCombo.optString("id"),
                                            jCombo.optString("section_name"),
                                            jCombo.optString("class_id"),
                                            jCombo.optString("is_Active")
                                    );

                                }

                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute(is_active);
    }
}
