/*
 * Holds one report card line as final strings: subject, maximum and minimum marks, obtained marks,
 * grade and exam type. All values come from the constructor and are read through getters.
 */
package com.tordavan.gaurav.prssoftware.Bean;

public class ParentViewReportCardBean {
    private final String id;
    private final String subject;
    /**
     * Marks are kept as text; no arithmetic or pass check is done here.
     */
    private final String max_marks;
    private final String min_marks;
    private final String obtained;
    private final String grade;
    private final String exam_type;

    /**
     * Seven positional Strings; exam_type comes last, after grade.
     */
    public ParentViewReportCardBean(String id, String subject, String max_marks, String min_marks, String obtained, String grade, String exam_type) {
        this.id = id;
        this.subject = subject;
        this.max_marks = max_marks;
        this.min_marks = min_marks;
        this.obtained = obtained;
        this.grade = grade;
        this.exam_type=exam_type;
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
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

    public String getGrade() {
        return grade;
    }

    public String getExam_type() {
        return exam_type;
    }
}
