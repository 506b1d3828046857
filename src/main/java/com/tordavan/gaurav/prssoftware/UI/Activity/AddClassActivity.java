/*
 * Lets an admin list, add, rename and delete departments, each done through a server call on an
 * AsyncTask with the JSON reply read on the UI thread. onCreate reads the admin token and loads
 * the list when online; the list fills both the bean list behind the RecyclerView and a list of
 * names used for duplicate checks. After a successful add or edit, the bean list is cleared and
 * class_list reloads it from the server; a delete removes the row locally before the server call.
 * Add, edit and delete share one progress dialog field, and results are reported by snackbar or
 * toast.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Adapter.AddClassAdapter;
import com.tordavan.gaurav.prssoftware.Bean.SpinnerBean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddClassActivity extends AppCompatActivity implements AddClassAdapter.onDeleteItemClickListener, AddClassAdapter.onEditItemClickListener {

    private EditText add_class,edt_fees;
    private Button submit;
    private LinearLayout addclass_ll;
    private ProgressBar standard_progress;
    /**
     * Shared by add_class, edit_class and delete_class: each task makes a new dialog in
     * onPreExecute and dismisses it in onPostExecute.
     */
    private ProgressDialog pd;
    /**
     * Stays null when the preference key is absent, and is then passed as-is to the add and list
     * calls.
     */
    private String admin_auth;
    private RecyclerView main_recycler;
    private LinearLayoutManager llm;
    private AddClassAdapter main_adapter;
    /**
     * Rows shown in the RecyclerView as (id, name, fee) beans; cleared before each reload after an
     * add or edit.
     */
    ArrayList<SpinnerBean> list = new ArrayList<>();
    /**
     * Department names of the last class_list load, less deleted ones, checked on submit to reject
     * a name that is already listed.
     */
    private ArrayList<String> class_arraylist = new ArrayList<>();
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The contains check leaves admin_auth null rather than the empty default when the key is
        // missing.
        if (PreferenceManager.getDefaultSharedPreferences(this).contains("admin_auth")) {
            admin_auth = PreferenceManager.getDefaultSharedPreferences(this).getString("admin_auth", "");
        }
        setContentView(R.layout.add_class);
getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Department");
        getSupportActionBar().setElevation(0);

        init();

        // Without a connection the list is never requested, so the RecyclerView stays without an
        // adapter until a later add or edit triggers a reload.
        if (Constants.isConnected(getApplicationContext()))
        {
            class_list();
        }else {
            Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * A new layout manager and adapter are built on every reload, and this activity is registered
     * as the adapter's edit and delete listener.
     */
    private void setAdapter(ArrayList<SpinnerBean> list) {
        llm = new LinearLayoutManager(getApplicationContext());
        main_adapter = new AddClassAdapter(getApplicationContext(), list);
        main_adapter.setOnDeleteItemClickListener(this);
        main_adapter.setOnEditItemClickListener(this);
        main_recycler.hasFixedSize();
        main_recycler.setLayoutManager(llm);
        main_recycler.setAdapter(main_adapter);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      
        // The action bar home button, enabled in onCreate, acts like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        addclass_ll = (LinearLayout)findViewById(R.id.addclass_ll);
        add_class = (EditText)findViewById(R.id.select_standard);
        edt_fees = (EditText)findViewById(R.id.edt_fees);
        submit = (Button)findViewById(R.id.submit);
        standard_progress = (ProgressBar)findViewById(R.id.class_progress);
        main_recycler = (RecyclerView)findViewById(R.id.main_recycler);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.isConnected(getApplicationContext()))
                {
                    // This empty check uses the raw text, so input of only spaces passes it and is
                    // then dropped by the trimmed check below without any message.
                    if (add_class.getText().toString().equals("")){
                        show_snackbar("Enter department name");
                    }else if (class_arraylist.contains(add_class.getText().toString())){
                        show_snackbar("Department already exists , change the department name");
                    }
                    else {
                        if (!add_class.getText().toString().trim()
                                .equalsIgnoreCase("")
                                ) {
                            add_class(admin_auth, add_class.getText().toString().trim(),edt_fees.getText().toString().trim());
                        }
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
                }



            }
        });
    }

    /**
     * Arguments go to execute in the order (auth, name, fee) and reach doInBackground as
     * params[0..2].
     */
    private void add_class(String admin_auth, String class_name, String class_fee) {
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return ApiCaller.getCaller().addClass(params[0], params[1],params[2]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // pd is always set by this task's onPreExecute before this runs, so the field is
                // not null here.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                if (s == null) {
                    Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.optString("status");
                    // A status of "1" means success; any other status is shown as a duplicate
                    // department.
                    if (status.equalsIgnoreCase("1")) {
                        add_class.setText("");
                        edt_fees.setText("");
                        show_snackbar("Department added");
                        // The bean list is cleared before class_list appends the server's full
                        // list again, so rows are not doubled.
                        if (list.size()>0){
                            list.clear();
                        }
                        class_list();
                    } else {
                        show_snackbar("Department Already Exist");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(AddClassActivity.this);
                pd.setMessage("Loading.....");
                pd.show();
            }
        }.execute(admin_auth,class_name,class_fee);
    }

    /**
     * Results are appended to list, so callers clear list first when reloading; class_arraylist
     * is refilled.
     */
    private void class_list() {
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return ApiCaller.getCaller().getClass_id(params[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The progress bar is hidden first, so it disappears whether parsing succeeds or
                // fails.
                standard_progress.setVisibility(View.GONE);
                if (s == null) {
                    Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The adapter is set only on status "1"; any other status leaves the
                    // RecyclerView as it was.
                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        class_arraylist.clear();
                        // Each "Data" entry supplies id, class_name and class_fees for one row,
                        // and its name for the duplicate check.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            list.add(new SpinnerBean(object.optString("id"), object.optString("class_name"),object.optString("class_fees")));
                            class_arraylist.add(object.optString("class_name"));
                        }
                        setAdapter(list);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                standard_progress.setVisibility(View.VISIBLE);
            }
        }.execute(admin_auth);
    }


    @Override
    public void onEdit(SpinnerBean item, int position) {
        // The bean's third value is put into the dialog's fee field.
        alert(item.getId(),item.getName(),item.getParent_id());
    }

    @Override
    public void onDelete(SpinnerBean item, int position) {
        // A confirm dialog with delete and cancel buttons; only the delete button changes data.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.delete_dialog);
        Button delete_cl_edit_btn = (Button) dialog.findViewById(R.id.delete_cl_edit);
        Button cancel_cl_edit_btn = (Button) dialog.findViewById(R.id.cancel_cl_edit);
        cancel_cl_edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        delete_cl_edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is removed and the adapter refreshed before the server call, so the list
                // changes even if the server then rejects the delete.
                list.remove(position);
                class_arraylist.remove(item.getName());
                main_adapter.updateList(list);
                delete_class(item.getId());
                dialog.dismiss();
                // This message appears right away, before delete_class gets its reply; that reply
                // shows a second snackbar.
                show_snackbar("Department deleted");

            }
        });
        dialog.show();
    }

    /**
     * Builds an edit dialog from the edit_class_dialog layout, prefilled with the department's
     * name and fee.
     */
    private void alert(String id, String name, String fee) {


        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(AddClassActivity.this);
        final View mView = layoutInflaterAndroid.inflate(R.layout.edit_class_dialog, null);
        AlertDialog.Builder alert_box = new AlertDialog.Builder(AddClassActivity.this);
        final EditText class_name = (EditText)mView.findViewById(R.id.select_standard);
        class_name.setText(name);
        final EditText class_fee = (EditText)mView.findViewById(R.id.edt_fees);
        class_fee.setText(fee);
        final Button submit = (Button)mView.findViewById(R.id.submit);
        alert_box.setView(mView);
        final AlertDialog alert = alert_box.create();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty name is rejected, with an inline error; no duplicate check is made
                // when renaming.
                if (class_name.getText().toString().equals("")){
                    class_name.setError("Enter department name");
                }else {
                    edit_class(id,class_name.getText().toString().trim(),class_fee.getText().toString().trim(),alert);

                }
            }

        });
        alert.show();




    }

    private void edit_class(String id, String class_name, String class_fee, final AlertDialog alert) {
        // The dialog is also passed directly to the task, which dismisses it through that
        // reference.
        alertDialog = alert;
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return ApiCaller.getCaller().edit_Class(params[0], params[1],params[2]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The edit dialog closes once any reply arrives, success or not.
                alert.dismiss();
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                // A null reply skips parsing, so no message is shown.
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.optString("status");
                        // On success the list is cleared and reloaded so the renamed row shows the
                        // server's data.
                        if (status.equalsIgnoreCase("1")) {
                            Toast.makeText(getApplicationContext(), "Department Edited", Toast.LENGTH_SHORT).show();
                            if (list.size()>0){
                                list.clear();
                            }
                            class_list();

                        } else {
                            Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(AddClassActivity.this);
                pd.setMessage("Loading.....");
                pd.show();
            }
        }.execute(id,class_name, class_fee);
    }

    private void delete_class(String id){
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return ApiCaller.getCaller().Delete_class(params[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The reply is only reported; the row was already removed from the list in
                // onDelete.
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.optString("status");
                        if (status.equalsIgnoreCase("1")) {
                            show_snackbar("Department Delete");
                        } else {
                            show_snackbar("Server Error");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(AddClassActivity.this);
                pd.setMessage("Loading.....");
                pd.show();
            }
        }.execute(id);

    }
    /**
     * Snackbars are anchored on the activity's root layout and styled with yellow message text.
     */
    public void show_snackbar(String msg)
    {
        Snackbar snackbar = Snackbar
                .make(addclass_ll, msg, Snackbar.LENGTH_SHORT);

        View sbView = snackbar.getView();
        TextView textView = (TextView)sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.yellow));
        // A float passed to setTextSize is read as scaled pixels, so the text is 15sp.
        textView.setTextSize(15);
        snackbar.show();
    }
}
