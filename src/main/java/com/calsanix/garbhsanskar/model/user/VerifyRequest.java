/*
 * Pairs an email and a code with the registration id handed to GenericInput; only the constructor
 * sets them, and there are no getters.
 */
package com.calsanix.garbhsanskar.model.user;

import com.calsanix.garbhsanskar.model.GenericInput;

public class VerifyRequest extends GenericInput {
    private String email;
    private String code;

    public VerifyRequest(String registrationId, String email, String code) {
        super(registrationId);
        this.email = email;
        this.code = code;
    }
}
