/*
 * Request pairing the inherited registration id with the id of the user to fetch.
 */
package com.calsanix.garbhsanskar.model.user;

import com.calsanix.garbhsanskar.model.GenericInput;

public class GetUserRequest extends GenericInput {
    private int userId;

    public GetUserRequest(String registrationId, int userId) {
        super(registrationId);
        this.userId = userId;
    }
}
