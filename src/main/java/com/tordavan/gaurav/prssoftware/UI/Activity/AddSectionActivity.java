/*
 * Lets an admin manage designations for a chosen class: a spinner is filled from the class list,
 * and a RecyclerView shows the designations of the selected class, with add, edit and delete
 * actions. Each server call runs in an AsyncTask whose reply is JSON, and a "status" of "1" is
 * treated as success. Selecting a class clears the two parallel lists, list and section_arraylist,
 * then reloads them for that class_id. Adds and edits reload from the server when they succeed.
 * Deletes change the local lists first, then send the request.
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
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

/**
 * Registers itself as the adapter's delete and edit listener, so taps on row buttons arrive in
 * onDelete and onEdit with the tapped bean and its row position.
 */
public class AddSectionActivity extends AppCompatActivity implements AddClassAdapter.onDeleteItemClickListener,AddClassAdapter.onEditItemClickListener {
    /**
     * Shown while the class spinner data loads in class_spinner.
     */
    private ProgressBar standard_progress;
    private AppCompatSpinner select_class;
    /**
     * Shown while the designation list loads in section_list, separate from standard_progress.
     */
    private ProgressBar standard_progresss;
    private Button submit;
    /**
     * Id of the class selected in the spinner; section_list and the add request both use it, so it
     * must be updated before either runs.
     */
    private String class_id="";
    private String admin_auth;
    /**
     * Beans built from the class reply, in the same order as the spinner's names, so a spinner
     * position indexes straight into this list.
     */
    ArrayList<SpinnerBean> class_list=new ArrayList<>();
    private RecyclerView main_recycler;
    private EditText add_section;
    private LinearLayoutManager llm;
    private AddClassAdapter main_adapter;
    /**
     * Designation beans (id and name) shown by the RecyclerView; section_list only appends, so
     * callers clear it before reloading.
     */
    ArrayList<SpinnerBean> list =new ArrayList<>();
    /**
     * Names of the loaded designations, used only for the duplicate check on submit; kept in step
     * with list by section_list and onDelete.
     */
    ArrayList<String> section_arraylist=new ArrayList<>();
    LinearLayout add_section_ll;
    /**
     * Shared progress dialog, created in each task's onPreExecute and dismissed in its
     * onPostExecute.
     */
    private ProgressDialog pd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before init() because init starts class_spinner, which sends admin_auth. If the
        // key is absent, admin_auth stays null.
        if(PreferenceManager.getDefaultSharedPreferences(this).contains("admin_auth")) {
            admin_auth = PreferenceManager.getDefaultSharedPreferences(this).getString("admin_auth", "");
        }
        setContentView(R.layout.add_section);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Designation");
        getSupportActionBar().setElevation(0);
        init();
        if (Constants.isConnected(getApplicationContext())){
            // Loads designations with the initial class_id; the spinner's selection listener loads
            // again once a class is selected.
            section_list(class_id);
        }
        else
            Toast.makeText(getApplicationContext(), "Check Internet" ,Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        } return super.onOptionsItemSelected(item);
    }
    /**
     * Builds a new adapter on every call and registers both listeners again, so passing an empty
     * list blanks the RecyclerView until fresh data arrives.
     */
    private void setAdapter(ArrayList<SpinnerBean> Arraylist_SpinnerType) {
        llm = new LinearLayoutManager(getApplicationContext());
        main_adapter = new AddClassAdapter(getApplicationContext(),Arraylist_SpinnerType);
        main_adapter.setOnDeleteItemClickListener(this);
        main_adapter.setOnEditItemClickListener(this);
        main_recycler.hasFixedSize();
        main_recycler.setLayoutManager(llm);
        main_recycler.setAdapter(main_adapter);
    }

    private void init() {
        add_section_ll=(LinearLayout)findViewById(R.id.add_section_ll);
        select_class=(AppCompatSpinner) findViewById(R.id.select_standard);
        standard_progress=(ProgressBar)findViewById(R.id.standard_progress);
        standard_progresss=(ProgressBar)findViewById(R.id.class_progress);
        main_recycler=(RecyclerView)findViewById(R.id.main_recycler);
        add_section=(EditText)findViewById(R.id.select_section);
        submit=(Button)findViewById(R.id.submit);
        // The class list loads only when a connection is present; otherwise the spinner stays
        // empty and no selection event reloads designations.
        if (Constants.isConnected(getApplicationContext())){
            class_spinner();
        }
        else
            Toast.makeText(getApplicationContext(), "Check Internet" ,Toast.LENGTH_SHORT).show();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isConnected(getApplicationContext())) {
                    // Checks run in order: empty text, then an exact match (case and spaces
                    // included) against loaded names, then a trimmed-blank check. For example, "
                    // " passes the first two checks but fails the third, so nothing happens.
                    if (add_section.getText().toString().equals("")){
                        show_snackbar("Enter Designation");
                    }else if (section_arraylist.contains(add_section.getText().toString())) {
                        show_snackbar("Designation already exists");
                    }else if (!add_section.getText().toString().trim().equalsIgnoreCase("")){
                        AddSection addSectionTask=new AddSection();
                        // Sends the current class_id and the trimmed name; AddSection reloads the
                        // list if the server reports success.
                        addSectionTask.execute(class_id,add_section.getText().toString().trim());
                    }
                }
                else
                    Toast.makeText(getApplicationContext(), "Check Internet" ,Toast.LENGTH_SHORT).show();
            }
        });
        select_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps into class_list because class_spinner fills it in the same
                // order as the spinner names.
                class_id=class_list.get(position).getId();
                // Clears both lists and shows an empty adapter before loading, so designations
                // from the previous class are not mixed with those of the new one.
                list.clear();
                section_arraylist.clear();
                setAdapter(list);
                section_list(class_id);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Does nothing when name_list is null; otherwise it binds the names as plain dropdown items.
     */
    private void spinner(ArrayList<String>name_list,AppCompatSpinner app_spinner){
        if (name_list!=null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, name_list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            app_spinner.setAdapter(adapter);
        }
    }
    /**
     * Fetches classes with admin_auth as the only parameter. The request runs off the main thread,
     * and the spinner is filled in onPostExecute on the UI thread.
     */
    private void class_spinner() {
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                ApiCaller apicaller = ApiCaller.getCaller();
                return apicaller.getClass_id(params[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                standard_progress.setVisibility(View.GONE);
                if (result == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet" ,Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    ArrayList<String> name_list=new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(result);
                    // A status other than "1" leaves the spinner unfilled without any message.
                    // optString returns "" for a missing key, so a missing status counts as
                    // failure.
                    if (jsonObject.optString("status").equalsIgnoreCase("1")){
                        JSONArray jsonArray=jsonObject.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Bean and name are added together so class_list and the spinner
                            // positions stay aligned.
                            class_list.add(new SpinnerBean(jsonObject1.optString("id"),jsonObject1.optString("class_name")));
                            name_list.add(jsonObject1.optString("class_name"));
                        }
                        spinner(name_list,select_class);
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
    private  void add_section(String class_id,String section_name){
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                ApiCaller apicaller = ApiCaller.getCaller();
                return apicaller.addSection(params[0],params[1]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                if (pd.isShowing())
                {
                    pd.dismiss();
                }
                if (result == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet" ,Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("status").equalsIgnoreCase("1")){
                        add_section.setText("");
                        Toast.makeText(getApplicationContext(),"Designation Added",Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(AddSectionActivity.this);
                pd.setMessage("Loading.....");
                pd.show();
            }
        }.execute(class_id,section_name);
    }

    /**
     * Asks for confirmation in a custom dialog. On confirm, the row is removed locally first and
     * the server request follows, so the row is already gone whatever the server replies.
     */
    @Override
    public void onDelete(final SpinnerBean recyclridata, final int position) {
        final Dialog dialog = new Dialog(AddSectionActivity.this);
        dialog.setContentView(R.layout.delete_dialog);
        TextView delete_title_bd = (TextView) dialog.findViewById(R.id.delete_title_bd);
        TextView delete_message_bd = (TextView) dialog.findViewById(R.id.delete_message_bd);
        Button cl_delete = (Button) dialog.findViewById(R.id.delete_cl_edit);
        Button cl_cancel = (Button) dialog.findViewById(R.id.cancel_cl_edit);
        delete_title_bd.setText("Delete Designation");
        delete_message_bd.setText("Do you want to delete designation");
        cl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the adapter row index, which matches list because the adapter was
                // built from list.
                list.remove(position);
                // Removes the first matching name string, keeping the duplicate check in step with
                // the removed row.
                section_arraylist.remove(recyclridata.getName());
                main_adapter.updateList(list);
                delete_section(recyclridata.getId());
                dialog.dismiss();
                // Shown at once, before the delete request has answered.
                show_snackbar("Designation deleted");
            }
        });
        dialog.show();
    }

    @Override
    public void onEdit(SpinnerBean recyclridata, int position) {
        alert(recyclridata.getId(),recyclridata.getName());
    }

    /**
     * Appends the server's designations to list and section_arraylist without clearing them, then
     * rebinds the adapter; callers must clear beforehand to avoid duplicates.
     */
    private void section_list(String id) {
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                ApiCaller apicaller = ApiCaller.getCaller();
                return apicaller.getSections(params[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                standard_progresss.setVisibility(View.GONE);
                if (result == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet" ,Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On a non-"1" status the progress bar hides and the list stays as it was.
                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Each entry becomes a bean of id and section_name; the name is also
                            // stored in section_arraylist for duplicate checks.
                            list.add(new SpinnerBean(jsonObject1.optString("id"), jsonObject1.optString("section_name")));
                            section_arraylist.add(jsonObject1.optString("section_name"));
                        }
                        setAdapter(list);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                standard_progresss.setVisibility(View.VISIBLE);

            }
        }.execute(id);
    }

    /**
     * Shows a dialog prefilled with the current name. Its submit button sends the trimmed text
     * with the unchanged id, and a blank entry shows an inline error instead.
     */
    private void alert(final String id, String name) {

        View yourCustomView = LayoutInflater.from(this).inflate(R.layout.edit_section_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final EditText section_name = (EditText) yourCustomView.findViewById(R.id.select_section);
        builder.setView(yourCustomView);
        section_name.setText(name);
        final AlertDialog alertDialog = builder.create();
        Button submit = (Button) yourCustomView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!section_name.getText().toString().trim().equalsIgnoreCase("")){
                    edit_section(id,section_name.getText().toString().trim(),alertDialog);
                }
                else {
                    section_name.setError("Enter Name");
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Sends the id and new name. When the reply arrives, the edit dialog is closed whatever the
     * outcome.
     */
    private void edit_section(String id, String name, final AlertDialog alertDialog) {

        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                ApiCaller apicaller = ApiCaller.getCaller();
                return apicaller.edit_section(params[0],params[1]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                if (pd.isShowing())
                {
                    pd.dismiss();
                }
                alertDialog.dismiss();
                // A null reply skips parsing, so the dialog closes with no message.
                if (result!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")){
                            show_snackbar("Designation Edited");
                            // On success both lists are emptied and section_list reloads for the
                            // current class_id, so the renamed row comes from the server rather
                            // than being patched locally.
                            if (list.size()>0){
                                list.clear();
                            }
                            section_arraylist.clear();
                            section_list(class_id);
                        }else {
                            Toast.makeText(getApplicationContext(),"Server Error",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(AddSectionActivity.this);
                pd.setMessage("Loading.....");
                pd.show();
            }
        }.execute(id,name);
    }
    /**
     * Sends the delete for one id. The local lists were already updated by onDelete, so a failure
     * only shows "Server Error" and does not restore the row.
     */
    private  void delete_section(String id){
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                ApiCaller apicaller = ApiCaller.getCaller();
                return apicaller.Delete_section(params[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                if (pd.isShowing())
                {
                    pd.dismiss();
                }
                try {
                    if (result!=null){
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.optString("status").equalsIgnoreCase("1"))
                            Toast.makeText(getApplicationContext(),"Server Error",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(AddSectionActivity.this);
                pd.setMessage("Loading.....");
                pd.show();
            }
        }.execute(id);
    }
    /**
     * Anchors the snackbar to add_section_ll and recolors its text through the design library's
     * snackbar_text view. setTextSize(15f) is read as scaled pixels.
     */
    public void show_snackbar(String s){
        Snackbar snackbar = Snackbar.make(add_section_ll, s, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        TextView sbTextView = (TextView) sbView.findViewById(R.id.snackbar_text);
        sbTextView.setTextColor(getResources().getColor(R.color.yellow));
        sbTextView.setTextSize(15f);
        snackbar.show();
    }
    /**
     * Add request used by the submit button. It takes class_id and a name, in that order, as its
     * two parameters.
     */
    private class AddSection extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            ApiCaller apicaller = ApiCaller.getCaller();
            return apicaller.addSection(params[0],params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (pd.isShowing())
            {
                pd.dismiss();
            }
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Check Internet" ,Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(result);
                // On success the input is cleared, both lists are emptied and the adapter rebound,
                // and section_list fetches the class's designations again.
                if (jsonObject.optString("status").equalsIgnoreCase("1")){
                    add_section.setText("");
                    show_snackbar("Designation Added");
                    list.clear();
                    section_arraylist.clear();
                    setAdapter(list);
                    section_list(class_id);
                }
                else
                    Toast.makeText(getApplicationContext(),"Designation Already Exist",Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(AddSectionActivity.this);
            pd.setMessage("Loading.....");
            pd.show();
        }
    }
}
