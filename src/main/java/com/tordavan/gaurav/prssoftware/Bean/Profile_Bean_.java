package com.tordavan.gaurav.prssoftware.Bean;

/**
 * A hiring-profile row: its serial number and name.
 */
public class Profile_Bean_ {
    private final String sn;
    private final String name;

    public Profile_Bean_(String sn, String name) {
        this.sn = sn;
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }
}
