/*
 * Holds reader preferences in memory. Font size, line spacing and theme are numbers that start at
 * 1, the font name starts empty, and the title starts null. Nothing checks ranges, so any int is
 * stored as given.
 */
package org.galvovel.bibliafree.data;

public class ReaderSettings {
    private String title;
    private int fontSize = 1;
    private int lineSpacing = 1;
    private int theme = 1;
    private String fontName = "";

    //getters & setters...
    public String getTitle() {
        return this.title;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFontName() {
        return fontName;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setFontName(String name) {
        this.fontName = name;
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public void setTheme(int selection) {
        this.theme = selection;
    }

    public int getLineSpacing() {
        return this.lineSpacing;
    }

    public int getTheme() {
        return this.theme;
    }
}
