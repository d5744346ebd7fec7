/*
 * Holds ten string values, each with a getter and setter. Nothing validates them or ties them
 * together, so any may be null until set. The class does no loading or I/O itself, even though
 * some values are paths and URLs.
 */
package org.galvovel.bibliafree.data;

public class BibleVersion {

    private String id;

    private String name;

    private String abbreviation;

    private String language;

    private String path;

    /**
     * Kept apart from path; nothing here joins the two into a full location.
     */
    private String fileName;

    /**
     * A String, so any comparison a caller makes is textual unless it parses the value first.
     */
    private String version;

    private String imageUrl;

    private String downloadUrl;

    private String description;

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

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
