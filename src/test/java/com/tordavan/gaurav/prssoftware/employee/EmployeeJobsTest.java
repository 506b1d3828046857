/*
 * Drives an employee's screens through the running app against the server that AppTestBase
 * provides. Each test signs in, opens a row of the home menu, fills or clicks views, then checks
 * toasts, snackbars and the rows the server stored. The candidate tests cover several behaviours:
 * the order in which the entry and update forms check their fields, the rule that the first
 * employee to call a candidate is the only one who may later edit or call that candidate, and the
 * "Check Internet" path once server.stop() is called. The attendance test crosses roles: an
 * employee submits, and the admin then reads the count on the attendance screen.
 */
package com.tordavan.gaurav.prssoftware.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.AppTestBase;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.TeacherAttendenceActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.Update_Candidate;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** An employee's jobs: Make Entry, the candidate list and calling a candidate, My Attendance. */
public class EmployeeJobsTest extends AppTestBase {

    @Test
    public void makeEntryAddsACandidateThatTheListShows() throws Exception {
        MainActivity home = signInAsEmployee("teacher1", "teach123");
        Activity form = openRow(home, "Make Entry");
        // The month argument is zero-based, so 1995, 2, 5 is stored as the dob "5-3-1995", as
        // asserted below.
        fillEntry(form, "Accountant", "Rohit Jain", "rohit@example.com", "9855555555", "Pune", 1995, 2, 5);
        click(form, R.id.add_student);
        waitForToast("Candidate Successfully Added");
        assertEquals("Candidate added", snackbar(form));
        // The candidate's row is read back by name, so these checks see what was saved rather than
        // what the form still shows.
        JSONObject row = candidate("Rohit Jain");
        assertEquals("9855555555", row.getString("mobile"));
        assertEquals("Fresher", row.getString("candidate_type"));
        assertEquals("5-3-1995", row.getString("dob"));
        assertEquals("Accountant", row.getString("desired_profile"));

        Activity list = openRow(home, "Candidate List");
        // The list loads through a request, so the test polls until the new name appears instead
        // of checking at once.
        waitUntil("the new candidate", () -> shown(list, "Rohit Jain") != null);
    }

    @Test
    public void makeEntryChecksEachFieldInTurnAndShowsTheServersRefusal() {
        Activity form = openRow(signInAsEmployee("teacher1", "teach123"), "Make Entry");
        // The profile spinner is filled by a request; pressing add before its adapter exists would
        // not reach the first rule.
        waitUntil("the profiles", () -> ((Spinner) form.findViewById(R.id.select_profile)).getAdapter() != null);
        // Each press of add reports only the first unmet rule, so the form is filled one field at
        // a time and the expected message moves on. The order is profile, name, a valid name (R2D2
        // is refused), email, mobile, a valid mobile (98555 is refused), location, then date of
        // birth.
        snackbarAfter(form, R.id.add_student, "Select target profile");
        pick(form, R.id.select_profile, "Maths Teacher");
        snackbarAfter(form, R.id.add_student, "Enter candidate name");
        type(form, R.id.name, "R2D2");
        snackbarAfter(form, R.id.add_student, "Enter valid candidate name");
        type(form, R.id.name, "Rohit Jain");
        snackbarAfter(form, R.id.add_student, "Enter candidate email");
        type(form, R.id.email, "rohit@example.com");
        snackbarAfter(form, R.id.add_student, "Enter candidate mobile");
        type(form, R.id.mobile, "98555");
        snackbarAfter(form, R.id.add_student, "Enter a valid mobile number");
        type(form, R.id.mobile, "9833333333"); // the seeded candidate's number
        snackbarAfter(form, R.id.add_student, "Enter candidate current location");
        type(form, R.id.current_location, "Pune");
        snackbarAfter(form, R.id.add_student, "Choose candidate date of birth");
        chooseDate(form, R.id.dob, 1995, 2, 5);
        // Choosing experienced adds required fields, checked in this order: current profile,
        // current company, total experience, then current-company experience.
        click(form, R.id.rb_experienced);
        snackbarAfter(form, R.id.add_student, "Enter candidate current profile");
        type(form, R.id.current_profile, "Tutor");
        snackbarAfter(form, R.id.add_student, "Enter candidate current company name");
        type(form, R.id.current_company, "City Tutors");
        snackbarAfter(form, R.id.add_student, "Select candidate total experience");
        pick(form, R.id.select_exprience, "2-3 Year");
        snackbarAfter(form, R.id.add_student, "Select candidate current company experience");
        pick(form, R.id.select_current_company_exp, "1-2 Year");
        // the refused candidate stays in the form
        toastAfter(form, R.id.add_student, "Candidate with this mobile number already exists");
        assertEquals("Rohit Jain", text(form, R.id.name));
    }

    @Test
    public void makeEntryWithoutTheServerSaysCheckInternet() {
        MainActivity home = signInAsEmployee("teacher1", "teach123");
        Activity form = openRow(home, "Make Entry");
        fillEntry(form, "Accountant", "Rohit Jain", "rohit@example.com", "9855555555", "Pune", 1995, 2, 5);
        // The server is stopped after the form has loaded its profiles, so only the add request
        // fails.
        server.stop();
        toastAfter(form, R.id.add_student, "Check Internet");
        assertEquals("Rohit Jain", text(form, R.id.name));
        // a form opened without the server has no profiles to choose from
        ShadowToast.reset();
        Activity empty = openRow(home, "Make Entry");
        // This toast comes from the profile load of the new form itself, before add is pressed.
        waitForToast("Check Internet");
        snackbarAfter(empty, R.id.add_student, "Select target profile");
    }

    @Test
    public void theFirstCallerOwnsTheCandidate() throws Exception {
        MainActivity home = signInAsEmployee("teacher1", "teach123");
        Activity list = openRow(home, "Candidate List");
        waitUntil("the candidates", () -> shown(list, "Amit Singh") != null);
        // For a candidate with no caller yet, the call icon starts two activities: the dialer with
        // the candidate's number and the update form.
        row(list, "Amit Singh").findViewById(R.id.c_call).performClick();
        Intent dial = nextStarted(list);
        Intent edit = nextStarted(list);
        // The two intents can arrive in either order; the edit intent names a component and has no
        // action, so a null action on the first one means the pair must be swapped.
        if (dial.getAction() == null) {
            Intent swap = dial;
            dial = edit;
            edit = swap;
        }
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9844444444", dial.getDataString());

        // The form opens prefilled. Clearing or spoiling one field at a time shows the update
        // button's checks in order: name, a valid mobile (98444 is refused), experience, current
        // salary, previous profile, then response.
        Activity form = open(edit);
        pick(form, R.id.profile_sp, "Accountant");
        type(form, R.id.d_c_name, "");
        toastOn(form, "Please enter candidate name");
        type(form, R.id.d_c_name, "Amit Singh");
        type(form, R.id.d_c_mobile, "98444");
        toastOn(form, "Please enter a valid mobile number");
        type(form, R.id.d_c_mobile, "9844444444");
        toastOn(form, "Please enter candidate exprience");
        type(form, R.id.d_c_exprience, "1-2 Year");
        toastOn(form, "Please enter candidate current salary");
        type(form, R.id.d_c_last_salary, "3-4 LPA");
        toastOn(form, "Please enter candidate previous profile");
        type(form, R.id.d_c_old_profile, "Intern");
        toastOn(form, "Please select candidate response");
        pick(form, R.id.status_sp, "Going for interview");
        // The month is zero-based here too, so 2019, 6, 1 is later shown as "1-7-2019".
        chooseDate(form, R.id.interview_date_tv, 2019, 6, 1);
        toastOn(form, "Profile updated ");
        // The update is saved through a request; the signed-in employee, Anita Verma, is recorded
        // as caller_name, and that name marks the candidate as hers from then on.
        waitUntil("the update", () -> "Anita Verma".equals(candidate("Amit Singh").optString("caller_name")));
        assertEquals("Going for interview", candidate("Amit Singh").getString("response"));

        Activity again = openRow(home, "Candidate List");
        waitUntil("the saved values", () -> shown(again, "Amit Singh") != null);
        View saved = row(again, "Amit Singh");
        // A claimed row names its caller, and a tap on the row opens Update_Candidate with the
        // caller's name as an extra.
        assertNotNull(shown(again, "Caller - Anita Verma"));
        assertEquals("1-7-2019", ((TextView) saved.findViewById(R.id.c_interview_date)).getText().toString());
        assertEquals("3-4 LPA", ((TextView) saved.findViewById(R.id.c_current_salary)).getText().toString());
        saved.performClick();
        Intent mine = nextStarted(again);
        assertEquals(Update_Candidate.class.getName(), mine.getComponent().getClassName());
        assertEquals("Anita Verma", mine.getStringExtra("caller_name"));

        // addEmployee always sets the password teach456, which is why the second employee signs in
        // with it.
        addEmployee("Vikram Rao", "teacher2", "2");
        logout(home);
        Activity other = openRow(signInAsEmployee("teacher2", "teach456"), "Candidate List");
        waitUntil("the candidates", () -> shown(other, "Amit Singh") != null);
        // For an employee who is not the recorded caller, both taps only toast a refusal; the last
        // check confirms that nothing was started.
        row(other, "Amit Singh").performClick();
        waitForToast("You can't edit this candidate ");
        row(other, "Amit Singh").findViewById(R.id.c_call).performClick();
        waitForToast("You can't call to this candidate ");
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void aFailedUpdateIsNotReportedAsDone() {
        Activity list = openRow(signInAsEmployee("teacher1", "teach123"), "Candidate List");
        waitUntil("the candidates", () -> shown(list, "Neha Sharma") != null);
        row(list, "Neha Sharma").performClick();
        // The intent that Neha's row started is reused with its id replaced, so the form holds
        // valid values but names a candidate the server lacks.
        Activity form = open(nextStarted(list).putExtra("id", "9")); // a candidate the server doesn't have
        // The update is pressed only after the profiles have loaded, so the form's own checks pass
        // and the request reaches the server, which answers "Candidate not found".
        waitUntilOffered(form, R.id.profile_sp, "Maths Teacher");
        toastOn(form, "Candidate not found");
        // Neither the server's refusal nor a failed connection may be followed by the success
        // toast.
        assertFalse(ShadowToast.showedToast("Profile updated "));
        server.stop();
        toastOn(form, "Check Internet");
        assertFalse(ShadowToast.showedToast("Profile updated "));
    }

    @Test
    public void myAttendanceShowsOnTheAdminsAttendanceScreen() throws Exception {
        addEmployee("Vikram Rao", "teacher2", "2");
        // Today's date is formatted day-month-year, the form the attendance screen lists, so the
        // submission below falls on the date searched for.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        MainActivity home = signInAsEmployee("teacher2", "teach456");
        Activity mine = openRow(home, "My Attendance");
        assertNotNull(shown(mine, today));
        toastAfter(mine, R.id.submit_attendance, "Attendance submitted");
        // A second submission for the same date is refused.
        toastAfter(mine, R.id.submit_attendance, "Attendance already submitted for this date");

        logout(home);
        MainActivity admin = signInAsAdmin();
        Activity screen = open(new Intent(admin, TeacherAttendenceActivity.class));
        // addEmployee put Vikram Rao in class_id 1, section_id 2, shown here as Class 1 / B; the
        // wait below requires him to be the only employee offered.
        pick(screen, R.id.select_class, "Class 1");
        pick(screen, R.id.select_section, "B");
        Spinner employees = screen.findViewById(R.id.select_teacher);
        waitUntil("the designation's employees", () -> employees.getAdapter() != null && employees.getAdapter().getCount() == 1
                && "Vikram Rao".equals(employees.getAdapter().getItem(0)));
        pick(screen, R.id.select_teacher, "Vikram Rao");
        waitUntil("the attendance", () -> shown(screen, today) != null);
        // One submission gives a total count of 1.
        assertEquals("1", text(screen, R.id.total_count));

        // With the server gone, changing the class fails to load sections and reopening the screen
        // fails to load classes; the second case only waits for its request to end, without
        // checking a toast.
        server.stop();
        pick(screen, R.id.select_class, "Class 2"); // the sections
        waitForToast("Check Internet");
        open(new Intent(admin, TeacherAttendenceActivity.class)); // the classes
        waitForBackgroundRequests();
    }

    // ---- helpers

    private static void toastOn(Activity form, String text) {
        // Presses the candidate form's update button and expects the given toast.
        toastAfter(form, R.id.update_btn, text);
    }

    /** The candidate row (its root) that shows the text. */
    private static View row(Activity list, String text) {
        // Walks up the parents from the matched text to the nearest view whose id is ll; the text
        // must lie inside a candidate row for the walk to stop there.
        View v = shown(list, text);
        while (v.getId() != R.id.ll) v = (View) v.getParent();
        return v;
    }

    private void addEmployee(String name, String user, String section) throws Exception {
        // Adds the employee directly on the server rather than through the admin screens, always
        // with class_id 1 and password teach456.
        server.call("teacher_add", new JSONObject().put("teacher_name", name).put("user_name", user)
                .put("password", "teach456").put("class_id", "1").put("section_id", section));
    }
}
