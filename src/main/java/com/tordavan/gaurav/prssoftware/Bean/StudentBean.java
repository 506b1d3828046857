/*
 * Holds one student record as nine final strings: name, class and section ids, enrollment and roll
 * numbers, aadhar_, email and fcm. All are set in the constructor and exposed through getters
 * only.
 */
package com.tordavan.gaurav.prssoftware.Bean;

public class StudentBean {
    private final String id;
    private final String student_name;
    /**
     * class_id and section_id hold identifiers as text, not names; nothing here resolves them.
     */
    private final String class_id;
    private final String section_id;
    private final String enrollment_no;
    private final String roll_no;
    private final String aadhar_;
    private final String email;
    private final String fcm;

    /**
     * Nine same-typed positional parameters; the order is id, student_name, class_id, section_id,
     * enrollment_no, roll_no, aadhar_, email, fcm, and a swap would compile unnoticed.
     */
    public StudentBean(String id, String student_name, String class_id, String section_id, String enrollment_no, String roll_no, String aadhar_, String email, String fcm) {
        this.id = id;
        this.student_name = student_name;
        this.class_id = class_id;
        this.section_id = section_id;
        this.enrollment_no = enrollment_no;
        this.roll_no = roll_no;
        this.aadhar_ = aadhar_;
        this.email = email;
        this.fcm = fcm;
    }

    public String getId() {
        return id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public String getEnrollment_no() {
        return enrollment_no;
    }

    public String getRoll_no() {
        return roll_no;
    }

    public String getAadhar_() {
        return aadhar_;
    }

    public String getEmail() {
        return email;
    }

    public String getFcm() {
        return fcm;
    }
}
