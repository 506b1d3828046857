/*
 * A mutable report card line with six private String fields (id, subject, max_marks, min_marks,
 * obtained and grade), all set by the constructor and each with its own getter and setter.
 */
package com.tordavan.gaurav.prssoftware.Bean;

public class ReportCardBean {
    private String id;
    private String subject;
    /**
     * Marks are strings; nothing here parses them or checks obtained against max_marks or
     * min_marks.
     */
    private String max_marks;
    private String min_marks;
    private String obtained;
    private String grade;

    /**
     * Six positional Strings, so a swapped pair compiles; the order is id, subject, max_marks,
     * min_marks, obtained, grade.
     */
    public ReportCardBean(String id, String subject, String max_marks, String min_marks, String obtained, String grade) {
        this.id = id;
        this.subject = subject;
        this.max_marks = max_marks;
        this.min_marks = min_marks;
        this.obtained = obtained;
        this.grade = grade;
    }

    /**
     * Setters overwrite the field with no validation.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setMax_marks(String max_marks) {
        this.max_marks = max_marks;
    }

    public void setMin_marks(String min_marks) {
        this.min_marks = min_marks;
    }

    public void setObtained(String obtained) {
        this.obtained = obtained;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSubject() {
        return subject;
    }

    public String getId() {
        return id;
    }

    public String getMax_marks() {
        return max_marks;
    }

    public String getMin_marks() {
        return min_marks;
    }

    public String getObtained() {
        return obtained;
    }
}
