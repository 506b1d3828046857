package com.tordavan.gaurav.prssoftware.issue4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.tordavan.gaurav.prssoftware.AppTestBase;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Steps shared by the admin-job tests: home rows, sign-out, spinners, messages, server lists. */
abstract class AdminTestBase extends AppTestBase {

    /** Clicks the home menu row and opens the screen it starts. */
    static <T extends Activity> T from(MainActivity home, String row) {
        waitUntil("the home row " + row, () -> shown(home, row) != null);
        forgetStarts(home);
        clickText(home, row);
        return open(nextStarted(home));
    }

    /** Signs out through the drawer's logout item. */
    static void logout(MainActivity home) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        shadowOf(Looper.getMainLooper()).idle();
        forgetStarts(home);
    }

    /** Drops the starts recorded so far (one list for the whole app), so the next one read is new. */
    private static void forgetStarts(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static List<String> items(AdapterView<?> spinner) {
        List<String> out = new ArrayList<>();
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(String.valueOf(adapter.getItem(i)));
        }
        return out;
    }

    static void offers(AdapterView<?> spinner, String entry) {
        waitUntil("the entry " + entry, () -> items(spinner).contains(entry));
    }

    /** Waits for the spinner to offer the entry, then picks it. */
    static void select(AdapterView<?> spinner, String entry) {
        offers(spinner, entry);
        // The real spinner reports the pick once, after its layout (Robolectric's own reports it
        // at once as well).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            spinner.setSelection(items(spinner).indexOf(entry));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Clicks the view and waits for the toast. */
    static void toastAfter(Activity activity, int id, String toast) {
        ShadowToast.reset();
        click(activity, id);
        waitUntil("the toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks the view and waits for the snackbar. */
    static void snackbarAfter(Activity activity, int id, String text) {
        click(activity, id);
        waitUntil("the snackbar " + text, () -> text.equals(snackbar(activity)));
    }

    /** One field of each row of a list the server returns. */
    List<String> listed(String call, String field, String... body) throws Exception {
        JSONObject request = new JSONObject();
        for (int i = 0; i < body.length; i += 2) {
            request.put(body[i], body[i + 1]);
        }
        JSONArray data = server.call(call, request).getJSONArray("Data");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            out.add(data.getJSONObject(i).optString(field));
        }
        return out;
    }
}
