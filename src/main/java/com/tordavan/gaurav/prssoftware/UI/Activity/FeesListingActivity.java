/*
 * Runs a fee listing screen where three chained spinners narrow the view by class, then section,
 * then student, and the matching fee records are shown in a list. Each network request runs in its
 * own AsyncTask that shows a progress bar, parses a JSON reply with a "status" and a "Data" array,
 * and fills fields on the main thread. The selection listeners and the tasks share the chosen ids
 * and names in instance fields, so every request reads whatever the latest selection left there.
 * The add-fees menu item passes those fields and the detail labels on to OfflineFeesActivity.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Adapter.FeesListingAdapter;
import com.tordavan.gaurav.prssoftware.Bean.FeesBean;
import com.tordavan.gaurav.prssoftware.Bean.SpinnerBean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.Utils.SimpleDividerItemDecoration;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeesListingActivity extends AppCompatActivity {
    ProgressDialog pds;
    private String admin_auth;
    private LinearLayoutManager llm;
    private RecyclerView main_recycler;
    /**
     * Each entry matches the class spinner row at the same index, because class_spinner fills this
     * list and the spinner's name list in the same loop.
     */
    ArrayList<SpinnerBean> class_list = new ArrayList<>();
    private FeesListingAdapter main_adapter;
    private TextView father_name;
    private TextView mother_name;
    private TextView roll_no;
    private TextView enrollment_no;
    /**
     * Kept index-aligned with list_string, which supplies the section spinner's labels, so a
     * spinner position can be looked up here directly.
     */
    ArrayList<SpinnerBean> section_list = new ArrayList<>();
    private AppCompatSpinner select_class;
    private ProgressBar standard_progress;
    private AppCompatSpinner select_section;
    private ProgressBar section_progress;
    private String class_id;
    private ArrayList<String> list_string = new ArrayList<>();
    private String section_id;
    private AppCompatSpinner select_student;
    /**
     * Kept index-aligned with student_list_string in the same way; the student listener reads the
     * id and name by spinner position from this list.
     */
    private ArrayList<SpinnerBean> student_list = new ArrayList<>();
    private ArrayList<String> student_list_string = new ArrayList<>();
    /**
     * Each student's row of the reply, index-aligned with student_list; the student listener fills
     * the detail labels from it.
     */
    private ArrayList<JSONObject> student_details = new ArrayList<>();
    private ProgressBar student_progress;
    private String student_name;
    private String section_name;
    private String class_name;
    private String student_id;
    private String class_fees;
    /**
     * Reused for every fee request and cleared when a reply arrives, so a reply that is not a
     * success leaves no rows.
     */
    private ArrayList<FeesBean> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the key is absent, admin_auth stays null and class_spinner passes that null to
        // getClass_id.
        if (PreferenceManager.getDefaultSharedPreferences(this).contains("admin_auth"))
            admin_auth = PreferenceManager.getDefaultSharedPreferences(this).getString("admin_auth", "");

        setContentView(R.layout.fees_listing);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Fees Listing");
        getSupportActionBar().setElevation(0);
        // Must run after setContentView and before any task starts, since every view field stays
        // null until init looks it up.
        init();

        // Without a connection the class list is never requested, so the class spinner gets no
        // adapter and the chained listeners never fire.
        if (Constants.isConnected(getApplicationContext()))
            class_spinner();
        else
            Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
        // The listeners are attached before the class reply can arrive, because onPostExecute runs
        // later on the main thread; when the adapter is set, the spinner reports its first
        // selection and starts the chain.
        spinner_listner();
    }

    private void spinner_listner() {
        select_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // This guard makes a selection event with no loaded classes do nothing.
                if (class_list.size() > 0) {
                    class_name = class_list.get(i).getName();
                    class_id = class_list.get(i).getId();
                    // The value read through getParent_id is the class_fees field that
                    // class_spinner passed as the bean's third argument.
                    class_fees = class_list.get(i).getParent_id();
                    // Both section lists are cleared together so the new reply replaces the old
                    // rows rather than being appended, which keeps the index alignment.
                    if (section_list.size() > 0 || list_string.size() > 0) {
                        section_list.clear();
                        list_string.clear();
                    }
                    // The students shown belong to the earlier class, and its section is not one of
                    // this class's; the section listener loads the students once a section is reported.
                    section_id = null;
                    if (student_list.size() > 0 || student_list_string.size() > 0) {
                        student_list.clear();
                        student_list_string.clear();
                        student_details.clear();
                        ((ArrayAdapter) select_student.getAdapter()).notifyDataSetChanged();
                    }
                    // These three requests start at once and finish in any order. The student and
                    // fee requests use no section and the student_id left by earlier selections,
                    // which is null before any student has been picked.
                    section_spinner(class_id);
                    student_spinner(class_id, section_id);
                    getFees(student_id, class_id, section_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        select_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes section_list, which section_spinner filled in the same order
                // as the labels bound to this spinner.
                section_id = section_list.get(i).getId();
                section_name = section_list.get(i).getName();
                // Clearing before the request keeps student_list and student_list_string aligned
                // with the adapter that the new reply will bind.
                if (student_list.size() > 0 || student_list_string.size() > 0) {
                    student_list.clear();
                    student_list_string.clear();
                    student_details.clear();
                    // the student spinner's adapter holds student_list_string
                    ((ArrayAdapter) select_student.getAdapter()).notifyDataSetChanged();
                }
                student_spinner(class_id, section_id);
                getFees(student_id, class_id, section_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        select_student.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The student id and name read here are what the add-fees intent later sends.
                student_id = student_list.get(i).getId();
                student_name = student_list.get(i).getName();
                JSONObject json_data = student_details.get(i);
                roll_no.setText("RollNo: " + json_data.optString("roll_no"));
                father_name.setText("FName: " + json_data.optString("father_name"));
                enrollment_no.setText("Enrollment No: " + json_data.optString("enrollment_no"));
                mother_name.setText("MotherName: " + json_data.optString("mother_name"));
                getFees(student_id, class_id, section_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fetches the students for a class and section, appends them to the student lists, and
     * rebinds the student spinner.
     */
    private void student_spinner(String class_id, String section_id) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                // The order of params matches the execute call below: class id first, then section
                // id.
                return ApiCaller.getCaller().TeachergetStudents(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The bar is hidden before parsing, so it also disappears when the reply cannot be
                // parsed.
                student_progress.setVisibility(View.GONE);
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(s);
                    // Any status other than "1" (compared case-insensitively) leaves the lists and
                    // the spinner's adapter unchanged.
                    if (object.optString("status").equalsIgnoreCase("1")) {
                        JSONArray data = object.getJSONArray("Data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject json_data = data.getJSONObject(i);
                            student_list.add(new SpinnerBean(json_data.optString("id"), json_data.optString("student_name")));
                            student_list_string.add(json_data.optString("student_name"));
                            student_details.add(json_data);
                        }
                        // Binding a new adapter resets the spinner, and the student listener then
                        // reports the first entry.
                        spinner(student_list_string, select_student);
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged, so the screen keeps its earlier contents
                    // without telling the user.
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                student_progress.setVisibility(View.VISIBLE);
            }
        }.execute(class_id, section_id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow enabled in onCreate arrives here as android.R.id.home and acts like
                // the back button.
                onBackPressed();
                return true;
            case R.id.add_fees:
                // The extras come from fields and labels as they stand. The label texts keep their
                // prefixes, for example "RollNo: 12". Ids and names are null if their spinner has
                // never reported a selection.
                Intent i = new Intent(getApplicationContext(), OfflineFeesActivity.class);
                i.putExtra("class_name", class_name);
                i.putExtra("section_name", section_name);
                i.putExtra("student_id", student_id);
                i.putExtra("student_name", student_name);
                i.putExtra("father_name", father_name.getText().toString().trim());
                i.putExtra("mother_name", mother_name.getText().toString().trim());
                i.putExtra("roll_no", roll_no.getText().toString().trim());
                i.putExtra("enrollment_no", enrollment_no.getText().toString().trim());
                i.putExtra("class_fees", class_fees);
                i.putExtra("class_id", class_id);
                i.putExtra("section_id", section_id);
                startActivity(i);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null list is skipped, leaving the spinner's current adapter in place. The same dropdown
     * layout is used for both the closed view and the dropdown rows.
     */
    private void spinner(ArrayList<String> names, AppCompatSpinner spinner) {
        if (names != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(FeesListingActivity.this, android.R.layout.simple_spinner_dropdown_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
    }

    private void init() {
        select_class = (AppCompatSpinner) findViewById(R.id.select_class);
        standard_progress = (ProgressBar) findViewById(R.id.class_progress);
        select_section = (AppCompatSpinner) findViewById(R.id.select_section);
        section_progress = (ProgressBar) findViewById(R.id.section_progress);
        select_student = (AppCompatSpinner) findViewById(R.id.select_student);
        student_progress = (ProgressBar) findViewById(R.id.student_progress);
        main_recycler = (RecyclerView) findViewById(R.id.main_recycler);
        roll_no = (TextView) findViewById(R.id.roll_no);
        father_name = (TextView) findViewById(R.id.father_name);
        enrollment_no = (TextView) findViewById(R.id.enrollment_no);
        mother_name = (TextView) findViewById(R.id.mother_name);
    }

    /**
     * Every fee reply that can be read builds a new layout manager and adapter over the shared list
     * and attaches them again.
     */
    private void setAdapter(ArrayList<FeesBean> list) {
        llm = new LinearLayoutManager(getApplicationContext());
        main_adapter = new FeesListingAdapter(getApplicationContext(), list);

        main_recycler.hasFixedSize();
        main_recycler.setLayoutManager(llm);
        main_recycler.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        main_recycler.setAdapter(main_adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that supplies the add_fees item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.add_fees, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loads the classes once, using the admin_auth token. The spinner labels go into a local list,
     * while class_list keeps the id, name and class_fees for each row. class_list is never
     * cleared, so this method relies on being called only from onCreate.
     */
    private void class_spinner() {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                return ApiCaller.getCaller().getClass_id(params[0]);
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
                    ArrayList<String> list = new ArrayList<>();
                    JSONObject object = new JSONObject(s);
                    if (object.optString("status").equalsIgnoreCase("1")) {
                        JSONArray data = object.getJSONArray("Data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject json_data = data.getJSONObject(i);
                            // The third argument stores class_fees, which the class listener reads
                            // back as the class fee.
                            class_list.add(new SpinnerBean(json_data.optString("id"), json_data.optString("class_name"), json_data.optString("class_fees")));
                            list.add(json_data.optString("class_name"));
                        }
                        spinner(list, select_class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                standard_progress.setVisibility(View.VISIBLE);
            }
        }.execute(admin_auth);
    }

    /**
     * Loads the sections of one class into section_list and list_string, which the class listener
     * cleared just before calling, and then rebinds the section spinner.
     */
    private void section_spinner(String class_id) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                return ApiCaller.getCaller().getSections(params[0]);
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
                    JSONObject object = new JSONObject(s);
                    if (object.optString("status").equalsIgnoreCase("1")) {
                        JSONArray data = object.getJSONArray("Data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject json_data = data.getJSONObject(i);
                            section_list.add(new SpinnerBean(json_data.optString("id"), json_data.optString("section_name")));
                            list_string.add(json_data.optString("section_name"));
                        }
                        // Binding this adapter makes the section spinner report its first entry,
                        // which starts a student and fee request for that section.
                        spinner(list_string, select_section);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                section_progress.setVisibility(View.VISIBLE);
            }
        }.execute(class_id);
    }

    /**
     * Requests the fee records for one student, class and section. Whenever any of the three
     * selections changes, this is called again with the current field values.
     */
    private void getFees(String student_id, String class_id, String section_id) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                // The order of params follows the execute call: student id, class id, section id.
                return ApiCaller.getCaller().fees_list(params[0], params[1], params[2]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The progress view is looked up on each call rather than kept in a field. It is
                // hidden before parsing, so failures hide it too.
                FeesListingActivity.this.findViewById(R.id.fees_progress).setVisibility(View.GONE);
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(s);
                    // Replace the previous result instead of appending to it, also when the
                    // student has no fee records
                    list.clear();
                    if (object.optString("status").equalsIgnoreCase("1")) {
                        JSONArray data = object.getJSONArray("Data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject json_data = data.getJSONObject(i);
                            // The first argument is the raw class_id. Every other field is stored
                            // with a readable prefix, for example "Fees Value :500", so the
                            // adapter receives display-ready strings.
                            list.add(new FeesBean(json_data.optString("class_id"), "Class name :" + json_data.optString("class_name")
                                    , "Section name :" + json_data.optString("section_name"),
                                    "Student name :" + json_data.optString("student_name"),
                                    "Fees Value :" + json_data.optString("fees_value"),
                                    "Fees_date :" + json_data.optString("current_fees_date"),
                                    "Fees Month :" + json_data.optString("fees_month"),
                                    "Fees Type :" + json_data.optString("fees_type")));
                        }
                    }
                    // The list is rebound after every reply, so the screen always shows the
                    // latest reply's rows.
                    setAdapter(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                FeesListingActivity.this.findViewById(R.id.fees_progress).setVisibility(View.VISIBLE);
            }
        }.execute(student_id, class_id, section_id);
    }
}
