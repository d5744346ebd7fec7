/*
 * A plain holder of four text values, each set and read through its own accessor with no checks;
 * all start null until set.
 */
package org.galvovel.bibliafree.data;

public class BibleItem {

    private String id;

    private String name;

    private String description;

    /**
     * Stored and returned as given; nothing in this class gives it a format.
     */
    private String extra;

    //getters & setters...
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
