/*
 * Adds a read-only integer user id to the fields inherited from GenericResponse.
 */
package com.calsanix.garbhsanskar.model;

public class VerificationResponse extends GenericResponse {
    private int userId;

    public int getUserId() {
        return userId;
    }
}
