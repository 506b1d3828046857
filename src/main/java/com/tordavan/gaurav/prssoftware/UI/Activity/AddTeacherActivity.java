/*
 * Builds the screen where an admin adds an employee, checks every field locally and then sends the
 * record to the server through `ApiCaller`. On create, two loads start in the background.
 * `check_teacher` downloads the existing employees into lookup lists used for duplicate checks.
 * `init` wires the views and, when online, loads the class spinner. Choosing a class clears the
 * section lists and reloads them for that class. Pressing submit runs `validate2`, which checks
 * format, then duplicates, and only then calls `addTeacher`. That call posts fourteen values in a
 * fixed order and clears the form when the server answers status "1".
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Bean.SpinnerBean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTeacherActivity extends AppCompatActivity {

    /**
     * Class entries parallel to the class spinner's labels. Index 0 is always the "None" entry
     * with id "##", so a spinner position maps directly to an index here.
     */
    ArrayList<SpinnerBean> class_list = new ArrayList<>();
    /**
     * Section entries kept in step with `list_string` so that a section spinner position indexes
     * this list. Index 0 is the "None" entry with id "###".
     */
    ArrayList<SpinnerBean> section_list = new ArrayList<>();
    /**
     * Section labels shown in the section spinner. It is cleared together with `section_list`
     * whenever the class changes, so the two lists never drift apart.
     */
    private ArrayList<String> list_string = new ArrayList<>();

    private EditText teacher_name,user_name, enrollment_id, password, confirm_password, fathers_name, mother_name, contact_no1,contact_no2,vehicle_no,adhar_no,pan_no;
    private AppCompatSpinner select_class, select_section;
    private Button submit;
    /**
     * `auth` stays null when the "admin_auth" preference is absent, and it is passed as-is to
     * every request. `class_id` and `section_id` stay null until a spinner selection sets them.
     */
    private String class_id,section_id,class_name,auth;
    private ProgressBar standard_progress;
    private ProgressBar section_progress;
    LinearLayout add_teacher_ll;

    /**
     * Lookup lists filled by `check_teacher` from existing employees. `validate2` rejects a new
     * employee whose value already appears in the matching list. Usernames are stored lowercased.
     */
    ArrayList<String> arrayList_teacher_username_=new ArrayList<>();
    ArrayList<String> arrayList_contact_=new ArrayList<>();
    ArrayList<String> arrayList_contact_2=new ArrayList<>();
    ArrayList<String> arrayList_aadhar_=new ArrayList<>();
    ArrayList<String> arrayList_enroll_=new ArrayList<>();
    ArrayList<String> arrayList_pan_=new ArrayList<>();

    /**
     * Each entry is "class_id%%section_id" for one existing employee.
     */
    ArrayList<String> claas_section_list = new ArrayList<>();
    ArrayList<String> list_dipartment = new ArrayList<>();
    ArrayList<String> list_desigenation = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preference is read only when present, leaving `auth` null otherwise rather than an
        // empty string.
        if (PreferenceManager.getDefaultSharedPreferences(this).contains("admin_auth")) {
            auth = PreferenceManager.getDefaultSharedPreferences(this).getString("admin_auth", "");
        }

        // The layout must be set before the action bar is touched and before `init` looks up
        // views.
        setContentView(R.layout.add_teacher);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Employee");
        getSupportActionBar().setElevation(0);
        // Starts loading existing employees before `init`. Duplicate checks in `validate2` only
        // see entries once this request has finished.
        check_teacher(auth);
        init();


        // The scan button opens `DecoderActivity`. Nothing is returned to this screen from it
        // here.
        findViewById(R.id.adhar_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent ii=new Intent(getApplicationContext(), DecoderActivity.class);
                startActivity(ii);

            }
        });


    }//onCreate


    /**
     * Binds a list of labels to a spinner with the platform dropdown layout. A null list leaves
     * the spinner untouched.
     */
    private void spinner(ArrayList<String> names, AppCompatSpinner spinner) {
        if (names != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
    }


    //class spinner
    private void class_spinner() {
        // Loads classes off the main thread, then fills `class_list` and the label list in
        // parallel on the main thread. The progress bar is shown before the request and hidden
        // after it, whether or not parsing succeeds.
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                return ApiCaller.getCaller().getClass_id(strings[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                standard_progress.setVisibility(View.GONE);

                ArrayList<String> class_string=new ArrayList<>();
                try {
                    // The "None" entry is added before parsing. If the status is not "1" or the
                    // JSON is invalid, `class_list` holds only this entry but the spinner is never
                    // given an adapter.
                    class_list.add(new SpinnerBean("##","None"));
                    class_string.add("None");
                    JSONObject jj=new JSONObject(s);

                    // Only a status of "1" (case-insensitive string compare) is treated as
                    // success. Any other value leaves the spinner empty.
                    if (jj.optString("status").equalsIgnoreCase("1"))
                    {
                        JSONArray jarr=jj.getJSONArray("Data");
                        for (int i=0;i<jarr.length();i++)
                        {
                            JSONObject jobj=jarr.getJSONObject(i);
                            class_list.add(new SpinnerBean(jobj.optString("id"),jobj.optString("class_name")));
                            class_string.add(jobj.optString("class_name"));
                        }
                        // Setting the adapter makes position 0 ("None") selected, which feeds the
                        // class listener below.
                        spinner(class_string, select_class);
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

    }//class_spinner


    //section_spinner
    private void section_spinner(String class_id) {
        // Same pattern as `class_spinner`, but keyed by the chosen class id. Results are appended
        // to `section_list` and `list_string`, so callers clear both lists first.
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                return ApiCaller.getCaller().getSections(strings[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                section_progress.setVisibility(View.GONE);

                try {
                    // "None" goes in at index 0 so that section positions line up with the spinner
                    // labels built in the loop below.
                    section_list.add(new SpinnerBean("###","None"));
                    list_string.add("None");
                    JSONObject jj=new JSONObject(s);
                    if (jj.optString("status").equalsIgnoreCase("1"))
                    {

                        JSONArray jarr=jj.getJSONArray("Data");
                        for (int i=0;i<jarr.length();i++)
                        {
                            JSONObject jobj=jarr.getJSONObject(i);
                            section_list.add(new SpinnerBean(jobj.optString("id"),jobj.optString("section_name")));
                            list_string.add(jobj.optString("section_name"));
                        }
                        // The adapter is bound only on status "1". Otherwise the spinner keeps its
                        // previous adapter while the backing lists hold just "None".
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

    }////section_spinner

    /**
     * Registers the selection handlers. A class pick triggers a section reload, and a section pick
     * only records its id.
     */
    private void spinner_listner() {
        select_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

               // Guards against a selection arriving before `class_list` is filled.
               if (class_list.size() > 0) {

                    class_name=class_list.get(position).getName();
                    class_id=class_list.get(position).getId();
                    // Clearing both lists before the reload keeps them aligned. Without it, a new
                    // "None" and new sections would be appended after the old ones. Picking "None"
                    // still sends a request using the placeholder id "##".
                    if (section_list.size() > 0||list_string.size() > 0) {
                        section_list.clear();
                        list_string.clear();
                        // the section spinner's adapter, once bound, holds list_string
                        if (select_section.getAdapter() != null) {
                            ((ArrayAdapter) select_section.getAdapter()).notifyDataSetChanged();
                        }
                    }

                    // Each class change starts a new request. Responses are appended in the order
                    // they arrive.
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
           // Relies on `section_list` matching the spinner's labels position for position.
           section_id=section_list.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }//spinner_listner

    /**
     * The action bar up arrow behaves like the back button.
     */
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
     * Looks up every view, attaches submit and spinner handlers, and loads classes only when
     * `Constants.isConnected` reports a connection. Offline, it shows a toast and the class
     * spinner stays empty.
     */
    private void init() {
        add_teacher_ll= (LinearLayout) findViewById(R.id.add_teacher_ll);
        select_class = (AppCompatSpinner) findViewById(R.id.select_standard);
        standard_progress = (ProgressBar) findViewById(R.id.standard_progress);
        select_section = (AppCompatSpinner) findViewById(R.id.select_section);
        section_progress = (ProgressBar) findViewById(R.id.section_progress);

        teacher_name = (EditText) findViewById(R.id.name);
        user_name = (EditText) findViewById(R.id.user_name);
        enrollment_id = (EditText) findViewById(R.id.enrollment_id);
        password = (EditText) findViewById(R.id.password);
        confirm_password = (EditText) findViewById(R.id.confirm_password);
        fathers_name = (EditText) findViewById(R.id.fathers_name);
        mother_name = (EditText) findViewById(R.id.mother_name);
        contact_no1 = (EditText) findViewById(R.id.contact_no1);
        contact_no2=(EditText) findViewById(R.id.contact_no2);
        vehicle_no=(EditText) findViewById(R.id.vehicle_no);
        adhar_no=(EditText) findViewById(R.id.adhar_no);
        pan_no=(EditText) findViewById(R.id.pan_no);
        submit = (Button) findViewById(R.id.submit);

        // Submit goes through `validate2`, which calls `addTeacher` only when every check passes.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate2();
            }
        });

        // Listeners are attached before `class_spinner` runs, so the first selection after the
        // adapter is bound reaches them.
        spinner_listner();

        // The connectivity check happens once here. Classes are not reloaded later if the
        // connection returns.
        if (Constants.isConnected(getApplicationContext())){
            class_spinner();
        }else {
            Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Computes the PAN flag `pan_valid` first, then runs one chain of checks where the first failure
     * shows its snackbar and stops. Duplicate checks against the `check_teacher` lists run only after
     * every format check passes.
     */
    private void validate2() {

        // PAN format: 5 letters, 4 digits, 1 letter
        boolean pan_valid=false;
        // The PAN is trimmed, and only a length of exactly 10 is examined. For any other length
        // `pan_valid` stays false.
        if (pan_no.getText().toString().trim().length()==10)
        {
            boolean b=false;
            // For example, "ABCDE1234F" passes: indices 0–4 are letters, 5–8 are digits and index
            // 9 is a letter, so `pan_valid` becomes true. With "ABCD51234F", index 4 fails here and
            // the later stages are skipped.
            for (int i=0;i<5;i++)
            {
                if (Character.isLetter(pan_no.getText().toString().trim().charAt(i)))
                {
                    Log.e("validate","1");
                    b=true;
                }
                else
                {
                    Log.e("validate","0");
                    b=false;
                    break;
                }
            }
            if (b) {

                // Runs only if the first five characters were letters. It checks indices 5 to 8
                // for digits.
                for (int i = 5; i < 9; i++) {
                    if (Character.isDigit(pan_no.getText().toString().trim().charAt(i))) {
                        Log.e("validate", "1");
                        b = true;
                    } else {
                        Log.e("validate", "0");
                        b = false;
                        break;
                    }
                }
            }
            // The final character must be a letter. Only this stage ever sets `pan_valid` to true.
            if (b) {
                if (Character.isLetter(pan_no.getText().toString().trim().charAt(9))) {
                    Log.e("validate", "1");
                    pan_valid= true;
                } else {
                    Log.e("validate", "0");
                    pan_valid = false;
                }
            }
        }

        // Nothing is validated while offline. A toast is shown instead.
        if (Constants.isConnected(getApplicationContext()))
        {
            if (this.teacher_name.getText().toString().equals(""))
            {
                show_snackbar("Enter employee name");
            }
            else if (!match_name(this.teacher_name.getText().toString().trim()))
            {
                show_snackbar("Enter valid employee name");

            }
            else if (this.fathers_name.getText().toString().equals(""))
            {
                show_snackbar("Enter employee's father name");
            }
            else if (!match_name(fathers_name.getText().toString().trim()))
            {
                show_snackbar("Enter valid employee's father name");

            }
            else if (this.mother_name.getText().toString().equals(""))
            {
                show_snackbar("Enter employee's mother name");
            }
            else if (!match_name(mother_name.getText().toString().trim()))
            {
                show_snackbar("Enter valid employee's mother name");
            }
            else if (this.user_name.getText().toString().equals(""))
            {
                show_snackbar("Assign employee's username");
            }
            else if (!findMatch_user(user_name.getText().toString().trim()))
            {
                show_snackbar("Enter a valid username, use only alphabet and numbers");
            }
            else if (this.contact_no1.getText().toString().equals(""))
            {
                show_snackbar("Enter teacher mobile 1");
            }
            else if (this.contact_no1.getText().toString().length()!=10)
            {
                // Only the length of exactly 10 characters is checked here, not that they are
                // digits.
                show_snackbar("Enter valid mobile number");
            }
            else if (this.contact_no2.getText().toString().equals(""))
            {
                show_snackbar("Enter employee mobile 2");
            }
            else if (this.contact_no2.getText().toString().length()!=10)
            {
                show_snackbar("Enter valid mobile number");
            }
            else if (this.enrollment_id.getText().toString().equals(""))
            {
                show_snackbar("Enter employee enrollment id");
            }
            else if (this.password.getText().toString().equals(""))
            {
                show_snackbar("Provide employee password");
            }
            else if (this.password.getText().toString().length()<6)
            {
                // Passwords must be between 6 and 14 characters inclusive, measured without
                // trimming. `addTeacher` later sends the trimmed value.
                show_snackbar("Password length should be 6-14");
            }
            else if (this.password.getText().toString().length()>14)
            {
                show_snackbar("Password length should be 6-14");
            }
            else if (this.confirm_password.getText().toString().equals(""))
            {
                show_snackbar("Confirm employee password");
            }
            else if (!this.password.getText().toString().equals(this.confirm_password.getText().toString()))
            {
                show_snackbar("Password not matched");
            }
            else if (this.vehicle_no.getText().toString().equals(""))
            {
                show_snackbar("Enter employee vehicle number");
            }
            else if (this.vehicle_no.getText().toString().length()<13)
            {
                // 13 is exactly the length of the pattern in `findMatch`, so any shorter value is
                // rejected early. For example, "AB 12 CD 3456" is 13 characters and also matches
                // the pattern.
                show_snackbar("Enter a valid vehicle number");
            }

            else if (!findMatch(this.vehicle_no.getText().toString()))
            {
                show_snackbar("Enter a valid vehicle number");
            }
            else if (this.adhar_no.getText().toString().equals(""))
            {
                show_snackbar("Enter employee aadhar number ");
            }
            else if (this.adhar_no.getText().toString().length()<12)
            {
                // Only a minimum of 12 characters is enforced, so longer values pass this check.
                show_snackbar("Enter valid aadhar number ");
            }
            else if (this.pan_no.getText().toString().equals(""))
            {
                show_snackbar("Enter employee PAN number");
            }
            else if (this.pan_no.getText().toString().length()!=10||!pan_valid)
            {

                // This catches both a wrong length and a failed character test, using `pan_valid`
                // computed above.
                show_snackbar("Enter a Valid PAN");
            }

            else {



                // Each entered value is compared exactly against the lists filled by
                // `check_teacher`, the username in lower case as stored there. Both contact fields
                // are checked against both stored contact lists, so a number can't be reused in
                // either slot.
                if (arrayList_teacher_username_.contains(this.user_name.getText().toString().toLowerCase()))
                {
                    show_snackbar("Username already exists");
                }
                else if (arrayList_contact_.contains(this.contact_no1.getText().toString()))
                {
                    show_snackbar("Contact 1 already exists");
                }
                else if (arrayList_contact_.contains(this.contact_no2.getText().toString()))
                {
                    show_snackbar("Contact 2 already exists");
                }
                else if (arrayList_contact_2.contains(this.contact_no1.getText().toString()))
                {
                    show_snackbar("Contact 1 already exists");
                }
                else if (arrayList_contact_2.contains(this.contact_no2.getText().toString()))
                {
                    show_snackbar("Contact 2 already exists");
                }
                else if (arrayList_enroll_.contains(this.enrollment_id.getText().toString()))
                {
                    show_snackbar("Enrollment id already exists");
                }
                else if (arrayList_aadhar_.contains(this.adhar_no.getText().toString()))
                {
                    show_snackbar("Aadhar number already exists");
                }
                else if (arrayList_pan_.contains(this.pan_no.getText().toString()))
                {
                    show_snackbar("PAN already exists");
                }
                else if (arrayList_pan_.contains(this.pan_no.getText().toString()))
                {
                    show_snackbar("PAN already exists");
                }
                else
                {
                    // This snackbar is shown before the request is sent. The outcome of the
                    // request is reported separately by a toast in `addTeacher`.
                    show_snackbar("Employee successfully added");

                    addTeacher();
                }

            }
        }
        else
        {
            Toast.makeText(this.getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * A shorter check chain that marks the offending field with `setError` instead of using a
     * snackbar. It compares passwords case-insensitively after trimming, and calls `addTeacher` on
     * success.
     */
    private void validate()
    {
        if (Constants.isConnected(getApplicationContext())) {
            if (teacher_name.getText().toString().trim().equalsIgnoreCase("")) {
                teacher_name.setError("Enter Valid Name");
            }
            else if (fathers_name.getText().toString().trim().equalsIgnoreCase("")) {
                fathers_name.setError("Enter Valid Father Name");
            }
            else if (mother_name.getText().toString().trim().equalsIgnoreCase("")) {
                mother_name.setError("Enter Valid Mother Name");
            }
            else if (user_name.getText().toString().trim().equalsIgnoreCase("")) {
                user_name.setError("Enter Valid UserName");
            }
            else if (contact_no1.getText().toString().trim().length()!=10) {
                contact_no1.setError("Enter Valid Contact Number");
            }
            else if (enrollment_id.getText().toString().trim().equalsIgnoreCase("")) {
                enrollment_id.setError("Enter Valid EnrollmentId");
            }
             else if (!password.getText().toString().trim().equalsIgnoreCase(confirm_password.getText().toString().trim())) {
                 // Both password fields are marked so that the mismatch shows on each.
                 password.setError("Password Mismatch");
                 confirm_password.setError("Password Mismatch");
            }
            else if (password.getText().toString().trim().equalsIgnoreCase("")) {
                password.setError("Enter Valid Password");
            }
            else {

                addTeacher();
            }
        }else {
            Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
        }

    }



    //add teacher
    private void addTeacher() {

        // Posts the new employee. The fourteen `execute` arguments map in order to
        // `strings[0..13]`: auth, enrollment id, name, username, password, class id, section id,
        // father, mother, contact 1, contact 2, vehicle, aadhar, PAN.
        new AsyncTask<String, Void, String>() {

            // Created in `onPreExecute` on the main thread and dismissed in `onPostExecute`, so it
            // is shown for the whole request.
            public ProgressDialog pd;
            @Override
            protected String doInBackground(String... strings) {
                // Argument order must match `getAddTeacher`'s parameter order, because the values
                // are passed by position only.
                return ApiCaller.getCaller().getAddTeacher(strings[0],strings[1],strings[2],strings[3],strings[4],strings[5],strings[6],strings[7],strings[8],strings[9],strings[10],strings[11],strings[12],strings[13]);
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // The dialog is dismissed before parsing, so it closes even when the response is
                // not valid JSON.
                if (pd.isShowing())
                    pd.dismiss();
                try {
                    JSONObject jj=new JSONObject(s);
                    // On status "1" every text field is cleared, but the spinners keep their
                    // selection for the next entry.
                    if (jj.optString("status").equalsIgnoreCase("1"))
                    {
                        teacher_name.setText("");
                        fathers_name.setText("");
                        mother_name.setText("");
                        contact_no1.setText("");
                        contact_no2.setText("");
                        user_name.setText("");
                        enrollment_id.setText("");
                        password.setText("");
                        confirm_password.setText("");
                        vehicle_no.setText("");
                        adhar_no.setText("");
                        pan_no.setText("");
                        Toast.makeText(getApplicationContext(),"Employee Added",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // On failure, the server's "message" text is shown. `optString` yields an
                        // empty string if it is missing.
                        Toast.makeText(getApplicationContext(),jj.optString("message"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // `AddTeacherActivity.this` is used instead of the application context because a
                // dialog needs an activity window.
                pd=new ProgressDialog(AddTeacherActivity.this);
                pd.setMessage("Loading.....");
                pd.show();
            }
        }.execute(auth, enrollment_id.getText().toString().trim(), teacher_name.getText().toString().trim(),user_name.getText().toString().trim(), password.getText().toString().trim(),class_id, section_id,fathers_name.getText().toString(), mother_name.getText().toString(), contact_no1.getText().toString(),contact_no2.getText().toString(), vehicle_no.getText().toString(),adhar_no.getText().toString(),pan_no.getText().toString());
    }//addTeacher


    /**
     * Anchors the snackbar on `add_teacher_ll`, so it must only be called after `init` has
     * assigned that layout.
     */
    public void show_snackbar(String text)
    {
        Snackbar snackbar = Snackbar.make(add_teacher_ll,text, Snackbar.LENGTH_SHORT);

        View view = snackbar.getView();
        // Reaches the snackbar's internal text view through the design library's `snackbar_text`
        // id to restyle it yellow at size 15.
        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.yellow));
        textView.setTextSize(15);
        snackbar.show();
    }

    /**
     * Fetches all existing employees with the admin token and splits each record into the lookup
     * lists. It runs in parallel with the class load, and the lists stay empty if the response is
     * null or its status is not "1".
     */
    private void check_teacher(String auth) {
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                return ApiCaller.getCaller().getTeachers(strings[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                try {
                    // A null response is treated as a connection problem and reported with a
                    // toast.
                    if (s!=null)
                    {
                        JSONObject jj=new JSONObject(s);
                        if (jj.optString("status").equalsIgnoreCase("1"))
                        {
                            JSONArray jarr=jj.getJSONArray("Data");

                            for (int i=0;i<jarr.length();i++)
                            {
                                JSONObject jsonObject=jarr.getJSONObject(i);
                                // "%%" joins the class and section ids into a single string per
                                // employee.
                                claas_section_list.add(jsonObject.optString("class_id")+"%%"+jsonObject.optString("section_id"));
                                // Usernames are lowercased on storage, unlike the other lookup
                                // values, which are kept as received.
                                arrayList_teacher_username_.add(jsonObject.optString("user_name").toLowerCase());
                                arrayList_contact_.add(jsonObject.optString("contact_no1"));
                                arrayList_contact_2.add(jsonObject.optString("contact_no2"));
                                arrayList_aadhar_.add(jsonObject.optString("adhar_no"));
                                arrayList_enroll_.add(jsonObject.optString("enrollment_id"));
                                arrayList_pan_.add(jsonObject.optString("pan_no"));
                            }

                        }
                    }
                    else
                    {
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
        }.execute(auth);
    }

    /**
     * Matches vehicle numbers of the form two uppercase letters, two digits, two uppercase letters
     * and four digits, separated by single whitespace characters. The anchors make `find` require
     * the whole string to match.
     */
    private boolean findMatch(String text) {
        Pattern pattern;
        Matcher matcher;
        String VEHICLE_PATTERN = "^[A-Z]{2}\\s[0-9]{2}\\s[A-Z]{2}\\s[0-9]{4}$";
        pattern = Pattern.compile(VEHICLE_PATTERN);
        matcher = pattern.matcher(text);
        return matcher.find();
    }

    /**
     * Accepts 4 to 15 ASCII letters or digits and nothing else. For example, "ravi01" passes,
     * while "ab" and "ravi_01" fail.
     */
    private boolean findMatch_user(String text) {
        Pattern pattern;
        Matcher matcher;
        String USER_PATTERN = "^[A-Za-z0-9]{4,15}$";
        pattern = Pattern.compile(USER_PATTERN);
        matcher = pattern.matcher(text);
        return matcher.find();
    }

    /**
     * A name must start with a letter. After that, it may contain single separators from
     * apostrophe, comma, period, space or hyphen, each followed by a letter or space. For example,
     * "Mary-Ann" and "O'Neil" pass, while "-Ann" fails.
     */
    private boolean match_name(String text) {
        Pattern pattern;
        Matcher matcher;
        String NAME_PATTERN = "^[a-zA-Z]+(([',. -][a-zA-Z ])?[a-zA-Z]*)*$";
        pattern = Pattern.compile(NAME_PATTERN);
        matcher = pattern.matcher(text);
        return matcher.find();
    }

}
