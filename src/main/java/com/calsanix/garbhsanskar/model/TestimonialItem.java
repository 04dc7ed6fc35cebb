/*
 * Read-only holder of a testimonial's sender, date and text; nothing in this class assigns the
 * three fields.
 */
package com.calsanix.garbhsanskar.model;

public class TestimonialItem {
    private String from;
    private String date;
    private String details;

    public String getFrom() {
        return from;
    }

    public String getDate() {
        return date;
    }

    public String getDetails() {
        return details;
    }
}
