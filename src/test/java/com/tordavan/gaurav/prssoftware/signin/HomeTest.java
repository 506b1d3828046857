/*
 * Covers the home screen after sign-in, the app's reaction to the Version Code value in Firebase,
 * and the local class and section tables filled on the first start. Tests start activities
 * directly or take them from nextStarted, then check intents, dialogs and stored preferences.
 * updateDialog finds the update dialog owned by one activity by unwrapping each dialog's context.
 * The server and local helpers turn server rows and SQLite rows into lists of "|"-joined strings,
 * so the two can be compared with equals.
 */
package com.tordavan.gaurav.prssoftware.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;

import com.google.firebase.database.FirebaseDatabase;
import com.tordavan.gaurav.prssoftware.AppTestBase;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.SQLite_Database.DatabaseClassList;
import com.tordavan.gaurav.prssoftware.SQLite_Database.DatabaseSectionList;
import com.tordavan.gaurav.prssoftware.UI.Activity.AboutusActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.ContactActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.LoginSignupActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The home screen's drawer, the update check and the local class and section tables. */
public class HomeTest extends AppTestBase {
    /**
     * Store listing path without a scheme; the share text adds https, and the rate-us web fallback
     * uses http.
     */
    private static final String STORE = "play.google.com/store/apps/details?id=com.tordavan.gaurav.prssoftware";

    @Test
    public void drawerOpensItsScreensSharesRatesAndLogsOut() {
        signInAsAdmin();
        // Starting the app again with a stored user type goes straight to home.
        LoginSignupActivity launcher = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        Intent started = nextStarted(launcher);
        assertTrue(launcher.isFinishing());
        MainActivity home = open(started);
        waitUntil("the admin menu", () -> shown(home, "Add department") != null);
        NavigationView drawer = home.findViewById(R.id.navigation_view);

        // performIdentifierAction runs the menu item as if it were tapped in the drawer.
        drawer.getMenu().performIdentifierAction(R.id.contact, 0);
        assertTrue(open(expect(home, ContactActivity.class)).findViewById(R.id.contact_text).isShown());
        drawer.getMenu().performIdentifierAction(R.id.about, 0);
        assertTrue(open(expect(home, AboutusActivity.class)).findViewById(R.id.about_text).isShown());

        drawer.getMenu().performIdentifierAction(R.id.share_app, 0);
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("I am using PRS Software App ! Why don't you try it out...\nInstall PRS Software now !\nhttps://" + STORE,
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("PRS Software App !", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // No app takes market:// here, so Rate us falls back to the store's web page; with a store app it opens that.
        shadowOf(home.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE));
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, app("browser"));
        drawer.getMenu().performIdentifierAction(R.id.rate_us, 0);
        // filterEquals compares action, data, type, component and categories but not flags or
        // extras.
        assertTrue(web.filterEquals(nextStarted(home)));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tordavan.gaurav.prssoftware"));
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(market, app("store"));
        drawer.getMenu().performIdentifierAction(R.id.rate_us, 0);
        Intent store = nextStarted(home);
        assertTrue(market.filterEquals(store));
        // Flags are checked on their own because filterEquals ignores them.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);

        drawer.getMenu().performIdentifierAction(R.id.logout, 0);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // Logout empties the default preferences, so the login screen no longer skips ahead to
        // home.
        assertTrue(prefs.getAll().isEmpty());
        LoginSignupActivity login = open(expect(home, LoginSignupActivity.class));
        assertTrue(home.isFinishing());
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.admin_id).isShown());
        // Unlike the start at the top, the login screen now stays and starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aDifferentVersionCodeBlocksTheHomeScreen() {
        MainActivity home = signInAsAdmin();
        waitUntil("the admin menu", () -> shown(home, "Add department") != null);
        assertNull(updateDialog(home));
        // An activity that was set up and then destroyed, used to check that it gets no dialog
        // when the value changes.
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup().destroy();

        // Writing 2 under Version Code makes the home screen show its update dialog.
        FirebaseDatabase.getInstance().getReference().child("Version Code").setValue(2L);
        assertNull(updateDialog(gone.get()));
        Dialog dialog = updateDialog(home);
        assertNotNull(dialog);
        dialog.onBackPressed();
        // Back does not dismiss the dialog; only cancel closes it, and that also finishes home.
        assertTrue(dialog.isShowing());
        click(dialog, R.id.cancel_btn);
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());

        // The stored value stays at 2, so a later start shows the dialog again.
        MainActivity again = open(nextStarted(Robolectric.buildActivity(LoginSignupActivity.class).setup().get()));
        assertNotNull(updateDialog(again));
    }

    @Test
    public void firstStartFillsTheLocalTablesAndLaterStartsLeaveThem() throws Exception {
        MainActivity home = signInAsAdmin();
        // Server rows are collected before the first start's tables are compared; the order of
        // keys must match the local table's column order.
        List<String> classes = server("class_table", "id", "admin_auth", "class_name", "class_fees", "is_Active");
        List<String> sections = server("section_table", "id", "section_name", "class_id", "is_Active");
        waitUntil("the local tables", () -> local(new DatabaseClassList(home), "class_table").equals(classes)
                && local(new DatabaseSectionList(home), "section_table").equals(sections));

        // The server changes only after the first start; a later start must leave the local tables
        // as they were.
        server.call("class_add", new JSONObject().put("class_name", "Class 3").put("class_fees", "2100"));
        server.call("section_add", new JSONObject().put("class_id", "2").put("section_name", "B"));
        MainActivity later = open(nextStarted(Robolectric.buildActivity(LoginSignupActivity.class).setup().get()));
        waitForBackgroundRequests(); // the later start's fetches
        assertEquals(classes, local(new DatabaseClassList(later), "class_table"));
        assertEquals(sections, local(new DatabaseSectionList(later), "section_table"));
        // The server did gain a class, so the unchanged local table is not due to a failed add.
        assertEquals(classes.size() + 1, server("class_table", "id").size());
    }

    private static Intent expect(Activity from, Class<? extends Activity> screen) {
        // Takes the next started intent and requires it to target the given activity.
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ResolveInfo app(String name) {
        // A made-up resolve entry, so the package manager reports an activity for the intent it is
        // added to.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "example." + name;
        info.activityInfo.name = "example." + name + ".Main";
        return info;
    }

    /** The update dialog showing on the activity, or null. */
    private static Dialog updateDialog(Activity owner) {
        // getShownDialogs can hold dialogs of other activities, so each dialog's context is
        // unwrapped down to owner; update_btn marks the update dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && context != owner) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == owner && dialog.isShowing() && dialog.findViewById(R.id.update_btn) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // A condition that is always true just turns the looper, so work posted by the click runs
        // before the caller checks.
        waitUntil("the click", () -> true);
    }

    private List<String> server(String call, String... keys) throws Exception {
        // Asks for active rows only; each row becomes its values for the keys, each followed by
        // "|", so keys id and class_name on a row with id 1 and Class 1 give "1|Class 1|".
        JSONArray data = server.call(call, new JSONObject().put("is_active", "1")).getJSONArray("Data");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            StringBuilder row = new StringBuilder();
            for (String key : keys) {
                row.append(data.getJSONObject(i).getString(key)).append('|');
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private static List<String> local(SQLiteOpenHelper helper, String table) {
        List<String> rows = new ArrayList<>();
        // Reads every column in table order as a string; try-with-resources closes the cursor.
        try (Cursor cursor = helper.getReadableDatabase().query(table, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(cursor.getString(i)).append('|');
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
