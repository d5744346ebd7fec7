package org.galvovel.bibliafree.data;

/**
 * A bible book entry. Only number and name have getters, so those are the only values read back.
 */
public class Book {
    private String number;
    private String name;
    private String abbreviation;
    private String order;

    //empty constructor
    public Book() {
    }

    //full constructor
    public Book(String number, String name) {
        this.name = name;
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

}
