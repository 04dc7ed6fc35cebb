/*
 * Login response wrapper adding one LoginOutput payload, read through getResult, to
 * GenericResponse's shared fields.
 */
package com.calsanix.garbhsanskar.model.user;

import com.calsanix.garbhsanskar.model.GenericResponse;

public class LoginResponse extends GenericResponse {

    private LoginOutput result;

    public LoginOutput getResult() {
        return result;
    }

    public void setResult(LoginOutput result) {
        this.result = result;
    }
}
