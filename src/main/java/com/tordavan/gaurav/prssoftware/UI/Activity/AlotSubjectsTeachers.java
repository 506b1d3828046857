/*
 * Lets an admin allot one subject of a class and section to a teacher. onCreate loads the existing
 * allotments into a key list and fills the class and teacher spinners from the API. Choosing a
 * class reloads sections and subjects, and choosing a section reloads subjects. Each spinner
 * position indexes a parallel SpinnerBean list that supplies the id, and the chosen ids live in
 * shared fields that the submit button reads. Submit builds a class/section/subject key and
 * refuses it if it is already in the key list; otherwise it posts the allotment with teacher_id,
 * class_id and section_id.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Bean.SpinnerBean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.Utils.MultipleSelectionSpinner;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * init registers this activity as the listener of the subject multi-select spinner, so
 * selectedIndices receives each subject pick.
 */
public class AlotSubjectsTeachers extends AppCompatActivity implements MultipleSelectionSpinner.OnMultipleItemsSelectedListener{

    /**
     * Read from default shared preferences only when the key exists. Otherwise it stays null and
     * is still sent to the class and teacher requests.
     */
    private String admin_auth;

    //Layout Defination
    LinearLayout alot_subject_ll;
    private AppCompatSpinner select_class, select_section, select_teacher;
    private MultipleSelectionSpinner subject_spinner;
    private Button submit;
    private ProgressBar standard_progress, section_progress, teacher_progress, subject_progress;
    private ProgressDialog pd;

    //Necessary variables
    ArrayList<SpinnerBean> class_list = new ArrayList<>();
    /**
     * section_list and list_string are kept parallel: the section spinner shows list_string, and
     * its position indexes section_list for the id. Both are cleared on every class change.
     */
    ArrayList<SpinnerBean> section_list = new ArrayList<>();
    private ArrayList<String> list_string = new ArrayList<>();
    private String class_id, section_id,class_name,subject_id,teacher_id;

    ArrayList<SpinnerBean> teacher_list = new ArrayList<>();
    /**
     * Display names for the teacher spinner, in the same order as teacher_list.
     */
    private ArrayList<String> teacher_list_string = new ArrayList<>();

    private ArrayList<SpinnerBean> subject_list = new ArrayList<>();
    private ArrayList<String> subject_list_string = new ArrayList<>();
    /**
     * Holds the subject ids sent with the allotment. Submit refuses the request when this list
     * holds more than one id, and it reads the first entry for the duplicate key.
     */
    private ArrayList<String> selected_id = new ArrayList<>();

    private String is_active = "1";

    /**
     * Keys of the form class_id@my_data@section_id@my_data@subject_id: one for each existing
     * allotment from teacher_allotment, plus one for each allotment submitted here. Example: class
     * 5, section 2, subject 9 gives "5@my_data@2@my_data@9". Submit checks membership here to
     * refuse duplicates.
     */
    ArrayList<String> arrayList_allotment_data = new ArrayList<>();
    ArrayList<String> arrayList_teacher = new ArrayList<>();
    ArrayList<String> arrayList_subject = new ArrayList<>();
    ArrayList<String> arrayList_section = new ArrayList<>();
    ArrayList<String> arrayList_class = new ArrayList<>();
    /**
     * Index into subject_list of the subject chosen in the multi-select, set by selectedIndices.
     */
    int sub_position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (PreferenceManager.getDefaultSharedPreferences(this).contains("admin_auth")) {
            admin_auth = PreferenceManager.getDefaultSharedPreferences(this).getString("admin_auth", "");
        }
        setContentView(R.layout.alot_subjects_teachers);

        //  to display  title .
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Allot Subjects");
        getSupportActionBar().setElevation(0);

        //To fetch all records
        teacher_allotment(is_active);

        init();

        // Only the class request depends on connectivity here. The teacher request below always
        // runs and reports a null reply itself.
        if (Constants.isConnected(getApplicationContext())) {
            class_spinner();
        } else {
            Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
        }

        // Listeners are attached before the asynchronous replies set any adapter, so the first
        // selection after each load reaches them.
        spinner_listner();

        teacher_spinner(admin_auth);
    }

    //To init Layout Id's Here
    private void init() {

        alot_subject_ll = (LinearLayout) findViewById(R.id.alot_subject_ll);

        select_teacher = (AppCompatSpinner) findViewById(R.id.select_teacher);
        teacher_progress = (ProgressBar) findViewById(R.id.teacher_progress);

        select_class = (AppCompatSpinner) findViewById(R.id.select_class);
        standard_progress = (ProgressBar) findViewById(R.id.class_progress);

        select_section = (AppCompatSpinner) findViewById(R.id.select_section);
        section_progress = (ProgressBar) findViewById(R.id.section_progress);

        subject_progress = (ProgressBar) findViewById(R.id.subject_progress);
        subject_spinner = (MultipleSelectionSpinner) findViewById(R.id.subject);
        subject_spinner.setListener(this);

        submit = (Button) findViewById(R.id.submit);



        // Builds the duplicate-check key from the current class, section and the one selected
        // subject. It then either refuses the key with a snackbar or records it and posts the
        // allotment.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Constants.isConnected(getApplicationContext())) {
                    if (selected_id.isEmpty()) {
                        show_snackbar("Select a subject");
                    } else if(selected_id.size()>1){
                        show_snackbar("Select only one subject at a time");
                    }else {
                        String data_to_send = class_id + "@my_data@" + section_id + "@my_data@" + selected_id.get(0);
                        if (arrayList_allotment_data.contains(data_to_send)){
                            show_snackbar("Subject already alloted to other teacher");
                        }else {
                            // The key is recorded before the request is sent. A second tap for the
                            // same combination is therefore refused locally, whatever the server
                            // replies.
                            arrayList_allotment_data.add(data_to_send);
                            alot_teachers(selected_id);
                        }

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Makes the action-bar up arrow behave like the back button.
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the given names as a plain dropdown; a null list leaves the spinner untouched. Each
     * name's spinner position matches its index in the caller's parallel SpinnerBean list.
     */
    private void spinner(ArrayList<String> mylist, AppCompatSpinner spinner) {
        if (mylist != null) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mylist);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
        }
    }

    /**
     * Loads classes with admin_auth. class_list is appended to and never cleared here; this runs
     * once, from onCreate. The progress bar is shown before the request and hidden before parsing.
     */
    private void class_spinner() {

        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                standard_progress.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... strings) {
                return ApiCaller.getCaller().getClass_id(strings[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                standard_progress.setVisibility(View.GONE);
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }

                ArrayList<String> list = new ArrayList<>();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject js = jsonArray.getJSONObject(i);
                            class_list.add(new SpinnerBean(js.optString("id"), js.optString("class_name")));
                            list.add(js.optString("class_name"));
                        }
                        spinner(list, select_class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(admin_auth);
    }

    /**
     * Loads the sections of one class. The caller clears section_list and list_string first, so
     * position lookups only ever see this class's sections.
     */
    private void section_spinner(String class_id) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                section_progress.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... strings) {
                return ApiCaller.getCaller().getSections(strings[0]);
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
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject js = jsonArray.getJSONObject(i);
                            section_list.add(new SpinnerBean(js.optString("id"), js.optString("section_name")));
                            list_string.add(js.optString("section_name"));
                        }
                        spinner(list_string, select_section);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(class_id);
    }

    /**
     * Loads teachers with admin_auth. A null reply is reported as a connectivity problem, and a
     * status other than "1" leaves the spinner empty.
     */
    private void teacher_spinner(String admin_auth) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                teacher_progress.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... strings) {
                return ApiCaller.getCaller().getTeachers(strings[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                teacher_progress.setVisibility(View.GONE);
                try {
                    if (s != null) {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject js = jsonArray.getJSONObject(i);
                                teacher_list.add(new SpinnerBean(js.optString("id"), js.optString("teacher_name")));
                                teacher_list_string.add(js.optString("teacher_name"));
                            }
                            spinner(teacher_list_string, select_teacher);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(admin_auth);
    }

    /**
     * Loads the subjects of a class and section, replacing any earlier subject list and selection.
     */
    private void subject_spinner(final String class_id, String section_id) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                subject_progress.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... strings) {
                return ApiCaller.getCaller().getSubjects(strings[0], strings[1]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                subject_progress.setVisibility(View.GONE);
                try {

                    // The old selection and subjects are cleared before parsing, so multi-select
                    // positions always index the current subject_list.
                    if (selected_id.size() > 0 ){
                        selected_id.clear();
                    }

                    if (subject_list.size() > 0) {
                        subject_list.clear();
                        subject_list_string.clear();
                        subject_spinner.setItems(subject_list_string);
                    }

                    if (s == null) {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject js = jsonArray.getJSONObject(i);
                            subject_list.add(new SpinnerBean(js.optString("id"), js.optString("subject_name")));
                            subject_list_string.add(js.optString("subject_name"));
                        }
                        // The first subject's id is preselected, so submit has a subject even if
                        // the user never opens the multi-select. An empty reply leaves selected_id
                        // empty and the spinner without items.
                        if (subject_list.size() > 0) {
                            selected_id.add(subject_list.get(0).getId());
                            subject_spinner.setItems(subject_list_string);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(class_id, section_id);
    }

    private void spinner_listner() {
        select_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Ignores selections made before the class list has arrived.
                if (class_list.size() > 0) {
                    class_name = class_list.get(position).getName();
                    class_id = class_list.get(position).getId();

                    Log.e("class_id", class_id);
                    // Both lists are cleared so that section_spinner's reply appends only the new
                    // class's sections.
                    if (section_list.size() > 0 || list_string.size() > 0) {
                        section_list.clear();
                        list_string.clear();
                    }
                    section_spinner(class_id);
                    // Subjects are requested with whatever section_id is stored, which is null
                    // before any section has been picked. The section listener requests them again
                    // once a section is chosen.
                    subject_spinner(class_id, section_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        select_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // The position indexes section_list, which mirrors the names shown in this
                // spinner.
                section_id = section_list.get(position).getId();
                subject_spinner(class_id, section_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        select_teacher.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Kept for alot_teachers, which sends it as the first request argument.
                teacher_id = teacher_list.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    // Records the subject picked in the multi-select spinner: the first of the chosen indices
    @Override
    public void selectedIndices(List<Integer> indices) {

        subject_spinner.setSelected(false);

        sub_position = indices.isEmpty() ? 0 : indices.get(0);


        // The earlier selection is replaced. One entry is added per chosen index, and each entry
        // is the id of the subject at sub_position. Choosing two subjects therefore stores two copies
        // of one id, and submit then answers "Select only one subject at a time"; choosing none leaves
        // selected_id empty.
        if (selected_id.size() > 0) {
            selected_id.clear();
        }
        for (int i = 0; i < indices.size(); i++) {
            selected_id.add(subject_list.get(sub_position).getId());
        }
    }

    /**
     * Name-based selections are ignored; only the index callback is used.
     */
    @Override
    public void selectedStrings(List<String> strings) {

    }

    /**
     * Posts the allotment: the selected subject ids plus teacher_id, class_id and section_id, in
     * that argument order. The three ids are read from the fields when execute is called.
     */
    private void alot_teachers(final ArrayList<String> selected_id) {

        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(AlotSubjectsTeachers.this);
                pd.setMessage("Loading.....");
                pd.show();
            }

            @Override
            protected String doInBackground(String... strings) {
                return ApiCaller.getCaller().teacherAlotment(selected_id, strings[0], strings[1], strings[2]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // The dialog created in onPreExecute is dismissed before parsing, so it closes
                // even when the reply is not valid JSON.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only a status of "1" gives feedback; any other status shows nothing.
                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(getApplicationContext(), "Class Alloted", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(teacher_id, class_id, section_id);
    }

    /**
     * Loads the existing allotments and turns each row into a class/section/subject key in
     * arrayList_allotment_data. teacher_id is read but left out of the key, so a subject counts as
     * taken whoever holds it.
     */
    private void teacher_allotment(String is_active) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... strings) {
                return ApiCaller.getCaller().teacher_allotment_table(strings[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    if (s!=null){
                        JSONObject  jsonObject = new JSONObject(s);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")){
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject  jsonObject1 = jsonArray.getJSONObject(i);
                                String class_id = jsonObject1.optString("class_id");
                                String section_id = jsonObject1.optString("section_id");
                                String teacher_id = jsonObject1.optString("teacher_id");
                                String subject_id = jsonObject1.optString("subject_id");

                                String data_to_send = class_id + "@my_data@" + section_id + "@my_data@" + subject_id;

                                arrayList_allotment_data.add(data_to_send);
                            }
                        }
                    }else {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(is_active);
    }

    // to show snackbar
    public void show_snackbar(String message) {
        // The snackbar is anchored on alot_subject_ll, so init must have run first. Its text view
        // is restyled to yellow at size 15 before it is shown.
        Snackbar snackbar = Snackbar.make(alot_subject_ll, message, Snackbar.LENGTH_SHORT);
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setTextColor(getResources().getColor(R.color.yellow));
        tv.setTextSize(15);
        snackbar.show();
    }
}
