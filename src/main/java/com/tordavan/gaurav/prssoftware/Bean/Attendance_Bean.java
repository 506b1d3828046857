/*
 * Holds one attendance record as strings, like AttendanceBean but with a mobile field too; every
 * value comes from the constructor and is read only through getters.
 */
package com.tordavan.gaurav.prssoftware.Bean;

public class Attendance_Bean {
    private final String id;
    private final String name;
    private final String present;
    private final String absent;
    private final String leave;
    /**
     * roll_no and mobile are not final, but no setter exists, so they too are fixed once built.
     */
    private String roll_no;
    private String mobile;

    /**
     * Seven String parameters of the same type, so a swapped pair compiles; the order is id, name,
     * present, absent, leave, roll_no, mobile.
     */
    public Attendance_Bean(String id, String name, String present, String absent, String leave, String roll_no, String mobile) {
        this.id = id;
        this.name = name;
        this.present = present;
        this.absent = absent;
        this.leave = leave;
        this.roll_no=roll_no;
        this.mobile = mobile;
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
}
