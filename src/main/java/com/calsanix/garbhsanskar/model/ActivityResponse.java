/*
 * Response wrapper adding one Activity payload to the fields shared through GenericResponse.
 */
package com.calsanix.garbhsanskar.model;

public class ActivityResponse extends GenericResponse{
    private Activity result;

    public Activity getResult() {
        return result;
    }

    public void setResult(Activity result) {
        this.result = result;
    }
}
