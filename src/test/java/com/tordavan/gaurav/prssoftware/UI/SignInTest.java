package com.tordavan.gaurav.prssoftware.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tordavan.gaurav.prssoftware.AppTestBase;
import com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity;

import org.junit.Test;

public class SignInTest extends AppTestBase {

    @Test
    public void adminLandsOnTheAdminMenu() {
        MainActivity home = signInAsAdmin();
        waitUntil("the admin menu", () -> shown(home, "Add department") != null);
        for (String row : new String[]{"Add department", "Add Hiring Profile", "Add Employee", "Add Employee Profile",
                "Assign task", "See candidates", "Add Vendor"}) {
            assertNotNull(row, shown(home, row));
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        assertEquals("0", prefs.getString("userType", null));
    }
}
