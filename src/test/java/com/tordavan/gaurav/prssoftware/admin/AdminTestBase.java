package com.tordavan.gaurav.prssoftware.admin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;

import com.tordavan.gaurav.prssoftware.AppTestBase;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Steps shared by the admin-job tests: sign-out, server lists. */
abstract class AdminTestBase extends AppTestBase {

    /** Signs out through the drawer's logout item. */
    static void logout(MainActivity home) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        shadowOf(Looper.getMainLooper()).idle();
        forgetStarts(home);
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
