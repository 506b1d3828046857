/*
 * Lets a vendor change their password. The stored password and email are read from default shared
 * preferences, and the three form fields are checked against them when the button is tapped.
 * change_password() then sends the new password with the email through ApiCaller on a background
 * task. When the server returns status "1", the new password replaces the stored one in both the
 * field and preferences and the form is cleared, so a second change on the same screen is checked
 * against the new value.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;

import org.json.JSONException;
import org.json.JSONObject;

public class Vendor_Change_Pssworrd extends AppCompatActivity {
    private EditText current_pass_et, new_pass_et, renew_pass_et;
    private Button change_btn;
    /**
     * These defaults stay when no "password" key is stored, because the email is read only inside
     * that same check.
     */
    private String current_password = "no password";
    private String vendor_email = "no email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor__change__pssworrd);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");
        getSupportActionBar().setElevation(0);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.contains("password")){
            current_password = preferences.getString("password","");
            vendor_email = preferences.getString("email","");
        }

         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change password");
        getSupportActionBar().setElevation(0);
        current_pass_et = (EditText) findViewById(R.id.current_pass);
        new_pass_et = (EditText) findViewById(R.id.new_pass);
        renew_pass_et = (EditText) findViewById(R.id.re_new_pass);
        change_btn = (Button) findViewById(R.id.change_btn);
        change_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failure. The current password must
                // equal the stored value exactly, untrimmed.
                if (current_pass_et.getText().toString().equals("")) {
                    Toast.makeText(Vendor_Change_Pssworrd.this, "Enter current password",
                            Toast.LENGTH_SHORT).show();
                } else if (new_pass_et.getText().toString().equals("")) {
                    Toast.makeText(Vendor_Change_Pssworrd.this, "Enter new password",
                            Toast.LENGTH_SHORT).show();
                } else if (renew_pass_et.getText().toString().equals("")) {
                    Toast.makeText(Vendor_Change_Pssworrd.this, "Confirm new password",
                            Toast.LENGTH_SHORT).show();
                } else if (!current_pass_et.getText().toString().equals(current_password)) {
                    Toast.makeText(Vendor_Change_Pssworrd.this, "Invalid current password",
                            Toast.LENGTH_SHORT).show();
                } else if (!new_pass_et.getText().toString().equals(renew_pass_et.getText().toString())) {
                    Toast.makeText(Vendor_Change_Pssworrd.this, "Password mismatch",
                            Toast.LENGTH_SHORT).show();
                } else {
                    change_password();
                }
            }
        });

    }

    @SuppressLint("StaticFieldLeak")
    private void change_password() {
        new AsyncTask<String, Void, String>() {
            public ProgressDialog pd;

            @Override
            protected String doInBackground(String... params) {
                // params[0] is the trimmed new password and params[1] is the email from
                // preferences.
                return ApiCaller.getCaller().getChangeVendorPassword(
                        params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String s) {

                super.onPostExecute(s);

                // pd is assigned in onPreExecute, which runs before this method.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                String status;

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    status = jsonObject.optString("status");
                    // On success the field and the preference are both updated, so later checks on
                    // this screen and in later sessions use the new password; apply() writes the
                    // preference asynchronously.
                    if (status.equalsIgnoreCase("1")) {
                        current_password = new_pass_et.getText().toString().trim();
                        PreferenceManager.getDefaultSharedPreferences(Vendor_Change_Pssworrd.this).edit()
                                .putString("password", current_password).apply();
                        current_pass_et.setText("");
                        new_pass_et.setText("");
                        renew_pass_et.setText("");
                        Toast.makeText(getApplicationContext(), "Password changed", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other status shows the server's "message"; a body that is not JSON
                        // only prints a stack trace.
                        Toast.makeText(getApplicationContext(), jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(Vendor_Change_Pssworrd.this);
                pd.setMessage("Loading.....");
                pd.show();

            }
        }.execute(new_pass_et.getText().toString().trim(), vendor_email);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
