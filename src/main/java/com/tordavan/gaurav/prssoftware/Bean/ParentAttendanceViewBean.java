/*
 * Holds one attendance entry as seen from the parent side, as strings: date, present, absent and
 * leave values and subject, set in the constructor and read only through getters.
 */
package com.tordavan.gaurav.prssoftware.Bean;

public class ParentAttendanceViewBean {
    private final String id;
    private final String date;
    private final String present;
    private final String absent;
    private final String leave;
    private final String subject;

    /**
     * Six String parameters in positional order id, date, present, absent, leave, subject; a swap
     * would compile unnoticed.
     */
    public ParentAttendanceViewBean(String id, String date, String present, String absent, String leave, String subject) {
        this.id = id;
        this.date = date;
        this.present = present;
        this.absent = absent;
        this.leave = leave;
        this.subject=subject;

    }

    public String getAbsent() {
        return absent;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getLeave() {
        return leave;
    }

    public String getPresent() {
        return present;
    }

    public String getSubject() {
        return subject;
    }
}
