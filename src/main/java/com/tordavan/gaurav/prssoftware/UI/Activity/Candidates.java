/*
 * Shows a list of candidate records from a remote endpoint and lets the user narrow it by one of
 * four criteria: status, applying profile, caller employee or vendor. onCreate binds the views and
 * fills the status spinner from fixed text. It then starts three background loads that fill the
 * profile, employee and vendor spinners, plus one load that keeps every candidate. Each spinner
 * selection fetches the whole candidate table again on a background thread and filters it on the
 * main thread in onPostExecute. That step rebuilds the shared list, the RecyclerView adapter and
 * the count shown in the options menu, while the options menu chooses which filter row is visible.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Adapter.Candidate_list_Adapter;
import com.tordavan.gaurav.prssoftware.Bean.Candidate_Bean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.Utils.SimpleDividerItemDecoration;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All network work runs in anonymous AsyncTasks whose doInBackground bodies touch only their
 * argument, so the fields below are read and written only on the main thread, in callbacks and
 * onPostExecute.
 */
public class Candidates extends AppCompatActivity {

    /**
     * Backing list shared by all four candidate loaders and handed straight to the adapter. Each
     * loader clears it and refills it with the records that pass its filter; each load cancels the
     * one before it, so the latest selection decides what is shown.
     */
    private ArrayList<Candidate_Bean> arrayList_candidate_bean = new ArrayList<>();
    private AsyncTask<String, Void, String> candidate_load;
    private RecyclerView main_recycler;
    /**
     * Replaced on every setAdapter call; each call in this class passes arrayList_candidate_bean,
     * so the adapter always wraps that shared list.
     */
    Candidate_list_Adapter candidate_list_adapter;
    private LinearLayoutManager llm;
    private AppCompatSpinner select_candidate_by_status, select_candidate_by_company, select_candidate_by_employee, select_candidate_by_vendor;

    /**
     * is_active stays "1" and is the single argument every API request in this class receives.
     * response_, company_, employee_ and vendor_ hold the text of the latest selection in the
     * matching spinner.
     */
    private String is_active = "1", response_, company_, employee_, vendor_;
    private ArrayList<String> arrayList_status = new ArrayList<>();
    /**
     * profile_list and vendor_list append to these two without clearing them. Both run once, from
     * onCreate; a second run would add a second placeholder and repeat every name.
     */
    private ArrayList<String> arrayList_profile_name = new ArrayList<>();
    private ArrayList<String> arrayList_vendor_name = new ArrayList<>();
    /**
     * Defaults to "no filter" and is replaced in onCreate by the stored "filter" preference when
     * that key exists.
     */
    private String filter = "no filter";
    /**
     * Shows the total; assigned in onCreateOptionsMenu and written by every candidate loader once
     * it has refilled the list.
     */
    private MenuItem count_mi;
    /**
     * Filter rows toggled by onOptionsItemSelected, which makes one of them visible and hides the
     * other three.
     */
    private RelativeLayout rl_status, rl_company, rl_employee, rl_vendor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidates);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Checking contains first keeps the "no filter" default when the key is absent, instead of
        // the "" fallback passed to getString.
        if (preferences.contains("filter")) {
            filter = preferences.getString("filter", "");
        }

        rl_status = (RelativeLayout) findViewById(R.id.rl_status);
        rl_company = (RelativeLayout) findViewById(R.id.rl_company);
        rl_employee = (RelativeLayout) findViewById(R.id.rl_employee);
        rl_vendor = (RelativeLayout) findViewById(R.id.rl_vendor);


        select_candidate_by_status = (AppCompatSpinner) findViewById(R.id.select_candidate_by_status);
        select_candidate_by_company = (AppCompatSpinner) findViewById(R.id.select_candidate_by_company);
        select_candidate_by_employee = (AppCompatSpinner) findViewById(R.id.select_candidate_by_employee);
        select_candidate_by_vendor = (AppCompatSpinner) findViewById(R.id.select_candidate_by_vendor);

        main_recycler = (RecyclerView) findViewById(R.id.main_recycler);

        // Position 0 is a placeholder: the candidate loader treats the exact text "Select
        // Candidate Status" as keep-all. Every other entry is compared with a record's "response"
        // field by exact, case-sensitive equality, so these strings must match the server's values
        // character for character.
        arrayList_status.add("Select Candidate Status");
        arrayList_status.add("Not interested");
        arrayList_status.add("Call not received");
        arrayList_status.add("Going for interview");
        arrayList_status.add("Rejected");
        arrayList_status.add("Selected");
        spinner(arrayList_status, select_candidate_by_status);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Candidate List");
        getSupportActionBar().setElevation(0);

        // These three list loads and the candidate load below are independent tasks, and their
        // results can arrive in any order.
        profile_list();
        teacher_list(is_active);
        vendor_list();
        // First load uses the status placeholder, so every record in the table is kept.
        all_candidate_table_response(is_active, "Select Candidate Status", "");

        select_candidate_by_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // getSelectedItem returns the String entry from the ArrayAdapter, so toString
                // yields exactly the text that the loader compares against each record.
                response_ = select_candidate_by_status.getSelectedItem().toString();
                // Picking an entry fetches the full table again and filters it by this status
                // text; picking the placeholder at position 0 shows everything.
                all_candidate_table_response(is_active, response_, "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        select_candidate_by_company.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Profile names come from profile_list and are matched against each record's
                // "desired_profile"; "Select Applying Profile" keeps every record.
                company_ = select_candidate_by_company.getSelectedItem().toString();
                all_candidate_table_profile(is_active, company_, "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        select_candidate_by_employee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Employee names come from teacher_list and are matched against each record's
                // "caller_name"; "Select caller employee" keeps every record.
                employee_ = select_candidate_by_employee.getSelectedItem().toString();
                all_candidate_table_employee(is_active, employee_, "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        select_candidate_by_vendor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Vendor names come from vendor_list and are matched against each record's
                // "vendor_name"; "Select vendor" keeps every record.
                vendor_ = select_candidate_by_vendor.getSelectedItem().toString();
                all_candidate_table_vendor(is_active, vendor_, "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Binds a list of strings to a spinner through an ArrayAdapter that uses the platform dropdown
     * item layout for both the closed view and the dropdown rows. A null list leaves the spinner
     * as it was.
     */
    private void spinner(ArrayList<String> arrayList, AppCompatSpinner spinner) {
        if (arrayList != null) {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Candidates.this, android.R.layout.simple_spinner_dropdown_item, arrayList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(arrayAdapter);
        }
    }

    /**
     * Creates a fresh layout manager and adapter around the given list and attaches both to the
     * RecyclerView. The candidate loaders call it after they refill the list.
     */
    private void setAdapter(ArrayList<Candidate_Bean> arrayList) {
        llm = new LinearLayoutManager(getApplicationContext());
        candidate_list_adapter = new Candidate_list_Adapter(getApplicationContext(), arrayList);

        main_recycler.hasFixedSize();
        main_recycler.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        main_recycler.setLayoutManager(llm);
        main_recycler.setAdapter(candidate_list_adapter);
    }

    /**
     * Fetches the whole candidate table for is_active on a background thread. It keeps records
     * whose "response" equals the given status, or every record when the status is the
     * placeholder. Filtering happens locally, so the request itself is the same for every status.
     */
    @SuppressLint("StaticFieldLeak")
    private void all_candidate_table_response(final String is_active, final String response, String email) {
        if (candidate_load != null) {
            candidate_load.cancel(false);
        }
        candidate_load = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... arg0) {
                // arg0[0] is the is_active value passed to execute at the end of this method.
                return ApiCaller.getCaller().all_candidate_table(arg0[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    // A null result counts as a failed request and only shows a toast; the shared
                    // list and the count are left as they were.
                    if (result != null) {
                        // The list is cleared before parsing, so a JSON error after this point
                        // leaves it empty or only partly refilled.
                        if (!arrayList_candidate_bean.isEmpty()) {
                            arrayList_candidate_bean.clear();
                        }
                        ArrayList<Candidate_Bean> arrayList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(result);
                        // Records are read only when the top-level "status" equals "1", ignoring
                        // case. Any other status leaves the list cleared and the count at 0.
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // jsonObject is reused for the current record because the
                                // top-level object is no longer needed once "Data" has been read.
                                jsonObject = jsonArray.getJSONObject(i);
                                // Example: with status "Rejected" and three records whose
                                // "response" values are "Selected", "Rejected" and "Rejected",
                                // only the last two are added, and the title ends at "Total
                                // candidate - 2". With the placeholder all three are added.
                                // optString gives "" for a missing field, so such a record never
                                // matches a real status.
                                if (response.equals("Select Candidate Status")) {
                                    arrayList_candidate_bean.add(new Candidate_Bean(jsonObject.optString("id"), jsonObject.optString("name"), jsonObject.optString("mobile"), jsonObject.optString("experience"), jsonObject.optString("salary"), jsonObject.optString("dob"), jsonObject.optString("old_profile"), jsonObject.optString("email"), jsonObject.optString("desired_profile"), jsonObject.optString("qualification"), jsonObject.optString("response"), jsonObject.optString("last_updated"), jsonObject.optString("interview_date"), jsonObject.optString("caller_name"), jsonObject.optString("vendor_name")));
                                }
                                if (response.equals(jsonObject.optString("response"))) {
                                    arrayList_candidate_bean.add(new Candidate_Bean(jsonObject.optString("id"), jsonObject.optString("name"), jsonObject.optString("mobile"), jsonObject.optString("experience"), jsonObject.optString("salary"), jsonObject.optString("dob"), jsonObject.optString("old_profile"), jsonObject.optString("email"), jsonObject.optString("desired_profile"), jsonObject.optString("qualification"), jsonObject.optString("response"), jsonObject.optString("last_updated"), jsonObject.optString("interview_date"), jsonObject.optString("caller_name"), jsonObject.optString("vendor_name")));
                                }
                            }
                        }
                        // This runs after the records are read, and also for an empty "Data" array
                        // or another status, so the adapter and the count always show the list.
                        setAdapter(arrayList_candidate_bean);
                        // count_mi is assigned in onCreateOptionsMenu; the first load can
                        // answer before the menu exists, and the status spinner's first
                        // selection loads again and writes the count.
                        if (count_mi != null) {
                            count_mi.setTitle(String.valueOf("Total candidate - " + arrayList_candidate_bean.size()));
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged; no message is shown to the user.
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }
        }.execute(is_active);
    }


    /**
     * Same fetch and flow as all_candidate_table_response, but it filters on "desired_profile"
     * against the profile spinner's text, with "Select Applying Profile" as the keep-all value.
     */
    @SuppressLint("StaticFieldLeak")
    private void all_candidate_table_profile(final String is_active, final String profile, String email) {
        if (candidate_load != null) {
            candidate_load.cancel(false);
        }
        candidate_load = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... arg0) {
                return ApiCaller.getCaller().all_candidate_table(arg0[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    if (result != null) {
                        if (!arrayList_candidate_bean.isEmpty()) {
                            arrayList_candidate_bean.clear();
                        }
                        ArrayList<Candidate_Bean> arrayList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                // This text must match the placeholder profile_list puts at
                                // position 0, or choosing it would match no record.
                                if (profile.equals("Select Applying Profile")) {
                                    arrayList_candidate_bean.add(new Candidate_Bean(jsonObject.optString("id"), jsonObject.optString("name"), jsonObject.optString("mobile"), jsonObject.optString("experience"), jsonObject.optString("salary"), jsonObject.optString("dob"), jsonObject.optString("old_profile"), jsonObject.optString("email"), jsonObject.optString("desired_profile"), jsonObject.optString("qualification"), jsonObject.optString("response"), jsonObject.optString("last_updated"), jsonObject.optString("interview_date"), jsonObject.optString("caller_name"), jsonObject.optString("vendor_name")));
                                }
                                // Example: choosing "Sales" keeps only records whose
                                // "desired_profile" is exactly "Sales"; "sales" or "Sales " would
                                // not match.
                                if (profile.equals(jsonObject.optString("desired_profile"))) {
                                    arrayList_candidate_bean.add(new Candidate_Bean(jsonObject.optString("id"), jsonObject.optString("name"), jsonObject.optString("mobile"), jsonObject.optString("experience"), jsonObject.optString("salary"), jsonObject.optString("dob"), jsonObject.optString("old_profile"), jsonObject.optString("email"), jsonObject.optString("desired_profile"), jsonObject.optString("qualification"), jsonObject.optString("response"), jsonObject.optString("last_updated"), jsonObject.optString("interview_date"), jsonObject.optString("caller_name"), jsonObject.optString("vendor_name")));
                                }
                            }
                        }
                        // The adapter and the count are rebuilt after the records are read, as in
                        // the status loader, so the total is the number of matches.
                        setAdapter(arrayList_candidate_bean);
                        count_mi.setTitle(String.valueOf("Total candidate - " + arrayList_candidate_bean.size()));
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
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


    /**
     * Same fetch and flow as the other candidate loaders, but it filters on "caller_name" against
     * the employee spinner's text, with "Select caller employee" as the keep-all value.
     */
    @SuppressLint("StaticFieldLeak")
    private void all_candidate_table_employee(final String is_active, final String employee, String email) {
        if (candidate_load != null) {
            candidate_load.cancel(false);
        }
        candidate_load = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... arg0) {
                return ApiCaller.getCaller().all_candidate_table(arg0[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    if (result != null) {
                        if (!arrayList_candidate_bean.isEmpty()) {
                            arrayList_candidate_bean.clear();
                        }
                        ArrayList<Candidate_Bean> arrayList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                // This text must match the placeholder teacher_list puts at
                                // position 0.
                                if (employee.equals("Select caller employee")) {
                                    arrayList_candidate_bean.add(new Candidate_Bean(jsonObject.optString("id"), jsonObject.optString("name"), jsonObject.optString("mobile"), jsonObject.optString("experience"), jsonObject.optString("salary"), jsonObject.optString("dob"), jsonObject.optString("old_profile"), jsonObject.optString("email"), jsonObject.optString("desired_profile"), jsonObject.optString("qualification"), jsonObject.optString("response"), jsonObject.optString("last_updated"), jsonObject.optString("interview_date"), jsonObject.optString("caller_name"), jsonObject.optString("vendor_name")));
                                }
                                // The spinner entries come from the "teacher_name" field of
                                // another endpoint, so this match works only where both endpoints
                                // spell the name identically.
                                if (employee.equals(jsonObject.optString("caller_name"))) {
                                    arrayList_candidate_bean.add(new Candidate_Bean(jsonObject.optString("id"), jsonObject.optString("name"), jsonObject.optString("mobile"), jsonObject.optString("experience"), jsonObject.optString("salary"), jsonObject.optString("dob"), jsonObject.optString("old_profile"), jsonObject.optString("email"), jsonObject.optString("desired_profile"), jsonObject.optString("qualification"), jsonObject.optString("response"), jsonObject.optString("last_updated"), jsonObject.optString("interview_date"), jsonObject.optString("caller_name"), jsonObject.optString("vendor_name")));
                                }
                            }
                        }
                        setAdapter(arrayList_candidate_bean);
                        count_mi.setTitle(String.valueOf("Total candidate - " + arrayList_candidate_bean.size()));
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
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

    /**
     * Same fetch and flow as the other candidate loaders, but it filters on "vendor_name" against
     * the vendor spinner's text, with "Select vendor" as the keep-all value.
     */
    @SuppressLint("StaticFieldLeak")
    private void all_candidate_table_vendor(final String is_active, final String vendor, String email) {
        if (candidate_load != null) {
            candidate_load.cancel(false);
        }
        candidate_load = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... arg0) {
                return ApiCaller.getCaller().all_candidate_table(arg0[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    if (result != null) {
                        if (!arrayList_candidate_bean.isEmpty()) {
                            arrayList_candidate_bean.clear();
                        }
                        ArrayList<Candidate_Bean> arrayList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                // This text must match the placeholder vendor_list puts at
                                // position 0.
                                if (vendor.equals("Select vendor")) {
                                    arrayList_candidate_bean.add(new Candidate_Bean(jsonObject.optString("id"), jsonObject.optString("name"), jsonObject.optString("mobile"), jsonObject.optString("experience"), jsonObject.optString("salary"), jsonObject.optString("dob"), jsonObject.optString("old_profile"), jsonObject.optString("email"), jsonObject.optString("desired_profile"), jsonObject.optString("qualification"), jsonObject.optString("response"), jsonObject.optString("last_updated"), jsonObject.optString("interview_date"), jsonObject.optString("caller_name"), jsonObject.optString("vendor_name")));
                                }
                                // The spinner entries come from the vendors endpoint's "name"
                                // field and are compared here with each candidate's "vendor_name".
                                if (vendor.equals(jsonObject.optString("vendor_name"))) {
                                    arrayList_candidate_bean.add(new Candidate_Bean(jsonObject.optString("id"), jsonObject.optString("name"), jsonObject.optString("mobile"), jsonObject.optString("experience"), jsonObject.optString("salary"), jsonObject.optString("dob"), jsonObject.optString("old_profile"), jsonObject.optString("email"), jsonObject.optString("desired_profile"), jsonObject.optString("qualification"), jsonObject.optString("response"), jsonObject.optString("last_updated"), jsonObject.optString("interview_date"), jsonObject.optString("caller_name"), jsonObject.optString("vendor_name")));
                                }
                            }
                        }
                        setAdapter(arrayList_candidate_bean);
                        count_mi.setTitle(String.valueOf("Total candidate - " + arrayList_candidate_bean.size()));
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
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


    /**
     * Inflates the filter menu and keeps the count item so that the candidate loaders can write
     * the total into its title.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.candidate_filter_menu, menu);
        count_mi = menu.findItem(R.id.count);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each filter choice stores its name under "filter", shows its own row and hides the other
     * three, then returns true so the event counts as handled. The list is reloaded later, when a
     * spinner in that row reports a selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        switch (item.getItemId()) {
            case R.id.by_status:
                preferences.edit().putString("filter", "status").apply();
                rl_status.setVisibility(View.VISIBLE);
                rl_company.setVisibility(View.GONE);
                rl_employee.setVisibility(View.GONE);
                rl_vendor.setVisibility(View.GONE);
                return true;
            case R.id.by_company:
                preferences.edit().putString("filter", "company").apply();
                rl_status.setVisibility(View.GONE);
                rl_company.setVisibility(View.VISIBLE);
                rl_employee.setVisibility(View.GONE);
                rl_vendor.setVisibility(View.GONE);
                return true;
            case R.id.by_employee:
                preferences.edit().putString("filter", "employee").apply();
                rl_status.setVisibility(View.GONE);
                rl_company.setVisibility(View.GONE);
                rl_employee.setVisibility(View.VISIBLE);
                rl_vendor.setVisibility(View.GONE);
                return true;
            case R.id.by_vendor:
                preferences.edit().putString("filter", "vendor").apply();
                rl_status.setVisibility(View.GONE);
                rl_company.setVisibility(View.GONE);
                rl_employee.setVisibility(View.GONE);
                rl_vendor.setVisibility(View.VISIBLE);
                return true;
            // The up arrow enabled in onCreate is handled the same way as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                // Items not handled above go to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads profile names into the company spinner. It has no parameter and passes the is_active
     * field, "1", as the request argument.
     */
    @SuppressLint("StaticFieldLeak")
    private void profile_list() {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... arg0) {
                return ApiCaller.getCaller().getProfiles(arg0[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    ArrayList<String> arrayList = new ArrayList<>();
                    // The placeholder is added before parsing, so when "status" is not "1" the
                    // field list holds only the placeholder, and the spinner is never bound.
                    arrayList_profile_name.add("Select Applying Profile");

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            // Each "profile_name" becomes a spinner entry that
                            // all_candidate_table_profile compares with a record's
                            // "desired_profile".
                            arrayList_profile_name.add(jsonObject.optString("profile_name"));
                        }
                        // Binding the adapter happens only after every name has been appended, so
                        // the spinner receives the complete list at once.
                        spinner(arrayList_profile_name, select_candidate_by_company);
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

    /**
     * Loads employee names into the employee spinner. Unlike the profile and vendor loaders it
     * builds a new local list on each call, so calling it again does not duplicate entries.
     */
    @SuppressLint("StaticFieldLeak")
    private void teacher_list(String is_active) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... arg0) {
                return ApiCaller.getCaller().getTeachers_list(arg0[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    // A null result shows the same "Check Internet" toast the candidate loaders
                    // use, and the employee spinner stays unbound.
                    if (result != null) {
                        ArrayList<String> arrayList = new ArrayList<>();

                        // Position 0 is the keep-all placeholder recognised by
                        // all_candidate_table_employee.
                        arrayList.add("Select caller employee");
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                // Records without "teacher_name" add "" through optString, which
                                // matches only candidates whose "caller_name" is also empty or
                                // missing.
                                arrayList.add(jsonObject.optString("teacher_name"));
                            }
                            spinner(arrayList, select_candidate_by_employee);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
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

    /**
     * Loads vendor names into the vendor spinner, passing the is_active field as the request
     * argument.
     */
    @SuppressLint("StaticFieldLeak")
    private void vendor_list() {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... arg0) {
                return ApiCaller.getCaller().getVendors(arg0[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    ArrayList<String> arrayList = new ArrayList<>();
                    // As in profile_list, the placeholder goes into the field list before parsing
                    // and stays there even if the response is rejected.
                    arrayList_vendor_name.add("Select vendor");

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            // Vendor records use the key "name", while candidate records carry the
                            // same value under "vendor_name".
                            arrayList_vendor_name.add(jsonObject.optString("name"));
                        }
                        // The spinner is bound only when "status" is "1"; otherwise its list stays
                        // empty and its selection listener never fires.
                        spinner(arrayList_vendor_name, select_candidate_by_vendor);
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
