package com.tordavan.gaurav.prssoftware.Bean;

/**
 * An id and a display name for a spinner or list row; the optional third value (a class's fees,
 * an attendance date) comes back from getParent_id().
 */
public class SpinnerBean {
    private final String id;
    private final String name;
    private final String parent_id;

    public SpinnerBean(String id, String name) {
        this(id, name, "");
    }

    public SpinnerBean(String id, String name, String parent_id) {
        this.id = id;
        this.name = name;
        this.parent_id = parent_id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParent_id() {
        return parent_id;
    }
}
