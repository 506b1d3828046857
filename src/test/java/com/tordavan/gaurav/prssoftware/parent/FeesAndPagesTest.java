/*
 * Covers fee handling across screens. The admin picks class, section and student on the fees
 * listing and adds an offline payment through a menu item; reselecting the student reloads the
 * listing, which then shows the stored row. Every spinner change whose request fails ends in a
 * "Check Internet" toast. The payment page is a WebView whose page reports the outcome through a
 * JavaScript interface named Android; the activity then finishes with that status as its result.
 */
package com.tordavan.gaurav.prssoftware.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.tordavan.gaurav.prssoftware.AppTestBase;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.FeesListingActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.OfflineFeesActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * The fees listing with an offline payment (FeesListingActivity, OfflineFeesActivity) and the payment page
 * (WebViewActivity). The fees listing needs a taller screen than the default one to show its list.
 */
@Config(qualifiers = "w400dp-h1000dp")
public class FeesAndPagesTest extends AppTestBase {

    @Test
    public void adminRecordsAnOfflinePaymentAndTheListingShowsIt() throws Exception {
        FeesListingActivity listing = open(new Intent(signInAsAdmin(), FeesListingActivity.class));
        pick(listing, R.id.select_section, "B");
        pick(listing, R.id.select_student, "Karan Joshi");
        shadowOf(listing).clickMenuItem(R.id.add_fees);
        OfflineFeesActivity offline = open(nextStarted(listing));
        assertEquals("Student name : Karan Joshi", text(offline, R.id.offline_student_name));
        // The class and section come from the listing's choices, and the fee field is prefilled
        // with 1500.
        assertEquals("Class name : Class 1    Section name : B", text(offline, R.id.offline_class_section));
        assertEquals("1500", text(offline, R.id.offline_fees_value));
        // A blank fee value is refused before any request, so the toast is read at once without
        // waiting.
        type(offline, R.id.offline_fees_value, " ");
        click(offline, R.id.submit_fees);
        assertEquals("Please enter fees value", ShadowToast.getTextOfLatestToast());
        type(offline, R.id.offline_fees_value, "1200");
        pick(offline, R.id.select_month, "April");
        click(offline, R.id.submit_fees);
        waitForToast("Fees submitted");
        assertTrue(offline.isFinishing());
        JSONArray fees = server.call("fees_list", new JSONObject("{student_id:'5'}")).getJSONArray("Data");
        assertEquals(1, fees.length());
        // Section B is stored as section_id 2, and a payment entered on this screen has fees_type
        // offline.
        assertEquals("1|2|Karan Joshi|1200|April|offline", fees.getJSONObject(0).getString("class_id") + "|"
                + fees.getJSONObject(0).getString("section_id") + "|" + fees.getJSONObject(0).getString("student_name") + "|"
                + fees.getJSONObject(0).getString("fees_value") + "|" + fees.getJSONObject(0).getString("fees_month") + "|"
                + fees.getJSONObject(0).getString("fees_type"));
        // back on the listing the admin picks the student again
        pick(listing, R.id.select_student, "Sneha Rao");
        // Picking another student and then Karan again forces a fresh load of his payments;
        // reselecting the current item does not fire a selection.
        pick(listing, R.id.select_student, "Karan Joshi");
        waitUntil("the payment", () -> shown(listing, "Fees Value :1200") != null);
        for (String row : new String[]{"Class name :Class 1", "Section name :B", "Student name :Karan Joshi", "Fees Month :April",
                "Fees Type :offline"}) {
            assertNotNull(row, shown(listing, row));
        }
        pick(listing, R.id.select_student, "Sneha Rao");
        // The roll number and father's name change with the selection at once, while the payment
        // list empties only after its request returns.
        assertEquals("RollNo: 111|FName: Anil Rao", text(listing, R.id.roll_no) + "|" + text(listing, R.id.father_name));
        waitUntil("Sneha's empty list", () -> shown(listing, "Fees Value :1200") == null);
        // another class lists its own students, and a fee is added for one of them
        pick(listing, R.id.select_student, "Karan Joshi");
        pick(listing, R.id.select_class, "Class 2");
        pick(listing, R.id.select_student, "Isha Kapoor");
        shadowOf(listing).clickMenuItem(R.id.add_fees);
        OfflineFeesActivity other = open(nextStarted(listing));
        assertEquals("Class name : Class 2    Section name : A", text(other, R.id.offline_class_section));
        type(other, R.id.offline_fees_value, "1800");
        toastAfter(other, R.id.submit_fees, "Fees submitted"); // not the first payment's toast
        // Student id 6 has exactly one payment, the one just made.
        assertEquals(1, server.call("fees_list", new JSONObject("{student_id:'6'}")).getJSONArray("Data").length());

        // Opened without a chosen student, the form refuses to submit.
        OfflineFeesActivity none = Robolectric.buildActivity(OfflineFeesActivity.class).setup().get();
        click(none, R.id.submit_fees);
        assertEquals("Please select student", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listingWithoutTheServerSaysCheckInternet() {
        FeesListingActivity listing = open(new Intent(signInAsAdmin(), FeesListingActivity.class));
        // Waiting until the students are offered makes sure the start-up requests ran before the
        // server stops, so each toast below belongs to the change made just before it.
        waitUntilOffered(listing, R.id.select_student, "Rahul Gupta");
        server.stop();
        pick(listing, R.id.select_section, "B"); // students and fees
        waitForToast("Check Internet");
        // Resetting the toasts makes the next wait need a new one.
        ShadowToast.reset();
        pick(listing, R.id.select_class, "Class 2"); // sections too
        waitForToast("Check Internet");
        ShadowToast.reset();
        open(new Intent(listing, FeesListingActivity.class)); // classes
        waitForToast("Check Internet");
        // The reopened listing's requests are awaited so that they end inside this test.
        waitForBackgroundRequests();
    }

    @Test
    public void paymentPageEndsWithTheStatusItReports() throws Exception {
        // Each case pairs the status the page reports with the toast it should show: "payment
        // success" gives "success" and "payment failed" gives "not Success".
        for (String[] c : new String[][]{{"payment success", "success"}, {"payment failed", "not Success"}}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://campus-portal.example/pay?fees=1500");
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals("Payment", page.getSupportActionBar().getTitle());
            WebView web = page.findViewById(R.id.webView);
            assertEquals("http://campus-portal.example/pay?fees=1500", shadowOf(web).getLastLoadedUrl());
            assertFalse(page.isFinishing());
            // the page calls Android.showToast(status)
            Object android = shadowOf(web).getJavascriptInterface("Android");
            android.getClass().getMethod("showToast", String.class).invoke(android, c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // In both cases the activity finishes with RESULT_OK and passes the raw status back as
            // the response extra.
            assertTrue(page.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
            assertEquals(c[0], shadowOf(page).getResultIntent().getStringExtra("response"));
        }
        // the up arrow leaves the page for the home screen
        WebViewActivity left = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://campus-portal.example/pay")).setup().get();
        // clickMenuItem returns true because the home item is handled.
        assertTrue(shadowOf(left).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), left.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
