/*
 * Lets a signed-in parent send a complaint about their child, combining a chosen reason and a
 * free-text message. Identity fields are read from the default SharedPreferences under the keys
 * ParentSignupActivity stores after a successful sign-up. The send button checks connectivity, the
 * message and the reason, stamps the current local date-time, and calls send_message. send_message
 * posts seven values and, on success, clears the message box.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Parent_Complaint extends AppCompatActivity {

    private LinearLayout ll;
    private AppCompatSpinner select_reason;
    private EditText message_et;
    private Button send_btn;
    private String father_name,student_name,class_id,section_id,roll_no;
    private String currentDateTimeString;
    /**
     * Index 0 holds a prompt rather than a reason, and the send check treats position 0 as no
     * choice.
     */
    private ArrayList<String> arrayList_reason = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent__complaint);

        // The profile fields are loaded only when father_name has been stored; otherwise all five
        // stay null and are sent that way.
        if (PreferenceManager.getDefaultSharedPreferences(this).contains("father_name")) {
            father_name = PreferenceManager.getDefaultSharedPreferences(this).getString("father_name", "");
            student_name = PreferenceManager.getDefaultSharedPreferences(this).getString("student_name", "");
            class_id = PreferenceManager.getDefaultSharedPreferences(this).getString("class_id", "");
            section_id = PreferenceManager.getDefaultSharedPreferences(this).getString("section_id", "");
            roll_no = PreferenceManager.getDefaultSharedPreferences(this).getString("roll_no", "");

        }

        // The reasons are built in code, so changing this list changes both the spinner rows and
        // the text sent to the server.
        arrayList_reason.add("Select Reason");
        arrayList_reason.add("Physical harassment");
        arrayList_reason.add("Abusive language");
        arrayList_reason.add("Pressure on student");
        arrayList_reason.add("Bullying");

        ll = (LinearLayout) findViewById(R.id.ll);
        message_et = (EditText) findViewById(R.id.message_et);
        send_btn = (Button) findViewById(R.id.send_btn);

        select_reason = (AppCompatSpinner) findViewById(R.id.select_reason);
        spinner(arrayList_reason,select_reason);

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, so an empty message is reported before a missing reason.
                if (!Constants.isConnected(Parent_Complaint.this)) {
                    Toast.makeText(Parent_Complaint.this, "Check internet connection", Toast.LENGTH_SHORT).show();
                } else if (message_et.getText().toString().equals("")) {
                    show_snackbar("Please enter your message");
                } else if (select_reason.getSelectedItemPosition() == 0) {
                    show_snackbar("Please select a reason");
                } else {
                    // The timestamp uses the device's default locale and time zone, so its format
                    // differs between devices.
                    currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());

                    send_message();
                }
            }
        });
    }

    //////////send message api//////////
    @SuppressLint("StaticFieldLeak")
    private void send_message() {

        // StaticFieldLeak is suppressed because this anonymous task holds a reference to the
        // activity until it finishes.
        new AsyncTask<String,Void,String>(){

            // Each task keeps its own dialog, created in onPreExecute and dismissed in
            // onPostExecute.
            public ProgressDialog pd;

            @Override
            protected String doInBackground(String... strings) {

                // The arguments map in execute order: father name, student name, class_id,
                // section_id, roll number, the reason and message combined, and the timestamp.
                return ApiCaller.getCaller().getSendMessage(strings[0],strings[1],strings[2],strings[3],strings[4],strings[5],strings[6]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                if (pd.isShowing()){
                    pd.dismiss();
                }
                if (s == null) {
                    Toast.makeText(Parent_Complaint.this, "Check internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {

                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optString("status").equalsIgnoreCase("1")){
                        // The message box is cleared only on success; the reason selection stays
                        // as chosen.
                        message_et.setText("");
                        Toast.makeText(getApplicationContext(),"Message Sent",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getApplicationContext(),jsonObject.optString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply shows the exception text to the user as well as logging
                    // it.
                    Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                pd = new ProgressDialog(Parent_Complaint.this);
                pd.setMessage("Loading.....");
                pd.show();
            }
        }.execute(father_name,student_name,class_id,section_id,roll_no,select_reason.getSelectedItem()+"##"+message_et.getText().toString().trim(),currentDateTimeString);
    }
    /**
     * Same adapter helper as in ParentSignupActivity: the adapter wraps the given list, and a null
     * list leaves the spinner unchanged.
     */
    private void spinner(ArrayList<String> arrayList,AppCompatSpinner spinner){
        if (arrayList!=null){
            ArrayAdapter dataArray = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arrayList);
            dataArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataArray);
        }
    }
    ///snackbar//
    public void show_snackbar(String st){
        // The snackbar is attached to the root layout ll, so init must have found it before this
        // runs.
        Snackbar snack = Snackbar.make(ll, st, Snackbar.LENGTH_SHORT);
        View view = snack.getView();
        // snackbar_text is the text view inside the support library's snackbar layout, restyled
        // here to yellow text at 15sp.
        TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
        tv.setTextColor(getResources().getColor(R.color.yellow));
        tv.setTextSize(15);
        snack.show();
    }
}
