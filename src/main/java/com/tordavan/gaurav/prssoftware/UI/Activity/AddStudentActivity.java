/*
 * Form screen that collects one job candidate's details and sends them to the server through
 * ApiCaller. onCreate loads saved preference values, builds the form in init(), then starts two
 * background requests: profile_list() fills the target-profile spinner and students() fetches data
 * with the stored teacher token. Spinner and radio callbacks copy each choice into a field. The
 * Add button runs validate(), which checks the inputs in a fixed order and then calls addStudent()
 * to send fourteen values. On a status "1" reply the text inputs are cleared for the next entry.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Bean.SpinnerBean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddStudentActivity extends AppCompatActivity
{
    LinearLayout add_student_ll;
    private EditText mother_name, current_location, contact_no1, contact_no2, current_profile, current_company, mobile, email;
    TextView dob, enrollment_date;
    private Button add_student;
    /**
     * qualification_ holds the chosen qualification text and candidate holds the label of the
     * checked radio button; both are sent as they are in the add request.
     */
    private String qualification_, candidate;
    private LinearLayout exp_ll;
    private ProgressBar standard_progress, section_progress;
    private AppCompatSpinner select_class, select_profile, select_qualification, select_caste, select_current_salary, select_exprience, select_current_company_exp;
    private ArrayList<SpinnerBean> class_list = new ArrayList<>();
    private String teacher_auth, id, section_id, caste;
    /**
     * Captured once when the activity is created and never updated, so the date picker opens on
     * that day each time rather than on the last date picked.
     */
    final Calendar c = Calendar.getInstance();
    private String teacher_id = "";

    private String section_name = "";
    /**
     * Written by the profile spinner callback; addStudent() reads the spinner's selection directly
     * instead.
     */
    private String this_profile_;
    private RadioGroup rbg;
    private RadioButton rb_experienced, rb_fresher;
    private String current_profile_ = "";
    /**
     * Starts empty and is overwritten only by the total-experience spinner callback; a fresher's
     * request still carries whatever value it holds.
     */
    private String total_experience_ = "";
    private String current_company_ = "";
    /**
     * Starts empty and is set by the salary spinner callback to the shown text, including the
     * prompt entry at index 0.
     */
    private String current_salary_ = "";
    /**
     * Set by the current-company-experience spinner callback and sent as the twelfth request
     * value.
     */
    private String current_company_exp_ = "";
    private String admin_auth;
    private ArrayList<String> employee_ids = new ArrayList<>();
    private ArrayList<String> employee_names = new ArrayList<>();
    ArrayList<String> qualification_arraylist = new ArrayList<>();
    ArrayList<String> arrayList_select_current_salary = new ArrayList<>();
    ArrayList<String> arrayList_total_exprience = new ArrayList<>();
    ArrayList<String> arrayList_select_current_company_exp = new ArrayList<>();
    private EditText name, enrollment_no;
    String url = "";
    private String name_;
    private String email_;
    private String mobile_;
    private String current_location_;
    private String dob_;
    private ArrayList<String> arrayList_profile_name = new ArrayList<>();
    /**
     * Sent as the only argument of the profile request in profile_list().
     */
    private String is_active = "1";
    /**
     * Loaded from the saved "name" preference and sent as the last value of every add request; it
     * stays empty when that key is absent.
     */
    private String vendor_name = "";
    private String user = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The three auth values are loaded only when admin_auth is stored; otherwise teacher_auth
        // stays null, and students() is called with that null.
        if (prefs.contains("admin_auth"))
        {
            admin_auth = PreferenceManager.getDefaultSharedPreferences(this).getString("admin_auth", "");
            teacher_auth = PreferenceManager.getDefaultSharedPreferences(this).getString("teacher_auth", "");
            teacher_id = PreferenceManager.getDefaultSharedPreferences(this).getString("teacher_id", "");
        }
        if(prefs.contains("name")){
            vendor_name = PreferenceManager.getDefaultSharedPreferences(this).getString("name", "");
        }
        // setContentView must come before init(), because the findViewById calls in init() would
        // otherwise return null.
        setContentView(R.layout.add_student);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Candidate");
        getSupportActionBar().setElevation(0);
        // Shows the stored name, or an empty toast when no name was saved.
        Toast.makeText(this, vendor_name, Toast.LENGTH_SHORT).show();
        // init() has to run before the two requests, because their callbacks and show_snackbar use
        // the views it looks up.
        init();
        profile_list();
        students(teacher_auth);
        // Both requests have already been started at this point; this only warns, and each
        // request's null-response branch shows the same message.
        if (!Constants.isConnected(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
        }

        // Opens DecoderActivity; no result is read back from it here.
        findViewById(R.id.adhar_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DecoderActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The action-bar up arrow is handled as a back press, so the form is left without
                // saving.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds a string list to a spinner, using the same platform layout for the closed view and the
     * dropdown; a null list leaves the spinner without an adapter.
     */
    private void spinner(ArrayList<String> arrayList, AppCompatSpinner spinner)
    {
        if (arrayList != null) {
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arrayList);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);
        }
    }

    private void init()
    {
        name = (EditText) findViewById(R.id.name);
        mobile = (EditText) findViewById(R.id.mobile);
        email = (EditText) findViewById(R.id.email);
        current_location = (EditText) findViewById(R.id.current_location);
        dob = (TextView) findViewById(R.id.dob);
        exp_ll = (LinearLayout) findViewById(R.id.exp_ll);
        // Hidden until the experienced button is checked, and hidden again when fresher is
        // checked.
        exp_ll.setVisibility(View.GONE);
        rbg = (RadioGroup) findViewById(R.id.rbg);
        rb_fresher = (RadioButton) findViewById(R.id.rb_freshar);
        rb_experienced = (RadioButton) findViewById(R.id.rb_experienced);
        // This is checked before rb_fresher's listener is attached, so the call does not set
        // candidate; it is set here to the checked button's label as the listener would.
        rb_fresher.setChecked(true);
        candidate = rb_fresher.getText().toString();

        current_profile = (EditText) findViewById(R.id.current_profile);
        current_company = (EditText) findViewById(R.id.current_company);

        select_profile = (AppCompatSpinner) findViewById(R.id.select_profile);
        select_qualification = (AppCompatSpinner) findViewById(R.id.select_qualification);
        select_current_salary = (AppCompatSpinner) findViewById(R.id.select_current_salary);
        select_exprience = (AppCompatSpinner) findViewById(R.id.select_exprience);
        select_current_company_exp = (AppCompatSpinner) findViewById(R.id.select_current_company_exp);
        add_student_ll = (LinearLayout) findViewById(R.id.add_student_ll);
        select_caste = (AppCompatSpinner) findViewById(R.id.select_caste);
        section_progress = (ProgressBar) findViewById(R.id.section_progress);
        enrollment_no = (EditText) findViewById(R.id.enrollment_no);
        add_student = (Button) findViewById(R.id.add_student);

        add_student.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                validate();
            }
        });

        // The four status strings from list() fill the caste spinner; no selection listener is
        // attached to it and its value is not sent.
        ArrayList<String> arrayList_caste = list();
        spinner(arrayList_caste, select_caste);
        // Entries appear in insertion order, so "10th" at index 0 is what the qualification
        // spinner shows first.
        qualification_arraylist.add("10th");
        qualification_arraylist.add("10+2");
        qualification_arraylist.add("Agricultural Sciences");
        qualification_arraylist.add("Architecture");
        qualification_arraylist.add("B.Art");
        qualification_arraylist.add("B.Com");
        qualification_arraylist.add("B.E");
        qualification_arraylist.add("B.Ed");
        qualification_arraylist.add("B.Sc");
        qualification_arraylist.add("B.Tech");
        qualification_arraylist.add("BA");
        qualification_arraylist.add("Bachelor in Optometry");
        qualification_arraylist.add("Bachelor in Psychology");
        qualification_arraylist.add("Bachelor of Fire Engineering");
        qualification_arraylist.add("Bachelor of Homoeopathic Medicine and Surgery (BHMS)");
        qualification_arraylist.add("Bachelor of Law");
        qualification_arraylist.add("BCA");
        qualification_arraylist.add("BHM");
        qualification_arraylist.add("BSW");
        qualification_arraylist.add("CA");
        qualification_arraylist.add("CAIIB");
        qualification_arraylist.add("Chemical/Refinery and Petrochemical Engineering");
        qualification_arraylist.add("Computer Programming");
        qualification_arraylist.add("Diploma");
        qualification_arraylist.add("Degree in Aeronautical Engineering");
        qualification_arraylist.add("Degree in Biotechnology");
        qualification_arraylist.add("Degree in Chemistry");
        qualification_arraylist.add("Degree in Fishery Science");
        qualification_arraylist.add("Degree in Home Science");
        qualification_arraylist.add("Degree in Library Science");
        qualification_arraylist.add("Degree in Mandolin");
        qualification_arraylist.add("Degree in Nutrition");
        qualification_arraylist.add("Degree in Physiotherapy");
        qualification_arraylist.add("Degree in Synthesizer");
        qualification_arraylist.add("Dental Studies");
        qualification_arraylist.add("Diploma in Agriculture");
        qualification_arraylist.add("Diploma in Catering");
        qualification_arraylist.add("Diploma in Civil Engineering");
        qualification_arraylist.add("Diploma in Conservation");
        qualification_arraylist.add("Diploma in Electrical Communication");
        qualification_arraylist.add("Diploma in Electronic Communication");
        qualification_arraylist.add("Diploma in Engineering");
        qualification_arraylist.add("Diploma in Film and Video Editing");
        qualification_arraylist.add("Diploma in Finance and Accounts");
        qualification_arraylist.add("Diploma in Mechanical or Electrical Engineering");
        qualification_arraylist.add("Diploma in Nursing");
        qualification_arraylist.add("Diploma in Surveying");
        qualification_arraylist.add("Diploma in Telecommunication");
        qualification_arraylist.add("Diploma in Thermal Power Plant Engineering");
        qualification_arraylist.add("Diploma in TV/Radio Production");
        qualification_arraylist.add("DM");
        qualification_arraylist.add("DNB");
        qualification_arraylist.add("Electrical Engineering");
        qualification_arraylist.add("Graduate");
        qualification_arraylist.add("ICAI");
        qualification_arraylist.add("ICWA");
        qualification_arraylist.add("ITI");
        qualification_arraylist.add("LLB");
        qualification_arraylist.add("M. Phil in Physical Education");
        qualification_arraylist.add("M.B.B.S");
        qualification_arraylist.add("MBA");
        qualification_arraylist.add("M.Com");
        qualification_arraylist.add("M.E.");
        qualification_arraylist.add("M.Phil");
        qualification_arraylist.add("M.Sc");
        qualification_arraylist.add("M.Tech");
        qualification_arraylist.add("M.Tech in Computer Science");
        qualification_arraylist.add("MA");
        qualification_arraylist.add("Masters Degree in Education");
        qualification_arraylist.add("Masters Degree in English");
        qualification_arraylist.add("Masters Degree in Humanities");
        qualification_arraylist.add("Masters Degree in Physics");
        qualification_arraylist.add("MBA");
        qualification_arraylist.add("MCA");
        qualification_arraylist.add("MD");
        qualification_arraylist.add("Mechanical Engineering");
        qualification_arraylist.add("MS");
        qualification_arraylist.add("MSW");
        qualification_arraylist.add("Petroleum/Petrochemical Engineering");
        qualification_arraylist.add("PG Diploma");
        qualification_arraylist.add("PG Diploma in Personnel Management");
        qualification_arraylist.add("PG Diploma in Rural Services");
        qualification_arraylist.add("PG in Political Science");
        qualification_arraylist.add("PGDCA");
        qualification_arraylist.add("Ph.D");
        qualification_arraylist.add("Post Graduate Diploma in Operations Management");
        qualification_arraylist.add("Post Graduate Diploma in Technology");
        qualification_arraylist.add("Post-Graduate");
        qualification_arraylist.add("RDSO competency certificate");
        qualification_arraylist.add("Teacher Eligibility Test");
        spinner(qualification_arraylist, select_qualification);

        // Index 0 is a prompt entry, and the other entries are shown in the order added.
        arrayList_select_current_salary.add("Select Current Salary");
        arrayList_select_current_salary.add("Not Disclosing");
        arrayList_select_current_salary.add("1-2 LPA");
        arrayList_select_current_salary.add("2-3 LPA");
        arrayList_select_current_salary.add("3-4 LPA");
        arrayList_select_current_salary.add("4-5 LPA");
        arrayList_select_current_salary.add("5-6 LPA");
        arrayList_select_current_salary.add("6-7 LPA");
        arrayList_select_current_salary.add("7-8 LPA");
        arrayList_select_current_salary.add("8-9 LPA");
        arrayList_select_current_salary.add("9-10 LPA");
        spinner(arrayList_select_current_salary, select_current_salary);

        // "Select experience" at index 0 is the exact string validate() compares against for
        // experienced candidates.
        arrayList_total_exprience.add("Select experience");
        arrayList_total_exprience.add("Not Mentioned");
        arrayList_total_exprience.add("0-1 Year");
        arrayList_total_exprience.add("1-2 Year");
        arrayList_total_exprience.add("2-3 Year");
        arrayList_total_exprience.add("3-4 Year");
        arrayList_total_exprience.add("4-5 Year");
        arrayList_total_exprience.add("5-6 Year");
        arrayList_total_exprience.add("6-7 Year");
        arrayList_total_exprience.add("7-8 Year");
        arrayList_total_exprience.add("8-9 Year");
        arrayList_total_exprience.add("9-10 Year");
        arrayList_total_exprience.add("10-11 Year");
        spinner(arrayList_total_exprience, select_exprience);

        // Uses the same prompt text as the total-experience list, so one string comparison in
        // validate() covers both spinners.
        arrayList_select_current_company_exp.add("Select experience");
        arrayList_select_current_company_exp.add("0-1 Year");
        arrayList_select_current_company_exp.add("1-2 Year");
        arrayList_select_current_company_exp.add("2-3 Year");
        arrayList_select_current_company_exp.add("3-4 Year");
        arrayList_select_current_company_exp.add("4-5 Year");
        arrayList_select_current_company_exp.add("6-7 Year");
        arrayList_select_current_company_exp.add("7-8 Year");
        arrayList_select_current_company_exp.add("8-9 Year");
        arrayList_select_current_company_exp.add("9-10 Year");
        arrayList_select_current_company_exp.add("10-11 Year");
        arrayList_select_current_company_exp.add("11-12 Year");
        spinner(arrayList_select_current_company_exp, select_current_company_exp);

        // Each selection callback stores the chosen text in a field that addStudent() reads later;
        // until a spinner reports a selection, its field keeps its initial value.
        select_qualification.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                qualification_ = select_qualification.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        select_profile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                this_profile_ = select_profile.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        select_current_salary.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                current_salary_ = select_current_salary.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        select_exprience.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                total_experience_ = select_exprience.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        select_current_company_exp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                current_company_exp_ = select_current_company_exp.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        dob.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // The picker starts on the date held in c; the chosen date replaces the dob text.
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddStudentActivity.this, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        // monthOfYear is zero-based, hence the +1, and the parts are not
                        // zero-padded: 5 March 2000 becomes "5-3-2000", which the lenient
                        // dd-MM-yyyy parse in validate() still accepts.
                        dob.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        // When checked, shows the experience section, unchecks fresher and sets candidate to this
        // button's label; the unchecked event is ignored.
        rb_experienced.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b)
            {
                if (b)
                {
                    exp_ll.setVisibility(View.VISIBLE);
                    rb_fresher.setChecked(false);
                    candidate = rb_experienced.getText().toString();
                }
            }
        });

        // Mirrors the experienced listener: when checked, it unchecks experienced, hides the
        // section and switches candidate back to the fresher label.
        rb_fresher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b)
            {
                if (b)
                {
                    rb_experienced.setChecked(false);
                    exp_ll.setVisibility(View.GONE);
                    candidate = rb_fresher.getText().toString();
                }
            }
        });
    }

    /**
     * Runs the checks in order and reports only the first failure. The request is sent only when
     * every check passes. Experienced candidates must also pass the company and experience checks;
     * freshers skip them.
     */
    private void validate()
    {
        if (Constants.isConnected(getApplicationContext()))
        {
            String s = dob.getText().toString();
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            try
            {
                format.parse(s);
            }
            catch (ParseException e)
            {
                // An unparsable date is ignored here
            }
            // "Select Profile" is the entry profile_list() inserts at index 0, so the two strings
            // must match. Without a profile list the spinner has no item at all.
            if (select_profile.getSelectedItem() == null || select_profile.getSelectedItem().toString().equals("Select Profile")) {
                show_snackbar("Select target profile");
            } else if (name.getText().toString().equals("")) {
                show_snackbar("Enter candidate name");
            } else if (!match_name(name.getText().toString().trim())) {
                show_snackbar("Enter valid candidate name");
            } else if (email.getText().toString().equals("")) {
                show_snackbar("Enter candidate email");
            } else if (mobile.getText().toString().equals("")) {
                show_snackbar("Enter candidate mobile");
            } else if (mobile.getText().toString().length() < 10) {
                show_snackbar("Enter a valid mobile number");
            } else if (current_location.getText().toString().equals("")) {
                show_snackbar("Enter candidate current location");
            } else if (dob.getText().toString().equals("Date Of Birth")) {
                show_snackbar("Choose candidate date of birth");
            } else if (rb_experienced.isChecked()) {
                if (current_profile.getText().toString().equals("")) {
                    show_snackbar("Enter candidate current profile");
                } else if (current_company.getText().toString().equals("")) {
                    show_snackbar("Enter candidate current company name");
                } else if (select_exprience.getSelectedItem().toString().equals("Select experience")) {
                    show_snackbar("Select candidate total experience");
                } else if (select_current_company_exp.getSelectedItem().toString().equals("Select experience")) {
                    show_snackbar("Select candidate current company experience");
                } else {
                    // The form is cleared by addStudent() once the server has accepted it.
                    addStudent();
                }
            }else{
                // Freshers go straight to the request; the experience and company values are sent
                // with whatever they currently hold.
                addStudent();
            }
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Supplies the four fixed entries for the caste spinner.
     */
    private ArrayList<String> list()
    {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("Going for interview");
        arrayList.add("Status pending");
        arrayList.add("Selected");
        arrayList.add("Rejected");
        return arrayList;
    }


    @SuppressLint("StaticFieldLeak")
    private void addStudent() {
        new AsyncTask<String, Void, String>() {
            // Created in onPreExecute on the UI thread before doInBackground runs, so
            // onPostExecute always finds it set.
            public ProgressDialog pd;

            @Override
            protected String doInBackground(String... strings) {
                // The values are forwarded by position, so the order in execute() must match the
                // parameter order of getAddCandidate.
                String add_candidate_response = ApiCaller.getCaller().getAddCandidate(strings[0],
                        strings[1], strings[2], strings[3], strings[4], strings[5], strings[6],
                        strings[7], strings[8], strings[9], strings[10], strings[11], strings[12],
                        strings[13]);
                return add_candidate_response;
            }

            @Override
            protected void onPostExecute(String s) {
                // The dialog is closed before any outcome is handled, so it is not left on screen
                // by the null return or a parse error below.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                // A null reply is reported as a connectivity problem and nothing is cleared.
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Success is a "status" of "1" in any letter case; any other status shows the
                    // server's "message" text, or an empty toast if there is none.
                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(getApplicationContext(), "Candidate Successfully Added", Toast.LENGTH_SHORT).show();
                        show_snackbar("Candidate added");
                        // Only these text inputs are reset; the spinners, radio choice and current
                        // company text are kept for the next entry.
                        name.setText("");
                        dob.setText("Date Of Birth");
                        email.setText("");
                        mobile.setText("");
                        current_location.setText("");
                        current_profile.setText("");
                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException ex) {
                    // A reply that is not valid JSON is only logged, and the user sees no message.
                    ex.printStackTrace();
                }
                super.onPostExecute(s);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(AddStudentActivity.this);
                pd.setMessage("Loading.....");
                pd.show();
            }
        }.execute(name.getText().toString(),
                mobile.getText().toString(),
                dob.getText().toString().trim(),
                email.getText().toString().trim(),
                total_experience_,
                current_salary_,
                current_profile.getText().toString(),
                select_profile.getSelectedItem().toString(),
                qualification_, candidate, current_company.getText().toString(),
                current_company_exp_, current_location.getText().toString().trim(),
                vendor_name);
    }

    /**
     * Shows a short snackbar anchored on add_student_ll with yellow, 15sp text; R.id.snackbar_text
     * is the design library's id for the snackbar's message view.
     */
    public void show_snackbar(String msg)
    {
        Snackbar snackbar = Snackbar.make(add_student_ll, msg, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.yellow));
        textView.setTextSize(15);
        snackbar.show();
    }

    /**
     * Requests data for the given auth token on a background thread; a null reply shows the
     * connectivity toast, and a status "1" reply has its Data array parsed.
     */
    private void students(final String teacher_auth)
    {
        new AsyncTask<String, Void, String>()
        {
            @Override
            protected String doInBackground(String... strings)
            {
                String api_response = ApiCaller.getCaller().students(strings[0]);
                return api_response;
            }

            @Override
            protected void onPostExecute(String s)
            {
                super.onPostExecute(s);
                try
                {
                    if (s != null)
                    {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optString("status").equalsIgnoreCase("1"))
                        {
                            JSONArray Data = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < Data.length(); i++)
                            {
                                JSONObject jsonObject1 = Data.getJSONObject(i);
                            }
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
            }
        }.execute(teacher_auth);
    }

    /**
     * Accepts letters, optionally separated by single apostrophes, commas, periods, spaces or
     * hyphens, each followed by a letter or space. "Anna-Marie" and "O'Neil" pass, while "John1"
     * and "-Ann" fail.
     */
    private boolean match_name(String string)
    {
        Pattern VALID_ALPHABET_REGEX = Pattern.compile("^[a-zA-Z]+(([',. -][a-zA-Z ])?[a-zA-Z]*)*$");
        // Because the pattern is anchored with ^ and $, find() here succeeds only when the whole
        // string matches.
        return VALID_ALPHABET_REGEX.matcher(string).find();
    }

    @SuppressLint("StaticFieldLeak")
    private void profile_list() {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {
                String response = ApiCaller.getCaller().getProfiles(strings[0]);
                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    ArrayList<String> profile_array = new ArrayList<>();
                    // The prompt is added before the null check, so it is present even when the
                    // request fails; in that case the list is never bound, and the spinner stays
                    // empty.
                    arrayList_profile_name.add("Select Profile");
                    if (s == null) {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                        JSONArray Data = jsonObject.getJSONArray("Data");
                        for (int i = 0; i < Data.length(); i++) {
                            JSONObject jsonObject1 = Data.getJSONObject(i);
                            // optString yields an empty string for an entry without profile_name,
                            // so such an entry appears as a blank spinner item.
                            arrayList_profile_name.add(jsonObject1.optString("profile_name"));
                        }
                        // The adapter is set only on a status "1" reply; any other status leaves
                        // select_profile without items, and validate() then asks for a target
                        // profile.
                        spinner(arrayList_profile_name, select_profile);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute(is_active);
    }
}
