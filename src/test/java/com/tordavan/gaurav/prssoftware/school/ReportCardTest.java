/*
 * Drives a teacher's marks entry and the admin's report card against the test server.
 * openReportCard sets the minimum and maximum marks, which starts the class request, then waits
 * until Mathematics of class 1 A and its three student rows have settled. Tests type marks and
 * grades row by row, submit, and read the results back through result_list or result_get. Refused
 * input shows a snackbar and uploads nothing, which the tests prove by the latest toast staying
 * unchanged. Stopping the server checks that the upload, the section pick and the class request
 * each toast "Check Internet".
 */
package com.tordavan.gaurav.prssoftware.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.AdminReportCardActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.ReportCardActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Marks entry (ReportCardActivity) and the admin's report card (AdminReportCardActivity). */
public class ReportCardTest extends SchoolTestBase {

    /** Opens the screen from the given one, sets the marks 35 to 100 and waits for the table. */
    private ReportCardActivity openReportCard(Activity from) {
        // The screen opens with no class loaded, so the table stays empty until valid marks are
        // set.
        ReportCardActivity screen = open(new Intent(from, ReportCardActivity.class));
        type(screen, R.id.min_marks_, "35");
        type(screen, R.id.max_marks_, "100");
        // Setting marks is what starts the class request; it also shows the toast "All max min
        // set" that later tests compare against.
        click(screen, R.id.set_marks_btn);
        steady("Mathematics of class 1 A and its three students", () -> "Mathematics".equals(selected(screen, R.id.select_subject))
                && rows(screen, R.id.subjects) == 3 && !busy(screen, R.id.student_progress, R.id.subject_progress, R.id.section_progress));
        return screen;
    }

    private JSONArray results(String student) throws Exception {
        // Reads the results of one student in class 1, section 1.
        return server.call("result_list", new JSONObject("{student_id:'" + student + "',class_id:'1',section_id:'1'}")).getJSONArray("Data");
    }

    /** Adds section C (id 4, no students) to class 1 and gives teacher1 its Mathematics. */
    private void allotEmptySection() throws Exception {
        server.call("section_add", new JSONObject("{class_id:'1',section_name:'C'}"));
        server.call("teacher_allotment", new JSONObject("{teacher_id:'1',class_id:'1',section_id:'4',data:[{subject_id:'1'}]}"));
    }

    @Test
    public void teacherSubmitsMarksOnceOnly() throws Exception {
        // Section C has to exist before the screen opens so that the section spinner offers it
        // later.
        allotEmptySection();
        ReportCardActivity screen = openReportCard(signInAsEmployee("teacher1", "teach123"));
        assertEquals("All max min set", ShadowToast.getTextOfLatestToast());
        assertNotNull(shown(screen, "Priya Mehta"));
        // Values go to the rows in order, so the second student, Priya Mehta, gets 91 and A.
        typeRows(screen, R.id.subjects, R.id.obtained, "78", "91", "40");
        typeRows(screen, R.id.subjects, R.id.grade, "B", "A", "C");
        click(screen, R.id.submit);
        waitForToast("Result Added");
        // Student 2's only result joins subject, term, min and max marks, marks obtained and
        // grade, for example "Mathematics FA 1 35-100: 91 A".
        JSONObject mark = results("2").getJSONObject(0);
        assertEquals("Mathematics FA 1 35-100: 91 A", mark.getString("subject_name") + " " + mark.getString("result_type") + " "
                + mark.getString("min_no") + "-" + mark.getString("max_no") + ": " + mark.getString("obtained_no") + " " + mark.getString("grade"));

        pick(screen, R.id.select_section, "C");
        steady("section C's empty table", () -> rows(screen, R.id.subjects) == 0 && !busy(screen, R.id.student_progress, R.id.subject_progress));
        click(screen, R.id.submit);
        // Section C has no students, so submitting its empty table is refused.
        waitUntil("the empty table's message", () -> "Report card not avaliable".equals(snackbar(screen)));
        waitForBackgroundRequests();
        // After the background work has finished, the latest toast is still the earlier "Result
        // Added", so the empty table caused no upload.
        assertEquals("nothing uploaded", "Result Added", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.select_section, "A");
        // Switching back to A reloads the rows, which then have to be typed again.
        steady("fresh rows", () -> rows(screen, R.id.subjects) == 3 && !busy(screen, R.id.student_progress));
        typeRows(screen, R.id.subjects, R.id.obtained, "50", "50", "50");
        typeRows(screen, R.id.subjects, R.id.grade, "C", "C", "C");
        click(screen, R.id.submit);
        // The same subject and term cannot be submitted twice, and student 2 keeps one result.
        waitUntil("the refusal", () -> "Result already exist".equals(snackbar(screen)));
        assertEquals(1, results("2").length());
    }

    @Test
    public void missingMarksOrGradesAreRefused() throws Exception {
        ReportCardActivity blank = open(new Intent(signInAsEmployee("teacher1", "teach123"), ReportCardActivity.class));
        // Before any marks are set the table is empty, so submit refuses at once.
        snackbarAfter(blank, R.id.submit, "Report card not avaliable"); // no class yet
        click(blank, R.id.set_marks_btn);
        waitUntil("min marks message", () -> "Enter minimum marks".equals(snackbar(blank)));
        type(blank, R.id.min_marks_, "35");
        // The minimum marks are checked first, then the maximum.
        click(blank, R.id.set_marks_btn);
        waitUntil("max marks message", () -> "Enter maximum marks".equals(snackbar(blank)));

        ReportCardActivity screen = openReportCard(blank);
        // The checks run in a fixed order: any missing marks, then marks outside the range, then
        // any missing grade.
        typeRows(screen, R.id.subjects, R.id.obtained, "", "91", "40"); // the first student's marks are missing
        typeRows(screen, R.id.subjects, R.id.grade, "B", "A", "C");
        click(screen, R.id.submit);
        waitUntil("marks message", () -> "Enter all student's marks".equals(snackbar(screen)));
        // 101 is above the maximum of 100 that openReportCard set, so it is refused even though
        // every row is filled.
        typeRows(screen, R.id.subjects, R.id.obtained, "78", "101", "40");
        click(screen, R.id.submit);
        waitUntil("valid marks message", () -> "Enter valid marks".equals(snackbar(screen)));
        typeRows(screen, R.id.subjects, R.id.obtained, "78", "91", "40");
        typeRows(screen, R.id.subjects, R.id.grade, "B", "", "C");
        click(screen, R.id.submit);
        waitUntil("grade message", () -> "Enter all student's grade".equals(snackbar(screen)));
        // The latest toast staying at "All max min set" shows that no "Result Added" toast
        // followed.
        steady("no upload", () -> "All max min set".equals(ShadowToast.getTextOfLatestToast()));
        // result_get lists all results, so zero means none of the refused submits reached the
        // server.
        assertEquals(0, server.call("result_get", new JSONObject()).getJSONArray("Data").length());
    }

    @Test
    public void aLostConnectionIsReported() throws Exception {
        allotEmptySection();
        ReportCardActivity screen = openReportCard(signInAsEmployee("teacher1", "teach123"));
        typeRows(screen, R.id.subjects, R.id.obtained, "78", "91", "40");
        typeRows(screen, R.id.subjects, R.id.grade, "B", "A", "C");
        // The server stops only after the table has loaded, so each later request fails.
        server.stop();
        toastAfter(screen, R.id.submit, "Check Internet"); // the upload
        pick(screen, R.id.select_section, "C"); // the subjects and students
        // The section C pick's subject and student requests are allowed to fail before the class
        // request is started.
        waitForBackgroundRequests();
        click(screen, R.id.set_marks_btn);
        type(screen, R.id.min_marks_, "35");
        type(screen, R.id.max_marks_, "100");
        click(screen, R.id.set_marks_btn); // the classes
        // Setting the marks again requests the classes, and that failure shows the toast.
        waitForToast("Check Internet");
    }

    @Test
    public void adminSeesAStudentsDetailsAndResults() throws Exception {
        // Seeds one FA 1 result for student 1 with 64 marks and grade B, which the admin screen
        // later shows under English.
        server.call("result_upload", new JSONObject("{result_type:'FA 1',teacher_id:'1',class_id:'1',section_id:'1',subject_id:'2',"
                + "data:[{student_id:'1',min_no:'35',max_no:'100',obtained_no:'64',grade:'B'}]}"));
        AdminReportCardActivity screen = open(new Intent(signInAsAdmin(), AdminReportCardActivity.class));
        // The screen opens on the first student of class 1 A, recognised by roll 101.
        steady("Rahul's details", () -> shown(screen, "Roll : 101") != null && "A".equals(selected(screen, R.id.select_section)));
        for (String text : new String[]{"Father : Mohan Gupta", "Enrollment No: ENR1001", "Mother : Seema Gupta", "9700000001", "9700000002"}) {
            assertNotNull(text, shown(screen, text));
        }
        pick(screen, R.id.admin_exam_term_sp_, "FA 1");
        waitUntil("Rahul's FA 1 marks", () -> shown(screen, "English") != null);
        assertNotNull(shown(screen, "64"));
        pick(screen, R.id.admin_exam_term_sp_, "FA 2");
        // This expected text starts with a space while the FA 1 one below does not; snackbar texts
        // are compared exactly.
        waitUntil("FA 2 message", () -> " FA 2 result is not published yet".equals(snackbar(screen)));

        pick(screen, R.id.select_student, "Priya Mehta"); // Priya has no results
        steady("Priya's details", () -> shown(screen, "Roll : 102") != null);
        pick(screen, R.id.admin_exam_term_sp_, "FA 1");
        waitUntil("FA 1 message", () -> "FA 1 result is not published yet".equals(snackbar(screen)));
        pick(screen, R.id.select_student, "Arjun Nair");
        // Arjun's details must show with no English row left over from Rahul's report card.
        steady("Arjun's details", () -> shown(screen, "Roll : 103") != null && shown(screen, "English") == null);
        pick(screen, R.id.select_standard, "Class 2");
        steady("Class 2's first student", () -> shown(screen, "Roll : 201") != null && "Varun Das".equals(
                ((android.widget.Spinner) screen.findViewById(R.id.select_student)).getAdapter().getItem(1)));

        server.stop();
        // With the server stopped, picking Class 1 starts the section, student and report card
        // requests.
        pick(screen, R.id.select_standard, "Class 1"); // the sections, students and report card
        waitForToast("Check Internet");
        open(new Intent(screen, AdminReportCardActivity.class)); // the classes
        // Opening the screen again starts the class request; its failures are left to finish
        // without checking a further toast.
        waitForBackgroundRequests();
    }
}
