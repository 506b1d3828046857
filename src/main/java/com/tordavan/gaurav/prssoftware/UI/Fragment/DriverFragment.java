/*
 * Logs a driver in by checking the typed id and password against a driver list downloaded when the
 * view is created. driver_list fetches active drivers on an AsyncTask and fills three parallel
 * lists. validate looks the id up in those lists and compares the password locally. On a match it
 * saves the driver's details to default shared preferences, writes a status and a location under
 * the driver's Firebase node, and starts Driver_main with the details string. A second button,
 * hidden at first, opens MapActivity for a result that stores the picked latitude and longitude.
 */
package com.tordavan.gaurav.prssoftware.UI.Fragment;

import android.app.Activity;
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
import com.tordavan.gaurav.prssoftware.UI.Activity.Driver_main;
import com.tordavan.gaurav.prssoftware.UI.Activity.MapActivity;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;
import com.tordavan.gaurav.prssoftware.api.Constants;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverFragment extends Fragment {
    LinearLayout teacher_f_ll;
    /**
     * The three lists stay index-aligned: entry i of each belongs to the same driver, and
     * driver_list adds all three together. Each details entry joins eight fields with "%%" in this
     * order: name, current location, vehicle number, mobile, father's name, mother's name,
     * username and id.
     */
    ArrayList<String> driver_user_list = new ArrayList<>();
    ArrayList<String> driver_password_list=new ArrayList<>();
    ArrayList<String> driver_details_list=new ArrayList<>();
    private View mainview;
    private EditText faculty_id,password;
    private Button continues, continues_;
    private ProgressDialog pd;
    /**
     * Sent as the only parameter of the driver request.
     */
    private String is_active="1";
    private String login_status="No";


    //For map
    private String lat,lng,name;


    ProgressDialog btn_pd;
    /**
     * References into the driver's own Firebase node, assigned on each successful login.
     */
    DatabaseReference _root,_driver,_me,_status,_my_location;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainview =inflater.inflate(R.layout.driver_fragment,container,false);
        // The download runs asynchronously, so a login tried before it finishes finds empty lists
        // and gets "Invalid driver id".
        driver_list(is_active);
        init();
        PreferenceManager.getDefaultSharedPreferences(getActivity()).contains("userType");
        return mainview;
    }

    private void init() {
        faculty_id = mainview.findViewById(R.id.faculty_id);
        password = mainview.findViewById(R.id.password);
        continues = mainview.findViewById(R.id.continues_teacher);
        continues_ = mainview.findViewById(R.id.continues_teacher_);
        teacher_f_ll = mainview.findViewById(R.id.teacher_f_ll);
        // The map button starts hidden and takes no taps while it is invisible.
        continues_.setVisibility(View.INVISIBLE);
        continues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });
        continues_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMapPick();
            }
        });

        // Created once here and shown by validate, which dismisses it on each failed check.
        btn_pd = new ProgressDialog(getActivity());
        btn_pd.dismiss();

    }

    private void validate() {
        if (Constants.isConnected(getActivity())) {
            if (faculty_id.getText().toString().equals("")) {
                show_snackbar("Please enter driver id");
            } else if (password.getText().toString().equals("")) {
                show_snackbar("Please enter driver password");
            } else {
                btn_pd.show();
                // indexOf returns the first match, so if a username repeats, the earliest entry's
                // password and details are used.
                if ((driver_user_list.contains(faculty_id.getText().toString()))){
                    if ((driver_password_list.get(driver_user_list.indexOf(faculty_id.getText().toString().trim()))).equals(password.getText().toString().trim())){

                        // Example: "Name%%Depot%%V12%%5550%%F%%M%%drv1%%42" splits so that data[0]
                        // is "Name", data[2] is "V12", data[3] is "5550", data[6] is "drv1" and
                        // data[7] is "42".
                        String[] data = driver_details_list.get(driver_user_list.indexOf(faculty_id.getText().toString())).split("%%");
                        //----------------SHAR DATA----------------------

                        _root= FirebaseDatabase.getInstance().getReference();
                        _driver=_root.child("My_Drivers");
                        // The node key under My_Drivers joins username, name, vehicle and mobile
                        // with "%%", for example "drv1%%Name%%V12%%5550".
                        _me=_driver.child(data[6]+"%%"+data[0]+"%%"+data[2]+"%%"+data[3]);
                        _status=_me.child("Status");
                        _my_location=_me.child("Location");
                        // userType "3" and driver_auth, which is set to the driver's name, are
                        // stored with the contact fields, the id and the full details string.
                        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(getContext());
                        sharedPreferences.edit().putString("driver_name",data[0]).apply();
                        sharedPreferences.edit().putString("vehicle_no",data[2]).apply();
                        sharedPreferences.edit().putString("mobile",data[3]).apply();
                        sharedPreferences.edit().putString("username",data[6]).apply();
                        sharedPreferences.edit().putString("userType","3").apply();
                        sharedPreferences.edit().putString("driver_auth",data[0]).apply();
                        sharedPreferences.edit().putString("id",data[7]).apply();
                        sharedPreferences.edit().putString("data",driver_details_list.get(driver_user_list.indexOf(faculty_id.getText().toString().trim()))).apply();

                        //-------------Firebase-------------------
                        _status.setValue("No");
                        // Status is first set to "No". The location reuses a stored last_location
                        // if there is one, and otherwise gets a placeholder of "0%%0%%Default
                        // Location%%" followed by the mobile number.
                        if (sharedPreferences.contains("last_location")) {
                            _my_location.setValue(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("last_location", ""));
                        } else {
                            _my_location.setValue("0%%0%%Default Location%%" + data[3]);
                        }
                        //-------------NEXT----------------
                        Intent intent=new Intent(getActivity(),Driver_main.class);
                        // The same details string saved under "data" also travels in the intent
                        // extras.
                        Bundle bundle=new Bundle();
                        bundle.putString("data",driver_details_list.get(driver_user_list.indexOf(faculty_id.getText().toString())));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing the host removes the login screen from the back stack.
                        getActivity().finish();
                        btn_pd.dismiss();
                    }else {
                        Toast.makeText(getActivity(), "Invalid password", Toast.LENGTH_SHORT).show();
                        btn_pd.dismiss();
                    }
                }else {
                    btn_pd.dismiss();
                    Toast.makeText(getActivity(), "Invalid driver id", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getActivity(), "Check Internet", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Results are appended without clearing, so if the view is recreated within the same fragment
     * instance the lists hold duplicates. indexOf still resolves to the first copy, which keeps
     * the three lists consistent.
     */
    private void driver_list(String is_active) {
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return ApiCaller.getCaller().getDriver(params[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                try {
                    if (s!=null){
                        JSONObject jsonObject = new JSONObject(s);

                        // Only a status of "1" fills the lists. Any other reply leaves them
                        // unchanged and shows no message.
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                String d = jsonObject1.optString("driver_name") + "%%" +
                                        jsonObject1.optString("current_location") + "%%" +
                                        jsonObject1.optString("vehicle_no") + "%%" +
                                        jsonObject1.optString("mobile") + "%%" +
                                        jsonObject1.optString("father_name") + "%%" +
                                        jsonObject1.optString("mother_name") + "%%" +
                                        jsonObject1.optString("username") + "%%" +
                                        jsonObject1.optString("id");

                                driver_user_list.add(jsonObject1.optString("username"));
                                driver_password_list.add(jsonObject1.optString("password"));
                                driver_details_list.add(d);

                            }
                        }

                    }else if (getActivity() != null) {
                        // Reached on a null reply, and only while the fragment is still attached
                        // to an activity.
                        Toast.makeText(getActivity(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    // A parse error stops the loop and keeps any drivers added before it.
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute(is_active);
    }
    //--snackbar--

    public void show_snackbar(String message){
        // The snackbar is anchored to teacher_f_ll, which init assigns, and its text is shown in
        // yellow at size 15.
        Snackbar snackbar =Snackbar.make(teacher_f_ll,message,Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.yellow));
        textView.setTextSize(15);
        snackbar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 312 is the request code that startMapPick uses, and only an OK result updates lat and
        // lng from the extras.
        if (requestCode == 312) {
            if (resultCode == Activity.RESULT_OK) {

                Bundle bundle = data.getExtras();
                lat = bundle.getString("lat");
                lng = bundle.getString("lng");

                try {
                    String latlng = lat + " " + lng;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void startMapPick() {
        Intent intent = new Intent(getActivity(), com.tordavan.gaurav.prssoftware.UI.Activity.MapActivity.class);
        startActivityForResult(intent, 312);
    }

}
