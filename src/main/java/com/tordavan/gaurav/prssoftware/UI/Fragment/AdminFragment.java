/*
 * Logs an administrator in, and while the screen is shown it checks the installed version against
 * a number kept in Firebase. onCreateView starts the version listener and then calls init, which
 * wires the button. A tap runs validate, which checks connectivity and both fields before login
 * sends the id and password on a background AsyncTask. A reply with status "1" stores the returned
 * admin_auth, user type and school name in default shared preferences and replaces the host
 * activity with MainActivity. A version mismatch opens a dialog that cannot be dismissed, offering
 * either the store page or leaving the screen.
 */
package com.tordavan.gaurav.prssoftware.UI.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminFragment extends Fragment {
    LinearLayout admin_f_ll;
    private View mainview;
    private EditText admin_id,password;
    /**
     * Local version string, read from MainActivity's static field when the view is created and
     * compared as text with the remote number.
     */
    private String version_code_;
    private Button continues;
    private ProgressDialog pd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainview=inflater.inflate(R.layout.admin_fragment,container,false);
        // addValueEventListener calls onDataChange with the current value and again after each
        // later change, so the check reruns whenever the remote version is edited.
        DatabaseReference version_code= FirebaseDatabase.getInstance().getReference().child("Version Code");
        version_code_= MainActivity.version_code_;
        version_code.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The node must hold a whole number, which Firebase returns as a Long.
                long ver_code=(Long) snapshot.getValue();
                try {
                    // The comparison is on text: a local "12" matches a remote 12 and shows
                    // nothing, while a remote 13 opens the update dialog. Exceptions here, such as
                    // a null local string, are caught and leave the screen without a dialog.
                    if (version_code_.equals(String.valueOf(ver_code))){

                    }
                    else {
                        showDialog(getActivity());
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
        init();
        return mainview;
    }

    private void init() {
        admin_f_ll = mainview.findViewById(R.id.admin_f_ll);
        admin_id = mainview.findViewById(R.id.admin_id);
        password = mainview.findViewById(R.id.password);
        continues = mainview.findViewById(R.id.continues);
        // Returning true consumes the long press, so holding the button does not fall through to a
        // click or start a login.
        continues.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        continues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });
    }

    /**
     * Connectivity is checked before the fields, and the id before the password, so only the first
     * problem found is reported.
     */
    private void validate() {
        if (Constants.isConnected(getActivity())){
            if (admin_id.getText().toString().equals("")){
                show_snackbar("Please enter admin id");
            }else if (password.getText().toString().equals("")){
                show_snackbar("Please enter admin password");
            }else{
                login();
            }
        }else{
            Toast.makeText(getActivity(), "Check Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void login() {
        // onPreExecute runs on the UI thread before doInBackground and creates pd, so pd is set by
        // the time onPostExecute reads it.
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                // params arrive in the order passed to execute: the trimmed admin id first, then
                // the trimmed password.
                return ApiCaller.getCaller().getAdminLogin(params[0],params[1]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                // A null reply is treated as a network failure, and nothing is stored.
                if (s == null) {
                    Toast.makeText(getActivity(), "Check Connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // status is read as text, so a missing key gives "" and falls to the
                    // invalid-credentials branch, as does any value other than "1".
                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {

                        String admin_auth=jsonObject.optString("admin_auth");
                        // Each value is written with its own apply, and all three are queued
                        // before MainActivity starts.
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                        sharedPreferences.edit().putString("admin_auth", admin_auth).apply();
                        sharedPreferences.edit().putString("userType", jsonObject.optString("user_type")).apply();
                        sharedPreferences.edit().putString("school", jsonObject.optString("school_name")).apply();

                        Intent i = new Intent(getActivity(), MainActivity.class);
                        startActivity(i);
                        getActivity().finish();

                    } else {
                        Toast.makeText(getActivity(), "Invalid username or password", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON shows the exception text in place of a login message.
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
        }.execute(admin_id.getText().toString().trim(), password.getText().toString().trim());
    }

    /**
     * Touching outside and pressing back both do nothing, so the user must press one of the two
     * buttons. Update opens the store listing and leaves the dialog up. Cancel closes it and sends
     * a back press to the host.
     */
    public void showDialog(Context activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.update_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Button update_btn=dialog.findViewById(R.id.update_btn);
        Button cancel_btn=dialog.findViewById(R.id.cancel_btn);

        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent my=new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tordavan.gaurav.prssoftware"));
                startActivity(my);
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });

        dialog.show();
    }

    //--snackbar--
    public void show_snackbar(String message){
        // The snackbar is anchored to admin_f_ll, which init assigns, so this works only after
        // onCreateView has run. The text view is found by the support library's snackbar_text id
        // and shown in yellow at size 15.
        Snackbar snackbar =Snackbar.make(admin_f_ll,message,Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.yellow));
        textView.setTextSize(15);
        snackbar.show();
    }
}
