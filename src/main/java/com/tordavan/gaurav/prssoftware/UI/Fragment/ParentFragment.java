/*
 * Presents a vendor login form. The continue button runs validate, which checks connectivity and
 * that both fields are filled before login starts a background request carrying the trimmed id,
 * the trimmed password and the Firebase instance token. On a response whose status is "1", the
 * first element of its Data array is written to default shared preferences along with userType
 * "2", and the host activity is replaced by MainActivity. The sign-up button opens the Test
 * activity instead. The progress dialog field pd is created in onPreExecute and dismissed in
 * onPostExecute, so it is shared by the two halves of a single request.
 */
package com.tordavan.gaurav.prssoftware.UI.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity;
import com.tordavan.gaurav.prssoftware.UI.Test;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParentFragment extends Fragment {

    private View mainview;
    private EditText admin_id, password;
    private Button continues, parent_sign;
    private ProgressDialog pd;
    private String version_code_;
    private LinearLayout parent_ll;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        mainview = inflater.inflate(R.layout.parent_fragment, container, false);

        admin_id = (EditText) mainview.findViewById(R.id.parent_id);
        password = (EditText) mainview.findViewById(R.id.password);
        continues = (Button) mainview.findViewById(R.id.continues);
        parent_sign = (Button) mainview.findViewById(R.id.parent_signup);
        // parent_ll is the anchor that show_snackbar passes to Snackbar.make, so it must be bound
        // before any validation message can appear.
        parent_ll = (LinearLayout) mainview.findViewById(R.id.parent_ll);
        int location[] = new int[2];
        parent_sign.getLocationOnScreen(location);
        continues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
        parent_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), Test.class);
                startActivity(i);
            }
        });
        return mainview;
    }

    /**
     * Checks run in a fixed order (connectivity, then id, then password), so only the first
     * failing condition is reported; the emptiness tests compare untrimmed text with "", so an id
     * of only spaces passes here even though login sends the trimmed value.
     */
    private void validate() {
        if (Constants.isConnected(getActivity())) {
            if (admin_id.getText().toString().equals("")) {
                show_snackbar("Please enter vendor id");
            } else if (password.getText().toString().equals("")) {
                show_snackbar("Please enter vendor password");
            } else {
                login();
            }
        } else {
            Toast.makeText(getActivity(), "Check Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The anonymous AsyncTask keeps an implicit reference to this fragment, which is the lint
     * warning being suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private void login() {
        AsyncTask<String, Void, String> async = new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                // The params arrive in the order given to execute below: id, password, token.
                return ApiCaller.getCaller().getVendorLogin(params[0], params[1], params[2]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // pd is assigned in onPreExecute, which runs on the UI thread before
                // doInBackground, so it is already set when this runs.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                try {
                    JSONObject json = new JSONObject(s);
                    // optString returns "" for a missing status, so a response without status "1"
                    // shows the invalid-credentials toast instead of throwing.
                    if (json.optString("status").equalsIgnoreCase("1")) {

                        JSONArray array_data = json.getJSONArray("Data");
                        // Only the first record of Data is used; a missing Data key or an empty
                        // array makes these calls throw JSONException, which the catch below
                        // handles.
                        JSONObject object_data = array_data.getJSONObject(0);
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                        // Each key is written with its own edit and apply; "parent_auth" is set to
                        // "-" and userType to "2", fixed values that mark this login path for
                        // later screens.
                        prefs.edit().putString("parent_auth", "-").apply();
                        prefs.edit().putString("id", object_data.optString("id")).apply();
                        prefs.edit().putString("name", object_data.optString("name")).apply();
                        prefs.edit().putString("organization", object_data.optString("organization")).apply();
                        prefs.edit().putString("email", object_data.optString("email")).apply();
                        // The stored password is read from the field untrimmed, while the request
                        // sent the trimmed text.
                        prefs.edit().putString("password", password.getText().toString()).apply();
                        prefs.edit().putString("userType", "2").apply();
                        Intent main_go = new Intent(getActivity(), MainActivity.class);
                        startActivity(main_go);
                        // finish removes the login screen, so Back from MainActivity does not
                        // return here.
                        getActivity().finish();
                        Toast.makeText(getActivity(), "yes - "+object_data.optString("name")+"- "+object_data.optString("mobile"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Invalid username and password", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure shows the exception text itself to the user.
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
        // execute must be called on the UI thread; the token is read here, at the moment the
        // request starts.
        async.execute(admin_id.getText().toString().trim(), password.getText().toString().trim(), FirebaseInstanceId.getInstance().getToken());
    }

    public void show_snackbar(String msg) {
        // The message is recoloured to R.color.yellow and set to size 15 by looking up the
        // Snackbar's own text view through its support-library id.
        Snackbar snackbar = Snackbar.make(parent_ll, msg, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.yellow));
        textView.setTextSize(15);
        snackbar.show();
    }

}
