/*
 * Response wrapper adding one Subscription payload to the fields shared through GenericResponse.
 */
package com.calsanix.garbhsanskar.model;

public class SubscriptionResponse extends GenericResponse {
    private Subscription result;

    public Subscription getResult() {
        return result;
    }

    public void setResult(Subscription result) {
        this.result = result;
    }
}
