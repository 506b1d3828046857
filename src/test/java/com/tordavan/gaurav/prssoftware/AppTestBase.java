package com.tordavan.gaurav.prssoftware;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.tordavan.gaurav.prssoftware.UI.Activity.LoginSignupActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.CampusServer;

/**
 * Starts the replacement server for each test, routes the app's requests to it, and drives the
 * screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected CampusServer server;

    @Before
    public void startServer() {
        FirebaseDatabase.reset();
        server = CampusServer.start();
        server.useAsProxy();
    }

    /** Lets the test's own background requests finish and deliver their replies before the server stops. */
    @After
    public void stopServer() {
        waitForBackgroundRequests();
        server.stop();
    }

    /** Runs the main looper until no background request has run or waited for several turns, its replies delivered. */
    protected static void waitForBackgroundRequests() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int[] quiet = {0};
        waitUntil("the background requests", () -> (quiet[0] = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                ? quiet[0] + 1 : 0) >= 5);
    }

    /** Runs the main looper (its clock moving on) until the condition holds; fails after some seconds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent nextStarted(Activity activity) {
        final Intent[] started = new Intent[1];
        waitUntil("a started activity", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the home menu row and opens the screen it starts. */
    protected static <T extends Activity> T openRow(MainActivity home, String row) {
        waitUntil("the home row " + row, () -> shown(home, row) != null);
        forgetStarts(home);
        clickText(home, row);
        return open(nextStarted(home));
    }

    /** Drops the starts recorded so far (one list for the whole app), so the next one read is new. */
    protected static void forgetStarts(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The entries the spinner offers, as text. */
    private static List<String> entries(AdapterView<?> spinner) {
        List<String> out = new ArrayList<>();
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(String.valueOf(adapter.getItem(i)));
        }
        return out;
    }

    protected static void waitUntilOffered(Activity activity, int spinnerId, String entry) {
        AdapterView<?> spinner = activity.findViewById(spinnerId);
        waitUntil("the entry " + entry, () -> entries(spinner).contains(entry));
    }

    /** Waits for the spinner to offer the entry, then picks it as a tap in its dropdown would. */
    protected static void pick(Activity activity, int spinnerId, String entry) {
        waitUntilOffered(activity, spinnerId, entry);
        AdapterView<?> spinner = activity.findViewById(spinnerId);
        // The real spinner reports the pick once, after its layout (Robolectric's own reports it
        // at once as well).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            spinner.setSelection(entries(spinner).indexOf(entry));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the multi-select spinner's dialog, ticks (or unticks) the given rows and presses OK. */
    protected static void tick(Activity activity, int spinnerId, int... rows) {
        click(activity, spinnerId);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int row : rows) {
            list.performItemClick(null, row, row);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the candidate form (Make Entry, Add candidate) with a fresher's details. */
    protected static void fillEntry(Activity form, String profile, String name, String email, String mobile,
                                    String location, int year, int month, int day) {
        pick(form, R.id.select_profile, profile);
        type(form, R.id.name, name);
        type(form, R.id.email, email);
        type(form, R.id.mobile, mobile);
        type(form, R.id.current_location, location);
        chooseDate(form, R.id.dob, year, month, day);
    }

    /** Opens the date field's picker, sets the date (months counted from 0) and presses OK. */
    protected static void chooseDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view that shows the text (or its nearest clickable parent), scrolling lists to it. */
    protected static void clickText(Activity activity, String text) {
        View view = shown(activity, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view that shows the text, scrolling each list of the screen through its rows; or null. */
    protected static View shown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        View found = findText(root, text);
        for (RecyclerView list : lists(root, new ArrayList<>())) {
            for (int i = 0; found == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                found = findText(root, text);
            }
        }
        return found;
    }

    private static List<RecyclerView> lists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            found.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the snackbar shown on the activity, or null. */
    protected static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    protected static void waitForToast(String text) {
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks the view and waits for the toast (a new one, the earlier ones being forgotten). */
    protected static void toastAfter(Activity activity, int id, String text) {
        ShadowToast.reset();
        click(activity, id);
        waitForToast(text);
    }

    protected static void snackbarAfter(Activity activity, int id, String text) {
        click(activity, id);
        waitUntil("the snackbar " + text, () -> text.equals(snackbar(activity)));
    }

    /** The value at the path in the Firebase stand-in. */
    protected static Object firebase(String... path) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        for (String key : path) {
            ref = ref.child(key);
        }
        Object[] value = new Object[1];
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }

    /** The server's row of the candidate with the name. */
    protected JSONObject candidate(String name) {
        try {
            JSONArray all = server.call("all_candidate_table", new JSONObject()).getJSONArray("Data");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("name").equals(name)) {
                    return all.getJSONObject(i);
                }
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no candidate " + name);
    }

    /** The launcher, showing the form that the button opens. */
    protected static LoginSignupActivity loginForm(int form) {
        LoginSignupActivity login = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        click(login, form);
        return login;
    }

    /** Signs in through one of the launcher's forms and returns the intent it starts. */
    protected static Intent signIn(int form, int idField, int continueButton, String user, String password) {
        LoginSignupActivity login = loginForm(form);
        type(login, idField, user);
        type(login, R.id.password, password);
        click(login, continueButton);
        return nextStarted(login);
    }

    protected static MainActivity signInAsAdmin() {
        return open(signIn(R.id.btn_admin, R.id.admin_id, R.id.continues, "admin", "admin123"));
    }

    protected static MainActivity signInAsEmployee(String user, String password) {
        return open(signIn(R.id.btn_employee, R.id.faculty_id, R.id.continues_teacher, user, password));
    }

    protected static MainActivity signInAsVendor(String email, String password) {
        return open(signIn(R.id.btn_vendor, R.id.parent_id, R.id.continues, email, password));
    }

    /** Signs out through the home screen's drawer; the starts recorded so far are forgotten. */
    protected static void logout(MainActivity home) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        shadowOf(Looper.getMainLooper()).idle();
        forgetStarts(home);
    }
}
