/*
 * Builds the driver screen from a "%%"-joined detail string and shares each location fix. onCreate
 * splits the details, fills the text views, builds the Firebase node from fields 6, 0, 2 and 3,
 * and starts location updates either at once or after the permission answer. The single
 * locationListener passes each fix to share_location. Its background step geocodes the fix and
 * uploads the address; its main-thread step writes Firebase, the last_location pref and the
 * location view. Updates are removed in onDestroy.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.api.ApiCaller;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The driver's screen. Shows the driver's details and shares each location fix: to Firebase
 * (My_Drivers/<username%%name%%vehicle%%mobile>/Location = "lat%%lng%%address", which Admin_map
 * reads), to the pref last_location (which DriverFragment publishes on the next sign-in) and to the
 * server (driver_upload_location, the address text only, as the server keeps it in the driver's
 * current_location, which DriverFragment joins with "%%").
 */
public class Driver_main extends AppCompatActivity {
    private TextView driver_name_tv, vehicle_no_tv, mobile_tv, location_tv;
    /**
     * The driver's id from the default prefs, or empty when it is missing; it is what
     * getUploadLocation receives.
     */
    private String id;
    /**
     * Fixed in onCreate from the details, so every fix during this screen's life goes to the same
     * node.
     */
    private DatabaseReference _my_location;
    private LocationManager locationManager;

    /**
     * One listener is used for both providers. Only onLocationChanged acts, and removeUpdates in
     * onDestroy detaches it from both.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            share_location(location.getLatitude(), location.getLongitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Driver");
        getSupportActionBar().setElevation(0);

        // DriverFragment passes the details as "data"; MainActivity passes nothing, so the copy
        // DriverFragment stored in the prefs is used then.
        String details = null;
        if (getIntent().getExtras() != null) {
            details = getIntent().getExtras().getString("data");
        }
        if (details == null) {
            // An empty default splits into a one-element array.
            details = PreferenceManager.getDefaultSharedPreferences(this).getString("data", "");
        }
        id = PreferenceManager.getDefaultSharedPreferences(this).getString("id", "");

        // driver_name%%current_location%%vehicle_no%%mobile%%father_name%%mother_name%%username%%id
        String[] data = details.split("%%");

        driver_name_tv = (TextView) findViewById(R.id.driver_name);
        vehicle_no_tv = (TextView) findViewById(R.id.driver_vehicle);
        mobile_tv = (TextView) findViewById(R.id.driver_mobile);
        location_tv = (TextView) findViewById(R.id.driver_location);

        // Index 0 is the name, 2 the vehicle and 3 the mobile. location_tv is not filled from
        // index 1; it is set from the first live fix.
        driver_name_tv.setText(data[0]);
        vehicle_no_tv.setText(data[2]);
        mobile_tv.setText(data[3]);

        // For example, username u1, name A, vehicle V1 and mobile 99 give
        // My_Drivers/u1%%A%%V1%%99/Location. Each setValue replaces the previous fix at this one
        // node rather than adding a child.
        _my_location = FirebaseDatabase.getInstance().getReference()
                .child("My_Drivers")
                .child(data[6] + "%%" + data[0] + "%%" + data[2] + "%%" + data[3])
                .child("Location");

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Asked first when not granted; the updates start once the answer comes. Refused, the
        // request in start_updates fails and says so.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            start_updates();
        }
    }

    /**
     * The request code and results are not read. start_updates is called whatever the answer, and
     * finds out through its own catch whether access was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        start_updates();
    }

    private void start_updates() {
        try {
            // minTime 10000 ms and minDistance 10 m throttle the fixes. GPS is requested without a
            // presence check, so a device without that provider throws IllegalArgumentException,
            // which the catch turns into the toast.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10, locationListener);
            // Network is added only when the device lists it. Both providers feed the same
            // listener, so fixes from either one are shared.
            if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 10, locationListener);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            Toast.makeText(getApplicationContext(), "Location not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up an address for the fix and uploads it in the background, then stores
     * "lat%%lng%%address" in Firebase and in the pref last_location.
     */
    @SuppressLint("StaticFieldLeak")
    private void share_location(final double lat, final double lng) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String address = null;
                try {
                    // Geocoder lookups can use the network and block, which is why this runs in
                    // doInBackground. Only the first match's first address line is kept.
                    List<Address> addresses = new Geocoder(getApplicationContext(), Locale.getDefault()).getFromLocation(lat, lng, 1);
                    if (addresses != null && addresses.size() > 0 && addresses.get(0).getAddressLine(0) != null) {
                        address = addresses.get(0).getAddressLine(0);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // The fallback keeps the value non-empty: with no usable result, lat 12.5 and lng
                // 77.25 give the address "12.5,77.25".
                if (address == null || address.trim().equals("")) {
                    address = lat + "," + lng;
                }

                // The upload's reply is not read, so Firebase and the pref are written whether or
                // not the upload succeeded.
                ApiCaller.getCaller().getUploadLocation(id, address);
                return address;
            }

            @Override
            protected void onPostExecute(String address) {
                super.onPostExecute(address);
                // For example, lat 12.5, lng 77.25 and address "MG Road" give "12.5%%77.25%%MG
                // Road".
                String value = lat + "%%" + lng + "%%" + address;
                // onPostExecute runs on the main thread, so the view update and the writes happen
                // after the background lookup has finished.
                _my_location.setValue(value);
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("last_location", value).apply();
                location_tv.setText(address);
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            // Detaches the one listener from every provider it was registered with, so fixes stop
            // once the screen is gone.
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back and closes the screen, and onDestroy then stops the updates.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
