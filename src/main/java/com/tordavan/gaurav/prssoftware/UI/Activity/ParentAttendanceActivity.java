/*
 * Shows attendance records for each student linked to the logged-in parent. onCreate reads stored
 * values from default SharedPreferences, and init() then starts a background request for all
 * student records when a connection exists. That response keeps only records whose parent_email
 * equals the stored one, fills four parallel lists plus the spinner's name list, and sets the
 * spinner adapter. Choosing a spinner entry uses its position to pick class, section, roll number
 * and name, and getAttendance fetches that student's records into the shared list that backs the
 * RecyclerView. Each attendance request opens a progress dialog that its result handler closes.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Adapter.ParentAttendanceViewAdapter;
import com.tordavan.gaurav.prssoftware.Bean.ParentAttendanceViewBean;
import com.tordavan.gaurav.prssoftware.Bean.StudentBean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Parent Side Attendance Details



public class ParentAttendanceActivity extends AppCompatActivity {
    private RecyclerView main_recycler;
    private LinearLayoutManager llm;
    private ParentAttendanceViewAdapter main_adapter;
    /**
     * Shared row buffer for the RecyclerView; getAttendance clears and refills it on each
     * successful response.
     */
    private ArrayList<ParentAttendanceViewBean> list = new ArrayList<>();
    /**
     * Sent as the only argument of the student-table request.
     */
    private String is_Active = "1";
    /**
     * Starts with the stored student_name and is overwritten with the name of whichever student is
     * picked in the spinner.
     */
    private TextView name;
    private String class_id;
    private ProgressDialog pd;
    /**
     * parent_email is the key that decides which student records reach the spinner.
     */
    private String section_id, parent_aurh,student_name,parent_email,password;
    /**
     * These four lists are parallel: index i in each describes the same student as spinner
     * position i, because all_student_table appends to every list and to the spinner's name list
     * in the same loop step.
     */
    private ArrayList<String> arrayList_class = new ArrayList<>();
    private ArrayList<String> arrayList_section = new ArrayList<>();
    private ArrayList<String> arrayList_roll = new ArrayList<>();
    private ArrayList<String> arrayList_name = new ArrayList<>();
    private AppCompatSpinner student_spinner;
    /**
     * Rebuilt from scratch on each student-table response, holding one bean per matching record.
     */
    private ArrayList<StudentBean> studentBeans;
    private String roll_no;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Preferences are read before init() because init() shows student_name immediately and the
        // later student filter compares against parent_email.
        class_id = PreferenceManager.getDefaultSharedPreferences(this).getString("class_id", "");
        section_id = PreferenceManager.getDefaultSharedPreferences(this).getString("section_id", "");
        parent_aurh = PreferenceManager.getDefaultSharedPreferences(this).getString("parent_auth", "");
        student_name = PreferenceManager.getDefaultSharedPreferences(this).getString("student_name", "");
        parent_email = PreferenceManager.getDefaultSharedPreferences(this).getString("parent_email", "");
        password = PreferenceManager.getDefaultSharedPreferences(this).getString("password", "");
        roll_no = PreferenceManager.getDefaultSharedPreferences(this).getString("roll_no","");

        // The layout must be set before init() looks up views by id.
        setContentView(R.layout.attendance_parent_view);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance List");
        getSupportActionBar().setElevation(0);

        // Init
        init();

        // The listener is attached after init() has started the request. This is still in time
        // because onPostExecute runs later on the main thread, after onCreate returns, and that is
        // when the spinner gets its adapter.
        student_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes the parallel lists; with two matching students, picking the
                // second entry takes element 1 of each list.
                String s_class = arrayList_class.get(i);
                // This local section_id shadows the field, and the local value is what gets passed
                // to getAttendance.
                String section_id = arrayList_section.get(i);
                String RollNum = arrayList_roll.get(i);
                String Stname = arrayList_name.get(i);

                name.setText(Stname);

                // Show Attendance
                getAttendance(s_class, section_id, RollNum);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /*
     * Go Back Press
     * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            // The action bar's up arrow behaves the same as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /*
     * Init Activity
     * */
    private void init() {
        main_recycler = (RecyclerView) findViewById(R.id.main_recycler);
        name = (TextView) findViewById(R.id.name);
        student_spinner = (AppCompatSpinner) findViewById(R.id.student_spinner);
        name.setText(student_name);


        // Without a connection only a toast appears; the spinner never gets an adapter, so no
        // attendance is requested.
        if (Constants.isConnected(getApplicationContext())){

            // Load the parent's students into the spinner
            all_student_table(is_Active);

        }else {
            Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
        }



    }

    /*
     * Set Spinner
     * */
    private void spinner(ArrayList<String> list, AppCompatSpinner spinner) {
        // A null list leaves the spinner untouched; an empty list gives a spinner with no entries,
        // so no student is selected.
        if (list != null) {

            // The same platform layout is used for both the closed spinner and its dropdown rows.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_dropdown_item, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
    }

    /*
     * Init Adapter Class
     * */
    private void setAdapter(ArrayList<ParentAttendanceViewBean> arrayList_parent) {

        // A fresh layout manager and adapter are built on every call, so each new attendance
        // result replaces whatever was shown before.
        llm = new LinearLayoutManager(getApplicationContext());
        main_adapter = new ParentAttendanceViewAdapter(getApplicationContext(), arrayList_parent);
        main_recycler.hasFixedSize();
        main_recycler.setLayoutManager(llm);
        main_recycler.setAdapter(main_adapter);

    }

    /*
     * Call Api For Attendance Value
     * */
    private void getAttendance(final String class_id, final String section_id, final String roll_no) {
        // The execute arguments arrive in doInBackground in order: strings[0] class, strings[1]
        // section, strings[2] roll number.
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                return ApiCaller.getCaller().attendance_parent(strings[0], strings[1], strings[2]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // The dialog from onPreExecute is closed before any checks, so it also closes on a
                // null response or a JSON error.
                if (pd.isShowing())
                    pd.dismiss();
                // A null response from the API caller is reported as a connectivity problem, and
                // the current rows stay on screen.
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {

                    JSONObject rootObject = new JSONObject(s);

                    // Only status "1" (compared ignoring case) replaces the rows; any other status
                    // leaves the list and display as they were.
                    if (rootObject.optString("status").equalsIgnoreCase("1")) {

                        JSONArray jsonArray = rootObject.getJSONArray("Data");

                        // Clearing first stops rows from a previously selected student from piling
                        // up with the new ones.
                        list.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject object = jsonArray.optJSONObject(i);

                            String date = object.optString("time_stamp");
                            String present = object.optString("present");
                            String leave = object.optString("leave");
                            String absent = object.optString("absent");
                            String subject_id = object.optString("subject_id");

                            // Constructor order puts absent before leave, unlike the read order
                            // above, and the first argument is always "1".
                            ParentAttendanceViewBean parentAttendanceViewBean = new ParentAttendanceViewBean("1", date, present, absent, leave,subject_id);
                            list.add(parentAttendanceViewBean);

                        }
                        // Runs even when Data is empty, which shows an empty list for that
                        // student.
                        setAdapter(list);
                    }
                } catch (JSONException e) {
                    // Parse failures show the exception text to the user.
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // A new dialog is created for every request, and the pd field always holds the
                // latest one.
                pd = new ProgressDialog(ParentAttendanceActivity.this);
                pd.setMessage("Loading.....");
                pd.show();
            }
        }.execute(class_id, section_id, roll_no);


    }

    /*
     * Table Student
     * */
    private void all_student_table(String is_active) {

        // The single is_active value becomes strings[0] in doInBackground.
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                return ApiCaller.getCaller().all_student_table(strings[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                try {
                    if (result != null) {
                        // Holds only display names for the spinner and is created anew per
                        // response.
                        ArrayList<String> student_Arraylist = new ArrayList<>();
                        studentBeans = new ArrayList<>();
                        JSONObject object = new JSONObject(result);

                        if (object.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = object.getJSONArray("Data");


                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Exact, case-sensitive match against the stored parent email;
                                // records for other parents are skipped.
                                if (jsonObject.optString("parent_email").equals(parent_email)){
                                    studentBeans.add(new StudentBean(jsonObject.optString("id"), jsonObject.optString("student_name"),
                                            jsonObject.optString("classes"), jsonObject.optString("section_id"),
                                            jsonObject.optString("enrollment_no"), jsonObject.optString("roll_no"),
                                            jsonObject.optString("adhar_no"), jsonObject.optString("parent_email"),
                                            jsonObject.optString("fcm_id")));

                                    // Appending in the same step as the name keeps every parallel
                                    // list aligned with the spinner positions.
                                    arrayList_class.add(jsonObject.optString("classes"));
                                    arrayList_section.add(jsonObject.optString("section_id"));
                                    arrayList_roll.add(jsonObject.optString("roll_no"));
                                    arrayList_name.add(jsonObject.optString("student_name"));
                                    student_Arraylist.add(jsonObject.optString("student_name"));
                                }



                            }

                            // The adapter is only set when status is "1"; otherwise the spinner
                            // stays empty and no attendance loads.
                            spinner(student_Arraylist, student_spinner);

                        }

                    } else {
                        // A null response is reported as a connectivity problem, and the spinner
                        // is left without entries.
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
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
