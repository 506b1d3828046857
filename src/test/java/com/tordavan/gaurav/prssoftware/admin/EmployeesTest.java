/*
 * Exercises the add-employee screen against the test server. `fill` first puts a valid value in
 * every text field, so each later change leaves exactly one field off. The first test submits a
 * complete form, checks the stored record and signs in with the new account. The second submits
 * one bad or duplicate value at a time, expects a snackbar refusal each time, and checks that
 * nothing was stored. The third opens the scan screen, grants the camera and feeds it synthetic
 * preview frames until a QR code is read.
 */
package com.tordavan.gaurav.prssoftware.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.AddTeacherActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.DecoderActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Add Employee (AddTeacherActivity) and its scan screen (DecoderActivity). */
public class EmployeesTest extends AdminTestBase {

    /**
     * FIELDS and VALID are parallel arrays: `VALID[i]` is typed into view `FIELDS[i]`, so both
     * must keep the same length (12) and the same order. Password and confirm password share one
     * value so that the valid set passes the matching check.
     */
    private static final int[] FIELDS = {R.id.name, R.id.fathers_name, R.id.mother_name, R.id.user_name, R.id.contact_no1,
            R.id.contact_no2, R.id.enrollment_id, R.id.password, R.id.confirm_password, R.id.vehicle_no, R.id.adhar_no, R.id.pan_no};
    private static final String[] VALID = {"Ravi Kumar", "Mohan Kumar", "Geeta Kumar", "ravi01", "9000000001",
            "9000000002", "EMP002", "secret12", "secret12", "DL 03 EF 4321", "222233334444", "PQRST6789K"};

    @Test
    public void addedEmployeeSignsIn() throws Exception {
        MainActivity home = signInAsAdmin();
        AddTeacherActivity screen = openRow(home, "Add Employee");
        fill(screen);
        // The record check below expects these two picks to be stored as class_id 2 and section_id
        // 3.
        pick(screen, R.id.select_standard, "Class 2");
        pick(screen, R.id.select_section, "A");
        toastAfter(screen, R.id.submit, "Employee Added");
        // After a successful submit the name field is empty again, which shows the form was reset.
        assertEquals("", text(screen, R.id.name));

        // Index 1 is read because the seeded employee is expected at index 0; the count check in
        // the next test shows that one employee exists before any add.
        JSONObject added = server.call("teacher_list", new JSONObject().put("admin_auth", "ADM-1")).getJSONArray("Data").getJSONObject(1);
        // Each pair is a JSON key and its expected value. The key is also the assertion message,
        // so a failure names the wrong field.
        for (String[] kv : new String[][]{{"teacher_name", "Ravi Kumar"}, {"user_name", "ravi01"}, {"class_id", "2"},
                {"section_id", "3"}, {"contact_no2", "9000000002"}, {"vehicle_no", "DL 03 EF 4321"}, {"pan_no", "PQRST6789K"}}) {
            assertEquals(kv[0], kv[1], added.optString(kv[0]));
        }

        logout(home);
        // Signs in with the username and password that `fill` typed.
        MainActivity employee = signInAsEmployee("ravi01", "secret12");
        waitUntil("the employee menu", () -> shown(employee, "My Task") != null);
        // After sign-in the employee's name is kept in the default shared preferences under
        // teacher_name.
        assertEquals("Ravi Kumar", PreferenceManager.getDefaultSharedPreferences(employee).getString("teacher_name", null));
    }

    @Test
    public void eachFieldIsCheckedBeforeSending() throws Exception {
        AddTeacherActivity screen = openRow(signInAsAdmin(), "Add Employee");
        // Three entries in the department spinner mean the list has loaded, so no case is
        // submitted before then.
        waitUntil("the department list", () -> ((Spinner) screen.findViewById(R.id.select_standard)).getCount() == 3);
        // Each case holds a view id, the value typed into it, and the snackbar text expected on
        // submit. The first ten break a format rule; the last five repeat a value of the seeded
        // employee.
        Object[][] cases = {
                {R.id.name, "", "Enter employee name"},
                {R.id.name, "R2 D2", "Enter valid employee name"},
                {R.id.mother_name, "", "Enter employee's mother name"},
                {R.id.user_name, "ab", "Enter a valid username, use only alphabet and numbers"},
                {R.id.contact_no1, "98765", "Enter valid mobile number"},
                {R.id.password, "abc", "Password length should be 6-14"},
                {R.id.confirm_password, "secret13", "Password not matched"},
                {R.id.vehicle_no, "dl 03 ef 4321", "Enter a valid vehicle number"},
                {R.id.adhar_no, "2222333", "Enter valid aadhar number "},
                {R.id.pan_no, "PQRS16789K", "Enter a Valid PAN"},
                // taken by the seeded employee (the username in other case)
                {R.id.user_name, "Teacher1", "Username already exists"},
                {R.id.contact_no2, "9811111111", "Contact 2 already exists"},
                {R.id.enrollment_id, "EMP001", "Enrollment id already exists"},
                {R.id.adhar_no, "123456789012", "Aadhar number already exists"},
                {R.id.pan_no, "ABCDE1234F", "PAN already exists"},
        };
        for (Object[] c : cases) {
            // Refilling before every case undoes the previous case's bad value, so only the field
            // under test differs from the valid set.
            fill(screen);
            type(screen, (Integer) c[0], (String) c[1]);
            snackbarAfter(screen, R.id.submit, (String) c[2]);
        }
        // One employee is still listed after all fifteen refusals, so no refused form reached the
        // server.
        assertEquals(1, server.call("teacher_list", new JSONObject()).getJSONArray("Data").length());
    }

    @Test
    public void scanButtonShowsTheQrCodeOfACameraFrame() {
        AddTeacherActivity screen = openRow(signInAsAdmin(), "Add Employee");
        click(screen, R.id.adhar_scan);
        // Builds the decoder from the intent the add screen started; `setup` takes it through
        // create, start and resume.
        ActivityController<DecoderActivity> controller = Robolectric.buildActivity(DecoderActivity.class, nextStarted(screen)).setup();
        DecoderActivity scan = controller.get();
        // The camera waits for the user's permission.
        assertEquals("android.permission.CAMERA", shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        // The camera is not opened while the permission request is pending.
        assertNull(ReflectionHelpers.getField(scan, "camera"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // Pausing and resuming after the grant gives the screen its chance to open the camera.
        controller.pause().resume();

        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        TextView text = scan.findViewById(R.id.decoded_text);
        // An NV21 frame is width*height luminance bytes plus half as many chroma bytes; for
        // 640x480 that is 307200 + 153600 = 460800. An all-zero frame holds no code, so the hint
        // text stays.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertEquals("Point the camera at the QR code", text.getText().toString());
        shadowOf(camera).invokePreviewCallback(frame("UID 222233334444", size));
        assertEquals("UID 222233334444", text.getText().toString());
    }

    /**
     * Types every valid value into its field, overwriting whatever the fields held.
     */
    private static void fill(AddTeacherActivity screen) {
        for (int i = 0; i < FIELDS.length; i++) {
            type(screen, FIELDS[i], VALID[i]);
        }
    }

    /** An NV21 preview frame whose luminance plane shows the text as a QR code. */
    private static byte[] frame(String text, Camera.Size size) {
        try {
            // The code is encoded at the preview's own width and height, so `code.get(x, y)` is
            // defined for every pixel written below.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            // 128 is the neutral value for the interleaved chroma bytes that follow the luminance
            // plane; the luminance bytes are overwritten next.
            Arrays.fill(frame, (byte) 128);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    // Dark modules become luminance 0 and light ones 255, so the frame's grey
                    // image is the black-on-white code.
                    frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
                }
            }
            return frame;
        } catch (Exception e) {
            // The checked encoder exception is rethrown as an AssertionError so the test fails
            // with the cause attached.
            throw new AssertionError(e);
        }
    }
}
