/*
 * Lets a signed-in parent pay one month's class fees. The parent email, class, section, student
 * name and fee amount all come from default shared preferences. A tap on submit runs two
 * AsyncTasks in sequence. First find_student() fetches the student table and scans it for the
 * matching record. Only when an id has been found does its onPostExecute start submit_fees(),
 * which posts the payment through ApiCaller.submitFees with the chosen month and fee type and the
 * current date. Only the second task shows a progress dialog; the lookup runs without one.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in parent pays the class fees of a month for the stored student. Sign-up stores no
 * student id, so the child's id is found in the student table by the stored parent_email and
 * student_name (one parent may register more than one child).
 */
public class SubmitFeesActivity extends AppCompatActivity {
    private TextView student_name_tv, class_fees_tv;
    private Spinner month_spinner, fee_type_spinner;
    private Button submit_btn;
    /**
     * student_id starts null and is set only by find_student(). The other strings fall back to
     * empty when they are missing from preferences.
     */
    private String parent_email, student_id, class_id, section_id, student_name, class_fees;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parent_email = PreferenceManager.getDefaultSharedPreferences(this).getString("parent_email", "");
        class_id = PreferenceManager.getDefaultSharedPreferences(this).getString("class_id", "");
        section_id = PreferenceManager.getDefaultSharedPreferences(this).getString("section_id", "");
        student_name = PreferenceManager.getDefaultSharedPreferences(this).getString("student_name", "");
        class_fees = PreferenceManager.getDefaultSharedPreferences(this).getString("class_fees", "");
        setContentView(R.layout.activity_submit_fees);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Submit Fees");
        getSupportActionBar().setElevation(0);

        student_name_tv = (TextView) findViewById(R.id.fees_student_name);
        class_fees_tv = (TextView) findViewById(R.id.fees_class_fees);
        month_spinner = (Spinner) findViewById(R.id.select_month);
        fee_type_spinner = (Spinner) findViewById(R.id.select_fee_type);
        submit_btn = (Button) findViewById(R.id.submit_fees);

        student_name_tv.setText("Student name : " + student_name);
        // The amount is shown but cannot be edited; the stored class_fees value is what gets
        // submitted.
        class_fees_tv.setText("Fees Value : " + class_fees);

        ArrayAdapter<CharSequence> month_adapter = ArrayAdapter.createFromResource(this, R.array.fee_months, android.R.layout.simple_spinner_dropdown_item);
        month_spinner.setAdapter(month_adapter);
        // Calendar.MONTH is zero-based (January is 0) and is used directly as the spinner
        // position.
        month_spinner.setSelection(Calendar.getInstance().get(Calendar.MONTH));
        ArrayAdapter<CharSequence> type_adapter = ArrayAdapter.createFromResource(this, R.array.fee_types, android.R.layout.simple_spinner_dropdown_item);
        // No selection is set, so the fee type starts at the first entry of fee_types.
        fee_type_spinner.setAdapter(type_adapter);

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked once, before the lookup; submit_fees() makes no further
                // check when it is chained after it.
                if (Constants.isConnected(getApplicationContext())) {
                    find_student();
                } else {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Finds the child's id by the stored parent_email, then submits the payment. */
    @SuppressLint("StaticFieldLeak")
    private void find_student() {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                // params[0] is the literal "1" passed to execute() below.
                return ApiCaller.getCaller().all_student_table(params[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    if (s != null) {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            JSONArray data = jsonObject.getJSONArray("Data");
                            // The loop scans every record without stopping, so if several records
                            // match both fields the last one's id is kept. Both comparisons are
                            // exact and case-sensitive.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject student = data.getJSONObject(i);
                                if (student.optString("parent_email").equals(parent_email)
                                        && student.optString("student_name").equals(student_name)) {
                                    student_id = student.optString("id");
                                }
                            }
                        }
                        // Once set, student_id keeps its value on later taps, so after one
                        // successful match the payment is submitted even if a later lookup finds
                        // nothing.
                        if (student_id != null) {
                            submit_fees();
                        } else {
                            Toast.makeText(getApplicationContext(), "Student not found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute("1");
    }

    @SuppressLint("StaticFieldLeak")
    private void submit_fees() {
        // The date is taken when the lookup finishes, just before posting, in dd-MM-yyyy form.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        new AsyncTask<String, Void, String>() {
            private ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(SubmitFeesActivity.this);
                pd.setMessage("Loading.....");
                pd.show();
            }

            @Override
            protected String doInBackground(String... params) {
                // The positions are student id, amount, date, month, fee type, class id, section
                // id and student name, and they must match the order of the execute() call below.
                return ApiCaller.getCaller().submitFees(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                try {
                    if (s != null) {
                        JSONObject jsonObject = new JSONObject(s);
                        // On success the screen stays open, so the parent can submit another month
                        // right away.
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            Toast.makeText(getApplicationContext(), "Fees submitted", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A null reply from the payment call gets the same toast as a failed
                        // lookup.
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(student_id, class_fees, today,
                month_spinner.getSelectedItem().toString(),
                fee_type_spinner.getSelectedItem().toString(),
                class_id, section_id, student_name);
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
}
