/*
 * Sends one message to any number of students picked from a multi-select list. The teacher id,
 * class id and section id are read from default shared preferences in onCreate. The class and
 * section drive a first AsyncTask that loads the students and fills two parallel lists:
 * SpinnerBean objects in student_list and their names for the spinner. On send, the selected
 * spinner positions are mapped back through student_list to ids and checked together with the
 * message text and the connection. A second AsyncTask then posts the ids, the text and the teacher
 * id with ApiCaller.ParentMessage.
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
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Bean.SpinnerBean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.Utils.MultipleSelectionSpinner;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in teacher sends a message to chosen students of the stored class and section.
 */
public class SendMessageActivity extends AppCompatActivity {
    private MultipleSelectionSpinner student_spinner;
    private ProgressBar student_progress;
    private EditText message_et;
    private Button send_btn;
    private String teacher_id, class_id, section_id;

    /**
     * This list stays index-aligned with student_list_string: spinner position i is the student at
     * index i here, and the send handler relies on that to turn selections into ids.
     */
    private ArrayList<SpinnerBean> student_list = new ArrayList<>();
    private ArrayList<String> student_list_string = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teacher_id = PreferenceManager.getDefaultSharedPreferences(this).getString("teacher_id", "");
        class_id = PreferenceManager.getDefaultSharedPreferences(this).getString("class_id", "");
        section_id = PreferenceManager.getDefaultSharedPreferences(this).getString("section_id", "");
        setContentView(R.layout.activity_send_message);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Send Message");
        getSupportActionBar().setElevation(0);

        student_spinner = (MultipleSelectionSpinner) findViewById(R.id.select_student);
        student_progress = (ProgressBar) findViewById(R.id.student_progress);
        message_et = (EditText) findViewById(R.id.message_text);
        send_btn = (Button) findViewById(R.id.send_message);

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> ids = new ArrayList<>();
                // Each selected position is looked up in student_list; picking positions 0 and 2
                // sends the ids of the first and third students loaded.
                for (int index : student_spinner.getSelectedIndices()) {
                    ids.add(student_list.get(index).getId());
                }
                // The checks stop at the first failure, in this order: no student chosen, an empty
                // message after trimming, then no connection.
                if (ids.size() == 0) {
                    Toast.makeText(SendMessageActivity.this, "Please select student", Toast.LENGTH_SHORT).show();
                } else if (message_et.getText().toString().trim().equals("")) {
                    Toast.makeText(SendMessageActivity.this, "Please enter message", Toast.LENGTH_SHORT).show();
                } else if (!Constants.isConnected(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                } else {
                    send_message(ids, message_et.getText().toString().trim());
                }
            }
        });

        // student_spinner() is called only here, so without a connection at start the student list
        // stays empty for the life of this screen.
        if (Constants.isConnected(getApplicationContext())) {
            student_spinner(class_id, section_id);
        } else {
            Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void student_spinner(String class_id, String section_id) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // An inline progress bar marks loading instead of a dialog, so the rest of the
                // form can still be used while it is visible.
                student_progress.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... params) {
                return ApiCaller.getCaller().TeachergetStudents(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                student_progress.setVisibility(View.GONE);
                try {
                    if (s != null) {
                        JSONObject jsonObject = new JSONObject(s);
                        // A status other than "1" leaves the lists and the spinner as they were
                        // and shows no toast.
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            // Both lists are cleared together before refilling, so they keep the
                            // same length and order.
                            student_list.clear();
                            student_list_string.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject js = jsonArray.getJSONObject(i);
                                // optString gives an empty string for a missing id or name, so
                                // such an entry is still added, which keeps the two lists aligned.
                                student_list.add(new SpinnerBean(js.optString("id"), js.optString("student_name")));
                                student_list_string.add(js.optString("student_name"));
                            }
                            student_spinner.setItems(student_list_string);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(class_id, section_id);
    }

    @SuppressLint("StaticFieldLeak")
    private void send_message(final ArrayList<String> ids, String message) {
        new AsyncTask<String, Void, String>() {
            private ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(SendMessageActivity.this);
                pd.setMessage("Loading.....");
                pd.show();
            }

            @Override
            protected String doInBackground(String... params) {
                // params[0] is the message text and params[1] the teacher id.
                return ApiCaller.getCaller().ParentMessage(ids, params[0], params[1]);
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
                            Toast.makeText(getApplicationContext(), "Message sent", Toast.LENGTH_SHORT).show();
                            // Only the text is cleared on success; the student selection is not
                            // reset here.
                            message_et.setText("");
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
        }.execute(message, teacher_id);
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
