/*
 * Shows a form prefilled from the launching Intent's extras with one candidate's details, lets the
 * user edit them, and sends the edited values to the server. onCreate binds the views, fills
 * status_sp with a fixed list of responses, and starts profile_list(). profile_list() fetches
 * profile names in the background, fills profile_sp and selects the candidate's current profile.
 * Tapping update runs validate(), which checks the fields in order and, if all pass and the stored
 * user type allows it, calls update_candidate() to send fourteen values through ApiCaller on a
 * background task. Both date fields open a picker that writes day-month-year text.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Bean.Profile_Bean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Update_Candidate extends AppCompatActivity {
    private EditText d_c_name, d_c_mobile, d_c_email, d_c_exprience, d_c_old_profile,
            d_c_current_salary, d_c_desired_profile, d_c_qualification, d_c_serial_no;
    private AppCompatSpinner profile_sp, status_sp;
    private Button update_btn, cancel_btn_cl_edit;
    private ArrayList<Profile_Bean> arrayList_profile = new ArrayList<>();
    private TextView d_c_dob;
    /**
     * Created once with the activity, so both date pickers open on the date current when the
     * screen was built, not when the field is tapped.
     */
    final Calendar c = Calendar.getInstance();
    /**
     * is_active is the only argument of the profiles request; currentDateTimeString is filled by
     * validate() just before the update is sent.
     */
    private String is_active = "1", userType, currentDateTimeString, x_profile, response, interview_date, caller_name;
    /**
     * Items shown in profile_sp: index 0 is the "Select Applying Profile" prompt that validate()
     * rejects, and fetched names follow it.
     */
    private ArrayList<String> arrayList_profile_name = new ArrayList<>();
    private ArrayList<String> arrayList_profile_id = new ArrayList<>();
    private ArrayList<String> arrayList_status = new ArrayList<>();
    private TextView interview_date_tv;
    /**
     * Values received from the Intent; profile is used after the fetch to choose the spinner
     * entry, and id identifies the record in the update call.
     */
    private String name, mobile, dob, email, exprience, salary, profile, qualification, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update__candidate);
        // Read only when the key exists, otherwise userType keeps its field default; validate()
        // compares it with "0" to decide whether the update may be sent.
        if (PreferenceManager.getDefaultSharedPreferences(this).contains("userType")) {
            userType = PreferenceManager.getDefaultSharedPreferences(this).getString("userType", "");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Update candidate profile");
        getSupportActionBar().setElevation(0);
        update_btn = (Button) findViewById(R.id.update_btn);
        profile_sp = (AppCompatSpinner) findViewById(R.id.profile_sp);
        status_sp = (AppCompatSpinner) findViewById(R.id.status_sp);
        d_c_name = (EditText) findViewById(R.id.d_c_name);
        d_c_mobile = (EditText) findViewById(R.id.d_c_mobile);
        d_c_dob = (TextView) findViewById(R.id.d_c_dob);
        d_c_email = (EditText) findViewById(R.id.d_c_email);
        d_c_exprience = (EditText) findViewById(R.id.d_c_exprience);
        d_c_current_salary = (EditText) findViewById(R.id.d_c_last_salary);
        d_c_old_profile = (EditText) findViewById(R.id.d_c_old_profile);
        d_c_desired_profile = (EditText) findViewById(R.id.d_c_desired_profile);
        d_c_qualification = (EditText) findViewById(R.id.d_c_qualification);
        interview_date_tv = (TextView) findViewById(R.id.interview_date_tv);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        mobile = intent.getStringExtra("mobile");
        email = intent.getStringExtra("email");
        exprience = intent.getStringExtra("exprience");
        salary = intent.getStringExtra("salary");
        profile = intent.getStringExtra("profile");
        dob = intent.getStringExtra("dob");
        qualification = intent.getStringExtra("qualification");
        id = intent.getStringExtra("id");
        x_profile = intent.getStringExtra("x_profile");
        response = intent.getStringExtra("response");
        interview_date = intent.getStringExtra("interview_date");
        caller_name = intent.getStringExtra("caller_name");

        // Index 0 is a prompt, not a response; validate() rejects it by exact text, so the two
        // strings must stay identical.
        arrayList_status.add("Select Candidate Response");
        arrayList_status.add("Mobile switch off");
        arrayList_status.add("Call not received");
        arrayList_status.add("Not interested");
        arrayList_status.add("Going for interview");
        arrayList_status.add("Rejected");
        arrayList_status.add("Selected");
        spinner(arrayList_status, status_sp);

        // Runs asynchronously, so profile_sp has no items until its onPostExecute runs after
        // onCreate returns.
        profile_list();

        d_c_name.setText(name);
        d_c_mobile.setText(mobile);
        d_c_dob.setText(dob);
        d_c_email.setText(email);
        d_c_exprience.setText(exprience);
        d_c_current_salary.setText(salary);
        d_c_old_profile.setText(x_profile);
        d_c_qualification.setText(qualification);
        interview_date_tv.setText(interview_date);


        // Chooses the saved response by its text, so the "response" extra must equal one of the
        // entries above exactly.
        status_sp.setSelection(arrayList_status.indexOf(response));


        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
        interview_date_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(Update_Candidate.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // The picker's month is zero-based, so 1 is added: day 5 of the
                                // third month arrives as monthOfYear 2 and is written as "5-3-"
                                // followed by the year, with no leading zeros.
                                interview_date_tv.setText(dayOfMonth + "-" + (monthOfYear + 1)
                                        + "-" + year);
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        d_c_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(Update_Candidate.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // Same day-month-year text as the interview date, sent later as
                                // the dob value.
                                d_c_dob.setText(dayOfMonth + "-" + (monthOfYear + 1)
                                        + "-" + year);
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast. The mobile
     * check is only a lower bound on length: 9 characters fail, while 10 or 12 pass. Both spinners
     * are checked by the text of their prompt entry, not by position.
     */
    private void validate() {
        if (d_c_name.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter candidate name", Toast.LENGTH_SHORT).show();
        } else if (d_c_mobile.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter candidate mobile", Toast.LENGTH_SHORT).show();
        } else if (d_c_mobile.getText().toString().length() < 10) {
            Toast.makeText(this, "Please enter a valid mobile number", Toast.LENGTH_SHORT).show();

        } else if (d_c_dob.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter candidate date of birth", Toast.LENGTH_SHORT).show();

        } else if (d_c_email.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter candidate email", Toast.LENGTH_SHORT).show();

        } else if (d_c_exprience.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter candidate exprience", Toast.LENGTH_SHORT).show();
        } else if (d_c_current_salary.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter candidate current salary", Toast.LENGTH_SHORT).show();
        } else if (d_c_old_profile.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter candidate previous profile", Toast.LENGTH_SHORT).show();
        } else if (d_c_qualification.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter candidate's qualification", Toast.LENGTH_SHORT).show();
        } else if (status_sp.getSelectedItem().toString().equals("Select Candidate Response")) {
            Toast.makeText(this, "Please select candidate response", Toast.LENGTH_SHORT).show();
        } else if (profile_sp.getSelectedItem().toString().equals("Select Applying Profile")) {
            Toast.makeText(this, "Please select candidate profile ", Toast.LENGTH_SHORT).show();

        } else {
            // Formatted with the device's default locale and style; it is sent as the eleventh
            // value of the update.
            currentDateTimeString = DateFormat.getDateTimeInstance()
                    .format(new Date());
            Toast.makeText(getApplicationContext(),"id "+id, Toast.LENGTH_SHORT);
            // Validation has passed at this point; a user type of "0" still stops the update, and
            // any other value sends it.
            if (userType.equals("0")) {
                Toast.makeText(this, "You can't update ", Toast.LENGTH_SHORT).show();
            } else {
                update_candidate();

            }
        }
    }

    /**
     * Wraps the given list in a new ArrayAdapter and sets it on the spinner each time it is
     * called; a null list leaves the spinner as it was.
     */
    private void spinner(ArrayList<String> arrayList, AppCompatSpinner spinner) {
        if (arrayList != null) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, arrayList);
            // Drop down layout style - list view with radio button
            dataAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);

        }
    }

    @SuppressLint("StaticFieldLeak")
    private void update_candidate() {
        // onPreExecute shows a progress dialog on the UI thread, doInBackground makes the network
        // call, and onPostExecute dismisses the dialog and reports the result. The execute()
        // arguments are trimmed except name, mobile, the spinner texts, the interview date and
        // caller_name.
        new AsyncTask<String, Void, String>() {
            public  ProgressDialog pd;

            @Override
            protected String doInBackground(String... params) {
                // params follow the order of the execute() arguments: name, mobile, dob, email,
                // experience, salary, old profile, chosen profile, qualification, id, timestamp,
                // response, interview date, caller name.
                return ApiCaller.getCaller().getUpdateCandidate(params[0],
                        params[1], params[2], params[3], params[4],
                        params[5], params[6], params[7], params[8],
                        params[9], params[10], params[11],
                        params[12],params[13]);
            }

            @Override
            protected void onPostExecute(String s) {
                // pd is assigned in onPreExecute, which runs before this method.
                if (pd.isShowing())
                    pd.dismiss();
                // A null result from the caller is reported as a connection problem.
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                String status;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    status = jsonObject.optString("status");
                    // Status "1" means success; any other status shows the server's "message". A
                    // body that is not JSON only prints a stack trace and shows no toast.
                    if (status.equalsIgnoreCase("1")) {
                        Toast.makeText(Update_Candidate.this, "Profile updated ", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                super.onPostExecute(s);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(Update_Candidate.this);
                pd.setMessage("Updating.....");
                pd.show();
            }
        }.execute(d_c_name.getText().toString(),
                d_c_mobile.getText().toString(),
                d_c_dob.getText().toString().trim(),
                d_c_email.getText().toString().trim(),
                d_c_exprience.getText().toString().trim()
                , d_c_current_salary.getText().toString().trim(),
                d_c_old_profile.getText().toString().trim(),
                profile_sp.getSelectedItem().toString(),
                d_c_qualification.getText().toString().trim(),
                id, currentDateTimeString, status_sp.getSelectedItem().toString(),
                interview_date_tv.getText().toString(), caller_name);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("StaticFieldLeak")
    private void profile_list() {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                // Asks for profiles with the is_active value "1".
                return ApiCaller.getCaller().getProfiles(
                        params[0]);
            }

            @Override
            protected void onPostExecute(String s) {

                super.onPostExecute(s);


                String status = null, profile_name;
                ArrayList<String> arrayList = new ArrayList<>();
                // Runs once per activity instance, so the list starts with exactly one prompt
                // entry before any fetched names.
                arrayList_profile_name.add("Select Applying Profile");
                // Bound now with the placeholder alone, so validate() finds a selection even when
                // the profiles don't come; a full list is bound again below.
                spinner(arrayList_profile_name, profile_sp);
                // On a null result profile_sp keeps only the prompt, so validate() will stop at
                // the profile check.
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    status = jsonObject.optString("status");
                    // Data is read only when status is "1". Each item's profile_name is appended
                    // after the prompt, so two items give three entries, and an item without that
                    // key adds an empty string.
                    if (status.equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataObject = jsonArray.getJSONObject(i);
                            profile_name = dataObject.optString("profile_name");
                            arrayList_profile_name.add(profile_name);
                        }

                        // Rebinding shows the full list, then the candidate's existing profile is
                        // selected by matching its name.
                        spinner(arrayList_profile_name, profile_sp);
                        profile_sp.setSelection(arrayList_profile_name.indexOf(profile));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();


            }
        }.execute(is_active);
    }

}
