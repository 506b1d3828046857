/*
 * Collects a vendor's name, mobile, address, email, organization and password and posts them to
 * the server. validate checks the fields in that order and stops at the first empty one with a
 * toast naming it. It then checks connectivity, and only after that calls add_vendor. add_vendor
 * reads the six fields again and passes them to getAddVendor on a background task. On status "1"
 * every field is cleared for the next entry; otherwise the server's message is shown.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a vendor, who can then sign in on the Vendor form with this email and password.
 */
public class Add_vendor extends AppCompatActivity {
    private EditText name_et, mobile_et, address_et, email_et, org_et, password_et;
    private Button add_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vendor);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Vendor");
        getSupportActionBar().setElevation(0);

        name_et = (EditText) findViewById(R.id.vendor_name);
        mobile_et = (EditText) findViewById(R.id.vendor_mobile);
        address_et = (EditText) findViewById(R.id.vendor_address);
        email_et = (EditText) findViewById(R.id.vendor_email);
        org_et = (EditText) findViewById(R.id.vendor_org);
        password_et = (EditText) findViewById(R.id.vendor_password);
        add_btn = (Button) findViewById(R.id.add_vendor_btn);

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
    }

    private void validate() {
        // Each check trims first, so whitespace-only input counts as empty. Only the first missing
        // field is reported per tap: with mobile and email both empty, only the mobile prompt
        // shows.
        if (name_et.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter vendor name", Toast.LENGTH_SHORT).show();
        } else if (mobile_et.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
        } else if (address_et.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter address", Toast.LENGTH_SHORT).show();
        } else if (email_et.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter email", Toast.LENGTH_SHORT).show();
        } else if (org_et.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter organization", Toast.LENGTH_SHORT).show();
        } else if (password_et.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter password", Toast.LENGTH_SHORT).show();
        } else if (!Constants.isConnected(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
        } else {
            add_vendor();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void add_vendor() {
        new AsyncTask<String, Void, String>() {
            private ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(Add_vendor.this);
                pd.setMessage("Loading.....");
                pd.show();
            }

            @Override
            protected String doInBackground(String... params) {
                // The order is positional: params arrive in the order given to execute below
                // (name, mobile, address, email, organization, password), and getAddVendor
                // receives them in that same order.
                return ApiCaller.getCaller().getAddVendor(params[0], params[1], params[2], params[3], params[4], params[5]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The dialog is dismissed before parsing, so it closes even if the JSON parse
                // throws.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                try {
                    if (s != null) {
                        JSONObject jsonObject = new JSONObject(s);
                        // Fields are cleared only on success, so after a rejection the admin can
                        // correct the form and resend without retyping.
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            Toast.makeText(getApplicationContext(), "Vendor added", Toast.LENGTH_SHORT).show();
                            name_et.setText("");
                            mobile_et.setText("");
                            address_et.setText("");
                            email_et.setText("");
                            org_et.setText("");
                            password_et.setText("");
                        } else {
                            // optString yields an empty toast when the reply carries no message
                            // key.
                            Toast.makeText(getApplicationContext(), jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A null reply from the caller is reported as a connectivity problem.
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(name_et.getText().toString().trim(),
                mobile_et.getText().toString().trim(),
                address_et.getText().toString().trim(),
                email_et.getText().toString().trim(),
                org_et.getText().toString().trim(),
                password_et.getText().toString().trim());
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
