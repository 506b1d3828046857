/*
 * Marks the signed-in teacher present for the current day. Two inputs are fixed in onCreate: the
 * teacher_auth token from default shared preferences and the formatted date. The submit button
 * checks connectivity and then calls submit_attendance(), whose AsyncTask shows a progress dialog,
 * calls ApiCaller.TeacherAttendance off the main thread and reads the JSON reply. A status of "1"
 * gives a success toast and any other status shows the server's message. A null reply is treated
 * as a network failure.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in employee submits today's attendance (date as dd-MM-yyyy).
 */
public class MyAttendanceActivity extends AppCompatActivity {
    private TextView today_date_tv;
    private Button submit_btn;
    private String teacher_auth;
    private String today;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no token has been stored, an empty string is sent.
        teacher_auth = PreferenceManager.getDefaultSharedPreferences(this).getString("teacher_auth", "");
        setContentView(R.layout.activity_my_attendance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Attendance");
        getSupportActionBar().setElevation(0);

        // The date is formatted once, so the date shown and the date submitted always agree; day 5
        // of month 3 becomes "05-03-" followed by the four-digit year.
        today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());

        today_date_tv = (TextView) findViewById(R.id.today_date);
        submit_btn = (Button) findViewById(R.id.submit_attendance);
        today_date_tv.setText(today);

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked on every tap, because it can change while the screen is
                // open.
                if (Constants.isConnected(getApplicationContext())) {
                    submit_attendance();
                } else {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private void submit_attendance() {
        // params[0] is the auth token and params[1] the date, in the order they are passed to
        // execute() below.
        new AsyncTask<String, Void, String>() {
            private ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(MyAttendanceActivity.this);
                pd.setMessage("Loading.....");
                pd.show();
            }

            @Override
            protected String doInBackground(String... params) {
                return ApiCaller.getCaller().TeacherAttendance(params[0], params[1]);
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
                        // The status is compared as a string, ignoring case. Any other value,
                        // including a missing field, for which optString gives "", shows the
                        // server's message instead.
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            Toast.makeText(getApplicationContext(), "Attendance submitted", Toast.LENGTH_SHORT).show();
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
        }.execute(teacher_auth, today);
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
