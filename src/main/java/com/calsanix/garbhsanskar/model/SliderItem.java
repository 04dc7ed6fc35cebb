/*
 * One slider entry: the image path that Gson reads from the server's JSON.
 */
package com.calsanix.garbhsanskar.model;

public class SliderItem {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
