/*
 * One content item as Gson fills it: its name, its description, the link that the audio or video
 * screen plays, and the video flag. It also holds the ids and names of its category and sub
 * category. The fields are private and have getters but no setters, so their values come only from
 * deserialization.
 */
package com.calsanix.garbhsanskar.model;

public class Content {
    private int id;
    private String name;
    private String description;
    private String link;
    private boolean video;
    private int categoryId;
    private String categoryName;
    private int subCategoryId;
    private String subCategoryName;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public boolean isVideo() {
        return video;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }
}
