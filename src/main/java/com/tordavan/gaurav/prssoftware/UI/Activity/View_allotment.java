/*
 * Shows the teacher-subject allotments for the class chosen in a spinner. On creation it reads a
 * stored token and starts several background requests. These fill parallel id/name lists for
 * teachers, subjects and sections, and the class spinner's entries. Choosing a class clears the
 * list and requests the allotment table. Rows whose class id matches are kept, and their teacher,
 * section and subject ids are turned into names by the lookup methods. Each lookup finds a name
 * only once its own request has finished, so the results depend on which response arrives first.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Adapter.Teacher_Subject_Allotment_Adapter;
import com.tordavan.gaurav.prssoftware.Bean.SpinnerBean;
import com.tordavan.gaurav.prssoftware.Bean.SubjectBean;
import com.tordavan.gaurav.prssoftware.Bean.Teacher_Subject_Allotment_Bean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class View_allotment  extends AppCompatActivity{
    RecyclerView recyclerView;
    LinearLayoutManager llm;
    /**
     * Holds the rows shown in the RecyclerView; setAdapter hands this same list object to each new
     * adapter, so clearing it empties what is displayed.
     */
    ArrayList<Teacher_Subject_Allotment_Bean> teacher_subject_allotment_beans = new ArrayList<>();
    Teacher_Subject_Allotment_Adapter teacher_subject_allotment_adapter;
    private AppCompatSpinner class_sp;
    private AppCompatSpinner section_sp;
    /**
     * Stays null when the preference key is absent, and is then passed as-is to the class request.
     */
    private String admin_auth;
    ProgressDialog progressDialog;
    private ProgressBar class_progress;
    private ProgressBar section_progress;
    private String class_id;
    private String class_name;
    private String section_id;
    /**
     * Sent as the only parameter of the teacher, subject, section and allotment requests.
     */
    private String is_Active="1";

    /**
     * Kept in the same order as the spinner's entries, so a spinner position is also an index into
     * this list.
     */
    ArrayList<SpinnerBean> class_list=new ArrayList<>();
    ArrayList<SpinnerBean> section_list=new ArrayList<>();

    SubjectBean subjectBean;
    ArrayList<SubjectBean> arrayList_sb=new ArrayList<>();
    ArrayList<String> subject_names=new ArrayList<>();
    ArrayList<String> subject_ids=new ArrayList<>();

    /**
     * Each id list and its names list are filled together, so index i of an ids list names the
     * entry at index i of the matching names list.
     */
    ArrayList<String> teacher_names=new ArrayList<>();
    ArrayList<String> teacher_ids=new ArrayList<>();
    ArrayList<String> section_names=new ArrayList<>();
    ArrayList<String> section_ids=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_allotment);
// Auth_token
        if (PreferenceManager.getDefaultSharedPreferences(this).contains("admin_auth")){
            admin_auth= PreferenceManager.getDefaultSharedPreferences(this).getString("admin_auth","");
        }
        // Action bar
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle("View Allotment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.dismiss();
        recyclerView =(RecyclerView) findViewById(R.id.allot_recycler);
        class_sp =(AppCompatSpinner)findViewById(R.id.class_sp);
        section_sp =(AppCompatSpinner)findViewById(R.id.section_sp);

        // Both bars are created in code rather than found in the layout.
        class_progress=new ProgressBar(this);
        section_progress=new ProgressBar(this);

        class_progress.setVisibility(View.GONE);


        // All five requests start here but finish in any order, so the lookup lists may still be
        // empty when allotment rows are built.
        getClasses_list_table();

        check_teacher(is_Active);
        subject_table(is_Active);
        section_table(is_Active);
        class_spinner();
        // The listeners are attached before the class response arrives; once class_spinner sets
        // the adapter, the spinner reports its first selection and that triggers the first
        // allotment request.
        spinner_listner();

    }

    // onBackPressed
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh layout manager and adapter on every call, so each call redraws the whole list
     * from the given list.
     */
    private void setAdapter(ArrayList<Teacher_Subject_Allotment_Bean> teacher_subject_allotment_beans){
        llm = new LinearLayoutManager(getApplicationContext());
        teacher_subject_allotment_adapter=new Teacher_Subject_Allotment_Adapter(getApplicationContext(),teacher_subject_allotment_beans);
        recyclerView.hasFixedSize();
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(teacher_subject_allotment_adapter);
    }

    /**
     * A null list leaves the spinner's current adapter in place.
     */
    private void spinner(ArrayList<String> class_list,AppCompatSpinner sp) {
        if (class_list!=null) {
            ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, class_list);

            adapter_state.setDropDownViewResource(android.R.layout
                    .simple_spinner_dropdown_item);
            sp.setAdapter(adapter_state);
        }
    }

    private void spinner_listner(){

        class_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // With an empty class_list, class_id keeps its previous value, which is null
                // before any class has loaded.
                if (class_list.size()>0){
                    class_name=class_list.get(position).getName();
                    class_id=class_list.get(position).getId();
                    teacher_subject_allotment_beans.clear();
                    Log.e("class_id",class_id);
                }
                teacher_subject_allotment_beans.clear();
                setAdapter(teacher_subject_allotment_beans);
                // Runs even when the guard above was skipped, using whatever class_id currently
                // holds.
                teacher_allotment(is_Active,class_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        section_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                section_id=section_list.get(position).getId();

                if (section_list.size()>0){
                    section_list.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void class_spinner(){

        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                // The stored token is the single argument passed to the class request.
                return ApiCaller.getCaller().getClass_id(strings[0]);
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                // Hidden before the null check so that it is also cleared when the request fails.
                class_progress.setVisibility(View.GONE);
                // A null response is treated as a network failure, and the spinner keeps its
                // current state.
                if (response == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                String class_name,class_id;
                try {

                    ArrayList<String> class_names = new ArrayList<>();
                    JSONObject jsonObjectData = new JSONObject(response);
                    // Any status other than "1" (compared ignoring case) leaves the spinner
                    // without entries.
                    if (jsonObjectData.optString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObjectData.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            class_id=jsonObject.optString("id");
                            class_name=jsonObject.optString("class_name");
                            // class_list and class_names grow in step, so spinner position i maps
                            // to class_list entry i; with Data [{id "4"}, {id "7"}], choosing
                            // position 1 gives class_id "7".
                            class_list.add(new SpinnerBean(class_id,class_name));

                            class_names.add(jsonObject.optString("class_name"));

                        }
                        spinner(class_names,class_sp);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                class_progress.setVisibility(View.VISIBLE);
            }
        }.execute(admin_auth);

    }

    /**
     * The class_id parameter shadows the field, so the filter uses the value captured when this
     * method was called.
     */
    private void teacher_allotment(String is_active,String class_id) {

        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {

                // Only the active flag is sent, so narrowing the rows to one class happens on the
                // client below.
                return ApiCaller.getCaller().teacher_allotment_table(params[0]);

            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                // Closes the dialog opened in onPreExecute, whether or not the response is usable.
                progressDialog.dismiss();
                if (response!=null){
                    try {
                        // Clearing before parsing stops a repeated selection from appending a
                        // second copy of the rows.
                        teacher_subject_allotment_beans.clear();
                        setAdapter(teacher_subject_allotment_beans);
                        JSONObject jsonObjectData=new JSONObject(response);
                        if (jsonObjectData.optString("status").equalsIgnoreCase("1")){
                            JSONArray jsonArray=jsonObjectData.getJSONArray("Data");
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                String class_id1=jsonObject.optString("class_id");
                                String section_id1=jsonObject.optString("section_id");
                                String teacher_id=jsonObject.optString("teacher_id");
                                String subject_id=jsonObject.optString("subject_id");

                                // String.equals against a null class_id is false, so no rows are
                                // kept until a class has been chosen.
                                if (class_id1.equals(class_id)){

                                    teacher_subject_allotment_beans.add(new Teacher_Subject_Allotment_Bean(
                                            String.valueOf(i+1),get_teacher_name(teacher_id),class_id1,get_section_name(section_id1),get_subject_name(subject_id)));

                                    // SetAdapter
                                    setAdapter(teacher_subject_allotment_beans);}



                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }} else {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.show();
            }
        }.execute(is_active);
    }

    /**
     * Requests the class table with no token or flag, and stores each class id and name in
     * arrayList_sb.
     */
    private void getClasses_list_table() {
        new AsyncTask<String,Void,String>(){
            @Override
            protected String doInBackground(String... params) {
                return ApiCaller.getCaller().getClasses();            }

            @Override
            protected void onPostExecute(String respond) {
                super.onPostExecute(respond);
                String class_name,class_id;
                if (respond!= null) {
                    try {
                        JSONObject jsonObjectData = new JSONObject(respond);
                        if (jsonObjectData.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = jsonObjectData.getJSONArray("Data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                class_id = jsonObject.optString("class_id");
                                class_name = jsonObject.optString("class_name");

                                // subject_table and section_table also clear arrayList_sb when
                                // their responses arrive, so what it holds depends on which
                                // response finishes last.
                                arrayList_sb.add(new SubjectBean(class_id, class_name));

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute();
    }

    private void subject_table(String is_active) {
        new AsyncTask<String,Void,String>(){
            @Override
            protected String doInBackground(String... params) {
                // Fetches subjects for the active flag; the results feed get_subject_name.
                return ApiCaller.getCaller().getSubjects_table(params[0]);            }

            @Override
            protected void onPostExecute(String respond) {
                super.onPostExecute(respond);
                String subject_name,subject_id;
                if (respond!= null) {
                    try {
                        JSONObject jsonObjectData = new JSONObject(respond);
                        arrayList_sb.clear();
                        if (jsonObjectData.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = jsonObjectData.getJSONArray("Data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                subject_id = jsonObject.optString("id");
                                subject_name = jsonObject.optString("subject_name");

                                // The two subject lists are never cleared here, so each call
                                // appends, and indexOf still returns the first copy of a
                                // duplicated id.
                                subject_ids.add(subject_id);
                                subject_names.add(subject_name);
                                arrayList_sb.add(new SubjectBean(subject_id, subject_name));

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute(is_active);
    }

    private void section_table(String is_active) {
        new AsyncTask<String,Void,String>(){
            @Override
            protected String doInBackground(String... params) {
                // Fetches sections for the active flag; the results feed get_section_name.
                return ApiCaller.getCaller().getSection_table(params[0]);            }

            @Override
            protected void onPostExecute(String respond) {
                super.onPostExecute(respond);
                String section_name,section_id;
                if (respond!= null) {
                    try {
                        JSONObject jsonObjectData = new JSONObject(respond);
                        arrayList_sb.clear();
                        if (jsonObjectData.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = jsonObjectData.getJSONArray("Data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                section_id = jsonObject.optString("id");
                                section_name = jsonObject.optString("section_name");

                                // Appended in pairs so that get_section_name can map an id's index
                                // straight to its name.
                                section_ids.add(section_id);
                                section_names.add(section_name);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute(is_active);
    }

    /**
     * Teacher Check
     * @param is_active
     */
    private void check_teacher(String is_active) {
        // Fetches the teacher list for the active flag; the results feed get_teacher_name.
        new AsyncTask<String,Void,String>(){
            @Override
            protected String doInBackground(String... params) {
                return ApiCaller.getCaller().getTeachers_list(params[0]);            }

            @Override
            protected void onPostExecute(String respond) {
                super.onPostExecute(respond);
                String name,id;
                if (respond!= null) {
                    try {
                        JSONObject jsonObjectData = new JSONObject(respond);
                        if (jsonObjectData.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = jsonObjectData.getJSONArray("Data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                id = jsonObject.optString("id");
                                name = jsonObject.optString("teacher_name");


                                // Appended in pairs so that get_teacher_name can map an id's index
                                // straight to its name.
                                teacher_ids.add(id);
                                teacher_names.add(name);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute(is_active);
    }

    /**
     * A linear search using contains and then indexOf; with duplicate ids the first name wins.
     */
    public String get_subject_name(String id){

        // An id that is not (or not yet) in the list gets an empty name.
        String name = subject_ids.contains(id) ? subject_names.get(subject_ids.indexOf(id)) : "";

        return name;
    }

    /**
     * Returns the teacher name paired with the first matching id in teacher_ids.
     */
    public String get_teacher_name(String id){

        // An id that is not (or not yet) in the list gets an empty name.
        String name = teacher_ids.contains(id) ? teacher_names.get(teacher_ids.indexOf(id)) : "";

        return name;
    }

    /**
     * Returns the section name paired with the first matching id in section_ids.
     */
    public String get_section_name(String id){

        // An id that is not (or not yet) in the list gets an empty name.
        String name = section_ids.contains(id) ? section_names.get(section_ids.indexOf(id)) : "";

        return name;
    }
}
