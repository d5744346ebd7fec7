package org.galvovel.bibliafree.data;

/**
 * A settings list entry. Only index and title, as passed to the constructor, can be read back.
 */
public class SettingItem {
    private String title;
    private int index;
    private String subtitle;
    private String summary;

    //empty constructor
    public SettingItem() {
    }

    //full constructor
    public SettingItem(int index, String title) {
        this.title = title;
        this.index = index;
        this.subtitle = subtitle;
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }
}
