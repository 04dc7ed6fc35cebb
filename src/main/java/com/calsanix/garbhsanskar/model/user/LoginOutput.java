/*
 * Carries one email string, read through its getter and never assigned in this class.
 */
package com.calsanix.garbhsanskar.model.user;

public class LoginOutput {
    private String email;

    public String getEmail() {
        return email;
    }
}
