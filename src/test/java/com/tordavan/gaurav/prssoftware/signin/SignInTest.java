/*
 * Robolectric tests that drive the launcher's admin, employee, vendor and driver sign-in forms.
 * Each test types into a form's fields and clicks its continue button, then checks the toast or
 * snackbar shown, the activity started next, the rows of the home menu and the values left in
 * default shared preferences. Each sign-in is tried with a bad entry before the right one, against
 * the running server held in the inherited server field. The employee test first adds an employee
 * with server.call, and the driver test also reads the Firebase tree. Two tests stop the server
 * first to reach the failure paths.
 */
package com.tordavan.gaurav.prssoftware.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.tordavan.gaurav.prssoftware.AppTestBase;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.Driver_main;
import com.tordavan.gaurav.prssoftware.UI.Activity.LoginSignupActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity;
import com.tordavan.gaurav.prssoftware.UI.Fragment.AdminFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The launcher's sign-in forms, shown one at a time, and the four sign-ins from them. */
public class SignInTest extends AppTestBase {

    @Test
    public void adminSignsInToTheAdminMenu() {
        // Only the password is filled in, so the expected answer is the empty-id snackbar rather
        // than a sign-in.
        LoginSignupActivity login = loginForm(R.id.btn_admin);
        type(login, R.id.password, "admin123");
        click(login, R.id.continues);
        waitUntil("the empty id snackbar", () -> "Please enter admin id".equals(snackbar(login)));

        type(login, R.id.admin_id, "admin");
        type(login, R.id.password, "wrong");
        click(login, R.id.continues);
        // The toast carries the same text as the failure message of the server's admin_login and
        // teacher_login calls, and the refused attempt must start no activity.
        waitForToast("Invalid username or password");
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.password, "admin123");
        click(login, R.id.continues);
        // After the right password, the next intent the launcher started is opened as the home
        // screen.
        MainActivity home = open(nextStarted(login));
        // The admin gets seven rows, and assertMenu also checks that the adapter holds exactly
        // that many.
        assertMenu(home, "Add department", "Add Hiring Profile", "Add Employee", "Add Employee Profile",
                "Assign task", "See candidates", "Add Vendor");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // The admin is stored as user type "0", with the admin_auth value the server returns for
        // its seeded admin account.
        assertEquals("0", prefs.getString("userType", null));
        assertEquals("ADM-1", prefs.getString("admin_auth", null));
    }

    @Test
    public void employeeSignsInWithTheirOwnClassAndSection() throws Exception {
        // The employee is added straight on the server, not through the app, with department 2 and
        // designation 3, which the sign-in must later save.
        server.call("teacher_add", new JSONObject().put("teacher_name", "Vikram Rao").put("user_name", "vikram")
                .put("password", "vik123").put("class_id", "2").put("section_id", "3"));
        // An empty body skips the admin_auth filter of teacher_list, so every employee comes back
        // in the order added and the new one is last.
        JSONArray employees = server.call("teacher_list", new JSONObject()).getJSONArray("Data");
        JSONObject vikram = employees.getJSONObject(employees.length() - 1);
        assertEquals("vikram", vikram.getString("user_name"));

        LoginSignupActivity login = loginForm(R.id.btn_employee);
        type(login, R.id.faculty_id, "vikram");
        // teach123 is not this employee's password, so the first attempt is refused.
        type(login, R.id.password, "teach123");
        click(login, R.id.continues_teacher);
        waitForToast("Invalid username or password");

        type(login, R.id.password, "vik123");
        click(login, R.id.continues_teacher);
        MainActivity home = open(nextStarted(login));
        assertMenu(home, "Make Entry", "Candidate List", "My Task", "My Attendance");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        assertEquals("1", prefs.getString("userType", null));
        // The saved employee id must be the one the server gave at teacher_add, read back from the
        // list above.
        assertEquals(vikram.getString("id"), prefs.getString("teacher_id", null));
        assertEquals("2", prefs.getString("class_id", null));
        assertEquals("3", prefs.getString("section_id", null));
    }

    @Test
    public void vendorSignsInToTheVendorMenu() {
        LoginSignupActivity login = loginForm(R.id.btn_vendor);
        type(login, R.id.parent_id, "vendor@example.com");
        type(login, R.id.password, "teach123");
        click(login, R.id.continues);
        // The vendor form's failure toast says "and", unlike the "or" of the admin and employee
        // forms.
        waitForToast("Invalid username and password");

        type(login, R.id.password, "vend123");
        click(login, R.id.continues);
        MainActivity home = open(nextStarted(login));
        assertMenu(home, "Add candidate", "Change Password");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        assertEquals("2", prefs.getString("userType", null));
        // Ravi Kumar is expected as the name of the seeded vendor with this email.
        assertEquals("Ravi Kumar", prefs.getString("name", null));
    }

    @Test
    public void driverSignsInAgainstTheDriverList() {
        LoginSignupActivity login = loginForm(R.id.btn_driver);
        type(login, R.id.faculty_id, "driver1");
        type(login, R.id.password, "drive12");
        // Until the driver list has come from the server every id is unknown.
        waitUntil("the wrong password toast", () -> {
            // Clicking inside the loop retries the attempt until the list is in, at which point
            // driver1 is known and only its password is wrong.
            click(login, R.id.continues_teacher);
            return "Invalid password".equals(ShadowToast.getTextOfLatestToast());
        });
        type(login, R.id.faculty_id, "driver2");
        click(login, R.id.continues_teacher);
        // The list is loaded by now, so an unknown id is reported at once and no wait is needed.
        assertEquals("Invalid driver id", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The Firebase key joins the driver's id, name, vehicle number and mobile with %%, and no
        // node may exist under it before a successful sign-in.
        String key = "driver1%%Suresh Yadav%%DL 01 AB 1234%%9812345670";
        assertNull(firebase("My_Drivers", key));

        type(login, R.id.faculty_id, "driver1");
        type(login, R.id.password, "drive123");
        click(login, R.id.continues_teacher);
        Intent started = nextStarted(login);
        assertEquals(Driver_main.class.getName(), started.getComponent().getClassName());
        // A successful sign-in writes Status "No" and a Location made of 0, 0, a default place
        // name and the mobile, joined with %%.
        assertEquals("No", firebase("My_Drivers", key, "Status"));
        assertEquals("0%%0%%Default Location%%9812345670", firebase("My_Drivers", key, "Location"));
        // Default preferences are shared across the app, so the launcher's context reads what the
        // sign-in stored; a driver is user type "3".
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(login).getString("userType", null));
        Driver_main driver = open(started);
        // The driver screen must show the name and vehicle number that appear in the key written
        // above.
        assertNotNull(shown(driver, "Suresh Yadav"));
        assertNotNull(shown(driver, "DL 01 AB 1234"));
    }

    @Test
    public void withoutTheServerTheSignInsSaySo() {
        // With the server stopped, each form shows its own failure text: Check Connection on the
        // admin form and Check Internet on the employee form.
        server.stop();
        LoginSignupActivity login = loginForm(R.id.btn_admin);
        type(login, R.id.admin_id, "admin");
        type(login, R.id.password, "admin123");
        toastAfter(login, R.id.continues, "Check Connection");
        // The employee form is reached by its button on the same launcher, not by opening a new
        // one.
        click(login, R.id.btn_employee);
        type(login, R.id.faculty_id, "teacher1");
        type(login, R.id.password, "teach123");
        toastAfter(login, R.id.continues_teacher, "Check Internet");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void eachFormReplacesTheOneShownStartingWithTheAdminForm() {
        // The activity is built directly instead of through loginForm, so no form button has been
        // pressed and the form shown is the default one.
        LoginSignupActivity login = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        assertForm(login, AdminFragment.class);
        // The sign-ins above use each form; here each pick replaces the form shown instead of adding one.
        for (int form : new int[]{R.id.btn_employee, R.id.btn_vendor, R.id.btn_driver, R.id.btn_admin}) {
            click(login, form);
        }
        assertForm(login, AdminFragment.class);
    }

    @Test
    public void leavingTheDriverFormBeforeItsListFailsIsHarmless() {
        // The server is stopped so that the driver form's list request fails, but only after the
        // admin form has replaced the driver form.
        server.stop();
        LoginSignupActivity login = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        login.findViewById(R.id.btn_driver).performClick();
        login.findViewById(R.id.btn_admin).performClick();
        // Committing the switch here is what makes the failing request finish after the driver
        // form is gone.
        login.getSupportFragmentManager().executePendingTransactions();
        // The test passes if that late failure throws nothing and leaves the admin form in place.
        waitForBackgroundRequests();
        assertForm(login, AdminFragment.class);
    }

    private static void assertMenu(MainActivity home, String... rows) {
        // Waits for the first row because the menu may fill after the activity opens; the other
        // rows are then checked at once.
        waitUntil("the menu", () -> shown(home, rows[0]) != null);
        for (String row : rows) {
            assertNotNull(row, shown(home, row));
        }
        // Matching the item count means the menu has no rows beyond those named.
        assertEquals(rows.length, ((RecyclerView) home.findViewById(R.id.main_recycler)).getAdapter().getItemCount());
    }

    /** The launcher shows the form, and no other. */
    private static void assertForm(LoginSignupActivity login, Class<? extends Fragment> form) {
        List<Fragment> shown = login.getSupportFragmentManager().getFragments();
        // Exactly one fragment must be attached, so a form added on top of another fails here.
        assertEquals(1, shown.size());
        assertTrue(form.getSimpleName() + " expected", form.isInstance(shown.get(0)));
    }
}
