/*
 * Drives the parent's side. Sign-up through ParentSignupActivity opens the home screen and stores
 * the child and parent in default shared preferences. The attendance, report card, complaint and
 * fee screens, built directly with Robolectric and without extras, then show the signed-in child.
 * Two sign-ups with the same email give that parent two children, the last one being signed in,
 * and the student spinners switch between them. Each screen's failure message is checked once the
 * server is stopped, and what a parent sends is checked on the admin's screens.
 */
package com.tordavan.gaurav.prssoftware.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.AppTestBase;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.Admin_Parent_Message;
import com.tordavan.gaurav.prssoftware.UI.Activity.FeesListingActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.ParentAttendanceActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.ParentReportCardActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.ParentSignupActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.Parent_Complaint;
import com.tordavan.gaurav.prssoftware.UI.Activity.SubmitFeesActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The parent's screens: sign-up, attendance, report card, complaint and fee payment. The fees listing
 * needs a taller screen than the default one to show its list.
 */
@Config(qualifiers = "w400dp-h1000dp")
public class ParentScreensTest extends AppTestBase {

    @Test
    public void signUpForAClass2ChildWithAClass1RollNumberOpensTheParentMenu() throws Exception {
        ParentSignupActivity signup = openSignup();
        Spinner sections = signup.findViewById(R.id.select_section);
        // Class 1's section adapter is kept so that the wait below can tell when Class 2's
        // sections have replaced it.
        Object class1Sections = sections.getAdapter();
        pick(signup, R.id.select_class, "Class 2");
        waitUntil("class 2's section", () -> sections.getAdapter() != class1Sections && sections.getSelectedView() != null);
        // Idling the main looper lets the posted spinner selection reach its listener before the
        // form is filled.
        shadowOf(Looper.getMainLooper()).idle();
        fill(signup, "101", "ENR2003", "singh@example.com", "pass1", "pass1"); // Rahul of class 1 has roll number 101 too
        MainActivity home = open(nextStarted(signup));
        waitUntil("the parent menu", () -> shown(home, "Add candidate") != null);
        assertNotNull(shown(home, "Change Password"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // The stored userType is "2", and the class, section, fee and name are those of the class
        // 2 child, Neha Singh, not of Rahul, who shares the roll number.
        assertEquals("2", prefs.getString("userType", null));
        assertEquals("PAR-8", prefs.getString("parent_auth", null));
        assertEquals("2|3|1800|Neha Singh|singh@example.com", prefs.getString("class_id", null) + "|"
                + prefs.getString("section_id", null) + "|" + prefs.getString("class_fees", null) + "|"
                + prefs.getString("student_name", null) + "|" + prefs.getString("parent_email", null));
    }

    @Test
    public void signUpRefusesEachWrongEntry() throws Exception {
        ParentSignupActivity signup = openSignup();
        // Each case leaves one entry wrong and names the toast it draws; ENR1002 is a real
        // enrollment number but belongs to roll 102, so it does not match roll 101.
        String[][] cases = {
                {"", "ENR1001", "a@x.in", "p", "p", "Enter student roll number"},
                {"101", "", "a@x.in", "p", "p", "Enter student enrollment number"},
                {"999", "ENR1001", "a@x.in", "p", "p", "Invalid roll number"},
                {"101", "ENR9999", "a@x.in", "p", "p", "Invalid enrollment number"},
                {"101", "ENR1002", "a@x.in", "p", "p", "Invalid enrollment number"},
                {"101", "ENR1001", "", "p", "p", "Enter parent email"},
                {"101", "ENR1001", "a@x.in", "", "p", "Enter password"},
                {"101", "ENR1001", "a@x.in", "p", "", "Confirm password"},
                {"101", "ENR1001", "a@x.in", "p", "q", "Password not matched"},
                // a class 2 child while Class 1 / A is chosen: the server checks class and section
                {"201", "ENR2001", "a@x.in", "p", "p", "No student with this roll number in this class and section"}};
        for (String[] c : cases) {
            fill(signup, c[0], c[1], c[2], c[3], c[4]);
            waitForToast(c[5]);
            // The toasts are reset so that the next case needs a fresh toast.
            ShadowToast.reset();
        }
        // Another parent is registered for roll 101 directly on the server, so the correct entries
        // below are refused as taken and no screen is started.
        server.call("parent_login", new JSONObject("{classes:'1',section_id:'1',roll_no:'101',parent_email:'other@x.in',password:'z'}"));
        fill(signup, "101", "ENR1001", "a@x.in", "p", "p");
        waitForToast("Another parent is already registered for this student");
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void attendanceListsTheChildsRowsWithTheirMarks() {
        signUpRahul();
        ParentAttendanceActivity screen = Robolectric.buildActivity(ParentAttendanceActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.main_recycler);
        // The wait is for the child's three attendance rows.
        waitUntil("attendance rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("Rahul Gupta", ((Spinner) screen.findViewById(R.id.student_spinner)).getSelectedItem());
        assertEquals("Rahul Gupta", text(screen, R.id.name));
        List<String> rows = new ArrayList<>();
        // Measuring and laying out the list at 480 by 800 makes the recycler create its row views.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String mark = "";
            for (int id : new int[]{R.id.present, R.id.absent, R.id.leave}) {
                // Only the visible marks are read, each by its content description, so a row reads
                // as date, subject and mark.
                if (row.findViewById(id).getVisibility() == View.VISIBLE) mark += row.findViewById(id).getContentDescription();
            }
            rows.add(((TextView) row.findViewById(R.id.date)).getText() + " " + ((TextView) row.findViewById(R.id.subject)).getText() + " " + mark);
        }
        assertEquals("[01-07-2019 1 Present, 01-07-2019 2 Absent, 02-07-2019 1 Leave]", rows.toString());
    }

    @Test
    public void reportCardShowsTheChildAndTheChosenTermsResults() throws Exception {
        // FA 1 gives subject 1 results for students 1 and 2, and SA 1 gives only a subject 2
        // result for student 1. Below, these appear as Mathematics (88 and 41) and English (67).
        server.call("result_upload", new JSONObject("{result_type:'FA 1',teacher_id:'1',class_id:'1',section_id:'1',subject_id:'1',"
                + "data:[{student_id:'1',min_no:'33',max_no:'100',obtained_no:'88',grade:'A'},{student_id:'2',min_no:'33',max_no:'100',obtained_no:'41',grade:'C'}]}"));
        server.call("result_upload", new JSONObject("{result_type:'SA 1',teacher_id:'1',class_id:'1',section_id:'1',subject_id:'2',"
                + "data:[{student_id:'1',min_no:'33',max_no:'100',obtained_no:'67',grade:'B'}]}"));
        // Priya signs up first and Rahul second with the same email, so both children are offered
        // and Rahul is the one signed in.
        signUp("102", "ENR1002", "gupta@example.com");
        signUpRahul();
        ParentReportCardActivity screen = Robolectric.buildActivity(ParentReportCardActivity.class).setup().get();
        pick(screen, R.id.student_spinner, "Rahul Gupta");
        // A child's details arrive through a request, so the wait keys on the class line.
        waitUntil("the child's details", () -> "Class: Class 1".equals(text(screen, R.id.class_name)));
        assertEquals("Rahul Gupta|Section: A|Roll No: 101|Father Name: Mohan Gupta|Enrollment No: ENR1001|Mother Name: Seema Gupta"
                        + "|Contact No 1: 9700000001|Contact No 2: 9700000002",
                text(screen, R.id.student_name) + "|" + text(screen, R.id.section_name) + "|" + text(screen, R.id.roll_no) + "|"
                        + text(screen, R.id.father_name) + "|" + text(screen, R.id.enrollment_no) + "|" + text(screen, R.id.mother_name)
                        + "|" + text(screen, R.id.contact_no1) + "|" + text(screen, R.id.contact_no2));
        pick(screen, R.id.exam_term_sp, "FA 1");
        waitUntil("FA 1 results", () -> shown(screen, "Mathematics") != null);
        // Only the chosen child's rows for the chosen term appear: Rahul's 88 is shown, while
        // English and Priya's 41 are not.
        assertNotNull(shown(screen, "88"));
        assertNull(shown(screen, "English"));
        assertNull(shown(screen, "41"));
        // another child's report brings that child's rows of the chosen term
        pick(screen, R.id.student_spinner, "Priya Mehta");
        // The wait is for both her roll number and her FA 1 result before Rahul's 88 is checked to
        // be gone.
        waitUntil("Priya's FA 1 result", () -> "Roll No: 102".equals(text(screen, R.id.roll_no)) && shown(screen, "41") != null);
        assertNull(shown(screen, "88"));
        pick(screen, R.id.student_spinner, "Rahul Gupta");
        waitUntil("Rahul's details", () -> "Roll No: 101".equals(text(screen, R.id.roll_no)));
        pick(screen, R.id.exam_term_sp, "SA 1");
        waitUntil("SA 1 results", () -> shown(screen, "English") != null);
        assertNotNull(shown(screen, "67"));
        assertNull(shown(screen, "Mathematics"));
        // Choosing the placeholder term draws a toast instead of a result list.
        pick(screen, R.id.exam_term_sp, "Select Exam Term");
        waitForToast("Select Exam Term");
    }

    @Test
    public void complaintIsSentAndTheAdminListsIt() throws Exception {
        MainActivity home = signUpRahul();
        Parent_Complaint screen = Robolectric.buildActivity(Parent_Complaint.class).setup().get();
        click(screen, R.id.send_btn);
        // An empty message is blocked with a snackbar, and the admin's empty list confirms that
        // nothing was sent.
        assertEquals("Please enter your message", snackbar(screen));
        assertEquals(0, server.call("admin_parent_message_list", new JSONObject()).getJSONArray("Data").length());
        pick(screen, R.id.select_reason, "Bullying");
        type(screen, R.id.message_et, "He is teased daily ");
        click(screen, R.id.send_btn);
        waitForToast("Message Sent");
        // The message field is cleared after a send.
        assertEquals("", text(screen, R.id.message_et));
        // a message of spaces is sent as the reason alone
        pick(screen, R.id.select_reason, "Abusive language");
        type(screen, R.id.message_et, "   ");
        toastAfter(screen, R.id.send_btn, "Message Sent");
        logout(home);
        Admin_Parent_Message list = open(new Intent(signInAsAdmin(), Admin_Parent_Message.class));
        waitUntil("the admin's list", () -> shown(list, "Bullying") != null);
        // The message was typed with a trailing space, and the admin's list is searched for it
        // without that space.
        assertNotNull(shown(list, "He is teased daily"));
        assertNotNull(shown(list, "Abusive language"));
        // the sender, as the sign-up stored it
        assertNotNull(shown(list, "Mohan Gupta"));
        assertNotNull(shown(list, "Rahul Gupta"));
        assertNotNull(shown(list, "101"));
        // the up arrow leads to the home screen
        assertTrue(shadowOf(list).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), list.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void eachParentScreenSaysCheckInternetWhenTheServerIsGone() {
        // Two children are signed up so that the spinners can switch to Priya, a real change that
        // fires new requests.
        signUp("102", "ENR1002", "gupta@example.com");
        signUpRahul();
        ParentAttendanceActivity attendance = Robolectric.buildActivity(ParentAttendanceActivity.class).setup().get();
        ParentReportCardActivity report = Robolectric.buildActivity(ParentReportCardActivity.class).setup().get();
        Parent_Complaint complaint = Robolectric.buildActivity(Parent_Complaint.class).setup().get();
        ParentSignupActivity signup = openSignup();
        waitUntilOffered(attendance, R.id.student_spinner, "Priya Mehta");
        waitUntilOffered(report, R.id.student_spinner, "Priya Mehta");
        // All start-up requests finish before the server stops, so each toast below belongs to the
        // action just before it.
        waitForBackgroundRequests();
        server.stop();
        ShadowToast.reset();
        pick(attendance, R.id.student_spinner, "Priya Mehta");
        waitForToast("Check Internet");
        ShadowToast.reset();
        pick(report, R.id.student_spinner, "Priya Mehta");
        waitForToast("Check Internet");
        pick(complaint, R.id.select_reason, "Bullying");
        type(complaint, R.id.message_et, "Teased");
        // The complaint screen words its failure "Check internet connection".
        toastAfter(complaint, R.id.send_btn, "Check internet connection");
        ShadowToast.reset();
        pick(signup, R.id.select_class, "Class 2"); // its sections
        waitForToast("Check Internet");
        ShadowToast.reset();
        fill(signup, "101", "ENR1001", "a@x.in", "p", "p");
        waitForToast("Check Internet");
        ShadowToast.reset();
        // A fresh sign-up screen requests its students and its classes; with the toasts reset, a
        // count of 2 shows that each failed request toasted once.
        Robolectric.buildActivity(ParentSignupActivity.class).setup(); // its students and its classes
        waitForBackgroundRequests();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void parentPaysTheFeesAndTheAdminsListingShowsIt() {
        signUp("102", "ENR1002", "gupta@example.com");
        MainActivity home = signUpRahul(); // the same parent registers a second child, who is the one signed in
        SubmitFeesActivity pay = Robolectric.buildActivity(SubmitFeesActivity.class).setup().get();
        assertEquals("Student name : Rahul Gupta", text(pay, R.id.fees_student_name));
        // The fee shown is Rahul's class fee, 1500.
        assertEquals("Fees Value : 1500", text(pay, R.id.fees_class_fees));
        pick(pay, R.id.select_month, "March");
        pick(pay, R.id.select_fee_type, "Cash");
        click(pay, R.id.submit_fees);
        waitForToast("Fees submitted");
        logout(home);
        FeesListingActivity listing = open(new Intent(signInAsAdmin(), FeesListingActivity.class));
        // Picking Priya first makes the pick of Rahul a real change, so his payments are loaded.
        pick(listing, R.id.select_student, "Priya Mehta");
        pick(listing, R.id.select_student, "Rahul Gupta");
        waitUntil("Rahul's payment", () -> shown(listing, "Fees Month :March") != null);
        assertNotNull(shown(listing, "Fees Value :1500"));
        assertNotNull(shown(listing, "Fees Type :Cash"));
        assertNotNull(shown(listing, "Student name :Rahul Gupta"));
        pick(listing, R.id.select_student, "Priya Mehta");
        waitUntil("Priya's empty list", () -> shown(listing, "Fees Month :March") == null);
        // with no child signed in, nothing is submitted
        click(Robolectric.buildActivity(SubmitFeesActivity.class).setup().get(), R.id.submit_fees);
        waitForToast("Student not found");
    }

    private ParentSignupActivity openSignup() {
        ParentSignupActivity signup = Robolectric.buildActivity(ParentSignupActivity.class).setup().get();
        // The section spinner has a selected view only after the sections have loaded; idling then
        // delivers the selection callback, so the form is ready to fill.
        waitUntil("the sections", () -> ((Spinner) signup.findViewById(R.id.select_section)).getSelectedView() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return signup;
    }

    private MainActivity signUpRahul() {
        return signUp("101", "ENR1001", "gupta@example.com");
    }

    /** Signs the parent up and opens the home screen it leads to. */
    private MainActivity signUp(String roll, String enrollment, String email) {
        ParentSignupActivity signup = openSignup();
        fill(signup, roll, enrollment, email, "pass1", "pass1");
        return open(nextStarted(signup));
    }

    /**
     * All five fields are typed, empty ones included, so nothing carries over from the previous
     * case; then submit is pressed.
     */
    private static void fill(Activity signup, String roll, String enrollment, String email, String password, String confirm) {
        type(signup, R.id.roll_no, roll);
        type(signup, R.id.enroll_no, enrollment);
        type(signup, R.id.email, email);
        type(signup, R.id.password, password);
        type(signup, R.id.confirm_password, confirm);
        click(signup, R.id.submit);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
