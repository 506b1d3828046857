// Stand-in for Google's CameraUpdate: what GoogleMap.moveCamera takes; the stand-in map keeps no
// camera, so it holds nothing.
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
