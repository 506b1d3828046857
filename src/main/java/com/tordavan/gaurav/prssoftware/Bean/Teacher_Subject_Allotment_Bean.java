/*
 * A mutable teacher subject allotment row with five String fields, each with a getter and a
 * setter. Teacher_Subject_Allotment_Adapter reads each getter into one TextView of a list row, so
 * sl_ becomes the serial number shown.
 */
package com.tordavan.gaurav.prssoftware.Bean;

public class Teacher_Subject_Allotment_Bean {
    private String sl_;
    private String teacher_;
    private String class_;
    private String section_;
    private String subject_;

    /**
     * Five positional Strings in the order sl_, teacher_, class_, section_, subject_; the adapter
     * shows whatever lands in each slot.
     */
    public Teacher_Subject_Allotment_Bean(String sl_, String teacher_, String class_, String section_, String subject_) {
        this.sl_ = sl_;
        this.teacher_ = teacher_;
        this.class_ = class_;
        this.section_ = section_;
        this.subject_ = subject_;
    }

    public String getSl_() {
        return sl_;
    }

    /**
     * Setters assign without checks; a change shows in the list only once the adapter rebinds that
     * row.
     */
    public void setSl_(String sl_) {
        this.sl_ = sl_;
    }

    public String getTeacher_() {
        return teacher_;
    }

    public void setTeacher_(String teacher_) {
        this.teacher_ = teacher_;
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

    public String getSubject_() {
        return subject_;
    }

    public void setSubject_(String subject_) {
        this.subject_ = subject_;
    }
}
