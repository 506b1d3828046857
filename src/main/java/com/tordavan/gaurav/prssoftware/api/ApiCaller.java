/*
 * Wraps a server API for classes, sections, subjects, attendance, fees, results, messages,
 * drivers, vendors and candidates, with one method per request. Each request method packs its
 * arguments into a JSONObject under fixed keys, serialises it, and hands the text with a fixed
 * endpoint address to ServerInteractor.httpServerPost. It returns that call's String result
 * unparsed, and decoding is left to the caller. Callers reach the methods through the single
 * lazily created instance from getCaller, and no request method reads state left by another, so
 * they can be called in any order. Four of them also build a JSON array under the key data from a
 * list of ids or beans.
 */
package com.tordavan.gaurav.prssoftware.api;

import android.app.Activity;
import android.content.SharedPreferences;

import com.tordavan.gaurav.prssoftware.Bean.Attendance_Bean_;
import com.tordavan.gaurav.prssoftware.Bean.ReportCardBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The keys added in each method are the names sent over the wire. Renaming a key here changes the
 * request the server receives, even when the Java parameter keeps its name.
 */
public class ApiCaller {
    /**
     * Both constants hold the same preferences file name, so code that opens SharedPreferences
     * with either one reaches the same file.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String MyPREF = "MyPrefs";
    /**
     * Created by the first getCaller call and reused afterwards.
     */
    private static ApiCaller apiCaller;
    private SharedPreferences preferences;

    /**
     * Private, so getCaller is the only way to obtain an instance.
     */
    private ApiCaller() {
    }

    /**
     * Creates the instance only while the static field is still null. Each later call returns that
     * same object.
     */
    public static ApiCaller getCaller() {
        if (apiCaller == null) {
            apiCaller = new ApiCaller();
        }
        return apiCaller;
    }

    /**
     * These fields belong to the one shared instance, so a value stored in them is seen by every
     * caller of getCaller.
     */
    SharedPreferences sharedpreferences;
    Activity activity;

    /**
     * Asks for one student's fee records. For example, ("12", "3", "A") gives a body mapping
     * student_id to "12", class_id to "3" and section_id to "A". The values stay JSON strings, not
     * numbers.
     */
    public String fees_list(String student_id, String class_id, String section_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("student_id", student_id);
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("section_id", section_id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // JSONObject.toString gives compact JSON text with string values quoted and escaped. With
        // a brand-new object, accumulate behaves like put because no key repeats.
        String body = jsonObject.toString();

        // The method returns only once httpServerPost has returned. Its String is passed back
        // untouched, and any status check or parsing happens in the caller.
        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/fees_list/details");

        return response;
    }

    /**
     * Admin sign-in sends the credentials under userName and password. Unlike the teacher, parent
     * and vendor logins, it sends no push token.
     */
    public String getAdminLogin(String email, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("userName", email);
            jsonObject.accumulate("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/admin_login/service");

        return response;

    }

    /**
     * Uses the same userName and password keys as the admin login, plus the token under fcm_id. A
     * null token leaves that key out, because JSONObject drops a mapping whose value is null.
     */
    public String getTeacherLogin(String email, String password, String fcm_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("userName", email);
            jsonObject.accumulate("password", password);
            jsonObject.accumulate("fcm_id", fcm_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/teacher_login/service");

        return response;

    }

    /**
     * The username parameter still goes out under userName, as in the admin and teacher logins,
     * and no token is sent.
     */
    public String getDriverLogin(String username, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("userName", username);
            jsonObject.accumulate("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/driver_login/service");

        return response;

    }

    /**
     * Parent sign-in uses its own key layout: the email goes under parent_email and the token
     * under fcm, not userName and fcm_id.
     */
    public String getParentLogin(String email, String password, String fcm_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("parent_email", email);
            jsonObject.accumulate("password", password);
            jsonObject.accumulate("fcm", fcm_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/parent_ka_login/service");

        return response;
    }

    /**
     * Vendor sign-in sends email, password and fcm, a layout that matches neither the teacher
     * login nor the parent login.
     */
    public String getVendorLogin(String email, String password, String fcm_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("email", email);
            jsonObject.accumulate("password", password);
            jsonObject.accumulate("fcm", fcm_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/vendor_login/details");

        return response;
    }

    /**
     * Identifies the requester only by the auth value sent as teacher_auth. students(auth) sends
     * the same body to a different endpoint.
     */
    public String getStudentList(String auth) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("teacher_auth", auth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/student_list_attendence/details");

        return response;

    }

    /**
     * Takes no input because the body is fixed to status "0", so every call sends identical text.
     */
    public String getClasses() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("status", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/class_list_all/details");

        return response;

    }

    /**
     * Passes is_active through as given, for example "1", with no check. Many of the table and
     * list calls below reuse this single-key body and differ only in endpoint.
     */
    public String getClasses_list_table(String is_active) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("is_active", is_active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/class_table/details");

        return response;

    }

    /**
     * Same single is_active body as the class table, sent to the message table endpoint.
     */
    public String getMessage_list_table(String is_active) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("is_active", is_active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/message_table/details");

        return response;

    }

    /**
     * Sends the admin's auth value as admin_auth together with the new class name and fee. The fee
     * stays a String, so "1500" arrives quoted rather than as a JSON number.
     */
    public String addClass(String auth, String class_name, String class_fees) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("admin_auth", auth);
            jsonObject.accumulate("class_name", class_name);
            jsonObject.accumulate("class_fees", class_fees);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/class_add/service");

        return response;

    }

    /**
     * Links the new section to its class by class_id alone. No admin_auth accompanies this call,
     * unlike addClass.
     */
    public String addSection(String class_id, String section_name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("section_name", section_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/section_add/service");

        return response;

    }

    /**
     * Sends the mark bounds as the Strings given, so "33" and "100" go out as text. Nothing here
     * checks that min_marks is below max_marks.
     */
    public String addSubject(String class_id, String section_id, String subject_name, String min_marks, String max_marks) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("section_id", section_id);
            jsonObject.accumulate("subject_name", subject_name);
            jsonObject.accumulate("min_marks", min_marks);
            jsonObject.accumulate("max_marks", max_marks);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/subject_add/service");

        return response;

    }

    /**
     * The argument order here is class, section, student. fees_list and parent_result take the
     * student id first, so take care when swapping between them.
     */
    public String attendance_parent(String class_id, String section_id, String student_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("section_id", section_id);
            jsonObject.accumulate("student_id", student_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/attendence_list/details");

        return response;

    }

    /**
     * Records one fee payment with eight keys. On the wire, current_date is renamed
     * current_fees_date and name is renamed student_name; the other six keys match their parameter
     * names.
     */
    public String submitFees(String student_id, String fees_value, String current_date, String fees_month, String fees_type, String class_id, String section_id, String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("student_id", student_id);
            jsonObject.accumulate("fees_value", fees_value);
            jsonObject.accumulate("current_fees_date", current_date);
            jsonObject.accumulate("fees_month", fees_month);
            jsonObject.accumulate("fees_type", fees_type);
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("section_id", section_id);
            jsonObject.accumulate("student_name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/fees_submit/service");

        return response;

    }

    /**
     * Ties a teacher to subjects within one class and section. For example, subject ids ["5", "9"]
     * become a data array holding one object with subject_id "5" and one with subject_id "9", in
     * list order.
     */
    public String teacherAlotment(ArrayList<String> subject_ids, String teacher_id, String class_id, String section_id) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("teacher_id", teacher_id);
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("section_id", section_id);
            JSONArray jsonArray = new JSONArray();
            // subject_ids must be non-null. A null list throws NullPointerException in this loop,
            // and the JSONException catch below does not stop it. Each id is wrapped in its own
            // object rather than sent as a bare string.
            for (String id : subject_ids) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.accumulate("subject_id", id);
                jsonArray.put(jsonObject1);
            }
            // data is added only after the loop completes, so a JSONException inside the loop
            // leaves data out while the three ids are still posted.
            jsonObject.accumulate("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/teacher_allotment/details");

        return response;
    }

    /**
     * The header carries teacher_auth, attendence_date, class_id, section_id, subject_id and
     * time_stamp. Each bean then contributes one object for its student.
     */
    public String submitAttendance(ArrayList<Attendance_Bean_> attendance_beans, String auth, String class_id, String section_id, String date, String subject, String timeStamp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("teacher_auth", auth);
            jsonObject.accumulate("attendence_date", date);
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("section_id", section_id);
            jsonObject.accumulate("subject_id", subject);
            jsonObject.accumulate("time_stamp", timeStamp);
            JSONArray jsonArray = new JSONArray();
            // Emits one object per bean, in list order. An empty list still posts the full header
            // and a data entry that holds no student objects.
            for (Attendance_Bean_ att : attendance_beans) {
                JSONObject jsonObject1 = new JSONObject();
                // The id and the present, absent and leave values are copied from the bean's
                // getters unchanged. Whatever values the bean holds are exactly what the server
                // receives.
                jsonObject1.accumulate("student_id", att.getId());
                jsonObject1.accumulate("present", att.getPresent());
                jsonObject1.accumulate("absent", att.getAbsent());
                jsonObject1.accumulate("leave", att.getLeave());
                jsonArray.put(jsonObject1);
            }
            jsonObject.accumulate("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/student_attendence/details");

        return response;

    }

    /**
     * Creates a teacher record from fourteen fields. enroll_id goes out as enrollment_id, name as
     * teacher_name and username as user_name, so a parameter name does not always match its key.
     */
    public String getAddTeacher(String admin_auth, String enroll_id, String name, String username, String password, String class_id, String section_id, String fathers_name, String mother_name, String contact_no1, String contact_no2, String vehicle_no, String adhar_no, String pan_no) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("admin_auth", admin_auth);
            jsonObject.accumulate("enrollment_id", enroll_id);
            jsonObject.accumulate("teacher_name", name);
            jsonObject.accumulate("user_name", username);
            jsonObject.accumulate("password", password);
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("section_id", section_id);
            jsonObject.accumulate("fathers_name", fathers_name);
            jsonObject.accumulate("mother_name", mother_name);
            jsonObject.accumulate("contact_no1", contact_no1);
            jsonObject.accumulate("contact_no2", contact_no2);
            jsonObject.accumulate("vehicle_no", vehicle_no);
            jsonObject.accumulate("adhar_no", adhar_no);
            jsonObject.accumulate("pan_no", pan_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/teacher_add/service");

        return response;

    }

    /**
     * Creates a driver from eleven fields. Here the login key is username, not the user_name used
     * when adding a teacher or the userName sent by getDriverLogin.
     */
    public String getAddDriver(String admin_auth, String driver_name, String mother_name, String father_name, String mobile, String address, String adhar_no, String username, String password, String vehicle_no, String current_location) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("admin_auth", admin_auth);
            jsonObject.accumulate("driver_name", driver_name);
            jsonObject.accumulate("mother_name", mother_name);
            jsonObject.accumulate("father_name", father_name);
            jsonObject.accumulate("mobile", mobile);
            jsonObject.accumulate("address", address);
            jsonObject.accumulate("adhar_no", adhar_no);
            jsonObject.accumulate("username", username);
            jsonObject.accumulate("password", password);
            jsonObject.accumulate("vehicle_no", vehicle_no);
            jsonObject.accumulate("current_location", current_location);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/driver_add/service");

        return response;

    }

    /**
     * Adds a profile by name only, with no auth value in the body.
     */
    public String getAddProfile(String profile_name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("profile_name", profile_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/profile_add/service");

        return response;

    }

    /**
     * Marks one student from a single present value and a timestamp. Unlike submitAttendance, it
     * carries no teacher or subject and no data array.
     */
    public String getAddQRAttendance(String student_id, String class_id, String section_id, String present, String timeStamp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("student_id", student_id);
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("section_id", section_id);
            jsonObject.accumulate("present", present);
            jsonObject.accumulate("time_stamp", timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/qr_upload_attendence/service");

        return response;

    }

    /**
     * Identifies the student by father's name, student name, class, section and roll number rather
     * than by a student_id. The time goes out under timestamp, while the attendance calls use
     * time_stamp.
     */
    public String getSendMessage(String father_name, String student_name, String class_id, String section_id, String roll_no, String message, String time) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("father_name", father_name);
            jsonObject.accumulate("student_name", student_name);
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("section_id", section_id);
            jsonObject.accumulate("roll_no", roll_no);
            jsonObject.accumulate("message", message);
            jsonObject.accumulate("timestamp", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/admin_parent_message/service");

        return response;

    }

    /**
     * Registers a parent with the child's details. m_name is the last parameter, but mother_name
     * is added right after father_name. The token goes out under fcm, as in getParentLogin, yet
     * the endpoint differs from the one getParentLogin posts to.
     */
    public String getParentSignUp(String pass, String p_email, String s_name, String f_name, String classes, String roll, String section_id, String token, String m_name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("password", pass);
            jsonObject.accumulate("parent_email", p_email);
            jsonObject.accumulate("student_name", s_name);
            jsonObject.accumulate("father_name", f_name);
            jsonObject.accumulate("mother_name", m_name);
            jsonObject.accumulate("classes", classes);
            jsonObject.accumulate("roll_no", roll);
            jsonObject.accumulate("section_id", section_id);
            jsonObject.accumulate("fcm", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/parent_login/service");

        return response;

    }

    /**
     * Links another child to an existing parent email by enrollment and roll number. This call
     * names its token key fcm_id, not the fcm used by the parent login and sign-up.
     */
    public String getParentChildAdd(String parentEmail, String child_enroll, String child_roll_no, String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("parent_email", parentEmail);
            jsonObject.accumulate("enrollment_no", child_enroll);
            jsonObject.accumulate("roll_no", child_roll_no);
            jsonObject.accumulate("fcm_id", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/duplicate_student/service");

        return response;

    }

    /**
     * Identifies the driver by id. This overload and the next post to the same endpoint and differ
     * only in the keys they send: id here, username and password there.
     */
    public String getUploadLocation(String id, String location) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("id", id);
            jsonObject.accumulate("current_location", location);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/driver_upload_location/service");

        return response;

    }

    /**
     * Identifies the driver by username and password instead of an id. With three String
     * parameters, it is told apart from the two-argument form at compile time.
     */
    public String getUploadLocation(String username, String password, String location) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("username", username);
            jsonObject.accumulate("password", password);
            jsonObject.accumulate("current_location", location);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/driver_upload_location/service");

        return response;

    }

    /**
     * Adds a candidate from fourteen fields. old becomes old_profile, profile becomes
     * desired_profile, type becomes candidate_type, currntCompany becomes current_company and
     * vendor becomes vendor_name.
     */
    public String getAddCandidate(String name, String mobile, String dob, String email, String experience, String salary, String old, String profile, String qualification, String type, String currntCompany, String currentCompanyExp, String current_location, String vendor) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("name", name);
            jsonObject.accumulate("mobile", mobile);
            jsonObject.accumulate("dob", dob);
            jsonObject.accumulate("email", email);
            jsonObject.accumulate("experience", experience);
            jsonObject.accumulate("salary", salary);
            jsonObject.accumulate("old_profile", old);
            jsonObject.accumulate("desired_profile", profile);
            jsonObject.accumulate("qualification", qualification);
            jsonObject.accumulate("candidate_type", type);
            jsonObject.accumulate("current_company", currntCompany);
            jsonObject.accumulate("current_company_exp", currentCompanyExp);
            jsonObject.accumulate("current_location", current_location);
            jsonObject.accumulate("vendor_name", vendor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/add_candidate/service");

        return response;

    }

    /**
     * Creates a vendor account, sending org as organization. It uses the same email key that
     * getVendorLogin and getChangeVendorPassword send.
     */
    public String getAddVendor(String name, String mobile, String address, String email, String org, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("name", name);
            jsonObject.accumulate("mobile", mobile);
            jsonObject.accumulate("address", address);
            jsonObject.accumulate("email", email);
            jsonObject.accumulate("organization", org);
            jsonObject.accumulate("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/add_vendor/service");

        return response;

    }

    /**
     * Selects the candidate by id. This body leaves out the type, company, location and vendor
     * fields of getAddCandidate, and adds last_updated, response, interview_date and caller_name.
     */
    public String getUpdateCandidate(String name, String mobile, String dob, String email, String experience, String salary, String old, String profile, String qualification, String id, String updated, String response, String interview, String ka_name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("name", name);
            jsonObject.accumulate("mobile", mobile);
            jsonObject.accumulate("dob", dob);
            jsonObject.accumulate("email", email);
            jsonObject.accumulate("experience", experience);
            jsonObject.accumulate("salary", salary);
            jsonObject.accumulate("old_profile", old);
            jsonObject.accumulate("desired_profile", profile);
            jsonObject.accumulate("qualification", qualification);
            jsonObject.accumulate("id", id);
            jsonObject.accumulate("last_updated", updated);
            jsonObject.accumulate("response", response);
            jsonObject.accumulate("interview_date", interview);
            jsonObject.accumulate("caller_name", ka_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        // The result is held in response1 because the parameter named response, already sent under
        // the response key, occupies that name in this scope.
        String response1 = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/candidate_update/service");

        return response1;

    }

    /**
     * The id argument goes out under admin_auth. The body has no class_id key at all.
     */
    public String getClass_id(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("admin_auth", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/class_list/details");

        return response;

    }


    /**
     * Lists sections for one class by class_id. getSubjects needs both this class id and a section
     * id.
     */
    public String getSections(String class_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("class_id", class_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/section_list/details");

        return response;

    }

    /**
     * Lists teachers for the auth value sent as admin_auth. getTeachers_list instead sends only
     * is_active, with no auth.
     */
    public String getTeachers(String admin_auth) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("admin_auth", admin_auth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/teacher_list/details");

        return response;

    }

    /**
     * Uses the same single is_active body as the other table calls, sent to the profile list
     * endpoint.
     */
    public String getProfiles(String is_active) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("is_active", is_active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/profile_list/details");

        return response;

    }

    /**
     * Sends is_active alone to the vendor table endpoint.
     */
    public String getVendors(String is_active) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("is_active", is_active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/vendor_table/details");

        return response;

    }

    /**
     * Sends only is_active, with no driver id or auth, to the driver table endpoint.
     */
    public String getDriver(String is_active) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("is_active", is_active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/driver_table/details");

        return response;

    }

    /**
     * Sends is_active alone to the all-teacher table endpoint, unlike getTeachers, which sends
     * admin_auth.
     */
    public String getTeachers_list(String is_active) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("is_active", is_active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/all_teacher_table/details");

        return response;

    }

    /**
     * Sends is_active alone to the section table endpoint. getSections instead filters by
     * class_id.
     */
    public String getSection_table(String is_active) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("is_active", is_active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/section_table/details");

        return response;

    }

    /**
     * Needs both class_id and section_id. TeachergetSubjects sends these same two ids plus
     * teacher_id, to another endpoint.
     */
    public String getSubjects(String class_id, String section_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("section_id", section_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/subject_list/details");

        return response;

    }

    /**
     * Sends is_active alone to the subject table endpoint.
     */
    public String getSubjects_table(String is_active) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("is_active", is_active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/subject_table/details");

        return response;

    }

    /**
     * Adds teacher_id to the class and section pair, so the request names one teacher's subjects
     * within that class and section.
     */
    public String TeachergetSubjects(String teacher_id, String class_id, String section_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("teacher_id", teacher_id);
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("section_id", section_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/teacher_get_subject/details");

        return response;

    }

    /**
     * Adds subject_id to the class and section that TeachergetStudents sends, and posts to a
     * separate student report endpoint.
     */
    public String TeachergetStudent(String subject_id, String class_id, String section_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("subject_id", subject_id);
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("section_id", section_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/student_list_report/details");

        return response;

    }

    /**
     * Sends class_id and section_id only, with no subject and no auth.
     */
    public String TeachergetStudents(String class_id, String section_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("section_id", section_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/student_list/details");

        return response;

    }

    /**
     * Sends teacher_id alone. TeachergetSection_list sends the same key plus a class_id.
     */
    public String TeachergetClass_list(String teacher_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("teacher_id", teacher_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/teacher_class_list/details");

        return response;

    }

    /**
     * Sends teacher_id alone. getTeachersAttendanceList builds the identical body for the same
     * endpoint, so either method produces the same request.
     */
    public String TeacherAttendanceList(String teacher_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("teacher_id", teacher_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/teacher_attendence_list/details");

        return response;

    }

    /**
     * The header holds teacher_id and the message text, and each student id is wrapped as its own
     * student_id object under data. For example, ["7", "8"] gives two elements carrying one
     * message.
     */
    public String ParentMessage(ArrayList<String> sIds, String msg, String teacher_id) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("teacher_id", teacher_id);
            jsonObject.accumulate("message", msg);
            JSONArray jsonArray = new JSONArray();
            // sIds must be non-null, or the loop throws NullPointerException. Ids are not
            // de-duplicated, so an id listed twice appears twice in data.
            for (String id : sIds) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.accumulate("student_id", id);
                jsonArray.put(jsonObject1);
            }
            jsonObject.accumulate("data", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/parent_message/service");

        return response;

    }

    /**
     * The single id argument goes out as student_id.
     */
    public String ParentMessageList(String id) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("student_id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/parent_message_list/details");

        return response;

    }

    /**
     * Pairs teacher_id with a class_id, one step narrower than TeachergetClass_list.
     */
    public String TeachergetSection_list(String teacher_id, String class_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("teacher_id", teacher_id);
            jsonObject.accumulate("class_id", class_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/teacher_section_list/details");

        return response;

    }

    /**
     * Deletes by class_id alone. No auth value is sent, nor by the section and subject deletes
     * below.
     */
    public String Delete_class(String class_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("class_id", class_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/class_delete/service");

        return response;

    }

    /**
     * Deletes by section_id alone.
     */
    public String Delete_section(String section_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("section_id", section_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/section_delete/service");

        return response;

    }

    /**
     * Deletes by subject_id alone.
     */
    public String Delete_subject(String subject_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("subject_id", subject_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/subject_delete/service");

        return response;

    }

    /**
     * section_id selects the section and section_name carries its new name. addSection's class_id
     * is not sent here.
     */
    public String edit_section(String section_id, String section_name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("section_id", section_id);
            jsonObject.accumulate("section_name", section_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/section_edit/service");

        return response;

    }

    /**
     * min and max go out as min_marks and max_marks, the same keys addSubject uses, again as
     * Strings.
     */
    public String edit_subject(String subject_id, String subject_name, String min, String max) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("subject_id", subject_id);
            jsonObject.accumulate("subject_name", subject_name);
            jsonObject.accumulate("min_marks", min);
            jsonObject.accumulate("max_marks", max);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/subject_edit/service");

        return response;

    }

    /**
     * Uses the same class_name and class_fees keys as addClass, but selects the class by class_id
     * and sends no admin_auth.
     */
    public String edit_Class(String class_id, String class_name, String class_fees) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("class_name", class_name);
            jsonObject.accumulate("class_fees", class_fees);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/class_edit/service");

        return response;

    }

    /**
     * Sends the auth value and date under the same teacher_auth and attendence_date keys as the
     * submitAttendance header, but with no class, subject or student data.
     */
    public String TeacherAttendance(String auth, String date) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("teacher_auth", auth);
            jsonObject.accumulate("attendence_date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/teacher_attendence/service");

        return response;

    }

    /**
     * Uses the same student, class and section body as fees_list, sent to the result list
     * endpoint.
     */
    public String parent_result(String student_id, String class_id, String section_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("student_id", student_id);
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("section_id", section_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/result_list/details");

        return response;

    }

    /**
     * Sends is_active alone to the admin-side parent message list, not the per-student
     * ParentMessageList.
     */
    public String getAdminParentMessage(String is_active) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("is_active", is_active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/admin_parent_message_list/details");

        return response;

    }

    /**
     * The header holds result_type, teacher_id, class_id, section_id and subject_id, and each
     * ReportCardBean becomes one object under data. An empty list still posts the header.
     */
    public String resultUpload(ArrayList<ReportCardBean> report, String teacherId, String classID, String sectionID, String subjectId, String result) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("result_type", result);
            jsonObject.accumulate("teacher_id", teacherId);
            jsonObject.accumulate("class_id", classID);
            jsonObject.accumulate("section_id", sectionID);
            jsonObject.accumulate("subject_id", subjectId);
            JSONArray jsonArray = new JSONArray();
            // report must be non-null. Values are copied from the bean's getters unchanged, with
            // shortened keys min_no, max_no and obtained_no. The grade is not computed here;
            // getGrade supplies it.
            for (ReportCardBean bean : report) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.accumulate("student_id", bean.getId());
                jsonObject1.accumulate("min_no", bean.getMin_marks());
                jsonObject1.accumulate("max_no", bean.getMax_marks());
                jsonObject1.accumulate("obtained_no", bean.getObtained());
                jsonObject1.accumulate("grade", bean.getGrade());
                jsonArray.put(jsonObject1);
            }
            jsonObject.accumulate("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/result_upload/details");

        return response;
    }

    /**
     * Sends class_id and section_id to a teacher-by-class-and-section endpoint. getTeachers uses
     * admin_auth instead.
     */
    public String getTeachersList(String class_id, String section_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("class_id", class_id);
            jsonObject.accumulate("section_id", section_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/teacher_class_section_list/details");

        return response;

    }

    /**
     * Produces the same body and endpoint as TeacherAttendanceList.
     */
    public String getTeachersAttendanceList(String teacher_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("teacher_id", teacher_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/teacher_attendence_list/details");

        return response;

    }

    /**
     * Keyed by teacher_auth like getStudentList, but posted to the all-students endpoint.
     */
    public String students(String auth) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("teacher_auth", auth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/get_all_students/details");

        return response;

    }

    /**
     * Keyed by admin_auth rather than teacher_auth, for the admin-side student list.
     */
    public String all_students(String auth) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("admin_auth", auth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/all_student_list/details");

        return response;

    }

    /**
     * Sends is_active alone to the student table endpoint.
     */
    public String all_student_table(String is_active) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("is_active", is_active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/all_student_table/details");

        return response;

    }

    /**
     * Sends is_active alone to the candidate table endpoint.
     */
    public String all_candidate_table(String is_active) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("is_active", is_active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/all_candidate_table/details");

        return response;

    }

    /**
     * Sends is_active alone to the result endpoint, with no student, class or section filter.
     */
    public String result(String is_active) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("is_active", is_active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/result_get/details");

        return response;

    }

    /**
     * Sends is_active alone to the allotment table endpoint that teacherAlotment writes to through
     * its own call.
     */
    public String teacher_allotment_table(String is_active) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("is_active", is_active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/teacher_allotment_table/details");

        return response;

    }

    /**
     * Sends is_active alone to the all-fees endpoint, unlike fees_list, which names one student.
     */
    public String all_fees(String is_active) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("is_active", is_active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/all_fees_list/details");

        return response;

    }

    /**
     * Matches the vendor by email and sends only the new password, with no old password. The
     * parameter order is password first, then email.
     */
    public String getChangeVendorPassword(String password, String email) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("password", password);
            jsonObject.accumulate("email", email);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        String response = ServerInteractor.httpServerPost(body, "http://campus-portal.example/PRS/api/vendor_update_password/service");

        return response;

    }

}
