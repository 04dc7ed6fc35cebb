/*
 * The sub category answer: the sub category list, plus GenericResponse's success flag and
 * messages.
 */
package com.calsanix.garbhsanskar.model;

import java.util.List;

public class SubCategoryResponse extends GenericResponse {
    private List<SubCategory> result;

    public List<SubCategory> getResult() {
        return result;
    }
}
