// Stand-in for Google's CameraUpdate: where GoogleMap.moveCamera should put the camera (target, and
// zoom or NaN to keep the current zoom).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
