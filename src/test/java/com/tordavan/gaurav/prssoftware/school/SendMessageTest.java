/*
 * Drives a teacher's message to chosen students against the test server and reads the stored rows
 * back through message_table. One test sends to two ticked students and expects one row per
 * student, in order; the other checks the two refusals, which show toasts at once and store
 * nothing.
 */
package com.tordavan.gaurav.prssoftware.school;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Spinner;

import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.SendMessageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A teacher's message to chosen students (SendMessageActivity). */
public class SendMessageTest extends SchoolTestBase {

    private SendMessageActivity openMessages() {
        SendMessageActivity screen = open(new Intent(signInAsEmployee("teacher1", "teach123"), SendMessageActivity.class));
        // Waits until the student spinner of class 1 A has finished loading and stays loaded.
        steady("the students of class 1 A", () -> !busy(screen, R.id.student_progress));
        return screen;
    }

    private JSONArray messages() throws Exception {
        return server.call("message_table", new JSONObject()).getJSONArray("Data");
    }

    @Test
    public void teacherSendsAMessageToChosenStudents() throws Exception {
        SendMessageActivity screen = openMessages();
        tick(screen, R.id.select_student, 0, 2);
        // Ticking positions 0 and 2 makes the spinner show the chosen names joined by ", ".
        assertEquals("Rahul Gupta, Arjun Nair", ((Spinner) screen.findViewById(R.id.select_student)).getSelectedItem());
        type(screen, R.id.message_text, "Bring your notebooks tomorrow");
        click(screen, R.id.send_message);
        waitForToast("Message sent");
        JSONArray sent = messages();
        assertEquals(2, sent.length());
        // Rows are expected in tick order, students 1 and 3, each from teacher 1 and holding the
        // same text.
        for (int i = 0; i < 2; i++) {
            JSONObject row = sent.getJSONObject(i);
            assertEquals(new String[]{"1", "3"}[i] + " 1 Bring your notebooks tomorrow",
                    row.getString("student_id") + " " + row.getString("teacher_id") + " " + row.getString("message"));
        }
    }

    @Test
    public void messageNeedsStudentsAndText() throws Exception {
        SendMessageActivity screen = openMessages();
        type(screen, R.id.message_text, "Bring your notebooks tomorrow");
        click(screen, R.id.send_message);
        // The toast is read straight after the click with no wait, so the checks finish before any
        // request.
        assertEquals("Please select student", ShadowToast.getTextOfLatestToast());
        tick(screen, R.id.select_student, 1);
        // Text of spaces alone counts as no message.
        type(screen, R.id.message_text, "  ");
        click(screen, R.id.send_message);
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
        // A condition that is always true just lets several looper turns pass, so a stray send
        // would reach the server before the count.
        steady("nothing sent", () -> true);
        assertEquals(0, messages().length());
    }
}
