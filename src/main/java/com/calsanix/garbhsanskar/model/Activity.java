/*
 * One activity as Gson reads it from the server's JSON: its id, name and details, read through
 * getters only.
 */
package com.calsanix.garbhsanskar.model;

public class Activity {
    private int id;
    private String name;
    private String details;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }
}
