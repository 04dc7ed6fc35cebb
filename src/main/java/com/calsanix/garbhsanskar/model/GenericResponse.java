/*
 * Base of the answers here, with a success flag and messages; when success is false,
 * failureMessage shows the first message.
 */
package com.calsanix.garbhsanskar.model;

import java.util.List;

public class GenericResponse {
    private boolean success;
    private List<String> messages;

    public boolean isSuccess() {
        return success;
    }

    public List<String> getMessages() {
        return messages;
    }
}
