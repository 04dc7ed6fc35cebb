/*
 * Response wrapper adding a testimonial list to GenericResponse.
 */
package com.calsanix.garbhsanskar.model;

import java.util.ArrayList;
import java.util.List;

public class AllTestmonialResponse extends GenericResponse{
    /**
     * Starts empty, so the getter returns a non-null list unless setTestimonials is given null.
     */
    private List<TestimonialItem> testimonials = new ArrayList<>();

    public List<TestimonialItem> getTestimonials() {
        return testimonials;
    }

    public void setTestimonials(List<TestimonialItem> testimonials) {
        this.testimonials = testimonials;
    }
}
