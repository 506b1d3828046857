package com.tordavan.gaurav.prssoftware.admin;

import com.tordavan.gaurav.prssoftware.AppTestBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the server's lists for the admin-job tests. */
abstract class AdminTestBase extends AppTestBase {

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
