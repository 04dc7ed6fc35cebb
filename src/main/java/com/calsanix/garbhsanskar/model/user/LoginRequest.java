/*
 * Bundles a name, email and mobile with the registration id passed up to GenericInput; the
 * constructor fixes all of them and nothing here reads them back.
 */
package com.calsanix.garbhsanskar.model.user;

import com.calsanix.garbhsanskar.model.GenericInput;

public class LoginRequest extends GenericInput {
    private String name;
    private String email;
    private String mobile;

    public LoginRequest(String registrationId, String name, String email, String mobile) {
        super(registrationId);
        this.name = name;
        this.email = email;
        this.mobile = mobile;
    }
}
