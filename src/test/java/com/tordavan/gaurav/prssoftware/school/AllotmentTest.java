/*
 * Drives the admin's subject-allotment screen and the allotment list against the test server, then
 * checks snackbar or toast texts and the rows in teacher_allotment_table. Each test signs in as
 * admin, opens a screen and waits with steady until the chained class, section, teacher and
 * subject requests have settled, so that ticks and picks act on filled spinners. Refused submits
 * are checked by showing that the server's allotment count stays the same. Stopping the server
 * mid-test checks that each request path reports "Check Internet".
 */
package com.tordavan.gaurav.prssoftware.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.AlotSubjectsTeachers;
import com.tordavan.gaurav.prssoftware.UI.Activity.View_allotment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Subject allotment (AlotSubjectsTeachers) and the allotment view (View_allotment). */
public class AllotmentTest extends SchoolTestBase {

    /**
     * The condition has to hold over several looper turns because the spinners fill through
     * chained requests: a hidden subject progress bar alone could be seen before the section and
     * teacher spinners settle.
     */
    private AlotSubjectsTeachers openAllotment() {
        AlotSubjectsTeachers screen = open(new Intent(signInAsAdmin(), AlotSubjectsTeachers.class));
        steady("class 1, section A and its three subjects", () -> "A".equals(selected(screen, R.id.select_section))
                && "Anita Verma".equals(selected(screen, R.id.select_teacher)) && !busy(screen, R.id.subject_progress));
        return screen;
    }

    /**
     * optJSONArray gives null instead of throwing when Data is absent, so callers that take its
     * length assume the server always sends it.
     */
    private JSONArray allotments() {
        return server.call("teacher_allotment_table", new JSONObject()).optJSONArray("Data");
    }

    @Test
    public void adminAllotsTheChosenSubject() throws Exception {
        AlotSubjectsTeachers screen = openAllotment();
        // Ticks the subject at index 2; the expected row carries teacher 1, class 1, section 1 and
        // subject 3.
        tick(screen, R.id.subject, 2);
        click(screen, R.id.submit);
        waitForToast("Class Alloted");
        // The new allotment is read at index 2 because the seed data already holds two allotments,
        // the count that the next test asserts.
        JSONObject added = allotments().getJSONObject(2);
        assertEquals("1|1|1|3", added.getString("teacher_id") + "|" + added.getString("class_id") + "|"
                + added.getString("section_id") + "|" + added.getString("subject_id"));
    }

    @Test
    public void allotmentRefusesTakenSubjectsAndSeveralSubjects() throws Exception {
        // Class 3 is added before the screen opens so the class spinner lists it; it has no
        // subjects, which the end of the test relies on.
        server.call("class_add", new JSONObject("{admin_auth:'ADM-1',class_name:'Class 3'}"));
        AlotSubjectsTeachers screen = openAllotment();
        // Ticking indices 0 and 2 chooses two subjects, which a single submit refuses.
        tick(screen, R.id.subject, 0, 2);
        click(screen, R.id.submit);
        waitUntil("one subject message", () -> "Select only one subject at a time".equals(snackbar(screen)));
        tick(screen, R.id.subject, 2); // unticks Science: Mathematics, already allotted, stays
        click(screen, R.id.submit);
        waitUntil("taken message", () -> "Subject already alloted to other teacher".equals(snackbar(screen)));
        // Both refused submits left the server at two allotments and showed no toast, so no upload
        // was attempted.
        assertEquals(2, allotments().length());
        assertNull(ShadowToast.getTextOfLatestToast());
        tick(screen, R.id.subject, 0); // unticks Mathematics: none is chosen
        click(screen, R.id.submit);
        waitUntil("no subject message", () -> "Select a subject".equals(snackbar(screen)));
        // a class without subjects leaves none to choose
        pick(screen, R.id.select_class, "Class 3");
        steady("class 3's empty subjects", () -> !busy(screen, R.id.subject_progress, R.id.section_progress));
        click(screen, R.id.subject);
        // With no subjects for Class 3, the picker dialog's list is empty.
        assertEquals(0, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    }

    @Test
    public void allotmentScreensWithoutTheServerSayCheckInternet() {
        AlotSubjectsTeachers screen = openAllotment();
        tick(screen, R.id.subject, 2);
        server.stop();
        toastAfter(screen, R.id.submit, "Check Internet");
        // Toasts are reset between steps so that each waitForToast must see a new "Check Internet"
        // instead of the one already shown.
        ShadowToast.reset();
        pick(screen, R.id.select_class, "Class 2"); // sections and subjects
        waitForToast("Check Internet");
        ShadowToast.reset();
        open(new Intent(screen, AlotSubjectsTeachers.class)); // classes
        waitForToast("Check Internet");
        ShadowToast.reset();
        open(new Intent(screen, View_allotment.class));
        waitForToast("Check Internet");
        // Waits for outstanding requests so the failing fetches of the last screen finish before
        // the test ends.
        waitForBackgroundRequests();
    }

    @Test
    public void adminSeesTheAllotmentsOfTheChosenClass() throws Exception {
        // Class 2 gets an allotment whose section is deleted right after; the later pick of Class
        // 2 still expects a Hindi row.
        server.call("teacher_allotment", new JSONObject("{teacher_id:'1',class_id:'2',section_id:'3',data:[{subject_id:'7'}]}"));
        server.call("class_add", new JSONObject("{admin_auth:'ADM-1',class_name:'Class 3'}"));
        server.call("section_delete", new JSONObject("{section_id:'3'}")); // its allotment stays
        View_allotment screen = open(new Intent(signInAsAdmin(), View_allotment.class));
        // Class 1 is shown first, so its English row is waited for and Hindi must be absent.
        waitUntil("class 1's allotments", () -> shown(screen, "English") != null);
        assertNotNull(shown(screen, "Mathematics"));
        assertNotNull(shown(screen, "Anita Verma"));
        assertNotNull(shown(screen, "A"));
        assertNull(shown(screen, "Hindi"));
        pick(screen, R.id.class_sp, "Class 2");
        waitUntil("class 2's allotment", () -> shown(screen, "Hindi") != null);
        assertNull(shown(screen, "English"));
        pick(screen, R.id.class_sp, "Class 3"); // a class with no allotments shows no rows
        // An absence holds at once, so steady requires it to last several turns before the empty
        // list counts as loaded.
        steady("class 3's empty list", () -> shown(screen, "Hindi") == null);
    }
}
