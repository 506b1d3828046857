/*
 * A mutable record of one message entry with seven String fields: father_, message_, time_,
 * class_, section_, roll_ and student. The constructor sets them all, and each has a getter and a
 * setter. The fields are package-private, so same-package code can also change them without the
 * setters.
 */
package com.tordavan.gaurav.prssoftware.Bean;

public class Parent_Admin_Bean {
    String father_;
    String message_;
    /**
     * Stored as text, so its format is whatever the caller supplies.
     */
    String time_;
    String class_;
    String section_;
    String roll_;
    String student;

    /**
     * Seven same-typed positional parameters; the order is father_, message_, time_, class_,
     * section_, roll_, student.
     */
    public Parent_Admin_Bean(String father_, String message_, String time_, String class_, String section_, String roll_, String student) {
        this.father_ = father_;
        this.message_ = message_;
        this.time_ = time_;
        this.class_ = class_;
        this.section_ = section_;
        this.roll_ = roll_;
        this.student = student;
    }

    public String getFather_() {
        return father_;
    }

    /**
     * Setters assign without any checks; null is stored as given.
     */
    public void setFather_(String father_) {
        this.father_ = father_;
    }

    public String getMessage_() {
        return message_;
    }

    public void setMessage_(String message_) {
        this.message_ = message_;
    }

    public String getTime_() {
        return time_;
    }

    public void setTime_(String time_) {
        this.time_ = time_;
    }

    public String getClass_() {
        return class_;
    }

    public void setClass_(String class_) {
        this.class_ = class_;
    }

    public String getSection_() {
        return section_;
    }

    public void setSection_(String section_) {
        this.section_ = section_;
    }

    public String getRoll_() {
        return roll_;
    }

    public void setRoll_(String roll_) {
        this.roll_ = roll_;
    }

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }
}
