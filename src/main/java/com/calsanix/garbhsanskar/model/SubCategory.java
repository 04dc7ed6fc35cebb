/*
 * A sub category as the server sends it: its id and name, the parent category's id and name, and
 * an enabled flag. Gson sets the private fields, and only getters read them.
 */
package com.calsanix.garbhsanskar.model;

public class SubCategory {
    private int id;
    private String name;
    private int categoryId;
    private String categoryName;
    private boolean enabled;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
