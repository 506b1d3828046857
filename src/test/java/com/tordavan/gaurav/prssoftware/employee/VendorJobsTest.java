/*
 * Drives a vendor's screens. Adding a candidate records the signed-in vendor's name on the stored
 * row, and changing the password reports each check and the server's reply as a toast. The last
 * test starts from the login form's vendor option and follows its sign-up link. Test names the
 * app's activity, so JUnit's annotation is written out in full on each test method.
 */
package com.tordavan.gaurav.prssoftware.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.tordavan.gaurav.prssoftware.AppTestBase;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.LoginSignupActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity;
import com.tordavan.gaurav.prssoftware.UI.Test;

import org.json.JSONObject;

/** A vendor's jobs: Add candidate, Change Password, and the sign-up link of the vendor form. */
public class VendorJobsTest extends AppTestBase {

    @org.junit.Test
    public void addCandidateRecordsTheVendor() throws Exception {
        Activity form = openRow(signInAsVendor("vendor@example.com", "vend123"), "Add candidate");
        // The month is zero-based, so 1996, 10, 20 is stored as "20-11-1996".
        fillEntry(form, "Maths Teacher", "Pooja Iyer", "pooja@example.com", "9866666666", "Chennai", 1996, 10, 20);
        click(form, R.id.add_student);
        waitForToast("Candidate Successfully Added");
        assertEquals("Candidate added", snackbar(form));
        JSONObject row = candidate("Pooja Iyer");
        // vendor_name is filled from the signed-in vendor, since nothing typed into the form
        // carries it.
        assertEquals("Ravi Kumar", row.getString("vendor_name"));
        assertEquals("20-11-1996", row.getString("dob"));
    }

    @org.junit.Test
    public void changePasswordChecksItsFieldsAndTheNewPasswordSignsIn() throws Exception {
        MainActivity vendor = signInAsVendor("vendor@example.com", "vend123");
        Activity screen = openRow(vendor, "Change Password");
        // Empty fields are caught in order: current, then new, then confirm. After that come the
        // server's verdict on the current password and the mismatch check.
        change(screen, "", "", "", "Enter current password");
        change(screen, "vend123", "", "", "Enter new password");
        change(screen, "vend123", "fresh456", "", "Confirm new password");
        change(screen, "wrong", "fresh456", "fresh456", "Invalid current password");
        change(screen, "vend123", "fresh456", "fresh789", "Password mismatch");
        change(screen, "vend123", "fresh456", "fresh456", "Password changed");
        // A successful change clears the fields.
        assertEquals("", text(screen, R.id.current_pass));
        // a second change in the same sign-in, the new password now being the current one
        change(screen, "fresh456", "second789", "second789", "Password changed");
        // A direct login with the first password now returns status "0", so the old password is no
        // longer accepted after two changes.
        assertEquals("0", server.call("vendor_login", new JSONObject().put("email", "vendor@example.com")
                .put("password", "vend123")).getString("status"));

        logout(vendor);
        MainActivity home = signInAsVendor("vendor@example.com", "second789");
        waitUntil("the vendor menu", () -> shown(home, "Add candidate") != null);
        Activity again = openRow(home, "Change Password");
        server.stop();
        // With the server stopped, the change request only toasts Check Internet.
        change(again, "second789", "third000", "third000", "Check Internet");
    }

    @org.junit.Test
    public void signUpOpensTheAnimationScreen() {
        LoginSignupActivity login = loginForm(R.id.btn_vendor);
        click(login, R.id.parent_signup);
        Intent started = nextStarted(login);
        assertEquals(Test.class.getName(), started.getComponent().getClassName());
        Activity test = open(started);
        // The Test screen starts an animation on its ball image as soon as it opens.
        assertNotNull(test.findViewById(R.id.ball_img).getAnimation());
    }

    /**
     * All three fields are typed, empty ones included, so no value carries over from the previous
     * call; then change is pressed and the message is awaited.
     */
    private static void change(Activity screen, String current, String fresh, String again, String message) {
        type(screen, R.id.current_pass, current);
        type(screen, R.id.new_pass, fresh);
        type(screen, R.id.re_new_pass, again);
        toastAfter(screen, R.id.change_btn, message);
    }
}
