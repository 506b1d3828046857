/*
 * Opens the map picker and presses done before any tap, which must show a hint toast and keep the
 * screen open. It then taps a point through the map object, checks that one marker was placed, and
 * presses done again. The screen must finish with RESULT_OK and return the point's latitude and
 * longitude as string extras.
 */
package com.tordavan.gaurav.prssoftware.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.tordavan.gaurav.prssoftware.AppTestBase;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.MapActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The map picker (MapActivity) returns the point tapped on the map. */
public class MapActivityTest extends AppTestBase {

    @Test
    public void pickedPointComesBackAsLatAndLng() {
        MapActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), MapActivity.class));
        click(screen, R.id.done_btn);
        assertEquals("Tap on the map to pick a location", ShadowToast.getTextOfLatestToast());
        // Not finishing shows that nothing was returned without a picked point.
        assertFalse(screen.isFinishing());

        // The callback fills the one-element array; the map is used on the next line, right after
        // the request.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // A simulated tap places the marker that done then reports.
        map[0].click(new LatLng(28.6, 77.2));
        assertEquals(1, map[0].getMarkers().size());
        click(screen, R.id.done_btn);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The coordinates come back as their decimal strings, 28.6 and 77.2, not as doubles.
        assertEquals("28.6", result.getStringExtra("lat"));
        assertEquals("77.2", result.getStringExtra("lng"));
    }
}
