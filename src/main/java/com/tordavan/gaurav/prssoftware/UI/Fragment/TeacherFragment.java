/*
 * Presents a teacher login form and, on success, stores session fields from the server response
 * and switches to MainActivity. init binds the views and routes the continue button to validate,
 * which checks connectivity and both fields before login runs getTeacherLogin off the UI thread.
 * The response handler writes a set of keys into default shared preferences, including a userType
 * taken from the server rather than a fixed value. The progress dialog pd is shared between
 * onPreExecute and onPostExecute of each request.
 */
package com.tordavan.gaurav.prssoftware.UI.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherFragment extends Fragment {

    LinearLayout teacher_f_ll;
    private View mainview;
    private EditText faculty_id, password;
    private Button continues;
    private ProgressDialog pd;

    FloatingActionButton fab_home;
    RelativeLayout fab_rl, main_rl;

    Boolean is_open = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        mainview = inflater.inflate(R.layout.teacher_fragment, container, false);
        init();
        return mainview;
    }

    private void init() {

        faculty_id = (EditText) mainview.findViewById(R.id.faculty_id);
        password = (EditText) mainview.findViewById(R.id.password);
        continues = (Button) mainview.findViewById(R.id.continues_teacher);
        // teacher_f_ll is the anchor view used by show_snackbar for validation messages.
        teacher_f_ll = (LinearLayout) mainview.findViewById(R.id.teacher_f_ll);
        continues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });
        // Long presses are consumed without any action
        continues.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }


    /**
     * Checks run in the order connectivity, id, password, so only the first failure is shown; the
     * comparisons use untrimmed text, so whitespace-only input passes here.
     */
    private void validate() {
        if (Constants.isConnected(getActivity())) {
            if (faculty_id.getText().toString().equals("")) {
                show_snackbar("Please enter teacher id");
            } else if (password.getText().toString().equals("")) {
                show_snackbar("Please enter teacher password");
            } else {
                login();
            }
        } else {
            Toast.makeText(getActivity(), "Check Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void login() {
        AsyncTask<String, Void, String> async = new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                // The third argument is a second read of the Firebase token made on the background
                // thread, not params[2].
                return ApiCaller.getCaller().getTeacherLogin(params[0], params[1], FirebaseInstanceId.getInstance().getToken());
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                // A null result is reported as a connectivity problem, and the method returns
                // before any parsing is attempted.
                if (s == null) {
                    Toast.makeText(getActivity(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(s);
                    // A missing status yields "" from optString, so such a response counts as
                    // invalid credentials.
                    if (json.optString("status").equalsIgnoreCase("1")) {

                        // Every field is read with optString, so a key missing from the response
                        // is stored as an empty string instead of failing the login.
                        String s_id = json.optString("admin_auth");
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                        prefs.edit().putString("admin_auth", s_id).apply();
                        prefs.edit().putString("teacher_auth", json.optString("teacher_auth")).apply();
                        prefs.edit().putString("userType", json.optString("user_type")).apply();
                        prefs.edit().putString("school", json.optString("school_name")).apply();
                        prefs.edit().putString("class_id", json.optString("class_id")).apply();
                        prefs.edit().putString("section_id", json.optString("section_id")).apply();
                        prefs.edit().putString("teacher_id", json.optString("teacher_id")).apply();
                        prefs.edit().putString("teacher_name", json.optString("teacher_name")).apply();
                        prefs.edit().putString("className", json.optString("ClassName")).apply();
                        // attendance_uploaded is set to "yes" on every successful login, whatever
                        // the response contains.
                        prefs.edit().putString("attendance_uploaded", "yes").apply();
                        Intent i = new Intent(getActivity(), MainActivity.class);
                        startActivity(i);
                        // finish drops the login screen, so Back from MainActivity does not return
                        // to it.
                        getActivity().finish();

                    } else {
                        Toast.makeText(getActivity(), "Invalid username or password", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(getActivity());
                pd.setMessage("Loading.....");
                pd.show();
            }
        };
        // The values are passed to execute in the order id, password, token; the id and password
        // are trimmed before sending.
        async.execute(faculty_id.getText().toString().trim(), password.getText().toString().trim(), FirebaseInstanceId.getInstance().getToken());
    }

    public void show_snackbar(String msg) {
        // Builds a short Snackbar on teacher_f_ll and styles its text view, found by the
        // support-library id, in yellow at size 15.
        Snackbar snackbar = Snackbar.make(teacher_f_ll, msg, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.yellow));
        textView.setTextSize(15);
        snackbar.show();
    }
}
