/*
 * Response wrapper carrying a User and its LoginOutput verification details as two separate
 * fields; each stays null until set.
 */
package com.calsanix.garbhsanskar.model.user;

import com.calsanix.garbhsanskar.model.GenericResponse;

public class UserResponse extends GenericResponse {

    private User user;

    private LoginOutput verificationDetails;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public LoginOutput getVerificationDetails() {
        return verificationDetails;
    }

    public void setVerificationDetails(LoginOutput verificationDetails) {
        this.verificationDetails = verificationDetails;
    }
}
