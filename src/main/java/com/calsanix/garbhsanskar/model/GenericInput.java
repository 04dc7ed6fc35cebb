/*
 * A request body that holds only the registration id, which Gson serializes from the private
 * field.
 */
package com.calsanix.garbhsanskar.model;

public class GenericInput {
    private String registrationId;

    public GenericInput(String registrationId) {
        this.registrationId = registrationId;
    }
}
