/*
 * A mutable record of one candidate with fifteen String fields, filled all at once by the
 * constructor, each with a getter and a setter. The fields are package-private, so classes in the
 * same package can also read or write them directly, bypassing the accessors.
 */
package com.tordavan.gaurav.prssoftware.Bean;

public class Candidate_Bean {
    String id;
    String name;
    String mobile;
    /**
     * Keeps the spelling exprience, which the getter and setter names repeat; callers must use
     * getExprience and setExprience.
     */
    String exprience;
    /**
     * Stored as text; nothing here parses it or checks that it is a number.
     */
    String current_salary;
    String dob;
    String current_profile;
    String email;
    String desired_profile;
    String qualification;
    String response;
    /**
     * last_updated and interview_date are plain strings, so their format is whatever the code that
     * builds the bean supplies.
     */
    String last_updated;
    String interview_date;
    String caller_name;
    String vendor_name;

    /**
     * Fifteen parameters of the same type, so swapped arguments compile without warning; the order
     * is id, name, mobile, exprience, current_salary, dob, current_profile, email,
     * desired_profile, qualification, response, last_updated, interview_date, caller_name,
     * vendor_name.
     */
    public Candidate_Bean(String id, String name, String mobile, String exprience, String current_salary, String dob, String current_profile, String email, String desired_profile, String qualification, String response, String last_updated, String interview_date, String caller_name, String vendor_name) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
        this.exprience = exprience;
        this.current_salary = current_salary;
        this.dob = dob;
        this.current_profile = current_profile;
        this.email = email;
        this.desired_profile = desired_profile;
        this.qualification = qualification;
        this.response = response;
        this.last_updated = last_updated;
        this.interview_date = interview_date;
        this.caller_name = caller_name;
        this.vendor_name = vendor_name;
    }

    public String getId() {
        return id;
    }

    /**
     * Like every setter here, assigns without validation; null or empty values are stored as
     * given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getExprience() {
        return exprience;
    }

    public void setExprience(String exprience) {
        this.exprience = exprience;
    }

    public String getCurrent_salary() {
        return current_salary;
    }

    public void setCurrent_salary(String current_salary) {
        this.current_salary = current_salary;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getCurrent_profile() {
        return current_profile;
    }

    public void setCurrent_profile(String current_profile) {
        this.current_profile = current_profile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDesired_profile() {
        return desired_profile;
    }

    public void setDesired_profile(String desired_profile) {
        this.desired_profile = desired_profile;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public String getInterview_date() {
        return interview_date;
    }

    public void setInterview_date(String interview_date) {
        this.interview_date = interview_date;
    }

    public String getCaller_name() {
        return caller_name;
    }

    public void setCaller_name(String caller_name) {
        this.caller_name = caller_name;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public void setVendor_name(String vendor_name) {
        this.vendor_name = vendor_name;
    }
}
