/*
 * Fetches the parent-to-admin message list on a background task and parses the JSON reply on the
 * main thread into Parent_Admin_Bean rows, which a vertical RecyclerView then shows. onCreate
 * binds the recycler and starts load_message. The callback fills the shared parent_admin_beans
 * list and calls setAdapter only after the loop ends, so the list is never shown half-built.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Adapter.Message_Adapter;
import com.tordavan.gaurav.prssoftware.Bean.Parent_Admin_Bean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Admin_Parent_Message extends AppCompatActivity {

    RecyclerView message_recycler;
    Message_Adapter message_adapter;
    private LinearLayoutManager llm;
    /**
     * Filled only by load_message's callback and handed whole to the adapter; nothing here clears
     * it.
     */
    private ArrayList<Parent_Admin_Bean> parent_admin_beans = new ArrayList<>();
    private String is_active = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin__parent__message);

        //  to display  title .
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Message List");
        getSupportActionBar().setElevation(0);

        message_recycler = (RecyclerView) findViewById(R.id.message_recycler);

        // Must run after findViewById, because the callback reaches message_recycler through
        // setAdapter.
        load_message(is_active);
    }

    /**
     * Each call creates a new layout manager and adapter on the application context and attaches
     * both to the recycler. It is called only once the whole reply has been parsed.
     */
    private void setAdapter(ArrayList<Parent_Admin_Bean> parent_admin_beans) {
        llm = new LinearLayoutManager(getApplicationContext());
        message_adapter = new Message_Adapter(getApplicationContext(),parent_admin_beans);
        message_recycler.setHasFixedSize(true);
        message_recycler.setLayoutManager(llm);
        message_recycler.setAdapter(message_adapter);
    }

    @SuppressLint("StaticFieldLeak")
    private void load_message(String is_active) {
        // doInBackground runs the blocking API call off the UI thread. onPostExecute runs on the
        // UI thread, so parsing and adapter setup can touch views there.
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... strings) {
                return ApiCaller.getCaller().getAdminParentMessage(strings[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    // A null reply is treated as a network failure and shown as a toast. A reply
                    // with any status other than "1" ends silently and sets no adapter.
                    if (s!=null){
                        JSONObject  jsonObject = new JSONObject(s);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")){
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject  jsonObject1 = jsonArray.getJSONObject(i);
                                String father_name = jsonObject1.optString("father_name");
                                String messages = jsonObject1.optString("message");
                                String ts = jsonObject1.optString("timestamp");
                                String class_id = jsonObject1.optString("class_id");
                                String section_id = jsonObject1.optString("section_id");
                                String roll_no = jsonObject1.optString("roll_no");
                                String student_name = jsonObject1.optString("student_name");

                                // Example: "Fee##Due Friday" gives title "Fee" and detail "Due
                                // Friday". For "a##b##c" the detail is "b" and "c" is dropped; a
                                // message with no detail ("Fee##" or "Fee") gets an empty one.
                                String[] category = messages.split("##");
                                String title=  category[0];
                                String message_detail=category.length > 1 ? category[1] : "";

                                String message = title+" - "+message_detail;

                                // The bean receives the title and the detail as separate fields,
                                // in the constructor's argument order.
                                parent_admin_beans.add(new Parent_Admin_Bean(father_name,title,ts,class_id,message_detail,roll_no,student_name));

                            }
                            setAdapter(parent_admin_beans);
                        }
                    }else {
                        Toast.makeText(Admin_Parent_Message.this, "Check Internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(is_active);
    }
}
