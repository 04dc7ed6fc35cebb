/*
 * Response wrapper adding one AppVersion payload to the fields shared through GenericResponse.
 */
package com.calsanix.garbhsanskar.model;

public class AppVersionResponse extends GenericResponse {
    private AppVersion result;

    public AppVersion getResult() {
        return result;
    }

    public void setResult(AppVersion result) {
        this.result = result;
    }
}
