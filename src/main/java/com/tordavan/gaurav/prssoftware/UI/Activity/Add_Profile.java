/*
 * Lets an admin add a hiring profile and see the list of profiles. onCreate wires the add button
 * and, when online, loads the list. add_profile posts the trimmed name on a background task; when
 * the reply's status is "1" it clears the field and reloads through profile_list. profile_list
 * rebuilds the shared list field and sets a new ProfileListAdapter on the RecyclerView. Both
 * network calls run in doInBackground, and their results are handled back on the main thread.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Adapter.ProfileListAdapter;
import com.tordavan.gaurav.prssoftware.Bean.Profile_Bean_;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a hiring profile by name and lists the active profiles, numbered from 1.
 */
public class Add_Profile extends AppCompatActivity {
    private EditText profile_name_et;
    private Button add_btn;
    private RecyclerView profile_recycler;
    /**
     * Reused across reloads: profile_list clears it before refilling, so a second load does not
     * duplicate rows.
     */
    private ArrayList<Profile_Bean_> list = new ArrayList<>();
    /**
     * Passed to getProfiles as its only argument and never changed in this class.
     */
    private String is_active = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Hiring Profile");
        getSupportActionBar().setElevation(0);

        profile_name_et = (EditText) findViewById(R.id.add_profile_name);
        add_btn = (Button) findViewById(R.id.add_profile_btn);
        profile_recycler = (RecyclerView) findViewById(R.id.profile_recycler);
        profile_recycler.setLayoutManager(new LinearLayoutManager(this));

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on the trimmed text, so a name made only of spaces is refused;
                // the same trimmed text is what gets sent.
                if (profile_name_et.getText().toString().trim().equals("")) {
                    Toast.makeText(Add_Profile.this, "Please enter profile name", Toast.LENGTH_SHORT).show();
                } else if (!Constants.isConnected(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                } else {
                    add_profile(profile_name_et.getText().toString().trim());
                }
            }
        });

        // The list is loaded here only once. Offline, the screen stays empty until a successful
        // add triggers a reload.
        if (Constants.isConnected(getApplicationContext())) {
            profile_list(is_active);
        } else {
            Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void add_profile(String profile_name) {
        new AsyncTask<String, Void, String>() {
            private ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(Add_Profile.this);
                pd.setMessage("Loading.....");
                pd.show();
            }

            @Override
            protected String doInBackground(String... params) {
                return ApiCaller.getCaller().getAddProfile(params[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The dialog is dismissed before parsing, so it closes even when the reply is not
                // valid JSON and the catch below only prints the error.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                try {
                    // A null reply is treated as a network failure. Any status other than "1"
                    // shows the server's message instead, and optString gives an empty string when
                    // that key is missing.
                    if (s != null) {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            Toast.makeText(getApplicationContext(), "Profile added", Toast.LENGTH_SHORT).show();
                            profile_name_et.setText("");
                            // The list is reloaded from the server rather than appended locally,
                            // so its order and numbering follow the server's data.
                            profile_list(is_active);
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
        }.execute(profile_name);
    }

    @SuppressLint("StaticFieldLeak")
    private void profile_list(String is_active) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                return ApiCaller.getCaller().getProfiles(params[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    if (s != null) {
                        JSONObject jsonObject = new JSONObject(s);
                        // Any other status leaves the old list and adapter in place and shows no
                        // message.
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            // getJSONArray throws when "Data" is missing or is not an array. This
                            // happens before list.clear(), so the rows already shown stay as they
                            // were.
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            list.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject js = jsonArray.getJSONObject(i);
                                // Rows are numbered by position, not by any server id: the third
                                // entry gets sn "3". A missing profile_name becomes an empty
                                // string.
                                list.add(new Profile_Bean_(String.valueOf(i + 1), js.optString("profile_name")));
                            }
                            // A fresh adapter is set on each load instead of notifying the old
                            // one; both adapters get the same list object.
                            profile_recycler.setAdapter(new ProfileListAdapter(Add_Profile.this, list));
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
