/*
 * Signs in the seeded driver through the login form, opens the driver's main screen, grants
 * location access and feeds one GPS fix. It then checks that the fix reaches four places: the
 * driver's Firebase node, the default preferences under last_location, the on-screen location text
 * and the server's driver table.
 */
package com.tordavan.gaurav.prssoftware.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import com.tordavan.gaurav.prssoftware.AppTestBase;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.Driver_main;
import com.tordavan.gaurav.prssoftware.UI.Activity.LoginSignupActivity;

import org.json.JSONObject;
import org.junit.Test;

/** A signed-in driver's location fixes go to Firebase, the stored prefs and the server. */
public class DriverLocationTest extends AppTestBase {
    /**
     * The driver's node path; the key joins id, name, vehicle number and mobile with "%%".
     */
    private static final String KEY = "My_Drivers/driver1%%Suresh Yadav%%DL 01 AB 1234%%9812345670";

    @Test
    public void eachFixIsSharedToFirebaseThePrefsAndTheServer() throws Exception {
        LoginSignupActivity login = loginForm(R.id.btn_driver);
        type(login, R.id.faculty_id, "driver1");
        type(login, R.id.password, "drive123");
        // the form checks against the driver list it loads in the background
        waitUntil("sign-in", () -> {
            click(login, R.id.continues_teacher);
            return shadowOf(login).peekNextStartedActivity() != null;
        });
        Driver_main driver = open(nextStarted(login));
        assertEquals("Suresh Yadav", text(driver, R.id.driver_name));
        // Before any fix, the node holds zero coordinates, a default label and the mobile number.
        assertEquals("0%%0%%Default Location%%9812345670", firebase(KEY + "/Location"));
        // the location is asked for, and the updates start once it is granted
        String[] asked = shadowOf(driver).getLastRequestedPermission().requestedPermissions;
        assertEquals("[android.permission.ACCESS_FINE_LOCATION]", java.util.Arrays.toString(asked));
        shadowOf(driver.getApplication()).grantPermissions(asked);
        // Granting alone does not notify the activity, so the result callback is called directly,
        // with request code 1.
        driver.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.61);
        fix.setLongitude(77.23);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) driver.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        // Latitude and longitude joined by "%%", then "lat,lng" as the label; the fix 28.61, 77.23
        // gives this string.
        String value = "28.61%%77.23%%28.61,77.23";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(driver);
        waitUntil("the shared fix", () -> value.equals(prefs.getString("last_location", null)));
        assertEquals(value, firebase(KEY + "/Location"));
        assertEquals("28.61,77.23", text(driver, R.id.driver_location));
        // Reads the active drivers and expects this driver in the first row.
        JSONObject row = server.call("driver_table", new JSONObject().put("is_active", "1")).getJSONArray("Data").getJSONObject(0);
        assertEquals("28.61,77.23", row.getString("current_location"));
    }
}
