/*
 * Lets the user choose one point on a Google map and hands it back to the calling activity. The
 * map loads asynchronously, and onMapReady keeps it and installs a tap listener that stores the
 * tapped LatLng in picked and redraws a single marker. The Done button reads picked. Before any
 * tap it only shows a hint; after one it sets RESULT_OK with the coordinates and closes.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.tordavan.gaurav.prssoftware.R;

/**
 * A map on which the user taps a point; "Done" returns it as String extras "lat" and "lng".
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    private LatLng picked;
    private Button done_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pick Location");
        getSupportActionBar().setElevation(0);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Until the callback to onMapReady arrives no tap listener exists, so picked stays null
        // and Done only shows the hint.
        mapFragment.getMapAsync(this);

        done_btn = (Button) findViewById(R.id.done_btn);
        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null value means no point has been tapped yet, so no result is set and the
                // screen stays open.
                if (picked == null) {
                    Toast.makeText(MapActivity.this, "Tap on the map to pick a location", Toast.LENGTH_SHORT).show();
                } else {
                    // Coordinates are sent as text through String.valueOf, so a latitude of
                    // 12.9716 arrives as "12.9716" and the receiver has to parse it back to a
                    // number.
                    setResult(RESULT_OK, new Intent()
                            .putExtra("lat", String.valueOf(picked.latitude))
                            .putExtra("lng", String.valueOf(picked.longitude)));
                    finish();
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                picked = latLng;
                // Clearing first removes the earlier marker, so only the latest pick is drawn and
                // it matches the value in picked.
                mMap.clear();
                mMap.addMarker(new MarkerOptions().position(latLng).title("Selected location"));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts like the back key; leaving this way sets no result, so the
                // caller gets the default cancelled result.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
