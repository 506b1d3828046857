/*
 * Lets the admin choose employees in a multi-select spinner and send them one task text. onCreate
 * reads admin_auth from the default shared preferences, wires the send button and, when online,
 * loads employees with employee_spinner. That method fills two parallel lists: employee_list with
 * ids and names, and employee_list_string with the names the spinner shows. On send, the selected
 * spinner indices are mapped back through employee_list to ids. send_task then posts the ids, the
 * trimmed text and admin_auth through ParentMessage on a background task.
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
 * The admin picks one or more employees and sends them a task text. Each chosen employee's id
 * goes in the message's id list, which is what the employee's "My Task" screen matches on.
 */
public class Assign_task extends AppCompatActivity {
    private MultipleSelectionSpinner employee_spinner;
    private ProgressBar employee_progress;
    private EditText task_et;
    private Button send_btn;
    /**
     * Read once in onCreate. It is an empty string when the pref is missing, and is sent as is in
     * that case.
     */
    private String admin_auth;
    private String is_active = "1";

    /**
     * Kept index-aligned with employee_list_string: spinner position i is employee_list.get(i),
     * which is how selected indices become ids.
     */
    private ArrayList<SpinnerBean> employee_list = new ArrayList<>();
    private ArrayList<String> employee_list_string = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        admin_auth = PreferenceManager.getDefaultSharedPreferences(this).getString("admin_auth", "");
        setContentView(R.layout.activity_assign_task);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Assign Task");
        getSupportActionBar().setElevation(0);

        employee_spinner = (MultipleSelectionSpinner) findViewById(R.id.select_employee);
        employee_progress = (ProgressBar) findViewById(R.id.employee_progress);
        task_et = (EditText) findViewById(R.id.task_text);
        send_btn = (Button) findViewById(R.id.send_task);

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> ids = new ArrayList<>();
                // For example, selecting the first and third names gives indices 0 and 2, so ids
                // holds employee_list.get(0).getId() and employee_list.get(2).getId(), in that
                // order.
                for (int index : employee_spinner.getSelectedIndices()) {
                    ids.add(employee_list.get(index).getId());
                }
                // The employee check comes before the text check, so with neither given only the
                // employee prompt shows.
                if (ids.size() == 0) {
                    Toast.makeText(Assign_task.this, "Please select employee", Toast.LENGTH_SHORT).show();
                } else if (task_et.getText().toString().trim().equals("")) {
                    Toast.makeText(Assign_task.this, "Please enter task", Toast.LENGTH_SHORT).show();
                } else if (!Constants.isConnected(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                } else {
                    send_task(ids, task_et.getText().toString().trim());
                }
            }
        });

        // Employees are loaded only here, once per screen; offline, the spinner gets no items from
        // this screen.
        if (Constants.isConnected(getApplicationContext())) {
            employee_spinner(is_active);
        } else {
            Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void employee_spinner(String is_active) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                employee_progress.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... params) {
                // Employees are fetched with getTeachers_list, with is_active as its one argument;
                // the reply's rows carry id and teacher_name.
                return ApiCaller.getCaller().getTeachers_list(params[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                employee_progress.setVisibility(View.GONE);
                try {
                    if (s != null) {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            // Both lists are cleared together so they stay the same length and
                            // aligned by index.
                            employee_list.clear();
                            employee_list_string.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject js = jsonArray.getJSONObject(i);
                                // The id is kept only in employee_list for sending; the name goes
                                // into both lists in the same order.
                                employee_list.add(new SpinnerBean(js.optString("id"), js.optString("teacher_name")));
                                employee_list_string.add(js.optString("teacher_name"));
                            }
                            // The spinner is updated only on status "1"; any other status leaves
                            // its previous items and shows no message.
                            employee_spinner.setItems(employee_list_string);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(is_active);
    }

    @SuppressLint("StaticFieldLeak")
    private void send_task(final ArrayList<String> ids, String task) {
        new AsyncTask<String, Void, String>() {
            private ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(Assign_task.this);
                pd.setMessage("Loading.....");
                pd.show();
            }

            @Override
            protected String doInBackground(String... params) {
                // params[0] is the task text and params[1] is admin_auth, in the order given to
                // execute below.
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
                            Toast.makeText(getApplicationContext(), "Task assigned", Toast.LENGTH_SHORT).show();
                            // Only the text is cleared; the spinner's selection is not touched
                            // here.
                            task_et.setText("");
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
        }.execute(task, admin_auth);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back and closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
