/*
 * Shows a parent the report card of one of their children. On start it fetches the full student
 * table, keeps only the rows whose parent_email matches the address saved in default shared
 * preferences, and fills the student spinner. Choosing a student calls reportcard, which fetches
 * that student's results in the background, fills the header text views and installs an exam-term
 * listener over the returned Data array. Choosing a term then refills the shared list field with
 * that term's rows and hands it to a new RecyclerView adapter, while three id lists run parallel
 * to the spinner entries so a spinner position indexes them directly.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Adapter.ParentViewReportCardAdapter;
import com.tordavan.gaurav.prssoftware.Adapter.Spinner_Adapter;
import com.tordavan.gaurav.prssoftware.Bean.ParentViewReportCardBean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-screen state lives in fields shared between the two network callbacks and the spinner
 * listeners; all of it is read and written on the main thread, since only doInBackground runs off
 * it and it touches nothing but its arguments.
 */
public class ParentReportCardActivity extends AppCompatActivity {


    private RecyclerView main_recycler;
    private LinearLayoutManager llm;
    /**
     * Passed as the only argument to all_student_table, which sends it unchanged to the API.
     */
    private String is_active = "1";
    private String class_id;
    private String section_id;
    private String student_id;
    /**
     * Read in onCreate only when a "parent_auth" entry is stored; otherwise parent_email stays
     * null, String.equals(null) is false, and no student row matches, leaving the spinner with
     * only its placeholder.
     */
    private String parent_email,password;
    private ParentViewReportCardAdapter main_adapter;
    /**
     * Reused for every term choice and every student; each term branch clears it before refilling,
     * so it holds only rows built for the latest choice.
     */
    private ArrayList<ParentViewReportCardBean> list = new ArrayList<>();
    /**
     * Created anew in each reportcard onPreExecute and dismissed in its onPostExecute; the student
     * table load shows no dialog.
     */
    private ProgressDialog pd;
    private AppCompatSpinner student_spinner;
    private TextView class_name,section_name,name,roll_no,father_name,enrollment_no,mother_name,contact_no1,contact_no2;
    /**
     * arrayList_class, arrayList_section and arrayList_student_id get an empty placeholder at
     * index 0 to line up with "Select student" in the spinner; the roll, name and enroll lists get
     * no placeholder, so their indices start at the first student.
     */
    private ArrayList<String> arrayList_class = new ArrayList<>();
    private ArrayList<String> arrayList_section = new ArrayList<>();
    private ArrayList<String> arrayList_roll = new ArrayList<>();
    private ArrayList<String> arrayList_name = new ArrayList<>();
    private ArrayList<String> arrayList_enroll = new ArrayList<>();
    private ArrayList<String> arrayList_student_id = new ArrayList<>();
    private Spinner exam_term_sp;
    String exam_type;
    /**
     * Labels shown in exam_term_sp; the term listener compares exams[position] with these same
     * literals and keeps a row only when its result_type equals the chosen label.
     */
    private String[] exams;
    Button see_btn;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Credentials are read only when the "parent_auth" key exists; getString falls back to an
        // empty string for a missing key.
        if (PreferenceManager.getDefaultSharedPreferences(this).contains("parent_auth"))
        {
            parent_email = PreferenceManager.getDefaultSharedPreferences(this).getString("parent_email","");
            password = PreferenceManager.getDefaultSharedPreferences(this).getString("password","");

        }
        setContentView(R.layout.reportcard_parent_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Report Card");
        getSupportActionBar().setElevation(0);

        // Index 0 is a prompt; indices 1 to 6 are the six terms the listener filters on.
        exams =new String[7];
        exams[0] = "Select Exam Term";
        exams[1] = "FA 1";
        exams[2] = "FA 2";
        exams[3] = "FA 3";
        exams[4] = "FA 4";
        exams[5] = "SA 1";
        exams[6] = "SA 2";

        // init must run before any listener is attached or any request is sent, because both use
        // the views it binds.
        init();
        // Without a connection no student list is requested, so the student spinner gets no
        // adapter and no report can be asked for from this screen.
        if (Constants.isConnected(getApplicationContext()))
        {
            all_student_table(is_active);

        }else
        {
            Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
        }

        // Positions map straight into the parallel lists: with two matching students the spinner
        // holds [Select student, A, B] and arrayList_student_id holds ["", idA, idB], so choosing
        // position 2 sends idB with B's class and section.
        student_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) return; // the placeholder "Select student" names no student
                String class_id = arrayList_class.get(position);
                String section_id = arrayList_section.get(position);
                String student_id = arrayList_student_id.get(position);

                // The local class_id, section_id and student_id shadow the fields of the same
                // names; the fields are left unchanged.
                reportcard(student_id,class_id,section_id);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void init()
    {

        main_recycler = (RecyclerView)findViewById(R.id.main_recycler);


        name = (TextView)findViewById(R.id.student_name);
        class_name = (TextView)findViewById(R.id.class_name);
        section_name = (TextView)findViewById(R.id.section_name);
        roll_no = (TextView)findViewById(R.id.roll_no);
        father_name = (TextView)findViewById(R.id.father_name);
        enrollment_no = (TextView)findViewById(R.id.enrollment_no);
        mother_name = (TextView)findViewById(R.id.mother_name);
        contact_no1 = (TextView)findViewById(R.id.contact_no1);
        contact_no2 = (TextView)findViewById(R.id.contact_no2);



        student_spinner = (AppCompatSpinner)findViewById(R.id.student_spinner);

        exam_term_sp = (Spinner)findViewById(R.id.exam_term_sp);
        see_btn = (Button)findViewById(R.id.see_btn);

        // The exam term spinner gets its entries here but no listener; reportcard attaches one
        // only after a successful load, so picking a term before that does nothing.
        Spinner_Adapter adapter = new Spinner_Adapter(exams,ParentReportCardActivity.this);
        exam_term_sp.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar Up arrow enabled in onCreate acts as Back and consumes the event; other
        // items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A null list leaves the spinner's current adapter in place; the same built-in layout serves
     * both the closed view and the dropdown.
     */
    private void spinner(ArrayList<String> arrayList,AppCompatSpinner spinner ) {

        if (arrayList != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, arrayList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }



    }

    /**
     * Every call builds a fresh layout manager and adapter over the given list, so the term
     * branches, which call it before their loop and again for each row, replace the adapter many
     * times per choice.
     */
    private void setAdapter(ArrayList<ParentViewReportCardBean> ll)
    {
        llm = new LinearLayoutManager(getApplicationContext());
        main_adapter = new ParentViewReportCardAdapter(getApplicationContext(),ll);
        main_recycler.hasFixedSize();
        main_recycler.setLayoutManager(llm);
        main_recycler.setAdapter(main_adapter);
    }



    /**
     * Fetches one student's results; the ids are passed in the order student, class, section,
     * which doInBackground reads as urls[0], urls[1], urls[2], and the progress dialog spans the
     * request.
     */
    @SuppressLint("StaticFieldLeak")
    private void reportcard(String student_id,String class_id,String section_id)
    {
        AsyncTask<String, Void, String> task_send_api = new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(final String... urls) {

                // Runs off the main thread; all view updates wait for onPostExecute.
                return ApiCaller.getCaller().parent_result(urls[0],urls[1],urls[2]);

            }

            @Override
            protected void onPostExecute(final String result) {
                super.onPostExecute(result);
                // The dialog is dismissed before the null check so it also closes when the request
                // fails.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                // A null result is reported as a connection problem; the previously shown header
                // and rows are not cleared.
                if (result == null) {
                    Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    JSONObject object = new JSONObject(result);

                    String status = object.optString("status");
                    // Only status "1", compared without case, updates the screen; any other status
                    // leaves the previous student's data in place with no message.
                    if (status.equalsIgnoreCase("1"))
                    {

                        // optString yields an empty string for a missing key, so a field absent
                        // from the response shows only its label.
                        name.setText(object.optString("CandidateName"));
                        class_name.setText("Class: " +object.optString("Class"));
                        section_name.setText("Section: " +object.optString("Section"));
                        roll_no.setText("Roll No: " +object.optString("RollNo"));
                        father_name.setText("Father Name: " +object.optString("FatherName "));
                        enrollment_no.setText("Enrollment No: " +object.optString("EnrollmentNo"));
                        mother_name.setText("Mother Name: " +object.optString("MotherName"));
                        contact_no1.setText("Contact No 1: " +object.optString("ContactNo1"));
                        contact_no2.setText("Contact No 2: " +object.optString("ConatctNo2"));

                        // getJSONArray throws when "Data" is missing or not an array; that lands
                        // in the catch below after the header fields have already been filled.
                        JSONArray jaray = object.getJSONArray("Data");
                        Toast.makeText(ParentReportCardActivity.this,object.optString("Class"),Toast.LENGTH_SHORT).show();
                        Toast.makeText(ParentReportCardActivity.this,object.optString("Section"),Toast.LENGTH_SHORT).show();
                        Toast.makeText(ParentReportCardActivity.this,object.optString("ContactNo1"),Toast.LENGTH_SHORT).show();
                        // The listener captures this response's jaray, and setting it replaces the
                        // one installed for the previous student, so term choices filter the most
                        // recently loaded student.
                        exam_term_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The prompt entry adds every row of Data regardless of
                                // result_type, then clears list once the loop has ended.
                                if (exams[position].equals("Select Exam Term")) {
                                    Toast.makeText(ParentReportCardActivity.this,"Select Exam Term",Toast.LENGTH_SHORT).show();
                                    list.clear();
                                    for (int i = 0; i < jaray.length(); i++) {
                                        JSONObject obj = null;
                                        try {
                                            obj = jaray.getJSONObject(i);
                                        } catch (JSONException e) {
                                        }
                                        // The first bean field is the row's index i within Data.
                                        list.add(new ParentViewReportCardBean(String.valueOf(i),
                                                obj.optString("subject_name"),
                                                obj.optString("max_no"),
                                                obj.optString("min_no"),
                                                obj.optString("obtained_no"),
                                                obj.optString("grade"),
                                                obj.optString("exam_type")));
                                        setAdapter(list);

                                    }

                                    list.clear();
                                } else if (exams[position].equals("FA 1")) {

                                    // Clearing and setting the adapter before the loop empties the
                                    // view first, so a term with no matching rows ends with no
                                    // rows shown.
                                    list.clear();
                                    setAdapter(list);

                                    for (int i = 0; i < jaray.length(); i++) {
                                        JSONObject obj = null;
                                        try {
                                            obj = jaray.getJSONObject(i);
                                        } catch (JSONException e) {
                                        }

                                        // Only rows whose result_type equals the label are kept,
                                        // but the first bean field stays the index in the full
                                        // Data array: with matches at rows 0 and 3 the beans carry
                                        // "0" and "3".
                                        if (obj.optString("result_type").equals("FA 1"))
                                        {

                                            list.add(new ParentViewReportCardBean(String.valueOf(i),
                                                    obj.optString("subject_name"),
                                                    obj.optString("max_no"),
                                                    obj.optString("min_no"),
                                                    obj.optString("obtained_no"),
                                                    obj.optString("grade"),
                                                    obj.optString("result_type")));

                                        }


                                        // Runs for every row, matching or not, so the adapter is
                                        // rebuilt jaray.length() times per choice.
                                        setAdapter(list);

                                    }
                                }else if (exams[position].equals("FA 2")) {

                                    // Same steps as the FA 1 branch, with the label "FA 2".
                                    list.clear();
                                    setAdapter(list);

                                    for (int i = 0; i < jaray.length(); i++) {
                                        JSONObject obj = null;
                                        try {
                                            obj = jaray.getJSONObject(i);
                                        } catch (JSONException e) {
                                        }
                                        // Rows of other terms are skipped, but the adapter is
                                        // still rebuilt for them below.
                                        if (obj.optString("result_type").equals("FA 2"))
                                        {
                                            list.add(new ParentViewReportCardBean(String.valueOf(i),
                                                    obj.optString("subject_name"),
                                                    obj.optString("max_no"),
                                                    obj.optString("min_no"),
                                                    obj.optString("obtained_no"),
                                                    obj.optString("grade"),
                                                    obj.optString("exam_type")));
                                        }

                                        setAdapter(list);

                                    }
                                }else if (exams[position].equals("FA 3")) {

                                    // Same steps as the FA 1 branch, with the label "FA 3".
                                    list.clear();
                                    setAdapter(list);

                                    for (int i = 0; i < jaray.length(); i++) {
                                        JSONObject obj = null;
                                        try {
                                            obj = jaray.getJSONObject(i);
                                        } catch (JSONException e) {
                                        }
                                        // Comparison is exact and case-sensitive, so a result_type
                                        // of "fa 3" or "FA3" is not shown.
                                        if (obj.optString("result_type").equals("FA 3"))
                                        {
                                            list.add(new ParentViewReportCardBean(String.valueOf(i),
                                                    obj.optString("subject_name"),
                                                    obj.optString("max_no"),
                                                    obj.optString("min_no"),
                                                    obj.optString("obtained_no"),
                                                    obj.optString("grade"),
                                                    obj.optString("exam_type")));
                                        }

                                        setAdapter(list);

                                    }
                                }else if (exams[position].equals("FA 4")) {

                                    // Same steps as the FA 1 branch, with the label "FA 4".
                                    list.clear();
                                    setAdapter(list);

                                    for (int i = 0; i < jaray.length(); i++) {
                                        JSONObject obj = null;
                                        try {
                                            obj = jaray.getJSONObject(i);
                                        } catch (JSONException e) {
                                        }
                                        if (obj.optString("result_type").equals("FA 4"))
                                        {
                                            list.add(new ParentViewReportCardBean(String.valueOf(i),
                                                    obj.optString("subject_name"),
                                                    obj.optString("max_no"),
                                                    obj.optString("min_no"),
                                                    obj.optString("obtained_no"),
                                                    obj.optString("grade"),
                                                    obj.optString("exam_type")));
                                        }

                                        setAdapter(list);

                                    }
                                }else if (exams[position].equals("SA 1")) {

                                    // Same steps as the FA 1 branch, with the label "SA 1".
                                    list.clear();
                                    setAdapter(list);

                                    for (int i = 0; i < jaray.length(); i++) {
                                        JSONObject obj = null;
                                        try {
                                            obj = jaray.getJSONObject(i);
                                        } catch (JSONException e) {
                                        }
                                        if (obj.optString("result_type").equals("SA 1"))
                                        {
                                            list.add(new ParentViewReportCardBean(String.valueOf(i),
                                                    obj.optString("subject_name"),
                                                    obj.optString("max_no"),
                                                    obj.optString("min_no"),
                                                    obj.optString("obtained_no"),
                                                    obj.optString("grade"),
                                                    obj.optString("exam_type")));
                                        }
                                        setAdapter(list);

                                    }
                                }else if (exams[position].equals("SA 2")) {

                                    // Same steps as the FA 1 branch, with the label "SA 2"; exams
                                    // holds no other label, so every position selects one branch.
                                    list.clear();
                                    setAdapter(list);

                                    for (int i = 0; i < jaray.length(); i++) {
                                        JSONObject obj = null;
                                        try {
                                            obj = jaray.getJSONObject(i);
                                        } catch (JSONException e) {
                                        }
                                        if (obj.optString("result_type").equals("SA 2"))
                                        {
                                            list.add(new ParentViewReportCardBean(String.valueOf(i),
                                                    obj.optString("subject_name"),
                                                    obj.optString("max_no"),
                                                    obj.optString("min_no"),
                                                    obj.optString("obtained_no"),
                                                    obj.optString("grade"),
                                                    obj.optString("exam_type")));
                                        }
                                        setAdapter(list);

                                    }
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // attaching the listener fires no event: the rows of a term already chosen are built again from this student's results
                        if (exam_term_sp.getSelectedItemPosition() > 0)
                            exam_term_sp.getOnItemSelectedListener().onItemSelected(exam_term_sp, exam_term_sp.getSelectedView(), exam_term_sp.getSelectedItemPosition(), exam_term_sp.getSelectedItemId());

                    }
                }
                catch (JSONException e)
                {
                    // A parse failure shows the exception text in a toast and prints the stack
                    // trace; the dialog was already dismissed above.
                    Toast.makeText(ParentReportCardActivity.this,e.toString(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();

                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // pd is replaced on every call, and onPostExecute dismisses whichever dialog pd
                // refers to when it runs.
                pd = new ProgressDialog(ParentReportCardActivity.this);
                pd.setMessage("Loading.....");
                pd.show();
            }
        };
        // The three values arrive in doInBackground as urls[0], urls[1] and urls[2].
        task_send_api.execute(student_id,class_id,section_id);
    }





    /**
     * Loads the whole student table and filters it on the device by the stored parent email.
     */
    private void all_student_table(String is_active)
    {
        @SuppressLint("StaticFieldLeak") AsyncTask<String, Void, String> task_send_api = new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(final String... urls) {

                // is_active is sent as the only request value.
                return ApiCaller.getCaller().all_student_table(urls[0]);

            }

            @Override
            protected void onPostExecute(final String result) {
                super.onPostExecute(result);



                try
                {
                    // A null result means the call returned nothing and is reported as a
                    // connection problem.
                    if (result != null)
                    {
                        // Spinner entries; index 0 is the placeholder matching the empty ids below
                        ArrayList<String> student_names = new ArrayList<>();
                        student_names.add("Select student");

                        // These placeholders are added before the status check, so they are
                        // appended even when status is not "1" and the spinner gets no adapter.
                        arrayList_class.add("");
                        arrayList_section.add("");
                        arrayList_student_id.add("");

                        JSONObject object = new JSONObject(result);
                        String status = object.optString("status");
                        // With any other status no spinner adapter is set, so the student spinner
                        // stays empty.
                        if (status.equalsIgnoreCase("1"))
                        {
                            JSONArray jaray = object.getJSONArray("Data");
                            for (int i = 0; i < jaray.length(); i++)
                            {

                                JSONObject obj = jaray.getJSONObject(i);

                                // String.equals matches the email exactly, letter case included; a
                                // null parent_email matches no row.
                                if (obj.optString("parent_email").equals(parent_email)) {

                                    arrayList_class.add(obj.optString("classes"));
                                    arrayList_section.add(obj.optString("section_id"));
                                    arrayList_roll.add(obj.optString("roll_no"));
                                    arrayList_name.add(obj.optString("student_name"));
                                    arrayList_enroll.add(obj.optString("enrollment_no"));
                                    arrayList_student_id.add(obj.optString("id"));

                                    // Appended in the same step as the id lists, so spinner
                                    // position k and index k of the class, section and id lists
                                    // refer to the same student.
                                    student_names.add(obj.optString("student_name"));

                                }
                            }

                            // The spinner first selects the placeholder at position 0, so no
                            // report is requested until the parent picks a student.
                            spinner(student_names,student_spinner);


                        }
                    }else
                    {
                        Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e)
                {
                    // A malformed response is only logged; the spinner keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                // No progress dialog is shown while the student list loads.
                super.onPreExecute();
            }
        };
        task_send_api.execute(is_active);
    }
}
