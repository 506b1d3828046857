/*
 * Lets a teacher enter marks for one class section, subject and exam term, then upload them. On
 * create it reads the teacher's credentials from the default shared preferences and loads the keys
 * of results that already exist. Setting the minimum and maximum marks starts a chain of AsyncTask
 * calls: first the classes, then the sections, subjects and students as each spinner changes. The
 * student rows sit in a shared list shown by a ReportCardAdapter. Submit reads them back from that
 * adapter, checks each row and compares the class/section/teacher/subject/term key with the loaded
 * keys before uploading through ApiCaller. All network callbacks write the activity's fields on
 * the main thread, so each id field holds whatever the latest selection or response set.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Adapter.ReportCardAdapter;
import com.tordavan.gaurav.prssoftware.Bean.ReportCardBean;
import com.tordavan.gaurav.prssoftware.Bean.SpinnerBean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCardActivity extends AppCompatActivity {
    /**
     * Ids filled in by the spinner listeners and preferences. They stay null until their source
     * sets them, and requests send them exactly as they stand at that moment.
     */
    private String admin_auth, teacher_id, section_id, student_id, class_id, subject_id, class_name, term;
    private AppCompatSpinner select_term, select_class, select_section, select_subject;
    private ProgressBar standard_progress, section_progress, subject_progress, student_progress;
    private ReportCardAdapter main_adapter;
    private LinearLayoutManager llm;
    private RecyclerView subject_recycler;
    private Button submit, set_marks_btn;
    private EditText min_marks_, max_marks_;
    private LinearLayout report_card_ll;
    /**
     * Student rows for the marks table. setAdapter hands this same list to each new adapter, and
     * student_spinner refills it. Submit then replaces it with a copy of the adapter's rows.
     */
    private ArrayList<ReportCardBean> list = new ArrayList<>();
    ArrayList<SpinnerBean> class_list = new ArrayList<>();
    ArrayList<SpinnerBean> section_list = new ArrayList<>();
    private ArrayList<String> list_string = new ArrayList<>();
    /**
     * teacher_subject_list and its names are filled by teacher_get_subject; select_subject reads
     * its subject id from teacher_subject_list by position.
     */
    private ArrayList<SpinnerBean> subject_list = new ArrayList<>();
    private ArrayList<String> subject_list_string = new ArrayList<>();
    private ArrayList<SpinnerBean> teacher_subject_list = new ArrayList<>();
    private ArrayList<String> teacher_subject_list_string = new ArrayList<>();
    private int obtained_is = 0;
    /**
     * Flags stored as the strings "yes"/"no". edit_able is "yes" while the min/max fields can
     * still be edited. result_flag and result_exist are set by the submit loop, and is_active is
     * the argument sent to result().
     */
    private String result_flag = "no", edit_able = "yes", checked = "no", is_active = "1", result_exist = "no";
    private ProgressDialog pd;
    /**
     * Keys of results the server already holds, in the form
     * class@my_data@section@my_data@teacher@my_data@subject@my_data@term. result() builds them and
     * submit compares against them.
     */
    ArrayList<String> arrayList_student_data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Credentials are read only when admin_auth was stored. Otherwise admin_auth and
        // teacher_id stay null and later requests send null ids.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .contains("admin_auth")) {
            admin_auth = PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .getString("admin_auth", "");
            teacher_id = PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .getString("teacher_id", "");
        }
        setContentView(R.layout.report_card_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Make Report Card");
        getSupportActionBar().setElevation(0);
        // Starts loading the existing-result keys before the views are bound. The response is
        // handled on the main thread only after onCreate returns, so init has already run by then.
        result(is_active);
        init();
    }

    /**
     * Exam terms offered in select_term. Each string is also the term text that ends up in the
     * duplicate key and the upload.
     */
    private ArrayList<String> list() {
        ArrayList<String> list = new ArrayList<>();
        list.add("FA 1");
        list.add("FA 2");
        list.add("FA 3");
        list.add("FA 4");
        list.add("SA 1");
        list.add("SA 2");
        return list;
    }

    private void init() {
        report_card_ll = findViewById(R.id.report_card_ll);
        select_term = findViewById(R.id.select_term);
        select_class = findViewById(R.id.select_class);
        standard_progress = findViewById(R.id.standard_progress);
        select_subject = findViewById(R.id.select_subject);
        student_progress = findViewById(R.id.student_progress);
        select_section = findViewById(R.id.select_section);
        section_progress = findViewById(R.id.section_progress);
        subject_progress = findViewById(R.id.subject_progress);
        subject_recycler = findViewById(R.id.subjects);
        min_marks_ = findViewById(R.id.min_marks_);
        max_marks_ = findViewById(R.id.max_marks_);
        set_marks_btn = findViewById(R.id.set_marks_btn);
        submit = findViewById(R.id.submit);
        // A null list is ignored by spinner, but this list is never null, so the term spinner is
        // always filled.
        spinner(list(), select_term);
        show_snackbar_long("At first set minimum and maximum marks ");
        set_marks_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles between two states. "Set" locks both fields and loads
                // classes. "Reset" unlocks and clears them but leaves the loaded spinners and rows
                // as they are.
                if (edit_able.equals("yes")) {
                    if (min_marks_.getText().toString().equals("")) {
                        show_snackbar("Enter minimum marks");
                    } else if (max_marks_.getText().toString().equals("")) {
                        show_snackbar("Enter maximum marks");
                    } else {
                        // Making the fields non-focusable freezes the values that student_spinner
                        // later copies into every row. The Reset branch restores editing with
                        // setFocusableInTouchMode.
                        min_marks_.setFocusable(false);
                        max_marks_.setFocusable(false);
                        edit_able = "no";
                        set_marks_btn.setText("Reset");
                        // The class list is fetched only after the marks are set, so every later
                        // spinner and row depends on this call.
                        class_spinner();
                        Toast.makeText(getApplicationContext(), "All max min set", Toast.LENGTH_SHORT).show();
                    }
                } else if (edit_able.equals("no")) {
                    min_marks_.setFocusableInTouchMode(true);
                    max_marks_.setFocusableInTouchMode(true);
                    min_marks_.setText("");
                    max_marks_.setText("");
                    edit_able = "yes";
                    set_marks_btn.setText("Set");
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the rows back from the adapter so that any marks and grades entered in the
                // table are what gets checked and sent. Before any class is selected no adapter
                // exists yet, and the list stays empty.
                if (main_adapter != null) list = main_adapter.list();
                if (list.size() == 0) {
                    show_snackbar("Report card not avaliable");
                    result_flag = "no";
                } else {
                    // Each row is checked in order: term chosen, obtained marks present, obtained
                    // at most 100, grade present. A row that passes all four resets result_exist
                    // and sets result_flag to "yes"; the first row that fails stops the check.
                    for (ReportCardBean reportCardBean : list) {
                        if (term.equals("CHOOSE TERM")) {
                            show_snackbar("Choose exam term");
                            result_flag = "no";
                        } else if (reportCardBean.getObtained().equals("")) {
                            show_snackbar("Enter all student's marks");
                            result_flag = "no";
                        } else if (Integer.parseInt(reportCardBean.getObtained())>100) {
                            show_snackbar("Enter valid marks");
                            result_flag = "no";
                        } else if (reportCardBean.getGrade().equals("")) {
                            show_snackbar("Enter all student's grade");
                            result_flag = "no";
                        } else {
                            result_exist = "no";
                            result_flag = "yes";
                            // Builds the same key shape that result() stores. For class 3, section
                            // 7, teacher 12, subject 5 and term FA 1 it gives
                            // "3@my_data@7@my_data@12@my_data@5@my_data@FA 1", which matches only
                            // when all five parts are equal.
                            String all_values_to_check = class_id + "@my_data@" + section_id +
                                    "@my_data@" + teacher_id + "@my_data@" + subject_id +
                                    "@my_data@" + term;
                            // An empty key list means nothing has been loaded, so the row is
                            // treated as a new result.
                            if(arrayList_student_data.size()==0){
                                result_exist = "no";
                            }else if(arrayList_student_data.contains(all_values_to_check)){
                                result_exist = "yes";
                            }
                        }
                        if (result_flag.equals("no")) break;
                    }
                }
                if (result_flag.equals("yes")) {
                    if (result_exist.equals("no")) {
                        // If the marks were reset after the rows were loaded, the rows and keys
                        // are dropped and the teacher is asked to set the marks again instead of
                        // uploading.
                        if(edit_able.equals("yes")){
                            show_snackbar("Enter minimum and maximum marks");
                            arrayList_student_data.clear();
                            list.clear();
                            setAdapter(list);
                        }else{
                            // The keys are cleared right after the upload starts. The result()
                            // call below then refills them from the server.
                            submit_result(list, teacher_id, class_id, section_id, subject_id, term);
                            arrayList_student_data.clear();
                        }
                        result(is_active);
                    }else if(result_exist.equals("yes")){
                        show_snackbar("Result already exist");
                    }
                }
            }
        });
        select_term.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the display text itself, such as "FA 2". Submit compares this text and
                // sends it as the term.
                term = select_term.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if (!Constants.isConnected(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
        }
        spinner_listner();
    }


    /**
     * Creates a new adapter each time over the list passed in, so the table shows that list object
     * directly. Submit reads rows from the newest adapter.
     */
    private void setAdapter(ArrayList<ReportCardBean> list) {
        llm = new LinearLayoutManager(getApplicationContext());
        main_adapter = new ReportCardAdapter(getApplicationContext(), list, subject_recycler);
        subject_recycler.hasFixedSize();
        subject_recycler.setLayoutManager(llm);
        subject_recycler.setAdapter(main_adapter);
    }

    /**
     * Uses the same platform dropdown layout for the closed spinner and its dropdown. A null list
     * leaves the spinner unchanged.
     */
    private void spinner(ArrayList<String> st, AppCompatSpinner cs) {
        if (st != null) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, st);
            dataAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cs.setAdapter(dataAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches this teacher's classes and fills select_class. Each class_list entry lines up by
     * position with the name shown, which the class listener relies on.
     */
    private void class_spinner() {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {

                String response = ApiCaller.getCaller().TeachergetClass_list(params[0]);
                return response;
            }

            @Override
            protected void onPostExecute(String res) {
                super.onPostExecute(res);
                standard_progress.setVisibility(View.GONE);
                if (res == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    ArrayList<String> list = new ArrayList<>();
                    JSONObject object1 = new JSONObject(res);
                    if (object1.optString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = object1.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object2 = jsonArray.getJSONObject(i);
                            // Entries are appended, and class_list is never cleared here. Pressing
                            // Set again adds the classes a second time after the earlier ones.
                            class_list.add(new SpinnerBean(object2.optString("class_id"), object2.optString("class_name")));
                            list.add(object2.optString("class_name"));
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
        }.execute(new String[]{teacher_id});
    }

    /**
     * Fetches the sections for a class. It appends to section_list and list_string, so the class
     * listener clears both before calling it.
     */
    private void section_spinner(final String id, final String class_id) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {

                String response = ApiCaller.getCaller().TeachergetSection_list(params[0], params[1]);
                return response;
            }

            @Override
            protected void onPostExecute(String res) {
                super.onPostExecute(res);
                section_progress.setVisibility(View.GONE);
                // A null response, for example with no connection, just hides the progress bar and
                // leaves select_section empty.
                if (res != null) {
                    try {
                        JSONObject object1 = new JSONObject(res);
                        if (object1.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = object1.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object2 = jsonArray.getJSONObject(i);
                                section_list.add(new SpinnerBean(object2.optString("section_id"), object2.optString("section_name")));
                                list_string.add(object2.optString("section_name"));
                            }
                            spinner(list_string, select_section);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                section_progress.setVisibility(View.VISIBLE);
            }
        }.execute(new String[]{id, class_id});
    }

    /**
     * Wires the class, section and subject spinners. Each change clears the dependent lists and
     * the table, then requests the next level of data.
     */
    private void spinner_listner() {
        select_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
                class_name = class_list.get(position).getName();
                class_id = class_list.get(position).getId();
                // Clearing before section_spinner stops the sections of the previous class from
                // staying in front of the new ones, which would break the position lookup in the
                // section listener.
                if (section_list.size() > 0 || list_string.size() > 0) {
                    section_list.clear();
                    list_string.clear();
                }
                section_spinner(teacher_id, class_id);
                if (teacher_subject_list.size() > 0 || teacher_subject_list_string.size() > 0) {
                    teacher_subject_list.clear();
                    teacher_subject_list_string.clear();
                }
                if (list.size() > 0) {
                    list.clear();
                }
                setAdapter(list);
                // These requests use student_id and section_id exactly as they stand. section_id
                // still holds the previous selection until the new sections load and the section
                // listener runs.
                student_spinner(student_id, class_id, section_id);
                teacher_get_subject(teacher_id, class_id, section_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        select_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
                // Positions in select_section match section_list because both were filled in the
                // same loop.
                section_id = section_list.get(position).getId();
                if (teacher_subject_list.size() > 0 || teacher_subject_list_string.size() > 0) {
                    teacher_subject_list.clear();
                    teacher_subject_list_string.clear();
                }
                if (list.size() > 0) {
                    list.clear();
                }
                setAdapter(list);
                student_spinner(student_id, class_id, section_id);
                teacher_get_subject(teacher_id, class_id, section_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        select_subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
                // The subject id comes from teacher_subject_list, which teacher_get_subject fills
                // with subject entries in the same order as the names shown.
                subject_id = teacher_subject_list.get(position).getId();
                if (list.size() > 0) {
                    list.clear();
                }
                setAdapter(list);
                // Loads the students using the chosen subject id together with the current class
                // and section.
                student_spinner(subject_id, class_id, section_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Fetches the subjects for a teacher, class and section. It refills teacher_subject_list
     * and teacher_subject_list_string with them, then fills select_subject.
     */
    private void teacher_get_subject(final String id, final String class_id, final String section_id) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {

                String response = ApiCaller.getCaller().TeachergetSubjects(params[0], params[1], params[2]);
                return response;
            }

            @Override
            protected void onPostExecute(String res) {
                super.onPostExecute(res);
                subject_progress.setVisibility(View.GONE);
                if (res == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject object1 = new JSONObject(res);
                    if (object1.optString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = object1.getJSONArray("Data");
                        // Only this reply's subjects are kept, so an earlier reply for another
                        // section leaves no entries in front of them.
                        teacher_subject_list.clear();
                        teacher_subject_list_string.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object2 = jsonArray.getJSONObject(i);
                            // Both lists grow in the same loop, which keeps the subject ids
                            // aligned with the displayed names.
                            teacher_subject_list.add(new SpinnerBean(object2.optString("subject_id"), object2.optString("subject_name")));
                            teacher_subject_list_string.add(object2.optString("subject_name"));
                        }
                        spinner(teacher_subject_list_string, select_subject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                subject_progress.setVisibility(View.VISIBLE);
            }
        }.execute(new String[]{id, class_id, section_id});
    }

    /**
     * Fetches the students and rebuilds the table. Each row takes its id and name from the
     * response, a copy of the max and min field text read at the moment the response arrives, and
     * two empty strings.
     */
    private void student_spinner(final String sub_id, final String class_id, final String section_id) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {

                String response = ApiCaller.getCaller().TeachergetStudent(params[0], params[1], params[2]);
                return response;
            }

            @Override
            protected void onPostExecute(String res) {
                super.onPostExecute(res);
                student_progress.setVisibility(View.GONE);
                if (res == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The shared list is emptied before refilling. Because the adapter holds this
                    // same list, the old rows vanish even if the response has status other than
                    // "1".
                    if (list.size() > 0) {
                        list.clear();
                    }
                    JSONObject object1 = new JSONObject(res);
                    if (object1.optString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = object1.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object2 = jsonArray.getJSONObject(i);
                            // The marks fields are read when the response is handled, not when the
                            // request was made. Changing them in between changes what every row
                            // carries.
                            list.add(new ReportCardBean(object2.optString("id"), object2.optString("student_name"), max_marks_.getText().toString(), min_marks_.getText().toString(), "", ""));
                        }
                        setAdapter(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                student_progress.setVisibility(View.VISIBLE);
            }
        }.execute(new String[]{sub_id, class_id, section_id});
    }

    /**
     * Uploads the rows through ApiCaller.resultUpload. The callbacks below use this method's
     * parameters, not the fields, so the ids are fixed at the moment submit was pressed.
     */
    private void submit_result(ArrayList<ReportCardBean> list, String id, String class_id, String section_id, String subject_id, String term) {
        new AsyncTask<String, Void, String>() {
            @Override
            final protected String doInBackground(String... params) {

                String response = ApiCaller.getCaller().resultUpload(list, params[0], params[1], params[2], params[3], params[4]);
                return response;
            }

            @Override
            protected void onPostExecute(String res) {
                super.onPostExecute(res);
                // pd is created in onPreExecute, so it always exists by the time this runs.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                if (res == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(res);
                    if (object.optString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(getApplicationContext(), "Result Added", Toast.LENGTH_SHORT).show();
                        // On success the students are loaded again with the same ids, which clears
                        // the entered marks and shows fresh rows.
                        student_spinner(subject_id, class_id, section_id);
                    } else {
                        Toast.makeText(getApplicationContext(), "Request declined by server", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(ReportCardActivity.this);
                pd.setMessage("Loading.....");
                pd.show();
            }
        }.execute(new String[]{id, class_id, section_id, subject_id, term});
    }

    /**
     * Shows a short snackbar on report_card_ll with yellow 15sp text. It relies on init having
     * bound report_card_ll.
     */
    public void show_snackbar(String text) {
        Snackbar snackbar = Snackbar.make(report_card_ll, text, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        // snackbar_text is the design library's id for the snackbar's message view.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.yellow));
        textView.setTextSize(15);
        snackbar.show();
    }

    /**
     * Same styling as show_snackbar but with LENGTH_LONG, used for the opening hint.
     */
    public void show_snackbar_long(String text) {
        Snackbar snackbar = Snackbar.make(report_card_ll, text, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.yellow));
        textView.setTextSize(15);
        snackbar.show();
    }

    /**
     * Fetches the stored results for the given flag and adds one key per entry to
     * arrayList_student_data. The keys are appended, so callers clear the list first to avoid
     * stale entries.
     */
    private void result(String active) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                String response = ApiCaller.getCaller().result(params[0]);
                return response;
            }

            @Override
            protected void onPostExecute(String res) {
                super.onPostExecute(res);
                try {
                    if (res != null) {
                        JSONObject object1 = new JSONObject(res);
                        if (object1.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = object1.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object2 = jsonArray.getJSONObject(i);
                                // result_type fills the term slot, so a stored result matches when
                                // its type text equals the term text from select_term.
                                String logic = object2.optString("class_id") + "@my_data@" +
                                        object2.optString("section_id") + "@my_data@" +
                                        object2.optString("teacher_id") + "@my_data@" +
                                        object2.optString("subject_id") + "@my_data@" +
                                        object2.optString("result_type");
                                arrayList_student_data.add(logic);
                            }
                        }
                    } else {
                        // A null response is taken as a connection problem. No keys are added, and
                        // submit then treats every result as new.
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
        }.execute(new String[]{active});
    }
}
