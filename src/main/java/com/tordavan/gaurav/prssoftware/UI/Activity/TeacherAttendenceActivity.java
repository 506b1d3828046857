/*
 * Runs an attendance screen where the user narrows a class, then a section, then a teacher through
 * three chained spinners, and lists that teacher's attendance records. onCreate reads the saved
 * admin token and attaches the spinner listeners, then requests the class list. Each selection
 * clears the lists that depend on it and starts the next background request. Each request shows
 * its progress bar, parses a JSON reply with "status" and "Data" on the UI thread, and refills a
 * list of beans together with a list of display names kept in the same order. Because a spinner
 * position is used directly as an index into the bean list, the two lists must stay aligned.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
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
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Adapter.TeacherAttendanceAdapter;
import com.tordavan.gaurav.prssoftware.Bean.SpinnerBean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherAttendenceActivity extends AppCompatActivity {
    private RecyclerView main_recycler;
    private LinearLayoutManager llm;
    private TeacherAttendanceAdapter main_adapter;
    private TextView total_count;
    /**
     * Stays null when no "admin_auth" preference exists; it is only used as the argument of the
     * class-list request.
     */
    private String auth;
    private AppCompatSpinner select_class,select_section,select_teacher;
    /**
     * Class beans in server order; position i in the class spinner reads entry i here.
     */
    ArrayList<SpinnerBean> class_list = new ArrayList<>();
    ArrayList<SpinnerBean> section_list = new ArrayList<>();
    /**
     * Section names shown in the section spinner, filled in the same loop and order as
     * section_list.
     */
    private ArrayList<String> list_string = new ArrayList<>();
    ArrayList<SpinnerBean> teacher_list = new ArrayList<>();
    /**
     * Attendance rows for the selected teacher, cleared before each refill and handed to the
     * recycler adapter.
     */
    ArrayList<SpinnerBean> list = new ArrayList<>();
    private ArrayList<String> teacher_list_string = new ArrayList<>();
    /**
     * Ids taken from the current selections. section_id is null until a section is picked, and it
     * is not reset when the class changes.
     */
    private String class_name,class_id,section_id,teacher_id;
    private ProgressBar standard_progress,section_progress,teacher_progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "" default is never used, because auth is only assigned once the key is known to
        // exist.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .contains("admin_auth")) {
            auth = PreferenceManager.getDefaultSharedPreferences(this)
                    .getString("admin_auth", "");
        }
        setContentView(R.layout.teacher_attn_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Teacher Attendance");
        getSupportActionBar().setElevation(0);
        total_count = (TextView) findViewById(R.id.total_count);
        main_recycler = (RecyclerView) findViewById(R.id.main_recycler);
        select_class = (AppCompatSpinner) findViewById(R.id.select_class);
        standard_progress = (ProgressBar) findViewById(R.id.class_progress);
        select_section = (AppCompatSpinner) findViewById(R.id.select_section);
        section_progress = (ProgressBar) findViewById(R.id.section_progress);
        select_teacher = (AppCompatSpinner) findViewById(R.id.select_teacher);
        teacher_progress = (ProgressBar)findViewById(R.id.teacher_progress);
        // Listeners go on before the first request. Setting an adapter makes a spinner report its
        // first item as selected, and that callback drives the section, teacher and attendance
        // requests.
        spinner_listner();
        // Without a connection no class request is made, so every spinner stays empty and nothing
        // further loads.
        if(Constants.isConnected(getApplicationContext())) {
            class_spinner();
        }else{
            Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds a new layout manager and adapter on each call, so the rows of the previous teacher
     * are replaced rather than updated.
     */
    private void setAdapter(ArrayList<SpinnerBean> list) {
        llm = new LinearLayoutManager(getApplicationContext());
        main_adapter = new TeacherAttendanceAdapter(getApplicationContext(),list);
        main_recycler.hasFixedSize();
        main_recycler.setLayoutManager(llm);
        main_recycler.setAdapter(main_adapter);
    }

    private void spinner_listner() {
        select_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Skips the callback while no classes are loaded. Otherwise, picking position 2
                // reads the third class bean for both the name and the id.
                if (class_list.size() > 0) {
                    class_name = class_list.get(i).getName();
                    class_id = class_list.get(i).getId();
                    // The section and teacher requests append to these lists. Emptying them first
                    // keeps the previous class's entries out of the new spinners.
                    if (section_list.size() > 0 || list_string.size() > 0) {
                        section_list.clear();
                        list_string.clear();
                        // the section spinner's adapter holds list_string
                        ((ArrayAdapter) select_section.getAdapter()).notifyDataSetChanged();
                    }
                    if (teacher_list.size() > 0 || teacher_list_string.size() > 0) {
                        teacher_list.clear();
                        teacher_list_string.clear();
                        ((ArrayAdapter) select_teacher.getAdapter()).notifyDataSetChanged();
                    }
                    section_spinner(class_id);
                    // Starts at the same time as the section request and uses whatever section_id
                    // holds at this point: null on the first pass, otherwise the section chosen
                    // under the earlier class.
                    teacher_spinner(class_id, section_id);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        select_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes section_list, which matches the spinner's rows because both
                // lists are filled in the same loop.
                section_id = section_list.get(i).getId();
                Log.e("TeacherAttendence", section_id);
                // The teacher list is emptied here so a reply for the new section starts from
                // nothing.
                if (teacher_list.size() > 0 || teacher_list_string.size() > 0) {
                    teacher_list.clear();
                    teacher_list_string.clear();
                    // the teacher spinner's adapter holds teacher_list_string
                    ((ArrayAdapter) select_teacher.getAdapter()).notifyDataSetChanged();
                }
                teacher_spinner(class_id, section_id);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        select_teacher.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position maps to teacher_list, which is rebuilt alongside
                // teacher_list_string in teacher_spinner.
                teacher_id = teacher_list.get(i).getId();

                attendance_list(teacher_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Passes auth as the request's only argument, read back as params[0] in the background thread.
     */
    private void class_spinner() {
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                String res = ApiCaller.getCaller().getClass_id(params[0]);
                return res;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The progress bar is hidden before parsing, so it disappears even when the reply
                // is rejected or fails to parse.
                standard_progress.setVisibility(View.GONE);
                if (s == null) {
                    Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    ArrayList<String> class_arr = new ArrayList<>();
                    JSONObject json = new JSONObject(s);
                    // Status is compared as a string. Any other or missing status leaves the class
                    // spinner without an adapter.
                    if (json.optString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = json.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Appends without clearing. The class list is requested only once,
                            // from onCreate.
                            class_list.add(new SpinnerBean(object.optString("id"),object.optString("class_name")));
                            class_arr.add(object.optString("class_name"));
                        }
                        // The spinner gets the local name list built in step with class_list, so
                        // positions line up.
                        spinner(class_arr,select_class);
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
        }.execute(auth);
    }
    /**
     * Sends the class id as the single argument. The results are appended to section_list, which
     * the class listener emptied beforehand.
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
                    Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject main = new JSONObject(s);
                    if (main.optString("status").equalsIgnoreCase("1")) {
                        JSONArray array = main.getJSONArray("Data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            section_list.add(new SpinnerBean(object.optString("id"),object.optString("section_name")));
                            list_string.add(object.optString("section_name"));
                        }

                        // Replaces the section spinner's adapter. Its first item then counts as
                        // selected, which triggers a teacher request for that section.
                        spinner(list_string,select_section);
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
     * A null list is ignored. The same built-in layout is used for both the closed spinner and its
     * dropdown rows.
     */
    private void spinner(ArrayList<String> mylist, AppCompatSpinner appCompatSpinner) {
        if (mylist != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mylist);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            appCompatSpinner.setAdapter(adapter);
        }
    }
    /**
     * Arguments are passed in a fixed order: class id as params[0], section id as params[1].
     */
    private void teacher_spinner(String class_id, String section_id) {
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return ApiCaller.getCaller().getTeachersList(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                teacher_progress.setVisibility(View.GONE);
                try {
                    // A null reply is reported as a connection problem. Any non-null reply is
                    // parsed.
                    if(s !=null) {
                        JSONObject json = new JSONObject(s);
                        if (json.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = json.getJSONArray("Data");
                            // keep ids and names in step when an earlier request already filled them
                            if (teacher_list.size() > 0) {
                                teacher_list.clear();
                            }
                            teacher_list_string.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                teacher_list.add(new SpinnerBean(object.optString("id"), object.optString("teacher_name")));
                                teacher_list_string.add(object.optString("teacher_name"));
                            }
                            // Setting the adapter selects the first teacher, which immediately
                            // loads that teacher's attendance.
                            spinner(teacher_list_string, select_teacher);
                        }
                    }else{
                        Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                teacher_progress.setVisibility(View.VISIBLE);
            }
        }.execute(class_id, section_id);
    }
    /**
     * Sends only the teacher id. The reply's rows replace the contents of list and the recycler's
     * adapter.
     */
    private void attendance_list(String teacher_id) {
        new AsyncTask<String,Void,String>(){

            @Override
            protected String doInBackground(String... params) {
                return ApiCaller.getCaller().getTeachersAttendanceList(params[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The attendance progress bar has no field, so it is looked up by id on both the
                // start and the end of the request.
                findViewById(R.id.attendance_progress).setVisibility(View.GONE);
                if (s == null) {
                    Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(s);
                    if(object.optString("status").equalsIgnoreCase("1")){
                        JSONArray array = object.getJSONArray("Data");
                        // The count shown is simply the number of entries in "Data". It is set
                        // before the rows are parsed, so it still appears if a later row throws.
                        total_count.setText(String.valueOf(array.length()));
                        list.clear();
                        for (int i=0;i<array.length();i++){
                            JSONObject array_obj = array.getJSONObject(i);
                            // The bean id is the row's position as text; the third row gets "2".
                            // The constructor here takes three values: the position, the teacher
                            // name and the attendance date.
                            list.add(new SpinnerBean(String.valueOf(i),array_obj.optString("teacher_name"),array_obj.optString("attendence_date")));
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
                findViewById(R.id.attendance_progress).setVisibility(View.VISIBLE);

            }
        }.execute(teacher_id);
    }
}
