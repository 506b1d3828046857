/*
 * Drives the hiring screens as the admin against the test server. It adds a profile and expects it
 * in the candidate filter, the candidate edit screen and a vendor's add-candidate form. It adds a
 * vendor with each required field blanked in turn, then with a taken email, then signs in as that
 * vendor. It counts and filters the two seeded candidates and sees the admin's update refused, and
 * it checks what the candidate screens say once the server is stopped. `filter` and `candidateRow`
 * hold the steps the candidate tests repeat.
 */
package com.tordavan.gaurav.prssoftware.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.AddStudentActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.Add_Profile;
import com.tordavan.gaurav.prssoftware.UI.Activity.Add_vendor;
import com.tordavan.gaurav.prssoftware.UI.Activity.Candidates;
import com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.Update_Candidate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Hiring profiles (Add_Profile), vendors (Add_vendor) and the candidate list (Candidates). */
public class HiringTest extends AdminTestBase {

    @Test
    public void addedProfileShowsInTheCandidateScreens() throws Exception {
        MainActivity home = signInAsAdmin();
        Add_Profile screen = openRow(home, "Add Hiring Profile");
        // Waiting for a seeded profile makes sure the list has loaded before the duplicate check.
        waitUntil("the profiles", () -> shown(screen, "Accountant") != null);
        // The empty name, then a taken name, then a new name are submitted, and each gives its own
        // toast.
        toastAfter(screen, R.id.add_profile_btn, "Please enter profile name");
        type(screen, R.id.add_profile_name, "Accountant");
        toastAfter(screen, R.id.add_profile_btn, "Profile already exists");
        type(screen, R.id.add_profile_name, "Driver");
        toastAfter(screen, R.id.add_profile_btn, "Profile added");
        // The new profile must show in the list with the number 3 beside it.
        waitUntil("Driver listed third", () -> shown(screen, "Driver") != null && shown(screen, "3") != null);

        Candidates candidates = openRow(home, "See candidates");
        // The new profile must be offered in three places: the candidate filter, the candidate
        // edit spinner and, after signing in as the seeded vendor, the add-candidate form.
        waitUntilOffered(candidates, R.id.select_candidate_by_company, "Driver");
        Update_Candidate update = open(candidateRow(candidates, "Neha Sharma"));
        waitUntilOffered(update, R.id.profile_sp, "Driver");

        logout(home);
        AddStudentActivity entry = openRow(signInAsVendor("vendor@example.com", "vend123"), "Add candidate");
        waitUntilOffered(entry, R.id.select_profile, "Driver");
    }

    @Test
    public void addedVendorSignsIn() {
        MainActivity home = signInAsAdmin();
        Add_vendor screen = openRow(home, "Add Vendor");
        int[] fields = {R.id.vendor_name, R.id.vendor_mobile, R.id.vendor_address, R.id.vendor_email, R.id.vendor_org, R.id.vendor_password};
        String[] values = {"Asha Rao", "9123456780", "4 Lake Road", "asha@staffing.example", "Rao Staffing", "asha123"};
        String[] refusals = {"Please enter vendor name", "Please enter mobile number", "Please enter address", "Please enter email",
                "Please enter organization", "Please enter password"};
        // `blank` runs from 0 to 6 inclusive. For blank 2, for example, the address gets a single
        // space and "Please enter address" is expected, so whitespace alone counts as empty. The
        // last pass, blank 6, fills every field and submits nothing, leaving a complete form for
        // the email checks below.
        for (int blank = 0; blank <= fields.length; blank++) {
            for (int i = 0; i < fields.length; i++) {
                type(screen, fields[i], i == blank ? " " : values[i]);
            }
            if (blank < fields.length) {
                toastAfter(screen, R.id.add_vendor_btn, refusals[blank]);
            }
        }
        // The seeded vendor's email must be refused; the new email is then put back for the
        // accepted submit.
        type(screen, R.id.vendor_email, "vendor@example.com");
        toastAfter(screen, R.id.add_vendor_btn, "Vendor with this email already exists");
        type(screen, R.id.vendor_email, values[3]);
        toastAfter(screen, R.id.add_vendor_btn, "Vendor added");
        // The form is cleared after the vendor is added.
        assertEquals("", text(screen, R.id.vendor_name));

        logout(home);
        MainActivity vendor = signInAsVendor("asha@staffing.example", "asha123");
        waitUntil("the vendor menu", () -> shown(vendor, "Add candidate") != null);
        // The vendor's organization is stored in the default shared preferences on sign-in.
        assertEquals("Rao Staffing", PreferenceManager.getDefaultSharedPreferences(vendor).getString("organization", null));
    }

    @Test
    public void candidatesAreCountedFilteredAndNotUpdatedByTheAdmin() {
        Candidates screen = openRow(signInAsAdmin(), "See candidates");
        waitUntil("both candidates", () -> shown(screen, "Total candidate - 2") != null && shown(screen, "Amit Singh") != null
                && shown(screen, "Neha Sharma") != null);
        // a row that showed Neha's vendor, bound again for Amit, who has none
        RecyclerView list = screen.findViewById(R.id.main_recycler);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binding one holder to position 0 and then to position 1 reproduces row recycling without
        // any scrolling.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.vendor_name)).getText().toString());
        // Each call passes the menu item, its spinner row, the spinner, the entry to pick, the
        // candidate who stays and the one who goes.
        filter(screen, R.id.by_status, R.id.rl_status, R.id.select_candidate_by_status, "Going for interview", "Neha Sharma", "Amit Singh");
        filter(screen, R.id.by_company, R.id.rl_company, R.id.select_candidate_by_company, "Accountant", "Amit Singh", "Neha Sharma");
        filter(screen, R.id.by_employee, R.id.rl_employee, R.id.select_candidate_by_employee, "Anita Verma", "Neha Sharma", "Amit Singh");
        // Picking the prompt entry lifts the employee filter; the count back at 2 shows it before
        // the vendor filter is tried.
        pick(screen, R.id.select_candidate_by_employee, "Select caller employee");
        waitUntil("both again", () -> shown(screen, "Total candidate - 2") != null);
        filter(screen, R.id.by_vendor, R.id.rl_vendor, R.id.select_candidate_by_vendor, "Ravi Kumar", "Neha Sharma", "Amit Singh");

        Update_Candidate update = open(candidateRow(screen, "Neha Sharma"));
        assertEquals("Neha Sharma", text(update, R.id.d_c_name));
        waitUntilOffered(update, R.id.profile_sp, "Maths Teacher");
        // The admin may view a candidate, but the update is refused with a toast.
        toastAfter(update, R.id.update_btn, "You can't update ");
    }

    @Test
    public void withoutTheServerTheCandidateScreensSayCheckInternet() {
        Candidates screen = openRow(signInAsAdmin(), "See candidates");
        // The edit intent is captured while the server is still up, so that screen can be opened
        // after the stop.
        Intent edit = candidateRow(screen, "Neha Sharma");
        server.stop();
        open(new Intent(screen, Candidates.class));
        waitForToast("Check Internet");
        // Waits for the failed background loads to finish before opening the next screen.
        waitForBackgroundRequests();
        Update_Candidate update = open(edit);
        waitForBackgroundRequests();
        // With no profiles loaded, the update stops at the missing profile choice.
        toastAfter(update, R.id.update_btn, "Please select candidate profile ");
    }

    /** Picks the filter from the options menu, then the entry in its spinner; one candidate stays. */
    private static void filter(Candidates screen, int menuItem, int row, int spinner, String entry, String kept, String dropped) {
        // After the menu click, only the chosen filter's row is visible among the four, and the
        // other three are gone.
        shadowOf(screen).clickMenuItem(menuItem);
        for (int other : new int[]{R.id.rl_status, R.id.rl_company, R.id.rl_employee, R.id.rl_vendor}) {
            assertEquals(other == row ? View.VISIBLE : View.GONE, screen.findViewById(other).getVisibility());
        }
        pick(screen, spinner, entry);
        // Waits until the dropped candidate disappears and the count reads 1, then checks that the
        // kept one is still shown.
        waitUntil(entry, () -> shown(screen, dropped) == null && shown(screen, "Total candidate - 1") != null);
        assertNotNull(shown(screen, kept));
    }

    /** Taps the candidate's row; the list's adapter starts the screen from the application context. */
    private static Intent candidateRow(Candidates screen, String name) {
        waitUntil(name, () -> shown(screen, name) != null);
        clickText(screen, name);
        // The intent is returned rather than opened, so a caller can open it later, as the offline
        // test does.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
