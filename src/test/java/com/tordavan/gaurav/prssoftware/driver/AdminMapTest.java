/*
 * Checks the admin's driver map against the Firebase database. Each driver is a child of
 * My_Drivers keyed by id, name, vehicle number and mobile joined with "%%". Under it, Status holds
 * Yes or No and Location holds "lat%%lng%%place". Picking a driver in the spinner shows that
 * driver's details and sets their Status to Yes; the other driver's Status becomes No. From then
 * on only that driver's Location writes move the single marker and the place text. The second test
 * adds drivers while the screen is open and checks that nothing updates after the screen is
 * destroyed.
 */
package com.tordavan.gaurav.prssoftware.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.AppCompatSpinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.tordavan.gaurav.prssoftware.Admin_map;
import com.tordavan.gaurav.prssoftware.AppTestBase;
import com.tordavan.gaurav.prssoftware.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The admin's driver map (Admin_map): the chosen driver's Firebase location moves its marker and text. */
public class AdminMapTest extends AppTestBase {
    /**
     * The screen splits this key: the second part names the spinner entry, the third fills the
     * vehicle view and the fourth the mobile view and the dial intent.
     */
    private static final String SURESH = "driver1%%Suresh Yadav%%DL 01 AB 1234%%9812345670";
    private static final String MOHAN = "driver2%%Mohan Lal%%DL 02 CD 5678%%9898989898";

    @Test
    public void choosingADriverTracksItOnTheMap() {
        DatabaseReference drivers = FirebaseDatabase.getInstance().getReference().child("My_Drivers");
        drivers.child(SURESH).child("Status").setValue("No");
        // The third part of a Location value is the text shown in location_tv.
        drivers.child(SURESH).child("Location").setValue("28.61%%77.23%%Connaught Place");
        drivers.child(MOHAN).child("Status").setValue("Yes");
        drivers.child(MOHAN).child("Location").setValue("28.5%%77.1%%Dwarka");

        Admin_map screen = open(new Intent(RuntimeEnvironment.getApplication(), Admin_map.class));
        AppCompatSpinner spinner = screen.findViewById(R.id.driver_spinner);
        // Three entries: a prompt at index 0, then the two drivers in key order.
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("Suresh Yadav", spinner.getAdapter().getItem(1));
        assertEquals("Mohan Lal", spinner.getAdapter().getItem(2));

        spinner.setSelection(1);
        // The location arrives through a database listener, so the test waits instead of asserting
        // at once.
        waitUntil("the chosen driver", () -> "Connaught Place".equals(text(screen, R.id.location_tv)));
        assertEquals("DL 01 AB 1234", text(screen, R.id.vehicle_no_tv));
        assertEquals("9812345670", text(screen, R.id.drv_mobile));
        assertEquals("Yes", firebase("My_Drivers", SURESH, "Status"));
        assertEquals("No", firebase("My_Drivers", MOHAN, "Status"));
        // The first driver was written No and the second Yes, and picking the first flips both.
        GoogleMap map = map(screen);
        assertMarker(map, 28.61, 77.23);

        drivers.child(SURESH).child("Location").setValue("28.65%%77.19%%Karol Bagh");
        // Idling the main looper delivers the changed Location to the open screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Karol Bagh", text(screen, R.id.location_tv));
        assertMarker(map, 28.65, 77.19);

        // Each button sets its own map type: earth gives satellite, retro gives hybrid and
        // standard gives normal.
        click(screen, R.id.earth_btn);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        click(screen, R.id.retro_btn);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        click(screen, R.id.standard_btn);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        click(screen, R.id.fab_call);
        // The dial intent carries the mobile number taken from the chosen driver's key.
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9812345670", dial.getDataString());

        // The toast count is recorded first so the wait sees a new toast, not an earlier one.
        int toasts = ShadowToast.shownToastCount();
        spinner.setSelection(0);
        waitUntil("the toast", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Select your driver", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void driversSigningInLaterCanBePickedAndOnlyThePickedOneMovesTheMap() {
        DatabaseReference drivers = FirebaseDatabase.getInstance().getReference().child("My_Drivers");
        drivers.child(SURESH).child("Location").setValue("28.61%%77.23%%Connaught Place");
        // Only the first driver exists when the screen is built, and that driver has a Location
        // but no Status.
        ActivityController<Admin_map> controller = Robolectric.buildActivity(Admin_map.class).setup();
        Admin_map screen = controller.get();
        AppCompatSpinner spinner = screen.findViewById(R.id.driver_spinner);

        // Two drivers sign in while the screen is open: one has no mobile number, neither has a fix yet.
        String ravi = "driver3%%Ravi Verma%%DL 03 EF 9012%%";
        drivers.child(ravi).child("Status").setValue("No");
        drivers.child(MOHAN).child("Status").setValue("No");
        shadowOf(Looper.getMainLooper()).idle();
        // Four entries: the prompt plus three drivers.
        assertEquals(4, spinner.getCount());

        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Connaught Place", text(screen, R.id.location_tv));
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DL 03 EF 9012", text(screen, R.id.vehicle_no_tv));
        assertEquals("Yes", firebase("My_Drivers", ravi, "Status"));
        spinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Both drivers move while the third entry is picked; only that driver's place is shown.
        drivers.child(MOHAN).child("Location").setValue("28.5%%77.1%%Dwarka");
        drivers.child(SURESH).child("Location").setValue("28.65%%77.19%%Karol Bagh");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dwarka", text(screen, R.id.location_tv));

        // After destroy, a later write leaves the text unchanged, so the screen no longer applies
        // updates.
        controller.pause().stop().destroy();
        drivers.child(MOHAN).child("Location").setValue("28.4%%77.0%%Gurgaon");
        assertEquals("Dwarka", text(screen, R.id.location_tv));
    }

    private static void assertMarker(GoogleMap map, double lat, double lng) {
        List<Marker> markers = map.getMarkers();
        assertEquals(1, markers.size());
        // A tolerance of 1e-9 allows for rounding in the stored coordinates.
        assertEquals(lat, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(lng, markers.get(0).getPosition().longitude, 1e-9);
    }

    private static GoogleMap map(Admin_map screen) {
        // The one-element array lets the callback store the map. The returned value is set only if
        // the callback ran before getMapAsync returned.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        return map[0];
    }
}
