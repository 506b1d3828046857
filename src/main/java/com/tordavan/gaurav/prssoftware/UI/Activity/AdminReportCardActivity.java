/*
 * Lets an admin pick a class, then a section, then a student from spinners filled by background
 * server calls, and then shows that student's details and marks filtered by exam term. The class
 * request sends the admin_auth value read from default shared preferences. Each class pick starts
 * the section request, each section pick starts the student request, and every pick also requests
 * the report card using whatever class, section and student ids the fields hold at that moment. A
 * successful report card response fills the header views and installs the exam term listener,
 * which rebuilds the recycler list from that response's cached JSON array. The id fields and lists
 * are shared by all these callbacks, so the order in which responses arrive decides which ids are
 * sent.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Adapter.ParentViewReportCardAdapter;
import com.tordavan.gaurav.prssoftware.Adapter.Spinner_Adapter;
import com.tordavan.gaurav.prssoftware.Bean.ParentViewReportCardBean;
import com.tordavan.gaurav.prssoftware.Bean.SpinnerBean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminReportCardActivity extends AppCompatActivity {

    /**
     * Cascade spinners plus the exam term spinner; each is bound in init() before any listener or
     * adapter touches it.
     */
    private AppCompatSpinner select_class, select_section, select_student,admin_exam_term_sp_;
    private ProgressBar standard_progress, section_progress, student_progress;
    private RecyclerView main_recycler;
    private ParentViewReportCardAdapter main_adapter;
    private TextView roll_no, father_name, enrollment_no, mother_name, contact_no1, contact_no2,class_names,section_name,name;
    private String admin_auth;
    private String class_id, class_name;
    private String section_id;
    private String student_id;
    /**
     * Exam term labels for admin_exam_term_sp_; index 0 is a prompt and indices 1 to 6 match the
     * position branches in the report card listener.
     */
    private String[] exams;
    ScrollView scrollbar;
    Button admin_see_btn;
    ImageView img_1_call,img_2_call;
    /**
     * Parallel to the class spinner's entries, so spinner position i maps to class_list.get(i).
     */
    ArrayList<SpinnerBean> class_list = new ArrayList<>();
    ArrayList<SpinnerBean> section_list = new ArrayList<>();
    private LinearLayoutManager llm;
    /**
     * Section names shown in select_section, kept in the same order as section_list so a position
     * indexes both.
     */
    private ArrayList<String> list_string = new ArrayList<>();
    private ArrayList<SpinnerBean> student_list = new ArrayList<>();
    /**
     * Student names shown in select_student, kept in the same order as student_list.
     */
    private ArrayList<String> student_list_string = new ArrayList<>();
    /**
     * Rows handed to the recycler adapter; one instance is cleared and refilled for every exam
     * term pick.
     */
    private ArrayList<ParentViewReportCardBean> list = new ArrayList<>();
    /**
     * Every result_type value read from the latest report card response; the exam term branches
     * check it before filtering rows.
     */
    ArrayList<String> exam_term_arraylist=new ArrayList<>();
    LinearLayout admin_report_ll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the key is absent, admin_auth stays null and that null is what the class request
        // sends.
        SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(this);
        if (sf.contains("admin_auth")) {
            admin_auth = sf.getString("admin_auth", "");
        }
        setContentView(R.layout.admin_reportcardview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Report Card View");
        getSupportActionBar().setElevation(0);
        admin_report_ll=(LinearLayout)findViewById(R.id.admin_report_ll);
        // Filled before init() because init() builds the exam term adapter from this array.
        exams = new String[7];
        exams[0] = "Select Exam Term";
        exams[1] = "FA 1";
        exams[2] = "FA 2";
        exams[3] = "FA 3";
        exams[4] = "FA 4";
        exams[5] = "SA 1";
        exams[6] = "SA 2";


        // Binds every view field; the button, call icons and spinner listeners below all need it
        // to have run first.
        init();
        // The see button stays hidden and no click handler is attached to it here.
        admin_see_btn.setVisibility(View.GONE);
        // Only the class request depends on connectivity; the listeners are still attached, but
        // without class data the class listener's size guard stops the cascade.
        if (Constants.isConnected(getApplicationContext())) {
            class_spinner();
        } else {
            Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
        }
        spinner_listner();




        // Dials whatever text contact_no1 holds, which the report card response sets to the raw
        // number; ACTION_DIAL only opens the dialer with the number filled in and places no call.
        img_1_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri call = Uri.parse("tel:" + contact_no1.getText().toString());
                Intent surf = new Intent(Intent.ACTION_DIAL, call);
                startActivity(surf);
            }
        });
        // Same as the first call icon, but for the second contact number.
        img_2_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Uri call = Uri.parse("tel:" + contact_no2.getText().toString());
                Intent surf = new Intent(Intent.ACTION_DIAL, call);
                startActivity(surf);
            }
        });




    }

    /**
     * Wires the class, section and student spinners into a cascade, where each pick clears the
     * lists below it and starts new background requests.
     */
    private void spinner_listner() {
        select_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Android spinners report their first entry once an adapter is set, so this also
                // runs as soon as the class list loads; the guard skips the callback while
                // class_list is still empty.
                if (class_list.size() > 0) {
                    class_name = class_list.get(i).getName();
                    class_id = class_list.get(i).getId();
                    section_id = null;
                    student_id = null;
                    // Old sections and students must be removed before the new responses
                    // append, otherwise spinner positions would no longer match the list indexes.
                    if (section_list.size() > 0 || list_string.size() > 0) {
                        section_list.clear();
                        list_string.clear();
                        student_list.clear();
                        student_list_string.clear();
                    }
                    // The section and student of the previous class are dropped above, so the
                    // student and report card requests send no section_id or student_id until
                    // the new picks set them.
                    section_spinner(class_id);
                    student_spinner(class_id, section_id);
                    reportcard(student_id, class_id, section_id);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        select_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // No size check here; this depends on section_list matching the spinner's current
                // adapter in order and length.
                section_id = section_list.get(i).getId();
                student_id = null;
                // Clears the previous section's students so the next student response does not
                // append to them.
                if (student_list.size() > 0 || student_list_string.size() > 0) {
                    student_list.clear();
                    student_list_string.clear();

                }
                student_spinner(class_id, section_id);
                reportcard(student_id, class_id, section_id);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        select_student.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner position i maps directly to student_list because both student lists are
                // filled in the same loop.
                student_id = student_list.get(i).getId();
                reportcard(student_id, class_id, section_id);

                // Returns the exam term spinner to the prompt entry so a term picked for the
                // previous student is not left selected.
                admin_exam_term_sp_.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Fetches the students of one class and section in the background; class_id and section_id
     * arrive as strings[0] and strings[1] and are sent as given, nulls included.
     */
    private void student_spinner(String class_id, String section_id) {


        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {

                return ApiCaller.getCaller().TeachergetStudents(strings[0], strings[1]);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before doInBackground, so the progress bar shows while the
                // request is in flight.
                student_progress.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                student_progress.setVisibility(View.GONE);
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {


                    JSONObject json = new JSONObject(s);
                    // Only status "1" fills the lists; any other status leaves the spinner's
                    // previous adapter in place.
                    if (json.optString("status").equalsIgnoreCase("1")) {

                        JSONArray jsonArray = json.getJSONArray("Data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // Id and name are added together so both lists keep the same length
                            // and order.
                            student_list.add(new SpinnerBean(obj.optString("id"), obj.optString("student_name")));
                            student_list_string.add(obj.optString("student_name"));
                        }
                        // A new adapter makes the spinner report its first student, which in turn
                        // starts a report card request for that student.
                        spinner(student_list_string, select_student);

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(class_id, section_id);
    }

    /**
     * The action bar's up arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Puts a list of display strings into a spinner using a plain ArrayAdapter; a null list leaves
     * the spinner untouched.
     */
    private void spinner(ArrayList<String> spinner_list, AppCompatSpinner spinner) {
        if (spinner_list != null) {
            ArrayAdapter spinner_adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, spinner_list);
            spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinner_adapter);
        }
    }


    /**
     * Binds every layout view to its field and attaches the custom exam term adapter; this must
     * run after exams is filled and after setContentView.
     */
    private void init() {

        select_class = (AppCompatSpinner) findViewById(R.id.select_standard);
        standard_progress = (ProgressBar) findViewById(R.id.standard_progress);
        select_section = (AppCompatSpinner) findViewById(R.id.select_section);
        section_progress = (ProgressBar) findViewById(R.id.section_progress);
        select_student = (AppCompatSpinner) findViewById(R.id.select_student);
        student_progress = (ProgressBar) findViewById(R.id.student_progress);
        main_recycler = (RecyclerView) findViewById(R.id.main_recycler);
        roll_no = (TextView) findViewById(R.id.roll_no);
        father_name = (TextView) findViewById(R.id.father_name);
        enrollment_no = (TextView) findViewById(R.id.enrollment_no);
        mother_name = (TextView) findViewById(R.id.mother_name);
        contact_no1 = (TextView) findViewById(R.id.contact_no1);
        contact_no2 = (TextView) findViewById(R.id.contact_no2);
        admin_see_btn = (Button) findViewById(R.id.admin_see_btn);
        admin_exam_term_sp_=(AppCompatSpinner)findViewById(R.id.admin_exam_term_sp_);
        img_1_call = (ImageView) findViewById(R.id.img_1_call);
        img_2_call = (ImageView) findViewById(R.id.img_2_call);
        scrollbar=(ScrollView)findViewById(R.id.scrollbar);
        Spinner_Adapter customspinner = new Spinner_Adapter(exams,this);
        admin_exam_term_sp_.setAdapter(customspinner);

    }

    /**
     * Builds a new layout manager and adapter over the given list each time it is called, so the
     * recycler shows the list as it is at that moment; the exam term branches call it once per
     * matching row.
     */
    private void setAdapter(ArrayList<ParentViewReportCardBean> list) {
        llm = new LinearLayoutManager(getApplicationContext());
        main_adapter = new ParentViewReportCardAdapter(getApplicationContext(), list);
        main_recycler.hasFixedSize();
        main_recycler.setLayoutManager(llm);
        main_recycler.setAdapter(main_adapter);
    }

    /**
     * Loads the class list in the background, sending admin_auth as the only argument.
     */
    private void class_spinner() {
        new AsyncTask<String, Void, String>() {
            @Override

            protected String doInBackground(String... strings) {

                return ApiCaller.getCaller().getClass_id(strings[0]);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                standard_progress.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                standard_progress.setVisibility(View.GONE);
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    ArrayList<String> class_string = new ArrayList<>();

                    JSONObject json = new JSONObject(s);
                    if (json.optString("status").equalsIgnoreCase("1")) {

                        JSONArray jsonArray = json.getJSONArray("Data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // Id and name are stored in parallel lists so the class listener can
                            // map a position to its id.
                            class_list.add(new SpinnerBean(obj.optString("id"), obj.optString("class_name")));
                            class_string.add(obj.optString("class_name"));
                        }
                        // Setting the adapter triggers the class listener for the first class,
                        // which starts the section, student and report card requests.
                        spinner(class_string, select_class);


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(admin_auth);
    }

    /**
     * Loads the sections of the given class id in the background and fills select_section on
     * status "1".
     */
    private void section_spinner(String id) {
        new AsyncTask<String, Void, String>() {
            @Override

            protected String doInBackground(String... strings) {
                return ApiCaller.getCaller().getSections(strings[0]);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                section_progress.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                section_progress.setVisibility(View.GONE);
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {


                    JSONObject json = new JSONObject(s);
                    if (json.optString("status").equalsIgnoreCase("1")) {

                        JSONArray jsonArray = json.getJSONArray("Data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // The section name is added to both lists in the same order, which
                            // keeps positions aligned for the section listener.
                            section_list.add(new SpinnerBean(obj.optString("id"), obj.optString("section_name")));
                            list_string.add(obj.optString("section_name"));
                        }
                        // The new adapter makes select_section report its first entry, which sets
                        // section_id and starts the student request.
                        spinner(list_string, select_section);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(id);
    }

    /**
     * Fetches one student's report card and fills the header views; the three values are sent to
     * parent_result in the order student, class, section.
     */
    private void reportcard(String stud_id, final String class_id, String section_id) {
        new AsyncTask<String, Void, String>() {
            @Override

            protected String doInBackground(String... strings) {
                return ApiCaller.getCaller().parent_result(strings[0], strings[1], strings[2]);
            }

            // Each request creates and shows its own dialog, so overlapping requests can each show
            // one.
            ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(AdminReportCardActivity.this);

                pd.setMessage("Loading.....");
                pd.show();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Dismisses only a dialog still on screen, since the request can finish after the
                // dialog has already gone.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    JSONObject json = new JSONObject(s);
                    if (json.optString("status").equalsIgnoreCase("1")) {
                        // optString returns an empty string for a missing key, so an absent field
                        // shows only its label.
                        roll_no.setText("Roll : " + json.optString("RollNo"));
                        father_name.setText("Father : " + json.optString("FatherName "));
                        enrollment_no.setText("Enrollment No: " + json.optString("EnrollmentNo"));
                        mother_name.setText("Mother : " + json.optString("MotherName"));
                        // The contact views hold bare numbers with no label because the call icons
                        // build tel: URIs from their text.
                        contact_no1.setText(json.optString("ContactNo1"));
                        contact_no2.setText(json.optString("ConatctNo2"));
                        // If Data is missing, getJSONArray throws and the catch skips the exam
                        // term listener, but the header text set above stays.
                        final JSONArray jaray = json.getJSONArray("Data");

                        // Clears rows from the previous student before the exam term listener
                        // refills the list.
                        if (list.size() > 0) {
                            list.clear();
                        }
                        // collect the exam terms that have published results
                        exam_term_arraylist.clear();
                        for (int i = 0; i < jaray.length(); i++) {

                            JSONObject obj = jaray.getJSONObject(i);

                            // Only this student's terms are kept; the contains checks below look at
                            // this list.
                            exam_term_arraylist.add(obj.optString("result_type"));
                        }

                        // Spinner Click listener

                        admin_exam_term_sp_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            // Each successful response replaces the exam term listener, and the
                            // new one captures this response's jaray, so later picks filter only
                            // these rows.
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view,
                                                       int position, long id) {

                                        // Shows the recycler and scrolls the ScrollView by its
                                        // bottom edge, as measured in its parent, to bring the
                                        // table into view.
                                        main_recycler.setVisibility(View.VISIBLE);
                                        scrollbar.setScrollY(scrollbar.getBottom());
                                        // For the prompt entry the loop runs once with i = 0 (not
                                        // at all when Data is empty), so the first Data entry
                                        // becomes one row and the adapter is set, and then the
                                        // shared list is emptied again.
                                        if (position == 0) {
                                            show_snackbar("Select Exam Term");
                                            list.clear();
                                            JSONObject obj = null;
                                            for (int i = 0; i < 1 && i < jaray.length(); i++) {
                                                try {
                                                    obj = jaray.getJSONObject(i);
                                                } catch (JSONException e) {
                                                }

                                                // Bean arguments are index, subject, max, min,
                                                // obtained, grade and exam_type, taken from the
                                                // first Data entry.
                                                list.add(new ParentViewReportCardBean(String.valueOf(i), obj.optString("subject_name"), obj.optString("max_no"), obj.optString("min_no"), obj.optString("obtained_no"), obj.optString("grade"), obj.optString("exam_type")));

                                                setAdapter(list);
                                            }
                                            list.clear();

                                        } else if (position == 1) {

                                            // A term missing from the collected result types shows
                                            // a message and an empty table, with no rows built.
                                            if (!exam_term_arraylist.contains("FA 1")) {
                                                show_snackbar("FA 1 result is not published yet");
                                                list.clear();
                                                setAdapter(list);

                                            }else{
                                                // The table is emptied first and then rebuilt for
                                                // every matching row, so ten entries with three FA 1
                                                // rows give four setAdapter calls that end with
                                                // three rows.
                                                list.clear();

                                                setAdapter(list);
                                                for (int i = 0; i < jaray.length(); i++) {
                                                    JSONObject obj = null;


                                                    try {
                                                        obj = jaray.getJSONObject(i);

                                                    } catch (JSONException e) {
                                                    }
                                                    if (obj.optString("result_type").equals("FA 1")){
                                                        // The first bean argument is the row's index in
                                                        // jaray, not in the filtered list, so matches at 2,
                                                        // 5 and 7 get ids "2", "5" and "7"; the last
                                                        // argument here is taken from result_type.
                                                        list.add(new ParentViewReportCardBean(String.valueOf(i), obj.optString("subject_name"), obj.optString("max_no"), obj.optString("min_no"), obj.optString("obtained_no"), obj.optString("grade"), obj.optString("result_type")));

                                                        setAdapter(list);

                                            }
                                        }

                                        }
                                    }else if (position == 2) {

                                        // Same check for FA 2: an unpublished term shows a message
                                        // and an empty table.
                                        if (!exam_term_arraylist.contains("FA 2")) {

                                            show_snackbar(" FA 2 result is not published yet");
                                            list.clear();
                                            setAdapter(list);

                                        }else{
                                            // Rebuilds the table from FA 2 rows only; these beans
                                            // take exam_type as their last value.
                                            list.clear();

                                            setAdapter(list);
                                            for (int i = 0; i < jaray.length(); i++) {

                                                JSONObject obj = null;
                                                try {
                                                    obj = jaray.getJSONObject(i);
                                                } catch (JSONException e) {
                                                }
                                                if (obj.optString("result_type").equals("FA 2")){
                                                    list.add(new ParentViewReportCardBean(String.valueOf(i), obj.optString("subject_name"), obj.optString("max_no"), obj.optString("min_no"), obj.optString("obtained_no"), obj.optString("grade"), obj.optString("exam_type")));

                                                    setAdapter(list);

                                                }
                                            }


                                        }

                                    } else if (position == 3) {
                                        // Same check for FA 3.
                                        if (!exam_term_arraylist.contains("FA 3")) {

                                            show_snackbar("FA 3 result is not published yet");

                                            list.clear();
                                            setAdapter(list);
                                        }
                                        else{
                                            // Rebuilds the table from FA 3 rows only, one
                                            // setAdapter call per match.
                                            list.clear();

                                            setAdapter(list);
                                            for (int i = 0; i < jaray.length(); i++) {
                                                JSONObject obj = null;


                                                try {
                                                    obj = jaray.getJSONObject(i);

                                                } catch (JSONException e) {
                                                }
                                                if (obj.optString("result_type").equals("FA 3")){
                                                    list.add(new ParentViewReportCardBean(String.valueOf(i), obj.optString("subject_name"), obj.optString("max_no"), obj.optString("min_no"), obj.optString("obtained_no"), obj.optString("grade"), obj.optString("exam_type")));

                                                    setAdapter(list);

                                                }
                                            }


                                        }
                                    }
                                    else if (position == 4) {
                                        // Same check for FA 4.
                                        if (!exam_term_arraylist.contains("FA 4")) {

                                            show_snackbar("FA 4 result is not published yet");

                                            list.clear();
                                            setAdapter(list);
                                        }
                                        else{
                                            // Rebuilds the table from FA 4 rows only.
                                            list.clear();

                                            setAdapter(list);
                                            for (int i = 0; i < jaray.length(); i++) {
                                                JSONObject obj = null;


                                                try {
                                                    obj = jaray.getJSONObject(i);

                                                } catch (JSONException e) {
                                                }
                                                if (obj.optString("result_type").equals("FA 4")){
                                                    list.add(new ParentViewReportCardBean(String.valueOf(i), obj.optString("subject_name"), obj.optString("max_no"), obj.optString("min_no"), obj.optString("obtained_no"), obj.optString("grade"), obj.optString("exam_type")));

                                                    setAdapter(list);

                                                }
                                            }


                                        }
                                    }else if (position == 5) {
                                        // Same check for SA 1.
                                        if (!exam_term_arraylist.contains("SA 1")) {

                                            show_snackbar("SA 1 result is not published yet");

                                            list.clear();
                                            setAdapter(list);
                                        }
                                        else{
                                            // Rebuilds the table from SA 1 rows only.
                                            list.clear();

                                            setAdapter(list);
                                            for (int i = 0; i < jaray.length(); i++) {
                                                JSONObject obj = null;


                                                try {
                                                    obj = jaray.getJSONObject(i);

                                                } catch (JSONException e) {
                                                }
                                                if (obj.optString("result_type").equals("SA 1")){
                                                    list.add(new ParentViewReportCardBean(String.valueOf(i), obj.optString("subject_name"), obj.optString("max_no"), obj.optString("min_no"), obj.optString("obtained_no"), obj.optString("grade"), obj.optString("exam_type")));

                                                    setAdapter(list);

                                                }
                                            }


                                        }
                                    }else if (position == 6) {
                                        // Same check for SA 2, the last term label.
                                        if (!exam_term_arraylist.contains("SA 2")) {

                                            show_snackbar("SA 2 result is not published yet");

                                            list.clear();
                                            setAdapter(list);
                                        }
                                        else{
                                            // Rebuilds the table from SA 2 rows only.
                                            list.clear();

                                            setAdapter(list);
                                            for (int i = 0; i < jaray.length(); i++) {
                                                JSONObject obj = null;


                                                try {
                                                    obj = jaray.getJSONObject(i);

                                                } catch (JSONException e) {
                                                }
                                                if (obj.optString("result_type").equals("SA 2")){
                                                    list.add(new ParentViewReportCardBean(String.valueOf(i), obj.optString("subject_name"), obj.optString("max_no"), obj.optString("min_no"), obj.optString("obtained_no"), obj.optString("grade"), obj.optString("exam_type")));

                                                    setAdapter(list);

                                                }
                                            }


                                        }
                                    }

                            }



                            // Nothing happens when the spinner loses its selection; the table
                            // keeps its last contents.
                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });

                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, so the previous header text and exam term
                    // listener stay in place.
                    e.printStackTrace();
                }

            }
        }.execute(stud_id, class_id, section_id);
    }



    /**
     * Shows a short snackbar anchored to admin_report_ll, with its text recolored and resized.
     */
    public void show_snackbar(String message) {

        Snackbar snackbar = Snackbar.make(admin_report_ll,message , Snackbar.LENGTH_SHORT);

        View snackbarView = snackbar.getView();

        // snackbar_text is the message TextView inside the design library's Snackbar layout,
        // looked up so its style can be changed.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.yellow));

        // setTextSize with a plain float uses scaled pixels, so 15 here is 15sp.
        textView.setTextSize(15);
        snackbar.show();

}



}
