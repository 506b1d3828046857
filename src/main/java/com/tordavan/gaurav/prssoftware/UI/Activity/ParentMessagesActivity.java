/*
 * Shows a list of message texts. onCreate reads two stored values, sets the layout, and calls
 * message_list when a connection exists. message_list fetches the message table in the background
 * and keeps entries whose student_id equals the stored teacher_id value. Each kept entry becomes a
 * MessageBean carrying only its message text, and setAdapter then shows them in the RecyclerView
 * with a divider decoration.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Adapter.MessagesAdapter;
import com.tordavan.gaurav.prssoftware.Bean.MessageBean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.Utils.SimpleDividerItemDecoration;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Parent Side Messages Details

public class ParentMessagesActivity extends AppCompatActivity {
    private RecyclerView main_recycler;
    private LinearLayoutManager llm;
    private MessagesAdapter main_adapter;
    private String teacher_id,parent_auth;
    /**
     * Filled only by message_list; it is never cleared, so each call appends to earlier results.
     */
    private ArrayList<MessageBean> list = new ArrayList<>();
    /**
     * Sent as the only argument of the message-table request.
     */
    private String is_active = "1";
    private ProgressDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Reads the value stored under the "teacher_auth" key.
        parent_auth = PreferenceManager.getDefaultSharedPreferences(this).getString("teacher_auth", "");

        setContentView(R.layout.recycler_fragment);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Task List");
        getSupportActionBar().setElevation(0);

        // Defaults to "" rather than null, so the equals call in the message filter always has a
        // receiver.
        teacher_id = PreferenceManager.getDefaultSharedPreferences(this).getString("teacher_id", "");

        //Init

        main_recycler = (RecyclerView) findViewById(R.id.main_recycler);

        // Without a connection only a toast appears and the list stays empty.
        if (Constants.isConnected(getApplicationContext())){
            // Show Message
            message_list(is_active);
        }else {
            Toast.makeText(getApplicationContext(),"Check Internet",Toast.LENGTH_SHORT).show();
        }

    }

    /*
     * Setting Back Press
     * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            // The action bar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /*
     * List Of Messages
     * */
    private void setAdapter(ArrayList<MessageBean> list) {

        llm = new LinearLayoutManager(getApplicationContext());
        main_adapter = new MessagesAdapter(getApplicationContext(), list);
        main_recycler.hasFixedSize();
        // Every call adds another decoration, so setAdapter is meant to run only once per
        // response.
        main_recycler.addItemDecoration(new SimpleDividerItemDecoration(
                getApplicationContext()));
        main_recycler.setLayoutManager(llm);
        main_recycler.setAdapter(main_adapter);
    }

    /*
     * Get Messages And Keep Those Whose Student Id Matches
     * */
    @SuppressLint("StaticFieldLeak")
    private void message_list(String is_active) {

        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                // strings[0] is the is_active value passed to execute.
                return ApiCaller.getCaller().getMessage_list_table(strings[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                try {
                    if (result != null) {
                        JSONObject object = new JSONObject(result);

                        // Only status "1" (ignoring case) shows messages; any other status leaves
                        // the screen empty.
                        if (object.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = object.getJSONArray("Data");


                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Keeps entries whose student_id equals the stored teacher_id
                                // value.
                                if (teacher_id.equals(jsonObject.optString("student_id"))){
                                    // Only the message text is carried over; the other three bean
                                    // fields are empty strings.
                                    list.add(new MessageBean("", "", jsonObject.optString("message"), ""));
                                }

                            }

                            // Adapter
                            setAdapter(list);

                        }

                    } else {
                        // A null response is reported as a connectivity problem.
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Parse errors are only printed to the log; the user sees no toast here.
                    e.printStackTrace();
                }

            }

            // No progress dialog is shown for this request.
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute(is_active);
    }
}
