package org.galvovel.bibliafree.data;

/**
 * A settings list entry. Only icon and title, as passed to the constructor, can be read back.
 */
public class SettingItem {
    private String title;
    private int icon;
    private String subtitle;
    private String summary;

    //empty constructor
    public SettingItem() {
    }

    //full constructor
    public SettingItem(int icon, String title) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
