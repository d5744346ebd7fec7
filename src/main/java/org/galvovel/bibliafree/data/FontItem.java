package org.galvovel.bibliafree.data;

/**
 * A font entry. Only its name is exposed.
 */
public class FontItem {
    private String name;
    private int size;
    private String family;
    private String color;

    //empty constructor
    public FontItem() {
    }

    //full constructor
    public FontItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
