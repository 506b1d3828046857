// Stand-in for Google's Marker: a marker on the stand-in map, at the position its MarkerOptions gave.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }
}
