package org.galvovel.bibliafree.data;

/**
 * A section title read from the title XML files, with the book, chapter and verse it stands
 * before, all kept as the text read.
 */
public class TitleEntry {
    private String title;
    private String book;
    private String chapter;
    private String verse;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getVerse() {
        return verse;
    }

    public void setVerse(String verse) {
        this.verse = verse;
    }
}
