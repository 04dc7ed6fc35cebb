/*
 * Holds the due date as a yyyy-MM-dd string, which showAd parses to decide whether the ad shows.
 */
package com.calsanix.garbhsanskar.model;

public class Subscription {
    private String dueDate;

    public String getDueDate() {
        return dueDate;
    }
}
