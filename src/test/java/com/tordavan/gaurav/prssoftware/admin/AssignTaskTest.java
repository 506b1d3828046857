/*
 * Adds an employee through the server, then, as admin, sends one task with only row 1 ticked and a
 * second task after row 0 is also ticked. It also checks the toasts shown when no employee is
 * chosen and when the task is blank. Each employee then signs in. teacher1 must see only the
 * second task, and the new user ravi01 must see both, which implies row 1 is ravi01 and row 0 is
 * teacher1.
 */
package com.tordavan.gaurav.prssoftware.admin;

import static org.junit.Assert.assertNull;

import android.view.View;

import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.Assign_task;
import com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.ParentMessagesActivity;

import org.json.JSONObject;
import org.junit.Test;

/** Assign task (Assign_task): the chosen employees find the task under My Task. */
public class AssignTaskTest extends AdminTestBase {

    @Test
    public void taskReachesOnlyTheChosenEmployees() throws Exception {
        server.call("teacher_add", new JSONObject().put("teacher_name", "Ravi Kumar").put("user_name", "ravi01").put("password", "secret12"));
        MainActivity home = signInAsAdmin();
        Assign_task screen = openRow(home, "Assign task");
        // The progress bar turning GONE marks the employee list as loaded; ticking any earlier
        // could hit an empty dialog.
        waitUntil("the employees", () -> screen.findViewById(R.id.employee_progress).getVisibility() == View.GONE);
        type(screen, R.id.task_text, "Call the new candidates");
        toastAfter(screen, R.id.send_task, "Please select employee");
        tick(screen, R.id.select_employee, 1);
        // Text of spaces only counts as no task.
        type(screen, R.id.task_text, "  ");
        toastAfter(screen, R.id.send_task, "Please enter task");
        type(screen, R.id.task_text, "Call the new candidates");
        toastAfter(screen, R.id.send_task, "Task assigned");
        // Ticking toggles, and row 1 is still ticked from before, so this task goes to both
        // employees.
        tick(screen, R.id.select_employee, 0);
        type(screen, R.id.task_text, "Send the weekly report");
        toastAfter(screen, R.id.send_task, "Task assigned");

        logout(home);
        // teacher1 is not created here; the server must already hold this account.
        MainActivity anita = signInAsEmployee("teacher1", "teach123");
        ParentMessagesActivity tasks = openRow(anita, "My Task");
        waitUntil("Anita's task", () -> shown(tasks, "Send the weekly report") != null);
        // This check means something only after the wait above has shown that the list is loaded.
        assertNull(shown(tasks, "Call the new candidates"));

        logout(anita);
        ParentMessagesActivity ravisTasks = openRow(signInAsEmployee("ravi01", "secret12"), "My Task");
        waitUntil("Ravi's tasks", () -> shown(ravisTasks, "Call the new candidates") != null
                && shown(ravisTasks, "Send the weekly report") != null);
    }
}
