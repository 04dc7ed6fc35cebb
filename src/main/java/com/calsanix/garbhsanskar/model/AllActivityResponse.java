/*
 * The activities answer: GenericResponse's success flag and messages, plus the activity list.
 */
package com.calsanix.garbhsanskar.model;

import java.util.List;

public class AllActivityResponse extends GenericResponse {
    private List<Activity> result;

    public List<Activity> getResult() {
        return result;
    }
}
