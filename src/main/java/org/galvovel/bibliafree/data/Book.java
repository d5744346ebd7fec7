package org.galvovel.bibliafree.data;

/**
 * A bible book entry. Only category and name have getters, so those are the only values read back.
 */
public class Book {
    private String category;
    private String name;
    private String abbreviation;
    private String order;

    //empty constructor
    public Book() {
    }

    //full constructor
    public Book(String category, String name) {
        this.name = name;
        this.abbreviation = abbreviation;
        this.category = category;
        this.order = order;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

}
