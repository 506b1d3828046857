/*
 * Records a fee paid offline by one student. The student and class details arrive as String extras
 * and are only displayed or passed through. The fee amount stays editable, and the month spinner
 * starts on the current month. On submit the click handler checks, in order, for a student id, a
 * non-empty amount and a connection. Then submit_fees() sends eight positional values through
 * ApiCaller.submitFees, with the fee type fixed to "offline". A status of "1" in the JSON reply
 * closes the screen; any other status keeps it open with the server's message so the user can
 * correct the entry and try again.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records a fee paid offline for the student picked on FeesListingActivity, whose details come in
 * the extras. The fee value starts at the class fees.
 */
public class OfflineFeesActivity extends AppCompatActivity {
    private TextView student_name_tv, class_section_tv;
    private EditText fees_value_et;
    private Spinner month_spinner;
    private Button submit_btn;
    /**
     * These all come from the launching intent, and each one is null when its extra is absent.
     */
    private String student_id, student_name, class_id, section_id, class_name, section_name, class_fees;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_fees);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Offline Fees");
        getSupportActionBar().setElevation(0);

        Intent intent = getIntent();
        student_id = intent.getStringExtra("student_id");
        student_name = intent.getStringExtra("student_name");
        class_id = intent.getStringExtra("class_id");
        section_id = intent.getStringExtra("section_id");
        class_name = intent.getStringExtra("class_name");
        section_name = intent.getStringExtra("section_name");
        class_fees = intent.getStringExtra("class_fees");

        student_name_tv = (TextView) findViewById(R.id.offline_student_name);
        class_section_tv = (TextView) findViewById(R.id.offline_class_section);
        fees_value_et = (EditText) findViewById(R.id.offline_fees_value);
        month_spinner = (Spinner) findViewById(R.id.select_month);
        submit_btn = (Button) findViewById(R.id.submit_fees);

        // A missing name shows as blank rather than as the text "null".
        student_name_tv.setText("Student name : " + (student_name == null ? "" : student_name));
        class_section_tv.setText("Class name : " + (class_name == null ? "" : class_name)
                + "    Section name : " + (section_name == null ? "" : section_name));
        // The class fees only pre-fill the field; whatever the user leaves in it is what gets
        // submitted.
        if (class_fees != null) {
            fees_value_et.setText(class_fees);
        }

        ArrayAdapter<CharSequence> month_adapter = ArrayAdapter.createFromResource(this, R.array.fee_months, android.R.layout.simple_spinner_dropdown_item);
        month_spinner.setAdapter(month_adapter);
        // Calendar.MONTH is zero-based (January is 0, June is 5) and is used directly as the
        // spinner position.
        month_spinner.setSelection(Calendar.getInstance().get(Calendar.MONTH));

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks stop at the first failure, so each tap shows at most one toast, and a
                // blank student_id counts the same as a missing one.
                if (student_id == null || student_id.equals("")) {
                    Toast.makeText(OfflineFeesActivity.this, "Please select student", Toast.LENGTH_SHORT).show();
                } else if (fees_value_et.getText().toString().trim().equals("")) {
                    Toast.makeText(OfflineFeesActivity.this, "Please enter fees value", Toast.LENGTH_SHORT).show();
                } else if (!Constants.isConnected(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                } else {
                    submit_fees();
                }
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private void submit_fees() {
        // The payment date comes from the device clock when the user submits, not when the screen
        // opened.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        new AsyncTask<String, Void, String>() {
            private ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(OfflineFeesActivity.this);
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
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            Toast.makeText(getApplicationContext(), "Fees submitted", Toast.LENGTH_SHORT).show();
                            // On success the activity closes and the user returns to the screen
                            // that launched it.
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(student_id, fees_value_et.getText().toString().trim(), today,
                month_spinner.getSelectedItem().toString(), "offline",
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
