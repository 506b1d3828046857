package com.tordavan.gaurav.prssoftware.Bean;

/**
 * One row of a home screen menu: the id picks the screen it opens.
 */
public class OptionBean {
    private final String id;
    private final String image;
    private final String category_name;
    private final String description;

    public OptionBean(String id, String image, String category_name, String description) {
        this.id = id;
        this.image = image;
        this.category_name = category_name;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getDescription() {
        return description;
    }
}
