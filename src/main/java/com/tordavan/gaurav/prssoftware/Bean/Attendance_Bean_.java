/*
 * Holds one attendance record as strings, like Attendance_Bean with an added fcm field; every
 * value is set by the constructor and read only through getters.
 */
package com.tordavan.gaurav.prssoftware.Bean;

public class Attendance_Bean_ {
    private final String id;
    private final String name;
    private final String present;
    private final String absent;
    private final String leave;
    private String roll_no;
    private String mobile;
    /**
     * roll_no, mobile and fcm are not final, but no setter exists, so nothing changes them after
     * construction.
     */
    private String fcm;

    /**
     * Eight positional Strings, so the compiler can't catch swapped arguments; the order ends
     * roll_no, mobile, fcm.
     */
    public Attendance_Bean_(String id, String name, String present, String absent, String leave, String roll_no, String mobile, String fcm) {
        this.id = id;
        this.name = name;
        this.present = present;
        this.absent = absent;
        this.leave = leave;
        this.roll_no=roll_no;
        this.mobile = mobile;
        this.fcm = fcm;
    }

    public String getRoll_no() {
        return roll_no;
    }

    public String getAbsent() {
        return absent;
    }

    public String getId() {
        return id;
    }

    public String getLeave() {
        return leave;
    }

    public String getName() {
        return name;
    }

    public String getPresent() {
        return present;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFcm() {
        return fcm;
    }
}
