/*
 * Shows an admin the live position of one driver picked from a list kept in Firebase Realtime
 * Database. A child listener on "My_Drivers" splits each key on "%%" into username, name, vehicle
 * and mobile, and appends them to parallel lists whose index 0 holds placeholders; the name list
 * backs the spinner. Picking a driver sets that driver's Status to "Yes" and each other listed
 * driver's to "No", shows the vehicle and mobile, and listens to the driver's Location child. Each
 * location update is parsed into latitude, longitude and address, then load_map asks for the map
 * and onMapReady redraws one marker there.
 */
package com.tordavan.gaurav.prssoftware;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Admin_map extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Set only in onMapReady, so it is null until the map is first delivered.
     */
    private GoogleMap mMap;

    private TextView standard_btn, earth_btn, retro_btn, location_tv, vehicle_no_tv;
    private AppCompatSpinner driver_spinner;

    /**
     * False until the first onMapReady; the map-type buttons check it, so a tap before then does
     * nothing instead of dereferencing a null mMap.
     */
    private Boolean map_ready = false;

    DatabaseReference root, driver, driver_location, driver_user, this_driver, location_this_driver;
    ChildEventListener driver_listener;
    ValueEventListener location_listener;

    private String driver_data;
    private String driver_username;
    private String driver_name;
    private String driver_vehicle;
    private String driver_mobile;
    private String[] driver_full_data;

    /**
     * The five lists are parallel: one index names the same driver in each, and index 0 holds
     * placeholders so spinner positions map straight onto list indexes. For example, the first
     * driver key read lands at index 1 of every list and shows as spinner position 1.
     */
    ArrayList<String> driver_list = new ArrayList<String>();
    ArrayList<String> mobile_list_ = new ArrayList<String>();
    ArrayList<String> username_list = new ArrayList<String>();
    ArrayList<String> name_list = new ArrayList<String>();
    ArrayList<String> vehicle_list = new ArrayList<String>();

    /**
     * Full key of the selected driver, null until a driver other than the placeholder is picked.
     */
    String current_driver;
    private String driver_location_;

    private String lat, lang, address;
    private String[] address_;

    /**
     * Both stay 0.0 until a location arrives, so a map delivered before that puts the marker at
     * latitude 0, longitude 0.
     */
    private double lat_, lang_;
    LatLng driver_position;

    SupportMapFragment mapFragment;

    FloatingActionButton fab_call;

    TextView drv_mobile;

    private String is_Active = "1";

    private String full_address;

    @Override
    public void onBackPressed() {

        // Clears the selected driver's Status flag before leaving for MainActivity; with nothing
        // picked there is nothing to reset.
        if (current_driver != null) {
            driver.child(current_driver).child("Status").setValue("No");
        }

        load_map();

        startActivity(new Intent(this, com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity.class));
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_map);

        driver_spinner = (AppCompatSpinner) findViewById(R.id.driver_spinner);
        standard_btn = (TextView) findViewById(R.id.standard_btn);
        earth_btn = (TextView) findViewById(R.id.earth_btn);
        retro_btn = (TextView) findViewById(R.id.retro_btn);
        location_tv = (TextView) findViewById(R.id.location_tv);
        vehicle_no_tv = (TextView) findViewById(R.id.vehicle_no_tv);
        fab_call = (FloatingActionButton) findViewById(R.id.fab_call);
        drv_mobile = (TextView) findViewById(R.id.drv_mobile);
        // Get the SupportMapFragment; the map itself is requested later in load_map().
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // Placeholder entries at index 0 of every list, matching the "Select driver" prompt at
        // spinner position 0.
        driver_list.add("Select driver");
        name_list.add("Select driver");
        username_list.add("a");
        vehicle_list.add("a");
        mobile_list_.add("0");

        fab_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses whatever number the last selection put into drv_mobile; ACTION_DIAL only
                // opens the dialer with the number filled in and places no call.
                Uri number = Uri.parse("tel:"+drv_mobile.getText().toString());
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                startActivity(callIntent);
            }
        });

        standard_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(map_ready)
                {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
            }
        });

        earth_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(map_ready)
                {
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
            }
        });

        retro_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(map_ready)
                {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
            }
        });

        root = FirebaseDatabase.getInstance().getReference();
        driver = root.child("My_Drivers");


        // onChildAdded fires once for each existing child and again for each child added later, so
        // the lists grow as drivers appear.
        driver_listener = driver.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                driver_data = dataSnapshot.getKey();
                // A key with fewer than four parts is no driver's and is not listed.
                if (driver_data.split("%%", -1).length < 4) {
                    return;
                }
                driver_list.add(driver_data);

                // The -1 keeps empty fields, such as a missing mobile at the end of the key.
                driver_full_data = driver_data.split("%%", -1);

                // For a key "u1%%N1%%V1%%M1" this gives username "u1", name "N1", vehicle "V1" and
                // mobile "M1"; parts past the fourth are ignored.
                driver_username = driver_full_data[0];
                driver_name = driver_full_data[1];
                driver_vehicle = driver_full_data[2];
                driver_mobile = driver_full_data[3];

                username_list.add(driver_username);
                name_list.add(driver_name);
                vehicle_list.add(driver_vehicle);
                mobile_list_.add(driver_mobile);
                // The check covers a child arriving before the spinner has an adapter; otherwise
                // the spinner is told name_list grew, so the new name shows.
                if (driver_spinner.getAdapter() != null) {
                    ((ArrayAdapter) driver_spinner.getAdapter()).notifyDataSetChanged();
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // The adapter wraps name_list itself; onChildAdded tells it of each name added later.
        spinner(name_list, driver_spinner);

        driver_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the placeholder, and the spinner reports it when first laid out,
                // so the toast shows as soon as the screen opens.
                if(position == 0)
                {
                    Toast.makeText(Admin_map.this, "Select your driver",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // driver_list holds the stored key at the same index as the other lists.
                    current_driver = driver_list.get(position);
                    // indexOf returns the first index holding this key; keys under one parent are
                    // unique, so pos equals position.
                    int pos = driver_list.indexOf(current_driver);

                    driver.child(current_driver).child("Status").setValue("Yes");

                    // Starts at 1 to skip the placeholder and issues one "No" write per other
                    // listed driver on every selection, so among listed drivers only the picked
                    // one is written "Yes".
                    for (int i = 1; i < driver_list.size();i++)
                    {
                        if(i!= pos) {
                            driver.child(driver_list.get(i)).child("Status").setValue("No");

                        }
                    }

                    vehicle_no_tv.setText(vehicle_list.get(position));
                    drv_mobile.setText(mobile_list_.get(position));

                    // The earlier selection's listener is removed, so only this driver's updates
                    // move the map.
                    if (location_listener != null) {
                        driver_location.removeEventListener(location_listener);
                    }
                    driver_location = driver.child(driver_list.get(pos)).child("Location");

                    // A value listener fires once with the current value and again on every
                    // change, so the map follows the driver while this selection holds.
                    location_listener = driver_location.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            // A driver with no Location child yet, or one with fewer than three
                            // parts, leaves the screen as it is.
                            String value = dataSnapshot.getValue(String.class);
                            if (value == null || value.split("%%", -1).length < 3) {
                                return;
                            }

                            // For "28.6%%77.2%%Main Road" this gives lat_ 28.6, lang_ 77.2 and
                            // address "Main Road"; an address containing "%%" keeps only its first
                            // part, and a non-numeric coordinate makes parseDouble throw
                            // NumberFormatException.
                            address_ = value.split("%%", -1);

                            lat = address_[0];
                            lang = address_[1];
                            address = address_[2];

                            lat_ = Double.parseDouble(lat);
                            lang_ = Double.parseDouble(lang);

                            location_tv.setText(address);
                            // Each update requests the map again; onMapReady clears it and draws
                            // the marker at the new coordinates.
                            load_map();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both listeners are detached so Firebase stops calling back into the views of a destroyed
        // activity.
        driver.removeEventListener(driver_listener);
        if (location_listener != null) {
            driver_location.removeEventListener(location_listener);
        }
        super.onDestroy();
    }

    /**
     * The ArrayAdapter wraps the given list without copying it, so later additions show after
     * notifyDataSetChanged; a null list leaves the spinner without an adapter.
     */
    private void spinner(ArrayList<String> name, AppCompatSpinner spinner)
    {
        if (name != null)
        {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, name);
            arrayAdapter.setDropDownViewResource(android.R.layout
                    .simple_spinner_dropdown_item);
            spinner.setAdapter(arrayAdapter);
        }
    }

    public void load_map()
    {
        // getMapAsync calls onMapReady on this activity once the map is ready, once per request,
        // so repeated calls redraw the marker.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        map_ready = true;

        // Clearing first leaves only the current position's marker on the map.
        mMap.clear();

        // Add a marker at the driver's location and move the camera
        driver_position = new LatLng(lat_, lang_);

        // moveCamera recentres without animation and keeps the current zoom.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(driver_position));
        mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.dot)).position(driver_position).title("Delhi"));


    }
}
