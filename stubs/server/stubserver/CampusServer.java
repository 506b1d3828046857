// Stand-in for the school's own server, which can't be had here: a small in-memory replacement of one
// school, started in-process for the tests and local runs, its state fresh from seed.json each time.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Its calls are the app's, read from its callers (api/ApiCaller.java and the screens reading the
 * replies); every reply is computed from the state. The app reaches it through the JVM's http proxy
 * settings (see useAsProxy); calls are POST /PRS/api/&lt;name&gt;/&lt;service|details&gt; with a JSON body.
 * Replies: "status":"1" (lists under "Data") or "status":"0" with a "message". All values are strings.
 */
public class CampusServer {

    private final HttpServer http;
    private final Map<String, List<JSONObject>> db = new HashMap<>();

    private CampusServer() throws IOException, JSONException {
        InputStream in = CampusServer.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IOException("seed.json is not on the classpath");
        JSONObject seed = new JSONObject(read(in));
        for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
            String table = it.next();
            JSONArray rows = seed.getJSONArray(table);
            for (int i = 0; i < rows.length(); i++) {
                t(table).add(rows.getJSONObject(i));
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // Through a proxy the request line carries the absolute URI; the path is the same either way.
            String[] path = exchange.getRequestURI().getPath().split("/");
            JSONObject reply;
            int code = 200;
            if (path.length < 4 || !path[1].equals("PRS") || !path[2].equals("api")) {
                code = 404;
                reply = fail("Not found");
            } else {
                String text = read(exchange.getRequestBody());
                try {
                    reply = call(path[3], text.trim().isEmpty() ? new JSONObject() : new JSONObject(text));
                } catch (JSONException e) {
                    reply = fail("Bad request body");
                }
            }
            byte[] out = reply.toString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        http.start();
    }

    /** A running server on 127.0.0.1 (ephemeral port) with fresh state from seed.json. */
    public static CampusServer start() {
        try {
            return new CampusServer();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot start the campus server", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Sends the JVM's plain-http requests (the app's calls) to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.clearProperty("http.nonProxyHosts");
    }

    /** Runs one call in-process, as if posted to /PRS/api/&lt;name&gt;/...; the reply the app would get. */
    public synchronized JSONObject call(String name, JSONObject body) {
        try {
            return handle(name, body);
        } catch (JSONException e) {
            return fail("Server error: " + e.getMessage());
        }
    }

    private JSONObject handle(String name, JSONObject b) throws JSONException {
        switch (name) {
            // ---- sign-in
            case "admin_login": {
                JSONObject a = find("admins", "userName", s(b, "userName"));
                if (a == null || !a.optString("password").equals(s(b, "password"))) return fail("Invalid username or password");
                return ok("Login successful").put("admin_auth", a.optString("admin_auth")).put("user_type", "0")
                        .put("school_name", a.optString("school_name"));
            }
            case "teacher_login": {
                JSONObject t = find("teachers", "user_name", s(b, "userName"));
                if (t == null || !t.optString("password").equals(s(b, "password"))) return fail("Invalid username or password");
                if (b.has("fcm_id")) t.put("fcm_id", s(b, "fcm_id"));
                return ok("Login successful").put("admin_auth", t.optString("admin_auth")).put("teacher_auth", t.optString("teacher_auth"))
                        .put("user_type", "1").put("school_name", admin().optString("school_name"))
                        .put("class_id", t.optString("class_id")).put("section_id", t.optString("section_id"))
                        .put("teacher_id", t.optString("id")).put("teacher_name", t.optString("teacher_name"))
                        .put("ClassName", field("classes", t.optString("class_id"), "class_name"));
            }
            case "vendor_login": {
                JSONObject v = find("vendors", "email", s(b, "email"));
                if (v == null || !v.optString("password").equals(s(b, "password"))) return fail("Invalid email or password");
                if (b.has("fcm")) v.put("fcm", s(b, "fcm"));
                return list(one(v), "id", "name", "organization", "email", "mobile");
            }
            case "driver_table":
                return list(t("drivers"), "id", "driver_name", "current_location", "vehicle_no", "mobile", "father_name",
                        "mother_name", "username", "password");
            case "parent_login": {
                if (s(b, "classes").isEmpty() || s(b, "section_id").isEmpty()) return fail("Select class and section");
                if (s(b, "roll_no").isEmpty()) return fail("Enter student roll number");
                if (s(b, "parent_email").isEmpty() || s(b, "password").isEmpty()) return fail("Enter parent email and password");
                List<JSONObject> found = where("students", b, "classes", "section_id", "roll_no");
                if (found.isEmpty()) return fail("No student with this roll number in this class and section");
                JSONObject st = found.get(0);
                String email = st.optString("parent_email");
                if (!email.isEmpty() && !email.equalsIgnoreCase(s(b, "parent_email"))) {
                    return fail("Another parent is already registered for this student");
                }
                st.put("parent_email", s(b, "parent_email")).put("password", s(b, "password"));
                if (b.has("fcm")) st.put("fcm_id", s(b, "fcm"));
                return ok("Registered").put("userType", "2").put("authTocken", "PAR-" + st.optString("id"))
                        .put("class_id", st.optString("classes")).put("section_id", st.optString("section_id"))
                        .put("fees", field("classes", st.optString("classes"), "class_fees"))
                        .put("student_name", st.optString("student_name")).put("parent_email", st.optString("parent_email"))
                        .put("password", st.optString("password")).put("father_name", st.optString("father_name"))
                        .put("roll_no", st.optString("roll_no"));
            }

            // ---- departments (classes) and designations (sections)
            case "class_list":
                return list(where("classes", b, "admin_auth"), "id", "class_name", "class_fees");
            case "class_list_all":
                return list(t("classes"), "class_id=id", "class_name");
            case "class_table":
                return list(t("classes"), "id", "admin_auth", "class_name", "class_fees", "is_Active");
            case "class_add": {
                String cn = s(b, "class_name").trim();
                if (cn.isEmpty()) return fail("Enter department name");
                if (taken(t("classes"), "class_name", cn, null)) return fail("Department already exists");
                add("classes", row("admin_auth", auth(b), "class_name", cn, "class_fees", s(b, "class_fees"), "is_Active", "1"));
                return ok("Department added");
            }
            case "class_edit": {
                JSONObject c = find("classes", "id", s(b, "class_id"));
                if (c == null) return fail("Department not found");
                String cn = s(b, "class_name").trim();
                if (cn.isEmpty()) return fail("Enter department name");
                if (taken(t("classes"), "class_name", cn, c.optString("id"))) return fail("Department already exists");
                c.put("class_name", cn);
                if (b.has("class_fees")) c.put("class_fees", s(b, "class_fees"));
                return ok("Department edited");
            }
            case "class_delete": {
                JSONObject c = find("classes", "id", s(b, "class_id"));
                if (c == null) return fail("Department not found");
                t("classes").remove(c);
                return ok("Department deleted");
            }
            case "section_list":
                return list(where("sections", b, "class_id"), "id", "section_name", "class_id");
            case "section_table":
                return list(t("sections"), "id", "section_name", "class_id", "is_Active");
            case "section_add": {
                if (find("classes", "id", s(b, "class_id")) == null) return fail("Select a department");
                String sn = s(b, "section_name").trim();
                if (sn.isEmpty()) return fail("Enter designation");
                if (taken(where("sections", b, "class_id"), "section_name", sn, null)) return fail("Designation already exists");
                add("sections", row("class_id", s(b, "class_id"), "section_name", sn, "is_Active", "1"));
                return ok("Designation added");
            }
            case "section_edit": {
                JSONObject sec = find("sections", "id", s(b, "section_id"));
                if (sec == null) return fail("Designation not found");
                String sn = s(b, "section_name").trim();
                if (sn.isEmpty()) return fail("Enter designation");
                if (taken(where("sections", row("class_id", sec.optString("class_id")), "class_id"), "section_name", sn, sec.optString("id"))) {
                    return fail("Designation already exists");
                }
                sec.put("section_name", sn);
                return ok("Designation edited");
            }
            case "section_delete": {
                JSONObject sec = find("sections", "id", s(b, "section_id"));
                if (sec == null) return fail("Designation not found");
                t("sections").remove(sec);
                return ok("Designation deleted");
            }
            case "subject_list":
                return list(where("subjects", b, "class_id", "section_id"), "id", "subject_name");
            case "subject_table":
                return list(t("subjects"), "id", "subject_name", "class_id", "section_id");

            // ---- employees (teachers), allotments, employee attendance
            case "teacher_add": {
                if (s(b, "teacher_name").trim().isEmpty()) return fail("Enter employee name");
                if (s(b, "user_name").trim().isEmpty() || s(b, "password").isEmpty()) return fail("Enter employee username and password");
                String[][] unique = {{"user_name", "Username already exists"}, {"contact_no1", "Contact 1 already exists"},
                        {"contact_no2", "Contact 2 already exists"}, {"enrollment_id", "Enrollment id already exists"},
                        {"adhar_no", "Aadhar number already exists"}, {"pan_no", "PAN already exists"}};
                for (String[] u : unique) {
                    if (!s(b, u[0]).trim().isEmpty() && taken(t("teachers"), u[0], s(b, u[0]), null)) return fail(u[1]);
                }
                JSONObject tr = copy(b, "enrollment_id", "teacher_name", "user_name", "password", "class_id", "section_id",
                        "fathers_name", "mother_name", "contact_no1", "contact_no2", "vehicle_no", "adhar_no", "pan_no");
                tr.put("admin_auth", auth(b)).put("fcm_id", "");
                add("teachers", tr).put("teacher_auth", "TCH-" + tr.optString("id"));
                return ok("Employee added");
            }
            case "teacher_list":
                return list(where("teachers", b, "admin_auth"), "id", "teacher_name", "class_id", "section_id", "user_name",
                        "contact_no1", "contact_no2", "adhar_no", "enrollment_id", "pan_no", "fathers_name", "mother_name", "vehicle_no");
            case "all_teacher_table":
                return list(t("teachers"), "id", "teacher_name");
            case "teacher_class_section_list":
                return list(where("teachers", b, "class_id", "section_id"), "id", "teacher_name");
            case "teacher_allotment": {
                if (find("teachers", "id", s(b, "teacher_id")) == null) return fail("Select employee");
                JSONObject sec = find("sections", "id", s(b, "section_id"));
                if (find("classes", "id", s(b, "class_id")) == null || sec == null || !sec.optString("class_id").equals(s(b, "class_id"))) {
                    return fail("Select department and designation");
                }
                JSONArray data = b.optJSONArray("data");
                if (data == null || data.length() == 0) return fail("Select subject");
                List<JSONObject> adds = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    String sub = data.getJSONObject(i).optString("subject_id");
                    if (find("subjects", "id", sub) == null) return fail("Subject not found");
                    JSONObject a = row("teacher_id", s(b, "teacher_id"), "class_id", s(b, "class_id"), "section_id", s(b, "section_id"), "subject_id", sub);
                    if (!where("allotments", a, "class_id", "section_id", "subject_id").isEmpty()) return fail("Subject already alloted to other teacher");
                    adds.add(a);
                }
                for (JSONObject a : adds) add("allotments", a);
                return ok("Class Alloted");
            }
            case "teacher_allotment_table":
                return list(t("allotments"), "id", "class_id", "section_id", "teacher_id", "subject_id");
            case "teacher_class_list": {
                List<JSONObject> out = new ArrayList<>();
                for (String id : distinct(where("allotments", b, "teacher_id"), "class_id")) {
                    out.add(row("class_id", id, "class_name", field("classes", id, "class_name")));
                }
                return list(out, "class_id", "class_name");
            }
            case "teacher_section_list": {
                List<JSONObject> out = new ArrayList<>();
                for (String id : distinct(where("allotments", b, "teacher_id", "class_id"), "section_id")) {
                    out.add(row("section_id", id, "section_name", field("sections", id, "section_name")));
                }
                return list(out, "section_id", "section_name");
            }
            case "teacher_get_subject": {
                List<JSONObject> out = new ArrayList<>();
                // A request without a section_id matches no rows (the other lists skip a filter whose key is missing).
                if (!b.has("section_id")) return list(out, "subject_id", "subject_name");
                for (String id : distinct(where("allotments", b, "teacher_id", "class_id", "section_id"), "subject_id")) {
                    out.add(row("subject_id", id, "subject_name", field("subjects", id, "subject_name")));
                }
                return list(out, "subject_id", "subject_name");
            }
            case "teacher_attendence": {
                JSONObject tr = find("teachers", "teacher_auth", s(b, "teacher_auth"));
                if (tr == null) return fail("Invalid employee");
                String date = s(b, "attendence_date").trim();
                if (date.isEmpty()) return fail("Select attendance date");
                JSONObject a = row("teacher_id", tr.optString("id"), "teacher_name", tr.optString("teacher_name"), "attendence_date", date);
                if (!where("teacher_attendance", a, "teacher_id", "attendence_date").isEmpty()) return fail("Attendance already submitted for this date");
                add("teacher_attendance", a);
                return ok("Attendance submitted");
            }
            case "teacher_attendence_list":
                return list(where("teacher_attendance", b, "teacher_id"), "id", "teacher_id", "teacher_name", "attendence_date");

            // ---- hiring profiles, vendors, candidates
            case "profile_add": {
                String pn = s(b, "profile_name").trim();
                if (pn.isEmpty()) return fail("Enter profile name");
                if (taken(t("profiles"), "profile_name", pn, null)) return fail("Profile already exists");
                add("profiles", row("profile_name", pn));
                return ok("Profile added");
            }
            case "profile_list":
                return list(t("profiles"), "id", "profile_name");
            case "add_vendor": {
                if (s(b, "name").trim().isEmpty()) return fail("Enter vendor name");
                if (s(b, "email").trim().isEmpty() || s(b, "password").isEmpty()) return fail("Enter vendor email and password");
                if (taken(t("vendors"), "email", s(b, "email"), null)) return fail("Vendor with this email already exists");
                add("vendors", copy(b, "name", "mobile", "address", "email", "organization", "password").put("fcm", ""));
                return ok("Vendor added");
            }
            case "vendor_table":
                return list(t("vendors"), "id", "name", "mobile", "email", "organization", "address");
            case "vendor_update_password": {
                JSONObject v = find("vendors", "email", s(b, "email"));
                if (v == null) return fail("No vendor with this email");
                if (s(b, "password").isEmpty()) return fail("Enter new password");
                v.put("password", s(b, "password"));
                return ok("Password changed");
            }
            case "add_candidate": {
                if (s(b, "name").trim().isEmpty()) return fail("Enter candidate name");
                if (s(b, "mobile").trim().isEmpty()) return fail("Enter candidate mobile");
                if (taken(t("candidates"), "mobile", s(b, "mobile"), null)) return fail("Candidate with this mobile number already exists");
                add("candidates", copy(b, "name", "mobile", "dob", "email", "experience", "salary", "old_profile", "desired_profile",
                        "qualification", "candidate_type", "current_company", "current_company_exp", "current_location", "vendor_name")
                        .put("response", "").put("last_updated", "").put("interview_date", "").put("caller_name", ""));
                return ok("Candidate added");
            }
            case "all_candidate_table":
                return list(t("candidates"), "id", "name", "mobile", "experience", "salary", "dob", "old_profile", "email",
                        "desired_profile", "qualification", "response", "last_updated", "interview_date", "caller_name", "vendor_name",
                        "candidate_type", "current_company", "current_company_exp", "current_location");
            case "candidate_update": {
                JSONObject c = find("candidates", "id", s(b, "id"));
                if (c == null) return fail("Candidate not found");
                for (String k : new String[]{"name", "mobile", "dob", "email", "experience", "salary", "old_profile", "desired_profile",
                        "qualification", "last_updated", "response", "interview_date", "caller_name"}) {
                    if (b.has(k)) c.put(k, s(b, k));
                }
                return ok("Candidate updated");
            }
            case "get_all_students": {
                List<JSONObject> rows = t("students");
                if (b.has("teacher_auth")) {
                    JSONObject tr = find("teachers", "teacher_auth", s(b, "teacher_auth"));
                    if (tr == null) return fail("Invalid employee");
                    rows = where("students", row("classes", tr.optString("class_id"), "section_id", tr.optString("section_id")), "classes", "section_id");
                }
                return list(rows, "id", "student_name", "roll_no", "classes", "section_id");
            }

            // ---- tasks and messages
            case "parent_message": {
                if (s(b, "message").trim().isEmpty()) return fail("Enter message");
                JSONArray data = b.optJSONArray("data");
                if (data == null || data.length() == 0) return fail("Select at least one recipient");
                for (int i = 0; i < data.length(); i++) {
                    add("messages", row("teacher_id", s(b, "teacher_id"), "student_id", data.getJSONObject(i).optString("student_id"), "message", s(b, "message")));
                }
                return ok("Message sent");
            }
            case "message_table":
                return list(t("messages"), "id", "teacher_id", "student_id", "message");
            case "admin_parent_message": {
                if (s(b, "message").trim().isEmpty()) return fail("Please enter your message");
                add("admin_messages", copy(b, "father_name", "student_name", "class_id", "section_id", "roll_no", "message", "timestamp"));
                return ok("Message Sent");
            }
            case "admin_parent_message_list":
                return list(t("admin_messages"), "id", "father_name", "message", "timestamp", "class_id", "section_id", "roll_no", "student_name");

            // ---- students, attendance, results, fees
            case "student_list":
                // A request without a section_id matches no rows (the other lists skip a filter whose key is missing).
                return list(b.has("section_id") ? where("students", b, "classes=class_id", "section_id") : new ArrayList<JSONObject>(),
                        "id", "student_name", "roll_no", "father_name", "mother_name", "enrollment_no");
            case "student_list_report":
                return list(where("students", b, "classes=class_id", "section_id"), "id", "student_name");
            case "all_student_table": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject st : t("students")) {
                    out.add(new JSONObject(st.toString()).put("admin_auth", admin().optString("admin_auth")).put("is_active", "1"));
                }
                return list(out, "id", "student_name", "father_name", "mother_name", "roll_no", "enrollment_no", "adhar_no",
                        "enrollment_date", "dob", "contact_no1", "contact_no2", "caste", "address", "classes", "section_id", "password",
                        "parent_email", "teacher_auth", "admin_auth", "fcm_id", "is_active");
            }
            case "all_student_list":
                return list(t("students"), "id", "roll_no", "adhar_no", "enrollment_no");
            case "attendence_list": {
                // The parent screen sends the roll number as student_id.
                List<JSONObject> rows = where("student_attendance", b, "class_id", "section_id");
                if (b.has("student_id")) {
                    Set<String> ids = distinct(where("students", b, "classes=class_id", "section_id", "roll_no=student_id"), "id");
                    List<JSONObject> mine = new ArrayList<>();
                    for (JSONObject r : rows) if (ids.contains(r.optString("student_id"))) mine.add(r);
                    rows = mine;
                }
                return list(rows, "id", "student_id", "class_id", "section_id", "subject_id", "time_stamp", "present", "absent", "leave");
            }
            case "result_get": {
                Map<String, JSONObject> groups = new LinkedHashMap<>();
                for (JSONObject r : t("results")) {
                    groups.put(r.optString("class_id") + "|" + r.optString("section_id") + "|" + r.optString("teacher_id") + "|"
                            + r.optString("subject_id") + "|" + r.optString("result_type"), r);
                }
                return list(new ArrayList<>(groups.values()), "class_id", "section_id", "teacher_id", "subject_id", "result_type");
            }
            case "result_upload": {
                for (String k : new String[]{"result_type", "teacher_id", "class_id", "section_id", "subject_id"}) {
                    if (s(b, k).isEmpty()) return fail("Select exam term, class, section and subject");
                }
                JSONArray data = b.optJSONArray("data");
                if (data == null || data.length() == 0) return fail("No student marks to upload");
                if (!where("results", b, "result_type", "teacher_id", "class_id", "section_id", "subject_id").isEmpty()) {
                    return fail("Result already exist");
                }
                for (int i = 0; i < data.length(); i++) {
                    JSONObject m = copy(data.getJSONObject(i), "student_id", "min_no", "max_no", "obtained_no", "grade");
                    for (String k : new String[]{"result_type", "teacher_id", "class_id", "section_id", "subject_id"}) m.put(k, s(b, k));
                    add("results", m);
                }
                return ok("Result Added");
            }
            case "result_list": {
                JSONObject st = find("students", "id", s(b, "student_id"));
                if (st == null) return fail("Student not found");
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject r : where("results", b, "student_id", "class_id", "section_id")) {
                    out.add(copy(r, "max_no", "min_no", "obtained_no", "grade", "result_type")
                            .put("subject_name", field("subjects", r.optString("subject_id"), "subject_name"))
                            .put("exam_type", r.optString("result_type")));
                }
                return list(out, "subject_name", "max_no", "min_no", "obtained_no", "grade", "result_type", "exam_type")
                        .put("CandidateName", st.optString("student_name"))
                        .put("Class", field("classes", st.optString("classes"), "class_name"))
                        .put("Section", field("sections", st.optString("section_id"), "section_name"))
                        .put("RollNo", st.optString("roll_no")).put("FatherName ", st.optString("father_name"))
                        .put("EnrollmentNo", st.optString("enrollment_no")).put("MotherName", st.optString("mother_name"))
                        .put("ContactNo1", st.optString("contact_no1")).put("ConatctNo2", st.optString("contact_no2"));
            }
            case "fees_submit": {
                if (s(b, "fees_value").trim().isEmpty()) return fail("Enter fees amount");
                add("fees", copy(b, "student_id", "fees_value", "current_fees_date", "fees_month", "fees_type", "class_id", "section_id", "student_name"));
                return ok("Fees submitted");
            }
            case "fees_list": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject f : where("fees", b, "student_id", "class_id", "section_id")) {
                    out.add(copy(f, "id", "student_id", "class_id", "section_id", "student_name", "fees_value", "current_fees_date", "fees_month", "fees_type")
                            .put("class_name", field("classes", f.optString("class_id"), "class_name"))
                            .put("section_name", field("sections", f.optString("section_id"), "section_name")));
                }
                return list(out, "id", "student_id", "class_id", "class_name", "section_id", "section_name", "student_name", "fees_value",
                        "current_fees_date", "fees_month", "fees_type");
            }

            // ---- drivers
            case "driver_upload_location": {
                JSONObject d = find("drivers", "id", s(b, "id"));
                if (d == null) return fail("Driver not found");
                d.put("current_location", s(b, "current_location"));
                return ok("Location updated");
            }
            default:
                return fail("Unknown call " + name);
        }
    }

    // ---- state helpers

    private List<JSONObject> t(String table) {
        List<JSONObject> rows = db.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            db.put(table, rows);
        }
        return rows;
    }

    private JSONObject admin() {
        return t("admins").get(0);
    }

    /** The request's admin_auth, or the school admin's when the app sent none. */
    private String auth(JSONObject b) {
        return s(b, "admin_auth").isEmpty() ? admin().optString("admin_auth") : s(b, "admin_auth");
    }

    /** Appends the row with the next id of its table. */
    private JSONObject add(String table, JSONObject r) throws JSONException {
        int max = 0;
        for (JSONObject x : t(table)) {
            try {
                max = Math.max(max, Integer.parseInt(x.optString("id")));
            } catch (NumberFormatException ignored) {
            }
        }
        r.put("id", String.valueOf(max + 1));
        t(table).add(r);
        return r;
    }

    private JSONObject find(String table, String key, String value) {
        for (JSONObject r : t(table)) if (r.optString(key).equals(value)) return r;
        return null;
    }

    private String field(String table, String id, String key) {
        JSONObject r = find(table, "id", id);
        return r == null ? "" : r.optString(key);
    }

    /** Rows of a table matching the request; each filter is "rowKey" or "rowKey=requestKey", skipped when the request lacks the key. */
    private List<JSONObject> where(String table, JSONObject b, String... filters) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : t(table)) {
            boolean keep = true;
            for (String f : filters) {
                int eq = f.indexOf('=');
                String rowKey = eq < 0 ? f : f.substring(0, eq);
                String reqKey = eq < 0 ? f : f.substring(eq + 1);
                if (b.has(reqKey) && !r.optString(rowKey).equals(s(b, reqKey))) keep = false;
            }
            if (keep) out.add(r);
        }
        return out;
    }

    /** True when another row (not exceptId) holds the value, ignoring case and surrounding spaces. */
    private static boolean taken(List<JSONObject> rows, String key, String value, String exceptId) {
        for (JSONObject r : rows) {
            if (r.optString(key).trim().equalsIgnoreCase(value.trim()) && !r.optString("id").equals(exceptId)) return true;
        }
        return false;
    }

    private static Set<String> distinct(List<JSONObject> rows, String key) {
        Set<String> out = new LinkedHashSet<>();
        for (JSONObject r : rows) out.add(r.optString(key));
        return out;
    }

    // ---- JSON helpers

    private static String s(JSONObject b, String key) {
        return b.has(key) && !b.isNull(key) ? b.optString(key) : "";
    }

    private static JSONObject row(String... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put(kv[i], kv[i + 1]);
        return o;
    }

    /** A new row with the given keys of src as strings ("" when absent). */
    private static JSONObject copy(JSONObject src, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, s(src, k));
        return o;
    }

    private static List<JSONObject> one(JSONObject r) {
        List<JSONObject> l = new ArrayList<>();
        l.add(r);
        return l;
    }

    private static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("status", "1").put("message", message);
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("status", "0").put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** status 1 with the rows under "Data"; each key is "key" or "replyKey=rowKey", values always strings. */
    private static JSONObject list(List<JSONObject> rows, String... keys) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject r : rows) {
            JSONObject o = new JSONObject();
            for (String k : keys) {
                int eq = k.indexOf('=');
                o.put(eq < 0 ? k : k.substring(0, eq), s(r, eq < 0 ? k : k.substring(eq + 1)));
            }
            data.put(o);
        }
        return ok("Success").put("Data", data);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
