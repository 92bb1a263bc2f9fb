/*
 * Holds one section as strings. It is saved as JSON under SH_SECTION, and its id keys the
 * per-section bookmark settings.
 */
package com.belrolin.five.Object;

/**
 * A section of the novel: its asset folder holds one subfolder per part.
 */
public class Section {
    private String id;
    private String name;
    private String order;
    /**
     * An asset folder path such as novel/part1.
     */
    private String pathSection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPathSection() {
        return pathSection;
    }

    public void setPathSection(String pathSection) {
        this.pathSection = pathSection;
    }
}
