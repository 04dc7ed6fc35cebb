/*
 * Read-only holder of a user's name and mobile, neither assigned in this class.
 */
package com.calsanix.garbhsanskar.model.user;

public class User {
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
