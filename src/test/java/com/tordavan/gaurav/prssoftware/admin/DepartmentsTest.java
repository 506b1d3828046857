/*
 * Tests the department and designation screens against the server the tests start, which already
 * holds "Class 1" and "Class 2" (fees 1500 and 1800) and designations "A" and "B" under department
 * 1. Each step types into a field, clicks submit and waits for the answering snackbar or toast.
 * Results are then checked both on screen and through direct server list calls. Duplicate names
 * are refused on add, and renaming onto an existing name gives "Server Error". The last test stops
 * the server and expects "Check Internet" from every request path.
 */
package com.tordavan.gaurav.prssoftware.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.AddClassActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.AddSectionActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Departments (AddClassActivity) and designations (AddSectionActivity) from the admin's home. */
public class DepartmentsTest extends AdminTestBase {

    @Test
    public void departmentsAreAddedRenamedAndDeleted() throws Exception {
        AddClassActivity screen = openRow(signInAsAdmin(), "Add department");
        // Waiting for a preloaded row makes sure the list has arrived before the duplicate check
        // below.
        waitUntil("the departments", () -> shown(screen, "Class 2") != null);
        // Submitting with the name field empty.
        snackbarAfter(screen, R.id.submit, "Enter department name");
        type(screen, R.id.select_standard, "Class 1");
        snackbarAfter(screen, R.id.submit, "Department already exists , change the department name");
        type(screen, R.id.select_standard, "Sales");
        // The fee typed with the add goes to the server; the server's list later shows 2500 for
        // this row.
        type(screen, R.id.edt_fees, "2500");
        snackbarAfter(screen, R.id.submit, "Department added");
        // A successful add clears the fees field.
        assertEquals("", text(screen, R.id.edt_fees));
        waitUntil("Sales listed", () -> shown(screen, "Sales") != null);

        // Renaming onto the existing "Class 2" is refused, and the row keeps the name "Sales".
        edit(screen, "Sales", R.id.select_standard, "Class 2", "Server Error");
        edit(screen, "Sales", R.id.select_standard, "Marketing", "Department Edited");
        waitUntil("Marketing listed", () -> shown(screen, "Marketing") != null && shown(screen, "Sales") == null);
        // The server's list, not the screen, must hold exactly these three names in this order.
        assertEquals(Arrays.asList("Class 1", "Class 2", "Marketing"), departments());
        // the edit dialog sends the fees it was filled with
        assertEquals(Arrays.asList("1500", "1800", "2500"), listed("class_list", "class_fees", "admin_auth", "ADM-1"));

        delete(screen, "Marketing");
        // The snackbar shows when the delete has answered, so the list read next reflects it.
        waitUntil("the delete", () -> "Department Delete".equals(snackbar(screen)));
        assertEquals(Arrays.asList("Class 1", "Class 2"), departments());

        // A deleted name and a name renamed away are free again.
        type(screen, R.id.select_standard, "Marketing");
        snackbarAfter(screen, R.id.submit, "Department added");
        type(screen, R.id.select_standard, "Sales");
        // No wait here, so the two adds may overlap; the wait below covers both.
        click(screen, R.id.submit);
        // There are four departments: the two preloaded ones, Marketing and Sales.
        waitUntil("both added", () -> departments().size() == 4 && shown(screen, "Sales") != null);
    }

    @Test
    public void designationsAreAddedRenamedAndDeletedPerDepartment() throws Exception {
        AddSectionActivity screen = openRow(signInAsAdmin(), "Add Employee Profile");
        // "B" belongs to Class 1, so seeing it means the designations of the first department are
        // shown.
        waitUntil("the designations of Class 1", () -> shown(screen, "B") != null);
        snackbarAfter(screen, R.id.submit, "Enter Designation");
        type(screen, R.id.select_section, "A");
        // "A" already exists under Class 1.
        snackbarAfter(screen, R.id.submit, "Designation already exists");
        for (String name : new String[]{"Manager", "Clerk"}) {
            type(screen, R.id.select_section, name);
            // the field, which shows the name too, is emptied once the add has answered
            snackbarAfter(screen, R.id.submit, "Designation Added");
            waitUntil(name + " listed", () -> shown(screen, name) != null);
        }

        delete(screen, "Manager");
        // The delete dialog gives no message this test waits for, so the server's list itself is
        // polled.
        waitUntil("the delete", () -> designations("1").equals(Arrays.asList("A", "B", "Clerk")));
        type(screen, R.id.select_section, "Manager");
        // "Manager" is accepted again after its delete.
        snackbarAfter(screen, R.id.submit, "Designation Added");

        edit(screen, "Clerk", R.id.select_section, "B", "Server Error");
        edit(screen, "Clerk", R.id.select_section, "Cashier", "Designation Edited");
        waitUntil("Cashier listed", () -> shown(screen, "Cashier") != null);
        // The server keeps designations sorted by name, so "Cashier" now comes before "Manager".
        assertEquals(Arrays.asList("A", "B", "Cashier", "Manager"), designations("1"));

        pick(screen, R.id.select_standard, "Class 2");
        // Class 2 has its own "A" but none of Class 1's other designations.
        waitUntil("the designations of Class 2", () -> shown(screen, "A") != null && shown(screen, "Cashier") == null);
        // The wait above ensures the list is reloaded, so "B" missing is not a leftover of
        // loading.
        assertNull(shown(screen, "B"));
    }

    /**
     * With the server stopped, adding a department, adding a designation, changing the department
     * spinner and reopening either screen each end in the "Check Internet" toast.
     */
    @Test
    public void departmentsAndDesignationsWithoutTheServerSayCheckInternet() {
        MainActivity home = signInAsAdmin();
        AddClassActivity departments = openRow(home, "Add department");
        AddSectionActivity designations = openRow(home, "Add Employee Profile");
        // Both screens must have finished loading before the server stops, so their first load
        // does not fail.
        waitUntil("the designations of Class 1", () -> shown(designations, "B") != null);
        server.stop();
        type(departments, R.id.select_standard, "Sales");
        toastAfter(departments, R.id.submit, "Check Internet");
        type(designations, R.id.select_section, "Manager");
        toastAfter(designations, R.id.submit, "Check Internet");
        // Clearing the toasts stops the earlier "Check Internet" from satisfying the next wait.
        ShadowToast.reset();
        pick(designations, R.id.select_standard, "Class 2");
        waitForToast("Check Internet");
        for (String row : new String[]{"Add department", "Add Employee Profile"}) {
            ShadowToast.reset();
            openRow(home, row);
            waitForToast("Check Internet");
        }
        // Lets the failing requests of the reopened screens end inside the test, before teardown.
        waitForBackgroundRequests();
    }

    /**
     * Checked exceptions are turned into AssertionError so the helper can be called inside
     * waitUntil lambdas.
     */
    private java.util.List<String> departments() {
        try {
            return listed("class_list", "class_name", "admin_auth", "ADM-1");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private java.util.List<String> designations(String classId) {
        try {
            return listed("section_list", "section_name", "class_id", classId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Renames a row through its edit dialog and waits for the message (toast or snackbar). */
    private static void edit(Activity screen, String row, int field, String name, String message) {
        // The edit button is looked up in the row's parent, that is, the row holding the text.
        clickRow(screen, row, R.id.txt_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(name);
        // Clearing the toasts keeps an earlier toast with the same text from ending the wait at
        // once.
        ShadowToast.reset();
        dialog.findViewById(R.id.submit).performClick();
        // Each screen reports through a toast or a snackbar, so either one is accepted.
        waitUntil(message, () -> message.equals(ShadowToast.getTextOfLatestToast()) || message.equals(snackbar(screen)));
    }

    private static void delete(Activity screen, String row) {
        clickRow(screen, row, R.id.txt_delete);
        // Confirms the delete dialog without waiting; each caller waits in its own way.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_cl_edit).performClick();
    }

    private static void clickRow(Activity screen, String row, int button) {
        // shown may scroll the list, so the row is found again after the wait rather than reused.
        waitUntil(row, () -> shown(screen, row) != null);
        ((android.view.View) shown(screen, row).getParent()).findViewById(button).performClick();
    }
}
