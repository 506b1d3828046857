/*
 * Runs the parent sign-up screen, which checks the entered student against a roster fetched from
 * the server before it registers the parent account. At start-up, onCreate loads the roster into
 * three lists that share indices and, when online, loads the class list into the class spinner.
 * Picking a class fetches that class's sections, and the two spinner listeners store the chosen
 * class_id and section_id in fields. The submit handler checks the form against the roster and
 * then calls parent_signup, which reads those fields. When the server accepts the sign-up, the
 * returned profile is written to default SharedPreferences and MainActivity is started.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Bean.SpinnerBean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParentSignupActivity extends AppCompatActivity {

    private AppCompatSpinner select_section,select_class;
    private EditText student_name,enroll_no,parent_name,mother_name,roll_no,email,password,confirm_password;
    private Button submit;
    private ProgressBar standard_progress,section_progress;
    /**
     * Stays null until the section spinner reports a selection, so a sign-up sent before then
     * carries a null section.
     */
    private String section_id;
      /**
       * Set only by the class spinner listener; parent_signup reads class_id.
       */
      private String class_id,class_name;
    /**
     * Each list holds one entry per spinner row, in the same order, so a spinner position indexes
     * straight into it.
     */
    ArrayList<SpinnerBean> class_list = new ArrayList<>();
    ArrayList<SpinnerBean> section_list = new ArrayList<>();
    /**
     * Used as the section spinner adapter's backing list, so clearing it also empties what the
     * spinner shows.
     */
    private ArrayList<String> list_string = new ArrayList<>();
    /**
     * all_student fills these three lists in one loop, so index i of each refers to the same
     * student; the submit check relies on that pairing.
     */
    private ArrayList<String> arrayList_roll = new ArrayList<>();
    private ArrayList<String> arrayList_aadhar = new ArrayList<>();
    private ArrayList<String> arrayList_enroll = new ArrayList<>();
    String s_name,s_father,s_roll,s_mother,s_enroll_no;
    /**
     * Passed to all_student as the only argument of the roster request.
     */
    private String admin_auth_key = "YOUR_ADMIN_AUTH_KEY";
    private ProgressDialog pd;
    String f_email,f_password,cnf_password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Only the roster and class requests start here; the section request waits until a class
        // is picked.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_signup);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Parent Sign Up");
        getSupportActionBar().setElevation(0);

        init();
        // Runs with no connectivity check, so when offline it fails on its own and shows "Check
        // Internet" from its callback.
        all_student(admin_auth_key);

        if (Constants.isConnected(getApplicationContext()) == true){
            class_spinner();
        }else {
            Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
        }
        // The listeners are attached before the class list arrives; they do nothing until an
        // adapter is set on the spinner.
        spinner_listner();

    }
    /**
     * Wraps the given list in an ArrayAdapter, which keeps that same list as its data, and
     * installs it on the spinner. A null list leaves the spinner unchanged.
     */
    private void spinner(ArrayList<String> arrayList,AppCompatSpinner spinner){
        if (arrayList!=null){
            ArrayAdapter dataArray = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arrayList);
            dataArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataArray);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar's up arrow behaves like the back button.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Binds the views and attaches the submit handler; it must run before any network callback,
     * because the callbacks use the progress bars and spinners found here.
     */
    private void init() {

        select_section = (AppCompatSpinner) findViewById(R.id.select_section);
        section_progress = (ProgressBar) findViewById(R.id.section_progress);
        select_class = (AppCompatSpinner) findViewById(R.id.select_class);
        standard_progress = (ProgressBar) findViewById(R.id.class_progress);

        student_name = (EditText) findViewById(R.id.student_name);
        enroll_no = (EditText) findViewById(R.id.enroll_no);
        parent_name = (EditText) findViewById(R.id.parent_name);
        mother_name = (EditText) findViewById(R.id.mother_name);
        roll_no = (EditText) findViewById(R.id.roll_no);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        confirm_password = (EditText) findViewById(R.id.confirm_password);
        submit = (Button) findViewById(R.id.submit);

        // These inputs are hidden, yet parent_signup still reads their text and sends it.
        student_name.setVisibility(View.GONE);
        parent_name.setVisibility(View.GONE);
        mother_name.setVisibility(View.GONE);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, so only one toast is
                // shown per tap.
                if (Constants.isConnected(getApplicationContext())==true){

                    s_name = student_name.getText().toString();
                    s_roll = roll_no.getText().toString();
                    s_enroll_no = enroll_no.getText().toString();
                    s_father = parent_name.getText().toString();
                    s_mother = mother_name.getText().toString();
                    f_email = email.getText().toString();
                    f_password = password.getText().toString();
                    cnf_password = confirm_password.getText().toString();
                      // The roll and enrollment numbers are compared exactly as typed, untrimmed,
                      // against the roster strings. While the roster is still loading or failed to
                      // load, both lists are empty and every submit stops at "Invalid roll
                      // number".
                      if(s_roll.equals("")){
                        Toast.makeText(getApplicationContext(),"Enter student roll number",Toast.LENGTH_SHORT).show();
                    }else if (s_enroll_no.equals("")){
                        Toast.makeText(getApplicationContext(),"Enter student enrollment number",Toast.LENGTH_SHORT).show();
                    }
                    else if (!arrayList_roll.contains(s_roll)){
                        Toast.makeText(getApplicationContext(),"Invalid roll number",Toast.LENGTH_SHORT).show();
                    }else if (!arrayList_enroll.contains(s_enroll_no)){
                        Toast.makeText(getApplicationContext(),"Invalid enrollment number",Toast.LENGTH_SHORT).show();
                    }else {
                        // the entered roll number must be that of the student with the entered enrollment number
                        // (the same roll number is found in other classes)
                        String enrolled_roll = arrayList_roll.get(arrayList_enroll.indexOf(s_enroll_no));
                        // Example: with arrayList_enroll ["E1","E2"] and arrayList_roll ["7","3"],
                        // enrollment "E2" gives index 1, so roll "3" passes and roll "7" is
                        // refused. When an enrollment number appears twice, indexOf returns the
                        // first match.
                        if (!enrolled_roll.equals(s_roll)){
                            Toast.makeText(getApplicationContext(),"Invalid enrollment number",Toast.LENGTH_SHORT).show();
                        }
                        else if(f_email.equals("")){
                            Toast.makeText(getApplicationContext(),"Enter parent email",Toast.LENGTH_SHORT).show();
                        }
                        else if(f_password.equals("")){
                            Toast.makeText(getApplicationContext(),"Enter password",Toast.LENGTH_SHORT).show();
                        }
                        else if(cnf_password.equals("")){
                            Toast.makeText(getApplicationContext(),"Confirm password",Toast.LENGTH_SHORT).show();
                        }else {
                              // The comparison is exact, so passwords that differ only by
                              // surrounding spaces fail here, even though parent_signup sends the
                              // trimmed password.
                              if (!f_password.equals(cnf_password)){
                                Toast.makeText(getApplicationContext(),"Password not matched",Toast.LENGTH_SHORT).show();
                            }else {
                                    parent_signup();
                              }
                         }

                    }
                }else {
                    Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
      private void class_spinner() {

    // Fetches the classes off the UI thread. onPreExecute and onPostExecute run on the UI thread,
    // so they can show and hide the progress bar.
    new AsyncTask<String,Void,String>() {
        @Override
        protected String doInBackground(String... strings) {
            return ApiCaller.getCaller().getClasses();
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress bar is hidden whether the request succeeded or not.
            standard_progress.setVisibility(View.GONE);
            if (s == null) {
                Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                ArrayList<String> arrayList = new ArrayList<>();
                JSONObject jobj = new JSONObject(s);
                // Any status other than "1" leaves the class spinner empty and shows no message.
                if (jobj.optString("status").equalsIgnoreCase("1")){
                    JSONArray jsonArray = jobj.getJSONArray("Data");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject json = jsonArray.getJSONObject(i);
                        // The class list is not cleared first, so each successful call appends to
                        // whatever rows it already holds.
                        class_list.add(new SpinnerBean(json.optString("class_id"),json.optString("class_name")));
                        arrayList.add(json.optString("class_name"));
                    }
                    // Once the adapter is installed, the spinner's selection reaches the class
                    // listener, which triggers the first section fetch.
                    spinner(arrayList,select_class);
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
    }.execute();

}
    private void section_spinner(String class_id) {

        // Works like class_spinner, but takes the class id as its single task argument,
        // strings[0].
        new AsyncTask<String,Void,String>() {
            @Override
            protected String doInBackground(String... strings) {
                return ApiCaller.getCaller().getSections(strings[0]);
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

                    JSONObject jobj = new JSONObject(s);
                    // On success the rows are appended to section_list and list_string. The class
                    // listener clears both first, so they hold only the current class's sections.
                    if (jobj.optString("status").equalsIgnoreCase("1")){
                        JSONArray jsonArray = jobj.getJSONArray("Data");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject json = jsonArray.getJSONObject(i);
                            section_list.add(new SpinnerBean(json.optString("id"),json.optString("section_name")));
                            list_string.add(json.optString("section_name"));
                        }
                        // A new adapter is created on every call, wrapping the same list_string
                        // object.
                        spinner(list_string,select_section);
                    }else {

                        // When the status is not "1", the server's message is shown and the
                        // section spinner is left empty.
                        Toast.makeText(getApplicationContext(),jobj.optString("message"),Toast.LENGTH_SHORT).show();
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
       ////////////parent signup api
    private void parent_signup(){

        // The nine execute arguments arrive as strings[0..8] in this order: password, email,
        // student name, parent name, class_id, roll number, section_id, push token, mother name.
        new AsyncTask<String,Void,String>(){
            @Override
            protected String doInBackground(String... strings) {
                return ApiCaller.getCaller().getParentSignUp(strings[0],strings[1],strings[2],strings[3],strings[4],strings[5],strings[6],strings[7],strings[8]);
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // pd is created in onPreExecute, which always runs before this callback on the
                // same task, so it is not null here.
                if (pd.isShowing()){
                    pd.dismiss();
                }
                if (s == null) {
                    Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    JSONObject json = new JSONObject(s);
                    // With status "1", each returned field is stored under its own key with a
                    // separate apply. Parent_Complaint later reads father_name, student_name,
                    // class_id, section_id and roll_no from these keys.
                    if (json.optString("status").equalsIgnoreCase("1")){
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        preferences.edit().putString("userType",json.optString("userType")).apply();
                        preferences.edit().putString("parent_auth",json.optString("authTocken")).apply();
                        preferences.edit().putString("class_id",json.optString("class_id")).apply();
                        preferences.edit().putString("section_id",json.optString("section_id")).apply();
                        preferences.edit().putString("class_fees",json.optString("fees")).apply();
                        preferences.edit().putString("student_name",json.optString("student_name")).apply();
                        preferences.edit().putString("parent_email",json.optString("parent_email")).apply();
                        preferences.edit().putString("password",json.optString("password")).apply();
                        preferences.edit().putString("father_name",json.optString("father_name")).apply();
                        preferences.edit().putString("roll_no",json.optString("roll_no")).apply();
                        // MainActivity is started without finishing this screen, so it stays on
                        // the back stack.
                        Intent parent = new Intent(getApplicationContext(),MainActivity.class);
                        startActivity(parent);
                    }else {
                        Toast.makeText(getApplicationContext(),json.optString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the user sees no message.
                    e.printStackTrace();
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(ParentSignupActivity.this);
                pd.setMessage("Loading.....");
                pd.show();
            }
        }.execute(password.getText().toString().trim(),email.getText().toString().trim(),student_name.getText().toString(),parent_name.getText().toString(),class_id,roll_no.getText().toString(),section_id, FirebaseInstanceId.getInstance().getToken(),mother_name.getText().toString().trim());
    }

/////////////spinner listner/////////
    private void spinner_listner() {

            // The guard skips selections made before any classes are loaded, because
            // class_list.get(position) would fail on an empty list.
            select_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (class_list.size()>0) {
                        class_name = class_list.get(position).getName();
                        class_id = class_list.get(position).getId();

                        Log.e("class_id",class_id);

                        // The cast is safe only once section_spinner has installed an adapter.
                        // Both lists are filled in the same callback that installs it, so a
                        // non-empty list means the adapter exists.
                        if (section_list.size()>0|| list_string.size()>0){
                            section_list.clear();
                           list_string.clear();
                            // the section spinner's adapter holds list_string; told, it lays out no row that is gone
                            ((ArrayAdapter) select_section.getAdapter()).notifyDataSetChanged();
                        }
                        // Every class change, including the first selection, sends a new section
                        // request for that class.
                        section_spinner(class_id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            select_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The position comes from the adapter built from list_string, which has the
                    // same order as section_list.
                    section_id = section_list.get(position).getId();

                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    //////////////////////////////////get all student//////////////////////////////////////////
    private void all_student(String admin_auth_key) {

        // Fetches the roster used by the submit check. It shows no progress and reports only a
        // null reply.
        new AsyncTask<String,Void,String>(){
            @Override
            protected String doInBackground(String... strings) {

                return ApiCaller.getCaller().all_students(strings[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                try {

                    // A reply with a status other than "1", or with invalid JSON, leaves all three
                    // lists empty and shows nothing to the user.
                    if (s!=null){
                        JSONObject json = new JSONObject(s);
                        if (json.optString("status").equalsIgnoreCase("1")){
                            JSONArray array = json.getJSONArray("Data");
                            for (int i=0;i<array.length();i++){
                                JSONObject jobj = array.getJSONObject(i);
                                arrayList_roll.add(jobj.optString("roll_no"));
                                // Aadhar numbers are collected, but the submit handler checks only
                                // the roll and enrollment lists.
                                arrayList_aadhar.add(jobj.optString("adhar_no"));
                                arrayList_enroll.add(jobj.optString("enrollment_no"));
                            }
                        }
                    }else {
                        Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }
        }.execute(admin_auth_key);
    }

}
