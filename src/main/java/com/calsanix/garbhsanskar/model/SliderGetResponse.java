/*
 * Response wrapper for slider items; the list has no default, so getSliders returns null until
 * set.
 */
package com.calsanix.garbhsanskar.model;

import java.util.List;

public class SliderGetResponse extends GenericResponse {

    private List<SliderItem> sliders;

    public List<SliderItem> getSliders() {
        return sliders;
    }

    public void setSliders(List<SliderItem> sliders) {
        this.sliders = sliders;
    }
}
