/*
 * The content answer: GenericResponse's success flag and messages, plus the list of items.
 */
package com.calsanix.garbhsanskar.model;

import java.util.List;

public class ContentResponse extends GenericResponse {
    private List<Content> result;

    public List<Content> getResult() {
        return result;
    }
}
