/*
 * The categories answer: GenericResponse's success flag and messages, plus the category list.
 */
package com.calsanix.garbhsanskar.model;

import java.util.List;

public class CategoryResponse extends GenericResponse {
    private List<Category> result;

    public List<Category> getResult() {
        return result;
    }
}
