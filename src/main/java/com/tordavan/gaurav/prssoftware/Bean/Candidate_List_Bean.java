/*
 * Holds one candidate list entry as ten final strings set by the constructor and exposed through
 * getters only. Unlike Candidate_Bean, it has salary_range and old_profile fields and no setters.
 */
package com.tordavan.gaurav.prssoftware.Bean;

public class Candidate_List_Bean {
    private final String id;
    private final String name;
    private final String mobile;
    private final String dob;
    private final String email;
    /**
     * Spelled exprience, as the getter is, so callers use getExprience.
     */
    private final String exprience;
    private final String salary_range;
    private final String old_profile;
    private final String desired_profile;
    private final String qualification;

    /**
     * Ten same-typed positional parameters; the order is id, name, mobile, dob, email, exprience,
     * salary_range, old_profile, desired_profile, qualification, and a swap would compile
     * silently.
     */
    public Candidate_List_Bean(String id, String name, String mobile, String dob, String email, String exprience, String salary_range, String old_profile, String desired_profile, String qualification) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
        this.dob = dob;
        this.email = email;
        this.exprience = exprience;
        this.salary_range = salary_range;
        this.old_profile = old_profile;
        this.desired_profile = desired_profile;
        this.qualification = qualification;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getExprience() {
        return exprience;
    }

    public String getSalary_range() {
        return salary_range;
    }

    public String getOld_profile() {
        return old_profile;
    }

    public String getDesired_profile() {
        return desired_profile;
    }

    public String getQualification() {
        return qualification;
    }
}
