/*
 * Holds one fee record as strings: class, section, student, fee value, current value, month and
 * fee type. All values are set in the constructor and read through getters.
 */
package com.tordavan.gaurav.prssoftware.Bean;

public class FeesBean {
    private final String id;
    private final String class_name;
    private final String section_name;
    private final String student_name;
    /**
     * fees_value and current_value are text; nothing here converts them or compares them.
     */
    private final String fees_value;
    private final String current_value;
    private final String fees_month;
    /**
     * Not final, but no setter exists, so it can't change after construction.
     */
    private String fees_type;

    /**
     * Eight same-typed positional parameters; fees_type comes last, after fees_month.
     */
    public FeesBean(String id, String class_name, String section_name, String student_name, String fees_value, String current_value, String fees_month, String fees_type) {
        this.id = id;
        this.class_name = class_name;
        this.section_name = section_name;
        this.student_name = student_name;
        this.fees_value = fees_value;
        this.current_value = current_value;
        this.fees_month = fees_month;
        this.fees_type=fees_type;
    }

    public String getFees_type() {
        return fees_type;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getCurrent_value() {
        return current_value;
    }

    public String getFees_month() {
        return fees_month;
    }

    public String getFees_value() {
        return fees_value;
    }

    public String getId() {
        return id;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getStudent_name() {
        return student_name;
    }
}
