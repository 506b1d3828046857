/*
 * Holds one attendance record as strings: id, name, present, absent and leave values and a roll
 * number, set in the constructor and read only through getters.
 */
package com.tordavan.gaurav.prssoftware.Bean;

public class AttendanceBean {
    private final String id;
    private final String name;
    private final String present;
    private final String absent;
    private final String leave;
    /**
     * Not final, but no setter exists, so it is still fixed after construction.
     */
    private String roll_no;

    /**
     * Values are stored as given, without checks; callers must pass them in this positional order.
     */
    public AttendanceBean(String id, String name, String present, String absent, String leave, String roll_no) {
        this.id = id;
        this.name = name;
        this.present = present;
        this.absent = absent;
        this.leave = leave;
        this.roll_no=roll_no;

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
}
